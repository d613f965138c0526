/*
 * Holds one heart slot's values as raw strings; ppgs and ecgs are left as unparsed JSON text for
 * the caller to decode, and THearts carries a list of these slots.
 */
package com.evmero.hband.httputil.bean;

/**
 * A 5 or 30 minute heart slot from the server; ppgs and ecgs are JSON arrays.
 */
public class THeartData {
    private String sport;
    private String step;
    private String heart;
    private String wear;
    private String dis;
    private String cal;
    private String ppgs;
    private String ecgs;

    public String getSport() {
        return sport;
    }

    public String getStep() {
        return step;
    }

    public String getHeart() {
        return heart;
    }

    public String getWear() {
        return wear;
    }

    public String getDis() {
        return dis;
    }

    public String getCal() {
        return cal;
    }

    public String getPpgs() {
        return ppgs;
    }

    public String getEcgs() {
        return ecgs;
    }

    /**
     * Public and without a getter, unlike the other fields, so callers read and may set it
     * directly.
     */
    public String time;
}
