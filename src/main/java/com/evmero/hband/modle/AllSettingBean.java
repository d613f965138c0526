/*
 * Carries one setting request for the band: the ALLSETTINGTYPE it targets, a start and end hour
 * and minute, an operation value and an open state. All fields are set once in the constructor and
 * only read afterwards, as there are no setters.
 */
package com.evmero.hband.modle;

import com.evmero.hband.ble.readmanager.AllSettingHanlder.ALLSETTINGTYPE;

/**
 * A switch-with-period setting sent to the band: type, start and end time, open state.
 */
public class AllSettingBean {
    private ALLSETTINGTYPE type;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * oprate is a plain int here, while AllSettingData reports the result as an ALLSETTIN_OPRATE.
     */
    private int oprate;
    private int openState;

    /**
     * No range check: hours and minutes are stored as given, so values such as 25 or -1 pass
     * unchanged.
     */
    public AllSettingBean(ALLSETTINGTYPE type, int startHour, int startMinute, int endHour, int endMinute, int oprate, int openState) {
        this.type = type;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.oprate = oprate;
        this.openState = openState;
    }

    public ALLSETTINGTYPE getType() {
        return type;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getOprate() {
        return oprate;
    }

    public int getOpenState() {
        return openState;
    }
}
