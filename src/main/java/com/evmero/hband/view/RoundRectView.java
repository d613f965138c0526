/*
 * Draws a RoundObject as a horizontal pill. First comes the track, then a gradient fill from the
 * left edge to the value's position, then a tick and label for each sign, and optionally the value
 * text above the fill's end. Every position along the track comes from RoundObject.getPercent, so
 * the fill end and the ticks share one clamped 0 to 1 scale. Nothing is drawn until setRoundObject
 * is called.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded track filled from the minimum up to the value, with the critical values marked and
 * labelled below it; with drawTop the value itself is written above its end.
 */
public class RoundRectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RoundObject mRoundObject;
    private boolean mDrawTop;

    public RoundRectView(Context context) {
        super(context);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not invalidate, so a change shows only on the next redraw, such as the one
     * setRoundObject triggers.
     */
    public void setDrawTop(boolean drawTop) {
        mDrawTop = drawTop;
    }

    public void setRoundObject(RoundObject roundObject) {
        mRoundObject = roundObject;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRoundObject == null) return;
        RoundObject o = mRoundObject;
        float textSize = 10 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The track is inset by one text size at each end so tick labels centred on the first and
        // last positions are not cut off. It is one text size high and centred vertically, and a
        // radius of half that height gives fully round ends.
        float left = getPaddingLeft() + textSize;
        float right = getWidth() - getPaddingRight() - textSize;
        float top = getHeight() / 2f - textSize / 2;
        float bottom = getHeight() / 2f + textSize / 2;
        float radius = (bottom - top) / 2;

        mPaint.setShader(null);
        mPaint.setColor(o.getBgColor());
        canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, mPaint);

        // Example: min 0, max 100, value 25 and a 200 px track put the fill end 50 px right of
        // left. A value at or below min gives end == left, and no fill is drawn.
        float end = left + (right - left) * o.getPercent(o.getValue());
        if (end > left) {
            // The gradient spans the whole track, not just the fill, so a partial fill shows only
            // the start-colour end of it. The shader is cleared afterwards so the ticks and text
            // are drawn in a flat colour.
            mPaint.setShader(new LinearGradient(left, 0, right, 0, o.getStartColor(), o.getEndColor(), Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(left, top, end, bottom), radius, radius, mPaint);
            mPaint.setShader(null);
        }

        mPaint.setColor(o.getTopTextColor());
        for (int sign : o.getSigns()) {
            float x = left + (right - left) * o.getPercent(sign);
            canvas.drawLine(x, top, x, bottom, mPaint);
            // Each label sits 1.2 text sizes below the track's bottom, centred on its tick.
            canvas.drawText(String.valueOf(sign), x, bottom + textSize * 1.2f, mPaint);
        }
        if (mDrawTop) {
            // Centred over the fill's end, half a text size above the track, with the unit string
            // appended.
            canvas.drawText(o.getValue() + o.getSpecailStr(), Math.max(left, end), top - textSize / 2, mPaint);
        }
    }
}
