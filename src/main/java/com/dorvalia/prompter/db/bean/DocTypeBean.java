/*
 * Plain holder for one document type: a string id, a name, an integer type and a creation time
 * kept as text, with an all-field constructor, an empty one, and a getter and setter for each
 * field. DocBeanDao's joined queries match a document's TYPE_ID against this type's T_ID column.
 */
package com.dorvalia.prompter.db.bean;

/**
 * 文档类型实体
 * */
public class DocTypeBean {

    private String tId;     // 类型ID
    private String tName;   // 类型名称
    private int tType;      // 类型
    private String tCreateTime;   // 创建时间

    public DocTypeBean(String tId, String tName, int tType, String tCreateTime) {
        this.tId = tId;
        this.tName = tName;
        this.tType = tType;
        this.tCreateTime = tCreateTime;
    }

    public DocTypeBean() {
    }

    public String getTId() {
        return this.tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public String getTName() {
        return this.tName;
    }

    public void setTName(String tName) {
        this.tName = tName;
    }

    public int getTType() {
        return this.tType;
    }

    public void setTType(int tType) {
        this.tType = tType;
    }

    public String getTCreateTime() {
        return this.tCreateTime;
    }

    public void setTCreateTime(String tCreateTime) {
        this.tCreateTime = tCreateTime;
    }

}
