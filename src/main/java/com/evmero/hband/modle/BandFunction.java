/*
 * Maps each band feature to a lowercase string key and back: the constructor stores the key in
 * vlalue, getVlalue returns it, and getFunction turns a key into its constant.
 */
package com.evmero.hband.modle;

public enum BandFunction {
    SHOW("show"),
    UNSHOW("unshow"),
    SLEEP("sleep"),
    HEART("heart"),
    BP("bp"),
    SPO2H("spo2h"),
    HRV("hrv"),
    ECG("ecg"),
    WOMEN("women"),
    SPORT("sport"),
    TEMPTURE("tempture"),
    NONE("none");

    String vlalue;

    BandFunction(String value){
        this.vlalue=value;
    }

    public String getVlalue() {
        return vlalue;
    }

    /**
     * Matching is exact and case-sensitive, so an unknown key such as "Heart" yields NONE. A null
     * value throws NullPointerException, because a switch on a null String does.
     */
    public static BandFunction getFunction(String value){
        switch (value){
            case "show":
                return SHOW ;
            case "unshow":
                return UNSHOW ;
            case "sleep":
                return SLEEP ;
            case "heart":
                return HEART ;
            case "bp":
                return BP ;
            case "spo2h":
                return SPO2H ;
            case "hrv":
                return HRV ;
            case "ecg":
                return ECG ;
            case "women":
                return WOMEN ;
            case "sport":
                return SPORT ;
            case "tempture":
                return TEMPTURE ;
            default:
                return NONE ;
        }
    }
}
