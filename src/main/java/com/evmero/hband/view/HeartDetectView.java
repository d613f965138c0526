/*
 * Draws a faint full ring, then a white arc over it from the top, sweeping outBarProgress/90 of
 * the circle. In the middle sits a translucent filled disc whose radius scales with
 * innerProgress/120. Each setter stores its value and invalidates, so an animator calling them
 * drives the redraw. Values above the maxima are capped at full size.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Heart-rate test animation: an inner disc whose radius follows innerProgress (percent of the
 * largest disc, animated 60 to 120) and an outer bar sweeping round as outBarProgress goes 0 to
 * 90. Both setters are animated by name.
 */
public class HeartDetectView extends View {
    private static final float MAX_INNER = 120f;
    private static final float FULL_BAR = 90f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mInnerProgress = 90;
    private float mOutBarProgress;

    public HeartDetectView(Context context) {
        super(context);
    }

    public HeartDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerProgress(float innerProgress) {
        mInnerProgress = innerProgress;
        invalidate();
    }

    public void setOutBarProgress(float outBarProgress) {
        mOutBarProgress = outBarProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        // The stroke is one fifteenth of the half-size, and the ring sits one stroke inside the
        // edge. In a 300 px view, outer is 150, stroke 10 and ring radius 140.
        float stroke = outer / 15f;
        float ring = outer - stroke;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        RectF rect = new RectF(cx - ring, cy - ring, cx + ring, cy + ring);
        canvas.drawArc(rect, 0, 360, false, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(rect, -90, 360 * Math.min(1f, mOutBarProgress / FULL_BAR), false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(0x80, 0xff, 0x52, 0x52));
        // The disc stays two strokes inside the ring. With the default inner progress of 90 it
        // fills 90/120 = 0.75 of that space: 0.75 × 120 = 90 px in a 300 px view.
        float disc = (ring - stroke * 2) * Math.min(1f, mInnerProgress / MAX_INNER);
        canvas.drawCircle(cx, cy, disc, mPaint);
    }
}
