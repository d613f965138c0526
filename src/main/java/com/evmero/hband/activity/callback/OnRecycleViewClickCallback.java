/*
 * Passes the position of a clicked list row to its listener.
 */
package com.evmero.hband.activity.callback;

public interface OnRecycleViewClickCallback {
    void OnRecycleViewClick(int position);
}
