/*
 * Checks the screen-light screen against the band. The toggle starts checked. Unchecking it and
 * ending a drag at 60 writes the band's 0xB1 setting and shows a success toast. A second screen
 * built afterwards must show the toggle off, the level layout visible and progress 60. Checking
 * the toggle there sets byte 8 of the setting to 1 and hides the layout again.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class ScreenLightActivityTest {

    @Test
    public void manualLevelGoesToTheBandAndShowsOnReopen() {
        StandInBand band = SettingBand.connect();
        ScreenLightActivity activity = Robolectric.buildActivity(ScreenLightActivity.class).setup().get();
        assertTrue(activity.mToggleScreenLight.isChecked());

        activity.mToggleScreenLight.performClick();
        activity.mSeekBar.setProgress(60);
        // Setting the progress alone sends nothing, so the release callback is called directly, as
        // a finished drag would call it.
        activity.onStopTrackingTouch(activity.mSeekBar);
        SettingBand.idle(1);
        // For progress 60 with the toggle off, bytes 6 and 7 both read 7 and byte 8 reads 2.
        byte[] kept = band.getSetting((byte) 0xB1);
        assertEquals(7, kept[6]);
        assertEquals(7, kept[7]);
        assertEquals(2, kept[8]);
        assertEquals(activity.getString(R.string.setting_nightturn_open_success), ShadowToast.getTextOfLatestToast());

        // A fresh instance must take its state from what the first screen left behind.
        ScreenLightActivity again = Robolectric.buildActivity(ScreenLightActivity.class).setup().get();
        assertFalse(again.mToggleScreenLight.isChecked());
        assertEquals(View.VISIBLE, again.mSettingLayout.getVisibility());
        assertEquals(60, again.mSeekBar.getProgress());

        again.mToggleScreenLight.performClick();
        SettingBand.idle(1);
        assertEquals(1, band.getSetting((byte) 0xB1)[8]);
        assertEquals(View.GONE, again.mSettingLayout.getVisibility());
    }
}
