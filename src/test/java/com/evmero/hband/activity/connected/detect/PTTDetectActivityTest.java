/*
 * Checks the PTT screen against the connected band. The screen starts streaming on its own when
 * opened, shows each reading, warns when the rate is high, and changes the warning text when the
 * link drops.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class PTTDetectActivityTest {

    @Test
    public void pttStreamsFromTheBandWarnsOfAHighRateThenOfADisconnect() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setEcgReadings(Arrays.asList(new int[]{70, 40, 380}, new int[]{190, 45, 390}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PTTDetectActivity.class);
        PTTDetectActivity activity = Robolectric.buildActivity(PTTDetectActivity.class, intent).setup().get();
        TextView heart = activity.findViewById(R.id.ptt_result_heart);
        View warning = activity.findViewById(R.id.state_layout);
        TextView warningText = activity.findViewById(R.id.ptt_state_tv);
        // The slide-to-end control waits for a recording to start.
        assertEquals(View.GONE, activity.findViewById(R.id.but_end_record).getVisibility());

        // No tap is made: one second after opening, the first reading is already on screen.
        DetectBand.idle(1);
        assertEquals("70", heart.getText().toString());
        // Unlike the rate and QT, the HRV value carries a trailing space.
        assertEquals("40 ", ((TextView) activity.findViewById(R.id.ptt_result_hrv)).getText().toString());
        assertEquals("380", ((TextView) activity.findViewById(R.id.ptt_result_qt)).getText().toString());
        assertEquals(View.GONE, warning.getVisibility());

        // The second reading's rate of 190 raises the warning, which stayed hidden at 70.
        DetectBand.idle(1);
        assertEquals("190", heart.getText().toString());
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertEquals(activity.getString(R.string.ai_heart_abnormal), warningText.getText().toString());

        // Once the band is out of range, the same warning area shows the disconnect text.
        band.setInRange(false);
        DetectBand.idle(1);
        assertEquals(activity.getString(R.string.ai_ble_disconnected), warningText.getText().toString());
    }
}
