/*
 * Holds one rate history record and orders records by timeBean.hmValue, largest first.
 */
package com.evmero.hband.modle

class RateHistoryData(var dataType: Int, var timeBean: TimeBean, var rate30: Int, var rateArr5: Array<Int>, var sportValue: Int, var wear: Int) : Comparable<RateHistoryData> {
    override fun compareTo(another: RateHistoryData): Int {
        // The subtraction is reversed, so a larger hmValue sorts first: 600 against 500 gives
        // -100, so compareTo returns -1.
        val value = another.timeBean.hmValue - timeBean.hmValue
        return if (value == 0) {
            0
        } else if (value > 0) {
            1
        } else -1
    }
}
