/*
 * Holds one HRV record as strings, with the heart values behind it as a boxed Integer array.
 */
package com.evmero.hband.httputil.bean;

/**
 * A ten-minute HRV value from the server.
 */
public class THRV {
    private String time;
    private String hrvValue;
    private String temp1;
    private String protocolType;
    private String testType;
    /**
     * Integer, not int, so any entry may be null and unboxing it throws NullPointerException.
     */
    private Integer[] hearts;

    public String getTime() {
        return time;
    }

    public String getHrvValue() {
        return hrvValue;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getTestType() {
        return testType;
    }

    public Integer[] getHearts() {
        return hearts;
    }
}
