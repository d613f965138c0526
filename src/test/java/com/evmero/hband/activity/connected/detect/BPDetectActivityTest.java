package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
public class BPDetectActivityTest {

    @Test
    public void privateModeWithoutLimitsAsksForThemThenNormalModeMeasures() throws Exception {
        StandInBand band = DetectBand.connect();
        // Readings are pairs; only the first, 128/82, is used by the single test run.
        band.setBloodPressures(Arrays.asList(new int[]{128, 82}, new int[]{135, 88}));
        BPDetectActivity activity = Robolectric.buildActivity(BPDetectActivity.class).setup().get();
        TextView middle = activity.findViewById(R.id.middle_progress_tv);

        activity.findViewById(R.id.bpdetect_model_private).performClick();
        DetectBand.idle(1);
        // The latest dialog is cast to the AndroidX AlertDialog, so the screen must build its
        // dialogs with that class.
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dpdetect_dialog_setting_content),
                ((TextView) setup.findViewById(android.R.id.message)).getText().toString());

        // Declining falls back to normal mode, where a test runs.
        setup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DetectBand.idle(1);
        activity.findViewById(R.id.detect_start).performClick();
        // Six idle steps cover the whole measurement before the result is read.
        DetectBand.idle(6);
        assertEquals("128/82", middle.getText().toString());
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        // The save text is the resource string with the reading inserted by String.format.
        assertEquals(String.format(activity.getString(R.string.dpdetect_dialog_save_content), "128/82"),
                ((TextView) save.findViewById(android.R.id.message)).getText().toString());
    }
}
