/*
 * A FrameLayout that shows a script from its own layout and scrolls it through ScrollViewAuto,
 * optionally after a countdown on the main thread. startScroll, pauseScroll and stopScroll each
 * call hold() first, which cancels any pending countdown tick, hides the countdown and stops the
 * scroll, so repeated taps never leave two countdowns running. The countdown is a Runnable that
 * reposts itself each second on a main-looper Handler and then starts scrolling at the speed
 * startScroll copied from the settings. isOutWindow turns off both the countdown and the
 * background colour. IViewScroll is told after each control has acted.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocSettingBean;

/**
 * The prompter text: the script in the saved text size and colours, an optional reading line,
 * and start / pause / stop controls. Speed, size, colours and the countdown length are read from
 * AppConfig.getSetting() again on every start.
 */
public class ViewScrollText extends FrameLayout {

    /**
     * onStart is called when the countdown begins, not when scrolling actually starts.
     */
    public interface IViewScroll {
        void onStart();

        void onStop();

        void onPause();
    }

    private final ScrollViewAuto svText;
    private final TextView tvText;
    private final TextView tvCountDown;
    private final View vLine;
    private final View llOperate;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IViewScroll iViewScroll;
    // 开始前是否倒计时；悬浮窗自己倒计时，不用这里的
    private boolean isDelay;
    /**
     * Still false while the constructor runs, so the first applySetting always sets the
     * background; later calls honour it.
     */
    private boolean isOutWindow;
    /**
     * Seconds still to show. A count of 3 shows 3, 2 and 1, and scrolling starts on the fourth
     * run, three seconds after start.
     */
    private int mCount;
    private int mSpeed;

    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            if (mCount > 0) {
                // Post-decrement shows the current value, then lowers it for the next tick.
                tvCountDown.setText(String.valueOf(mCount--));
                tvCountDown.setVisibility(VISIBLE);
                // hold() removes this pending post, which is how pause, stop and detach cancel a
                // countdown.
                mHandler.postDelayed(this, 1000);
            } else {
                tvCountDown.setVisibility(GONE);
                // When startScroll leaves mCount at 0, this branch runs at once, inside
                // startScroll.
                svText.startAutoScroll(mSpeed);
            }
        }
    };

    public ViewScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_scroll_text, this, true);
        svText = findViewById(R.id.svText);
        tvText = findViewById(R.id.tvText);
        tvCountDown = findViewById(R.id.tvCountDown);
        vLine = findViewById(R.id.vLine);
        llOperate = findViewById(R.id.llOperate);

        // Must follow the lookups, because applySetting writes to tvText.
        DocSettingBean setting = applySetting();
        setShowLine(setting.isShowLine());
        // setDelay can override this later; startScroll never resets it.
        isDelay = setting.getDelayScroll() > 0;

        findViewById(R.id.tvStart).setOnClickListener(v -> startScroll());
        findViewById(R.id.tvPause).setOnClickListener(v -> pauseScroll());
        findViewById(R.id.tvStop).setOnClickListener(v -> stopScroll());
    }

    /**
     * Text size and colour always follow the settings; the background only outside the floating
     * window, which sets its own.
     */
    private DocSettingBean applySetting() {
        // Read fresh on every call, so changes saved elsewhere show up at the next setText or
        // start.
        DocSettingBean setting = AppConfig.getSetting();
        // The stored size is passed as pixels, so it is not scaled again by density.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getTextSize());
        tvText.setTextColor(setting.getTextColor());
        if (!isOutWindow) {
            setBackGroundColor(setting.getBgColor());
        }
        return setting;
    }

    public void setText(String text) {
        tvText.setText(text);
        // Reapplies size and colours in case the settings changed since construction.
        applySetting();
    }

    public void setShowLine(boolean isShow) {
        vLine.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setDelay(boolean isDelay) {
        this.isDelay = isDelay;
    }

    public void setIsOutWindow(boolean isOutWindow) {
        this.isOutWindow = isOutWindow;
    }

    public void setOperateVisible(boolean isVisible) {
        llOperate.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    // 上下边缘渐隐
    public void setShowShadow(boolean isShow) {
        svText.setVerticalFadingEdgeEnabled(isShow);
    }

    public void setOnScrollListener(ScrollViewAuto.ISmartScrollChangedListener listener) {
        svText.setScrollChangedListener(listener);
    }

    public void setIViewScroll(IViewScroll iViewScroll) {
        this.iViewScroll = iViewScroll;
    }

    /**
     * Scrolls at the saved speed, after counting down delayScroll seconds (SCROLL_DELAY_DEFAULT if
     * none is saved) when the delay is on.
     */
    public void startScroll() {
        // Clears any countdown or scroll from an earlier start before a new one begins.
        hold();
        DocSettingBean setting = applySetting();
        mSpeed = setting.getSpeed();
        // Zero means the run below starts scrolling immediately, with no countdown.
        mCount = 0;
        if (isDelay && !isOutWindow) {
            // A saved delay of 0 with isDelay turned on by setDelay(true) falls back to
            // SCROLL_DELAY_DEFAULT.
            mCount = setting.getDelayScroll() > 0 ? setting.getDelayScroll() : AppConfig.SCROLL_DELAY_DEFAULT;
        }
        // Run directly rather than posted, so the first number appears without waiting a second.
        mCountDown.run();
        if (iViewScroll != null) {
            iViewScroll.onStart();
        }
    }

    public void pauseScroll() {
        hold();
        if (iViewScroll != null) {
            iViewScroll.onPause();
        }
    }

    public void stopScroll() {
        hold();
        // Stop returns to the top; pause leaves the scroll position as it is.
        svText.scrollTo(0, 0);
        if (iViewScroll != null) {
            iViewScroll.onStop();
        }
    }

    private void hold() {
        mHandler.removeCallbacks(mCountDown);
        tvCountDown.setVisibility(GONE);
        svText.stopAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown and scroll so the Handler does not keep ticking for a view that is
        // off screen.
        hold();
    }
}
