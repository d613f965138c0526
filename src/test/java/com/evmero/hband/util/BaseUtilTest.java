/*
 * Plain JUnit checks of BaseUtil's static helpers: version strings to comparable ints, lenient
 * number parsing, ECG diagnosis bits, 12-hour display of minutes of the day, blood-pressure
 * levels, band address adjustment, sign strings and advertisement filtering.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmero.hband.ble.BleProfile;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BaseUtilTest {

    @Test
    public void versionsCompareSegmentBySegment() {
        // 10100 is the digits 01, 01 and 00 after the leading 00 joined as one number, and the
        // checks below show that each segment compares as a number, so 10 ranks above 9.
        assertEquals(10100, BaseUtil.VerisonStrTranInt("00.01.01.00"));
        assertTrue(BaseUtil.VerisonStrTranInt("00.01.02.00") > BaseUtil.VerisonStrTranInt("00.01.01.09"));
        assertTrue(BaseUtil.VerisonStrTranInt("1.2.10") > BaseUtil.VerisonStrTranInt("1.2.9"));
    }

    @Test
    public void numbersThatDoNotParseAreZero() {
        // Surrounding spaces are trimmed, text that does not parse gives 0, 23.6 rounds up to 24,
        // and null gives 0.0.
        assertEquals(12, BaseUtil.getInterValue(" 12 "));
        assertEquals(0, BaseUtil.getInterValue("abc"));
        assertEquals(24, BaseUtil.getInterRoundValue("23.6"));
        assertEquals(0.0, BaseUtil.getDoubleValue(null), 0);
    }

    @Test
    public void ecgDiagnosisBitsBecomeKnownTypes() {
        // Byte 0 with bits 0 and 2 set: types 11 and 13.
        assertArrayEquals(new int[]{110, 130}, BaseUtil.getDiseaseArr(0b101, 0));
        assertTrue(BaseUtil.fliterDisease(110));
        assertFalse(BaseUtil.fliterDisease(150));
    }

    @Test
    public void minutesOfDayInTwelveHourForm() {
        // Minutes 0 and 720 both show as 12; 780 is one hour past noon and shows as 1; 719 is the
        // last AM minute.
        assertEquals(12, BaseUtil.getTimeFormatHour(0));
        assertEquals(12, BaseUtil.getTimeFormatHour(720));
        assertEquals(1, BaseUtil.getTimeFormatHour(780));
        assertTrue(BaseUtil.isAm(719));
        assertFalse(BaseUtil.isAm(720));
    }

    @Test
    public void bloodPressureLevels() {
        assertEquals(0, BaseUtil.getBloodLevel(120, 80));
        assertEquals(1, BaseUtil.getBloodLevel(150, 85));
        assertEquals(-1, BaseUtil.getBloodLevel(85, 55));
        // Zero readings give 2, a result apart from the other three.
        assertEquals(2, BaseUtil.getBloodLevel(0, 0));
    }

    @Test
    public void dfuAddressIsLastByteOneUp() {
        // Only the last byte changes and it wraps: FF plus one becomes 00 with no carry into EE,
        // and Delete reverses it.
        assertEquals("AA:BB:CC:DD:EE:00", BaseUtil.TranslateBlueAddressAdd("AA:BB:CC:DD:EE:FF"));
        assertEquals("AA:BB:CC:DD:EE:FF", BaseUtil.TranslateBlueAddressDelete("AA:BB:CC:DD:EE:00"));
    }

    @Test
    public void signStringIsSortedByKeyWithTimestamp() {
        Map<String, String> params = new HashMap<>();
        params.put("lon", "2");
        params.put("appVer", "1");
        // Keys come out in sorted order joined by & and =, and timestamp=100 comes last.
        assertEquals("appVer=1&lon=2&timestamp=100", BaseUtil.getMapSecret(params, "100"));
    }

    @Test
    public void onlyAdvertisementsWithTheBandServiceAreShown() {
        assertTrue(BaseUtil.isShowDevice(advertising(BleProfile.BATTERY_SERVICE_UUID)));
        assertTrue(BaseUtil.isShowDevice(advertising(BleProfile.BP_SERVICE_UUID)));
        assertFalse(BaseUtil.isShowDevice(advertising(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb"))));
    }

    /**
     * Builds raw advertising data: a 3-byte flags structure, then one of length 17 and type 0x07
     * holding the UUID's 16 bytes, low half first, little-endian as BLE stores 128-bit UUIDs. 3 +
     * 18 + 2 bytes leaves two zero bytes at the end.
     */
    private static byte[] advertising(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(3 + 18 + 2).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[]{2, 0x01, 0x06});
        buffer.put((byte) 17).put((byte) 0x07);
        buffer.putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits());
        return buffer.array();
    }
}
