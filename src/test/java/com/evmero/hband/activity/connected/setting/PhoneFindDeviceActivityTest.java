package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class PhoneFindDeviceActivityTest {

    @Test
    public void findsTheBandTillItsKeyIsPressed() {
        StandInBand band = SettingBand.connect();
        PhoneFindDeviceActivity activity = Robolectric.buildActivity(PhoneFindDeviceActivity.class).setup().get();

        activity.findViewById(R.id.phone_find_device_start).performClick();
        // The command reaches the band only after main-looper work runs, so one second of virtual
        // time passes before the setting is read back.
        SettingBand.idle(1);
        // After the first tap, byte 1 of the setting the band keeps under key 0xB5 reads 0x0A;
        // after the second tap the other test expects 0x0B there.
        assertEquals(0x0A, band.getSetting((byte) 0xB5)[1]);
        assertEquals(activity.getString(R.string.ai_have_find), activity.mButtonTv.getText().toString());
        assertTrue(activity.mGifDrawable.isPlaying());

        // The find-key event starts on the band's side, and the app sees it only once the looper
        // runs.
        band.pressFindKey();
        SettingBand.idle(1);
        assertFalse(activity.mGifDrawable.isPlaying());
        assertTrue(activity.mDialogFindDevice.isShowing());
        assertEquals(activity.getString(R.string.ai_find_finish), activity.mFindContentTv.getText().toString());
        // The screen closes only after the finish dialog is acknowledged.
        activity.mKonwTv.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTapStopsTheBandAndCloses() {
        StandInBand band = SettingBand.connect();
        PhoneFindDeviceActivity activity = Robolectric.buildActivity(PhoneFindDeviceActivity.class).setup().get();

        activity.findViewById(R.id.phone_find_device_start).performClick();
        SettingBand.idle(1);
        activity.findViewById(R.id.phone_find_device_start).performClick();
        SettingBand.idle(1);
        assertEquals(0x0B, band.getSetting((byte) 0xB5)[1]);
        assertTrue(activity.isFinishing());
    }
}
