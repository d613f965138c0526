/*
 * Draws a horizontal two-thumb range slider and lets the user drag either thumb to choose a
 * sub-range of [min, max]. getPositionX maps values linearly to x pixels between positionStart and
 * positionEnd, and getValue maps them back. onMeasure fixes positionEnd and places both thumbs
 * from valueMin and valueMax. onDraw paints the track, the segment between the thumbs and two
 * blocks, and onTouchEvent drags the nearer thumb through moveRecent, which reports the ordered
 * pair to the callback and redraws.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnRulerCallBack;
import com.evmero.hband.util.DpUtil;

public class RulerView extends View {
    private final String TAG = RulerView.class.getSimpleName();
    /**
     * 画线的画笔
     */
    private Paint mPaintLineBg, mPaintLineFront;
    private Paint mPaintBlockBg, mPaintBlockLineBg;

    /**
     * 最小值
     */
    private float min = 0;
    /**
     * 最大值
     */
    private float max = 100;

    /**
     * 矩形框的宽度
     */
    int rectFWidth = 30;
    /**
     * 矩形框的高度
     */
    float rectFHeihgt = 60;
    /**
     * 矩形框里面的竖线高度
     */
    float rectHeihgtLine = 15;

    /**
     * 绘制开始的位置
     */
    int positionStart = rectFWidth / 2;
    /**
     * 绘制结束的位置
     */
    int positionEnd = rectFWidth;
    /**
     * True while the second thumb (pointTwo / valueMax) is the one being dragged; chosen on
     * ACTION_DOWN and cleared on ACTION_UP.
     */
    boolean isSelctTwo;
    /**
     * 起始的值
     */
    float valueMin = 0, valueMax = 100;

    /**
     * Thumb centers in pixels; during a drag they can cross, so pointOne may lie right of pointTwo
     * until ACTION_UP reorders them.
     */
    int pointOne, pointTwo;
    int mWidth = 0, mHeight = 0;
    RectF rectFOne, rectFTwo;
    OnRulerCallBack onRulerCallBack;

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    /**
     * Only this constructor sets up the dp sizes. positionStart was set from the
     * field default before this body runs (30 / 2 = 15 px), so the new rectFWidth does not change
     * it.
     */
    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
        rectFWidth = (int) DpUtil.getDpVlaue(context, 8);
        rectFHeihgt = (int) DpUtil.getDpVlaue(context, 16);
        rectHeihgtLine = (int) DpUtil.getDpVlaue(context, 6);
    }

    public RulerView(Context context) {
        super(context);
        this.initPaint();
    }

    /**
     * Only stores the listener, range and initial selection; nothing is redrawn here, and pointOne
     * and pointTwo are recomputed only in onMeasure, so this must run before the next measure to
     * take effect.
     */
    public void setOnRulerViewCallback(OnRulerCallBack callback, float min, float max, float valueMin, float valueMax) {
        this.onRulerCallBack = callback;
        this.min = min;
        this.max = max;
        this.valueMin = valueMin;
        this.valueMax = valueMax;
    }

    /**
     * Track paints are 10 px strokes, the highlighted segment reuses the block color, and the
     * inner block lines are 5 px white strokes.
     */
    private void initPaint() {

        int colorRunline = this.getResources().getColor(R.color.ruler_line_bg);

        int blockColor = this.getResources().getColor(R.color.ruler_block_bg);

        int blockLineColor = this.getResources().getColor(R.color.white);

        mPaintLineBg = new Paint();
        mPaintLineBg.setColor(colorRunline);
        mPaintLineBg.setStrokeCap(Paint.Cap.SQUARE);
        mPaintLineBg.setAntiAlias(true);
        mPaintLineBg.setStrokeWidth(10);

        mPaintLineFront = new Paint();
        mPaintLineFront.setColor(blockColor);
        mPaintLineFront.setStrokeCap(Paint.Cap.SQUARE);
        mPaintLineFront.setAntiAlias(true);
        mPaintLineFront.setStrokeWidth(10);

        mPaintBlockBg = new Paint();
        mPaintBlockBg.setColor(blockColor);
        mPaintBlockBg.setStrokeCap(Paint.Cap.SQUARE);
        mPaintBlockBg.setAntiAlias(true);
        mPaintBlockBg.setStrokeWidth(1);

        mPaintBlockLineBg = new Paint();
        mPaintBlockLineBg.setColor(blockLineColor);
        mPaintBlockLineBg.setStrokeCap(Paint.Cap.SQUARE);
        mPaintBlockLineBg.setAntiAlias(true);
        mPaintBlockLineBg.setStrokeWidth(5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Leaves half a block of margin on the right so a thumb at max stays inside the view.
        positionEnd = mWidth - rectFWidth / 2;

        Logger.t(TAG).i("positionStart=" + positionStart + ",positionEnd=" + positionEnd);

        // Example: min 0, max 100, positionStart 15, positionEnd 400: valueMin 50 gives 0.5 * 385
        // + 15 = 207.5, truncated to 207.
        pointOne = getPositionX(valueMin);
        pointTwo = getPositionX(valueMax);
    }

    private int getPositionX(float value) {

        // Fraction of the way from min to max; values outside the range give a point beyond the
        // track ends.
        float p = (value - min) * 1.0f / (max - min);

        return (int) (p * (positionEnd - positionStart) + positionStart);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An inverted range draws nothing, not even the track.
        if (max < min) {
            return;
        }
        canvas.drawLine(rectFWidth / 2, mHeight / 2, mWidth - rectFWidth / 2, mHeight / 2, mPaintLineBg);
        // Drawn after the full-width track so the selected segment covers it; the two points may
        // be in either order.
        canvas.drawLine(pointOne, mHeight / 2, pointTwo, mHeight / 2, mPaintLineFront);
        rectFOne = drawRect(canvas, pointOne);
        rectFTwo = drawRect(canvas, pointTwo);
    }

    /**
     * Draws one rounded block centered on point, plus two vertical grip lines at one third and two
     * thirds of its width, each rectHeihgtLine tall and centered vertically.
     */
    private RectF drawRect(Canvas canvas, int point) {
        RectF rectF = getRectF(point);
        canvas.drawRoundRect(rectF, 10, 10, mPaintBlockBg);
        canvas.drawLine(rectF.left + rectF.width() / 3, rectF.centerY() - rectHeihgtLine / 2, rectF.left + rectF.width() / 3, rectF.centerY() + rectHeihgtLine / 2, mPaintBlockLineBg);
        canvas.drawLine(rectF.left + rectF.width() / 3 * 2, rectF.centerY() - rectHeihgtLine / 2, rectF.left + rectF.width() / 3 * 2, rectF.centerY() + rectHeihgtLine / 2, mPaintBlockLineBg);
        return rectF;
    }

    private RectF getRectF(int point) {

        // Vertical margin that centers the block: with mHeight 100 and rectFHeihgt 60 the block
        // spans y 20 to 80, rectFWidth wide around point.
        int end = (int) ((mHeight - rectFHeihgt) / 2);
        return new RectF(point - rectFWidth / 2, end, point + rectFWidth / 2, (mHeight - end));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        event.getY();
        if (x < positionStart) {
            x = positionStart;
        }
        if (x > positionEnd) {
            x = positionEnd;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb; on a tie thumb one wins.
                if (Math.abs(x - pointOne) > Math.abs(x - pointTwo)) {
                    isSelctTwo = true;
                } else {
                    isSelctTwo = false;
                }
                Logger.t(TAG).i("isSelctTwo=" + isSelctTwo);
                moveRecent(x);
                break;
            case MotionEvent.ACTION_MOVE:

                moveRecent(x);
                break;
            // Reorders so pointOne and valueMin are the left, smaller end; swapping the two points
            // leaves the picture unchanged, so no redraw follows.
            case MotionEvent.ACTION_UP:
                isSelctTwo = false;
                int tempMin = pointTwo > pointOne ? pointOne : pointTwo;
                int tempMax = pointTwo <= pointOne ? pointOne : pointTwo;

                pointOne = tempMin;
                pointTwo = tempMax;

                float tempValueMin = valueMin > valueMax ? valueMax : valueMin;
                float tempValueMax = valueMin > valueMax ? valueMin : valueMax;

                valueMin = tempValueMin;
                valueMax = tempValueMax;

                break;
        }

        // Consuming every event keeps ACTION_MOVE and ACTION_UP arriving after ACTION_DOWN.
        return true;
    }

    private void moveRecent(int x) {

        if (isSelctTwo) {//移动后者
            pointTwo = x;
            valueMax = getValue(x);
        } else {//移动前者
            pointOne = x;
            valueMin = getValue(x);
        }

        // When both values match, the point has already moved but the callback and invalidate are
        // skipped for this event.
        if (valueMax == valueMin) {
            return;
        }
        // The callback always gets the smaller value first, even while the thumbs are crossed
        // mid-drag.
        float tempValueMin = valueMin > valueMax ? valueMax : valueMin;
        float tempValueMax = valueMin > valueMax ? valueMin : valueMax;

        if (onRulerCallBack != null) {
            onRulerCallBack.onDataChange(tempValueMin, tempValueMax);
        }

        Logger.t(TAG).i("valueMin=" + valueMin + ",valueMax=" + valueMax);

        invalidate();

    }

    private int getValue(int point) {
        // Inverse of getPositionX, truncated to an int: x 207 with the numbers above gives 192 /
        // 385 = 0.4987, so 49.87 becomes 49.
        float p = (point - positionStart) * 1.0f / (positionEnd - positionStart);
        return (int) (min + p * (max - min));
    }
}
