/*
 * Adds two holder fields to a FrameLayout, a Fragment instance and a Class, which are read and
 * written only through plain getters and setters. Both stay null until set, and layout works as in
 * FrameLayout.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 底部标签：记住标签对应的 Fragment 类与实例（BaseTabActivity 切换时读写）
 */
public class CustomerFrameLayout extends FrameLayout {

    private Fragment mFragment;
    private Class<?> mClass;

    public CustomerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    public Class<?> getmClass() {
        return mClass;
    }

    public void setmClass(Class<?> mClass) {
        this.mClass = mClass;
    }
}
