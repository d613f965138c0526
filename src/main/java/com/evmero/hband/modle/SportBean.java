/*
 * Stores one day's totals as a database row; the constructor takes the day from the measurement
 * time and builds the unique key from account, bind flag, device address and that day.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One day's step, calorie and distance totals for one device. A later save for the same account,
 * bind state, address and day replaces the earlier row.
 */
@Table(name = "SportBeans")
public class SportBean extends Model {
    @Column(name = "SportFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String sportFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "mTimes")
    private TimeBean mTime;
    @Column(name = "StepCounts")
    private int stepCount;
    @Column(name = "CalValues")
    private double calValue;
    @Column(name = "DisValues")
    private double disValue;

    /**
     * Empty constructor for ActiveAndroid loading; the fields then come from the stored columns.
     */
    public SportBean() {
    }

    public SportBean(String account, TimeBean mTime, int stepCount, double calValue, double disValue, String bluetoothAddress, boolean isBind) {
        // The date must be set before the key because the key appends it; mTime must not be null.
        this.date = mTime.getDateForDb();
        // Different times on the same day produce the same key, so for one account, bind state and
        // device only the last saved totals of that day remain.
        this.sportFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + date;
        this.account = account;
        this.mTime = mTime;
        this.stepCount = stepCount;
        this.calValue = calValue;
        this.disValue = disValue;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public int getStepCount() {
        return stepCount;
    }

    public double getCalValue() {
        return calValue;
    }

    public double getDisValue() {
        return disValue;
    }

    @Override
    public String toString() {
        // Shows the key and the three totals; the key already carries the account, address and
        // date.
        return "SportBean{" + sportFlag + ", step=" + stepCount + ", cal=" + calValue + ", dis=" + disValue + '}';
    }
}
