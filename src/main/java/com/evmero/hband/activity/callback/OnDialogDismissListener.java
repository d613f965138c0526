package com.evmero.hband.activity.callback;

/**
 * A dialog closed; tag tells which one.
 */
public interface OnDialogDismissListener {
    void onDialogdismiss(int tag);
}
