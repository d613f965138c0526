/*
 * Defines the shared vocabulary for talking to a band over BLE: GATT UUIDs for services,
 * characteristics and descriptors, one-byte command heads, ready-made command frames, and string
 * action keys. Every byte-array frame here starts with one of the declared head bytes.
 * BleProfileUtil maps the first byte of a value from certain characteristics back through those
 * heads to an action key, so a head, its frames and its key form one command family. Variants
 * inside a family usually differ in a single selector byte, such as on/off/read or
 * today/yesterday/the day before.
 */
package com.evmero.hband.ble;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * Interface fields are implicitly public static final, so entries without modifiers behave the
 * same as the ones marked public final static. For the byte arrays only the reference is final:
 * the elements are shared by every user, so a caller that needs a variant should copy the array
 * before changing bytes.
 */
public interface BleProfile {
    /**
     * 0x2901 is the standard Characteristic User Description descriptor, written in its 16-bit
     * short form expanded onto the Bluetooth base UUID (-0000-1000-8000-00805f9b34fb).
     */
    UUID DEC_1 = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    /**
     * 0x2902 is the standard Client Characteristic Configuration descriptor, the one written to
     * turn notifications or indications on for a characteristic.
     */
    UUID DEC_2 = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Kept as a ParcelUuid rather than a UUID because that Parcelable wrapper is the form
     * Android's scan-filter APIs take. The 16-bit id sits on the Bluetooth base UUID like the
     * descriptors above.
     */
    ParcelUuid serviceUuid = ParcelUuid.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    //读取电池信息相关
    UUID BATTERY_SERVICE_UUID = UUID.fromString("F0080001-0451-4000-B000-000000000000");
    /**
     * Vendor 128-bit ids follow one scheme: the first group ends in 0001 for the service, 0002 for
     * the read characteristic and 0003 for the config characteristic. BleProfileUtil.getAction
     * dispatches values only from this characteristic, BATTERY_CONFIG_UUID and BP_READ_UUID.
     */
    UUID BATTERY_READ_UUID = UUID.fromString("F0080002-0451-4000-B000-000000000000");
    UUID BATTERY_CONFIG_UUID = UUID.fromString("F0080003-0451-4000-B000-000000000000");

    //心率相关
    UUID HEART_SERVICE_UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2A37 is the standard Heart Rate Measurement characteristic inside the standard 0x180D
     * Heart Rate service. getAction does not match it, so values from it get an empty action.
     */
    UUID HEART_READ_UUID = UUID.fromString("00002A37-0000-1000-8000-00805f9b34fb");

    /**
     * Same service/0002/0003 scheme as the battery triple, under F003. None of these three ids is
     * checked by getAction.
     */
    UUID UI_SERVICE_UUID = UUID.fromString("f0030001-0451-4000-b000-000000000000");
    UUID UI_READ_UUID = UUID.fromString("f0030002-0451-4000-b000-000000000000");
    UUID UI_CONFIG_UUID = UUID.fromString("f0030003-0451-4000-b000-000000000000");

    //  血压相关
    UUID BP_SERVICE_UUID = UUID.fromString("F0020001-0451-4000-B000-000000000000");
    /**
     * BP_READ_UUID is one of the three characteristics getAction accepts, so its values are routed
     * through the same head table as the battery characteristics rather than a separate one.
     */
    UUID BP_READ_UUID = UUID.fromString("F0020002-0451-4000-B000-000000000000");
    UUID BP_CONFIG_UUID = UUID.fromString("F0020003-0451-4000-B000-000000000000");

//OAD
   	public final static  UUID OAD_UUID=UUID.fromString("00001530-1212-EFDE-1523-785FEABCD123");

