/*
 * Draws concentric progress arcs that start at the top and run clockwise. Setters clamp their
 * fraction and invalidate; onDraw derives the stroke and radii from the view size. When the outer
 * ring is turned off, the inner arcs move out onto the outer radius and take its place.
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
 * Progress rings drawn from the top, clockwise: the inner ring (steps, or a measurement's
 * progress) over a track covering the circle progress, and an outer ring (sleep) unless turned
 * off. Progress values are fractions, kept within 0 to 1.
 */
public class HomeCircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCircleProgress = 1f;
    private float mInnerProgress;
    private float mOutProgress;
    private boolean mDrawOutCircle = true;

    public HomeCircleView(Context context) {
        this(context, null);
    }

    public HomeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Keeps each progress within 0 to 1, so an arc never sweeps past a full turn or backwards: 1.3
     * becomes 1 and -0.2 becomes 0.
     */
    private static float clamp(float progress) {
        return Math.max(0f, Math.min(1f, progress));
    }

    public void setCircleProgress(float progress) {
        mCircleProgress = clamp(progress);
        invalidate();
    }

    public void setInnerProgress(float progress) {
        mInnerProgress = clamp(progress);
        invalidate();
    }

    public float getInnerProgress() {
        return mInnerProgress;
    }

    public void setOutProgress(float progress) {
        mOutProgress = clamp(progress);
        invalidate();
    }

    public void setDrawOutCircle(boolean draw) {
        mDrawOutCircle = draw;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twentieth of the smaller side, and the radii step in by strokes so the
        // round caps stay inside the view. In a 400 px square the stroke is 20, the outer radius
        // 180 and the inner 140, leaving a one-stroke gap between the rings.
        float stroke = Math.min(getWidth(), getHeight()) / 20f;
        mPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - stroke;
        float inner = mDrawOutCircle ? outer - stroke * 2 : outer;
        RectF innerRect = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        mPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        // The translucent track covers only circleProgress of the turn, and the white inner
        // progress is painted over it.
        canvas.drawArc(innerRect, -90, 360 * mCircleProgress, false, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawArc(innerRect, -90, 360 * mInnerProgress, false, mPaint);
        if (mDrawOutCircle) {
            RectF outerRect = new RectF(cx - outer, cy - outer, cx + outer, cy + outer);
            mPaint.setColor(Color.argb(0x40, 0xff, 0xff, 0xff));
            // Unlike the inner track, the outer track is always a full circle.
            canvas.drawArc(outerRect, -90, 360, false, mPaint);
            mPaint.setColor(Color.rgb(0x9f, 0x8c, 0xff));
            canvas.drawArc(outerRect, -90, 360 * mOutProgress, false, mPaint);
        }
    }
}
