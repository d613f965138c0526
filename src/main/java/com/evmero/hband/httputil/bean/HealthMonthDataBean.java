package com.evmero.hband.httputil.bean;

/**
 * The data version of one day on the server.
 */
public class HealthMonthDataBean {
    private String date;
    private String dataversion;

    public String getDate() {
        return date;
    }

    public String getDataversion() {
        return dataversion;
    }
}
