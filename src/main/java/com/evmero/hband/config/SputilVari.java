/*
 * Collects the string constants the rest of the program refers to by name instead of repeating
 * literal text. Each field is a compile-time String, so the interface holds no state and no
 * methods, and every member is implicitly public, static and final. Most values are lower-case
 * snake_case text close to the field name, grouped by feature with blank lines and short section
 * notes. A few groups come in matching sets, such as the per-app open and support flags and the
 * numbered alarm slots. The compiler copies each value into every class that reads it, so an
 * edited value only reaches classes recompiled against the new text.
 */
package com.evmero.hband.config;

/**
 * Being an interface, any class that implements it can use these constants unqualified. Because it
 * declares only fields, implementing it adds no behaviour. Compile-time String constants are also
 * valid as switch case labels.
 */
public interface SputilVari {

    /**
     * The value spells fivemiute, while IS_OPEN_FUCTION_FIVEMINUTE_HEART further down spells
     * fiveminute. The two are different strings, so search by each exact value rather than by a
     * shared spelling.
     */
    String FUCTION_FIVEMIUTE_HEART ="fuction_fivemiute_heart";
    String FUCTION_FIVEMIUTE_BP ="fuction_fivemiute_bp";
    String VERSION_APP = "version_app";//软件当前版本名
    String VERSION_IS_NEW_APP = "version_is_new_app";//当前版本是否是最新版本

    String EMPTY = "";

    /**
     * The INFO_ prefix does not always carry into the value. The three INFO_REGISTER_ fields below
     * hold register_code, register_email and register_time with no info_ part, so a text search
     * for info_ skips them.
     */
    String INFO_ACCOUNT_NAME = "info_account_name";
    String INFO_REGISTER_CODE = "register_code";
    String INFO_REGISTER_EMAIL = "register_email";
    String INFO_REGISTER_TIME = "register_time";
    String INFO_OADVERISON_FORTEST = "info_oadverison_fortest";//升级参数测试服务器，OTA升级
    String INFO_OADVERISON = "info_oadverison";//硬件升级版本dfu，通过外网
    String INFO_OADVERISON_FORSHOW = "info_oadverison_forshow";//硬件升级版本，用于显示
    String INFO_DEVICENUMBER = "info_devicenumber";//设备编号
    String INFO_DEVICENUMBER_FORM_CONNECT = "info_devicenumber_form_connect";
    String INFO_IS_LOW_BATTERY = "info_is_low_battery";//设备低电量
    String INFO_BATTERY_LEVEL = "info_battery_level";//设备电量等级 0-4
    String INFO_BATTERY_CAPACITY = "info_battery_capacity";//电池容量
    String KM_IS_NEW = "km_is_new";//公里公英里
    String CLEARDATA_FUNCTION = "cleardata_function";
    String RESET_FUNCTION = "reset_function";

    /**
     * Five values share the ble_last_connect_ stem. The password field is stored as
     * ble_last_connect_pwd rather than a spelled-out word, so match on the value when searching.
     */
    String BLE_LAST_CONNECT_ADDRESS = "ble_last_connect_address";
    String BLE_LAST_CONNECT_SUCCESS_ADDRESS = "ble_last_connect_success_address";
    String BLE_LAST_CONNECT_ADDRESS_WONMENDETAIL = "ble_last_connect_address_wonmendetail";
    String BLE_LAST_CONNECT_NAME = "ble_last_connect_name";
    String BLE_LAST_CONNECT_PASSWORD = "ble_last_connect_pwd";

    String BLE_IS_DFULANG = "ble_is_dfulang";//是否dfulang程序
    String BLE_DFULANG_TYPE = "ble_dfulang_type";//dfulang程序的类型 0：正常，1：dfulang，2：等待dfulang返回，3.oad dfulang
    String BLE_IS_BINDER = "ble_is_binder";//app 初始化时app是否绑定
    /**
     * Name and value diverge here: the field is called FIND_SERVICE_AND_CONNECT_SUCCESS but holds
     * ble_is_connect_device_success. Trace it by that value text.
     */
    String BLE_FIND_SERVICE_AND_CONNECT_SUCCESS="ble_is_connect_device_success";//蓝牙是否连接成功
    String BLE_PWD_CALLBACK = "ble_pwd_callback";//设备的随机后四位密码
    
