/*
 * Stores one minute of a sport-mode record as a database row. The constructor builds the unique
 * key from account, bind flag, device address, the record's crc and the minute number, so the
 * minutes of one record share a crc and differ by minute, and saving a minute again replaces its
 * row. The date is taken from startTime and is not shifted by minute, so a minute past midnight
 * still carries the start day.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One minute of a sport-mode record, keyed to its head by crc.
 */
@Table(name = "SportModelOrigins")
public class SportModelOriginBean extends Model {
    @Column(name = "SMOFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String SMOFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Dates")
    private String date;
    @Column(name = "startTimes")
    private TimeBean startTime;
    @Column(name = "minutes")
    private int minute;
    @Column(name = "allMinutes")
    private int allMinute;
    @Column(name = "rates")
    private int rate;
    @Column(name = "stepCounts")
    private int stepCount;
    @Column(name = "sportCounts")
    private int sportCount;
    @Column(name = "distances")
    private int distance;
    @Column(name = "kcals")
    private int kcal;
    @Column(name = "beathPauses")
    private int beathPause;
    @Column(name = "crcs")
    private int crc;

    /**
     * Empty constructor for ActiveAndroid loading; the fields then come from the stored columns.
     */
    public SportModelOriginBean() {
    }

    public SportModelOriginBean(String account, String bluetoothAddress, boolean isBind, TimeBean startTime, int minute,
                                int allMinute, int rate, int stepCount, int sportCount, int distance, int kcal,
                                int beathPause, int crc) {
        // Two records with the same crc for the same account, bind state and device map minute for
        // minute onto the same rows.
        this.SMOFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + crc + "-" + minute;
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.startTime = startTime;
        // startTime is dereferenced here for the date, so it must not be null.
        this.date = startTime.getDateForDb();
        this.minute = minute;
        this.allMinute = allMinute;
        this.rate = rate;
        this.stepCount = stepCount;
        this.sportCount = sportCount;
        this.distance = distance;
        this.kcal = kcal;
        this.beathPause = beathPause;
        this.crc = crc;
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public int getMinute() {
        return minute;
    }

    public int getRate() {
        return rate;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getSportCount() {
        return sportCount;
    }

    public int getDistance() {
        return distance;
    }

    public int getKcal() {
        return kcal;
    }

    public int getBeathPause() {
        return beathPause;
    }

    @Override
    public String toString() {
        // Leaves out the account, date and minute fields except as they appear in the key.
        return "SportModelOriginBean{" + SMOFlag + ", rate=" + rate + ", step=" + stepCount + ", sport=" + sportCount
                + ", dis=" + distance + ", kcal=" + kcal + ", pause=" + beathPause + '}';
    }
}