    /**
     * The service uses a 16-bit id on the Bluetooth base UUID, while its two characteristics share
     * their own 128-bit base and differ only in 0001 and 0002.
     */
    public final static UUID OAD_UUID_EP02_SERVICE = UUID.fromString("0000FE59-0000-1000-8000-00805F9B34FB");
    public final static UUID OAD_UUID_EP02_READ = UUID.fromString("8EC90001-F315-4F60-9FB8-838830DAEA50");
    public final static UUID OAD_UUID_EP02_CONFIG = UUID.fromString("8EC90002-F315-4F60-9FB8-838830DAEA50");

    public final static  UUID OAD_UUID_SERVICE_HUIDING=UUID.fromString("A6ED0401-D344-460A-8075-B9E8EC90D71B");

    /**
     * Java bytes are signed (-128..127), so heads of 0x80 and above need the (byte) cast; 0xA0
     * (160) is stored as -96. A head only matches a received byte when both sides of the
     * comparison are bytes.
     */
    public static final byte HEAD_READ_BATTERY = (byte) 0xA0;

    public static final byte HEAD_CHANGE_WATCH_LANGUAGE = (byte) 0xF4;
    public static final byte HEAD_FTG_READ = (byte) 0x81;
    public static final byte HEAD_SPO2H_BREATH_BREAK_REMIND = (byte) 0x86;
    public static final byte HEAD_TEMPTURE_DETECT = (byte) 0x87;
    public static final byte HEAD_TEMPTURE_ORIGAL = (byte) 0x88;
    public static final byte HEAD_SP_READ = (byte) 0x80;
    public static final byte HEAD_BREATH_READ = (byte) 0x82;
    public static final byte HEAD_TAKE_PHOTO = (byte) 0xB6;
    public static final byte HEAD_FIND_PHONE_BY_WATCH = (byte) 0xB5;
    public static final byte HEAD_CHECK_WEAR = (byte) 0xE2;
    public static final byte HEAD_DISCONNECT_WATCH = (byte) 0xAF;
    public static final byte HEAD_FIND_WATCH_BY_PHON = (byte) 0xAE;
    public static final byte HEAD_WOMEN_MENSE_SETTING = (byte) 0x85;

    public static final byte HEAD_PERSON_WATCH_SETTING = (byte) 0xB8;
    public static final byte HEAD_DRINK = (byte) 0xD7;
    public static final byte HEAD_PERSON_INFO = (byte) 0xA3;
    public static final byte HEAD_BP = (byte) 0x90;
    public static final byte HEAD_SLEEP = (byte) 0xE0;
    public static final byte HEAD_ALARM = (byte) 0xAB;
    public static final byte HEAD_ALARM_MULTI = (byte) 0xB9;
    public static final byte HEAD_LONG_SEAT = (byte) 0xE1;
    public static final byte HEAD_ORIGAL = (byte) 0xD1;
    public static final byte HEAD_ORIGAL_DF = (byte) 0xDF;
    public static final byte HEAD_PWD = (byte) 0xA1;
    public static final byte HEAD_NIGHT_TURN = (byte) 0xAA;
    public static final byte HEAD_BP_MODEL = (byte) 0x91;
    public static final byte HEAD_PHONE_MESSAGE = (byte) 0xC1;
    public static final byte HEAD_SEND_CONTENT_TO_WATCH = (byte) 0xC2;
    public static final byte HEAD_BIG_DATA_SEND_CONTENT = (byte) 0xCC;
    /**
     * 0x50 fits in a signed byte, so no cast is needed, as with 0x70, 0x71 and 0x72 below.
     */
    public static final byte HEAD_BIG_DATA_TARN = 0x50;
    public static final byte HEAD_DEVICE_FUNCTION = (byte) 0xA7;
    public static final byte HEAD_DEVICE_MSG_FUNCTION = (byte) 0xAD;
    public static final byte HEAD_DEVICE_NUMBER = (byte) 0xA4;
    public static final byte HEAD_RATE_CURRENT_READ = (byte) 0xD0;
    public static final byte HEAD_SPORT_CURRENT_READ = (byte) 0xA8;
    public static final byte HEAD_SCREEN_LIGTH = (byte) 0xB1;
    public static final byte HEAD_SCREEN_LIGTH_TIME = (byte) 0xB4;

