/*
 * Saves ActiveAndroid model rows directly and reads them back through SqlHelperUtil, checking how
 * the queries filter by day, account, device address and binding state. Before each test,
 * ActiveAndroid is disposed and re-initialized on the current Robolectric context, the
 * SqlHelperUtil singleton is cleared by reflection, and signIn stores account, address and
 * connection flags. signIn then pushes those values into SqlHelperUtil through its static update
 * methods. A test can call signIn again partway through to change the filters the next queries
 * use.
 */
package com.evmero.hband.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.MultiAlarmBean;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Rows saved as the band readers save them, read back through SqlHelperUtil on the real SQLite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SqlHelperUtilTest {
    private static final String ANN = "ann";
    private static final String MAC = "AA:BB:CC:DD:EE:01";
    /**
     * The day every query here asks for; time() builds its TimeBeans on this same day.
     */
    private static final String DAY = "2024-03-05";

    private Context context;
    /**
     * Replaced in each setUp once the singleton has been cleared, so it is never shared between
     * tests.
     */
    private SqlHelperUtil sql;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // dispose comes before initialize so each test's database is opened on that test's
        // application context.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        // The app has one Application per process; each test here has its own.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        sql = SqlHelperUtil.getInstance(context);
        // Default state: bound, not connected-unbound, so queries match ANN's bound rows on MAC.
        signIn(ANN, MAC, false);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /** As the login and connection code leave the preferences, then HBandApplication's refresh. */
    private void signIn(String account, String mac, boolean connectedUnbound) {
        SpUtil.saveString(context, "info_account_name", account);
        SpUtil.saveString(context, "ble_last_connect_address", mac);
        SpUtil.saveBoolean(context, "ble_is_connect_device_success", connectedUnbound);
        SpUtil.saveBoolean(context, "ble_is_binder", !connectedUnbound);
        SqlHelperUtil.updateAccount(context);
        SqlHelperUtil.updateMac(context);
        SqlHelperUtil.updateBleConnect(context);
        SqlHelperUtil.updateBleBinder(context);
    }

    /**
     * Seconds are always 0. The bean is saved first, so it has a stored row before any record that
     * refers to it is saved.
     */
    private static TimeBean time(int hour, int minute) {
        TimeBean t = new TimeBean(2024, 3, 5, hour, minute, 0);
        t.save();
        return t;
    }

    @Test
    public void accountAndBinding() {
        SpUtil.saveBoolean(context, "never_login_in", false);
        UserBean user = new UserBean();
        user.setAccount(ANN);
        user.setTargetStep("8000");
        SqlHelperUtil.saveUserBean(context, user);
        UserBean read = SqlHelperUtil.getUserbean(context);
        assertEquals(ANN, read.getAccount());
        assertEquals("8000", read.getTargetStep());

        // A bound row of the account, and an unbound one of the connected band.
        new SleepBean(ANN, 60, 3, 1, 120, 240, 360, "0012", time(1, 0), time(7, 0), MAC, true).save();
        new SleepBean(ANN, 55, 2, 0, 100, 200, 300, "0021", time(2, 0), time(7, 0), MAC, false).save();
        // With the bound filter only the first row matches, giving its total of 360.
        assertEquals(360, sql.getSleepList(DAY).get(0).getAllSleepTime());
        // Switching to connected but unbound makes the second row, with total 300, the match.
        signIn(ANN, MAC, true);
        assertEquals(300, sql.getSleepList(DAY).get(0).getAllSleepTime());
        // Under the unbound filter getSleepSingle counts the one matching row.
        assertEquals(1, sql.getSleepSingle(DAY));
    }

    @Test
    public void dailyData() {
        // One row of each daily kind, all for ANN on MAC, bound, on DAY; each assert below reads
        // one value back.
        new SportBean(ANN, time(0, 0), 5234, 210.5, 3.2, MAC, true).save();
        new HalfHourRate(ANN, time(8, 30), 72, 400, 20, 15.5, 0.3, 1, MAC, true).save();
        new BPBean(ANN, time(9, 0), 128, 82, false, MAC, true).save();
        new SpohOriginalDailyBean(MAC, true, ANN, time(3, 10), 60, 0, 97, 0, 0, 0, 0, 0, 0, 0, 14, 0).save();
        new HRVBean(MAC, DAY, true, ANN, 1, time(4, 0), "[60,61]", 45, 0).save();
        new TemptureBean(DAY, ANN, MAC, time(10, 0), true, 36.6f, 33.1f, true).save();

        assertEquals(5234, sql.getSportData(DAY).getStepCount());
        assertEquals(72, sql.getHalfHourRateListData(DAY).get(0).getRate());
        BPBean bp = sql.getBpList(DAY).get(0);
        assertEquals(128, bp.getHighValue());
        assertEquals(82, bp.getLowValue());
        assertEquals(97, sql.getSpohOriginalDailyListData(DAY).get(0).getOxygenValue());
        assertEquals(45, sql.getHrvListData(DAY).get(0).getmHRV());
        // Float comparison needs a tolerance; 0.001 allows for the stored float's rounding.
        assertEquals(36.6f, sql.getTemptureBeanDailyListData(DAY).get(0).getTempture(), 0.001f);
    }

    @Test
    public void hrvCountTakesEachRowsOwnTime() {
        // The BP row at 9:00 is saved beside the HRV row at 4:00; a count of 1 shows only HRV rows
        // are counted, each by its own time.
        new BPBean(ANN, time(9, 0), 128, 82, false, MAC, true).save();
        new HRVBean(MAC, DAY, true, ANN, 1, time(4, 0), "[60,61]", 45, 0).save();
        assertEquals(1, sql.getHRVShowSingle(DAY));
    }

    @Test
    public void ecgKeepsItsSignals() {
        TimeBean t = time(11, 20);
        // Several int arrays go into the constructor, and the reads check that they come back
        // intact: index 7 of result8 is 1 and the second detect-heart value is 71.
        EcgResultSql ecg = new EcgResultSql(MAC, true, ANN, 1, 1, t, 250, 125, 30,
                new int[]{3, 0, 0, 0, 0, 0, 0, 1}, 70, 16, 40, 380, 0,
                new int[]{1, 2, 3}, new int[]{4, 5, 6}, new int[]{70, 71}, new int[]{40}, new int[]{800},
                new int[]{16}, new int[]{380}, 0, 0);
        ecg.save();

        List<EcgResultSql> read = sql.getEcgResult(DAY);
        assertEquals(1, read.size());
        assertEquals(70, read.get(0).getAveHeart());
        assertEquals(1, read.get(0).getResult8()[7]);
        assertEquals(71, read.get(0).getEcgDetectHearts()[1]);
        assertEquals(11, read.get(0).getTimeBean().getHour());
    }

    @Test
    public void alarmsAndSettings() {
        new MultiAlarmBean(MAC, 2, 7, 30, "0111110", 1, "", true).save();
        new MultiAlarmBean("AA:BB:CC:DD:EE:99", 2, 6, 0, "0000000", 0, "", false).save();
        WomenBean women = new WomenBean();
        women.setAccount(ANN);
        women.setMenseLength("5");
        women.save();

        // Two alarms share id 2, one on MAC and one on another address; the one returned is MAC's
        // 7:30 alarm.
        MultiAlarmBean alarm = sql.getMultiAlarmbyId(2);
        assertEquals(7, alarm.getAlarmHour());
        assertEquals(30, alarm.getAlarmMinute());
        // After clearing, id 2 no longer finds an alarm, yet the list of all alarms keeps one, the
        // other address's row.
        sql.clearMultiAlarmById(2);
        assertNull(sql.getMultiAlarmbyId(2));
        assertEquals(1, sql.getMultiAlarmListAll().size());
        // The women row saved with ANN's account is the one getWomen returns.
        assertEquals("5", sql.getWomen().getMenseLength());
    }

    @Test
    public void gpsTravelAndSportModel() {
        // The account is set on the shared TravelDao before anything is saved through it.
        TravelDao dao = TravelDao.getInstance();
        dao.setAccountName(ANN);
        Travel travel = new Travel();
        travel.setTravelId("t1");
        travel.setStartTime("2024-03-05 07:00:00");
        travel.setDistnce(2.5);
        dao.saveTravel(travel);
        LocationPoint p = new LocationPoint();
        p.setTravelId("t1");
        p.setLatitude(22.5);
        p.setLongitutde(113.9);
        dao.saveLoactionPoint(p);
        // 4321 is the value getSportModelHead(4321) finds the row by.
        new SportModelHeadBean(ANN, MAC, true, time(7, 0), time(7, 40), 3000, 2500, 150, 40, 1, 0, 0, 4321, 0, 1).save();

        assertEquals(2.5, dao.getTravel().get(0).getDistnce(), 0);
        assertEquals(113.9, dao.getLastLatLng("t1").longitude, 0);
        assertEquals(3000, sql.getSportModelHead(4321).getStepCount());
        assertEquals(1, sql.getSportModelHead().size());

        // One call empties both the travel list and the sport-model heads of the signed-in
        // account.
        SqlHelperUtil.clearAllDataCurrentAccount();
        assertTrue(dao.getTravel().isEmpty());
        assertTrue(sql.getSportModelHead().isEmpty());
    }

    @Test
    public void otherAccountsDaysAndQuotedValuesDoNotMatch() {
        // One row belongs to another account and the other is a day earlier, so neither matches
        // DAY for ANN.
        new BPBean("bob", time(9, 0), 140, 90, false, MAC, true).save();
        new BPBean(ANN, new TimeBean(2024, 3, 4, 9, 0, 0), 120, 80, false, MAC, true).save();
        assertTrue(sql.getBpList(DAY).isEmpty());

        // A value is bound, never spliced into the SQL.
        signIn("x' OR '1'='1", MAC, false);
        // The quoted account matches no row through getBpList or through a Select with the value
        // bound; the OR text does not widen the match to all rows.
        assertTrue(sql.getBpList(DAY).isEmpty());
        assertEquals(0, new Select().from(BPBean.class).where("Accounts=?", "x' OR '1'='1").count());
    }
}
