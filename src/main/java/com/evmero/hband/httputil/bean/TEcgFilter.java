package com.evmero.hband.httputil.bean;

/**
 * The filtered signal of a stored ECG.
 */
public class TEcgFilter {
    private int[] filterSignals;

    public int[] getFilterSignals() {
        return filterSignals;
    }
}
