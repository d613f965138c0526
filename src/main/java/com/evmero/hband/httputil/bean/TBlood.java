/*
 * Systolic, diastolic and time all arrive as text, so callers must parse them before comparing or
 * charting them.
 */
package com.evmero.hband.httputil.bean;

/**
 * A blood pressure reading from the server.
 */
public class TBlood {
    private String time;
    private String systolic;
    private String diastolic;

    public String getTime() {
        return time;
    }

    public String getSystolic() {
        return systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }
}
