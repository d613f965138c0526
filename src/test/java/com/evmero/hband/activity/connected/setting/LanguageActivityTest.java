/*
 * Checks that picking a language row sends the choice to the band, saves the language code and
 * restarts the screen.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void pickedLanguageGoesToTheBandAndTheScreenReopens() {
        StandInBand band = SettingBand.connect();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.language_style_list);

        // Row 6 is German.
        list.performItemClick(null, 6, 6);
        // The band's 0xF4 setting holds what was sent; bytes 1, 2 and 4 are checked against the
        // German choice.
        SettingBand.idle(1);
        byte[] sent = band.getSetting((byte) 0xF4);
        assertEquals(5, sent[1]);
        assertEquals(5, sent[2]);
        assertEquals(1, sent[4]);
        // The saved code is "de", the one matching row 6.
        assertEquals("de", SpUtil.getString(activity, "language_str", ""));
        // The screen finishes and starts a new LanguageActivity, so it comes back drawn in the new
        // language.
        assertTrue(activity.isFinishing());
        assertEquals(LanguageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
