/*
 * Fills its whole bounds with one anti-aliased rounded rectangle whose color and corner radius are
 * set from code. Each setter calls invalidate(), so the next draw uses the new value. The defaults
 * are Paint's black and a zero radius, which gives square corners.
 */
package com.dorvalia.prompter.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 纯色圆角矩形
 */
public class RoundRect extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCorner;

    public RoundRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setCorner(float corner) {
        mCorner = corner;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), mCorner, mCorner, mPaint);
    }
}
