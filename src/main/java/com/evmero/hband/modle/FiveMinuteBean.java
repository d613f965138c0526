/*
 * Holds one five-minute record as a plain container. The nine-argument constructor fills the time,
 * sport, sleep, rate, heart, breath, blood pressure, HRV and blood oxygen parts, while the last
 * three arrays are filled only afterwards through their setters. Getters return the stored arrays
 * and objects themselves, not copies, so a caller that changes a returned array changes the
 * record.
 */
package com.evmero.hband.modle;

/**
 * One five-minute record of the band: time, steps, sleep, rates, breath, blood pressure, HRV and blood oxygen blocks.
 */
public class FiveMinuteBean {
    private TimeBean timeBean;
    private SportFiveMinuteBean sportFiveMinuteBean;
    private int[] sleep;
    private int[] rate;
    private int[] heart;
    private int[] breath;
    private int[] bp;
    private HRVFiveMinuteBean hrvFiveMinuteBean;
    private Spo2hMinuteBean spo2hMinuteBean;
    private int[] sleepSport;
    private int[] sleepState2;
    private int[] rebootStatus;

    /**
     * The no-argument constructor leaves every field null, and only the last three fields have
     * setters, so a record built this way can never get its time, sleep or rate parts.
     */
    public FiveMinuteBean() {
    }

    /**
     * Stores each array by reference, with no length or null checks; sleepSport, sleepState2 and
     * rebootStatus stay null here.
     */
    public FiveMinuteBean(TimeBean timeBean, SportFiveMinuteBean sportFiveMinuteBean, int[] sleep, int[] rate, int[] heart, int[] breath, int[] bp, HRVFiveMinuteBean hrvFiveMinuteBean, Spo2hMinuteBean spo2hMinuteBean) {
        this.timeBean = timeBean;
        this.sportFiveMinuteBean = sportFiveMinuteBean;
        this.sleep = sleep;
        this.rate = rate;
        this.heart = heart;
        this.breath = breath;
        this.bp = bp;
        this.hrvFiveMinuteBean = hrvFiveMinuteBean;
        this.spo2hMinuteBean = spo2hMinuteBean;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public SportFiveMinuteBean getSportFiveMinuteBean() {
        return sportFiveMinuteBean;
    }

    public int[] getSleep() {
        return sleep;
    }

    public int[] getRate() {
        return rate;
    }

    public int[] getHeart() {
        return heart;
    }

    public int[] getBreath() {
        return breath;
    }

    public int[] getBp() {
        return bp;
    }

    public HRVFiveMinuteBean getHrvFiveMinuteBean() {
        return hrvFiveMinuteBean;
    }

    public Spo2hMinuteBean getSpo2hMinuteBean() {
        return spo2hMinuteBean;
    }

    public int[] getSleepSport() {
        return sleepSport;
    }

    /**
     * These three arrays are filled only through their setters, so readers must handle null on a
     * record made by the constructor alone.
     */
    public void setSleepSport(int[] sleepSport) {
        this.sleepSport = sleepSport;
    }

    public int[] getSleepState2() {
        return sleepState2;
    }

    public void setSleepState2(int[] sleepState2) {
        this.sleepState2 = sleepState2;
    }

    public int[] getRebootStatus() {
        return rebootStatus;
    }

    public void setRebootStatus(int[] rebootStatus) {
        this.rebootStatus = rebootStatus;
    }
}
