/*
 * Stores feature and state flags in preferences and checks chosen bytes of the two B8 packets that
 * BleInfoUtil builds from them.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.evmero.hband.HBandApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The B8 settings packet is filled from the stored feature flags: 0 unsupported, 1 on, 2 off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BleInfoUtilTest {

    @Test
    public void firstB8PacketCarriesStoredStates() {
        Context context = RuntimeEnvironment.getApplication();
        SpUtil.saveBoolean(context, "fuction_inch", true);
        SpUtil.saveBoolean(context, "format_length_inch", true);
        SpUtil.saveBoolean(context, "fuction_fivemiute_heart", true);
        SpUtil.saveBoolean(context, "is_open_fuction_fiveminute_heart", false);
        SpUtil.saveBoolean(context, "fuction_stop_watch", true);
        SpUtil.saveBoolean(context, "is_open_stop_watch", true);

        // Byte 0 is the command, and per-feature state bytes follow it.
        byte[] cmd = BleInfoUtil.getB8Cmd_1(context);
        assertEquals((byte) 0xB8, cmd[0]);
        assertEquals(1, cmd[1]);
        assertEquals(2, cmd[2]);
        assertEquals(2, cmd[4]);
        // Byte 5 is 0 here and 2 in the second packet, which tells the two packets apart.
        assertEquals(0, cmd[5]);
        assertEquals(1, cmd[9]);
        // Byte 19 is 0 in this packet, where no temperature unit was set; the second packet
        // carries 1 there once the unit is F.
        assertEquals(0, cmd[19]);
    }

    @Test
    public void secondB8PacketIsMarkedAndCarriesTemperatureUnit() {
        Context context = RuntimeEnvironment.getApplication();
        // AppSPUtil reads the unit through the application's static context.
        HBandApplication.mContext = context;
        SpUtil.saveBoolean(context, "fuction_tempture_unit", true);
        SpUtil.saveString(context, "_Flag_Temp", "F");

        byte[] cmd = BleInfoUtil.getB8Cmd_2(context);
        assertEquals(2, cmd[5]);
        assertEquals(1, cmd[19]);
        // In this setup the device number comes back as the text "0".
        assertEquals("0", BleInfoUtil.getDeviceNumber(context));
    }
}
