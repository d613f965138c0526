/*
 * Asks another component to start or stop live heart-rate readings by sending local broadcasts
 * rather than writing to the band itself. Both methods send the action bbc_batter_server with a
 * ble_cmd extra holding the BleProfile command and a ble_optinon text label. Whatever receiver is
 * registered for that action carries out the BLE operation.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;

public class HeartHandler {
    private final static String TAG = HeartHandler.class.getSimpleName();

    public enum HeartOperate {
        WEARWRONG, NORMAL, UNKONW;
    }

    private Context mContext;

    /**
     * MARK:构造函数
     *
     * @param c
     */
    public HeartHandler(Context c) {
        mContext = c;
    }


    /**
     * MARK:1.实时心率数据 read
     */
    public void readCurrentHeart() {
        Logger.t(TAG).w("读取实时心率!!!!");
        Intent intentData = new Intent("bbc_batter_server");
        intentData.putExtra("ble_cmd", BleProfile.RATE_CURRENT_READ);
        intentData.putExtra("ble_optinon", "读取实时心率");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentData);
    }

    /**
     * MARK:2.实时心率数据 write---close
     */
    public void closeCurrentHeart() {
        Logger.t(TAG).w("关闭实时心率!!!!");
        Intent intentData = new Intent("bbc_batter_server");
        intentData.putExtra("ble_cmd", BleProfile.RATE_CURRENT_CLOSE);
        intentData.putExtra("ble_optinon", "关闭实时心率");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentData);
    }
}
