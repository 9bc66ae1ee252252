/*
 * Carries the id of the script type to switch to, fixed at construction.
 */
package com.dorvalia.prompter.event;

/**
 * 切换文稿类型
 */
public class EventChangeDocType {
    private String typeId;

    public EventChangeDocType(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeId() {
        return typeId;
    }
}
