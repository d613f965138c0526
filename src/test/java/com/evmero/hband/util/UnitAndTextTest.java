/*
 * Checks unit conversions, downward rounding, running pace, account and password input checks, and
 * MD5 hex output with fixed values.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmero.hband.activity.gps.util.GPSUtil;

import org.junit.Test;

/**
 * Unit conversions, truncation, pace, input checks and MD5.
 */
public class UnitAndTextTest {

    @Test
    public void metricImperialConversions() {
        // 60 kg times about 2.2046 is 132.28, shown as 132.3 with one decimal; converting 132.3
        // back gives 60.0.
        assertEquals(132.3f, LButil.kgToLBKG(60f), 0.0001f);
        assertEquals(60.0f, LButil.lbkgToKG(132.3f), 0.0001f);
        assertEquals(68.9f, LButil.cmToLBCM(175f), 0.0001f);
        assertEquals(175.3f, LButil.lbcmToCM(69f), 0.0001f);
        // 10 km is about 6.2137 miles: the first method keeps one decimal (6.2), the second two
        // (6.21).
        assertEquals(6.2, LButil.kmToLBKM1(10), 0);
        assertEquals(6.21, LButil.kmToLBKM2(10), 0);
    }

    @Test
    public void downRoundingCutsExtraDigits() {
        // Rounding is always downward: 2.349 gives 2.34, not 2.35.
        assertEquals(2.34, BigDecimalUtil.getDownDouble("2.349", 2), 0);
        assertEquals(36.6f, BigDecimalUtil.getDownFloat("36.69", 1), 0);
    }

    @Test
    public void paceIsTimePerKilometre() {
        // 1650 s over 5.0 km is 330 s per km, printed as 05'30''; zero distance gives 00'00''
        // rather than a division result.
        assertEquals("05'30''", GPSUtil.getPeiSu(5.0, 1650));
        assertEquals("00'00''", GPSUtil.getPeiSu(0, 600));
    }

    @Test
    public void accountAndPasswordChecks() {
        assertTrue(RegexUtil.isEmail("user.name@example.com"));
        assertFalse(RegexUtil.isEmail("user@example"));
        assertTrue(RegexUtil.isMobile("13812345678"));
        assertFalse(RegexUtil.isMobile("1381234abcd"));
        assertFalse(RegexUtil.isMobile("12345"));
        assertTrue(RegexUtil.isPwdVailt("abc123"));
        assertFalse(RegexUtil.isPwdVailt("abc"));
        assertTrue(RegexUtil.isEmonji("😀😀"));
        // A text that mixes other characters with an emoji fails isEmonji.
        assertFalse(RegexUtil.isEmonji("hi 😀"));
    }

    @Test
    public void md5OfKnownStrings() {
        // Digests come out as 32 lower-case hex digits; the empty string still yields its digest
        // rather than an empty result.
        assertEquals("5d41402abc4b2a76b9719d911017c592", MD5.stringToMD5("hello"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.stringToMD5(""));
    }
}
