/*
 * Draws a chart of per-slot SpO2 ranges: a filled band between each slot's low and high value,
 * outlines on both edges, dashed bridges across runs of zero, a dot at each slot whose third-array
 * value is positive, and a tapped slot's bubble. initProperty sets the y thresholds, colors and
 * home mode, and updateVlaue supplies the data. onMeasure lays out the label, data and time
 * rectangles and the spacing between slots. onDraw maps values to points through getPointY, splits
 * the slots into runs of non-zero highs, and draws each run. onTouchEvent picks the nearest slot
 * from the points onDraw last built, and setMarkerView redraws with the bubble.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.DpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spo2h 直-折线图
 */
public class Spo2hLineHistoryView extends View {
    private static final String TAG = Spo2hLineHistoryView.class.getSimpleName();

    public Spo2hLineHistoryView(Context context) {
        this(context, null);
    }

    // y是0-100
    private int MIN = 0;
    /**
     * MIN, MIDDLE and MAX are the y breakpoints: MIN maps to the data area's bottom, MIDDLE to its
     * vertical center and MAX to its top, so each half scales on its own; initProperty overwrites
     * them.
     */
    private int MIDDLE = 50;
    private int MAX = 100;

    /**
     * Every paint is created in initPaint; the fill, outline and dash paints are recolored in
     * initProperty.
     */
    private Paint mPaintLine, mPaintDashLine, mPaintText, mPaintTest, mPaintPath, mPaintBreathBreak, mPaintPathLine;
    private Paint mPaintReMarkBg, mPaintReMarkTime, mPaintReMarkValue;//气泡

    /**
     * Parallel arrays indexed by slot, in the order updateVlaue receives them; drawing assumes
     * each is at least as long as mDataMax, since MAX_DOT_COUNT comes from that array.
     */
    private int[] mDataMin, mDataMax, mDataBreathBreak;
    private float lineWidth = 2f;
    private float maginLeft = 0;
    private float maginTop = 0;
    private float maginBottom = 0;
    private float textSize = 8;
    private float reMarkTimeSize = 9;
    private float reMarkValueSize = 12;
    //3个数字，宽度3个数字宽度
    private float textWidth = 30;
    private float textHeihgt = 15;
    /**
     * Number of slots, set to mDataMax.length; the default of 2 keeps the spacing division in
     * onMeasure non-zero before any data arrives.
     */
    public int MAX_DOT_COUNT = 2;//个数
    //view宽度
    int mWidth = 0;
    int mHeight = 0;
    Rect mTextBoundRect = new Rect();
    Rect mRemarkTimeBoundRect = new Rect();
    Rect mRemarkValueBoundRect = new Rect();
    RectF mMinRect = null;
    RectF mMaxRect = null;
    RectF mTimeRect = null;
    RectF mMiddleRect = null;
    RectF mAllRect = null;
    RectF mDataRect = null;
    /**
     * Horizontal distance between neighboring slots in pixels, which is the data width divided by
     * (MAX_DOT_COUNT - 1). For example, a 300 px data area with 4 slots gives 100 px.
     */
    float diffDot = 1;//每个点，之间的差值
    boolean isDebug = false;
    /**
     * Index of the slot whose bubble is shown; -1 means no bubble.
     */
    int mClickPosition = -1;
    /**
     * 最高值、最低值对应的点
     */
    PointF[] mPointMaxArr = null;
    /**
     * Both arrays are rebuilt on every data draw, and onTouchEvent and drawMarkView read them
     * between draws.
     */
    PointF[] mPointMinArr = null;
    String mStringNoData;
    /**
     * In home mode, drawing skips the axis labels and lines, sets the text color to spo2hColor and
     * ignores touches.
     */
    boolean isHomeView;

    /**
     * Every constructor comes through the three-argument one, which converts the sizes to pixels
     * and creates the paints; onDraw needs both.
     */
    public Spo2hLineHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;
    int spo2hColor, breathBreakColor, lineColor, pathColor;
    int remarkBgTimeColor, remarkValueColor;

