/*
 * Draws a horizontally scrollable blood-pressure chart. Each reading is a pair of filled circles
 * for the high and low values, joined by a vertical bar, with its time label underneath,
 * optionally over a five-row scale grid. setBPdata and the color setters store state and call
 * invalidate. onDraw then shows either the no-data message, or drawline followed by drawdata.
 * onTouchEvent adds up horizontal drag distance in mMove, which drawdata applies on the next draw
 * to update and clamp the lasting scroll position start_move_x. The view's height is fixed at 400
 * pixels in onMeasure.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.hband.R;

public class BPMoveView extends View {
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
    int DEFAULT_COUNT = 8;
    /**
     * Raw screen X of the previous touch event, used as the reference point for the next drag
     * delta.
     */
    private int mLastX = 0;
    /**
     * Drag distance not yet applied, positive when the finger has moved left; drawdata folds it
     * into start_move_x and resets it to 0.
     */
    private int mMove = 0;
    /**
     * Horizontal scroll offset of the data points, kept by drawdata between the negative scroll
     * limit and 0; setBPdata does not reset it.
     */
    float start_move_x = 0;

    public BPMoveView(Context context) {
        this(context, null);
    }

    public BPMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPiant();
    }

    private void initPiant() {
        int app_color_helper_four = getResources().getColor(R.color.app_color_helper_four);

        int bp_circle_color = getResources().getColor(R.color.bp_circle_color);

        mLineHorPiant = new Paint();
        mLineHorPiant.setColor(Color.WHITE);
        mLineHorPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineHorPiant.setAntiAlias(true);
        mLineHorPiant.setStrokeWidth(1);//栅格线宽度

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
        mNullDataPaint.setTextSize(40);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is forced to 400, and mHeight uses the same constant, so every vertical position
        // below is computed from 400 rather than from the parent's height spec.
        setMeasuredDimension(widthMeasureSpec, 400);

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = 400;
    }

    /**
     * Replaces the readings and redraws. drawdata reads low and time at every index of hight, so
     * both must be at least as long as hight. A null or empty hight or low shows the no-data
     * message instead.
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
        if (mBPHight != null && mBPLow != null) {
            if (mBPHight.length == 0 || mBPLow.length == 0) {
                drawNodata(canvas);
            } else {
                // The grid is drawn before the data, so the circles and bars paint over it.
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
        // Centers the message horizontally, and puts its baseline at half the height left over
        // after subtracting the text height.
        canvas.drawText(text, (mWidth - rectF.width())
                / 2, (mHeight - rectF.height()) / 2, mNullDataPaint);
    }

    /**
     * 绘制数据点
     *
     * @param canvas
     */
    private void drawdata(Canvas canvas) {



        // Each item's slot is as wide as the sample label in the scale paint plus 5 pixels, and
        // the same width is the left margin reserved for the scale labels.
        Rect rect = getBounds();
        float offset = rect.width();
        float width = mWidth;

        int drawItemCount = mBPHight.length;


        int strokeWidth = mCirlceRaduis;
        // The plot height leaves room for one circle diameter and a 30-pixel strip for time
        // labels; with mHeight 400 and radius 6 it is 358.
        float height = mHeight - strokeWidth * 2 - 30;

        // mMove is the drag delta gathered since the last draw. Subtracting it moves the content
        // with the finger, and the result accumulates across draws.
        start_move_x -= mMove;
        mMove = 0;

        // If all items fit, scrolling is disabled. Otherwise start_move_x is clamped to between
        // -(all_width - width + offset) and 0. For offset 50, 20 items and width 500, all_width is
        // 1100 and the limit is -650, which puts the last item at 19*55 - 650 + 50 = 445.
        float all_width = drawItemCount * (offset + 5);

        if (all_width < width) {
            start_move_x = 0;
        } else {
            if (start_move_x > 0) {
                start_move_x = 0;
            } else if (start_move_x < -(all_width - width + offset)) {
                start_move_x = -(all_width - width + offset);
            }
        }
        float itemWidth = (offset + 5);

        for (int i = 0; i < mBPHight.length; i++) {
            // Items run left to right from the label margin; the first one is shifted a further
            // radius to the right.
            float x = i * itemWidth + start_move_x + offset;

            if (i == 0) {
                x += mCirlceRaduis;
            }


            // The high point is moved down one radius, and the bar runs from the edge of the high
            // circle to the edge of the low circle.
            float y_h = getY(mBPHight[i], height) + mCirlceRaduis;
            float y_l = getY(mBPLow[i], height);

            canvas.drawCircle(x, y_h, mCirlceRaduis, mCirclePaint);
            canvas.drawCircle(x, y_l, mCirlceRaduis, mCirclePaint);
            canvas.drawLine(x, y_h + mCirlceRaduis, x, y_l - mCirlceRaduis, mLineVerPiant);


            // rect is reused here for the time label's bounds, since offset was already copied out
            // of it. The label is centered on x, with its baseline half its height above the
            // bottom.
            mTimePaint.getTextBounds(mTime[i], 0, mTime[i].length(), rect);

            canvas.drawText(mTime[i], x - rect.width() / 2, mHeight - rect.height() / 2, mTimePaint);
        }
    }

    /**
     * 绘制刻度网格线
     *
     * @param canvas
     */
    private void drawline(Canvas canvas) {
        // The grid and its labels ignore start_move_x, so they stay fixed while the data scrolls.
        String[] tabs = new String[]{"230", "180", "130", "80", "30"};
        float width = mWidth;
        float height = mHeight - 30;
        int item_count = 4;
        Rect rect = getBounds();
        for (int i = 0; i < 5; i++) {
            // With mHeight 400 the rows fall at 0, 92.5, 185, 277.5 and 370. The top label's
            // baseline moves down 10, the bottom label's moves up 10, and the bottom line moves up
            // 1.
            float h = i * height / item_count;//line y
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
            // Lines start after the label column, whose width is that of the sample label in the
            // text paint.
            canvas.drawLine(0 + rect.width(), h, width, h, mLineHorPiant);
        }
    }

    /**
     * Maps a reading linearly from 30..230 onto y from h down to 0. Readings at or above 230 are
     * pinned one circle diameter from the top, and readings at or below 30 one radius above h. For
     * example, 130 with h 358 gives (1 - 100/200) * 358 = 179.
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
     * Measures a four-character sample in the label paint; its width serves as both the label
     * column and the item width.
     */
    private Rect getBounds() {
        String text = "0200";
        Rect rect = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so any action other than the four handled below leaves the
        // drag state unchanged.
        int action = event.getAction();
        int currentX = (int) event.getRawX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = currentX;
                mMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger 30 pixels left adds 30, which drawdata then subtracts from
                // start_move_x.
                mMove += mLastX - currentX;
                mLastX = currentX;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMove += mLastX - currentX;
                invalidate();
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the later move and up
        // events coming to this view.
        return true;
    }
}
