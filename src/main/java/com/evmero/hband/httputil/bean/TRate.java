/*
 * Holds one half-hour slot's heart, sport, step, calorie and distance values as strings, plus the
 * protocol type and counts of PPG and ECG samples, which callers parse before use.
 */
package com.evmero.hband.httputil.bean;

/**
 * A half-hour slot from the server.
 */
public class TRate {
    private String time;
    private String heartValue;
    private String sportValue;
    private String stepValue;
    private String calValue;
    private String disValue;
    private String protocolType;
    /**
     * Counts are text, so parse before comparing, since string order puts "10" before "9".
     */
    private String ppgCount;
    private String ecgCount;

    public String getTime() {
        return time;
    }

    public String getHeartValue() {
        return heartValue;
    }

    public String getSportValue() {
        return sportValue;
    }

    public String getStepValue() {
        return stepValue;
    }

    public String getCalValue() {
        return calValue;
    }

    public String getDisValue() {
        return disValue;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getPpgCount() {
        return ppgCount;
    }

    public String getEcgCount() {
        return ecgCount;
    }
}
