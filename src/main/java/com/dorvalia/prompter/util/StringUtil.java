/*
 * Text helpers: a localized character-count label and a random UUID string.
 */
package com.dorvalia.prompter.util;

import android.content.Context;

import com.dorvalia.prompter.R;

import java.util.UUID;

public class StringUtil {

    /**
     * 字数显示，如 "共 12 字"
     */
    public static String getCountText(Context context, String text) {
        // length() counts UTF-16 units, so one emoji can count as two characters.
        return context.getString(R.string.word_count, text.length());
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
