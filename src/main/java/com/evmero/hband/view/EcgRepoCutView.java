/*
 * Draws a multi-row ECG strip on a paper-style grid. The samples are cut into rows that each cover
 * a whole number of seconds at 250 samples per second. Each row gets its own grid block with
 * second labels beneath it, and the trace is drawn as a smoothed path. onMeasure runs init, which
 * derives the value range, the vertical and horizontal square counts, the small-square width, the
 * row count and then the view height. onDraw reuses those fields, so they must be computed before
 * drawing.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;

import java.util.Arrays;

public class EcgRepoCutView extends View {
    Paint mLinePiant;
    Paint mGridLinePiant;
    Paint mGridLineBlackPiant;
    Paint mTextPaint;
    /**
     * Raw samples at SAMPLING_RATE per second; LITTLE_QUTO_VALUE units move the trace one small
     * square vertically.
     */
    private int[] filterSignals;
    private static final String TAG = EcgRepoCutView.class.getSimpleName();


    private static final int SAMPLING_RATE = 250;
    /**
     * Signal units per small square vertically, so one big square spans 875 units.
     */
    private static final int LITTLE_QUTO_VALUE = 175;
    private static final int BIGQUTO_VER_VALUE = LITTLE_QUTO_VALUE * 5;
    /**
     * Big squares per second horizontally; at five small squares each, one second is 25 small
     * squares.
     */
    private static final int ONESECOND_BIGQUTOCOUNT = 5;
    private static final int BPL = 5;
    /**
     * Seconds shown per row, at least 1, set in getHorBigQutoCount.
     */
    private int HOR_SECOND = 1;
    private int mOneHorAllDotCount=1;
    private float mOneDotWidth=1;
    private int mVerQueueCount = 1;//竖直方向队列数量

    /**
     * Big squares above the zero line; getVerBigQutoCount keeps this no smaller than the count
     * below.
     */
    private int mCountUpBigQuto = 3;
    private int mCountDownBigQuto = 1;
    private int mCountHorBigQuto = 1;
    private int mCountVerLittleQuto = 1;
    private int mCountHorLittleQuto = 1;

    private int mValueMax = 0;
    private int mValueMin = 0;
    /**
     * Small-square side in pixels, used on both axes so the squares stay square.
     */
    private float mLittleQutoWidth = 2.5f;

    float textHight = 12;
    private int mScreenWidth = 10;
    /**
     * Vertical gap between row blocks, 1.5 text heights, which holds the second labels.
     */
    float diffInBigQuto = 0;

    String mStrSecond = "";

    /**
     * Minimum view height in pixels, set in getLittleQutoWidth.
     */
    float lowPart = 1f;

    Context mContext;

    public EcgRepoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        mContext = context;
        // Converted to pixels here first, because diffInBigQuto is derived from the converted
        // value.
        textHight = dp2px(context, textHight);

        diffInBigQuto = textHight * 1.5f;
    }

    private void initPaint() {
        mStrSecond = getResources().getString(R.string.count_down_seconds);
        int colorLittle = getResources().getColor(R.color.ecg_line_bg_normal);
        int colorBig = getResources().getColor(R.color.ecg_line_bg_bold);
        int colorLine = getResources().getColor(R.color.ecg_line);

        mLinePiant = new Paint();
        mLinePiant.setColor(colorLine);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4f);
        mLinePiant.setAntiAlias(true);
        //文字
        mTextPaint = new Paint();
        mTextPaint.setColor(colorBig);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15f);//文字再高点
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27f);

        //小格子
        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(colorLittle);
        mGridLinePiant.setStrokeWidth(2f);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLinePiant.setAntiAlias(true);
        //大格子
        mGridLineBlackPiant = new Paint();
        mGridLineBlackPiant.setColor(colorBig);
        mGridLineBlackPiant.setStrokeWidth(2f);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        getMeasuredHeight();
        mScreenWidth = w;
        // init may replace the size that super.onMeasure set, so it has to run after it.
        init();
    }

    /**
     * @param origin
     */
    public void setOriginSign(int[] origin) {
        // Layout fields are only recomputed in onMeasure, so this call asks for a relayout as well.
        filterSignals = origin;
        requestLayout();
        invalidate();
    }

    private void init() {

        // With no samples no layout field is computed, and the size from super.onMeasure stands.
        if (filterSignals == null || filterSignals.length < 1) {
            setNullDataView();
            return;
        }
        //getMin,max valye
        getMinMaxValue(filterSignals);
        //得到竖直方向应该显示多少个大格子
        getVerBigQutoCount();
        //获取小格子宽度-两种情况
        mLittleQutoWidth = getLittleQutoWidth();

        //获取水平方向显示多少个大格子,又几个5s
        getHorBigQutoCount();
        getVerQueenCount();

        //要设置view高度了
        setCustomMeasure();
    }

    /**
     * 竖直方向要显示多少个大格子
     */
    private void getVerBigQutoCount() {

        // Adds three big squares of headroom to each side, capped at 10. Example: max 1200 and min
        // -400 give up = 1200/875+3 = 4 and down = 3, so 7 big and 35 small squares.
        mCountUpBigQuto = (Math.abs(mValueMax) / BIGQUTO_VER_VALUE) + 3;
        mCountDownBigQuto = (Math.abs(mValueMin) / BIGQUTO_VER_VALUE) + 3;
        mCountUpBigQuto = mCountUpBigQuto > 10 ? 10 : mCountUpBigQuto;
        mCountDownBigQuto = mCountDownBigQuto > 10 ? 10 : mCountDownBigQuto;

        // Only the top is raised to match the bottom; the bottom may stay smaller than the top.
        mCountUpBigQuto = mCountUpBigQuto < mCountDownBigQuto ? mCountDownBigQuto : mCountUpBigQuto;

        //带着总共格子个数
        mCountVerLittleQuto = (mCountUpBigQuto + mCountDownBigQuto) * 5;
        Logger.t(TAG).i("顶部大格子=" + mCountUpBigQuto+",底部大格子="+mCountDownBigQuto+",垂直方向的大格子:"+(mCountUpBigQuto + mCountDownBigQuto)+",小格子:"+mCountVerLittleQuto);
    }


    private float getLittleQutoWidth() {
        // Width scaled by 297/210, less 340 dp, becomes the minimum height used by
        // setCustomMeasure.
        lowPart = mScreenWidth * 297f / 210f - dp2px(mContext, 340f);

        // Integer math gives the small squares for one sixth of the recording. Example: 15000
        // samples give 2500/250*25 = 250. Below 1500 samples it is 0, and the float division
        // yields infinity, so the default wins.
        int value = (filterSignals.length / 6) / SAMPLING_RATE * 5 * 5;

        float horLittleCount = mScreenWidth / (float) value;

        int defalutLittle = dp2px(mContext, 2.5f);

        Logger.t(TAG).i("小格子 value=" + horLittleCount+",defalutLittle="+defalutLittle);
        // Caps the width at 2.5 dp, which is 8 px at density 3. Example: width 1080 with value 250
        // gives 4.32, which is kept.
        return horLittleCount > defalutLittle ? defalutLittle : horLittleCount;
    }

    /**
     * 获取水平方向最多显示几个5s,以及 这几个5s占多少个大格子;这几个5s又占多少小格子
     */
    private void getHorBigQutoCount() {

        //1.总共有多少个小格子
        int countAllLittleQuto = (int) (mScreenWidth / mLittleQutoWidth);
        //2.换算出多少个大格子
        mCountHorLittleQuto = countAllLittleQuto;
        // Whole small squares that fit, grouped by five. Example: 1080/4.32 gives 250 small and 50
        // big squares.
        mCountHorBigQuto = countAllLittleQuto / 5;
        //3.每个5s又占几个大格子,向下取整
        HOR_SECOND = Math.max(1, mCountHorBigQuto / 5);
        //4.新的大格子数
        mCountHorBigQuto = HOR_SECOND * 5;
        mCountHorLittleQuto = mCountHorBigQuto * 5;
        //5.新的小格子宽度
        mLittleQutoWidth = (float) mScreenWidth / mCountHorLittleQuto;
    }

    private void getVerQueenCount() {
        //多少秒,每秒多少个点--单个队列
        mOneHorAllDotCount = HOR_SECOND * SAMPLING_RATE;
        //计算个数
        int alldotCount = filterSignals.length;
        // Ceiling division. Example: 15000 samples at 2500 per row give 6 rows, and 15001 would
        // give 7.
        if (alldotCount % mOneHorAllDotCount == 0) {
            mVerQueueCount = alldotCount / mOneHorAllDotCount;
        } else {
            mVerQueueCount = (alldotCount / mOneHorAllDotCount) + 1;
        }
        // 25 small squares per second over 250 samples is a tenth of a square per sample, for
        // example 0.432 px.
        mOneDotWidth = mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * 5 / SAMPLING_RATE;

    }


    /**
     * 设置自定义测量
     */
    private void setCustomMeasure() {
        // Each row is its grid height plus the label gap; the result is kept at lowPart or more.
        int mHeight = (int) (mCountVerLittleQuto * mVerQueueCount * mLittleQutoWidth+diffInBigQuto*mVerQueueCount);

        Logger.t(TAG).i("mHeight=" + mHeight+",lowPart="+lowPart);

        if(mHeight>lowPart){
            setMeasuredDimension(mScreenWidth, mHeight);
        }else {
            setMeasuredDimension(mScreenWidth, (int) lowPart);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }

    /**
     * 画网格和波形
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        if (filterSignals == null) return;
        float mHeight = mCountVerLittleQuto * mLittleQutoWidth;

        float width = mLittleQutoWidth;
        float startX = 0;
        //画网格
        for (int k = 0; k < mVerQueueCount; k++) {
            //    画网格
            float startY = (mHeight + diffInBigQuto) * k;

            for (int i = 0; i <= mCountHorLittleQuto; i++) {
                startX = width * i;
                if (i % 5 == 0) {
                    canvas.drawLine(startX, startY + 0f, startX, startY + mHeight, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(startX, startY + 0f, startX, startY + mHeight, mGridLinePiant);
                }
                //在大格子位置上画数值
                if (i % (ONESECOND_BIGQUTOCOUNT * 5) == 0) {
                    //延伸分界线
                    if (i != mCountHorLittleQuto) {
                        // Extends the bold line at each whole second into the label gap, except at
                        // the right edge.
                        canvas.drawLine(startX, startY + mHeight, startX, startY + mHeight + textHight, mGridLineBlackPiant);
                    }

                    // The label is the elapsed second: HOR_SECOND per earlier row plus the seconds
                    // so far in this row, followed by the mStrSecond suffix.
                    canvas.drawText((HOR_SECOND * k + (i / (ONESECOND_BIGQUTOCOUNT * 5))) + mStrSecond, startX + textHight / 2, startY + mHeight + textHight, mTextPaint);
                }
            }

            //刻画纵向的格子
            for (int i = 0; i <= mCountVerLittleQuto; i++) {
                // startY is reused here as an offset inside the row, and the row offset is added
                // in each drawLine.
                startY = width * i;

                if (i % 5 == 0) {
                    canvas.drawLine(0, startY + k * (mHeight + diffInBigQuto), mScreenWidth, startY + k * (mHeight + diffInBigQuto), mGridLineBlackPiant);
                } else {
                    canvas.drawLine(0, startY + k * (mHeight + diffInBigQuto), mScreenWidth, startY + k * (mHeight + diffInBigQuto), mGridLinePiant);
                }
            }

        }

        for (int k = 0; k < mVerQueueCount; k++) {
            // Slots past the last sample stay null, so only the tail of the final row can be
            // empty. getCubicLinePath relies on that because it reads every point that is followed
            // by a non-null one.
            PointF[] points = new PointF[mOneHorAllDotCount];
            for (int i = 0; i < mOneHorAllDotCount; i++) {
                if (k * mOneHorAllDotCount + i < filterSignals.length) {

                    float y = getRowY(filterSignals[k * mOneHorAllDotCount + i], k);//y 坐标

                    if (y != 999999f) {
                        points[i] = new PointF(i * mOneDotWidth, y);
                    } else {
                        points[i] = null;
                    }
                }

            }

            canvas.drawPath(getCubicLinePath(points), mLinePiant);
        }

    }

    /**
     * 一行多个心电,有好些段断点;不能全部连起来
     *
     * @param points
     * @param canvas
     */
    private void oneLineMultEcg(PointF[] points, Canvas canvas) {
        // Splits the points into runs without nulls and draws each run as its own path. Example:
        // [A,B,null,C,D] records end 2 with count 2 and end 5 with count 2, so it draws [0,2) and
        // [3,5).
        int[] mDrawCounts = new int[points.length];
        int[] mEndIndexs = new int[points.length];
        //--1,得到多少个大段
        int mEcgCount = 0;
        int mCount = 0;
        for (int n = 0; n < points.length; n++) {
            PointF p = points[n];
            if (p != null) {
                mCount++;
                if (n == points.length - 1) {
                    mEndIndexs[mEcgCount] = points.length;
                    mDrawCounts[mEcgCount] = mCount;
                }
            } else {
                // Only the first null of a gap closes a run; a null at index 0 records an empty
                // run that is skipped.
                if (n == 0 || points[n - 1] != null) {
                    mEndIndexs[mEcgCount] = n;
                    mDrawCounts[mEcgCount] = mCount;
                    mEcgCount++;
                    mCount = 0;
                }
            }
        }
        //画线
        for (int i = 0; i < mDrawCounts.length; i++) {
            if (mDrawCounts[i] != 0) {
                Log.i(TAG, (mEndIndexs[i] - mDrawCounts[i]) + "," + mEndIndexs[i]);
                canvas.drawPath(getCubicLinePath(Arrays.copyOfRange(points, mEndIndexs[i] - mDrawCounts[i], mEndIndexs[i])), mLinePiant);
            }
        }
    }

    /**
     * 由高度点得到需要画的坐标
     * 也就是正负值+起始行坐标=真实画线坐标(y坐标)
     *
     * @param value 当前值
     * @param index 在第index个队列的坐标
     */
    private float getRowY(int value, int index) {

        float y = 0;
        float startY = (mCountVerLittleQuto * mLittleQutoWidth + diffInBigQuto) * index;

        // The zero line sits mCountUpBigQuto big squares below the row top, and positive values
        // rise. Example: at 4.32 px with up = 4, a value of 350 gives 86.4 - 8.64 = 77.76.
        y = (mCountUpBigQuto * 5 * mLittleQutoWidth) + startY - (((float) (value)) / LITTLE_QUTO_VALUE * mLittleQutoWidth);

        //底部Y坐标
        float bottomY = (mCountDownBigQuto + mCountUpBigQuto) * 5 * mLittleQutoWidth + startY;
        // Clamps to the row's own grid so large peaks never spill into the neighboring rows.
        y = y > bottomY ? bottomY : y;
        y = y < startY ? startY : y;

        return y;
    }


    private Path getCubicLinePath(PointF[] allPoints) {
        Path mPathCubic = new Path();
        //画线,同方式
        for (int i = 0; i < allPoints.length; i++) {
            PointF p = allPoints[i];
            PointF last = null;
            // Each pair of neighbors becomes one segment, so the last point only ends a segment.
            if (i != allPoints.length - 1) {
                last = allPoints[i + 1];
            } else {
                continue;
            }
            if (last == null)
                continue;
            //都获取到了
            PointF oriP = allPoints[i];
            PointF lastP = last;
            // Both control points sit at the mid x, holding the start and end heights, so each
            // segment leaves and enters level.
            float lastCtrlx = (p.x + lastP.x) / 2;
            PointF mCtrlPoint1 = new PointF();
            PointF  mCtrlPoint2 = new PointF();
            mCtrlPoint1.x = lastCtrlx;
            mCtrlPoint1.y = oriP.y;
            //第二个控制点
            mCtrlPoint2.x = lastCtrlx;
            mCtrlPoint2.y = lastP.y;

            // The path starts only at index 0, so the first point must be non-null.
            if (i == 0) {
                mPathCubic.moveTo(oriP.x, oriP.y);
            }
            mPathCubic.cubicTo(mCtrlPoint1.x, mCtrlPoint1.y, mCtrlPoint2.x, mCtrlPoint2.y, lastP.x, lastP.y);

        }
        return mPathCubic;
    }


    private void getMinMaxValue(int[] mValues) {
        int[] hasDoneValues;
        int index = 0;

        int length = mValues.length;
        int ignore = 0;
        // Recordings of at least 3100 samples skip their first 3000 (12 s) when finding the range,
        // and trim 50 extremes per side instead of 10.
        if (length < 3 * 1000 + 100) {
            ignore = 10;
            index = 0;
        } else {
            ignore = 50;
            index = 3 * 1000;
        }
        hasDoneValues = new int[mValues.length - index];

        // Too few values to trim leaves defaults of one big square up and three small squares
        // down.
        if ((length - index) < ignore * 2) {
            mValueMax = BIGQUTO_VER_VALUE;
            mValueMin = -3 * LITTLE_QUTO_VALUE;

        } else {
            for (int k = index; k < length; k++) {
                hasDoneValues[k - index] = mValues[k];
            }
            Arrays.sort(hasDoneValues);
            // Takes the ignore-th smallest and largest values so that isolated spikes do not widen
            // the grid.
            mValueMin = hasDoneValues[ignore - 1];
            mValueMax = hasDoneValues[hasDoneValues.length - ignore];
        }
        // Keeps zero inside the range so that the zero line always lies on the grid.
        mValueMax = mValueMax < 0 ? 0 : mValueMax;
        mValueMin = mValueMin > 0 ? 0 : mValueMin;
    }


    /**
     * px to dip
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * dip to px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values. Example: 2.5 dp at density 3 gives
        // 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    private void setNullDataView() {

    }


}
