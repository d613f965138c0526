/*
 * Decodes the capability packets a connected band sends back and records each feature as a boolean
 * or int in shared preferences through SpUtil and AppSPUtil, where other parts of the app can read
 * them. parseFunctionData routes a 20-byte packet by its last byte to one of three package
 * parsers, getDeviceMsgSupportData records which notification sources the device accepts, and
 * getDevicePersonWatchSetting records per-watch settings, passing its second package to
 * handleB8Package2. Many parser branches only ever write true, so the saveDeviceAll_* and
 * savePersonWatchSettingFalse_* methods, which write off or zero defaults for the same keys, must
 * run before a packet is parsed if stale values are to be cleared. The static supportApp and
 * unSupportApp lists persist across calls and are updated only through saveMsgInfo. Some results
 * also go out as local broadcasts: the heart warning toggle, the women feature, and a temperature
 * unit command when phone and device disagree.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance state; every method is static, and apart from the two public lists, all
 * results live in preferences keyed by the string literals below.
 */
public class DeviceFunctionHandler {
    private static final String TAG = DeviceFunctionHandler.class.getSimpleName();


    private static final byte NOT_SUPPORT_FUNCTION = 0X00;
    /**
     * Flag bytes are widened to int before comparison, so this constant matches a raw byte of 0x01
     * as the int 1.
     */
    private static final byte SUPPORT_FUNCTION = 0X01;

    public static final byte KH_SLEEP_FUNCTION = 0X03;
    /**
     * Preference support keys whose last reported byte was non-zero; saveMsgInfo moves a key here
     * and removes it from unSupportApp, so a key sits in at most one of the two lists as long as
     * only that method changes them.
     */
    public static List<String> supportApp = new ArrayList<>();
    /**
     * Preference support keys whose last reported byte was zero, kept as the mirror of supportApp
     * by saveMsgInfo.
     */
    public static List<String> unSupportApp = new ArrayList<>();

    /**
     * 解析功能参数
     */
    public static void parseFunctionData(Context context, byte[] value) {
        // The package number sits at index 19 and the parsers read up to index 18, so anything
        // shorter than 20 bytes is dropped without touching any preference.
        if (value.length < 20) {
            return;
        }
        // Only 1, 2 and 3 select a parser; any other value, including the negative ints that raw
        // bytes from 0x80 upward become after widening, falls through and nothing is saved.
        int type = value[19];
        switch (type) {
            case 1:
                parseA7Package1(context, value);
                break;
            case 2:
                parseA7Package2(context, value);
                break;
            case 3:
                parseA7Package3(context, value);
                break;

        }
    }

