/*
 * Draws a 24-hour heart-rate chart: a left column of rate labels, coloured horizontal bands, a
 * heart-rate polyline, a filled activity area, hour labels and a one-line legend at the bottom.
 * The constructor sets colours, text sizes and paints. onMeasure stores the view size, and
 * initSpec turns it into the layout rectangles that every draw helper reads. onDraw paints the
 * background and legend straight onto the canvas. It then draws the bands into one offscreen
 * bitmap and the rate line into another, and merges them with a DST_IN blend so the line takes on
 * the band colours.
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

class RateHistoryOneminuteView : View {

    var TAG = "RateHistoryMainView"

    /**
     * Rate axis range. getPointInExecl and getExcelRateY map 220 to the top of the plot and 30 to
     * its bottom.
     */
    val MIN_VALUE_RATE = 30f
    val MAX_VALUE_RATE = 220f
    val MIN_VALUE_SPORT = 0f
    /**
     * Label step used by initSpec to size one label band. It is replaced through setExeclProperty.
     */
    var UNIT_VALUE_RATE = 20f
    val MAX_VALUE_SPORT = 600f

    /**
     * When true, onDraw also outlines the layout rectangles with mPaintShowRect.
     */
    var debug = false

    var mBgColor: Int = 0//背景颜色
    var mBaseLineColor: Int = 0//左边基线颜色
    var mLineRateColor: Int = 0//心率曲线颜色
    var mLineSportColor: Int = 0//运动曲线颜色

    var mTextColor: Int = 0//文字颜色
    var mBlackColor: Int = 0//黑色线颜色

    var mPaintBottomSportTvSize: Float = 0f//运动底部描述文字大小
    var mPaintBottomTimeTextSize: Float = 0f//时间元素文字大小
    var mPaintLeftTextSize: Float = 0f//左侧图标文字大小


    var mPadding: Float = 0f
    var mPadLeft: Float = 0f
    var mPadTop: Float = 0f
    var mPadRight: Float = 0f
    var mPaddingButtom: Float = 0f

    var mPaintShowRectColor: Int = 0

    var mPaintShowRect: Paint = Paint()
    var mPaintLeftExeclText: Paint = Paint()
    var mPaintBottomTimeText: Paint = Paint()

    var mPaintBottomSportTv: Paint = Paint()
    lateinit var mPaintBg: Paint

    var mPaintCenterBaseLine: Paint = Paint()
    var mPaintCenterRateLine: Paint = Paint()
    var mPaintCenterSportLine: Paint = Paint()

    /**
     * Band colours, used cyclically by drawLeftTv. Set it with setDataColor before any draw where
     * mYValueArr is non-empty, because reading an unset lateinit throws.
     */
    lateinit var mDataColorArr: IntArray


    var mPaintCenterColorRect: Paint = Paint()

    /**
     * Both bitmaps are recreated on every onDraw at the full view size and then merged by
     * drawDuffXferView.
     */
    lateinit var mLineBitmapSRC: Bitmap
    lateinit var mRectBitmapDST: Bitmap

    // 左侧图标 宽 高
    var mLeftExeclTvWidth: Float = 0f
    var mLeftExeclTvHeight: Float = 0f
    // 左侧图标 默认高 PaddingTop
    var mExeclTvPaddingHeight: Float = 0f

    // 底部运动 描述 高
    var mSportTvHeight: Float = 0f
    // 底部时间 描述 高
    var mTimeTvHeight: Float = 0f

    //时间描述 距左距离
    var mTimePaddingLeft: Float = 0f


    // 宽高 Spec
    var mWidthMeasureSpec: Float = 0f
    var mHeightMeasureSpec: Float = 0f

    //壁纸、规划
    lateinit var rectFContent: RectF
    //表格 底部运动 描述
    lateinit var rectFSport: RectF
    //表格 左侧
    lateinit var rectFLeftText: RectF
    //表格 中间
    lateinit var rectFExecl: RectF
    //表格 底部时间 描述
    lateinit var rectFTime: RectF

    lateinit var mContext: Context

    var mSportCountStr = ""

    var defaultTimeRect = Rect()
    var defaultExeclTvRect = Rect()

    /**
     * Height of one label cell: the left column height divided by the label count from initSpec.
     * Half of it insets the plot's top and bottom so the extreme labels fit.
     */
    var oneRateRectHeight = 10f

    var mExeclData: ArrayList<RateHistoryData> = ArrayList()
    /**
     * Inner rate thresholds between 30 and 220. Bands are drawn between neighbouring values, so
     * they stack only if the values ascend.
     */
    var mYValueArr: FloatArray = floatArrayOf()


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Colours are set before paints because initPaint copies them. Text sizes are set before
     * paints because initPaint copies them into the text paints.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initColor()
        initPaintSize()
        initPaint()
        mSportCountStr = ""
    }

    /**
     * Text sizes and paints are rebuilt because initPaint creates a new mPaintBg, and that is the
     * only place the background colour reaches a paint.
     */
    fun setBgColor(heartBackColor: Int) {
        mBgColor = heartBackColor
        initPaintSize()
        initPaint()
        invalidate()
    }

    private fun initPaintSize() {
        mPaintBottomSportTvSize = DpUtil.getSpVlaue(mContext, 16f)//运动底部描述文字大小
        mPaintBottomTimeTextSize = DpUtil.getSpVlaue(mContext, 8f)//时间描述文字大小
        mPaintLeftTextSize = DpUtil.getSpVlaue(mContext, 14f)
    }

    private fun initColor() {
        mSportCountStr = mContext.resources.getString(R.string.sport_model_sportcount)
        mBgColor = mContext.resources.getColor(R.color.app_color_helper_three)
        mTextColor = mContext.resources.getColor(R.color.white)
        mBaseLineColor = mContext.resources.getColor(R.color.white)
        mLineRateColor = mContext.resources.getColor(R.color.white)
        mLineSportColor = mContext.resources.getColor(R.color.white_80)
        mBlackColor = mContext.resources.getColor(R.color.text_five)

        mPaintShowRectColor = mContext.resources.getColor(R.color.white)
        // This second assignment overrides the first, so the outline paints end up with white_0.
        mPaintShowRectColor = mContext.resources.getColor(R.color.white_0)

    }

    /**
     * Creates new mPaintBg and mPaintCenterColorRect and reconfigures the other paints in place.
     * This resets mPaintCenterColorRect to mPaintShowRectColor until drawLeftTv applies a band
     * colour.
     */
    private fun initPaint() {

        mPaintBg = Paint()
        mPaintBg?.color = mBgColor
        mPaintBg?.strokeCap = Paint.Cap.BUTT
        mPaintBg?.strokeWidth = 2f
        mPaintBg?.isAntiAlias = true

        mPaintCenterColorRect = Paint()
        mPaintCenterColorRect?.color = mPaintShowRectColor
        mPaintCenterColorRect?.strokeCap = Paint.Cap.BUTT
        mPaintCenterColorRect?.strokeWidth = 2f
        mPaintCenterColorRect?.isAntiAlias = true

        mPaintShowRect.color = mPaintShowRectColor
        mPaintShowRect.strokeCap = Paint.Cap.BUTT
        mPaintShowRect.strokeWidth = 1f
        mPaintShowRect.isAntiAlias = true
        mPaintShowRect.style = Paint.Style.STROKE


        mPaintBottomSportTv.color = mTextColor
        mPaintBottomSportTv.strokeCap = Paint.Cap.BUTT
        mPaintBottomSportTv.strokeWidth = 2f
        mPaintBottomSportTv.isAntiAlias = true
        mPaintBottomSportTv.textAlign = Paint.Align.LEFT
        mPaintBottomSportTv.textSize = mPaintBottomSportTvSize //设置文字大小


        mPaintBottomTimeText.color = mTextColor
        mPaintBottomTimeText.strokeCap = Paint.Cap.BUTT
        mPaintBottomTimeText.strokeWidth = 2f
        mPaintBottomTimeText.isAntiAlias = true
        mPaintBottomTimeText.textAlign = Paint.Align.LEFT
        mPaintBottomTimeText.textSize = mPaintBottomTimeTextSize

        mPaintLeftExeclText.color = mTextColor
        mPaintLeftExeclText.strokeCap = Paint.Cap.BUTT
        mPaintLeftExeclText.strokeWidth = 2f
        mPaintLeftExeclText.isAntiAlias = true
        mPaintLeftExeclText.textAlign = Paint.Align.LEFT
        mPaintLeftExeclText.textSize = mPaintLeftTextSize

        mPaintCenterBaseLine.color = mBaseLineColor
        mPaintCenterBaseLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterBaseLine.strokeWidth = 2f
        mPaintCenterBaseLine.isAntiAlias = true
        mPaintCenterBaseLine.textAlign = Paint.Align.LEFT

        mPaintCenterRateLine.color = mLineRateColor
        mPaintCenterRateLine.strokeCap = Paint.Cap.ROUND
        mPaintCenterRateLine.strokeWidth = 4f
        mPaintCenterRateLine.isAntiAlias = true

        mPaintCenterSportLine.color = mLineSportColor
        mPaintCenterSportLine.strokeCap = Paint.Cap.ROUND
        mPaintCenterSportLine.strokeWidth = 4f
        mPaintCenterSportLine.isAntiAlias = true
        mPaintCenterSportLine.style = Paint.Style.FILL

    }


    /**
     * The rectangles are rebuilt only here, so changes that affect layout take effect at the next
     * measure pass, not on invalidate.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        mHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        initSpec()
    }

    /**
     * Measures "00:00" and "000" so that labels can be centred by their real pixel bounds. Then it
     * splits the view into the legend strip at the bottom, the time strip above it, the left label
     * column and the plot area.
     */
    private fun initSpec() {

        //文字有两个纬度
        //1、文字矩形宽高
        //2、文字真实显示区域，跟基线有关系
        mPaintBottomTimeText.getTextBounds("00:00", 0, 5, defaultTimeRect)
        mPaintLeftExeclText.getTextBounds("000", 0, 3, defaultExeclTvRect)

        mPadding = DpUtil.getDpVlaue(mContext, 5f)
        mPadLeft = DpUtil.getDpVlaue(mContext, 2f)
        mPadTop = mPadding
        mPaddingButtom = mPadding
        mPadRight = DpUtil.getDpVlaue(mContext, 15f)

        mSportTvHeight = mPaintBottomSportTvSize + DpUtil.getDpVlaue(mContext, 10f)
        mTimeTvHeight = mPaintBottomTimeTextSize + DpUtil.getDpVlaue(mContext, 6f)

        // The label column is 10dp wider than a three-digit label.
        mLeftExeclTvWidth = DpUtil.getDpVlaue(mContext, 10f) + defaultExeclTvRect.width() * 1f
        mExeclTvPaddingHeight = 0f
        // The label column runs from the top padding down to the top of the time strip. For
        // example, with height 300, padding 10, legend 50 and time 30, it is 200 tall and spans y
        // 10 to 210.
        mLeftExeclTvHeight = mHeightMeasureSpec - (mTimeTvHeight + mPadding + mSportTvHeight + mPadding)



        rectFContent = RectF(mPadLeft, mPadTop, mWidthMeasureSpec - mPadRight, mHeightMeasureSpec - mPaddingButtom)
        rectFSport = RectF(mPadLeft, mHeightMeasureSpec - mPaddingButtom - mSportTvHeight, mWidthMeasureSpec - mPadRight, mHeightMeasureSpec - mPaddingButtom)

        rectFLeftText = RectF(mPadLeft, mPadTop, mLeftExeclTvWidth + mPadLeft, mLeftExeclTvHeight + mPadTop)

        // With the default step: 190 / 20 = 9.5, truncated to 9, plus 1 gives 10 cells. So in the
        // example above, oneRateRectHeight = 20.
        val qutoCount = ((MAX_VALUE_RATE - MIN_VALUE_RATE) / UNIT_VALUE_RATE).toInt() + 1
        oneRateRectHeight = rectFLeftText.height() / qutoCount

        // The plot sits right of the label column and is inset by half a cell at the top and
        // bottom. In the example it spans y 20 to 200, so a label cell centred on 220 or on 30
        // stays inside the column.
        rectFExecl = RectF(
                mPadLeft + mLeftExeclTvWidth,
                (mPadTop + oneRateRectHeight / 2f),
                mWidthMeasureSpec - mPadRight,
                mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight - oneRateRectHeight / 2f
        )
        rectFTime =
                RectF(
                        mPadLeft + mTimePaddingLeft,
                        mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight,
                        mWidthMeasureSpec - mPadRight,
                        mHeightMeasureSpec - mPaddingButtom - mSportTvHeight
                )
    }

    /**
     * Drawing order: background, legend and axis go straight to the canvas. Bands and labels come
     * next, then the rate line and sport area, then the blended line, then the time strip.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The rectangles exist only after onMeasure, and Bitmap.createBitmap throws on a zero
        // width or height, so nothing is drawn before the view has a size.
        if (mWidthMeasureSpec.toInt() == 0 || mHeightMeasureSpec.toInt() == 0) {
            return
        }
        //壁纸、规划

        if (debug) {
            canvas?.drawRect(rectFContent, mPaintShowRect)
            canvas?.drawRect(rectFSport, mPaintShowRect)
            canvas?.drawRect(rectFLeftText, mPaintShowRect)
            canvas?.drawRect(rectFExecl, mPaintShowRect)
        }


        canvas?.drawRect(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec, mPaintBg)

        //底部运动描述
        drawSportDes(canvas, rectFSport)

        //文字和Y坐标
        drawXY(canvas, rectFLeftText, oneRateRectHeight)

        //心率曲线
        mLineBitmapSRC = Bitmap.createBitmap(mWidthMeasureSpec.toInt(), mHeightMeasureSpec.toInt(), Bitmap.Config.ARGB_4444)
        //颜色图
        mRectBitmapDST = Bitmap.createBitmap(mWidthMeasureSpec.toInt(), mHeightMeasureSpec.toInt(), Bitmap.Config.ARGB_4444)

        val rectBitMapCanvas = Canvas(mRectBitmapDST)
        // The labels go to the screen canvas and the bands go only to the bitmap, so the bands
        // appear only where the rate line later masks them in.
        drawLeftTv(canvas, rectBitMapCanvas, rectFExecl, oneRateRectHeight)

        val lineBitMapCanvas = Canvas(mLineBitmapSRC)
        // The rate line goes to the offscreen bitmap and the sport area goes directly to the
        // screen.
        drawExeclData(canvas, lineBitMapCanvas, rectFExecl)

        drawDuffXferView(canvas)

        canvas?.drawRect(rectFTime, mPaintShowRect)


        //底部时间描述
        drawTimeDes(canvas, rectFExecl, rectFTime)
    }

    /**
     * Inside an offscreen layer, the band bitmap is drawn first as the destination. The line
     * bitmap is then drawn with DST_IN, which keeps band pixels only where the line bitmap has
     * alpha. The result is a line coloured by the band it passes through.
     */
    private fun drawDuffXferView(canvas: Canvas?) {

        val count = canvas!!.saveLayer(RectF(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec), mPaintCenterRateLine, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(mRectBitmapDST, 0f, 0f, mPaintCenterRateLine);
        val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaintCenterRateLine.setXfermode(xfermode);
        canvas?.drawBitmap(mLineBitmapSRC, 0f, 0f, mPaintCenterRateLine);
        // The paint is shared with drawPointLine on the next frame. Leaving DST_IN on it would
        // blend the line into its bitmap instead of drawing it plainly.
        mPaintCenterRateLine.setXfermode(null);
        canvas.restoreToCount(count);


    }

    /**
     * Sets both the label step and the inner thresholds, then redraws. Bands and labels use the
     * new array at once. oneRateRectHeight keeps its old value until the next measure.
     */
    fun setExeclProperty(unitValueRate: Float, yValueArr: FloatArray) {
        UNIT_VALUE_RATE = unitValueRate
        mYValueArr = yValueArr
        invalidate()
    }

    /**
     * Keeps the caller's list itself; later changes to it show up at the next draw.
     */
    fun setExeclData(execlData: ArrayList<RateHistoryData>) {
        mExeclData = execlData
        invalidate()
    }

    fun setDataColor(colorArr: IntArray) {
        mDataColorArr = colorArr
        invalidate()
    }

    /**
     * Draws one rate label. pointF marks the left edge of the plot at that rate's height. The
     * label cell, one cell tall, extends mLeftExeclTvWidth to its left, and a gridline runs right
     * from the point to the plot's right edge.
     */
    fun drawYTextAndLine(canvas: Canvas?, rateValue: Float, rectFExecl: RectF, pointF: PointF, oneRateRectHeight: Float) {
        //文字的标点
        val x = pointF.x
        val y = pointF.y
        canvas?.drawCircle(x, y, 5f, mPaintShowRect)
        //文字背景矩形
        val rectF = RectF(x - mLeftExeclTvWidth, y - oneRateRectHeight / 2, x, y + oneRateRectHeight / 2)
        canvas?.drawRect(rectF, mPaintShowRect)
        // 基线
        canvas?.drawLine(x, y, rectFExecl.right, y, mPaintCenterBaseLine)
        // The "000" bounds are used for every label, so one- and two-digit values start at the
        // same x as three-digit ones.
        canvas?.drawText(
                "${rateValue.toInt()}",
                rectF.centerX() - defaultExeclTvRect.width() / 2,
                rectF.centerY() + defaultExeclTvRect.height() / 2,
                mPaintLeftExeclText
        )
    }

    //根据rate获取Y轴位置
    fun getPointInExecl(rectFLeftText: RectF, rate: Float): PointF {
        val pf = PointF()
        // A linear map where 220 goes to the top and 30 to the bottom. For example, with height
        // 180, rate 125 gives (220-125)/190*180 = 90 below the top. Values outside 30..220 are not
        // clamped here.
        val h = ((MAX_VALUE_RATE - rate) / (MAX_VALUE_RATE - MIN_VALUE_RATE)) * rectFLeftText.height()
        pf.x = rectFLeftText.left
        pf.y = rectFLeftText.top + h
        return pf
    }


    /**
     * Each record gives one sport point at its start minute. Each non-zero entry of rateArr5 gives
     * one rate point at the start minute plus its index. So [70,0,72] starting at minute 600
     * yields points at 600 and 602.
     */
    private fun drawExeclData(canvas: Canvas?, lineBitMapCanvas: Canvas?, rectFExecl: RectF) {
        val rateDatasPF: ArrayList<PointF> = ArrayList()
        val sportDatasPF: ArrayList<PointF> = ArrayList()
        mExeclData.forEach {

            val timeHM = it.timeBean.hmValue
            //运动数据点
            sportDatasPF.add(getSportPonit(rectFExecl, it, timeHM))
            //心率数据点，按分钟依次排开
            val rateArr5 = it.rateArr5
            val size = rateArr5.size
            for (i in 0 until size) {
                val rateDataValue = rateArr5[i]
                // Zero readings are skipped, so drawPointLine joins the readings on either side of
                // a gap with one segment.
                if (rateDataValue != 0) {
                    val timeHMM = timeHM + i
                    rateDatasPF.add(getRatePonit(rectFExecl, timeHMM, rateDataValue))
                }
            }

        }
        drawPointLine(lineBitMapCanvas, rateDatasPF, rectFExecl, mPaintCenterRateLine)
        drawPointPath(canvas, sportDatasPF, rectFExecl, mPaintCenterSportLine)

    }

    /**
     * Connects points in list order. An empty list or a single point draws nothing, because the
     * range 0..size-2 is empty.
     */
    private fun drawPointLine(canvas: Canvas?, pointList: ArrayList<PointF>, rect: RectF, paint: Paint) {
        for (i in 0..pointList.size - 2) {
            val startP = pointList[i]
            val endP = pointList[i + 1]
            // getExcelRateY puts rates below 30 exactly on the bottom edge, so any segment that
            // touches such a point is not drawn.
            if (startP.y == rect.bottom || endP.y == rect.bottom) {
                continue;
            }
            canvas?.drawLine(startP.x, startP.y, endP.x, endP.y, paint)
        }
    }

    private fun drawCubicPath(canvas: Canvas?, sportDataList: ArrayList<PointF>, rect: RectF, paint: Paint) {
        val path = getCubicLinePath(sportDataList, rect);
        canvas!!.drawPath(path, paint)
    }

    /**
     * Builds a closed area from a smooth curve. Both control points of each segment sit at the
     * horizontal midpoint, one at each end's height. So each step leaves and arrives horizontally.
     * After the last point the path drops to the bottom edge and closes.
     */
    private fun getCubicLinePath(mPoints: ArrayList<PointF>, rect: RectF): Path {
        val path = Path()
        path.reset()
        for (i in 0 until mPoints.size) {
            val mFirstPoint = mPoints[i]
            if (i != mPoints.size - 1) {
                val mSecondPoint = mPoints[i + 1]
                if (mSecondPoint != null) {
                    val wid = (mFirstPoint.x + mSecondPoint.x) / 2
                    val mFirstControlPoint = PointF()
                    val mSecondControlPoint = PointF()
                    mFirstControlPoint.x = wid
                    mFirstControlPoint.y = mFirstPoint.y
                    mSecondControlPoint.x = wid
                    mSecondControlPoint.y = mSecondPoint.y
                    if (i == 0) {
                        path.moveTo(mFirstPoint.x, mFirstPoint.y)
                    }
                    path.cubicTo(
                            mFirstControlPoint.x,
                            mFirstControlPoint.y,
                            mSecondControlPoint.x,
                            mSecondControlPoint.y,
                            mSecondPoint.x,
                            mSecondPoint.y
                    )
                }
            } else {
                path.lineTo(mFirstPoint.x, rect.bottom)
            }
        }
        path.close()
        return path
    }

    /**
     * Builds a closed polygon: up from the bottom edge at the first point's x, through every
     * point, and down to the bottom at the last x. Close joins it back along the bottom. With FILL
     * style this shades the area under the sport values. An empty list draws nothing.
     */
    private fun drawPointPath(canvas: Canvas?, pointList: ArrayList<PointF>, rect: RectF, paint: Paint) {
        val path = Path()
        for (i in 0..pointList.size - 1) {
            val pointF = pointList[i]
            if (i == 0) {
                path.moveTo(pointF.x, rect.bottom)
            }
            path.lineTo(pointF.x, pointF.y)
            if (i == pointList.size - 1) {
                path.lineTo(pointF.x, rect.bottom)
            }
        }
        path.close()
        canvas?.drawPath(path, paint)
    }

    /**
     * x comes from the record's start minute and y from its sportValue on the 0..600 scale.
     */
    private fun getSportPonit(rectFExecl: RectF, rateBean: RateHistoryData, timeHM: Int): PointF {
        val f = PointF()
        f.x = getExcelX(rectFExecl, timeHM)
        f.y = getExcelSportY(rectFExecl, rateBean.sportValue)
        return f
    }

    private fun getRatePonit(rectFExecl: RectF, timeHM: Int, rateValue: Int): PointF {
        val f = PointF()
        f.x = getExcelX(rectFExecl, timeHM)
        f.y = getExcelRateY(rectFExecl, rateValue)
        return f
    }

    /**
     * Maps a minute of the day onto the plot width over 1440 minutes. For example, minute 360 on
     * an 800-wide plot lands 200 right of the left edge.
     */
    private fun getExcelX(rectFExecl: RectF, timeValue: Int): Float {
        return rectFExecl.left + (timeValue / 1440F) * rectFExecl.width()
    }

    /**
     * Rates above 220 are pinned to the top and rates below 30 to the bottom. Otherwise the map
     * matches getPointInExecl but uses the plot's own height.
     */
    private fun getExcelRateY(rectFExecl: RectF, rateDataValue: Int): Float {
        val rateDataValueF = rateDataValue * 1f
        if (rateDataValueF > MAX_VALUE_RATE) {
            return rectFExecl.top
        } else if (rateDataValueF < MIN_VALUE_RATE) {
            return rectFExecl.bottom
        } else {
            return rectFExecl.top + ((MAX_VALUE_RATE - rateDataValueF) / (MAX_VALUE_RATE - MIN_VALUE_RATE)) * rectFExecl.height()
        }
    }

    /**
     * Same mapping on 0..600 for sport values. For example, on a 180-tall plot, 150 lands
     * (600-150)/600*180 = 135 below the top.
     */
    private fun getExcelSportY(rectFExecl: RectF, sportDataValue: Int): Float {
        val rateDataValueF = sportDataValue * 1f
        if (rateDataValueF > MAX_VALUE_SPORT) {
            return rectFExecl.top
        } else if (rateDataValueF < MIN_VALUE_SPORT) {
            return rectFExecl.bottom
        } else {
            return rectFExecl.top + ((MAX_VALUE_SPORT - rateDataValueF) / (MAX_VALUE_SPORT - MIN_VALUE_SPORT)) * rectFExecl.height()
        }
    }


    /**
     * Vertical axis at the plot's left edge. It runs from the top padding to the label column
     * bottom less half a cell, which is the plot's bottom.
     */
    private fun drawXY(canvas: Canvas?, rectFLeftText: RectF, oneRateRectHeight: Float) {
        canvas?.drawLine(
                mPadLeft + mLeftExeclTvWidth,
                mPadTop,
                mPadLeft + mLeftExeclTvWidth,
                mPadTop + rectFLeftText.height() - oneRateRectHeight / 2,
                mPaintCenterBaseLine
        )

    }


    /**
     * Nothing is drawn when no thresholds are set. Otherwise the list becomes 30, each threshold,
     * 220, and each value gets a label and gridline.
     */
    private fun drawLeftTv(canvas: Canvas?, bitMapCanvas: Canvas?, rectFExecl: RectF, oneRateRectHeight: Float) {
        if (mYValueArr.size == 0) {
            return
        }
        // Capacity covers the thresholds plus the two fixed ends.
        val maxQquotCount = mYValueArr.size + 2;
        val qutoYArrList: ArrayList<Float> = ArrayList(maxQquotCount)
        val qutoYArrListPointF = ArrayList<PointF>(maxQquotCount)

        qutoYArrList.add(MIN_VALUE_RATE)
        mYValueArr?.forEach {
            qutoYArrList.add(it)
        }
        qutoYArrList.add(MAX_VALUE_RATE)

        for (i in qutoYArrList) {
            val point = getPointInExecl(rectFExecl, i)
            qutoYArrListPointF.add(point)
            //将左边标尺 画出
            //将对应坐标画出
            drawYTextAndLine(canvas, i, rectFExecl, point, oneRateRectHeight)
        }

        // One band per pair of neighbouring values. For example, thresholds [90,120,150] give the
        // list 30,90,120,150,220 and four bands, with colours taken as i % size.
        for (i in 0..qutoYArrListPointF.size - 2) {
            val pF1 = qutoYArrListPointF[i]
            val pF2 = qutoYArrListPointF[i + 1]
            // Spans from the lower value's y up to the higher value's y, from the label edge to
            // the plot's right side.
            val rectF = RectF(pF1.x, pF1.y, rectFExecl.right, pF2.y)
            if (mDataColorArr.size != 0) {
                mPaintCenterColorRect.color = mDataColorArr[i % mDataColorArr.size]
            }
            bitMapCanvas?.drawRect(rectF, mPaintCenterColorRect)
        }

    }

    //左侧心率标尺
    private fun drawLeftTv(canvas: Canvas?, rectFLeftText: RectF, qutoCount: Int, oneRateRectHeight: Float) {
        // A variant that stacks qutoCount+1 label cells upward from the bottom of the label
        // column. It draws a gridline through every cell but the first.
        for (i in 0..qutoCount) {
            val y = oneRateRectHeight * 1F
            // Cell i is the i-th cell-height step above the column bottom, and its label is 30 +
            // step*i. For example, i = 3 with step 20 gives 90.
            val rectF = RectF(rectFLeftText.left, rectFLeftText.bottom - y * i, rectFLeftText.right, rectFLeftText.bottom - y * (i + 1))

            canvas?.drawRect(rectF, mPaintShowRect)

            //基线
            if (i > 0) {
                canvas?.drawLine(mLeftExeclTvWidth + mPadLeft, rectF.centerY(), mWidthMeasureSpec - mPadRight, rectF.centerY(), mPaintCenterBaseLine)
            }
            //文字
            canvas?.drawText(
                    "${(MIN_VALUE_RATE + UNIT_VALUE_RATE * i).toInt()}",
                    rectF.centerX() - defaultExeclTvRect.width() / 2,
                    rectF.centerY() + defaultExeclTvRect.height() / 2,
                    mPaintLeftExeclText
            )
        }
    }

    /**
     * Splits the plot width into 8 three-hour intervals and lays out 9 cells. The last cell lies
     * one interval past the plot's right edge, so that "24:00" has a cell to centre on. Returns
     * the interval width.
     */
    private fun drawTimeDes(canvas: Canvas?, rectFExecl: RectF, rectFTime: RectF): Float {

        var qutoCount = 8
        val timeArr = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")

        // For example, an 800-wide plot gives 100 per interval. Label i then centres at left +
        // 100*i, which is where getExcelX puts minute 180*i.
        val oneWidth = rectFExecl.width() / qutoCount
        for (i in 0..qutoCount) {
            val rectF = RectF(
                    rectFExecl.left + i * oneWidth,
                    rectFTime.top,
                    rectFExecl.left + (i + 1) * oneWidth,
                    rectFTime.bottom
            )
            canvas?.drawRect(rectF, mPaintShowRect)
            // Subtracting half the cell width moves the text from the cell centre to the cell's
            // left edge. So each label is centred on its tick, not between ticks.
            canvas?.drawText(
                    timeArr[i],
                    rectF.centerX() - defaultTimeRect.width() / 2 - rectF.width() / 2,
                    rectF.centerY() + defaultTimeRect.height() / 2,
                    mPaintBottomTimeText
            )

        }
        return oneWidth
    }


    /**
     * Centres "● " plus the localised legend string in the bottom strip, using its measured
     * bounds. The resource is read again on every draw.
     */
    private fun drawSportDes(canvas: Canvas?, rectFSport: RectF) {

        val sportStr = mContext.resources.getString(R.string.sport_model_sportcount)
        val rectF = Rect()
        val tv = "● $sportStr"
        mPaintBottomSportTv.getTextBounds(tv, 0, tv.length, rectF)
        canvas?.drawCircle(rectFSport.centerX(), rectFSport.centerY(), 5f, mPaintShowRect)
        canvas?.drawText(tv, rectFSport.centerX() - rectF.width() / 2, rectFSport.centerY() + rectF.height() / 2, mPaintBottomSportTv)


    }


}
