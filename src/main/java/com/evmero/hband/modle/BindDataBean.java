package com.evmero.hband.modle;

/**
 * Who the data read from the band belongs to: the account, the device address and whether the
 * device is bound to the account.
 */
public class BindDataBean {
    private String account;
    private String bluetoothAddress;
    private boolean isBind;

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

    @Override
    public String toString() {
        return "BindDataBean{account='" + account + "', bluetoothAddress='" + bluetoothAddress + "', isBind=" + isBind + '}';
    }
}
