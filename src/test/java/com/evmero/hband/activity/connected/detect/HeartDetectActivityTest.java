/*
 * Checks the live heart-rate screen against the connected band through start, stop, restart and
 * disconnect. It also checks that the share button hands a file to a send intent through the app's
 * file provider.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class HeartDetectActivityTest {

    @Test
    public void measuresLiveRateUntilStoppedThenUntilDisconnect() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setLiveRates(Arrays.asList(50, 72, 110, 120));
        HeartDetectActivity activity = Robolectric.buildActivity(HeartDetectActivity.class).setup().get();
        TextView value = activity.findViewById(R.id.rate_detect_values);
        TextView state = activity.findViewById(R.id.rate_detect_states);

        activity.findViewById(R.id.detect_start).performClick();
        DetectBand.idle(2);
        // After two seconds the second queued rate, 72, shows, and the state text is the normal
        // one.
        assertEquals("72", value.getText().toString());
        assertEquals(activity.getString(R.string.heartdetect_rate_noemal), state.getText().toString());

        activity.findViewById(R.id.detect_start).performClick();
        // A second tap stops the test: the value holds at 72 and the state shows the detected
        // text.
        DetectBand.idle(2);
        assertEquals("72", value.getText().toString());
        assertEquals(activity.getString(R.string.heartdetect_detected), state.getText().toString());

        activity.findViewById(R.id.detect_start).performClick();
        DetectBand.idle(1);
        // Restarting begins again from the first queued rate, 50.
        assertEquals("50", value.getText().toString());
        band.setInRange(false);
        DetectBand.idle(1);
        assertEquals(activity.getString(R.string.command_ble_device_disconnect), state.getText().toString());
    }

    @Test
    public void sharesTheScreenThroughTheAppsFileProvider() throws Exception {
        // This test connects no band.
        HeartDetectActivity activity = Robolectric.buildActivity(HeartDetectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.head_img_right).performClick();
        Intent share = null;
        // Polls up to 50 times, sleeping 100 ms of real time and idling the main looper each time,
        // until the send intent appears or about five seconds pass.
        for (int i = 0; i < 50 && share == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            share = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Everything from share_ onward is stripped, so only the provider authority and directory
        // are compared.
        assertEquals("content://com.evmero.hband.fileprovider/files/hband/", uri.toString().replaceAll("share_.*", ""));
    }
}
