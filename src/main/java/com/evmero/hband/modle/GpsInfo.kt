/*
 * Carries one GPS reading: longitude, latitude, distance and three enum states, each enum pairing
 * a constant with a fixed numeric code.
 */
package com.evmero.hband.modle

class GpsInfo(val lon: Double,
              val lat: Double,
              val distance: Double,
              val gpsState: GPS_STATE,
              val gpsSportState: GPS_SPORT_STATE,
              val gpsDataHeadState: GPS_DATA_HEAD_STATE
              ) {

    override fun toString(): String {
        return "GpsInfo(lon=$lon, lat=$lat, distance=$distance, gpsState=$gpsState, gpsSportState=$gpsSportState, gpsDataHeadState=$gpsDataHeadState)"
    }

    /**
     * Each constant keeps its code as a Byte, from 0 to 2.
     */
    enum class GPS_STATE(val byte: Byte) {
        NULL(0),
        LOW(1),
        HIGH(2);
    }

    /**
     * The codes run in sequence from 10 for START to 15 for STOP.
     */
    enum class GPS_SPORT_STATE(val byte: Byte) {
        START(10),
        RUNING(11),
        PAUSE(12),
        RESTART_HANDLE(13),
        RESTART_PHONE(14),
        STOP(15);
    }

    /**
     * This enum stores its code as an Int, from 0 to 3, unlike the Byte codes above.
     */
    enum class GPS_DATA_HEAD_STATE(val data: Int) { NULL(0), FISRT(1), FIRST_AFTER_DIS(2), MIDDLE_NORMAL(3); }

}
