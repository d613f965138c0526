/*
 * Holds the summary of one exercise session (start and stop times, steps, distance in metres,
 * calories, pauses) as an ActiveAndroid row and derives duration and pace from it. The long
 * constructor delegates to the metric constructor, which stores the raw values, computes sportTime
 * from the two times and then peisu from sportTime, pauseTime and distance; it then fills the key
 * fields. Input setters do not recompute these derived values, so setSportTime() and then
 * setPeisu() must be called again after changing times, distance, pauseTime or recordCount.
 * compareTo orders sessions by start time, largest first.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.LButil;

@Table(name = "SportModelHead")
public class SportModelHeadBean extends Model implements Comparable {
    /**
     * Unique key with REPLACE: saving a session whose key already exists overwrites the stored
     * row. Built in the long constructor from account, address, bind flag and the start time to
     * the second.
     */
    @Column(name = "SMHFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String SMHFlag;

    @Column(name = "Dates")
    String Date;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "BluetoothAddresss")
    String BluetoothAddress;

    @Column(name = "isBinds")
    boolean isBind;
    /**
     * 开始时间
     */
    @Column(name = "startTimes")
    private TimeBean startTime;
    /**
     * 结束时间
     */
    @Column(name = "stopTimes")
    private TimeBean stopTime;
    /**
     * 运动时长
     */
    @Column(name = "sportTimes")
    private int sportTime;
    /**
     * 运动步数
     */
    @Column(name = "stepCounts")
    private int stepCount;
    /**
     * 运动距离
     */
    @Column(name = "distances")
    private int distance;
    /**
     * 运动卡路里
     */
    @Column(name = "kcals")
    private int kcal;
    /**
     * 单次运动记录条数
     */
    @Column(name = "sportCounts")
    private int sportCount;
    /**
     * 记录次数
     */
    @Column(name = "recordCounts")
    private int recordCount;
    /**
     * 暂停次数
     */
    @Column(name = "pauseCounts")
    private int pauseCount;
    /**
     * 暂停时长
     */
    @Column(name = "pauseTimes")
    private int pauseTime;
    /**
     * crc校验
     */
    @Column(name = "crcs")
    private int crc;
    /***单次运动配速**/
    @Column(name = "peisus")
    private int peisu;

    /**
     * Written only through setOxsporttimes, which caps it at the active time.
     */
    @Column(name = "oxsporttimes")
    private int oxsporttimes;

    @Column(name = "averrates")
    private int averrate;

    @Column(name = "isHides")
    private int isHide;//是否隐藏

    @Column(name = "sportTypes")
    private int sportType;

    public SportModelHeadBean() {

    }

    public SportModelHeadBean(String Account, String BluetoothAddress, boolean isBind, TimeBean startTime, TimeBean stopTime, int stepCount, int distance, int kcal, int sportCount, int recordCount, int pauseCount, int pauseTime, int crc, int isHide, int sportType) {
        // Delegation runs first, so sportTime and peisu are already computed when the key fields
        // below are set; those calculations use only the timing, distance and pause arguments.
        this(startTime, stopTime, stepCount, distance, kcal, sportCount, recordCount, pauseCount, pauseTime, crc, isHide);

        // startTime must be non-null. Including seconds lets two sessions that start in the same
        // minute keep separate rows.
        this.SMHFlag = Account + "-" + BluetoothAddress + "-" + isBind + "-" + startTime.getDateAndClockAndSecondForDb();
        // A session that runs past midnight is filed under the day it started.
        this.Date = startTime.getDateForDb();
        this.Account = Account;
        this.BluetoothAddress = BluetoothAddress;
        this.isBind = isBind;
        this.sportType = sportType;
    }


    /**
     * @param startTime   开始时间
     * @param stopTime    结束时间
     * @param stepCount   步数
     * @param distance    距离,m
     * @param kcal        卡路里,cal
     * @param sportCount  分时记录条数
     * @param recordCount 每分钟记录的条数
     * @param pauseCount  暂停次数
     * @param pauseTime   暂停时长
     * @param crc         校验码
     * @param isHide      是否隐藏
     */
    public SportModelHeadBean(TimeBean startTime, TimeBean stopTime, int stepCount, int distance, int kcal, int sportCount, int recordCount, int pauseCount, int pauseTime, int crc, int isHide) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.stepCount = stepCount;
        this.distance = distance;
        this.kcal = kcal;
        this.sportCount = sportCount;
        this.recordCount = recordCount;
        this.pauseCount = pauseCount;
        this.pauseTime = pauseTime;
        this.crc = crc;
        this.isHide = isHide;
        // Order matters: recordCount is assigned above because setSportTime may fall back on it,
        // and setSportTime runs before setPeisu because pace divides the active part of sportTime
        // by distance.
        setSportTime();
        setPeisu();
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    /**
     * Changing the start or stop time here leaves sportTime, peisu and SMHFlag as they were.
     */
    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }

    public TimeBean getStopTime() {
        return stopTime;
    }

    public void setStopTime(TimeBean stopTime) {
        this.stopTime = stopTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistanceKmStr() {
        // Metres to kilometres, e.g. 1234 becomes 1.234, passed with scale 2 to
        // BigDecimalUtil.getDownDouble before the unit is appended.
        return BigDecimalUtil.getDownDouble(distance / 1000.0 + "", 2) + "km";
    }

    public String getDistanecMileString() {
        return LButil.kmToLBKM1(distance / 1000.0) + "mile";
    }


    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getKcalStr() {
        // kcal is stored in calories per the constructor's docs; 2500 becomes 2.5 and is passed
        // with scale 1. getCal below returns the raw stored number.
        return "" + BigDecimalUtil.getDownDouble(kcal / 1000.0 + "", 1);
    }

    public double getKCal() {
        return kcal / 1000.0;
    }

    public int getCal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public int getSportCount() {
        return sportCount;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public String getPauseTimeStr() {
        return TimeBean.getSportModelTime(pauseTime);
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public String getSMHFlag() {
        return SMHFlag;
    }

    public void setSMHFlag(String SMHFlag) {
        this.SMHFlag = SMHFlag;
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

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }


    /**
     * 运动时长,对外用
     */
    public int getSportTime() {
        return sportTime;
    }

    public String getSportTimeStr() {
        return TimeBean.getSportModelTime(sportTime);
    }

    /**
     * 运动时长,s为单位
     */
    public void setSportTime() {
        // Both times are placed on the calendar, so real month and year lengths count. For
        // example, 23:59:50 to 00:00:10 the next day gives 20 s.
        int timeSec = (int) (toCalendarSeconds(this.stopTime) - toCalendarSeconds(this.startTime));
        this.sportTime = timeSec;
        //理论上timeSec应该大于0，
        if (timeSec <= 0) {
            // Fallback when the stop time is not after the start: one minute per record, e.g.
            // recordCount 12 gives 720 s.
            this.sportTime = recordCount * 60;
        }
    }

    /**
     * Converts a TimeBean to seconds since the epoch on a UTC calendar, so no daylight-saving
     * shift can distort the difference of two times; the 1-based month becomes Calendar's 0-based
     * month.
     */
    private static long toCalendarSeconds(TimeBean t) {
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Without clear() the calendar keeps the current time's milliseconds, which set() does not
        // touch and which would leak into the result.
        c.clear();
        c.set(t.getYear(), t.getMonth() - 1, t.getDay(), t.getHour(), t.getMinute(), t.getSecond());
        return c.getTimeInMillis() / 1000;
    }

    /**
     * 单位：秒，配速
     */
    public int getPeisuInt() {
        return peisu;
    }

    /**
     * 配速显示
     */
    public String getPeisuStr() {
        int peisu = this.peisu;
        int min = peisu / 60;
        int sec = peisu % 60;
        // Example: peisu 330 gives min 5 and sec 30; any value above 6039 shows as zero minutes
        // and zero seconds.
        if (peisu > 6039) {
            min = sec = 0;
        }
        return TimeBean.getTwoStr(min) + "'" + TimeBean.getTwoStr(sec) + "''/km";
    }

    public String getPeisuMileStr() {
        // Recomputed from sportTime, pauseTime and distance rather than from peisu: active seconds
        // times 1000 over distance × 0.62138, i.e. seconds per mile. For 1800 s active over 5000 m
        // that is about 579.35, and the int cast yields 579, so min 9 and sec 39.
        int peisu = (int) BigDecimalUtil.getDownDouble((this.sportTime - this.pauseTime) * 1000 / (this.distance * 0.62138) + "", 1);
        int min = peisu / 60;
        int sec = peisu % 60;
        if (peisu > 6039) {
            min = sec = 0;
        }
        return TimeBean.getTwoStr(min) + "'" + TimeBean.getTwoStr(sec) + "''/mile";
    }

    /**
     * 单位：秒
     * 用于计算配速
     */
    public void setPeisu() {
        // Seconds per kilometre of active time: (1800 − 300) × 1000 / 5000 = 300. A zero distance
        // gives 0 instead of dividing by it.
        if (distance != 0)
            this.peisu = (int) ((this.sportTime - this.pauseTime) * 1000f / this.distance);
        else
            this.peisu = 0;
    }


    /**
     * 单位是：秒
     */
    public String getOxsporttimestr() {
        return TimeBean.getSportModelTime(oxsporttimes);
    }

    public int getOxsporttimes() {
        return oxsporttimes;
    }

    public void setOxsporttimes(int oxsporttimes) {
        // Caps the value at sportTime − pauseTime, e.g. 1800 − 300 = 1500, so 1600 is stored as
        // 1500; sportTime and pauseTime must be set before calling.
        int activeTime = this.sportTime - this.pauseTime;
        if (oxsporttimes > activeTime)
            this.oxsporttimes = activeTime;
        else
            this.oxsporttimes = oxsporttimes;
    }

    public int getAverrate() {
        return averrate;
    }

    public void setAverrate(int averrate) {
        this.averrate = averrate;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    @Override
    public String toString() {
        // Account, BluetoothAddress, Date, isBind, isHide and sportType are left out of this text.
        return "SportModelHeadBean{" +
                "SMHFlag='" + SMHFlag + '\'' +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", sportTime=" + sportTime +
                ", stepCount=" + stepCount +
                ", distance=" + distance +
                ", kcal=" + kcal +
                ", sportCount=" + sportCount +
                ", recordCount=" + recordCount +
                ", pauseCount=" + pauseCount +
                ", pauseTime=" + pauseTime +
                ", crc=" + crc +
                ", peisu=" + peisu +
                ", oxsporttimes=" + oxsporttimes +
                ", averrate=" + averrate +
                '}';
    }

    @Override
    public int compareTo(Object aDoc) {
        SportModelHeadBean bean = (SportModelHeadBean) aDoc;
        // Throws ClassCastException for any other type. The result is negated, so beans with the
        // larger getDateAndClockForSleepSecond() string sort first.
        return -this.getStartTime().getDateAndClockForSleepSecond().compareTo(bean.getStartTime().getDateAndClockForSleepSecond());
    }
}
