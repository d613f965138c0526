package com.evmero.hband.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.evmero.hband.modle.LowPowerSetting;
import com.evmero.hband.util.SpUtil;

/**
 * Low-power mode, head 0x03. Command: head, operation (1 set, 2 read), state (1 on, 2 off), then
 * the notify, turn-wrist and normal screen times and the vibration delay and length, one byte
 * each in 1/8 s. The reply repeats the operation, puts the result (1 success, 0 fail) in byte 2
 * and the band's values from byte 3 on.
 */
public class LowPowerHandler {
    private Context mContext;

    public LowPowerHandler(Context context) {
        mContext = context;
    }

    public void readLowPower() {
        sendCmd(new byte[]{BleProfile.HEAD_BATTERY_LOWPOWER, 0x02, 0, 0, 0, 0, 0, 0}, "读取低功耗");
    }

    public void settingLowerPower(LowPowerSetting setting) {
        byte[] cmd = {BleProfile.HEAD_BATTERY_LOWPOWER, 0x01, (byte) setting.getState(), (byte) setting.getNotifyInt(),
                (byte) setting.getTrunwristerInt(), (byte) setting.getNormallightInt(), (byte) setting.getShockdelayInt(),
                (byte) setting.getShocktimeInt()};
        sendCmd(cmd, "设置低功耗");
    }

    /**
     * Parses a reply and keeps it under "low_batter_info" for the settings screens.
     */
    public LowPowerSetting handleByte(byte[] data) {
        int[] v = new int[9];
        for (int i = 0; i < v.length && i < data.length; i++) {
            v[i] = data[i] & 0xFF;
        }
        LowPowerSetting setting = new LowPowerSetting(v[3], v[4], v[5], v[6], v[7], v[8]);
        setting.setOprateType(v[1]);
        setting.setReadState(v[2]);
        SpUtil.saveString(mContext, "low_batter_info", new Gson().toJson(setting));
        return setting;
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
