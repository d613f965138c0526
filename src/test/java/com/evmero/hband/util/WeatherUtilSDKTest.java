/*
 * Writes a weather.json answer into TestEnv's data directory and starts WeatherUtilSDK's location
 * lookup. It then simulates a GPS location and waits for the packets sent on the local broadcast
 * bus. The JSON's times are built from the current clock, so its update, hourly and seven daily
 * entries fall around now. Once the first packet arrives, the test checks its header bytes and the
 * WeatherBeanKt stored under weather_json. It then waits until as many packets have come as
 * WeatherHandlerPackage builds from that bean.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.TestEnv;
import com.evmero.hband.handler.WeatherHandlerPackage;
import com.evmero.hband.modle.WeatherBeanKt;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeatherUtilSDKTest {

    @Test
    public void weatherOfThePhonesPlaceReachesTheBand() throws Exception {
        long now = System.currentTimeMillis();
        // The update time is to the minute with a zone offset, and the hourly entry sits at the
        // top of the next hour.
        String update = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.US).format(new Date(now));
        String hour = new SimpleDateFormat("yyyy-MM-dd'T'HH:00", Locale.US).format(new Date(now + 3600_000L));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        StringBuilder daily = new StringBuilder();
        // Seven days from today with equal values; day icon 305 is what the saved first day later
        // reads as RAIN.
        for (int i = 0; i < 7; i++) {
            daily.append(i > 0 ? "," : "").append("{\"fxDate\":\"").append(day.format(new Date(now + i * 86400_000L)))
                    .append("\",\"tempMax\":\"25\",\"tempMin\":\"18\",\"iconDay\":\"305\",\"iconNight\":\"104\",\"uvIndex\":\"3\",\"windScaleDay\":\"1-2\",\"vis\":\"20\"}");
        }
        // Called before the file is written into its data directory.
        TestEnv.server();
        Files.write(new File(TestEnv.dataDir(), "weather.json").toPath(), ("{\"updateTime\":\"" + update + "\",\"location\":\"Shenzhen\","
                + "\"now\":{\"obsTime\":\"" + update + "\",\"temp\":\"21\",\"icon\":\"100\",\"text\":\"Sunny\",\"windScale\":\"3-4\",\"vis\":\"16\",\"humidity\":\"60\"},"
                + "\"hourly\":[{\"fxTime\":\"" + hour + "\",\"temp\":\"22\",\"icon\":\"101\",\"windScale\":\"3-4\",\"vis\":\"16\"}],"
                + "\"daily\":[" + daily + "]}").getBytes(StandardCharsets.UTF_8));

        Context context = RuntimeEnvironment.getApplication();
        // A fresh broadcast bus, so no receiver of an earlier test class hears this one.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The permission is granted before startLocation runs.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The band asked for day and hour weather (DeviceFunctionHandler stores its answer).
        SpUtil.saveInt(context, "int_weather_type", 1);
        List<byte[]> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Every packet is kept here, with no filter, so the first one received must be the
                // weather header.
                sent.add(intent.getByteArrayExtra("ble_cmd"));
            }
        }, new IntentFilter("bbc_batter_server"));

        // startLocation runs before the location is simulated, so its request is in place when the
        // location arrives.
        new WeatherUtilSDK(context).startLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setTime(now);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix);
        // At most 100 rounds of 50 ms (about 5 s), idling the main looper, until the first packet
        // arrives.
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        byte[] first = sent.get(0);
        assertEquals((byte) 0xc8, first[0]);
        assertEquals(4, first[1]);
        assertEquals((byte) 0xf0, first[4]);
        WeatherBeanKt saved = new Gson().fromJson(SpUtil.getString(context, "weather_json", ""), WeatherBeanKt.class);
        assertNotNull(saved);
        // Seven daily entries were written but the stored bean keeps 3 days, and the single hourly
        // entry gives 2 three-hour items.
        assertEquals(3, saved.getWeatherEverdayList().size());
        assertEquals(2, saved.getWeatherEvery3HourList().size());
        assertEquals(WeatherStatueChange.RAIN, (int) saved.getWeatherEverdayList().get(0).getWeatherStateWhiteDay());
        assertEquals(WeatherStatueChange.SUNNY, (int) saved.getWeatherEvery3HourList().get(0).getWeatherState());
        // The rest of the packets follow on a timer: wait for them, so none reaches a later test.
        int packets = new WeatherHandlerPackage().getWeatherSendList(saved).size();
        for (int i = 0; i < 100 && sent.size() < packets; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(packets, sent.size());
    }
}
