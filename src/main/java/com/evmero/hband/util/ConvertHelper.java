/*
 * Converts between byte arrays, hex and decimal strings, ints and bit fields when packing and
 * reading device packets. Every hex output goes through hex, which masks each byte to its unsigned
 * value. Ints built from two bytes are read high byte first. Nicknames are trimmed by their UTF-8
 * byte length.
 */
package com.evmero.hband.util;

import java.nio.charset.StandardCharsets;

/**
 * byte、16进制字符串、int之间的转换
 */
public class ConvertHelper {

    /**
     * 每个字节两位大写16进制，空格分隔，如 "A1 02 FF"
     */
    public static String byte2HexForShow(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(hex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * 连续的大写16进制，如 "A102FF"
     */
    public static String byte2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(hex(b));
        }
        return sb.toString();
    }

    /**
     * 与iOS端上传格式一致：连续的小写16进制，如 "a102ff"
     */
    public static String byte2HexForIOS(byte[] bytes) {
        return byte2Hex(bytes).toLowerCase();
    }

    /**
     * 每个字节后跟一个冒号，如 "AA:BB:CC:DD:EE:FF:"，调用方去掉末尾的分隔符
     */
    public static String byte2HexForMac(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(hex(b)).append(':');
        }
        return sb.toString();
    }

    /**
     * 每个字节一个两位16进制字符串
     */
    public static String[] byte2HexToStrArr(byte[] bytes) {
        String[] arr = new String[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            arr[i] = hex(bytes[i]);
        }
        return arr;
    }

    /**
     * 每个字节的无符号值 0..255
     */
    public static int[] byte2HexToIntArr(byte[] bytes) {
        int[] arr = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // For example, (byte) -95 becomes 161.
            arr[i] = bytes[i] & 0xFF;
        }
        return arr;
    }

    /**
     * 无符号值，逗号分隔，如 "161,2,255"
     */
    public static String byte2HexToIntForShow(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }

    /**
     * 非ECG设备的ADC包：第0字节为命令，其后每两个字节一个采样，高位在前（1-2, 3-4 ... 17-18）
     */
    public static int[] byte2HexForAdcTranslateShortArr(byte[] bytes) {
        // The first byte is skipped and each later pair gives one sample. A 19-byte packet yields
        // 9 samples, and an even-length packet leaves its last byte unused.
        int[] arr = new int[(bytes.length - 1) / 2];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = twoByteToUnsignedInt(bytes[1 + i * 2], bytes[2 + i * 2]);
        }
        return arr;
    }

    /**
     * 16进制字符串转int，如 "1234" -> 4660
     */
    public static int hexStrToInt(String hex) {
        // Throws NumberFormatException for non-hex text or for values above 7FFFFFFF.
        return Integer.parseInt(hex, 16);
    }

    /**
     * 16进制字符串转byte[]，每两位一个字节，如 "07d0" -> {0x07, 0xD0}
     */
    public static byte[] HexStringToBinary(String hex) {
        // An odd-length string drops its last character. Each pair parses to 0..255 and the cast
        // keeps the low 8 bits, so "ff" gives (byte) -1.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * int转4字节，高位在前：[3]是最低字节
     */
    public static byte[] intToBytes(int value) {
        // Example: 4660 (0x1234) gives {0x00, 0x00, 0x12, 0x34}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * For 0x1234 this returns 0x34, and hiUint16 returns 0x12.
     */
    public static byte loUint16(short value) {
        return (byte) (value & 0xFF);
    }

    public static byte hiUint16(short value) {
        return (byte) ((value >> 8) & 0xFF);
    }

    /**
     * 高字节、低字节组成无符号int
     */
    public static int twoByteToUnsignedInt(byte high, byte low) {
        // Both bytes are masked first so a negative low byte cannot spread its sign bits; 0x01 and
        // 0xFF give 511.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * A null first returns second itself; otherwise the result is first followed by second, so
     * {1,2} and {3} give {1,2,3}.
     */
    public static byte[] byteMerger(byte[] first, byte[] second) {
        if (first == null) {
            return second;
        }
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * 16位数的高count位
     */
    public static int getFirstBit16(int value, int count) {
        // Shifts the top count bits of the 16-bit value down and masks them. With day 10, hour 12
        // and minute 30 packed as 21278, count 5 gives the day, 10.
        return (value >> (16 - count)) & ((1 << count) - 1);
    }

    /**
     * 16位数的低count位
     */
    public static int getLastBit16(int value, int count) {
        // The same 21278 with count 6 gives the minute, 30.
        return value & ((1 << count) - 1);
    }

    /**
     * 跳过低lastCount位后的count位，如 日5位|时5位|分6位 中的时：getMiddleBit16(v, 6, 5)
     */
    public static int getMiddleBit16(int value, int lastCount, int count) {
        // With 21278, lastCount 6 and count 5 give the hour, 12.
        return (value >> lastCount) & ((1 << count) - 1);
    }

    /**
     * 24位数的高count位
     */
    public static int getFirstBit24(int value, int count) {
        // Counts down from bit 23; any bits of value above that are dropped by the mask.
        return (value >> (24 - count)) & ((1 << count) - 1);
    }

    /**
     * 每两个字符一组，如 "A1B2" -> {"A1","B2"}
     */
    public static String[] spilt2word(String str) {
        // An odd length drops the last character.
        String[] arr = new String[str.length() / 2];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = str.substring(i * 2, i * 2 + 2);
        }
        return arr;
    }

    /**
     * 截取字符串，使其UTF-8字节数不超过maxByte，不截断字符
     */
    public static String getNickString(String str, int maxByte) {
        // Walks by code point, so a surrogate pair such as an emoji is measured and kept whole. It
        // stops at the first character that would pass maxByte: "中a" with maxByte 3 keeps "中" (3
        // bytes), and no later character is tried even if it would fit.
        StringBuilder sb = new StringBuilder();
        int length = 0;
        int i = 0;
        while (i < str.length()) {
            int cp = str.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            length += ch.getBytes(StandardCharsets.UTF_8).length;
            if (length > maxByte) {
                break;
            }
            sb.append(ch);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public static byte[] getNickByte(String str, int maxByte) {
        return getNickString(str, maxByte).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Masking with 0xFF turns the signed byte into 0..255 before formatting, so (byte) -1 gives
     * "FF" rather than a negative value.
     */
    private static String hex(byte b) {
        return String.format("%02X", b & 0xFF);
    }
}
