/*
 * Wraps the DocBean picked in the floating window, fixed at construction, so the receiver gets the
 * whole script, not just an id.
 */
package com.dorvalia.prompter.event;

import com.dorvalia.prompter.db.bean.DocBean;

/**
 * 悬浮窗切换文稿
 */
public class EventChangeDoc {
    private DocBean docBean;

    public EventChangeDoc(DocBean docBean) {
        this.docBean = docBean;
    }

    public DocBean getDocBean() {
        return docBean;
    }
}