    public static final byte HEAD_READ_SCREEN_STYLE = (byte) 0xC7;
    public static final byte HEAD_WEATHER = (byte) 0xC8;

    public static final byte HEAD_SPO2H_ORIGAL = (byte) 0xD2;
    public static final byte HEAD_READ_CURRENT_SPORT_SPORT_MODEL = (byte) 0xD8;
    public static final byte HEAD_HRV = (byte) 0xD9;
    public static final byte HEAD_SPORT_MODEL_CRC = (byte) 0xD3;
    public static final byte HEAD_SPORT_MODEL_OPENCLOSE = (byte) 0xD5;
    public static final byte HEAD_SPORT_MODEL_ORIGIN = (byte) 0xD4;

    /**
     * These heads are small values, 0x01 and 0x03, rather than the 0x80-and-up range most heads
     * use. They are still distinct from every other head, so getBatteryService can tell them
     * apart.
     */
    public static final byte HEAD_BATTERY_AUTO_CALLBACK = (byte) 0x01;
    public static final byte HEAD_BATTERY_LOWPOWER = (byte) 0x03;
    public static final byte HEAD_BATTERY_MANAGER = (byte) 0xEF;

    public static final byte HEAD_COUNT_DOWN = (byte) 0xB2;
    public static final byte HEAD_ALL_SETTING = (byte) 0xB3;
    public static final byte HEAD_GPS_DATA = 0x70;
    public static final byte HEAD_CONTACT = 0x72;

    public static final byte HEAD_MUSIC = (byte) 0x99;
    public static final byte HEAD_ECG_DATA_APP = (byte) 0x93;
    public static final byte HEAD_ECG_DATA_USE_ID = (byte) 0x97;
    public static final byte HEAD_ECG_DATA_GET_ID = (byte) 0x96;
    public static final byte HEAD_DEVICE_DEBUG = (byte) 0xF1;
    //蓝牙3.0
    public static final byte HEAD_BLUETOOTH3 = 0x71;

    /**
     * 0xa2 is both the first byte of OAD_CMD below and the key that getBatteryService maps to
     * OAD_CMD_OPRATE, so replies to that command come back under this head.
     */
    public final static byte OAD_CMD_HEAD = (byte) 0xa2;
        //OAD command
    public final static byte[] OAD_CMD = {(byte) 0xA2, 0x00, 0x00, 0x01};

    /**人体信息设置*/
    public static final byte[] PERSON_INFO_SETTING = {(byte) 0xa3, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01};

    /*喝水相关*/
    public static final byte[] DRINK_READ = {(byte) 0xd7};

    /*查找手环*/
    public static final byte[] FIND_WATCH_BY_PHONE_OPEN = {(byte) 0xae, 0x01};
    /**
     * On/off pair: byte two is 0x01 to start and 0x00 to stop. TAKE_PHOTO_OPEN/CLOSE use the same
     * convention.
     */
    public static final byte[] FIND_WATCH_BY_PHONE_CLOSE = {(byte) 0xae, 0x00};

    /*断开手表连接*/
    public final static byte[] DISCONNECT_WATCH ={(byte) 0xAF, 0x00};

    /*开启,关闭,读取佩戴检测*/
    public static final byte[] CHECK_WEAR_READ = {(byte) 0xe2, 0x02};//读取
    /**
     * Three-state selector in byte two: 0x01 on, 0x00 off, 0x02 read. NIGHT_TURN reuses these
     * values, and LONG_SEAT puts them in its last byte instead.
     */
    public static final byte[] CHECK_WEAR_OPEN = {(byte) 0xe2, 0x01};//开启
    public static final byte[] CHECK_WEAR_CLOSE = {(byte) 0xe2, 0x00};//关闭

