package com.evmero.hband.modle;

/**
 * Where the time sits on a custom watch face.
 */
public enum UIGravity {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM,
    CENTER_TOP,
    CENTER_CENTER,
    CENTER_BOTTOM
}
