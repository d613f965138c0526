/*
 * Screen-duration commands are built as three bytes and handed, with a text label, to a local
 * broadcast with the action "bbc_batter_server" instead of being written to the band here. Replies
 * come back through handler, which classifies them with getScreenLightTimeStatus and, only on a
 * successful set or read, copies bytes 3 to 6 into four SpUtil keys.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

/**
 * How long the screen stays lit, head 0xB4. Command: head, operation (1 set, 2 read), seconds.
 * Reply: head, result (1 success), operation, then the current, shortest, longest and
 * recommended durations in seconds.
 */
public class ScrenLightTimeHandler {
    private static final String TAG = ScrenLightTimeHandler.class.getSimpleName();
    private Context mContext;

    public enum ScreenLightTime {
        SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
    }

    public ScrenLightTimeHandler(Context context) {
        mContext = context;
    }

    /**
     * The int is cast to one byte, so only 0 to 255 reach the band intact; 300 seconds would go
     * out as 44.
     */
    public void settingScreenLightTime(int second) {
        sendCmd(new byte[]{BleProfile.HEAD_SCREEN_LIGTH_TIME, 0x01, (byte) second}, "设置亮屏时长");
    }

    /**
     * For the settings read after connecting.
     */
    public void readScreenLightTime() {
        // The trailing zero fills the seconds slot, so a read has the same three-byte layout as a
        // set.
        sendCmd(new byte[]{BleProfile.HEAD_SCREEN_LIGTH_TIME, 0x02, 0x00}, "读取亮屏时长");
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public ScreenLightTime getScreenLightTimeStatus(byte[] value) {
        // Seven bytes are the head, result, operation and four durations, so this check keeps
        // every later index, up to value[6] in handler, inside the array.
        if (value.length < 7) {
            return ScreenLightTime.UNKONW;
        }
        // The operation byte picks set or read, and only then does the result byte pick success or
        // failure: operation 1 with result 1 gives SETTING_SUCCESS, operation 1 with result 0
        // gives SETTING_FAIL, and an operation other than 1 or 2 gives UNKONW whatever the result.
        if (value[2] == 1) {
            return value[1] == 1 ? ScreenLightTime.SETTING_SUCCESS : ScreenLightTime.SETTING_FAIL;
        } else if (value[2] == 2) {
            return value[1] == 1 ? ScreenLightTime.READ_SUCCESS : ScreenLightTime.READ_FAIL;
        }
        return ScreenLightTime.UNKONW;
    }

    /**
     * Keeps the band's durations for the settings screens; failed or unknown replies change
     * nothing.
     */
    public void handler(byte[] value) {
        ScreenLightTime status = getScreenLightTimeStatus(value);
        Logger.t(TAG).i("B4," + status + ":" + ConvertHelper.byte2HexForShow(value));
        if (status != ScreenLightTime.SETTING_SUCCESS && status != ScreenLightTime.READ_SUCCESS) {
            return;
        }
        // Indices 3 to 6 line up with the reply's byte positions, which the length check has
        // already guaranteed.
        int[] values = ConvertHelper.byte2HexToIntArr(value);
        SpUtil.saveInt(mContext, "screenlight_time_currentduration", values[3]);
        SpUtil.saveInt(mContext, "screenlight_time_minduration", values[4]);
        SpUtil.saveInt(mContext, "screenlight_time_maxduration", values[5]);
        SpUtil.saveInt(mContext, "screenlight_time_recommend", values[6]);
    }
}
