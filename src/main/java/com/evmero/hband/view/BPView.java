/*
 * Draws a non-scrolling blood-pressure chart that fits every reading across the view's width. Each
 * reading is a high and a low circle joined by a vertical bar, with time labels under every
 * count-th point and an optional five-row scale grid. The setters store data or paint colors and
 * call invalidate. onDraw then shows either the no-data message, or drawline followed by drawdata.
 * Width and height come from the measure spec in onMeasure, and all positions are derived from
 * them and from the width of a sample label in the text paint.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.hband.R;
import com.evmero.hband.util.BaseUtil;

public class BPView extends View {
    private static final String TAG = "BPView";
    private static final float BP_MIN = 30f;
    private static final float BP_MAX = 230f;

    int lineHorStoke = 2;
    int lineVerStoke = 8;
    int mCirlceRaduis = 6;
    private Paint mNullDataPaint;
    private Paint mCirclePaint;
    private Paint mLineHorPiant;
    private Paint mLineVerPiant;
    private Paint mTextPaint;
    private Paint mTimePaint;
    private float mWidth;
    private float mHeight;
    private int[] mBPHight;
    private int[] mBPLow;
    private String[] mTime;
    private boolean isDrawline = false;
    /**
     * Readings at or below this count share a fixed set of x slots; it is also the divisor for the
     * time-label stride.
     */
    int DEFAULT_COUNT = 6;

    private Context mContext;

    public BPView(Context context) {
        this(context, null);
    }

    public BPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPiant();
    }

    private void initPiant() {
        int app_color_helper_four = getResources()
                .getColor(R.color.app_color_helper_four);

        int bp_circle_color = getResources().getColor(R.color.bp_circle_color);

        mLineHorPiant = new Paint();
        mLineHorPiant.setColor(Color.WHITE);
        mLineHorPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineHorPiant.setAntiAlias(true);
        mLineHorPiant.setStrokeWidth(1);// 栅格线宽度

        mCirclePaint = new Paint();
        mCirclePaint.setColor(bp_circle_color);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(5);

        mLineVerPiant = new Paint();
        mLineVerPiant.setColor(app_color_helper_four);
        mLineVerPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineVerPiant.setAntiAlias(true);
        mLineVerPiant.setStrokeWidth(lineVerStoke);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);

        mTimePaint = new Paint();
        mTimePaint.setColor(app_color_helper_four);
        mTimePaint.setStyle(Paint.Style.FILL);
        mTimePaint.setStrokeWidth(15);
        mTimePaint.setAntiAlias(true);
        mTimePaint.setTextSize(15);

        mNullDataPaint = new Paint();
        mNullDataPaint.setColor(app_color_helper_four);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        mNullDataPaint.setAntiAlias(true);
        mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Replaces the readings and redraws. low and time must be at least as long as hight, because
     * drawdata reads them at every index of hight.
     */
    public void setBPdata(int[] hight, int[] low, String[] time) {
        if (mBPHight != null) {
            mBPHight = null;
        }
        if (mBPLow != null) {
            mBPLow = null;
        }
        if (mTime != null) {
            mTime = null;
        }
        mBPHight = hight;
        mBPLow = low;
        mTime = time;
        invalidate();
    }

    public void isDrawLine(boolean b) {
        this.isDrawline = b;
        invalidate();
    }

    public void setlineHorPiantColor(int t) {
        mLineHorPiant.setColor(t);
        invalidate();
    }

    public void setCirclePaintColor(int c) {
        mCirclePaint.setColor(c);
        invalidate();
    }

    public void setNullDataPaintColor(int d) {
        mNullDataPaint.setColor(d);
        invalidate();
    }

    public void setTextPaintColor(int p) {
        mTextPaint.setColor(p);
        invalidate();
    }

    public void setTimePaintColor(int d) {
        mTimePaint.setColor(d);
        invalidate();
    }

    public void setlineVerPiantColor(int c) {
        mLineVerPiant.setColor(c);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A null or empty high or low array shows the no-data message instead of the chart.
        if (mBPHight != null && mBPLow != null) {
            if (mBPHight.length == 0 || mBPLow.length == 0) {
                drawNodata(canvas);
            } else {
                if (isDrawline) {
                    drawline(canvas);
                }
                drawdata(canvas);
            }
        } else {
            drawNodata(canvas);
        }
    }

    public void drawNodata(Canvas canvas) {

        String text = getContext().getString(R.string.command_nodata);
        Rect rectF = new Rect();
        mNullDataPaint.getTextBounds(text, 0, text.length(), rectF);
        canvas.drawText(text, (mWidth - rectF.width()) / 2,
                (mHeight - rectF.height()) / 2, mNullDataPaint);
    }

    /**
     * 绘制数据点
     *
     * @param canvas
     */
    private void drawdata(Canvas canvas) {
        // x轴显示点数
        int drawItemCount = mBPHight.length > DEFAULT_COUNT ? mBPHight.length - 1
                : DEFAULT_COUNT - 1;
        // drawItemCount is the number of gaps between points. With 6 or fewer readings it stays 5,
        // so points sit in fixed slots from the left. With more readings it is length - 1, so the
        // last point reaches the right end of the span.
        Rect rect = getBounds();
        float offset = rect.width();
        // The usable span excludes one circle diameter and the label width. With mWidth 600 and
        // offset 50 it is 538, so four readings sit at x = i * 538 / 5 + 25: 31 (the first gets
        // one extra radius), 132.6, 240.2 and 347.8.
        float width = mWidth - mCirlceRaduis * 2 - offset;
        int strokeWidth = mCirlceRaduis;
        // The plot height reserves one circle diameter and a 30-pixel strip at the bottom for time
        // labels.
        float height = mHeight - strokeWidth * 2 - 30;
        // Time-label stride: 5 readings give 1 (every label), 6 give 2 (labels 0, 2, 4), and 13
        // give 3 (labels 0, 3, 6, 9, 12).
        int count = mBPHight.length / DEFAULT_COUNT + 1;
        for (int i = 0; i < mBPHight.length; i++) {
            float x = i * width / drawItemCount + offset / 2;
            if (i == 0) {
                x += mCirlceRaduis;
            }

            // The high point is moved down one radius, and the bar joins the facing edges of the
            // two circles.
            float y_h = getY(mBPHight[i], height) + mCirlceRaduis;
            float y_l = getY(mBPLow[i], height);

            canvas.drawCircle(x, y_h, mCirlceRaduis, mCirclePaint);
            canvas.drawCircle(x, y_l, mCirlceRaduis, mCirclePaint);
            canvas.drawLine(x, y_h + mCirlceRaduis, x, y_l - mCirlceRaduis,
                    mLineVerPiant);

            /* 每隔 count 个点绘制时间 */
            if (i % count == 0) {
                // rect is reused for the label's bounds. The label is centered on x, with its
                // baseline half its height above the bottom edge.
                mTimePaint.getTextBounds(mTime[i], 0, mTime[i].length(), rect);
                if (i == 0 && mBPHight.length >= DEFAULT_COUNT) {
                    canvas.drawText(mTime[i], x - rect.width() / 2, mHeight
                            - rect.height() / 2, mTimePaint);
                } else if (i == mBPHight.length - 1
                        && mBPHight.length > DEFAULT_COUNT) {
                    canvas.drawText(mTime[i], x - rect.width() / 2, mHeight
                            - rect.height() / 2, mTimePaint);
                } else {
                    canvas.drawText(mTime[i], x - rect.width() / 2, mHeight
                            - rect.height() / 2, mTimePaint);
                }
            }

        }
    }

    /**
     * 绘制刻度网格线
     *
     * @param canvas
     */
    private void drawline(Canvas canvas) {
        String[] tabs = new String[]{"230", "180", "130", "80", "30"};
        float width = mWidth;
        // Rows are spread over mHeight minus 10, so with mHeight 410 they fall at 0, 100, 200, 300
        // and 400. The top label's baseline moves down 10, the bottom label's moves up 10, and the
        // bottom line moves up 1.
        float height = mHeight - 10;
        int item_count = 4;
        Rect rect = getBounds();
        for (int i = 0; i < 5; i++) {
            float h = i * height / item_count;// line y
            float h1 = h;
            if (h == 0) {
                h1 = h + 10;
            }
            if (i == 4) {
                h1 = h1 - 10;
            }
            if (h1 == 0) {
                h = h + 1;
            }
            if (i == 4) {
                h = h - 1;
            }
            canvas.drawText(tabs[i], 0, h1 + rect.height() / 2, mTextPaint);
            canvas.drawLine(0 + rect.width(), h, width, h, mLineHorPiant);
        }
    }

    /**
     * Linear map from 30..230 onto y from h down to 0. Readings at or above 230 give one circle
     * diameter, and readings at or below 30 give h minus one radius.
     */
    private float getY(float hight, float h) {
        if (hight >= BP_MAX) {
            return 2 * mCirlceRaduis + 0;
        }
        if (hight <= BP_MIN) {
            return h - mCirlceRaduis;
        }
        float pace = BP_MAX - BP_MIN;
        float cha = hight - BP_MIN;
        return (1 - (cha / pace)) * h;
    }

    /**
     * The width of this sample in the label paint sets both the grid's label column and the left
     * padding of the points.
     */
    private Rect getBounds() {
        String text = "0200";
        Rect rect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
