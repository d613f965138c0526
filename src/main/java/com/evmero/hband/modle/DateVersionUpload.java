/*
 * Records, per account and day, how far the upload has got as two int positions in an
 * ActiveAndroid row. Unlike the other rows here, the unique flag is not derived in this class. The
 * caller sets it, along with the account, address and day, through setters before saving. A later
 * save with the same flag replaces the row.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * How far today's data of an account has been uploaded: the last original and spo2h positions.
 * One row per account and day.
 */
@Table(name = "DateVersionUploads")
public class DateVersionUpload extends Model {
    @Column(name = "DataVersionUploadFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String dataVersionUploadFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "PositionTimes")
    private int positionTime;
    @Column(name = "PositionTimeSpo2hs")
    private int positionTimeSpo2h;

    /**
     * The caller chooses the key. To keep one row per account and day it must be built from those
     * two values, because nothing here checks it.
     */
    public void setDataVersionUploadFlag(String dataVersionUploadFlag) {
        this.dataVersionUploadFlag = dataVersionUploadFlag;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPositionTime() {
        return positionTime;
    }

    /**
     * The positions start at 0 on a new instance and are stored as given.
     */
    public void setPositionTime(int positionTime) {
        this.positionTime = positionTime;
    }

    public int getPositionTimeSpo2h() {
        return positionTimeSpo2h;
    }

    public void setPositionTimeSpo2h(int positionTimeSpo2h) {
        this.positionTimeSpo2h = positionTimeSpo2h;
    }

    public String toLogString() {
        return "DateVersionUpload{" + dataVersionUploadFlag + ", address=" + bluetoothAddress + ", positionTime="
                + positionTime + ", positionTimeSpo2h=" + positionTimeSpo2h + '}';
    }
}
