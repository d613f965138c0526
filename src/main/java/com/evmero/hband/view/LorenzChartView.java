/*
 * Draws a Lorenz scatter of RR intervals, each point placed at RR(n) on the x axis against RR(n+1)
 * on the y axis in ms, over axes with labels and a corner-to-corner diagonal. Points arrive
 * through setRRLorenzPointInfoList and are painted into an offscreen ARGB bitmap that is copied
 * onto the view in onDraw. onMeasure rewrites the layout params so the height is three quarters of
 * the width. Each axis spans 0 to at least 2000 ms, stretched to the largest x or y among the
 * points.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.modle.RRLorenzPointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LorenzChartView extends View {
    private final static String TAG = LorenzChartView.class.getSimpleName();
    /**
     * Created lazily while null and reused afterwards, so it keeps the size the view had when it
     * was first drawn.
     */
    Bitmap mBufferBitmap = null;

    Canvas mBufferCanvas = null;

    /**
     * parent view width
     */
    private int parentWidth;
    /**
     * parent view height
     */
    private int parentHeight;


    /**
     * drawXY overwrites this from the label width on every draw, and the position mappers read it,
     * so the axes must be drawn before the dots.
     */
    float padding = 20;

    int lineWidth = 2;
    int cicleRadius = 1;

    /**
     * source data count
     */
    private int maxCount = 1;
    /**
     * dividend value
     */
    private int diValue = 1;
    /**
     * base value
     */
    private int base = 1;
    /**
     * ramdom value
     */
    private int ramdom = 1;

    double data[] = null;

    int lineColor = 0;
    int cicleColor;

    private List<RRLorenzPointInfo> rrLorenzPointInfos = new ArrayList<>();
    /**
     * When true each dot takes its point's own colour; otherwise every dot is red.
     */
    private boolean isOpenHotHRVView = false;

    /**
     * xy line paint
     */
    private Paint XYlinePaint;
    /**
     * text paint
     */
    private Paint textPaint;
    /**
     * circle paint
     */
    private Paint CirclePaint;


    public LorenzChartView(Context context) {
        this(context, null);
    }

    public LorenzChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours and paints are set in every constructor.
        cicleColor = context.getResources().getColor(R.color.app_color_helper_hrv);
        lineColor = context.getResources().getColor(R.color.text_second);
        initPaint();
    }

    public LorenzChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cicleColor = context.getResources().getColor(R.color.app_color_helper_hrv);
        lineColor = context.getResources().getColor(R.color.text_second);
        initPaint();
    }


    public void setStaticData(double[] data) {
        this.data = data;
        invalidate();
        Logger.t(TAG).i("setStaticData,invalidate");
    }

    /**
     * A null list is ignored and the previous points stay; otherwise the points are copied into
     * the internal list so later changes to the caller's list are not drawn.
     */
    public void setRRLorenzPointInfoList(List<RRLorenzPointInfo> rrlist) {
        if (rrlist != null) {
            rrLorenzPointInfos.clear();
            rrLorenzPointInfos.addAll(rrlist);
            invalidate();
        }
    }

    /**
     * Returns the internal list itself, so changes made through it show on the next draw.
     */
    public List<RRLorenzPointInfo> getRRData() {
        return rrLorenzPointInfos;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.t(TAG).i("onMeasure");
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Needs layout params from a parent. The height is derived with integer math: a width of
        // 1080 gives 1080/4*3 = 810, a width of 1001 gives 250*3 = 750.
        requstermLorenzChart();

        setMeasuredDimension(parentWidth, parentHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initBitmapBuffer() {
        if (mBufferBitmap == null) {
            // With both sizes zero there is nothing to allocate and the draw is skipped.
            if (parentWidth == 0 && parentHeight == 0) {
                return;
            }
            mBufferBitmap = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
    }

    /**
     * fix this view height,   height= three quarters of width
     */
    private void requstermLorenzChart() {
        Logger.t(TAG).i("requstermLorenzChart");
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = parentWidth;
        lp.height = parentWidth / 4 * 3;
        setLayoutParams(lp);
        invalidate();
        requestLayout();
    }


    /**
     * initPaint
     */
    private void initPaint() {
        XYlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XYlinePaint.setStyle(Paint.Style.FILL);
        XYlinePaint.setAntiAlias(true);
        XYlinePaint.setStrokeWidth(lineWidth);
        XYlinePaint.setColor(lineColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(lineColor);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(5f);
        textPaint.setTextSize(35f);

        CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CirclePaint.setStyle(Paint.Style.FILL);
        CirclePaint.setColor(cicleColor);
        CirclePaint.setAntiAlias(true);
        CirclePaint.setStrokeWidth(1f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initBitmapBuffer();
        if (mBufferBitmap == null) {
            return;
        }

        // Repaints the buffer, then copies it onto the view in the same pass.
        drawOnBitmap(mBufferCanvas);
        // The bitmap is copied at the view's top-left corner.
        canvas.drawBitmap(mBufferBitmap, 0, 0, new Paint());
        Logger.t(TAG).i("onDraw width=" + parentWidth);
        Logger.t(TAG).i("onDraw heigth=" + parentHeight);

    }

    private void drawOnBitmap(Canvas canvas) {

        // The buffer is reused across draws, so it is cleared to white before redrawing.
        mBufferCanvas.drawColor(Color.WHITE);

        drawXY(canvas);

        if (rrLorenzPointInfos.size() > 0) {
            drawDots(canvas);
        }


    }

    /**
     * draw xy coordinate axis
     *
     * @param canvas bitmap canvas
     */
    private void drawXY(Canvas canvas) {

        Rect bounds = new Rect();
        String maxValue = "2000";
        // The width of the "2000" label sets the inset: a label 80 px wide gives padding 96 px on
        // every side of the plot.
        textPaint.getTextBounds(maxValue, 0, maxValue.length(), bounds);
        int height = bounds.height();
        int width = bounds.width();

        padding = width * 1.2f;

        //y max
        canvas.drawText(maxValue, 0, width, textPaint);

        //y
        canvas.save();
        // Rotating about the text origin turns the y-axis caption to run down the left edge.
        canvas.rotate(90f, width / 4, parentHeight / 2 - padding);

        canvas.drawText("RRN+1(ms)", width / 4, parentHeight / 2 - padding, textPaint);
        canvas.restore();

        //0
        canvas.drawText("0", width / 2, parentHeight - height, textPaint);
        //rr
        canvas.drawText("RRN(ms)", (parentWidth - (2 * padding)) / 2 + padding - width / 2, parentHeight - height, textPaint);
        // The x maximum label ends at the right edge, mirroring the "2000" drawn at the top left
        // for y.
        canvas.drawText(maxValue, parentWidth - width, parentHeight - height, textPaint);


        //left line
        canvas.drawLine(padding, parentHeight - padding, padding, padding, XYlinePaint);

        //bottom line
        canvas.drawLine(padding, parentHeight - padding, parentWidth - padding, parentHeight - padding, XYlinePaint);

        //对角线
        canvas.drawLine(padding, parentHeight - padding, parentWidth - padding, padding, XYlinePaint);

        }


    /**
     * draw circle
     *
     * @param canvas bitmap canvas
     * @param data   source data
     */
    private void drawCicrl(Canvas canvas, double[] data) {
        // Consecutive values form the pairs: data[i] is x and data[i+1] is y, so n values give n-1
        // dots on one shared scale.
        int count = getMaxCount(data);
        for (int i = 0; i < data.length - 1; i++) {
            float x = getPositionX(data[i], count);
            float y = getPositionY(data[i + 1], count);
            canvas.drawCircle(x, y, cicleRadius, CirclePaint);
        }
    }


    /**
     * draw circle
     *
     */
    private void drawDots(Canvas canvas) {
        // Each axis gets its own scale, and each is at least 2000.
        int maxX = getMaxX();
        int maxY = getMaxY();
        for (int i = 0; i < rrLorenzPointInfos.size(); i++) {
            RRLorenzPointInfo rrLorenzPointInfo = rrLorenzPointInfos.get(i);
            CirclePaint.setColor(isOpenHotHRVView ? rrLorenzPointInfo.color : Color.RED);
            float x = getPositionX(rrLorenzPointInfo.x, maxX);
            float y = getPositionY(rrLorenzPointInfo.y, maxY);
            // Dots are drawn with a radius of 3.5 px.
            canvas.drawCircle(x, y, cicleRadius * 3.5f, CirclePaint);
        }
    }

    /**
     * rr n  ms
     */
    private float getPositionX(double x, int maxCount) {
        // Maps 0..maxCount onto padding..width-padding: with width 1000, padding 96 and max 2000,
        // x = 1000 lands at 0.5*808+96 = 500.
        return (float) x / maxCount * (parentWidth - 2 * padding) + padding;
    }

    /**
     * rr n +1  ms
     */
    private float getPositionY(double y, int maxCount) {
        // The y axis is inverted so 0 sits at the bottom: with height 750, padding 96 and max
        // 2000, y = 2000 maps to 750-96-558 = 96.
        return parentHeight - padding - (float) y / maxCount * (parentHeight - 2 * padding);
    }

    private int getMaxX() {
        // Starting at 2000 keeps the axis at 2000 ms unless some point is larger.
        int temp = 2000;
        for (RRLorenzPointInfo rrLorenzPointInfo : rrLorenzPointInfos) {
            if (rrLorenzPointInfo.x > temp) {
                temp = rrLorenzPointInfo.x;

            }
        }
        return temp;
    }

    private int getMaxY() {
        int temp = 2000;
        for (RRLorenzPointInfo rrLorenzPointInfo : rrLorenzPointInfos) {
            if (rrLorenzPointInfo.y > temp) {
                temp = rrLorenzPointInfo.y;

            }
        }
        return temp;
    }

    /**
     * make source data's max value is the first min
     *
     * @param data source data
     * @return max value
     */
    private int getMaxCount(double[] data) {
        // Same 2000 floor as the point scales, truncated to an int.
        double i = 2000;
        for (double x : data) {
            if (x > i) {
                i = x;
            }
        }
        return (int) i;
    }

    /**
     * create source data
     *
     * @return source data
     */
    private double[] getSourceData() {
        double data[] = new double[maxCount];
        for (int i = 0; i < data.length; i++) {
            if (ramdom != 0) {
                // This uses integer division: with diValue 1000, ramdom 5 and base 1 the divisor
                // is 1..5, giving values from 200 to 1000. A ramdom of 0 leaves the entries at 0
                // because nextInt rejects a bound of 0.
                data[i] = diValue / (new Random().nextInt(ramdom) + base);
            }
        }
        return data;
    }


    /**
     * Stores the generator settings used by getSourceData and requests a redraw.
     */
    public void setProerety(int maxCount, int diValue, int base, int ramdom) {
        this.maxCount = maxCount;
        this.diValue = diValue;
        this.base = base;
        this.ramdom = ramdom;
        invalidate();
    }
}
