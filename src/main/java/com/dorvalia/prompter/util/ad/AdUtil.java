/*
 * Loads template ads from the ad SDK into containers that callers supply, and adapts the SDK
 * callbacks. The public entry points in AdShow first check a feature switch. They derive the ad
 * size in dp from the screen width and a configured aspect ratio, then either request ads through
 * a TTAdNative or hand off to the TT_Banner singleton. Each loaded ad gets an interaction listener
 * that swaps the rendered view into the container. The banner-feed path also registers a dislike
 * callback, which reads the static context field written by that load and casts it to
 * BaseActivity.
 */
package com.dorvalia.prompter.util.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import api.banner.Banner_API_TT;
import api.express.Express_API_TT;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dotools.dtcommon.utils.ChannelMgr;
import com.dotools.switchmodel.SMHolder;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.toutiaolibrary.TT_Banner;
import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.MyApplication;
import com.dorvalia.prompter.util.LogUtil;
import com.dorvalia.prompter.view.activity.base.BaseActivity;

import java.util.List;

public class AdUtil {

    private static String TAG = AppConfig.APP_TAG + AdUtil.class.getSimpleName();

    /**
     * Requests up to three feed ads and renders the first into mBannerContainer through
     * bindObListener. The container is cleared first, so an earlier ad is gone while the request
     * is pending. The image size is fixed by the flow constants, while the express size comes from
     * the caller in dp. Errors and empty results go to iAdUtil.onLoadError. onLoadComplete fires
     * as soon as binding starts, before rendering has succeeded.
     */
    private static void loadTTFlowAd(final Context context, String codeId, final ViewGroup mBannerContainer, TTAdNative adNative, int mExpressWidth, int mExpressHeight, final IAdUtil iAdUtil) {
        // Each load overwrites this shared static field, and setAdData later casts it to
        // BaseActivity.
        AdUtil.context = context;
        mBannerContainer.removeAllViews();

        int mImageWidth = Constant.TT_FLOW_WIDTH;
        int mImageHeight = Constant.TT_FLOW_HEIGHT;

        // 步骤3：创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                // 模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告渲染时的大小
                .setImageAcceptedSize(mImageWidth, mImageHeight)
                .setExpressViewAcceptedSize(mExpressWidth, mExpressHeight)
                .setAdCount(3)
                .build();
        //步骤4:请求广告，对请求回调的广告作渲染处理
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (iAdUtil != null) {
                    iAdUtil.onLoadError(message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Up to three ads are requested but only the first is bound and rendered. An empty
                // list is reported as a load error.
                if (ads.isEmpty()) {
                    if (iAdUtil != null) {
                        iAdUtil.onLoadError("no ad");
                    }
                    return;
                }
                // A null listener means render and click events are not forwarded; only the view
                // swap on render success takes effect.
                bindObListener(ads.get(0), mBannerContainer, null);
                if (iAdUtil != null) {
                    iAdUtil.onLoadComplete();
                }
            }
        });
    }

    /**
     * Forwards each interaction event to listener when it is non-null. On render success it
     * replaces the container's contents with the rendered view. render() is called only after the
     * listener is attached, so the render callbacks reach it.
     */
    private static void bindObListener(TTNativeExpressAd ad, final ViewGroup container, final Express_API_TT.TTExpressListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onObClicked(type);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onObShow(type);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null) {
                    listener.onRenderFail(msg, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    listener.onRenderSuccess();
                }
                // Removing the old views first keeps the container holding just the newly rendered
                // ad view.
                container.removeAllViews();
                container.addView(view);
            }

            @Override
            public void onAdDismiss() {
            }
        });
        ad.render();
    }

    /**
     * Requests a single ad with the banner image size and renders it through setAdData. Unlike the
     * flow path, onLoadComplete is reported only after rendering succeeds, and a request error
     * also clears the container. The context is stored for setAdData's dislike callback, so it
     * must be a BaseActivity or that cast throws.
     */
    public static void loadTTBannerFeedAd(Context context, String codeId, final ViewGroup mBannerContainer, TTAdNative adNative, int mExpressWidth, int mExpressHeight, final IAdUtil iAdUtil) {
        int mImageWidth = Constant.TT_BANNER_WIDTH;
        int mImageHeight = Constant.TT_BANNER_HEIGHT;

        AdUtil.context = context;
        mBannerContainer.removeAllViews();

        // 步骤3：创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                // 模板广告需要设置期望个性化模板广告的大小,单位dp,代表广告渲染时的大小
                .setImageAcceptedSize(mImageWidth, mImageHeight)
                .setExpressViewAcceptedSize(mExpressWidth, mExpressHeight)
                .setAdCount(1)
                .build();
        //步骤4:请求广告，对请求回调的广告作渲染处理
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad", "load error : " + code + ", " + message);

                // Clearing on error leaves the container empty instead of showing whatever it held
                // before.
                mBannerContainer.removeAllViews();

                if (iAdUtil != null) {
                    iAdUtil.onLoadError(message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list or a null first ad is reported as a load error.
                if (ads.isEmpty() || ads.get(0) == null) {
                    if (iAdUtil != null) {
                        iAdUtil.onLoadError("no ad");
                    }
                    return;
                }

                TTNativeExpressAd mTTAd = ads.get(0);
                // setAdData runs before render() so the interaction listener is in place when
                // render callbacks arrive; mTTAd and ads.get(0) are the same object.
                setAdData(mBannerContainer, ads.get(0), iAdUtil);
                mTTAd.render();

            }
        });
    }


    private static Context context;

    /**
     * Attaches to mTTAd a render listener, a dislike callback and, for interaction type 4 only, a
     * download listener. Render success puts the view into the container and only then calls
     * onLoadComplete. Render failure is only logged, so iAdUtil is not told in that case.
     */
    private static void setAdData(final ViewGroup mBannerContainer, TTNativeExpressAd mTTAd, final IAdUtil iAdUtil) {
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_click", "onClick");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_show", "onShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_bind", "load error : " + code + ", " + msg);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e(AppConfig.APP_TAG + "banner_ad_render", "success : " + width + " " + height);

                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);

                if (iAdUtil != null) {
                    iAdUtil.onLoadComplete();
                }
            }

            @Override
            public void onAdDismiss() {

            }
        });
        //dislike设置
        mTTAd.setDislikeCallback((BaseActivity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing any dislike option removes the ad view from the container.
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        // only download-type ads get a download listener
        if (mTTAd.getInteractionType() != 4){
            return;
        }
        // Every download callback is empty, so download progress and installs trigger nothing
        // here.
        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * Entry points for screens. Each starts an asynchronous load and returns at once, either with
     * the container it was given or with null when the banner switch is off. The ad view is added
     * to the container later.
     */
    public static class AdShow {

        /**
         * Loads a feed ad whose width is the screen width in dp and whose height is twice the dp
         * value of that width scaled by TT_FLOW_HEIGHT / TT_FLOW_WIDTH. For example, with a flow
         * size of 600 by 300 on a 1080 px screen at density 3.0, the width is 360 dp. The height
         * is 2 * px2dip(540) = 2 * 180 = 360 dp. Nothing is requested when isAdFeedOpen is false.
         */
        public static ViewGroup loadTTFlow(Context context, ViewGroup container) {
            int mExpressWidth = Constant.TT_FLOW_WIDTH;
            int mExpressHeight = Constant.TT_FLOW_HEIGHT;

            if (!AppConfig.isAdFeedOpen(context)) {
                return container;
            }

            TTAdNative mTTAdNative = TTManagerHolder.get().createAdNative(context);
            loadTTFlowAd(context, Constant.TT_FLOW_ID, container, mTTAdNative, px2dip(context, MyApplication.Companion.getScreenWidth()), 2 * px2dip(context, MyApplication.Companion.getScreenWidth() * mExpressHeight / mExpressWidth),
                    new IAdUtil() {
                        @Override
                        public void onLoadComplete() {

                        }

                        @Override
                        public void onLoadError(String message) {
                            Log.e("aabb", message);
                        }
                    });

            return container;
        }

        /**
         * Returns null, not the container, when the "banner" switch is off, so callers must handle
         * null. Otherwise it loads the discover banner at screen width using the banner aspect
         * ratio.
         */
        public static ViewGroup loadTTBanner(Context context, ViewGroup container) {
            if (!SMHolder.Companion.getInstance().isOpen(context, "banner")) {
                return null;
            }

            int mExpressWidth = Constant.TT_BANNER_WIDTH;
            int mExpressHeight = Constant.TT_BANNER_HEIGHT;

            return loadTTBanner(context, Constant.TT_BANNER_DISCOVER_ID, px2dip(context, MyApplication.Companion.getScreenWidth()), px2dip(context, MyApplication.Companion.getScreenWidth() * mExpressHeight / mExpressWidth), container);
        }

        /**
         * Same sizing as the overload above for any code id, but without the "banner" switch
         * check; only the isAdFeedOpen check in the five-argument overload gates it.
         */
        public static ViewGroup loadTTBanner(Context context, String codeId, ViewGroup container) {
            int mExpressWidth = Constant.TT_BANNER_WIDTH;
            int mExpressHeight = Constant.TT_BANNER_HEIGHT;
            return loadTTBanner(context, codeId, px2dip(context, MyApplication.Companion.getScreenWidth()), px2dip(context, MyApplication.Companion.getScreenWidth() * mExpressHeight / mExpressWidth), container);
        }

        /**
         * Hands the load to the TT_Banner singleton, casting context to FragmentActivity, so
         * callers must pass one. It also passes the dp size and a flag for whether the channel
         * string matches "huawei". Nothing is loaded when the singleton is null or feed ads are
         * off, and the container is returned in every case.
         */
        public static ViewGroup loadTTBanner(Context context, String codeId, int mExpressWidth, int mExpressHeight, ViewGroup container) {
            if (TT_Banner.getInstance() != null && AppConfig.isAdFeedOpen(context)) {
                TT_Banner.getInstance().loadTTBanner((FragmentActivity) context, container, codeId,
                        mExpressWidth, mExpressHeight, 1, 1000,
                        ChannelMgr.getUmengChannel(context).equals("huawei"),
                        new Banner_API_TT.TTBannerListener() {
                            @Override
                            public void onDislike() {

                            }

                            @Override
                            public void onObClicked(int type) {

                            }

                            @Override
                            public void onObShow(int type) {

                            }

                            @Override
                            public void onLoad(int state) {

                            }

                            @Override
                            public void onError(int code, String msg) {
                                Log.e("aabb", msg);
                            }

                            @Override
                            public void onRenderFail(String msg, int code) {
                            }

                            @Override
                            public void onRenderSuccess() {

                            }
                        });
            }

            return container;
        }

    }

    /**
     * Converts pixels to dp by dividing by the display density and adding 0.5 before truncating,
     * which rounds to the nearest whole dp for positive input. For example, 1080 px at density
     * 2.75 gives 392.73 + 0.5 = 393.23, so 393.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static class Views {
        /**
         * Creates an empty full-width, wrap-content FrameLayout with no parent, for callers to use
         * as a banner container.
         */
        public static FrameLayout getBannerView(Context context) {
            FrameLayout rl = new FrameLayout(context);
            rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return rl;
        }
    }

    /**
     * Result callback for loadTTFlowAd and loadTTBannerFeedAd, which differ on when onLoadComplete
     * fires: after binding or after render success. The message is the SDK error text, or "no ad"
     * when the result has no usable ad.
     */
    public interface IAdUtil {
        void onLoadComplete();

        void onLoadError(String message);
    }

}
