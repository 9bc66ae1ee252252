/*
 * One callback for each button, so an implementer handles all three: sure, cancel and close.
 */
package com.dorvalia.prompter.view.dialog;

/**
 * 通用提示框的按钮回调
 */
public interface ICommonDialog {
    void onSurePressed();

    void onCancelPressed();

    void onClosePressed();
}
