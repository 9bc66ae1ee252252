/*
 * Writes and reads app settings through a single private preferences file reached via the
 * application context. Both methods branch on the runtime type of the value or default, so a key
 * must be written and read with the same type.
 */
package com.dorvalia.prompter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvalia.prompter.MyApplication;

/**
 * Saved values of the app, in one preferences file. A value is stored and read back in the type
 * of the value or default passed in: String, Integer, Boolean, Float or Long.
 */
public class SharedPreferenceUtil {

    /**
     * Name of the preferences file; changing it leaves previously saved values unreachable.
     */
    private static final String FILE_NAME = "prompter_config";

    /**
     * Looked up on each call from the application context, so callers need no activity.
     */
    private static SharedPreferences getSp() {
        return MyApplication.Companion.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A value of any other type, or null, writes nothing, yet apply() still runs on the empty
     * editor.
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getParam right after sees the new value.
        editor.apply();
    }

    /**
     * The default's class picks the getter: getParam("size", 16) reads an int and returns an
     * Integer, 16 if the key is absent. A default of another type, or null, returns null. A key
     * stored as a different type makes the platform getter throw ClassCastException.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
