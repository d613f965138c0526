/*
 * Draws the image view's normal content clipped to the largest circle that fits, then strokes a
 * ring on that circle. The ring is 2 dp wide and white unless setBorderColor changes it.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Head image clipped to a circle with a border ring.
 */
public class HeadIconCircleImg extends AppCompatImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();

    public HeadIconCircleImg(Context context) {
        this(context, null);
    }

    public HeadIconCircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring, which is centred on the circle,
        // stays fully inside the view.
        float radius = Math.min(cx, cy) - mBorderPaint.getStrokeWidth() / 2;
        mClip.reset();
        mClip.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is undone before the ring is drawn, so the border is not cut by the clip and
        // the clip does not carry into later drawing on this canvas.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        canvas.drawCircle(cx, cy, radius, mBorderPaint);
    }
}
