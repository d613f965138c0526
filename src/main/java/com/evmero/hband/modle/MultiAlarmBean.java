/*
 * Persists one alarm per device and alarm id as an ActiveAndroid row, with MAFlag joining the
 * address and the id. Unlike the other keyed tables here, MAFlag is not a unique column, so saving
 * a second bean with the same flag adds a row rather than replacing one. The flag is derived only
 * in the constructor; later calls to setBluetoothAddress or setAlarmId leave it unchanged.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One alarm of a device. repeatStatus is seven '0'/'1' characters, Sunday first and Monday last,
 * the band's repeat mask in binary; a one-off alarm ("0000000") rings on unRepeatDate.
 */
@Table(name = "MultiAlarmBeans")
public class MultiAlarmBean extends Model {
    /**
     * No unique constraint or conflict action is set on this column.
     */
    @Column(name = "MAFlags")
    private String MAFlag;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;
    @Column(name = "alarmIds")
    private int alarmId;
    @Column(name = "alarmHours")
    private int alarmHour;
    @Column(name = "alarmMinutes")
    private int alarmMinute;
    @Column(name = "repeatStatuss")
    private String repeatStatus;
    @Column(name = "scenes")
    private int scene;
    @Column(name = "unRepeatDates")
    private String unRepeatDate;
    @Column(name = "isOpens")
    private boolean isOpen;

    public MultiAlarmBean() {
    }

    /**
     * With address "A" and id 3, MAFlag becomes "A-3". repeatStatus is stored without checking
     * that it has seven binary digits.
     */
    public MultiAlarmBean(String bluetoothAddress, int alarmId, int alarmHour, int alarmMinute, String repeatStatus,
                          int scene, String unRepeatDate, boolean isOpen) {
        this.MAFlag = bluetoothAddress + "-" + alarmId;
        this.bluetoothAddress = bluetoothAddress;
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.scene = scene;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
    }

    /**
     * The repeat mask as a number: "0111111" gives 63.
     */
    public int getRepeatIntStatus() {
        // Integer.parseInt with radix 2 reads the string as binary, so "1000000" gives 64 and
        // "0000000" gives 0. A null or non-binary string throws NumberFormatException.
        return Integer.parseInt(repeatStatus, 2);
    }

    public String getMAFlag() {
        return MAFlag;
    }

    public void setMAFlag(String MAFlag) {
        this.MAFlag = MAFlag;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Assigns the isOpen field; the getter and setter drop the "is" from the field name.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    public String toString() {
        // Hour and minute are joined without zero padding, so 7 and 5 print as "7:5".
        return "MultiAlarmBean{" + MAFlag + ", " + alarmHour + ":" + alarmMinute + ", repeat=" + repeatStatus
                + ", scene=" + scene + ", date=" + unRepeatDate + ", open=" + isOpen + '}';
    }
}
