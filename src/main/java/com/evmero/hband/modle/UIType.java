package com.evmero.hband.modle;

/**
 * What a custom watch face shows above and below the time.
 */
public enum UIType {
    NONE,
    DATE_STYLE_1,
    DATE_STYLE_2,
    SLEEP,
    STEP,
    KCAL,
    HEART,
    DISTANCE,
    BLUETOOTH_BATTERY
}
