/*
 * Runs BluetoothService against a StandInBand whose address and password setUp saves as the last
 * connected band, so the service connects as it is created. The tests read the broadcasts
 * BandTestEnv recorded and what the service wrote to SharedPreferences and the ActiveAndroid
 * tables. They cover the settings read after the password, the day records read on request,
 * settings read back after the preferences are wiped, the pressure switch, a wrong password, and a
 * band leaving and returning to range.
 */
package com.evmero.hband.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.query.Select;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.ble.readmanager.BPSettingHandler;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import band.StandInBand;

/**
 * BluetoothService as the app starts it, reconnecting to the saved band: the password check, the
 * settings read after it, the data read the home screen asks for, and a band that drops away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothServiceTest {
    /**
     * Saved as the last connected address and used again as the device key when the records are
     * read back.
     */
    private static final String ADDRESS = "C0:11:22:33:44:66";
    private BandTestEnv env;
    private StandInBand band;

    @Before
    public void setUp() throws Exception {
        // A fresh database and bus with the state recorder in place, before anything writes.
        env = new BandTestEnv();
        band = new StandInBand(ADDRESS, "B1", "1234");
        StandInBand.put(band);
        SpUtil.saveString(env.context, "ble_last_connect_address", ADDRESS);
        SpUtil.saveString(env.context, "ble_last_connect_pwd", "1234");
    }

    /**
     * original(0) is today's records for this band and original(1) yesterday's.
     */
    private List<OriginalDailyBean> original(int daysBack) {
        return SqlHelperUtil.getInstance(env.context).getListOriginaArr(DateUtil.getoffetday(-daysBack), "", ADDRESS, false);
    }

    @Test
    public void connectsChecksThePasswordAndSavesTheBandsDays() throws Exception {
        band.setBattery(80);
        band.setScreenLightTimes(8, 5, 15, 6);
        // The first argument picks the day and the fourth is the heart rate, as the reads of
        // original(0) and original(1) below show. Today's last arguments, 300 and 120, add up to
        // the 420 steps the SportBean query looks for.
        band.addRecord(new StandInBand.Record(0, 8, 5, 72, 300));
        band.addRecord(new StandInBand.Record(0, 8, 10, 81, 120));
        band.addRecord(new StandInBand.Record(1, 21, 30, 64, 40));
        // Quality 3 and this line come back unchanged in the SleepBean below.
        band.addSleep(new StandInBand.Sleep(0, 23, 0, 3, "0011110000110011"));
        // A signed-in profile of 168 cm: the day's distance and calories come from it.
        SpUtil.saveBoolean(env.context, "never_login_in", false);
        UserBean profile = new UserBean();
        profile.setStature("168");
        SqlHelperUtil.saveUserBean(env.context, profile);

        Robolectric.setupService(BluetoothService.class);
        // One second of looper time for the connect, the password check and the settings read that
        // follows.
        BandTestEnv.idle(1);
        assertTrue(env.actions.contains("bbc_check_pasword_success"));
        assertTrue(SpUtil.getBoolean(env.context, "ble_is_connect_device_success", false));
        // The band's function table and its screen-lit time, read after the password.
        assertTrue(SpUtil.getBoolean(env.context, "fuction_bp", false));
        assertEquals(3, SpUtil.getInt(env.context, "fuction_data_day", 0));
        // 8 and 15 are the first and third arguments given to setScreenLightTimes.
        assertEquals(8, SpUtil.getInt(env.context, "screenlight_time_currentduration", 0));
        assertEquals(15, SpUtil.getInt(env.context, "screenlight_time_maxduration", 0));

        env.send("battery_server_read_data");
        // The readers step on timer threads, so up to 20 s of real time is allowed. The wait ends
        // only when both the finish broadcast and yesterday's single record are present.
        BandTestEnv.waitFor(() -> env.actions.contains("read_device_data_finish") && original(1).size() == 1, 20);
        assertEquals(80, SpUtil.getInt(env.context, "info_battery_capacity", 0));
        List<Integer> rates = new ArrayList<>();
        for (OriginalDailyBean bean : original(0)) {
            rates.add(bean.getRateValue());
        }
        // Sorted, so the order in which records are stored does not matter.
        rates.sort(null);
        assertEquals(List.of(72, 81), rates);
        assertEquals(64, original(1).get(0).getRateValue());
        List<SleepBean> sleeps = new Select().from(SleepBean.class).execute();
        assertEquals(1, sleeps.size());
        assertEquals(3, sleeps.get(0).getSleepQulity());
        assertEquals("0011110000110011", sleeps.get(0).getSleepLine());
        assertEquals(40, sleeps.get(0).getDeepSleepTime());
        assertEquals(40, sleeps.get(0).getLowSleepTime());
        // Today's row is found by its step total, 300 + 120 = 420.
        SportBean today = new Select().from(SportBean.class).where("StepCounts=?", 420).executeSingle();
        // Distance and calories follow from the 168 cm profile. The 1e-9 tolerance means any
        // change in rounding fails the test.
        assertEquals(0.327, today.getDisValue(), 1e-9);
        assertEquals(19.6, today.getCalValue(), 1e-9);
        // SleepBean.getSleepDate maps this sleep's start to today.
        assertEquals(DateUtil.getToday(), SleepBean.getSleepDate(sleeps.get(0).getSleepDown()));
    }

    @Test
    public void aFreshPhoneReadsTheSettingsTheBandHolds() {
        // First phone: only create runs. The blood-pressure setting is written to the band, and
        // the service is destroyed so the next start is a new instance.
        ServiceController<BluetoothService> first = Robolectric.buildService(BluetoothService.class).create();
        BandTestEnv.idle(1);
        new BPSettingHandler(env.context, 130, 85).settingPrivate(false);
        BandTestEnv.idle(1);
        first.destroy();

        // Another phone: it knows only the band's address and password.
        env.context.getSharedPreferences("hband_config", 0).edit().clear().commit();
        SpUtil.saveString(env.context, "ble_last_connect_address", ADDRESS);
        SpUtil.saveString(env.context, "ble_last_connect_pwd", "1234");
        Robolectric.setupService(BluetoothService.class);
        BandTestEnv.idle(1);
        assertEquals("1", SpUtil.getString(env.context, "bp_setting_model", ""));
        assertEquals("130", SpUtil.getString(env.context, "bp_setting_hight", ""));
        assertEquals("85", SpUtil.getString(env.context, "bp_setting_low", ""));
    }

    @Test
    public void aBandWithPressureButNoGlucoseUnitKeepsItsPressureSwitch() {
        // Set as TestAccount.appStarted does, without the rest of that setup.
        HBandApplication.mContext = env.context;
        band.setPersonSetting(2, 9, 1);
        Robolectric.setupService(BluetoothService.class);
        BandTestEnv.idle(1);
        assertTrue(SpUtil.getBoolean(env.context, "function_pressure", false));
        assertTrue(SpUtil.getBoolean(env.context, "is_open_pressure", false));
    }

    @Test
    public void wrongSavedPasswordFailsAndConnectsNothing() {
        // Replaces the correct 1234 saved in setUp.
        SpUtil.saveString(env.context, "ble_last_connect_pwd", "0000");
        Robolectric.setupService(BluetoothService.class);
        BandTestEnv.idle(1);
        assertTrue(env.actions.contains("bbc_check_pasword_fail"));
        // There is no connect success at all after the failed check.
        assertFalse(env.actions.contains("bbc_connecting_device_success"));
        assertFalse(SpUtil.getBoolean(env.context, "ble_is_connect_device_success", false));
    }

    @Test
    public void reconnectsABandBackInRangeAndStaysOffAfterTheUsersDisconnect() {
        Robolectric.setupService(BluetoothService.class);
        BandTestEnv.idle(1);
        // Out of range and back with no looper time in between. The counts below show one
        // disconnect followed by a second connect.
        band.setInRange(false);
        band.setInRange(true);
        BandTestEnv.idle(1);
        assertEquals(1, env.count("bbc_disconnected_device_success"));
        assertEquals(2, env.count("bbc_connecting_device_success"));
        assertTrue(band.isConnected());

        // Out of range for good: the reconnect fails and the main screen's scan takes over.
        band.setInRange(false);
        BandTestEnv.idle(1);
        // These two broadcasts follow a reconnect that cannot reach the band.
        assertTrue(env.actions.contains("disconnected_device_code_133"));
        assertTrue(env.actions.contains("scan_device_null"));
        // The default is true, so this passes only if the key was actually written as false.
        assertFalse(SpUtil.getBoolean(env.context, "ble_is_connect_device_success", true));

        // The main screen's scan finds it again and asks for it as MainActivity does.
        band.setInRange(true);
        Intent connect = new Intent("bbc_want_connect_device");
        connect.putExtra("ble_device_address", ADDRESS);
        connect.putExtra("ble_device_name", "B1");
        // The value MainActivity sends, passed on as it stands.
        connect.putExtra("connect_type", 7);
        LocalBroadcastManager.getInstance(env.context).sendBroadcast(connect);
        BandTestEnv.idle(1);
        assertTrue(band.isConnected());
        // The user's disconnect while the band is still in range. Five seconds of looper time show
        // that no automatic reconnect follows.
        env.send("bbc_want_disconnecting_device");
        BandTestEnv.idle(5);
        assertFalse(band.isConnected());
        assertFalse(SpUtil.getBoolean(env.context, "ble_is_connect_device_success", true));
    }
}
