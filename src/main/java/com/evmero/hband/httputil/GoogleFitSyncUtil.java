/*
 * Pushes a band's stored half-hour activity and sleep records into Google Fit, but only when the
 * shared preference "is_google_fit_binder" is set. updateData works out which days need sending
 * from the saved "update_google_fit_time" string. It then schedules one Timer task per day, five
 * seconds apart, and each task starts its own thread. That thread reads the day's rows through
 * SqlHelperUtil and sends steps, calories, distance and heart rate as History API data sets, then
 * sleep as Sessions API sessions. The saved time advances only when a step upload succeeds, so the
 * next call resumes from that point.
 */
package com.evmero.hband.httputil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.CalendarUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class GoogleFitSyncUtil {
    /**
     * Used for preferences, database access, resources and Fit clients; every thread and callback
     * here reads it.
     */
    private Context mContext;
    private static final String TAG = GoogleFitSyncUtil.class.getSimpleName();
    /**
     * Read once in the constructor; each data source's stream name is built from it plus a suffix
     * such as " - step".
     */
    private String mAppName;

    public GoogleFitSyncUtil(Context context) {
        mContext = context;
        mAppName = mContext.getResources().getString(R.string.app_name);
    }

    /**
     * sync the half-hour data to google fit
     */
    public void updateData() {
        // Nothing is read or sent unless this flag is true, so an unbound user costs no work.
        final boolean isBinderGoogleFit = SpUtil.getBoolean(mContext, "is_google_fit_binder", false);

        if (!isBinderGoogleFit) {
            Logger.t(TAG).i("isBinderGoogleFit:" + isBinderGoogleFit);
            return;
        }
        // Written only by the success callback in updateStepHistory; empty means no earlier
        // successful upload.
        final String timeStr = SpUtil.getString(mContext, "update_google_fit_time", "");
        final Calendar calendar;
        final String lastDay;
        List<String> dateList = new ArrayList<>();
        // With no saved time, the first run covers three days, from the day before yesterday
        // through today, starting at the calendar of the day before yesterday.
        if (TextUtils.isEmpty(timeStr)) {
            lastDay = DateUtil.getBeforeYesterday();
            dateList.add(lastDay);
            dateList.add(DateUtil.getYesterday());
            dateList.add(DateUtil.getToday());

            calendar = CalendarUtil.getCalendar1(lastDay);
        } else {
            // The saved string is parsed back into a calendar, and its day part becomes lastDay so
            // that day is resumed mid-way instead of from its start.
            calendar = CalendarUtil.getCalendar2(timeStr);
            lastDay = CalendarUtil.toString1(calendar);
            Logger.t(TAG).i("上次同步时间:" + timeStr);
            long nowTime = CalendarUtil.getNowCalendar().getTimeInMillis();
            long lastUpdateTime = calendar.getTimeInMillis();
            // 3599126 ms is about 59.99 minutes, so calls closer together than roughly an hour
            // after the last saved upload return without scheduling anything.
            if ((nowTime - lastUpdateTime) < 3599126L) {
                Logger.t(TAG).i("低于60分钟");
                return;
            }
            // Covers every day from the saved day through today inclusive.
            dateList.addAll(getNeedUpdateDate(calendar));
        }

        // One Timer runs every per-day task on its background thread.
        Timer timer=new Timer();
        for (int i = 0; i < dateList.size(); i++) {
            final String day = dateList.get(i);
            TimerTask task=new TimerTask() {
                @Override
                public void run() {
                    Calendar calendar1;
                    // Only the day matching lastDay keeps the saved calendar as its cutoff, so
                    // rows already sent before that time are filtered out; every other day uses
                    // the calendar CalendarUtil.getCalendar1 builds from the day string.
                    if (day.equals(lastDay)) {
                        calendar1 = calendar;
                    } else if (day.equals(DateUtil.getToday())) {
                        calendar1 = CalendarUtil.getCalendar1(day);
                    } else {
                        calendar1 = CalendarUtil.getCalendar1(day);
                    }
                    // The catch here only covers starting the thread; failures inside the upload
                    // thread are not caught by it.
                    try {
                        updateGoogleFit(calendar1.getTimeInMillis(), day);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Delays are i times 5000 ms: the first day runs at once, the second after 5 s, the
            // third after 10 s, which spreads the Fit requests out.
            timer.schedule(task,i*5*1000);

        }

        // Only logs the current time; the saved sync time itself is written later by
        // updateStepHistory on success.
        Logger.t(TAG).i("保存同步时间:" + CalendarUtil.toString2(CalendarUtil.getNowCalendar()));
    }

    /**
     * Each call spawns a new thread because SqlHelperUtil reads and the Fit client setup run here,
     * off the caller's thread. startTime is the cutoff in milliseconds; half-hour intervals
     * beginning before it are skipped by the four history methods.
     */
    private void updateGoogleFit(final long startTime, final String day) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<HalfHourRate> halfHourRateList = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(day);
                // A null half-hour list skips all four history uploads but still lets sleep be
                // sent.
                if (halfHourRateList != null) {
                    // The same list is passed to all four methods, and each sorts it in place, so
                    // they all see the same order.
                    updateStepHistory(startTime, halfHourRateList);
                    updateKcalHistory(startTime, halfHourRateList);
                    updateKmHistory(startTime, halfHourRateList);
                    updateHeartHistory(startTime, halfHourRateList);
                }
                // The preference chooses between the merged per-segment sleep records and the
                // plain sleep records; exactly one of the two is sent per day.
                if (SpUtil.getBoolean(mContext, "precision_sleep_function", false)) {
                    updateSleepV1History(day);
                } else {
                    updateSleepHistory(day);
                }
            }
        }).start();
    }

    /**
     * Builds date strings for the start day and each following day up to today. For example, a
     * saved day two days back gives a difference of 2 and three entries: that day, yesterday and
     * today.
     */
    private List<String> getNeedUpdateDate(Calendar calendar) {
        List<String> needUpdateData = new ArrayList<>();
        String lastDay = CalendarUtil.toString1(calendar);
        String today = DateUtil.getToday();
        int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lastDay, today);
        for (int i = 0; i <= diffDaybetweenDate; i++) {
            Calendar calendarAddDay = CalendarUtil.getCalendarAddDay(calendar, i);
            needUpdateData.add(CalendarUtil.toString1(calendarAddDay));
        }
        return needUpdateData;
    }

    /**
     * Reads the sleep records stored under the previous day and sends each one as a separate Fit
     * session.
     */
    private void updateSleepHistory(String day) {
        // The sleep for a given day is looked up under the day before, offset by -1.
        String preDay = DateUtil.getOffsetDate(day, -1);
        List<SleepBean> sleepListData = SqlHelperUtil.getInstance(mContext).getSleepListData(preDay);
        if (sleepListData == null || sleepListData.isEmpty()) {
            Logger.t(TAG).i("sleeplistBlock is null:" + day);
            return;
        }
        for (int i = 0; i < sleepListData.size(); i++) {
            final SleepBean sleepBean = sleepListData.get(i);
            TimeBean sleepDown = sleepBean.getSleepDown();
            TimeBean sleepUp = sleepBean.getSleepUp();

            String sleepDownDb = sleepDown.getDateAndClockForSleepSecond();
            String sleepUpDb = sleepUp.getDateAndClockForSleepSecond();

            // Start and end come from the stored sleep-down and sleep-up clock strings, parsed by
            // CalendarUtil.getCalendar2.
            long sleepDownTime = CalendarUtil.getCalendar2(sleepDownDb).getTimeInMillis();
            long sleepUpTime = CalendarUtil.getCalendar2(sleepUpDb).getTimeInMillis();

            // The identifier is "identifier" followed by the start time in milliseconds, so two
            // records with the same start time get the same identifier.
            Session sleep = new Session.Builder()
                    .setName("Sleep")
                    .setIdentifier("identifier" + sleepDownTime)
                    .setDescription("des")
                    .setStartTime(sleepDownTime, TimeUnit.MILLISECONDS)
                    .setEndTime(sleepUpTime, TimeUnit.MILLISECONDS)
                    .setActivity("sleep")
                    .build();

            SessionInsertRequest request = new SessionInsertRequest.Builder()
                    .setSession(sleep)
                    .build();

            Logger.t(TAG).i("Fitness.getSessionsClient().insertSession(sleep):" + sleepDownDb + "," + sleepUpDb);

            // The account is looked up inside the loop; if nobody is signed in, the method returns
            // at the first record and no session is sent.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

            if (account == null) {
                return;
            }

            // The insert is asynchronous; success and failure are only logged, and nothing is
            // saved for sleep.
            Fitness.getSessionsClient(mContext, account)
                    .insertSession(request)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(sleep) fail:" + e.getLocalizedMessage());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(sleep) success");
                        }
                    });
        }
    }


    /**
     * Merges the day's precise sleep segments and sends a single session running from the first
     * merged piece's sleep time to the last merged piece's wake time.
     */
    private void updateSleepV1History(String day) {
        List<SleepInfoBean> sleepInfoListData = SqlHelperUtil.getInstance(mContext).getSleepInfoListData(day);
        if (sleepInfoListData == null || sleepInfoListData.isEmpty()) {
            Logger.t(TAG).i("sleeplistBlock is null:" + day);
            return;
        }
        Logger.t(TAG).i("sleeplistBlock=" + sleepInfoListData.size());

        long sleepDownTime = 0;
        long sleepUpTime = 0;

        try {
            // Merging and the time parsing that follows may throw; the catch below turns any such
            // failure into sending nothing for this day.
            List<SleepInfoBean> mergeSleepList = getMergeSleepList(sleepInfoListData);
            if (mergeSleepList == null || mergeSleepList.isEmpty()) {
                return;
            }
            int size = mergeSleepList.size();
            // The first and last entries follow the order of getMergeSleepList's result, which
            // follows the database list order.
            SleepInfoBean firstSleep = mergeSleepList.get(0);
            SleepInfoBean lastWake = mergeSleepList.get(size - 1);

            TimeBean firstSleepTime = firstSleep.getSleepTime();
            TimeBean lastWakeTime = lastWake.getWakeTime();

            String s = firstSleepTime.getDateAndClockForSleepSecond();
            String s1 = lastWakeTime.getDateAndClockForSleepSecond();

            sleepDownTime = CalendarUtil.getCalendar2(s).getTimeInMillis();
            sleepUpTime = CalendarUtil.getCalendar2(s1).getTimeInMillis();
            Logger.t(TAG).i("Fitness.getSessionsClient().insertSession(sleep):" + s + "," + s1);
        } catch (Exception e) {
            // times that could not be parsed leave nothing to send
            Logger.t(TAG).i("updateSleepV1History fail:" + e.getLocalizedMessage());
            return;
        }

        // Built only after parsing succeeded, so the zero start and end values set above never
        // reach a session.
        Session sleep = new Session.Builder()
                .setName("Sleep")
                .setIdentifier("identifier" + sleepDownTime)
                .setDescription("des")
                .setStartTime(sleepDownTime, TimeUnit.MILLISECONDS)
                .setEndTime(sleepUpTime, TimeUnit.MILLISECONDS)
                .setActivity("sleep")
                .build();

        SessionInsertRequest request = new SessionInsertRequest.Builder()
                .setSession(sleep)
                .build();

        Logger.t(TAG).i("Fitness.getSessionsClient().insertSession(sleep)");

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

        if (account == null) {
            return;
        }

        Fitness.getSessionsClient(mContext, account)
                .insertSession(request)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(sleep) fail:" + e.getLocalizedMessage());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(sleep) success");
                    }
                });
    }

    /**
     * Turns adjacent pairs of sorted half-hour rows into step-count deltas and, on a successful
     * insert, saves the time that the next updateData call measures from.
     */
    private void updateStepHistory(long oldTime, List<HalfHourRate> halfHourRateList) {

        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - step")
                .build();

        // The data set is created before the empty check, but an empty or null list returns before
        // anything is added or sent.
        DataSet dataSet = DataSet.create(dataSource);

        if (halfHourRateList == null || halfHourRateList.isEmpty()) {
            return;
        }

        // Sorts the caller's list in place using HalfHourRate's natural order, and the pairing
        // below depends on that order.
        Collections.sort(halfHourRateList);

        int size = halfHourRateList.size();
        Logger.t(TAG).i("updateStepHistory size:" + size);
        String thisDayLasterUpdateTime = "";
        // The loop stops at size - 1 because each point needs row i + 1, so with n rows at most n
        // - 1 points are built. The last row only supplies a time and its own step value is never
        // sent.
        for (int i = 0; i < size - 1; i++) {
            HalfHourRate halfHourRate = halfHourRateList.get(i);
            DataPoint dataPoint = DataPoint.create(dataSource);
            int stepValue = halfHourRate.getStepValue();
            TimeBean sleepUpTime = halfHourRateList.get(i + 1).getTime();
            TimeBean sleepDownTime = halfHourRate.getTime();

            // A pair with a missing time on either row is skipped. If that pair is the first one,
            // the saved time stays "", and updateData treats that like having no saved time.
            if (sleepUpTime == null || sleepDownTime == null) {
                continue;
            }
            // The saved resume time is taken from row 0's time after sorting, not from the newest
            // data point actually added.
            if (i == 0) {
                sleepDownTime.getDateForDb();
                thisDayLasterUpdateTime = sleepDownTime.getDateAndClockForSleepSecond();
                Logger.t(TAG).i("最后一条数据的更新时间：" + thisDayLasterUpdateTime);
            }
            // The interval runs from row i + 1's time to row i's time, and the value comes from
            // row i.
            String startTimeStr = sleepUpTime.getDateAndClockForSleepSecond();
            String stopTimeStr = sleepDownTime.getDateAndClockForSleepSecond();
            long startTime = CalendarUtil.getCalendar2(startTimeStr).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(stopTimeStr).getTimeInMillis();

            // Intervals that begin before the cutoff are dropped; this is what keeps the resumed
            // day from resending rows already uploaded.
            if (startTime < oldTime) {
                continue;
            }
            dataPoint.setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS)
                    .setIntValues(stepValue);
            dataSet.add(dataPoint);

            Logger.t(TAG).i("updateStepHistory dataPoint:" + startTimeStr + "-" + stopTimeStr + ",stepValue=" + stepValue);

        }

        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(step)");

        // Unlike the other history methods, the account is checked before the data set's
        // emptiness.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

        if (account == null) {
            return;
        }

        List<DataPoint> dataPoints = dataSet.getDataPoints();
        // An empty data set sends nothing and saves no new sync time.
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {
            // Copied into a final local so the anonymous listener can read it.
            final String finalThisDayLasterUpdateTime = thisDayLasterUpdateTime;
            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(step) success:" + finalThisDayLasterUpdateTime);
                            // This is the only place the sync time is saved, so the hourly gate in
                            // updateData depends on step uploads succeeding.
                            SpUtil.saveString(mContext, "update_google_fit_time", finalThisDayLasterUpdateTime);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(step) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Same pairing and cutoff rules as updateStepHistory, but the value is the row's calorie
     * figure stored as a float in FIELD_CALORIES. It does not touch the saved sync time.
     */
    private void updateKcalHistory(long timeMillis, List<HalfHourRate> halfHourRateList) {
        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - kcal")
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        if (halfHourRateList == null || halfHourRateList.isEmpty()) {
            return;
        }

        // Sorting again is harmless: the list was already sorted in place by updateStepHistory on
        // the same thread.
        Collections.sort(halfHourRateList);

        int size = halfHourRateList.size();
        Logger.t(TAG).i("updateKcalHistory size:" + size);
        for (int i = 0; i < size - 1; i++) {
            HalfHourRate halfHourRate = halfHourRateList.get(i);
            DataPoint dataPoint = DataPoint.create(dataSource);
            // The calorie value is narrowed to float because FIELD_CALORIES takes a float.
            float calValue = (float) halfHourRate.getCalValue();
            TimeBean sleepUpTime = halfHourRateList.get(i + 1).getTime();
            TimeBean sleepDownTime = halfHourRate.getTime();
            if (sleepUpTime == null || sleepDownTime == null) {
                continue;
            }
            String startTimeStr = sleepUpTime.getDateAndClockForSleepSecond();
            String stopTimeStr = sleepDownTime.getDateAndClockForSleepSecond();
            long startTime = CalendarUtil.getCalendar2(startTimeStr).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(stopTimeStr).getTimeInMillis();

            // Uses the interval start (row i + 1's time) against the cutoff, matching the step
            // method so all four streams cover the same intervals.
            if (startTime < timeMillis) {
                continue;
            }
            dataPoint
                    .setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS)
                    .getValue(Field.FIELD_CALORIES).setFloat(calValue);

            Logger.t(TAG).i("updateKcalHistory dataPoint:" + startTimeStr + "-" + stopTimeStr + ",calValue=" + calValue);
            dataSet.add(dataPoint);
        }

        List<DataPoint> dataPoints = dataSet.getDataPoints();
        // Nothing is sent when every pair was skipped; the account lookup only happens when there
        // is data.
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {
            Logger.t(TAG).i("Fitness.getHistoryClient().insertData(kcal)");

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
            if (account == null) {
                return;
            }

            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(kcal) success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(kcal) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Same pairing and cutoff rules as the step method, sending each row's distance as a
     * DataType.TYPE_DISTANCE_DELTA point.
     */
    private void updateKmHistory(long timeMillis, List<HalfHourRate> halfHourRateList) {
        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_DISTANCE_DELTA)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - km")
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        if (halfHourRateList == null || halfHourRateList.isEmpty()) {
            return;
        }

        Collections.sort(halfHourRateList);

        int size = halfHourRateList.size();
        for (int i = 0; i < size - 1; i++) {
            HalfHourRate halfHourRate = halfHourRateList.get(i);
            DataPoint dataPoint = DataPoint.create(dataSource);
            // FIELD_DISTANCE is in metres, so the stored value is multiplied by 1000; for example
            // 1.5 becomes 1500.0.
            float disValue = (float) halfHourRate.getDisValue() * 1000;
            TimeBean sleepUpTime = halfHourRateList.get(i + 1).getTime();
            TimeBean sleepDownTime = halfHourRate.getTime();
            if (sleepUpTime == null || sleepDownTime == null) {
                continue;
            }
            String startTimeStr = sleepUpTime.getDateAndClockForSleepSecond();
            String stopTimeStr = sleepDownTime.getDateAndClockForSleepSecond();
            long startTime = CalendarUtil.getCalendar2(startTimeStr).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(stopTimeStr).getTimeInMillis();
            if (startTime < timeMillis) {
                continue;
            }
            dataPoint
                    .setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS)
                    .getValue(Field.FIELD_DISTANCE).setFloat(disValue);

            Logger.t(TAG).i("updateKmHistory dataPoint:" + startTimeStr + "-" + stopTimeStr + ",disValue=" + disValue);
            dataSet.add(dataPoint);
        }

        List<DataPoint> dataPoints = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {
            Logger.t(TAG).i("Fitness.getHistoryClient().insertData(disValue)");

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
            if (account == null) {
                return;
            }
            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(km) success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(km) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Sends the half-hour heart rate of each row as a BPM point over the same adjacent-row
     * intervals the other streams use.
     */
    private void updateHeartHistory(long timeMillis, List<HalfHourRate> halfHourRateList) {
        DataSet dataSet = DataSet.create(new DataSource.Builder()
                .setStreamName(mAppName + " - rate")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build());

        if (halfHourRateList == null || halfHourRateList.isEmpty()) {
            return;
        }

        Collections.sort(halfHourRateList);
        int size = halfHourRateList.size();
        // These first and last rows are read but play no part in building the points.
        HalfHourRate startT = halfHourRateList.get(0);
        HalfHourRate stopT = halfHourRateList.get(size - 1);

        for (int i = 0; i < size - 1; i++) {
            HalfHourRate halfHourRate = halfHourRateList.get(i);
            // Points come from the data set's own data source, built inline above, because no
            // separate DataSource variable is kept.
            DataPoint dataPoint = dataSet.createDataPoint();
            // Multiplying by 1.0f turns the stored rate into the float FIELD_BPM expects; for
            // example 72 becomes 72.0.
            float rate = halfHourRate.getRate() * 1.0f;
            TimeBean sleepUpTime = halfHourRateList.get(i + 1).getTime();
            TimeBean sleepDownTime = halfHourRate.getTime();
            if (sleepUpTime == null || sleepDownTime == null) {
                continue;
            }
            String startTimeStr = sleepUpTime.getDateAndClockForSleepSecond();
            String stopTimeStr = sleepDownTime.getDateAndClockForSleepSecond();
            long startTime = CalendarUtil.getCalendar2(startTimeStr).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(stopTimeStr).getTimeInMillis();

            if (startTime < timeMillis) {
                continue;
            }
            Logger.t(TAG).i("updateHeartHistory dataPoint:" + startTimeStr + "-" + stopTimeStr + ",rateValue=" + rate);
            dataPoint
                    .setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS)
                    .getValue(Field.FIELD_BPM).setFloat(rate);
            dataSet.add(dataPoint);
        }

        List<DataPoint> dataPoints = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {
            Logger.t(TAG).i("Fitness.getHistoryClient().insertData(rate)");

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

            if (account == null) {
                return;
            }

            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(rate) success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(rate) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Joins chained sleep segments into whole sleeps. A segment whose laster flag is 1 continues
     * an earlier one, and a segment whose next flag is 1 is continued by a later one. For example,
     * A 23:00–01:00 (next 1) and B 01:00–06:00 (laster 1) merge into one 23:00–06:00 entry.
     */
    private List<SleepInfoBean> getMergeSleepList(List<SleepInfoBean> sleepList) {
        List<SleepInfoBean> sleepData = new ArrayList<>();
        //先找到最后一段睡眠
        List<SleepInfoBean> endSleep = findEndSleep(sleepList);
        // No end segments, for example when every record has next == 1, yields an empty list,
        // which updateSleepV1History treats as nothing to send.
        if (endSleep.isEmpty()) {
            return sleepData;
        }
        for (SleepInfoBean sib : endSleep) {
            // A segment that continues nothing earlier is already complete and is added as it is.
            if (sib.getLaster() != 1) {
                Log.i(TAG, " getMergeSleepList: singleSleep="
                        + sib.getSleepTime().getColckAndSecond()
                        + "-" + sib.getWakeTime().getColckAndSecond());
                sleepData.add(sib);
            } else {
                Log.i(TAG, " getMergeSleepList: before merge="
                        + sib.getSleepTime().getColckAndSecond()
                        + "-" + sib.getWakeTime().getColckAndSecond());
                // Despite its name, this holds the current start time, which must equal an earlier
                // segment's wake time for that segment to be its predecessor.
                TimeBean wakeTime = sib.getSleepTime();
                SleepInfoBean beFore = findBeforeSleep(sleepList,wakeTime);
                while (beFore != null) {
                    String beforeSleepLine = beFore.getSleepLine();
                    String thisSleepLine = sib.getSleepLine();
                    // The end segment from the database list is changed in place: its start moves
                    // back and the earlier sleep line is put in front of its own.
                    sib.setSleepTime(beFore.getSleepTime());
                    sib.setSleepLine(beforeSleepLine + thisSleepLine);
                    // The walk continues while the predecessor itself continues something earlier,
                    // and stops at the first one with laster != 1.
                    if (beFore.getLaster() == 1) {
                        wakeTime = beFore.getSleepTime();
                        beFore = findBeforeSleep(sleepList,wakeTime);
                    } else {
                        Log.i(TAG, " getMergeSleepList: after merge="
                                + sib.getSleepTime().getColckAndSecond()
                                + "-" + sib.getWakeTime().getColckAndSecond()
                                + ",SIBFlag="+sib.getSIBFlag());
                        // Only a chain that reaches a segment with laster != 1 is added; if a
                        // predecessor cannot be found, the while loop ends without adding that
                        // chain.
                        sleepData.add(copySleepBean(sib));
                        break;
                    }
                }
            }
        }
        return sleepData;
    }

    /**
     * Returns the first segment whose wake time matches the target to the second, or null if there
     * is none; with duplicate matches, list order decides.
     */
    private SleepInfoBean findBeforeSleep(List<SleepInfoBean> sleepList,TimeBean targetTime) {
        SleepInfoBean beFore = null;
        for (SleepInfoBean sib : sleepList) {
            if (sameTime(targetTime, sib.getWakeTime())) {
                beFore = sib;
                break;
            }
        }
        return beFore;
    }

    private boolean sameTime(TimeBean a, TimeBean b) {
        Logger.t(TAG).i("sameTime: " + a.getDateAndClockAndSecondForDb() + "," + b.getDateAndClockAndSecondForDb());
        // Times are compared by their formatted date, clock and seconds strings, so the match is
        // exact to the second.
        return a.getDateAndClockAndSecondForDb().equals(b.getDateAndClockAndSecondForDb());
    }

    /**
     * Keeps every segment not continued by a later one, that is, next != 1, in list order.
     */
    private List<SleepInfoBean> findEndSleep(List<SleepInfoBean> sleepList) {
        List<SleepInfoBean> endSleep = new ArrayList<>();
        for (SleepInfoBean sib : sleepList) {
            if (sib.getNext() != 1) {
                endSleep.add(sib);
            }
        }
        return endSleep;
    }

    /**
     * Copies every listed property into a new bean, so the merged result added to the list is a
     * separate object from the database entry that was changed in place.
     */
    SleepInfoBean copySleepBean(SleepInfoBean sleepInfoBean) {
        SleepInfoBean sleepInfo = new SleepInfoBean();
        sleepInfo.setDate(sleepInfoBean.getDate());
        sleepInfo.setBind(sleepInfoBean.isBind());
        sleepInfo.setAccount(sleepInfoBean.getAccount());
        sleepInfo.setSleepTime(sleepInfoBean.getSleepTime());
        sleepInfo.setWakeTime(sleepInfoBean.getWakeTime());
        sleepInfo.setGetUpTimes(sleepInfoBean.getGetUpTimes());
        sleepInfo.setDeepDuration(sleepInfoBean.getDeepDuration());
        sleepInfo.setLightDuration(sleepInfoBean.getLightDuration());
        sleepInfo.setSleepDuration(sleepInfoBean.getSleepDuration());
        sleepInfo.setSleepQuality(sleepInfoBean.getSleepQuality());
        sleepInfo.setGetUpToDeepAve(sleepInfoBean.getGetUpToDeepAve());
        sleepInfo.setFirstDeepDuration(sleepInfoBean.getFirstDeepDuration());
        sleepInfo.setOtherDuration(sleepInfoBean.getOtherDuration());
        sleepInfo.setGetUpDuration(sleepInfoBean.getGetUpDuration());
        sleepInfo.setSleepLine(sleepInfoBean.getSleepLine());
        sleepInfo.setSleepTag(sleepInfoBean.getSleepTag());
        sleepInfo.setGetUpScore(sleepInfoBean.getGetUpScore());
        sleepInfo.setExitSleepMode(sleepInfoBean.getExitSleepMode());
        sleepInfo.setDeepScore(sleepInfoBean.getDeepScore());
        sleepInfo.setSleepEfficiencyScore(sleepInfoBean.getSleepEfficiencyScore());
        sleepInfo.setFallAsleepScore(sleepInfoBean.getFallAsleepScore());
        sleepInfo.setSleepTimeScore(sleepInfoBean.getSleepTimeScore());
        sleepInfo.setBluetoothAddress(sleepInfoBean.getBluetoothAddress());
        sleepInfo.setDeepAndLightMode(sleepInfoBean.getDeepAndLightMode());
        sleepInfo.setOnePointDuration(sleepInfoBean.getOnePointDuration());
        sleepInfo.setAccurateType(sleepInfoBean.getAccurateType());
        sleepInfo.setInsomniaTag(sleepInfoBean.getInsomniaTag());
        sleepInfo.setInsomniaScore(sleepInfoBean.getInsomniaScore());
        sleepInfo.setInsomniaTimes(sleepInfoBean.getInsomniaTimes());
        sleepInfo.setInsomniaLength(sleepInfoBean.getInsomniaLength());
        sleepInfo.setInsomniaDuration(sleepInfoBean.getInsomniaDuration());
        sleepInfo.setLaster(sleepInfoBean.getLaster());
        sleepInfo.setNext(sleepInfoBean.getNext());
        sleepInfo.setStartInsomniaTime(sleepInfoBean.getStartInsomniaTime());
        sleepInfo.setStopInsomniaTime(sleepInfoBean.getStopInsomniaTime());
        sleepInfo.setSleepSourceLine(sleepInfoBean.getSleepSourceLine());
        return sleepInfo;
    }


    /**
     * Sends one step point holding the day's stored total over the interval from time to
     * timeMillis; a missing SportBean sends nothing.
     */
    private void updateSumStepHistory(long time, long timeMillis, String day) {
        SportBean sportData = SqlHelperUtil.getInstance(mContext).getSportData(day);
        if (sportData == null) {
            return;
        }

        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - step")
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        DataPoint dataPoint = DataPoint.create(dataSource);
        int stepValue = sportData.getStepCount();
        // The whole day's count goes into a single interval instead of being spread across half
        // hours.
        dataPoint.setTimeInterval(time, timeMillis, TimeUnit.MILLISECONDS)
                .setIntValues(stepValue);
        dataSet.add(dataPoint);
        List<DataPoint> dataPoints = dataSet.getDataPoints();
        // The data set always holds the one point added above, so the send path is taken whenever
        // an account exists.
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

            if (account == null) {
                return;
            }
            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(step) success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(step) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Sends the day's stored calorie total as one FIELD_CALORIES point over the interval from time
     * to timeMillis.
     */
    private void updateSumKcalHistory(long time, long timeMillis, String day) {
        SportBean sportData = SqlHelperUtil.getInstance(mContext).getSportData(day);
        if (sportData == null) {
            return;
        }

        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - kcal")
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        DataPoint dataPoint = DataPoint.create(dataSource);
        float calValue = (float) sportData.getCalValue();
        dataPoint
                .setTimeInterval(time, timeMillis, TimeUnit.MILLISECONDS)
                .getValue(Field.FIELD_CALORIES).setFloat(calValue);
        dataSet.add(dataPoint);

        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(kcal)");

        List<DataPoint> dataPoints = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);
            if (account == null) {
                return;
            }
            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(kcal) success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(kcal) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Sends one heart-rate point over the interval from time to timeMillis, holding the day's
     * average of plausible half-hour rates.
     */
    private void updateAverHeartHistory(long time, long timeMillis, String day) {
        List<HalfHourRate> halfHourRate = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(day);
        if (halfHourRate == null || halfHourRate.isEmpty()) {
            return;
        }

        DataSet dataSet = DataSet.create(new DataSource.Builder()
                .setStreamName(mAppName + " - rate")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build());

        if (halfHourRate == null || halfHourRate.isEmpty()) {
            return;
        }

        Collections.sort(halfHourRate);
        int size = halfHourRate.size();
        // Here the names are reversed compared with updateHeartHistory: stopT is the first sorted
        // row and startT the last, and both are only logged.
        HalfHourRate stopT = halfHourRate.get(0);
        HalfHourRate startT = halfHourRate.get(size - 1);

        Logger.t(TAG).i("startT:" + startT.getTime() + ",stopT:" + stopT.getTime());
        Logger.t(TAG).i("updateHeartHistory size:" + size);

        double totalRate = 0.0;
        int count = 0;
        // The loop stops at size - 1, so the last sorted row is left out of the average.
        for (int i = 0; i < size - 1; i++) {
            HalfHourRate halfHourRate1 = halfHourRate.get(i);
            float rate = halfHourRate1.getRate() * 1.0f;
            // Only rates strictly between 30 and 200 count. For example, rows of 60, 80 and 250
            // followed by a last row give (60 + 80) / 2 = 70.
            if (rate > 30 && rate < 200) {
                totalRate += rate;
                count++;
            }
        }
        DataPoint dataPoint = dataSet.createDataPoint();
        // The average is truncated to an int before becoming a float, so 71.5 becomes 71.0. With
        // no rate in range, 70 is sent.
        float averageRate = count == 0 ? 70 : ((int) (totalRate / count)) * 1.0f;
        dataPoint
                .setTimeInterval(time, timeMillis, TimeUnit.MILLISECONDS)
                .getValue(Field.FIELD_BPM).setFloat(averageRate);
        dataSet.add(dataPoint);

        List<DataPoint> dataPoints = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPoints.isEmpty()) {

        } else {
            Logger.t(TAG).i("Fitness.getHistoryClient().insertData(rate)");

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

            if (account == null) {
                return;
            }

            Fitness.getHistoryClient(mContext, account)
                    .insertData(dataSet)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(rate) success");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(rate) fail:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

}
