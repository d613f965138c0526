/*
 * Stores, through ActiveAndroid, one row per account and day with the server data version and the
 * day's record and hidden-record counts. The full constructor builds the unique key from account
 * and date. Saving a second bean for the same pair therefore replaces the earlier row instead of
 * adding one. After construction only the version and the record count have setters; the hide
 * count can only be read.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The server data version of one day's sport-mode records for an account, with the day's record
 * and hidden-record counts. One row per account and day.
 */
@Table(name = "SportModelVcs")
public class SportModelVcsBean extends Model {
    /**
     * Unique key built as account + "-" + date, so account "a" and date "d" give "a-d"; REPLACE
     * means a later save with the same key overwrites that row.
     */
    @Column(name = "SMVFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String SMVFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "Dates")
    private String date;
    @Column(name = "dataVersions")
    private int dataVersion;
    @Column(name = "oneDayDataCounts")
    private int oneDayDataCount;
    @Column(name = "oneDayDataHideCounts")
    private int oneDayDataHideCount;

    /**
     * Leaves every field null or zero, including SMVFlag, so a bean built this way and saved
     * carries no key.
     */
    public SportModelVcsBean() {
    }

    public SportModelVcsBean(String account, String date, int dataVersion, int oneDayDataCount, int oneDayDataHideCount) {
        this.SMVFlag = account + "-" + date;
        this.account = account;
        this.date = date;
        this.dataVersion = dataVersion;
        this.oneDayDataCount = oneDayDataCount;
        this.oneDayDataHideCount = oneDayDataHideCount;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public int getOneDayDataCount() {
        return oneDayDataCount;
    }

    public void setOneDayDataCount(int oneDayDataCount) {
        this.oneDayDataCount = oneDayDataCount;
    }

    public int getOneDayDataHideCount() {
        return oneDayDataHideCount;
    }

    @Override
    public String toString() {
        return "SportModelVcsBean{" + SMVFlag + ", dataVersion=" + dataVersion + ", count=" + oneDayDataCount
                + ", hide=" + oneDayDataHideCount + '}';
    }
}
