package com.evmero.hband.ble;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.sql.SqlHelperUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import band.StandInBand;

/**
 * A fresh database, the band stand-in chosen as BluetoothService's link, and the state broadcasts
 * the service sent, in order.
 */
final class BandTestEnv {
    static final String[] STATES = {"bbc_connecting_device", "bbc_connecting_device_success", "bbc_disconnected_device_success",
            "bbc_check_pasword_success", "bbc_check_pasword_fail", "disconnected_device_code_133", "scan_device_null",
            "read_device_data_start", "read_device_data_finish", "battery_update_level"};
    final List<String> actions = new ArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();

    BandTestEnv() throws Exception {
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // The app has one Application per process; each test here has its own.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Likewise the broadcast bus, so no receiver of an earlier test's screen or service hears this one.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        System.setProperty("hband.ble.link", "band.StandInLink");
        StandInBand.clear();
        IntentFilter filter = new IntentFilter();
        for (String state : STATES) {
            filter.addAction(state);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);
    }

    void send(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    int count(String action) {
        int n = 0;
        for (String a : actions) {
            n += a.equals(action) ? 1 : 0;
        }
        return n;
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The readers step on timer threads, so the main looper and real time both run. */
    static void waitFor(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