    //微信运动
    String BLE_LAST_BINDER_WECHATSPORT = "ble_last_binder_wechatsport";
    /**
     * The FUCTION_ prefix, spelled without an n, runs through most feature entries and keeps that
     * spelling in its values. A value written as function_ is therefore a different string from
     * the matching fuction_ one.
     */
    String FUCTION_WECHAT_SPORT = "fuction_wechat_sport";
    String IS_GOOGLE_FIT_BINDER = "is_google_fit_binder";//是否绑定google fit
    String UPDATE_GOOGLE_FIT_TIME = "update_google_fit_time";  //上次更新的google fit的时间

    //消息
    String IS_PUSH_GPS = "is_push_gps";

    /**
     * The twenty-five MSG_IS_OPEN_ entries match the twenty-five MSG_IS_SUPPORT_ entries below,
     * one for one and in the same order. Each pair of values differs only in the open or support
     * word. Adding an app means adding one field to each set.
     */
    String MSG_IS_OPEN_CONNECTED = "msg_is_open_connected";//关闭或者开启：已连接
    String MSG_IS_OPEN_LINE = "msg_is_open_line";//关闭或者开启：line
    String MSG_IS_OPEN_WHATSAPP = "msg_is_open_whatsapp";//关闭或者开启：whatsapp
    String MSG_IS_OPEN_FACEBOOK = "msg_is_open_facebook";//关闭或者开启：facebook
    String MSG_IS_OPEN_MESSENGER = "msg_is_open_messenger";//关闭或者开启：Messenger
    String MSG_IS_OPEN_TWITTER = "msg_is_open_twitter";//关闭或者开启：twitter
    String MSG_IS_OPEN_INSTAGRAM = "msg_is_open_instagram";//关闭或者开启：ins
    String MSG_IS_OPEN_WXWORK = "msg_is_open_wxwork";//关闭或者开启：企业微信
    String MSG_IS_OPEN_DINGDING = "msg_is_open_dingding";//关闭或者开启：钉钉
    String MSG_IS_OPEN_ALIWAWA = "msg_is_open_aliwawa";//关闭或者开启：阿里旺旺
    String MSG_IS_OPEN_QQ = "msg_is_open_qq";//关闭或者开启：QQ
    String MSG_IS_OPEN_COMPANY_QQ = "msg_is_open_company_qq";//关闭或者开启：企业QQ
    String MSG_IS_OPEN_WECHAT = "msg_is_open_wechat";//关闭或者开启：微信
    String MSG_IS_OPEN_SINA = "msg_is_open_sina";//关闭或者开启：微博
    String MSG_IS_OPEN_PHONECALL = "msg_is_open_phonecall";//关闭或者开启：来电
    String MSG_IS_OPEN_PHONENOTE = "msg_is_open_phonenote";//关闭或者开启：短信
    String MSG_IS_OPEN_LINKEDIN = "msg_is_open_linkedin";//关闭或者开启：LinkedIn
    String MSG_IS_OPEN_GMAIL = "msg_is_open_gmail";//关闭或者开启：Gmail
    String MSG_IS_OPEN_FLICKR = "msg_is_open_flickr";//关闭或者开启：Flickr
    /**
     * Unlike its neighbours, this value keeps the mixed-case KakaoTalk. Java string equality is
     * case-sensitive, so msg_is_open_kakaotalk would not equal it.
     */
    String MSG_IS_OPEN_KAKAOTALK = "msg_is_open_KakaoTalk";//关闭或者开启：KakaoTalk
    String MSG_IS_OPEN_SKYPE = "msg_is_open_skype";//关闭或者开启：Skype
    String MSG_IS_OPEN_SNAPCHAT = "msg_is_open_snapchat";//关闭或者开启：snapchat
    String MSG_IS_OPEN_TELEGRAM = "msg_is_open_telegram";//关闭或者开启：telegram
    String MSG_IS_OPEN_TIKTOK = "msg_is_open_tiktok";//关闭或者开启：TikTok
    String MSG_IS_OPEN_OTHER = "msg_is_open_other";//关闭或者开启：other


