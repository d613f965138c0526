/*
 * Writes fixed sample step and heart-rate readings into the signed-in user's Google Fit history
 * and reads one day's step total back, reporting each outcome only through Logger. Each insert
 * method builds a raw DataSource, fills a DataSet with DataPoints whose intervals come from
 * TimeBean values, and hands it to the HistoryClient of the last signed-in account. Every call is
 * asynchronous and returns before the result arrives. No order between inserting and reading is
 * enforced, so readTodayStep run straight after an insert may not yet include that insert's
 * points.
 */
package com.evmero.hband.httputil;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.CalendarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.google.android.gms.fitness.data.DataType.AGGREGATE_STEP_COUNT_DELTA;
import static com.google.android.gms.fitness.data.DataType.TYPE_HEART_RATE_BPM;
import static com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA;
import static com.google.android.gms.fitness.data.Field.FIELD_STEPS;
import static com.evmero.hband.util.DateUtil.getSystemTime;

public class GoogleFitSyncHistoryTest {
    /**
     * Used to build each DataSource's app package and to get both the signed-in account and the
     * HistoryClient; kept for the object's whole life.
     */
    private Context mContext;
    private static final String TAG = GoogleFitSyncHistoryTest.class.getSimpleName();

    public GoogleFitSyncHistoryTest(Context context) {
        this.mContext = context;
    }

    /**
     * Inserts a single 100-step reading spanning one hour and fifteen minutes, using the same
     * stream name as testInsertYesterTodayDayStep so both write into one step stream.
     */
    public void testInsertTodayDayStep() {
        // TYPE_RAW with TYPE_STEP_COUNT_DELTA means each point carries the steps counted within
        // its own interval rather than a running total.
        DataSource dataSource = new DataSource.Builder().setStreamName("hband - step").
                setType(DataSource.TYPE_RAW).setDataType(TYPE_STEP_COUNT_DELTA).
                setAppPackageName(mContext).build();
        TimeBean startTimeBean = new TimeBean(2020, 8, 14, 11, 00);
        TimeBean endTimeBean = new TimeBean(2020, 8, 14, 12, 15);
        DataSet dataSet = DataSet.create(dataSource);
        // The interval is taken in milliseconds, so getLongTime on TimeBean must return epoch
        // milliseconds for the point to land at the intended time.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(
                startTimeBean.getLongTime(), endTimeBean.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint.getValue(Field.FIELD_STEPS).setInt(100);
        dataSet.add(dataPoint);
        // getLastSignedInAccount returns null when no account has signed in; whatever the
        // HistoryClient then does with that is only visible through the failure listener.
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(mContext);

        // Success yields no data, only a Void, so a log line is the whole result; the failure text
        // comes from getLocalizedMessage.
        Fitness.getHistoryClient(mContext, googleAccount).insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("history api step today success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api step today fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Despite its name, this writes to the same calendar day as testInsertTodayDayStep: three
     * 100-step points, 300 steps in total, between the first hour and the third hour.
     */
    public void testInsertYesterTodayDayStep() {
        DataSource dataSource = new DataSource.Builder().setStreamName("hband - step").
                setType(DataSource.TYPE_RAW).setDataType(TYPE_STEP_COUNT_DELTA).
                setAppPackageName(mContext).build();
        TimeBean startTimeBean1 = new TimeBean(2020, 8, 14, 1, 0);
        TimeBean endTimeBean1 = new TimeBean(2020, 8, 14, 1, 15);
        TimeBean startTimeBean2 = new TimeBean(2020, 8, 14, 1, 15);
        TimeBean endTimeBean2 = new TimeBean(2020, 8, 14, 1, 45);
        TimeBean startTimeBean3 = new TimeBean(2020, 8, 14, 2, 0);
        TimeBean endTimeBean3 = new TimeBean(2020, 8, 14, 3, 0);
        DataSet dataSet = DataSet.create(dataSource);
        // Points are added in the order first, third, second interval, so the set is not in time
        // order; the first and second intervals also share the boundary minute where one ends and
        // the next begins.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(
                startTimeBean1.getLongTime(), endTimeBean1.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint.getValue(Field.FIELD_STEPS).setInt(100);
        dataSet.add(dataPoint);

        DataPoint dataPoint2 = dataSet.createDataPoint().setTimeInterval(
                startTimeBean3.getLongTime(), endTimeBean3.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint2.getValue(Field.FIELD_STEPS).setInt(100);
        dataSet.add(dataPoint2);

        // startTimeBean2 to endTimeBean2 spans 30 minutes, twice the 15 minutes of the first
        // point, yet both carry the same 100 steps.
        DataPoint dataPoint3 = dataSet.createDataPoint().setTimeInterval(
                startTimeBean2.getLongTime(), endTimeBean2.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint3.getValue(Field.FIELD_STEPS).setInt(100);
        dataSet.add(dataPoint3);
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleAccount).insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("history api step yestoday success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api step yestoday fail:" + e.getLocalizedMessage());
                    }
                });

    }


