/*
 * Sends analytics events through a lazily created singleton. Each event wraps key-value pairs in a
 * map and posts it under the name function_action or page_action, using the context kept when the
 * singleton was first built.
 */
package com.dorvalia.prompter.util;

import android.content.Context;

import com.dotools.umlibrary.UMPostUtils;
import com.dotools.utils.PackageUtils;

import java.util.HashMap;

/**
 * 统计：功能点击与页面进入，交给统计 SDK
 */
public class UMUtil {

    /**
     * Created by the first getInstance call; later calls return it and ignore their context.
     */
    private static UMUtil instance;
    private Context context;

    private UMUtil(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context of the first caller.
     */
    public static UMUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UMUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * One-pair form: functionAction("export", "txt") posts the map {export=txt} as a
     * function_action event.
     */
    public void functionAction(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        functionAction(map);
    }

    public void functionAction(HashMap<String, String> map) {
        UMPostUtils.INSTANCE.onEventMap(context, "function_action", map);
    }

    /**
     * Same as the one-pair functionAction, but posted under the page_action event name.
     */
    public void pageAction(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        UMPostUtils.INSTANCE.onEventMap(context, "page_action", map);
    }

    /**
     * The channel named by the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getUmengChannel(Context context) {
        // Delegates to the same channel lookup that SystemUtil.getUMChannelName uses.
        return PackageUtils.getUmengChannel(context);
    }
}
