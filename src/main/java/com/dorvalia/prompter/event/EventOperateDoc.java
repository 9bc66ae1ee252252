/*
 * Mutable holder for a document action: the DocBean concerned, an int position and an int
 * operation code, all filled through setters after default construction.
 */
package com.dorvalia.prompter.event;

import com.dorvalia.prompter.db.bean.DocBean;

public class EventOperateDoc {
    private int position;
    private int operateType;
    private DocBean docBean;

    public DocBean getDocBean() {
        return docBean;
    }
    public void setDocBean(DocBean docBean) {
        this.docBean = docBean;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public int getOperateType() {
        return operateType;
    }
    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
