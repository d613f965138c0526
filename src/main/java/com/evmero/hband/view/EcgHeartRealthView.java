package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.hband.R;

/**
 * Live ECG trace drawn like a monitor: the screen holds four seconds of samples, each batch is
 * written at the cursor, and the cursor wraps to the left edge, leaving a gap before the older
 * trace. Values map as in EcgHeartDetailView: baseline at three fifths of the height, 175 units
 * per small grid cell (an eightieth of the height).
 */
public class EcgHeartRealthView extends View {
    private static final int SECONDS_ON_SCREEN = 4;
    private static final int GAP = 10;

    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mDrawHz = 250;
    protected Integer[] mSamples = new Integer[mDrawHz * SECONDS_ON_SCREEN];
    protected int mCursor;

    public EcgHeartRealthView(Context context) {
        this(context, null);
    }

    public EcgHeartRealthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(getResources().getColor(R.color.ecg_line));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
    }

    /** Writes the first count samples of data at the cursor. */
    public void changeData(int[] data, int count) {
        for (int i = 0; i < count && i < data.length; i++) {
            mSamples[mCursor] = data[i];
            mCursor = (mCursor + 1) % mSamples.length;
        }
        invalidate();
    }

    public void clearData() {
        mSamples = new Integer[mDrawHz * SECONDS_ON_SCREEN];
        mCursor = 0;
        invalidate();
    }

    /** Y of a value; 175 units rise one small cell. */
    public float valueY(int value) {
        return getHeight() * 3f / 5 - value / 175f * (getHeight() / 80f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) mSamples.length;
        Path path = new Path();
        boolean pen = false;
        for (int i = 0; i < mSamples.length; i++) {
            // The samples just ahead of the cursor are the oldest; leave them out as the gap.
            int ahead = (i - mCursor + mSamples.length) % mSamples.length;
            if (mSamples[i] == null || ahead < GAP) {
                pen = false;
                continue;
            }
            float x = i * step, y = valueY(mSamples[i]);
            if (pen) path.lineTo(x, y);
            else path.moveTo(x, y);
            pen = true;
        }
        canvas.drawPath(path, mLinePaint);
    }
}