    /**
     * Builds all paints from the fields the constructor has already converted to pixels; the fill,
     * outline and dash paints take lineColor and pathColor as they are at this point, and
     * initProperty sets those later.
     */
    private void initPaint() {
        mPaintTest = new Paint();
        mPaintTest.setStrokeCap(Paint.Cap.SQUARE);
        mPaintTest.setAntiAlias(true);
        mPaintTest.setStyle(Paint.Style.STROKE);
        mPaintTest.setStrokeWidth(1);

        mPaintPath = new Paint();
        mPaintPath.setStrokeCap(Paint.Cap.SQUARE);
        mPaintPath.setAntiAlias(true);
        mPaintPath.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintPath.setColor(pathColor);
        mPaintPath.setStrokeWidth(1);


        mPaintBreathBreak = new Paint();
        mPaintBreathBreak.setStrokeCap(Paint.Cap.ROUND);
        mPaintBreathBreak.setAntiAlias(true);
        mPaintBreathBreak.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaintBreathBreak.setColor(breathBreakColor);
        mPaintBreathBreak.setStrokeWidth(3);

        mPaintPathLine = new Paint();
        mPaintPathLine.setStrokeCap(Paint.Cap.SQUARE);
        mPaintPathLine.setAntiAlias(true);
        mPaintPathLine.setStyle(Paint.Style.STROKE);
        mPaintPathLine.setColor(lineColor);
        mPaintPathLine.setStrokeWidth(3);

        mPaintLine = new Paint();
        mPaintLine.setStrokeCap(Paint.Cap.SQUARE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStyle(Paint.Style.STROKE);
        // The #99 alpha draws the two horizontal guide lines and the marker's vertical line
        // semi-transparent.
        mPaintLine.setColor(Color.parseColor("#99FFFFFF"));
        mPaintLine.setStrokeWidth(2);

        mPaintDashLine = new Paint();
        mPaintDashLine.setStrokeCap(Paint.Cap.ROUND);
        mPaintDashLine.setAntiAlias(true);
        mPaintDashLine.setStyle(Paint.Style.STROKE);
        mPaintDashLine.setColor(lineColor);
        mPaintDashLine.setStrokeWidth(3);
        // Dashes are 10 px on and 8 px off; this paint is only used for the bridges drawn across
        // zero gaps.
        mPaintDashLine.setPathEffect(new DashPathEffect(new float[]{10, 8, 10, 8}, 0));

        mPaintText = new Paint();
        mPaintText.setColor(Color.WHITE);
        mPaintText.setAntiAlias(true);
        mPaintText.setStyle(Paint.Style.FILL);
        // Center alignment is why drawStr passes the rectangle's centerX as the x position.
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setTextSize(textSize);
        mPaintText.getTextBounds("000", 0, "000".length(), mTextBoundRect);


        //bubble----------------------------------------------------
        mPaintReMarkBg = new Paint();
        mPaintReMarkBg.setAntiAlias(true);
        mPaintReMarkBg.setStyle(Paint.Style.FILL);
        mPaintReMarkBg.setTextAlign(Paint.Align.CENTER);

        // One medium-weight font loaded from the app assets is shared by both bubble text paints.
        Typeface typefaceMedium = Typeface.createFromAsset(getContext().getAssets(),
                "font/dincond-medium.otf");

        mPaintReMarkTime = new Paint();
        mPaintReMarkTime.setColor(Color.WHITE);
        mPaintReMarkTime.setAntiAlias(true);
        mPaintReMarkTime.setStyle(Paint.Style.FILL);
        mPaintReMarkTime.setTextSize(reMarkTimeSize);
        mPaintReMarkTime.setTypeface(typefaceMedium);
        mPaintReMarkTime.setTextAlign(Paint.Align.CENTER);
        // The bounds of this widest expected time label set the bubble width and the height of its
        // time section in drawMarkView.
        mPaintReMarkTime.getTextBounds("00:00am-00:00am", 0, "00:00am-00:00am".length(), mRemarkTimeBoundRect);


        mPaintReMarkValue = new Paint();
        mPaintReMarkValue.setColor(remarkValueColor);
        mPaintReMarkValue.setAntiAlias(true);
        mPaintReMarkValue.setStyle(Paint.Style.FILL);
        mPaintReMarkValue.setStrokeWidth(4);
        mPaintReMarkValue.setTextSize(reMarkValueSize);
        mPaintReMarkValue.setTypeface(typefaceMedium);
        mPaintReMarkValue.setTextAlign(Paint.Align.CENTER);
        // These sample bounds set the height of the bubble's value section.
        mPaintReMarkValue.getTextBounds("70%-80%", 0, "70%-80%".length(), mRemarkValueBoundRect);
    }

    /**
     * Reads the bubble and color resources, converts the dp and sp sizes to pixels, then calls
     * initPaint. The conversions have to come before initPaint, because the text paints copy the
     * sizes when they are created.
     */
    public Spo2hLineHistoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        remarkBgTimeColor = context.getResources().getColor(R.color.spo2h_remark_bg_time);
        remarkValueColor = context.getResources().getColor(R.color.spo2h_remark_value);
        spo2hColor = context.getResources().getColor(R.color.app_color_helper_sp);
        breathBreakColor = context.getResources().getColor(R.color.breathbreak_dot_red);
        lineWidth = DpUtil.getDpVlaue(context, lineWidth);
        maginLeft = DpUtil.getDpVlaue(context, maginLeft);
        maginBottom = DpUtil.getDpVlaue(context, maginBottom);
        textWidth = DpUtil.getDpVlaue(context, textWidth);
        textHeihgt = DpUtil.getDpVlaue(context, textHeihgt);
        textSize = DpUtil.getSpVlaue(context, textSize);
        reMarkTimeSize = DpUtil.getSpVlaue(context, reMarkTimeSize);
        reMarkValueSize = DpUtil.getSpVlaue(context, reMarkValueSize);
        initPaint();
    }