    /*开启，关闭“拍照”相关*/
    public static final byte[] TAKE_PHOTO_OPEN = {(byte) 0xb6, 0x01};
    public static final byte[] TAKE_PHOTO_CLOSE = {(byte) 0xb6, 0x00};
    //读取手表设置
    public static final byte[] READ_B8 = {(byte) 0xb8, 0x02, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};


    /**
     * Byte two picks the mode: 0x00 normal, 0x01 private, and 0x02 in BP_MODEL_READ reads the
     * current mode. The READ_BP_ frames reuse 0x00/0x01 in byte three for the same choice.
     */
    public static final byte[] BP_MODEL_NORMAL = {(byte) 0x91, 0x00, 0x00, 0x00};

    public static final byte[] BP_MODEL_PRIVATE = {(byte) 0x91, 0x01, 0x00, 0x00};

    /**
     * MSG_CMD and PHONE_CMD share head 0xc1 and the 0x01 flag in byte two, and differ in bytes
     * three and four. MSG_PHONE_CLOSE_CMD zeroes all three bytes after the head. Replies with head
     * 0xc1 map to PHONE_MESSAGE.
     */
    public static final byte[] MSG_CMD = {(byte) 0xc1, 0x01, 0x01, 0x01};
    public static final byte[] PHONE_CMD = {(byte) 0xc1, 0x01, 0x06, 0x00};
    public static final byte[] MSG_PHONE_CLOSE_CMD = {(byte) 0xc1, 0x00, 0x00, 0x00};


    public static final byte[] DEVICENUMBER_CMD = {(byte) 0xa4, (byte) 0x01};

    /**
     * The last byte selects the day: 0x00 today, 0x01 yesterday, 0x02 the day before. For example,
     * ORIGA_DF_READ_YESTERDAY is DF 01 00 01. The ORIGA_ and SPO2H_ORIGA_ frames below follow the
     * same four-byte layout under their own heads.
     */
    public static final byte[] ORIGA_DF_READ_TODAY = {(byte) 0xdf, 0x01, 0x00, 0x00};
    public static final byte[] ORIGA_DF_READ_YESTERDAY = {(byte) 0xdf, 0x01, 0x00, 0x01};
    public static final byte[] ORIGA_DF_READ_BEFORYESTDAY = {(byte) 0xdf, 0x01, 0x00, 0x02};

    //Rate current read
    public static final byte[] RATE_CURRENT_READ = {(byte) 0xd0, (byte) 0x01};
    /**
     * 0x01 starts the current-rate read and 0x00 stops it. Replies to both carry head 0xD0 and map
     * to RATE_CURRENT_READ_OPRATE.
     */
    public static final byte[] RATE_CURRENT_CLOSE = {(byte) 0xd0, 0x00};

    /**
     * Despite the RATE_ prefix, these frames use the sport heads 0xa8 and 0xd8. Their replies
     * therefore map to READ_CURRENT_SPORT_OPRATE and READ_CURRENT_SPORT_SPORTMODEL_OPRATE, not to
     * the rate action.
     */
    public static final byte[] RATE_CURRENT_SPORT = {(byte) 0xa8, 0x00};
    public static final byte[] RATE_CURRENT_SPORT_MODEL = {(byte) 0xd8, 0x00};

    /*测量血压相关*/
    public static final byte[] READ_BP_NORMAL = {(byte) 0x90, 0x01, 0x00};
    /**
     * Two independent selectors: byte two is 0x01 to start or 0x00 to stop, and byte three is 0x00
     * for the normal mode or 0x01 for the private mode. Together they give these four frames.
     */
    public static final byte[] READ_BP_PRIVATE = {(byte) 0x90, 0x01, 0x01};
    public static final byte[] CLOSE_BP_NORMAL = {(byte) 0x90, 0x00, 0x00};
    public static final byte[] CLOSE_BP_PRIVATE = {(byte) 0x90, 0x00, 0x01};


