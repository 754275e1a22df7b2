// A small stand-in for the PageIndicatorView library (not served by any registry), written for this app.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A centred row of dots, one per page, with the selected one drawn opaque. */
public class PageIndicatorView extends View {
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int selection) {
        mSelection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (mCount * 3 * mRadius), widthMeasureSpec),
                resolveSize((int) (2 * mRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dot centres are three radii apart, leaving a one-radius gap.
        float step = 3 * mRadius;
        float x = (getWidth() - (mCount - 1) * step) / 2;
        for (int i = 0; i < mCount; i++, x += step) {
            mPaint.setColor(i == mSelection ? Color.WHITE : UNSELECTED_COLOR);
            canvas.drawCircle(x, getHeight() / 2f, mRadius, mPaint);
        }
    }
}
