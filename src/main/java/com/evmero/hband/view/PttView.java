/*
 * Draws a chart of timed values: value labels with horizontal grid lines on the left, HH:mm:ss
 * time labels along the bottom, and a line through (time, value) points coloured by per-interval
 * shade bands. setData stores the axis arrays, points and band colours, caches each axis's min and
 * max, and schedules a redraw. onDraw runs drawLeftText, drawButtomText, drawCenterPath and
 * drawPopAlert in that order. drawLeftText paints the bands into rectBitmapDST, drawCenterPath
 * paints the line into lineBitmapSRC and fills dataPointArr, and drawPopAlert reads those points
 * to mark the one nearest rawX. onMeasure sizes both bitmaps, so it must run before drawing.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class PttView extends View {

    private static final String TAG = PttView.class.getSimpleName();
    Paint mPointPaint;
    Paint mRectInnerPaint;
    /**
     * Used both as the data-line stroke and as the paint for the bitmap compositing in
     * drawCenterPath, which sets and then clears its xfermode.
     */
    Paint mLinePaint;
    Paint mTextPaint;
    Paint mRoundRectDataPaint;
    Paint mDataTextPaint;
    Paint mDataLinePaint;

    int width = 0;
    int height = 0;


    /**
     * One colour per interval between consecutive left-axis values; onDraw replaces a null or
     * too-short array with an all-black one of length leftDataArr.length - 1.
     */
    int[] shadeColors;

    /**
     * lineBitmapSRC holds the data line and rectBitmapDST the shade bands; drawCenterPath
     * composites them so the bands show only where the line runs.
     */
    Bitmap lineBitmapSRC;
    Bitmap rectBitmapDST;

    /**
     * Each map needs the keys "time" (seconds, bottom axis) and "value" (left axis); a missing key
     * unboxes null and throws. dataPointArr holds their screen positions in the same order and is
     * rebuilt on every draw.
     */
    List<Map<String, Integer>> dataList;
    PointF[] dataPointArr;

    /**
     * -1 means no selected x, and drawPopAlert then draws nothing; setData resets it.
     */
    float rawX = -1;

    public PttView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void initPaint() {
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // 12sp, so the labels keep their size against the view's dp height on every screen density.
        float textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(textSize);

        // Measuring "000" and "00:00:00" sizes the value and time labels that initParam copies
        // into the layout fields; leftRect and bottomRect already exist here because field
        // initializers run before the constructor body.
        mTextPaint.getTextBounds("000", 0, 3, leftRect);
        mTextPaint.getTextBounds("00:00:00", 0, 8, bottomRect);
        initParam();
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(5);

        mRectInnerPaint = new Paint();
        mRectInnerPaint.setAntiAlias(true);
        mRectInnerPaint.setStyle(Paint.Style.FILL);
        mRectInnerPaint.setStrokeWidth(1);

        mPointPaint = new Paint();
        mPointPaint.setColor(Color.BLACK);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeWidth(5);

        mRoundRectDataPaint = new Paint();
        mRoundRectDataPaint.setColor(Color.parseColor("#929292"));
        mRoundRectDataPaint.setAntiAlias(true);
        mRoundRectDataPaint.setStyle(Paint.Style.FILL);

        mDataTextPaint = new Paint();
        mDataTextPaint.setAntiAlias(true);
        mDataTextPaint.setTextAlign(Paint.Align.CENTER);
        mDataTextPaint.setStyle(Paint.Style.FILL);
        mDataTextPaint.setColor(Color.WHITE);
        mDataTextPaint.setTextSize(textSize);

        mDataLinePaint = new Paint();
        mDataLinePaint.setAntiAlias(true);
        mDataLinePaint.setTextAlign(Paint.Align.CENTER);
        mDataLinePaint.setStyle(Paint.Style.STROKE);
        mDataLinePaint.setColor(Color.WHITE);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Both bitmaps match the view size (at least 1 px a side, as a bitmap can't be empty) so
        // they can be drawn at 0,0 over the full canvas. They are reallocated on every measure
        // pass.
        lineBitmapSRC = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        rectBitmapDST = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
    }

    int[] leftDataArr;
    int[] bottomDataArr;

    /**
     * Outer padding in pixels on every side; maginLine below is the gap between the value labels
     * and the chart area.
     */
    int magin = 10;

    /**
     * 数据赋值 绘制
     *
     * @param leftData
     * @param buttomData
     */
    public synchronized void setData(int[] leftData, int[] buttomData, List<Map<String, Integer>> dataList, int[] shadeColors) {
        // Synchronized with onDraw, so a draw never sees the arrays and their cached bounds half
        // updated; postInvalidate lets this be called off the UI thread.
        Logger.t(TAG).i("setData");
        bottomDataArr = buttomData;
        leftDataArr = leftData;
        this.dataList = dataList;
        this.shadeColors = shadeColors;
        bottomMax = getMax(bottomDataArr);
        bottomMin = getMin(bottomDataArr);
        leftMax = getMax(leftDataArr);
        leftMin = getMin(leftDataArr);
        rawX = -1;
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.t(TAG).i("onDraw");
        // Each stage returns early when its input is missing: left labels draw alone, and the line
        // and popup need all three inputs.
        if (leftDataArr == null || leftDataArr.length <= 0) {
            return;
        }
        // The fallback is written into the field and stays until the next setData; it ensures the
        // band loop in drawLeftText has a colour for every interval.
        if (shadeColors == null || shadeColors.length < (leftDataArr.length - 1)) {
            shadeColors = new int[leftDataArr.length - 1];
            for (int i = 0; i < shadeColors.length; i++) {
                shadeColors[i] = Color.BLACK;
            }
        }
        // Must run before drawCenterPath, which masks the bands this paints into rectBitmapDST.
        drawLeftText(canvas, leftDataArr);
        if (bottomDataArr == null || bottomDataArr.length <= 0) {
            return;
        }
        drawButtomText(canvas, bottomDataArr);

        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // drawCenterPath rebuilds dataPointArr, which drawPopAlert reads next.
        drawCenterPath(canvas, dataList);
        drawPopAlert(canvas, rawX, dataPointArr);
        canvas.save();
    }

    /**
     * All later layout derives from these four sizes plus magin and maginLine.
     */
    private void initParam() {
        bottomTextHeight = bottomRect.height();
        bottomTextWidth = bottomRect.width();
        leftTextWidth = leftRect.width();
        leftTextHeight = leftRect.height();
    }

    Rect leftRect = new Rect();
    Rect bottomRect = new Rect();

    int bottomTextHeight;
    int bottomTextWidth;
    int leftTextHeight;
    int leftTextWidth;
    int maginLine = 5;

    private void drawButtomText(Canvas canvas, int[] bottomData) {
        // The time row runs from the right of the value column to the right margin, with its
        // baseline on the bottom margin.
        RectF bottomRectF = new RectF(magin + leftTextWidth + maginLine, height - magin - bottomTextHeight, width - magin, height - magin);
        // How many time labels fit side by side; e.g. a 600 px row with 120 px labels fits 5.
        int maxCount = ((int) bottomRectF.width()) / bottomTextWidth;
        if (bottomData.length > maxCount) {
            //总数过大  间隔绘制
            for (int i = 0; i < bottomData.length; i++) {
                // Too many to fit, so only the first, last and middle labels are drawn. The middle
                // shows the midpoint of the range, not bottomData[length / 2]: 8 values spanning 0
                // to 7200 draw 0, 7200 and 3600 ("01:00:00") at the centre.
                if (i == 0 || i == (bottomData.length - 1 ) || i == (bottomData.length / 2)) {
                    int value = bottomData[i];
                    if(i ==(bottomData.length / 2)){
                        value = (bottomMax + bottomMin)/2;
                    }
                    String bottomTime = getBottomTimeStr(value);

                    float x1 = getBottomTextXPosition(value, bottomMax, bottomMin, bottomRectF);
                    canvas.drawText(bottomTime, x1, bottomRectF.bottom, mTextPaint);
                }
            }
        } else {
            //绘制 总数
            for (int i = 0; i < bottomData.length; i++) {
                String bottomTime = getBottomTimeStr(bottomData[i]);
                float x1 = getBottomTextXPosition(bottomData[i], bottomMax, bottomMin, bottomRectF);
                canvas.drawText(bottomTime, x1, bottomRectF.bottom, mTextPaint);
            }
        }

    }

    int bottomMax = 0;
    int bottomMin = 0;
    int leftMax = 0;
    int leftMin = 0;

    private void drawLeftText(Canvas canvas, int[] leftData) {
        // Screen y of every value's grid line, used for the bands below; it is filled for all
        // values even when only three labels are drawn.
        float[] textValueY = new float[leftData.length];

        // The label column stops one text height above the bottom margin, leaving room for the
        // time row.
        RectF leftRectF = new RectF(magin, magin, magin + leftTextWidth, height - magin - leftTextHeight);
        int maxCount = ((int) leftRectF.height()) / leftTextHeight;
        float startX = leftTextWidth + magin + maginLine;
        float endX = width - magin;
        if (leftData.length > maxCount) {
            //总数过大  间隔绘制
            for (int i = 0; i < leftData.length; i++) {
                textValueY[i] = getLeftTextYPosition(leftData[i], leftMax, leftMin, leftRectF) - (leftTextHeight / 2);


                if (i == 0 || i == (leftData.length - 1 ) || i == (leftData.length / 2)) {
                    int value = leftData[i];
                    if(i ==(leftData.length / 2)){
                        value = (leftMax +leftMin)/2;
                    }
                    float textY = getLeftTextYPosition(value, leftMax, leftMin, leftRectF);
                    canvas.drawText(getFormatStr(value), leftRectF.left, textY, mTextPaint);
                    // A baseline sits at the foot of the glyphs, so moving up half a text height
                    // puts the grid line through the label's middle.
                    float lineY = textY - (leftTextHeight / 2);
                    canvas.drawLine(startX, lineY, endX, lineY, mTextPaint);
                }
            }
        } else {
            //绘制 总数
            for (int i = 0; i < leftData.length; i++) {
                float textY = getLeftTextYPosition(leftData[i], leftMax, leftMin, leftRectF);
                canvas.drawText(getFormatStr(leftData[i]), leftRectF.left, textY, mTextPaint);

                float lineY = textY - (leftTextHeight / 2);
                textValueY[i] = lineY;
                canvas.drawLine(startX, lineY, endX, lineY, mTextPaint);
            }
        }
        if (shadeColors == null) {
            return;
        }

        //绘制背景
        Rect innerRect = new Rect(leftTextWidth + magin + maginLine, leftTextHeight / 2 + magin, width - magin,
                height - leftTextHeight - magin - leftTextHeight / 2);

        // Cleared on each draw so bands from older data don't linger; the bands go into this
        // bitmap, not onto canvas, and appear only through the line mask in drawCenterPath.
        rectBitmapDST.eraseColor(Color.TRANSPARENT);
        Canvas canvas2 = new Canvas(rectBitmapDST);

        // Band i fills between the grid lines of values i and i + 1 with shadeColors[i]; values 0,
        // 50, 100 give two bands.
        for (int i = 0; i < (textValueY.length - 1); i++) {
            RectF rectFt = new RectF(innerRect.left, textValueY[i], innerRect.right,
                    textValueY[i + 1]);//每个区间绘制不同的背景颜色
            mRectInnerPaint.setColor(shadeColors[i]);
            canvas2.drawRect(rectFt, mRectInnerPaint);
        }

    }

    /**
     * 绘制曲线
     */
    private void drawCenterPath(Canvas canvas, List<Map<String, Integer>> mCoordinatesMap) {
        // Same vertical span as the label column in drawLeftText, so the same half-text offset
        // below puts each point on its value's grid line.
        RectF mRectF = new RectF(magin + maginLine + leftTextWidth, magin,
                width - magin, height - leftTextHeight - magin);
        int size = mCoordinatesMap.size();
        PointF rawPointF;
        dataPointArr = new PointF[size];
        for (int i = 0; i < size; i++) {
            Map<String, Integer> data = mCoordinatesMap.get(i);
            int timeX = data.get("time");
            int valueY = data.get("value");
            rawPointF = new PointF();
            // Points use the full width, unlike time labels, which keep room for their text.
            rawPointF.x = getDataXPosition(timeX, bottomMax, bottomMin, mRectF);
            rawPointF.y = getLeftTextYPosition(valueY, leftMax, leftMin, mRectF) - leftTextHeight / 2;
            dataPointArr[i] = rawPointF;
        }

        // Straight segments join consecutive points in list order; the line's own colour is lost
        // in the compositing below, and only its coverage counts.
        lineBitmapSRC.eraseColor(Color.TRANSPARENT);
        Canvas canvas1 = new Canvas(lineBitmapSRC);
        for (int i = 0; i < (dataPointArr.length - 1); i++) {
            canvas1.drawLine(dataPointArr[i].x, dataPointArr[i].y,
                    dataPointArr[i + 1].x, dataPointArr[i + 1].y, mLinePaint);
        }
        // The offscreen layer keeps the blend away from what is already on the canvas: the bands
        // go in as destination, then DST_IN with the line as source keeps band pixels only where
        // the line covers them, so each part of the line takes its band's colour.
        int count = canvas.saveLayer(0, 0, width, height,
                mLinePaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(rectBitmapDST, 0, 0, mLinePaint);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mLinePaint.setXfermode(xfermode);
        canvas.drawBitmap(lineBitmapSRC, 0, 0, mLinePaint);
        // Cleared at once because mLinePaint also strokes the segments on the next draw.
        mLinePaint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    /**
     * 绘制弹窗 数据
     *
     * @param canvas
     * @param rawX
     */
    private void drawPopAlert(Canvas canvas, float rawX, PointF[] dataArr) {
        if (rawX == -1) {
            return;
        }
        // Chart area inset by half a text height top and bottom, matching the span of the grid
        // lines.
        RectF mRectF = new RectF(magin + maginLine + leftTextWidth, magin + leftTextHeight / 2, width - magin,
                height - leftTextHeight - magin - leftTextHeight / 2);
        float x = rawX;
        // Clamping an x outside the chart to its edge selects the first or last point.
        if (x < mRectF.left) {
            x = mRectF.left;
        }
        if (x > mRectF.right) {
            x = mRectF.right;
        }
        //x 坐标 与 当前x数组 比较 , 寻找x前后的点

        PointF dataPoint = null;
        // The same index picks the dataList entry below, which holds because dataPointArr was just
        // built from dataList in order.
        int index = getPointIndex(x, dataArr);
        dataPoint = dataPointArr[index];

        canvas.drawCircle(dataPoint.x, dataPoint.y, 6, mPointPaint);


        //绘制圆角矩形
        //指针位置 上方 左右绘制
        RectF roundRectF = getAlertRectF(dataPoint, mRectF);
        final int angle = 10;
        canvas.drawRoundRect(roundRectF, angle, angle, mRoundRectDataPaint);
        canvas.drawLine(roundRectF.left, roundRectF.centerY(), roundRectF.right, roundRectF.centerY(), mDataLinePaint);
        //绘制圆角矩形 上下两部分 数值/时间
        Map<String, Integer> dataMap = dataList.get(index);
        int timeX = dataMap.get("time");
        int valueY = dataMap.get("value");
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        RectF top = new RectF(roundRectF.left, roundRectF.top, roundRectF.right, roundRectF.top +
                (roundRectF.height() / 2));
        // Subtracting the mean of the font's top and bottom offsets from the half's centre gives a
        // vertically centred baseline; mTextPaint's metrics fit mDataTextPaint since both share
        // one text size.
        float y1 = top.centerY() - ((fontMetrics.top + fontMetrics.bottom) / 2);
        canvas.drawText(getFormatStr(valueY), top.centerX(), y1, mDataTextPaint);
        RectF bottom = new RectF(roundRectF.left, roundRectF.top +
                (roundRectF.height() / 2), roundRectF.right, roundRectF.bottom);
        float y2 = bottom.centerY() - ((fontMetrics.top + fontMetrics.bottom) / 2);
        canvas.drawText(getBottomTimeStr(timeX), bottom.centerX(), y2, mDataTextPaint);

    }

    /**
     * The box is 1.5 time-label widths wide and 3 text heights tall, centred on the point and
     * pushed back inside mRectF at either side; e.g. width 150 with the point 20 px from the left
     * edge gives left = edge, right = edge + 150. Its vertical position is not clamped.
     */
    private RectF getAlertRectF(PointF point, RectF mRectF) {
        float left;
        float right;
        float top;
        float bottom;

        float alertRectWidth = bottomTextWidth * 1.5f;
        float alertRectHeight = leftTextHeight * 3f;
        float markRectHeight = (leftTextHeight) / 2;

        left = point.x - (alertRectWidth / 2f);
        right = point.x + (alertRectWidth / 2f);
        if (left < mRectF.left) {
            left = mRectF.left;
            right = left + alertRectWidth;
        }
        if (right > mRectF.right) {
            right = mRectF.right;
            left = right - alertRectWidth;
        }

        final int kTOP = 0;
        final int kBOTTOM = 1;
        int attr = kTOP;

        // A point in the upper half (smaller y) gets the box below it, otherwise above, half a
        // text height away so the dot stays visible.
        if (mRectF.centerY() >= point.y) {
            //上
            attr = kTOP;
        } else {
            //下
            attr = kBOTTOM;

        }
        if (attr == kTOP) {
            top = point.y + markRectHeight;
            bottom = top + alertRectHeight;
        } else {
            bottom = point.y - markRectHeight;
            top = bottom - alertRectHeight;
        }


        RectF alertRectF = new RectF(left, top, right, bottom);

        return alertRectF;
    }

    /**
     * Returns the index of the point nearest in x, assuming points ascend in x and the array is
     * non-empty, as drawPopAlert only runs with a non-empty dataList.
     */
    private int getPointIndex(float rawX, PointF[] dataPointArr) {
        PointF dataPoint = null;
        int index = 0;

        if (rawX <= dataPointArr[0].x) {
            index = 0;
            dataPoint = dataPointArr[0];
        } else {
            // Index i - 1 is never -1: this branch means rawX exceeds the first x, so the test
            // fails at i = 0. For xs 100, 200, 300, rawX 160 stops at i = 1, past the midpoint
            // 150, giving 1; rawX 140 gives 0; a tie goes to the earlier point.
            for (int i = 0; i < dataPointArr.length; i++) {
                if (rawX <= dataPointArr[i].x) {
                    if (rawX > (dataPointArr[i].x + dataPointArr[i - 1].x) / 2) {
                        dataPoint = dataPointArr[i];
                        index = i;
                    } else {
                        dataPoint = dataPointArr[i - 1];
                        index = i - 1;
                    }

                    break;
                }
            }
        }
        // No point lies at or right of rawX, so the last one is nearest.
        if (dataPoint == null) {
            index = dataPointArr.length - 1;
            return index;
        } else {
            return index;
        }
    }


    /**
     * Returns 0 for null or empty, so setData works before an axis has data.
     */
    private int getMax(int[] inputArr) {
        if (inputArr == null || inputArr.length == 0) {
            return 0;
        }
        int result = inputArr[0];
        for (int i = 0; i < inputArr.length; i++) {
            if (inputArr[i] > result) {
                result = inputArr[i];
            }
        }
        return result;
    }

    private int getMin(int[] inputArr) {
        if (inputArr == null || inputArr.length == 0) {
            return 0;
        }
        int result = inputArr[0];
        for (int i = 0; i < inputArr.length; i++) {
            if (result > inputArr[i]) {
                result = inputArr[i];
            }
        }
        return result;
    }

    /**
     * Left-pads values under 100 with spaces to three characters, matching the "000" column width;
     * e.g. 7 becomes "  7" and 42 " 42".
     */
    private String getFormatStr(int value) {
        if (value >= 100) {
            return String.valueOf(value);
        } else if (value >= 10) {
            return " " + value;
        } else {
            return "  " + value;
        }
    }

    /**
     * Maps a value to a text baseline: max lands one text height below rectF.top so its label
     * fits, min lands on rectF.bottom. With top 10, bottom 270, text height 20 and range 0 to 100,
     * value 50 gives percent 0.5 and y = 10 + 20 + 240 × 0.5 = 150.
     */
    private float getLeftTextYPosition(int yValue, int max, int min, RectF rectF) {
        //1 计算值 所占比例
        float percent;
        if (yValue > max) {
            yValue = max;
        }
        if (yValue < min) {
            yValue = min;
        }
        // Measured down from max because screen y grows downward.
        percent = (max * 1.0f - yValue) / (max - min);
        //2 计算y 坐标
        return rectF.top + leftTextHeight + (rectF.height() - leftTextHeight) * percent;
    }

    /**
     * One label width is taken off because labels are drawn left-aligned from this x, so the max
     * label ends at rectF.right.
     */
    private float getBottomTextXPosition(int xValue, int max, int min, RectF rectF) {
        if (xValue > max) {
            xValue = max;
        }
        if (xValue < min) {
            xValue = min;
        }
        //1 计算值 所占比例
        float percent = (xValue * 1.0f - min) / (max - min);
        //2 计算x 坐标
        return rectF.left + (rectF.width() - bottomTextWidth) * percent;
    }

    /**
     * Same clamp and ratio as getBottomTextXPosition over the full width; e.g. left 50, width 500,
     * range 0 to 100 and value 20 give 150.
     */
    private float getDataXPosition(int xValue, int max, int min, RectF rectF) {
        if (xValue > max) {
            xValue = max;
        }
        if (xValue < min) {
            xValue = min;
        }
        //1 计算值 所占比例
        float percent = (xValue * 1.0f - min) / (max - min);
        //2 计算x 坐标
        return rectF.left + rectF.width() * percent;
    }

    /**
     * @param xValue 秒数
     * @return HH:mm:ss
     */
    private String getBottomTimeStr(int xValue) {

        // Splits seconds into hours, minutes and seconds, each zero-padded to two digits; 3725
        // gives 1, 2, 5 and "01:02:05". Hours of 100 or more print all their digits.
        StringBuffer sbf = new StringBuffer();

        int h = xValue / 3600;
        if (h < 10) {
            sbf.append("0" + h);
        } else {
            sbf.append(h);
        }
        sbf.append(":");
        int m = (xValue - h * 3600) / 60;
        if (m < 10) {
            sbf.append("0" + m);
        } else {
            sbf.append(m);
        }
        sbf.append(":");

        int secodn = (xValue - h * 3600 - m * 60);
        if (secodn < 10) {
            sbf.append("0" + secodn);
        } else {
            sbf.append(secodn);
        }

        return sbf.toString();
    }

    /**
     * Builds a smoothed path: each segment is a cubic with both control points at the segment's
     * horizontal midpoint, one at the start's y and one at the end's, so the curve leaves and
     * reaches each point level. Null next points are skipped.
     */
    private Path getCubicLinePath(PointF[] pointArr) {
        //1 绘制数据线
        Path linePath = new Path();
        int dataArrLen = pointArr.length;
        for (int i = 0; i < dataArrLen; i++) {
            PointF rawPoint = pointArr[i];
            if (i == dataArrLen - 1) {
                break;
            }
            PointF targetPoint = pointArr[i + 1];
            if (targetPoint == null) {
                continue;
            }
            float centerX = (rawPoint.x + targetPoint.x) / 2;
            PointF controllPoint1 = new PointF();
            PointF controllPoint2 = new PointF();
            controllPoint1.x = centerX;
            controllPoint1.y = rawPoint.y;
            controllPoint2.x = centerX;
            controllPoint2.y = targetPoint.y;

            if (i == 0) {
                //将Path移动到开始点
                linePath.moveTo(rawPoint.x, rawPoint.y);
            }

            linePath.cubicTo(controllPoint1.x, controllPoint1.y, controllPoint2.x, controllPoint2.y, targetPoint.x, targetPoint.y);
        }
        return linePath;
    }


    @Override
    protected void onAttachedToWindow() {
        // Renders this view in software, so the saveLayer and DST_IN compositing in drawCenterPath
        // run on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Consumes every touch event without changing rawX.
        return true;
    }
}
