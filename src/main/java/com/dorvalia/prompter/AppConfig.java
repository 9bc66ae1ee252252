/*
 * Central static holder for app settings and flags, split between values persisted through
 * SharedPreferenceUtil under keys from Constant.SharedPreferencesKey and plain static fields that
 * last only for the running process. The teleprompter display settings travel as one
 * DocSettingBean serialized to JSON with Gson: getSetting reads it, falling back to the JSON of
 * getDefaultSetting, and setSetting overwrites it whole. Rating state combines a persisted clicked
 * flag, a persisted RateBean of the last prompt and an in-process shown flag. Several defaults are
 * read from resources and screen size through MyApplication, so the application context must exist
 * before this class is first used.
 */
package com.dorvalia.prompter;

import android.content.Context;

import com.dotools.switchmodel.SMHolder;
import com.google.gson.Gson;
import com.dorvalia.prompter.db.bean.ConfigBean;
import com.dorvalia.prompter.db.bean.DocSettingBean;
import com.dorvalia.prompter.db.bean.RateBean;
import com.dorvalia.prompter.util.SharedPreferenceUtil;
import com.dorvalia.prompter.util.StatusBarUtil;
import com.dorvalia.prompter.util.TimeUtil;

public class AppConfig {

    public static String APP_TAG = "PROMPTER_TAG_";

    /**
     * In-memory only: these flags start at their initial values in every new process and are not
     * written to preferences.
     */
    private static boolean isSplashOpen = false;
    private static boolean isHasShowRateInProcess ;
    private static boolean isDiaryHasChanged = true;
    private static boolean isHide;
    private static String lastChooseTypeId; // 上一次选中的分类Id选择

