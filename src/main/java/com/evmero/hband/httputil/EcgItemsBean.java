/*
 * One ECG history row, built from the constructor's values, with its start time attached
 * afterwards by setStartTime. compareTo sorts rows by the text of that start time, newest first,
 * so every row needs setStartTime before a list of rows is sorted.
 */
package com.evmero.hband.httputil;

import com.evmero.hband.modle.TimeBean;

/**
 * A row of the ECG history list: the record's flag, time text, heart, QT and HRV values, the 8 diagnosis results, test model and test type (0 ECG).
 */
public class EcgItemsBean implements Comparable<EcgItemsBean> {
    private String flag;
    private String time;
    private int heartValue;
    private int qtValue;
    private int hrvValue;
    private int[] result8;
    private int testModel;
    private int testType;
    /**
     * The constructor leaves this null; it stays null until setStartTime is called, and compareTo
     * reads it on both rows.
     */
    private TimeBean startTime;

    public EcgItemsBean(String flag, String time, int heartValue, int qtValue, int hrvValue, int[] result8, int testModel, int testType) {
        this.flag = flag;
        this.time = time;
        this.heartValue = heartValue;
        this.qtValue = qtValue;
        this.hrvValue = hrvValue;
        this.result8 = result8;
        this.testModel = testModel;
        this.testType = testType;
    }

    public String getFlag() {
        return flag;
    }

    public String getTime() {
        return time;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public int getQtValue() {
        return qtValue;
    }

    public int getHrvValue() {
        return hrvValue;
    }

    public int[] getResult8() {
        return result8;
    }

    public int getTestModel() {
        return testModel;
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }

    /**
     * Latest start time first.
     */
    @Override
    public int compareTo(EcgItemsBean another) {
        // The other row's text is compared with this row's, not the reverse, which puts later
        // start times first.
        return another.startTime.getDateAndClockAndSecondForDb().compareTo(startTime.getDateAndClockAndSecondForDb());
    }
}
