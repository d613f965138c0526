/*
 * Checks the heart-rate warning screen. The high limit is set with item1 and the low limit with
 * item2, both through OnPopClickC. A low not below the high is refused without writing to the
 * band, and valid limits are kept by the band and saved in SpUtil.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
public class HeartWarningActivityTest {

    @Test
    public void lowNotBelowHighIsRefusedOtherwiseTheBandKeepsTheLimits() {
        StandInBand band = SettingBand.connect();
        // The screen is opened with a "from" extra of "ble_connect_success", as the intent that
        // starts it carries.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HeartWarningActivity.class);
        intent.putExtra("from", "ble_connect_success");
        HeartWarningActivity activity = Robolectric.buildActivity(HeartWarningActivity.class, intent).setup().get();

        // High 100 and low 120: the low is above the high, so the save is refused.
        activity.findViewById(R.id.heartwarning_item1).performClick();
        activity.OnPopClickC(new String[]{"100"});
        SettingBand.idle(1);
        activity.findViewById(R.id.heartwarning_item2).performClick();
        activity.OnPopClickC(new String[]{"120"});
        SettingBand.idle(1);
        activity.findViewById(R.id.heartwarning_but).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.setting_invild), ShadowToast.getTextOfLatestToast());
        // After the refusal the band holds no 0xAC setting at all.
        assertNull(band.getSetting((byte) 0xAC));

        // High 140 and low 45 are a valid pair, and the same screen saves them.
        activity.findViewById(R.id.heartwarning_item1).performClick();
        activity.OnPopClickC(new String[]{"140"});
        SettingBand.idle(1);
        activity.findViewById(R.id.heartwarning_item2).performClick();
        activity.OnPopClickC(new String[]{"45"});
        SettingBand.idle(1);
        activity.findViewById(R.id.heartwarning_but).performClick();
        SettingBand.idle(1);
        byte[] kept = band.getSetting((byte) 0xAC);
        // 140 does not fit a signed byte and is stored as -116, so it is masked back to 140; 45
        // fits and needs no mask.
        assertEquals(140, kept[1] & 0xFF);
        assertEquals(45, kept[2]);
        // Byte 3 is 1 and the open flag below is true.
        assertEquals(1, kept[3]);
        assertEquals(140, SpUtil.getInt(activity, "heart_waring_highrate", 0));
        assertEquals(45, SpUtil.getInt(activity, "heart_waring_lowrate", 0));
        assertTrue(SpUtil.getBoolean(activity, "is_open_heart_waring", false));
        assertEquals(activity.getString(R.string.setting_longseat_open_success), ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
    }
}
