/*
 * Custom view that plots a day of heart-rate readings as dots joined by lines on a 30–220 rate
 * scale, with hour labels along the bottom and caller-chosen rate labels on the left. The
 * constructor prepares colors and paints. setBgColor rebuilds the paints because that one color is
 * also used for the time text, the no-data text and the rate line. onMeasure stores the view size
 * and derives padding, label sizes and the time-row height in initSpec, and onDraw depends on
 * those values. setExeclData and setExeclProperty each store their input and request a redraw.
 */
package com.evmero.hband.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evmero.hband.R
import com.evmero.hband.modle.RateHistoryData
import com.evmero.hband.util.DpUtil

class RateHistoryHalfHourViewHome : View {

    lateinit var mContext: Context
    var mPadding: Float = 0.toFloat()
    var mPadLeft: Float = 0.toFloat()
    var mPadTop: Float = 0.toFloat()
    var mPaddingButtom: Float = 0.toFloat()
    var mPadRight: Float = 0.toFloat()
    var mLeftExeclTvHeight: Float = 0.toFloat()
    var mLeftExeclTvWidth: Float = 0.toFloat()
    var mTimeTvHeight: Float = 0.toFloat()
    var defaultTimeRect: Rect
    var mTimePaddingLeft: Float = 0.toFloat()
    var defaultNoData: Rect
    var mExeclTvPaddingHeight: Float = 0.toFloat()
    var defaultExeclTvRect: Rect

    /**
     * Hold the measured width and height in pixels, taken with MeasureSpec.getSize rather than the
     * packed specs; onDraw treats zero as not yet measured.
     */
    var mWidthMeasureSpec: Float = 0.toFloat()
    var mHeightMeasureSpec: Float = 0.toFloat()

    /**
     * Fixed rate range of the plot: a rate of 220 maps to the top edge of the plot area and 30 to
     * the bottom.
     */
    val MIN_VALUE_RATE = 30.0f
    val MAX_VALUE_RATE = 220.0f
    /**
     * Step between rate bands; setExeclProperty can change it, which changes how many bands the
     * left column is split into in onDraw.
     */
    var UNIT_VALUE_RATE = 20.0f
    /**
     * Intermediate rates labelled on the left axis; when empty, no left labels are drawn at all,
     * not even 30 and 220.
     */
    var mYValueArr = floatArrayOf()

    //color value
    var mBgColor: Int = 0
    var mTextColor: Int = 0
    var mBaseLineColor: Int = 0
    var mLineRateColor: Int = 0
    var mLineSportColor: Int = 0
    var mBlackColor: Int = 0
    var mPaintShowRectColor: Int = 0
    //size value
    var mPaintBottomTimeTextSize: Float = 0.toFloat()
    var mPaintLeftTextSize: Float = 0.toFloat()


    var defaultStrNoData = ""
    //data value
    var mExeclData = ArrayList<RateHistoryData>()

    //paint value
    var mPaintBg: Paint? = null
    var mPaintCenterColorRect: Paint = Paint()
    var mPaintShowRect: Paint = Paint()
    var mPaintLeftExeclText:Paint = Paint()
    var mPaintBottomTimeText:Paint = Paint()
    var mPaintNoDataText:Paint = Paint()
    var mPaintCenterBaseLine:Paint = Paint()
    var mPaintCenterRateLine:Paint = Paint()
    var TAG = "RateHistoryMainView"

