/*
 * Draws a stack of ECG-style strips: a grid of little and big squares with second labels under
 * each row, and over each row a smoothed curve through the samples passed to setOriginSign. Layout
 * is driven by measurement: onMeasure stores the width and calls init, which picks the
 * little-square width, fits a whole number of seconds across, splits the samples into rows of that
 * many seconds and sets the view height to hold every row. onDraw reuses those fields, so data
 * must be set and a measure pass run before the curves appear. Each sample's height comes from its
 * value scaled by the matching entry in pows.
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

public class EcgRepoG01View extends View {

    private static final String TAG = EcgRepoG01View.class.getSimpleName();

    /**
     * Stroke for the signal curve: 4 px wide, round caps, set up in initPaint.
     */
    Paint mLinePiant;

    /**
     * Thin grid lines, used for every line that is not on a big-square border.
     */
    Paint mGridLinePiant;

    /**
     * Bold lines on big-square borders, plus the one-second ticks that drop into the label gap.
     */
    Paint mGridLineBlackPiant;

    /**
     * Fill paint for the second labels; the text size of 27 is in raw pixels, not dp.
     */
    Paint mTextPaint;

    //采样率，默认512
    private static int SAMPLING_RATE = 512;

    //需要显示多少秒
    private int HOR_SECOND = 1;

    //一行能绘制的总的点个数
    private int mOneHorAllDotCount = 1;

    //两个点之间的相邻距离
    private float mOneDotWidth = 1;

    //需要显示纵向队列个数
    private int mVerQueueCount = 1;

    //上方大格子数量
    private int mCountUpBigQuto = 3;

    //下方大格子数量
    private int mCountDownBigQuto = 1;

    //横轴大方格数量
    private int mCountHorBigQuto = 1;

    //纵轴小方格数量
    private int mCountVerLittleQuto = 1;

    //横轴小方格数量
    private int mCountHorLittleQuto = 1;

    //最大值，最小值
    private int mValueMax = 0;

    private int mValueMin = 0;

    //小格子的宽度
    private float mLittleQutoWidth = 5;

    /**
     * Little squares between bold grid lines; it is also a factor in mOneDotWidth and in the
     * 25-square spacing of the second labels.
     */
    private static final int BPL = 5;

    /**
     * Used both as big squares per second across and as little squares per big square.
     */
    private static final int ONESECOND_BIGQUTOCOUNT = 5;

    /**
     * Given in dp and converted to px in the constructor; it sets the tick length below each row,
     * the label offset and the row gap.
     */
    float textHight = 12;

    /**
     * Measured width in px from onMeasure; horizontal grid lines span all of it.
     */
    private int mScreenWidth = 10;

    /**
     * Vertical gap added below every row for ticks and labels, 1.5 times textHight.
     */
    float diffInBigQuto = 0;

    String mStrSecond = "";

    /**
     * Samples from setOriginSign; when null or empty, init stops before computing any layout.
     */
    private int[] filterSignals;

    /**
     * Per-sample divisors read in getRowY; a zero entry puts that sample on the row's zero line.
     */
    private int[] pows;

    /**
     * Kept so init can call dp2px after construction.
     */
    Context mContext;

    public EcgRepoG01View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
        // Converted here so sizes are in px before the first measure; init later resets this width
        // from 5dp again.
        mLittleQutoWidth = dp2px(context, mLittleQutoWidth);
        textHight = dp2px(context, textHight);
        diffInBigQuto = 1.5f * textHight;
    }

    private void initPaint() {
        mStrSecond = getResources().getString(R.string.count_down_seconds);
        // Get paint and color info

        int paramsLine = getResources().getColor(R.color.ecg_line_bg_normal);
        int paramsBigLine = getResources().getColor(R.color.ecg_line_bg_bold);
        int paramsEcg = getResources().getColor(R.color.ecg_line);

        // Strokes below are in px, so they do not scale with screen density.
        mLinePiant = new Paint();
        mLinePiant.setColor(paramsEcg);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);
        mLinePiant.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(paramsBigLine);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);

        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(paramsLine);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLinePiant.setAntiAlias(true);

        mGridLineBlackPiant = new Paint();
        mGridLineBlackPiant.setColor(paramsBigLine);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call sets a default size first; setCustomMeasure in init then replaces it when
        // there is data, and otherwise the default stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        getMeasuredHeight();

        mScreenWidth = width;

        init();
    }

    /**
     * 设置采样频率
     */
    public void setDrawFrequency(int drawFrequency) {
        // SAMPLING_RATE is static, so this changes the rate for every instance of this view, not
        // just this one.
        SAMPLING_RATE = drawFrequency;
        init();
    }

    /**
     * 设置需要绘制的总数据
     */
    public void setOriginSign(int[] originSign, int[] pows) {
        // The arrays are read by reference. pows is indexed in parallel with originSign, so it
        // must be at least as long. A relayout and a redraw are requested here; row count and
        // height are recomputed in init.
        this.filterSignals = originSign;
        this.pows = pows;

        requestLayout();
        invalidate();
    }

    private void init() {
        if (filterSignals == null || filterSignals.length < 1) {//没有数据，需要设置初始值
            setNullDataView();
            return;
        }
        // Reset on every pass because getHorBigQutoCount stretches this width; without the reset
        // the stretch would build up over repeated measures.
        mLittleQutoWidth = dp2px(mContext, 5);//先默认每一个小格子，宽度5dp
        getMinMaxValue(filterSignals);
        //纵向大格子
        getVerBigQutoCount();
        //横向大格子
        getHorBigQutoCount();
        //串数
        getVerQueenCount();

        setCustomMeasure();

    }

    /**
     * Both halves are fixed at five big squares, so the clamps leave them as they are and each row
     * is 50 little squares tall; mCountUpBigQuto also places the zero line in getRowY.
     */
    private void getVerBigQutoCount() {
        mCountUpBigQuto = 5;
        mCountDownBigQuto = 5;

        mCountUpBigQuto = mCountUpBigQuto > 10 ? 10 : mCountUpBigQuto;
        mCountDownBigQuto = mCountDownBigQuto <= 10 ? mCountDownBigQuto : 10;

        mCountUpBigQuto = mCountUpBigQuto >= mCountDownBigQuto ? mCountUpBigQuto : mCountDownBigQuto;

        mCountVerLittleQuto = (mCountUpBigQuto + mCountDownBigQuto) * 5;
        Logger.t(TAG).i("顶部大格子=" + mCountUpBigQuto + ",底部大格子=" + mCountDownBigQuto + ",垂直方向的大格子:" + (mCountUpBigQuto + mCountDownBigQuto) + ",小格子:" + mCountVerLittleQuto);

    }

    private void getHorBigQutoCount() {
        //屏幕宽度，需要多少个小格子，然后换算多少个大格子，
        Logger.t(TAG).i("横向方向的宽度:" + mScreenWidth + ",预设宽度:" + mLittleQutoWidth);
        // Worked case: width 1080px and 15px little squares (5dp at density 3) give 72 little, 14
        // big and HOR_SECOND = 2. That becomes 10 big, 50 little, and the little width is
        // stretched to 21.6px. A width under 25 little squares still gets one second, with the
        // little squares shrunk to fit.
        mCountHorLittleQuto = (int) (mScreenWidth / (1.0f * mLittleQutoWidth));//横向方向的小格子数量
        mCountHorBigQuto = mCountHorLittleQuto / ONESECOND_BIGQUTOCOUNT;
        HOR_SECOND = Math.max(1, mCountHorBigQuto / ONESECOND_BIGQUTOCOUNT);//如果小于1，则相当于横向并不能铺满一个电波
        mCountHorBigQuto = HOR_SECOND * ONESECOND_BIGQUTOCOUNT;//调整格子数量,尽量格子能占满宽度
        mCountHorLittleQuto = mCountHorBigQuto * ONESECOND_BIGQUTOCOUNT;//定死每一个大格子占5个小格子

        mLittleQutoWidth = (1.0f * mScreenWidth) / mCountHorLittleQuto;//重新计算 小格子、大格子的宽度

    }

    /**
     * 根据需要展示的数据点个数，和绘制视图的宽度，计算一共分多少串，然后计算数据点的加载位置
     */
    private void getVerQueenCount() {
        //需要展示多少个点
        mOneHorAllDotCount = SAMPLING_RATE * HOR_SECOND;//一排能铺多少个点
        int allDotCount = filterSignals.length;
        // Rounds the row count up, e.g. 2500 samples at 512 per second with HOR_SECOND 2 gives
        // 1024 per row and 3 rows, the last one partly filled.
        if (allDotCount % mOneHorAllDotCount == 0) {
            mVerQueueCount = allDotCount / mOneHorAllDotCount;
        } else {
            mVerQueueCount = allDotCount / mOneHorAllDotCount + 1;
        }

        // One second spans 25 little squares, so each sample step is 25 little widths over the
        // rate: 21.6 px squares at 512 give 540 / 512, about 1.05 px.
        mOneDotWidth = (mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * BPL) / SAMPLING_RATE;
    }

    /**
     * 自定义view尺寸，在onMeasure中进行处理
     */
    private void setCustomMeasure() {
        // Example: little width 21.6 and textHight 36 px give rows of 1080 px plus a 54 px gap, so
        // 3 rows need 3402 px.
        int height = (int) (mCountVerLittleQuto * mVerQueueCount * mLittleQutoWidth + (diffInBigQuto * mVerQueueCount));

        setMeasuredDimension(mScreenWidth,
                height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }

    private void drawGrid(Canvas canvas) {
        if (filterSignals == null) return;
        //第一步：先画网格，和坐标、描述
        float queneHeight = mCountVerLittleQuto * mLittleQutoWidth;
        for (int quene = 0; quene < mVerQueueCount; quene++) {
            // Top of this row; rows are stacked with the label gap after each.
            float qHeight = quene * (queneHeight + diffInBigQuto);//每一排的高度
            //一共有多少个小格子
            for (int littleQuto = 0; littleQuto <= mCountHorLittleQuto; littleQuto++) {
                float qX = littleQuto * mLittleQutoWidth;
                //画一列，最上方是一个粗线，然后之间是一个细线
                if (littleQuto % BPL == 0) {//说明是大格子
                    // The loop runs to mCountHorLittleQuto inclusive, so the last vertical line
                    // sits on the right edge.
                    canvas.drawLine(qX, qHeight + 0, qX, queneHeight + qHeight, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(qX, qHeight + 0, qX, queneHeight + qHeight, mGridLinePiant);
                }
                //如果是（25）的整数倍，需要写上描述
                if (littleQuto % (5 * BPL) == 0) {// 横向方向实际秒砖化
                    // The tick below the row is skipped at the right edge, where no second starts.
                    if (littleQuto != mCountHorLittleQuto) {
                        //画一个上一个格子，底部，或者第一个格子的头部
                        canvas.drawLine(qX, queneHeight + qHeight, qX, queneHeight + qHeight + textHight, mGridLineBlackPiant);
                    }
                    // Labels count seconds from the first row, e.g. row 1 with HOR_SECOND 2 gets
                    // 2, 3 and 4 at x = 0, 25 and 50 little widths.
                    canvas.drawText((HOR_SECOND * quene + littleQuto / (5 * BPL)) + mStrSecond, qX + textHight / 2, queneHeight + qHeight + textHight, mTextPaint);
                }
            }
            //再写横线，上下两端是粗线，中间是细线
            for (int littleQuto = 0; littleQuto <= mCountVerLittleQuto; littleQuto++) {
                float qY = littleQuto * mLittleQutoWidth;
                //画一行，最上方是一个粗线，然后之间是一个细线
                if (littleQuto % BPL == 0) {//说明是大格子
                    canvas.drawLine(0, qHeight + qY, mScreenWidth, qHeight + qY,
                            mGridLineBlackPiant);

                } else {
                    canvas.drawLine(0, qHeight + qY, mScreenWidth, qHeight + qY,
                            mGridLinePiant);
                }
            }
        }
        //画线，整个filterSigns需要分多少段。
        //一共有多少个周期
        for (int quene = 0; quene < mVerQueueCount; quene++) {
            // Sized for a full row; in the last row the slots past the final sample stay null, so
            // the curve ends at that sample.
            PointF[] points = new PointF[mOneHorAllDotCount];
            for (int seg = 0; seg < mOneHorAllDotCount; seg++) {
                //当前组，第几个数据点？
                int signIndex = quene * mOneHorAllDotCount + seg;
                //防止最后一组，point数量不够
                if (signIndex >= filterSignals.length) continue;
                // pows is read at the same index, so it must cover every sample.
                float qY = getRowY(filterSignals[signIndex], quene, pows[signIndex]);
                if (qY == 999999) {
                    points[seg] = null;
                    continue;
                }
                PointF point = new PointF(seg * mOneDotWidth, qY);
                points[seg] = point;
            }
            Path pathLine = getCubicLinePath(points);
            canvas.drawPath(pathLine, mLinePiant);
        }
    }

    /**
     * Splits points into runs of non-null entries and draws each run as its own curve. For [A, B,
     * null, C], the null at 2 records a run ending at 2 with 2 points, and C at the end records a
     * run ending at 4 with 1 point. Only the first null of a gap ends a run.
     */
    private void oneLineMultEcg(PointF[] points, Canvas canvas) {
        int num = points.length;
        int[] eachPiaoNum = new int[num];
        int[] index = new int[points.length];

        int count = 0;
        int b = 0;

        for (int i = 0; i < points.length; i++) {
            if (points[i] != null) {
                count++;
                if (i == points.length - 1) {
                    index[b] = points.length;
                    eachPiaoNum[b] = count;
                }
            } else {
                if (i == 0 || points[i - 1] != null) {
                    index[b] = i;
                    eachPiaoNum[b] = count;
                    b++;
                    count = 0;
                }
            }
        }

        for (int j = 0; j < eachPiaoNum.length; j++) {
            int eachNum = eachPiaoNum[j];
            if (eachNum == 0) {
                continue;
            } else {
                // A run covers [end - count, end), which copyOfRange takes as is.
                int min = index[j] - eachNum;
                int max = index[j];
                Log.i(TAG, min + "," + max);
                PointF[] newPoints = Arrays.copyOfRange(points, min, max);
                Path pathLine = getCubicLinePath(newPoints);
                canvas.drawPath(pathLine, mLinePiant);
            }

        }
    }

    /**
     * Maps a sample to a y inside its row. The zero line is 25 little squares below the row top,
     * and the value moves value / (2^17 * pow / 10000) little squares up from it. E.g. value
     * 131072 with pow 10000 gives 1, one little square up. A negative pow flips the direction.
     */
    private float getRowY(int value, int quene, int pow) {
        float qY = 0;
        float fHeight = mCountVerLittleQuto * mLittleQutoWidth + diffInBigQuto;
        float zeroY = fHeight * quene + mCountUpBigQuto * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth;
        float tempValue = 1.0f * value;
        double s = Math.pow(2, 17);
        if (pow == 0) {
            qY = zeroY;
        } else {
            tempValue /= (s * pow / 10000);
            qY = zeroY - (1.0f * tempValue) * mLittleQutoWidth;
        }

        // Clamps to the bottom of the row's grid so large values stay off the label gap and the
        // next row.
        float ddd = (mCountDownBigQuto + mCountUpBigQuto) * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth + fHeight * quene;
        if (qY > ddd) {
            qY = ddd;
        }

        // Clamps to the row top so the curve never reaches into the row above.
        float ddd2 = fHeight * quene;
        if (qY < ddd2) {
            qY = ddd2;
        }
        return qY;
    }

    /**
     * Joins neighbouring points with cubic curves whose two control points share the midpoint x
     * and keep the start and end y, so the curve is flat at each sample. A pair whose second point
     * is null is skipped.
     */
    private Path getCubicLinePath(PointF[] pointFs) {
        Path mPath = new Path();
        for (int i = 0; i < pointFs.length; i++) {
            PointF point = pointFs[i];
            if (i == pointFs.length - 1) {
                continue;
            }
            PointF point2 = pointFs[i + 1];
            if (point2 == null) {
                continue;
            }
            float wt = (point.x + point2.x) / 2;
            PointF point3 = new PointF();
            PointF point4 = new PointF();
            point3.x = wt;
            point3.y = point.y;
            point4.x = wt;
            point4.y = point2.y;
            // moveTo is called only for the first index, so every later curve continues from the
            // path's current end point.
            if (i == 0) {
                //起始点
                mPath.moveTo(point.x, point.y);//设置Path的起点
            }
            mPath.cubicTo(point3.x, point3.y, point4.x, point4.y,
                    point2.x, point2.y); //设置贝塞尔曲线的控制点坐标和终点坐标
        }
        return mPath;
    }

    //先按照从小到大排序
    private void getMinMaxValue(int[] filterSignals) {
        int startIndex = 0;
        int nearLittleCount = 10;
        // Short arrays are read from the start with 10 samples trimmed at each end; from 3100
        // samples on, the first 3000 are skipped and 50 are trimmed at each end.
        if (filterSignals.length < 3100) {

        } else {
            startIndex = 3000;
            nearLittleCount = 50;
        }
        // Too few samples for the trim uses fixed limits; e.g. 15 samples are fewer than 20, so
        // the fixed pair is used.
        if (filterSignals.length - startIndex < nearLittleCount * 2) {
            mValueMax = 875;
            mValueMin = -525;
            return;
        }

        int[] tempArray = new int[filterSignals.length - startIndex];

        for (int i = startIndex; i < filterSignals.length; i++) {
            tempArray[i - startIndex] = filterSignals[i];
        }


        Arrays.sort(tempArray);

        // These are the nearLittleCount-th smallest and largest values, so that many extreme
        // samples at each end are ignored. E.g. 3100 samples leave 100 after skipping, so the
        // minimum is index 49 and the maximum is index 50.
        mValueMin = tempArray[nearLittleCount - 1];
        mValueMax = tempArray[tempArray.length - nearLittleCount];

        // Forces the range to include zero: the maximum is never below 0 and the minimum never
        // above 0.
        mValueMax = mValueMax < 0 ? 0 : mValueMax;
        mValueMin = mValueMin <= 0 ? mValueMin : 0;

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest whole dp, for non-negative input.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 5dp at density 3 gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }

    private void setNullDataView() {

    }

}