    String MSG_IS_SUPPORT_CONNECTED = "msg_is_support_connected";//设备是否支持：已连接
    String MSG_IS_SUPPORT_LINE = "msg_is_support_line";//设备是否支持：line
    String MSG_IS_SUPPORT_WHATSAPP = "msg_is_support_whatsapp";//设备是否支持：whatsapp
    String MSG_IS_SUPPORT_FACEBOOK = "msg_is_support_facebook";//设备是否支持：facebook
    String MSG_IS_SUPPORT_MESSENGER = "msg_is_support_messenger";//设备是否支持：Messenger
    String MSG_IS_SUPPORT_TWITTER = "msg_is_support_twitter";//设备是否支持：twitter
    String MSG_IS_SUPPORT_INSTAGRAM = "msg_is_support_instagram";//设备是否支持：ins
    String MSG_IS_SUPPORT_WXWORK = "msg_is_support_wxwork";//设备是否支持：企业微信
    String MSG_IS_SUPPORT_DINGDING = "msg_is_support_dingding";//设备是否支持：钉钉
    String MSG_IS_SUPPORT_ALIWAWA = "msg_is_support_aliwawa";//设备是否支持：阿里旺旺
    String MSG_IS_SUPPORT_QQ = "msg_is_support_qq";//设备是否支持：QQ
    String MSG_IS_SUPPORT_COMPANY_QQ = "msg_is_support_company_qq";//设备是否支持：企业QQ
    String MSG_IS_SUPPORT_WECHAT = "msg_is_support_wechat";//设备是否支持：微信
    String MSG_IS_SUPPORT_SINA = "msg_is_support_sina";//设备是否支持：微博
    String MSG_IS_SUPPORT_PHONECALL = "msg_is_support_phonecall";//设备是否支持：来电
    String MSG_IS_SUPPORT_PHONENOTE = "msg_is_support_phonenote";//设备是否支持：短信
    String MSG_IS_SUPPORT_LINKEDIN = "msg_is_support_linkedin";//设备是否支持：LinkedIn
    String MSG_IS_SUPPORT_GMAIL = "msg_is_support_gmail";//设备是否支持：Gmail
    String MSG_IS_SUPPORT_FLICKR = "msg_is_support_flickr";//设备是否支持：Flickr
    /**
     * Same mixed-case KakaoTalk as the matching open entry; the lower-case form is a different
     * string.
     */
    String MSG_IS_SUPPORT_KAKAOTALK = "msg_is_support_KakaoTalk";//设备是否支持：KakaoTalk
    String MSG_IS_SUPPORT_SKYPE = "msg_is_support_skype";//设备是否支持：Skype
    String MSG_IS_SUPPORT_SNAPCHAT = "msg_is_support_snapchat";//设备是否支持：snapchat
    String MSG_IS_SUPPORT_TELEGRAM = "msg_is_support_telegram";//设备是否支持：telegram
    String MSG_IS_SUPPORT_TIKTOK = "msg_is_support_tiktok";//设备是否支持：TikTok
    /**
     * Closes the support set; its other entry mirrors msg_is_open_other in the open set.
     */
    String MSG_IS_SUPPORT_OTHER = "msg_is_support_other";//设备是否支持：other






    String NOTIFY_OTHER_APP = "notify_other_app";
    String IS_NO_ALARM = "is_no_alarm";
    /**
     * Alarm settings use three numbered slots, pairing alarm_open_n with alarm_time_n for n from 1
     * to 3. A further slot would need both fields.
     */
    String ALARM_OPEN_1 = "alarm_open_1";
    String ALARM_OPEN_2 = "alarm_open_2";
    String ALARM_OPEN_3 = "alarm_open_3";
    /**
     * In the example beside this field, hour 8 appears as 0x8 and minute 19 as 0x13, since 19 =
     * 1×16 + 3.
     */
    String ALARM_TIME_1 = "alarm_time_1";//8:19,0x8,0x13
    String ALARM_TIME_2 = "alarm_time_2";//8:19
    String ALARM_TIME_3 = "alarm_time_3";//8:19
    /**
     * The three multi_ alarm values are separate from the numbered slots above and share no stem
     * with them.
     */
    String MULTI_ALARM = "multi_alarm";
    String MULTI_ALARM_TYPE = "multi_alarm_type";
    String MULTI_TEXT_ALARM = "multi_text_alarm";

    String IS_LOGGINOUT = "is_logginout";
    String NEVER_LOGIN_IN = "never_login_in";
    String CAN_SEND_MAX_LENGTH = "can_send_max_length";

    //音频播放状态
    String K_AUDIO_STATUS = "_K_AUDIO_STATUS";
    //蓝牙连接状态
    String K_IS_BT_CONNECTED = "_K_IS_BT_CONNECTED";
    //蓝牙开关状态
    String K_BT_ON_OFF_STATE = "_K_BT_ON_OFF_STATE";
    //记录previousMuteMode之前的值
    String PREVIOUS_MUTE_MODE = "previousMuteMode";
    //是否处于PTT状态
    String IS_IN_PTT = "is_in_ptt";

