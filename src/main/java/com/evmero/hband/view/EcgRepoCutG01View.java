/*
 * Draws an ECG sample array as stacked rows of five seconds each, every row a quarter of the view
 * width tall. setOriginSign and setDrawFrequency store the samples and rate and request layout,
 * onMeasure turns the row count into the height, and onDraw walks the rows. For each row it draws
 * the vertical grid, a bottom line, the start-second label and the trace. The powers argument is
 * accepted and not used.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.hband.R;

/**
 * The whole G01 ECG record for the long report picture: five seconds a row, rows stacked, each
 * on a grid of 0.2 s columns and labelled with its start second. It measures as tall as its rows.
 * The power values are not drawn.
 */
public class EcgRepoCutG01View extends View {
    private static final int SECONDS_PER_ROW = 5;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] mSignals = new int[0];
    private int mFrequency = 250;

    public EcgRepoCutG01View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(getResources().getColor(R.color.ecg_line));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
        mGridPaint.setColor(getResources().getColor(R.color.ecg_line_bg_bold));
        mGridPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * A frequency of zero or below keeps the previous rate. Layout is requested either way, since
     * the rate sets samples per row and so the row count.
     */
    public void setDrawFrequency(int frequency) {
        if (frequency > 0) mFrequency = frequency;
        requestLayout();
    }

    public void setOriginSign(int[] signals, int[] powers) {
        mSignals = signals == null ? new int[0] : signals;
        requestLayout();
        invalidate();
    }

    /**
     * Ceiling division of samples by samples per row, never below 1, so an empty record still gets
     * one row. At 250 Hz, 2600 samples give (2600 + 1249) / 1250 = 3 rows.
     */
    public int getRowCount() {
        int perRow = mFrequency * SECONDS_PER_ROW;
        return Math.max(1, (mSignals.length + perRow - 1) / perRow);
    }

    private float rowHeight(int width) {
        return width / 4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the row count times a quarter of the width; the height spec is ignored. For
        // example, width 1000 and three rows give 750 px.
        setMeasuredDimension(width, (int) (rowHeight(width) * getRowCount()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight(getWidth());
        int perRow = mFrequency * SECONDS_PER_ROW;
        float step = getWidth() / (float) perRow;
        // Twenty-five columns across each row, so at five seconds a row each column is a fifth of
        // a second.
        float cell = getWidth() / (SECONDS_PER_ROW * 5f);
        for (int r = 0; r < getRowCount(); r++) {
            float top = r * row;
            for (float x = 0; x <= getWidth(); x += cell) canvas.drawLine(x, top, x, top + row, mGridPaint);
            canvas.drawLine(0, top + row, getWidth(), top + row, mGridPaint);
            canvas.drawText(r * SECONDS_PER_ROW + "s", 2, top + mGridPaint.getTextSize(), mGridPaint);
            Path path = new Path();
            float base = top + row * 3 / 5;
            // k counts samples within the row, so x restarts at 0 on each row. The last row stops
            // where the samples end.
            for (int i = r * perRow, k = 0; i < mSignals.length && k < perRow; i++, k++) {
                // Baseline at three fifths of the row; 175 units rise one fifth of a column.
                float y = base - mSignals[i] / 175f * (cell / 5);
                if (k == 0) path.moveTo(0, y);
                else path.lineTo(k * step, y);
            }
            canvas.drawPath(path, mLinePaint);
        }
    }
}
