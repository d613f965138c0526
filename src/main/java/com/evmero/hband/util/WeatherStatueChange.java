package com.evmero.hband.util;

/**
 * Turns a weather SDK condition code (icon code: 1xx clear and cloud, 3xx rain, 4xx snow, 5xx fog,
 * haze and dust, 9xx other) into the one-byte weather state the band shows. The band's own table is
 * not in this app; the states here group the SDK codes by kind.
 */
public class WeatherStatueChange {
    public static final int SUNNY = 0;
    public static final int CLOUDY = 1;
    public static final int OVERCAST = 2;
    public static final int RAIN = 3;
    public static final int THUNDERSTORM = 4;
    public static final int SNOW = 5;
    public static final int SLEET = 6;
    public static final int FOG = 7;
    public static final int HAZE = 8;
    public static final int SAND = 9;
    public static final int UNKNOWN = 10;

    public static int changeCode(int code) {
        switch (code) {
            case 100:
            case 150:
                return SUNNY;
            case 101:
            case 102:
            case 103:
            case 151:
            case 152:
            case 153:
                return CLOUDY;
            case 104:
                return OVERCAST;
            case 302:
            case 303:
            case 304:
                return THUNDERSTORM;
            case 313:
            case 404:
            case 405:
            case 406:
            case 456:
                return SLEET;
            case 502:
            case 511:
            case 512:
            case 513:
                return HAZE;
            case 503:
            case 504:
            case 507:
            case 508:
                return SAND;
            default:
                break;
        }
        if (code >= 300 && code < 400) {
            return RAIN;
        }
        if (code >= 400 && code < 500) {
            return SNOW;
        }
        if (code >= 500 && code < 600) {
            return FOG;
        }
        return UNKNOWN;
    }
}
