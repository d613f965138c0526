package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class FtgDetectActivityTest {

    @Test
    public void fatigueLevelShowsAndIsOfferedForSaving() throws Exception {
        StandInBand band = DetectBand.connect();
        band.setFatigueLevels(Collections.singletonList(3));
        FtgDetectActivity activity = Robolectric.buildActivity(FtgDetectActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.ftgdetect_states);

        activity.findViewById(R.id.ftg_detect_but).performClick();
        DetectBand.idle(2);
        assertEquals("40%", ((TextView) activity.findViewById(R.id.ftg_middle_progress_tv)).getText().toString());
        DetectBand.idle(4);
        String level3 = activity.getString(R.string.ftg_level_3);
        assertEquals(level3, state.getText().toString());
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.format(activity.getString(R.string.ftg_state_showdialog), level3),
                ((TextView) save.findViewById(android.R.id.message)).getText().toString());
    }
}
