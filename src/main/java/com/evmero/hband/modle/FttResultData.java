package com.evmero.hband.modle;

/**
 * The 8 ECG diagnosis results of one second of a PTT test.
 */
public class FttResultData {
    private int timeCount;
    private String fttHex;
    private int[] result8;

    public FttResultData(int timeCount, String fttHex, int[] result8) {
        this.timeCount = timeCount;
        this.fttHex = fttHex;
        this.result8 = result8;
    }

    public int getTimeCount() {
        return timeCount;
    }

    public String getFttHex() {
        return fttHex;
    }

    public int[] getResult8() {
        return result8;
    }
}
