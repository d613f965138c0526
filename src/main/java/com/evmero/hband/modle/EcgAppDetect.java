package com.evmero.hband.modle;

/**
 * One progress packet of an app-driven ECG test, fields in packet order from byte 1; QT is 16-bit and progress is byte 19.
 */
public class EcgAppDetect {
    private int type;
    private int deviceState;
    private int wear;
    private int leadSign;
    private int hr1;
    private int hr2;
    private int rr1;
    private int rr2;
    private int hrv;
    private int br1;
    private int br2;
    private int sign1;
    private int sign2;
    private int qtc;
    private int progress;

    public EcgAppDetect(int type, int deviceState, int wear, int leadSign, int hr1, int hr2, int rr1, int rr2, int hrv, int br1, int br2, int sign1, int sign2, int qtc, int progress) {
        this.type = type;
        this.deviceState = deviceState;
        this.wear = wear;
        this.leadSign = leadSign;
        this.hr1 = hr1;
        this.hr2 = hr2;
        this.rr1 = rr1;
        this.rr2 = rr2;
        this.hrv = hrv;
        this.br1 = br1;
        this.br2 = br2;
        this.sign1 = sign1;
        this.sign2 = sign2;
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
