/*
 * Converts dp and sp sizes to pixels with the display metrics of the given context; sp also
 * follows the user's font scale, and 10dp at density 2.0 gives 20px.
 */
package com.evmero.hband.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp、sp 转 px
 */
public class DpUtil {

    public static float getDpVlaue(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float getSpVlaue(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
