/*
 * Launch screen that makes first-time users accept an agreement, starts the SDKs and waits for the
 * ad SDK to report ready. It then shows either a splash ad or a skip countdown before opening
 * MainActivity. Control runs from showAgreement to initSdk to initCheckRunnable, then to
 * showSplash or showCountDown, and ends in doNext and redirect2Main. The mCanJump gate, shared
 * with onResume and onPause, holds back a redirect asked for while the screen is paused until it
 * is resumed.
 */
package com.dorvalia.prompter.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dtbus.ggs.KGSManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallelia.news.splashlibrary.callback.SplashCallBack;
import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.MyApplication;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.event.EventClipboard;
import com.dorvalia.prompter.util.DialogUtil;
import com.dorvalia.prompter.util.SdkUtil;
import com.dorvalia.prompter.util.SharedPreferenceUtil;
import com.dorvalia.prompter.util.ToastUtil;
import com.dorvalia.prompter.view.ActivityManager;
import com.dorvalia.prompter.view.activity.base.BaseActivity;
import com.dorvalia.prompter.view.dialog.DialogCommonNotice;
import com.dorvalia.prompter.view.dialog.ICommonDialog;
import com.dorvalia.prompter.weight.ViewSplash;

import org.greenrobot.eventbus.EventBus;

public class ActivityLaunch extends BaseActivity {

    private ViewSplash vSplash;
    /**
     * Gate shared by doNext, onResume, onPause and the splash click handler: when true, the next
     * doNext redirects; when false, doNext only sets it.
     */
    private boolean mCanJump = false;
    private Handler handler = new Handler();
    private int count = 0;
    private ImageView logo;
    private TextView splashSkip;
    private int time = 2;
    private FirebaseAnalytics mFirebaseAnalytics;

