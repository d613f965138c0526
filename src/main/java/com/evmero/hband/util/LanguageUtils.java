package com.evmero.hband.util;

import java.util.Locale;

/**
 * True only for language zh with country CN in the default locale; zh with no country or with
 * another region gives false.
 */
public class LanguageUtils {

    /**
     * 系统语言是否为简体中文（大陆）
     */
    public static boolean isZhCN() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }
}
