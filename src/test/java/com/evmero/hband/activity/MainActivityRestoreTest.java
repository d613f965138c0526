/*
 * Runs the cloud round trip against the server set up by TestEnv. Records of each kind are written
 * locally and uploaded through the app's own HTTP helpers. The database is then wiped, and
 * MainActivity, opened for the same account, must download them again. Two further tests check
 * that the update check reads the server's app.json, and that binding takes the band connected
 * when the question is answered. Uploads and downloads finish on other threads, so waitFor pumps
 * the main looper and sleeps until a condition holds.
 */
package com.evmero.hband.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.ecgdata.HttpECGUtil;
import com.evmero.hband.httputil.gpsdata.HttpUploadGPS;
import com.evmero.hband.httputil.heathdata.HttpUploadHealth;
import com.evmero.hband.httputil.sportmodeldata.HttpUploadSportModel;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.GpsVcsBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelVcsBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import server.HbandServer;

/**
 * Cloud restore: what one phone uploaded comes down when the same account opens the main screen on
 * a phone with an empty database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainActivityRestoreTest {
    // The band address on every record, also saved as the last connected band, so the uploads and
    // the restore concern one device.
    private static final String MAC = "AA:BB:CC:DD:EE:03";

    @Test
    public void freshDatabaseGetsTheAccountsRecordsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String user = TestAccount.logIn(app);
        SpUtil.saveString(app, "ble_last_connect_address", MAC);
        Calendar day = Calendar.getInstance();
        Calendar eve = (Calendar) day.clone();
        // Sleep starts on the evening before today, so it counts as last night's sleep on today's
        // home card.
        eve.add(Calendar.DAY_OF_MONTH, -1);
        TimeBean nine = time(day, 9, 0);
        // Today's database date string; the walk records are keyed on it, and the ECG result is
        // read back by it after the restore.
        String date = nine.getDateForDb();

        // The first phone: a synced day (heart, steps, sleep), a sport session, a GPS walk and an ECG.
        new HalfHourRate(user, nine, 72, 6543, 30, 210.5, 4.86, 1, MAC, true).save();
        new SportBean(user, time(day, 0, 0), 6543, 210.5, 4.86, MAC, true).save();
        // The 450 minutes of total sleep are what the home card later shows as 7.5 hours.
        new SleepBean(user, 60, 4, 1, 240, 210, 450, "0101", time(eve, 23, 0), time(day, 6, 30), MAC, true).save();
        BindDataBean bind = new BindDataBean();
        bind.setAccount(user);
        bind.setBluetoothAddress(MAC);
        bind.setBind(true);
        // A precise sleep record of 420 minutes, tied through bind to the same account and band;
        // the card uses it only once precision_sleep_function is set.
        SleepInfoBean precise = new SleepInfoBean();
        precise.setBindDataBean(bind, time(eve, 23, 30), time(day, 6, 30));
        precise.setSleepDuration(420);
        precise.setSleepSourceLine("20004000");
        precise.save();
        new SportModelHeadBean(user, MAC, true, nine, time(day, 9, 30), 1800, 2100, 123, 1, 30, 0, 0, 4242, 0, 0).save();
        new EcgResultSql(MAC, true, user, 1, 1, time(day, 11, 20), 250, 125, 30, new int[]{3, 0, 0, 0, 0, 0, 0, 1}, 70, 16, 40, 380, 0,
                new int[]{1, 2}, new int[]{4, 5}, new int[]{70, 71}, new int[]{40}, new int[]{800}, new int[]{16}, new int[]{380}, 0, 0).save();
        // A 2.5 km walk with one GPS point, joined by the travelId walk-1; the GpsVcsBean row
        // marks its day for the GPS upload.
        Travel walk = new Travel();
        walk.setAccount(user);
        walk.setDate(date);
        walk.setTravelId("walk-1");
        walk.setStartTime(date + " 18:00:00");
        walk.setEndTime(date + " 18:30:00");
        walk.setUseTimeInt(1800);
        walk.setDistnce(2.5);
        walk.save();
        LocationPoint point = new LocationPoint();
        point.setTravelId("walk-1");
        point.setLatitude(52.52);
        point.setLongitutde(13.40);
        point.setTime(date + " 18:00:00");
        point.save();
        new GpsVcsBean(user, date, 1).save();

        // Sent as MainActivity, the sport screens and the ECG screen send them.
        JsonArray days = new JsonArray();
        // HttpUploadHealth builds one day's upload JSON for the bound band, and the array of days
        // goes up in one request.
        days.add(new HttpUploadHealth(app, bind, date, "00.01.01.00-1", "1", null, false, false).getUploadString());
        List<Response<String>> health = new ArrayList<>();
        // TestAccount.collect gathers the response into health, and await blocks until it arrives,
        // so the GPS upload starts only after the health upload ends.
        CHttpUtilCommon.getInstance("1.0").uploadMultHealthData(days, TestAccount.collect(health));
        TestAccount.await(health);
        List<Response<String>> gps = new ArrayList<>();
        // The single GpsVcsBean row chooses which day's walks are uploaded.
        CHttpUtilCommon.getInstance("1.0").updateMultGpsModelData(new HttpUploadGPS(user, "1.0")
                .getUploadString(Collections.singletonList(new Select().from(GpsVcsBean.class).executeSingle())), TestAccount.collect(gps));
        TestAccount.await(gps);
        // The constructed object is not kept; the wait below sees the sport-model upload only
        // through the SportModelVcsBean row it leaves.
        new HttpUploadSportModel(user, MAC, "00.01.01", "1", "1.0");
        new HttpECGUtil(user, "1.0").uploadEcg();
        // Both uploads are done when one SportModelVcsBean row exists for the account and no ECG
        // row still has uploadflags 0.
        waitFor(() -> count(SportModelVcsBean.class, user) == 1
                && new Select().from(EcgResultSql.class).where("uploadflags=?", 0).count() == 0);

        // The new phone: the same account signed in on an empty database, as LoginActivity leaves it.
        String token = SqlHelperUtil.getLogin().getAccessToken();
        TestAccount.freshDatabase(app);
        // A LoginBean with onlyOne set, a UserBean and updateAccount rebuild what LoginActivity
        // leaves behind, so MainActivity starts signed in.
        LoginBean login = new LoginBean();
        login.setOnlyOne(true);
        login.setAccessToken(token);
        login.setAccount(user);
        login.save();
        UserBean profile = new UserBean();
        profile.setAccount(user);
        SqlHelperUtil.saveUserBean(app, profile);
        SqlHelperUtil.updateAccount(app);

        // The controller is kept, so the activity can later be paused and resumed to reload the
        // sleep card.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The restore counts as done only when each of the six tables has at least one row for the
        // account.
        waitFor(() -> count(HalfHourRate.class, user) > 0 && count(SportBean.class, user) > 0 && count(SleepBean.class, user) > 0
                && count(SportModelHeadBean.class, user) > 0 && count(Travel.class, user) > 0
                && count(EcgResultSql.class, user) > 0);

        // Each value equals what the first phone saved, which shows the fields came back and not
        // only the rows.
        assertEquals(72, new Select().from(HalfHourRate.class).where("Accounts=?", user).<HalfHourRate>executeSingle().getRate());
        assertEquals(6543, new Select().from(SportBean.class).where("Accounts=?", user).<SportBean>executeSingle().getStepCount());
        assertEquals(450, new Select().from(SleepBean.class).where("Accounts=?", user).<SleepBean>executeSingle().getAllSleepTime());
        assertEquals(123, new Select().from(SportModelHeadBean.class).where("Accounts=?", user).<SportModelHeadBean>executeSingle().getCal());
        assertEquals(2.5, new Select().from(Travel.class).where("Accounts=?", user).<Travel>executeSingle().getDistnce(), 0.001);
        assertEquals(70, SqlHelperUtil.getInstance(app).getEcgResult(date).get(0).getAveHeart());
        // The home sleep card shows last night's 450 minutes in hours, and a band with precise sleep its 420.
        TextView sleep = main.findViewById(R.id.fragment_home_currnetSleep);
        // 450 minutes / 60 = 7.5 hours, shown with one decimal.
        waitFor(() -> "7.5".equals(sleep.getText().toString()));
        SpUtil.saveBoolean(app, "precision_sleep_function", true);
        // Pause and resume reload the card, which now takes the precise 420 minutes, shown as 7.0
        // hours.
        controller.pause().resume();
        waitFor(() -> "7.0".equals(sleep.getText().toString()));
    }

    @Test
    public void aNewerAppOnTheServerAsksForTheUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
        SpUtil.saveString(app, "info_devicenumber", "51");
        // 1.5.10 follows the app's 1.5.9, though it sorts before it as text.
        File record = new File(TestEnv.dataDir(), "app.json");
        // app.json in the server's data directory describes the newest app under
        // HbandServer.APP_TYPE; the empty file and description leave only the version to compare.
        Files.write(record.toPath(), ("{\"" + HbandServer.APP_TYPE + "\":{\"version\":\"1.5.10\",\"file\":\"\",\"des\":\"\"}}").getBytes(StandardCharsets.UTF_8));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The check runs in the background; version_is_new_app turning true shows the app
            // judged the server's version newer.
            waitFor(() -> SpUtil.getBoolean(app, "version_is_new_app", false));
        } finally {
            // The record is deleted even when the test fails, so later tests on the same server
            // see no pending update.
            record.delete();
        }
    }

    @Test
    public void theBandBoundIsTheOneConnectedNotOneThatLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        LocalBroadcastManager bus = LocalBroadcastManager.getInstance(app);
        // A band that is not the account's connects and leaves before the bind question is answered.
        SpUtil.saveString(app, "ble_last_connect_address", "AA:BB:CC:DD:EE:01");
        // The first band connects and disconnects before any answer; one idle lets MainActivity
        // handle both broadcasts.
        bus.sendBroadcast(new Intent("bbc_connecting_device_success"));
        bus.sendBroadcast(new Intent("bbc_disconnected_device_success"));
        shadowOf(Looper.getMainLooper()).idle();
        // Another connects, and the user binds it.
        SpUtil.saveString(app, "ble_last_connect_address", MAC);
        bus.sendBroadcast(new Intent("bbc_connecting_device_success"));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The profile's UUID must be the second band's address, not that of the band that left.
        waitFor(() -> MAC.equals(SqlHelperUtil.getUserbean(app).getUUID()));
    }

    // Builds and saves a TimeBean on the given day; Calendar months start at 0, hence the +1.
    private static TimeBean time(Calendar day, int hour, int minute) {
        TimeBean t = new TimeBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        t.save();
        return t;
    }

    private static int count(Class<? extends Model> table, String user) {
        // Counts the rows of a table for one account, using the Accounts column that every table
        // passed here has.
        return new Select().from(table).where("Accounts=?", user).count();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 1500 rounds with 10 ms sleeps give about 15 s; the condition is checked before each
        // round, so one that already holds returns at once.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If time ran out, this last check fails the test.
        assertEquals(true, done.getAsBoolean());
    }
}
