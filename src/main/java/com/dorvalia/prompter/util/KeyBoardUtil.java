/*
 * Hides or shows the soft keyboard through the system input method manager. Hiding works on the
 * whole window of an activity. Showing is deferred to a runnable posted on the field, so focus is
 * taken before the keyboard is asked for.
 */
package com.dorvalia.prompter.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的显示与隐藏
 */
public class KeyBoardUtil {

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token stands for the activity's whole window, so whichever field has
        // focus loses its keyboard.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Focuses the field and shows the keyboard once the field is laid out.
     */
    public static void showInputTips(final EditText editText) {
        // Posting runs the block after the field is attached; a request made earlier can be
        // ignored by the system.
        editText.post(() -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not coming from a direct user action.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
