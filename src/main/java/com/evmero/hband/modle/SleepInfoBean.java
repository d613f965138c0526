/*
 * Stores one precise sleep as a database row. setBindDataBean or setSIBFlag must run before
 * saving, because they fix the owner, both times, the sleep date and the unique key; a later row
 * with the same key replaces the earlier one. The remaining scores, durations and lines are filled
 * through plain setters. Insomnia intervals go in through setInsomniaBeanList, which writes the
 * two comma-joined columns, and come back out through getInsomniaBeanList, which rebuilds a list
 * from them. compareTo orders sleeps by fall-asleep time.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * One sleep of the precise (V1) sleep protocol. Durations are in minutes. The insomnia intervals
 * are stored as two comma-joined columns, their start and stop points.
 */
@Table(name = "SleepInfoBeans")
public class SleepInfoBean extends Model implements Comparable<SleepInfoBean> {
    /**
     * Unique, with replace on conflict; its value comes only from setSIBFlag, so two beans with
     * the same account, bind state, device and pair of times share one row.
     */
    @Column(name = "SIBFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String SIBFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    /**
     * Derived by getSleepDate inside setSIBFlag; setDate can overwrite it without touching the
     * key.
     */
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    /**
     * Fall-asleep time, from which the key, the date and the sort order are all derived.
     */
    @Column(name = "sleepTimes")
    private TimeBean sleepTime;
    @Column(name = "wakeTimes")
    private TimeBean wakeTime;
    @Column(name = "sleepTags")
    private int sleepTag;
    @Column(name = "getUpScores")
    private int getUpScore;
    @Column(name = "deepScores")
    private int deepScore;
    @Column(name = "sleepEfficiencyScores")
    private int sleepEfficiencyScore;
    @Column(name = "fallAsleepScores")
    private int fallAsleepScore;
    @Column(name = "sleepTimeScores")
    private int sleepTimeScore;
    @Column(name = "exitSleepModes")
    private int exitSleepMode;
    @Column(name = "sleepQualitys")
    private int sleepQuality;
    @Column(name = "getUpTimess")
    private int getUpTimes;
    @Column(name = "deepAndLightModes")
    private int deepAndLightMode;
    @Column(name = "deepDurations")
    private int deepDuration;
    @Column(name = "lightDurations")
    private int lightDuration;
    @Column(name = "otherDurations")
    private int otherDuration;
    @Column(name = "sleepDurations")
    private int sleepDuration;
    @Column(name = "firstDeepDurations")
    private int firstDeepDuration;
    @Column(name = "getUpDurations")
    private int getUpDuration;
    @Column(name = "getUpToDeepAves")
    private int getUpToDeepAve;
    @Column(name = "onePointDurations")
    private int onePointDuration;
    @Column(name = "accurateTypes")
    private int accurateType;
    @Column(name = "insomniaTags")
    private int insomniaTag;
    @Column(name = "insomniaScores")
    private int insomniaScore;
    @Column(name = "insomniaTimess")
    private int insomniaTimes;
    @Column(name = "insomniaLengths")
    private int insomniaLength;
    @Column(name = "insomniaDurations")
    private int insomniaDuration;
    @Column(name = "lasters")
    private int laster;
    @Column(name = "nexts")
    private int next;
    @Column(name = "sleepLines")
    private String sleepLine;
    @Column(name = "sleepSourceLines")
    private String sleepSourceLine;
    /**
     * Start points of the insomnia intervals, joined by commas in list order; entry i pairs with
     * entry i of stopInsomniaTime.
     */
    @Column(name = "startInsomniaTimes")
    private String startInsomniaTime;
    @Column(name = "stopInsomniaTimes")
    private String stopInsomniaTime;

    /**
     * Empty constructor for ActiveAndroid loading; the key, date and times stay null until
     * setSIBFlag runs or the stored columns fill them.
     */
    public SleepInfoBean() {
    }

    /**
     * The sleep date: the wake-up day when the sleep runs past midnight, otherwise the same rule
     * as SleepBean.getSleepDate.
     */
    public static String getSleepDate(TimeBean sleepTime, TimeBean wakeTime) {
        // A sleep that crosses midnight, such as 23:00 to 07:00, has different fall-asleep and
        // wake-up days and is dated to the wake-up day.
        if (!sleepTime.getDateForDb().equals(wakeTime.getDateForDb())) {
            return wakeTime.getDateForDb();
        }
        // Same-day sleeps fall back to the fall-asleep rule: 01:00 to 07:00 keeps that day, while
        // 13:00 to 15:00 moves to the next day because the hour is 12 or more.
        return SleepBean.getSleepDate(sleepTime);
    }

    /**
     * Takes owner, times, date and key from the bound device.
     */
    public void setBindDataBean(BindDataBean bindDataBean, TimeBean sleepTime, TimeBean wakeTime) {
        // The bind flag is set first because setSIBFlag writes it into the key; swapping these two
        // lines would build the key with the previous flag.
        this.isBind = bindDataBean.isBind();
        setSIBFlag(bindDataBean.getAccount(), bindDataBean.getBluetoothAddress(), sleepTime, wakeTime);
    }

    /**
     * Sets owner, times, date and the key account-bind-address-sleep-wake.
     */
    public void setSIBFlag(String account, String bluetoothAddress, TimeBean sleepTime, TimeBean wakeTime) {
        // Only this method, directly or through setBindDataBean, rebuilds the key; the single
        // setters for account, address and times change those fields alone and leave SIBFlag and
        // date as they were.
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
        // Both times are dereferenced here and again in the key, so neither may be null.
        this.date = getSleepDate(sleepTime, wakeTime);
        // isBind is read from the field, so a caller that skips setBindDataBean gets the flag set
        // by setBind, or the default false.
        this.SIBFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + sleepTime.getDateAndClockForDb()
                + "-" + wakeTime.getDateAndClockForDb();
    }

    public String getSIBFlag() {
        return SIBFlag;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Changes the owner field only; the key keeps the old account until setSIBFlag runs again.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * Reaches the key only at the next setSIBFlag call.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public TimeBean getSleepTime() {
        return sleepTime;
    }

    /**
     * Changes the time that compareTo uses, but not the date or the key.
     */
    public void setSleepTime(TimeBean sleepTime) {
        this.sleepTime = sleepTime;
    }

    public TimeBean getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(TimeBean wakeTime) {
        this.wakeTime = wakeTime;
    }

    public int getSleepTag() {
        return sleepTag;
    }

    public void setSleepTag(int sleepTag) {
        this.sleepTag = sleepTag;
    }

    public int getGetUpScore() {
        return getUpScore;
    }

    public void setGetUpScore(int getUpScore) {
        this.getUpScore = getUpScore;
    }

    public int getDeepScore() {
        return deepScore;
    }

    public void setDeepScore(int deepScore) {
        this.deepScore = deepScore;
    }

    public int getSleepEfficiencyScore() {
        return sleepEfficiencyScore;
    }

    public void setSleepEfficiencyScore(int sleepEfficiencyScore) {
        this.sleepEfficiencyScore = sleepEfficiencyScore;
    }

    public int getFallAsleepScore() {
        return fallAsleepScore;
    }

    public void setFallAsleepScore(int fallAsleepScore) {
        this.fallAsleepScore = fallAsleepScore;
    }

    public int getSleepTimeScore() {
        return sleepTimeScore;
    }

    public void setSleepTimeScore(int sleepTimeScore) {
        this.sleepTimeScore = sleepTimeScore;
    }

    public int getExitSleepMode() {
        return exitSleepMode;
    }

    public void setExitSleepMode(int exitSleepMode) {
        this.exitSleepMode = exitSleepMode;
    }

    public int getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public int getGetUpTimes() {
        return getUpTimes;
    }

    public void setGetUpTimes(int getUpTimes) {
        this.getUpTimes = getUpTimes;
    }

    public int getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public void setDeepAndLightMode(int deepAndLightMode) {
        this.deepAndLightMode = deepAndLightMode;
    }

    public int getDeepDuration() {
        return deepDuration;
    }

    public void setDeepDuration(int deepDuration) {
        this.deepDuration = deepDuration;
    }

    public int getLightDuration() {
        return lightDuration;
    }

    public void setLightDuration(int lightDuration) {
        this.lightDuration = lightDuration;
    }

    public int getOtherDuration() {
        return otherDuration;
    }

    public void setOtherDuration(int otherDuration) {
        this.otherDuration = otherDuration;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public int getFirstDeepDuration() {
        return firstDeepDuration;
    }

    public void setFirstDeepDuration(int firstDeepDuration) {
        this.firstDeepDuration = firstDeepDuration;
    }

    public int getGetUpDuration() {
        return getUpDuration;
    }

    public void setGetUpDuration(int getUpDuration) {
        this.getUpDuration = getUpDuration;
    }

    public int getGetUpToDeepAve() {
        return getUpToDeepAve;
    }

    public void setGetUpToDeepAve(int getUpToDeepAve) {
        this.getUpToDeepAve = getUpToDeepAve;
    }

    public int getOnePointDuration() {
        return onePointDuration;
    }

    public void setOnePointDuration(int onePointDuration) {
        this.onePointDuration = onePointDuration;
    }

    public int getAccurateType() {
        return accurateType;
    }

    public void setAccurateType(int accurateType) {
        this.accurateType = accurateType;
    }

    public int getInsomniaTag() {
        return insomniaTag;
    }

    public void setInsomniaTag(int insomniaTag) {
        this.insomniaTag = insomniaTag;
    }

    public int getInsomniaScore() {
        return insomniaScore;
    }

    public void setInsomniaScore(int insomniaScore) {
        this.insomniaScore = insomniaScore;
    }

    public int getInsomniaTimes() {
        return insomniaTimes;
    }

    public void setInsomniaTimes(int insomniaTimes) {
        this.insomniaTimes = insomniaTimes;
    }

    public int getInsomniaLength() {
        return insomniaLength;
    }

    public void setInsomniaLength(int insomniaLength) {
        this.insomniaLength = insomniaLength;
    }

    public int getInsomniaDuration() {
        return insomniaDuration;
    }

    public void setInsomniaDuration(int insomniaDuration) {
        this.insomniaDuration = insomniaDuration;
    }

    public int getLaster() {
        return laster;
    }

    public void setLaster(int laster) {
        this.laster = laster;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
    }

    public String getSleepSourceLine() {
        return sleepSourceLine;
    }

    public void setSleepSourceLine(String sleepSourceLine) {
        this.sleepSourceLine = sleepSourceLine;
    }

    public String getStartInsomniaTime() {
        return startInsomniaTime;
    }

    /**
     * Writes the raw column, so the text must follow the comma-joined integer form that
     * getInsomniaBeanList parses.
     */
    public void setStartInsomniaTime(String startInsomniaTime) {
        this.startInsomniaTime = startInsomniaTime;
    }

    public String getStopInsomniaTime() {
        return stopInsomniaTime;
    }

    public void setStopInsomniaTime(String stopInsomniaTime) {
        this.stopInsomniaTime = stopInsomniaTime;
    }

    /**
     * Rebuilt from the start and stop columns; empty when none are stored.
     */
    public List<InsomniaTimeBean> getInsomniaBeanList() {
        List<InsomniaTimeBean> list = new ArrayList<>();
        // A null or empty start column, or a null stop column, returns an empty list without
        // parsing; this covers a bean on which setInsomniaBeanList never ran.
        if (startInsomniaTime == null || startInsomniaTime.isEmpty() || stopInsomniaTime == null) {
            return list;
        }
        // String.split drops trailing empty entries, and each remaining entry must be a decimal
        // integer or parseInt throws NumberFormatException.
        String[] starts = startInsomniaTime.split(",");
        String[] stops = stopInsomniaTime.split(",");
        // Pairs are read only up to the shorter of the two arrays, so extra entries in either
        // column are ignored.
        for (int i = 0; i < starts.length && i < stops.length; i++) {
            int start = Integer.parseInt(starts[i]);
            // The second argument is the stop minus the start: starts "30,120" and stops "45,150"
            // give (30, 15) and (120, 30).
            list.add(new InsomniaTimeBean(start, Integer.parseInt(stops[i]) - start));
        }
        return list;
    }

    public void setInsomniaBeanList(List<InsomniaTimeBean> insomniaBeanList) {
        StringBuilder starts = new StringBuilder();
        StringBuilder stops = new StringBuilder();
        // A null list is treated like an empty one.
        if (insomniaBeanList != null) {
            for (InsomniaTimeBean bean : insomniaBeanList) {
                // The comma goes before every entry except the first, so three intervals give
                // three values separated by two commas, with no trailing comma.
                if (starts.length() > 0) {
                    starts.append(',');
                    stops.append(',');
                }
                starts.append(bean.getStartTime());
                stops.append(bean.getStopTime());
            }
        }
        // An empty list stores empty strings in both columns, which getInsomniaBeanList reads back
        // as an empty list.
        startInsomniaTime = starts.toString();
        stopInsomniaTime = stops.toString();
    }

    /**
     * Earlier fall-asleep time first.
     */
    @Override
    public int compareTo(SleepInfoBean another) {
        // Compares the formatted fall-asleep timestamps as strings; a bean whose sleepTime is
        // still null throws NullPointerException.
        return sleepTime.getDateAndClockAndSecondForDb().compareTo(another.sleepTime.getDateAndClockAndSecondForDb());
    }

    /**
     * Logs the key, date, quality, the deep, light and total durations and the line; the insomnia
     * columns are left out.
     */
    public String toLogString() {
        return "SleepInfoBean{" + SIBFlag + ", date=" + date + ", quality=" + sleepQuality + ", deep=" + deepDuration
                + ", light=" + lightDuration + ", all=" + sleepDuration + ", line=" + sleepLine + '}';
    }
}
