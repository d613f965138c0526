/*
 * Collects the outcome of one ECG test in a mutable holder. Every field starts at 0 or null and is
 * filled through its setter as the data arrives; nothing enforces an order or checks the values.
 * The array setters keep the array that is passed in, so a caller that later changes that array
 * also changes what this object returns. The getters hand out those same arrays.
 */
package com.evmero.hband.modle;

/**
 * The result of an ECG test as it is collected: type, state, start time, sampling rates, duration, the 8 diagnosis results, averages and signals.
 */
public class EcgResult {
    private int type;
    private int state;
    private TimeBean timeBean;
    /**
     * There are two separate rates, and both stay 0 until they are set.
     */
    private int frequency;
    private int drawfrequency;
    private int duration;
    /**
     * This is meant to hold the 8 diagnosis results, but the setter accepts an array of any
     * length, or null.
     */
    private int[] result8;
    private int aveHeart;
    private int aveResRate;
    private int aveHrv;
    private int aveQT;
    private int leadSign;
    /**
     * The power values are kept as strings, unlike the int arrays beside them.
     */
    private String[] maxPower;
    private int[] originSign;
    /**
     * The origin and filtered signals are separate arrays, and nothing here ties their lengths
     * together.
     */
    private int[] filterSignals;
    private int progress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getDrawfrequency() {
        return drawfrequency;
    }

    public void setDrawfrequency(int drawfrequency) {
        this.drawfrequency = drawfrequency;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int[] getResult8() {
        return result8;
    }

    public void setResult8(int[] result8) {
        this.result8 = result8;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public int getAveResRate() {
        return aveResRate;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public int getAveQT() {
        return aveQT;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }

    public int getLeadSign() {
        return leadSign;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public String[] getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(String[] maxPower) {
        this.maxPower = maxPower;
    }

    public int[] getOriginSign() {
        return originSign;
    }

    public void setOriginSign(int[] originSign) {
        this.originSign = originSign;
    }

    public int[] getFilterSignals() {
        return filterSignals;
    }

    public void setFilterSignals(int[] filterSignals) {
        this.filterSignals = filterSignals;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
