/*
 * Holds one five-minute step block as six int values set only by the constructor; the empty
 * constructor leaves all six at 0, and no method changes them afterwards.
 */
package com.evmero.hband.modle;

/**
 * The step block of a five-minute record.
 */
public class SportFiveMinuteBean {
    private int step;
    private int sport;
    private int kal;
    private int dis;
    private int pose;
    private int wear;

    public SportFiveMinuteBean() {
    }

    /**
     * Arguments follow field order: step, sport, kal, dis, pose, wear.
     */
    public SportFiveMinuteBean(int step, int sport, int kal, int dis, int pose, int wear) {
        this.step = step;
        this.sport = sport;
        this.kal = kal;
        this.dis = dis;
        this.pose = pose;
        this.wear = wear;
    }

    public int getStep() {
        return step;
    }

    public int getSport() {
        return sport;
    }

    public int getKal() {
        return kal;
    }

    public int getDis() {
        return dis;
    }

    public int getPose() {
        return pose;
    }

    public int getWear() {
        return wear;
    }
}
