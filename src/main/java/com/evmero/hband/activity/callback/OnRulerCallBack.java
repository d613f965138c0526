package com.evmero.hband.activity.callback;

/**
 * The range chosen on the ruler changed.
 */
public interface OnRulerCallBack {
    void onDataChange(float min, float max);
}
