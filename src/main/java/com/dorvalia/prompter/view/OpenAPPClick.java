/*
 * Bridges a web page to native actions. Once this object is added to a WebView, its
 * @JavascriptInterface methods can be called from JavaScript: one launches a WeChat mini program
 * through the WeChat open SDK, and one hands the scan request to the onJSClick listener.
 * openWeChat has no such annotation, so only native code can call it. It starts WeChat with the
 * scanner-shortcut extra and shows a toast if that fails.
 */
package com.dorvalia.prompter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.prompter.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OpenAPPClick {
    Activity mAct;
    OpenAPPClick.onJSClick listener;

    public OpenAPPClick(Activity mAct, OpenAPPClick.onJSClick listener) {
        this.listener = listener;
        this.mAct = mAct;
    }

    @JavascriptInterface
    public void openWXApp(String appId,String path) {
        // Logs an analytics event, then asks the WeChat SDK to open the mini program named by
        // appId at page path; miniprogramType 0 selects the release build.
        UMPostUtils.INSTANCE.onEvent(mAct, "jump_to_wxapp_number");
        IWXAPI api = WXAPIFactory.createWXAPI(mAct, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 建立一个js调用本地方法的桥梁
     */
    @JavascriptInterface
    public void openWXScan() {
        // Does nothing when no listener was passed to the constructor.
        if (listener != null) {
            listener.onOpenWXScanClick();
        }
    }

    /**
     * 打开微信
     *
     * @param mContext
     */
    public void openWeChat(Context mContext) {
        // If WeChat is not installed, getLaunchIntentForPackage returns null, putExtra throws, and
        // the catch shows the failure toast. The second event is logged only after startActivity
        // returns.
        try {
            UMPostUtils.INSTANCE.onEvent(mContext, "to_wechat_scan");
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            mContext.startActivity(intent);
            UMPostUtils.INSTANCE.onEvent(mContext, "134_b_version_to_wechat_scan");
        } catch (Exception e) {
            ToastUtil.showToast(mContext, "打开微信失败，请下载或主动打开");
        }
    }

    public interface onJSClick {
        void openWeChat();

        void onOpenWXScanClick();

    }
}
