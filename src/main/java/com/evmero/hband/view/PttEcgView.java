/*
 * Draws an ECG-style waveform over a grid of little and big cells. setOriginSign stores the
 * samples and asks for layout and redraw. onMeasure then runs init, which picks a robust min and
 * max, sizes the grid above and below the baseline, and overrides the measured size so the view is
 * as wide as the samples need. onDraw paints the grid and per-second labels, then joins the
 * samples with a smoothed cubic path. The grid counts, cell width and point spacing are written
 * during measurement and read during drawing, so the scale only matches the data once a measure
 * pass has run after the data was set.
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

import com.evmero.hband.R;

import java.util.Arrays;

/**
 * 波形图
 */
public class PttEcgView extends View {

    private static final String TAG = PttEcgView.class.getSimpleName();
    Paint mLinePiant;
    private int[] filterSignals;
    /**
     * Horizontal distance in px between consecutive samples; recomputed in setCustomMeasure from
     * the cell width.
     */
    private float mOneDotWidth = 1.0F;//每个点的宽度
    private static final int LITTLE_QUTO_VALUE = 175;//对应波浪图最小1格
    /**
     * Equals BPL × LITTLE_QUTO_VALUE, so one big cell holds five little cells of signal range.
     */
    private static final int BIGQUTO_VER_VALUE = 875;//一个大格的值
    Paint mTextPaint;//文本画笔


    /**
     * Combined with BPL and ONESECOND_BIGQUTOCOUNT, 250 samples span 25 little cells, i.e. one
     * second.
     */
    private static final int SAMPLING_RATE = 250;
    private static final int BPL = 5;//多少次一个变化
    private int mCountUpBigQuto = 3;//垂直方向上的大格子的数目
    private int mCountDownBigQuto = 1;//垂直方向上的大格子的数目
    private int mCountVerLittleQuto = 20;//垂直方向上的小格子的数目
    private int mValueMax = 0;//最大值对应位置
    private int mValueMin = 0;//最小值对应的位置
    private float mLittleQutoWidth = 0;//小格子的宽度
    float textHight = 12;
    /**
     * Set from the measure spec, then replaced by the data width when data exists; used as the
     * length of the horizontal grid lines.
     */
    private int mScreenWidth = 10;//当前屏幕可用的宽度
    Paint mGridLinePiant;
    Paint mGridLineBlackPiant;
    private static final int ONESECOND_BIGQUTOCOUNT = 5;//1秒占的格子数目，1秒是1个大格子
    Context mContext;

