package com.evmero.hband.activity.callback;

/**
 * The pop-up closed without OK.
 */
public interface OnPopClickCancleCallback {
    void OnPopCancleCallback();
}
