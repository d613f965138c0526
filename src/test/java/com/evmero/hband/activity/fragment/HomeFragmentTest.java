/*
 * Checks the home tab's cards against rows saved straight into a fresh ActiveAndroid database.
 * setUp resets the database and the SqlHelperUtil singleton, writes the preferences and user row
 * the fragment reads, and lists the cards to show. Each test then saves its beans, with time()
 * creating the TimeBean each one points at, and calls openHome. openHome hosts a new HomeFragment
 * in a bare skin activity and calls settle, which waits for the fragment's background reads and
 * runs what they post to the main thread before the tests read the card views.
 */
package com.evmero.hband.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import solid.ren.skinlibrary.base.SkinBaseFragmentActivity;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * The home tab over a day's stored data, hosted in the skin activity MainActivity is built on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeFragmentTest {
    /**
     * Every bean below is saved under this account and band address, the same pair setUp writes
     * into preferences.
     */
    private static final String ANN = "ann";
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Dates are kept as text that time() splits on '-' into year, month and day; yesterday is one
     * day before today's string.
     */
    private final String today = DateUtil.getToday();
    private final String yesterday = DateUtil.getOffsetDate(today, -1);
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The test runs under a plain Application (see @Config), so HBandApplication.mContext is
        // assigned by hand.
        HBandApplication.mContext = context;
        // What the app's SkinBaseApplication does at start.
        SkinManager.getInstance().init(context);
        // Disposed before initializing so each test opens the database afresh.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // SqlHelperUtil keeps its instance in a private static field; clearing it by reflection
        // makes getInstance build a new one over the database just initialized instead of reusing
        // one from an earlier test.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SqlHelperUtil.getInstance(context);
        // A 24-hour clock, so times such as the sleep span show as 01:00-07:00.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        SpUtil.saveString(context, "info_account_name", ANN);
        SpUtil.saveString(context, "ble_last_connect_address", MAC);
        SpUtil.saveBoolean(context, "never_login_in", false);
        SpUtil.saveBoolean(context, "fuction_have_connect_watch_women", true);
        SqlHelperUtil.updateAccount(context);
        SqlHelperUtil.updateMac(context);
        SqlHelperUtil.updateBleConnect(context);
        SqlHelperUtil.updateBleBinder(context);
        UserBean user = new UserBean();
        user.setAccount(ANN);
        user.setSex("F");
        user.setTargetStep("10000");
        SqlHelperUtil.saveUserBean(context, user);
        // The cards the user chose, in order (CustomHomeSettingActivity keeps this).
        SpUtil.saveString(context, "functionflag",
                "show,sport,sleep,heart,bp,spo2h,hrv,ecg,women,tempture,unshow");
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Saves the TimeBean before returning it, because ActiveAndroid stores a bean that refers to
     * it by the id of the row it points at, and only a saved model has one. Seconds are always 0.
     */
    private TimeBean time(String date, int hour, int minute) {
        String[] ymd = date.split("-");
        TimeBean t = new TimeBean(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), hour, minute, 0);
        t.save();
        return t;
    }

    private View openHome() throws InterruptedException {
        // Built through setup() so the activity is created, started and resumed before the
        // fragment is added.
        FragmentActivity activity = Robolectric.buildActivity(SkinBaseFragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow adds the fragment at once, so its view exists when settle runs and
        // home.getView() returns it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        return home.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsShowTheStoredDay() throws Exception {
        new SportBean(ANN, time(today, 0, 0), 5234, 210.5, 3.2, MAC, true).save();
        new HalfHourRate(ANN, time(today, 0, 0), 72, 400, 20, 15.5, 0.3, 1, MAC, true).save();
        // The card shows last night, filed under the day it ends, as the sleep reader stores it.
        new SleepBean(ANN, 60, 3, 1, 120, 240, 360, "0012", time(today, 1, 0), time(today, 7, 0), MAC, true).save();
        new BPBean(ANN, time(today, 0, 10), 120, 80, false, MAC, true).save();
        new SpohOriginalDailyBean(MAC, true, ANN, time(today, 3, 10), 60, 0, 97, 0, 0, 0, 0, 0, 0, 0, 14, 0).save();
        new HRVBean(MAC, today, true, ANN, 1, time(today, 4, 0), "[60,61]", 45, 0).save();
        new EcgResultSql(MAC, true, ANN, 1, 1, time(today, 0, 20), 250, 125, 30,
                new int[]{3, 0, 0, 0, 0, 0, 0, 1}, 70, 16, 40, 380, 0,
                new int[]{1, 2, 3}, new int[]{4, 5, 6}, new int[]{70, 71}, new int[]{40}, new int[]{800},
                new int[]{16}, new int[]{380}, 0, 0).save();
        WomenBean women = new WomenBean();
        women.setAccount(ANN);
        women.setWomenstatus(WomenStatus.MENES.getValue());
        women.setMeneslasterday(DateUtil.getOffsetDate(today, -2));
        women.setMenseLength("5");
        women.setMenesInterval("28");
        women.save();
        new TemptureBean(today, ANN, MAC, time(today, 0, 30), true, 36.6f, 33.1f, true).save();

        View home = openHome();
        // Each expected text comes from a bean above: 5234 steps, the 400 and the rate 72 from the
        // half-hour row, sleep from 01:00 to 07:00 as 6.0 hours, 120/80 pressure, oxygen 97 and
        // the ECG's 70.
        assertEquals("5234", text(home, R.id.fragment_home_currnetStep));
        assertEquals("400", text(home, R.id.fragment_home_lastsport));
        assertEquals("01:00-07:00", text(home, R.id.fragment_home_sleeptime));
        assertEquals("6.0", text(home, R.id.fragment_home_currnetSleep));
        assertEquals("72bpm", text(home, R.id.fragment_home_lasterrate));
        assertEquals("120/80mmHg", text(home, R.id.fragment_home_lasterbp));
        assertEquals("97", text(home, R.id.fragment_home_lasterspo2h));
        assertNotNull(((LineChart) home.findViewById(R.id.fragment_home_hrvview)).getData());
        assertEquals("70", text(home, R.id.ecg_heart_tv));
        // The women row saved above, with its status set to MENES and dated two days back, should
        // leave this no-data view gone and a status text filled.
        assertEquals(View.GONE, home.findViewById(R.id.fgm_detail_nodata).getVisibility());
        assertTrue(text(home, R.id.fgm_detail_daystautus_status).length() > 0);
        // 36.6 degrees Celsius is 97.88 in Fahrenheit (36.6 × 1.8 + 32), so the value is expected
        // to start with 97.9.
        assertTrue(text(home, R.id.fragment_home_lasttempture_value).startsWith("97.9"));
    }

    @Test
    public void dayTabsSwitchTheCards() throws Exception {
        new BPBean(ANN, time(today, 0, 10), 120, 80, false, MAC, true).save();
        // Yesterday has a different pressure and the only sport row, so the values show which day
        // the cards are reading.
        new BPBean(ANN, time(yesterday, 9, 0), 131, 86, false, MAC, true).save();
        new SportBean(ANN, time(yesterday, 0, 0), 4321, 100, 2, MAC, true).save();

        View home = openHome();
        assertEquals("120/80mmHg", text(home, R.id.fragment_home_lasterbp));
        // No sport row exists for today, so the step card starts at 0.
        assertEquals("0", text(home, R.id.fragment_home_currnetStep));

        home.findViewById(R.id.fragment_home_tv_yesterday_linear).performClick();
        // The tab click reloads on worker threads, so settle runs again before the cards are read.
        settle();
        assertEquals("131/86mmHg", text(home, R.id.fragment_home_lasterbp));
        assertEquals("4321", text(home, R.id.fragment_home_currnetStep));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragment_home_move1).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.fragment_home_move0).getVisibility());

        // The day before yesterday has no readings: the card empties.
        home.findViewById(R.id.fragment_home_tv_beforeyesterday_linear).performClick();
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.fragment_home_lastlay_bp).getVisibility());
    }

    @Test
    public void aPrecisionNightInTwoTouchingPartsCountsBoth() throws Exception {
        // The precision-sleep flag is on, and this night is stored only as SleepInfoBean parts.
        SpUtil.saveBoolean(context, "precision_sleep_function", true);
        // Both parts share this one TimeBean, so the first part ends at exactly the instant the
        // second starts: 01:00 to 03:00, then 03:00 to 07:00.
        TimeBean split = time(today, 3, 0);
        for (TimeBean[] part : new TimeBean[][]{{time(today, 1, 0), split}, {split, time(today, 7, 0)}}) {
            SleepInfoBean sleep = new SleepInfoBean();
            sleep.setBind(true);
            sleep.setSIBFlag(ANN, MAC, part[0], part[1]);
            sleep.setSleepDuration(part[1].getHMValue() - part[0].getHMValue());
            sleep.setSleepLine("0");
            sleep.save();
        }

        View home = openHome();
        // The two touching parts are expected as one span, 01:00-07:00, and 2 + 4 = 6.0 hours.
        assertEquals("01:00-07:00", text(home, R.id.fragment_home_sleeptime));
        assertEquals("6.0", text(home, R.id.fragment_home_currnetSleep));
    }

    /** The cards read the database on the fragment's worker threads and post to the main thread. */
    private static void settle() throws InterruptedException {
        // Each round sleeps 300 ms of real time so worker threads can finish, then runs everything
        // they posted to the paused main looper; three rounds, 0.9 s in all, give a load that ends
        // after one idle a later idle to post through.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void fiveMinuteRowWithoutRatesShowsNoReading() throws Exception {
        // A five-minute row as HttpDownHealth stores it when the server's rate arrays do not parse.
        new RateFiveThirtyBeanNew(MAC, today, true, ANN, time(today, 0, 5), 5, 0, 0, "0", "0", "null", "null", 0).save();

        View home = openHome();
        // A row without parsable rates gives no latest rate, so the text stays empty.
        assertEquals("", text(home, R.id.fragment_home_lasterrate));
        View chart = home.findViewById(R.id.fgm_ratehistory_oneminute);
        // A 400 by 200 layout gives the chart a size so draw runs over it; there is no check after
        // draw, so the test passes as long as drawing this row throws nothing.
        chart.layout(0, 0, 400, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }
}
