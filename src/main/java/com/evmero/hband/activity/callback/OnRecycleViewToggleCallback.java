package com.evmero.hband.activity.callback;

/**
 * The toggle of a row was switched.
 */
public interface OnRecycleViewToggleCallback {
    void OnRecycleViewToggleClick(int position, boolean isChecked);
}
