/*
 * Unit conversions that round through BigDecimal: weight and length to one decimal half up,
 * distance to one or two decimals through BigDecimalUtil.getDownDouble.
 */
package com.evmero.hband.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 公制与英制换算：公斤-磅、厘米-英寸、公里-英里
 */
public class LButil {
    private static final double LB_PER_KG = 2.2046226;
    private static final double CM_PER_INCH = 2.54;
    private static final double MILE_PER_KM = 0.6213712;

    /**
     * 公斤转磅，保留一位小数
     */
    public static float kgToLBKG(float kg) {
        // Example: 70 kg times 2.2046226 is 154.323582, which rounds to 154.3.
        return (float) getPositionDoubleUP(kg * LB_PER_KG, 1);
    }

    /**
     * 磅转公斤，保留一位小数
     */
    public static float lbkgToKG(float lb) {
        return (float) getPositionDoubleUP(lb / LB_PER_KG, 1);
    }

    /**
     * 厘米转英寸，保留一位小数
     */
    public static float cmToLBCM(float cm) {
        return (float) getPositionDoubleUP(cm / CM_PER_INCH, 1);
    }

    /**
     * 英寸转厘米，保留一位小数
     */
    public static float lbcmToCM(float inch) {
        return (float) getPositionDoubleUP(inch * CM_PER_INCH, 1);
    }

    /**
     * 公里转英里，舍去到一位小数
     */
    public static double kmToLBKM1(double km) {
        return BigDecimalUtil.getDownDouble(String.valueOf(km * MILE_PER_KM), 1);
    }

    /**
     * 公里转英里，舍去到两位小数
     */
    public static double kmToLBKM2(double km) {
        return BigDecimalUtil.getDownDouble(String.valueOf(km * MILE_PER_KM), 2);
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static double getPositionDoubleUP(double value, int scale) {
        // String.valueOf gives BigDecimal the short decimal text instead of the exact binary
        // value, so 0.15 rounds to 0.2; built from the double directly it would be 0.1499... and
        // round to 0.1.
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
