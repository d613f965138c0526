package com.evmero.hband.httputil.bean;

/**
 * The customer service number of a device and its server.
 */
public class TClientNumber {
    private String clientNumber;
    private String clientUrl;

    public String getClientNumber() {
        return clientNumber;
    }

    public String getClientUrl() {
        return clientUrl;
    }
}
