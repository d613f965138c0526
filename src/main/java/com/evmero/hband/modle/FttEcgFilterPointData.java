package com.evmero.hband.modle;

/**
 * Filtered ECG points of one second of a PTT test, with its time.
 */
public class FttEcgFilterPointData {
    private int timeCount;
    private String timeFormat;
    private int[] value;

    public FttEcgFilterPointData(int timeCount, String timeFormat, int[] value) {
        this.timeCount = timeCount;
        this.timeFormat = timeFormat;
        this.value = value;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public int[] getValue() {
        return value;
    }
}
