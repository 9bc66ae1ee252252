// Stand-in for the GDT ad SDK's start-up (not served by any registry): nothing to start, no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
