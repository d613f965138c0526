package com.evmero.hband.httputil.bean;

/**
 * The data version of one day's multi-sport records.
 */
public class TMultiSportVersionRepson {
    private String date;
    private String dataVersion;

    public String getDate() {
        return date;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
