/*
 * Holds one day's records from the server, grouped by kind: the sport summary, heart-rate lists,
 * sleep in two lists, blood pressure, drinks, oxygen and HRV. There is no constructor and there
 * are no setters, so every field stays null until something fills it. Callers therefore have to
 * check each list and object for null before reading it.
 */
package com.evmero.hband.httputil.bean;

import java.util.List;

/**
 * One day's health data from the server.
 */
public class HealthDataBean {
    private String UUID;
    private String date;
    /**
     * Kept as text, like the per-day version in HealthMonthDataBean.
     */
    private String dataVersion;
    private TSport sport;
    private List<TRate> fiveHearts;
    private THearts heartsMix;
    private List<TSleep> sleeps;
    private List<TSleepV1> sleepsV1;
    private List<TBlood> bloods;
    private List<TDrink> drinks;
    private List<TOxygens> oxygens;
    private List<THRV> hrvs;

    public String getUUID() {
        return UUID;
    }

    public String getDate() {
        return date;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public TSport getSport() {
        return sport;
    }

    public List<TRate> getFiveHearts() {
        return fiveHearts;
    }

    public THearts getHeartsMix() {
        return heartsMix;
    }

    public List<TSleep> getSleeps() {
        return sleeps;
    }

    public List<TSleepV1> getSleepsV1() {
        return sleepsV1;
    }

    public List<TBlood> getBloods() {
        return bloods;
    }

    public List<TDrink> getDrinks() {
        return drinks;
    }

    public List<TOxygens> getOxygens() {
        return oxygens;
    }

    public List<THRV> getHrvs() {
        return hrvs;
    }
}
