/*
 * Builds the ball window on FloatBase: it is sized to its content and placed at the saved
 * coordinates. Its touch listener uses the system touch slop to tell taps from drags. During a
 * drag it moves the window, and on release it saves the position. A tap goes through performClick
 * to the click listener, which shows the view passed to setWindow and removes the ball, so
 * setWindow must be called before the first tap.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocSettingBean;

/**
 * The small ball left while the floating window is hidden, at the saved ball position. A tap
 * shows the window again and takes the ball away; a drag moves the ball and saves where it ends.
 */
public class ViewOutBall extends FloatBase {

    private View mWindow;
    private float mLastX, mLastY;
    private boolean isMoved;

    public ViewOutBall(Context context) {
        super(context);
    }

    @Override
    public ViewOutBall create() {
        super.create();
        mViewMode = 2;
        inflate(R.layout.view_out_ball);
        // 从左上角算起
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        DocSettingBean setting = AppConfig.getSetting();
        mLayoutParams.x = setting.getBallX();
        mLayoutParams.y = setting.getBallY();

        final int touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // Returning true consumes every event, so the click listener runs only through the
        // performClick call on release.
        mRootView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getRawX();
                    mLastY = event.getRawY();
                    isMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - mLastX;
                    float dy = event.getRawY() - mLastY;
                    // Once the slop is crossed, isMoved keeps every later move applied, even moves
                    // smaller than the slop.
                    if (isMoved || Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                        isMoved = true;
                        mLayoutParams.x += (int) dx;
                        mLayoutParams.y += (int) dy;
                        // The last point advances only by the whole pixels applied, so fractions
                        // carry over: a dx of 3.6 moves the window 3 px and leaves 0.6 for the
                        // next move.
                        mLastX += (int) dx;
                        mLastY += (int) dy;
                        mWindowManager.updateViewLayout(mRootView, mLayoutParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (isMoved) {
                        DocSettingBean s = AppConfig.getSetting();
                        s.setBallX(mLayoutParams.x);
                        s.setBallY(mLayoutParams.y);
                        AppConfig.setSetting(s);
                    } else {
                        // No drag since the down event means the gesture counts as a tap.
                        v.performClick();
                    }
                    break;
            }
            return true;
        });
        mRootView.setOnClickListener(v -> {
            mWindow.setVisibility(View.VISIBLE);
            remove();
        });
        return this;
    }

    public void setWindow(View window) {
        mWindow = window;
    }
}
