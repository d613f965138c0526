package com.evmero.hband.modle;

/**
 * One progress packet of an app-driven ECG or PTT test, fields in packet order from byte 1: bytes
 * 1-3 are the packet header (1, the test, the kind), then device state, wear (1 leads off), lead
 * sign, two heart rates, two RR, HRV and two breath rates; QT is 16-bit and progress is byte 19.
 */
public class EcgAppDetect {
    private int deviceState;
    private int wear;
    private int hr1;
    private int rr1;
    private int hrv;
    private int br1;
    private int qtc;
    private int progress;

    public EcgAppDetect(int head, int test, int kind, int deviceState, int wear, int leadSign, int hr1, int hr2, int rr1, int rr2, int hrv, int br1, int br2, int qtc, int progress) {
        this.deviceState = deviceState;
        this.wear = wear;
        this.hr1 = hr1;
        this.rr1 = rr1;
        this.hrv = hrv;
        this.br1 = br1;
        this.qtc = qtc;
        this.progress = progress;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public int getWear() {
        return wear;
    }

    public int getHr1() {
        return hr1;
    }

    public int getRr1() {
        return rr1;
    }

    public int getHrv() {
        return hrv;
    }

    public int getBr1() {
        return br1;
    }

    public int getQtc() {
        return qtc;
    }

    public int getProgress() {
        return progress;
    }
}
