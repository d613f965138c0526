package com.evmero.hband.httputil.bean;

/**
 * The original signal with power values of a stored ECG (G01).
 */
public class TEcgOrginG {
    private String[] filterSignals;

    public String[] getFilterSignals() {
        return filterSignals;
    }
}
