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

import java.util.Arrays;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class BreathDetectActivityTest {

    @Test
    public void userStopResetsThenReadingShowsAndOutOfRangeIsInvalid() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setBreathRates(Arrays.asList(18, 18, 60));
        BreathDetectActivity activity = Robolectric.buildActivity(BreathDetectActivity.class).setup().get();
        View start = activity.findViewById(R.id.breath_detect_but);
        TextView middle = activity.findViewById(R.id.breath_middle_progress_tv);
        TextView state = activity.findViewById(R.id.breathdetect_states);

        start.performClick();
        DetectBand.idle(2);
        // Two idle steps into a run, progress reads 40%.
        assertEquals("40%", middle.getText().toString());
        start.performClick();
        // Checked before idling, so the reset must happen within the click itself.
        assertEquals("0%", middle.getText().toString());
        DetectBand.idle(1);

        start.performClick();
        DetectBand.idle(6);
        // Checked with startsWith, so a unit or suffix after the number is allowed.
        assertTrue(middle.getText().toString().startsWith("18"));

        start.performClick();
        DetectBand.idle(6);
        // 60 is treated as out of range: the middle shows 0 and the state text marks the test
        // invalid.
        assertEquals("0", middle.getText().toString());
        assertEquals(activity.getString(R.string.dpdetect_test_invalit), state.getText().toString());
    }
}
