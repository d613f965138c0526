package com.evmero.hband.activity.gps.service;

/**
 * Broadcast sent by the location service on each new fix, with the coordinates as extras.
 */
public class Constants {
    public static final String INTENT_ACTION_UPDATE_DATA = "com.evmero.hband.gps.INTENT_ACTION_UPDATE_DATA";
    public static final String INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE = "extra_latitude";
    public static final String INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE = "extra_longitude";
}
