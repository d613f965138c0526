package com.evmero.hband.modle;

/**
 * The HRV block of a five-minute record: test type, five flags, fifty RR values and five group averages.
 */
public class HRVFiveMinuteBean {
    private int hrvType;
    private int[] flag;
    private int[] rr50;
    private int[] hrv5;

    public HRVFiveMinuteBean() {
    }

    public HRVFiveMinuteBean(int hrvType, int[] flag, int[] rr50, int[] hrv5) {
        this.hrvType = hrvType;
        this.flag = flag;
        this.rr50 = rr50;
        this.hrv5 = hrv5;
    }

    public int getHrvType() {
        return hrvType;
    }

    public int[] getFlag() {
        return flag;
    }

    public int[] getRr50() {
        return rr50;
    }

    public int[] getHrv5() {
        return hrv5;
    }
}
