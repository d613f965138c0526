/*
 * Serves two roles with one class: a stored ActiveAndroid drinking record, keyed by account, bind
 * state, address and start time, and a drink-calendar cell built by the screen. The record
 * constructor fills only the stored columns, and the title constructor fills only the date and
 * isTitle. The no-argument constructor serves both rows rebuilt from the database and plain day
 * cells, whose date, TimeBean, selection and month flags are set afterwards. Only fields with
 * @Column reach the database.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One drinking record (start, sober-up time, level, allergy). The same class is a cell of the
 * drink calendar: a week-day title, or a day with its month position and selection, which are
 * not stored.
 */
@Table(name = "DrinkBeans")
public class DrinkBean extends Model {
    @Column(name = "DrinkFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String drinkFlag;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "Dates")
    private String date;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "DrinkStartTimes")
    private TimeBean drinkStartTime;
    @Column(name = "DrinkWakeupTimes")
    private TimeBean drinkWakeupTime;
    @Column(name = "DrinkLevels")
    private int drinkLevel;
    @Column(name = "isDrinkAllergys")
    private boolean isDrinkAllergy;

    private boolean isTitle;
    private TimeBean timeBean;
    private boolean selected;
    /**
     * These are three separate booleans, so nothing here keeps exactly one of current, previous
     * and next month set; the caller must do that.
     */
    private boolean currnetMohth;
    private boolean lasterMonth;
    private boolean nextMonth;

    public DrinkBean() {
    }

    /**
     * A calendar title cell; the text is kept as its date.
     */
    public DrinkBean(String date, boolean isTitle) {
        this.date = date;
        this.isTitle = isTitle;
    }

    public DrinkBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean drinkStartTime,
                     TimeBean drinkWakeupTime, int drinkLevel, boolean isDrinkAllergy) {
        // The key uses the start time's stamp; for example, account a, bound and address X give
        // "a-true-X-" followed by that stamp. Two drinks with equal stamps collapse into one row
        // on save, and a null start time throws here.
        this.drinkFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + drinkStartTime.getDateAndClockForDb();
        this.bluetoothAddress = bluetoothAddress;
        // The day is passed in rather than taken from the start time, so it can differ from the
        // start time's day.
        this.date = date;
        this.isBind = isBind;
        this.account = account;
        this.drinkStartTime = drinkStartTime;
        this.drinkWakeupTime = drinkWakeupTime;
        this.drinkLevel = drinkLevel;
        this.isDrinkAllergy = isDrinkAllergy;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public TimeBean getDrinkStartTime() {
        return drinkStartTime;
    }

    public TimeBean getDrinkWakeupTime() {
        return drinkWakeupTime;
    }

    public int getDrinkLevel() {
        return drinkLevel;
    }

    public void setDrinkLevel(int drinkLevel) {
        this.drinkLevel = drinkLevel;
    }

    public boolean getIsDrinkAllergy() {
        return isDrinkAllergy;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrnetMohth() {
        return currnetMohth;
    }

    public void setCurrnetMohth(boolean currnetMohth) {
        this.currnetMohth = currnetMohth;
    }

    public boolean isLasterMonth() {
        return lasterMonth;
    }

    public void setLasterMonth(boolean lasterMonth) {
        this.lasterMonth = lasterMonth;
    }

    public boolean isNextMonth() {
        return nextMonth;
    }

    public void setNextMonth(boolean nextMonth) {
        this.nextMonth = nextMonth;
    }

    public String toLogString() {
        return "DrinkBean{" + drinkFlag + ", date=" + date + ", level=" + drinkLevel + ", allergy=" + isDrinkAllergy + '}';
    }
}
