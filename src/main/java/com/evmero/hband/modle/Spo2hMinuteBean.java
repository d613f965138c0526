/*
 * Groups six parallel int arrays from one record's blood oxygen block, one array per measured
 * item.
 */
package com.evmero.hband.modle;

/**
 * The blood oxygen block of a five-minute record, five values per item.
 */
public class Spo2hMinuteBean {
    private int[] spo2hValue;
    private int[] apneaCount;
    private int[] apneaResult;
    private int[] hypoxiaTime;
    private int[] cardiacLoad;
    private int[] checkFlag;

    public Spo2hMinuteBean(int[] spo2hValue, int[] apneaCount, int[] apneaResult, int[] hypoxiaTime, int[] cardiacLoad, int[] checkFlag) {
        // The arrays are kept by reference, not copied, so later writes by the caller show through
        // the getters, and the getters hand out those same arrays for callers to change.
        this.spo2hValue = spo2hValue;
        this.apneaCount = apneaCount;
        this.apneaResult = apneaResult;
        this.hypoxiaTime = hypoxiaTime;
        this.cardiacLoad = cardiacLoad;
        this.checkFlag = checkFlag;
    }

    public int[] getSpo2hValue() {
        return spo2hValue;
    }

    public int[] getApneaCount() {
        return apneaCount;
    }

    public int[] getApneaResult() {
        return apneaResult;
    }

    public int[] getHypoxiaTime() {
        return hypoxiaTime;
    }

    public int[] getCardiacLoad() {
        return cardiacLoad;
    }

    public int[] getCheckFlag() {
        return checkFlag;
    }
}