    /**
     * 解析A7第一包功能数据并保存
     */
    private static void parseA7Package1(Context context, byte[] respose) {
        // The raw bytes are compared directly against flag constants, while realDatas is read
        // wherever a byte is stored as a count or type, such as the message length at index 9 and
        // the alarm type at index 17.
        int[] realDatas = ConvertHelper.byte2HexToIntArr(respose);

        byte byte1 = respose[1];
        byte byte2 = respose[2];
        byte byte3 = respose[3];
        byte byte4 = respose[4];

        byte byte5 = respose[5];
        byte byte6 = respose[6];
        byte byte7 = respose[7];
        byte byte8 = respose[8];

        byte byte9 = respose[9];
        byte byte10 = respose[10];
        byte byte11 = respose[11];
        byte byte12 = respose[12];

        byte byte13 = respose[13];
        byte byte15 = respose[15];
        byte byte16 = respose[16];

        byte byte17 = respose[17];
        byte byte18 = respose[18];

        // Each flag is a signed byte widened to int, so a raw 0xFE arrives as -2 and 0xFD as -3;
        // the comparisons below rely on these signed values.
        int bpFlag = byte1;
        int drinkFlag = byte2;
        int longseatFlag = byte3;
        int screenHeatFlag = byte4;
        int wechatSport = byte5;
        int cameraFlag = byte6;
        int ftgFlag = byte7;
        int spo2hFlag = byte8;
        int msgPostFlag = byte9;
        int heatWaringFlag = byte10;
        int nightTurnFlag = byte11;
        int womenFlag = byte12;
        int screenFlag = byte13;
        int kmFlag = byte15;
        int angioFalg = byte16;
        int alarmFalg = byte17;
        int heartDetect = byte18;

        //血压功能开启关闭
        if (bpFlag == SUPPORT_FUNCTION) {
            SpUtil.saveBoolean(context, "fuction_bp", true);
            SpUtil.saveBoolean(context, "is_have_connect_bp_device", true);
        }
        //喝水功能开启关闭
        if (drinkFlag == SUPPORT_FUNCTION) {
            SpUtil.saveBoolean(context, "fuction_drink", true);
        }
        //久坐功能开启关闭
        if (longseatFlag == SUPPORT_FUNCTION) {
            SpUtil.saveBoolean(context, "fuction_longseat", true);
        }
        //微信计步功能开启关闭
        if (wechatSport == 0X01) {
            SpUtil.saveBoolean(context, "fuction_wechat_sport", true);
        }
        //相机功能 0X01、0X02 支持，0X02 时可在设备内使用
        if (cameraFlag == 0X01 || cameraFlag == 0X02) {
            SpUtil.saveBoolean(context, "fuction_camera", true);
            if (cameraFlag == 0X02) {
                SpUtil.saveBoolean(context, "fuction_camera_can_inside_use_device", true);
            }
        }
        //血氧功能
        if (spo2hFlag == 0X01 || spo2hFlag == 0X02 || spo2hFlag == 0X03 || spo2hFlag == 0X04 || spo2hFlag == 0X05 || spo2hFlag == -3 || spo2hFlag == -2 || spo2hFlag == -32) {
            SpUtil.saveBoolean(context, "fuction_spo2h", true);
            // The show flag is false only for raw 0xFD; every other accepted value shows it.
            if (-3 == spo2hFlag) {
                SpUtil.saveBoolean(context, "fuction_spo2h_show", false);
            } else {
                SpUtil.saveBoolean(context, "fuction_spo2h_show", true);
            }
            // Masking with 0xFF stores the unsigned byte, so -3 is saved as 253 and -32 as 224,
            // while 4 stays 4.
            SpUtil.saveInt(context, "_FUNCTION_VALUE_SPO", spo2hFlag & 0XFF);
            // Only 0x04 sets the breath-break key, and only raw 0xFE (-2) sets the
            // breath-break-zero key; the two are never set by the same packet.
            if (4 == spo2hFlag) {
                SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak", true);
            }
            if (-2 == spo2hFlag) {
                SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak_zero", true);
            }
            // Detection support is set for 0x02, 0x05 and the raw bytes 0xFE and 0xFD, and is left
            // untouched for 0x01, 0x03, 0x04 and 0xE0.
            if (spo2hFlag == 0X02 || spo2hFlag == -2 || spo2hFlag == 0X05 || spo2hFlag == -3) {
                SpUtil.saveBoolean(context, "fuction_spo2h_support_detect", true);
            }
            // Night monitoring is written true first and then overridden, so flag 0x01 ends true
            // while -2 or -3 end false.
            SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", true);
            if (spo2hFlag == -2) {
                SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", false);
            } else if (spo2hFlag == -3) {
                SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", false);
            }
        }

        //ftg功能开启关闭
        if (ftgFlag == 0X01) {
            SpUtil.saveBoolean(context, "fuction_ftg", true);
        }
        //信息推送最多能推送的字节数
        if (msgPostFlag != 0x00) {
            Logger.t(TAG).e("msgPostNumber：" + realDatas[9]);
            SpUtil.saveInt(context, "msgPostNumber", realDatas[9]);
        }
        //心率警报
        if (heatWaringFlag == 0X01) {
            SpUtil.saveBoolean(context, "heartWaringFuction", true);
        } else {
            SpUtil.saveBoolean(context, "heartWaringFuction", false);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("udpate_heart_warnning_toggle"));
        //夜间翻腕
        if (nightTurnFlag == 0X01) {
            SpUtil.saveBoolean(context, "nightTurnsettingFuction", true);
        }
        //女性功能，0X02 只在中文和英文下开启
        if (womenFlag == 0X01 || womenFlag == 0X03) {
            SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
            SpUtil.saveBoolean(context, "fuction_have_women", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));
        } else if (womenFlag == 0X02) {
            String language = Locale.getDefault().getLanguage();
            if (language.equals("zh")) {
                SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                SpUtil.saveBoolean(context, "fuction_have_women", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));
            } else if (language.equals("en")) {
                SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
                SpUtil.saveBoolean(context, "fuction_have_women", true);
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("have_connect_watch"));

            }
        }
        //亮屏时长
        if (screenFlag == 0X01) {
            SpUtil.saveBoolean(context, "have_connect_screenlight", true);
        }
        //km单位是否使用新标准
        if (kmFlag == 0X01) {
            SpUtil.saveBoolean(context, "km_is_new", true);
        }
        //是否支持血管调节
        if (angioFalg == 0X01) {
            SpUtil.saveBoolean(context, "angio_Adjuster", true);
        }
        // Four cases: 0x00 clears all three alarm keys; raw 0xFE marks the device as having no
        // alarm and leaves multi_alarm as it was; 0x05 and 0x06 select text alarms; any other
        // value selects multiple alarms. The last two also store the byte from realDatas as the
        // alarm type, e.g. 0x05 stores 5.
        if (alarmFalg == 0X00) {
            SpUtil.saveBoolean(context, "multi_alarm", false);
            SpUtil.saveBoolean(context, "is_no_alarm", false);
            SpUtil.saveBoolean(context, "multi_text_alarm", false);
        } else if (alarmFalg == (byte) 0XFE) {
            SpUtil.saveBoolean(context, "is_no_alarm", true);
            SpUtil.saveBoolean(context, "multi_text_alarm", false);
        } else if (alarmFalg == 0X05 || alarmFalg == 0X06) {
            SpUtil.saveBoolean(context, "is_no_alarm", false);
            SpUtil.saveBoolean(context, "multi_alarm", false);
            SpUtil.saveBoolean(context, "multi_text_alarm", true);
            SpUtil.saveInt(context, "multi_alarm_type", realDatas[17]);
        } else {
            SpUtil.saveBoolean(context, "is_no_alarm", false);
            SpUtil.saveBoolean(context, "multi_alarm", true);
            SpUtil.saveBoolean(context, "multi_text_alarm", false);
            SpUtil.saveInt(context, "multi_alarm_type", realDatas[17]);
        }
        // Here 0x01 writes the heart detection key false; any other value, zero included, writes
        // it true and also records that a heart-rate device has been connected.
        if (heartDetect == 0X01) {
            Logger.t(TAG).i("心率功能,false");
            SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", false);
        } else {
            SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", true);
            SpUtil.saveBoolean(context, "is_have_connect_heart_detect", true);
            Logger.t(TAG).i("连接过有心率的表,true,,心率功能,true");
        }
    }

    private static void parseA7Package2(Context context, byte[] respose) {

        // Package 2 reads the protocol type at index 10 and the clear flag at index 14 through
        // realDatas and stores both unconditionally before any feature flags.
        int[] realDatas = ConvertHelper.byte2HexToIntArr(respose);

        byte byte1 = respose[1];
        byte byte2 = respose[2];
        byte byte3 = respose[3];
        byte byte4 = respose[4];

        byte byte5 = respose[5];
        byte byte6 = respose[6];
        byte byte7 = respose[7];
        byte byte8 = respose[8];

        byte byte9 = respose[9];
        byte byte12 = respose[12];

        byte byte13 = respose[13];
        byte byte14 = respose[14];
        byte byte15 = respose[15];
        byte byte16 = respose[16];

        byte byte17 = respose[17];


        //倒计时
        int countDownFlag = byte1;
        //数据天数
        int dataDayFlag = byte2;
        //昵称发送字节
        int nicknameFlag = byte3;
        //hid功能开启
        int hidFlag = byte4;
        //运动模式开启
        int sportModeFlag = byte5;
        //国际化字符
        int languageFlag = byte6;
        //呼吸灯
        int breathFlag = byte7;
        //HRV功能字段
        int hrvFlag = byte8;
        //天气功能
        int weatherFlag = byte9;
        //协议类型
        int protoclType = realDatas[10];
        //清除功能
        int clearFlag = realDatas[14];
        //亮屏时间开关
        int screenLightTime = byte12;
        //高精度睡眠开关
        int sleepFlag = byte13;
        //是否支持复位
        int restFlag = byte14;
        //是否支持心电功能
        int ecgFlag = byte15;
        //多运动模式设置开关
        int multSportModeFlag = byte16;
        //电池电量低提醒开关
        int lowBattryFlag = byte17;

        SpUtil.saveInt(context, "int_proticl_type", protoclType);
        SpUtil.saveInt(context, "cleardata_function", clearFlag);
        //倒计时功能开启关闭
        if (countDownFlag == 0X01) {
            SpUtil.saveBoolean(context, "fuction_countdown", true);
        }
        // Day count and nickname length are stored only when non-zero, so a zero keeps the earlier
        // value, which saveDeviceAll_2 resets to 0.
        if (dataDayFlag != 0X00) {
            SpUtil.saveInt(context, "fuction_data_day", realDatas[2]);
        }
        if (nicknameFlag != 0X00) {
            SpUtil.saveInt(context, "nickname_post_number", realDatas[3]);
        }
        if (hidFlag == 0X01) {
            SpUtil.saveBoolean(context, "fuction_hid", true);
        }
        //协议类型 4、5 的设备也按支持运动模式处理
        boolean ispp5_5 = protoclType == 4
                || protoclType == 5;
        // The off branch clears the support key and the day count but leaves the show key at its
        // previous value.
        if (sportModeFlag != 0x00 || ispp5_5) {
            int sportDay = realDatas[5];
            SpUtil.saveBoolean(context, "fuction_sport_model", true);
            SpUtil.saveBoolean(context, "fuction_sport_model_show", true);
            SpUtil.saveInt(context, "sport_model_day", sportDay);
        } else {
            SpUtil.saveBoolean(context, "fuction_sport_model", false);
            SpUtil.saveInt(context, "sport_model_day", 0);
        }
        // The screen style count is always stored, and styles count as supported only from two
        // upward: a count of 1 writes false, a count of 3 writes true.
        int screenStylesCount = realDatas[6];
        SpUtil.saveInt(context, "fuction_screen_style_count", screenStylesCount);
        if (screenStylesCount < 2) {
            SpUtil.saveBoolean(context, "fuction_screen_style", false);
        } else {
            SpUtil.saveBoolean(context, "fuction_screen_style", true);
        }
        // Zero clears breathing without touching its type; any non-zero value enables it and
        // stores type 1, since the 0x01 branch stores breathFlag, which equals 1 there.
        if (breathFlag == 0X00) {
            SpUtil.saveBoolean(context, "fuction_breath", false);
        } else if (breathFlag == 0X01) {
            SpUtil.saveBoolean(context, "fuction_breath", true);
            SpUtil.saveInt(context, "fuction_breath_type", breathFlag);
        } else if (breathFlag == 0X02) {
            SpUtil.saveBoolean(context, "fuction_breath", true);
            SpUtil.saveInt(context, "fuction_breath_type", 1);
        } else {
            SpUtil.saveInt(context, "fuction_breath_type", 1);
            SpUtil.saveBoolean(context, "fuction_breath", true);
        }
        // HRV follows the same rule as breathing: zero turns it off, and every non-zero value
        // turns it on, marks it as connected and stores type 1.
        if (hrvFlag == 0X00) {
            SpUtil.saveBoolean(context, "fuction_hrv", false);
        } else if (hrvFlag == 0X01) {
            SpUtil.saveBoolean(context, "fuction_hrv", true);
            SpUtil.saveBoolean(context, "fuction_hrv_have_connect", true);
            SpUtil.saveInt(context, "fuction_hrv_type", 1);
        } else {
            SpUtil.saveInt(context, "fuction_hrv_type", 1);
            SpUtil.saveBoolean(context, "fuction_hrv", true);
            SpUtil.saveBoolean(context, "fuction_hrv_have_connect", true);
        }
        // The raw weather type from realDatas is stored first, and the boolean below is true for
        // any non-zero value whether or not it is in the listed set.
        SpUtil.saveInt(context, "int_weather_type", realDatas[9]);
        if (weatherFlag == 0X00) {
            SpUtil.saveBoolean(context, "fuction_weather", false);
        } else if (weatherFlag == 0X01 || weatherFlag == 0X03 || weatherFlag == 0X02 || weatherFlag == 0X04 || weatherFlag == 0X05) {
            SpUtil.saveBoolean(context, "fuction_weather", true);
        } else {
            SpUtil.saveBoolean(context, "fuction_weather", true);
        }
        // Screen-on time, precise sleep, reset, ECG and low battery all treat zero as unsupported
        // and any other value as supported.
        if (screenLightTime == 0X00) {
            SpUtil.saveBoolean(context, "fuction_screenlignt_time", false);
        } else if (screenLightTime == 0X01) {
            SpUtil.saveBoolean(context, "fuction_screenlignt_time", true);
        } else {
            SpUtil.saveBoolean(context, "fuction_screenlignt_time", true);
        }
        if (sleepFlag == 0X00) {
            SpUtil.saveBoolean(context, "precision_sleep_function", false);
        } else if (sleepFlag == 0X01) {
            SpUtil.saveBoolean(context, "precision_sleep_function", true);
        } else {
            SpUtil.saveBoolean(context, "precision_sleep_function", true);
        }

        // The signed sleep flag is stored as it stands, so a raw byte of 0x81 is saved as -127.
        SpUtil.saveInt(context, "sleep_flag", sleepFlag);

        if (restFlag == 0X00) {
            SpUtil.saveBoolean(context, "reset_function", false);
        } else {
            SpUtil.saveBoolean(context, "reset_function", true);
        }

        // The ECG type comes from realDatas and is stored before the boolean, regardless of the
        // flag.
        SpUtil.saveInt(context, "ecg_function_int", realDatas[15]);
        if (ecgFlag == 0X00) {
            SpUtil.saveBoolean(context, "ecg_function", false);
        } else if (ecgFlag == 0X01) {
            SpUtil.saveBoolean(context, "ecg_function", true);
            SpUtil.saveBoolean(context, "ecg_function_connect", true);
        } else {
            SpUtil.saveBoolean(context, "ecg_function", true);
            SpUtil.saveBoolean(context, "ecg_function_connect", true);
        }
        // Only the listed values enable multi-sport mode; others such as 0x02 or raw 0xE8 write
        // false. The (byte) casts make the 0xE0 to 0xEC constants negative to match the widened
        // signed flag.
        if (multSportModeFlag == 0X00) {
            SpUtil.saveBoolean(context, "multsportmode_function", false);
        } else if (multSportModeFlag == 0X01 || multSportModeFlag == 0X03 || multSportModeFlag == (byte) 0XE0 ||
                multSportModeFlag == (byte) 0XE1 || multSportModeFlag == (byte) 0XE2 ||
                multSportModeFlag == (byte) 0XE3 || multSportModeFlag == (byte) 0XE4 ||
                multSportModeFlag == (byte) 0XE5 || multSportModeFlag == (byte) 0XE6 ||
                multSportModeFlag == (byte) 0XE7 || multSportModeFlag == (byte) 0XE9 ||
                multSportModeFlag == (byte) 0XEA || multSportModeFlag == (byte) 0XEB ||
                multSportModeFlag == (byte) 0XEC) {
            SpUtil.saveBoolean(context, "multsportmode_function", true);
        } else {
            SpUtil.saveBoolean(context, "multsportmode_function", false);
        }
        // The raw multi-sport type is stored even when the boolean above was written false.
        SpUtil.saveInt(context, "multsportmode_function_type", realDatas[16]);

        if (lowBattryFlag == 0X00) {
            SpUtil.saveBoolean(context, "low_batter_function", false);
        } else {
            SpUtil.saveBoolean(context, "low_batter_function", true);
        }
    }

    private static void parseA7Package3(Context context, byte[] respose) {
        // Package 3 reads nearly everything through realDatas; only the dial byte and the password
        // byte are read from the raw array.
        int[] realDatas = ConvertHelper.byte2HexToIntArr(respose);

        //大数据传输类型
        int bigDataTranType = realDatas[1];

        //自定义表盘数为低四位，在线表盘数为高四位
        byte byte1 = respose[2];
        // The high nibble gives the online dial count and the low nibble the custom count; for raw
        // 0x35, server is 3 and custom is 5. The shift sign-extends negative bytes, but the 0x0F
        // mask keeps only four bits, so raw 0xA2 still yields 10 and 2.
        int server = (byte1 >> 4) & 0x000F;
        int custom = byte1 & 0x00000F;
        SpUtil.saveInt(context, "is_have_ui_custom", custom);
        SpUtil.saveInt(context, "is_have_ui_server", server);
        Logger.t(TAG).i("更多表盘数量:" + server + ",自定义表盘数量:" + custom);
        //联系人功能 0 不支持 1 支持
        int contactFlag = realDatas[4];

        //音乐功能 0 不支持 1 支持
        int musicFlag = realDatas[6];
        //温度功能
        int tempertureFlag = realDatas[7];
        //手机找设备功能 0 不支持 1 支持
        int phoneFindFalg = realDatas[8];

        //重置密码
        int time = respose[12];
        if (time == 0X00) {
            SpUtil.saveBoolean(context, "have_reset_password", true);
        }
        if (time == 0X01) {
            SpUtil.saveBoolean(context, "have_reset_password", false);
        }

        //血糖功能
        int bloodGlucoseFlag = realDatas[15];
        int function_cpu_type = realDatas[16];


        SpUtil.saveInt(context, "fuction_big_data_tran_type", bigDataTranType);
        SpUtil.saveBoolean(context, "fuction_contact", contactFlag == 0x01);
        SpUtil.saveBoolean(context, "fuction_music", musicFlag == 0x01);
        // Skin temperature is cleared first so that only flag 0x04 leaves it true. 0x01 sets only
        // the in-device key; 0x02 and 0x04 set the show key; 0x03 enables temperature without the
        // show key; 2 to 4 also store the read type. Other values leave the main key as
        // saveDeviceAll_3 set it.
        SpUtil.saveBoolean(context, "fuction_tempture_skin", false);
        if (tempertureFlag == 0X01) {//仅在设备上测量
            SpUtil.saveBoolean(context, "fuction_tempture_only_in_device", true);
        } else if (tempertureFlag == 0X02) {
            SpUtil.saveBoolean(context, "fuction_tempture", true);
            SpUtil.saveBoolean(context, "fuction_tempture_show", true);
            SpUtil.saveInt(context, "fuction_tempture_read_data_type", tempertureFlag);
        } else if (tempertureFlag == 0X03) {
            SpUtil.saveBoolean(context, "fuction_tempture", true);
            SpUtil.saveInt(context, "fuction_tempture_read_data_type", tempertureFlag);
        } else if (tempertureFlag == 0X04) {//支持皮肤温度
            SpUtil.saveBoolean(context, "fuction_tempture", true);
            SpUtil.saveBoolean(context, "fuction_tempture_skin", true);
            SpUtil.saveBoolean(context, "fuction_tempture_show", true);
            SpUtil.saveInt(context, "fuction_tempture_read_data_type", tempertureFlag);
        }

        SpUtil.saveBoolean(context, "fuction_phone_find_device", phoneFindFalg == 0x01);

        Logger.t(TAG).e("血糖功能-----------------》  " + bloodGlucoseFlag);
        // Glucose values 0, 1 and 2 map to off, on, and on with adjustment; any other value leaves
        // both keys unchanged.
        if (bloodGlucoseFlag == 0x00) {
            SpUtil.saveBoolean(context, "fuction_blood_glucose", false);
            SpUtil.saveBoolean(context, "fuction_blood_glucose_adjusting", false);
        } else if (bloodGlucoseFlag == 0x01) {
            SpUtil.saveBoolean(context, "fuction_blood_glucose", true);
            SpUtil.saveBoolean(context, "fuction_blood_glucose_adjusting", false);
        } else if (bloodGlucoseFlag == 0x02) {
            SpUtil.saveBoolean(context, "fuction_blood_glucose", true);
            SpUtil.saveBoolean(context, "fuction_blood_glucose_adjusting", true);
        }
        // The CPU type from realDatas index 16 is stored regardless of any flag.
        SpUtil.saveInt(context, "function_cpu_type", function_cpu_type);

    }

    /**
     * 获取三方消息提醒app的支持程度
     */
    public static void getDeviceMsgSupportData(Context context, byte[] value) {
        Logger.t(TAG).i("getDeviceMsgSupportData " + ConvertHelper.byte2HexForShow(value));
        if (value.length < 20)
            return;
        //最后一个字节的高四位表示第几包
        int type = value[19] >> 4;
        if (type == 0) {
            Logger.t(TAG).i("getDeviceMsgSupportData=> 第一包消息开关 ： " + ConvertHelper.byte2HexForShow(value));
            // The first package first marks every second-package source unsupported, so if no
            // second package follows they stay off instead of keeping values from an earlier
            // packet.
            resetMsgSettingsConfig(context);

            byte tel_sup_open = value[2];
            byte telno_sup_open = value[3];
            // Index 19 also carries the package number; in a first package its high nibble is
            // zero, so the low nibble alone is the support value for this source.
            byte other_sup_open = value[19];
            byte wechat_sup_open = value[4];
            byte qq_sup_open = value[5];
            byte sina_sup_open = value[6];
            byte facebook_sup_open = value[7];
            byte twitter_sup_open = value[8];
            byte flickr_sup_open = value[9];
            byte linkedin_sup_open = value[10];
            byte whatsapp_sup_open = value[11];
            byte line_sup_open = value[12];
            byte Instagram_sup_open = value[13];
            byte sanpchat_sup_open = value[14];
            byte skype_sup_open = value[15];
            byte gmail_sup_open = value[16];
            byte dingding_sup_open = value[17];
            byte wxwork_sup_open = value[18];

            // Each byte goes through saveMsgInfo: 0x00 means unsupported, 0x01 supported and on,
            // and any other value supported but off.
            saveMsgInfo(context, tel_sup_open, "msg_is_support_phonecall", "msg_is_open_phonecall");
            saveMsgInfo(context, telno_sup_open, "msg_is_support_phonenote", "msg_is_open_phonenote");
            saveMsgInfo(context, other_sup_open, "msg_is_support_other", "msg_is_open_other");

            saveMsgInfo(context, wechat_sup_open, "msg_is_support_wechat", "msg_is_open_wechat");
            saveMsgInfo(context, qq_sup_open, "msg_is_support_qq", "msg_is_open_qq");
            saveMsgInfo(context, sina_sup_open, "msg_is_support_sina", "msg_is_open_sina");
            saveMsgInfo(context, facebook_sup_open, "msg_is_support_facebook", "msg_is_open_facebook");
            saveMsgInfo(context, twitter_sup_open, "msg_is_support_twitter", "msg_is_open_twitter");
            saveMsgInfo(context, flickr_sup_open, "msg_is_support_flickr", "msg_is_open_flickr");
            saveMsgInfo(context, linkedin_sup_open, "msg_is_support_linkedin", "msg_is_open_linkedin");
            saveMsgInfo(context, whatsapp_sup_open, "msg_is_support_whatsapp", "msg_is_open_whatsapp");
            saveMsgInfo(context, line_sup_open, "msg_is_support_line", "msg_is_open_line");

            saveMsgInfo(context, Instagram_sup_open, "msg_is_support_instagram", "msg_is_open_instagram");
            saveMsgInfo(context, sanpchat_sup_open, "msg_is_support_snapchat", "msg_is_open_snapchat");
            saveMsgInfo(context, skype_sup_open, "msg_is_support_skype", "msg_is_open_skype");
            saveMsgInfo(context, gmail_sup_open, "msg_is_support_gmail", "msg_is_open_gmail");
            saveMsgInfo(context, dingding_sup_open, "msg_is_support_dingding", "msg_is_open_dingding");
            saveMsgInfo(context, wxwork_sup_open, "msg_is_support_wxwork", "msg_is_open_wxwork");

        } else if (type == 1) {
            Logger.t(TAG).i("getDeviceMsgSupportData=> 第二包消息开关 ： " + ConvertHelper.byte2HexForShow(value));
            // The second package reads indices 2 to 5 and 7; index 6 is skipped.
            saveMsgInfo(context, value[2], "msg_is_support_tiktok", "msg_is_open_tiktok");
            saveMsgInfo(context, value[3], "msg_is_support_telegram", "msg_is_open_telegram");
            saveMsgInfo(context, value[4], "msg_is_support_connected", "msg_is_open_connected");
            saveMsgInfo(context, value[5], "msg_is_support_KakaoTalk", "msg_is_open_KakaoTalk");
            saveMsgInfo(context, value[7], "msg_is_support_messenger", "msg_is_open_messenger");
        }
    }

    /**
     * Passing zero for each source writes both keys false and moves each support key into
     * unSupportApp.
     */
    private static void resetMsgSettingsConfig(Context context) {
        saveMsgInfo(context, (byte) 0, "msg_is_support_tiktok", "msg_is_open_tiktok");
        saveMsgInfo(context, (byte) 0, "msg_is_support_telegram", "msg_is_open_telegram");
        saveMsgInfo(context, (byte) 0, "msg_is_support_connected", "msg_is_open_connected");
        saveMsgInfo(context, (byte) 0, "msg_is_support_KakaoTalk", "msg_is_open_KakaoTalk");
        saveMsgInfo(context, (byte) 0, "msg_is_support_messenger", "msg_is_open_messenger");
    }

    /**
     * Only 0x01 writes true; 0x02 and every other value write false.
     */
    public static void savePhoneMsgInfo(Context context, byte data, String key) {
        if (data == 0x01) {
            SpUtil.saveBoolean(context, key, true);
        } else if (data == 0x02) {
            SpUtil.saveBoolean(context, key, false);
        } else {
            SpUtil.saveBoolean(context, key, false);
        }
    }

    /**
     * Zero writes both keys false; any non-zero value writes the support key true and the open key
     * true only for 0x01. For example, 0x02 records the source as supported but off and moves it
     * to supportApp.
     */
    public static void saveMsgInfo(Context context, byte data, String supportKey, String openKey) {
        if (data == 0x00) {
            SpUtil.saveBoolean(context, supportKey, false);
            SpUtil.saveBoolean(context, openKey, false);
            // The contains check stops duplicate entries, and the remove from the opposite list
            // runs only when the key is newly added here.
            if (!unSupportApp.contains(supportKey)) {
                unSupportApp.add(supportKey);
                supportApp.remove(supportKey);
            }
        } else {
            if (!supportApp.contains(supportKey)) {
                supportApp.add(supportKey);
                unSupportApp.remove(supportKey);
            }

            SpUtil.saveBoolean(context, supportKey, true);
            if (data == 0x01) {
                SpUtil.saveBoolean(context, openKey, true);
            } else if (data == 0x02) {
                SpUtil.saveBoolean(context, openKey, false);
            } else {
                SpUtil.saveBoolean(context, openKey, false);
            }
        }

    }

    /**
     * 获取B8的功能
     */
    public static void getDevicePersonWatchSetting(Context context, byte[] value) {
        // Indices 1 to 5 are always read, so packets shorter than 6 bytes are dropped before any
        // preference is written.
        if (value.length < 6)
            return;
        // The long-click lock keys are cleared before the package is identified; a second package
        // sets them again through handleB8Package2, while a first package leaves them false.
        SpUtil.saveBoolean(context, "fuction_long_click_lock", false);
        SpUtil.saveBoolean(context, "is_open_long_click_lock", false);
        //第二包单独处理
        if (value.length >= 20 && value[19] == 0x01) {
            handleB8Package2(context, value);
            return;
        }
        byte inch = value[2];
        byte hour = value[3];
        byte battery = value[1];
        byte fiveHeart = value[4];
        byte fiveBp = value[5];


        //0X01 支持且已打开，0X02 支持但未打开
        if (value.length >= 20) {
            byte sportOverRemain = value[6];
            byte voiceBpHeart = value[7];
            byte findPhone = value[8];
            byte stopWatch = value[9];
            byte spoh2LowRemain = value[10];
            byte skin = value[11];
            byte autoHrv = value[12];
            byte autoIncalling = value[13];
            byte disconnectRemind = value[14];
            byte ppg = value[16];
            byte musicControl = value[18];


            // Each feature follows the same pattern: the support key is reset to false, then 0x01
            // sets support and open, 0x02 sets support with open false, and any other value leaves
            // support false and the open key unchanged.
            SpUtil.saveBoolean(context, "fuction_sport_over_remain", false);
            if (sportOverRemain == 0X01) {
                SpUtil.saveBoolean(context, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(context, "is_open_sport_over_remain", true);
            } else if (sportOverRemain == 0X02) {
                SpUtil.saveBoolean(context, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(context, "is_open_sport_over_remain", false);
            }

            SpUtil.saveBoolean(context, "fuction_voice_bp_heart", false);
            if (voiceBpHeart == 0X01) {
                SpUtil.saveBoolean(context, "fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(context, "is_open_voice_bp_heart", true);
            } else if (voiceBpHeart == 0X02) {
                SpUtil.saveBoolean(context, "fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(context, "is_open_voice_bp_heart", false);
            }

            SpUtil.saveBoolean(context, "fuction_find_phone_ui", false);
            if (findPhone == 0X01) {
                SpUtil.saveBoolean(context, "fuction_find_phone_ui", true);
                SpUtil.saveBoolean(context, "is_open_find_phone_ui", true);
            } else if (findPhone == 0X02) {
                SpUtil.saveBoolean(context, "fuction_find_phone_ui", true);
                SpUtil.saveBoolean(context, "is_open_find_phone_ui", false);
            }
            SpUtil.saveBoolean(context, "fuction_stop_watch", false);
            if (stopWatch == 0X01) {
                SpUtil.saveBoolean(context, "fuction_stop_watch", true);
                SpUtil.saveBoolean(context, "is_open_stop_watch", true);
            } else if (stopWatch == 0X02) {
                SpUtil.saveBoolean(context, "fuction_stop_watch", true);
                SpUtil.saveBoolean(context, "is_open_stop_watch", false);
            }


            SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", false);
            if (spoh2LowRemain == 0X01) {
                SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(context, "is_open_spoh2_low_remain", true);
            } else if (spoh2LowRemain == 0X02) {
                SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(context, "is_open_spoh2_low_remain", false);
            }
            SpUtil.saveBoolean(context, "fuction_skin", false);
            if (skin == 0X02) {
                SpUtil.saveBoolean(context, "fuction_skin", true);
                SpUtil.saveBoolean(context, "is_open_wear_detect_skin", false);
            } else if (skin == 0X01) {
                SpUtil.saveBoolean(context, "fuction_skin", true);
                SpUtil.saveBoolean(context, "is_open_wear_detect_skin", true);
            }
            SpUtil.saveBoolean(context, "fuction_auto_hrv", false);
            if (autoHrv == 0X02) {
                SpUtil.saveBoolean(context, "fuction_auto_hrv", true);
                SpUtil.saveBoolean(context, "is_open_auto_hrv", false);
            } else if (autoHrv == 0X01) {
                SpUtil.saveBoolean(context, "fuction_auto_hrv", true);
                SpUtil.saveBoolean(context, "is_open_auto_hrv", true);
            }
            SpUtil.saveBoolean(context, "fuction_auto_incalling", false);
            if (autoIncalling == 0X02) {
                SpUtil.saveBoolean(context, "fuction_auto_incalling", true);
                SpUtil.saveBoolean(context, "is_open_auto_incalling", false);
            } else if (autoIncalling == 0X01) {
                SpUtil.saveBoolean(context, "fuction_auto_incalling", true);
                SpUtil.saveBoolean(context, "is_open_auto_incalling", true);
            }
            SpUtil.saveBoolean(context, "fuction_disconnect_remind", false);
            if (disconnectRemind == 0X02) {
                SpUtil.saveBoolean(context, "fuction_disconnect_remind", true);
                SpUtil.saveBoolean(context, "is_open_disconnect_remind", false);
            } else if (disconnectRemind == 0X01) {
                SpUtil.saveBoolean(context, "fuction_disconnect_remind", true);
                SpUtil.saveBoolean(context, "is_open_disconnect_remind", true);
            }
            SpUtil.saveBoolean(context, "fuction_ppg", false);
            if (ppg == 0X02) {
                SpUtil.saveBoolean(context, "fuction_ppg", true);
                SpUtil.saveBoolean(context, "is_open_ppg", false);
            } else if (ppg == 0X01) {
                SpUtil.saveBoolean(context, "fuction_ppg", true);
                SpUtil.saveBoolean(context, "is_open_ppg", true);
            }
            SpUtil.saveBoolean(context, "fuction_musiccontrol", false);
            if (musicControl == 0X02) {
                SpUtil.saveBoolean(context, "fuction_musiccontrol", true);
                SpUtil.saveBoolean(context, "is_open_music_control", false);
            } else if (musicControl == 0X01) {
                SpUtil.saveBoolean(context, "fuction_musiccontrol", true);
                SpUtil.saveBoolean(context, "is_open_music_control", true);
            }
        }

        // Inch and hour format are only ever set true here; values other than 1 and 2 keep
        // whatever was stored.
        if (inch == 0X01 || inch == 0X02) {
            SpUtil.saveBoolean(context, "fuction_inch", true);
        }
        if (hour == 0X01 || hour == 0X02) {
            SpUtil.saveBoolean(context, "fuction_hour_format", true);
        }

        // The five-minute heart rate and blood pressure keys follow the same reset-then-set
        // pattern as the extended features above.
        SpUtil.saveBoolean(context, "fuction_fivemiute_heart", false);
        if (fiveHeart == 0X01) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_heart", true);
        } else if (fiveHeart == 0X02) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_heart", false);
        }
        SpUtil.saveBoolean(context, "fuction_fivemiute_bp", false);
        if (fiveBp == 0X01) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", true);
        } else if (fiveBp == 0X02) {
            SpUtil.saveBoolean(context, "fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", false);
        }
        //记录从第4个字节起是否全部为0
        if (value.length < 6) {
            return;
        }
        // The scan covers index 4 through the last byte, so a 6-byte packet ending in two zero
        // bytes stores true, and any non-zero byte from index 4 on stores false.
        boolean all_zero_1 = true;
        for (int i = 4; i < value.length; i++) {
            if (value[i] != 0X00) {
                all_zero_1 = false;
            }
        }
        SpUtil.saveBoolean(context, "is_b8_all_zreo", all_zero_1);
        Logger.t(TAG).i("IS_B8_ALL_ZREO=" + all_zero_1);
    }

    /**
     * Reads indices 2 to 10; getDevicePersonWatchSetting calls it only for packets of at least 20
     * bytes.
     */
    private static void handleB8Package2(Context context, byte[] value) {
        byte lockLifScreen = value[2];//长按锁屏
        saveState(context, lockLifScreen, "fuction_long_click_lock", "is_open_long_click_lock");

        byte msgLightScreen = value[3];//信息亮屏
        saveState(context, msgLightScreen, "fuction_message_screenlight", "is_open_message_lightscreen");

        byte tempratureAutoTest = value[4];//自动测量体温
        saveState(context, tempratureAutoTest, "fuction_tempture_auto_test", "is_open_tempture_auto_test");

        byte temperatureUnit = value[5];// 体温单位 值状态是：0 不支持，1 支持摄氏度，2 支持华氏度
        // Any non-zero unit byte marks body temperature as supported, whatever unit it names.
        AppSPUtil.setSupportBodyTemperature(temperatureUnit != 0);


        byte ececAlwatysOpen = value[6];// ECG始终开启功能
        saveState(context, ececAlwatysOpen, "fuction_ecg_always_open", "is_ecg_always_open");
        byte bloodGlucoseOpen = value[7];// 血糖自动测量功能
        saveState(context, bloodGlucoseOpen, "fuction_blood_glucose_open", "is_open_blood_glucose_auto_test");
        byte metOpen = value[8];// met功能
        saveState(context, metOpen, "function_met", "is_open_met");
        byte metPressureOpen = value[9];// 压力功能
        saveState(context, metPressureOpen, "function_pressure", "is_open_pressure");
        //血糖单位，非0时保存设备的单位
        byte mdsBloodGlucose = value[10];
        // A non-zero byte is both the support marker and the unit stored; zero only clears support
        // and leaves any previously saved unit in place.
        if (mdsBloodGlucose != 0x00) {
            AppSPUtil.setSupportBloodGlucoseUnit(true);
            AppSPUtil.saveBloodGlucoseUnit(mdsBloodGlucose);
        } else {
            AppSPUtil.setSupportBloodGlucoseUnit(false);
        }

        Logger.t(TAG).e("handleB8Package2 data -==============》 " + temperatureUnit);
        Logger.t(TAG).e("handleB8Package2 是否支持体温-==============》 " + (temperatureUnit != 0x00));
        // The local unit is compared against "C" or "F", the strings this method expects AppSPUtil
        // to hold.
        String localUnit = AppSPUtil.getTempUnit();
        Logger.t(TAG).e("handleB8Package2 本地保存的温度单位-==============》 " + localUnit);
        //0 不支持，1 支持摄氏度，2 支持华氏度 true 摄氏度
        if (temperatureUnit == 0x00) return;

        // With no local unit saved, the device's unit is adopted: passing true selects Celsius for
        // byte 0x01, and any other non-zero byte selects Fahrenheit.
        if (TextUtils.isEmpty(localUnit)) {
            AppSPUtil.setTempUnit(temperatureUnit == 0x01);
            Logger.t(TAG).e("handleB8Package2 手机没有保存过体温单位直接保存到本地");
        } else if (localUnit.equals(temperatureUnit == 0x01 ? "C" : "F")) {
            Logger.t(TAG).e("handleB8Package2 设备和本地保存的一致不用处理");
        } else {//手机和设备的单位不一致时要通知设备设置单位
            if (temperatureUnit == 0X01) {
                Logger.t(TAG).e("handleB8Package2 设备和本地保存的体温单位不同，以本地为准-==============》 设置设备为华氏度");
            } else if (temperatureUnit == 0X02) {
                Logger.t(TAG).e("handleB8Package2 设备和本地保存的体温单位不同，以本地为准-==============》 设置设备为摄氏度");
            }
            setTempUnitCmd2Device();
        }

    }

    /**
     * Zero writes both keys false; 0x01 writes support and open true; any other non-zero value
     * writes support true and open false.
     */
    private static void saveState(Context context, byte state, String key, String open) {
        if (state == 0x00) {
            SpUtil.saveBoolean(context, key, false);
            SpUtil.saveBoolean(context, open, false);
        } else {
            SpUtil.saveBoolean(context, key, true);
            SpUtil.saveBoolean(context, open, state == 0x01);
        }
    }

    /**
     * 手机单位和设备不一致时需要设置命令到设备
     */
    private static void setTempUnitCmd2Device() {
        // This method only posts a local broadcast, using the application-wide context rather than
        // a caller's, with the command bytes from BleInfoUtil as an extra; nothing is written
        // unless a receiver registered for this action handles it.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleInfoUtil.getB8Cmd_2(HBandApplication.mContext));
        intent.putExtra("ble_optinon", "单位设置");
        LocalBroadcastManager.getInstance(HBandApplication.mContext).sendBroadcast(intent);
    }

    /**
     * 清除B8第二包相关的功能状态
     */
    public static void savePersonWatchSettingFalse_2(Context context) {
        // Clears only the support keys of the second package and leaves their open keys alone;
        // "fuction_blood_glucose" is the same key package 3 writes, so this also turns that
        // feature off.
        Logger.t(TAG).i("清除长按解锁状态");
        SpUtil.saveBoolean(context, "fuction_long_click_lock", false);
        SpUtil.saveBoolean(context, "fuction_message_screenlight", false);
        SpUtil.saveBoolean(context, "fuction_tempture_auto_test", false);
        SpUtil.saveBoolean(context, "fuction_tempture_unit", false);
        SpUtil.saveBoolean(context, "fuction_blood_glucose", false);
    }

    /**
     * 清除B8第一包相关的功能状态
     */
    public static void savePersonWatchSettingFalse_1(Context context) {

        // Resets the first-package support keys, plus km_is_new and angio_Adjuster, which only
        // parseA7Package1 sets true; the only open key reset is the five-minute blood pressure
        // one.
        SpUtil.saveBoolean(context, "fuction_skin", false);

        SpUtil.saveBoolean(context, "fuction_inch", false);
        SpUtil.saveBoolean(context, "fuction_fivemiute_heart", false);
        SpUtil.saveBoolean(context, "fuction_fivemiute_bp", false);
        SpUtil.saveBoolean(context, "km_is_new", false);
        SpUtil.saveBoolean(context, "angio_Adjuster", false);


        SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_bp", false);

        SpUtil.saveBoolean(context, "fuction_sport_over_remain", false);
        SpUtil.saveBoolean(context, "fuction_voice_bp_heart", false);
        SpUtil.saveBoolean(context, "fuction_ppg", false);
        SpUtil.saveBoolean(context, "fuction_musiccontrol", false);
        SpUtil.saveBoolean(context, "fuction_find_phone_ui", false);
        SpUtil.saveBoolean(context, "fuction_stop_watch", false);
        SpUtil.saveBoolean(context, "fuction_spoh2_low_remain", false);
        SpUtil.saveBoolean(context, "fuction_auto_hrv", false);
        SpUtil.saveBoolean(context, "fuction_auto_incalling", false);
        SpUtil.saveBoolean(context, "fuction_disconnect_remind", false);
    }

    /**
     * 先恢复数据，然后设备返回功能
     */
    public static void saveDeviceAll_3(Context context) {
        // Zero counts and false flags here give package 3 a clean baseline, since parseA7Package3
        // leaves the main temperature key untouched for unlisted flag values.
        SpUtil.saveInt(context, "fuction_big_data_tran_type", 0);
        SpUtil.saveInt(context, "is_have_ui_custom", 0);
        SpUtil.saveInt(context, "is_have_ui_server", 0);
        SpUtil.saveBoolean(context, "fuction_contact", false);
        SpUtil.saveBoolean(context, "fuction_music", false);
        SpUtil.saveBoolean(context, "fuction_tempture", false);
        SpUtil.saveBoolean(context, "fuction_phone_find_device", false);
    }

    /**
     * 先恢复数据，然后设备返回功能
     */
    public static void saveDeviceAll_2(Context context) {
        // These are the package 2 keys that parseA7Package2 writes only on non-zero bytes or only
        // true, so resetting them here decides what a zero byte means.
        SpUtil.saveBoolean(context, "fuction_countdown", false);
        SpUtil.saveInt(context, "fuction_data_day", 0);
        SpUtil.saveInt(context, "nickname_post_number", 0);
        SpUtil.saveBoolean(context, "fuction_hid", false);
        SpUtil.saveBoolean(context, "fuction_sport_model", false);
        SpUtil.saveBoolean(context, "fuction_screen_style", false);

        SpUtil.saveBoolean(context, "fuction_breath", false);
        SpUtil.saveBoolean(context, "fuction_hrv", false);
        SpUtil.saveBoolean(context, "fuction_weather", false);
        SpUtil.saveBoolean(context, "fuction_screenlignt_time", false);
    }

    /**
     * 先恢复数据，然后设备返回功能
     */
    public static void saveDeviceAll_1(Context context) {
        // Resets package 1 keys that parseA7Package1 only writes true, so a feature the new device
        // lacks does not keep an earlier device's value.
        SpUtil.saveBoolean(context, "fuction_bp", false);
        SpUtil.saveBoolean(context, "fuction_drink", false);
        SpUtil.saveBoolean(context, "fuction_longseat", false);

        SpUtil.saveBoolean(context, "fuction_heatwaring", false);
        SpUtil.saveBoolean(context, "fuction_wechat_sport", false);
        SpUtil.saveBoolean(context, "fuction_camera", false);
        SpUtil.saveBoolean(context, "fuction_camera_can_inside_use_device", false);

        SpUtil.saveBoolean(context, "fuction_spo2h", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_support_detect", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak", false);
        SpUtil.saveBoolean(context, "fuction_spo2h_breathbreak_zero", false);
        SpUtil.saveBoolean(context, "fuction_spoh2_night_monitor", false);


        SpUtil.saveBoolean(context, "fuction_ftg", false);
        // The message push length defaults to 4 and stays at 4 when package 1 reports zero at
        // index 9.
        SpUtil.saveInt(context, "msgPostNumber", 4);
        SpUtil.saveBoolean(context, "heartWaringFuction", false);
        SpUtil.saveBoolean(context, "nightTurnsettingFuction", false);

        SpUtil.saveBoolean(context, "have_connect_screenlight", false);
        SpUtil.saveBoolean(context, "multi_alarm", false);
        Logger.t(TAG).i("连接过有心率的表,true,,心率功能,先置为false");
        // Heart detection starts false here and is then set by the last byte that package 1
        // parses.
        SpUtil.saveBoolean(context, "is_have_fuction_heart_detect", false);
        SpUtil.saveBoolean(context, "fuction_have_women", false);
    }
}
