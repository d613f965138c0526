/*
 * Carries the breath-pause reminder settings as three ints that are fixed at construction. It also
 * holds the status from the band's reply, which is the only field that can change afterwards.
 */
package com.evmero.hband.modle;

import com.evmero.hband.ble.readmanager.Spo2hBreathBreakRemainHandler;

/**
 * The blood oxygen breath-pause reminder: on/off, lowest oxygen and time, and the band's result.
 */
public class BreathBreakRemindBean {
    private int openStatus;
    private int minOxygen;
    private int remindTime;
    /**
     * The constructor does not set this, so it stays null until setSbbrStatus is called.
     */
    private Spo2hBreathBreakRemainHandler.SBBRStatus sbbrStatus;

    public BreathBreakRemindBean(int openStatus, int minOxygen, int remindTime) {
        this.openStatus = openStatus;
        this.minOxygen = minOxygen;
        this.remindTime = remindTime;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public int getMinOxygen() {
        return minOxygen;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public Spo2hBreathBreakRemainHandler.SBBRStatus getSbbrStatus() {
        return sbbrStatus;
    }

    public void setSbbrStatus(Spo2hBreathBreakRemainHandler.SBBRStatus sbbrStatus) {
        this.sbbrStatus = sbbrStatus;
    }
}