    //是否准备数据
    String HAVE_INIT_SET_NOTIFY = "have_init_set_notify";
    //摄像头 闪光灯 流量  角度  3 开启操作  0 8 13
    String TAKE_PHOTO_OPRATE_PERMISSION = "take_photo_oprate_permission";
    String VERSION_IS_NEW_OAD = "version_is_new_oad";
    //气压
    String IS_OPEN_PRESSURE = "is_open_pressure";
    /**
     * The next two values extend fuction_spo2h with _show and _support_detect. Any code that tests
     * a value with startsWith on fuction_spo2h would also accept those two.
     */
    String FUCTION_SPO2H = "fuction_spo2h";
    String FUCTION_SPO2H_SHOW = "fuction_spo2h_show";
    String FUCTION_SPO2H_SUPPORT_DETECT = "fuction_spo2h_support_detect";
    /**
     * These two values start with an underscore and use upper case (_FUNCTION_VALUE_SPO,
     * _KEY_LAST_SPO_VALUE). They cannot be obtained by lower-casing the field name, unlike most
     * entries here.
     */
    String FUNCTION_VALUE_SPO = "_FUNCTION_VALUE_SPO";
    String KEY_LAST_SPO_VALUE = "_KEY_LAST_SPO_VALUE";
    /**
     * These four values write spoh2, not spo2h as in the fields just above. Each is a separate
     * string from every spo2h value.
     */
    String FUCTION_SPOH2_LOW_REMAIN = "fuction_spoh2_low_remain";
    String IS_OPEN_SPOH2_LOW_REMAIN = "is_open_spoh2_low_remain";
    String FUCTION_SPOH2_NIGHT_MONITOR = "fuction_spoh2_night_monitor";
    String IS_OPEN_SPOH2_NIGHT_MONITOR = "is_open_spoh2_night_monitor";
    String IS_REMIND_AFTER_SP_DETECT = "is_remind_after_sp_detect";

    /**
     * The _zero value extends fuction_spo2h_breathbreak, so both begin with the same text.
     */
    String FUCTION_SPO2H_BREATHBREAK = "fuction_spo2h_breathbreak";
    String FUCTION_SPO2H_BREATHBREAK_ZERO = "fuction_spo2h_breathbreak_zero";
    //运动模式
    String FUCTION_SPORT_MODEL = "fuction_sport_model";
    String FUCTION_SPORT_MODEL_SHOW = "fuction_sport_model_show";
    String MULTSPORTMODE_FUNCTION = "multsportmode_function";
    String MULTSPORTMODE_FUNCTION_TYPE = "multsportmode_function_type";

    //生日 性别相关信息
    String REGISTER_BY_TOURIST = "register_by_tourist";
    String REGISTER_PERSON_SEX = "register_person_sex";

    //自定义或者从服务器获取ui
    String IS_HAVE_UI_SERVER = "is_have_ui_server";
    String IS_HAVE_UI_CUSTOM = "is_have_ui_custom";
    String UI_SERVER_BASEINFO = "ui_server_baseinfo";
    String UI_COUSTOM_BASEINFO = "ui_coustom_baseinfo";

    String UDPATE_HEART_WARNNING_TOGGLE = "udpate_heart_warnning_toggle";
    String HAVE_INIT_SET_PERMISSION = "have_init_set_permission";

    String KEY_NO_ACCOUNT = "_KEY_NO_ACCOUNT";//登录的账号
    String IS_NEED_SCAN_IN_MAIN = "is_need_scan_in_main";// 是否需要扫描连接worker里面
    String IS_CLICK_PRIVACY_UPDATE_AGREE = "is_click_privacy_update_agree";
    String IS_HAVE_DRINK_DATA = "is_have_drink_data";
    String FUCTION_DRINK = "fuction_drink";
    String TEST_NOTIFY_FLAG="test_notify_flag";//1 first 0 second

    /**
     * These carry the send_weather_ prefix, so they stay distinct from weather_crc and
     * weather_json declared further down.
     */
    String SEND_WEATHER_CRC_INT = "send_weather_crc_int";
    String SEND_WEATHER_DATA_STR = "send_weather_data_str";

    String FUCTION_CONTACT = "fuction_contact";
    String CONTACT_LIST = "contact_list";
    /**
     * The two CRC values differ only in the form_device and form_app endings, giving one string
     * for each side.
     */
    String CONTACT_CRC_FORM_DEVICE = "contact_crc_form_device";
    String CONTACT_CRC_FORM_APP = "contact_crc_form_app";

    String IS_HAVE_CONNECT_BP_DEVICE = "is_have_connect_bp_device";
    String IS_HAVE_FUCTION_HEART_DETECT = "is_have_fuction_heart_detect";
    String IS_HAVE_CONNECT_HEART_DETECT = "is_have_connect_heart_detect";

