/*
 * Shows a full-screen splash ad, then leaves, opening MainActivity only when isIcon is true. On
 * first start it logs analytics and shows a consent dialog after 300 ms; accepting stores the
 * launch flag, initializes SDKs, registers a clipboard listener and runs the permission step,
 * while later starts schedule the delayed jump at once. Ad callbacks, the one-second timer and
 * onResume all meet in jumpWhenCanClick, whose flag onPause clears and onResume sets.
 */
package com.dorvalia.prompter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.dotools.dtcommon.privacy.AgreementDialog;
import com.dotools.switchmodel.SMHolder;
import com.dotools.switchmodel.splash.SMSplashCallBack;
import com.dotools.switchmodel.splash.SplashView;
import com.dotools.switchmodel.splash.SplashViewBuilder;
import com.dotools.umlibrary.UMPostUtils;
import com.dorvalia.prompter.event.EventClipboard;
import com.dorvalia.prompter.util.SharedPreferenceUtil;
import com.dorvalia.prompter.util.SdkUtil;
import com.dorvalia.prompter.view.activity.MainActivity;
import com.tools.permissions.library.DOPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends FragmentActivity implements DOPermissions.DOPermissionsCallbacks {

    private boolean isShowed = false;
    /**
     * Defaults to true and is read from the isIcon extra only on first start; when false, leaving
     * just finishes this activity without opening MainActivity.
     */
    private boolean isIcon = true;
    private Handler mHandler;

    private String[] pers = new String[0];

    private FrameLayout mContainer;
    private SplashView idoSplash;

    /**
     * This initializer runs before onCreate, while mContainer is still null. setSplashView
     * sets the container again once the layout exists.
     */
    SplashViewBuilder builder = new SplashViewBuilder(this)
            .setViewGroup(mContainer)
            .setTtNativePosID(Constant.TT_SPLASH_ID)
            .setTxNativePosID(Constant.GDT_SPLASH_ID)
            .setClickEyePosition(1)
            .setCountDownDuration(3)
            .setCallBack(new SMSplashCallBack() {
                @Override
                public void onShow() {

                }

                // Ad success, failure and click share the gate used by the timer: each either arms
                // canJumpImmediately or, if it is already armed, leaves the screen.
                @Override
                public void onSuccess() {
                    jumpWhenCanClick();
                }

                @Override
                public void onFailed() {
                    jumpWhenCanClick();
                }

                @Override
                public void onClick() {
                    jumpWhenCanClick();
                }

                @Override
                public void onVipClick() {

                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        mContainer = findViewById(R.id.container);
        // Bound to the looper of the thread running onCreate, the main thread, so the delayed
        // dialog and jump runnables run on the UI thread.
        mHandler = new Handler(Looper.myLooper());

        // Analytics events and the isIcon extra are handled only on first start, so later starts
        // keep isIcon true.
        if (getIntent() != null && AppConfig.isFirstStart()) {
            isIcon = getIntent().getBooleanExtra("isIcon", true);
            Map<String, String> map = new HashMap<>();
            if (isIcon) {
                map.put("splash", "isIcon");
            } else {
                map.put("splash", "noIcon");
            }
            UMPostUtils.INSTANCE.onEventMap(this, "flash_show_in_app", map);
            UMPostUtils.INSTANCE.onEvent(this, "splash_activity_create");
        }
        setSplashView();
        if (AppConfig.isFirstStart()) {
            AgreementDialog dialog = new AgreementDialog(this, getString(R.string.agreement_dialog3));
            dialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
                @Override
                public void onOkClick() {
                    // Everything after consent runs in this order; SDK initialization and the
                    // clipboard listener are never set up before the user accepts.
                    SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(), true);
                    SdkUtil.getInstance(getApplication()).initAllSdks(null);
                    registerClipEvents();
                    initPermissionAndShowSplash();
                }

                @Override
                public void onUnOKClick() {
                    UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(), false);
                }
            });
            mHandler.postDelayed(() -> dialog.show(), 300);
        } else {
            delayJump();
        }
    }

    private void initPermissionAndShowSplash() {
        // Below API 23 permissions are granted at install, so there is nothing to request; on
        // newer versions missing ones are requested with code 11 and the answer returns through
        // onPermissionsGranted or onPermissionsDenied, both of which schedule the jump.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DOPermissions.getInstance().hasPermission(this, pers)) {
                delayJump();
            } else {
                DOPermissions.getInstance().getPermissions(this, "", 11, pers);
            }
        } else {
            delayJump();
        }
    }

    private void delayJump() {
        // Runs the gate after 1000 ms; if the activity has been resumed by then the flag is set
        // and it leaves, otherwise it only arms the flag.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpWhenCanClick();
            }
        }, 1000);
    }

    private void setSplashView() {
        builder.setViewGroup(mContainer);
        SMHolder.Companion.getInstance().getSplash().createSplashView(builder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is skipped and false is returned, so back is not passed
        // to the default handling; other keys go to super.
        boolean cancel = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            cancel = true;
        }
        return !cancel && super.onKeyDown(keyCode, event);
    }

    /**
     * Two-step gate: with canJumpImmediately false the call only sets it; with it true the call
     * leaves. Example: while paused the flag is false, so a finished ad only sets it, and the next
     * onResume sees true and leaves.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            if (isIcon) {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("isSplash", true);
                startActivity(intent);
            }
            finish();
        } else {
            canJumpImmediately = true;
        }
    }

    public boolean canJumpImmediately = false;

    @Override
    protected void onResume() {
        super.onResume();
        // A call that arrived while paused armed the flag, so leave now; otherwise arm it so the
        // next callback leaves.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here means a callback arriving while another screen covers this one only arms
        // the flag.
        canJumpImmediately = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        delayJump();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        delayJump();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called for its side effect of resetting the configuration; its result is
        // unused.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Any font scale other than 1 makes this reset the whole configuration to defaults, not
        // only the scale, so text here ignores the system font size.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Last text posted to EventBus; a clip change with equal text is not posted again.
     */
    String clipboardContent = "";

    public void registerClipEvents() {
        final ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        ClipboardManager.OnPrimaryClipChangedListener listener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Missing service, no clip or an empty clip ends early; any exception, such as
                // from a first item without text, is caught and ignored.
                try {
                    if (clipboardManager == null) return;
                    if (!clipboardManager.hasPrimaryClip()) return;
                    if (clipboardManager.getPrimaryClip().getItemCount() <= 0) return;
                    final CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (text.equals(clipboardContent)) {
                        return;
                    }
                    clipboardContent = text.toString();
                    EventBus.getDefault().post(new EventClipboard(text.toString()));
                } catch (Exception e) {
                }
            }
        };
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(listener);
        }
    }
}