    /**
     * Asks Fit for that day's steps summed across every step source of the account, so data from
     * other apps or devices also counts. If both step inserts succeeded, they add 100 + 300 = 400
     * steps to the logged value.
     */
    public void readTodayStep() {
        Calendar startTime = CalendarUtil.getCalendar2("2020-8-14 00:00:00");
        Calendar endTime = CalendarUtil.getCalendar2("2020-8-14 23:59:59");
        // Aggregating TYPE_STEP_COUNT_DELTA into AGGREGATE_STEP_COUNT_DELTA with one-day buckets
        // over a range ending at 23:59:59 should give a single bucket for the day.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .setTimeRange(startTime.getTimeInMillis(), endTime.getTimeInMillis(), TimeUnit.MILLISECONDS)
                .aggregate(TYPE_STEP_COUNT_DELTA, AGGREGATE_STEP_COUNT_DELTA).bucketByTime(1, TimeUnit.DAYS)
                .build();
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleAccount)
                .readData(readRequest)
                .addOnSuccessListener(dataReadResponse -> {
                    for (Bucket bucket : dataReadResponse.getBuckets()) {
                        // Each bucket is asked for the aggregate type named in the request; a
                        // bucket with no data gives an empty list, so the inner loop simply logs
                        // nothing.
                        List<DataPoint> dataPoints = bucket.getDataSet(AGGREGATE_STEP_COUNT_DELTA).getDataPoints();
                        for (int i = 0; i < dataPoints.size(); i++) {
                            DataPoint dataPoint = dataPoints.get(i);
                            long start = dataPoint.getStartTime(TimeUnit.MILLISECONDS);
                            long end = dataPoint.getEndTime(TimeUnit.MILLISECONDS);

                            // Start and end are turned into readable strings by getSystemTime
                            // purely for the log line; the step value is logged through the string
                            // form of the Value.
                            String startDate = getSystemTime(new Date(start));
                            String endData = getSystemTime(new Date(end));

                            Logger.t(TAG).d(startDate + "," + endData + ",step:" + dataPoint.getValue(FIELD_STEPS));
                        }
                    }
                })
                .addOnFailureListener(e -> Logger.t(TAG).d("OnFailure():" + e.getMessage()));
    }

    /**
     * Inserts three back-to-back 10-minute heart-rate readings of 80, 90 and 100 BPM into one raw
     * stream shared with testInsertYesterDayHeart.
     */
    public void testInsertTodayDayHeart() {
        DataSource dataSource = new DataSource.Builder().setStreamName("hband - rate").
                setType(DataSource.TYPE_RAW).setDataType(TYPE_HEART_RATE_BPM).
                setAppPackageName(mContext).build();
        TimeBean timeBean1 = new TimeBean(2020, 8, 11, 15, 10);
        TimeBean timeBean2 = new TimeBean(2020, 8, 11, 15, 20);
        TimeBean timeBean3 = new TimeBean(2020, 8, 11, 15, 30);
        TimeBean timeBean4 = new TimeBean(2020, 8, 11, 15, 40);

        DataSet dataSet = DataSet.create(dataSource);
        // Each point ends exactly where the next begins, so the four TimeBean values bound three
        // contiguous intervals covering 30 minutes.
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(timeBean1.getLongTime(), timeBean2.getLongTime(), TimeUnit.MILLISECONDS);
        // FIELD_BPM holds a float, so setFloat is used here where the step points use setInt.
        dataPoint.getValue(Field.FIELD_BPM).setFloat(80);
        dataSet.add(dataPoint);

        DataPoint dataPoint2 = dataSet.createDataPoint().setTimeInterval(timeBean2.getLongTime(), timeBean3.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint2.getValue(Field.FIELD_BPM).setFloat(90);
        dataSet.add(dataPoint2);

        DataPoint dataPoint3 = dataSet.createDataPoint().setTimeInterval(timeBean3.getLongTime(), timeBean4.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint3.getValue(Field.FIELD_BPM).setFloat(100);
        dataSet.add(dataPoint3);
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleAccount).insertData(dataSet).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Logger.t(TAG).i("history api heart success");
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api heart fail:" + e.getLocalizedMessage());
                    }
                });

    }

    /**
     * Same three readings and the same stream as testInsertTodayDayHeart, differing only in the
     * day passed to TimeBean.
     */
    public void testInsertYesterDayHeart() {
        DataSource dataSource = new DataSource.Builder().setStreamName("hband - rate").
                setType(DataSource.TYPE_RAW).setDataType(TYPE_HEART_RATE_BPM).
                setAppPackageName(mContext).build();
        TimeBean timeBean1 = new TimeBean(2020, 8, 9, 15, 10);
        TimeBean timeBean2 = new TimeBean(2020, 8, 9, 15, 20);
        TimeBean timeBean3 = new TimeBean(2020, 8, 9, 15, 30);
        TimeBean timeBean4 = new TimeBean(2020, 8, 9, 15, 40);

        DataSet dataSet = DataSet.create(dataSource);
        DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(timeBean1.getLongTime(), timeBean2.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint.getValue(Field.FIELD_BPM).setFloat(80);
        dataSet.add(dataPoint);

        DataPoint dataPoint2 = dataSet.createDataPoint().setTimeInterval(timeBean2.getLongTime(), timeBean3.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint2.getValue(Field.FIELD_BPM).setFloat(90);
        dataSet.add(dataPoint2);

        DataPoint dataPoint3 = dataSet.createDataPoint().setTimeInterval(timeBean3.getLongTime(), timeBean4.getLongTime(), TimeUnit.MILLISECONDS);
        dataPoint3.getValue(Field.FIELD_BPM).setFloat(100);
        dataSet.add(dataPoint3);
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleAccount).insertData(dataSet).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Both heart methods log identical success and failure messages, so the log alone
                // cannot tell which of them ran.
                Logger.t(TAG).i("history api heart success");
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api heart fail:" + e.getLocalizedMessage());
                    }
                });

    }
}
