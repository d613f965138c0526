/*
 * Requests the band's device number and handles the reply. readDevicenumber broadcasts the read
 * command and clears the stored "version_is_new_oad" flag. getReturnData saves the reply's byte 1
 * as the device number, then starts the follow-up work in AfterGetDeviceNumber.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.AfterGetDeviceNumber;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class DeviceHandler {
    Context mContext;

    public DeviceHandler(Context mContext) {
        this.mContext = mContext;
    }

    private static final String TAG = DeviceHandler.class.getSimpleName();

    public void readDevicenumber() {
        sendCmd(BleProfile.DEVICENUMBER_CMD, "读取设备号");
        SpUtil.saveBoolean(mContext, "version_is_new_oad", false);
    }


    /**
     * Only receivers registered with LocalBroadcastManager in this process for action
     * "bbc_batter_server" get the command and its label.
     */
    public void sendCmd(byte[] cmd, String optinon) {
        Intent mIntent = new Intent("bbc_batter_server");
        mIntent.putExtra("ble_cmd", cmd);
        mIntent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
    }

    public void getReturnData(byte[] bytes) {
        // Replies under two bytes are ignored, because index 1 is read.
        if (bytes.length < 2)
            return;
        int[] data = ConvertHelper.byte2HexToIntArr(bytes);
        SpUtil.saveString(mContext, "info_devicenumber", "" + data[1]);
        //读取完设备号后的后续操作
        new AfterGetDeviceNumber(mContext).doIt();

    }


}
