/*
 * Drives a band's night-turn setting. close, open, read and setting each put a command frame on
 * the same local broadcast action as the alarm code, with setting building its 20-byte frame in
 * getCmd from minutes-of-day values. getReturnData parses the band's reply, picking a legacy or a
 * newer layout by the nightTurnsettingFuction preference. It stores the switch state, plus the
 * time window and levels in the newer layout, in preferences, can show a toast, and returns an
 * enum naming the outcome.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class NightTurnWristHandler {

    private static final String TAG = NightTurnWristHandler.class.getSimpleName();
    private Context mContext;

    public NightTurnWristHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Sends the fixed close frame from BleProfile; the reply comes back through getReturnData,
     * like those of open and read.
     */
    public void close() {
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", BleProfile.NIGHT_TURN_CLOSE);
        it.putExtra("ble_optinon", "\u5173\u95ed\u591c\u95f4\u4eae\u5c4f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    public void open() {
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", BleProfile.NIGHT_TURN_OPEN);
        it.putExtra("ble_optinon", "\u6253\u5f00\u591c\u95f4\u4eae\u5c4f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    public void read() {
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", BleProfile.NIGHT_TURN_READ);
        it.putExtra("ble_optinon", "\u8bfb\u53d6\u591c\u95f4\u4eae\u5c4f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Sends a full configuration; start and end are minutes since midnight and c7flag goes into
     * byte 1.
     */
    public void setting(int cstartTime, int cendTime, boolean c7flag, int cDV) {
        Intent it = new Intent("bbc_batter_server");
        it.putExtra("ble_cmd", getCmd(cstartTime, cendTime, c7flag, cDV));
        it.putExtra("ble_optinon", "\u6253\u5f00\u591c\u95f4\u4eae\u5c4f");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(it);
    }

    /**
     * Frame layout: byte 0 header, byte 1 the c7flag, bytes 2-5 start hour, start minute, end hour
     * and end minute, byte 6 cDV modulo 60. For example, start 1350 and end 420 give 22, 30, 7, 0,
     * and cDV 75 gives 15; the remaining bytes stay zero.
     */
    private byte[] getCmd(int cstartTime, int cendTime, boolean c7flag, int cDV) {
        byte[] cmd = new byte[20];
        cmd[0] = BleProfile.HEAD_NIGHT_TURN;
        if (c7flag) {
            cmd[1] = 0x01;
        } else {
            cmd[1] = 0x00;
        }
        cmd[2] = ConvertHelper.intToBytes(cstartTime / 60)[3];
        cmd[3] = ConvertHelper.intToBytes(cstartTime % 60)[3];
        cmd[4] = ConvertHelper.intToBytes(cendTime / 60)[3];
        cmd[5] = ConvertHelper.intToBytes(cendTime % 60)[3];
        cmd[6] = ConvertHelper.intToBytes(cDV % 60)[3];
        return cmd;
    }

    /**
     * Parses a reply; is decides whether toasts are shown. Replies shorter than 3 bytes give
     * UNKONW.
     */
    public NightTurnWristOprate getReturnData(byte[] data,boolean is) {
        if(data.length < 3){
            return NightTurnWristOprate.UNKONW;
        }
        String msgOpenSuccess = mContext.getString(R.string.setting_nightturn_open_success);
        String msgOpenFail = mContext.getString(R.string.setting_nightturn_open_fail);
        String msgCloseSuccess = mContext.getString(R.string.setting_nightturn_close_success);
        String msgCloseFail = mContext.getString(R.string.setting_nightturn_close_fail);
        NightTurnWristOprate rlt = NightTurnWristOprate.UNKONW;
        // The preference picks the reply layout; its default of false selects the legacy branch.
        boolean isNightSetting = SpUtil.getBoolean(mContext, "nightTurnsettingFuction", false);
        if (!isNightSetting) {
            // legacy protocol: byte 1 is the result, byte 2 the switch state
            Logger.t(TAG).e("\u8001\u534f\u8bae-isNightSetting");
            int roleType = data[1];
            int swMode = data[2];
            // Switch state 1 or 0 is stored under is_open_trun_handler; any other value leaves the
            // preference unchanged.
            if (swMode == 1) {
                Logger.t(TAG).e("\u8001\u534f\u8bae-\u6253\u5f00");
                SpUtil.saveBoolean(mContext, "is_open_trun_handler", true);
            } else if (swMode == 0) {
                Logger.t(TAG).e("\u8001\u534f\u8bae-\u5173\u95ed");
                SpUtil.saveBoolean(mContext, "is_open_trun_handler", false);
            }
            // The legacy branch only reports OPEN_SUCCESS or OPEN_FAIL, whatever the switch state,
            // and any result byte other than 1 counts as failure.
            if (roleType == 1) {
                if(is){
                    Toast.makeText(mContext, msgOpenSuccess, Toast.LENGTH_SHORT).show();
                }
                rlt = NightTurnWristOprate.OPEN_SUCCESS;
            } else if (roleType == 0) {
                if(is){
                    Toast.makeText(mContext, msgOpenFail, Toast.LENGTH_SHORT).show();
                }
                rlt = NightTurnWristOprate.OPEN_FAIL;
            }else{
                rlt = NightTurnWristOprate.OPEN_FAIL;
            }
        } else {
            // newer protocol also carries the time window and brightness levels
            int roleType = data[1];
            int swMode = data[2];
            Logger.t(TAG).e("\u65b0\u534f\u8bae");
            // Bytes 3-9 are read through byte2HexToIntArr: start hour and minute, end hour and
            // minute, the c7 mode, then the delay and level values.
            int[] values = ConvertHelper.byte2HexToIntArr(data);
            int startHour = values[3];
            int startMin = values[4];
            int endHour = values[5];
            int endMin = values[6];
            int c7Mode = values[7];
            int customDelay = values[8];
            int level = values[9];

            // c7 mode 1 stores on and 2 stores off, other values change nothing; the swMode branch
            // below may overwrite the same key.
            if (c7Mode == 1) {
                Logger.t(TAG).e("\u7b2c7\u4f4d\u6253\u5f00");
                SpUtil.saveBoolean(mContext, "is_night_trun_wrist", true);
            } else if (c7Mode == 2) {
                Logger.t(TAG).e("\u7b2c7\u4f4d\u5173\u95ed");
                SpUtil.saveBoolean(mContext, "is_night_trun_wrist", false);
            }
            if (roleType == 1) {
                // Only a successful reply updates the stored window and levels.
                save(startHour, endHour, startMin, endMin, level, customDelay);
            }
            // swMode 1 is an open reply, 0 a close reply and 2 a read reply; a result byte other
            // than 0 or 1, or any other swMode, leaves UNKONW.
            if (swMode == 0 || swMode == 1 || swMode == 2) {
                if (roleType == 1 || roleType == 0) {
                    if (swMode == 1) {
                        if (roleType == 1) {
                            SpUtil.saveBoolean(mContext, "is_night_trun_wrist", true);
                            Logger.t(TAG).e("\u8bbe\u7f6e\u6253\u5f00\u6210\u529f - \u6253\u5f00\u591c\u95f4\u4eae\u5c4f");
                            if(is){
                                Toast.makeText(mContext, msgOpenSuccess, Toast.LENGTH_SHORT).show();
                            }
                            rlt = NightTurnWristOprate.OPEN_SUCCESS;
                        } else {
                            // A failed open stores the feature as off, while a failed close below
                            // stores it as on.
                            SpUtil.saveBoolean(mContext, "is_night_trun_wrist", false);
                            Logger.t(TAG).e("\u8bbe\u7f6e\u6253\u5f00\u5931\u8d25 - \u6253\u5f00\u591c\u95f4\u4eae\u5c4f");
                            if(is){
                                Toast.makeText(mContext, msgOpenFail, Toast.LENGTH_SHORT).show();
                            }
                            rlt = NightTurnWristOprate.OPEN_FAIL;
                        }
                    } else if (swMode == 0) {
                        if (roleType == 1) {
                            if(is){
                                Toast.makeText(mContext, msgCloseSuccess, Toast.LENGTH_SHORT).show();
                            }
                            Logger.t(TAG).e(" \u8bbe\u7f6e\u5173\u95ed\u6210\u529f- \u591c\u95f4\u4eae\u5c4f");
                            SpUtil.saveBoolean(mContext, "is_night_trun_wrist", false);
                            rlt = NightTurnWristOprate.CLOSE_SUCCESS;
                        } else {
                            if(is){
                                Toast.makeText(mContext, msgCloseFail, Toast.LENGTH_SHORT).show();
                            }
                            Logger.t(TAG).e(" \u8bbe\u7f6e\u5173\u95ed\u5931\u8d25- \u591c\u95f4\u4eae\u5c4f");
                            SpUtil.saveBoolean(mContext, "is_night_trun_wrist", true);
                            rlt = NightTurnWristOprate.CLOSE_FAIL;
                        }
                    } else {
                        if (roleType == 1) {
                            // A read changes no preference; it only logs the stored state and
                            // reports the result.
                            boolean isWristOn = SpUtil.getBoolean(mContext,
                                    "is_night_trun_wrist", false);
                            Logger.t(TAG).e("\u8bfb\u53d6\u6210\u529f\uff1a" + isWristOn);
                            rlt = NightTurnWristOprate.READ_SUCCESS;
                        } else {
                            boolean isWristOn = SpUtil.getBoolean(mContext,
                                    "is_night_trun_wrist", false);
                            Logger.t(TAG).e("\u8bfb\u53d6\u5931\u8d25\uff1a" + isWristOn);
                            rlt = NightTurnWristOprate.READ_FAIL;
                        }
                    }
                }
            }
        }
        return rlt;
    }

    /**
     * Stores the window as minutes since midnight, so 22:30 becomes 1350, the same unit that
     * setting takes. levelDefault receives the reply's level byte and levelCustom its delay byte.
     */
    private void save(int startHour, int endHour, int startMin, int endMin, int levelDefault, int levelCustom) {
        SpUtil.saveInt(mContext, "night_turn_start_time", startHour * 60 + startMin);
        SpUtil.saveInt(mContext, "night_turn_end_time", endHour * 60 + endMin);
        SpUtil.saveInt(mContext, "night_turn_level_default", levelDefault);
        SpUtil.saveInt(mContext, "night_turn_level_custom", levelCustom);
    }

    public enum NightTurnWristOprate {
        OPEN_SUCCESS, OPEN_FAIL,
        CLOSE_SUCCESS, CLOSE_FAIL,
        READ_SUCCESS, READ_FAIL,
        UNKONW;
    }
}
