/*
 * Builds and runs a floating teleprompter window that scrolls a stored document's text over other
 * apps. Call setDocId before create(), because create() looks the document up once by that id.
 * After that, create() inflates the layout and wires every button: start or pause scrolling with
 * an optional countdown, full screen, rotation, hiding into a ball, camera, settings and close.
 * One touch listener moves the window when llAll is dragged and resizes the text when ivScale is
 * dragged. Both edits go through mLayoutParams and the window manager. Position and text height
 * are saved to the app settings on hide and on remove, and show() reads them back. Event
 * subscribers update the background transparency and swap the document.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.MyApplication;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocSettingBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.event.EventChangeDoc;
import com.dorvalia.prompter.event.EventChangeSettingOutWindow;
import com.dorvalia.prompter.util.LogUtil;
import com.dorvalia.prompter.util.PermissionUtil;
import com.dorvalia.prompter.util.StatusBarUtil;
import com.dorvalia.prompter.util.SystemUtil;
import com.dorvalia.prompter.util.UMUtil;
import com.dorvalia.prompter.view.OnMultiClickListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * 悬浮窗主界面
 */
public class ViewOutMain extends FloatBase {

    /**
     * Outer content container. Its measured height sets the background height and the resize
     * bounds, and dragging it moves the window.
     */
    private LinearLayout llAll;
    private LinearLayout llTopMenu;
    private RelativeLayout rlAll;
    /**
     * Kept as a field so the transparency event handler can change its alpha after create() has
     * returned.
     */
    private RoundRect vBg;
    private ViewScrollText viewScrollText;
    private ImageView ivScale;
    private MainTabBtn ivChangeDirection;
    private RelativeLayout rlBottomMenu;

    /**
     * Created when the hide animation ends. show() and removeBall() remove it again.
     */
    private ViewOutBall ballView;
    /**
     * Non-null only while the settings panel is open. The settings button toggles it, and hide and
     * close both remove it.
     */
    private ViewOutSetting settingView;

    /**
     * Read once in create() to load the document, and replaced whenever a document-change event
     * brings a new one.
     */
    private String docId;

    /**
     * Returns this so calls can chain, e.g. new ViewOutMain(ctx).setDocId(id).create().show().
     */
    public ViewOutMain setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public ViewOutMain(Context context) {
        super(context);
    }

    public void removeBall(){
        if(ballView!=null)
            ballView.remove();
    }

    /**
     * Text height used outside full screen. It starts as the saved window height if that is
     * positive, else the app default. Rotating sets it to the screen width, and it keeps that
     * value after rotating back.
     */
    private int defaultScrollTextHeight ;
    /**
     * Lower bound for the text height when resizing with ivScale. Rotating raises it to one screen
     * width, and returning upright resets it to the app minimum.
     */
    private int minScrollTextHeight ;

    @Override
    public ViewOutMain create() {
        super.create();
        mViewMode = 3;

        // A saved height of, e.g., 700 is used as is. A saved height of 0 or less falls back to
        // the app default.
        if(AppConfig.getSetting().getWindowHeight()>0){
            defaultScrollTextHeight = AppConfig.getSetting().getWindowHeight();
        }else{
            defaultScrollTextHeight = AppConfig.SCROLL_TEXT_HEIGHT_DEFAULT;
        }
        minScrollTextHeight = AppConfig.SCROLL_TEXT_HEIGHT_MIN;

        inflate(R.layout.view_float_main);

        llAll = (LinearLayout) findView(R.id.llAll);
        rlAll = (RelativeLayout) findView(R.id.rlAll);

        final ImageView ivGo = (ImageView) findView(R.id.ivGo);
        final ViewScrollText vScroll = (ViewScrollText) findView(R.id.vScroll);
        final MainTabBtn ivFull = (MainTabBtn) findView(R.id.ivFull);
        final RoundRect vBg = (RoundRect) findView(R.id.vBg);
        llTopMenu = (LinearLayout) findView(R.id.llTopMenu);
        rlBottomMenu = (RelativeLayout) findView(R.id.rlBottomMenu);
        ivScale = (ImageView) findView(R.id.ivScale);
        ivChangeDirection = (MainTabBtn) findView(R.id.ivChangeDirection);

        vScroll.setIsOutWindow(true);

        vBg.setColor(mContext.getResources().getColor(R.color.black_light));
        vBg.setCorner(mContext.getResources().getDimension(R.dimen.x20));
        vBg.setAlpha(AppConfig.TRANS_DEFAULT);


        // Captured once and reused by the listener below, so after every layout pass vBg is
        // resized to llAll's measured height and the background follows resizes and full-screen
        // changes.
        final RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) vBg.getLayoutParams();

