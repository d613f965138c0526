/*
 * Drives the app's HTTP helpers (HttpUtil, CHttpUtilCommon, HttpECGUtil, the health and
 * sport-model helpers) end to end over the network and checks both the server's answers and what
 * ends up in the ActiveAndroid database. Each test starts from an emptied database and a random
 * user name. registerAndLogIn stores a LoginBean token, the account name and the band address
 * before any authenticated call is made. Calls report through rx Subscribers collected by Result,
 * whose await pumps the Robolectric main looper until the call ends. Helpers that write straight
 * to the database are instead polled on their tables.
 */
package com.evmero.hband.httputil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.evmero.hband.TestEnv;
import com.evmero.hband.httputil.bean.HealthDataBean;
import com.evmero.hband.httputil.bean.TAppAvailable;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.httputil.ecgdata.HttpECGUtil;
import com.evmero.hband.httputil.heathdata.HttpDownHealth;
import com.evmero.hband.httputil.heathdata.HttpUploadHealth;
import com.evmero.hband.httputil.sportmodeldata.HttpDownSportModel;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.OadBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.SportModelVcsBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AfterGetDeviceNumber;
import com.evmero.hband.util.Base64CoderUtil;
import com.evmero.hband.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.HbandServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Subscriber;

/**
 * The app's cloud calls against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudTest {
    /**
     * The band address is saved as the last connected device and tagged on the stored health, ECG
     * and sport rows.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:02";
    /**
     * The same fixed password is used for every registration and login, and the wrong-password
     * case swaps it for "bad".
     */
    private static final String PWD = "5f4dcc3b5aa765d61d8327deb882cf99";

    private Context context;
    /**
     * A new random name is made in setUp, so registrations from different tests against the same
     * server don't clash.
     */
    private String user;

    @Before
    public void setUp() {
        TestEnv.server();
        context = RuntimeEnvironment.getApplication();
        // Every test begins with an empty Application.db.
        freshInstall();
        user = "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    @After
    public void tearDown() {
        // Closes the database so the next test's freshInstall can delete the file and reopen it.
        ActiveAndroid.dispose();
    }

    /**
     * Mimics a new install: dispose closes the open database so the file can be deleted, and
     * ActiveAndroid is then reopened on an empty one. Preferences written through SpUtil are not
     * touched and survive it.
     */
    private void freshInstall() {
        ActiveAndroid.dispose();
        context.deleteDatabase("Application.db");
        ActiveAndroid.initialize(context);
    }

    /** Collects what a call hands its subscriber; waits with the main looper running. */
    static class Result<T> extends Subscriber<T> {
        /**
         * Holds every onNext value in arrival order; first() reads index 0 and throws if nothing
         * arrived.
         */
        final List<T> next = new ArrayList<>();
        /**
         * Marked volatile because the subscriber may be called on another thread while await reads
         * these fields on the test thread.
         */
        volatile Throwable error;
        volatile boolean done;

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            // An error also sets done, so await returns and the test then reads error instead of
            // next.
            error = e;
            done = true;
        }

        @Override
        public void onNext(T t) {
            next.add(t);
        }

        Result<T> await() throws InterruptedException {
            // Runs up to 500 rounds of idling the main looper and then sleeping 10 ms, about 5 s
            // in all, so that results posted to the main thread get delivered. It fails with "no
            // answer" if the call still hasn't ended.
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }

        T first() {
            return next.get(0);
        }
    }

    /**
     * Builds the username and password form fields that register and login both send.
     */
    private static Map<String, String> account(String name, String pwd) {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", name);
        map.put("password", pwd);
        return map;
    }

    /** Registers, logs in and keeps the token as LoginActivity does. */
    private void registerAndLogIn() throws Exception {
        Result<Response<String>> reg = new Result<>();
        HttpUtil.getInstance("1.0").register(user, account(user, PWD), reg);
        // Registration must succeed before the login below can return a token.
        assertTrue(reg.await().first().isSuccessful());
        Result<Response<TLoginBean>> login = new Result<>();
        HttpUtil.getInstance("1.0").login(user, account(user, PWD), login);
        TLoginBean token = login.await().first().body();
        LoginBean bean = new LoginBean();
        bean.setOnlyOne(true);
        // The access token is kept Base64-encoded behind a "token " prefix.
        bean.setAccessToken("token " + Base64CoderUtil.encode(token.getAccessToken()));
        bean.setAccount(user);
        bean.save();
        // The account name and band address go into SpUtil first; SqlHelperUtil is then obtained
        // and its account and address updated.
        SpUtil.saveString(context, "info_account_name", user);
        SpUtil.saveString(context, "ble_last_connect_address", MAC);
        SqlHelperUtil.getInstance(context);
        SqlHelperUtil.updateAccount(context);
        SqlHelperUtil.updateMac(context);
        // No band connected: the cached state an earlier test left is read afresh.
        SqlHelperUtil.updateBleConnect(context);
    }

    @Test
    public void registerLoginAndTheirRefusals() throws Exception {
        registerAndLogIn();
        // The second registration of the same name ends in onError carrying the server's message,
        // not in a response.
        Result<Response<String>> again = new Result<>();
        HttpUtil.getInstance("1.0").register(user, account(user, PWD), again);
        assertEquals("用户已经存在", again.await().error.getMessage());

        Result<Response<TLoginBean>> wrong = new Result<>();
        HttpUtil.getInstance("1.0").login(user, account(user, "bad"), wrong);
        // A wrong password comes back as a normal response with HTTP code 401 rather than as an
        // error.
        assertEquals(401, wrong.await().first().code());
        Result<Response<TLoginBean>> unknown = new Result<>();
        HttpUtil.getInstance("1.0").login(user + "zz", account(user + "zz", PWD), unknown);
        // An unknown account ends in onError with the server's message.
        assertEquals("用户不存在", unknown.await().error.getMessage());

        // The licence check is always refused.
        Result<Response<TAppAvailable>> licence = new Result<>();
        HttpUtil.getInstance("1.0").customAppaVailable(licence, "com.evmero.hband", "1", "Android");
        // The answer's available field is 0.
        assertEquals(0, licence.await().first().body().getAvailable());
    }

    @Test
    public void refusedLicenceEndsTheApp() throws Exception {
        // The count is taken relative to its value before the call, so exits caused by earlier
        // tests don't matter.
        int before = TestEnv.appExits();
        new AfterGetDeviceNumber(context).customAppaVailable();
        // Waits up to about 5 s (100 × 50 ms), idling the main looper, for one more exit after
        // AfterGetDeviceNumber's licence check.
        for (int i = 0; i < 100 && TestEnv.appExits() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, TestEnv.appExits());
    }

    @Test
    public void callsGoToTheCustomerServerOnceItIsSet() throws Exception {
        // A second server is started on port 0, which picks any free port, sharing the same data
        // directory.
        HbandServer customer = HbandServer.start(0, TestEnv.dataDir());
        // Strips the trailing "/api/" (5 characters) from BASE_URL to get the form
        // changeApiBaseUrl takes, so the finally block can restore it.
        String home = HttpUtil.BASE_URL.substring(0, HttpUtil.BASE_URL.length() - "/api/".length());
        CHttpUtilCommon cloud = CHttpUtilCommon.getInstance("1.0");
        Map<String, String> mail = new ArrayMap<>();
        mail.put("useremail", "a@b.c");
        try {
            Result<Response<String>> atHome = new Result<>();
            cloud.sendEmailCode(mail, atHome);
            // The first send goes to the home server and is only awaited, not checked.
            atHome.await();
            // As LoginActivity.isUserCostomHost does for a band of a customer with its own server.
            cloud.changeApiBaseUrl(customer.url());
            Result<Response<String>> sent = new Result<>();
            cloud.sendEmailCode(mail, sent);
            sent.await();
            // Only the request made after the switch is recorded by the customer server, so
            // exactly one is expected.
            assertEquals(1, customer.records("send/sendmailcodeforv3").size());
        } finally {
            // Restores the base URL on the shared singleton so later tests reach the home server
            // again, then stops the second server.
            cloud.changeApiBaseUrl(home);
            customer.stop();
        }
    }

    @Test
    public void healthUploadedThenDownloadedOnAFreshInstall() throws Exception {
        registerAndLogIn();
        SpUtil.saveBoolean(context, "never_login_in", false);
        UserBean profile = new UserBean();
        profile.setAccount(user);
        SqlHelperUtil.saveUserBean(context, profile);
        Calendar day = Calendar.getInstance();
        // Two days back, so the day counts as a past day and lies inside the 30-day download
        // window.
        day.add(Calendar.DAY_OF_MONTH, -2);
        // Calendar.MONTH is zero-based, hence the +1.
        TimeBean t = new TimeBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
        t.save();
        // This date string keys the day both in the database and in the upload.
        String date = t.getDateForDb();
        new BPBean(user, t, 131, 85, false, MAC, true).save();
        // Sleep runs from 01:00 to 07:00 on the same day, and the 360-minute duration below
        // matches those 6 hours.
        TimeBean fell = new TimeBean(t.getYear(), t.getMonth(), t.getDay(), 1, 0, 0);
        TimeBean woke = new TimeBean(t.getYear(), t.getMonth(), t.getDay(), 7, 0, 0);
        fell.save();
        woke.save();
        SleepInfoBean sleep = new SleepInfoBean();
        sleep.setBind(true);
        sleep.setSIBFlag(user, MAC, fell, woke);
        sleep.setSleepDuration(360);
        sleep.setInsomniaDuration(12);
        sleep.save();

        // As MainActivity.uploadHeathData builds a past day.
        BindDataBean bind = new BindDataBean();
        bind.setAccount(user);
        bind.setBluetoothAddress(MAC);
        bind.setBind(true);
        JsonArray days = new JsonArray();
        // One day's upload JSON built from the local rows is added to the array sent below.
        days.add(new HttpUploadHealth(context, bind, date, "00.01.01.00-1", "1", null, false, false).getUploadString());
        Result<Response<String>> up = new Result<>();
        CHttpUtilCommon.getInstance("1.0").uploadMultHealthData(days, up);
        assertEquals(200, up.await().first().code());

        // As MainActivity.download on a new phone: the last 30 days the server holds.
        freshInstall();
        // A fresh login is needed because freshInstall also removed the stored LoginBean.
        registerToken();
        Map<String, String> maps = new ArrayMap<>();
        maps.put("UserName", user);
        maps.put("Days", "30");
        Result<Response<HealthDataBean>> down = new Result<>();
        // The empty DateVersionDown list means no local day versions are sent along.
        CHttpUtilCommon.getInstance("1.0").downloadHealthData(user, maps, new ArrayList<DateVersionDown>(), down);
        assertEquals(1, down.await().next.size());
        // saveToSQL writes the downloaded body into the database under this user and band.
        new HttpDownHealth(context, down.first().body(), user, MAC).saveToSQL();

        List<BPBean> bp = SqlHelperUtil.getInstance(context).getBpList(date);
        assertEquals(1, bp.size());
        assertEquals(131, bp.get(0).getHighValue());
        assertEquals(85, bp.get(0).getLowValue());
        // The sleep row is found by its Dates column matching the uploaded day.
        SleepInfoBean slept = new Select().from(SleepInfoBean.class).where("Dates=?", date).executeSingle();
        assertEquals(360, slept.getSleepDuration());
        assertEquals(12, slept.getInsomniaDuration());
    }

    /** The same account signs in again after the reinstall. */
    private void registerToken() throws Exception {
        // Logs in only and writes a new LoginBean; the SpUtil values survive freshInstall, so they
        // aren't written again.
        Result<Response<TLoginBean>> login = new Result<>();
        HttpUtil.getInstance("1.0").login(user, account(user, PWD), login);
        LoginBean bean = new LoginBean();
        bean.setOnlyOne(true);
        bean.setAccessToken("token " + Base64CoderUtil.encode(login.await().first().body().getAccessToken()));
        bean.setAccount(user);
        bean.save();
    }

    @Test
    public void ecgUploadedThenDownloaded() throws Exception {
        registerAndLogIn();
        TimeBean t = new TimeBean(2024, 3, 5, 11, 20, 5);
        t.save();
        EcgResultSql ecg = new EcgResultSql(MAC, true, user, 1, 1, t, 250, 125, 30,
                new int[]{3, 0, 0, 0, 0, 0, 0, 1}, 70, 16, 40, 380, 0,
                new int[]{1, 2}, new int[]{4, 5}, new int[]{70, 71}, new int[]{40}, new int[]{800},
                new int[]{16}, new int[]{380}, 0, 0);
        ecg.save();
        // The upload runs in the background, so the loop polls for up to about 3 s (300 × 10 ms)
        // until no row still has uploadflags 0.
        new HttpECGUtil(user, "1.0").uploadEcg();
        for (int i = 0; i < 300 && new Select().from(EcgResultSql.class).where("uploadflags=?", 0).count() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, new Select().from(EcgResultSql.class).where("uploadflags=?", 0).count());

        freshInstall();
        registerToken();
        new HttpECGUtil(user, "1.0").downLoadEcg();
        // The download is likewise polled until the day's ECG result appears in the database.
        for (int i = 0; i < 300 && SqlHelperUtil.getInstance(context).getEcgResult("2024-03-05").isEmpty(); i++) {
            Thread.sleep(10);
        }
        List<EcgResultSql> read = SqlHelperUtil.getInstance(context).getEcgResult("2024-03-05");
        assertEquals(1, read.size());
        assertEquals(70, read.get(0).getAveHeart());
        // The per-beat heart array survives the round trip unchanged.
        assertArrayEquals(new int[]{70, 71}, read.get(0).getEcgDetectHearts());
    }

    @Test
    public void newerSportDayReplacesTheSessionItHoldsUnderAnotherBand() throws Exception {
        registerAndLogIn();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        TimeBean start = new TimeBean(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 7, 0, 0);
        TimeBean stop = new TimeBean(start.getYear(), start.getMonth(), start.getDay(), 7, 40, 0);
        String date = start.getDateForDb();
        start.save();
        stop.save();
        // The local session is stored under MAC with CRC 4321 and one origin row, and its version
        // row below is version 1.
        new SportModelHeadBean(user, MAC, true, start, stop, 3000, 2500, 150, 40, 1, 0, 0, 4321, 0, 1).save();
        new SportModelOriginBean(user, MAC, true, start, 1, 1, 90, 100, 20, 80, 5, 0, 4321).save();
        new SportModelVcsBean(user, date, 1, 1, 0).save();
        // The same session, sent again from another phone with its own band, as version 2.
        JsonArray days = JsonParser.parseString("[{\"date\":\"" + date + "\",\"dataVersion\":2,\"dataObject\":[{"
                + "\"mac\":\"AA:BB:CC:DD:EE:09\",\"beginTime\":\"" + date + " 07:00:00\",\"endTime\":\"" + date + " 07:40:00\","
                + "\"totalStep\":3000,\"crcValue\":4321,\"oneMinuteData\":[{\"packageCount\":1,\"stepValue\":100},{\"packageCount\":2,\"stepValue\":90}]}]}]").getAsJsonArray();
        Result<Response<String>> up = new Result<>();
        CHttpUtilCommon.getInstance("1.0").updateMultSportModelData(days, up);
        assertEquals(200, up.await().first().code());

        // The constructor starts the download on its own, so the test polls for the version-2 row
        // to appear.
        new HttpDownSportModel(user, MAC, "1.0");
        From version = new Select().from(SportModelVcsBean.class).where("Accounts=?", user).where("dataVersions=?", 2);
        for (int i = 0; i < 300 && version.count() == 0; i++) {
            Thread.sleep(10);
        }
        // One version-2 row, still one head row and now two origin rows (one per uploaded package)
        // show that the local session was replaced rather than added to.
        assertEquals(1, version.count());
        assertEquals(1, new Select().from(SportModelHeadBean.class).where("Accounts=?", user).count());
        assertEquals(2, new Select().from(SportModelOriginBean.class).where("Accounts=?", user).count());
    }

    @Test
    public void firmwareRecordAndFile() throws Exception {
        File dir = TestEnv.dataDir();
        // The firmware body "firmware" is written into the server's data directory.
        Files.write(new File(dir, "fw-1.bin").toPath(), "firmware".getBytes(StandardCharsets.UTF_8));
        // oad.json, keyed by device type 77, names the new version and its file.
        Files.write(new File(dir, "oad.json").toPath(),
                "{\"77\":{\"newVersion\":\"00.02.01\",\"file\":\"fw-1.bin\",\"des\":\"fix\"}}".getBytes(StandardCharsets.UTF_8));
        // As OadNoricActivity asks.
        Map<String, String> keys = new ArrayMap<>();
        keys.put("type", "android");
        keys.put("devicetype", "77");
        Result<Response<OadBean>> record = new Result<>();
        HttpUtil.getInstance("1.0").getOadVersion(keys, record);
        // The record for device type 77 is read from the version3 field.
        OadBean.Version3Bean v3 = record.await().first().body().getVersion3();
        assertEquals("00.02.01", v3.getNewVersion());

        // The body is read in onNext, as the app's download subscribers do.
        final StringBuilder read = new StringBuilder();
        Result<Response<ResponseBody>> file = new Result<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody> r) {
                try {
                    read.append(r.body().string());
                } catch (java.io.IOException e) {
                    // A failed read goes to onError so that await still ends.
                    onError(e);
                }
            }
        };
        // Downloads from the URL taken from the record, with null as the second argument.
        HttpUtil.getInstance("1.0").downloadFile(v3.getNewUrl(), null, file);
        file.await();
        assertEquals("firmware", read.toString());
    }

    @Test
    public void uploadWithATokenTheServerNoLongerKnowsIsRefused() throws Exception {
        registerAndLogIn();
        Result<Response<String>> cancel = new Result<>();
        // The account is cancelled on the server while the locally stored token stays.
        CHttpUtilCommon.getInstance("1.0").cancleAccount(cancel);
        assertTrue(cancel.await().first().isSuccessful());

        Result<Response<String>> up = new Result<>();
        CHttpUtilCommon.getInstance("1.0").uploadMultHealthData(new JsonArray(), up);
        // The upload made with that stale token comes back as a response with code 401.
        assertEquals(401, up.await().first().code());
    }
}
