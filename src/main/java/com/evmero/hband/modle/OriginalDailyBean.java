/*
 * Persists one timestamped record of band readings as an ActiveAndroid row in the OriginalDaily
 * table, identified by account, bind flag and device address. Each constructor derives the unique
 * ODBFlag key and the Date column from the TimeBean it is given, so the timestamp must be supplied
 * at construction. Scalar readings are plain int columns. The sample series are stored as JSON
 * text: each int[] setter serializes through the per-instance Gson, the matching getter parses it
 * back, and the *Json getters return the stored text untouched. getCalDouble and getDistanceDouble
 * scale the raw integer totals into decimals.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.evmero.hband.util.BigDecimalUtil;

@Table(name = "OriginalDaily")
public class OriginalDailyBean extends Model {
    /**
     * The constructors build this key; unique with IGNORE means a later save whose flag matches an
     * existing row leaves the stored row as it was, so the first row saved for a key is the one
     * kept.
     */
    @Column(name = "ODBFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    private String ODBFlag;
    @Column(name = "BluetoothAddresss")
    private String BluetoothAddress;
    /**
     * Filled from the date part of mTime at construction; setDate and setmTime change it and mTime
     * independently, so the two only agree if both are updated.
     */
    @Column(name = "Dates")
    private String Date;
    @Column(name = "Accounts")
    private String Account;
    @Column(name = "positions")
    private int position;
    /**
     * Source of both ODBFlag and Date in the constructors; replacing it through setmTime rebuilds
     * neither.
     */
    @Column(name = "mTimes")
    private TimeBean mTime;
    @Column(name = "rateValues")
    private int rateValue;
    @Column(name = "sportValues")
    private int sportValue;
    @Column(name = "stepValues")
    private int stepValue;
    @Column(name = "highValues")
    private int highValue;
    @Column(name = "lowValues")
    private int lowValue;
    @Column(name = "wears")
    private int wear;
    @Column(name = "tempOnes")
    private int tempOne;
    @Column(name = "tempTwos")
    private int tempTwo;

    @Column(name = "isBinds")
    private boolean isBind;

    @Column(name = "disValues")
    public int disValue;
    @Column(name = "calValues")
    public int calValue;
    @Column(name = "protocolTypes")
    public int protocolType;
    @Column(name = "drinkPartOnes")
    public String drinkPartOne;
    @Column(name = "drinkPartTwos")
    public String drinkPartTwo;

    @Column(name = "gestures")
    public String gesture;
    /**
     * Each String column from here to the end of the fields holds a JSON int array written by its
     * setter; a column that was never set stays null, and its parsing getter then returns null.
     */
    @Column(name = "ppgss")
    public String ppgs;
    @Column(name = "ecgss")
    public String ecgs;
    @Column(name = "resRatess")
    public String resRates;
    @Column(name = "sleepStatess")
    public String sleepStates;
    @Column(name = "rebootStatuss")
    public String rebootStatus;
    @Column(name = "sleepState2ss")
    public String sleepStates2;
    @Column(name = "oxygenss")
    public String oxygens;
    @Column(name = "cardiacLoadss")
    public String cardiacLoads;
    @Column(name = "apneaResultss")
    public String apneaResults;
    @Column(name = "hypoxiaTimess")
    public String hypoxiaTimes;
    @Column(name = "isHypoxiass")
    public String isHypoxias;
    @Column(name = "correctss")
    public String corrects;
    /**
     * Shared by every array getter and setter of this instance.
     */
    Gson gson = new Gson();
    /**
     * No-argument constructor that ActiveAndroid uses when it loads rows; ODBFlag, Date and mTime
     * stay null until filled.
     */
    public OriginalDailyBean() {
        super();
    }

    public OriginalDailyBean(String bluetoothAddress, String Account, int position, TimeBean mTime,
                             int rateValue,
                             int sportValue,
                             int stepValue,
                             int highValue,
                             int lowValue,
                             int wear,
                             int tempOne,
                             int tempTwo,
                             boolean isBind) {
        super();
        // Example: Account "u1", isBind false, address "AA" and a clock text "T" give
        // "u1-false-AA-T". mTime must not be null, or this line throws NullPointerException before
        // any field is set.
        this.ODBFlag = Account + "-" + isBind + "-" + bluetoothAddress + "-" + mTime.getDateAndClockForDb();
        this.BluetoothAddress = bluetoothAddress;
        // Taken from the same TimeBean as the key, so the key and the Date column describe the
        // same moment.
        this.Date = mTime.getDateForDb();
        this.Account = Account;
        this.position = position;
        this.mTime = mTime;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
        this.wear = wear;
        this.tempOne = tempOne;
        this.tempTwo = tempTwo;

        this.isBind = isBind;
    }

    /**
     * Same as the shorter constructor, plus the distance, calorie and protocol columns, which
     * otherwise stay 0.
     */
    public OriginalDailyBean(String bluetoothAddress, String Account, int position, TimeBean mTime,
                             int rateValue,
                             int sportValue,
                             int stepValue,
                             int highValue,
                             int lowValue,
                             int wear,
                             int tempOne,
                             int tempTwo,
                             boolean isBind,
                             int disValue,
                             int calValue,
                             int protocolType
    ) {
        super();
        this.ODBFlag = Account + "-" + isBind + "-" + bluetoothAddress + "-" + mTime.getDateAndClockForDb();
        this.BluetoothAddress = bluetoothAddress;
        this.Date = mTime.getDateForDb();
        this.Account = Account;
        this.position = position;
        this.mTime = mTime;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
        this.wear = wear;
        this.tempOne = tempOne;
        this.tempTwo = tempTwo;

        this.isBind = isBind;
        this.disValue = disValue;
        this.calValue = calValue;
        this.protocolType = protocolType;
    }


    /**
     * Builds only the key, address, date, account, bind flag and time; every reading stays 0 and
     * every JSON column stays null until the setters fill them.
     */
    public OriginalDailyBean(String bluetoothAddress, String account,
                             TimeBean tb,
                             boolean Bind) {
        super();
        this.ODBFlag = account + "-" + Bind + "-" + bluetoothAddress + "-" + tb.getDateAndClockForDb();
        this.BluetoothAddress = bluetoothAddress;
        this.Date = tb.getDateForDb();
        this.Account = account;
        this.isBind = Bind;
        this.mTime = tb;
    }

    public int getTempOne() {
        return tempOne;
    }

    public void setTempOne(int tempOne) {
        this.tempOne = tempOne;
    }

    public int getTempTwo() {
        return tempTwo;
    }

    public void setTempTwo(int tempTwo) {
        this.tempTwo = tempTwo;
    }

    public int getWear() {
        return wear;
    }

    public void setWear(int wear) {
        this.wear = wear;
    }

    public int getHighValue() {
        return highValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getODBFlag() {
        return ODBFlag;
    }

    public void setODBFlag(String ODBFlag) {
        this.ODBFlag = ODBFlag;
    }

    public int getRateValue() {
        return rateValue;
    }

    public void setRateValue(int rateValue) {
        this.rateValue = rateValue;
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


    public int getSportValue() {
        return sportValue;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Reads the same isBind field as isBind(); setBinds and setBind also write that one field.
     */
    public boolean isBinds() {
        return isBind;
    }

    public void setBinds(boolean bind) {
        isBind = bind;
    }

    public int getCalValue() {
        return calValue;
    }

    public void setCalValue(int calValue) {
        this.calValue = calValue;
    }

    public int getDisValue() {
        return disValue;
    }

    public void setDisValue(int disValue) {
        this.disValue = disValue;
    }

    /**
     * Divides by 10.0, then passes the decimal text with scale 1 to BigDecimalUtil.getDownDouble;
     * for calValue 1234 the text passed is "123.4".
     */
    public double getCalDouble() {
        return BigDecimalUtil.getDownDouble((calValue / 10.0) + "", 1);
    }

    /**
     * Divides by 1000.0 and passes scale 3; disValue 1500 becomes the text "1.5" before
     * BigDecimalUtil.getDownDouble.
     */
    public double getDistanceDouble() {
        return BigDecimalUtil.getDownDouble((disValue / 1000.0) + "", 3);
    }


    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public String getDrinkPartOne() {
        return drinkPartOne;
    }

    public void setDrinkPartOne(String drinkPartOne) {
        this.drinkPartOne = drinkPartOne;
    }

    public String getDrinkPartTwo() {
        return drinkPartTwo;
    }

    public void setDrinkPartTwo(String drinkPartTwo) {
        this.drinkPartTwo = drinkPartTwo;
    }
    /**
     * Stores the text exactly as given; unlike the array columns, gesture is not converted to or
     * from JSON.
     */
    public void setGesture(String drinkPartTwo) {
        this.gesture = drinkPartTwo;
    }

    public String getGesture() {
        return this.gesture;
    }
    /**
     * Returns the stored JSON text without parsing; getPpgs below returns the parsed form.
     */
    public String getPpgsjson() {
        return this.ppgs;
    }
    /**
     * Parses on every call, so each call returns a new array; a null column or the stored text
     * null yields null.
     */
    public int[] getPpgs() {
        return  gson.fromJson(ppgs,int[].class);
    }


    /**
     * A null array is written as the JSON text null, which getPpgs reads back as null.
     */
    public void setPpgs(int[] array) {
        this.ppgs = gson.toJson(array);

    }
    public int[] getEcgs() {
        return  gson.fromJson(ecgs,int[].class);
    }
    public String getECGJson() {
        return this.ecgs;
    }
    public void setEcgs(int[] array) {
        this.ecgs = gson.toJson(array);

    }
    public int[] getResRates() {
        return  gson.fromJson(resRates,int[].class);
    }
    public String getRerRateJson() {
        return this.resRates;
    }
    public void setResRates(int[] array) {
        this.resRates = gson.toJson(array);

    }

    public int[] getSleepStates() {
        return  gson.fromJson(sleepStates,int[].class);
    }
    public String getSleepStateJson() {
        return this.sleepStates;
    }
    public void setSleepStates(int[] array) {
        this.sleepStates = gson.toJson(array);

    }

    public void setSleepStates2(int[] array) {
        this.sleepStates2 = gson.toJson(array);

    }

    public int[] getSleepStates2() {
        return  gson.fromJson(sleepStates2,int[].class);
    }

    public void setRebootStatus(int[] array) {
        this.rebootStatus = gson.toJson(array);

    }
    public int[] getRebootStatus() {
        return  gson.fromJson(rebootStatus,int[].class);
    }

    public int[] getOxygens() {
        return  gson.fromJson(oxygens,int[].class);
    }
    public String getOxygensJson() {
        return oxygens;
    }

    public void setOxygens(int[] array) {
        this.oxygens = gson.toJson(array);

    }

    public int[] getCardiacLoads() {
        return  gson.fromJson(cardiacLoads,int[].class);
    }
    public String getCardiacLoadJson() {
        return cardiacLoads;
    }

    public void setCardiacLoads(int[] array) {
        this.cardiacLoads = gson.toJson(array);

    }

    public int[] getApneaResults() {
        return  gson.fromJson(apneaResults,int[].class);
    }
    public String getApneaResultJson() {
        return apneaResults;
    }

    public void setApneaResults(int[] array) {
        this.apneaResults = gson.toJson(array);

    }
    public int[] getHypoxiaTimes() {
        return  gson.fromJson(hypoxiaTimes,int[].class);
    }
    public String getHypoxiaTimesJson() {
        return hypoxiaTimes;
    }

    public void setHypoxiaTimes(int[] array) {
        this.hypoxiaTimes = gson.toJson(array);

    }
    public int[] getIsHypoxias() {
        return  gson.fromJson(isHypoxias,int[].class);
    }
    public String getIsHypoxiasJson() {
        return isHypoxias;
    }

    public void setIsHypoxias(int[] array) {
        this.isHypoxias = gson.toJson(array);

    }
    public int[] getCorrects() {
        return  gson.fromJson(corrects,int[].class);
    }
    public String getCorrectsJson() {
        return corrects;
    }

    public void setCorrects(int[] array) {
        this.corrects = gson.toJson(array);

    }

    /**
     * Requires mTime to be set, and appends the raw JSON of ecgs and ppgs, so the string grows
     * with the length of those series.
     */
    public String toLogString () {
        String str = " 时间=" + mTime.getDateAndClockForDb()
                + ", 计步=" + stepValue
                + ", 运动量=" + sportValue
                + ", 心率=" + rateValue
                + ", 距离=" + disValue
                + ", 卡路里=" + calValue
                + ", ecgs=" + ecgs
                + ", ppgs=" + ppgs;
        return str;
    }


    /**
     * Covers the key, date, position, scalar readings and both drink strings; mTime and the JSON
     * series are left out.
     */
    @Override
    public String toString() {
        return "ODBFlag='" + ODBFlag + '\'' +
                ", \n日期=" + Date +
                ", 包名=" + position +
                ", \n心率=" + rateValue +
                ", 运动量=" + sportValue +
                ", 计步=" + stepValue +
                ", 高压=" + highValue +
                ", 低压=" + lowValue +
                ", 配带=" + wear +
                ", 参数1=" + tempOne +
                ", 参数2=" + tempTwo +
                ", 饮量1=" + drinkPartOne +
                ", 饮量2=" + drinkPartTwo +
                '}';


    }
}