    /**
     * data must hold at least three values, used as MIN, MIDDLE and MAX. The line, path and dash
     * paints are recolored directly because they were created before these colors were known. str
     * is the message drawn when there is no data, and isHomeView switches the reduced home layout.
     */
    public void initProperty(int[] data, String str, boolean isHomeView,int lineColor,int pathColor) {
        this.MIN = data[0];
        this.MIDDLE = data[1];
        this.MAX = data[2];
        this.mStringNoData = str;
        this.lineColor = lineColor;
        this.pathColor = pathColor;
        this.isHomeView = isHomeView;
        mPaintPath.setColor(pathColor);
        mPaintDashLine.setColor(lineColor);
        mPaintPathLine.setColor(lineColor);
        invalidate();
    }

    /**
     * Start time for the bubble's time labels; when it is null, getAfterTime returns "00:00".
     */
    TimeBean mStartTimeBean;

    /**
     * @param startTimeBean
     * @param data          data[0] min  data[1] max  data[2] 呼吸暂停
     */
    public void updateVlaue(TimeBean startTimeBean, int[][] data) {
        // A new data set clears any bubble, since the old index may not exist in the new arrays.
        mClickPosition = -1;
        mStartTimeBean = startTimeBean;
        //处理数据
        if (data != null) {
            mDataMin = data[0];
            mDataMax = data[1];
            mDataBreathBreak = data[2];
            // The slot count comes from the max array alone; the min and third arrays are indexed
            // up to this count as well.
            MAX_DOT_COUNT = mDataMax.length;
            Logger.t(TAG).i("MAX_DOT_COUNT:" + MAX_DOT_COUNT);
            // Before the first measure mDataRect is still null, and onMeasure computes the spacing
            // from the new count instead.
            if (mDataRect != null) {
                diffDot = mDataRect.width() / (MAX_DOT_COUNT - 1);
            }
        } else {
            // Only mDataMax is cleared; onDraw checks just that array, so it then shows the
            // no-data message.
            mDataMax = null;
        }
        Logger.t(TAG).i("mDataMin:" + Arrays.toString(mDataMin));
        Logger.t(TAG).i("mDataMax:" + Arrays.toString(mDataMax));

        invalidate();
    }

