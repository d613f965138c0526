/*
 * Stores one GPS travel through ActiveAndroid as plain text and number columns with no unique
 * column, so no save here replaces another row. setStartTime fills the day column from the first
 * ten characters of the start time, but only while no date is set. Calling setDate first keeps
 * that explicit date; calling it afterwards overwrites the derived one. Distance, calories, use
 * time and pace are stored as given, and nothing here derives one from another.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One GPS travel: its id (which keys its LocationPoint rows), times as "yyyy-MM-dd HH:mm:ss"
 * text, distance in km, calories, duration and pace.
 */
@Table(name = "Travels")
public class Travel extends Model {
    @Column(name = "travelIds")
    private String travelId;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "Dates")
    private String date;
    @Column(name = "startTimes")
    private String startTime;
    @Column(name = "endTimes")
    private String endTime;
    @Column(name = "distnces")
    private double distnce;
    @Column(name = "cals")
    private double cal;
    @Column(name = "useTimes")
    private String useTime;
    /**
     * Use time as an int beside the text form in useTime; the two are set separately and nothing
     * keeps them in step.
     */
    @Column(name = "useTimeInts")
    private int useTimeInt;
    @Column(name = "peiSus")
    private String peiSu;
    @Column(name = "descriptions")
    private String description;

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Also dates the travel by its start day when no date is set yet.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        // A "yyyy-MM-dd HH:mm:ss" value gives its "yyyy-MM-dd" part as the date; a null value or
        // one shorter than ten characters leaves date unset, and an existing date is never
        // replaced.
        if (date == null && startTime != null && startTime.length() >= 10) {
            date = startTime.substring(0, 10);
        }
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getDistnce() {
        return distnce;
    }

    public void setDistnce(double distnce) {
        this.distnce = distnce;
    }

    public double getCal() {
        return cal;
    }

    public void setCal(double cal) {
        this.cal = cal;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getUseTimeInt() {
        return useTimeInt;
    }

    public void setUseTimeInt(int useTimeInt) {
        this.useTimeInt = useTimeInt;
    }

    public String getPeiSu() {
        return peiSu;
    }

    public void setPeiSu(String peiSu) {
        this.peiSu = peiSu;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Leaves out date, useTimeInt, peiSu and description.
     */
    @Override
    public String toString() {
        return "Travel{" + travelId + ", account=" + account + ", " + startTime + " - " + endTime + ", dis=" + distnce
                + ", cal=" + cal + ", useTime=" + useTime + '}';
    }
}
