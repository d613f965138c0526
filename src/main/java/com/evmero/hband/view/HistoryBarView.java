package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars of one value per day (steps, sleep or heart rate) under a title, each labelled with its
 * day, scaled to the largest value and grown by barAnimaProgress. Without data it shows the title
 * and "--".
 */
public class HistoryBarView extends View {
    public enum HistoryViewItem {SPORT, SLEEP, HEART}

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mValues;
    private String[] mDays;
    private String mTypeStr = "";
    private HistoryViewItem mItem = HistoryViewItem.SPORT;
    private float mBarAnimaProgress = 1f;

    public HistoryBarView(Context context) {
        super(context);
    }

    public HistoryBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] values, String[] days, String typeStr, HistoryViewItem item) {
        mValues = values;
        mDays = days;
        mTypeStr = typeStr;
        mItem = item;
        invalidate();
    }

    public void setNullView(String typeStr) {
        mValues = null;
        mDays = null;
        mTypeStr = typeStr;
        invalidate();
    }

    public void setBarAnimaProgress(float progress) {
        mBarAnimaProgress = progress;
        invalidate();
    }

    /** Largest value, the bars' full height; at least 1. */
    public float getMaxValue() {
        float max = 1;
        if (mValues != null) for (float v : mValues) max = Math.max(max, v);
        return max;
    }

    /** White on the screen's coloured chart backgrounds, dark grey on a light one (or none). */
    static int textColor(View view) {
        Drawable bg = view.getBackground();
        if (bg instanceof ColorDrawable && Color.luminance(((ColorDrawable) bg).getColor()) < 0.5f) return Color.WHITE;
        return 0xFF333333;
    }

    /** Every how many days a date is written, so that the dates don't run into each other (a month). */
    static int labelStep(Paint paint, String[] days, float slot) {
        float widest = 0;
        for (String d : days) if (d != null) widest = Math.max(widest, paint.measureText(d));
        return Math.max(1, (int) Math.ceil(widest * 1.25f / slot));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(textSize);
        mPaint.setColor(textColor(this));
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mTypeStr == null ? "" : mTypeStr, getPaddingLeft(), textSize, mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mValues == null || mValues.length == 0) {
            canvas.drawText("--", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float top = textSize * 2, bottom = getHeight() - textSize * 1.5f;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mValues.length;
        float max = getMaxValue();
        int step = mDays == null ? 1 : labelStep(mPaint, mDays, slot);
        for (int i = 0; i < mValues.length; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            float height = (bottom - top) * mValues[i] / max * mBarAnimaProgress;
            canvas.drawRect(cx - slot / 4, bottom - height, cx + slot / 4, bottom, mPaint);
            // The latest day always keeps its date.
            if (mDays != null && i < mDays.length && mDays[i] != null && (mValues.length - 1 - i) % step == 0) {
                canvas.drawText(mDays[i], cx, getHeight() - textSize / 3, mPaint);
            }
        }
    }
}
