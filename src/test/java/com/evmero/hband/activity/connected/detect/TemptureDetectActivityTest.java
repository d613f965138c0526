/*
 * Checks the temperature screen against the connected band with body and skin temperature both
 * turned on. The screen shows the result in Celsius, and both values are saved when the pop-up's
 * OK is pressed.
 */
package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.activeandroid.query.Select;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.util.AppSPUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class TemptureDetectActivityTest {

    @Test
    public void bodyAndSkinTemperatureShowAndAreSaved() throws Exception {
        StandInBand band = DetectBand.connect();
        // Readings come in tenths of a degree: 366 shows as 36.6 and 331 as 33.1.
        band.setTemperatures(Collections.singletonList(new int[]{366, 331}));
        // The running Application is SkinBaseApplication, so HBandApplication's static context is
        // set by hand before the settings are written.
        HBandApplication.mContext = RuntimeEnvironment.getApplication();
        AppSPUtil.setSupportBodyTemperature(true);
        AppSPUtil.setTempUnit(true);
        SpUtil.saveBoolean(HBandApplication.mContext, "fuction_tempture_skin", true);
        TemptureDetectActivity activity = Robolectric.buildActivity(TemptureDetectActivity.class).setup().get();
        TextView progress = activity.findViewById(R.id.middle_progress_tv);

        activity.findViewById(R.id.detect_start).performClick();
        DetectBand.idle(2);
        // Two seconds in, progress reads 40%. Four seconds later the same view holds the body
        // temperature, with the unit on a new line.
        assertEquals("40%", progress.getText().toString());
        DetectBand.idle(4);
        String unit = activity.getString(R.string.tempture_unit_c);
        assertEquals("36.6\n" + unit, progress.getText().toString());
        assertEquals("33.1", ((TextView) activity.findViewById(R.id.tvSkinTemperature)).getText().toString());

        // The row is read right after the click, with no idling, so saving has to happen within
        // the click itself.
        activity.mTempturePopWindow.getContentView().findViewById(R.id.tempture_dialog_ok).performClick();
        TemptureBean saved = new Select().from(TemptureBean.class).executeSingle();
        assertEquals(36.6f, saved.tempture, 0.01f);
        // The skin value is stored in baseTempture. Both floats are compared within 0.01.
        assertEquals(33.1f, saved.baseTempture, 0.01f);
    }
}
