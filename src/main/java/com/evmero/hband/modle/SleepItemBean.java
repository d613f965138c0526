package com.evmero.hband.modle;

/**
 * The header packet of a sleep read: data type, number of sleeps, days and the raw content.
 */
public class SleepItemBean {
    private int dataType;
    private int sleepCount;
    private int nDays;
    private String content;

    public SleepItemBean(int dataType, int sleepCount, int nDays, String content) {
        this.dataType = dataType;
        this.sleepCount = sleepCount;
        this.nDays = nDays;
        this.content = content;
    }

    public int getDataType() {
        return dataType;
    }

    public int getSleepCount() {
        return sleepCount;
    }

    public int getNDays() {
        return nDays;
    }

    public String getContent() {
        return content;
    }
}
