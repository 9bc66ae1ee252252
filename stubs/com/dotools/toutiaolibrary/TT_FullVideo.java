// Stand-in for the TT ad SDK's full-screen video (not served by any registry): no ad is served,
// so a load reports onError.
package com.dotools.toutiaolibrary;

import android.app.Activity;

import api.ttfullvideo.FullVideo_API_TT;

public class TT_FullVideo {

    public static final int ERROR_NO_AD = -1;

    public void LoadTTFullVideo(Activity activity, String appId, String codeId, int orientation, boolean isExpress,
            int count, FullVideo_API_TT.TTFullVideoListener listener) {
        listener.onError(ERROR_NO_AD, "no ad");
    }

    public void onDestroy() {
    }
}
