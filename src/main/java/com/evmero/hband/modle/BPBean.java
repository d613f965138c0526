/*
 * Persists one blood pressure reading as an ActiveAndroid row. The constructor derives both a
 * unique key and a day column from the account, bind state, address and TimeBean. ActiveAndroid
 * uses the no-argument constructor when it rebuilds rows on load, and fills each field from its
 * column. Readings sort by their TimeBean stamp.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One blood pressure reading, from the band's daily data or a manual test. A later save of the
 * same account, bind state, address and time replaces the earlier row.
 */
@Table(name = "BPBeans")
public class BPBean extends Model implements Comparable<BPBean> {
    /**
     * Because the column is unique with REPLACE, saving a second row with the same flag overwrites
     * the first instead of failing.
     */
    @Column(name = "BPFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String BPFlag;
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
    @Column(name = "HighValues")
    private int highValue;
    @Column(name = "LowValues")
    private int lowValue;
    @Column(name = "isManuals")
    private boolean isManual;

    public BPBean() {
    }

    public BPBean(String account, TimeBean time, int highValue, int lowValue, boolean isManual, String bluetoothAddress, boolean isBind) {
        // The key joins four parts with hyphens; for example, account a, unbound and address X
        // give "a-false-X-" followed by the time stamp. The time must not be null, or this line
        // throws.
        this.BPFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time.getDateAndClockForDb();
        this.account = account;
        this.time = time;
        // The day is stored apart from the time object, so a query can match on it directly.
        this.date = time.getDateForDb();
        this.highValue = highValue;
        this.lowValue = lowValue;
        this.isManual = isManual;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public TimeBean getTime() {
        return time;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public boolean isManual() {
        return isManual;
    }

    public String toLogString() {
        return "BPBean{" + BPFlag + ", high=" + highValue + ", low=" + lowValue + ", isManual=" + isManual + '}';
    }

    /**
     * Earlier reading first.
     */
    @Override
    public int compareTo(BPBean another) {
        // Compares the stamp strings lexically, so the order is the text order of
        // getDateAndClockAndSecondForDb. Both times must be non-null.
        return time.getDateAndClockAndSecondForDb().compareTo(another.time.getDateAndClockAndSecondForDb());
    }
}
