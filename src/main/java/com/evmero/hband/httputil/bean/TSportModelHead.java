/*
 * Holds one sport-mode record's header, from mac address, begin and end times and totals to pause
 * data, CRC, hide flag, type, average heart and aerobic time, every one a string, plus its list of
 * TSportModelOrigin minutes. TSportModelData carries a day's list of these heads.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * A sport-mode record from the server with its minutes.
 */
public class TSportModelHead {
    private String mac;
    private String beginTime;
    private String endTime;
    private String totalTime;
    private String totalStep;
    private String totalDis;
    private String totalCal;
    private String totalSport;
    /**
     * recordCount is text and kept apart from oneMinuteData, so the list's size may differ from
     * it; loop on the list itself.
     */
    private String recordCount;
    private String pauseCount;
    private String pauseTime;
    /**
     * crcValue is carried as text only; this class computes and checks nothing with it.
     */
    private String crcValue;
    /**
     * isHide is a string flag, so compare its text rather than treat it as a boolean.
     */
    private String isHide;
    private String type;
    private String averHeart;
    private String aerobTime;
    /**
     * Null when not filled, so check before iterating.
     */
    private List<TSportModelOrigin> oneMinuteData;

    public String getMac() {
        return mac;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public String getTotalDis() {
        return totalDis;
    }

    public String getTotalCal() {
        return totalCal;
    }

    public String getTotalSport() {
        return totalSport;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public String getPauseCount() {
        return pauseCount;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public String getCrcValue() {
        return crcValue;
    }

    public String getIsHide() {
        return isHide;
    }

    public String getType() {
        return type;
    }

    public String getAverHeart() {
        return averHeart;
    }

    public String getAerobTime() {
        return aerobTime;
    }

    public List<TSportModelOrigin> getOneMinuteData() {
        return oneMinuteData;
    }
}
