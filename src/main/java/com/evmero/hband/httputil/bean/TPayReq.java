package com.evmero.hband.httputil.bean;

/**
 * The server's payment request.
 */
public class TPayReq {
}
