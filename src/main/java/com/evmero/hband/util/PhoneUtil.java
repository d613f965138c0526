/*
 * Static reads of device and app facts from Build constants and the given context, with nothing
 * cached.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.os.Build;

/**
 * 手机信息
 */
public class PhoneUtil {

    /**
     * 手机品牌
     */
    public static String getBand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 系统版本，如 "10"
     */
    public static String getSysversion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The SDK level as an int, for example 29 on Android 10, unlike the release string above.
     */
    public static int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 屏幕宽度，px
     */
    public static int getPhoneWid(Context context) {
        // Read from this context's resources on each call, so it reflects that context's current
        // display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，px
     */
    public static int getPhoneHei(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 应用的包名（进程名），服务器据此识别是哪个应用
     */
    public static String getAppProcessName(Context context) {
        return context.getPackageName();
    }
}
