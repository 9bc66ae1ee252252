/*
 * Formats epoch milliseconds as a compact local date string.
 */
package com.dorvalia.prompter.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Milliseconds to the local date, e.g. "20261217".
     */
    public static String formatLong2yyyyMMdd(long time) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the default time
        // zone applies.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(time));
    }
}
