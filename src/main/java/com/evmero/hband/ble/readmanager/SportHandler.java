package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;

/**
 * Reads the day's current steps. An 0xA8 reply carries the steps in bytes 1-4; an 0xD8
 * (sport-model) reply carries steps, calories and distance in bytes 1-4, 5-8 and 9-12, each
 * big-endian.
 */
public class SportHandler {
    private Context mContext;

    public SportHandler(Context context) {
        mContext = context;
    }

    public void readCurrentSport() {
        sendCmd(BleProfile.RATE_CURRENT_SPORT, "读取当前计步");
    }

    public void readSportmodelCurrentSport() {
        sendCmd(BleProfile.RATE_CURRENT_SPORT_MODEL, "读取运动模式当前计步");
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public static int getSportByValue(byte[] value) {
        return getInt(value, 1);
    }

    public static int getSportModeStepByValue(byte[] value) {
        return getInt(value, 1);
    }

    public static int getSportModeCalByValue(byte[] value) {
        return getInt(value, 5);
    }

    public static int getSportModeDisByValue(byte[] value) {
        return getInt(value, 9);
    }

    /**
     * Four bytes from start, big-endian; a reply too short for them gives 0.
     */
    private static int getInt(byte[] value, int start) {
        if (value == null || value.length < start + 4) {
            return 0;
        }
        return (value[start] & 0xFF) << 24 | (value[start + 1] & 0xFF) << 16 | (value[start + 2] & 0xFF) << 8 | (value[start + 3] & 0xFF);
    }
}