    String RECORDING_GPS = "recording_gps";
    String RECORDING_WRITE = "recording_write";
    String RECORDING_RECONNECT = "recording_reconnect";
    String RECORDING_WEATHER = "recording_weather";

    /**
     * Like several fields in this part, the value keeps the leading underscore and upper case of
     * the name.
     */
    String IS_HAVE_BT_CALL="_IS_HAVE_BT_CALL";
    String INT_PROTICL_TYPE = "int_proticl_type";
    String IS_TEST_URL="_IS_TEST_URL";
    String FUNCTION_BLOOD_GLUCOSE_UNIT="function_blood_glucose_unit";//血糖单位
    String BLOOD_GLUCOSE_UNIT_FLAG="_blood_glucose_unit_flag";//false mmoll

    String FUCTION_BLOOD_GLUCOSE_ADJUSTING = "fuction_blood_glucose_adjusting";
    String BLOOD_GLUCOSE_ADJUSTING_SWITCH = "blood_glucose_adjusting_switch";
    String BLOOD_GLUCOSE_TARGET = "blood_glucose_target";
    String FUCTION_BLOOD_GLUCOSE = "fuction_blood_glucose";
    String FUCTION_BLOOD_GLUCOSE_OPEN = "fuction_blood_glucose_open";
    String IS_OPEN_BLOOD_GLUCOSE_AUTO_TEST = "is_open_blood_glucose_auto_test";
    /**
     * The tempture group pairs fuction_ feature names with is_open_ switches, as with
     * FUCTION_TEMPTURE_AUTO_TEST and IS_OPEN_TEMPTURE_AUTO_TEST.
     */
    String FUCTION_TEMPTURE_SKIN="fuction_tempture_skin";
    String FUCTION_TEMPTURE="fuction_tempture";
    String FUCTION_TEMPTURE_SHOW="fuction_tempture_show";
    String FUCTION_TEMPTURE_UNIT="fuction_tempture_unit";
    String FUCTION_TEMPTURE_AUTO_TEST="fuction_tempture_auto_test";
    String IS_OPEN_TEMPTURE_AUTO_TEST="is_open_tempture_auto_test";
    String FUCTION_TEMPTURE_ONLY_IN_DEVICE="fuction_tempture_only_in_device";
    String FUCTION_TEMPTURE_READ_DATA_TYPE="fuction_tempture_read_data_type";
    /**
     * The value _Flag_Temp mixes a leading underscore with capital letters, so neither
     * lower-casing nor upper-casing the name reproduces it.
     */
    String KEY_FLAG_TEMP="_Flag_Temp";

    String FUCTION_HRV="fuction_hrv";
    String FUCTION_BP="fuction_bp";
    String IS_OPEN_VOICE_BP_HEART="is_open_voice_bp_heart";
    String FUCTION_AUTO_INCALLING="fuction_auto_incalling";
    String IS_OPEN_AUTO_INCALLING="is_open_auto_incalling";
    String FUCTION_AUTO_HRV="fuction_auto_hrv";
    String IS_OPEN_AUTO_HRV="is_open_auto_hrv";
    String FUCTION_DATA_DAY="fuction_data_day";
    String FUCTION_BIG_DATA_TRAN_TYPE="fuction_big_data_tran_type";
    String FUCTION_VOICE_BP_HEART="fuction_voice_bp_heart";
    String FUCTION_BREATH="fuction_breath";
    String FUCTION_BREATH_TYPE="fuction_breath_type";
    String FUCTION_HRV_TYPE="fuction_hrv_type";
    String FUCTION_SKIN="fuction_skin";
    String FUCTION_HID="fuction_hid";
    String FUCTION_FTG="fuction_ftg";
    String FUCTION_FTG_SHOW="fuction_ftg_show";
    String FUCTION_HRV_HAVE_CONNECT = "fuction_hrv_have_connect";



    String PRECISION_SLEEP_FUNCTION="precision_sleep_function";
    String SLEEP_FLAG="sleep_flag";
    String IS_SLEEP_UPDATE="is_sleep_update";
    String READ_DATA_10_MINUTE="read_data_10_minute";
    String IS_B8_ALL_ZREO="is_b8_all_zreo";
    String BLOOD_GLUCOSE_MODEL ="blood_glucose_model";//糖适用人群模式

