/*
 * Carries a low power request or reply. The constructor sets the state and the five switch values,
 * while the operation type and the read state are set afterwards through setters. Among the
 * constructor values, only state can be changed later.
 */
package com.evmero.hband.modle;

/**
 * Low power mode: the operation (1 set, 2 read) or state and the five switches.
 */
public class LowPowerSetting {
    private int state;
    private int notifyInt;
    private int trunwristerInt;
    private int normallightInt;
    private int shockdelayInt;
    private int shocktimeInt;
    /**
     * oprateType and readState are not constructor arguments and stay 0 until their setters run; 0
     * matches neither operation code named above.
     */
    private int oprateType;
    private int readState;

    public LowPowerSetting(int state, int notifyInt, int trunwristerInt, int normallightInt, int shockdelayInt, int shocktimeInt) {
        this.state = state;
        this.notifyInt = notifyInt;
        this.trunwristerInt = trunwristerInt;
        this.normallightInt = normallightInt;
        this.shockdelayInt = shockdelayInt;
        this.shocktimeInt = shocktimeInt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNotifyInt() {
        return notifyInt;
    }

    public int getTrunwristerInt() {
        return trunwristerInt;
    }

    public int getNormallightInt() {
        return normallightInt;
    }

    public int getShockdelayInt() {
        return shockdelayInt;
    }

    public int getShocktimeInt() {
        return shocktimeInt;
    }

    public int getOprateType() {
        return oprateType;
    }

    public void setOprateType(int oprateType) {
        this.oprateType = oprateType;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
