package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One bar split into five blocks (rest, low, medium, high, intense activity), each as wide as its
 * share of the records.
 */
public class BlockPercentView extends View {
    private static final int[] COLORS = {
            Color.rgb(0x8e, 0xd1, 0xfc), Color.rgb(0x4c, 0xaf, 0x50), Color.rgb(0xff, 0xc1, 0x07),
            Color.rgb(0xff, 0x98, 0x00), Color.rgb(0xf4, 0x43, 0x36)};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mProgressArr = new float[0];

    public BlockPercentView(Context context) {
        super(context);
    }

    public BlockPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shares of the five levels, each 0 to 1, summing to 1. */
    public void setProgressArr(float[] progressArr) {
        mProgressArr = progressArr;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        for (int i = 0; i < mProgressArr.length && i < COLORS.length; i++) {
            float right = left + width * mProgressArr[i];
            mPaint.setColor(COLORS[i]);
            canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), mPaint);
            left = right;
        }
    }
}
