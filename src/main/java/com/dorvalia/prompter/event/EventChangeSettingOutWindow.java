package com.dorvalia.prompter.event;

/**
 * 子窗口状态改变
 */
public class EventChangeSettingOutWindow {
}