    private Runnable initCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls the ad SDK init flag. The first check runs at once and the rest follow every
            // 500 ms. After five misses count is 5, so the sixth miss, about 2.5 s in, gives up.
            if (TTManagerHolder.getInitSuccess()) {
                showSplash();
            } else {
                if (count >= 5) {
                    // Opening the gate first makes the doNext below redirect straight away instead
                    // of only opening the gate.
                    mCanJump = true;
                    doNext();

                } else {
                    count++;
                    handler.postDelayed(initCheckRunnable, 500);
                }
            }

        }
    };

    /**
     * Counts down from time. The first post runs at once and turns 2 into 1, so the redirect comes
     * about 1 s after showCountDown.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (time == 1) {
                handler.removeCallbacks(countDownRunnable);
                doNext();
            } else {
                time--;
                splashSkip.setText("跳过" + time);
                handler.postDelayed(countDownRunnable, 1000);
            }
        }
    };


    @Override
    protected int setLayout() {
        return R.layout.activity_launch;
    }

    @Override
    protected void init() {
        vSplash = findViewById(R.id.vSplash);
        logo = findViewById(R.id.logo_icon);
        splashSkip = findViewById(R.id.splash_skip);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        showAgreement();
    }

    private void showAgreement() {
        // On first start nothing is initialized until the user accepts. Both accept paths store
        // sp_first_launch as 1 and submit the policy grant, and only then call initSdk and
        // registerClipEvents.
        if (AppConfig.isFirstStart()) {
            DialogUtil.showAgreementDialog(ActivityLaunch.this, new ICommonDialog() {
                @Override
                public void onSurePressed() {
                    SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                    UMPostUtils.INSTANCE.submitPolicyGrant(ActivityLaunch.this.getApplication(), true);
                    initSdk();
                    registerClipEvents();
                }

                @Override
                public void onCancelPressed() {
                    // Declining opens a second notice that offers agree or refuse again. Its close
                    // button is hidden and it cannot be dismissed by back or an outside touch, so
                    // one of the two buttons must be chosen.
                    DialogCommonNotice dialogCommonNotice = new DialogCommonNotice(ActivityLaunch.this);
                    dialogCommonNotice.setMsgTxt("")
                            .setTitleTxt("温馨提示")
                            .setSureTxt(getResources().getString(R.string.agree))
                            .setDialogWidth(MyApplication.Companion.getScreenWidth())
                            .setMsgTextSize(getResources().getDimension(R.dimen.y24))
                            .setCloseShow(false)
                            .setCancelTxt(getResources().getString(R.string.refuse))
                            .setCancelShow(true)
                            .setMsg2Txt("不同意服务协议将无法使用我们的产品和服务，并会退出应用。");
                    dialogCommonNotice.setCanceledOnTouchOutside(false);
                    dialogCommonNotice.setCancelable(false);
                    dialogCommonNotice.setiCommonDialog(new ICommonDialog() {
                        @Override
                        public void onSurePressed() {
                            SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                            UMPostUtils.INSTANCE.submitPolicyGrant(ActivityLaunch.this.getApplication(), true);
                            initSdk();
                            registerClipEvents();
                        }

                        @Override
                        public void onCancelPressed() {
                            // Refusing here, like closing the first dialog, finishes every tracked
                            // activity and ends the process.
                            ActivityManager.closeAllActivity();
                            System.exit(0);
                        }

                        @Override
                        public void onClosePressed() {

                        }
                    });
                    dialogCommonNotice.show();
                }

                @Override
                public void onClosePressed() {
                    ActivityManager.closeAllActivity();
                    System.exit(0);
                }
            });
        } else {
            // Returning users skip the dialog, and this path does not register the clipboard
            // listener.
            initSdk();
        }
    }

    private void initSdk() {
        SdkUtil.getInstance(getApplication()).initAllSdks(new SdkUtil.ISdk() {
            @Override
            public void onLoadPre() {

            }

            @Override
            public void onLoadError() {
                // A failed SDK start ends the app: a toast is shown, every activity is closed and
                // the process exits.
                ToastUtil.showToast("必要组件加载失败，请重新尝试！");
                ActivityManager.closeAllActivity();
                System.exit(0);
            }

            @Override
            public void onLoadComplete() {
                handler.post(initCheckRunnable);
            }
        });
    }

    private void showSplash() {
        // When the KGS switch for FULLSCREEN_VIDEO is on, the local countdown is shown instead of
        // the splash view.
        if (KGSManager.Companion.getKGStatus(KGSManager.Companion.getFULLSCREEN_VIDEO(), getApplicationContext())) {
            showCountDown();
        } else {
            vSplash.showSplash(new SplashCallBack() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSuccess() {
                    // onSuccess and onFailed store in AppConfig whether the splash opened. These
                    // two and onSkip all end in doNext.
                    AppConfig.setIsSplashOpen(true);
                    doNext();
                }

                @Override
                public void onFailed() {
                    AppConfig.setIsSplashOpen(false);
                    doNext();
                }

                @Override
                public void onSkip() {
                    doNext();
                }

                @Override
                public void onClick() {
                    // If the click leads away from this screen, onPause closes the gate. Reopening
                    // it 150 ms later means that on return onResume calls doNext, which then
                    // redirects.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCanJump = true;
                        }
                    }, 150);
                }
            });

        }
    }

    private void showCountDown() {
        try {
            logo.setVisibility(View.VISIBLE);
            splashSkip.setVisibility(View.VISIBLE);
            splashSkip.setText("跳过" + time);
            splashSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button and removing the pending countdown post keep a second
                    // tap, or the timer, from calling doNext again after this call.
                    splashSkip.setEnabled(false);
                    handler.removeCallbacks(countDownRunnable);
                    doNext();
                }
            });
            // If setting up the views throws, the catch still moves on through doNext.
            handler.post(countDownRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            doNext();
        }
    }

    /**
     * A call with the gate closed only opens it; a call with it open schedules the redirect.
     * Example: the splash succeeds while the screen is paused, so the gate is false and this call
     * only sets it to true. The next onResume sees true and calls doNext again, which redirects.
     */
    private void doNext() {
        if (!mCanJump) {
            mCanJump = true;
        } else {
            redirect2Main(500);
        }
    }

    /**
     * 延迟跳转到主页
     */
    private void redirect2Main(long duration) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skips starting MainActivity if this screen is already finishing when the 500 ms
                // delay ends.
                if (!ActivityLaunch.this.isFinishing()) {
                    redirect2Main();
                }
            }
        }, duration);
    }

    private void redirect2Main() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isSplash", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A doNext that arrived while the screen was paused is replayed here. The gate is then
        // left open, so the next doNext redirects at once.
        if (mCanJump) {
            doNext();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the gate closed during a pause, any doNext only opens it, and the redirect waits
        // for onResume.
        mCanJump = false;
    }


    /**
     * Text of the last clip that was posted, used to drop change notifications that repeat the
     * same text.
     */
    String clipboardContent = "";

    public void registerClipEvents() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {

            @Override
            public void onPrimaryClipChanged() {
                try {
                    // Only the first item of the primary clip is read. If that item has no text,
                    // toString throws, the empty catch absorbs it and nothing is posted.
                    if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                        if (addedText.toString().equals(clipboardContent)) {
                            return;
                        }

                        ActivityLaunch.this.clipboardContent = addedText.toString();
                        EventBus.getDefault().post(new EventClipboard(addedText.toString()));
                    }
                } catch (Exception e) {

                }
            }
        };

        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(listener);
        }
    }

}
