package com.dorvalia.prompter.weight;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorvalia.prompter.event.EventEmpty;
import com.dorvalia.prompter.event.EventPermissionRequest;
import com.dorvalia.prompter.util.PermissionUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A view shown in its own overlay window over other apps. Subclasses set mViewMode and inflate
 * their layout in create(); show() adds the window the first time and shows it again after
 * hide(); remove() takes it away and stops listening for events, and may be called again when
 * the window is already gone.
 */
public class FloatBase {

    protected Context mContext;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams;
    protected View mRootView;
    protected int mViewMode;
    private boolean isAdded;

    public FloatBase(Context context) {
        mContext = context;
    }

    public FloatBase create() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // 默认居中，x、y 为相对屏幕中心的偏移
        mLayoutParams.gravity = Gravity.CENTER;
        EventBus.getDefault().register(this);
        return this;
    }

    protected void inflate(int layout) {
        mRootView = LayoutInflater.from(mContext).inflate(layout, null);
    }

    protected View findView(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 1: full screen; 2: as big as its content; 3: full width, as high as its content.
     */
    protected WindowManager.LayoutParams getLayoutParam(int mode) {
        mLayoutParams.width = mode == 2 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = mode == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return mLayoutParams;
    }

    public void show() {
        if (!isAdded) {
            getLayoutParam(mViewMode);
            mWindowManager.addView(mRootView, mLayoutParams);
            isAdded = true;
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    public void remove() {
        if (isAdded) {
            mWindowManager.removeView(mRootView);
            isAdded = false;
        }
        EventBus.getDefault().unregister(this);
    }

    public View getView() {
        return mRootView;
    }

    protected void openCamera() {
        EventBus.getDefault().post(new EventPermissionRequest(PermissionUtil.cameraPermission));
    }

    @Subscribe
    public void onEvent(EventEmpty e) {
    }
}
