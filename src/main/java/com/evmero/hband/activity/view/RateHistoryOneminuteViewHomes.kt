/*
 * Draws a 24-hour chart with three layers: heart-rate readings as a line, activity values as a
 * filled area, and rate labels on the left with time labels along the bottom. onMeasure stores the
 * view size and calls initSpec, which fills the lateinit layout rectangles and tick height that
 * onDraw reads. The rate line is drawn into one offscreen bitmap and the colour bands into
 * another. A DST_IN merge then shows the band colours only where line pixels exist. The setters
 * only store data and call invalidate, so drawing uses the layout from the last measure pass.
 */
package com.evmero.hband.activity.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.evmero.hband.R
import com.evmero.hband.modle.RateHistoryData
import com.evmero.hband.util.DpUtil

class RateHistoryOneminuteViewHomes @JvmOverloads constructor(
    var mContext: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attributeSet, defStyleAttr) {
    var TAG = "RateHistoryMainView"
    lateinit var mDataColorArr: IntArray
    var mPaintShowRectColor: Int = 0
    /**
     * Both bitmaps are created again on every onDraw at full view size; the line bitmap is the SRC
     * and the band bitmap the DST of the merge in drawDuffXferView.
     */
    lateinit var mLineBitmapSRC: Bitmap
    lateinit var mRectBitmapDST: Bitmap
    /**
     * Despite the name, this holds the pixel size taken from the measure spec, not the packed spec
     * value; the same holds for the height below.
     */
    var mWidthMeasureSpec: Float = 0.toFloat()
    var mHeightMeasureSpec: Float = 0.toFloat()
    var mPadLeft: Float = 0.toFloat()
    var mPadTop: Float = 0.toFloat()
    var mPaddingButtom: Float = 0.toFloat()
    var mPadRight: Float = 0.toFloat()
    var mPadding: Float = 0.toFloat()
    var mSportTvHeight: Float = 0.toFloat()
    var mTimeTvHeight: Float = 0.toFloat()
    var mLeftExeclTvWidth: Float = 0.toFloat()
    var mExeclTvPaddingHeight: Float = 0.toFloat()
    var mLeftExeclTvHeight: Float = 0.toFloat()
    lateinit var rectFContent: RectF
    lateinit var rectFSport: RectF
    lateinit var rectFLeftText: RectF
    lateinit var rectFExecl: RectF
    lateinit var rectFTime: RectF
    var mBgColor: Int = 0
    var mLineRateColor: Int = 0
    var mLineSportColor: Int = 0
    var mTextColor: Int = 0
    var mPaintBottomTimeTextSize: Float = 0.toFloat()
    var mPaintBottomSportTvSize: Float = 0.toFloat()
    var mPaintLeftTextSize: Float = 0.toFloat()
    var mTimePaddingLeft: Float = 0.toFloat()
    var mBaseLineColor: Int = 0
    var mBlackColor: Int = 0

    var defaultTimeRect: Rect
    var defaultExeclTvRect: Rect

    /**
     * With the default range of 30 to 220 and a unit of 20, this becomes a tenth of
     * rectFLeftText's height once initSpec has run.
     */
    var oneRateRectHeight = 10f//代表一个rate 纵轴代表的高度  当UNIT_VALUE_RATE发生变化的时候，oneRateRectHeight随之变化，用于画纵轴

    var mPaintShowRect = Paint()
    var mPaintBg: Paint? = null
    var mPaintLeftExeclText = Paint()
    var mPaintBottomTimeText = Paint()
    var mPaintBottomSportTv = Paint()

    var mPaintCenterBaseLine = Paint()
    var mPaintCenterRateLine = Paint()
    var mPaintCenterSportLine = Paint()
    var mPaintCenterColorRect = Paint()
    var debug: Boolean = false //如果是debug 则显示示意图
    val MIN_VALUE_RATE = 30f
    val MAX_VALUE_RATE = 220f
    /**
     * Only the tick height computed in initSpec and the labels of the tick-based drawLeftTv read
     * this; the value mapping always uses the fixed 30 to 220 range.
     */
    var UNIT_VALUE_RATE = 20f

    var MIN_VALUE_SPORT = 0f
        private set
    val MAX_VALUE_SPORT = 600f

    /**
     * One entry per record. Each record gives one activity point and several rate points in
     * drawExeclData.
     */
    var mExeclData: ArrayList<RateHistoryData>
    /**
     * Inner band limits between MIN_VALUE_RATE and MAX_VALUE_RATE. When it is empty, drawLeftTv
     * draws no bands, so the merged rate line shows nothing.
     */
    var mYValueArr: FloatArray

    /**
     * Converts sp sizes to pixels through DpUtil; only the bottom time text is given a non-zero
     * size here.
     */
    private fun initPaintSize() {
        mPaintBottomSportTvSize = DpUtil.getSpVlaue(mContext, 0f)
        mPaintBottomTimeTextSize = DpUtil.getSpVlaue(mContext, 8f)
        mPaintLeftTextSize = DpUtil.getSpVlaue(mContext, 0f)
    }

    /**
     * The background colour feeds the time text, base line and rate line paints, so the paints are
     * rebuilt. initPaint also makes a new band paint, which resets its colour until drawLeftTv
     * picks one from mDataColorArr.
     */
    fun setBgColor(heartBackColor: Int) {
        mBgColor = heartBackColor
        initPaintSize()
        initPaint()
        invalidate()
    }

    /**
     * Colours come from resources; mBgColor is later copied into several paints by initPaint.
     */
    private fun initColor() {
        mBgColor = mContext.resources.getColor(R.color.white)
        mTextColor = mContext.resources.getColor(R.color.white)
        mBaseLineColor = mContext.resources.getColor(R.color.white)
        mLineRateColor = mContext.resources.getColor(R.color.white)
        mLineSportColor = mContext.resources.getColor(R.color.white_80)
        mBlackColor = mContext.resources.getColor(R.color.text_five)
        mPaintShowRectColor = mContext.resources.getColor(R.color.white)
        mPaintShowRectColor = mContext.resources.getColor(R.color.white_0)
    }

    /**
     * This block follows the paint field initializers, so initPaint finds the Paint objects
     * already built; placed above them, it would touch fields that are not yet set.
     */
    init {
        initColor()
        initPaintSize()
        initPaint()
        defaultTimeRect = Rect()
        defaultExeclTvRect = Rect()

        mExeclData = ArrayList()
        mYValueArr = FloatArray(0)
    }

    /**
     * mPaintShowRect, the stroke-only paint, outlines the debug boxes, the label and time boxes
     * and the marker circles, and only some of those are gated by debug.
     */
    private fun initPaint() {
        mPaintBg = Paint()
        mPaintBg?.setStrokeCap(Paint.Cap.BUTT)
        mPaintBg?.setStrokeWidth(2f) //设置画笔粗细
        mPaintBg?.setAntiAlias(true)
        /**
         * 颜色填充范围
         */
        mPaintCenterColorRect = Paint()
        mPaintCenterColorRect.setColor(mPaintShowRectColor)
        mPaintCenterColorRect.setStrokeCap(Paint.Cap.BUTT)
        mPaintCenterColorRect.setStrokeWidth(2f) //设置画笔粗细
        mPaintCenterColorRect.setAntiAlias(true)
        mPaintShowRect.setColor(mPaintShowRectColor)
        mPaintShowRect.setStrokeCap(Paint.Cap.BUTT)
        mPaintShowRect.setStrokeWidth(1f) //设置画笔粗细
        mPaintShowRect.setAntiAlias(true)
        /**
         * 空心区域
         */
        mPaintShowRect.setStyle(Paint.Style.STROKE)
        /**
         * 运动数据说明tv
         */
        mPaintBottomSportTv.setColor(mTextColor)
        mPaintBottomSportTv.setStrokeCap(Paint.Cap.BUTT)
        mPaintBottomSportTv.setStrokeWidth(2f) //设置画笔粗细
        mPaintBottomSportTv.setAntiAlias(true)
        mPaintBottomSportTv.setTextAlign(Paint.Align.LEFT)
        mPaintBottomSportTv.setTextSize(mPaintBottomSportTvSize)
        resources.getColor(R.color.app_color_helper_three)
        /**
         * 底部的时间描述
         */
        mPaintBottomTimeText.setColor(mBgColor)
        mPaintBottomTimeText.setStrokeCap(Paint.Cap.BUTT)
        mPaintBottomTimeText.setStrokeWidth(2f) //设置画笔粗细
        mPaintBottomTimeText.setAntiAlias(true)
        mPaintBottomTimeText.setTextAlign(Paint.Align.LEFT)
        mPaintBottomTimeText.setTextSize(mPaintBottomTimeTextSize)
        /**
         * 左边的纵轴描述
         */
        mPaintLeftExeclText.setColor(mTextColor)
        mPaintLeftExeclText.setStrokeCap(Paint.Cap.BUTT)
        mPaintLeftExeclText.setStrokeWidth(2f) //设置画笔粗细
        mPaintLeftExeclText.setAntiAlias(true)
        mPaintLeftExeclText.setTextAlign(Paint.Align.LEFT)
        mPaintLeftExeclText.setTextSize(mPaintLeftTextSize)
        /**
         * 基准线
         */
        mPaintCenterBaseLine.setColor(mBgColor)
        mPaintCenterBaseLine.setStrokeCap(Paint.Cap.BUTT)
        mPaintCenterBaseLine.setStrokeWidth(2f) //设置画笔粗细
        mPaintCenterBaseLine.setAntiAlias(true)
        mPaintCenterBaseLine.setTextAlign(Paint.Align.LEFT)
        /**
         * 心率线
         */
        mPaintCenterRateLine.setColor(mBgColor)
        mPaintCenterRateLine.setStrokeCap(Paint.Cap.ROUND) //设置笔触为圆形
        mPaintCenterRateLine.setStrokeWidth(4f) //设置画笔粗细
        mPaintCenterRateLine.setAntiAlias(true)
        /**
         * 运动曲线
         */
        mPaintCenterSportLine.setColor(mLineSportColor)
        mPaintCenterSportLine.setStrokeCap(Paint.Cap.ROUND) //设置笔触为圆形
        mPaintCenterSportLine.setStrokeWidth(4f) //设置画笔粗细
        mPaintCenterSportLine.setAntiAlias(true)
        // FILL makes the closed path from drawPointPath paint as a solid area under the activity
        // curve.
        mPaintCenterSportLine.setStyle(Paint.Style.FILL)
    }

    /**
     * The layout is recalculated on every measure pass from the raw spec sizes, not from the
     * dimension that super.onMeasure settled on.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        mHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        initSpec()
    }

    /**
     * Lays out the strips from the bottom up: activity legend, then time labels, then the chart.
     * Suppose padding is 10 px, the time strip 28 px, the legend 0 px and the height 200 px. Then
     * the label column is 200 − (28 + 10 + 0 + 10) = 152 px tall, and the tick is 15.2 px.
     */
    private fun initSpec() {
        /**
         * 重要的初始化字体大小
         */
        mPaintBottomTimeText.getTextBounds("00:00", 0, 5, defaultTimeRect)
        mPaintLeftExeclText.getTextBounds("000", 0, 3, defaultExeclTvRect)
        mPadding = DpUtil.getDpVlaue(mContext, 5f)
        mPadLeft = DpUtil.getDpVlaue(mContext, 2f)
        mPadTop = mPadding
        mPaddingButtom = 0f
        mPadRight = DpUtil.getDpVlaue(mContext, 15f)

        mSportTvHeight = mPaintBottomSportTvSize + DpUtil.getDpVlaue(mContext, 0f)
        mTimeTvHeight = mPaintBottomTimeTextSize + DpUtil.getDpVlaue(mContext, 6f)
        mLeftExeclTvWidth = 1.0f * defaultExeclTvRect.width() + DpUtil.getDpVlaue(mContext, 10f)
        mExeclTvPaddingHeight = 0f
        // Two paddings are subtracted, even though only the top inset of the content rectangle
        // uses mPadding.
        mLeftExeclTvHeight =
            mHeightMeasureSpec - (mTimeTvHeight + mPadding + mSportTvHeight + mPadding)
        rectFContent = RectF(
            mPadLeft,
            mPadTop,
            mWidthMeasureSpec - mPadRight,
            mHeightMeasureSpec - mPaddingButtom
        )
        rectFSport = RectF(
            mPadLeft,
            mHeightMeasureSpec - mPaddingButtom - mSportTvHeight,
            mWidthMeasureSpec - mPadRight,
            mHeightMeasureSpec - mPaddingButtom
        )
        rectFLeftText = RectF(
            mPadLeft,
            mPadTop,
            mPadLeft + mLeftExeclTvWidth,
            mPadTop + mLeftExeclTvHeight
        )
        // The slot count truncates: (220 − 30) / 20 = 9.5 becomes 9, plus 1 gives 10 slots. A unit
        // of 50 gives 3 + 1 = 4 slots.
        oneRateRectHeight =
            rectFLeftText.height() / (((MAX_VALUE_RATE - MIN_VALUE_RATE) / UNIT_VALUE_RATE).toInt() + 1)
        // 上下各内缩半个刻度的高度
        rectFExecl = RectF(
            mPadLeft + mLeftExeclTvWidth,
            mPadTop + oneRateRectHeight / 2,
            mWidthMeasureSpec - mPadRight,
            mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight - oneRateRectHeight / 2
        )

        // mTimePaddingLeft is never assigned in this class, so the strip starts at mPadLeft unless
        // a caller sets it.
        rectFTime = RectF(
            mPadLeft + mTimePaddingLeft,
            mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight,
            mWidthMeasureSpec - mPadRight,
            mHeightMeasureSpec - mPaddingButtom - mSportTvHeight
        )
    }

    /**
     * The zero-size guard keeps createBitmap from being called with 0 width or height before the
     * first measure pass. The activity area is drawn straight to the canvas before the merged
     * layer, so the rate bands land on top of it.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mWidthMeasureSpec.toInt() != 0 && mHeightMeasureSpec.toInt() != 0) {

            if (debug) {
                canvas?.drawRect(rectFContent, mPaintShowRect)
                canvas?.drawRect(rectFSport, mPaintShowRect)
                canvas?.drawRect(rectFLeftText, mPaintShowRect)
                canvas?.drawRect(rectFExecl, mPaintShowRect)
            }
            drawSportDes(canvas, rectFSport)

            // ARGB_4444 keeps an alpha channel, which DST_IN needs to tell line pixels from empty
            // ones.
            mRectBitmapDST = Bitmap.createBitmap(
                mWidthMeasureSpec.toInt(),
                mHeightMeasureSpec.toInt(),
                Bitmap.Config.ARGB_4444
            )
            mLineBitmapSRC = Bitmap.createBitmap(
                mWidthMeasureSpec.toInt(),
                mHeightMeasureSpec.toInt(),
                Bitmap.Config.ARGB_4444
            )

            // Labels and markers go to the real canvas, while the band rectangles go only into the
            // DST bitmap.
            drawLeftTv(
                canvas,
                Canvas(mRectBitmapDST),
                rectFExecl,
                oneRateRectHeight
            )
            drawExeclData(canvas, Canvas(mLineBitmapSRC), rectFExecl)
            drawDuffXferView(canvas)
            // Drawn outside the debug check, so the time strip outline shows whenever the stroke
            // paint's colour is visible.
            canvas?.drawRect(rectFTime, mPaintShowRect)
            drawTimeDes(canvas, rectFExecl, rectFTime)
        }
    }

    /**
     * The layer limits the merge to this pass. The bands are drawn first as the destination. The
     * line bitmap is then drawn with DST_IN, which keeps band pixels only where the line has
     * alpha. Restoring the layer puts the result onto the view. The xfermode is cleared so the
     * next frame draws the line normally.
     */
    private fun drawDuffXferView(canvas: Canvas?) {
        //draw luyer
        val saveCount2: Int = canvas!!.saveLayer(
            RectF(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec),
            mPaintCenterRateLine,
            Canvas.ALL_SAVE_FLAG
        )

        //Draw DST to luyer
        canvas.drawBitmap(mRectBitmapDST, 0f, 0f, mPaintCenterRateLine)
        //Set transfermode for SRC pic
        mPaintCenterRateLine.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
        //draw SRC to luyer
        canvas.drawBitmap(mLineBitmapSRC, 0f, 0f, mPaintCenterRateLine)

        //Clear Transfermode
        mPaintCenterRateLine.setXfermode(null)
        //Recover layer
        canvas.restoreToCount(saveCount2)
    }

    /**
     * invalidate does not re-measure, so a new unit changes the tick height only after the next
     * onMeasure; the band limits apply on the next draw.
     */
    fun setExeclProperty(unitValueRate: Float, yValueArr: FloatArray) {
        UNIT_VALUE_RATE = unitValueRate
        mYValueArr = yValueArr
        invalidate()
    }

    /**
     * The list is stored as given, not copied, so later changes to it appear on the next redraw.
     */
    fun setExeclData(execlData: ArrayList<RateHistoryData>) {
        mExeclData = execlData
        invalidate()
    }

    /**
     * Colours are cycled per band: with two colours and three bands the bands get colours 0, 1, 0.
     */
    fun setDataColor(colorArr: IntArray) {
        mDataColorArr = colorArr
        invalidate()
    }

    /**
     * 1.画报表数据
     * 2.画运动曲线
     * 3.画心率曲线
     *
     * @param rectFExecl
     */
    private fun drawExeclData(
        canvas: Canvas?,
        luyerCanvas: Canvas?,
        rectFExecl: RectF
    ) {
        val mSportDataList = ArrayList<PointF>()
        val mRateDataList = ArrayList<PointF>()
        // A record at minute 600 with rateArr5 [70, 0, 72] adds one activity point at 600 and rate
        // points at 600 and 602. The zero is skipped, so the line joins 600 straight to 602.
        mExeclData.forEach {
            val mTimeValue = it.timeBean.hmValue
            mSportDataList.add(getSportPonit(rectFExecl, it, mTimeValue))
            for (i in 0 until it.rateArr5.size) {
                val mRateDataPonitValue = mTimeValue + i
                val mRateDataValue = it.rateArr5[i]
                if (mRateDataValue != 0) {
                    mRateDataList.add(getRatePonit(rectFExecl, mRateDataPonitValue, mRateDataValue))
                }
            }
        }

        drawPointLine(luyerCanvas, mRateDataList, rectFExecl, mPaintCenterRateLine)//心率是线性的
        drawPointPath(canvas, mSportDataList, rectFExecl, mPaintCenterSportLine)//苏东曲线

    }

    private fun drawPointLine(
        canvas: Canvas?,
        mSportDataList: java.util.ArrayList<PointF>,
        rectFExecl: RectF,
        paint: Paint
    ) {

        // Empty or one-point lists give an empty range and draw nothing. A segment is skipped when
        // either end lies on the bottom edge, which getExcelRateY returns for readings of 30 or
        // less.
        for (index in 0..mSportDataList.size - 2) {
            val oldPoint = mSportDataList[index]
            val newPonit = mSportDataList[index + 1]
            if (oldPoint.y != rectFExecl.bottom && newPonit.y != rectFExecl.bottom) {
                canvas?.drawLine(
                    oldPoint.x,
                    oldPoint.y,
                    newPonit.x,
                    newPonit.y,
                    paint
                )
            }
        }
    }

    private fun drawCubicPath(
        canvas: Canvas?,
        sportDataList: java.util.ArrayList<PointF>,
        rectFExecl: RectF,
        paint: Paint
    ) {
        // Draws the smoothed, closed curve from getCubicLinePath as one path.
        canvas!!.drawPath(getCubicLinePath(sportDataList, rectFExecl), paint)
    }

    //Implement a echartLine smooth path
    private fun getCubicLinePath(
        mPoints: java.util.ArrayList<PointF>,
        rectFExecl: RectF
    ): Path {
        // Each control pair sits at the horizontal midpoint of two points, keeping each end's y.
        // Each segment therefore leaves and arrives flat, which gives smooth steps. The final
        // point drops to the bottom edge and close() seals the shape.
        val mPath = Path()
        mPath.reset()
        val size = mPoints.size
        for (i in 0..size - 1) {
            val p: PointF = mPoints[i]
            if (i != mPoints.size - 1) {
                val next: PointF? = mPoints[i + 1]
                if (next != null) {
                    val cp1 = PointF()
                    val cp2 = PointF()
                    //calc the middle point of previous and next points
                    val mid = (p.x + next.x) / 2
                    cp1.x = mid
                    cp1.y = p.y
                    cp2.x = mid
                    cp2.y = next.y
                    if (i == 0) {
                        //Move Path to The first point
                        mPath.moveTo(p.x, p.y)
                    }
                    //make a bezier curve
                    mPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, next.x, next.y)
                }
            } else {
                mPath.lineTo(p.x, rectFExecl.bottom)
            }
        }
        mPath.close()
        return mPath
    }

    /**
     * 画点连成的面包
     */
    private fun drawPointPath(
        canvas: Canvas?,
        mPointList: ArrayList<PointF>,
        rectFExecl: RectF,
        paint: Paint
    ) {
        // The path starts on the bottom edge under the first point, runs through every point,
        // drops to the bottom under the last one and closes, which gives a fillable area. An empty
        // list yields an empty path.
        val mPath = Path()
        for (i in 0..mPointList.size - 1) {
            val mPonit = mPointList[i]
            if (i == 0) {
                mPath.moveTo(mPonit.x, rectFExecl.bottom)
            }
            mPath.lineTo(mPonit.x, mPonit.y)
            if (i == mPointList.size - 1) {
                mPath.lineTo(mPonit.x, rectFExecl.bottom)
            }
        }
        mPath.close()
        canvas?.drawPath(mPath, paint)
    }


    private fun getSportPonit(
        rectFExecl: RectF,
        it: RateHistoryData,
        mTimeValue: Int
    ): PointF {
        val point = PointF()
        point.x = getExcelX(rectFExecl, mTimeValue)
        point.y = getExcelSportY(rectFExecl, it.sportValue)
        return point
    }

    private fun getRatePonit(
        rectFExecl: RectF,
        mRateDataPonitValue: Int,
        mRateDataValue: Int
    ): PointF {
        val point = PointF()
        point.x = getExcelX(rectFExecl, mRateDataPonitValue)
        point.y = getExcelRateY(rectFExecl, mRateDataValue)
        return point
    }

    /**
     * @param rectFExecl
     * @param timeValue
     */
    private fun getExcelX(rectFExecl: RectF, timeValue: Int): Float {
        // The horizontal axis is 1440 minutes of one day: minute 720 maps to left + 0.5 × width,
        // the centre.
        return rectFExecl.left + (timeValue * 1.0f / 1440.0f) * (rectFExecl.width())
    }

    /**
     * Values are clamped to the rect. For example, 125 gives top + (220 − 125)/190 × height = the
     * vertical centre. Exactly 30 also lands on the bottom edge.
     */
    private fun getExcelRateY(rectFExecl: RectF, rateDataValue: Int): Float {
        if (rateDataValue > MAX_VALUE_RATE) {
            return rectFExecl.top
        } else if (rateDataValue < MIN_VALUE_RATE) {
            return rectFExecl.bottom
        } else {
            return rectFExecl.top + (MAX_VALUE_RATE - rateDataValue) * 1.0f /
                    (MAX_VALUE_RATE - MIN_VALUE_RATE) * rectFExecl.height()
        }
    }

    /**
     * @param rectFExecl
     * @param sportDataValue
     */
    private fun getExcelSportY(
        rectFExecl: RectF,
        sportDataValue: Int
    ): Float {
        // This uses the same mapping over 0 to 600: 300 lands in the middle and 600 at the top.
        if (sportDataValue > MAX_VALUE_SPORT) {
            return rectFExecl.top
        } else if (sportDataValue < MIN_VALUE_SPORT) {
            return rectFExecl.bottom
        } else {
            return rectFExecl.top + (MAX_VALUE_SPORT - sportDataValue) * 1.0f /
                    (MAX_VALUE_SPORT - MIN_VALUE_SPORT) * rectFExecl.height()
        }
    }

    /**
     * 2.画表格坐标轴的纵轴
     */
    private fun drawXY(canvas: Canvas?, rectFLeftText: RectF, oneRateRectHeight: Float) {
        // Draws the vertical axis at the chart's left edge, stopping half a tick above the label
        // column's bottom.
        canvas?.drawLine(
            mPadLeft + mLeftExeclTvWidth,
            mPadTop,
            mPadLeft + mLeftExeclTvWidth,
            mPadTop + rectFLeftText.height() - oneRateRectHeight / 2,
            mPaintCenterBaseLine
        )
    }


    /**
     * 1.画纵轴描述和基础轴
     *
     * @param canvas     整个画布
     * @param bitMapCanvas 单独心率渲染画布
     * @param rectFExecl 表格矩形
     */
    private fun drawLeftTv(
        canvas: Canvas?,
        bitMapCanvas: Canvas?,
        rectFExecl: RectF,
        oneRateRectHeight: Float
    ) {
        // Without band limits this returns before drawing anything, which also leaves the DST
        // bitmap empty.
        if (mYValueArr == null || mYValueArr.size == 0) return

        // The capacity adds two slots for the fixed bottom (30) and top (220) limits that frame
        // the caller's values.
        val mYValuelength = mYValueArr.size + 2

        val mYValueList = ArrayList<Float>(mYValuelength)
        val mPointList = ArrayList<PointF>(mYValuelength)
        //添加最低的值
        mYValueList.add(MIN_VALUE_RATE)
        //添加中间值
        if (mYValueArr != null) {
            mYValueArr.forEach {
                mYValueList.add(it)
            }
        }
        //添加最高的值
        mYValueList.add(MAX_VALUE_RATE)

        //计算所有Y对应ponit的点，
        mYValueList.forEach {
            val pointInExecl = getPointInExecl(rectFExecl, it)
            mPointList.add(pointInExecl)
            drawYTextAndLine(
                canvas,
                it,
                rectFExecl,
                pointInExecl,
                oneRateRectHeight
            )
        }


        // Each band spans from one limit to the next, across to the right edge; four limits make
        // three bands.
        for (index in 0..mPointList.size - 2) {
            val rect = RectF(
                mPointList[index].x,
                mPointList[index].y,
                rectFExecl.right,
                mPointList[index + 1].y
            )

            // If no colour array is set, every band keeps the band paint's current colour.
            if (this::mDataColorArr.isInitialized && mDataColorArr.size != 0) {
                mPaintCenterColorRect.setColor(mDataColorArr[index % mDataColorArr.size])
            }
            bitMapCanvas?.drawRect(rect, mPaintCenterColorRect)
        }
    }

    /**
     * Marks the limit with a circle, outlines a one-tick-tall label box ending at the point, and
     * centres the value in it using the template bounds of "000".
     */
    fun drawYTextAndLine(
        canvas: Canvas?,
        rateValue: Float,
        rectFExecl: RectF,
        pointF: PointF,
        oneRateRectHeight: Float
    ) {
        val x = pointF.x
        val y = pointF.y
        canvas?.drawCircle(x, y, 5f, mPaintShowRect)
        /**
         * x轴 -mLeftExeclTvWidth，
         * y轴 -oneRateRectHeight / 2
         * x轴 +mLeftExeclTvWidth
         * y轴 +oneRateRectHeight / 2
         */
        val rect = RectF(x -  mLeftExeclTvWidth, y - oneRateRectHeight / 2, x, y + oneRateRectHeight / 2)
        canvas?.drawRect(rect, mPaintShowRect)
        canvas?.drawText(
            rateValue.toInt().toString(),
            rect.centerX() - defaultExeclTvRect.width() / 2,
            rect.centerY() + defaultExeclTvRect.height() / 2,
            mPaintLeftExeclText
        )
    }

    /**
     * This is the same mapping as getExcelRateY but without clamping, and x is pinned to the left
     * edge of the rect it is passed (drawLeftTv passes rectFExecl).
     */
    fun getPointInExecl(rectFLeftText: RectF, rate: Float): PointF {
        val point = PointF()
        val mRateDataValue = rate
        val y = (MAX_VALUE_RATE - mRateDataValue) / (MAX_VALUE_RATE - MIN_VALUE_RATE) * rectFLeftText.height()
        point.x = rectFLeftText.left
        point.y = rectFLeftText.top + y
        return point
    }

    /**
     * 1.画纵轴描述和基础轴
     *
     * @param canvas     整个画布
     * @param rectFLeftText 纵轴描述矩形
     * @param qutoCount 刻度数量
     */
    private fun drawLeftTv(
        canvas: Canvas?,
        rectFLeftText: RectF,
        qutoCount: Int,
        oneRateRectHeight: Float
    ) {
        // Slot i runs upward from the bottom and is labelled 30 + unit × i; with a unit of 20,
        // slot 2 reads 70. Grid lines go through each slot centre except slot 0.
        for (i in 0..qutoCount) {
            val rect = RectF(
                rectFLeftText.left,
                rectFLeftText.bottom - oneRateRectHeight * i,
                rectFLeftText.right,
                rectFLeftText.bottom - (i + 1) * oneRateRectHeight
            )
            canvas?.drawRect(rect, mPaintShowRect)
            /**
             * 第一个不画，作为下面区域的分割
             */
            if (i > 0) {
                canvas?.drawLine(
                    mPadLeft + mLeftExeclTvWidth,
                    rect.centerY(),
                    mWidthMeasureSpec - mPadRight,
                    rect.centerY(),
                    mPaintCenterBaseLine
                )
            }

            canvas?.drawText(
                (MIN_VALUE_RATE + UNIT_VALUE_RATE * i).toInt().toString(),
                rect.centerX() - defaultExeclTvRect.width() / 2,
                rect.centerY() + defaultExeclTvRect.height() / 2,
                mPaintLeftExeclText
            )

        }
    }

    /**
     * 3.画时间轴轴
     *
     * @param canvas
     * @param rectFTime
     */
    private fun drawTimeDes(
        canvas: Canvas?,
        rectFExecl: RectF,
        rectFTime: RectF
    ): Float {
        // Nine labels mark eight equal three-hour spans, so the width is split by 8.
        val mTimeDes = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")
        val mTimeWidth = rectFExecl.width() / 8

        for (i in 0..8) {
            val rect = RectF(
                rectFExecl.left + i * mTimeWidth,
                rectFTime.top,
                rectFExecl.left + (i + 1) * mTimeWidth,
                rectFTime.bottom
            )
            canvas?.drawRect(rect, mPaintShowRect)
            // Subtracting half a cell puts each label's centre on the cell's left edge. Label 0 is
            // centred on the chart's left edge and label 8 on its right edge; the ninth cell's box
            // lies beyond the chart.
            canvas?.drawText(
                mTimeDes[i],
                rect.centerX() - defaultTimeRect.width() / 2 - rect.width() / 2,
                rect.centerY() + defaultTimeRect.height() / 2,
                mPaintBottomTimeText
            )
        }
        return mTimeWidth
    }

    /**
     * 4.画运动描述
     *
     * @param canvas
     * @param rectFSport
     */
    private fun drawSportDes(canvas: Canvas?, rectFSport: RectF) {
        // The legend text gets a bullet prefix and is centred in the legend strip using its own
        // measured bounds.
        var value = mContext.resources.getString(R.string.sport_model_sportcount)
        val defaultSport = Rect()
        val desc = "● $value"
        mPaintBottomSportTv.getTextBounds(desc, 0, desc.length, defaultSport)
        canvas?.drawCircle(
            rectFSport.centerX(),
            rectFSport.centerY(),
            5f,
            mPaintShowRect
        ) //在画布中心点画一个点
        canvas?.drawText(
            desc,
            rectFSport.centerX() - defaultSport.width() / 2,
            rectFSport.centerY() + defaultSport.height() / 2,
            mPaintBottomSportTv
        )
    }


}
