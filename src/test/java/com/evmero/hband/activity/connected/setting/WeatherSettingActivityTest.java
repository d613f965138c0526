/*
 * Checks the weather screen. Switching weather on and picking Fahrenheit, then confirming, writes
 * the band's 0xC8 setting. On the band's answer the screen saves weather as on with type 1, shows
 * the success toast and closes.
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingActivityTest {

    @Test
    public void weatherSwitchedOnInFahrenheitIsKeptOnTheBandsAnswer() {
        // The band's device number sends the app to the server, which must be named before that.
        TestEnv.server();
        StandInBand band = SettingBand.connect();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WeatherSettingActivity.class);
        WeatherSettingActivity activity = Robolectric.buildActivity(WeatherSettingActivity.class, intent).setup().get();

        // Switches weather on before the unit is picked and confirmed.
        activity.findViewById(R.id.weather_toggle).performClick();
        // Calling the picker's callback with the Fahrenheit label selects that unit without
        // opening the picker.
        activity.OnPopClickC(new String[]{activity.getString(R.string.weather_f)});
        activity.findViewById(R.id.weather_but).performClick();
        SettingBand.idle(1);

        // Only the first four bytes are compared; copyOf pads with zeros if the band holds fewer.
        assertArrayEquals(new byte[]{(byte) 0xC8, 3, 1, 1}, Arrays.copyOf(band.getSetting((byte) 0xC8), 4));
        assertTrue(SpUtil.getBoolean(activity, "is_open_weather", false));
        // Type 1 follows from the Fahrenheit choice.
        assertEquals(1, SpUtil.getInt(activity, "weather_type", 0));
        assertEquals(activity.getString(R.string.command_setting_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
