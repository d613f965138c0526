/*
 * Persists one half-hour slot of activity as an ActiveAndroid row, keyed by account, bind state,
 * device address and the slot's date and clock. All values except the PPG and ECG counts come from
 * the constructor; those two are set afterwards. compareTo reads a second-precise time string,
 * while the key uses getDateAndClockForDb.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One half-hour slot: average rate, steps, sport level, calories and distance. A later save of the
 * same slot replaces the earlier row.
 */
@Table(name = "HalfHourRates")
public class HalfHourRate extends Model implements Comparable<HalfHourRate> {
    /**
     * A repeated save with the same account, bind state, address and getDateAndClockForDb value
     * hits this unique key and replaces the stored row.
     */
    @Column(name = "HHRFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String HHRFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Times")
    private TimeBean time;
    @Column(name = "Rates")
    private int rate;
    @Column(name = "StepValues")
    private int stepValue;
    @Column(name = "SportValues")
    private int sportValue;
    @Column(name = "CalValues")
    private double calValue;
    @Column(name = "DisValues")
    private double disValue;
    // 0: calories and distance derived from steps and height
    @Column(name = "ProtocolTypes")
    private int protocolType;
    /**
     * The PPG and ECG counts are not constructor arguments. They stay 0 unless setPpgCount or
     * setEcgCount is called before the save.
     */
    @Column(name = "PpgCounts")
    private int ppgCount;
    @Column(name = "EcgCounts")
    private int ecgCount;

    public HalfHourRate() {
    }

    /**
     * time must be non-null, since the key and the date are both taken from it. calValue and
     * disValue are stored exactly as given, with no rounding.
     */
    public HalfHourRate(String account, TimeBean time, int rate, int stepValue, int sportValue, double calValue,
                        double disValue, int protocolType, String bluetoothAddress, boolean isBind) {
        this.HHRFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time.getDateAndClockForDb();
        this.account = account;
        this.time = time;
        this.date = time.getDateForDb();
        this.rate = rate;
        this.stepValue = stepValue;
        this.sportValue = sportValue;
        this.calValue = calValue;
        this.disValue = disValue;
        this.protocolType = protocolType;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public TimeBean getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }

    public int getStepValue() {
        return stepValue;
    }

    public int getSportValue() {
        return sportValue;
    }

    public double getCalValue() {
        return calValue;
    }

    public double getDisValue() {
        return disValue;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public int getPpgCount() {
        return ppgCount;
    }

    public void setPpgCount(int ppgCount) {
        this.ppgCount = ppgCount;
    }

    public int getEcgCount() {
        return ecgCount;
    }

    public void setEcgCount(int ecgCount) {
        this.ecgCount = ecgCount;
    }

    /**
     * Leaves out the protocol type and the two counts, so a log line shows only the key and the
     * slot values.
     */
    @Override
    public String toString() {
        return "HalfHourRate{" + HHRFlag + ", rate=" + rate + ", step=" + stepValue + ", sport=" + sportValue
                + ", cal=" + calValue + ", dis=" + disValue + '}';
    }

    /**
     * Latest slot first, as the uploads and the sync time read the list.
     */
    @Override
    public int compareTo(HalfHourRate another) {
        // The operands are swapped to reverse the natural order: a later time string compares as
        // smaller and so sorts ahead of an earlier one. The comparison is lexical, so it follows
        // time order only while the time strings have fixed-width fields.
        return another.time.getDateAndClockAndSecondForDb().compareTo(time.getDateAndClockAndSecondForDb());
    }
}
