package com.evmero.hband.httputil.bean;

/**
 * Whether the app may be used with this device.
 */
public class TAppAvailable {
    private int available;

    public int getAvailable() {
        return available;
    }
}
