package com.evmero.hband.modle;

/**
 * The heart, HRV and QT values of one second of a PTT test.
 */
public class RoutineValueData {
    private int time;
    private int hrv;
    private int heart;
    private int qt;

    public RoutineValueData(int time, int hrv, int heart, int qt) {
        this.time = time;
        this.hrv = hrv;
        this.heart = heart;
        this.qt = qt;
    }

    public int getTime() {
        return time;
    }

    public int getHrv() {
        return hrv;
    }

    public int getHeart() {
        return heart;
    }

    public int getQt() {
        return qt;
    }
}
