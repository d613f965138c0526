/*
 * Persists, for each account and day, the data version that the server holds for GPS travels, as
 * an ActiveAndroid row. GVFlag joins account and date, so saving a new version for the same day
 * replaces the old row instead of adding a second one.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The server data version of one day's GPS travels for an account. One row per account and day.
 */
@Table(name = "GpsVcs")
public class GpsVcsBean extends Model {
    @Column(name = "GVFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String GVFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "Dates")
    private String date;
    @Column(name = "dataVersions")
    private int dataVersion;

    public GpsVcsBean() {
    }

    /**
     * The key is built only here. setDate later changes date but not GVFlag, so the row keeps the
     * key it was built with.
     */
    public GpsVcsBean(String account, String date, int dataVersion) {
        this.GVFlag = account + "-" + date;
        this.account = account;
        this.date = date;
        this.dataVersion = dataVersion;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public String toString() {
        return "GpsVcsBean{" + GVFlag + ", dataVersion=" + dataVersion + '}';
    }
}
