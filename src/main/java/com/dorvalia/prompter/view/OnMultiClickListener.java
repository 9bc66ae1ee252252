/*
 * Drops clicks that arrive less than getDelayTime() milliseconds (300 by default) after the last
 * accepted click and passes the others to onMultiClick. lastClickTime is static, so the gap
 * applies across every instance, not per view.
 */
package com.dorvalia.prompter.view;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    /**
     * 最短的点击间隔数值
     */
    private static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * 记录上次点击事件的时间
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // For example, after a click accepted at 1000 ms, a click at 1200 ms is ignored and one at
        // 1300 ms is accepted.
        if ((currentTime - lastClickTime) >= getDelayTime()) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    /**
     * 在最短的时间间隔内，点击无效，方便获取子类自定义的时间间隔
     *
     * @return 具体的时间间隔
     */
    protected int getDelayTime() {
        return MIN_CLICK_DELAY_TIME;
    }

    /**
     * 有效的多次点击回调
     *
     * @param v View
     */
    public abstract void onMultiClick(View v);
}
