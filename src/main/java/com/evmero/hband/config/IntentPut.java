/*
 * Shared constants: intent keys and values for BLE connection handling, and the keys under which
 * registration profile fields are saved.
 */
package com.evmero.hband.config;

public interface IntentPut {


    int TYPE_HANDLE_CONNECT = 1;
    //BLE连接到配置的信息
    String BLE_CONNECT_COUNT = "connect_count";
    String BLE_CONNECT_TYPE = "connect_type";
    int CONNECT_TYPE_AUT0_MAIN = 7;


    //=========配置页面保存的数据
    String PERSON_SEX = "registerinfo_person_sex";
    String PERSON_B0RN = "registerinfo_person_born";
    String PERSON_SKINCOLOR = "registerinfo_person_skincolor";
    String PERSON_HEIGHT = "registerinfo_person_height";
    String PERSON_WEIGHT = "registerinfo_person_weight";
    //=========配置页面保存的数据

}
