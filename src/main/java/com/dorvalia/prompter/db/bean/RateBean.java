/*
 * Holds when a rating was last given, as a long, and the type of the last click, as an int; the
 * only constructor takes both, and each has a getter and setter.
 */
package com.dorvalia.prompter.db.bean;

/**
 * 评分实体
 * */
public class RateBean {

    private long lastRateTime;     // 上次评分时间
    private int clickType;      // 上次点击类型

    public RateBean(long lastRateTime, int clickType) {
        this.lastRateTime = lastRateTime;
        this.clickType = clickType;
    }

    public long getLastRateTime() {
        return this.lastRateTime;
    }

    public void setLastRateTime(long lastRateTime) {
        this.lastRateTime = lastRateTime;
    }

    public int getClickType() {
        return this.clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }


}
