/*
 * Draws an ECG trace in one of two modes. In recording mode, setRecoder(true) sizes a buffer of Y
 * positions to the measured width, changeData writes each sample batch at a moving cursor that
 * wraps, and onDraw splits the buffer around that cursor so a gap the length of the batch is drawn
 * transparent just ahead of the newest samples. Otherwise the array given to setData is drawn as
 * straight segments one dotWidth apart and can be dragged and flung sideways through a Scroller
 * that computeScroll applies. Cell and sample spacing come from the measured height in calcDot, so
 * both modes depend on onMeasure having run.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;

public class EcgHeartDetailView extends View {
    private static final String TAG = EcgHeartDetailView.class.getSimpleName();
    float mWidth;
    float mHeight;
    /**
     * Side of one square cell in pixels, set by calcDot to mHeight / rowRectCount; it is also the
     * vertical scale unit in getRowY.
     */
    float columnWidth;
    float rowWidth;
    /**
     * Horizontal distance between consecutive samples: one tenth of a cell, since dotCount is 10.
     */
    float dotWidth;
    int ecgLineColor;

    Paint mLinePiant;
    Paint mGridLineBlackPiant;
    Paint mGridLinePiant;
    Paint mDotPaint;

    /**
     * Number of cells stacked vertically, which fixes the cell size from the height;
     * columnRectCount is then however many such cells fit across the width.
     */
    int rowRectCount = 80;
    int columnRectCount = 1;
    int dotCount = 10;
    /**
     * Samples shown when not recording; also the gate for touch scrolling and the source of the
     * scroll bounds.
     */
    int[] filterData;
    PointF[] mPoints;
    /**
     * Buffer of screen Y positions for recording mode, one per horizontal sample slot; it is
     * allocated by setRecoder(true), which must precede changeData.
     */
    float[] heartPositionY;
    boolean isRecoder = false;
    /**
     * Write cursor into heartPositionY: after changeData it is the index just past the newest
     * sample and the start of the transparent gap in drawPath.
     */
    int linePositionX = 0;
    private float mDensity;//  屏幕密度
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;// 用于处理速度
    private int mMinVelocity;// view允许滑动的最小速度

    public EcgHeartDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mScroller = new Scroller(getContext());
        // Slowest release speed, in pixels per second, that still starts a fling in
        // countVelocityTracker.
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    private void initPaint() {
        ecgLineColor = this.getResources().getColor(R.color.ecg_line_heart);
        ecgLineColor = this.getResources().getColor(R.color.ecg_line);
        int ecgLineBlackGrayColor = this.getResources().getColor(R.color.ecg_line_bg_normal);
        int ecgLineBlackColor = this.getResources().getColor(R.color.ecg_line_bg_bold);
        // Shared by both modes; drawCubicLine changes its colour per run, so drawPath restores it
        // afterwards.
        mLinePiant = new Paint();
        mLinePiant.setColor(ecgLineColor);
        mLinePiant.setStrokeCap(Paint.Cap.SQUARE);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);
        mLinePiant.setAntiAlias(true);

        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(ecgLineBlackGrayColor);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLinePiant.setAntiAlias(true);

        mGridLineBlackPiant = new Paint();
        mGridLineBlackPiant.setColor(ecgLineBlackColor);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);

        mDotPaint = new Paint();
        mDotPaint.setColor(Color.RED);
        mDotPaint.setStrokeCap(Paint.Cap.SQUARE);
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(4);
        mDotPaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        calcDot();
    }

    /**
     * Example: height 800 and width 1080 give cells of 10 px, a dotWidth of 1 px and 108 columns,
     * so the recording buffer holds 1080 samples, one pixel apart.
     */
    private void calcDot() {
        rowWidth = mHeight / rowRectCount;
        columnWidth = mHeight / rowRectCount;
        dotWidth = columnWidth / dotCount;
        // Truncates, so a partial cell at the right edge is not counted.
        columnRectCount = (int) (mWidth / columnWidth);
    }


    /**
     * Only stores the reference and does not invalidate; the array is drawn on the next frame when
     * not recording.
     */
    public void setData(int[] datas) {
        this.filterData = datas;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Points are rebuilt from the buffer on every frame so Y values written by changeData show
        // up.
        if (isRecoder) {
            if (mPoints != null && mPoints.length > 0) {
                Logger.t(TAG).i("ondraw=" + linePositionX);
                for (int i = 0; i < mPoints.length; i++) {
                    mPoints[i] = new PointF(i * dotWidth, (heartPositionY[i]));
                }
                // item_contents, the length of the last batch, sets how many points after the
                // cursor are hidden.
                drawPath(canvas, mPoints, linePositionX, item_contents);
            }
        } else {
            // x grows past the view width for long data; the scroll offset applied in
            // computeScroll brings later samples into view.
            if (filterData != null && filterData.length > 0) {
                PointF[] points = new PointF[filterData.length];
                for (int i = 0; i < filterData.length; i++) {
                    points[i] = new PointF(i * dotWidth, getRowY(filterData[i]));
                }
                // Stops one short of the end, so a single sample draws nothing.
                for (int i = 0; i < points.length - 1; i++) {
                    canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, mLinePiant);
                }
            }
        }
    }

    /**
     * Splits the points into three runs around position: before it (f), the count points starting
     * at it (m, drawn with colour 0, which is fully transparent) and the rest (l). Example with
     * 1080 points, position 500 and count 10: f holds 0..499, m 500..509 and l 510..1079. Each run
     * is its own path, so no segment joins neighbouring runs.
     */
    private void drawPath(Canvas canvas, PointF[] pointFArray, int position, int count) {
        int length = pointFArray.length;
        PointF[] fPointFs = null;
        PointF[] mPointFs = null;
        PointF[] lPointFs = null;
        // Reached with position 0 after changeData wraps the cursor: there is no leading run and
        // the gap starts at index 0.
        if (position <= 0) {
            fPointFs = new PointF[0];
            lPointFs = new PointF[length - count];
            mPointFs = new PointF[count];
            for (int i = 0; i < pointFArray.length; i++) {
                if (i < position + count) {
                    mPointFs[i] = pointFArray[i];
                } else {
                    lPointFs[i - count] = pointFArray[i];
                }
            }
        } else {
            // Example with 1080 points, position 1075 and count 10: headEdge is 5, f gets 0..1074,
            // m gets 1075..1079 and there is no trailing run. With position 1080 every point goes
            // to f and m holds only nulls, which getCubicLinePath turns into an empty path.
            if (position + count >= length) {// 在头部
                int headEdge = position + count - length;
                fPointFs = new PointF[position];
                lPointFs = new PointF[0];
                mPointFs = new PointF[headEdge];
                for (int i = 0; i < pointFArray.length; i++) {
                    if (i < position) {
                        fPointFs[i] = pointFArray[i];
                    } else if (i < position + headEdge) {
                        mPointFs[i - position] = pointFArray[i];
                    }
                }
            } else {// 在中间
                int lLength = length - position - count;
                fPointFs = new PointF[position];
                mPointFs = new PointF[count];
                lPointFs = new PointF[lLength];
                for (int i = 0; i < pointFArray.length; i++) {
                    if (i < position) {
                        fPointFs[i] = pointFArray[i];
                    } else if (i < position + count) {
                        mPointFs[i - position] = pointFArray[i];
                    } else {
                        // j works out to i - position - count, the offset into the trailing run.
                        int j = lLength - (length - i);
                        lPointFs[j] = pointFArray[i];
                    }
                }
            }
        }

        drawCubicLine(canvas, fPointFs, ecgLineColor);
        drawCubicLine(canvas, mPointFs, 0);
        drawCubicLine(canvas, lPointFs, ecgLineColor);
        // Restores the line colour after the runs changed it, including the transparent one.
        mLinePiant.setColor(ecgLineColor);
    }

    private void drawCubicLine(Canvas canvas, PointF[] linePointFArray, int lineColor) {
        // Fewer than two points cannot form a segment, so empty and single-point runs draw
        // nothing.
        if (linePointFArray != null && linePointFArray.length >= 2) {
            mLinePiant.setColor(lineColor);
            Path curvePath = getCubicLinePath(linePointFArray);
            canvas.drawPath(curvePath, mLinePiant);
        }
    }

    /**
     * will return a cubic line path
     *
     * @param linePointFs the line point f s
     * @return
     */
    private Path getCubicLinePath(PointF[] linePointFs) {
        Path curvePath = new Path();
        for (int i = 0; i < linePointFs.length; i++) {
            PointF startPointF = linePointFs[i];
            if (i != linePointFs.length - 1) {
                PointF endPointF = linePointFs[i + 1];
                // A null next point skips that segment, which is how a run of nulls yields an
                // empty path.
                if (endPointF != null) {
                    // Both control points sit at the horizontal midpoint, one at the start's
                    // height and one at the end's, so the curve leaves and reaches each sample
                    // flat. Example: from (0,480) to (2,460) the controls are (1,480) and (1,460).
                    float wt = (startPointF.x + endPointF.x) / 2;
                    PointF p3 = new PointF();
                    PointF p4 = new PointF();
                    p3.x = wt;
                    p3.y = startPointF.y;

                    p4.x = wt;
                    p4.y = endPointF.y;
                    if (i == 0) {
                        curvePath.moveTo(startPointF.x, startPointF.y);
                    }
                    curvePath.cubicTo(p3.x, p3.y, p4.x, p4.y, endPointF.x, endPointF.y);
                }
            }
        }
        return curvePath;
    }

    /**
     * Changes the slot count used by changeData's wrap; setRecoder(true) recomputes it in calcDot,
     * so a value set before that call is replaced.
     */
    public void setCount(int time) {
        this.columnRectCount = time;
    }

    public void setRecoder(boolean b) {
        this.isRecoder = b;
        // Leaving recording mode only redraws; onDraw then takes the filterData branch.
        if (!isRecoder) {
            invalidate();
        } else {
            // Any running fling is stopped and the offset is returned to 0 over 1 ms through
            // computeScroll, so the sweep starts at the left edge.
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            int currX = mScroller.getCurrX();
            mScroller.startScroll(currX, 0, -currX, 0, 1);
            linePositionX = 0;
            calcDot();
            Logger.t(TAG).i("setRecoder: rowCount=" + rowRectCount + ",columnCount=" + columnRectCount);
            Logger.t(TAG).i("setRecoder: rowWidth=" + rowWidth + ",columnWidth=" + columnWidth);
            int dotNum = columnRectCount * dotCount;
            Logger.t(TAG).i("setRecoder: dotWidth=" + dotWidth + ",columnDot=" + dotNum);
            heartPositionY = new float[dotNum];
            mPoints = new PointF[dotNum];
            for (int i = 0; i < dotNum; i++) {
                // Every slot starts at the baseline, which getRowY returns for a zero sample, so
                // the trace begins flat.
                heartPositionY[i] = mHeight / 5 * 3;
            }
        }
    }

    /**
     * Length of the latest batch from changeData; drawPath uses it as the width of the transparent
     * gap.
     */
    private int item_contents;

    /**
     * Copies the batch into the buffer from the cursor, then advances the cursor by its length.
     * Example with 1080 slots, cursor 1075 and 10 samples: samples 0..4 fill 1075..1079, the loop
     * reaches 1080 and sets the cursor to -10, and the final addition leaves it at 0, so only the
     * first five samples are stored in this call.
     */
    public void changeData(int[] data) {
        Logger.t(TAG).i("changeData: columnCount=" + (columnRectCount * dotCount) + ",data=" + data.length + ",linePositionX=" + linePositionX + ",heartPositionY=" + heartPositionY.length);
        item_contents = data.length;
        // Wraps a cursor left exactly at the buffer end, for example 1080 becomes 0, before
        // writing.
        linePositionX = linePositionX % (columnRectCount * dotCount);
        try {
            for (int i = linePositionX; i < linePositionX + item_contents; i++) {
                if (i >= heartPositionY.length) {
                    linePositionX = 0 - item_contents;
                    break;
                }
                float heartHeight = getRowY(data[i - linePositionX]);
                heartPositionY[i] = heartHeight;
            }
            linePositionX += item_contents;
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * Baseline is three fifths of the height, and each 175 units move one cell up. Example: height
     * 800 gives baseline 480 and cell 10, so 350 maps to 460 and -175 to 490.
     */
    private float getRowY(float rowNum) {
        return mHeight / 5 * 3 - rowNum / 175 * columnWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While recording, or before any data is set, drags and flings are ignored.
        if (isRecoder || filterData == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // 初始化速度追踪器
        if (mVelocityTracker == null) {
            // The tracker lives from the first event of a gesture until countVelocityTracker
            // recycles it on release.
            mVelocityTracker = VelocityTracker.obtain();
        }
        // 添加每次事件到速度追踪器
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMoveX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动过程中，更新滚动到的位置
                int currX = mScroller.getCurrX();
                int moveX = (int) event.getRawX();
                Logger.t(TAG).i("onTouchEvent: currX=" + currX);
                // Dragging keeps the offset between minus half the width and the data width
                // minus half the width; a step past either bound stops at it. filterData is
                // non-null here, as checked at the top.
                {
                    float maxX = filterData.length * dotWidth - mWidth / 2;
                    // Example with width 1000, 2000 samples and dotWidth 1: the bounds are -500
                    // and 1500; at currX 100 a finger move 30 px to the right gives a target of
                    // 70, so the content follows the finger.
                    int targetX = (int) Math.min(maxX, Math.max(-mWidth / 2, currX - (moveX - lastMoveX)));
                    // A 10 ms scroll lets computeScroll apply the move, so the Scroller's current
                    // X stays the offset read on the next move.
                    mScroller.startScroll(currX, 0, targetX - currX, 0, 10);
                    lastMoveX = moveX;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                countVelocityTracker();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 计算手指离开屏幕一瞬间的瞬时速度。为后面的惯性滚动做准备
     */
    private void countVelocityTracker() {
        // 1000代表的是1000毫秒运行多少像素
        mVelocityTracker.computeCurrentVelocity(1000);
        // 计算当前的速度
        float xVelocity = mVelocityTracker.getXVelocity();
        Log.i(TAG, "xVelocity: " + xVelocity + ",mMinVelocity=" + mMinVelocity + ",mScroller scroll=" + mScroller.getCurrX());

        // 达到最小速度限制，开始惯性滑动
        if (Math.abs(xVelocity) > mMinVelocity) {
            // Velocity is negated because the offset moves opposite to the finger, and halved to
            // shorten the fling; the limits match the drag clamp.
            mScroller.fling(mScroller.getCurrX(), 0, (int) -xVelocity / 2, 0, (int) (-mWidth / 2), (int) (filterData.length * dotWidth - mWidth / 2), 0, 0);
            // 刷新界面
            invalidate();
        }

        // Recycled on every release, so the next gesture obtains a fresh tracker.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    private int mLastX = 0;
    private float mLasterY = 0;
    /**
     * Raw X of the previous touch event, used for drag deltas.
     */
    int lastMoveX = 0;
    int lastCurrentX = 0;

    /**
     * 向Scroller请求位置更新
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is animating, its X is applied with scrollTo and another frame is
        // requested, which keeps drags and flings moving.
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            scrollTo(x, mScroller.getCurrY());
            postInvalidate();
            // Ends the animation once the offset is past the same right bound used for drags and
            // flings.
            if (filterData != null && x > (filterData.length * dotWidth - mWidth / 2)) {
                mScroller.abortAnimation();
            }
        }
    }
}
