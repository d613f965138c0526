/*
 * Holds a span from hmValueStart to hmValueStop with its maxTemptureC and minTemptureC.
 */
package com.evmero.hband.modle

data class TemptureDataItem(var hmValueStart: Int, var hmValueStop: Int, var maxTemptureC: Float, var minTemptureC: Float)
