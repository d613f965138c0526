/*
 * Draws a bar chart of step counts on a baseline, with time labels every six hours below it.
 * setSportData supplies the bars and the clock mode, and setBarAnimaProgress scales every bar's
 * height for a grow animation; each setter redraws. All lines, labels and bars use the one null
 * colour. With no data, only the axis and labels are drawn.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Steps of the day's 48 half hours as bars scaled to the busiest half hour and grown by
 * barAnimaProgress, with times under the axis (24-hour or am/pm), all in the null colour. Without
 * data just the axis and times.
 */
public class SportBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mSportData;
    private boolean mIs24 = true;
    private int mNullPaintColor = Color.GRAY;
    private float mBarAnimaProgress = 1f;

    public SportBarView(Context context) {
        super(context);
    }

    public SportBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSportData(int[] sportData, boolean is24) {
        mSportData = sportData;
        mIs24 = is24;
        invalidate();
    }

    public void setNullPaintColor(int color) {
        mNullPaintColor = color;
        invalidate();
    }

    public void setBarAnimaProgress(float progress) {
        mBarAnimaProgress = progress;
        invalidate();
    }

    /** Time label of a half-hour slot's hour, e.g. hour 18 gives "18:00" or "6PM". */
    public String getTimeLabel(int hour) {
        // Hour 0 gives "12AM", 6 gives "6AM", 12 gives "12PM", 18 gives "6PM" and 24 gives "12AM"
        // again, because 24 is grouped with the morning hours.
        if (mIs24) return String.format("%02d:00", hour);
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return h + (hour < 12 || hour == 24 ? "AM" : "PM");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        // One and a half text sizes are kept below the baseline for the time labels.
        float bottom = getHeight() - textSize * 1.5f;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mNullPaintColor);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        for (int hour = 0; hour <= 24; hour += 6) {
            String label = getTimeLabel(hour);
            float half = mPaint.measureText(label) / 2;
            // Each label's centre is kept at least half its width from either view edge. So
            // "00:00" at the left end and the 24-hour label at the right end are shifted inward
            // instead of clipped.
            float x = Math.max(half, Math.min(getWidth() - half, left + (right - left) * hour / 24f));
            canvas.drawText(label, x, getHeight() - textSize / 3, mPaint);
        }
        if (mSportData == null) return;
        // Starting at 1 means an all-zero day gives zero-height bars instead of dividing by zero.
        int max = 1;
        for (int v : mSportData) max = Math.max(max, v);
        // Slot width comes from the array length, so any number of values spreads over the full
        // width.
        float slot = (right - left) / mSportData.length;
        for (int i = 0; i < mSportData.length; i++) {
            // Example: 200 px from baseline to top padding, a value of 50 against a maximum of
            // 100, and progress 0.5 give a 50 px bar.
            float height = (bottom - getPaddingTop()) * mSportData[i] / max * mBarAnimaProgress;
            // Each bar is inset by a sixth of its slot on both sides, leaving gaps between bars.
            canvas.drawRect(left + slot * i + slot / 6, bottom - height, left + slot * (i + 1) - slot / 6, bottom, mPaint);
        }
    }
}