    /**
     * The stored value is read as an int; only 0, which is also what an unset key returns, counts
     * as first start, so any other stored number means a launch has been recorded.
     */
    public static boolean isFirstStart() {
        return (int) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_first_launch, 0) == 0;
    }

    public static boolean isAdFeedOpen(Context context) {
        // Asks the SMHolder switch model whether the switch named ad_feed is on for this context;
        // the answer is not cached here.
        return SMHolder.Companion.getInstance().isOpen(context, "ad_feed");
    }

    /**
     * 是否操作自动保存
     */
    public static void setOperateSave(boolean operateSave) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_operate_save, operateSave);
    }

    public static boolean isOperateSave() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_operate_save, false);
    }

    public static DocSettingBean getSetting() {
        // The default argument is evaluated before the lookup, so getDefaultSetting runs on every
        // call and refreshes the scroll-height and ball-position statics even when saved settings
        // exist. Fields missing from the stored JSON are not filled in from those defaults.
        String str = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_setting,
                new Gson().toJson(getDefaultSetting()));
        return new Gson().fromJson(str, DocSettingBean.class);
    }

    public static void setSetting(DocSettingBean setting) {
        // Replaces the whole stored settings object, so saving a freshly constructed bean instead
        // of one obtained from getSetting overwrites every earlier choice.
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_setting, new Gson().toJson(setting));
    }

    public static void setOverlay(boolean isAllow) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_overlay, isAllow);
    }

    public static boolean getOverlay() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_overlay, false);
    }

    ////////////////////// 设置项数值设置 //////////////////////
    private static int READ_SPEED_DEFAULT = 60;
    /**
     * Resource dimensions are converted to pixels for the current display and truncated to int
     * once, when the class is loaded.
     */
    private static int TEXT_SIZE_DEFAULT = (int) MyApplication.Companion.getContext().getResources().getDimension(R.dimen.y44);

    /**
     * These two and the ball position below are assigned only inside getDefaultSetting, so they
     * stay 0 until getSetting has run at least once in the process.
     */
    public static int SCROLL_TEXT_HEIGHT_DEFAULT;
    public static int SCROLL_TEXT_HEIGHT_MIN;

    public static int TEXT_SIZE_MIN = (int) MyApplication.Companion.getContext().getResources().getDimension(R.dimen.y32);
    public static int TEXT_SIZE_MAX = (int) MyApplication.Companion.getContext().getResources().getDimension(R.dimen.y80);
    /**
     * Window transparency bounds; the default 0.85 lies between TRANS_MIN and TRANS_MAX.
     */
    public static float TRANS_MAX = 1.0f, TRANS_MIN = 0.3f, TRANS_DEFAULT = 0.85f;
    public static int READ_SPEED_MIN = 120, READ_SPEED_MAX = 10;
    public static int SCROLL_DELAY_DEFAULT = 3, FLOAT_WINDOW_DELAY_DEFAULT = 3;
    // 球模式下主弹框漂浮
    public static int BALL_WINDOW_X, BALL_WINDOW_Y;

    /**
     * 第一次启动生成表示数据
     */
    private static DocSettingBean getDefaultSetting() {
        // Half the screen height minus the status bar and the y220 margin; for example a
        // 1920-pixel screen with a 72-pixel status bar and y220 of 220 pixels gives 960 - 72 - 220
        // = 668.
        SCROLL_TEXT_HEIGHT_DEFAULT = MyApplication.Companion.getScreenHeight() / 2
                - StatusBarUtil.getStatusBarHeight(MyApplication.Companion.getContext())
                - (int) MyApplication.Companion.getContext().getResources().getDimension(R.dimen.y220);
        SCROLL_TEXT_HEIGHT_MIN = (int) MyApplication.Companion.getContext().getResources().getDimension(R.dimen.y200);
        // 默认X距离屏幕40%，Y距离屏幕20%
        BALL_WINDOW_X = (int) (MyApplication.Companion.getScreenWidth() * 0.4);
        BALL_WINDOW_Y = (int) (MyApplication.Companion.getScreenHeight() * 0.2);

        DocSettingBean bean = new DocSettingBean();
        bean.setBgColor(MyApplication.Companion.getContext().getResources().getColor(R.color.bg_prompter1));
        bean.setTextColor(MyApplication.Companion.getContext().getResources().getColor(R.color.text_prompter1));
        // Both start delays default to 0 here rather than to SCROLL_DELAY_DEFAULT and
        // FLOAT_WINDOW_DELAY_DEFAULT.
        bean.setDelayWindow(0);
        bean.setDelayScroll(0);
        // A negative offset of a quarter of the screen height, for example -480 on a
        // 1920-pixel-high screen.
        bean.setWindowY(-(MyApplication.Companion.getScreenHeight() / 4));
        bean.setShowLine(true);
        bean.setSpeed(READ_SPEED_DEFAULT);
        bean.setTextSize(TEXT_SIZE_DEFAULT);
        bean.setWindowTrans(TRANS_DEFAULT);
        bean.setBallX(BALL_WINDOW_X);
        bean.setBallY(BALL_WINDOW_Y);
        return bean;
    }

    /**
     * 是否已点击评分
     */
    public static boolean isHasClickRate() {
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_rate_app, false);
    }

    public static void setAppRate(boolean isHasRate) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_rate_app, isHasRate);
    }

    /**
     * True only for the first call on a new date, and that call stores today, so later calls the
     * same day return false. An unset key reads as "", so the first call after install is true.
     */
    public static boolean isFirstStartByDay() {
        if (!((String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_last_launch_date,
                "")).equals(TimeUtil.formatLong2yyyyMMdd(System.currentTimeMillis()))) {
            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_last_launch_date, TimeUtil.formatLong2yyyyMMdd(System.currentTimeMillis()));
            return true;
        }
        return false;
    }

    public static void setLastClipBoardContent(String lastContent) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_clip_board, lastContent);
    }

    public static String getLastClipBoardContent() {
        return (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_clip_board, "");
    }


    /**
     * 本次进程中是否已显示评分弹框
     */
    public static boolean isIsHasShowRateInProcess() {
        // Plain static field, false at the start of each process and changed only through the
        // setter below.
        return isHasShowRateInProcess;
    }

    public static void setIsHasShowRateInProcess(boolean isHasShowRateInProcess) {
        AppConfig.isHasShowRateInProcess = isHasShowRateInProcess;
    }

    /**
     * 上一次评分弹框弹出的时间
     */
    public static RateBean getLastRateShow() {
        // If the value is missing, a RateBean stamped with the current time and RATE_IN is saved
        // and returned, so the first prompt comes a day later. If it cannot be parsed, the same
        // fallback is returned unsaved.
        try {
            String str = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_rate_app_date,
                    new Gson().toJson(new RateBean(System.currentTimeMillis(), Constant.Define.RATE_IN)));
            // An already stored value is rewritten unchanged on each call.
            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_rate_app_date, str);
            return new Gson().fromJson(str, RateBean.class);
        } catch (Exception e) {
            return new RateBean(System.currentTimeMillis(), Constant.Define.RATE_IN);
        }
    }

    public static void setLastRateShow(RateBean rateBean) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_rate_app_date, new Gson().toJson(rateBean));
    }

    /**
     * 设置推送频道信息
     *
     * @param pushConfig PushConfigBean
     */
    public static void setPushConfig(ConfigBean.PushConfigBean pushConfig) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_push_menu, new Gson().toJson(pushConfig));
    }

    public static ConfigBean.PushConfigBean getPushConfig() {
        String str = (String) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_push_menu, "");
        // Returns null when nothing was saved, so callers must check for null before using the
        // result.
        if (str == null || "".equals(str)) {
            return null;
        }
        return new Gson().fromJson(str, ConfigBean.PushConfigBean.class);
    }

    /**
     * 上次选中的分类
     */
    public static String getLastChooseTypeId() {
        // Kept only in memory, so it is null in each new process until setLastChooseTypeId is
        // called.
        return lastChooseTypeId;
    }

    public static void setLastChooseTypeId(String typeId) {
        lastChooseTypeId = typeId;
    }

    /**
     * 显示弹窗设定
     */
    private static boolean showWindow;

    /**
     * Process-local flag with no persistence; it starts false.
     */
    public static boolean isShowWindow() {
        return showWindow;
    }

    public static void setShowWindow(boolean show) {
        showWindow = show;
    }

    /**
     * 开屏广告是否打开
     */
    public static boolean isSplashAdOpen() {
        // Reflects only what setIsSplashOpen last stored in this process; it starts false.
        return isSplashOpen;
    }

    public static void setIsSplashOpen(boolean splashOpen) {
        isSplashOpen = splashOpen;
    }

    /**
     * 是否请求过位置权限
     */
    public static boolean hasRequestLocation() {
        // Reads false until setRequestLocation(true) has stored true.
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_permission_location, false);
    }

    public static void setRequestLocation(boolean request) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_permission_location, request);
    }

    /**
     * 是否请求过手机状态权限
     */
    public static boolean hasRequestPhoneState() {
        // Reads false until setRequestPhoneState(true) has stored true.
        return (boolean) SharedPreferenceUtil.getParam(Constant.SharedPreferencesKey.sp_permission_phone_state, false);
    }

    public static void setRequestPhoneState(boolean show) {
        SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_permission_phone_state, show);
    }

}
