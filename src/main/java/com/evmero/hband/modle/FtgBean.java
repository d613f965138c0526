/*
 * Stores one fatigue test level as an ActiveAndroid row, keyed by a flag built from account, bind
 * state, device address and the test time to the second. Because the key column is unique with
 * REPLACE, saving a second result with the same key overwrites the first. compareTo orders results
 * by the same time string.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One fatigue test result.
 */
@Table(name = "FtgBeans")
public class FtgBean extends Model implements Comparable<FtgBean> {
    /**
     * Unique key: the same account, bind state, address and second give the same flag, so the
     * later save replaces the earlier row.
     */
    @Column(name = "FtgFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String ftgFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Times")
    private TimeBean time;
    @Column(name = "Levels")
    private int level;

    public FtgBean() {
    }

    /**
     * time must be non-null, since both the flag and the date are read from it. With account "a",
     * isBind true and address "X", the flag starts "a-true-X-".
     */
    public FtgBean(String account, TimeBean time, int level, String bluetoothAddress, boolean isBind) {
        this.ftgFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time.getDateAndClockAndSecondForDb();
        this.account = account;
        this.time = time;
        this.date = time.getDateForDb();
        this.level = level;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    public String getFtgFlag() {
        return ftgFlag;
    }

    public String getDate() {
        return date;
    }

    public TimeBean getTime() {
        return time;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Earlier test first.
     */
    @Override
    public int compareTo(FtgBean another) {
        return time.getDateAndClockAndSecondForDb().compareTo(another.time.getDateAndClockAndSecondForDb());
    }
}
