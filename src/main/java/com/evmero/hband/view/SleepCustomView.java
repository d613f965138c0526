/*
 * Draws a night's sleep as a row of equal-width bars, one per character of a stage string, plus an
 * optional touch-driven cursor that labels the time under the finger. Callers pass the string
 * through setSleepCurve, which also refreshes the stage colours from the active skin. They set a
 * growth factor with setSleepProgress, which scales every bar's height. The three-argument
 * setSleepCurve also supplies a start minute and clock format and turns on touch capture; touches
 * then move the cursor, and onDraw paints bars and then the cursor with its label. A null or empty
 * string draws a centred no-data message instead.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.hband.R;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SleepCustomView extends View {

    private static final String TAG = SleepCustomView.class.getSimpleName();
    private String mSleepCurve;
    private float mHeight;
    /**
     * Multiplier on every bar height. At its initial 0 all bars have zero height, so nothing shows
     * until setSleepProgress is called with a positive value such as 1.
     */
    private float mSleepProgress;
    private Paint mPaintLow;
    private Paint mPaintDeep;
    private Paint mPaintWakeup;
    RectF mRectf;

    Context mContext;
    int startTime = 0;
    boolean is24Model = true;
    private float mWidth;
    /**
     * Width of one slot, mWidth divided by the string length. It is computed in drawSleepBlock and
     * reused by the cursor code, so it only holds a value after a draw with data.
     */
    private float indiv;
    /**
     * Set only by the three-argument setSleepCurve; once true, the view consumes touches and draws
     * the cursor.
     */
    private boolean isCatchClick = false;
    Paint mPaintLine;
    private Paint mNullDataPaint;
    private int colorDeep;
    private int colorSlow;
    private int colorWakeup;
    private int colorNull;

    public SleepCustomView(Context context) {
        this(context, null);
    }

    public SleepCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mSleepCurve = "";
        mPaintLow = new Paint();
        mPaintLow.setAntiAlias(false);
        mPaintLow.setStyle(Paint.Style.FILL);
        mPaintLow.setStrokeWidth(1f);

        mPaintDeep = new Paint();
        mPaintDeep.setAntiAlias(false);
        mPaintDeep.setStyle(Paint.Style.FILL);

        mPaintWakeup = new Paint();
        mPaintWakeup.setAntiAlias(false);
        mPaintWakeup.setStyle(Paint.Style.FILL);

        mPaintLine = new Paint();
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(5f);
        mPaintLine.setTextSize(30f);
        mPaintLine.setColor(Color.WHITE);

        colorNull = getResources().getColor(R.color.app_color_helper_two);

        mNullDataPaint = new Paint();
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15f);
        mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
        mNullDataPaint.setAntiAlias(true);
        mNullDataPaint.setColor(colorNull);
    }

    private void setPaintColor() {
        colorDeep = getResources().getColor(R.color.fragment_home_sleep_deep);
        colorSlow = getResources().getColor(R.color.fragment_home_sleep_slow);
        colorWakeup = getResources().getColor(R.color.fragment_home_sleep_wakeup);

        colorNull = getResources().getColor(R.color.app_color_helper_two);

        mPaintLow.setColor(colorSlow);
        mPaintDeep.setColor(colorDeep);
        mPaintWakeup.setColor(colorWakeup);

        mNullDataPaint.setColor(colorNull);
    }

    /**
     * Stage colours come from the skin library so they follow the current theme. The no-data
     * colour always comes from app resources, which overrides any colour set through
     * setNullPaintColor.
     */
    private void setPaintSkinColor() {
        colorDeep = SkinResourcesUtils.getColor(R.color.fragment_home_sleep_deep);
        colorSlow = SkinResourcesUtils.getColor(R.color.fragment_home_sleep_slow);
        colorWakeup = SkinResourcesUtils.getColor(R.color.fragment_home_sleep_wakeup);

        colorNull = getResources().getColor(R.color.app_color_helper_two);

        mPaintLow.setColor(colorSlow);
        mPaintDeep.setColor(colorDeep);
        mPaintWakeup.setColor(colorWakeup);

        mNullDataPaint.setColor(colorNull);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureSpecNGth = MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the spec sizes, not the final measured dimension, as the drawing area used by
        // every draw method.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setSleepCurve(String mSleepCurve) {
        isShowLine = false;
        // Resetting Evenx to 0 makes the next cursor draw start at the first slot boundary instead
        // of a stale position.
        Evenx = 0;
        this.mSleepCurve = mSleepCurve;
        setPaintSkinColor();
        invalidate();
    }

    public void setSleepCurve(String mSleepCurve,int startTime,boolean is24Model) {
        Evenx = 0;
        isShowLine =false;
        isCatchClick = true;
        this.mSleepCurve = mSleepCurve;
        this.is24Model =is24Model;
        this.startTime =startTime;
        setPaintSkinColor();
        invalidate();
    }

    public void setNullPaintColor(int color){
        this.mNullDataPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mSleepCurve == null || TextUtils.isEmpty(mSleepCurve)) {
            drawNodata(canvas);
            return;
        }
        int count = mSleepCurve.length();
        Log.w(TAG,"count="+count);
        drawSleepBlock(canvas,count);
        if (isCatchClick) {
            if(isShowLine){
                drawLine(canvas,count);
            }
        }
    }

    public void drawNodata(Canvas canvas){
        String noDataTip = getContext().getString(R.string.command_nodata);
        Rect rect=new Rect();
        mNullDataPaint.getTextBounds(noDataTip, 0, noDataTip.length(), rect);
        // Centres the text bounds horizontally. y is used as the baseline, so the text sits
        // slightly above the vertical centre.
        float x = (mWidth-rect.width())/2f;
        float y =  (mHeight-rect.height())/2f;
        canvas.drawText(noDataTip, x, y, mNullDataPaint);
    }

    private void drawSleepBlock(Canvas canvas,int count) {
        // Example: a 300 px wide view with a 60-character string gives slots 5 px wide.
        indiv = mWidth / count;
        for (int i = 0; i < count; i++) {
            char sleepChar = mSleepCurve.charAt(i);
            mRectf = new RectF(i * indiv, 0, (i + 1) * indiv, mHeight);
            // Bar heights by stage: '1' fills half the height, '0' five sixths, and '2' the full
            // height, each multiplied by mSleepProgress and anchored to the bottom. Any other
            // character leaves its slot empty.
            if (sleepChar == '1') {
                float y = mRectf.top + mHeight / 2;
                float h = mRectf.bottom - y;
                // 深睡
                canvas.drawRect(mRectf.left, mRectf.bottom - h * mSleepProgress, mRectf.right, mRectf.bottom, mPaintDeep);
            } else if (sleepChar == '0') {
                float y = mRectf.top + mHeight / 6;
                float h = mRectf.bottom - y;
                // 浅睡
                canvas.drawRect(mRectf.left, mRectf.bottom - h * mSleepProgress, mRectf.right, mRectf.bottom, mPaintLow);
            } else if (sleepChar == '2') {
                float y = mRectf.top;
                float h = mRectf.bottom - y;
                // 清醒
                canvas.drawRect(mRectf.left, mRectf.bottom - h * mSleepProgress, mRectf.right, mRectf.bottom, mPaintWakeup);
            }
        }
    }

    private void drawLine(Canvas canvas,int count) {
        // A cursor that has not been moved yet is placed on the first slot boundary.
        if (Evenx == 0) {
            Evenx = indiv;
        }
        int position = getPosition(Evenx);
        canvas.drawLine(Evenx, 0, Evenx, mHeight, mPaintLine);
        // Each slot counts as five minutes from startTime, with slot 1 as the start. For example,
        // with indiv 5 and the cursor at x 22, position is 4 and the label shows startTime plus 15
        // minutes.
        int minuteSum=startTime+5*(position-1);
        String name =TimeBean.getSleepLineString(minuteSum,is24Model);
        Log.w(TAG,"minuteSum="+minuteSum+",name="+name);
        Rect rect=new Rect();
        mPaintLine.getTextBounds(name, 0, name.length(), rect);
        int height=rect.height();
        // On the left half of the chart the label goes right of the line, and on the right half it
        // goes left, so the text stays inside the view.
        if(position<(count/2)){
            mPaintLine.setTextAlign(Paint.Align.LEFT);
            // The baseline sits at one twelfth of the height plus half the text height, near the
            // top of the chart.
            canvas.drawText(name,0,name.length(),Evenx+10,mHeight/6f/2+height/2,mPaintLine);
        }else{
            mPaintLine.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(name,0,name.length(),Evenx-10,mHeight/6f/2+height/2,mPaintLine);
        }
    }

    public int getPosition(float evenx) {
        // Truncating division, so the result is the 0-based index of the slot containing x.
        int position = (int) (evenx / indiv);
        Log.w(TAG, "x=" + evenx + ",indiv=" + indiv + ",position=" + position);
        return position;
    }
    private float Evenx=0;
    private float Eveny;
    private boolean isShowLine =false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.w(TAG,"onTouchEvent");
        // Set on every touch, but the cursor is drawn only when isCatchClick is also true.
        isShowLine =true;
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN://按下
                Log.w(TAG, "Acition_down");
                // falls through to the move handling
            case MotionEvent.ACTION_MOVE://移动
                Log.w(TAG, "Acition_Move");
                getEventX(event);
                break;
            case MotionEvent.ACTION_UP://抬起
                Log.w(TAG, "Acition_up");
                break;
        }
        // Returning true keeps later move and up events coming to this view; otherwise View's
        // default handling decides.
        if (isCatchClick) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void getEventX(MotionEvent event) {
        Evenx = event.getX();
        // Keeps the cursor no further left than the first slot boundary, so position is at least 1
        // and the label never shows a time before startTime.
        float xMin = indiv;
        float xMax = mWidth - indiv;
        if(Evenx<=xMin){
            Evenx=xMin;
        }
        // Past the last boundary the cursor sits a sixth of a slot right of xMax, still inside
        // position count - 1.
        if(Evenx>xMax){
            Evenx=xMax+indiv/6f;
        }
        Eveny = event.getY();
        invalidate();
    }

    public float getSleepProgress() {
        return mSleepProgress;
    }

    /**
     * Each change triggers a redraw, so stepping this value grows or shrinks all bars together.
     */
    public void setSleepProgress(float mSleepProgress) {
        this.mSleepProgress = mSleepProgress;
        invalidate();
    }
}
