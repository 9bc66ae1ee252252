/*
 * Only measurement is overridden, and the width follows the parent's spec.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在可滚动页面里的列表：量出全部条目的高度，自己不滚动
 */
public class RecyclerViewNoScroll extends RecyclerView {

    public RecyclerViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits a MeasureSpec keeps beside its two mode
        // bits. As an AT_MOST bound, it lets the height grow to fit every item.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
