/*
 * Holds one travel's begin and end times, distance, calories and duration as raw strings, plus its
 * list of TGpsPoint; TGpsData carries a day's list of these travels.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * A GPS travel from the server with its points.
 */
public class TGpsTravel {
    private String beginTime;
    private String endTime;
    private String totalDis;
    private String totalCal;
    private String totalTime;
    /**
     * Null when not filled, so check before iterating.
     */
    private List<TGpsPoint> locations;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalDis() {
        return totalDis;
    }

    public String getTotalCal() {
        return totalCal;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public List<TGpsPoint> getLocations() {
        return locations;
    }
}
