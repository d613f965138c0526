/*
 * One no-argument method, onDialogRetry, for a dialog's retry action.
 */
package com.evmero.hband.activity.callback;

public interface OnDialogRetryListener {
    void onDialogRetry();
}
