/*
 * Stores the user's profile and goals through ActiveAndroid, keyed by the unique onlyOne flag with
 * REPLACE. Saving a bean with an onlyOne value that is already stored overwrites that row.
 * setUserBean copies the server's TUserBean fields in. Account, onlyOne and targetSleepTime change
 * only through their own setters. getAge derives whole years from the stored birth-date text
 * against the phone's current calendar.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.hband.httputil.bean.TUserBean;

import java.util.Calendar;

/**
 * The user's profile and goals. Sizes and goals are kept as text, as the server sends them.
 */
@Table(name = "UserBeans")
public class UserBean extends Model {
    /**
     * A boolean has two values, so this unique column allows at most two rows, one per value;
     * saving with a value that is already stored replaces that row.
     */
    @Column(name = "OnlyOnes", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private boolean onlyOne;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "Nicknames")
    private String nickname;
    @Column(name = "Icons")
    private String icon;
    @Column(name = "Sexs")
    private String sex;
    @Column(name = "BirthDates")
    private String birthDate;
    @Column(name = "Statures")
    private String stature;
    @Column(name = "Weights")
    private String weight;
    /**
     * An int, unlike the text fields; setUserBean fills it from TUserBean.getSkinColorInt.
     */
    @Column(name = "SkinColors")
    private int skinColor;
    @Column(name = "TargetSteps")
    private String targetStep;
    @Column(name = "TargetCals")
    private String targetCal;
    @Column(name = "TargetDiss")
    private String targetDis;
    @Column(name = "TargetSleepTimes")
    private String targetSleepTime;
    @Column(name = "UUIDs")
    private String UUID;
    @Column(name = "DeVersions")
    private String deVersion;
    @Column(name = "DevTypes")
    private String devType;

    /**
     * Copies the profile the server returned.
     */
    public void setUserBean(TUserBean user) {
        // Account, onlyOne and targetSleepTime are not touched, so they keep their earlier values;
        // a null user throws NullPointerException on this first getter call.
        this.nickname = user.getNickname();
        this.icon = user.getIcon();
        this.sex = user.getSex();
        this.birthDate = user.getBirthDate();
        this.stature = user.getStature();
        this.weight = user.getWeight();
        this.skinColor = user.getSkinColorInt();
        this.targetStep = user.getTargetStep();
        this.targetCal = user.getTargetCal();
        this.targetDis = user.getTargetDis();
        this.UUID = user.getUUID();
        this.deVersion = user.getDeVersion();
        this.devType = user.getDevType();
    }

    /**
     * Whole years since the "yyyy-MM-dd" birth date; 0 when it is not set.
     */
    public int getAge() {
        // Needs at least the "yyyy-MM-dd" length, and the digits are read by position only; a
        // non-digit at those positions makes parseInt throw NumberFormatException.
        if (birthDate == null || birthDate.length() < 10) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int year = Integer.parseInt(birthDate.substring(0, 4));
        // Month and day are packed as month*100+day so one comparison orders them; "-06-15" gives
        // 615.
        int monthDay = Integer.parseInt(birthDate.substring(5, 7)) * 100 + Integer.parseInt(birthDate.substring(8, 10));
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH is zero-based, hence the +1. With a birth day of 615 and today March 1st
        // (301), 301 < 615, so this year's birthday has not come yet and one year is taken off.
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
            age--;
        }
        return age;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getSkinColor() {
        return skinColor;
    }

    public void setSkinColor(int skinColor) {
        this.skinColor = skinColor;
    }

    public String getTargetStep() {
        return targetStep;
    }

    public void setTargetStep(String targetStep) {
        this.targetStep = targetStep;
    }

    public String getTargetCal() {
        return targetCal;
    }

    public void setTargetCal(String targetCal) {
        this.targetCal = targetCal;
    }

    public String getTargetDis() {
        return targetDis;
    }

    public void setTargetDis(String targetDis) {
        this.targetDis = targetDis;
    }

    public String getTargetSleepTime() {
        return targetSleepTime;
    }

    public void setTargetSleepTime(String targetSleepTime) {
        this.targetSleepTime = targetSleepTime;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public void setDeVersion(String deVersion) {
        this.deVersion = deVersion;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }
}
