/*
 * Holds one blood oxygen slot: heart, sport, step and oxygen values, breathing results such as
 * apnea, hypoxia, hypopnea, cardiac load and respiration rate, and the protocol type. Every field
 * is a string, flags included, so a caller parses each before use and gets null for any field that
 * was not filled.
 */
package com.evmero.hband.httputil.bean;

/**
 * A blood oxygen slot from the server.
 */
public class TOxygens {
    private String time;
    private String heartValue;
    private String sportValue;
    private String stepValue;
    private String oxygenValue;
    private String apneaResult;
    /**
     * A string, not a boolean, so getIsHypoxia returns raw text; test it by parsing or comparing
     * the text, not by truth.
     */
    private String isHypoxia;
    private String hypoxiaTime;
    private String hypopnea;
    private String cardiacLoad;
    private String respirationRate;
    private String temp1;
    private String protocolType;

    public String getTime() {
        return time;
    }

    public String getHeartValue() {
        return heartValue;
    }

    public String getSportValue() {
        return sportValue;
    }

    public String getStepValue() {
        return stepValue;
    }

    public String getOxygenValue() {
        return oxygenValue;
    }

    public String getApneaResult() {
        return apneaResult;
    }

    public String getIsHypoxia() {
        return isHypoxia;
    }

    public String getHypoxiaTime() {
        return hypoxiaTime;
    }

    public String getHypopnea() {
        return hypopnea;
    }

    public String getCardiacLoad() {
        return cardiacLoad;
    }

    public String getRespirationRate() {
        return respirationRate;
    }

    public String getTemp1() {
        return temp1;
    }

    public String getProtocolType() {
        return protocolType;
    }
}
