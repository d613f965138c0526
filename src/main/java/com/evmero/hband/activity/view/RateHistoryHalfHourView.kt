/*
 * Draws one day of half-hour heart rates. Callers set the guide values (setExeclProperty), the
 * background (setBgColor) and the records (setExeclData); each setter replaces its state and
 * invalidates the view. onDraw fills the background and draws a white guide line with a label at
 * each Y value. It then adds hour labels every six hours, and finally a dot for every record with
 * a non-zero rate30, joined by lines in list order.
 */
package com.evmero.hband.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.evmero.hband.modle.RateHistoryData

/**
 * The day's half-hour heart rates on the history screen: a line through the non-zero rates over
 * 24 hours, with a labelled guide line at each value of the Y array.
 */
class RateHistoryHalfHourView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val MIN_VALUE_RATE = 30.0f
    val MAX_VALUE_RATE = 220.0f
    var unitValueRate = 20.0f
    var mYValueArr = floatArrayOf()
    var mExeclData = ArrayList<RateHistoryData>()
    var mBgColor = 0
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setExeclProperty(unitValueRate: Float, yValueArr: FloatArray) {
        this.unitValueRate = unitValueRate
        mYValueArr = yValueArr
        invalidate()
    }

    fun setBgColor(heartBackColor: Int) {
        mBgColor = heartBackColor
        invalidate()
    }

    fun setExeclData(execlData: ArrayList<RateHistoryData>) {
        mExeclData = execlData
        invalidate()
    }

    /** Y of a rate; rates outside 30 to 220 are pinned to the edges. */
    fun rateY(rate: Int, top: Float, bottom: Float): Float {
        val r = rate.toFloat().coerceIn(MIN_VALUE_RATE, MAX_VALUE_RATE)
        // The rate is clamped, and then 220 maps to top and 30 to bottom. With top 10 and bottom
        // 100, a rate of 125 is halfway ((220 − 125) / 190 = 0.5), giving y 55. A rate of 250 is
        // clamped to 220 and drawn at 10.
        return top + (bottom - top) * (MAX_VALUE_RATE - r) / (MAX_VALUE_RATE - MIN_VALUE_RATE)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(mBgColor)
        // All margins derive from a 10sp text size: three text widths on the left for the value
        // labels, and two text heights at the bottom for the hour labels.
        val textSize = 10 * resources.displayMetrics.scaledDensity
        val left = textSize * 3
        val right = width.toFloat() - textSize
        val top = textSize
        val bottom = height - textSize * 2
        mPaint.textSize = textSize
        mPaint.color = Color.WHITE
        mPaint.strokeWidth = 1f
        mYValueArr.forEach {
            // Y values are truncated to Int before mapping and labelling, so 62.5 is drawn and
            // labelled as 62.
            val y = rateY(it.toInt(), top, bottom)
            canvas.drawLine(left, y, right, y, mPaint)
            // The label starts at x 0, and its baseline is lowered by a third of the text size so
            // it sits roughly centred on its line.
            canvas.drawText(it.toInt().toString(), 0f, y + textSize / 3, mPaint)
        }
        // Hours 0, 6, 12, 18 and 24 give five labels. Each starts one text size left of its x, so
        // 12:00 is centred near the middle.
        for (hour in 0..24 step 6) {
            val x = left + (right - left) * hour / 24f
            canvas.drawText(String.format("%02d:00", hour), x - textSize, bottom + textSize * 1.5f, mPaint)
        }
        mPaint.strokeWidth = 3f
        var lastX = 0f
        var lastY = 0f
        var first = true
        mExeclData.forEach { data ->
            if (data.rate30 == 0) return@forEach
            // The divisor 24 * 60 puts a getHMValue of 720 at the horizontal middle.
            val x = left + (right - left) * data.timeBean.getHMValue() / (24 * 60f)
            val y = rateY(data.rate30, top, bottom)
            canvas.drawCircle(x, y, 5f, mPaint)
            // The first point has nothing to join, so no line is drawn from the (0, 0) start
            // values.
            if (!first) canvas.drawLine(lastX, lastY, x, y, mPaint)
            lastX = x
            lastY = y
            first = false
        }
    }
}
