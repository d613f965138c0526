/*
 * Holds the login token reply; expiresIn stays a string, so a caller must parse it before any
 * arithmetic on it.
 */
package com.evmero.hband.httputil.bean;

/**
 * The token reply of a login.
 */
public class TLoginBean {
    private String accessToken;
    private String expiresIn;
    private String refreshToken;
    private String userId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }
}
