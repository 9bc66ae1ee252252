// Stand-in for the ad SDK's start-up holder (not served by any registry): it starts, and the
// stand-ins serve no ad.
package com.dotools.toutiaolibrary;

import android.content.Context;

public class TTManagerHolder {

    private static boolean initSuccess;

    public static void doInit(Context context, String appId, boolean... options) {
        initSuccess = true;
    }

    public static boolean getInitSuccess() {
        return initSuccess;
    }
}
