/*
 * Carries the heart rate alarm state read back from the device: the upper and lower limits,
 * whether the alarm is on, and an HWStatus result from HeartWarningHandler. Every field starts at
 * its default (0, false, null) until its setter is called.
 */
package com.evmero.hband.modle;

import com.evmero.hband.ble.readmanager.HeartWarningHandler.HWStatus;

/**
 * The band's heart rate alarm reply: limits, open state and result.
 */
public class HeartWaringData {
    private int heartHigh;
    private int heartLow;
    private boolean open;
    private HWStatus status;

    public int getHeartHigh() {
        return heartHigh;
    }

    public void setHeartHigh(int heartHigh) {
        this.heartHigh = heartHigh;
    }

    public int getHeartLow() {
        return heartLow;
    }

    public void setHeartLow(int heartLow) {
        this.heartLow = heartLow;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public HWStatus getStatus() {
        return status;
    }

    public void setStatus(HWStatus status) {
        this.status = status;
    }
}
