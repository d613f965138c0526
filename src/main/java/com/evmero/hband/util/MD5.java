/*
 * Hex-encoded MD5 digests of a UTF-8 string or of a file's bytes; both paths take a fresh
 * MessageDigest from getDigest and turn the 16-byte result into 32 characters with toHex.
 */
package com.evmero.hband.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写16进制
 */
public class MD5 {

    public static String stringToMD5(String str) {
        MessageDigest digest = getDigest();
        return toHex(digest.digest(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件的MD5，读取失败返回""
     */
    public static String md5sum(String filePath) {
        MessageDigest digest = getDigest();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(filePath)) {
            int length;
            while ((length = in.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
        } catch (Exception e) {
            // Any failure, a missing file included, gives an empty string instead of a digest.
            return "";
        }
        return toHex(digest.digest());
    }

    private static MessageDigest getDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xFF turns the signed byte into 0 to 255 and %02x pads it, so byte -1 gives "ff"
            // and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
