/*
 * Holds one minute of a sport-mode record: package count, heart, step, sport, distance and calorie
 * values and a pause flag, all strings to be parsed by the caller.
 */
package com.evmero.hband.httputil.bean;

/**
 * One minute of a sport-mode record from the server.
 */
public class TSportModelOrigin {
    private String packageCount;
    private String heartValue;
    private String stepValue;
    private String sportValue;
    private String disValue;
    private String calValue;
    private String isPause;

    /**
     * The getter spells Packagecount with a lowercase c though the field is packageCount; callers
     * must use this exact name.
     */
    public String getPackagecount() {
        return packageCount;
    }

    public String getHeartValue() {
        return heartValue;
    }

    public String getStepValue() {
        return stepValue;
    }

    public String getSportValue() {
        return sportValue;
    }

    public String getDisValue() {
        return disValue;
    }

    public String getCalValue() {
        return calValue;
    }

    public String getIsPause() {
        return isPause;
    }
}
