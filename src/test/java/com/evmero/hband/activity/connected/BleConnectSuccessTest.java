/*
 * Checks the settings list BleConnectSuccess shows for a connected band: its rows open their
 * screens, its last row gets a view, and a refused account binding leaves the toggle off.
 * SettingBand.connect is called before each screen is built, once with a callback that calls
 * declareAll on the band. The first test saves SpUtil flags for alarm, find-device and
 * screen-light before building. row scans the laid-out children for a view whose text equals the
 * title. So the list is measured and laid out 1000 by 5000, tall enough for the wanted rows to
 * have views.
 */
package com.evmero.hband.activity.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.connected.alarm.AlarmActivity;
import com.evmero.hband.activity.connected.setting.PhoneFindDeviceActivity;
import com.evmero.hband.activity.connected.setting.ScreenLightActivity;
import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BleConnectSuccessTest {

    @Test
    public void rowsOpenAlarmFindDeviceAndScreenLight() throws InterruptedException {
        SettingBand.connect();
        Context context = ApplicationProvider.getApplicationContext();
        // The flags are saved before the activity is built, so they are already in place while it
        // sets up.
        SpUtil.saveBoolean(context, "multi_alarm", false);
        SpUtil.saveBoolean(context, "fuction_phone_find_device", true);
        SpUtil.saveBoolean(context, "have_connect_screenlight", true);
        BleConnectSuccess device = Robolectric.buildActivity(BleConnectSuccess.class).setup().get();
        RecyclerView list = device.findViewById(R.id.bleconnect_success_list);
        // measure(0, 0) is UNSPECIFIED both ways, and the explicit layout 5000 pixels high gives
        // enough rows child views for row to find them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);

        // Each open sleeps a second first, so this test waits at least three seconds.
        assertEquals(AlarmActivity.class.getName(), open(device, list, R.string.bleconnected_item_alarm));
        assertEquals(PhoneFindDeviceActivity.class.getName(), open(device, list, R.string.ai_find_device));
        assertEquals(ScreenLightActivity.class.getName(), open(device, list, R.string.bleconnect_screenlight));
    }

    @Test
    public void lastRowIsLaidOutSoThePageScrollsToIt() {
        SettingBand.connect(band -> band.declareAll());
        BleConnectSuccess device = Robolectric.buildActivity(BleConnectSuccess.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = device.findViewById(R.id.bleconnect_success_list);

        // Disconnect, the last of the band's many rows, gets a view in the page's own layout pass.
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        assertNotNull(last);
        TextView disconnect = last.itemView.findViewById(R.id.setting_list_but);
        assertEquals(device.getString(R.string.bleconnected_item_button), disconnect.getText().toString());
    }

    @Test
    public void bindingTheServerRefusesLeavesTheToggleOff() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // logIn gives a LoginBean row, whose token is then replaced.
        TestAccount.logIn(context);
        // The stored token has run out: the server answers 401.
        LoginBean login = new Select().from(LoginBean.class).executeSingle();
        login.setAccessToken("token expired");
        login.save();
        SettingBand.connect();
        MainActivity.isReadTenMinuteData = false;
        BleConnectSuccess device = Robolectric.buildActivity(BleConnectSuccess.class).setup().get();
        RecyclerView list = device.findViewById(R.id.bleconnect_success_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);

        View pair = row(device, list, R.string.bleconnected_item_pairaccount);
        // Tapping the pair toggle sends the bind request carrying the replaced token.
        pair.findViewById(R.id.item_connnect_toggle).performClick();
        // Polls up to 300 rounds of looper idle plus a 10 ms sleep, about 3 s, for the
        // token-expired toast.
        for (int i = 0; i < 300 && !device.getString(R.string.main_token_unuse).equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(device.getString(R.string.main_token_unuse), ShadowToast.getTextOfLatestToast());
        // The default of true means this passes only if ble_is_binder was actually stored as
        // false.
        assertFalse(SpUtil.getBoolean(context, "ble_is_binder", true));
        // Laid out again so the row views reflect any change made after the refusal.
        list.layout(0, 0, 1000, 5000);
        assertFalse(((ToggleButton) row(device, list, R.string.bleconnected_item_pairaccount).findViewById(R.id.item_connnect_toggle)).isChecked());
    }

    /** The row titled so. */
    private static View row(BleConnectSuccess device, RecyclerView list, int title) {
        String text = device.getString(title);
        // Only children that currently have views are searched. findViewsWithText matches by
        // case-insensitive containment, so the exact-equality check on the first match rules out a
        // longer title that contains this one.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty() && text.equals(((TextView) found.get(0)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the row titled so, a second after the last tap (quicker taps count as one). */
    private static String open(BleConnectSuccess device, RecyclerView list, int title) throws InterruptedException {
        // The sleep comes before the tap, so consecutive opens land a second apart.
        Thread.sleep(1000);
        row(device, list, title).performClick();
        // getNextStartedActivity on the activity's shadow returns the intent that the tapped row
        // started.
        return shadowOf(device).getNextStartedActivity().getComponent().getClassName();
    }
}
