/*
 * Checks the night-turn (wrist-turn) screen. An end time equal to the start is refused without
 * writing to the band, and a valid window is kept by the band and saved in SpUtil.
 */
package com.evmero.hband.activity.connected.setting;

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
public class NightTurnActivityTest {

    @Test
    public void equalTimesAreRefusedOtherwiseTheBandKeepsTheWindow() {
        StandInBand band = SettingBand.connect();
        NightTurnActivity activity = Robolectric.buildActivity(NightTurnActivity.class).setup().get();

        // item2 is the end time; 08:00 matches the start, so the window is empty and refused.
        activity.findViewById(R.id.nightturn_item2).performClick();
        activity.OnPopClickC(new String[]{"08", "00"});
        SettingBand.idle(1);
        activity.findViewById(R.id.nightturn_but).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_invild), ShadowToast.getTextOfLatestToast());
        // After the refusal the band has no 0xAA setting.
        assertNull(band.getSetting((byte) 0xAA));

        activity.findViewById(R.id.nightturn_item2).performClick();
        activity.OnPopClickC(new String[]{"07", "30"});
        SettingBand.idle(1);
        activity.findViewById(R.id.nightturn_but).performClick();
        SettingBand.idle(1);
        byte[] kept = band.getSetting((byte) 0xAA);
        // The start hour 8 is at byte 2, and the new end 07:30 is at bytes 4 and 5.
        assertEquals(8, kept[2]);
        assertEquals(7, kept[4]);
        assertEquals(30, kept[5]);
        assertEquals(activity.getString(R.string.setting_nightturn_open_success), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getBoolean(activity, "is_open_trun_handler", false));
        assertTrue(activity.isFinishing());
    }
}
