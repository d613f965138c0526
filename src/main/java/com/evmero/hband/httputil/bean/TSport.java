package com.evmero.hband.httputil.bean;

/**
 * One day's sport totals from the server.
 */
public class TSport {
    private String step;
    private String cal;
    private String dis;

    public String getStep() {
        return step;
    }

    public String getCal() {
        return cal;
    }

    public String getDis() {
        return dis;
    }
}
