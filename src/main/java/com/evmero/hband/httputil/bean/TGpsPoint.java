/*
 * Keeps one point's latitude, longitude and time as raw strings; callers parse them and must allow
 * null.
 */
package com.evmero.hband.httputil.bean;

/**
 * A GPS point from the server.
 */
public class TGpsPoint {
    private String latitude;
    private String longitude;
    private String pointTime;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPointTime() {
        return pointTime;
    }
}
