/*
 * Sends one Firebase Analytics event named function_num whose only parameter uses name as its key
 * and action as its value. If analytics is null, nothing is sent.
 */
package com.dorvalia.prompter.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseUtils {

    public static void logEvent(FirebaseAnalytics analytics, String name, String action) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(name, action);
            analytics.logEvent("function_num", bundle);
        }
    }

}
