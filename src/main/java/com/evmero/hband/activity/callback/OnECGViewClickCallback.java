package com.evmero.hband.activity.callback;

/**
 * Tap and long press on an ECG record row.
 */
public interface OnECGViewClickCallback {
    void OnEcgClick(int position);

    void onLongClick(int position);
}
