/*
 * Checks that, once Google's consent returns OK, GoogleFitSportActivity marks Google Fit as bound
 * and its sync uploads the stored half-hour step records. The test fills a fresh database with
 * three records for two days ago and three for today, stores a signed-in Google account, then
 * calls onActivityResult directly. halfHours() reads Google Fit history in half-hour buckets and
 * polls until any steps arrive. Last, syncRunning() is polled until no GoogleFitSyncUtil frames
 * remain on any thread.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.evmero.hband.R;
import com.evmero.hband.httputil.GoogleFitSyncUtil;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoogleFitSportActivityTest {

    @Test
    public void consentGivenSendsTheHalfHourStepsToGoogleFit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // freshDatabase resets the database, so only the records below exist for the account.
        TestAccount.freshDatabase(app);
        SpUtil.saveString(app, "info_account_name", "ann");
        SqlHelperUtil.updateAccount(app);
        SqlHelperUtil.updateBleConnect(app);
        // The band's half-hour records of the day before yesterday, the first day a sync sends,
        // and of today, the last.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        Calendar today = Calendar.getInstance();
        // On each day there are three records, at 8:00, 8:30 and 9:00, with 300, 500 and 100
        // steps.
        int[] steps = {300, 500, 100};
        for (Calendar d : new Calendar[]{day, today}) {
            for (int i = 0; i < steps.length; i++) {
                // Calendar months start at 0, so one is added for TimeBean's month.
                TimeBean t = new TimeBean(d.get(Calendar.YEAR), d.get(Calendar.MONTH) + 1, d.get(Calendar.DAY_OF_MONTH), 8, i * 30, 0);
                t.save();
                new HalfHourRate("ann", t, 72, steps[i], 0, 10, 0.2, 0, "", true).save();
            }
        }
        // What Google's sign-in leaves on the phone.
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account("ann@example.com", "com.google"));
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);

        // As SettingFragment opens it; Google's consent screen then answers OK.
        GoogleFitSportActivity activity = Robolectric.buildActivity(GoogleFitSportActivity.class,
                new Intent(app, GoogleFitSportActivity.class)).setup().get();
        // Calling onActivityResult with the activity's request code and RESULT_OK stands for
        // consent given; no intent data is passed.
        activity.onActivityResult(GoogleFitSportActivity.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_unbinder).getVisibility());
        assertTrue(SpUtil.getBoolean(app, "is_google_fit_binder", false));

        // Each record's steps fill the half hour up to its time.
        List<Bucket> buckets = halfHours(app, account, day);
        // The buckets start at 7:30, 8:00, 8:30 and 9:00. Bucket 1, from 8:00 to 8:30, holds the
        // 500 steps of the 8:30 record, and bucket 2, from 8:30 to 9:00, holds the 100 steps of
        // the 9:00 record.
        assertEquals(0, steps(buckets.get(0)));
        assertEquals(500, steps(buckets.get(1)));
        assertEquals(100, steps(buckets.get(2)));
        assertEquals(0, steps(buckets.get(3)));
        // The sync sends a day every 5 s, today 10 s after the first. Its threads must end here:
        // left running, they would work in the next tests on this test's app and database.
        assertEquals(500, steps(halfHours(app, account, today).get(1)));
        // Polls up to 100 times, 50 ms apart, for the sync threads to end.
        for (int i = 0; i < 100 && syncRunning(); i++) {
            Thread.sleep(50);
        }
        assertFalse(syncRunning());
    }

    /** Google Fit's steps of the day from 7:30 to 9:30 by half hours, once some have arrived. */
    private static List<Bucket> halfHours(Application app, GoogleSignInAccount account, Calendar day) throws InterruptedException {
        Calendar eight = (Calendar) day.clone();
        eight.set(Calendar.HOUR_OF_DAY, 8);
        eight.set(Calendar.MINUTE, 0);
        eight.set(Calendar.SECOND, 0);
        eight.set(Calendar.MILLISECOND, 0);
        // The start is half an hour before 8:00 and the range is 120 minutes, giving four
        // 30-minute buckets from 7:30 to 9:30.
        long start = eight.getTimeInMillis() - TimeUnit.MINUTES.toMillis(30);
        DataReadRequest read = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(30, TimeUnit.MINUTES)
                .setTimeRange(start, start + TimeUnit.MINUTES.toMillis(120), TimeUnit.MILLISECONDS)
                .build();
        List<Bucket> buckets = null;
        // The read repeats every 100 ms, up to 300 times, until some bucket has steps; it returns
        // the last buckets read even if they are still empty.
        for (int i = 0; i < 300 && (buckets == null || total(buckets) == 0); i++) {
            Thread.sleep(100);
            buckets = Fitness.getHistoryClient(app, account).readData(read).getResult().getBuckets();
        }
        return buckets;
    }

    /** Whether a thread still runs the app's Google Fit sync. */
    private static boolean syncRunning() {
        // Looks through every live thread's stack for a frame whose class name starts with
        // GoogleFitSyncUtil's name, which also matches its nested and anonymous classes.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(GoogleFitSyncUtil.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int steps(Bucket bucket) {
        DataSet set = bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA);
        // A bucket with no data has an empty data set and counts as 0; otherwise the steps field
        // of the first data point is read.
        return set.isEmpty() ? 0 : set.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
    }

    private static int total(List<Bucket> buckets) {
        int sum = 0;
        for (Bucket bucket : buckets) {
            sum += steps(bucket);
        }
        return sum;
    }
}
