/*
 * Stores one temperature reading (tempture and baseTempture) for an account and device at a given
 * time as an ActiveAndroid row. The constructor builds a unique TBFlag key that includes the
 * reading itself, and REPLACE resolves conflicts, so saving an identical reading again overwrites
 * the stored row. compareTo sorts readings in descending order of Time.getColck().
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TemptureBeans")
public class TemptureBean extends Model implements Comparable {
    @Column(name = "TBFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String TBFlag;
    @Column(name = "Dates")
    public String Date;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Times")
    public TimeBean Time;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "isFormHandlers")
    public boolean isFormHandler;
    @Column(name = "Temptures")
    public float tempture;
    @Column(name = "BaseTemptures")
    public float baseTempture;

    public TemptureBean() {
    }

    public TemptureBean(String date, String account, String bluetoothAddress, TimeBean time, boolean isBind, float tempture, float baseTempture, boolean isFormHandler) {
        // time must be non-null. Because tempture is part of the key, e.g. ending in "-36.5", two
        // different values at the same second form two rows, while a repeat of the same value at
        // the same second replaces the earlier one.
        this.TBFlag = account + "-" + bluetoothAddress + "-" + isBind + "-" + time.getDateAndClockAndSecondForDb() + "-" + tempture;
        // Date is taken as given, not derived from time, so the caller must keep the two
        // consistent.
        this.Date = date;
        this.Account = account;
        this.BluetoothAddress = bluetoothAddress;
        this.Time = time;
        this.isBind = isBind;
        this.tempture = tempture;
        this.baseTempture = baseTempture;
        this.isFormHandler = isFormHandler;
    }

    public String getTBFlag() {
        return TBFlag;
    }

    public void setTBFlag(String TBFlag) {
        this.TBFlag = TBFlag;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public TimeBean getTime() {
        return Time;
    }

    public void setTime(TimeBean time) {
        Time = time;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public float getTempture() {
        return tempture;
    }

    public void setTempture(float tempture) {
        this.tempture = tempture;
    }

    public float getBaseTempture() {
        return baseTempture;
    }

    public void setBaseTempture(float baseTempture) {
        this.baseTempture = baseTempture;
    }


    @Override
    public String toString() {
        return "TemptureBean{" +
                "TBFlag='" + TBFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Account='" + Account + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Time=" + Time +
                ", isBind=" + isBind +
                ", isFormHandler=" + isFormHandler +
                ", tempture=" + tempture +
                ", baseTempture=" + baseTempture +
                '}';
    }

    @Override
    public int compareTo(Object aDoc) {
        TemptureBean bean = (TemptureBean) aDoc;
        // Identical getColck() references give 0; otherwise the natural order is negated, so the
        // larger value comes first. The argument must be a TemptureBean or a ClassCastException is
        // thrown.
        return (Time.getColck() == bean.getTime().getColck() ?
                0 : -Time.getColck().compareTo(bean.getTime().getColck()));
    }

}
