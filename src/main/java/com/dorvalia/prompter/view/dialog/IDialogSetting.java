/*
 * DialogSetting calls setShowLine and setDelay after saving each switch change, and calls onClose
 * from its close button.
 */
package com.dorvalia.prompter.view.dialog;

/**
 * 提词设置面板的回调
 */
public interface IDialogSetting {
    void setShowLine(boolean isShow);

    void setDelay(boolean isDelay);

    void onClose();
}
