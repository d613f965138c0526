package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;

/**
 * Starts and stops a breath-rate reading (head 0x82, 1 start, 2 stop) and parses its replies:
 * byte 1 the function state (0 not supported, 1 open, 2 close), byte 2 the watch state, byte 3
 * the breath rate (1 means not worn) and byte 4 the progress in percent.
 */
public class BreathHandler {
    private Context mContext;

    public BreathHandler(Context context) {
        mContext = context;
    }

    public void readCurrentBreath() {
        sendCmd(BleProfile.BREATH_READ_START, "读取当前呼吸率");
    }

    public void closeCurrentBreath() {
        sendCmd(BleProfile.BREATH_READ_STOP, "关闭当前呼吸率");
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Null for a packet too short to hold the progress byte.
     */
    public BreathObject getBreathObject(byte[] data) {
        if (data.length < 5) {
            return null;
        }
        int[] values = ConvertHelper.byte2HexToIntArr(data);
        return new BreathObject(values[1], values[2], values[3], values[4]);
    }

    public enum SPRATE {
        NOT_SUPPORT, CLOSE, OPEN, UNKONW
    }

    /**
     * Wire codes: 0 free, 3 five-minute auto detection; anything else is another job.
     */
    public enum WATCHSTATE {
        FREE, DETECT_AUTO_FIVE, UNKONW
    }

    public static class BreathObject {
        private int spState;
        private int watchState;
        private int value;
        private int progressValue;

        public BreathObject(int spState, int watchState, int value, int progressValue) {
            this.spState = spState;
            this.watchState = watchState;
            this.value = value;
            this.progressValue = progressValue;
        }

        public int getValue() {
            return value;
        }

        public int getProgressValue() {
            return progressValue;
        }

        public SPRATE getSpstateEnum() {
            if (spState == 0x00) {
                return SPRATE.NOT_SUPPORT;
            } else if (spState == 0x01) {
                return SPRATE.OPEN;
            } else if (spState == 0x02) {
                return SPRATE.CLOSE;
            }
            return SPRATE.UNKONW;
        }

        public WATCHSTATE getWatchstateEnum() {
            if (watchState == 0x00) {
                return WATCHSTATE.FREE;
            } else if (watchState == 0x03) {
                return WATCHSTATE.DETECT_AUTO_FIVE;
            }
            return WATCHSTATE.UNKONW;
        }
    }
}
