package com.evmero.hband.activity.connected.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void pickingATimeTurnsTheAlarmOnThenTheToggleTurnsItOff() {
        StandInBand band = SettingBand.connect();
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();

        activity.findViewById(R.id.alarm_item1).performClick();
        // The item tap comes first; OnPopClickC then gets the hour and minute as strings.
        activity.OnPopClickC(new String[]{"07", "30"});
        SettingBand.idle(1);
        byte[] kept = band.getSetting((byte) 0xAB);
        assertEquals(7, kept[1]);
        assertEquals(30, kept[2]);
        // Index 3 is 1 here and 0 after the toggle below.
        assertEquals(1, kept[3]);
        assertEquals(activity.getString(R.string.alarm_setting_open_success), ShadowToast.getTextOfLatestToast());
        // The time is stored as minutes since midnight: 7 × 60 + 30 = 450.
        assertEquals(450, SpUtil.getInt(activity, "alarm_time_1", 0));
        assertTrue(SpUtil.getBoolean(activity, "alarm_open_1", false));

        activity.findViewById(R.id.alarm_item_toggle1).performClick();
        SettingBand.idle(1);
        assertEquals(0, band.getSetting((byte) 0xAB)[3]);
        assertFalse(SpUtil.getBoolean(activity, "alarm_open_1", true));
    }
}
