/*
 * Draws a day's heart rate as dots joined by lines over 48 slots, with a shaded block at the left
 * and time labels along the bottom; with no values it shows a centred no-data message instead.
 * onMeasure splits the width into 48 slots and works out the plot height. setHeartData stores the
 * values and the 12/24-hour choice. setHeartProgress sets a reveal fraction that drawLine uses
 * both to limit how many slots are drawn and to scale their y positions. Values map linearly from
 * 30 at the bottom to 240 at the top.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.hband.R;
import com.evmero.hband.util.BaseUtil;

public class HeartRateView extends View {
    private static final String TAG = "HeartRateView";

    //柱子宽度
    private float mBarWidth = 10f;
    //柱子左边距（右边距）
    private float mBarMaginLeft = 10f;
    //柱子最大高度
    private float mBarMaxHeight = 150f;
    //柱子头尾部位距离整个View的距离 ，上下两部分
    private float mBarMaginTop = 10f;
    //文本框的高度
    private float mTextHeight = 15f;
    //画图表下前面时间表示的笔
    private Paint mTextPaint;
    //心率折线的笔
    private Paint mLinePiant;
    //画心率圆点的笔
    private Paint mCirclePaint;
    //画夜晚时间段的笔
    private Paint mBlockNightPaint;
    //草纸上要画圆的半径
    private float mCirlceTextRaduis = 5f;
    /**
     * Radius of the value dots; it is also added to each dot's x, so the first slot's dot is not
     * cut off at the left edge.
     */
    private float mCirlceHeartRaduis = 7f;
    private Paint mNullDataPaint;
    //要实现的动画进度效果值,不是实际数据的值
    private float mHeartProgress;
    //心率数据存放数组
    private int[] mHeartArray;
    //一天内最大心率值
    private int mHeartMaxValue;
    private static final int MIN_VALUE = 30;//心率的最小值
    private static final int MAX_VALUE = 240;//心率的最大值
    /**
     * Labels for 24-hour mode: drawText puts index 0 at the left, index 1 at the right and indexes
     * 2 to 4 at the quarter positions.
     */
    private String[] mTimeString = {"00:00", "23:59", "06:00", "12:00", "18:00"};
    /**
     * Same order for 12-hour mode.
     */
    private String[] mTimeStringFormat = {"12:00am", "11:59pm", "06:00am", "12:00pm", "06:00pm"};

    //有多少根柱子
    private int mBarCount = 48;
    //测量得到此控件的宽高
    private float mWidth, mHeight;

    Context mContext;
    private boolean mModelIs24;//12小时制还是24小时制
    public HeartRateView(Context context) {
        this(context, null);
    }

    public HeartRateView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        initPiant();
    }

    private void initPiant() {
        int activityColor = getResources().getColor(R.color.app_color_helper_three);
        int lineding  = getResources().getColor(R.color.app_color_helper_three_40);
        int endColor = getResources().getColor(R.color.fragment_home_heart_night);
        mLinePiant = new Paint();
        mLinePiant.setColor(lineding);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);//设置笔刷的形状:ROUND形状
        mLinePiant.setStrokeWidth(7);
        mLinePiant.setAntiAlias(true);
        //底部时间文本的笔
        mTextPaint = new Paint();
        mTextPaint.setColor(activityColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(20);
        mTextPaint.setAntiAlias(true);//设置抗锯齿的模式
        //中间圆点的笔
        mCirclePaint = new Paint();
        mCirclePaint.setColor(activityColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);//设置笔刷的形状:ROUND形状
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(5);
        mCirclePaint.setAntiAlias(true);
        //夜间时段阴影的笔
        mBlockNightPaint = new Paint();
        mBlockNightPaint.setColor(endColor);
        mBlockNightPaint.setStrokeCap(Paint.Cap.ROUND);//设置笔刷的形状:ROUND  形状
        mBlockNightPaint.setStrokeWidth(15);
        mBlockNightPaint.setAntiAlias(true);

        //没有数据时显示，文本时的笔
        mNullDataPaint = new Paint();
        mNullDataPaint.setColor(activityColor);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
        mNullDataPaint.setAntiAlias(true);//设置抗锯齿的模式
    }

    /**
     * Redraws at once, so an animation driving this value updates the chart. A value of 0 shows no
     * slots, and 1 shows all of them at full height.
     */
    public void setHeartProgress(float progress) {
        mHeartProgress = progress;
        invalidate();
    }

    public float getHeartProgress() {
        return mHeartProgress;
    }

    /**
     * 设置图标，文本，线的画笔不同的颜色显示
     *
     * @param changeColor 图标，文本，线条改成的颜色
     */
    public void setPaintColor(int changeColor, int lineChangeColor) {
        // Only changes the paints; the new colours appear on the next draw, because no invalidate
        // is requested here.
        mLinePiant.setColor(lineChangeColor);
        mNullDataPaint.setColor(changeColor);
        mCirclePaint.setColor(changeColor);
        mTextPaint.setColor(changeColor);
    }

    /**
     * 只设置外面圆形的颜色值
     *
     * @param changeColor 圆形、文本、空白时文本  改成的颜色
     */
    public void setCirclePaintColor(int changeColor) {
        mNullDataPaint.setColor(changeColor);
        mCirclePaint.setColor(changeColor);
        mTextPaint.setColor(changeColor);
    }

    /**
     * 只设置线条的颜色值
     *
     * @param lineChangeColor 线条 改成的颜色
     */
    public void setLinePiantColor(int lineChangeColor) {
        mLinePiant.setColor(lineChangeColor);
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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算在满24个小时的情况下，一根柱子的宽度
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Each of the 48 slots is split into a bar two thirds wide and a gap one third wide: a
        // 960px view gives 20px slots, 13.33px bars and 6.67px gaps.
        mBarWidth = mWidth / mBarCount / 3 * 2;
        mBarMaginLeft = mWidth / mBarCount / 3;
        // Plot height leaves out the top margin twice and the text row at the bottom.
        mBarMaxHeight = mHeight - mBarMaginTop * 2 - mTextHeight;
    }

    /**
     * 设置心率的历史数据
     *
     * @param heartArray
     * @param time12Or24
     */
    public void setHeartData(int[] heartArray, boolean time12Or24) {
        // Cleared first, so a null or empty array makes onDraw show the no-data message.
        mHeartArray = null;//每次进来先清空
        if (heartArray == null || heartArray.length == 0) {
        } else {
            mHeartArray = heartArray;
            for (int i = 0; i < heartArray.length; i++) {
                if (heartArray[i] > mHeartMaxValue) {
                    mHeartMaxValue = heartArray[i];
                }
            }
        }
        // true selects the 24-hour labels in drawText, false the am/pm labels.
        mModelIs24 = time12Or24;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mHeartArray == null || mHeartArray.length == 0) drawNodata(canvas);
        else {
            int length = mHeartArray.length;
            drawNightBlock(canvas);//绘制夜间时间段的阴影
            drawLine(canvas, length);
            //画时时间文本在最后画，防止被“夜间时间段”所覆盖而看不到
            drawText(canvas);
        }
    }

    public void drawNodata(Canvas canvas) {
        String noData = getContext().getString(R.string.command_nodata);
        Rect boundsRect = new Rect();
        mNullDataPaint.getTextBounds(noData, 0, noData.length(), boundsRect);
        // Centres the message horizontally; y is half the free height and is used as the text
        // baseline.
        float x = (mWidth - boundsRect.width()) / 2;
        float y = (mHeight - boundsRect.height()) / 2;
        canvas.drawText(noData, x, y, mNullDataPaint);
    }


    //绘制心率圆点和折线
    private void drawLine(Canvas canvas, int length) {
        float cirlcePointX = 0f;
        int heartAcount = 0;
        float cirlcePointY = 0f;
        //画最顶部的心率折线
        for (int i = 0; i < mBarCount; i++) {
            // The reveal fraction limits the slots drawn: with 48 values and progress 0.5, only
            // slots 0 to 23 appear. At most 48 values are read, whatever the array length.
            if (i < length * mHeartProgress) {
                float marginTop = getMaginTop(mHeartArray[i]);
                // Zero values get no dot, and the line joins each dot to the previous non-zero
                // one, so a zero slot is spanned by one straight segment.
                if (mHeartArray[i] != 0) {
                    // y is the mapped margin plus the top margin minus the radius, multiplied by
                    // progress, so the dots slide down from the top edge as progress grows.
                    canvas.drawCircle((mBarWidth + mBarMaginLeft) * i + mCirlceHeartRaduis,
                            (marginTop + mBarMaginTop - mCirlceHeartRaduis) * mHeartProgress, mCirlceHeartRaduis, mCirclePaint);
                    heartAcount++;
                    // The first dot only seeds the previous point; each later dot draws a segment
                    // from it and then becomes the new previous point.
                    if (heartAcount == 1) {
                        cirlcePointX = (mBarWidth + mBarMaginLeft) * i + mCirlceHeartRaduis;
                        cirlcePointY = (marginTop + mBarMaginTop - mCirlceHeartRaduis) * mHeartProgress;
                    }
                    if (heartAcount > 1) {
                        canvas.drawLine(cirlcePointX, cirlcePointY, (mBarWidth + mBarMaginLeft) * i + mCirlceHeartRaduis,
                                (marginTop + mBarMaginTop - mCirlceHeartRaduis) * mHeartProgress, mLinePiant);
                        cirlcePointY = (marginTop + mBarMaginTop - mCirlceHeartRaduis) * mHeartProgress;
                        cirlcePointX = (mBarWidth + mBarMaginLeft) * i + mCirlceHeartRaduis;
                    }
                }
            }
        }
    }

    //绘制夜间阴影显示时段
    private void drawNightBlock(Canvas canvas) {
        // The shaded block spans the first 17 bars and the 16 gaps between them, from the top down
        // to the plot's bottom edge.
        RectF rect1 = new RectF(0, 0,
                mBarWidth * 17 + mBarMaginLeft * 16,
                mBarMaxHeight + mBarMaginTop);
        canvas.drawRect(rect1, mBlockNightPaint);
    }

    //绘制文本值
    private void drawText(Canvas canvas) {
        String[] timeArray = mTimeString;
        String timeStringItem = "00:00";
        if (!mModelIs24) {
            timeArray = mTimeStringFormat;
            timeStringItem = "00:00am";
        }
        //最底部的时间表示的文本
        Rect boundsRect = new Rect();
        // Every position uses the width of one sample label, so labels and dots sit on eight equal
        // steps across mWidth minus that width.
        mTextPaint.getTextBounds(timeStringItem, 0, timeStringItem.length(), boundsRect);

        // Even steps 0, 2, 4, 6 and 8 draw the labels at timeArray indexes 0, 2, 3, 4 and 1 from
        // left to right. Odd steps draw small dots centred under where a label would sit. The
        // right-most label is moved 10px left, and the dot at step 1 is moved 5px right.
        for (int i = 0; i < 9; i++) {
            if (i == 0) {
                // The text baseline is half the text height below the dots' centre line at mHeight
                // - mTextHeight.
                canvas.drawText(timeArray[0], (mWidth - boundsRect.width()) / 8 * i, mHeight - mTextHeight + boundsRect.height() / 2, mTextPaint);
            } else if (i == 8) {
                canvas.drawText(timeArray[1], (mWidth - boundsRect.width()) / 8 * i - 10, mHeight - mTextHeight + boundsRect.height() / 2, mTextPaint);
            } else if (i == 2) {
                canvas.drawText(timeArray[2], (mWidth - boundsRect.width()) / 8 * i, mHeight - mTextHeight + boundsRect.height() / 2, mTextPaint);
            } else if (i == 4) {
                canvas.drawText(timeArray[3], (mWidth - boundsRect.width()) / 8 * i, mHeight - mTextHeight + boundsRect.height() / 2, mTextPaint);
            } else if (i == 6) {
                canvas.drawText(timeArray[4], (mWidth - boundsRect.width()) / 8 * i, mHeight - mTextHeight + boundsRect.height() / 2, mTextPaint);
            } else if (i == 1) {
                canvas.drawCircle((mWidth - boundsRect.width()) / 8 + 5 + boundsRect.width() / 2, mHeight - mTextHeight, mCirlceTextRaduis, mTextPaint);
            } else {
                canvas.drawCircle((mWidth - boundsRect.width()) / 8 * i + boundsRect.width() / 2, mHeight - mTextHeight, mCirlceTextRaduis, mTextPaint);
            }
        }
    }

    private float getMaginTop(float value) {
        float marginTop;
        // Linear map clamped to 30..240: 240 or more touches the top (margin 0), 30 or less sits
        // at the full bar height, and 135 lands halfway, since (135 - 30) / 210 = 0.5.
        if (value >= MAX_VALUE) {
            marginTop = 0f;
        } else if (value <= MIN_VALUE) {
            marginTop = mBarMaxHeight;
        } else {
            marginTop = mBarMaxHeight * (1 - ((value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE)));
        }
        return marginTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
