/*
 * Starts the app's third-party SDKs in a fixed order and reports progress through the ISdk
 * callbacks. initAllSdks calls onLoadPre, runs each init step and then calls onLoadComplete. Any
 * Exception from a step goes to onLoadError instead, and so does one thrown by onLoadComplete
 * itself, because that call sits inside the same try. The shared instance keeps the Context it was
 * first created with.
 */
package com.dorvalia.prompter.util;

import android.content.Context;

import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dotools.utils.PackageUtils;
import com.dtbus.ggs.KGSManager;
import com.dotools.switchmodel.SMHolder;
import com.dorvalia.prompter.BuildConfig;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Objects;

public class SdkUtil {

    private Context context;
    private static SdkUtil instance;
    private ISdk iSdk;

    public interface ISdk {
        void onLoadPre();

        void onLoadError();

        void onLoadComplete();
    }

    /**
     * Later calls ignore their context argument and return the instance built on the first call.
     */
    public static SdkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SdkUtil(context);
        }
        return instance;
    }

    public SdkUtil(Context context) {
        this.context = context;
    }

    public void initAllSdks(ISdk iSdk) {
        try {
            if (iSdk != null) {
                iSdk.onLoadPre();
            }
            UMUtil.getUmengChannel(context);
            UMPostUtils.INSTANCE.initAuto(context);
            TTManagerHolder.doInit(context, BuildConfig.TT_APPID, false, false, false, false, false, false);
            GDTAdSdk.init(context, BuildConfig.GDT_APPID);
            SMHolder.Companion.getInstance().getHotSplash().init(context, context.getPackageName(), PackageUtils.getVersionCode(context) + "", PackageUtils.getUmengChannel(context), "HOT_AD");
            initKGS();
            if (iSdk != null) {
                iSdk.onLoadComplete();
            }
        } catch (Exception e) {
            if (iSdk != null) {
                iSdk.onLoadError();
            }
        }
    }

    private void initKGS() {
        // A null channel name falls back to the fixed value "111". A null package name makes
        // requireNonNull throw, and initAllSdks turns that into onLoadError.
        String channel = SystemUtil.getUMChannelName(context);
        String packageName = SystemUtil.getPackageName(context);
        Objects.requireNonNull(packageName);
        new KGSManager(context, packageName, channel == null ? "111" : channel, SystemUtil.getVersionCode(context)).initSwitchState();
    }
}
