/*
 * Drives the breath-break reminder screen against the band from SettingBand.connect. It checks the
 * values read from the band, then a refused write broadcast from the band, then a toggle and save.
 * After each action the test idles before it asserts.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BreakBreathRemindActivityTest {

    @Test
    public void readsBandStateThenSavesOrShowsFailure() {
        // The band is connected before the activity is built, so the screen can read the band's
        // state while it starts up.
        SettingBand.connect();
        BreakBreathRemindActivity activity = Robolectric.buildActivity(BreakBreathRemindActivity.class).setup().get();
        SettingBand.idle(1);
        // The shown 80% and 5s and the unchecked toggle come from the band's reply, not from
        // anything the test typed.
        assertEquals("80%", ((TextView) activity.findViewById(R.id.ssbr_minspo2h_value)).getText().toString());
        assertEquals("5s", ((TextView) activity.findViewById(R.id.ssbr_time_value)).getText().toString());
        assertFalse(((ToggleButton) activity.findViewById(R.id.ssbr_remind_toggle)).isChecked());

        // The band's answer to a refused write: result 0, operation 1.
        Intent refused = new Intent("spo2h_breath_break_remind_oprate");
        // The reply is sent on the same local broadcast action and "ble_cmd" extra the screen
        // listens on for band answers.
        refused.putExtra("ble_cmd", new byte[]{(byte) 0x86, 0, 1, 2, 80, 5});
        LocalBroadcastManager.getInstance(activity).sendBroadcast(refused);
        SettingBand.idle(1);
        // A refused write only shows the failure toast; the screen stays open so the user can try
        // again.
        assertEquals(activity.getString(R.string.setting_nightturn_open_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Flipping the toggle and then saving is the path to success; the save is accepted this
        // time, so the success toast shows and the screen finishes.
        activity.findViewById(R.id.ssbr_remind_toggle).performClick();
        // ButterKnife takes one click a frame.
        SettingBand.idle(1);
        activity.findViewById(R.id.ssbr_but_save).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_nightturn_open_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
