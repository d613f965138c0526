/*
 * Draws a single horizontal progress bar with rounded ends: a full-width background strip, then a
 * foreground strip whose length is precent times the inner width. The size saved in onMeasure is
 * used in onDraw, and setProperty supplies the fraction and colour and then asks for a redraw.
 */
package com.evmero.hband.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.orhanobut.logger.Logger
import com.evmero.hband.R

/**
 * Horizontal inset, in pixels, kept on both the left and right of the bar.
 */
private const val PADDING = 10

class RateHistoryPercentView(mContext: Context, attrs: AttributeSet?, defStyleAttr: Int) : View(mContext, attrs, defStyleAttr) {

    var TAG = "RateHistoryView"

    var mPaint: Paint = Paint()
    var precent = 0.1f
    var bgColor: Int = 0
    var frontColor: Int = 0
    var widthSpecSize: Int = 0
    var heigthSpecSize: Int = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // bgColor is set before initPaint, so the paint starts out with the background colour.
        bgColor = mContext.resources.getColor(R.color.item_line)
        initPaint()
    }


    /**
     * The raw spec sizes are kept, and onDraw sizes both strips from them.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        heigthSpecSize = MeasureSpec.getSize(heightMeasureSpec)
    }

    fun initPaint() {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.strokeWidth = 2f
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.color = bgColor
    }

    /**
     * precent is expected to be a fraction; with a value of 1 the foreground fills the whole inner
     * width.
     */
    fun setProperty(precent: Float, frontColor: Int) {
        this.precent = precent
        this.frontColor = frontColor
        invalidate()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Logger.t(TAG).i("onDraw:widthSpecSize" + widthSpecSize + ",heigthSpecSize=" + heigthSpecSize)
        mPaint.color = bgColor
        // The background spans from PADDING to width minus PADDING, across the full height.
        var rect = RectF(PADDING.toFloat(), 0f, (widthSpecSize - PADDING).toFloat() * 1f, heigthSpecSize.toFloat() * 1f)
        canvas?.drawRoundRect(rect, 5f, 5f, mPaint)
        // A zero or negative fraction draws only the background.
        if (precent > 0) {
            mPaint.color = frontColor
            // The right edge is the inner width times precent, plus the left inset. For example, a
            // width of 220 with precent 0.5 gives 200 × 0.5 + 10 = 110.
            rect = RectF(PADDING * 1f, 0f, (widthSpecSize - PADDING * 2f) * precent + PADDING * 1f, heigthSpecSize * 1f)
            canvas?.drawRoundRect(rect, 5f, 5f, mPaint)
        }
    }
}
