/*
 * Draws a square-celled grid background for ECG display. The height is split into 80 equal rows,
 * and as many columns of the same width as fit across the view are added, with every fifth line
 * drawn in a bold colour. onMeasure recomputes the sizes through calcDot, and onDraw only strokes
 * lines from those cached values.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.hband.R;

public class EcgGridView extends View {

    private static final String TAG = EcgGridView.class.getSimpleName();

    /**
     * Fixed number of rows spanning the height; columnRectCount is replaced on every measure.
     */
    int rowRectCount = 80;
    int columnRectCount = 1;
    int dotCount = 10;

    float rowWidth;
    float columnWidth;
    float dotWidth;


    float mWidth;
    float mHeight;

    Paint mLinePiant;
    Paint mGridLinePiant;
    Paint mDotPaint;

    Paint mGridLineBlackPiant;
    int ecgLineColor;

    public EcgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Colours come from app resources; only the two grid paints are used in onDraw.
        int ecgLineColorHeart = getResources().getColor(R.color.ecg_line_heart);
        ecgLineColor = getResources().getColor(R.color.ecg_line);
        int ecg_line_bg_normal = getResources().getColor(R.color.ecg_line_bg_normal);
        int ecg_line_bg_bold = getResources().getColor(R.color.ecg_line_bg_bold);

        mLinePiant = new Paint();
        mLinePiant.setColor(ecgLineColor);
        mLinePiant.setStrokeCap(Paint.Cap.SQUARE);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4f);
        mLinePiant.setAntiAlias(true);

        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(ecg_line_bg_normal);
        mGridLinePiant.setStrokeWidth(2f);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLinePiant.setAntiAlias(true);

        mGridLineBlackPiant = new Paint();
        mGridLineBlackPiant.setColor(ecg_line_bg_bold);
        mGridLineBlackPiant.setStrokeWidth(2f);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);

        mDotPaint = new Paint();
        mDotPaint.setColor(Color.RED);
        mDotPaint.setStrokeCap(Paint.Cap.SQUARE);
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(4f);
        mDotPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        calcDot();
    }

    private void calcDot() {
        // The row height sets the cell size on both axes. Example: a view 800 px high and 1080 px
        // wide gets 10 px cells and 108 columns. When the height is 0, the guard below keeps the
        // column count at 0 rather than dividing by zero.
        rowWidth = mHeight / rowRectCount;//一格
        columnWidth = rowWidth;

        dotWidth = rowWidth / dotCount;

        columnRectCount = rowWidth > 0 ? (int) (mWidth / rowWidth) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        //画行
        for (int i = 0; i <= rowRectCount; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(0, rowWidth * i, mWidth, rowWidth * i, mGridLineBlackPiant);
            } else {
                canvas.drawLine(0, rowWidth * i, mWidth, rowWidth * i, mGridLinePiant);
            }
        }
        //画列
        for (int i = 0; i <= columnRectCount; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(rowWidth * i, 0, rowWidth * i, mHeight, mGridLineBlackPiant);
            } else {
                canvas.drawLine(rowWidth * i, 0, rowWidth * i, mHeight, mGridLinePiant);
            }
        }
    }
}
