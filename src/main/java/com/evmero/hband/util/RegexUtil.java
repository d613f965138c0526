/*
 * Input checks by precompiled patterns, plus a scan that tells whether a text holds only emoji.
 */
package com.evmero.hband.util;

import java.util.regex.Pattern;

/**
 * 账号、密码等格式校验
 */
public class RegexUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    //手机号：可带国家码的 6 到 15 位数字
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{6,15}$");
    //密码：6 到 16 位，字母、数字或常用符号
    private static final Pattern PWD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");

    public static boolean isEmail(String str) {
        return EMAIL.matcher(str).matches();
    }

    public static boolean isMobile(String str) {
        return MOBILE.matcher(str).matches();
    }

    public static boolean isPwdVailt(String str) {
        return PWD.matcher(str).matches();
    }

    /**
     * 内容是否只有表情（手环显示不了，整条换成提示）
     */
    public static boolean isEmonji(String str) {
        // Whitespace, zero-width joiner and variation selectors are skipped, and any other
        // non-emoji code point returns false at once; empty or whitespace-only text gives false,
        // "👍 " gives true, "ok👍" false.
        boolean hasEmoji = false;
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp) || cp == 0x200D || (cp >= 0xFE00 && cp <= 0xFE0F)) {
                continue;
            }
            if (isEmojiCodePoint(cp)) {
                hasEmoji = true;
            } else {
                return false;
            }
        }
        return hasEmoji;
    }

    private static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF) || (cp >= 0x1F1E6 && cp <= 0x1F1FF);
    }
}
