package com.amap.api.services.core;

/**
 * Stand-in for AMap's search SDK (com.amap.api.services) AMapException, with the result codes the
 * geocoder stand-in gives.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The lookup failed (no geocoder, no network). */
    public static final int CODE_AMAP_CLIENT_IO_EXCEPTION = 1902;
    /** The lookup found no address. */
    public static final int CODE_AMAP_SERVICE_NO_RESULT = 3003;

    public AMapException(String message) {
        super(message);
    }
}
