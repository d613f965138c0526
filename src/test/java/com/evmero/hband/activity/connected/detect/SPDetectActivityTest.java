/*
 * Checks the blood-oxygen screen against the connected band through a full test, a stop and a
 * disconnect. It also checks that the start button fits a 360 by 640 dp screen at touch size.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class SPDetectActivityTest {

    @Test
    public void oxygenShowsWhenTheTestEndsUntilStoppedThenUntilDisconnect() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setOxygens(Arrays.asList(96, 92));
        SPDetectActivity activity = Robolectric.buildActivity(SPDetectActivity.class).setup().get();
        View start = activity.findViewById(R.id.sp_detect_but);
        TextView value = activity.findViewById(R.id.sp_middle_progress_tv);
        TextView state = activity.findViewById(R.id.spdetect_states);

        start.performClick();
        DetectBand.idle(2);
        // Two seconds in, the value is still "--". The oxygen only shows once the test ends, six
        // seconds after the start.
        assertEquals("--", value.getText().toString());
        DetectBand.idle(4);
        // The first queued value, 96, is shown together with the normal state.
        assertEquals("96%", value.getText().toString());
        assertEquals(activity.getString(R.string.sp_state_normal), state.getText().toString());
        // A tap after the result sets the state to the history_sleep_state_null text and shows a
        // dialog at once, with no idling in between.
        start.performClick();
        assertEquals(activity.getString(R.string.history_sleep_state_null), state.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        DetectBand.idle(1);

        start.performClick();
        DetectBand.idle(2);
        band.setInRange(false);
        DetectBand.idle(1);
        // Taking the band out of range two seconds into the next test leaves the value at "--" and
        // the disconnect text in the state.
        assertEquals("--", value.getText().toString());
        assertEquals(activity.getString(R.string.command_ble_disconnect_toast), state.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void startButtonIsOnTheScreen() {
        SPDetectActivity activity = Robolectric.buildActivity(SPDetectActivity.class).setup().get();
        View start = activity.findViewById(R.id.sp_detect_but);
        int[] at = new int[2];
        start.getLocationInWindow(at);
        // The button must be at least 48 dp tall, converted to pixels by the display density, and
        // its bottom edge must lie within the window's decor view.
        assertTrue(start.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        assertTrue(at[1] + start.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }
}
