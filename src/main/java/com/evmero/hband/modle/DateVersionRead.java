/*
 * Maps the old per-day read-progress table so its rows can be loaded and copied into
 * DateVersionReadAgain. The class has no constructor with arguments and no setters, so an instance
 * gets values only when ActiveAndroid fills it from a stored row. The getters then expose each
 * column for the copy.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The earlier per-day read-progress record, kept to move its rows to DateVersionReadAgain.
 */
@Table(name = "DateVersionReads")
public class DateVersionRead extends Model {
    /**
     * This class never builds the flag; it only receives it from an existing row.
     */
    @Column(name = "DVRFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String DVRFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isFinishSleeps")
    private boolean isFinishSleep;
    @Column(name = "isFinishOriginals")
    private boolean isFinishOriginal;
    @Column(name = "dateversions")
    private int dateVersion;

    public String getAccount() {
        return account;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public boolean isBind() {
        return isBind;
    }

    public String getDate() {
        return date;
    }

    public boolean isFinishSleep() {
        return isFinishSleep;
    }

    public boolean isFinishOriginal() {
        return isFinishOriginal;
    }

    public int getDateVersion() {
        return dateVersion;
    }

    /**
     * The flag already identifies the row, so only the progress values follow it.
     */
    public String toLogString() {
        return "DateVersionRead{" + DVRFlag + ", isFinishSleep=" + isFinishSleep + ", isFinishOriginal=" + isFinishOriginal
                + ", dateVersion=" + dateVersion + '}';
    }
}
