/*
 * Runs a whole ECG test on the G01 screen against the connected band, then checks the rate it
 * shows and the result it saves once the dialog is confirmed.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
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
public class EcgDetectG01ActivityTest {

    @Test
    public void tapOnStartMeasuresFromTheBandAndIsSaved() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setFunction(2, 15, 2);
        band.setEcgReadings(Arrays.asList(new int[]{70, 40, 380}, new int[]{80, 50, 400}, new int[]{90, 60, 420}));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EcgDetectG01Activity.class);
        // The band's function values and readings are both set before the screen is built.
        EcgDetectG01Activity activity = Robolectric.buildActivity(EcgDetectG01Activity.class, intent).setup().get();
        TextView heart = activity.findViewById(R.id.ecg_result_heart);

        // The test starts through a real click rather than by calling the handler, so the button's
        // listener is on the path too.
        activity.findViewById(R.id.ecg_detect_but).performClick();
        DetectBand.idle(1);
        assertEquals("70 ", heart.getText().toString());
        DetectBand.idle(3);
        // Four seconds in, 80 shows, the same value that is saved as the mean of 70, 80 and 90.
        assertEquals("80 ", heart.getText().toString());

        activity.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetectBand.idle(0);
        EcgResultSql saved = new Select().from(EcgResultSql.class).executeSingle();
        assertEquals(80, saved.getAveHeart());
        // QT is averaged as (380+400+420)/3 = 400, and the per-reading rates are kept in their
        // queued order.
        assertEquals(400, saved.getAveQT());
        assertArrayEquals(new int[]{70, 80, 90}, saved.getEcgDetectHearts());
    }
}
