package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BreathBreakRemindBean;
import com.evmero.hband.util.ConvertHelper;

/**
 * The blood-oxygen breath-pause reminder, head 0x86. Command: head, operation (1 set, 2 read),
 * state (1 on, 2 off), lowest oxygen in percent, time in seconds. Reply: head, result (1
 * success), operation, then the band's state, lowest oxygen and time.
 */
public class Spo2hBreathBreakRemainHandler {
    private Context mContext;

    public enum SBBRStatus {
        SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
    }

    public Spo2hBreathBreakRemainHandler(Context context) {
        mContext = context;
    }

    public void settingSBBR(BreathBreakRemindBean bean) {
        sendCmd(new byte[]{BleProfile.HEAD_SPO2H_BREATH_BREAK_REMIND, 0x01, (byte) bean.getOpenStatus(),
                (byte) bean.getMinOxygen(), (byte) bean.getRemindTime()}, "设置呼吸暂停提醒");
    }

    public void readSBBR() {
        sendCmd(new byte[]{BleProfile.HEAD_SPO2H_BREATH_BREAK_REMIND, 0x02, 0x00, 0x00, 0x00}, "读取呼吸暂停提醒");
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Never null; a reply too short to parse gives zeros and UNKONW.
     */
    public BreathBreakRemindBean handler(byte[] data) {
        if (data.length < 6) {
            BreathBreakRemindBean bean = new BreathBreakRemindBean(0, 0, 0);
            bean.setSbbrStatus(SBBRStatus.UNKONW);
            return bean;
        }
        int[] values = ConvertHelper.byte2HexToIntArr(data);
        BreathBreakRemindBean bean = new BreathBreakRemindBean(values[3], values[4], values[5]);
        SBBRStatus status = SBBRStatus.UNKONW;
        if (data[2] == 1) {
            status = data[1] == 1 ? SBBRStatus.SETTING_SUCCESS : SBBRStatus.SETTING_FAIL;
        } else if (data[2] == 2) {
            status = data[1] == 1 ? SBBRStatus.READ_SUCCESS : SBBRStatus.READ_FAIL;
        }
        bean.setSbbrStatus(status);
        return bean;
    }
}