    /**
     * The value functionflag has no separator. The next three values use function_ spelled in
     * full, so function_met and a hypothetical fuction_met would be different strings.
     */
    String FUNCTION_FLAG ="functionflag";
    String FUNCTION_CPU_TYPE ="function_cpu_type";
    String FUNCTION_MET ="function_met";
    String IS_OPEN_MET ="is_open_met";
    /**
     * These two hold the single letters C and F rather than snake_case text like their neighbours.
     * Comparisons are case-sensitive, so a lower-case c would not match.
     */
    String FUNCTION_TEMP_C ="C";//体温单位C
    String FUNCTION_TEMP_F ="F";//体温单位F
    String FUNCTION_PRESSURE ="function_pressure";//气压
    /**
     * The value drops the open word: the field is IS_OPEN_NIGHT_TRUN_WRIST but the string is
     * is_night_trun_wrist.
     */
    String IS_OPEN_NIGHT_TRUN_WRIST="is_night_trun_wrist";//夜间腕屏开关
    String NIGHT_TURN_START_TIME="night_turn_start_time";//夜间腕屏起始时间
    String NIGHT_TURN_END_TIME="night_turn_end_time";//夜间腕屏结束时间

    /**
     * The default and custom level values share the night_turn_level_ stem with the start and end
     * times above.
     */
    String NIGHT_TURN_LEVEL_DEFAULT ="night_turn_level_default";//夜间腕屏默认选择
    String NIGHT_TURN_LEVEL_CUSTOM ="night_turn_level_custom";//夜间腕屏自定义选择



    /**
     * Find-phone uses two fuction_ and is_open_ pairs, one plain and one ending in _ui. That gives
     * four distinct strings.
     */
    String IS_OPEN_FIND_PHONE ="is_open_find_phone";//寻找手机
    String FUCTION_FIND_PHONE ="fuction_find_phone";//寻找手机
    String FUCTION_FIND_PHONE_UI ="fuction_find_phone_ui";//寻找手机ui

    String IS_OPEN_FIND_PHONE_UI ="is_open_find_phone_ui";//寻找手机开启界面



    String SPORT_MODEl_DAY="sport_model_day";
    /**
     * The check-wear switch and feature name follow the usual is_open_ and fuction_ pairing with
     * the same suffix.
     */
    String IS_OPEN_CHECK_WEAR ="is_open_check_wear";//检测佩戴
    String FUCTION_CHECK_WEAR ="fuction_check_wear";//检测佩戴

    String IS_OPEN_DISCONNECT_REMIND ="is_open_disconnect_remind";//独立手机提醒


    String IS_OPEN_PPG ="is_open_ppg";
    String FUCTION_PPG ="fuction_ppg";
    String FUCTION_DISCONNECT_REMIND="fuction_disconnect_remind";

    String IS_OPEN_SPORT_OVER_REMAIN ="is_open_sport_over_remain";//运动完成
    String FUCTION_SPORT_OVER_REMAIN ="fuction_sport_over_remain";

    /**
     * The switch and feature values write longseat as one word, while the three time fields below
     * use long_seat_. A search for one spelling misses the other.
     */
    String IS_OPEN_LONG_SEAT="is_open_longseat";
    String FUCTION_LONGSEAT="fuction_longseat";
    String LONG_SEAT_START_TIME="long_seat_start_time";
    String LONG_SEAT_END_TIME="long_seat_end_time";
    String LONG_SEAT_HOWLONG_TIME="long_seat_howlong_time";
    String FUCTION_MESSAGE_SCREENLIGHT ="fuction_message_screenlight";
    String IS_OPEN_MESSAGE_LIGHTSCREEN ="is_open_message_lightscreen";
    String FUCTION_LONG_CLICK_LOCK ="fuction_long_click_lock";
    String IS_OPEN_LONG_CLICK_LOCK ="is_open_long_click_lock";



    /**
     * Both name and value spell screenlignt. The four screenlight_time_ values that follow use
     * screenlight, so they do not share its text.
     */
    String FUCTION_SCREENLIGNT_TIME ="fuction_screenlignt_time";
    String SCREENLIGHT_TIME_MINDURATION ="screenlight_time_minduration";
    String SCREENLIGHT_TIME_MAXDURATION ="screenlight_time_maxduration";
    String SCREENLIGHT_TIME_CURRENTDURATION ="screenlight_time_currentduration";
    String SCREENLIGHT_TIME_RECOMMEND ="screenlight_time_recommend";


