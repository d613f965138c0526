/*
 * Checks whether any location provider is on, and formats running pace as minutes and seconds per
 * kilometre.
 */
package com.evmero.hband.activity.gps.util;

import android.content.Context;
import android.location.LocationManager;

import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.TimeDisBean;

public class GPSUtil {

    /**
     * 定位是否打开（GPS或网络定位任一）
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 配速，每公里用时，如 05'30''
     */
    public static String getPeiSu(double distanceKm, TimeDisBean timeDis) {
        return getPeiSu(distanceKm, timeDis.getHour() * 3600 + timeDis.getMin() * 60 + timeDis.getS());
    }

    /**
     * Pace is seconds divided by kilometres, truncated: 1650 s over 5 km gives 330, shown as 5
     * minutes and 30 seconds. Zero or negative distance returns the zero pace rather than
     * dividing.
     */
    public static String getPeiSu(double distanceKm, int second) {
        if (distanceKm <= 0) {
            return "00'00''";
        }
        int peisu = (int) (second / distanceKm);
        return TimeBean.getTwoStr(peisu / 60) + "'" + TimeBean.getTwoStr(peisu % 60) + "''";
    }
}
