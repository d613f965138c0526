/*
 * Holds the band's answer to one setting: type, start and end hour and minute, open state, the
 * operation result as an ALLSETTIN_OPRATE and an isOpen value. Values are fixed at construction,
 * as there are no setters.
 */
package com.evmero.hband.modle;

import com.evmero.hband.ble.readmanager.AllSettingHanlder.ALLSETTINGTYPE;
import com.evmero.hband.ble.readmanager.AllSettingHanlder.ALLSETTIN_OPRATE;

/**
 * The band's reply to an AllSettingBean: the stored setting and the result of the operation.
 */
public class AllSettingData {
    private ALLSETTINGTYPE type;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * openState and isOpen are two separate ints with no link kept between them here.
     */
    private int openState;
    private ALLSETTIN_OPRATE oprateResult;
    private int isOpen;

    /**
     * Argument order differs from AllSettingBean: openState comes before the result here, and the
     * last int is isOpen, so swapped int arguments still compile.
     */
    public AllSettingData(ALLSETTINGTYPE type, int startHour, int startMinute, int endHour, int endMinute, int openState, ALLSETTIN_OPRATE oprateResult, int isOpen) {
        this.type = type;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.openState = openState;
        this.oprateResult = oprateResult;
        this.isOpen = isOpen;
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

    public int getOpenState() {
        return openState;
    }

    public ALLSETTIN_OPRATE getOprateResult() {
        return oprateResult;
    }

    public int getIsOpen() {
        return isOpen;
    }
}
