/*
 * Draws a day's temperatures as 48 vertical bars, one per slot, each running from the slot's
 * minimum to its maximum. The vertical scale is set by updateTemperatureParameter. Optional dashed
 * grid lines, scale values, a baseline and time labels are drawn first, and a touch picks a slot
 * whose range is written above it. Values are kept in Celsius and converted only for display. Most
 * setters only store their value, so the caller must invalidate for them to show;
 * updateTemperatureParameter and touches redraw by themselves.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Temperatures (Celsius) of the day's 48 half hours: a bar from each slot's minimum to its
 * maximum; empty slots (0) are skipped. The scale is 34-42 for body and 20-40 for skin
 * temperature, labelled in Celsius or Fahrenheit. Touching a slot (if enabled) writes its values.
 */
public class TemptureView extends View {
    private static final int SLOTS = 48;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mMax;
    private float[] mMin;
    private boolean mIs24 = true;
    private boolean mIsC = true;
    private float mLow = 34, mHigh = 42;
    private int mThemeColor = Color.WHITE;
    private boolean mDrawBottomTime = true;
    private boolean mDrawBottomLine = true;
    private boolean mDrawDashLine = true;
    private boolean mDrawLeftValue = true;
    private boolean mHandlerOnTouchEvent = true;
    private int mTouchedSlot = -1;

    public TemptureView(Context context) {
        super(context);
    }

    public TemptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTemptureData(float[] max, float[] min) {
        mMax = max;
        mMin = min;
        // Clears the touched slot so a range from earlier data is not written over the new bars.
        mTouchedSlot = -1;
    }

    public void setModle24(boolean is24, boolean isC) {
        mIs24 = is24;
        mIsC = isC;
    }

    public void updateTemperatureParameter(boolean isBodyTemp) {
        mLow = isBodyTemp ? 34 : 20;
        mHigh = isBodyTemp ? 42 : 40;
        invalidate();
    }

    public void setThemeColor(int color) {
        mThemeColor = color;
    }

    public void setDrawBottomTime(boolean draw) {
        mDrawBottomTime = draw;
    }

    public void setDrawBottomLine(boolean draw) {
        mDrawBottomLine = draw;
    }

    public void setDrawDashLine(boolean draw) {
        mDrawDashLine = draw;
    }

    public void setDrawLeftValue(boolean draw) {
        mDrawLeftValue = draw;
    }

    public void setHandlerOnTouchEvent(boolean handle) {
        mHandlerOnTouchEvent = handle;
    }

    /** A Celsius value in the unit shown, rounded to one decimal. */
    public String formatValue(float celsius) {
        // Example: 37.0 shown in Fahrenheit is 37 * 9 / 5 + 32 = 98.6.
        float v = mIsC ? celsius : celsius * 9 / 5 + 32;
        return String.format("%.1f", v);
    }

    /**
     * Maps a value to a y pixel, clamped to the scale so off-scale readings sit on its top or
     * bottom edge. Example: scale 34-42, top 20, bottom 220 and value 38 give 220 - 200 * 4 / 8 =
     * 120.
     */
    private float y(float value, float top, float bottom) {
        float v = Math.max(mLow, Math.min(mHigh, value));
        return bottom - (bottom - top) * (v - mLow) / (mHigh - mLow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(textSize);
        mPaint.setColor(mThemeColor);
        // Three text sizes on the left hold the scale values, and 1.5 text sizes at the top hold
        // the touched slot's range label.
        float left = getPaddingLeft() + (mDrawLeftValue ? textSize * 3 : 0);
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textSize * 1.5f;
        float bottom = getHeight() - getPaddingBottom() - (mDrawBottomTime ? textSize * 1.5f : 0);
        if (mDrawLeftValue || mDrawDashLine) {
            // The dash effect is set only for the grid and removed afterwards, so the baseline and
            // bars are drawn solid.
            mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
            // Steps by a quarter of the range, giving five lines: 34, 36, 38, 40, 42 for body
            // temperature, or 20, 25, 30, 35, 40 for skin temperature.
            for (float v = mLow; v <= mHigh; v += (mHigh - mLow) / 4) {
                float yy = y(v, top, bottom);
                if (mDrawDashLine) canvas.drawLine(left, yy, right, yy, mPaint);
                if (mDrawLeftValue) canvas.drawText(formatValue(v), getPaddingLeft(), yy + textSize / 3, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        if (mDrawBottomLine) canvas.drawLine(left, bottom, right, bottom, mPaint);
        if (mDrawBottomTime) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int hour = 0; hour <= 24; hour += 6) {
                // In am/pm mode, hour 24 reads "12AM" like hour 0.
                String label = mIs24 ? String.format("%02d:00", hour) : (hour % 12 == 0 ? 12 : hour % 12) + (hour < 12 || hour == 24 ? "AM" : "PM");
                canvas.drawText(label, left + (right - left) * hour / 24f, getHeight() - getPaddingBottom() - textSize / 3, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
        if (mMax == null || mMin == null) return;
        float slot = (right - left) / SLOTS;
        // A stroke width of half a slot turns each line into a bar.
        mPaint.setStrokeWidth(slot / 2);
        // Stops at the shorter of 48 and mMax's length. mMin is read at the same index, so it must
        // be at least as long as the part of mMax used.
        for (int i = 0; i < SLOTS && i < mMax.length; i++) {
            if (mMax[i] == 0) continue;
            // A zero minimum falls back to the maximum, so a slot with one reading is drawn as a
            // short mark at that value.
            float low = mMin[i] == 0 ? mMax[i] : mMin[i];
            float cx = left + slot * (i + 0.5f);
            // The extra pixel keeps a bar whose minimum equals its maximum from having zero
            // length.
            canvas.drawLine(cx, y(mMax[i], top, bottom), cx, y(low, top, bottom) + 1, mPaint);
        }
        mPaint.setStrokeWidth(0);
        // The slot must lie within the data and hold a reading. Touches far left or right of the
        // chart give indexes outside these bounds.
        if (mTouchedSlot >= 0 && mTouchedSlot < mMax.length && mMax[mTouchedSlot] != 0) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(formatValue(mMin[mTouchedSlot] == 0 ? mMax[mTouchedSlot] : mMin[mTouchedSlot]) + "-" + formatValue(mMax[mTouchedSlot]),
                    left + slot * (mTouchedSlot + 0.5f), textSize, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHandlerOnTouchEvent) return super.onTouchEvent(event);
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        float left = getPaddingLeft() + (mDrawLeftValue ? textSize * 3 : 0);
        float width = getWidth() - getPaddingRight() - left;
        // Example: left 30, width 480 and a touch at x 130 give (100 / 480) * 48 = 10, so slot 10.
        // The cast truncates toward zero, so a touch just left of the chart still maps to slot 0.
        mTouchedSlot = width <= 0 ? -1 : (int) ((event.getX() - left) / width * SLOTS);
        invalidate();
        // Returning true keeps move events coming, so dragging across the chart moves the shown
        // slot.
        return true;
    }
}
