/*
 * Caps an EditText's total length at mMaxLength characters. Input is cut down to the part that
 * still fits, and a toast appears whenever input is cut or refused.
 */
package com.dorvalia.prompter.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.dorvalia.prompter.util.ToastUtil;

public class MaxTextLengthFilter implements InputFilter {
    private int mMaxLength;
    private Context context;

    public MaxTextLengthFilter(Context context, int maxLength) {
        mMaxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is taken out. With max 10, 8 characters
        // present and nothing selected, keep is 2, so pasting 5 characters keeps the first 2 and
        // shows the toast.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int input = end - start;

        if (keep < input) {
            ToastUtil.showToast(context, "最多只能输入" + mMaxLength + "个字");
        }
        if (keep <= 0) {
            return "";
        } else if (keep >= input) {
            // Returning null tells the framework to accept the input unchanged.
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
