/*
 * Cuts decimal strings to a fixed number of places by dropping the extra digits toward zero,
 * working on the string's exact decimal value.
 */
package com.evmero.hband.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 保留小数位，多余的直接舍去（不四舍五入）
 */
public class BigDecimalUtil {

    /**
     * 如 ("2.345", 2) -> 2.34
     */
    public static double getDownDouble(String value, int scale) {
        // Infinity and NaN have no decimal form: they come back unchanged
        double d = Double.parseDouble(value);
        if (!Double.isFinite(d)) {
            return d;
        }
        // Built from the string rather than from d, so the cut works on the exact decimal digits;
        // RoundingMode.DOWN truncates toward zero, so "-2.345" with scale 2 gives -2.34.
        return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    public static float getDownFloat(String value, int scale) {
        float f = Float.parseFloat(value);
        if (!Float.isFinite(f)) {
            return f;
        }
        return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).floatValue();
    }
}
