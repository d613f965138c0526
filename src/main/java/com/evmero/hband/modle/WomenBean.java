/*
 * Stores the women's-health settings through ActiveAndroid with one row per account. Account is
 * unique with REPLACE, so saving again for the same account overwrites the earlier row. Status is
 * stored as the int of a WomenStatus value. Cycle lengths, intervals and dates are stored as text,
 * and callers parse them themselves. Nothing here checks that the other fields fit the chosen
 * status.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The women's-health settings of an account: status (WomenStatus value), menses dates and
 * lengths, due date and baby. Dates are "yyyyMMdd" or as the screens set them.
 */
@Table(name = "WomenBeans")
public class WomenBean extends Model {
    /**
     * Has only a setter here; it must be set before saving for rows to be told apart by account.
     */
    @Column(name = "Accounts", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String account;
    /**
     * Zero until set; WomenStatus.getStatusByValue maps 0, like any unknown value, to NONE.
     */
    @Column(name = "womenstatuss")
    private int womenstatus;
    @Column(name = "meneslasterdays")
    private String meneslasterday;
    @Column(name = "menseLengths")
    private String menseLength;
    @Column(name = "menesIntervals")
    private String menesInterval;
    /**
     * Whether cycle prediction is on; false until set.
     */
    @Column(name = "menespredictions")
    private boolean menesprediction;
    @Column(name = "expectedays")
    private String expecteday;
    @Column(name = "babybirthdays")
    private String babybirthday;
    @Column(name = "babygenders")
    private String babygender;

    public void setAccount(String account) {
        this.account = account;
    }

    public int getWomenstatus() {
        return womenstatus;
    }

    public void setWomenstatus(int womenstatus) {
        this.womenstatus = womenstatus;
    }

    public String getMeneslasterday() {
        return meneslasterday;
    }

    public void setMeneslasterday(String meneslasterday) {
        this.meneslasterday = meneslasterday;
    }

    public String getMenseLength() {
        return menseLength;
    }

    public void setMenseLength(String menseLength) {
        this.menseLength = menseLength;
    }

    public String getMenesInterval() {
        return menesInterval;
    }

    public void setMenesInterval(String menesInterval) {
        this.menesInterval = menesInterval;
    }

    public boolean isMenesprediction() {
        return menesprediction;
    }

    public void setMenesprediction(boolean menesprediction) {
        this.menesprediction = menesprediction;
    }

    public String getExpecteday() {
        return expecteday;
    }

    public void setExpecteday(String expecteday) {
        this.expecteday = expecteday;
    }

    public String getBabybirthday() {
        return babybirthday;
    }

    public void setBabybirthday(String babybirthday) {
        this.babybirthday = babybirthday;
    }

    public String getBabygender() {
        return babygender;
    }

    public void setBabygender(String babygender) {
        this.babygender = babygender;
    }
}
