/*
 * A null string throws NullPointerException; "ab" encodes to "YWI=" with no line breaks.
 */
package com.evmero.hband.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64编码（UTF-8，不换行），用于拼接token请求头
 */
public class Base64CoderUtil {

    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
