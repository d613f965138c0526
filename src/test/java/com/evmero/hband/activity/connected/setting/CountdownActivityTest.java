/*
 * Checks the countdown screen with a connected band. Setting the default time is stored by the
 * band. Starting an app countdown shows a counter and hides the start button until the counter
 * runs out, and leaves the default as it was.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CountdownActivityTest {

    @Test
    public void bandKeepsTheDefaultAndCountsDownAnAppCountdown() {
        SettingBand.connect();
        CountdownActivity activity = Robolectric.buildActivity(CountdownActivity.class).setup().get();
        SettingBand.idle(1);
        TextView defaultTime = activity.findViewById(R.id.countdown_setting_default);
        TextView counting = activity.findViewById(R.id.countdown_count_time);
        View start = activity.findViewById(R.id.countdown_setting_start);

        // Clicking the default row opens the picker. OnPopClickC then stands in for the picker's
        // answer, with hours, minutes and seconds as two-digit strings, so "00", "01", "30" shows
        // as "00:01:30".
        defaultTime.performClick();
        activity.OnPopClickC(new String[]{"00", "01", "30"});
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.command_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals("00:01:30", defaultTime.getText().toString());

        start.performClick();
        // Three seconds is short enough for the counter to show a running value and then finish
        // within the idles below.
        activity.OnPopClickC(new String[]{"00", "00", "03"});
        SettingBand.idle(2);
        assertEquals(View.VISIBLE, counting.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        // After one idle(2) the counter shows one second less than the three it started from.
        assertEquals("00:00:02", counting.getText().toString());
        SettingBand.idle(2);
        // Once the countdown ends, the counter hides, the start button comes back, and the default
        // set earlier is untouched by the app countdown.
        assertEquals(View.GONE, counting.getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("00:01:30", defaultTime.getText().toString());
    }
}
