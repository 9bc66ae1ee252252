/*
 * Holds the prompter's display settings that are kept as JSON: colors, the countdowns for the
 * floating window and the board, the floating window's position, size and transparency, the guide
 * line switch, scroll speed, text size and the floating ball's position. Each field has a plain
 * getter and setter that stores whatever it is given, with no range checks or clamping. A freshly
 * built instance has every number at zero and showLine false, so callers must fill in usable
 * values before the settings are applied.
 */
package com.dorvalia.prompter.db.bean;

/**
 * 提词设置，以 JSON 保存
 * */
public class DocSettingBean {

    /**
     * Both colors are single int values, not strings, so whatever int the caller passes is what
     * gets stored.
     */
    private int bgColor;        // 背景颜色
    private int textColor;      // 文字颜色
    private int delayWindow;    // 悬浮窗倒计时秒数
    private int delayScroll;    // 提词板倒计时秒数
    /**
     * windowX and windowY are floats while windowWidth, windowHeight, ballX and ballY are ints, so
     * code moving a value between them has to cast.
     */
    private float windowX;      // 悬浮窗位置
    private float windowY;
    private int windowWidth;    // 悬浮窗大小
    private int windowHeight;
    private boolean showLine;   // 是否显示提示线
    /**
     * Neither speed nor textSize is checked here; zero or negative values are stored unchanged.
     */
    private int speed;          // 滚动速度
    private int textSize;       // 文字大小
    /**
     * No range is enforced on windowTrans; setWindowTrans keeps any float, including values
     * outside 0 to 1.
     */
    private float windowTrans;  // 悬浮窗透明度
    private int ballX;          // 悬浮球位置
    private int ballY;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getDelayWindow() {
        return delayWindow;
    }

    public void setDelayWindow(int delayWindow) {
        this.delayWindow = delayWindow;
    }

    public int getDelayScroll() {
        return delayScroll;
    }

    public void setDelayScroll(int delayScroll) {
        this.delayScroll = delayScroll;
    }

    public float getWindowX() {
        return windowX;
    }

    public void setWindowX(float windowX) {
        this.windowX = windowX;
    }

    public float getWindowY() {
        return windowY;
    }

    public void setWindowY(float windowY) {
        this.windowY = windowY;
    }

    public int getWindowWidth() {
        return windowWidth;
    }

    public void setWindowWidth(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getWindowTrans() {
        return windowTrans;
    }

    public void setWindowTrans(float windowTrans) {
        this.windowTrans = windowTrans;
    }

    public int getBallX() {
        return ballX;
    }

    public void setBallX(int ballX) {
        this.ballX = ballX;
    }

    public int getBallY() {
        return ballY;
    }

    public void setBallY(int ballY) {
        this.ballY = ballY;
    }
}
