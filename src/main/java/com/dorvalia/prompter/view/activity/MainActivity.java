/*
 * Main tabbed screen of the app, with four bottom tab buttons that each show one fragment in
 * R.id.mainContent through the base class's changeTabs. init wires the tabs and the add button and
 * binds to FloatService, keeping the delivered binder in a static field so that showFloatWindow
 * can reach it. On the first resume the screen reads the clipboard and posts an EventClipboard,
 * which BaseActivity handles. Event-bus handlers open a document on the second tab, record the
 * chosen document type, react to screen orientation and request camera permission. Activity
 * results are passed on to the current tab's fragment.
 */
package com.dorvalia.prompter.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.event.EventChangeDocType;
import com.dorvalia.prompter.event.EventClipboard;
import com.dorvalia.prompter.event.EventOpenDocOnBoard;
import com.dorvalia.prompter.event.EventPermissionRequest;
import com.dorvalia.prompter.event.EventScreenOrientation;
import com.dorvalia.prompter.event.EventShowWeakAppNotice;
import com.dorvalia.prompter.service.FloatService;
import com.dorvalia.prompter.service.FloatServiceConnection;
import com.dorvalia.prompter.util.PermissionUtil;
import com.dorvalia.prompter.util.ToastUtil;
import com.dorvalia.prompter.util.UMUtil;
import com.dorvalia.prompter.view.OnMultiClickListener;
import com.dorvalia.prompter.view.activity.base.BaseTabActivity;
import com.dorvalia.prompter.view.fragment.Fragment1;
import com.dorvalia.prompter.view.fragment.Fragment2;
import com.dorvalia.prompter.view.fragment.Fragment3;
import com.dorvalia.prompter.view.fragment.Fragment4;
import com.dorvalia.prompter.weight.MainTabBtn;
import com.dorvalia.prompter.weight.MainTabCircle;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseTabActivity<MainTabBtn> {

    private static final String TAG = "MainActivity";
	
	private boolean isFirstLoad = true;
    private LinearLayout llMenu;
    /**
     * currentTab is null until init selects mt1, so that first switch has no old tab to detach.
     */
    private MainTabBtn mt1, mt2, mt3, mt4, currentTab;
    private RelativeLayout rlAdd, rlBottom, rlAll, viewContain;
    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    private static final int QUIT_TIME_LENGTH = 2000;
    private long backTime = 0;
    /**
     * Static so the static showFloatWindow can use it; it is null until the service connection
     * calls onConnect.
     */
    private static FloatService.FloatBinder floatBinder;

    // 是否显示半屏开屏页
    private boolean isShowHalfSplash = false;
    private boolean isActivityShow = false;

    private Handler mHandler = new Handler();
    private MainTabCircle vBottomShadowCircle;
    private View vBottomShadow;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getBooleanExtra("isSplash",false);
    }

    private void showHalfSplash(){
        if(getIntent()!=null){
            isShowHalfSplash = getIntent().getBooleanExtra("isShowHalfSplash",false);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

	@Override
	protected void init() {
        mt1 = findViewById(R.id.mt1);
        mt2 = findViewById(R.id.mt2);
        mt3 = findViewById(R.id.mt3);
        mt4 = findViewById(R.id.mt4);

        rlAdd = findViewById(R.id.rlAdd);
        rlBottom = findViewById(R.id.rlBottom);
        vBottomShadow = findViewById(R.id.vBottomShadow);
        vBottomShadowCircle = findViewById(R.id.vBottomShadowCircle);
        llMenu = findViewById(R.id.llMenu);
        rlAll = findViewById(R.id.rlAll);
        viewContain = findViewById(R.id.viewContain);

        // Each button only records its fragment class here; changeTabs creates the fragment the
        // first time that tab is chosen.
        mt1.setmClass(Fragment1.class);
        mt2.setmClass(Fragment2.class);
        mt3.setmClass(Fragment3.class);
        mt4.setmClass(Fragment4.class);
        // Removes any fragments the fragment manager already holds, such as ones restored after
        // the activity is recreated, so the tabs start with no fragment attached.
        clearTabs();
        currentTab = changeTabs(currentTab, mt1, R.id.mainContent);

        // 打开剧本创建页面
        rlAdd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Pre-selects the document type last chosen, which is stored by the
                // EventChangeDocType handler; redirectTo nests this bundle under
                // Constant.IntentKeys.BUNDLE.
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.DOC_TYPE_ID, AppConfig.getLastChooseTypeId());
                redirectTo(ActivityDocOperate.class, false, bundle);
            }
        });

        mt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = changeTabs(currentTab, mt1, R.id.mainContent);
            }
        });
        mt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = changeTabs(currentTab, mt2, R.id.mainContent);
            }
        });
        mt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = changeTabs(currentTab, mt3, R.id.mainContent);
            }
        });
        mt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = changeTabs(currentTab, mt4, R.id.mainContent);
            }
        });

        // 启动悬浮球服务
        floatConnection = new FloatServiceConnection(floatBinder);
        // The connection is built with the current static binder, which is null on a first launch;
        // onConnect replaces it and gives the service this activity as its main context.
        floatConnection.setiConnection(new FloatServiceConnection.IConnection() {
            @Override
            public void onConnect(FloatService.FloatBinder binder) {
                floatBinder = binder;
                floatBinder.setMainContext(MainActivity.this);
            }
        });
        Intent intent = new Intent(this, FloatService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy undoes this bind.
        bindService(intent, floatConnection, BIND_AUTO_CREATE);
        // 如果用户没有授权 则跳出提示框
        checkOpenAuthorize();
	}

	/**
	 * Set by the EventShowWeakAppNotice handler so that the next onResume runs checkOpenAuthorize
	 * again; checkOpenAuthorize clears it, so one notice gives at most one recheck.
	 */
	private boolean showWeakUpAppDialogOnResume = false;
    private FloatServiceConnection floatConnection;

    private void checkOpenAuthorize(){
        // 判断是否有权限
        if(!PermissionUtil.checkPhoneBackstagePop(this)){
            PermissionUtil.showCheckBgActivityOpenDialog(this);
        }
        showWeakUpAppDialogOnResume = false;
    }

    @Override
    protected Context getContext() {
        return this;
    }

    /**
     * Hides the bottom shadow and its circle only for the second tab and shows them for every
     * other tab. It also empties viewContain, the container that getBaseView returns, before the
     * base class swaps fragments. Both steps run even when the same tab is tapped again, though
     * the base class then changes nothing.
     */
    @Override
	protected MainTabBtn changeTabs(final MainTabBtn oldTab, final MainTabBtn newTab, final int containerId) {
        // 切换对应的状态状态
        if(newTab==mt2){
            vBottomShadow.setVisibility(View.INVISIBLE);
            vBottomShadowCircle.setVisibility(View.INVISIBLE);
        }else {
            vBottomShadow.setVisibility(View.VISIBLE);
            vBottomShadowCircle.setVisibility(View.VISIBLE);
        }
        viewContain.removeAllViews();

        return super.changeTabs(oldTab, newTab, containerId);
	}

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;
        // A notice that arrived while the screen was paused is acted on here, once the activity is
        // in the foreground.
        if (showWeakUpAppDialogOnResume) {
            checkOpenAuthorize();
        }
        if (isFirstLoad) {
            //判断剪切板的内容状态
            isFirstLoad = false;
            ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            try {
                if (clipboard != null && clipboard.hasPrimaryClip()) {
                    ClipData clip = clipboard.getPrimaryClip();
                    if (clip.getItemCount() > 0) {
                        // Only the first clip item is read; getText can be null for a non-text
                        // clip, and TextUtils.isEmpty treats that as empty.
                        CharSequence charSequence = clipboard.getPrimaryClip().getItemAt(0).getText();
                        // 判断是否为空 剪切板监听到有对应内容的时候，发送事件进行处理
                        if (!TextUtils.isEmpty(charSequence) && !"".equals(AppConfig.getLastClipBoardContent()) && !charSequence.equals(AppConfig.getLastClipBoardContent())) {
                            // 如果不相同 则将数据发送
                            EventBus.getDefault().post(new EventClipboard(charSequence.toString()));
                        }
                    }
                }
                // 当进入之后需要对首页检测剪切板
                UMUtil.getInstance(this).functionAction("SY_JQB", "首页启动_剪切板内容变化监听");
            } catch (Exception e) {

            }
        }
    }

    // 切换到提词页并打开对应文稿
    @Subscribe
    public void onEvent(EventOpenDocOnBoard event) {
        String docId = event.getDocId();
        currentTab = changeTabs(currentTab, mt2, R.id.mainContent);
        ((Fragment2) currentTab.getmFragment()).setDocId(docId);
    }

    @Subscribe
    public void onEvent(EventChangeDocType event){
        AppConfig.setLastChooseTypeId(event.getTypeId());
    }

    // 监听屏幕方向 横屏时在提词页隐藏底部菜单
    @Subscribe
    public void onEvent(EventScreenOrientation event) {
        // Portrait always shows the bottom bar. Landscape hides it only while the second tab is
        // selected, and otherwise leaves its visibility as it was.
        int screenOri = event.getScreenOrientation();
        if(screenOri== Configuration.ORIENTATION_PORTRAIT){
            rlBottom.setVisibility(View.VISIBLE);
        }else {
            if(currentTab==mt2){
                rlBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 监听 需要app显示到前台的消息事件
     * @param event
     */
    @Subscribe
    public void onEvent(EventShowWeakAppNotice event){
        // Only sets a flag, so the permission dialog is shown from onResume rather than while the
        // activity may be in the background.
        showWeakUpAppDialogOnResume = true;
    }

    /**
     * 申请权限
     * @param event
     */
    @Subscribe
    public void onEvent(final EventPermissionRequest event){
        // 进行权限的申请
        Handler handler = new Handler();
        // Runs 500 ms later on the main thread. Only a non-null array starts a request. The
        // request always asks for PermissionUtil.cameraPermission, and video capture starts only
        // when the event's array equals that array element by element.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(event.getPermissionArray()!=null) {
                    PermissionUtil.getPermission(PermissionUtil.cameraPermission, new PermissionUtil.IPermission() {
                        @Override
                        public void onSuccess() {
                            if (Arrays.equals(PermissionUtil.cameraPermission, event.getPermissionArray())) {
                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                // A MediaStore video quality of 0 asks for low quality.
                                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainActivity.this.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(List<String> failPermission) {
                            // Any permission that is refused shows this toast, whatever the event
                            // asked for.
                            ToastUtil.showToast(MainActivity.this, "所需权限被禁止，请在设置中查看");
                        }
                    });
                }
            }
        },500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the overlay permission screen returns, the result first goes to the current
        // fragment. If drawing over other apps is now allowed, the flag is saved and FloatService
        // is started as well as bound. Every other request code is only forwarded.
        if (requestCode == Constant.IntentKeys.IntentRequest.REQUEST_FLOAT_WINDOW_OPEN) {
            currentTab.getmFragment().onActivityResult(requestCode, resultCode, data);
            if (Settings.canDrawOverlays(this)) {
                AppConfig.setOverlay(true);
                Intent intent = new Intent(this, FloatService.class);
                startService(intent);
            }
        } else {
            currentTab.getmFragment().onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Lets fragments show or hide the bottom bar directly; hiding uses GONE, so the bar takes no
     * layout space.
     */
    public void setRlBottomVisible(boolean isVisible) {
        if (isVisible) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
    }

	/**
	 * Gives callers the bottom menu layout.
	 */
	public View getBottomMenu(){
		return llMenu;
	}

    /**
     * 显示悬浮窗
     */
    public static void showFloatWindow(String docId) {
        // Valid only after the service connection has delivered a binder through onConnect.
        floatBinder.showWindow(docId);
    }

    @Override
    public void onBackPressed() {
        // 当用户点击返回键的时候 进行提示框显示
        long endTime = System.currentTimeMillis();
        // The first press, or a press more than 2000 ms after the last toast, shows a toast and
        // records the time. For example, a press at t=10000 shows the toast, a press at 11500
        // (1500 ms later) finishes the screen, and a press at 12500 (2500 ms later) would show the
        // toast again.
        if ((endTime - backTime) > QUIT_TIME_LENGTH) {
            // 显示提示
            backTime = endTime;
            ToastUtil.showToast(MainActivity.this, getResources().getString(R.string.confirm_exit_notice));
        } else {
            finish();
        }
    }

    /**
     * Callers can add views here; every tab switch removes them.
     */
    public View getBaseView() {
        return viewContain;
    }

    @Override
    protected void onDestroy() {
        // Pairs with bindService in init; the static binder field keeps its last value after this.
        super.onDestroy();
        // 悬浮窗服务管理
        unbindService(floatConnection);
    }
}
