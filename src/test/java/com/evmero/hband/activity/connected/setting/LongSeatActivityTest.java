/*
 * Checks the sedentary reminder screen. An end time before the start is refused without writing to
 * the band. A valid end time and interval are kept by the band and saved in SpUtil.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class LongSeatActivityTest {

    @Test
    public void endBeforeStartIsRefusedAValidWindowIsKeptByTheBand() {
        StandInBand band = SettingBand.connect();
        LongSeatActivity activity = Robolectric.buildActivity(LongSeatActivity.class).setup().get();

        // item2 is the end time; 07:00 falls before the start the screen began with.
        activity.findViewById(R.id.longseat_item2).performClick();
        activity.OnPopClickC(new String[]{"07", "00"});
        SettingBand.idle(1);
        activity.findViewById(R.id.longseat_but).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_longseat_timesetting_err2), ShadowToast.getTextOfLatestToast());
        // A refused window leaves no 0xE1 setting on the band.
        assertNull(band.getSetting((byte) 0xE1));

        activity.findViewById(R.id.longseat_item2).performClick();
        activity.OnPopClickC(new String[]{"12", "00"});
        SettingBand.idle(1);
        activity.findViewById(R.id.longseat_item3).performClick();
        // item3 sets the reminder interval, here 90.
        activity.OnPopClickC(new String[]{"90"});
        SettingBand.idle(1);
        activity.findViewById(R.id.longseat_but).performClick();
        SettingBand.idle(1);
        // Byte for byte: the 0xE1 header, start 8, 0, end 12, 0, interval 90, then 1. The 08:00
        // start is the one 07:00 fell before.
        assertArrayEquals(new byte[]{(byte) 0xE1, 8, 0, 12, 0, 90, 1}, band.getSetting((byte) 0xE1));
        // The end time is saved in minutes: 12 * 60 + 0 = 720.
        assertEquals(720, SpUtil.getInt(activity, "long_seat_end_time", 0));
        assertEquals(90, SpUtil.getInt(activity, "long_seat_howlong_time", 0));
        assertTrue(SpUtil.getBoolean(activity, "is_open_longseat", false));
        assertTrue(activity.isFinishing());
    }
}
