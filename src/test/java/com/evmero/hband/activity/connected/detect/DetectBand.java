package com.evmero.hband.activity.connected.detect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import band.StandInBand;

/**
 * The band stand-in, connected through BluetoothService as the app reconnects to its last band,
 * over a fresh database and broadcast bus (the app has one Application per process; each test here
 * has its own). Tests run with the skin library's application, which the app's own extends.
 */
final class DetectBand {
    private DetectBand() {
    }

    static StandInBand connect() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        reset(SqlHelperUtil.class, "instance");
        reset(LocalBroadcastManager.class, "mInstance");
        // A sync an earlier test left mid-way would make the screens refuse to start a test.
        MainActivity.isReadTenMinuteData = false;
        // Robolectric otherwise moves the clock on by itself while a screen animates.
        ShadowChoreographer.setPaused(true);
        System.setProperty("hband.ble.link", "band.StandInLink");
        StandInBand band = new StandInBand("C0:11:22:33:44:55", "B1", "0000");
        StandInBand.clear();
        StandInBand.put(band);
        SpUtil.saveString(context, "ble_last_connect_address", band.getAddress());
        SpUtil.saveString(context, "ble_last_connect_pwd", band.getPassword());
        Robolectric.setupService(BluetoothService.class);
        idle(1);
        assertTrue(SpUtil.getBoolean(context, "ble_is_connect_device_success", false));
        return band;
    }

    private static void reset(Class<?> type, String singleton) throws Exception {
        Field field = type.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Lets the seconds pass in steps, so what the band schedules meanwhile runs too, and half a
     * second more for the hops between screen, service and band (each waits for a frame here).
     */
    static void idle(int seconds) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int i = 0; i < seconds * 10 + 5; i++) {
            looper.idleFor(Duration.ofMillis(100));
        }
    }
}