    /**
     * The level, maximum and auto-setting values share the screenlight_ stem; the connect flag is
     * have_connect_screenlight.
     */
    String SCREENLIGHT_LEVEL ="screenlight_level";
    String HAVE_CONNECT_SCREENLIGHT ="have_connect_screenlight";
    String SCREENLIGHT_LEVEL_MAX ="screenlight_level_max";
    String SCREENLIGHT_AUTOSETTING ="screenlight_autosetting";

    String FUCTION_CAMERA="fuction_camera";
    String FUCTION_CAMERA_CAN_INSIDE_USE_DEVICE="fuction_camera_can_inside_use_device";

    String FUCTION_MUSIC="fuction_music";
    /**
     * The feature value fuction_musiccontrol has no underscore before control, while the switch
     * below writes is_open_music_control.
     */
    String FUCTION_MUSIC_CONTROL="fuction_musiccontrol";
    String IS_OPEN_MUSIC_CONTROL="is_open_music_control";
    String MUSIC_JSON_LAST="music_json_last";



    String CHAMGE_THEME="chamge_theme";
    String THEME_VALUE="theme_value";
    String LANGUAGE_STR="language_str";
    String LANGUAGE_IS_SYS="language_is_sys";
    String LANGUAGE_STR_SYS="language_str_sys";
    String LANGUAGE_IS_READ_DATA="language_is_read_data";
    String LASTER_INCH_WEIGHT="laster_inch_weight";
    String LASTER_INCH_WEIGHT_ONE="laster_inch_weight_one";
    String LASTER_INCH_WEIGHT_TWO="laster_inch_weight_two";
    String LASTER_FITNESS_SELECTPAGE="laster_fitness_selectpage";
    String FORMAT_FISTT_TIME="format_fistt_time";//常表面时间仅一次
    String FORMAT_LENGTH_INCH="format_length_inch";
    String FORMAT_WEIGHT_INCH="format_weight_inch";
    String UPDATE_PHONE_INFO="update_phone_info";
    String UPDATE_DEVICE_INFO="update_device_info";



    String FUCTION_INCH="fuction_inch";
    String IS_OPEN_FUCTION_INCH="is_open_fuction_inch";
    /**
     * These two switches spell fiveminute, whereas the matching feature values at the top of the
     * interface spell fivemiute.
     */
    String IS_OPEN_FUCTION_FIVEMINUTE_BP="is_open_fuction_fiveminute_bp";
    String IS_OPEN_FUCTION_FIVEMINUTE_HEART="is_open_fuction_fiveminute_heart";


    String PHONE_LASTER_STATE="phone_laster_state";
    String LAST_SCREEN_STYLE="last_screen_style";
    String FUCTION_SCREEN_STYLE="fuction_screen_style";
    String FUCTION_SCREEN_STYLE_COUNT="fuction_screen_style_count";
    /**
     * The value repeats the field name exactly, in upper case, unlike the snake_case entries
     * around it.
     */
    String PIC_DIAL_PATH="PIC_DIAL_PATH";
    //版本相关
    String CACHE_HTTP_UPDATEUI="cache_http_updateui";
    String CUSTOM_DEVICE_NUMBER="custom_device_number";//自定义序列号
    String CUSTOM_SERVICE_HOST="custom_service_host";//自定义域名
    String IS_CUSTOM_SERVICE="is_custom_service";

    String ECG_FUNCTION="ecg_function";
    String ECG_FUNCTION_CONNECT="ecg_function_connect";
    /**
     * The field is named ECG_FUNCTION_TYPE but its value ends in _int, so look for
     * ecg_function_int when tracing it.
     */
    String ECG_FUNCTION_TYPE="ecg_function_int";
    String FUCTION_ECG_ALWAYS_OPEN="fuction_ecg_always_open";
    String IS_ECG_ALWAYS_OPEN="is_ecg_always_open";
    String IS_GET_BLUETOOTH3_CMD="is_get_bluetooth3_cmd";
    String IS_SHOW_REMIND_OPEN_BLUETOOTH3="is_show_remind_open_bluetooth3";

    String SSBR_TIME_VALUE="ssbr_time_value";

    /**
     * The low and high values differ only in their ending, and the high one is spelled hight in
     * both name and value.
     */
    String BP_SETTING_LOW="bp_setting_low";
    String BP_SETTING_HIGHT="bp_setting_hight";
    String BP_SETTING_MODEL="bp_setting_model";
    String LASTER_BP_DETECT_MODEL="laster_bp_detect_model";

