/*
 * A slide-to-confirm control: a rounded track with centered text and a knob one fifth of the track
 * wide that the user drags to the right. move holds the knob's left offset; onTouchEvent updates
 * it from raw finger deltas and onDraw paints track, text and the knob with two chevrons from it.
 * Releasing past width - width/5 - shape/4 calls the listener and parks the knob there, otherwise
 * it springs back to 0; reset() returns it to the start. The listener must be set before such a
 * release, since it is called without a null check.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.hband.R;

public class ScrollEndView extends View {
    private static final String TAG = ScrollEndView.class.getSimpleName();
    float move = 0;
    private Paint mBackGroundPaint;
    private Paint mMoveRoundPaint;
    int height, width;
    /**
     * Corner radius in px for track and knob; a quarter of it also sets how far short of the end a
     * release still counts.
     */
    int shape = 50;
    private Paint mAnglePaint;
    private Paint mTextPaint;
    String mStrScollend;

    int end_movebg , end_background,end_textcolor;
    public ScrollEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrScollend =this.getResources().getString(R.string.ai_slider_end);
        initColor(context);
        initPaint();
    }

    private void initColor(Context contex) {
        end_background = contex.getResources().getColor(R.color.end_background);
        end_movebg =contex.getResources().getColor(R.color.end_movebg);
        end_textcolor = contex.getResources().getColor(R.color.end_textcolor);
    }

    private void initPaint() {
        mBackGroundPaint = new Paint();
        mBackGroundPaint.setAntiAlias(true);
        mBackGroundPaint.setColor(end_background);
        mMoveRoundPaint = new Paint();
        mMoveRoundPaint.setAntiAlias(true);
        mMoveRoundPaint.setColor(end_movebg);
        mAnglePaint = new Paint();
        mAnglePaint.setAntiAlias(true);
        mAnglePaint.setStrokeCap(Paint.Cap.ROUND);
        mAnglePaint.setStrokeWidth(5);
        mAnglePaint.setColor(Color.WHITE);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // In sp: 30 px overran the track on a 360dp-wide, low-density screen.
        mTextPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(end_textcolor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void reset() {
        move = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectBackground = new RectF(0,0,width,height);
        float centerX = rectBackground.centerX();
        float centerY = rectBackground.centerY();
        canvas.drawRoundRect(rectBackground, shape, shape, mBackGroundPaint);
        Log.i(TAG, "onDraw:move:" + move);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // top is negative and bottom positive, so subtracting their average from centerY centers
        // the glyphs vertically.
        int baseLine = (int) (centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        // Example: width 500 gives a 100 px knob, 400 px of travel and a threshold of 400 - 12 =
        // 388; from there on the text is hidden, which covers the parked position after a
        // successful release.
        if (move >= width - width / 5 - shape / 4) {
            canvas.drawText("", centerX, baseLine, mTextPaint);
        } else {
            canvas.drawText(mStrScollend,
                    centerX, baseLine, mTextPaint);
        }
        RectF rectMoveRound = new RectF(move, 0, width / 5 + move, height);
        canvas.drawRoundRect(rectMoveRound, shape, shape, mMoveRoundPaint);
        float centerX1 = rectMoveRound.centerX();
        float centerY1 = rectMoveRound.centerY();
        // Chevron arms reach height/5 above and below the knob center and are one sixth of the
        // knob width wide: 20 and 16 px for a 500 by 100 view.
        int dpVlaue = height / 5;
        int dpWidth = width / 5 / 6;
        // two chevrons pointing to the right
        canvas.drawLine(centerX1, centerY1, centerX1 - dpWidth, centerY1 - dpVlaue, mAnglePaint);
        canvas.drawLine(centerX1, centerY1, centerX1 - dpWidth, centerY1 + dpVlaue, mAnglePaint);
        canvas.drawLine(centerX1 + dpWidth, centerY1, centerX1 + dpWidth - dpWidth, centerY1 - dpVlaue, mAnglePaint);
        canvas.drawLine(centerX1 + dpWidth, centerY1, centerX1 + dpWidth - dpWidth, centerY1 + dpVlaue, mAnglePaint);
    }

    float rawX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                // Dragging is relative: the knob restarts from 0 and follows the finger's change
                // in screen x, wherever in the view the press began.
                rawX = event.getRawX();
                move = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                float afterX = event.getRawX();
                move = move + afterX - rawX;
                rawX = afterX;
                // Keeps the knob's left edge between 0 and width - width/5, so its right edge
                // never passes the track end.
                if (move < 0) {
                    move = 0;
                } else if (move > width - width / 5) {
                    move = width - width / 5;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                // Strictly greater: a release exactly at the threshold springs back to 0.
                if(move > width - width / 5 - shape / 4){
                    onScrollEndListener.onScrollEnd();
                    move=width - width / 5 - shape / 4;
                }else {
                    move=0;
                }
                invalidate();
                break;
        }

        return true;
    }

    OnScrollEndListener onScrollEndListener;

    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
    }

    public interface OnScrollEndListener {
        public void onScrollEnd();
    }
}
