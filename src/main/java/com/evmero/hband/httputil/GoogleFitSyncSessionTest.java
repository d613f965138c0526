/*
 * Reads today's half-hour step and heart-rate records and today's sleep records from the local
 * database, and writes each kind to Google Fit as a session through the Fitness Sessions API for
 * the last signed-in account. Steps and heart rate come from the same half-hour list. That list is
 * sorted, each consecutive pair of entries bounds one data point, and the two outer entries bound
 * the session. Sleep records arrive as linked segments. They are first stitched together by
 * matching one segment's sleep time to another's wake time. The session then runs from the first
 * merged record's sleep time to the last one's wake time. Each insert runs asynchronously and only
 * logs its outcome.
 */
package com.evmero.hband.httputil;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds only the Context, which is used for the database helper, the data sources' package name
 * and the Fitness client, so the three update methods share no other state and can be called in
 * any order.
 */
public class GoogleFitSyncSessionTest {

    private static final String TAG = GoogleFitSyncSessionTest.class.getSimpleName();
    private Context mContext;

    public GoogleFitSyncSessionTest(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Inserts today's steps as a session through the Sessions API
     */
    public void updateTodayStepHistory() {

        DataSource ds = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .setStreamName("hband")
                .build();
        DataSet dataSet = DataSet.create(ds);

        // These stay 0 when no rates are read, and the session insert below is skipped in that
        // case, so zero times are never sent.
        long startMs = 0;
        long endMs = 0;

        List<HalfHourRate> rates = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(DateUtil.getToday());
        if (rates != null && !rates.isEmpty()) {

            // Sorting uses HalfHourRate's own ordering. After it, the last element supplies the
            // session start and the first supplies the session end, and each data point likewise
            // runs from the following element's time to its own.
            Collections.sort(rates);

            int heartCount = rates.size();

            HalfHourRate startHalfRate = rates.get(0);
            HalfHourRate endhalfRate = rates.get(heartCount - 1);
            startMs = endhalfRate.getTime().getLongTime();
            endMs = startHalfRate.getTime().getLongTime();

            Logger.t(TAG).i("startT:" + endhalfRate.getTime() + ",stopT:" + startHalfRate.getTime());
            Logger.t(TAG).i("start:" + startMs + ",stop:" + endMs);

            Logger.t(TAG).i("updateTodayStepHistory size:" + heartCount);

            // One point is made per consecutive pair, so n entries yield n-1 points and the last
            // entry only bounds a time. For example, entries at 10:00, 10:30 and 11:00 give two
            // points, and a single entry gives an empty data set.
            for (int i = 0; i < heartCount - 1; i++) {
                HalfHourRate hr = rates.get(i);
                DataPoint step = DataPoint.create(ds);
                int stepValue = hr.getStepValue() * 1;
                step.setTimeInterval(rates.get(i + 1).getTime().getLongTime(), hr.getTime().getLongTime(),
                        TimeUnit.MILLISECONDS).setIntValues(stepValue);
                dataSet.add(step);
            }
        }

        // The same guard is repeated so that a session is built only when at least one rate was
        // read.
        if (rates != null && !rates.isEmpty()) {
            Session session = new Session.Builder()
                    .setName("Step")
                    .setIdentifier("identifierStep" + startMs)
                    .setDescription("des")
                    .setStartTime(startMs, TimeUnit.MILLISECONDS)
                    .setEndTime(endMs, TimeUnit.MILLISECONDS)
                    .setActivity(FitnessActivities.RUNNING)
                    .build();

            SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                    .setSession(session)
                    .addDataSet(dataSet)
                    .build();
            Logger.t(TAG).i("Inserting the session step in the Sessions API");


            // The account comes from the last Google sign-in on this device; this method starts no
            // sign-in itself.
            GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(mContext);

            // The insert is asynchronous: the method returns before the result arrives, and the
            // outcome is only visible in the log.
            Fitness.getSessionsClient(mContext, googleAccount)
                    .insertSession(insertRequest)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("onSuccess");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("onFailure:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Unlike the step and heart methods, this one sends the sleep session with no data set, only
     * its name, identifier, activity and start and end times.
     */
    public void updateTodaySleepHistory() {

        // These stay 0 until the times are read. If reading or merging fails, the catch below
        // returns without inserting a session.
        long startMs = 0;
        long endMs = 0;

        List<SleepInfoBean> originList = SqlHelperUtil.getInstance(mContext).getSleepV1List(DateUtil.getToday());
        try {
            // Any exception thrown while merging or reading times is logged here, and the method
            // returns without inserting a session.
            List<SleepInfoBean> mergeBean = getMergeSleepList(originList);
            // An empty merge result ends the method without inserting anything, for example when
            // no record of today marks the end of a sleep.
            if (mergeBean == null || mergeBean.isEmpty()) return;

            int beanCnt = mergeBean.size();
            // The merged list keeps the database order of the end segments, so the session spans
            // from the first merged record's sleep time to the last one's wake time, including any
            // gaps between sleeps.
            SleepInfoBean startSIB = mergeBean.get(0);
            SleepInfoBean endSIB = mergeBean.get(beanCnt - 1);

            startMs = startSIB.getSleepTime().getLongTime();
            endMs = endSIB.getWakeTime().getLongTime();
            Logger.t(TAG).i("startT:" + startSIB.getSleepTime() + ",stopT:" + endSIB.getWakeTime());
            Logger.t(TAG).i("start:" + startMs + ",stop:" + endMs);

        } catch (Exception e) {
            Logger.t(TAG).i("updateTodaySleepHistory failed:" + e.getLocalizedMessage());
            return;
        }

        //设置系统中的睡眠数据
        Session session = new Session.Builder()
                .setName("Sleep")
                .setIdentifier("identifierSleep" + startMs)
                .setDescription("des")
                .setStartTime(startMs, TimeUnit.MILLISECONDS)
                .setEndTime(endMs, TimeUnit.MILLISECONDS)
                .setActivity(FitnessActivities.SLEEP)
                .build();

        // No data set is added, so the request carries only the session.
        SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                .setSession(session)
                .build();
        Logger.t(TAG).i("Inserting the session sleep in the Sessions API");


        Fitness.getSessionsClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .insertSession(insertRequest)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("onSuccess");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("onFailure:" + e.getLocalizedMessage());
                    }
                });
    }

    public void updateTodayHeartHistory() {

        // This is a raw heart-rate source, and every heart DataPoint below is created from it.
        DataSource hrDs = new DataSource.Builder()
                .setStreamName("heart")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build();
        DataSet hrDataSet = DataSet.create(hrDs);


        long startMs = 0;
        long endMs = 0;

        List<HalfHourRate> rates = SqlHelperUtil.getInstance(mContext).getHalfHourRateListData(DateUtil.getToday());
        if (rates != null && !rates.isEmpty()) {

            // The same ordering rule as in the step method applies: the last sorted entry bounds
            // the start and the first bounds the end.
            Collections.sort(rates);

            int heartCount = rates.size();

            HalfHourRate startHalfRate = rates.get(0);
            HalfHourRate endhalfRate = rates.get(heartCount - 1);
            startMs = endhalfRate.getTime().getLongTime();
            endMs = startHalfRate.getTime().getLongTime();

            Logger.t(TAG).i("startT:" + endhalfRate.getTime() + ",stopT:" + startHalfRate.getTime());
            Logger.t(TAG).i("start:" + startMs + ",stop:" + endMs);

            Logger.t(TAG).i("updateTodayHeartHistory size:" + heartCount);
            for (int i = 0; i < heartCount - 1; i++) {
                HalfHourRate hr = rates.get(i);
                DataPoint heart = DataPoint.create(hrDs);
                // The rate is stored as a float value, the field format of the heart-rate data
                // type.
                float hrValue = hr.getRate() * 1;
                heart.setTimeInterval(rates.get(i + 1).getTime().getLongTime(), hr.getTime().getLongTime(),
                        TimeUnit.MILLISECONDS).setFloatValues(hrValue);
                hrDataSet.add(heart);
            }
        }

        if (rates != null && !rates.isEmpty()) {
            //设置系统中的心率数据
            Session session = new Session.Builder()
                    .setName("Heart")
                    .setIdentifier("identifierHeart" + startMs)
                    .setDescription("des")
                    .setStartTime(startMs, TimeUnit.MILLISECONDS)
                    .setEndTime(endMs, TimeUnit.MILLISECONDS)
                    .setActivity(FitnessActivities.UNKNOWN)
                    .build();

            SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                    .setSession(session)
                    .addDataSet(hrDataSet)
                    .build();
            Logger.t(TAG).i("Inserting the session heart in the Sessions API");

            Fitness.getSessionsClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                    .insertSession(insertRequest)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("onSuccess");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("onFailure:" + e.getLocalizedMessage());
                        }
                    });
        }
    }

    /**
     * Merges sleep records that were split into several segments into one record per sleep.
     *
     * @param originList
     */
    private List<SleepInfoBean> getMergeSleepList(List<SleepInfoBean> originList) {
        // The result holds one record per finished sleep: unlinked segments as they are, and
        // merged chains as copies.
        List<SleepInfoBean> outList = new ArrayList<SleepInfoBean>();

        // Only segments whose next flag is not 1 start a chain, so each sleep is walked backwards
        // from its last segment.
        List<SleepInfoBean> endSleepList = findEndSleep(originList);
        if (endSleepList.isEmpty())
            return outList;

        for (SleepInfoBean singleSleep : endSleepList) {


            // A laster flag other than 1 marks a segment that has no earlier part, so it is added
            // unchanged without merging.
            if (singleSleep.getLaster() != 1) {//表示只有一次，不需要merge和取得合并的
                Log.i(TAG, " getMergeSleepList: singleSleep=" + singleSleep.getSleepTime().getColckAndSecond() + "-"
                        + singleSleep.getWakeTime().getColckAndSecond());
                outList.add(singleSleep);
                continue;
            }


            Log.i(TAG, " getMergeSleepList: before merge=" + singleSleep.getSleepTime().getColckAndSecond() + "-"
                    + singleSleep.getWakeTime().getColckAndSecond());
            //表示需要merge有多次
            TimeBean curBeanSleep = singleSleep.getSleepTime();
            // This finds the segment whose wake time equals this segment's sleep time, which is
            // the part just before it. If none matches, the while loop never runs and this segment
            // is not added to the output.
            SleepInfoBean nextBean = findBeforeSleep(originList, curBeanSleep);

            while (nextBean != null) {
                // The lookup uses curBeanSleep, which on later passes is the sleep time of the
                // segment merged last, so each pass steps one segment further back.
                nextBean = findBeforeSleep(originList, curBeanSleep);//从clock列表中逆向查找上一次

                String singleSleepLine = nextBean.getSleepLine();

                String singleSleepLine2 = singleSleep.getSleepLine();

                // The merged record takes the earlier segment's sleep time and puts that segment's
                // sleep line first. Merging 22:00-01:00 into 01:00-06:00 gives 22:00-06:00 with
                // the lines joined in time order. This changes the record held in originList.
                singleSleep.setSleepTime(nextBean.getSleepTime());
                singleSleep.setSleepLine(singleSleepLine + singleSleepLine2);

                // The walk goes on only while the merged segment is itself a continuation with a
                // match further back. This check also guarantees that the lookup at the top of the
                // next pass finds a segment.
                if (nextBean.getLaster() == 1 && findBeforeSleep(originList, nextBean.getSleepTime()) != null) {// an earlier segment still precedes this one
                    curBeanSleep = nextBean.getSleepTime();
                    continue;
                }

                Log.i(TAG, " getMergeSleepList: after merge=" + singleSleep.getSleepTime().getColckAndSecond() + "-"
                        + singleSleep.getWakeTime().getColckAndSecond() + ",SIBFlag=" + singleSleep.getSIBFlag());
                // A copy of the merged record is stored, built field by field.
                outList.add(copySleepBean(singleSleep));

                break;
            }
        }

        return outList;
    }

    /**
     * A linear search that returns the first segment whose wake time matches the given time, or
     * null. Later duplicates are ignored.
     */
    private SleepInfoBean findBeforeSleep(List<SleepInfoBean> list, TimeBean curBeanSleep) {
        for (SleepInfoBean b : list) {
            if (sameTime(curBeanSleep, b.getWakeTime())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Two times match when their database-format strings for date, clock and seconds are equal, so
     * any difference that format does not show is ignored. Every comparison is logged.
     */
    private boolean sameTime(TimeBean timeA, TimeBean timeB) {
        Logger.t(TAG).i("sameTime: " + timeA.getDateAndClockAndSecondForDb() + "," + timeB.getDateAndClockAndSecondForDb());
        if (timeA.getDateAndClockAndSecondForDb().equals(timeB.getDateAndClockAndSecondForDb())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 有可能是单独一次，有可能merge多次的
     *
     * @param originList
     * @return
     */
    private List<SleepInfoBean> findEndSleep(List<SleepInfoBean> originList) {
        // The original order of originList is kept. A segment with next flag 1 is left out because
        // a later segment continues it.
        List<SleepInfoBean> list = new ArrayList<SleepInfoBean>();
        for (SleepInfoBean b : originList) {
            if (b.getNext() != 1) {// no following segment, so this one ends a sleep
                list.add(b);
            }
        }
        return list;
    }


    /**
     * Builds a new SleepInfoBean by passing each getter value shown here to the matching setter,
     * including the laster and next flags, so the merged times and sleep line carry into the copy.
     */
    SleepInfoBean copySleepBean(SleepInfoBean source) {
        SleepInfoBean b = new SleepInfoBean();
        b.setDate(source.getDate());
        b.setBind(source.isBind());
        b.setAccount(source.getAccount());
        b.setSleepTime(source.getSleepTime());
        b.setWakeTime(source.getWakeTime());
        b.setGetUpTimes(source.getGetUpTimes());
        b.setDeepDuration(source.getDeepDuration());
        b.setLightDuration(source.getLightDuration());
        b.setSleepDuration(source.getSleepDuration());
        b.setSleepQuality(source.getSleepQuality());
        b.setGetUpToDeepAve(source.getGetUpToDeepAve());
        b.setFirstDeepDuration(source.getFirstDeepDuration());
        b.setOtherDuration(source.getOtherDuration());
        b.setGetUpDuration(source.getGetUpDuration());
        b.setSleepLine(source.getSleepLine());
        b.setSleepTag(source.getSleepTag());
        b.setGetUpScore(source.getGetUpScore());
        b.setExitSleepMode(source.getExitSleepMode());
        b.setDeepScore(source.getDeepScore());
        b.setSleepEfficiencyScore(source.getSleepEfficiencyScore());
        b.setFallAsleepScore(source.getFallAsleepScore());
        b.setSleepTimeScore(source.getSleepTimeScore());
        b.setBluetoothAddress(source.getBluetoothAddress());

        b.setDeepAndLightMode(source.getDeepAndLightMode());
        b.setOnePointDuration(source.getOnePointDuration());
        b.setAccurateType(source.getAccurateType());

        b.setInsomniaTag(source.getInsomniaTag());
        b.setInsomniaScore(source.getInsomniaScore());
        b.setInsomniaTimes(source.getInsomniaTimes());
        b.setInsomniaLength(source.getInsomniaLength());
        b.setInsomniaDuration(source.getInsomniaDuration());

        b.setLaster(source.getLaster());
        b.setNext(source.getNext());
        b.setStartInsomniaTime(source.getStartInsomniaTime());
        b.setStopInsomniaTime(source.getStopInsomniaTime());
        b.setSleepSourceLine(source.getSleepSourceLine());
        return b;
    }


}
