package com.evmero.hband.modle;

import com.google.gson.annotations.SerializedName;

/**
 * One insomnia interval of a V1 sleep, as curve points from the sleep start.
 */
public class InsomniaTimeBean {
    @SerializedName("beginTime")
    private int startTime;
    @SerializedName("endTime")
    private int stopTime;

    public InsomniaTimeBean(int startTime, int duration) {
        this.startTime = startTime;
        this.stopTime = startTime + duration;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStopTime() {
        return stopTime;
    }
}
