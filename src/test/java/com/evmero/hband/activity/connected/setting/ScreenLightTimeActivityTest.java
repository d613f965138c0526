/*
 * Checks that the screen-light duration screen acts on the band's answer. The band's times are set
 * before the screen opens, so 20 is refused: a failure toast appears and the screen stays open. A
 * following 10 is accepted: the phone saves a current duration of 10 and a maximum of 15, and the
 * screen closes.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class ScreenLightTimeActivityTest {

    @Test
    public void bandRefusesOutOfRangeAndKeepsInRange() {
        StandInBand band = SettingBand.connect();
        // Set before the screen is built, so the screen reads these times when it opens.
        band.setScreenLightTimes(6, 5, 15, 6);
        ScreenLightTimeActivity activity = Robolectric.buildActivity(ScreenLightTimeActivity.class).setup().get();

        // Calling the picker's callback directly selects the value without opening the picker.
        activity.OnPopClickC(new String[]{"20"});
        activity.findViewById(R.id.screenlighttime_but).performClick();
        SettingBand.idle(1);
        // The band refuses 20, which is above the 15 that ends up saved as the maximum.
        assertEquals(activity.getString(R.string.setting_longseat_open_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.OnPopClickC(new String[]{"10"});
        activity.findViewById(R.id.screenlighttime_but).performClick();
        SettingBand.idle(1);
        assertEquals(10, SpUtil.getInt(activity, "screenlight_time_currentduration", 0));
        assertEquals(15, SpUtil.getInt(activity, "screenlight_time_maxduration", 0));
        assertTrue(activity.isFinishing());
    }
}
