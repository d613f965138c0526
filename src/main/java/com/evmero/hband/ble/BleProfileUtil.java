/*
 * Turns an incoming characteristic value into a string action key. getAction first checks which
 * characteristic the value came from. For three of them it passes the value's first byte to
 * getBatteryService, which looks that byte up among the head constants from BleProfile. The class
 * holds no mutable state, and both methods are plain lookups.
 */
package com.evmero.hband.ble;

import java.util.UUID;

/**
 * Implementing BleProfile brings its constants in by inheritance, so getBatteryService can name
 * heads like HEAD_PWD unqualified. Only static methods are declared here.
 */
public class BleProfileUtil implements BleProfile {
    private static final String TAG = BleProfileUtil.class.getSimpleName();

    /**
     * uuid must be non-null. For the three handled UUIDs, values must hold at least one byte, or
     * the values[0] read throws. Any other UUID returns the empty string without touching values.
     */
    public static String getAction(UUID uuid, byte[] values) {
        String action="";
        // UUID.equals compares the 128-bit value, so the upper-case hex in the constants still
        // matches a UUID built from lower-case text.
        if (uuid.equals(BleProfile.BATTERY_READ_UUID) || uuid.equals(BleProfile.BATTERY_CONFIG_UUID) || uuid.equals(BleProfile.BP_READ_UUID)) {

            // Only the first byte picks the action; the rest of the value is ignored here.
            // Example: BP_READ_UUID with {(byte) 0xE0, ...} leads to getBatteryService((byte)
            // 0xE0), which returns READ_BATTERY_SLEEP.
            action=getBatteryService(values[0]);
        }
        return action;
    }

