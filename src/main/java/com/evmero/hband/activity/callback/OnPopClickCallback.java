package com.evmero.hband.activity.callback;

/**
 * The values picked in a pop-up wheel, one per wheel, when OK is pressed.
 */
public interface OnPopClickCallback {
    void OnPopClickC(String[] values);
}
