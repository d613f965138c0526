/*
 * Stores login credentials and tokens as one ActiveAndroid row, with every value set through
 * setters. refreshToken, expiresIn and userId have setters but no getters in this class, so here
 * they are only written before a save.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The signed-in account and its token. Beans saved with onlyOne true share one key, so a new login
 * replaces the stored one.
 */
@Table(name = "LoginBeans")
public class LoginBean extends Model {
    /**
     * As a boolean unique key it allows just two rows, one true and one false. A bean saved
     * without calling setOnlyOne(true) lands on the false row and replaces any earlier bean saved
     * the same way.
     */
    @Column(name = "OnlyOnes", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private boolean onlyOne;
    @Column(name = "Accounts")
    private String account;
    @Column(name = "Pwds")
    private String pwd;
    @Column(name = "AccessTokens")
    private String accessToken;
    @Column(name = "RefreshTokens")
    private String refreshToken;
    /**
     * expiresIn is kept as a string, so any time arithmetic must parse it first.
     */
    @Column(name = "ExpiresIns")
    private String expiresIn;
    @Column(name = "UserIds")
    private String userId;

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
