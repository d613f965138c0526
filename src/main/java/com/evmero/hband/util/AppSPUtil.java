/*
 * Stores and reads app settings in SharedPreferences through `SpUtil`, using the application's
 * static context. It covers two groups: body-temperature support with a C/F unit, and
 * blood-glucose support with a unit code of `mmol_L` (1) or `mg_dL` (2). The temperature unit
 * counts only when the support flag is set, while the glucose unit is read on its own. `saveState`
 * turns a unit byte into two boolean flags.
 */
package com.evmero.hband.util;

import com.evmero.hband.HBandApplication;

/**
 * app数据SharedPreferences存储工具类
 */

public class AppSPUtil {
    //体温测试
    /**
     * 设置支持或者不支持体温单位
     */
    public static void setSupportBodyTemperature(boolean isSupport) {
        SpUtil.saveBoolean(HBandApplication.mContext, "fuction_tempture_unit", isSupport);
    }

    /**
     * 设置体温单位的代表值
     */
    public static void setTempUnit(boolean isC) {
        SpUtil.saveString(HBandApplication.mContext, "_Flag_Temp", isC ? "C" : "F");
    }

    /**
     * 支持体温测试，并且是摄氏度
     */
    public static boolean isTempUnitC() {
        // Gives false when temperature is unsupported, even if "C" is stored; `isTempUnitF`
        // follows the same rule for "F".
        if (isSupportBodyTemperature() && SpUtil.getString(HBandApplication.mContext, "_Flag_Temp", "").equals("C")) {
            return true;
        }
        return false;
    }

    /**
     * 支持体温测试，并且是华氏度
     */
    public static boolean isTempUnitF() {
        if (isSupportBodyTemperature() && SpUtil.getString(HBandApplication.mContext, "_Flag_Temp", "").equals("F")) {
            return true;
        }
        return false;
    }

    /**
     * 设置摄氏度
     */
    public static void setTempUnitC() {
        setTempUnit(true);
    }

    /**
     * 设置华氏度
     */
    public static void setTempUnitF() {
        setTempUnit(false);
    }

    /**
     * 获取是否支持体温
     */
    public static boolean isSupportBodyTemperature() {
        return SpUtil.getBoolean(HBandApplication.mContext, "fuction_tempture_unit", false);
    }

    public static String getTempUnit() {
        // Gives the raw stored letter, or an empty string if no unit was ever set, and ignores the
        // support flag.
        return SpUtil.getString(HBandApplication.mContext, "_Flag_Temp", "");
    }

    //血糖测试

    /**
     * 设置支持或者不支持血糖单位
     */
    public static void setSupportBloodGlucoseUnit(boolean isSupport) {
        SpUtil.saveBoolean(HBandApplication.mContext, "function_blood_glucose_unit", isSupport);
    }

    public static boolean isSupportBloodGlucoseUnit() {
        return SpUtil.getBoolean(HBandApplication.mContext, "function_blood_glucose_unit", false);
    }

    public static void saveBloodGlucoseUnit(int flag) {
        SpUtil.saveInt(HBandApplication.mContext, "_blood_glucose_unit_flag", flag);
    }

    public static int getBloodGlucoseUnit() {
        // With nothing stored this gives `mmol_L` (1), so a new install reads as mmol/L.
        return SpUtil.getInt(HBandApplication.mContext, "_blood_glucose_unit_flag", mmol_L);
    }

    /**
     * 1[mmol_L]
     */
    public static boolean isBloodGlucoseUnit_mmol_L() {
        // A missing value counts as mmol/L here, since the default and the compared code are both
        // `mmol_L`.
        return SpUtil.getInt(HBandApplication.mContext, "_blood_glucose_unit_flag", mmol_L) == mmol_L;
    }

    public static boolean isBloodGlucoseUnit_mg_dL() {
        return SpUtil.getInt(HBandApplication.mContext, "_blood_glucose_unit_flag", mmol_L) == mg_dL;
    }

    public static void setMmol_L() {
        SpUtil.saveInt(HBandApplication.mContext, "_blood_glucose_unit_flag", mmol_L);
    }

    public static void setMg_dL() {
        SpUtil.saveInt(HBandApplication.mContext, "_blood_glucose_unit_flag", mg_dL);
    }

    /**
     * Codes stored under `_blood_glucose_unit_flag`; the `UNIT_` strings are the matching display
     * labels.
     */
    public static final byte mmol_L = 1;//mmol/L为单位

    public static final String UNIT_mmol_L = "mmol/L";

    public static final byte mg_dL = 2;//mg/dL为单位

    public static final String UNIT_mg_dL = "mg/dL";

    /**
     * Type 0 clears both flags. Any other type sets `saveName` true and sets `saveChoice` only for
     * `mmol_L`: type 1 gives true/true, while type 2 gives true/false. The context here is
     * `HBandApplication.instance`, not `mContext`.
     */
    public static void saveState(byte type, String saveName, String saveChoice) {
        if (type == (byte) 0) {
            SpUtil.saveBoolean(HBandApplication.instance, saveName, false);
            SpUtil.saveBoolean(HBandApplication.instance, saveChoice, false);
        } else {
            SpUtil.saveBoolean(HBandApplication.instance, saveName, true);
            // 仅mmol_L时为true，其余(含mg_dL)为false
            SpUtil.saveBoolean(HBandApplication.instance, saveChoice, type == mmol_L);
        }
    }

}
