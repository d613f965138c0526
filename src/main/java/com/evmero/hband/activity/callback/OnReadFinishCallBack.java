/*
 * Lists the kinds of device data read that a readFinish callback can report as finished.
 */
package com.evmero.hband.activity.callback;

public interface OnReadFinishCallBack {
    void readFinish(Oprate oprate);

    enum Oprate {
        SLEEP,
        ORIGINAL,
        SPO2H_ORIGINAL,
        HRV,
        SPORT_MODEL,
        DRINK,
        ECG_HANDLE,
        ECG_AUTO,
        GPS_DATA,
        TEMPTURE_ORIGINAL
    }
}
