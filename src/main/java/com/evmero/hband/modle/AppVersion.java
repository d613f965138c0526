package com.evmero.hband.modle;

/**
 * The newest app version on the server.
 */
public class AppVersion {
    private String version;

    public String getVersion() {
        return version;
    }
}