    /**
     * Sleep reads use a two-byte form with the day selector (0x00, 0x01, 0x02) in byte two instead
     * of byte four.
     */
    public static final byte[] SLEEP_READ_TODAY = {HEAD_SLEEP, 0x00};
    public static final byte[] SLEEP_READ_YESTERDAY = {HEAD_SLEEP, 0x01};
    public static final byte[] SLEEP_READ_BEFORYESTDAY = {HEAD_SLEEP, 0x02};

    public static final byte[] ORIGA_READ_TODAY = {HEAD_ORIGAL, 0x01, 0x00, 0x00};
    public static final byte[] ORIGA_READ_YESTERDAY = {HEAD_ORIGAL, 0x01, 0x00, 0x01};
    public static final byte[] ORIGA_READ_BEFORYESTDAY = {HEAD_ORIGAL, 0x01, 0x00, 0x02};

    public static final byte[] SPO2H_ORIGA_READ_TODAY = {HEAD_SPO2H_ORIGAL, 0x01, 0x00, 0x00};
    public static final byte[] SPO2H_ORIGA_READ_YESTERDAY = {HEAD_SPO2H_ORIGAL, 0x01, 0x00, 0x01};
    public static final byte[] SPO2H_ORIGA_READ_BEFORYESTDAY = {HEAD_SPO2H_ORIGAL, 0x01, 0x00, 0x02};


