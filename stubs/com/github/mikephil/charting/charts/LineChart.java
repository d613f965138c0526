// Stand-in for MPAndroidChart's LineChart: draws each data set as a polyline over the X range in
// view, with the left axis range, axis lines, labels and grid as set; a touch shows the marker at
// the nearest entry of the first data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * Kept for its settings but never drawn, unlike MPAndroidChart, which draws the right axis
     * when it is enabled.
     */
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mVisibleXRange;
    private float mViewX = Float.NaN;
    private Entry mHighlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRange = range;
    }

    /** Puts the given x at the left edge. */
    public void moveViewToX(float x) {
        mViewX = x;
        invalidate();
    }

    /** Shows the whole X range again. */
    public void fitScreen() {
        mViewX = Float.NaN;
        mVisibleXRange = 0;
        invalidate();
    }

    /**
     * This and the five setters after it do nothing: there is no grid background, border, scaling,
     * dragging or pinch zoom here, while MPAndroidChart's LineChart draws or handles each when
     * enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** X bounds of all entries, or null when there are none. */
    private float[] dataXBounds() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getXMin());
            max = Math.max(max, set.getXMax());
        }
        return min > max ? null : new float[]{min, max};
    }

    /** The x range in view: from the moved-to x (or the first x) over the visible range. */
    float[] visibleXRange() {
        float[] b = dataXBounds();
        if (b == null) return null;
        float from = Float.isNaN(mViewX) ? b[0] : Math.max(b[0], mViewX);
        float to = mVisibleXRange > 0 ? from + mVisibleXRange : b[1];
        if (to <= from) to = from + 1;
        return new float[]{from, to};
    }

    /** The y range: the left axis's set bounds, otherwise the data's. */
    float[] yRange() {
        // Uses the data's exact minimum and maximum, unlike MPAndroidChart, whose axis adds 10%
        // space above and below by default; a flat set of all 5s with no set bounds becomes 5 to
        // 6.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getEntryCount() == 0) continue;
            min = Math.min(min, set.getYMin());
            max = Math.max(max, set.getYMax());
        }
        if (mAxisLeft.isAxisMinCustom()) min = mAxisLeft.getAxisMinimum();
        if (mAxisLeft.isAxisMaxCustom()) max = mAxisLeft.getAxisMaximum();
        if (max <= min) max = min + 1;
        return new float[]{min, max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float[] xr = visibleXRange();
        float[] yr = yRange();
        mPaint.setTextSize(mXAxis.getTextSize() * density);
        float textH = mPaint.getTextSize();
        float left = getPaddingLeft() + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                ? mPaint.measureText(label(yr[1])) + 4 * density : 2 * density);
        float right = getWidth() - getPaddingRight() - mExtraRightOffset * density - 2 * density;
        float top = getPaddingTop() + textH / 2;
        float bottom = getHeight() - getPaddingBottom()
                - (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textH + 4 * density : textH / 2);
        drawAxes(canvas, xr, yr, left, top, right, bottom, density);

        canvas.save();
        canvas.clipRect(left, top - 1, right, bottom + 1);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawSet(canvas, mData.getDataSetByIndex(i), xr, yr, left, top, right, bottom, density);
        }
        canvas.restore();

        if (mMarker != null && mHighlighted != null) {
            mMarker.refreshContent(mHighlighted);
            mMarker.draw(canvas, px(mHighlighted.getX(), xr, left, right),
                    py(mHighlighted.getY(), yr, top, bottom), getWidth());
        }
    }

    private static float px(float x, float[] xr, float left, float right) {
        return left + (x - xr[0]) / (xr[1] - xr[0]) * (right - left);
    }

    private static float py(float y, float[] yr, float top, float bottom) {
        return bottom - (y - yr[0]) / (yr[1] - yr[0]) * (bottom - top);
    }

    private static String label(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.format("%.2f", v);
    }

    private void drawAxes(Canvas canvas, float[] xr, float[] yr, float left, float top,
                          float right, float bottom, float density) {
        YAxis y = mAxisLeft;
        if (y.isEnabled()) {
            int count = Math.max(2, y.getLabelCount());
            for (int i = 0; i < count; i++) {
                // Labels and grid lines are spread evenly from end to end, e.g. five over 0 to 100
                // give 0, 25, 50, 75 and 100, unlike MPAndroidChart, which rounds the step to a
                // tidy value unless the label count is forced.
                float v = yr[0] + (yr[1] - yr[0]) * i / (count - 1);
                float yy = py(v, yr, top, bottom);
                if (y.isDrawGridLinesEnabled()) {
                    mPaint.setColor(y.getGridColor());
                    mPaint.setStrokeWidth(1);
                    canvas.drawLine(left, yy, right, yy, mPaint);
                }
                if (y.isDrawLabelsEnabled()) {
                    mPaint.setColor(y.getTextColor());
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    mPaint.setTextSize(y.getTextSize() * density);
                    canvas.drawText(label(v), left - 2 * density, yy + mPaint.getTextSize() / 3, mPaint);
                }
            }
            if (y.isDrawAxisLineEnabled()) {
                mPaint.setColor(y.getAxisLineColor());
                mPaint.setStrokeWidth(y.getAxisLineWidth() * density);
                canvas.drawLine(left, top, left, bottom, mPaint);
            }
        }
        XAxis x = mXAxis;
        if (x.isEnabled()) {
            int count = Math.max(2, x.getLabelCount());
            for (int i = 0; i < count; i++) {
                float v = xr[0] + (xr[1] - xr[0]) * i / (count - 1);
                float xx = px(v, xr, left, right);
                if (x.isDrawGridLinesEnabled()) {
                    mPaint.setColor(x.getGridColor());
                    mPaint.setStrokeWidth(1);
                    canvas.drawLine(xx, top, xx, bottom, mPaint);
                }
                if (x.isDrawLabelsEnabled()) {
                    mPaint.setColor(x.getTextColor());
                    mPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == count - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    mPaint.setTextSize(x.getTextSize() * density);
                    canvas.drawText(label(Math.round(v)), xx, bottom + mPaint.getTextSize() + 2 * density, mPaint);
                }
            }
            if (x.isDrawAxisLineEnabled()) {
                mPaint.setColor(x.getAxisLineColor());
                mPaint.setStrokeWidth(x.getAxisLineWidth() * density);
                canvas.drawLine(left, bottom, right, bottom, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawSet(Canvas canvas, ILineDataSet set, float[] xr, float[] yr, float left,
                         float top, float right, float bottom, float density) {
        // Entry values are never written beside the points, unlike MPAndroidChart, which draws
        // them when the set's value drawing is on, as it is by default.
        if (set.getEntryCount() == 0) return;
        Path line = new Path();
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xr, left, right), y = py(e.getY(), yr, top, bottom);
            if (i == 0) line.moveTo(x, y);
            else line.lineTo(x, y);
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(set.getEntryForIndex(set.getEntryCount() - 1).getX(), xr, left, right), bottom);
            fill.lineTo(px(set.getEntryForIndex(0).getX(), xr, left, right), bottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX(), xr, left, right), py(e.getY(), yr, top, bottom),
                        set.getCircleRadius() * density, mPaint);
            }
        }
    }

    /** The entry of the first data set whose x is nearest the given x, or null. */
    public Entry getEntryNearestX(float x) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        if (set == null) return null;
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !isEnabled() || mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        float[] xr = visibleXRange();
        float width = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
        float x = xr[0] + (event.getX() - getPaddingLeft()) / width * (xr[1] - xr[0]);
        mHighlighted = getEntryNearestX(x);
        invalidate();
        return true;
    }
}
