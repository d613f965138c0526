package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;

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
        assertEquals("72", value.getText().toString());
        assertEquals(activity.getString(R.string.heartdetect_rate_noemal), state.getText().toString());

        activity.findViewById(R.id.detect_start).performClick();
        DetectBand.idle(2);
        assertEquals("72", value.getText().toString());
        assertEquals(activity.getString(R.string.heartdetect_detected), state.getText().toString());

        activity.findViewById(R.id.detect_start).performClick();
        DetectBand.idle(1);
        assertEquals("50", value.getText().toString());
        band.setInRange(false);
        DetectBand.idle(1);
        assertEquals(activity.getString(R.string.command_ble_device_disconnect), state.getText().toString());
    }
}