    public PttEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
        // A little cell is 5 dp, e.g. 10 px at density 2.
        mLittleQutoWidth = dp2px(context, 5);
        // Converted to px and used as an extra row below the grid for the second labels.
        textHight = dp2px(context, textHight);
    }


    private void initPaint() {

        int gridline_color = getResources().getColor(R.color.ecg_line_bg_normal);
        int gridlineblack_color = getResources().getColor(R.color.ecg_line_bg_bold);
        int line_color = getResources().getColor(R.color.ecg_line);

        mLinePiant = new Paint();
        mLinePiant.setColor(line_color);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4f);
        mLinePiant.setAntiAlias(true);// 设置抗锯齿

        mTextPaint = new Paint();
        mTextPaint.setColor(gridlineblack_color);
        mTextPaint.setStyle(Paint.Style.FILL);//设置填满
        mTextPaint.setStrokeWidth(15f);// 设置画笔宽度
        mTextPaint.setAntiAlias(true);// 设置抗锯齿
        mTextPaint.setTextSize(27);


        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(gridline_color);
        mGridLinePiant.setStrokeWidth(2f);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLinePiant.setAntiAlias(true);// 设置抗锯齿

        mGridLineBlackPiant = new Paint();
        mGridLineBlackPiant.setColor(gridlineblack_color);
        mGridLineBlackPiant.setStrokeWidth(2f);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);// 设置抗锯齿


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);//屏幕的宽度
        int measuredHeight = getMeasuredHeight();
        Log.i(TAG, "---------------");
        Log.i(TAG, "onMeasure: measuredWidth:" + measuredWidth + ",measuredHeight=" + measuredHeight);
        mScreenWidth = measuredWidth;
        // Runs after super.onMeasure so its setMeasuredDimension call replaces the default size;
        // with no data the default size stays.
        init();
    }

    public void setOriginSign(int[] filterSignals) {
        this.filterSignals = filterSignals;
        // Layout must be redone because width depends on sample count and height on the signal
        // range.
        requestLayout();
        invalidate();
    }

    private void init() {
        if (filterSignals == null || filterSignals.length < 1) {
            return;
        }
        getMinMaxValue(filterSignals);//获得当前数据的最大值和最小值
        getVerBigQutoCount();//获得垂直方向上大格子的数目

        setCustomMeasure();//定义测量窗口大小
    }


    private void getVerBigQutoCount() {
        // Example: max 2000 gives 2000/875 = 2, plus 2 = 4 big cells up; min -500 gives 0 + 2 = 2
        // down, so 6 big and 30 little cells in total.
        mCountUpBigQuto = (Math.abs(mValueMax) / BIGQUTO_VER_VALUE) + 2;
        mCountDownBigQuto = (Math.abs(mValueMin) / BIGQUTO_VER_VALUE) + 2;
        //上下各最多10个大格子，顶部格子数不少于底部
        mCountUpBigQuto = mCountUpBigQuto > 10 ? 10 : mCountUpBigQuto;
        mCountDownBigQuto = mCountDownBigQuto > 10 ? 10 : mCountDownBigQuto;
        // Top never has fewer big cells than the bottom.
        mCountUpBigQuto = mCountUpBigQuto >= mCountDownBigQuto ? mCountUpBigQuto : mCountDownBigQuto;
        mCountVerLittleQuto = (mCountUpBigQuto + mCountDownBigQuto) * BPL;
        Log.i(TAG, "顶部大格子=" + mCountUpBigQuto + ",底部大格子=" + mCountDownBigQuto + ",垂直方向的大格子:" + (mCountUpBigQuto + mCountDownBigQuto) + ",小格子:" + mCountVerLittleQuto);
    }

    /**
     * 定义我们view的大小  单位是px
     */
    private void setCustomMeasure() {
        // Example: a 10 px cell gives 10×5×5/250 = 1 px per sample, so 250 samples cover 25 little
        // cells.
        mOneDotWidth = mLittleQutoWidth * BPL * ONESECOND_BIGQUTOCOUNT / SAMPLING_RATE;
        Log.i(TAG, "每个点的之间的宽度:" + mOneDotWidth);
        //根据信号的长度确定长度
        int measuredWidth = (int) (mOneDotWidth * filterSignals.length);
        // Grid height plus one text row for the labels.
        int measuredHeight = (int) (mLittleQutoWidth * (mCountVerLittleQuto) + textHight);
        // 设置测量的宽高
        setMeasuredDimension(measuredWidth, measuredHeight);
        mScreenWidth = measuredWidth;
        Log.i(TAG, "小格子宽度=" + mLittleQutoWidth + ",数据长度=" + filterSignals.length + ",水平方向宽度:" + measuredWidth + ",垂直方向高度:" + measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw=");
        //先画背景
        for (int i = 0; i <= mCountVerLittleQuto; i++) {
            float flagY = mLittleQutoWidth * i;
            if (i % BPL == 0) {
                canvas.drawLine(0, flagY, mScreenWidth, flagY, mGridLineBlackPiant);
            } else {
                canvas.drawLine(0, flagY, mScreenWidth, flagY, mGridLinePiant);
            }
        }
        if (filterSignals == null) return;
        float mMaxQutoHeight = mCountVerLittleQuto * mLittleQutoWidth;//最大高度
        // One vertical line per sample index, spaced one little cell apart; every 5th is bold and
        // every 25th reaches into the label row with its second count n/25.
        for (int n = 0; n < filterSignals.length; n++) {
            float flagX = mLittleQutoWidth * n;
            if (n % BPL == 0) {
                canvas.drawLine(flagX, 0, flagX, mMaxQutoHeight, mGridLineBlackPiant);
                if (n % (ONESECOND_BIGQUTOCOUNT * BPL) == 0) {
                    canvas.drawLine(flagX, 0, flagX, mMaxQutoHeight + textHight, mGridLineBlackPiant);
                    String timeCount = n / (ONESECOND_BIGQUTOCOUNT * BPL) + "s";
                    canvas.drawText(timeCount, flagX + (textHight / 2f), mMaxQutoHeight + textHight, mTextPaint);
                }
            } else {
                canvas.drawLine(flagX, 0, flagX, mMaxQutoHeight, mGridLinePiant);
            }

        }


        // Samples are placed mOneDotWidth apart, starting at x = 0.
        PointF[] list = new PointF[filterSignals.length];
        for (int i = 0; i < filterSignals.length; i++) {
            list[i] = new PointF(i * mOneDotWidth, getRowY(filterSignals[i]));
        }
        canvas.drawPath(getCubicLinePath(list), mLinePiant);
    }


    /**
     * 根据ecg值确定所在的行
     * filterSign
     */
    private float getRowY(int filterSign) {
        float pointVaule = filterSign;
        // The baseline sits below the top big cells, and each 175 units lifts the point by one
        // little cell. Example: cell 10 px and 4 top cells give baseline 200 px; value 350 maps to
        // 200 − 2×10 = 180. The result is clamped into the grid height.
        float flagY = mCountUpBigQuto * BPL * mLittleQutoWidth - pointVaule / LITTLE_QUTO_VALUE * mLittleQutoWidth;
        float max = (mCountDownBigQuto + mCountUpBigQuto) * BPL * mLittleQutoWidth;
        flagY = flagY > max ? max : flagY;
        flagY = flagY < 0 ? 0 : flagY;
        return flagY;
    }


    private Path getCubicLinePath(PointF[] datas) {
        // Each segment is a cubic whose two control points share the midpoint x, the first at the
        // start y and the second at the end y, giving flat tangents at every sample.
        Path path = new Path();

        for (int i = 0; i < datas.length; i++) {
            PointF p = datas[i];
            if (i != (datas.length - 1)) {
                PointF nextP = datas[i + 1];
                if (nextP == null) {
                    continue;
                }

                PointF control1 = new PointF();
                PointF control2 = new PointF();
                float averageX = (p.x + nextP.x) / 2;
                control1.x = averageX;
                control1.y = p.y;
                control2.x = averageX;
                control2.y = nextP.y;
                if (i == 0) {
                    // The path starts at the first point; with fewer than two points no segment is
                    // added.
                    path.moveTo(p.x, p.y);
                }
                path.cubicTo(control1.x, control1.y, control2.x, control2.y, nextP.x, nextP.y);
            }// if

        }// for
        return path;
    }

    private void setNullDataView() {
    }


    private void getMinMaxValue(int[] inte) {
        int array[] = null;
        // Arrays of 3100 or more samples skip their first 3000 and trim 50 values from each end;
        // shorter ones trim 10.
        int m = inte.length < 3100 ? 0 : 3000;
        int factor = inte.length < 3100 ? 10 : 50;
        int size = inte.length - m;
        if (size < (factor * 2)) {
            // Too few samples for trimming fall back to 875 up and −525 down.
            this.mValueMax = BIGQUTO_VER_VALUE;
            this.mValueMin = -1 * BIGQUTO_VER_VALUE * 3 / 5;
        } else {
            array = new int[inte.length - m];
            for (int i = m; i < inte.length; i++) {
                array[i - m] = inte[i];
            }
            Arrays.sort(array);
            Log.i(TAG, "array:" + Arrays.toString(array));
            // After the ascending sort, index factor−1 is the factor-th smallest and size−factor
            // the factor-th largest, discarding outliers; e.g. 1000 samples use array[9] and
            // array[990].
            this.mValueMin = array[factor - 1];
            this.mValueMax = array[size - factor];
            Log.i(TAG, "最小值=" + mValueMin + ",最大值=" + mValueMax);
        }
        // Clamping keeps the baseline inside the grid: max at least 0, min at most 0.
        mValueMax = this.mValueMax < 0 ? 0 : this.mValueMax;//最大值不小于0，最小值不大于0
        mValueMin = this.mValueMin > 0 ? 0 : this.mValueMin;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest px, e.g. 5 dp at density 2.75 gives
        // 13.75 + 0.5, truncated to 14.
        return (int) (dp * scale + 0.5f);
    }


}
