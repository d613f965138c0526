package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;

/**
 * Starts and stops a fatigue reading (head 0x81, 1 start, 2 stop) and parses its replies: byte 1
 * the function state (0 not supported, 1 open, 2 close), byte 2 the watch state, byte 3 the
 * fatigue level (1-4) and byte 4 the progress in percent.
 */
public class FtgHandler {
    private Context mContext;

    public FtgHandler(Context context) {
        mContext = context;
    }

    public void readCurrentFtp() {
        sendCmd(BleProfile.FTG_READ_START, "读取当前疲劳度");
    }

    public void closeCurrentFtp() {
        sendCmd(BleProfile.FTG_READ_STOP, "关闭当前疲劳度");
    }

    private void sendCmd(byte[] cmd, String optinon) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optinon);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Never null; a packet too short to parse reads as not supported.
     */
    public FtgObject getFtpObject(byte[] data) {
        if (data.length < 5) {
            return new FtgObject(0, 0, 0, 0);
        }
        int[] values = ConvertHelper.byte2HexToIntArr(data);
        return new FtgObject(values[1], values[2], values[3], values[4]);
    }

    public enum FTGRATE {
        NOT_SUPPORT, CLOSE, OPEN, UNKONW
    }

    /**
     * Wire codes: 0 free, 3 five-minute auto detection, 5 fatigue detection; anything else is
     * another job.
     */
    public enum WATCHSTATE {
        FREE, DETECT_AUTO_FIVE, DETECT_FTG, UNKONW
    }

    public static class FtgObject {
        private int ftgState;
        private int watchState;
        private int value;
        private int progress;

        public FtgObject(int ftgState, int watchState, int value, int progress) {
            this.ftgState = ftgState;
            this.watchState = watchState;
            this.value = value;
            this.progress = progress;
        }

        public int getValue() {
            return value;
        }

        public int getProgress() {
            return progress;
        }

        public FTGRATE getSpstateEnum() {
            if (ftgState == 0x00) {
                return FTGRATE.NOT_SUPPORT;
            } else if (ftgState == 0x01) {
                return FTGRATE.OPEN;
            } else if (ftgState == 0x02) {
                return FTGRATE.CLOSE;
            }
            return FTGRATE.UNKONW;
        }

        public WATCHSTATE getWatchstateEnum() {
            if (watchState == 0x00) {
                return WATCHSTATE.FREE;
            } else if (watchState == 0x03) {
                return WATCHSTATE.DETECT_AUTO_FIVE;
            } else if (watchState == 0x05) {
                return WATCHSTATE.DETECT_FTG;
            }
            return WATCHSTATE.UNKONW;
        }
    }
}
