// Stand-in for the splash ad SDK's callback (not served by any registry).
package com.vallelia.news.splashlibrary.callback;

public interface SplashCallBack {
    void onShow();

    void onSuccess();

    void onFailed();

    void onSkip();

    void onClick();
}
