/*
 * Carries a screen orientation int that must be given at construction, since there is no
 * no-argument constructor, and can be changed later through its setter.
 */
package com.dorvalia.prompter.event;

/**
 * 屏幕方向
 */
public class EventScreenOrientation {
    private int screenOrientation;
    private int from;

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public EventScreenOrientation(int screenOrientation){
        this.screenOrientation = screenOrientation;
    }
}
