package com.dorvalia.prompter.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that can scroll itself upward step by step and reports reaching either end.
 */
public class ScrollViewAuto extends ScrollView {

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private ISmartScrollChangedListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isAutoScroll;
    private int mStepDelay;

    /**
     * 每步 1dp；到底后不再继续
     */
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            scrollBy(0, Math.max(1, Math.round(getResources().getDisplayMetrics().density)));
            // The listener may have stopped the scroll while the step was reported.
            if (isAutoScroll && canScrollVertically(1)) {
                mHandler.postDelayed(this, mStepDelay);
            } else {
                isAutoScroll = false;
            }
        }
    };

    public ScrollViewAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ISmartScrollChangedListener listener) {
        mListener = listener;
    }

    /**
     * Moves the content up 1dp every stepDelay ms until the bottom or stopAutoScroll().
     */
    public void startAutoScroll(int stepDelay) {
        mStepDelay = stepDelay;
        isAutoScroll = true;
        mHandler.removeCallbacks(mStep);
        mHandler.postDelayed(mStep, stepDelay);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        mHandler.removeCallbacks(mStep);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null || t == oldt) {
            return;
        }
        if (!canScrollVertically(1)) {
            mListener.onScrolledToBottom();
        } else if (t == 0) {
            mListener.onScrolledToTop();
        }
    }
}