        llAll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bgParams.height = llAll.getMeasuredHeight();
                vBg.setLayoutParams(bgParams);
                LogUtil.e(AppConfig.APP_TAG + "OUT_WINDOW","set vBg height" + llAll.getMeasuredHeight());
            }
        });

        // The locals are final so the anonymous listeners can capture them, and the fields expose
        // the same views to the other methods and event handlers.
        this.vBg = vBg;
        this.viewScrollText = vScroll;

        // If no document matches docId, the text stays empty and no scroll-end listener is
        // attached.
        final DocBean docBean = DocDbQuery.getInstance().getDocById(docId);

        if (docBean != null) {
            vScroll.setOperateVisible(false);
            vScroll.setShowLine(false);
            vScroll.setBackGroundColor(Color.TRANSPARENT);
            vScroll.setShowShadow(false);
            vScroll.setText(docBean.getDContent());

            // Reaching either end deselects ivGo, so the next tap starts scrolling again instead
            // of pausing.
            vScroll.setOnScrollListener(new ScrollViewAuto.ISmartScrollChangedListener() {
                @Override
                public void onScrolledToBottom() {
                    ivGo.setSelected(false);
                    vScroll.stopScroll();
                    UMUtil.getInstance(mContext).functionAction("XFC_TingZhiGunDong", "悬浮窗页_滚动到底部_停止滚动");
                }

                @Override
                public void onScrolledToTop() {
                    ivGo.setSelected(false);
                    vScroll.stopScroll();
                    UMUtil.getInstance(mContext).functionAction("XFC_TingZhiGunDong", "悬浮窗页_滚动到顶部_停止滚动");
                }
            });
        }


        // Full-screen state lives only in ivFull's selected flag. The rotation handler and this
        // handler both read it to pick their layout.
        ivFull.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!ivFull.isSelected()) {

                    ivFull.setSelected(true);
                    ivFull.setTabText(mContext.getResources().getString(R.string.zoom_out));
                    // While full screen, the touch listener is removed from both views, so the
                    // window can be neither dragged nor resized. The other branch puts it back.
                    llAll.setOnTouchListener(null);
                    ivScale.setOnTouchListener(null);

                    if(!ivChangeDirection.isSelected()){
                        // Visible height is the screen minus the status bar and both menus, e.g.
                        // 1920 - 60 - 120 - 140 = 1600. When rotated, the width is what shows as
                        // height, so the value goes to width instead.
                        vScroll.getLayoutParams().height = MyApplication.Companion.getScreenHeight()
                                - StatusBarUtil.getStatusBarHeight(mContext) - llTopMenu.getMeasuredHeight() - rlBottomMenu.getMeasuredHeight();
                        vScroll.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }else{
                        vScroll.getLayoutParams().width = MyApplication.Companion.getScreenHeight()
                                - StatusBarUtil.getStatusBarHeight(mContext) - llTopMenu.getMeasuredHeight() - rlBottomMenu.getMeasuredHeight();
                        vScroll.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    }

                    // 全屏添加flag
                    getLayoutParam(1);// 设置全屏

                    // A negative y equal to the status bar height lifts the window over the status
                    // bar. For example, a status bar of 60 gives y = -60.
                    mLayoutParams.y = -StatusBarUtil.getStatusBarHeight(mContext);


                    UMUtil.getInstance(mContext).functionAction("XFC_QuanPing", "悬浮窗页_点击_全屏");

                }
                else {
                    ivFull.setSelected(false);
                    ivFull.setTabText(mContext.getResources().getString(R.string.zoom_in));

                    llAll.setOnTouchListener(touchMoveListener);
                    ivScale.setOnTouchListener(touchMoveListener);
                    if(!ivChangeDirection.isSelected()){

                        vScroll.getLayoutParams().height = defaultScrollTextHeight;
                        vScroll.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }else{
                        // Rotated, the text view gets a square of defaultScrollTextHeight, which
                        // is the screen width once rotation has happened.
                        vScroll.getLayoutParams().width = defaultScrollTextHeight;
                        vScroll.getLayoutParams().height = defaultScrollTextHeight;
                    }



                    getLayoutParam(3);// 设置缩放
                    // windowY holds the last dragged position, so leaving full screen returns the
                    // window to where the user left it.
                    mLayoutParams.y = (int) windowY;

                    UMUtil.getInstance(mContext).functionAction("XFC_QuanPing", "悬浮窗页_点击_缩小");
                }

                // 更新
                mWindowManager.updateViewLayout(mRootView, mLayoutParams);

            }
        });
        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ivGo is marked selected at once, even while a countdown is still running, so a
                // second tap during the countdown goes to pauseScroll, and the countdown's end then
                // starts nothing.
                if (!ivGo.isSelected()) {
                    // With a delay set, a countdown overlay runs first. Its onStop starts
                    // scrolling only if ivGo is still selected.
                    if (AppConfig.getSetting().getDelayWindow() > 0) {
                        ViewOutCountDown countDown = new ViewOutCountDown(mContext);
                        countDown.create().show();
                        countDown.setiViewCountDown(new ViewOutCountDown.IViewCountDown() {
                            @Override
                            public void onStop() {
                                if (ivGo.isSelected())
                                    vScroll.startScroll();
                            }
                        });

                        countDown.startCountDown();
                    } else {
                        vScroll.startScroll();
                    }

                    UMUtil.getInstance(mContext).functionAction("XFC_KaiShiGunDong","悬浮窗页_点击_开始滚动");
                    ivGo.setSelected(true);
                } else {
                    ivGo.setSelected(false);
                    vScroll.pauseScroll();
                    UMUtil.getInstance(mContext).functionAction("XFC_ZanTingGunDong", "悬浮窗页_点击_暂停滚动");
                }
            }
        });
        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings panel is a separate floating view, so it is closed first and does
                // not outlive the main window.
                if(settingView!=null)
                    settingView.remove();
                // If checkPhoneBackstagePop reports false, a notice dialog is shown. Otherwise the
                // user is sent to the home screen.
                if(!PermissionUtil.checkPhoneBackstagePop(mContext)){
                    new ViewOutDialogNotice(mContext).create().show();
                }else{
                    SystemUtil.jumpHome(mContext);
                }


                UMUtil.getInstance(mContext).functionAction("XFC_GuanBi", "悬浮窗页_点击_关闭悬浮窗");
                // remove() also saves the window state and clears the show-window flag.
                remove();
            }
        });
        findView(R.id.ivHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background and content both animate toward the ball's position. Only llAll's
                // animation carries a listener, so the hide steps run once, when it ends.
                executeHideAnimation(vBg, null);
                executeHideAnimation(llAll, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The order is to hide this window, drop the settings panel, show a new
                        // ball that is handed this window's view, and save the position and
                        // heights for the next show().
                        hide();
                        if(settingView!=null)
                            settingView.remove();
                        settingView = null;
                        ballView = new ViewOutBall(mContext);
                        ballView.create().show();
                        ballView.setWindow(getView());


                        UMUtil.getInstance(mContext).functionAction("XFC_YinCang", "悬浮窗页_点击_隐藏");

                        saveBoardState();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        });
        findView(R.id.ivCamera).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openCamera();
                UMUtil.getInstance(mContext).functionAction("XFC_XiangJi", "悬浮窗页_点击_相机");
            }
        });
        findView(R.id.ivSetting).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A second tap on settings closes the open panel rather than stacking another one.
                if(settingView != null) {
                    settingView.remove();
                    settingView = null;
                }
                else{
                    settingView = new ViewOutSetting(mContext);
                    settingView.create().show();
                    UMUtil.getInstance(mContext).functionAction("XFC_SheZhi", "悬浮窗页_点击_设置");
                }
            }
        });


        /**
         * 横竖屏切换
         */
        ivChangeDirection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both branches edit this same params object, and it is applied once after the
                // branch.
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) viewScrollText.getLayoutParams();

                if(!ivChangeDirection.isSelected()){
                    ivChangeDirection.setTabText(mContext.getResources().getString(R.string.screen_portrait));
                    ivChangeDirection.setSelected(true);
                    // Rotated 90 degrees, the view's layout width appears on screen as its height,
                    // so the sizes below are chosen for the turned view.
                    viewScrollText.setRotation(90);
                    if(!ivFull.isSelected()) {
                        // For example, with a screen width of 1080 both the default and the
                        // minimum become 1080, so resizing can't shrink the text below one screen
                        // width.
                        defaultScrollTextHeight = MyApplication.Companion.getScreenWidth();
                        //最小高度默认改为一屏
                        minScrollTextHeight = defaultScrollTextHeight;

                        textParams.height = defaultScrollTextHeight;
                        textParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }else{
                        // Full screen and rotated, the width gets the visible height, the same
                        // screen-minus-bars-and-menus formula the full-screen button uses.
                        viewScrollText.getLayoutParams().width = MyApplication.Companion.getScreenHeight()
                                - StatusBarUtil.getStatusBarHeight(mContext) - llTopMenu.getMeasuredHeight() - rlBottomMenu.getMeasuredHeight();
                        viewScrollText.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                    }

                    RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) vBg.getLayoutParams();

                    // Outside full screen this adds the text height and both menus, e.g. 1080 +
                    // 120 + 140 = 1340. The global layout listener resets it to llAll's height
                    // after the next layout.
                    bgParams.height = viewScrollText.getLayoutParams().height+llTopMenu.getMeasuredHeight()+rlBottomMenu.getMeasuredHeight();

                    vBg.setLayoutParams(bgParams);

                    UMUtil.getInstance(mContext).functionAction("XFC_QieHengPing","悬浮窗页_点击_横屏");
                }else{
                    ivChangeDirection.setTabText(mContext.getResources().getString(R.string.screen_landscape));
                    ivChangeDirection.setSelected(false);
                    viewScrollText.setRotation(0);
                    // Only the minimum is reset here. defaultScrollTextHeight keeps the screen
                    // width it got while rotated.
                    minScrollTextHeight = AppConfig.SCROLL_TEXT_HEIGHT_MIN;
                    if(!ivFull.isSelected()) {
                        textParams.height = defaultScrollTextHeight;
                        textParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }else{
                        textParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        textParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }
                    UMUtil.getInstance(mContext).functionAction("XFC_QieHengPing","悬浮窗页_点击_竖屏");
                }
                viewScrollText.setLayoutParams(textParams);

                LogUtil.e(AppConfig.APP_TAG,
                        "llTopMenu.getMeasuredHeight():" + llTopMenu.getMeasuredHeight() +
                                " rlBottomMenu.getMeasuredHeight():" + rlBottomMenu.getMeasuredHeight() +
                        " viewScrollText.getLayoutParams().width:"+viewScrollText.getMeasuredWidth()+" viewScrollText.getLayoutParams().height:"+viewScrollText.getLayoutParams().height);

            }
        });


        // Drag and resize start enabled. Full screen removes this listener and leaving full screen
        // restores it.
        llAll.setOnTouchListener(touchMoveListener);
        ivScale.setOnTouchListener(touchMoveListener);

        return this;
    }

    /**
     * The last-move values are updated after every move, so each move applies only the change
     * since the previous event, not since the touch began.
     */
    private float mDownX, mDownY;
    private float mLastMoveX, mLastMoveY;

    /**
     * The last window position, written by saveBoardState. windowY changes on drag and full-screen
     * exit, and windowX is set in show().
     */
    private float windowX, windowY;

    /**
     * One listener serves llAll and ivScale, and move() tells them apart by identity. Returning
     * true consumes every event so the view keeps receiving the rest of the gesture.
     */
    private View.OnTouchListener touchMoveListener = new View.OnTouchListener() {
        private int allHeight, allWidth,topMenuHeight,bottomMenuHeight;
        private int totalScaleHeight;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float currentPositionX = event.getRawX();
            float currentPositionY = event.getRawY();

            // Sizes are re-read on each event, so the resize bounds reflect the latest layout
            // rather than the one at touch-down.
            allHeight = llAll.getMeasuredHeight();
            allWidth = llAll.getMeasuredWidth();
            topMenuHeight = llTopMenu.getMeasuredHeight();
            bottomMenuHeight = rlBottomMenu.getMeasuredHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = currentPositionX;
                    mDownY = currentPositionY;
                    mLastMoveX = currentPositionX;
                    mLastMoveY = currentPositionY;

                    LogUtil.e(AppConfig.APP_TAG+"OUT_WINDOW_DOWN", "mLayoutParams.x" + mLayoutParams.x + " mLayoutParams.y" + mLayoutParams.y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    move(v, currentPositionX, currentPositionY);
                    LogUtil.e(AppConfig.APP_TAG+"OUT_WINDOW_MOVE", "mLayoutParams.x " + mLayoutParams.x + " mLayoutParams.y" + mLayoutParams.y);
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.e(AppConfig.APP_TAG+"OUT_WINDOW_UP", "mLayoutParams.x" + mLayoutParams.x + " mLayoutParams.y" + mLayoutParams.y);
                    break;
            }
            return true;
        }

        private static final int MSG_UPDATE_UI = 123;

        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_UI:

                        llAll.getLayoutParams().height = totalScaleHeight;
                        viewScrollText.getLayoutParams().height = totalScaleHeight - topMenuHeight - bottomMenuHeight;
                        break;
                }
            }
        };

        // moveX is computed but only the vertical change is used: dragging moves the window and
        // resizing changes the height.
        private void move(View view, float currentPositionX, float currentPositionY) {
            float moveX = currentPositionX - mLastMoveX;
            float moveY = currentPositionY - mLastMoveY;

            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) viewScrollText.getLayoutParams();
            if (view == llAll) {
                // The float change is added to an int through a cast. For example, y 200 with
                // moveY 30.6 becomes 230.
                mLayoutParams.y += moveY;

                windowY = mLayoutParams.y;
            } else if (view == ivScale) {

                // Upright, the new total must lie between both menus plus minScrollTextHeight and
                // the screen height. For example, menus of 120 + 140 and a minimum of 300 give a
                // floor of 560; with allHeight 800 and moveY -50 the total is 750 and the text
                // gets 750 - 260 = 490. Outside that range the text height stays as it was.
                // Rotated, the same bounds apply, with minScrollTextHeight one screen width.
                totalScaleHeight = (int) (allHeight + moveY);
                // Both orientations use the same bounds. Rotated, the width is also forced back to
                // MATCH_PARENT.
                if(!ivChangeDirection.isSelected()){
                    if(totalScaleHeight >= (topMenuHeight + bottomMenuHeight + minScrollTextHeight)
                        && totalScaleHeight <= MyApplication.Companion.getScreenHeight() ) {
                     textParams.height = totalScaleHeight - topMenuHeight - bottomMenuHeight;
                    }
                }else{
                    if(totalScaleHeight >= (topMenuHeight + bottomMenuHeight + minScrollTextHeight)
                        && totalScaleHeight <= MyApplication.Companion.getScreenHeight() ) {
                        textParams.height = totalScaleHeight - topMenuHeight - bottomMenuHeight;
                        textParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    }
                }
                // Applied even when the total is out of range. In that case it just reapplies the
                // unchanged height.
                viewScrollText.setLayoutParams(textParams);

                LogUtil.e(AppConfig.APP_TAG+"OUT_WINDOW_SCALE", "mLayoutParams.height " + totalScaleHeight + "moveY:" + moveY + " textParams.width:"+textParams.width);
            }

            // Runs for both views, so a drag on llAll reaches the window here, and the last-move
            // values advance only afterwards.
            mWindowManager.updateViewLayout(mRootView, mLayoutParams);
            mLastMoveX = currentPositionX;
            mLastMoveY = currentPositionY;
        }
    };


    @Subscribe
    public void onEvent(EventChangeSettingOutWindow event) {
        // The alpha comes from the stored settings, not from the event, so the settings must
        // already be saved when the event is posted.
        vBg.setAlpha(AppConfig.getSetting().getWindowTrans());
    }

    @Subscribe
    public void onEvent(EventChangeDoc event) {
        DocBean newDocBean = event.getDocBean();
        // A null document leaves both the text and docId unchanged.
        if (newDocBean != null) {
            viewScrollText.setText(newDocBean.getDContent());
            docId = newDocBean.getDId();
        }
        UMUtil.getInstance(mContext).functionAction("XFC_QieTaiCi", "悬浮窗页_点击_竖屏");

    }

    @Override
    public synchronized void show() {
        super.show();

        // getLeft() is llAll's offset within its parent, not a screen coordinate, and it is what
        // saveBoardState stores as the x position.
        windowX = llAll.getLeft();
        final DocSettingBean setting = AppConfig.getSetting();
        windowY = setting.getWindowY();
        mLayoutParams.y = (int) windowY;

        // A positive saved height wins. Otherwise the text falls back to defaultScrollTextHeight,
        // which may be a screen width after rotation.
        if (setting.getWindowHeight() > 0) {
            viewScrollText.getLayoutParams().height = setting.getWindowHeight();
        }else{
            viewScrollText.getLayoutParams().height = defaultScrollTextHeight;

        }

        mWindowManager.updateViewLayout(mRootView, mLayoutParams);
        // Showing the main window again takes away the ball that stood in for it.
        if(ballView!=null)
            ballView.remove();

        UMUtil.getInstance(mContext).pageAction("XFC", "悬浮窗页");
    }

    @Override
    public void remove() {
        super.remove();

        // State is saved after the view is removed, from the last measured sizes, so a later
        // create() and show() restore the same position and height.
        saveBoardState();
        AppConfig.setShowWindow(false);
    }

    /**
     * Writes windowY, windowX, llAll's measured width and the text view's measured height into the
     * settings, then stores them with AppConfig.
     */
    private void saveBoardState() {
        DocSettingBean setting = AppConfig.getSetting();
        setting.setWindowY(windowY);
        setting.setWindowX(windowX);
        setting.setWindowWidth(llAll.getMeasuredWidth());
        // The text view's height is stored, not the whole window's, because create() and show()
        // apply the saved value to the text view.
        setting.setWindowHeight(viewScrollText.getMeasuredHeight());

        AppConfig.setSetting(setting);
    }


    /**
     * Fades from fully opaque to transparent while sliding toward the ball, both over 200 ms. With
     * fillAfter off, the view returns to its normal look once the animation ends.
     */
    public void executeHideAnimation(View view, Animation.AnimationListener listener) {
        // Clearing first cancels any hide animation already running, so a repeated tap starts over
        // instead of overlapping.
        view.clearAnimation();

        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation fade = new AlphaAnimation(1, 0);
        fade.setDuration(200);
        animationSet.addAnimation(fade);

        // The values are pixel offsets from the view's own position. A window at (0, 300) and a
        // ball at (900, 1200) start the view 300 lower and end it 900 right and 1200 down.
        TranslateAnimation trans = new TranslateAnimation(mLayoutParams.x, AppConfig.getSetting().getBallX(), mLayoutParams.y, AppConfig.getSetting().getBallY());

        trans.setDuration(200);
        animationSet.addAnimation(trans);

        animationSet.setFillAfter(false);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(listener);
    }
}
