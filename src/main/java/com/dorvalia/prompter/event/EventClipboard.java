/*
 * Carries the new clipboard text, set in the constructor; there is no setter.
 */
package com.dorvalia.prompter.event;

/**
 * 剪切板内容变化
 */
public class EventClipboard {
    private String content;

    public EventClipboard(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
