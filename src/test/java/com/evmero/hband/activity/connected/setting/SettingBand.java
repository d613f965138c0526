package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evmero.hband.TestEnv;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import band.StandInBand;

/** The band stand-in, connected through BluetoothService as the app reconnects to its last band. */
public final class SettingBand {
    private SettingBand() {
    }

    public static StandInBand connect() {
        return connect(band -> {
        });
    }

    /** Connects a band given first what it has, since it names its functions as the app connects. */
    public static StandInBand connect(Consumer<StandInBand> has) {
        // The band's device number makes the app ask the server: point it at the stand-in first.
        TestEnv.server();
        // The broadcast bus outlives each test's Application; a fresh one keeps earlier screens deaf to this test.
        try {
            Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // The database helper keeps the first Application's context, and reads the band's address through it.
            Field helper = SqlHelperUtil.class.getDeclaredField("instance");
            helper.setAccessible(true);
            helper.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("hband.ble.link", "band.StandInLink");
        StandInBand band = new StandInBand("C0:11:22:33:44:66", "B1", "0000");
        has.accept(band);
        StandInBand.clear();
        StandInBand.put(band);
        Context context = ApplicationProvider.getApplicationContext();
        SpUtil.saveString(context, "ble_last_connect_address", band.getAddress());
        SpUtil.saveString(context, "ble_last_connect_pwd", band.getPassword());
        Robolectric.setupService(BluetoothService.class);
        idle(1);
        assertTrue(SpUtil.getBoolean(context, "ble_is_connect_device_success", false));
        return band;
    }

    /** Reads the band's data as the app does once connected, until the table holds this many rows (20 s at most). */
    public static void sync(Class<? extends Model> table, int rows) throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        SqlHelperUtil.updateBleConnect(context);
        SqlHelperUtil.updateBleBinder(context);
        SqlHelperUtil.updateMac(context);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("battery_server_read_data"));
        long end = System.currentTimeMillis() + 20000;
        while (new Select().from(table).count() < rows && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