    String HAVE_RESET_PASSWORD="have_reset_password";
    String SSBR_MINSPO2H_VALUE="ssbr_minspo2h_value";
    String IS_OPEN_STOP_WATCH="is_open_stop_watch";
    String FUCTION_STOP_WATCH="fuction_stop_watch";
    String IS_OPEN_TRUN_HANDLER="is_open_trun_handler";
    String FUCTION_TRUN_HANDLER="fuction_trun_handler";
    /**
     * WEATHER_TYPE and INT_WEATHER_TYPE hold weather_type and int_weather_type, two separate
     * strings that differ by the int_ prefix.
     */
    String WEATHER_TYPE="weather_type";
    String INT_WEATHER_TYPE="int_weather_type";
    String FUCTION_WEATHER="fuction_weather";
    String IS_OPEN_WEATHER="is_open_weather";
    String WEATHER_CRC="weather_crc";
    String WEATHER_JSON="weather_json";


    String IS_PWD_CHECK_PASS="is_pwd_check_pass";//账号密码是否需要校验
    String LOW_BATTER_INFO="low_batter_info";//低电量信息
    String LOW_BATTER_FUNCTION="low_batter_function";//低电量方案功能

    //=======【时间格式相关】===========
    String FUCTION_HOUR_FORMAT = "fuction_hour_format";//时间格式功能
    //=======【fota相关】===========
    String IS_FISRTIME_USR = "is_firstime_use"; //首次使用？
    /**
     * The two OAD values share the oad_ stem and differ only in the final word.
     */
    String OAD_NORIC = "oad_noric"; //空中升级：设备连接成功的通知名字
    String OAD_HUIDING = "oad_huiding"; //空中升级：数据丢弃时的通知名字

    //=======【隐私弹窗】===========
    String IS_READ_PRIVACY = "is_read_privacy"; //是否阅读了隐私协议




    //=======【微聊相关】===========
    String IS_HAVE_SHOW_BOTTOM_VIEW = "is_have_show_bottom_view"; //留在界面
    /**
     * The value angio_Adjuster keeps a capital A, and the two fields after it use camelCase and a
     * bare upper-case copy of the name.
     */
    String ANGIO_ADJUSTER = "angio_Adjuster"; //加速器开关
    String NICKNAME_POST_NUMBER = "nickname_post_number"; //微聊自己的昵称
    String MSGPOSTNUMBER = "msgPostNumber"; //发送消息的id
    String IS_SHOW_FRAMGMENT_WOMAN_STATUE = "IS_SHOW_FRAMGMENT_WOMAN_STATUE"; //是否显示生理相关
    // 心率报警uuid关键字,z05x心率报警走消息通知
    String IS_OPEN_HEART_WARING="is_open_heart_waring";
    String HEART_WARING_LOWRATE="heart_waring_lowrate";//三种key 三种心率报警下限或开关
    String HEART_WARING_HIGHRATE="heart_waring_highrate";//三种key 三种心率报警上限或开关
    /**
     * FUCTION_HEATWARING holds fuction_heatwaring, while FUCTION_HEARTWARING holds
     * heartWaringFuction. Despite near-identical names the strings differ completely. The
     * night-turn field between them also uses camelCase, nightTurnsettingFuction.
     */
    String FUCTION_HEATWARING="fuction_heatwaring";//z05x心率报警开关
    String FUCTION_NIGHTTURN_SETTING="nightTurnsettingFuction";//z05x夜间腕屏开关
    String FUCTION_HEARTWARING="heartWaringFuction";//ywp1 心率报警开关



    /**
     * The value uses the is_open_ prefix, but no FUCTION_ partner with the same suffix appears in
     * this interface.
     */
    String IS_OPEN_WEAR_DETECT_SKIN = "is_open_wear_detect_skin"; // 校测佩戴模式
    String FUCTION_COUNTDOWN = "fuction_countdown"; //倒计时
    String FUCTION_PHONE_FIND_DEVICE = "fuction_phone_find_device"; //手机找设备 -广播


    /**
     * The two women-related feature values share fuction_have_; the second inserts connect_watch_
     * before women.
     */
    String FUCTION_HAVE_WOMEN = "fuction_have_women"; //生理期
    String FUCTION_HAVE_CONNECT_WATCH_WOMEN = "fuction_have_connect_watch_women"; //生理期连接设备
    /**
     * The three account_ values share a stem but differ after it. Only the two gson values end in
     * tourist and someone.
     */
    String ACCOUNT_IS_TOURIST = "account_is_tourist"; //用户登入
    String ACCOUNT_GSON_TOURIST = "account_gson_tourist"; //游客（从未登录）
    String ACCOUNT_GSON_SOMEONE = "account_gson_someone"; //有cookies的成员
}
