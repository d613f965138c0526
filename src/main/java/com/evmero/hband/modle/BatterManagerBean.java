/*
 * Stores one day of the band's battery usage counters as an ActiveAndroid row, keyed by device
 * address and day. setBatterManagerInfo fills the key and the band counters in one call. The
 * device, phone and app descriptors are set one at a time through their own setters. Saving again
 * for the same address and day replaces the earlier row, so at most one report per device per day
 * is kept.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One day's battery usage report from the band, with the phone and app it was read on. The flag is
 * the device address and the day, so a stored report marks the day as uploaded.
 */
@Table(name = "BatterManagerBeans")
public class BatterManagerBean extends Model {
    /**
     * Only setBatterManagerInfo sets this flag. Until that call it stays null.
     */
    @Column(name = "batterManagerBeanFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String batterManagerBeanFlag;
    @Column(name = "macs")
    private String mac;
    @Column(name = "dates")
    private String date;
    @Column(name = "brightTimess")
    private int brightTimes;
    @Column(name = "brightDurations")
    private int brightDuration;
    @Column(name = "motorTimess")
    private int motorTimes;
    @Column(name = "motorDurations")
    private int motorDuration;
    @Column(name = "bleConnectDurations")
    private int bleConnectDuration;
    @Column(name = "charges")
    private int charge;
    @Column(name = "resetTimess")
    private int resetTimes;
    @Column(name = "contents")
    private String content;
    /**
     * setBatterManagerInfo never touches deviceVersion through appType. They start null and only
     * their setters fill them, so set them before saving if the row needs them.
     */
    @Column(name = "deviceVersions")
    private String deviceVersion;
    @Column(name = "deviceNumbers")
    private String deviceNumber;
    @Column(name = "appVersions")
    private String appVersion;
    @Column(name = "phoneNames")
    private String phoneName;
    @Column(name = "phoneVersions")
    private String phoneVersion;
    @Column(name = "appTypes")
    private String appType;

    /**
     * The counters in the order the band sends them; content is the raw reply as hex.
     */
    public void setBatterManagerInfo(String mac, String date, int brightTimes, int brightDuration, int motorTimes,
                                     int motorDuration, int bleConnectDuration, int charge, int resetTimes, String content) {
        // The key is the address, a hyphen and the day exactly as passed; for example, mac M and
        // day D give "M-D". Calling this again with a different day changes the key, so the next
        // save adds a new row instead of replacing the old one.
        this.batterManagerBeanFlag = mac + "-" + date;
        this.mac = mac;
        this.date = date;
        // The counters are stored as passed, with no range or sign check.
        this.brightTimes = brightTimes;
        this.brightDuration = brightDuration;
        this.motorTimes = motorTimes;
        this.motorDuration = motorDuration;
        this.bleConnectDuration = bleConnectDuration;
        this.charge = charge;
        this.resetTimes = resetTimes;
        this.content = content;
    }

    public String getBatterManagerBeanFlag() {
        return batterManagerBeanFlag;
    }

    public String getMac() {
        return mac;
    }

    public String getDate() {
        return date;
    }

    public int getBrightTimes() {
        return brightTimes;
    }

    public int getBrightDuration() {
        return brightDuration;
    }

    public int getMotorTimes() {
        return motorTimes;
    }

    public int getMotorDuration() {
        return motorDuration;
    }

    public int getBleConnectDuration() {
        return bleConnectDuration;
    }

    public int getCharge() {
        return charge;
    }

    public int getResetTimes() {
        return resetTimes;
    }

    public String getContent() {
        return content;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    /**
     * The descriptor setters are plain assignments; the values are not checked or trimmed.
     */
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
