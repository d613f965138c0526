/*
 * Checks PwdHandler's password frames and reply parsing, and BatteryHandler's two battery reply
 * forms, by reading what they leave in SharedPreferences through SpUtil. The password test builds
 * a check frame and a set frame, then feeds one 20-byte reply several ways and asserts the
 * returned Pwd value and the feature flags it writes. The battery test feeds two frames to one
 * handler and reads back the stored capacity, level and low-battery flag.
 */
package com.evmero.hband.ble.readmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The password frame and reply, and the two battery reply forms, as the band sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PwdBatteryHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void passwordFramesAndReplies() {
        byte[] check = PwdHandler.pwdTrans("1234", (byte) 0x00, true);
        assertEquals(13, check.length);
        // The digits come back little-endian from bytes 1 and 2: 1234 is 0x04D2, so byte 1 holds
        // 0xD2 and byte 2 holds 0x04.
        assertEquals(1234, (check[1] & 0xFF) | (check[2] & 0xFF) << 8);
        assertEquals(1, check[11]);
        byte[] set = PwdHandler.pwdTrans("0042", (byte) 0x01, true);
        // "0042" parses to 42, which fits in byte 1 alone.
        assertEquals(42, set[1]);
        // The OR is zero only if bytes 4, 10, 11 and 12 of the set frame are all zero, whereas the
        // check frame carries 1 in byte 11.
        assertEquals(0, set[4] | set[10] | set[11] | set[12]);

        byte[] reply = new byte[20];
        reply[3] = 6;
        reply[11] = 2;
        reply[18] = 1;
        reply[19] = 3;
        // The flag is preset to true, and after the reply it must still read true.
        SpUtil.saveBoolean(context, "is_open_trun_handler", true);
        // With byte 3 at 6 the reply is CHECK_AND_TIME_SUCCESS, and bytes 11, 18 and 19 drive the
        // flags asserted below.
        assertEquals(PwdHandler.Pwd.CHECK_AND_TIME_SUCCESS, PwdHandler.getReturnData(context, reply));
        assertFalse(SpUtil.getBoolean(context, "fuction_trun_handler", true));
        assertTrue(SpUtil.getBoolean(context, "is_open_trun_handler", false));
        assertTrue(SpUtil.getBoolean(context, "is_open_find_phone", false));
        assertTrue(SpUtil.getBoolean(context, "fuction_check_wear", false));
        assertFalse(SpUtil.getBoolean(context, "is_open_check_wear", true));
        // Clearing byte 3 turns the same reply into CHECK_FAIL.
        reply[3] = 0;
        assertEquals(PwdHandler.Pwd.CHECK_FAIL, PwdHandler.getReturnData(context, reply));
        assertEquals(PwdHandler.Pwd.UNKNOW, PwdHandler.getReturnData(context, new byte[]{(byte) 0xA1, 0, 0, 1}));
    }

    @Test
    public void batteryInPercentOrInLevels() {
        BatteryHandler battery = new BatteryHandler(context);
        // With byte 5 at 1, byte 6 (15) is stored unchanged as the capacity, the level is stored
        // as 0 and the low flag is set.
        battery.getReturnData(new byte[]{(byte) 0xA0, 0, 0, 0, 4, 1, 15, 2});
        assertEquals(15, SpUtil.getInt(context, "info_battery_capacity", -1));
        assertEquals(0, SpUtil.getInt(context, "info_battery_level", -1));
        assertTrue(SpUtil.getBoolean(context, "info_is_low_battery", false));
        // With byte 5 at 0, the level in byte 4 (3) becomes a stored capacity of 75, and the low
        // flag is cleared.
        battery.getReturnData(new byte[]{(byte) 0xA0, 0, 0, 0, 3, 0, 15, 2});
        assertEquals(75, SpUtil.getInt(context, "info_battery_capacity", -1));
        assertFalse(SpUtil.getBoolean(context, "info_is_low_battery", true));
    }
}
