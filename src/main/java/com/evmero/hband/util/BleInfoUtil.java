/*
 * Reads saved device values and builds the two 20-byte B8 settings packets from local preferences.
 * Most feature bytes come from getState, which pairs a support key with an on/off key, and any
 * byte left unset is sent as 0. Both packets carry 1 in byte 1; byte 19 is 0 in the first packet
 * and 1 in the second.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * 设备信息与B8个性化设置命令
 */
public class BleInfoUtil {

    /**
     * 设备号，读取设备号时保存
     */
    public static String getDeviceNumber(Context context) {
        // Returns "0" when no device number has been saved yet.
        return SpUtil.getString(context, "info_devicenumber", "0");
    }

    /**
     * 是否使用客户自定义的服务器
     */
    public static boolean isCustomHost(Context context) {
        return SpUtil.getBoolean(context, "is_custom_service", false);
    }

    /**
     * B8写命令第一包，各功能字节：0不支持，1开启，2关闭；按本地保存的状态填写
     */
    public static byte[] getB8Cmd_1(Context context) {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xB8;
        cmd[1] = 0x01;
        //公英制：1公制 2英制
        if (SpUtil.getBoolean(context, "fuction_inch", false)) {
            // Stays 0 when unit switching is not supported; otherwise it is 2 when inch is on and
            // 1 when it is off.
            cmd[2] = (byte) (BaseUtil.isOpenLengthInch(context) ? 2 : 1);
        }
        //时间制：1为24小时 2为12小时，跟随手机
        cmd[3] = (byte) (DateFormat.is24HourFormat(context) ? 1 : 2);
        cmd[4] = getState(context, "fuction_fivemiute_heart", "is_open_fuction_fiveminute_heart");
        cmd[5] = getState(context, "fuction_fivemiute_bp", "is_open_fuction_fiveminute_bp");
        cmd[6] = getState(context, "fuction_sport_over_remain", "is_open_sport_over_remain");
        cmd[7] = getState(context, "fuction_voice_bp_heart", "is_open_voice_bp_heart");
        cmd[8] = getState(context, "fuction_find_phone_ui", "is_open_find_phone_ui");
        cmd[9] = getState(context, "fuction_stop_watch", "is_open_stop_watch");
        cmd[10] = getState(context, "fuction_spoh2_low_remain", "is_open_spoh2_low_remain");
        cmd[11] = getState(context, "fuction_skin", "is_open_wear_detect_skin");
        cmd[12] = getState(context, "fuction_auto_hrv", "is_open_auto_hrv");
        cmd[13] = getState(context, "fuction_auto_incalling", "is_open_auto_incalling");
        cmd[14] = getState(context, "fuction_disconnect_remind", "is_open_disconnect_remind");
        // Bytes 15 and 17 are never written here, so they go out as 0.
        cmd[16] = getState(context, "fuction_ppg", "is_open_ppg");
        cmd[18] = getState(context, "fuction_musiccontrol", "is_open_music_control");
        return cmd;
    }

    /**
     * B8写命令第二包（第19字节为1）
     */
    public static byte[] getB8Cmd_2(Context context) {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xB8;
        cmd[1] = 0x01;
        cmd[2] = getState(context, "fuction_long_click_lock", "is_open_long_click_lock");
        cmd[3] = getState(context, "fuction_message_screenlight", "is_open_message_lightscreen");
        cmd[4] = getState(context, "fuction_tempture_auto_test", "is_open_tempture_auto_test");
        //体温单位：1摄氏度 2华氏度
        if (AppSPUtil.isSupportBodyTemperature()) {
            // Only written when body temperature is supported; otherwise byte 5 stays 0.
            cmd[5] = (byte) (AppSPUtil.isTempUnitC() ? 1 : 2);
        }
        cmd[6] = getState(context, "fuction_ecg_always_open", "is_ecg_always_open");
        cmd[7] = getState(context, "fuction_blood_glucose_open", "is_open_blood_glucose_auto_test");
        cmd[8] = getState(context, "function_met", "is_open_met");
        cmd[9] = getState(context, "function_pressure", "is_open_pressure");
        //血糖单位
        if (AppSPUtil.isSupportBloodGlucoseUnit()) {
            // The cast keeps only the low 8 bits of the saved unit value.
            cmd[10] = (byte) AppSPUtil.getBloodGlucoseUnit();
        }
        cmd[19] = 0x01;
        return cmd;
    }

    /**
     * Returns 0 when the support flag under key is unset or false, whatever openKey holds;
     * otherwise it returns 1 if openKey is true and 2 if it is false. For example, a supported
     * feature that is switched off gives 2.
     */
    private static byte getState(Context context, String key, String openKey) {
        if (!SpUtil.getBoolean(context, key, false)) {
            return 0;
        }
        return (byte) (SpUtil.getBoolean(context, openKey, false) ? 1 : 2);
    }
}
