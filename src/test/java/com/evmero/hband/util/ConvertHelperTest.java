/*
 * Checks ConvertHelper's byte, hex, bit-field and text-cutting helpers with small hand-built
 * values, and AlarmCrcUtil's CRC16 against the standard check input.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * Byte, hex and bit-field conversions as the band handlers index them, and the band's CRC16.
 */
public class ConvertHelperTest {

    @Test
    public void bytesBecomeUnsignedIntsAndTwoDigitHex() {
        byte[] packet = {(byte) 0xA5, 0x34, 0x12, (byte) 0xFF, 0x0A};
        // Bytes are read as unsigned, so 0xA5 gives 165 rather than -91, and hex always has two
        // digits, so 0x0A keeps its leading zero.
        assertArrayEquals(new int[]{165, 52, 18, 255, 10}, ConvertHelper.byte2HexToIntArr(packet));
        String[] hex = ConvertHelper.byte2HexToStrArr(packet);
        assertArrayEquals(new String[]{"A5", "34", "12", "FF", "0A"}, hex);
        // Little-endian package position as OriginalHander reads it: bytes 2 then 1.
        assertEquals(0x1234, ConvertHelper.hexStrToInt(hex[2] + hex[1]));
        // The display forms separate values with spaces for hex and with commas for decimal.
        assertEquals("A5 34 12 FF 0A", ConvertHelper.byte2HexForShow(packet));
        assertEquals("8,9", ConvertHelper.byte2HexToIntForShow(new byte[]{8, 9}));
    }

    @Test
    public void macKeepsOrderAndEndsWithSeparator() {
        byte[] mac = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, 0x01, 0x02, 0x03};
        // Every byte is followed by a colon, including the last one.
        assertEquals("AA:BB:CC:01:02:03:", ConvertHelper.byte2HexForMac(mac));
    }

    @Test
    public void intAndShortSplitIntoBytes() {
        // intToBytes is big-endian: 300 is 0x012C, so byte 2 is 0x01 and byte 3 is 0x2C.
        byte[] bytes = ConvertHelper.intToBytes(300);
        assertEquals(0x01, bytes[2]);
        assertEquals(0x2C, bytes[3]);
        assertEquals(0x34, ConvertHelper.loUint16((short) 0x1234));
        assertEquals(0x12, ConvertHelper.hiUint16((short) 0x1234));
        // The first argument is the high byte: 0xC8 * 256 + 1 = 51201.
        assertEquals(51201, ConvertHelper.twoByteToUnsignedInt((byte) 0xC8, (byte) 0x01));
        // Year 2000 sent as in TranslateActivity: "07d0" -> 0x07, 0xD0.
        assertArrayEquals(new byte[]{0x07, (byte) 0xD0}, ConvertHelper.HexStringToBinary("07d0"));
    }

    @Test
    public void packedDrinkTimeSplitsIntoFields() {
        // 5 bits day 17, 5 bits hour 9, 6 bits minute 45.
        int timeValue = (17 << 11) | (9 << 6) | 45;
        assertEquals(17, ConvertHelper.getFirstBit16(timeValue, 5));
        // getMiddleBit16 skips the low 6 bits and takes the next 5, giving 9.
        assertEquals(9, ConvertHelper.getMiddleBit16(timeValue, 6, 5));
        assertEquals(45, ConvertHelper.getLastBit16(timeValue, 6));
        // 12 bits year, 4 bits month.
        int timeFlag = (2024 << 4) | 3;
        // 2024 << 4 | 3 is 32387, which still fits in 16 bits, so the top 12 bits return the year.
        assertEquals(2024, ConvertHelper.getFirstBit16(timeFlag, 12));
        assertEquals(3, ConvertHelper.getLastBit16(timeFlag, 4));
        // The top 12 of 24 bits: 0xABCDEF gives 0xABC.
        assertEquals(0xABC, ConvertHelper.getFirstBit24(0xABCDEF, 12));
    }

    @Test
    public void sleepContentSplitsIntoWordsAndArraysMerge() {
        // The string is split into two-character words.
        assertArrayEquals(new String[]{"A1", "B2", "C3"}, ConvertHelper.spilt2word("A1B2C3"));
        // A null first array counts as empty, so only the second array is returned.
        assertArrayEquals(new byte[]{1}, ConvertHelper.byteMerger(null, new byte[]{1}));
        assertArrayEquals(new byte[]{1, 2, 3}, ConvertHelper.byteMerger(new byte[]{1}, new byte[]{2, 3}));
    }

    @Test
    public void nicknameIsCutOnWholeCharactersWithinByteLimit() {
        // Each Chinese character is 3 bytes in UTF-8: 3 + 3 + 1 = 7.
        assertEquals("你好a", ConvertHelper.getNickString("你好ab", 7));
        // With a 5-byte limit only one 3-byte character fits, since two would need 6.
        assertEquals("你", ConvertHelper.getNickString("你好", 5));
        // getNickByte cuts the UTF-8 bytes at the limit: two of the three.
        assertArrayEquals("ab".getBytes(StandardCharsets.UTF_8), ConvertHelper.getNickByte("abc", 2));
    }

    @Test
    public void crc16IsCcittFalse() {
        // 0x29B1 is the CRC-16/CCITT-FALSE check value for "123456789", and empty input returns
        // the initial value 0xFFFF unchanged.
        assertEquals(0x29B1, AlarmCrcUtil.getAlarmCrc16("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals(0xFFFF, AlarmCrcUtil.getAlarmCrc16(new byte[0]));
    }
}
