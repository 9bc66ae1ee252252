// Stand-in for the splash ad SDK's view (not served by any registry): no ad is served, so showing
// it reports onFailed.
package com.vallelia.news.splashlibrary.view;

import com.vallelia.news.splashlibrary.callback.SplashCallBack;

public class SplashView {

    private final SplashCallBack callBack;

    SplashView(SplashCallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        callBack.onFailed();
    }
}
