/*
 * Robolectric tests for RateHistoryActivity. setUp resets ActiveAndroid and the SqlHelperUtil
 * singleton, stores an account, a band address and a user birth date, and then each test saves
 * heart-rate rows for yesterday and opens the activity with that day as the "day" extra. open()
 * builds the activity through setup() and then calls settle(), which waits and drains the main
 * looper so the loaded values are on screen before the views are read. One test checks half-hour
 * rows: the summary, the chart, the list and an empty day before. The other checks five-minute
 * rows sorted into zones by the user's age.
 */
package com.evmero.hband.activity.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.R;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import solid.ren.skinlibrary.loader.SkinManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RateHistoryActivityTest {
    private static final String ANN = "ann";
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Yesterday's date, computed once per test instance; the activity opens on this day, and the
     * left arrow steps back one day from it.
     */
    private final String day = DateUtil.getOffsetDate(DateUtil.getToday(), -1);
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // What the app's SkinBaseApplication does at start.
        SkinManager.getInstance().init(context);
        // Disposing before initializing lets each test start ActiveAndroid anew, even if an
        // earlier test left it set up.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // Clearing the private static instance field by reflection makes getInstance build a new
        // helper on this test's context, instead of returning one cached from an earlier test.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SqlHelperUtil.getInstance(context);
        // These preferences are written first because the update calls below read them into the
        // database.
        SpUtil.saveString(context, "info_account_name", ANN);
        SpUtil.saveString(context, "ble_last_connect_address", MAC);
        SpUtil.saveBoolean(context, "never_login_in", false);
        SqlHelperUtil.updateAccount(context);
        SqlHelperUtil.updateMac(context);
        SqlHelperUtil.updateBleConnect(context);
        SqlHelperUtil.updateBleBinder(context);
        UserBean user = new UserBean();
        user.setAccount(ANN);
        // 20 years old: zones up to 200, the first one up to 100.
        user.setBirthDate(DateUtil.getOffsetDate(DateUtil.getToday(), -366 * 20 - 10));
        SqlHelperUtil.saveUserBean(context, user);
    }

    @After
    public void tearDown() {
        // Disposing after each test lets the next setUp initialize a fresh database.
        ActiveAndroid.dispose();
    }

    /**
     * Splits a "yyyy-mm-dd" string into year, month and day, and saves the TimeBean so the rate
     * rows that take it refer to a stored time.
     */
    private TimeBean time(String date, int hour, int minute) {
        String[] ymd = date.split("-");
        TimeBean t = new TimeBean(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), hour, minute, 0);
        t.save();
        return t;
    }

    /** As RateViewHolder opens it from the home card, with the card's day. */
    private RateHistoryActivity open() throws InterruptedException {
        Intent intent = new Intent(context, RateHistoryActivity.class);
        intent.putExtra("day", day);
        RateHistoryActivity activity = Robolectric.buildActivity(RateHistoryActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(RateHistoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void halfHourDayIsShownAndTheDayBeforeIsEmpty() throws Exception {
        // Two half-hour rows with rates 72 and 90 give a maximum of 90, a minimum of 72 and an
        // average of (72 + 90) / 2 = 81, which the assertions below read.
        new HalfHourRate(ANN, time(day, 8, 0), 72, 300, 20, 10, 0.2, 1, MAC, true).save();
        new HalfHourRate(ANN, time(day, 8, 30), 90, 500, 40, 20, 0.4, 1, MAC, true).save();

        RateHistoryActivity activity = open();
        assertEquals(day, text(activity, R.id.rate_history_top_date));
        assertEquals("90", text(activity, R.id.history_rate_value_max));
        assertEquals("72", text(activity, R.id.history_rate_value_min));
        assertEquals("81", text(activity, R.id.history_rate_value_ave));
        // The chart and the list get the day's rows.
        assertEquals(2, activity.getMRateHistoryHalfHourView().getMExeclData().size());
        assertEquals(2, activity.getMDetail30ListView().getAdapter().getItemCount());

        activity.findViewById(R.id.rate_history_top_left).performClick();
        settle();
        // The left arrow moves the date back one day; with no rows there, the maximum shows "--",
        // the zone time shows 00H00M and the list is empty.
        assertEquals(DateUtil.getOffsetDate(day, -1), text(activity, R.id.rate_history_top_date));
        assertEquals("--", text(activity, R.id.history_rate_value_max));
        assertEquals("00H00M", text(activity, R.id.rate_history_quare_count_calm));
        assertEquals(0, activity.getMDetail30ListView().getAdapter().getItemCount());
    }

    @Test
    public void fiveMinuteRowsFallInZonesFromTheUsersAge() throws Exception {
        // Per minute the ECG value wins unless 0, then the PPG value: 100 five times, then 150 five times.
        new RateFiveThirtyBeanNew(MAC, day, true, ANN, time(day, 9, 0), 5, 10, 100, "0", "0",
                "[100,100,100,100,100]", "[0,0,0,0,0]", 1).save();
        new RateFiveThirtyBeanNew(MAC, day, true, ANN, time(day, 9, 5), 5, 10, 100, "0", "0",
                "[90,90,90,90,90]", "[150,150,150,150,150]", 1).save();

        RateHistoryActivity activity = open();
        // With only five-minute rows on the day, the activity shows the one-minute view, not the
        // half-hour view.
        assertEquals(false, activity.isHalfHourView());
        // Up to 100 is the first zone, 141 to 160 the fourth.
        assertEquals("00H05M", text(activity, R.id.rate_history_quare_count_calm));
        assertEquals("00H05M", text(activity, R.id.rate_history_quare_count_oxygen));
        assertEquals("00H00M", text(activity, R.id.rate_history_quare_count_warmup));
        assertEquals("150", text(activity, R.id.history_rate_value_max));
        // Ten minutes, five at 100 and five at 150, average (500 + 750) / 10 = 125.
        assertEquals("125", text(activity, R.id.history_rate_value_ave));
        // Newest first.
        assertEquals(9 * 60 + 5, activity.getMExeclData().get(0).getTimeBean().getHMValue());
        assertEquals(2, activity.getMRateHistoryOneminuteView().getMExeclData().size());
    }

    /**
     * Sleeps 300 ms so work on other threads can post its results, then runs everything queued on
     * the paused main looper.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
