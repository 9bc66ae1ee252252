/*
 * Builds the app's dialogs on top of DialogCommonNotice and DialogMenu: an agreement prompt with
 * two links, plain notices, a one-button notice, a menu, and a rating prompt. link and open sit
 * behind both the agreement links and the rating button, and when no app can open a url the
 * failure is only logged. The rating prompt reads flags in AppConfig to decide whether it may
 * appear, and writes them to record what happened.
 */
package com.dorvalia.prompter.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.RateBean;
import com.dorvalia.prompter.view.dialog.DialogCommonNotice;
import com.dorvalia.prompter.view.dialog.DialogMenu;
import com.dorvalia.prompter.view.dialog.ICommonDialog;

import java.util.List;

public class DialogUtil {

    /**
     * 服务协议与隐私政策：两个链接在浏览器中打开，同意 / 不同意。
     */
    public static void showAgreementDialog(Activity activity, ICommonDialog iCommonDialog) {
        // expandTemplate puts the two clickable texts into the ^1 and ^2 placeholders of the
        // message and keeps their spans, so only those words react to a tap.
        CharSequence msg = TextUtils.expandTemplate(activity.getString(R.string.dialog_agreement_msg),
                link(activity, activity.getString(R.string.dialog_agreement_service), Constant.AGREEMENT_SERVICE),
                link(activity, activity.getString(R.string.dialog_agreement_private), Constant.AGREEMENT_PRIVATE));
        DialogCommonNotice notice = new DialogCommonNotice(activity)
                .setTitleTxt(activity.getString(R.string.dialog_agreement_title))
                .setMsgTxt(msg)
                .setSureTxt(activity.getString(R.string.agree))
                .setCancelTxt(activity.getString(R.string.refuse))
                .setiCommonDialog(iCommonDialog);
        // Back presses and outside taps do not dismiss it, so the user has to answer with a
        // button.
        notice.setCancelable(false);
        notice.show();
    }

    /**
     * A ClickableSpan only receives taps when the TextView showing it has a link movement method
     * such as LinkMovementMethod; setting that is left to the dialog.
     */
    private static CharSequence link(final Activity activity, String text, final String url) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open(activity, url);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static void open(Activity activity, String url) {
        try {
            // A url that no installed app can handle throws ActivityNotFoundException, which is
            // logged and otherwise ignored, so the tap then does nothing visible.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e(AppConfig.APP_TAG, e.toString());
        }
    }

    public static void showCommonNotice(Activity activity, String msg, ICommonDialog iCommonDialog) {
        // Only the message and listener are set; the title and button texts stay at
        // DialogCommonNotice's defaults.
        new DialogCommonNotice(activity).setMsgTxt(msg).setiCommonDialog(iCommonDialog).show();
    }

    public static void showCommonNotice(Context context, String sure, String cancel, String msg, ICommonDialog iCommonDialog) {
        new DialogCommonNotice(context).setMsgTxt(msg).setSureTxt(sure).setCancelTxt(cancel)
                .setiCommonDialog(iCommonDialog).show();
    }

    /**
     * 只有一个按钮的提示框
     */
    public static void showCommonNoticeSingle(Activity activity, String msg, String msg2, String sure, ICommonDialog iCommonDialog) {
        // Hiding both cancel and close leaves sure as the only button shown.
        new DialogCommonNotice(activity).setMsgTxt(msg).setMsg2Txt(msg2).setSureTxt(sure)
                .setCancelShow(false).setCloseShow(false).setiCommonDialog(iCommonDialog).show();
    }

    public static void showDialogMenu(Activity activity, List<String> menus, int[] colors, DialogMenu.IDialogMenu iDialogMenu) {
        new DialogMenu(activity, menus, colors, iDialogMenu).show();
    }

    /**
     * Asks for a rating at most once a process, and never again once the user went to rate.
     * The time it showed is recorded as RATE_IN, a close as RATE_CLOSE; "rate" opens the app's
     * store page.
     */
    public static void showRateDialog(final Activity activity) {
        // Both checks run before anything is recorded, so a skipped call changes no state.
        if (AppConfig.isHasClickRate() || AppConfig.isIsHasShowRateInProcess()) {
            return;
        }
        // The flag is set before the dialog is shown, so a second call made while this one is
        // still open returns early.
        AppConfig.setIsHasShowRateInProcess(true);
        AppConfig.setLastRateShow(new RateBean(System.currentTimeMillis(), Constant.Define.RATE_IN));
        // Cancel is hidden, and only onSurePressed and onClosePressed record anything.
        new DialogCommonNotice(activity)
                .setTitleTxt(activity.getString(R.string.dialog_rate_title))
                .setMsgTxt(activity.getString(R.string.dialog_rate_msg))
                .setSureTxt(activity.getString(R.string.dialog_rate_go))
                .setCancelShow(false)
                .setiCommonDialog(new ICommonDialog() {
                    @Override
                    public void onSurePressed() {
                        // The flag is written before the store is opened, so the prompt stops for
                        // good even when no store app can handle the link.
                        AppConfig.setAppRate(true);
                        open(activity, "market://details?id=" + activity.getPackageName());
                    }

                    @Override
                    public void onCancelPressed() {
                    }

                    @Override
                    public void onClosePressed() {
                        // Closing does not set the click flag, so unlike sure it leaves the prompt
                        // free to appear again in a later process.
                        AppConfig.setLastRateShow(new RateBean(System.currentTimeMillis(), Constant.Define.RATE_CLOSE));
                    }
                }).show();
    }
}
