// Stand-in for the ad switch SDK's splash callback (not served by any registry).
package com.dotools.switchmodel.splash;

public interface SMSplashCallBack {
    void onShow();

    void onSuccess();

    void onFailed();

    void onClick();

    void onVipClick();
}