    /**
     * position must be -1 or a valid slot index, because drawMarkView indexes the point and data
     * arrays with it directly.
     */
    public void setMarkerView(int position) {
        mClickPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes as given, whatever the measure mode; every drawing rectangle is
        // derived from them here.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mAllRect = new RectF(0, 0, mWidth, mHeight);

        //数据显示区域
        mDataRect = new RectF(maginLeft + textWidth, maginTop + textHeihgt / 2, mWidth - textWidth,
                mHeight - maginBottom - textHeihgt);
        // Min label box, centered around the data area's bottom edge.
        mMinRect = new RectF(maginLeft, mHeight - maginTop - textHeihgt - textHeihgt / 2.0f, textWidth + maginLeft,
                mHeight - maginBottom - textHeihgt / 2.0f);
        mMaxRect = new RectF(maginLeft, maginTop, maginLeft + textWidth, maginTop + textHeihgt);
        // Middle label box, centered on the data area's center line, which is where MIDDLE is
        // plotted.
        mMiddleRect = new RectF(maginLeft, mDataRect.centerY() - textHeihgt / 2, textWidth + maginLeft,
                mDataRect.centerY() + textHeihgt / 2);
        //时间区域
        mTimeRect = new RectF(maginLeft + textWidth / 2, mHeight - textHeihgt, mWidth - textWidth / 2,
                mHeight - maginBottom);
        //每个点之间的距离
        diffDot = mDataRect.width() / (MAX_DOT_COUNT - 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With isDebug set, the outline of every layout rectangle is drawn in thin strokes.
        if (isDebug) {
            canvas.drawRect(mAllRect, mPaintTest);
            canvas.drawRect(mMinRect, mPaintTest);
            canvas.drawRect(mMiddleRect, mPaintTest);
            canvas.drawRect(mMaxRect, mPaintTest);
            canvas.drawRect(mDataRect, mPaintTest);
            canvas.drawRect(mTimeRect, mPaintTest);
        }

        //1文字
        drawLeftValue(canvas);
        //2坐标系 横线
        drawCoordiater(canvas);

        // Data branch, taken only when updateVlaue has supplied a non-empty max array.
        if (mDataMax != null && mDataMax.length > 0) {
            //3时间
            mPaintText.setTextSize(textSize);
            if (isHomeView) {
                mPaintText.setColor(spo2hColor);
            } else {
                mPaintText.setColor(Color.WHITE);
            }
            drawTime(canvas, mTimeRect, mPaintText);
            //4转化数据成path
            //draw
            mPointMinArr = getPointF(mDataMin);
            mPointMaxArr = getPointF(mDataMax);

            /*填充区域*/
            //兼容断开的情况
            List<List<Integer>> listArr = getListArr(mDataMax);
            List<Path> pathList = getPathList(listArr);
            for (int i = 0; i < pathList.size(); i++) {
                canvas.drawPath(pathList.get(i), mPaintPath);
            }

            //兼容断开的情况-边界的线
            List<Path> pathLineList = getPathLineList(listArr);
            // The outlines are drawn after the fills so that they sit on top of the band.
            for (int i = 0; i < pathLineList.size(); i++) {
                canvas.drawPath(pathLineList.get(i), mPaintPathLine);
            }


            /*画虚线-为0的时候*/
            //找到为0的区间
            List<int[]> dashLine = getDashLine(mDataMax);
            for (int i=0;i<dashLine.size();i++) {
                int[] position = dashLine.get(i);
                // Skips any gap whose range touches index 0 or the last index, so a dashed bridge
                // only joins two slots inside the chart.
                if(position[0] == 0 || position[1] == MAX_DOT_COUNT -1){
                    continue;
                }
                drawDashLine(canvas, position,  mPointMinArr);
                drawDashLine(canvas, position, mPointMaxArr);
            }

            /*呼吸暂停*/
            for (int position = 0; position < mDataBreathBreak.length; position++) {
                if (mDataBreathBreak[position] > 0) {
                    canvas.drawCircle(mPointMinArr[position].x, mPointMinArr[position].y, 6.0f, mPaintBreathBreak);
                }
            }
            if(mClickPosition != -1){
                //Marker
                drawMarkView(canvas, mDataRect);
            }
        }else{
            // No-data branch: the message is centered in the data area, using 13 sp in home mode
            // and 12 sp otherwise.
            if(isHomeView) {
                mPaintText.setTextSize(DpUtil.getSpVlaue(mContext, 13));
                mPaintText.setColor(spo2hColor);
            }else{
                mPaintText.setTextSize(DpUtil.getSpVlaue(mContext, 12));
                mPaintText.setColor(Color.WHITE);
            }
            drawStr(canvas, mDataRect, mStringNoData, mPaintText);

            // Outside home mode the time row is still drawn, so an empty chart keeps its time
            // axis.
            if(!isHomeView) {
                //3时间
                mPaintText.setTextSize(textSize);
                mPaintText.setColor(Color.WHITE);
                drawTime(canvas, mTimeRect, mPaintText);
            }
        }
    }

    private void drawLeftValue(Canvas canvas) {
        if(isHomeView){
            return;
        }

        // The shared text paint is reset first, because onDraw changes its size and color in other
        // branches.
        mPaintText.setTextSize(textSize);
        mPaintText.setColor(Color.WHITE);
        drawStr(canvas, mMinRect, MIN, mPaintText);
        drawStr(canvas, mMaxRect, MAX, mPaintText);
        // The middle threshold label gets its own color, unlike the white MIN and MAX labels.
        mPaintText.setColor(Color.parseColor("#FF5A61"));
        drawStr(canvas, mMiddleRect, MIDDLE, mPaintText);
    }

    private void drawTime(Canvas canvas, RectF rect, Paint paint) {
        // The row is cut into eight equal cells labelled by getTime, whatever the data or
        // mStartTimeBean; a 320 px row gives 40 px cells.
        float diff = rect.width() * 1f / 8;
        for (int i = 0; i < 8; i++) {
            drawStr(canvas, new RectF(rect.left + i * diff, rect.top, rect.left + (i + 1) * diff, rect.bottom), getTime(i), paint);
        }
    }

    /**
     * @param listIndex index 存在此集合中  index[0] index[1]
     * @param points
     */
    private void drawDashLine(Canvas canvas, int[] listIndex, PointF[] points) {
        PointF min1 = points[listIndex[0]];
        PointF min2 = points[listIndex[1]];

        //修正左右两端的y值
        if(listIndex[0] == 0) {
            min1.y = min2.y;
        }
        if(listIndex[1] == MAX_DOT_COUNT - 1) {
            min2.y = min1.y;
        }
        Logger.t(TAG).i("draw dash line x,y :" +min1.x + "," + min1.y + "-->" + min2.x + "," + min2.y);
        Path path1 = new Path();
        path1.moveTo(min1.x, min1.y);
        path1.lineTo(min2.x, min2.y);

        canvas.drawPath(path1, mPaintDashLine);
    }

    /**
     * Each element of the result is [index before the zero run, first non-zero index after it].
     * For example, {5,6,0,0,7,8} yields [1,4], so the dash joins slot 1 to slot 4. A run at the
     * start begins at index 0, and a run at the end finishes at the last index. data must not be
     * empty.
     */
    private List<int[]> getDashLine(int[] data) {
        List<int[]> lineRagetList = new ArrayList<>();

        //如果是0标记下
        boolean isZero = false;
        int[] sectionPosition = new int[2];
        for (int i=0;i<data.length;i++) {
            if (data[i] == 0) {
                //为0的情况
                if(!isZero) {
                    sectionPosition = new int[2];
                    if(i == 0){
                        sectionPosition[0] = i;
                    }else {
                        // The bridge starts at the last non-zero slot, so the dash leaves from a
                        // real point.
                        sectionPosition[0] = i-1;//为0 的位置是前一个点的y值，取前一个点值
                    }
                    isZero = true;
                }
            } else {
                if(isZero){
                    sectionPosition[1] =i;
                    lineRagetList.add(sectionPosition);

                }
                isZero = false;
            }
        }
        //以0结尾时，区间结束于最后一个点
        if(data[data.length - 1] == 0 ){
            sectionPosition[1] = data.length - 1;//最后一个点
            lineRagetList.add(sectionPosition);
        }
        return lineRagetList;
    }

    /**
     * 获取各段边界线的点
     */
    private List<List<PointF>> getLineList(List<List<Integer>> listArr) {
        List<List<PointF>> listPointF = new ArrayList<>();
        for (int sectionList = 0; sectionList < listArr.size(); sectionList++) {
            //截取集合
            List<Integer> list = listArr.get(sectionList);

            int count = list.size();
            if (count == 1) {
                int index = list.get(0);
                PointF maxF = mPointMaxArr[index];
                PointF minF = mPointMinArr[index];

                //只有一个点时画一小段横线
                List<PointF> line1 = new ArrayList<>();
                line1.add(new PointF(maxF.x, maxF.y));
                line1.add(new PointF(maxF.x + diffDot / 6, maxF.y));
                listPointF.add(line1);

                List<PointF> line2 = new ArrayList<>();
                line2.add(new PointF(minF.x, minF.y));
                line2.add(new PointF(minF.x + diffDot / 6, minF.y));
                listPointF.add(line2);
            } else {
                //list长度一样
                PointF[] maxList = new PointF[count];
                PointF[] minList = new PointF[count];
                for (int i = 0; i < count; i++) {
                    int index = list.get(i);
                    maxList[i] = mPointMaxArr[index];
                    minList[i] = mPointMinArr[index];
                }
                List<PointF> line1 = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    line1.add(new PointF(minList[i].x, minList[i].y));
                }
                listPointF.add(line1);

                List<PointF> line2 = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    line2.add(new PointF(maxList[i].x, maxList[i].y));
                }
                listPointF.add(line2);
            }
        }
        return listPointF;
    }

    /**
     * 兼容断开的情况-边界的线
     *
     * @param listArr
     * @return
     */
    private List<Path> getPathLineList(List<List<Integer>> listArr) {
        List<Path> listPath = new ArrayList<>();
        for (int sectionList = 0; sectionList < listArr.size(); sectionList++) {
            //截取集合
            List<Integer> list = listArr.get(sectionList);

            int count = list.size();
            // A single-slot run has no neighbor to draw to, so each edge gets a horizontal stroke
            // one sixth of the slot spacing long.
            if (list.size() == 1) {
                int index = list.get(0);
                PointF maxF = mPointMaxArr[index];
                PointF minF = mPointMinArr[index];

                //只有一个点时画一小段横线
                Path path1 = new Path();
                path1.moveTo(maxF.x, maxF.y);
                path1.lineTo(maxF.x + diffDot / 6, maxF.y);
                listPath.add(path1);

                Path path2 = new Path();
                path2.moveTo(minF.x, minF.y);
                path2.lineTo(minF.x + diffDot / 6, minF.y);
                listPath.add(path2);
            } else {
                //list长度一样
                PointF[] maxList = new PointF[count];
                PointF[] minList = new PointF[count];
                for (int i = 0; i < count; i++) {
                    int index = list.get(i);
                    maxList[i] = mPointMaxArr[index];
                    minList[i] = mPointMinArr[index];
                }
                // Open polylines through the lows of the run and then through its highs; both are
                // added to the list in that order.
                Path path1 = new Path();
                path1.reset();
                path1.moveTo(minList[0].x, minList[0].y);
                for (int i = 1; i < count; i++) {
                    path1.lineTo(minList[i].x, minList[i].y);
                }
                listPath.add(path1);

                Path path2 = new Path();
                path2.reset();
                path2.moveTo(maxList[0].x, maxList[0].y);
                for (int i = 1; i < count; i++) {
                    path2.lineTo(maxList[i].x, maxList[i].y);
                }
                listPath.add(path2);
            }
        }
        return listPath;
    }

    /**
     * 获取填充区域
     */
    private List<Path> getPathList(List<List<Integer>> listArr) {
        List<Path> listPath = new ArrayList<>();
        for (int sectionList = 0; sectionList < listArr.size(); sectionList++) {
            //截取集合
            List<Integer> list = listArr.get(sectionList);

            int count = list.size();
            // A lone slot is filled as a rectangle one sixth of the slot spacing wide, running
            // from its high down to its low.
            if (list.size() == 1) {
                int index = list.get(0);
                PointF maxF = mPointMaxArr[index];
                PointF minF = mPointMinArr[index];

                //只有一个点时画一个窄的矩形
                Path path1 = new Path();
                path1.moveTo(maxF.x, maxF.y);
                path1.lineTo(maxF.x + diffDot / 6, maxF.y);
                path1.lineTo(maxF.x + diffDot / 6, minF.y);
                path1.lineTo(minF.x, minF.y);
                path1.close();
                listPath.add(path1);
            } else {
                //list长度一样
                PointF[] maxList = new PointF[count];
                PointF[] minList = new PointF[count];
                for (int i = 0; i < count; i++) {
                    int index = list.get(i);
                    maxList[i] = mPointMaxArr[index];
                    minList[i] = mPointMinArr[index];
                }
                // Two or more slots become one closed band through getMixPath.
                listPath.add(getMixPath(minList, maxList));
            }
        }
        return listPath;
    }

    /**
     * 添加 不是0 的点
     *
     * @param data
     * @return
     */
    private List<List<Integer>> getListArr(int[] data) {
        List<List<Integer>> listArr = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        // Splits indices into runs of non-zero values. For example, {5,0,0,7,8,0,9} gives
        // [[0],[3,4],[6]]. Only this array decides the runs, so a zero low under a non-zero high
        // is still plotted.
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0) {
                if (list.size() != 0) {
                    listArr.add(list);//非0的加入
                }
                list = new ArrayList<>();
            } else {
                list.add(i);
            }
        }
        // Adds the last run when the data does not end with a zero.
        if (list.size() != 0) {
            listArr.add(list);
        }
        return listArr;
    }

    /**
     * 沿最低点正向、最高点反向连成封闭区域
     */
    private Path getMixPath(PointF[] minList, PointF[] maxList) {
        Path path = new Path();
        path.reset();
        path.moveTo(minList[0].x, minList[0].y);
        for (int i = 1; i < minList.length; i++) {
            path.lineTo(minList[i].x, minList[i].y);
        }
        // The highs are walked in reverse order, so the outline goes out along the lows and back
        // along the highs without crossing itself.
        for (int i = maxList.length; i > 0; i--) {
            path.lineTo(maxList[i - 1].x, maxList[i - 1].y);
        }
        path.close();
        return path;
    }

    /**
     * Draws the bubble for mClickPosition: a vertical line from the top of the data area down to a
     * two-part bubble set against the data area's bottom, with the value section above the time
     * section and dots on the slot's high and low points.
     */
    private void drawMarkView(Canvas canvas, RectF rectFdata) {
        float x = mPointMaxArr[mClickPosition].x;
        float y = mPointMaxArr[mClickPosition].y;

        //时间
        float remarkW = mRemarkTimeBoundRect.width() + DpUtil.getDpVlaue(mContext, 4.0f);
        float remarkRemarkTimeH = mRemarkTimeBoundRect.height() + DpUtil.getDpVlaue(mContext, 4.0f);
        float remakrMarkValueH = mRemarkValueBoundRect.height() + DpUtil.getDpVlaue(mContext, 4.0f);
        float remarkH = remarkRemarkTimeH + remakrMarkValueH;
        RectF rectF = null;
        RectF rectValue,rectTime;
        //保证气泡在数据区域内
        float left = x - remarkW / 2;
        float right = x + remarkW / 2;
        if (left < rectFdata.left) {
            left = rectFdata.left;
            right = left + remarkW;
        }
        if (right > rectFdata.right) {
            right = rectFdata.right;
            left = right - remarkW;
        }
        rectF = new RectF(left, rectFdata.bottom - remarkH, right, rectFdata.bottom - 2);

        //line
        canvas.drawLine(x,rectFdata.top,x,rectF.top,mPaintLine);

        //vlaue
        mPaintReMarkBg.setColor(Color.WHITE);
        rectValue = new RectF(rectF.left, rectF.bottom - remarkH, rectF.right, rectF.bottom - remarkRemarkTimeH);
        canvas.drawRoundRect(rectValue, 5, 5, mPaintReMarkBg);
        // Each section is a rounded rectangle plus a 10 px square strip on the edge where the two
        // sections meet, so only the bubble's outer corners are rounded.
        canvas.drawRect(new RectF(rectValue.left, rectValue.bottom - 10, rectValue.right, rectValue.bottom), mPaintReMarkBg);
        //time
        mPaintReMarkBg.setColor(remarkBgTimeColor);
        rectTime = new RectF(rectF.left, rectF.bottom - remarkRemarkTimeH, rectF.right, rectF.bottom);
        canvas.drawRoundRect(rectTime, 5, 5, mPaintReMarkBg);
        canvas.drawRect(new RectF(rectTime.left, rectTime.top, rectTime.right, rectTime.top + 10), mPaintReMarkBg);

        // The label covers the slot's ten-minute span. For example, a start of 23:50 and slot 2
        // give "00:10-00:20".
        drawMarkStr(canvas, rectTime, new StringBuffer().append(getAfterTime(mClickPosition)).append("-").append(getAfterTime(mClickPosition + 1)).toString(), mPaintReMarkTime);
        // A slot whose low is 0 shows "---" rather than a "low%-high%" range.
        drawMarkStr(canvas, rectValue, mDataMin[mClickPosition] == 0 ? "---" :
                        new StringBuffer().append(mDataMin[mClickPosition] +"%").append("-").append(mDataMax[mClickPosition] +"%").toString() ,
                mPaintReMarkValue);

        // The dots use the text paint, so their color is the one onDraw set last.
        canvas.drawCircle(mPointMaxArr[mClickPosition].x, mPointMaxArr[mClickPosition].y, 5.0f, mPaintText);
        canvas.drawCircle(mPointMinArr[mClickPosition].x, mPointMinArr[mClickPosition].y, 5.0f, mPaintText);
    }

    /**
     * 获取n个十分钟的时间
     *
     * @param afterTime
     * @return
     */
    private String getAfterTime(int afterTime) {
        if (mStartTimeBean == null) {
            return "00:00";
        }

        // Adds ten minutes per slot to the start time and wraps the hour at 24. For example, 23:50
        // plus 2 slots gives 1450 minutes, so hour (1450 / 60) % 24 = 0 and minute 10, which
        // prints as "00:10".
        int totalM = mStartTimeBean.getHour() * 60 + mStartTimeBean.getMinute() + afterTime * 10;
        int hour = totalM / 60 % 24;
        int minute = totalM % 60;
        //转化成两位数的10: 00
        return new StringBuffer().append(getTwo(hour)).append(":").append(getTwo(minute)).toString();
    }

    /**
     * Pads values 0 to 9 with a leading zero, so 5 prints as "05".
     */
    private String getTwo(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    private void drawMarkStr(Canvas canvas, RectF rect, String str, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Puts the text's vertical center on the rectangle's center; top is negative and bottom
        // positive, so top -10 and bottom 3 give a baseline of centerY + 3.5.
        float baseline = rect.centerY() - (fm.bottom + fm.top) / 2;
        canvas.drawText(str, rect.centerX(), baseline, paint);
    }

    private void drawCoordiater(Canvas canvas) {
        if(this.isHomeView){
            return;
        }

        // top line
        canvas.drawLine(mDataRect.left, mDataRect.top, mDataRect.right, mDataRect.top, mPaintLine);
        // bottom line
        canvas.drawLine(mDataRect.left, mDataRect.bottom, mDataRect.right, mDataRect.bottom, mPaintLine);

    }

    private void drawStr(Canvas canvas, RectF rectF, float value, Paint paint) {
        // The cast drops any fraction, so 49.9 prints as "49".
        drawStr(canvas, rectF, String.valueOf((int) value), paint);
    }

    private void drawStr(Canvas canvas, RectF rectF, String str, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Uses the same centering as drawMarkStr: the baseline is moved down by half the sum of
        // the font's top and bottom metrics.
        float baseline = rectF.centerY() - (fm.bottom + fm.top) / 2;
        canvas.drawText(str, rectF.centerX(), baseline, paint);
    }

    /**
     * Slot i is placed at mDataRect.left + i * diffDot. For example, with left 30 and a spacing of
     * 100, slot 2 lands at x = 230. data must have at least MAX_DOT_COUNT entries.
     */
    private PointF[] getPointF(int[] data) {
        PointF[] pointFs = new PointF[MAX_DOT_COUNT];
        for (int i = 0; i < pointFs.length; i++) {
            float x = mDataRect.left + diffDot * i;
            float y = getPointY(data[i]);
            pointFs[i] = new PointF(x, y);
        }
        return pointFs;
    }

    private float getPointY(int spo2h) {
        // A value equal to MIDDLE takes the lower branch, which maps it to the center line. With
        // MIN 0, MIDDLE 50, MAX 100 and a data area from 10 to 110, 25 maps to y 85, 50 to 60, and
        // 75 to 35.
        return spo2h > MIDDLE ? getPointYMiddleUp(spo2h) : getPointYMiddleLow(spo2h);
    }

    private float getPointYMiddleLow(int spo2h) {
        //[MIN---------MIDDLE] ~ [,,,,,,,,,mDataRect.bottom-mDataRect.height()/2]
        spo2h = spo2h <= MIN ? MIN : spo2h;
        double k = (spo2h - MIN) * 1.f / (MIDDLE - MIN);
        return (float) (mDataRect.bottom - mDataRect.height() / 2 * k);
    }


    private float getPointYMiddleUp(int spo2h) {
        //[MIDDLE---------MAX] ~ [mDataRect.centerY()-.,,,,,,mDataRect.height()/2,,,mDataRect.top]
        spo2h = spo2h >= MAX ? MAX : spo2h;
        double k = (spo2h - MIDDLE) * 1.f / (MAX - MIDDLE);
        return (float) (mDataRect.centerY() - mDataRect.height() / 2 * k);
    }

    /**
     * 画曲线
     *
     * @param pointFs
     * @return
     */
    private Path getCubicLinePath(PointF[] pointFs) {
        Path path = new Path();
        path.reset();
        PointF currentPoint = null, nextPoint = null;
        for (int i = 0; i < pointFs.length; i++) {
            currentPoint = pointFs[i];
            if (i != pointFs.length - 1) {
                nextPoint = pointFs[i + 1];
            } else {
                //最后一个点
                continue;
            }
            if (nextPoint != null) {
                float x = (currentPoint.x + nextPoint.x) / 2;
                PointF point1 = new PointF();
                PointF point2 = new PointF();
                point1.x = x;
                point1.y = currentPoint.y;
                point2.x = x;
                point2.y = nextPoint.y;

                if (i == 0) {
                    //首个点
                    path.moveTo(currentPoint.x, currentPoint.y);
                }
                path.cubicTo(point1.x, point1.y, point2.x, point2.y, nextPoint.x, nextPoint.y);
            }
        }
        return path;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);

    }

    float rawX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false in home mode lets the parent receive the touch.
        if(isHomeView) {
            return false;
        }
        int action = event.getAction();
        rawX = event.getX();
        // Touches outside the data area are consumed but leave the bubble as it is.
        if (rawX < mDataRect.left || rawX > mDataRect.right) {
            return true;
        }
        // Down, move and up each pick a slot, so dragging moves the bubble along the chart.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {


            if (mDataMax != null && mDataMax.length > 0) {
                int position = getTouchPosition(rawX);
                Logger.t(TAG).i("touchPosition=" + position);
                setMarkerView(position);
            }

        }

        return true;
    }

    /**
     * Finds the pair of neighboring high points that strictly brackets raw and returns whichever
     * is nearer. With points at x 40 and 140, raw 100 is 60 from the first and 40 from the second,
     * so it gives the second. If no pair brackets raw, the result stays 0.
     */
    private int getTouchPosition(float raw) {
        if (mPointMaxArr == null) {
            return -1;
        }
        int position = 0;

        for (int i = 0; i < mPointMaxArr.length - 1; i++) {
            PointF point0 = mPointMaxArr[i];
            PointF point1 = mPointMaxArr[i + 1];
            if (raw > point0.x && raw < point1.x) {
                position = raw - point0.x > point1.x - raw ? i + 1 : i;
                break;
            }
        }
        return position;
    }

    /**
     * Fixed hourly labels for the eight cells of the time row; any other index gives "--:--".
     */
    private String getTime(int i) {
        switch (i) {
            case 0:
                return "00:00";
            case 1:
                return "01:00";
            case 2:
                return "02:00";
            case 3:
                return "03:00";
            case 4:
                return "04:00";
            case 5:
                return "05:00";
            case 6:
                return "06:00";
            case 7:
                return "07:00";
            default:
                return "--:--";
        }
    }

    class Line {
        PointF start;
        PointF stop;

    }
}
