/*
 * Follows the weather demo from ShowBackActivity's button to WeatherActivityDemo and checks that
 * pressing send passes the weather JSON cached in preferences to the band. Because the send runs
 * on a timer thread, the test polls the band's stored 0xC8 setting and drains the main looper
 * until that setting is present with byte 3 equal to 2. It then compares the first 15 stored bytes
 * with the expected ones.
 */
package com.evmero.hband.activity.music;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.R;
import com.evmero.hband.activity.connected.ShowBackActivity;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityDemoTest {

    @Test
    public void sendButtonSendsTheCachedWeatherToTheBand() throws Exception {
        StandInBand band = SettingBand.connect();
        Context context = ApplicationProvider.getApplicationContext();
        // As WeatherUtilSDK saves the fetched weather.
        SpUtil.saveString(context, "weather_json", "{\"crc\":7,\"cityName\":\"Shenzhen\",\"source\":1,"
                + "\"timeBean\":{\"year\":2024,\"month\":3,\"day\":5,\"hour\":14,\"minute\":30}}");

        ShowBackActivity back = Robolectric.buildActivity(ShowBackActivity.class).setup().get();
        back.findViewById(R.id.weather_demo).performClick();
        // The button starts the demo by an intent; building the demo from that same intent opens
        // it as the app would.
        Intent open = shadowOf(back).getNextStartedActivity();
        WeatherActivityDemo demo = Robolectric.buildActivity(WeatherActivityDemo.class, open).setup().get();
        demo.findViewById(R.id.weather_demo_send).performClick();
        // The packets leave 120 ms apart on a timer thread.
        for (int i = 0; i < 40 && (band.getSetting((byte) 0xC8) == null || band.getSetting((byte) 0xC8)[3] != 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 27 bytes in two packets: f0, length 24, crc 7, "Shenzhen", source 1, 2024-03-05 14:30.
        // The band keeps the last: the city's last letter, then source and time.
        assertArrayEquals(new byte[]{(byte) 0xC8, 4, 2, 2, 'n', (byte) 0xA3, 1, 1, (byte) 0xA4, 5, 24, 3, 5, 14, 30},
                Arrays.copyOf(band.getSetting((byte) 0xC8), 15));
    }
}
