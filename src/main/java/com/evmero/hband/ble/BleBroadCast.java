/*
 * Collects the string names used for broadcasts about device connection and scanning, password
 * checks, OAD updates, battery, signal strength, data reads and permissions. As interface fields
 * they are implicitly public, static and final, so any class can refer to them as
 * BleBroadCast.NAME. A sender and a receiver that use the same constant always match on exactly
 * the same string.
 */
package com.evmero.hband.ble;

public interface BleBroadCast {

    String CONNECTING_DEVICE_AND_FINDER_SERVER = "bbc_connecting_device";//连接广播，开始搜索设备UUID,进度
    String CONNECTED_DEVICE_SUCCESS = "bbc_connecting_device_success";//连接成功
    String DISCONNECTED_DEVICE_SUCCESS = "bbc_disconnected_device_success";//断开连接
    /**
     * Unlike the neighbouring connection actions, this value has no bbc_ prefix, so code should
     * use the constant rather than rebuild the string by pattern.
     */
    String CONNECTED_DEVICE_FAIL = "connected_device_fail";//连接不上

    //扫描，连接设备逻辑的细化广播
    String SCAN_DEVICE_NULL = "scan_device_null";//扫描不到设备
    String SCAN_DEVICE_OVET_TIME = "scan_device_ovet_time";//扫描设备超时
    String AUTO_CONNECT_ING = "auto_connect_ing";//自动拉起连接进度的广播
    String HAVE_CONNECT_WATCH = "have_connect_watch";//扫描到可配对的
    String TEST_NOTIFY = "test_notify";
    String CHANGE_FRAGMENT_LAYOUT = "CHANGE_FRAGMENT_LAYOUT";
    String CONNECT_SUCCESS_HAVE_SERVICE_BUT_UNEXIT = "connect_success_have_service_but_unexit";//连接成功获取设备UUID,有该设备服务但是没有绑定,或者该服务不是我们的设备
    String OAD_SCAN_AND_FINDER_SERVER = "scan_and_finder_server_for_oad";//连接广播，开始搜索设备UUID,进度,oad更新模块用
    String UPDATE_LOG_WRITE = "update_log_write";//写OAD升级日志的动作广播
    /**
     * OAD 广播
     */
    String UPDATE_UI_CALLBACK_01 = "UPDATE_UI_CALLBACK_01";
    String UPDATE_UI_CALLBACK_02 = "update_ui_callback_02";
    String UPDATE_UI_CALLBACK_03 = "UPDATE_UI_CALLBACK_03";
    String UPDATE_UI_CALLBACK_05 = "update_ui_callback_05";
    String UPDATE_UI_DATA_SEND_FINISH = "update_ui_data_send_finish";
    String UPDATE_UI_SEND_BLOCK = "update_ui_send_block";


    String WANT_CONNECT_DEVICE = "bbc_want_connect_device";//准备扫描设备
    String WANT_PASSWORD_CHECK = "bbc_want_password_check";//准备校验设备
    String PASSWORD_CHECK_SUCCESS = "bbc_check_pasword_success";//密码校验成功
    String SERVER_PROBLEM = "bbc_server_problem";

    //rssi
    String READ_RSSI_VALUE = "read_rssi_value";
    /**
     * READ_RSSI_VALUE and GET_RSSI_VALUE are distinct strings, so matching on one never catches
     * the other.
     */
    String GET_RSSI_VALUE = "get_rssi_value";


    String ORIGINAL_DATE_UPDATE = "original_date_update";

    String BATTERY_SERVER = "bbc_batter_server";
    String BATTERY_SERVER_ORIGINAL = "bbc_battery_server_original";
    String BATTERY_SERVER_READ_DATA = "battery_server_read_data";

    String BATTERY_UPDATE_LEVEL = "battery_update_level";

    String HUITOP_UI_SERVER = "huitop_ui_server";
    String HUITOP_UI_SERVER_START = "huitop_ui_server_start";


    String ECG_SERVER = "ecg_server";
    String BP_SERVER = "bp_server";
    String BP_ADC = "bp_adc";
    String ORIGINAL_ECG_AUTO = "original_ecg_auto";


    //大数据内容进度
    String BIG_DATA_CONTENT_PROGRESS = "big_data_content_progress";

    /**
     * This is the platform's own Bluetooth adapter action, the same string as
     * BluetoothAdapter.ACTION_STATE_CHANGED, so a receiver registered for it gets the system
     * broadcast sent when Bluetooth is turned on or off.
     */
    String BLUETOOTH_OPEN_CLOSE = "android.bluetooth.adapter.action.STATE_CHANGED";

    String MUST_UPDATE_OAD = "must_update_oad";
    String HEART_VALUE_E_55 = "heart_value_e_55";
    String MUSIC_CHANGE = "music_change";

    //OAD升级成功后扫描自动连接设备的广播
    String AUTO_CONNECT_DEVICE_BY_SCAN_AFTER_OAD_SUCCESS = "auto_connect_device_by_scan_after_oad_success";

    String DISCONNECTED_DEVICE_CODE_257 = "disconnected_device_code_257";
    String DISCONNECTED_DEVICE_CODE_133 = "disconnected_device_code_133";

    //读设备数据
    String READ_DEVICE_DATA_AFTER_BINDER = "read_device_data_after_binder";
    String READ_DEVICE_DATA_FINISH = "read_device_data_finish";
    String READ_DEVICE_DATA_START = "read_device_data_start";


    String SMS_REGISTER = "sms_register";
    String PTT_MODEL_STATE = "ptt_model_state";
    //电话拒接广播
    String PHONE_OFF = "phone_off";

    //密码修改成功
    String PASSWORD_MODIFY_SUCCESS = "bbc_password_modify_success";
    //密码效验失败
    String PASSWORD_CHECK_FAIL = "bbc_check_pasword_fail";
    //密码修改失败
    String PASSWORD_MODIFY_FAIL = "bbc_password_modify_fail";

    //主动断开连接
    String WANT_DISCONNECTING_DEVICE = "bbc_want_disconnecting_device";


    //权限
    String PREMISS_CALL_PHONE = "premiss_call_phone";
    /**
     * Like the other permission action, this value carries no bbc_ prefix.
     */
    String PREMISS_ANSWER_PHONE_CALLS = "premiss_answer_phone_calls";


}