    constructor(mContext: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(mContext, attributeSet, defStyleAttr) {
        this.mContext = mContext
        initColor()
        initPaintSize()
        initPaint()
        defaultNoData = Rect()
        defaultTimeRect = Rect()
        defaultExeclTvRect = Rect()
    }

    constructor(mContext: Context) : this(mContext, null)
    constructor(mContext: Context, attributeSet: AttributeSet?) : this(mContext, attributeSet, 0)


    /**
     * mBgColor also colors the time labels, no-data text, base line and rate line, so all paints
     * are reinitialised; initPaint recreates only mPaintBg and mPaintCenterColorRect and updates
     * the other Paint objects in place.
     */
    fun setBgColor(heartBackColor: Int) {
        mBgColor = heartBackColor
        initPaintSize()
        initPaint()
        invalidate()
    }

    /**
     * The left label size feeds mPaintLeftExeclText and the time size feeds mPaintBottomTimeText,
     * so this must run before initPaint.
     */
    private fun initPaintSize() {
        mPaintBottomTimeTextSize = DpUtil.getSpVlaue(mContext, 8f)
        mPaintLeftTextSize = DpUtil.getSpVlaue(mContext, 0f)
    }

    private fun initColor() {
        mBgColor = 0x00000000
        mTextColor = mContext.getResources().getColor(R.color.white)
        mBaseLineColor = mContext.getResources().getColor(R.color.white)
        mLineRateColor = mContext.getResources().getColor(R.color.white)
        mLineSportColor = mContext.getResources().getColor(R.color.white_80)
        mBlackColor = mContext.getResources().getColor(R.color.text_five)

        // Only the second assignment takes effect, so mPaintShowRect uses R.color.white_0 for
        // every outline box and label marker.
        mPaintShowRectColor = mContext.getResources().getColor(R.color.white)
        mPaintShowRectColor = mContext.getResources().getColor(R.color.white_0)

    }

    private fun initPaint() {
        mPaintBg = Paint()
        mPaintBg?.color = mBgColor
        mPaintBg?.strokeCap = Paint.Cap.BUTT
        mPaintBg?.strokeWidth = 2f
        mPaintBg?.isAntiAlias = true

        mPaintCenterColorRect = Paint()
        mPaintCenterColorRect?.color = Color.CYAN
        mPaintCenterColorRect?.strokeCap = Paint.Cap.BUTT
        mPaintCenterColorRect?.strokeWidth = 2f
        mPaintCenterColorRect?.isAntiAlias = true



        mPaintShowRect.color = mPaintShowRectColor
        mPaintShowRect.strokeCap = Paint.Cap.BUTT
        mPaintShowRect.strokeWidth = 1.0f
        mPaintShowRect.isAntiAlias = true
        mPaintShowRect.style = Paint.Style.STROKE

        mPaintBottomTimeText.color = mBgColor
        mPaintBottomTimeText.strokeCap = Paint.Cap.BUTT
        mPaintBottomTimeText.strokeWidth = 2f
        mPaintBottomTimeText.isAntiAlias = true
        mPaintBottomTimeText.textAlign = Paint.Align.LEFT
        mPaintBottomTimeText.textSize = mPaintBottomTimeTextSize



        mPaintNoDataText.color = mBgColor
        mPaintNoDataText.strokeCap = Paint.Cap.BUTT
        mPaintNoDataText.strokeWidth = 2f
        mPaintNoDataText.isAntiAlias = true
        mPaintNoDataText.textAlign = Paint.Align.LEFT
        mPaintNoDataText.textSize = DpUtil.getSpVlaue(mContext, 14f)



        mPaintLeftExeclText.color = mTextColor
        mPaintLeftExeclText.strokeCap = Paint.Cap.BUTT
        mPaintLeftExeclText.strokeWidth = 2f
        mPaintLeftExeclText.isAntiAlias = true
        mPaintLeftExeclText.textAlign = Paint.Align.LEFT
        mPaintLeftExeclText.textSize = mPaintLeftTextSize


        mPaintCenterBaseLine.color = mBgColor
        mPaintCenterBaseLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterBaseLine.strokeWidth = 2f
        mPaintCenterBaseLine.isAntiAlias = true
        mPaintCenterBaseLine.textAlign = Paint.Align.LEFT



        // Rate dots and the lines between them use this paint, 4 px wide, in the background color.
        mPaintCenterRateLine.color = mBgColor
        mPaintCenterRateLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterRateLine.strokeWidth = 4f
        mPaintCenterRateLine.isAntiAlias = true


    }



    /**
     * Runs initSpec on every measure pass so the layout values follow the current size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        mHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        initSpec()
    }

    /**
     * Sample strings are measured here: "00:00" bounds centre the time labels and "000" bounds
     * size and centre the left labels, so every rate label is placed as if three digits wide.
     */
    private fun initSpec() {
        mPaintBottomTimeText.getTextBounds("00:00", 0, "00:00".length, defaultTimeRect)
        defaultStrNoData = mContext.getResources().getString(R.string.nodata)
        mPaintNoDataText.getTextBounds(defaultStrNoData, 0, defaultStrNoData.length, defaultNoData)
        mPaintLeftExeclText.getTextBounds("000", 0, "000".length, defaultExeclTvRect)

        mPadding = DpUtil.getDpVlaue(mContext, 0f)
        mPadLeft = DpUtil.getDpVlaue(mContext, 5f)
        mPadTop = mPadding
        mPaddingButtom = mPadding
        mPadRight = DpUtil.getDpVlaue(mContext, 10f)

        // The time row is the time text size plus 6dp, and the left column takes all remaining
        // height because mPadding is 0dp.
        mTimeTvHeight = mPaintBottomTimeTextSize + DpUtil.getDpVlaue(mContext, 6f)
        mLeftExeclTvWidth = defaultExeclTvRect.width() * 1f + DpUtil.getDpVlaue(mContext, 10f)
        mExeclTvPaddingHeight = 0f
        mLeftExeclTvHeight = mHeightMeasureSpec - mPadding - mPadding - mTimeTvHeight
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Before the first measure both sizes are 0 and the layout values from initSpec are still
        // unset, so nothing is drawn.
        if (mWidthMeasureSpec.toInt() == 0 || mHeightMeasureSpec.toInt() == 0) {
            return
        }

        // With no readings only the no-data string is drawn, positioned from its measured bounds;
        // axes and labels are skipped.
        if (mExeclData.size == 0) {
            val rectBg = RectF(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec)

            mPaintNoDataText.textSize = DpUtil.getSpVlaue(mContext, 14f)
            canvas?.drawText(defaultStrNoData, (mWidthMeasureSpec - defaultNoData.width()) / 2f, (mHeightMeasureSpec - defaultNoData.height()) / 2f, mPaintNoDataText)
            return
        }

        val rectBg = RectF(mPadLeft, mPadTop, mWidthMeasureSpec - mPadRight, mHeightMeasureSpec - mPaddingButtom)
        canvas?.drawRect(rectBg, mPaintShowRect)
        // This rectangle has zero height, so it outlines only a line along the bottom.
        val rectBgTime = RectF(mPadLeft, mHeightMeasureSpec - mPaddingButtom, mWidthMeasureSpec - mPadRight, mHeightMeasureSpec - mPaddingButtom)
        canvas?.drawRect(rectBgTime, mPaintShowRect)

        val rectFLeftText = RectF(mPadLeft, mPadTop, mPadLeft + mLeftExeclTvWidth, mPadTop + mLeftExeclTvHeight)
        canvas?.drawRect(rectFLeftText, mPaintShowRect)

        // number of rate bands on the left axis
        val quotCount = ((MAX_VALUE_RATE - MIN_VALUE_RATE) / UNIT_VALUE_RATE).toInt()
        // With the default step of 20, (220-30)/20 = 9.5 truncates to 9, giving 10 bands; a 170 px
        // column gives 17 px bands.
        val oneRateRectHeight = rectFLeftText.height() / (quotCount + 1)
        // The plot is inset half a band top and bottom so the top and bottom labels, each one band
        // tall and centred on their line, stay inside the column; a 200 px view with a 30 px time
        // row and 17 px bands gives a plot from y 8.5 to 161.5.
        val rectFExecl = RectF(mPadLeft + mLeftExeclTvWidth, mPadTop + oneRateRectHeight / 2, mWidthMeasureSpec - mPadRight, mHeightMeasureSpec - mPaddingButtom - mTimeTvHeight - oneRateRectHeight / 2)
        canvas?.drawRect(rectFExecl, mPaintShowRect)

        // Labels are drawn before the data so the rate dots and lines paint over them.
        drawLeftTv(canvas, rectFExecl, oneRateRectHeight)
        drawExeclData(canvas, rectFExecl)


        val rectFTime = RectF(mPadLeft + mTimePaddingLeft, mHeightMeasureSpec - mPaddingButtom - mTimeTvHeight, mWidthMeasureSpec - mPadRight, mHeightMeasureSpec - mPaddingButtom)
        canvas?.drawRect(rectFTime, mPaintShowRect)
        // Time labels are positioned from the plot area so each hour lines up with the x that
        // getExcelX gives for that time.
        drawTimeDes(canvas, rectFExecl, rectFTime)

    }


    /**
     * The step sets the band height and label box height on the next draw; the array sets which
     * rates get labels.
     */
    fun setExeclProperty(unitValueRate: Float, yValueArr: FloatArray) {
        UNIT_VALUE_RATE = unitValueRate
        mYValueArr = yValueArr
        invalidate()
    }

    /**
     * Keeps the caller's list itself, so later changes to it appear on the next redraw.
     */
    fun setExeclData(execlData: ArrayList<RateHistoryData>) {
        mExeclData = execlData
        invalidate()
    }

    private fun drawExeclData(canvas: Canvas?, rectFExecl: RectF) {

        val pointList: ArrayList<PointF> = arrayListOf()

        // A point is computed for each reading, but readings with rate30 of 0 get no dot and are
        // left out of the line, so the line joins the readings on either side of the gap.
        mExeclData.forEach { data ->
            val pointf = getRatePonit(rectFExecl, data)
            if (data.rate30 == 0) {//zero readings are skipped
                return@forEach
            }
            canvas?.drawCircle(pointf.x, pointf.y, 7f, mPaintCenterRateLine)
            pointList.add(pointf)
        }

        drawPointLine(canvas, pointList, mPaintCenterRateLine)
    }

    /**
     * Connects each point to the next in list order; with fewer than two points the range
     * 0..size-2 is empty and nothing is drawn.
     */
    private fun drawPointLine(canvas: Canvas?, pointList: ArrayList<PointF>, mPaintCenterRateLine: Paint) {
        for (i in 0..(pointList.size - 2)) {
            val startPf = pointList[i]
            val endPf = pointList[i + 1]
            canvas?.drawLine(startPf.x, startPf.y, endPf.x, endPf.y, mPaintCenterRateLine)
        }
    }


    private fun getRatePonit(rectFExecl: RectF, rateBean: RateHistoryData): PointF {
        val pointf = PointF()
        val x = getExcelX(rectFExecl, rateBean.timeBean.getHMValue())
        val y = getExcelRateY(rectFExecl, rateBean.rate30)
        pointf.x = x
        pointf.y = y
        return pointf
    }

    /**
     * Scales the time value over 24*60: 720 lands at the horizontal middle of the plot and 1440 at
     * its right edge; larger values fall right of the plot.
     */
    private fun getExcelX(rectFExecl: RectF, timeValue: Int): Float {
        val offset = timeValue / (24 * 60f)
        val distance = rectFExecl.width() * offset
        return rectFExecl.left + distance
    }

    /**
     * Readings above 220 or below 30 are pinned to the top or bottom edge; inside the range, 75
     * gives (220-75)/190 ≈ 0.76 of the height down from the top.
     */
    private fun getExcelRateY(rectFExecl: RectF, rateDataValue: Int): Float {
        if (rateDataValue > MAX_VALUE_RATE) {
            return rectFExecl.top
        } else if (rateDataValue < MIN_VALUE_RATE) {
            return rectFExecl.bottom
        } else {
            val offset = (MAX_VALUE_RATE - rateDataValue) / (MAX_VALUE_RATE - MIN_VALUE_RATE)
            val distance = rectFExecl.height() * offset
            return rectFExecl.top + distance
        }
    }

    /**
     * Draws a vertical line at the plot's left edge from the top padding down to half a band above
     * the label column's bottom.
     */
    private fun drawXY(canvas: Canvas?, rectFLeftText: RectF, oneRateRectHeight: Float) {
        val oneRateH = oneRateRectHeight / 2//此处从中间开始，由半个高度 值开始
        val startX = mPadLeft + mLeftExeclTvWidth
        val startY = mPadTop
        val endX = mPadLeft + mLeftExeclTvWidth
        val endY = mPadTop + rectFLeftText.height() - oneRateH

        canvas?.drawLine(startX, startY, endX, endY, mPaintCenterBaseLine)
    }

    /**
     * Labels 30, each caller value and 220, in that order, at their positions on the plot's left
     * edge.
     */
    private fun drawLeftTv(canvas: Canvas?, rectFExecl: RectF, oneRateRectHeight: Float) {
        if (mYValueArr.size == 0) {
            return
        }
        val yAll = ArrayList<Float>(mYValueArr.size + 2)
        val posArr = ArrayList<PointF>(mYValueArr.size + 2)
        yAll.add(MIN_VALUE_RATE)
        mYValueArr.forEach {
            yAll.add(it)
        }
        yAll.add(MAX_VALUE_RATE)

        for (i in 0..(yAll.size - 1)) {
            val valueRate = yAll[i]
            val pf: PointF = getPointInExecl(rectFExecl, valueRate)
            posArr.add(pf)
            drawYTextAndLine(canvas, valueRate, rectFExecl, pf, oneRateRectHeight)

        }
    }

    /**
     * Marks the axis point with a small circle and draws the rate, truncated to an integer, in a
     * box one label-column wide and one band tall just left of it.
     */
    fun drawYTextAndLine(canvas: Canvas?, rateValue: Float, rectFExecl: RectF, pointF: PointF, oneRateRectHeight: Float) {


        val startx = pointF.x
        val starty = pointF.y

        canvas?.drawCircle(startx, starty, 5f, mPaintShowRect)
        val tv_y = oneRateRectHeight / 2

        val rect = RectF(startx - mLeftExeclTvWidth, starty - tv_y, startx, starty + tv_y)
        canvas?.drawRect(rect, mPaintShowRect)
        canvas?.drawText(rateValue.toInt().toString(), rect.centerX() - defaultExeclTvRect.width() / 2, rect.centerY() + defaultExeclTvRect.height() / 2, mPaintLeftExeclText)

    }


    /**
     * Uses the same vertical scale as getExcelRateY but without clamping, so rates outside 30..220
     * land above or below the rectangle; 125 lands exactly halfway down.
     */
    fun getPointInExecl(rectFLeftText: RectF, rate: Float): PointF {
        val pf: PointF = PointF()

        val offsetheight = ((MAX_VALUE_RATE - rate) / (MAX_VALUE_RATE - MIN_VALUE_RATE)) * rectFLeftText.height()

        pf.x = rectFLeftText.left
        pf.y = rectFLeftText.top + offsetheight

        return pf

    }

    /**
     * Stacks qutoCount+1 band boxes upward from the rectangle's bottom, labels box i with 30 +
     * i*step, and draws a horizontal grid line through the centre of each box above the lowest.
     */
    private fun drawLeftTv(canvas: Canvas?, rectFLeftText: RectF, qutoCount: Int, oneRateRectHeight: Float) {

        for (i in 0..qutoCount) {
            val rectFQutoItem = RectF(rectFLeftText.left, rectFLeftText.bottom - i * oneRateRectHeight, rectFLeftText.right, rectFLeftText.bottom - (i + 1) * oneRateRectHeight)
            canvas?.drawRect(rectFQutoItem, mPaintShowRect)

            if (i > 0) {
                canvas?.drawLine(mPadLeft + mLeftExeclTvWidth, rectFQutoItem.centerY(), mWidthMeasureSpec - mPadRight, rectFQutoItem.centerY(), mPaintCenterBaseLine)
            }

            val tvValue = MIN_VALUE_RATE + i * UNIT_VALUE_RATE
            canvas?.drawText((tvValue).toInt().toString(), rectFQutoItem.centerX() - defaultExeclTvRect.width() / 2, rectFQutoItem.centerY() + defaultExeclTvRect.height() / 2, mPaintLeftExeclText)

        }
    }

    /**
     * Nine labels sit at eight equal steps across the plot: a 400 px plot gives 50 px steps and
     * "12:00" is centred at left+200. The text x reduces to the cell's left edge minus half the
     * text width, so each label is centred on its tick, not in its cell.
     */
    private fun drawTimeDes(canvas: Canvas?, rectFExecl: RectF, rectFTime: RectF): Float {
        val deses = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")

        val rectTimeItemWidth = rectFExecl.width() / (deses.size - 1)
        for (i in deses.indices) {
            val startItem = rectFExecl.left + i * rectTimeItemWidth
            val endItem = rectFExecl.left + (i + 1) * rectTimeItemWidth
            val rect = RectF(startItem, rectFTime.top, endItem, rectFTime.bottom)
            canvas?.drawRect(rect, mPaintShowRect)
            canvas?.drawText(deses[i], rect.centerX() - defaultTimeRect.width() / 2 - rect.width() / 2, rect.centerY() + defaultTimeRect.height() / 2, mPaintBottomTimeText)

        }
        return rectTimeItemWidth
    }


}