    /**
     * All heads compared in this chain have distinct values, so at most one branch can match.
     * Reordering the branches changes only how many comparisons run, not the result.
     */
    private static String getBatteryService(byte descriptor) {
        // An unknown head yields this fixed placeholder, unlike the empty string getAction returns
        // for an unhandled UUID, so the two kinds of miss produce different strings.
        String action = "没有添加Action";
        // byte == byte promotes both sides to int with sign extension, so a received 0xA1 matches
        // HEAD_PWD. Comparing against the int literal 0xA1 (161) would never match, because the
        // promoted byte is -95.
        if (descriptor == HEAD_PWD) {
            action = BleProfile.BATTERY_PASSWROD_CHECK;
        } else if (descriptor == HEAD_SLEEP) {
            action = BleProfile.READ_BATTERY_SLEEP;
        } else if (descriptor == HEAD_ORIGAL_DF) {
            action = BleProfile.HEAD_ORIGAL_DF_OPRATE;
        } else if (descriptor == HEAD_ORIGAL) {
            action = BleProfile.READ_BATTERY_ORIGINAL;
        } else if (descriptor == HEAD_LONG_SEAT) {
            action = BleProfile.LONG_SERAT_OPRATE;
        } else if (descriptor == HEAD_ALARM) {
            action = BleProfile.ALARM_OPRATE;
        } else if (descriptor == HEAD_NIGHT_TURN) {
            action = BleProfile.NIGHT_TURN_OPEATE;
        } else if (descriptor == HEAD_READ_BATTERY) {
            action = BleProfile.READ_BATTERY_OPRATE;
        } else if (descriptor == HEAD_BP_MODEL) {
            action = BleProfile.BP_MODEL_OPRATE;
        } else if (descriptor == HEAD_PHONE_MESSAGE) {
            action = BleProfile.PHONE_MESSAGE;
        } else if (descriptor == HEAD_DEVICE_FUNCTION) {
            action = BleProfile.DEVICE_FUNCTION;
        } else if (descriptor == HEAD_DEVICE_NUMBER) {
            action = BleProfile.DEVICE_NUMBER;
        } else if (descriptor == HEAD_RATE_CURRENT_READ) {
            action = BleProfile.RATE_CURRENT_READ_OPRATE;
        } else if (descriptor == HEAD_SPORT_CURRENT_READ) {
            action = BleProfile.READ_CURRENT_SPORT_OPRATE;
        } else if (descriptor == HEAD_BP) {
            action = BleProfile.BP_OPRATE;
        } else if (descriptor == HEAD_PERSON_INFO) {
            action = BleProfile.PERSON_INFO_OPRATE;
        } else if (descriptor == HEAD_DRINK) {
            action = BleProfile.DRINK_OPRATE;
        } else if (descriptor == HEAD_SEND_CONTENT_TO_WATCH) {
            action = BleProfile.HEAD_SEND_CONTENT_TO_WATCH_OPRATE;
        } else if (descriptor == HEAD_DEVICE_MSG_FUNCTION) {
            action = BleProfile.DEVICE_MSG_OPRATE;
        } else if (descriptor == HEAD_FIND_WATCH_BY_PHON) {
            action = BleProfile.FIND_WATCH_BY_PHON_OPRATE;
        } else if (descriptor == HEAD_DISCONNECT_WATCH) {
            action = BleProfile.DISCONNECT_WATCH_OPRATE;
        } else if (descriptor == HEAD_CHECK_WEAR) {
            action = BleProfile.CHECK_WEAR_OPRATE;
        } else if (descriptor == OAD_CMD_HEAD) {
            action = BleProfile.OAD_CMD_OPRATE;
        } else if (descriptor == HEAD_PERSON_WATCH_SETTING) {
            action = BleProfile.PERSON_WATCH_SETTING_OPRATE;
        } else if (descriptor == HEAD_TAKE_PHOTO) {
            action = BleProfile.TAKE_PHOTO_OPRATE;
        } else if (descriptor == HEAD_FIND_PHONE_BY_WATCH) {
            action = BleProfile.FIND_PHONE_BY_WATCH_OPERATE;
        } else if (descriptor == HEAD_CHANGE_WATCH_LANGUAGE) {
            action = BleProfile.CHANGE_WATCH_LANGUAGE_OPRATE;
        } else if (descriptor == HEAD_SP_READ) {
            action = BleProfile.SP_READ_OPRATE;
        } else if (descriptor == HEAD_FTG_READ) {
            action = BleProfile.FTG_READ_OPRATE;
        } else if (descriptor == HEAD_WOMEN_MENSE_SETTING) {
            action = BleProfile.WOMEN_MENSE_SETTING_OPRATE;
        } else if (descriptor == HEAD_HEART_WARING) {
            action = BleProfile.HEART_WARING_OPRATE;
        } else if (descriptor == HEAD_SCREEN_LIGTH) {
            action = BleProfile.SCREEN_LIGTH_OPRATE;
        } else if (descriptor == HEAD_ALARM_MULTI) {
            action = BleProfile.MULTI_ALARM_OPRATE;
        } else if (descriptor == HEAD_HID_BIND) {
            action = BleProfile.HID_BIND_OPRATE;
        } else if (descriptor == HEAD_COUNT_DOWN) {
            action = BleProfile.COUNT_DOWN_OPRATE;
        } else if (descriptor == HEAD_ALL_SETTING) {
            action = BleProfile.ALL_SETTING_OPRATE;
        } else if (descriptor == HEAD_SPORT_MODEL_CRC) {
            action = BleProfile.SPORT_MODEL_CRC_OPRATE;
        } else if (descriptor == HEAD_SPORT_MODEL_ORIGIN) {
            action = BleProfile.SPORT_MODEL_OPRATE_ORIGIN;
        } else if (descriptor == HEAD_SPO2H_ORIGAL) {
            action = BleProfile.READ_BATTERY_SPO2H_ORIGINAL;
        } else if (descriptor == HEAD_SPORT_MODEL_OPENCLOSE) {
            action = BleProfile.SPORT_MODEL_OPENCLOSE_OPRATE;
        } else if (descriptor == HEAD_READ_SCREEN_STYLE) {
            action = BleProfile.READ_SCREEN_STYLE_OPRATE;
        } else if (descriptor == HEAD_BREATH_READ) {
            action = BleProfile.BREATH_READ_OPRATE;
        } else if (descriptor == HEAD_WEATHER) {
            action = BleProfile.WEATHER_OPRATE;
        } else if (descriptor == HEAD_HRV) {
            action = BleProfile.HRV_OPRATE;
        } else if (descriptor == HEAD_SCREEN_LIGTH_TIME) {
            action = BleProfile.SCREEN_LIGTH_TIME_OPRATE;
        } else if (descriptor == HEAD_SPO2H_BREATH_BREAK_REMIND) {
            action = BleProfile.SPO2H_BREATH_BREAK_REMIND_OPRATE;
        } else if (descriptor == HEAD_DEVICE_DEBUG) {
            action = BleProfile.DEVICE_DEBUG_OPRATE;
        } else if (descriptor == HEAD_ECG_DATA_USE_ID) {
            action = BleProfile.ECG_DATA_USE_ID_OPRATE;
        } else if (descriptor == HEAD_ECG_DATA_GET_ID) {
            action = BleProfile.ECG_DATA_GET_ID_OPRATE;
        } else if (descriptor == HEAD_ECG_DATA_APP) {
            action = BleProfile.ECG_DATA_APP_OPRATE;
        } else if (descriptor == BleProfile.HEAD_BATTERY_AUTO_CALLBACK) {
            action = BleProfile.BATTERY_AUTO_CALLBACK;
        } else if (descriptor == BleProfile.HEAD_BATTERY_LOWPOWER) {
            action = BleProfile.BATTERY_LOWPOWER;
        } else if (descriptor == BleProfile.HEAD_BATTERY_MANAGER) {
            action = BleProfile.BATTERY_MANAGER_OPRATE;
        } else if (descriptor == HEAD_BLUETOOTH3) {
            action = BleProfile.BLUETOOTH3_OPRATE;
        }else if (descriptor == HEAD_TEMPTURE_DETECT) {
            action = BleProfile.TEMPTURE_DETECT_OPRATE;
        }
        else if (descriptor == HEAD_TEMPTURE_ORIGAL) {
            action = BleProfile.TEMPTURE_ORIGAL_OPRATE;
        }else if (descriptor == HEAD_MUSIC) {
            action = BleProfile.MUSIC_OPRATE;
        }else if (descriptor == HEAD_BIG_DATA_TARN) {
            action = BleProfile.BATTERY_BIG_DATA_TARN;
        }else if (descriptor == HEAD_READ_CURRENT_SPORT_SPORT_MODEL) {
            action = BleProfile.READ_CURRENT_SPORT_SPORTMODEL_OPRATE;
        }else if (descriptor == HEAD_GPS_DATA) {
            action = BleProfile.GPS_DATA_OPRATE;
        }else if (descriptor == HEAD_CONTACT) {
            action = BleProfile.CONTACT_OPRATE;
        }

        // The result is never null: it is either a BleProfile action key or the placeholder set at
        // the top.
        return action;
    }

}