    /*long seat tip CMD*/
    public static final byte[] LONG_SEAT_CLOSE = new byte[]{HEAD_LONG_SEAT, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    /**
     * Seven bytes, with the selector in the last byte: 0x00 close, 0x01 open, 0x02 read. The five
     * bytes between the head and the selector are zero in all three frames.
     */
    public static final byte[] LONG_SEAT_OPEN = new byte[]{HEAD_LONG_SEAT, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01};
    public static final byte[] LONG_SEAT_READ = new byte[]{HEAD_LONG_SEAT, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02};

    /**
     * Both alarm frames are eleven bytes, zero from byte two to byte ten, and differ only in the
     * last byte: 0x01 here and 0x06 in ALARM_READ.
     */
    public static final byte[] ALARM_DEFAULT = new byte[]{HEAD_ALARM, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01};

    public final static byte[] ALARM_READ = new byte[]{HEAD_ALARM, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x06};

    /*night turn,CMD*/
    public static final byte[] NIGHT_TURN_OPEN = new byte[]{HEAD_NIGHT_TURN, 0x01};
    public static final byte[] NIGHT_TURN_CLOSE = new byte[]{HEAD_NIGHT_TURN, 0x00};
    /**
     * Open and close are two bytes, but the read frame is six bytes, with the 0x02 selector
     * followed by 00 00 01 01.
     */
    public static final byte[] NIGHT_TURN_READ = new byte[]{HEAD_NIGHT_TURN, 0x02, 0x00, 0x00, 0x01, 0x01};

    public static final byte[] READ_BATTERY = new byte[]{HEAD_READ_BATTERY, 0x00};

    //bp 相关
    public static final byte[] BP_MODEL_READ = {(byte) 0x91, 0x02, 0x00, 0x00};


    public static final byte HEAD_HEART_WARING = (byte) 0xAC;

    /**
     * The frame ends with the 0x02 value that other families use as their read selector.
     */
    public static final byte[] HEART_WARING_READ = {HEAD_HEART_WARING, 0x00, 0x00, 0x02};

    /**
     * The two language frames differ only in the last byte, 0x00 versus 0x01.
     */
    public static final byte[] CHANGE_WATCH_LANGUAGE_ZH = {(byte) 0xf4, 0x00, 0x00, 0x00, 0x00};
    public static final byte[] CHANGE_WATCH_LANGUAGE_EN = {(byte) 0xf4, 0x00, 0x00, 0x00, 0x01};
    /**
     * These start/stop families stop with 0x02, not 0x00, so the 0x00-means-off convention used
     * elsewhere does not carry over to them.
     */
    public static final byte[] SP_READ_START = {HEAD_SP_READ, 0x01};
    public static final byte[] SP_READ_STOP = {HEAD_SP_READ, 0x02};
    public static final byte[] BREATH_READ_START = {HEAD_BREATH_READ, 0x01};
    public static final byte[] BREATH_READ_STOP = {HEAD_BREATH_READ, 0x02};

    public static final byte[] FTG_READ_START = {HEAD_FTG_READ, 0x01};
    public static final byte[] FTG_READ_STOP = {HEAD_FTG_READ, 0x02};


    public static final byte HEAD_HID_BIND = (byte) 0xbc;

    /**
     * Two-byte frame under head 0xbc. getBatteryService maps replies with that head to
     * HID_BIND_OPRATE.
     */
    public static final byte[] HID_BIND = {HEAD_HID_BIND, (byte) 0x01};

    //ECG DATA
    public static final byte[] READ_ECG_NOTIFY = {(byte) 0x93, (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
            , (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
    /**
     * All four frames are 20 bytes under head 0x93. Byte three picks ECG (0x01) or FTT (0x03), and
     * byte four is 0x01 to notify or 0x00 to stop. Replies with head 0x93 map to
     * ECG_DATA_APP_OPRATE.
     */
    public static final byte[] READ_ECG_UNNOTIFY = {(byte) 0x93, (byte) 0x01, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
            , (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
    public static final byte[] READ_FTT_NOTIFY = {(byte) 0x93, (byte) 0x01, (byte) 0x03, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
            , (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
    public static final byte[] READ_FTT_UNNOTIFY = {(byte) 0x93, (byte) 0x01, (byte) 0x03, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00
            , (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

    /**
     * getBatteryService returns these strings as action keys, and callers compare them by value.
     * Keep the text of each key distinct, and use the constants rather than retyping the strings,
     * since several values differ from their names.
     */
    public static final String CHANGE_WATCH_LANGUAGE_OPRATE = "change_watch_language_oprate";
    public static final String SP_READ_OPRATE = "sp_read_oprate";
    public static final String BREATH_READ_OPRATE = "breath_read_oprate";
    public static final String TAKE_PHOTO_OPRATE = "take_photo_oprate";
    public static final String FIND_PHONE_BY_WATCH_OPERATE = "find_phone_by_watch_operate";
    public static final String FTG_READ_OPRATE = "ftg_read_oprate";

    public static final String WOMEN_MENSE_SETTING_OPRATE = "women_mense_setting_oprate";

    public static final String FIND_WATCH_BY_PHON_OPRATE = "find_watch_by_phon_oprate";
    public static final String CHECK_WEAR_OPRATE = "check_wear_oprate";
    public static final String DISCONNECT_WATCH_OPRATE = "disconnect_watch_oprate";
    public static final String PERSON_WATCH_SETTING_OPRATE = "person_watch_setting_oprate";
    public static final String DRINK_OPRATE = "drink_oprate";
    public static final String PERSON_INFO_OPRATE = "person_info_oprate";
    public static final String BP_OPRATE = "bp_oprate";
    public static final String ALARM_OPRATE = "alarm_oprate";
    public static final String READ_BATTERY_OPRATE = "read_battery_oprate";
    public static final String LONG_SERAT_OPRATE = "long_seat_oprate";
    public static final String READ_BATTERY_ORIGINAL = "read_battery_original";
    public static final String READ_BATTERY_SLEEP = "read_battery_sleep";
    public static final String NIGHT_TURN_OPEATE = "night_turn_opeate";
    public static final String BP_MODEL_OPRATE = "bp_model_oprate";
    /**
     * Returned for head 0xA1 (HEAD_PWD). The string value starts with a prefix that the constant
     * name lacks.
     */
    public static final String BATTERY_PASSWROD_CHECK = "bbc_battery_password_check";
    public static final String PHONE_MESSAGE = "pnone_message";
    public static final String HEAD_SEND_CONTENT_TO_WATCH_OPRATE = "head_send_content_to_watch_oprate";
    public static final String DEVICE_MSG_OPRATE = "device_msg_oprate";
    public static final String TEMPTURE_DETECT_OPRATE = "tempture_detect_oprate";
    public static final String TEMPTURE_ORIGAL_OPRATE = "tempture_origal_oprate";
    public static final String DEVICE_FUNCTION = "device_function";
    public static final String DEVICE_NUMBER = "device_number";
    public static final String READ_CURRENT_SPORT_SPORTMODEL_OPRATE = "read_current_sport_sportmodel_oprate";
    public static final String READ_CURRENT_SPORT_OPRATE = "read_current_sport_oprate";
    public static final String RATE_CURRENT_READ_OPRATE = "rate_current_read_oprate";
    public static final String SCREEN_LIGTH_OPRATE = "screen_ligth_oprate";
    public static final String HEART_WARING_OPRATE = "heart_waring_oprate";
    public static final String MULTI_ALARM_OPRATE = "multi_alarm_oprate";
    public static final String HID_BIND_OPRATE = "hid_bind_oprate";
    public static final String WEATHER_OPRATE = "weather_oprateweather_oprate";
    public static final String READ_SCREEN_STYLE_OPRATE = "read_screen_style_oprate";
    public static final String SPO2H_BREATH_BREAK_REMIND_OPRATE = "spo2h_breath_break_remind_oprate";
    public static final String DEVICE_DEBUG_OPRATE = "device_debug_oprate";
    public static final String ECG_DATA_USE_ID_OPRATE = "ecg_data_use_id_oprate";
    public static final String ECG_DATA_GET_ID_OPRATE = "ecg_data_get_id_oprate";
    public static final String ECG_DATA_APP_OPRATE = "ecg_data_app_oprate";
    public static final String HEAD_ORIGAL_DF_OPRATE = "head_origal_df_oprate";
    public static final String SPORT_MODEL_CRC_OPRATE = "sport_model_crc_oprate";
    public static final String READ_BATTERY_SPO2H_ORIGINAL = "read_battery_spo2h_original";
    public static final String SPORT_MODEL_OPRATE_ORIGIN = "sport_model_oprate_origin";
    public static final String SPORT_MODEL_OPENCLOSE_OPRATE = "sport_model_openclose_oprate";
    public static final String SCREEN_LIGTH_TIME_OPRATE = "screen_ligth_time_oprate";
    public static final String HRV_OPRATE = "hrv_oprate";
    public static final String MUSIC_OPRATE = "music_oprate";
    public static final String GPS_DATA_OPRATE = "gps_data_oprate";
    public static final String BATTERY_MANAGER_OPRATE = "battery_manager_oprate";
    public static final String BATTERY_AUTO_CALLBACK = "battery_auto_callback";
    public static final String BATTERY_LOWPOWER = "battery_lowpower";
    public static final String BLUETOOTH3_OPRATE = "bluetooth3_oprate";
    public static final String COUNT_DOWN_OPRATE = "count_down_oprate";
    public static final String ALL_SETTING_OPRATE = "all_setting_oprate";

    public static final String BATTERY_BIG_DATA_TARN = "battery_big_data_tarn";
    public static final String BATTERY_BIG_DATA_CONTENT = "battery_big_data_content";
    public static final String GET_IN_CALL = "get_in_call";
    public static final String CONTACT_OPRATE = "contact_oprate";
    public static final String OAD_CMD_OPRATE = "oad_cmd_oprate";


    /**
     * This field has no modifiers but is still public static final by interface rules. Its first
     * byte, 0x01, equals HEAD_BATTERY_AUTO_CALLBACK.
     */
    byte[] HEAD_BATTERY_AUTO_CALLBACK_MUSIC=new byte[]{0x01,0x01};


}
