/*
 * Drives the ECG screen against the band that DetectBand.connect links through BluetoothService,
 * with three readings queued on it. The tests check what the screen shows second by second, what
 * it saves once the result dialog is confirmed, and how a user's stop and a lost link end a test.
 * Each test calls open first, because open connects the band and queues the readings before the
 * screen starts.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.modle.EcgResultSql;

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
public class EcgDetectActivityTest {

    private StandInBand band;

    /**
     * Connects before the screen is built, so the link is already up when the screen starts. Each
     * int triple is one reading: heart rate, HRV and QT, in the order the assertions below read
     * them.
     */
    private EcgDetectActivity open() throws Exception {
        band = DetectBand.connect();
        band.setEcgReadings(Arrays.asList(new int[]{70, 40, 380}, new int[]{80, 50, 400}, new int[]{90, 60, 420}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcgDetectActivity.class);
        return Robolectric.buildActivity(EcgDetectActivity.class, intent).setup().get();
    }

    @Test
    public void ecgTestStreamsFromTheBandAndIsSaved() throws Exception {
        EcgDetectActivity activity = open();
        TextView heart = activity.findViewById(R.id.ecg_result_heart);

        // The start button's handler, as its layout's onClick names it.
        activity.onClickBut(activity.findViewById(R.id.ecg_detect_but));
        // The screen writes each value with a trailing space, and after one second only the first
        // reading, 70 and 40, has arrived.
        DetectBand.idle(1);
        assertEquals("70 ", heart.getText().toString());
        assertEquals("40 ", ((TextView) activity.findViewById(R.id.ecg_result_hrv)).getText().toString());
        DetectBand.idle(2);
        assertEquals("90 ", heart.getText().toString());
        DetectBand.idle(1);
        // Four seconds in, 80 shows, which matches the mean of 70, 80 and 90 that is saved below.
        assertEquals("80 ", heart.getText().toString());

        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetectBand.idle(0);
        EcgResultSql saved = new Select().from(EcgResultSql.class).executeSingle();
        // Means of the three readings: (70+80+90)/3 = 80 and (380+400+420)/3 = 400.
        assertEquals(80, saved.getAveHeart());
        assertEquals(400, saved.getAveQT());
        assertArrayEquals(new int[]{70, 80, 90}, saved.getEcgDetectHearts());
        // Three seconds of the band's samples, each beat starting with its R wave.
        int[] samples = saved.getOriginSignals();
        // 750 samples over three seconds is 250 a second. At 70 bpm a beat spans 250*60/70, about
        // 214 samples, so the second R wave falls at index 214.
        assertEquals(750, samples.length);
        assertEquals(1000, samples[0]);
        assertEquals(0, samples[10]);
        assertEquals(1000, samples[214]);
    }

    @Test
    public void stoppedByTheUserThenBrokenByADisconnect() throws Exception {
        EcgDetectActivity activity = open();
        TextView heart = activity.findViewById(R.id.ecg_result_heart);
        TextView state = activity.findViewById(R.id.ecg_state_detecting_tv);
        View button = activity.findViewById(R.id.ecg_detect_but);

        activity.onClickBut(button);
        DetectBand.idle(1);
        // A second tap stops the test after one reading, so the rate stays at 70 and the state
        // shows the failure text.
        activity.onClickBut(button);
        DetectBand.idle(2);
        assertEquals("70 ", heart.getText().toString());
        assertEquals(activity.getString(R.string.ai_test_failure), state.getText().toString());

        activity.onClickBut(button);
        DetectBand.idle(1);
        // Putting the band out of range during a restarted test replaces the state with the
        // disconnect text.
        band.setInRange(false);
        DetectBand.idle(1);
        assertEquals(activity.getString(R.string.command_ble_disconnect_toast), state.getText().toString());
    }
}
