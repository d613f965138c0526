/*
 * Stores one HRV sample from the band as an ActiveAndroid row, identified by account, binding
 * state, Bluetooth address and sample time. The constructors build the unique key from those
 * values. Because the key column ignores conflicts, saving a sample whose key already exists keeps
 * the stored row and drops the new one. compareTo orders samples by the getHMValue of their times,
 * so lists can be sorted.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 手环HRV数据库存储
 */

@Table(name = "HRVBeans")
public class HRVBean extends Model implements Comparable<HRVBean>{

    /**
     * Unique with ON CONFLICT IGNORE: the first row saved for a key wins, and later saves with the
     * same key are discarded without an error.
     */
    @Column(name = "HRVFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    public String HRVFlag;//Account-isBind-BluetoothAddress-mTime
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Dates")
    public String Date;//公共date
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;

    @Column(name = "positions")
    public int position;//从0到47的索引
    @Column(name = "mTimes")
    public TimeBean mTime;//HRV 采集的时间
    @Column(name = "mRates")
    public String mRate;//心率
    @Column(name = "mHRVs")
    public int mHRV;//hrv
    @Column(name = "mTempOnes")
    public int mTempOne;//疲劳度

    @Column(name = "mTestTypes")
    public int mTestType;//数据的状态 关闭 就绪 开启  1 2 3
    @Column(name = "mProtocolTypes")
    public int mProtocolType;//协议的类型 原生 还是 双活跃 最新


    /**
     * Used when ActiveAndroid loads rows. All columns start at their Java defaults.
     */
    public HRVBean() {
    }

    /**
     * The key uses getDateAndClockForDb of mTime, so two samples whose times give the same value
     * there collide and only the first is kept. date is taken as passed, not derived from mTime.
     * mTestType and mProtocolType stay 0 until their setters run.
     */
    public HRVBean(String bluetoothAddress, String date, boolean isBind, String account, int position, TimeBean mTime, String mRate, int mHRV, int mTempOne) {
        this.HRVFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" +mTime.getDateAndClockForDb();
        BluetoothAddress = bluetoothAddress;
        Date = date;
        this.isBind = isBind;
        Account = account;
        this.position = position;
        this.mTime = mTime;
        this.mRate = mRate;
        this.mHRV = mHRV;
        this.mTempOne = mTempOne;
    }

    /**
     * A key-only form. position, mRate, mHRV and mTempOne keep their defaults (0 or null) until
     * set.
     */
    public HRVBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean mTime) {
        this.HRVFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" +mTime.getDateAndClockForDb();
        BluetoothAddress = bluetoothAddress;
        Date = date;
        this.isBind = isBind;
        Account = account;
        this.mTime = mTime;
    }

    public String getHRVFlag() {
        return HRVFlag;
    }

    public void setHRVFlag(String HRVFlag) {
        this.HRVFlag = HRVFlag;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TimeBean getmTime() {
        return mTime;
    }

    public void setmTime(TimeBean mTime) {
        this.mTime = mTime;
    }

    public String getmRate() {
        return mRate;
    }

    public void setmRate(String mRate) {
        this.mRate = mRate;
    }

    public int getmHRV() {
        return mHRV;
    }

    public void setmHRV(int mHRV) {
        this.mHRV = mHRV;
    }

    public int getmTempOne() {
        return mTempOne;
    }

    public void setmTempOne(int mTempOne) {
        this.mTempOne = mTempOne;
    }

    public void setmTestType(int mTestType) {
        this.mTestType = mTestType;
    }

    public void setmProtocolType(int mProtocolType) {
        this.mProtocolType = mProtocolType;
    }

    public int getmTestType() {
        return mTestType;
    }

    public int getmProtocolType() {
        return mProtocolType;
    }

    @Override
    public String toString() {
        // Leaves out Date and mTime.
        return "HRVBean{" +
                "HRVFlag='" + HRVFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", position=" + position +
                ", mRate=" + mRate +
                ", mHRV=" + mHRV +
                ", mTempOne=" + mTempOne +
                ", mTestType=" + mTestType +
                ", mProtocolType=" + mProtocolType +
                '}';
    }

    @Override
    public int compareTo(HRVBean hrvBean) {
        if (hrvBean instanceof HRVBean) {
            if (hrvBean.getmTime() != null && this.getmTime() != null) {
                int anInt = hrvBean.getmTime().getHMValue() - this.getmTime().getHMValue();
                if (anInt == 0) {
                    return 0;
                } else if (anInt > 0) {
                    return -1;
                } else {
                    return 1;
                }
            } else
                return 0;
        } else {
            return 0;
        }
    }

}
