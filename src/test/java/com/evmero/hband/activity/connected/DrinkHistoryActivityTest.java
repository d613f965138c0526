package com.evmero.hband.activity.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import band.StandInBand;
import solid.ren.skinlibrary.base.SkinBaseApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = SkinBaseApplication.class)
public class DrinkHistoryActivityTest {

    @Test
    public void drinkRowToastsUntilTheBandsDrinkingsAreReadThenListsThem() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Disposing before initializing gives this test a database opened on its own application
        // context rather than one left over from an earlier test.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // LocalBroadcastManager keeps its instance in a static field; clearing it makes
        // getInstance build a new one for this context, so receivers registered in earlier tests
        // are not reused.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Set before the service is created, so anything that reads this property while the
        // service starts sees it.
        System.setProperty("hband.ble.link", "band.StandInLink");
        StandInBand band = new StandInBand("C0:11:22:33:44:77", "B1", "0000");
        // Two drinks; the second has hour 4 and value 80, which the history row at position 1 must
        // show at the end of the test.
        band.setDrinks(Arrays.asList(new StandInBand.Drink(0, 1, 10, 125, 30, false), new StandInBand.Drink(0, 4, 0, 60, 80, true)));
        StandInBand.clear();
        StandInBand.put(band);
        SpUtil.saveString(context, "ble_last_connect_address", band.getAddress());
        SpUtil.saveString(context, "ble_last_connect_pwd", band.getPassword());
        // The binding flag starts false; the database entries for connection and binding are
        // written further down.
        SpUtil.saveBoolean(context, "ble_is_binder", false);
        Robolectric.setupService(BluetoothService.class);
        // Lets the main looper run for a second so work the service posted there is handled before
        // the database is updated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The database's device and binding, as the main screen takes them after connecting.
        SqlHelperUtil.updateBleConnect(context);
        SqlHelperUtil.updateBleBinder(context);
        SqlHelperUtil.updateMac(context);

        BleConnectSuccess device = Robolectric.buildActivity(BleConnectSuccess.class).setup().get();
        String drink = device.getString(R.string.bleconnected_item_drink);
        // No DrinkBean rows exist yet, so this first tap must only show the no-data toast and
        // start nothing.
        row(device, drink).performClick();
        assertEquals(device.getString(R.string.drink_no_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(device).getNextStartedActivity());

        // The test expects this broadcast to have the band's two drinks read into the DrinkBean
        // table.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("battery_server_read_data"));
        // The wait is bounded at 20 s of real time; each pass idles the main looper 100 ms and
        // sleeps 20 ms so work on other threads can progress, and the loop stops as soon as both
        // rows exist.
        long end = System.currentTimeMillis() + 20000;
        while (new Select().from(DrinkBean.class).count() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Taps less than a second apart count as one.
        Thread.sleep(1000);
        // With two rows stored, the same tap now starts DrinkHistoryActivity instead of toasting.
        row(device, drink).performClick();
        Intent open = shadowOf(device).getNextStartedActivity();
        assertEquals(DrinkHistoryActivity.class.getName(), open.getComponent().getClassName());

        // Built from the started intent, so the screen gets whatever extras the device page
        // passed.
        DrinkHistoryActivity history = Robolectric.buildActivity(DrinkHistoryActivity.class, open).setup().get();
        RecyclerView list = history.findViewById(R.id.drink_list);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getLayoutManager().findViewByPosition(1);
        // Row 1 is the second drink: hour 4 gives the window 04:00-05:00 on today's date, and its
        // value 80 is shown as text.
        assertEquals(DateUtil.getToday() + " 04:00-05:00", ((TextView) second.findViewById(R.id.history_list_time)).getText().toString());
        assertEquals("80", ((TextView) second.findViewById(R.id.history_list_value)).getText().toString());
    }

    @Test
    public void signedInUsersDrinkRowOpensTheBandsDrinkingsBeforeTheBandIsBound() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // A stored account name with the never-logged-in flag false makes this a signed-in user,
        // and updateAccount writes that account to the database.
        SpUtil.saveString(context, "info_account_name", "ann");
        SpUtil.saveBoolean(context, "never_login_in", false);
        SqlHelperUtil.updateAccount(context);
        // The lambda sets the band's drinks before it is linked, here at hours 8 and 14.
        SettingBand.connect(band -> band.setDrinks(Arrays.asList(new StandInBand.Drink(0, 8, 30, 125, 45, false),
                new StandInBand.Drink(0, 14, 0, 60, 90, true))));
        // Asks for two DrinkBean rows before the device page is built, so the first tap already
        // has data to open.
        SettingBand.sync(DrinkBean.class, 2);

        BleConnectSuccess device = Robolectric.buildActivity(BleConnectSuccess.class).setup().get();
        row(device, device.getString(R.string.bleconnected_item_drink)).performClick();
        Intent open = shadowOf(device).getNextStartedActivity();
        assertEquals(DrinkHistoryActivity.class.getName(), open.getComponent().getClassName());
        DrinkHistoryActivity history = Robolectric.buildActivity(DrinkHistoryActivity.class, open).setup().get();
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.drink_list)).getAdapter().getItemCount());
        // Taps less than a second apart count as one, across screens too: the next test's first tap must count.
        Thread.sleep(1000);
    }

    /** The device page's row with this title, scrolled to as a user would. */
    private static View row(BleConnectSuccess device, String title) {
        RecyclerView list = device.findViewById(R.id.bleconnect_success_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first makes the RecyclerView lay out the row at i, and idling lets that
            // layout run; findViewByPosition returns only views that are attached.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = list.getLayoutManager().findViewByPosition(i);
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches any view in the row's tree whose text contains the title,
            // ignoring case.
            row.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return row;
            }
        }
        // Reached only when no row in the list carries the title.
        throw new AssertionError("no row " + title);
    }
}
