/*
 * Walks the guide that follows login or registration, from a fresh database, broadcast bus and
 * band registry. The first test puts one band in the registry and starts the service. It then goes
 * screen by screen: the scan permission screen, the scan list, which must show that band and bind
 * it, and the notification screen, which sends a setting to the band and leads to the main screen.
 * The second test opens only the notification screen and catches the command it broadcasts on the
 * local bus. open and started check each screen the previous one launched.
 */
package com.evmero.hband.activity.desingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import band.StandInBand;

/**
 * The guide after login or registration: the scan permission, the scan finding the band stand-in,
 * binding it with its default password, the notification choice sent to it, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFlowTest {
    /**
     * The test Application, reset in setUp; shared by open, started and the shared-preference
     * checks.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Disposing and initialising again gives each test an empty ActiveAndroid database bound
        // to this Application.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app);
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The helper keeps the context it was first built with, so it is cleared to rebuild
        // against this Application.
        instance.set(null, null);
        // A fresh broadcast bus, so no receiver of an earlier test's screen hears this one.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Set before any service starts, the same way SettingBand.connect sets it.
        System.setProperty("hband.ble.link", "band.StandInLink");
        // Empties the band registry, so a scan finds only the bands a test puts.
        StandInBand.clear();
    }

    @Test
    public void scanBindNotifyThenMain() throws Exception {
        // 0000 is the default password the guide binds with.
        StandInBand band = new StandInBand("C0:11:22:33:44:88", "Guide Band", "0000");
        StandInBand.put(band);
        // With the adapter on and scan and connect granted, the scan screen moves on without
        // asking.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.setupService(BluetoothService.class);

        Activity scan = open(ScanPermissionActivity.class, new Intent(app, ScanPermissionActivity.class));
        scan.findViewById(R.id.permission_scan).performClick();
        // The scan tap must have launched the scan list; open fails if the intent names another
        // screen.
        GuideScanListActivity list = (GuideScanListActivity) open(GuideScanListActivity.class, started());
        // Seven seconds of looper time lets the scan find the band.
        idle(7);
        ListView devices = list.findViewById(R.id.lay_listview);
        assertEquals(1, devices.getAdapter().getCount());
        // Tapping the only row binds that band; its address and name are then saved.
        devices.performItemClick(null, 0, 0);
        idle(3);
        assertEquals(band.getAddress(), SpUtil.getString(app, "ble_last_connect_address", ""));
        assertEquals("Guide Band", SpUtil.getString(app, "ble_last_connect_name", ""));

        Activity notify = open(NotifySettingActivity.class, started());
        // The notification listener is on, so no phone or SMS choice needs a permission first.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.evmero.hband.ble.NotificationCollectorMonitorService");
        notify.findViewById(R.id.notify_confirm).performClick();
        idle(2);
        // Confirming the notification choice must lead to the main screen.
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(SpUtil.getBoolean(app, "is_firstime_use", true));
        assertTrue(SpUtil.getBoolean(app, "have_init_set_notify", false));
        // The notification choice reached the band as its 0xAD setting.
        assertNotNull(band.getSetting((byte) 0xAD));
    }

    @Test
    public void aBandWithoutOtherAppsIsNotToldTheyAreOn() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.evmero.hband.ble.NotificationCollectorMonitorService");
        List<byte[]> sent = new ArrayList<>();
        // Catches each ble_cmd byte array broadcast for bbc_batter_server on the fresh local bus.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getByteArrayExtra("ble_cmd"));
            }
        }, new IntentFilter("bbc_batter_server"));
        Activity notify = open(NotifySettingActivity.class, new Intent(app, NotifySettingActivity.class));
        // The other-apps row is hidden on this screen.
        assertEquals(View.GONE, notify.findViewById(R.id.msg_setting_other_lay).getVisibility());
        notify.findViewById(R.id.notify_confirm).performClick();
        idle(1);
        // The first caught command must hold 0 at index 19; if nothing was broadcast, get(0)
        // throws and the test fails.
        assertEquals(0, sent.get(0)[19]);
    }

    private Activity open(Class<? extends Activity> cls, Intent intent) {
        // Fails when the screen that was started is not the expected one. A null intent from
        // started also fails here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Intent started() {
        // Runs the main looper first, so any pending startActivity has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void idle(int seconds) throws InterruptedException {
        // Takes seconds * 5 steps of 200 ms of looper time, with 20 ms of real sleep between
        // steps. For example, idle(7) is 35 steps: 7 s of looper time but about 0.7 s of real
        // time.
        for (int i = 0; i < seconds * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
