/*
 * Persists one timestamped reading (heartValue, oxygenValue, apneaResult, hypoxia and related
 * values) for an account and device as an ActiveAndroid table row. The full constructor builds the
 * unique SODBFlag key and hands the time to setmTime, which derives Date, BeyongDate and the
 * IsVailt flag from it, so the constructor does not take those three from the caller. Because the
 * key's conflict action is IGNORE, saving a second row with an existing key leaves the stored row
 * untouched. protocolType is not a constructor argument and stays 0 unless setProtocolType is
 * called.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SpohOriginalDaily")
public class SpohOriginalDailyBean extends Model {

    /**
     * Unique key where a duplicate insert is dropped and the first stored row wins. The
     * constructor fills it as account-isBind-address-time, e.g. "acc-true-" plus the address, a
     * dash and mTime.getDateAndClockForDb(), so two readings whose times give the same string
     * collide.
     */
    @Column(name = "SODBFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    private String SODBFlag;

    @Column(name = "BluetoothAddresss")
    private String BluetoothAddress;

    /**
     * Filled by setmTime from mTime.getDateForDb(); it is not a constructor argument.
     */
    @Column(name = "Dates")
    private String Date;

    @Column(name = "isBinds")
    private boolean isBind;

    @Column(name = "Accounts")
    private String Account;

    @Column(name = "mTimes")
    private TimeBean mTime;

    /**
     * Starts equal to Date, since both come from one getDateForDb() call in setmTime, but has its
     * own setter and can be changed independently afterwards.
     */
    @Column(name = "BeyongDates")
    private String BeyongDate;

    @Column(name = "protocolTypes")
    private int protocolType;//协议类型


    @Column(name = "heartValues")
    private int heartValue;
    @Column(name = "sportValues")
    private int sportValue;
    @Column(name = "oxygenValues")
    private int oxygenValue;
    @Column(name = "apneaResults")
    private int apneaResult;
    @Column(name = "isHypoxias")
    private int isHypoxia;
    /**
     * Derived in setmTime: true only when the reading's hour is below 7, and recomputed on every
     * setmTime call, overwriting any earlier setVailt value.
     */
    @Column(name = "IsVailts")
    private boolean IsVailt;//当日是否有效
    //低氧的时间
    @Column(name = "hypoxiaTimes")
    private int hypoxiaTime;
    @Column(name = "hypopneas")
    private int hypopnea;
    @Column(name = "cardiacLoads")
    private int cardiacLoad;
    @Column(name = "hRVariations")
    private int hRVariation;
    @Column(name = "stepValues")
    private int stepValue;
    @Column(name = "respirationRates")
    private int respirationRate;
    @Column(name = "temp1s")
    private int temp1;


    /**
     * ActiveAndroid needs this no-argument constructor to build instances when loading rows; the
     * fields are then filled from the columns.
     */
    public SpohOriginalDailyBean() {
    }

    public SpohOriginalDailyBean(String BluetoothAddress, boolean isBind, String account,
                                 TimeBean mTime, int heartValue, int sportValue, int oxygenValue,
                                 int apneaResult, int isHypoxia, int hypoxiaTime,
                                 int hypopnea, int cardiacLoad, int hRVariation,
                                 int stepValue, int respirationRate, int temp1) {
        // mTime must be non-null here and in setmTime, otherwise a NullPointerException is thrown.
        this.SODBFlag = account + "-" + isBind + "-" + BluetoothAddress + "-" + mTime.getDateAndClockForDb();
        this.BluetoothAddress = BluetoothAddress;
        this.isBind = isBind;
        this.Account = account;
        // Going through setmTime rather than assigning the field is what fills Date, BeyongDate
        // and IsVailt; a plain assignment would leave them null and false.
        setmTime(mTime);
        this.heartValue = heartValue;
        this.sportValue = sportValue;
        this.oxygenValue = oxygenValue;
        this.apneaResult = apneaResult;
        this.isHypoxia = isHypoxia;
        this.hypoxiaTime = hypoxiaTime;
        this.hypopnea = hypopnea;
        this.cardiacLoad = cardiacLoad;
        this.hRVariation = hRVariation;
        this.stepValue = stepValue;
        this.respirationRate = respirationRate;
        this.temp1 = temp1;
    }

    public String getSODBFlag() {
        return SODBFlag;
    }

    public void setSODBFlag(String SODBFlag) {
        this.SODBFlag = SODBFlag;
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

    public TimeBean getmTime() {
        return mTime;
    }

    public void setmTime(TimeBean mTime) {
        this.mTime = mTime;
        // Chained assignment: Date and BeyongDate receive the same getDateForDb() string,
        // replacing any values set earlier.
        this.Date = this.BeyongDate = mTime.getDateForDb();
        // Hour boundary example: 06:59 gives hour 6, so IsVailt is true; 07:00 gives hour 7, so it
        // is false.
        if (mTime.getHour() < 7) {
            this.setVailt(true);
        } else {
            this.setVailt(false);
        }
        this.setDate(Date);
        this.setBeyongDate(BeyongDate);
    }

    public String getBeyongDate() {
        return BeyongDate;
    }

    public void setBeyongDate(String beyongDate) {
        BeyongDate = beyongDate;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public int getOxygenValue() {
        return oxygenValue;
    }

    public void setOxygenValue(int oxygenValue) {
        this.oxygenValue = oxygenValue;
    }

    public int getApneaResult() {
        return apneaResult;
    }

    public void setApneaResult(int apneaResult) {
        this.apneaResult = apneaResult;
    }

    public int getIsHypoxia() {
        return isHypoxia;
    }

    public void setIsHypoxia(int isHypoxia) {
        this.isHypoxia = isHypoxia;
    }

    public boolean isVailt() {
        return IsVailt;
    }

    public void setVailt(boolean vailt) {
        IsVailt = vailt;
    }

    public int getHypoxiaTime() {
        return hypoxiaTime;
    }

    public void setHypoxiaTime(int hypoxiaTime) {
        this.hypoxiaTime = hypoxiaTime;
    }

    public int getHypopnea() {
        return hypopnea;
    }

    public void setHypopnea(int hypopnea) {
        this.hypopnea = hypopnea;
    }

    public int getCardiacLoad() {
        return cardiacLoad;
    }

    public void setCardiacLoad(int cardiacLoad) {
        this.cardiacLoad = cardiacLoad;
    }

    /**
     * This pair and gethRVariation/sethRVariation further down read and write the same hRVariation
     * field, so either pair can be used.
     */
    public int getHRVariation() {
        return hRVariation;
    }

    public void setHRVariation(int hrVariation) {
        hRVariation = hrVariation;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public int getRespirationRate() {
        return respirationRate;
    }

    public void setRespirationRate(int respirationRate) {
        this.respirationRate = respirationRate;
    }

    public int getTemp1() {
        return temp1;
    }

    public void setTemp1(int temp1) {
        this.temp1 = temp1;
    }

    public int gethRVariation() {
        return hRVariation;
    }

    public void sethRVariation(int hRVariation) {
        this.hRVariation = hRVariation;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public String toString() {
        // Account, BluetoothAddress, Date, isBind, mTime and protocolType are left out of this
        // text.
        return "SpohOriginalDailyBean{" +
                "SODBFlag='" + SODBFlag + '\'' +
                ", BeyongDate=" + BeyongDate +
                ", heartValue=" + heartValue +
                ", sportValue=" + sportValue +
                ", oxygenValue=" + oxygenValue +
                ", apneaResult=" + apneaResult +
                ", isHypoxia=" + isHypoxia +
                ", IsVailt=" + IsVailt +
                ", hypoxiaTime=" + hypoxiaTime +
                ", hypopnea=" + hypopnea +
                ", cardiacLoad=" + cardiacLoad +
                ", hRVariation=" + hRVariation +
                ", stepValue=" + stepValue +
                ", respirationRate=" + respirationRate +
                ", temp1=" + temp1 +
                '}';
    }


}
