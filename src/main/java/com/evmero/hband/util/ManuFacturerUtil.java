/*
 * Each check lowercases Build.MANUFACTURER and tests whether it contains any given name, so a
 * match anywhere in the string counts; isHuawei also accepts "honor" and isLetv also "lemobile".
 */
package com.evmero.hband.util;

import android.os.Build;

import java.util.Locale;

/**
 * 按手机厂商（Build.MANUFACTURER）区分，用于跳转各家的自启动、电池设置
 */
public class ManuFacturerUtil {

    private static boolean is(String... names) {
        // Locale.ENGLISH keeps lowercasing independent of the device language; in a Turkish locale
        // "I" would otherwise not become "i".
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isLetv() {
        return is("letv", "lemobile");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isBlackview() {
        return is("blackview");
    }

    public static boolean isRealme() {
        return is("realme");
    }

    public static boolean isBiojuet() {
        return is("biojuet");
    }

    public static boolean isOnePlus() {
        return is("oneplus");
    }
}
