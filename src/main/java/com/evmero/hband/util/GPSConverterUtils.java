/*
 * Computes the great-circle distance between two map points and shifts WGS-84 coordinates to
 * GCJ-02. The shift evaluates transformLat and transformLon around a base point of 105°E, 35°N. It
 * then turns their results into degree offsets with the Krasovsky ellipsoid constants. Distance
 * takes the AMap LatLng type, while the shift returns the Google Maps LatLng type.
 */
package com.evmero.hband.util;

/**
 * 坐标换算与距离
 */
public class GPSConverterUtils {
    /**
     * WGS-84 equatorial radius in metres; calcGpsDistance treats the Earth as a sphere of this
     * radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    //克拉索夫斯基椭球参数
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * 两点球面距离，单位米
     */
    public static double calcGpsDistance(com.amap.api.maps.model.LatLng start, com.amap.api.maps.model.LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        // Haversine term: h is 0 for identical points and 1 for antipodal points, giving 0 m and
        // about 20,037,508 m.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    /**
     * WGS-84 转 GCJ-02（国测局坐标）；中国以外不偏移
     */
    public static com.google.android.gms.maps.model.LatLng gps84_To_Gcj02(double lat, double lon) {
        // Points outside this rough longitude/latitude box come back unshifted.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new com.google.android.gms.maps.model.LatLng(lat, lon);
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts the offsets to degrees using the meridian and parallel radii of curvature at
        // this latitude, so the longitude shift grows as cos(radLat) shrinks.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new com.google.android.gms.maps.model.LatLng(lat + dLat, lon + dLon);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
