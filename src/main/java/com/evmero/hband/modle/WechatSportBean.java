/*
 * Has no setters, so its fields stay 0 and null unless filled by reflection.
 */
package com.evmero.hband.modle;

/**
 * The WeChat sport binding reply.
 */
public class WechatSportBean {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
