/*
 * Common base for the app's screens, driving a fixed setup order in onCreate. That order sets the
 * status bar and soft-input mode, inflates the subclass layout, registers with EventBus and
 * ActivityManager, wires an optional back button, then calls the subclass init. Navigation helpers
 * start activities with an optional bundle nested under one extra key and apply the same fade
 * animation. Every registered screen receives EventClipboard; a static flag lets only one of them
 * show the clipboard dialog at a time, and any dialog button clears that flag.
 */
package com.dorvalia.prompter.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.event.EventClipboard;
import com.dorvalia.prompter.event.EventEmpty;
import com.dorvalia.prompter.util.DialogUtil;
import com.dorvalia.prompter.util.StatusBarUtil;
import com.dorvalia.prompter.util.ToastUtil;
import com.dorvalia.prompter.util.UMUtil;
import com.dorvalia.prompter.view.ActivityManager;
import com.dorvalia.prompter.view.activity.ActivityDocOperate;
import com.dorvalia.prompter.view.dialog.ICommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends FragmentActivity {

    // 是否显示剪切板对话框
    private static boolean isShowClipboardDialog = false;

    /**
     * Called last in onCreate, after the layout is set and the bus is registered, so subclasses
     * can look up views and receive events here.
     */
    protected abstract void init();

    private ImageView ivBack;

    private boolean showLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the window flags are in place before the layout is
        // inflated.
        setMainStyleStatusBar(true);
        // 设置软键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(setLayout());
        // 设置事件管理器
        EventBus.getDefault().register(this);
        // 进行界面添加
        ActivityManager.getAppManager().addActivity(this);

        // ivBack is optional; layouts without that id get no back handler.
        ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        init();
    }

    /**
     * onCreate always passes true, so the layout draws under a transparent status bar with dark
     * icons. The false branch instead gives a solid white bar.
     */
    protected void setMainStyleStatusBar(boolean isBlack) {
        if (isBlack) { // 使状态栏透明
            // 通用解决方案
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 透明状态栏
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // 设置dark
            StatusBarUtil.setStatusBarLightMode(this);
        } else {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            StatusBarUtil.setLightMode(this);
        }
    }

    @Subscribe
    public void onEvent(EventEmpty event) {

    }

    protected abstract int setLayout();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void redirectTo(Class<? extends Activity> pClass) {
        redirectTo(pClass, false);
    }

    public void redirectTo(Class<? extends Activity> pClass, boolean isFinish) {
        redirectTo(pClass, isFinish, null);
    }

    /**
     * Receivers read the extras with getBundleExtra under Constant.IntentKeys.BUNDLE. With
     * isFinish, this screen is finished after the new one is started, and the fade is applied in
     * either case.
     */
    public void redirectTo(Class<? extends Activity> pClass, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, pClass);
        if (null != bundle) {
            intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
        setAnimationIn();
    }

    public void redirectToForResult(Class<? extends Activity> pClass, int requestCode) {
        redirectToForResult(pClass, null, requestCode);
    }

    public void redirectToForResult(Class<? extends Activity> pClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, pClass);
        if (null != bundle) {
            intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode);
        setAnimationIn();
    }

    public void setAnimationIn() {
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * Uses the same fade pair as setAnimationIn, so entering and leaving look alike.
     */
    public void setAnimationOut() {
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    protected void back() {
        finish();
        setAnimationOut();
    }

    @Subscribe
    public void onEvent(final EventClipboard event) {
        // The flag is static and shared by every activity. Each registered screen receives the
        // event, the first to run shows the dialog, and the rest skip until a dialog button resets
        // the flag.
        if (!isShowClipboardDialog) {
            // 保存剪切板的内容
            AppConfig.setLastClipBoardContent(event.getContent());
            isShowClipboardDialog = true;
            UMUtil.getInstance(this).functionAction("JQB", "剪切板内容变化监听");
            // 如果当前没有显示展示监听的对话框才进行展示
            DialogUtil.showCommonNotice(ActivityManager.currentActivity(), "监听到剪贴板上有新的的内容，要进行剧本创作吗？", new ICommonDialog() {
                @Override
                public void onSurePressed() {
                    try {
                        // 需要判断当前界面是否需要直接跳到创作界面
                        String currentActivityName = ActivityManager.getCurrentActivityName();
                        // If the document editor is already on top, its content is replaced in
                        // place; otherwise a new editor opens in copy mode with the clipboard
                        // text. Any exception on either path becomes a toast.
                        if (currentActivityName.equals(ActivityDocOperate.class.getName())) {
                            // 在创建界面 直接设置内容
                            ((ActivityDocOperate) ActivityManager.currentActivity()).setContent(event.getContent());
                        } else {
                            // 将直接跳转到对应的界面
                            Bundle bundle = new Bundle();
                            bundle.putString(Constant.IntentKeys.DOC_TYPE_ID, AppConfig.getLastChooseTypeId());
                            bundle.putInt(Constant.IntentKeys.DOC_TYPE_OPERATE, Constant.Define.DOC_OPERATE_COPY);
                            bundle.putString(Constant.IntentKeys.DOC_CONTENT, event.getContent());
                            redirectTo(ActivityDocOperate.class, false, bundle);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(ActivityManager.currentActivity(), "发生不可预知的异常，请在创建剧本页面手动操作复制");
                    }
                    // Reset after either outcome so a later clipboard event can show the dialog
                    // again.
                    isShowClipboardDialog = false;
                }

                @Override
                public void onCancelPressed() {
                    isShowClipboardDialog = false;
                }

                @Override
                public void onClosePressed() {
                    isShowClipboardDialog = false;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在销毁的时候 注销当前界面的事件监听
        EventBus.getDefault().unregister(this);
    }
}
