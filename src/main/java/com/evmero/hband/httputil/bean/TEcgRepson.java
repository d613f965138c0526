package com.evmero.hband.httputil.bean;

/**
 * The server's reply to an ECG upload: the time and type it stored.
 */
public class TEcgRepson {
    private String time;
    private String type;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
