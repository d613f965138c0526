/*
 * Encodes and decodes the band's general settings packet, whose only type here is the SpO2 night
 * monitor. setting turns an AllSettingBean into a 20-byte command and sends it as a local
 * broadcast with action "bbc_batter_server". handler decodes a 20-byte reply into an
 * AllSettingData through getAllsettingData. Unless that result reports failure or is unknown, it
 * saves the monitor's on/off state in SpUtil preferences. getAllSettingStatus and getType read the
 * outcome and the type from fixed reply positions.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.AllSettingBean;
import com.evmero.hband.modle.AllSettingData;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

public class AllSettingHanlder {
    private static final String TAG = AllSettingHanlder.class.getSimpleName();
    private int startTime, endTime;
    private int howLong;

    public enum ALLSETTINGTYPE {
        SPO2H_NIGHT_MONITOR
    }

    public enum ALLSETTIN_OPRATE {
        OPEN_SUCCESS, OPEN_FAIL, CLOSE_SUCCESS, CLOSE_FAIL, SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
    }

    /**
     * Maps a setting type to its command byte; SPO2H_NIGHT_MONITOR and the default both give 0.
     */
    private byte getTypeCmd(ALLSETTINGTYPE cmdType) {
        byte type = 0;
        switch (cmdType) {
            case SPO2H_NIGHT_MONITOR:
                type = 0x000;
                break;

            default:
                break;
        }

        return type;
    }

    private Context mContext;

    public AllSettingHanlder(Context mContext) {
        this.mContext = mContext;
    }

    public void setting(AllSettingBean allSetting) {
        byte[] cmd = getAllSettingCmd(allSetting);

        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        // The label after "设置功能-" is the enum constant's name, so the bean must have a type set.
        intent.putExtra("ble_optinon", "设置功能-" + allSetting.getType().toString());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(cmd));
    }

    private byte[] getAllSettingCmd(AllSettingBean allSetting) {
        // Byte 0 is the header; bytes 1-7 hold type, operation, start hour, start minute, end
        // hour, end minute and open state. Each is the byte at index 3 of
        // ConvertHelper.intToBytes, and bytes 8-19 stay zero.
        byte[] data = new byte[20];
        data[0] = BleProfile.HEAD_ALL_SETTING;
        data[1] = ConvertHelper.intToBytes(getTypeCmd(allSetting.getType()))[3];
        data[2] = ConvertHelper.intToBytes(allSetting.getOprate())[3];
        data[3] = ConvertHelper.intToBytes(allSetting.getStartHour())[3];
        data[4] = ConvertHelper.intToBytes(allSetting.getStartMinute())[3];
        data[5] = ConvertHelper.intToBytes(allSetting.getEndHour())[3];
        data[6] = ConvertHelper.intToBytes(allSetting.getEndMinute())[3];
        data[7] = ConvertHelper.intToBytes(allSetting.getOpenState())[3];
        return data;
    }

    public AllSettingData handler(byte[] src) {
        Logger.t(TAG).i("处理所有设置的命令");

        // The caller gets back the same object that decided what was stored, including null for a
        // short reply.
        AllSettingData settingDate = getAllsettingData(src);
        saveSpvarity(settingDate);
        return settingDate;
    }

    private void saveSpvarity(AllSettingData settingDate) {
        if (settingDate == null) {
            return;
        }
        ALLSETTINGTYPE type = settingDate.getType();
        ALLSETTIN_OPRATE oprateResult = settingDate.getOprateResult();
        // Failed or unknown results never touch preferences; READ_SUCCESS and SETTING_SUCCESS both
        // save.
        if (oprateResult == ALLSETTIN_OPRATE.READ_FAIL || oprateResult == ALLSETTIN_OPRATE.SETTING_FAIL || oprateResult == ALLSETTIN_OPRATE.UNKONW) {
            return;
        }
        if (type.equals(ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR)) {
            int isOpen = settingDate.getIsOpen();
            // Only 0 and 1 are written; any other isOpen value leaves the previous preference as
            // it was.
            if (isOpen == 0) {
                SpUtil.saveBoolean(mContext, "is_open_spoh2_night_monitor", false);
            } else if (isOpen == 1) {
                SpUtil.saveBoolean(mContext, "is_open_spoh2_night_monitor", true);
            }
        }

    }

    public static AllSettingData getAllsettingData(byte[] src) {
        // A reply under 20 bytes gives null rather than a partial object, so callers of handler
        // must allow for null.
        if (src.length < 20)
            return null;
        AllSettingData settingData = null;


        int[] intArr = ConvertHelper.byte2HexToIntArr(src);

        ALLSETTIN_OPRATE allSettingStatus = getAllSettingStatus(src);
        // Type comes from raw byte 2 and the outcome from raw bytes 1 and 3; the fields below come
        // from positions 3-8 of the converted array.
        ALLSETTINGTYPE type = getType(src[2]);

        int openState = intArr[3];
        int startH = intArr[4];
        int startM = intArr[5];
        int endH = intArr[6];
        int endM = intArr[7];
        int isOpen = intArr[8];

        settingData = new AllSettingData(type, startH, startM, endH, endM, openState, allSettingStatus, isOpen);
        return settingData;
    }

    public static ALLSETTIN_OPRATE getAllSettingStatus(byte[] src) {
        if (src.length < 9) {
            return ALLSETTIN_OPRATE.UNKONW;
        }
        //src[1]: 00失败 01成功   src[3]: 00设置 01读取
        byte status = src[1];
        byte t = src[3];
        // Example: src[3] = 1 and src[1] = 0 give READ_FAIL. src[3] = 0 and src[1] = 1 give
        // SETTING_SUCCESS. Any src[3] other than 0 or 1 gives UNKONW.
        if (t == 0) {//设置
            if (status == 1)
                return ALLSETTIN_OPRATE.SETTING_SUCCESS;
            else
                return ALLSETTIN_OPRATE.SETTING_FAIL;

        } else if (t == 1) {//读取
            if (status == 1)
                return ALLSETTIN_OPRATE.READ_SUCCESS;
            else
                return ALLSETTIN_OPRATE.READ_FAIL;
        }

        return ALLSETTIN_OPRATE.UNKONW;
    }

    private static ALLSETTINGTYPE getType(byte type) {
        // Every byte value, listed or not, resolves to SPO2H_NIGHT_MONITOR, so this never returns
        // null.
        switch (type) {
            case 0x00:
                return ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR;
            default:
                return ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR;
        }
    }
}
