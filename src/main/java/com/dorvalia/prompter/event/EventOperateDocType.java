package com.dorvalia.prompter.event;

/**
 * 操作稿件类型
 */
public class EventOperateDocType {
}
