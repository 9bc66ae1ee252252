/*
 * A FloatBase window, sized to its content, that shows the countdown number. startCountDown reads
 * delayWindow and runs the first tick at once. Each tick shows the current count, decrements it
 * and reschedules itself one second later. Counting does not add the window, so show() is called
 * separately.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;

/**
 * 悬浮窗开始滚动前的倒计时：显示 delayWindow 秒，结束后通知 onStop 并移除自己
 */
public class ViewOutCountDown extends FloatBase {

    public interface IViewCountDown {
        void onStop();
    }

    private IViewCountDown iViewCountDown;
    private TextView tvCountDown;
    private int mCount;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With a count of 3, the label shows 3, 2 and 1 a second apart, and the next tick
            // removes the window and calls onStop. A count of 0 does that on the first, immediate
            // run.
            if (mCount > 0) {
                tvCountDown.setText(String.valueOf(mCount--));
                mHandler.postDelayed(this, 1000);
            } else {
                remove();
                iViewCountDown.onStop();
            }
        }
    };

    public ViewOutCountDown(Context context) {
        super(context);
    }

    @Override
    public ViewOutCountDown create() {
        super.create();
        mViewMode = 2;
        inflate(R.layout.view_out_count_down);
        tvCountDown = (TextView) findView(R.id.tvCountDown);
        return this;
    }

    public void setiViewCountDown(IViewCountDown iViewCountDown) {
        this.iViewCountDown = iViewCountDown;
    }

    public void startCountDown() {
        mCount = AppConfig.getSetting().getDelayWindow();
        mTick.run();
    }
}
