/*
 * Stores one sleep as a database row: the constructor derives the row key and the sleep date from
 * the fall-asleep and wake-up times, then copies the measured values. The key joins account, bind
 * flag, device address and both times, so saving the same sleep again replaces its row instead of
 * adding one. getSleepDate is shared with SleepInfoBean, and compareTo orders sleeps by
 * fall-asleep time.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.hband.util.DateUtil;

/**
 * One sleep of the first sleep protocol: fall-asleep and wake-up times, durations in minutes,
 * quality and the sleep line. The row's date is the sleep date of its fall-asleep time.
 */
@Table(name = "SleepBeans")
public class SleepBean extends Model implements Comparable<SleepBean> {
    @Column(name = "SBFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String SBFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "HeartBasics")
    private int heartBasic;
    @Column(name = "SleepQulitys")
    private int sleepQulity;
    @Column(name = "WakeCounts")
    private int wakeCount;
    @Column(name = "DeepSleepTimes")
    private int deepSleepTime;
    @Column(name = "LowSleepTimes")
    private int lowSleepTime;
    @Column(name = "AllSleepTimes")
    private int allSleepTime;
    @Column(name = "SleepLines")
    private String sleepLine;
    @Column(name = "SleepDowns")
    private TimeBean sleepDown;
    @Column(name = "SleepUps")
    private TimeBean sleepUp;

    /**
     * Empty constructor for ActiveAndroid, which creates the rows it loads this way and then fills
     * the fields from the stored columns.
     */
    public SleepBean() {
    }

    public SleepBean(String account, int heartBasic, int sleepQulity, int wakeCount, int deepSleepTime, int lowSleepTime,
                     int allSleepTime, String sleepLine, TimeBean sleepDown, TimeBean sleepUp, String bluetoothAddress, boolean isBind) {
        // Both times are read here, so sleepDown and sleepUp must not be null; a sleep that
        // differs in account, bind state, device or either time gets a different key and its own
        // row.
        this.SBFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + sleepDown.getDateAndClockForDb() + "-" + sleepUp.getDateAndClockForDb();
        this.account = account;
        // The date follows the fall-asleep time only, never the wake-up time.
        this.date = getSleepDate(sleepDown);
        this.heartBasic = heartBasic;
        this.sleepQulity = sleepQulity;
        this.wakeCount = wakeCount;
        this.deepSleepTime = deepSleepTime;
        this.lowSleepTime = lowSleepTime;
        this.allSleepTime = allSleepTime;
        this.sleepLine = sleepLine;
        this.sleepDown = sleepDown;
        this.sleepUp = sleepUp;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    /**
     * The day a sleep is shown under: a sleep that starts at noon or later belongs to the next
     * day, an earlier one to its own day. 2020-03-01 22:30 gives "2020-03-02".
     */
    public static String getSleepDate(TimeBean sleepDown) {
        String day = sleepDown.getDateForDb();
        // Hour 11 keeps the fall-asleep day, while hour 12 and later moves to the day after, as
        // offset by DateUtil.
        return sleepDown.getHour() >= 12 ? DateUtil.getOffsetDate(day, 1) : day;
    }

    public String getSBFlag() {
        return SBFlag;
    }

    public int getSleepQulity() {
        return sleepQulity;
    }

    public int getWakeCount() {
        return wakeCount;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getLowSleepTime() {
        return lowSleepTime;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public TimeBean getSleepDown() {
        return sleepDown;
    }

    public TimeBean getSleepUp() {
        return sleepUp;
    }

    /**
     * Writes the key, the date and the measured values; the two times appear only through the key.
     */
    public String toLogString() {
        return "SleepBean{" + SBFlag + ", date=" + date + ", quality=" + sleepQulity + ", wake=" + wakeCount
                + ", deep=" + deepSleepTime + ", low=" + lowSleepTime + ", all=" + allSleepTime + ", line=" + sleepLine + '}';
    }

    /**
     * Earlier fall-asleep time first.
     */
    @Override
    public int compareTo(SleepBean another) {
        // Compares the formatted fall-asleep timestamps as strings, down to the second; a bean
        // with no fall-asleep time throws NullPointerException here.
        return sleepDown.getDateAndClockAndSecondForDb().compareTo(another.sleepDown.getDateAndClockAndSecondForDb());
    }
}
