/*
 * Immutable holder for a duration already split into hour, minute and second parts; nothing here
 * normalises the parts or checks their ranges.
 */
package com.evmero.hband.modle;

/**
 * A duration split into hours, minutes and seconds.
 */
public class TimeDisBean {
    private int hour;
    private int min;
    private int s;

    public TimeDisBean(int hour, int min, int s) {
        this.hour = hour;
        this.min = min;
        this.s = s;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getS() {
        return s;
    }
}
