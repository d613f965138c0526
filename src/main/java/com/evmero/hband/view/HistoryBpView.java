/*
 * Draws one vertical bar per day spanning the low to the high value, on a scale from 0 to the
 * largest high value (at least 1), with spaced date labels below. setData and setNullView store
 * the arrays and invalidate; onDraw borrows the text colour and label spacing helpers of
 * HistoryBarView. The high array sets the day count, so the low array, and the date array when
 * given, are indexed up to its length.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Blood pressure per day: a bar from the low (diastolic) to the high (systolic) value, on a scale
 * of 0 to the highest value, with the day below. Without data it shows "--".
 */
public class HistoryBpView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mHigh;
    private int[] mLow;
    private String[] mDate;

    public HistoryBpView(Context context) {
        super(context);
    }

    public HistoryBpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int[] high, int[] low, String[] date) {
        mHigh = high;
        mLow = low;
        mDate = date;
        invalidate();
    }

    public void setNullView() {
        mHigh = null;
        mLow = null;
        mDate = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(textSize);
        mPaint.setColor(HistoryBarView.textColor(this));
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mHigh == null || mHigh.length == 0) {
            canvas.drawText("--", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // A floor of 1 keeps the scale from dividing by zero when every high value is 0 or below.
        int max = 1;
        for (int v : mHigh) max = Math.max(max, v);
        float top = textSize, bottom = getHeight() - textSize * 1.5f;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mHigh.length;
        int step = mDate == null ? 1 : HistoryBarView.labelStep(mPaint, mDate, slot);
        for (int i = 0; i < mHigh.length; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            // Values map linearly from the bottom (0) to the top (max). With max 160, a high of
            // 120 sits three quarters of the way up.
            float yHigh = bottom - (bottom - top) * mHigh[i] / max;
            float yLow = bottom - (bottom - top) * mLow[i] / max;
            canvas.drawRect(cx - slot / 6, yHigh, cx + slot / 6, yLow, mPaint);
            // Dates are counted back from the last day, so the latest day is always labelled, then
            // every step-th earlier day.
            if (mDate != null && mDate[i] != null && (mHigh.length - 1 - i) % step == 0) canvas.drawText(mDate[i], cx, getHeight() - textSize / 3, mPaint);
        }
    }
}
