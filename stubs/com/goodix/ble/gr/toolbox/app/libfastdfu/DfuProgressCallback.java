package com.goodix.ble.gr.toolbox.app.libfastdfu;

/**
 * Stand-in for Goodix's fast-DFU library (com.goodix.ble.gr.toolbox.app.libfastdfu)
 * DfuProgressCallback: how a firmware update goes.
 */
public interface DfuProgressCallback {
    void onDfuStart();

    void onDfuProgress(int percent);

    void onDfuComplete();

    void onDfuError(String deviceAddress, Error error);
}
