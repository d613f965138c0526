/*
 * Checks that switching off the LowSpo2h reminder waits for the band's answer. A receiver on the
 * local bus collects every command sent under bbc_batter_server, and the toggle click must send
 * one. The saved preference and the toggle change only after a reply whose byte 1 is set. reply
 * builds that answer, broadcasts it under the action BleProfileUtil derives for BATTERY_READ_UUID,
 * and drains the main looper so the screen handles it before the next assertion.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.R;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.ble.BleProfileUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LowSpo2hRemindActivityTest {

    @Test
    public void switchedOffOnlyOnceTheBandAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.appStarted(app);
        // Kept in arrival order, so sent.get(0) is the first command after the click. The receiver
        // is registered after appStarted reset the bus and before the screen exists.
        List<byte[]> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sent.add(intent.getByteArrayExtra("ble_cmd"));
            }
        }, new IntentFilter("bbc_batter_server"));
        // As AnalysisHistoryActivity opens it while the band is connected.
        LowSpo2hRemindActivity activity = Robolectric.buildActivity(LowSpo2hRemindActivity.class,
                new Intent(app, LowSpo2hRemindActivity.class)).setup().get();
        ToggleButton toggle = activity.findViewById(R.id.lowsp_remind_toggle);
        // Starts checked, which matches the true default used when is_open_spoh2_low_remain is
        // read below.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        // LocalBroadcastManager delivers from the main looper, so the click's command reaches the
        // receiver only after this.
        shadowOf(Looper.getMainLooper()).idle();
        // Byte 0 and byte 10 are the same values that reply puts into the answer.
        assertEquals((byte) 0xB8, sent.get(0)[0]);
        assertEquals(2, sent.get(0)[10]);
        // Still true: the click alone does not write the preference.
        assertTrue(SpUtil.getBoolean(app, "is_open_spoh2_low_remain", true));

        // The band refuses: nothing changes.
        reply(app, 0);
        // An answer with byte 1 equal to 0 gives the failure toast and leaves the preference
        // untouched.
        assertEquals(app.getString(R.string.command_setting_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtil.getBoolean(app, "is_open_spoh2_low_remain", true));
        // The band agrees.
        reply(app, 1);
        // An answer with byte 1 equal to 1 writes false and unchecks the toggle.
        assertFalse(SpUtil.getBoolean(app, "is_open_spoh2_low_remain", true));
        assertFalse(toggle.isChecked());
    }

    /** The band's answer, as BluetoothService passes it on. */
    private static void reply(Context context, int ok) {
        // 20 bytes. Only bytes 0, 1 and 10 are set; the rest stay 0.
        byte[] answer = new byte[20];
        answer[0] = (byte) 0xB8;
        answer[1] = (byte) ok;
        answer[10] = 2;
        // getAction is given the answer itself, so the same bytes pick the action and travel as
        // the ble_cmd extra.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BleProfileUtil.getAction(BleProfile.BATTERY_READ_UUID, answer)).putExtra("ble_cmd", answer));
        // Ensures the screen's receiver has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
