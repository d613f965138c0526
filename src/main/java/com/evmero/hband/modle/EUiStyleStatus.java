package com.evmero.hband.modle;

/**
 * Result of reading or setting the watch face style.
 */
public enum EUiStyleStatus {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    READ_FAIL,
    UNKONW
}
