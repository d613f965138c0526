/*
 * Draws ECG paper: a grid of little squares, five to a big square, with the signal split into rows
 * of whole seconds that are stacked down the view and labelled in seconds. setOriginSign stores
 * the samples and asks for a new layout. onMeasure then runs init, which works out the vertical
 * scale from trimmed min and max values, fits whole seconds across the width, counts the rows and
 * sets the measured height from them. onDraw reads those same fields, so drawing matches the data
 * only after a measure pass has run with it. Horizontally 250 samples span one second; vertically
 * 175 signal units span one little square.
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

public class EcgRepoView extends View {
    private static final String TAG = EcgRepoView.class.getSimpleName();
    // 显示一秒的格子的条数，也就是一小格的条数
    private static final int ONESECOND_BIGQUTOCOUNT = 5;
    private static final int BPL = 5;// 多少个子格子一个大格子
    private static final int LITTLE_QUTO_VALUE = 175;// 定义一个小格子的电压值
    /**
     * Signal units per big square vertically: 175 * 5 = 875. It is also the default maximum when
     * there are too few samples to trim.
     */
    private static final int BIGQUTO_VER_VALUE = LITTLE_QUTO_VALUE * ONESECOND_BIGQUTOCOUNT;
    /**
     * Samples per second. One row holds HOR_SECOND * 250 samples, and mOneDotWidth makes 250
     * samples span exactly 25 little squares.
     */
    private static final int SAMPLING_RATE = 250;// 纵向方向采样率

    Paint mLinePiant;    //心电数据折线
    private int[] filterSignals; // 当前用到的心电数据某一份
    private int HOR_SECOND = 1; // 能容纳多少横坐标的秒数
    private int mOneHorAllDotCount = 1;//一行有多少个点

    private float mOneDotWidth = 1;//一个点的长度
    private int mVerQueueCount = 1; // 纵向屏幕能显示的波形的行数，  默认1
    private int mCountUpBigQuto = 3;//纵向中间到上面显示大格子条数，  默认3

    private int mCountDownBigQuto = 1;//纵向中间到下面显示大格子条数， 默认1
    private int mCountHorBigQuto = 1;//横向显示大格子条数
    private int mCountVerLittleQuto = 1; // 纵向显示的小格子条数，  默认 1
    private int mCountHorLittleQuto = 1; // 横向显示的小格子条数
    private int mValueMax = 0;//信号最大值
    private int mValueMin = 0;//信号最小值，用来确定显示第二格子条数

    Context mContext;
    private float mLittleQutoWidth = 5f;//小格子的边长
    float textHight = 12f;
    private int mScreenWidth = 10;//横向方向的屏幕宽度
    /**
     * 要画格子的高度和数据实际显示的高度的差
     */
    float diffInBigQuto = 0;

    /**
     * 屏幕上方向默认的笔
     */
    Paint mTextPaint;//设置文本的笔
    Paint mGridLinePiant;//设置表格线的笔
    Paint mGridLineBlackPiant;//设置表格线的笔
    String mStrSecond = "";

    public EcgRepoView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaint();
        mContext = context;
        // Square width and text height are kept in pixels. The gap between rows is 1.5 text
        // heights, which leaves room below each grid for the second ticks and labels.
        mLittleQutoWidth = dp2px(context, mLittleQutoWidth);
        textHight = dp2px(context, textHight);
        diffInBigQuto = textHight * 1.5f;
    }

    private void initPaint() {
        mStrSecond = getResources().getString(R.string.count_down_seconds);
        int lineColor = getResources().getColor(R.color.ecg_line_bg_normal);
        int lineTextBlackColor = getResources().getColor(R.color.ecg_line_bg_bold);
        int lineding = getResources().getColor(R.color.ecg_line);
        mLinePiant = new Paint();
        mLinePiant.setColor(lineding);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);//设置笔刷的形状:ROUND形状
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);
        mLinePiant.setAntiAlias(true);

        //秒数文本的笔
        mTextPaint = new Paint();
        mTextPaint.setColor(lineTextBlackColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);//设置抗锯齿的模式
        mTextPaint.setTextSize(27);

        //设置格子的笔
        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(lineColor);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);//设置笔刷的形状:ROUND形状
        mGridLinePiant.setAntiAlias(true);

        mGridLineBlackPiant = new Paint();
        mGridLineBlackPiant.setColor(lineTextBlackColor);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);//设置笔刷的形状:ROUND形状
        mGridLineBlackPiant.setAntiAlias(true);
    }

    /**
     * getMesuredWidth()和getWidth()的区别：
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec getWidth获得的是view的实际大小，如一个view设置是100 * 100，那么getWidth在layout后获得的值永远是100；
     *                          getMesuredWidth获得的是view的原始大小，也就是这个view logic上的大小。在某些情况时，特别在viewGroup中，
     *                          这个值是和getWidth获得的值是不相等的。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a default size; when data is present, init overrides it through
        // setMeasuredDimension, so with no data the default measure stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        mScreenWidth = mWidth;
        init();
    }

    /**
     * 设置进来的心电数据并重画
     *
     * @param array
     */
    public void setOriginSign(int[] array) {
        this.filterSignals = array;
        // The height depends on the data length, so a new layout is needed before the redraw;
        // invalidate alone would keep the old row count and height.
        requestLayout();
        invalidate();
    }

    /**
     * 初始化测量需要数据
     */
    private void init() {
        if (filterSignals == null || filterSignals.length < 1) {
            setNullDataView();
        } else {
            // Reset to the nominal 5dp on each pass, because getHorBigQutoCount overwrites the
            // width with a stretched value; starting from that value would change the square count
            // on the next measure.
            mLittleQutoWidth = dp2px(mContext, 5f);
            // Order matters: the vertical counts need the min and max, and getVerQueenCount needs
            // HOR_SECOND and the final square width from getHorBigQutoCount.
            getMinMaxValue(filterSignals);
            // 计算up、 down纵向各自显示多少个大格子
            getVerBigQutoCount();
            // 计算横向能显示的大格子数量
            getHorBigQutoCount();
            // 计算纵向显示的队列数量
            getVerQueenCount();
            // 根据数据计算自定义的高度值
            setCustomMeasure();
        }
    }

    /**
     * 计算纵向显示的大格子数量值
     */
    private void getVerBigQutoCount() {
        // Big squares above and below the baseline are the integer part of the extreme over 875,
        // plus two spare, capped at 10. Example: max 1000 and min -300 give up 3 and down 2. The
        // upper count is raised to at least the lower one while the lower keeps its own value, so
        // a row is (3 + 2) * 5 = 25 little squares tall.
        mCountUpBigQuto = ((Math.abs(mValueMax) / BIGQUTO_VER_VALUE) + 2);
        mCountDownBigQuto = ((Math.abs(mValueMin) / BIGQUTO_VER_VALUE) + 2);
        mCountUpBigQuto = (mCountUpBigQuto > 10 ? 10 : mCountUpBigQuto);
        mCountDownBigQuto = (mCountDownBigQuto > 10 ? 10 : mCountDownBigQuto);
        mCountUpBigQuto = (mCountUpBigQuto >= mCountDownBigQuto ? mCountUpBigQuto : mCountDownBigQuto);
        mCountVerLittleQuto = (mCountUpBigQuto + mCountDownBigQuto) * ONESECOND_BIGQUTOCOUNT;
    }

    /**
     * 计算横向显示的大格子数量值，按整秒数取整
     */
    private void getHorBigQutoCount() {
        Logger.t(TAG).i("横向方向的宽度:" + mScreenWidth + ",预设宽度:" + mLittleQutoWidth);
        // Fits whole seconds into the width. Example: 1080px with 15px squares gives 72 little and
        // 14 big squares, so HOR_SECOND is 2, then 10 big and 50 little squares. The square width
        // is stretched to 1080 / 50 = 21.6px so the grid fills the view exactly.
        mCountHorLittleQuto = (int) (mScreenWidth / mLittleQutoWidth);
        mCountHorBigQuto = mCountHorLittleQuto / ONESECOND_BIGQUTOCOUNT;
        // Keeps at least one second per row even when the view is narrower than 25 nominal
        // squares; the squares then shrink to fit.
        HOR_SECOND = Math.max(1, mCountHorBigQuto / ONESECOND_BIGQUTOCOUNT);
        mCountHorBigQuto = HOR_SECOND * ONESECOND_BIGQUTOCOUNT;
        mCountHorLittleQuto = mCountHorBigQuto * ONESECOND_BIGQUTOCOUNT;
        mLittleQutoWidth = (float) mScreenWidth / mCountHorLittleQuto;
    }

    private void getVerQueenCount() {
        mOneHorAllDotCount = HOR_SECOND * SAMPLING_RATE;//一行有多少个点
        // The row count is samples divided by samples per row, rounded up: 1250 samples at 500 per
        // row give 3 rows, the last half empty.
        if (filterSignals.length % mOneHorAllDotCount == 0) {
            mVerQueueCount = filterSignals.length / mOneHorAllDotCount;//计算需要画多少行的行数
        } else {
            mVerQueueCount = filterSignals.length / mOneHorAllDotCount + 1;//计算需要画多少行的行数
        }
        // Pixel step per sample is 25 little squares divided by 250 samples, so one second of
        // samples spans one second of grid; with 21.6px squares one sample is 2.16px.
        mOneDotWidth = 5f * mLittleQutoWidth * BPL / SAMPLING_RATE;
    }


    private void setCustomMeasure() {
        // Each row is its grid height plus the label gap. Example: (25 * 21.6px + gap) * 3 rows.
        setMeasuredDimension(mScreenWidth, (int) (mCountVerLittleQuto * mVerQueueCount * mLittleQutoWidth + diffInBigQuto * mVerQueueCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }

    /**
     * 绘制格子和波形
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        // Without data, neither the grid nor the trace is drawn.
        if (filterSignals == null) {
            return;
        }
        float singleHeight = mLittleQutoWidth * mCountVerLittleQuto;

        // 画格子
        for (int j = 0; j < mVerQueueCount; j++) {
            // Each row band starts after the previous grid and its label gap; getRowY uses the
            // same offset.
            float startY = 0f + (singleHeight + diffInBigQuto) * j;
            for (int i = 0; i <= mCountHorLittleQuto; i++) {
                float startx = i * mLittleQutoWidth;
                // Every fifth line marks a big square and uses the darker paint.
                if (i % 5 == 0) {
                    canvas.drawLine(startx, 0 + startY, startx,
                            singleHeight + startY, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(startx, 0 + startY, startx,
                            singleHeight + startY, mGridLinePiant);
                }
                //每隔5个大格子显示秒时
                if (i % (ONESECOND_BIGQUTOCOUNT * ONESECOND_BIGQUTOCOUNT) == 0) {
                    if (i != mCountHorLittleQuto) {
                        canvas.drawLine(startx, singleHeight + startY, startx,
                                (singleHeight + textHight) + startY, mGridLineBlackPiant);
                    }
                    //显示秒数：1S,、2S等
                    String strLable = HOR_SECOND * j + i / (ONESECOND_BIGQUTOCOUNT * ONESECOND_BIGQUTOCOUNT) + mStrSecond;
                    canvas.drawText(strLable,
                            startx + (textHight / 2f),
                            singleHeight + startY + textHight, mTextPaint);
                }
            }

            // Horizontal lines cover the row's full height in little squares, with every fifth one
            // bold.
            for (int k = 0; k <= mCountVerLittleQuto; k++) {
                float starty = k * mLittleQutoWidth;
                if (k % 5 == 0) {
                    canvas.drawLine(0, starty + startY, mScreenWidth, starty + startY,
                            mGridLineBlackPiant);
                } else {
                    canvas.drawLine(0, starty + startY, mScreenWidth, starty + startY,
                            mGridLinePiant);
                }
            }
        }

        //循环增加心电数据点  开始画
        for (int j = 0; j < mVerQueueCount; j++) {
            int k = 0;
            // Slots past the end of the data stay null, so the curve on the last row ends where
            // the samples end.
            PointF[] pts = new PointF[mOneHorAllDotCount];
            while (k < mOneHorAllDotCount) {
                int index = j * mOneHorAllDotCount + k;
                if (index < filterSignals.length) {
                    float y1 = getRowY(filterSignals[index], j);
                    pts[k] = (y1 == 999999 ? null : new PointF(k * mOneDotWidth, y1));
                }
                k++;
            }
            Path ptsLine = getCubicLinePath(pts);
            canvas.drawPath(ptsLine, mLinePiant);
        }
    }

    /**
     * 由于数据不连续，导致绘制线条段，所以将数据分段绘制
     */
    private void oneLineMultEcg(PointF[] pts, Canvas canvas) {
        // Splits the points into runs of consecutive non-null points and draws each run as its own
        // path. indexArr holds each run's end index (exclusive) and sizeArr its length. Example:
        // [A, B, null, C] yields a run ending at 2 with length 2 and a run ending at 4 with length
        // 1.
        int[] sizeArr = new int[pts.length];
        int[] indexArr = new int[pts.length];
        int endComplete = 0;
        int index = 0;
        for (int i = 0; i < pts.length; i++) {
            if (pts[i] != null) {
                endComplete++;
                if (i == pts.length - 1) {
                    indexArr[index] = pts.length;
                    sizeArr[index] = endComplete;
                }
            } else {
                if (i == 0 || pts[i - 1] != null) {
                    indexArr[index] = i;
                    sizeArr[index] = endComplete;
                    index++;
                    endComplete = 0;
                }
            }
        }
        for (int srcpos = 0; srcpos < sizeArr.length; srcpos++) {
            // A null at index 0 records a run of length 0, and slots after the last run stay 0;
            // both are skipped here.
            if (sizeArr[srcpos] == 0) {
                continue;
            }

            Log.i(TAG, indexArr[srcpos] - sizeArr[srcpos] + "," + indexArr[srcpos]);
            PointF[] newPtrF = Arrays.copyOfRange(pts, indexArr[srcpos] - sizeArr[srcpos], indexArr[srcpos]);
            Path ptsLine = getCubicLinePath(newPtrF);
            canvas.drawPath(ptsLine, mLinePiant);
        }
    }

    /**
     * 重要的是要计算出传入的高度值在屏幕上显示的高度值
     */
    private float getRowY(int sig, int queueIndex) {
        // Top of this row's band, matching the startY used when drawing the grid.
        float top = (mLittleQutoWidth * mCountVerLittleQuto + diffInBigQuto) * queueIndex;
        // The zero line sits mCountUpBigQuto big squares below the top, and each 175 units lifts
        // the trace one little square. Example: up 3 and 21.6px squares with sig 875 give top +
        // 324 - 108 = top + 216.
        float val = top + mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * mCountUpBigQuto - (float) sig / LITTLE_QUTO_VALUE * mLittleQutoWidth;
        // Values beyond the grid are clamped to the bottom or top edge of the row band, so a spike
        // never draws into a neighbouring row.
        if (val > top + mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * (mCountDownBigQuto + mCountUpBigQuto))
            val = top + mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * (mCountDownBigQuto + mCountUpBigQuto);
        if (val < top) val = top;
        return val;
    }

    /**
     * 使用pts点的x坐标生成缓冲点的两个数据x坐标，缓冲点与pts点的距离为x距离的二分之一
     *
     * @param pts
     * @return
     */
    private Path getCubicLinePath(PointF[] pts) {
        Path cubicPath = new Path();
        for (int j = 0; j < pts.length; j++) {
            PointF p = pts[j];
            if (j != pts.length - 1) {
                PointF pnext = pts[j + 1];//下一个点坐标
                if (pnext != null) {
                    //生成缓冲点x坐标
                    float x = p.x + pnext.x;
                    x /= 2;
                    PointF sbz1 = new PointF();
                    PointF sbz2 = new PointF();
                    sbz1.x = x;
                    sbz1.y = p.y;
                    sbz2.x = x;
                    sbz2.y = pnext.y;
                    // Only index 0 moves the pen; each cubicTo continues from the end of the
                    // previous segment, and a null next point skips that segment.
                    if (j == 0) {
                        cubicPath.moveTo(p.x, p.y);
                    }
                    cubicPath.cubicTo(sbz1.x, sbz1.y, sbz2.x, sbz2.y, pnext.x, pnext.y);
                }
            }
        }
        return cubicPath;
    }

    /**
     * 取数据去掉两端极值后的最大最小值，数据较多时跳过前3000个点
     *
     * @param array
     */
    private void getMinMaxValue(int[] array) {
        int length = array.length;
        int start;
        int goal;
        // Trims outliers. Shorter recordings drop the 9 lowest and 9 highest values (goal 10);
        // longer ones also skip the first 3000 samples and drop 49 at each end. Example: 3100
        // samples give count 100, min = sorted[49] and max = sorted[50].
        if (length < 3100) {
            goal = 10;
            start = 0;
        } else {
            start = 3000;
            goal = 50;
        }
        int count = length - start;
        // With too few samples to trim, falls back to one big square above zero and -525 = -3 *
        // 175 below it.
        if (count < goal * 2) {
            mValueMax = BIGQUTO_VER_VALUE;
            mValueMin = -525;
        } else {
            int[] temArray = new int[count];
            for (int i = start; i < length; i++) {
                temArray[i - start] = array[i];
            }
            Arrays.sort(temArray);
            mValueMin = temArray[goal - 1];
            mValueMax = temArray[count - goal];
        }
        // The max is at least 0 and the min at most 0, so the zero line always lies inside the
        // grid.
        mValueMax = (mValueMax >= 0 ? mValueMax : 0);
        mValueMin = (mValueMin > 0 ? 0 : mValueMin);
    }

    private void setNullDataView() {
    }

    /**
     * 根据手机分辨率从 px(像素) 转成为 dp 单位
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机分辨率从 dp 单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds non-negative values to the nearest integer:
        // dp2px(5) at density 2.75 gives 13.75 + 0.5, which truncates to 14.
        return (int) (dpValue * scale + 0.5f);
    }

}
