/*
 * Checks the blood-pressure setting screen in two cases. A high and low pair too close together is
 * refused with a warning and never reaches the band. A first private setting, opened with the
 * fistimesetting extra, is sent to the band, recorded locally, and closes the screen.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class BPSettingActivityTest {

    @Test
    public void tooNarrowAGapIsRefusedAFirstPrivateSettingIsKeptByTheBand() {
        StandInBand band = SettingBand.connect();
        Context context = ApplicationProvider.getApplicationContext();
        SpUtil.saveString(context, "bp_setting_hight", "100");
        SpUtil.saveString(context, "bp_setting_low", "90");
        BPSettingActivity activity = Robolectric.buildActivity(BPSettingActivity.class).setup().get();
        activity.findViewById(R.id.bpsetting_but_save).performClick();
        SettingBand.idle(1);
        // A gap of 100-90 = 10 is refused: the tip is formatted with 24, and no 0x91 setting
        // reaches the band.
        assertEquals(String.format(activity.getString(R.string.bp_setting_warning_tip), 24), ShadowToast.getTextOfLatestToast());
        assertNull(band.getSetting((byte) 0x91));

        // As the connected-band page opens it for the first private setting.
        SpUtil.saveString(context, "bp_setting_hight", "130");
        SpUtil.saveString(context, "bp_setting_low", "80");
        Intent first = new Intent(context, BPSettingActivity.class).putExtra("fistimesetting", true);
        activity = Robolectric.buildActivity(BPSettingActivity.class, first).setup().get();
        activity.findViewById(R.id.bpsetting_but_save).performClick();
        SettingBand.idle(1);
        byte[] kept = band.getSetting((byte) 0x91);
        assertEquals(1, kept[1]);
        // 130 does not fit a signed byte, so the stored value of -126 is masked with 0xFF back to
        // 130.
        assertEquals(130, kept[2] & 0xFF);
        assertEquals(80, kept[3]);
        assertEquals(activity.getString(R.string.bp_setting_private_success), ShadowToast.getTextOfLatestToast());
        // The mode is also recorded locally as "1", matching kept[1].
        assertEquals("1", SpUtil.getString(activity, "bp_setting_model", ""));
        assertTrue(activity.isFinishing());
    }
}
