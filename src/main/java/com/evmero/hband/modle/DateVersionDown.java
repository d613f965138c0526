package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The data version of one day as downloaded from the server for an account. A later download of
 * the same day replaces the row.
 */
@Table(name = "DateVersionDowns")
public class DateVersionDown extends Model {
    @Column(name = "DVDFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String DVDFlag;
    @Column(name = "Dates")
    private String date;
    @Column(name = "Versions")
    private String version;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "isBinds")
    private boolean isBind;

    public DateVersionDown() {
    }

    public DateVersionDown(String date, String version, String account, boolean isBind) {
        this.DVDFlag = account + "-" + isBind + "-" + date;
        this.date = date;
        this.version = version;
        this.account = account;
        this.isBind = isBind;
    }

    public String getDate() {
        return date;
    }

    /**
     * The version as a number; 0 when it is empty or not a number.
     */
    public int getVersionInt() {
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String toLogString() {
        return "DateVersionDown{" + DVDFlag + ", version=" + version + '}';
    }
}
