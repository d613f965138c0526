/*
 * Persists heart and activity slots as ActiveAndroid rows. Two public constructors share a private
 * one that fills the common fields and builds the key, and then each adds its own data: the PPG
 * and ECG strings, or the single 30-minute rate. The key ends with mDataTypes, so a 5-minute row
 * and a 30-minute row at the same time do not replace each other. The public fields can also be
 * read and written directly, without the getters.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Heart data in 5-minute (mDataTypes 5, PPG and ECG rate arrays as JSON) or 30-minute
 * (mDataTypes 30, one rate) slots. A later save of the same slot and type replaces the row.
 */
@Table(name = "RateFiveThirtyBeanNews")
public class RateFiveThirtyBeanNew extends Model {
    /**
     * Key example: account "a", unbound, address "X" and type 5 give "a-false-X-", then the date
     * and clock, then "-5". The same inputs with type 30 end in "-30" and form a separate row.
     */
    @Column(name = "RFTFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String RFTFlag;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "mTimes")
    public TimeBean mTime;
    @Column(name = "mDataTypes")
    public int mDataTypes;
    @Column(name = "mSports")
    public int mSport;
    @Column(name = "mSteps")
    public int mStep;
    @Column(name = "mCals")
    public String mCal;
    @Column(name = "mDiss")
    public String mDis;
    @Column(name = "mPpgs")
    public String mPpg;
    @Column(name = "mEcgs")
    public String mEcg;
    @Column(name = "mHeart30s")
    public int mHeart30;
    @Column(name = "mWears")
    public int mWear;

    public RateFiveThirtyBeanNew() {
    }

    /**
     * mTime must be non-null, because the key reads it. date is passed in separately rather than
     * taken from mTime.
     */
    private RateFiveThirtyBeanNew(String bluetoothAddress, String date, boolean isBind, String account, TimeBean mTime,
                                  int mDataTypes, int mSport, int mStep, String mCal, String mDis, int mWear) {
        // Nothing checks that mDataTypes matches the constructor used; the value is stored and
        // keyed exactly as passed.
        this.RFTFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + mTime.getDateAndClockForDb() + "-" + mDataTypes;
        this.bluetoothAddress = bluetoothAddress;
        this.date = date;
        this.isBind = isBind;
        this.account = account;
        this.mTime = mTime;
        this.mDataTypes = mDataTypes;
        this.mSport = mSport;
        this.mStep = mStep;
        this.mCal = mCal;
        this.mDis = mDis;
        this.mWear = mWear;
    }

    /**
     * A 5-minute slot with its PPG and ECG rate arrays.
     */
    public RateFiveThirtyBeanNew(String bluetoothAddress, String date, boolean isBind, String account, TimeBean mTime,
                                 int mDataTypes, int mSport, int mStep, String mCal, String mDis, String mPpg, String mEcg, int mWear) {
        // Delegating first builds the key before mPpg and mEcg are set, so neither array string is
        // part of the key.
        this(bluetoothAddress, date, isBind, account, mTime, mDataTypes, mSport, mStep, mCal, mDis, mWear);
        this.mPpg = mPpg;
        this.mEcg = mEcg;
    }

    /**
     * A 30-minute slot with its average rate.
     */
    public RateFiveThirtyBeanNew(String bluetoothAddress, String date, boolean isBind, String account, TimeBean mTime,
                                 int mDataTypes, int mSport, int mStep, String mCal, String mDis, int mHeart30, int mWear) {
        // The public constructors differ only in their trailing parameters: two strings, or one
        // int, before mWear. Overload choice follows those types. mPpg and mEcg stay null on a
        // 30-minute row, and mHeart30 stays 0 on a 5-minute row.
        this(bluetoothAddress, date, isBind, account, mTime, mDataTypes, mSport, mStep, mCal, mDis, mWear);
        this.mHeart30 = mHeart30;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public TimeBean getmTime() {
        return mTime;
    }

    public int getmSport() {
        return mSport;
    }

    public int getmStep() {
        return mStep;
    }

    public String getmCal() {
        return mCal;
    }

    public String getmDis() {
        return mDis;
    }

    public String getmPpg() {
        return mPpg;
    }

    public String getmEcg() {
        return mEcg;
    }

    public int getmHeart30() {
        return mHeart30;
    }

    public int getmWear() {
        return mWear;
    }

    @Override
    public String toString() {
        // Leaves out date, mCal and mDis, and prints ppg and ecg as their raw strings, which are
        // null on 30-minute rows.
        return "RateFiveThirtyBeanNew{" + RFTFlag + ", sport=" + mSport + ", step=" + mStep + ", heart30=" + mHeart30
                + ", ppg=" + mPpg + ", ecg=" + mEcg + ", wear=" + mWear + '}';
    }
}
