/*
 * Holds one script row: its id, title, body, status, creation and update time strings, and the id
 * of its type, with a getter and setter per column and no checks on values. The seven-argument
 * constructor fills the columns. The DAO layer may then attach the related DocTypeBean through
 * setType and the session through __setDaoSession. Times are kept as plain strings, so the shown
 * code gives them no format or ordering.
 */
package com.dorvalia.prompter.db.bean;

import com.dorvalia.prompter.db.gen.DaoSession;

/**
 * 文档实体，表 DOC_BEAN
 * */
public class DocBean {

    private String dId;         // 文档ID
    private String dTitle;      // 标题
    private String dContent;    // 内容
    private int dStatus;        // 状态，1 为有效
    private String dCreateTime; // 创建时间
    private String dUpdateTime; // 修改时间
    private String typeId;      // 分类ID

    private DocTypeBean type;
    /**
     * transient keeps the session out of Java serialization, and Gson also skips transient fields
     * by default, so only the column data travels with the bean.
     */
    private transient DaoSession daoSession;

    /**
     * Parameters follow the column order: id, title, content, status, created, updated, type id.
     * The type and the session stay null.
     */
    public DocBean(String dId, String dTitle, String dContent, int dStatus, String dCreateTime,
            String dUpdateTime, String typeId) {
        this.dId = dId;
        this.dTitle = dTitle;
        this.dContent = dContent;
        this.dStatus = dStatus;
        this.dCreateTime = dCreateTime;
        this.dUpdateTime = dUpdateTime;
        this.typeId = typeId;
    }

    /**
     * Leaves every string null and dStatus 0, so a bean built this way is not marked valid until
     * setDStatus(1) is called.
     */
    public DocBean() {
    }

    public String getDId() {
        return this.dId;
    }

    public void setDId(String dId) {
        this.dId = dId;
    }

    public String getDTitle() {
        return this.dTitle;
    }

    public void setDTitle(String dTitle) {
        this.dTitle = dTitle;
    }

    public String getDContent() {
        return this.dContent;
    }

    public void setDContent(String dContent) {
        this.dContent = dContent;
    }

    public int getDStatus() {
        return this.dStatus;
    }

    public void setDStatus(int dStatus) {
        this.dStatus = dStatus;
    }

    public String getDCreateTime() {
        return this.dCreateTime;
    }

    public void setDCreateTime(String dCreateTime) {
        this.dCreateTime = dCreateTime;
    }

    public String getDUpdateTime() {
        return this.dUpdateTime;
    }

    public void setDUpdateTime(String dUpdateTime) {
        this.dUpdateTime = dUpdateTime;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /** The type row joined by DocBeanDao's deep select. */
    public void setType(DocTypeBean type) {
        this.type = type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
