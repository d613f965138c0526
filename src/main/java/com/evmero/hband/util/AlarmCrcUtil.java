/*
 * Processes each byte MSB first, eight shifts per byte. An empty array returns 0xFFFF, and ASCII
 * "123456789" gives 0x29B1.
 */
package com.evmero.hband.util;

/**
 * 与手环约定的CRC16：CRC-16/CCITT-FALSE（多项式0x1021，初值0xFFFF，不反转）
 */
public class AlarmCrcUtil {

    public static int getAlarmCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
