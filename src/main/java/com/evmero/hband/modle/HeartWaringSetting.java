package com.evmero.hband.modle;

/**
 * The heart rate alarm to set: upper and lower limits and on/off.
 */
public class HeartWaringSetting {
    private int heartHigh;
    private int heartLow;
    private boolean open;

    public HeartWaringSetting(int heartHigh, int heartLow, boolean open) {
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        this.open = open;
    }

    public int getHeartHigh() {
        return heartHigh;
    }

    public int getHeartLow() {
        return heartLow;
    }

    public boolean isOpen() {
        return open;
    }
}
