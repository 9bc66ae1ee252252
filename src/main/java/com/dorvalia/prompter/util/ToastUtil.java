/*
 * Shows short toasts, either with a passed context or with an application context kept by init().
 */
package com.dorvalia.prompter.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Set only by init(); read by the one-argument showToast.
     */
    private static Context mContext;

    /**
     * Keeps the application context for showToast(String).
     */
    public static void init(Context context) {
        // An application context outlives every activity, so keeping it in a static field holds no
        // screen.
        mContext = context.getApplicationContext();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(mContext, msg);
    }
}
