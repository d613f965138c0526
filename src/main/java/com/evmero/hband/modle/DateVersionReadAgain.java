/*
 * Persists one ActiveAndroid row per binding state, Bluetooth address, account and date. The row
 * tracks how far each kind of stored band data has been read back and which data version it has.
 * Both full constructors derive the unique DVRFlag key from those four values, so saving a second
 * object with the same four values replaces the earlier row. The other fields are read-progress
 * positions and finish flags, updated through setters between saves. toLogString and toString
 * print two different subsets of them.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DateVersionReadAgains" )
public class DateVersionReadAgain extends Model {

    /**
     * This is the unique key, and ON CONFLICT REPLACE means a save that collides on this value
     * overwrites the whole existing row instead of failing.
     */
    @Column(name = "DVRFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String DVRFlag;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Dates")
    private String date;


    @Column(name = "originalPositions")
    private int originalPosition;
    @Column(name = "isFinishSleeps")
    private boolean isFinishSleep;
    @Column(name = "isFinishOriginals")
    private boolean isFinishOriginal;
    /**
     * It is stored as an int but read like a flag: toLogString prints it as finished whenever it
     * is anything other than 0.
     */
    @Column(name = "isFinishspo2hOriginals")
    private int isFinishspo2hOriginal;
    @Column(name = "spo2hOriginalPositions")
    private int spo2hOriginalPosition;
    @Column(name = "isFinishHRVs")
    private int isFinishHRV;//0 代表没有读取
    @Column(name = "hrvPositions")
    private int hrvPosition;//8条数据读取一下索引

    /**
     * Uses the same int convention as isFinishHRV, with tempturePosition beside it. Neither of
     * these two fields appears in toLogString or toString.
     */
    @Column(name = "isFinishTemptures")
    private int isFinishTempture;
    @Column(name = "tempturePositions")
    private int tempturePosition;



    @Column(name = "dateversions")
    public int dateVersion;//记录数据版本

    /**
     * Needed so ActiveAndroid can build instances when loading rows. All fields start at their
     * Java defaults.
     */
    public DateVersionReadAgain() {
    }

    /**
     * The key order is bind flag, address, account, date. For example, true, "AA", "u1", "d1" give
     * "true-AA-u1-d1". All progress fields start at 0 or false.
     */
    public DateVersionReadAgain(String account, String bluetoothAddress, boolean isBind, String date, int dateVersion) {
        this.DVRFlag = isBind + "-" + bluetoothAddress + "-" + account + "-" + date;
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.date = date;
        this.dateVersion = dateVersion;
    }

    /**
     * Builds the same key as the five-argument form but leaves dateVersion at 0, so rows created
     * here carry version 0 until setDateVersion runs.
     */
    public DateVersionReadAgain(String account, String bluetoothAddress, boolean isBind, String date) {
        this.DVRFlag = isBind + "-" + bluetoothAddress + "-" + account + "-" + date;
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.date = date;
    }

    public int getSpo2hOriginalPosition() {
        return spo2hOriginalPosition;
    }

    public void setSpo2hOriginalPosition(int spo2hOriginalPosition) {
        this.spo2hOriginalPosition = spo2hOriginalPosition;
    }

    /**
     * Returns the raw int, not a boolean, despite the is- prefix, so callers compare it
     * themselves.
     */
    public int isFinishspo2hOriginal() {
        return isFinishspo2hOriginal;
    }

    public void setFinishspo2hOriginal(int finishspo2hOriginal) {
        isFinishspo2hOriginal = finishspo2hOriginal;
    }

    public int getDateVersion() {
        return dateVersion;
    }

    public void setDateVersion(int dateVersion) {
        this.dateVersion = dateVersion;
    }

    public String getDVRFlag() {
        return DVRFlag;
    }

    /**
     * The key is not rebuilt when the account, address, bind or date setters run. Only this setter
     * changes which row a later save replaces or creates.
     */
    public void setDVRFlag(String DVRFlag) {
        this.DVRFlag = DVRFlag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public boolean isFinishSleep() {
        return isFinishSleep;
    }

    public void setFinishSleep(boolean finishSleep) {
        isFinishSleep = finishSleep;
    }

    public boolean isFinishOriginal() {
        return isFinishOriginal;
    }

    public void setFinishOriginal(boolean finishOriginal) {
        isFinishOriginal = finishOriginal;
    }

    public int getIsFinishHRV() {
        return isFinishHRV;
    }

    public void setIsFinishHRV(int finishHRV) {
        isFinishHRV = finishHRV;
    }

    public int getHrvPosition() {
        return hrvPosition;
    }

    public void setHrvPosition(int hrvPosition) {
        this.hrvPosition = hrvPosition;
    }

    public int getIsFinishTempture() {
        return isFinishTempture;
    }

    public void setIsFinishTempture(int finishTempture) {
        isFinishTempture = finishTempture;
    }

    public int getTempturePosition() {
        return tempturePosition;
    }

    public void setTempturePosition(int tempturePosition) {
        this.tempturePosition = tempturePosition;
    }


    /**
     * A compact progress dump. It leaves out account, address, date and the temperature fields,
     * and turns the two int flags into booleans through != 0.
     */
    public String toLogString() {
        final StringBuilder sb = new StringBuilder("DateVersionRead{");
        sb.append("DVRFlag='").append(DVRFlag).append('\'');
        sb.append(", spo2hOriginalPosition=").append(spo2hOriginalPosition);
        sb.append(", originalPosition=").append(originalPosition);
        sb.append(", isFinishSleep=").append(isFinishSleep);
        sb.append(", isFinishOriginal=").append(isFinishOriginal);
        sb.append(", isFinishspo2hOriginal=").append(isFinishspo2hOriginal != 0);
        sb.append(", isFinishHRV=").append(isFinishHRV != 0);
        sb.append(", hrvPosition=").append(hrvPosition);
        sb.append(", dateVersion=").append(dateVersion);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String toString() {
        // Prints the identity fields plus sleep and original progress, with date labelled
        // timeBean. The spo2h, HRV and temperature fields are not included.
        return "DateVersionRead{" +
                "DVRFlag='" + DVRFlag + '\'' +
                ", account='" + account + '\'' +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", isBind=" + isBind +
                ", timeBean='" + date + '\'' +
                ", originalPosition=" + originalPosition +
                ", isFinishSleep=" + isFinishSleep +
                ", isFinishOriginal=" + isFinishOriginal +
                ", dateVersion=" + dateVersion +
                '}';
    }
}
