/*
 * Carries only the script's id, not a DocBean, fixed at construction.
 */
package com.dorvalia.prompter.event;

/**
 * 在提词板打开文稿
 */
public class EventOpenDocOnBoard {
    private String docId;

    public EventOpenDocOnBoard(String docId) {
        this.docId = docId;
    }

    public String getDocId() {
        return docId;
    }
}
