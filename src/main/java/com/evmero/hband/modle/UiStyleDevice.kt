/*
 * Only oprate, which defaults to UNKONW, counts in equals and hashCode; reading watchUiId before
 * it is set throws.
 */
package com.evmero.hband.modle

data class UiStyleDevice(var oprate: EUiStyleStatus = EUiStyleStatus.UNKONW) {
    var styleId: Int = 0
    var styleType: Int = 0
    lateinit var watchUiId: IntArray
}
