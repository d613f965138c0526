/*
 * Converts multi-sport data from the server into the Kotlin sport models. readMultSportVersion and
 * downloadMultSportData send requests through CHttpUtilCommon with fixed date parameters. Each
 * downloaded TMultiSportData's PData goes through transSportData, which builds a SportSumData
 * summary. It also builds a list of OneMinuteData through transOneMinuteDataList and
 * transOneMinute, where Integer lists become int arrays and locations become GpsData points. The
 * resulting SportDateInfo objects are collected into a list inside the download callback.
 */
package com.evmero.hband.httputil.gpsdata;

import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TGpsPoint;
import com.evmero.hband.httputil.bean.TMultiSportData;
import com.evmero.hband.httputil.bean.TMultiSportVersionRepson;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.kotlin.model.GpsData;
import com.evmero.kotlin.model.OneMinuteData;
import com.evmero.kotlin.model.SportDateInfo;
import com.evmero.kotlin.model.SportSumData;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * GPS数据下载
 */
public class HttpDownGPSSportModel {

    private static final String TAG = HttpDownGPSSportModel.class.getSimpleName();
    String account;
    String appVersion;

    /**
     * Stores the account and the version string that each request passes to
     * CHttpUtilCommon.getInstance.
     */
    public HttpDownGPSSportModel(String account, String version) {
        this.account = account;
        this.appVersion = version;

    }

    private final static int GET_GPS_DATA_VERSION = 15;

    /**
     * Asks for multi-sport versions of dates given as one comma-separated string. onNext logs once
     * and reads each entry's date and version.
     */
    private void readMultSportVersion() {
        CHttpUtilCommon.getInstance(appVersion).getMultiSportVersions("20200324,20200325,20200326", new Subscriber<List<TMultiSportVersionRepson>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<TMultiSportVersionRepson> list) {
                Logger.t(TAG).i("onNext");
                if (!list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        TMultiSportVersionRepson tMultiSportVersionRepson = list.get(i);
                        tMultiSportVersionRepson.getDate();
                        tMultiSportVersionRepson.getDataVersion();
                    }
                }
            }
        });
    }

    private void downloadMultSportData() {
        // The request string joins a date and a number with '|' and separates the pairs with
        // commas.
        CHttpUtilCommon.getInstance(appVersion).downloadMultiSportsData("20200324|0,20200325|0", new Subscriber<List<TMultiSportData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<TMultiSportData> list) {
                Logger.t(TAG).i("onNext");
                if (null == list || list.isEmpty()) {
                    return;
                }
                List<SportDateInfo> sportDataList = new ArrayList<>();
                // Builds one SportDateInfo per downloaded record, in response order.
                for (TMultiSportData tMultiSportData: list){
                    sportDataList.add(transSportData(tMultiSportData.getpData()));
                }
            }
        });
    }

    /**
     * Copies the summary counters of one record into SportSumData and pairs them with its
     * per-minute data. The start and stop times are each assembled from six separate fields in
     * year, month, day, hour, minute, second order.
     */
    private SportDateInfo transSportData(TMultiSportData.PData pData) {
        List<OneMinuteData> oneMinuteDataList = transOneMinuteDataList(pData.getSingleRecordModelsList());

        SportSumData sportSumData = new SportSumData();
        int startYear = pData.getStartYear();
        int startMon = pData.getStartMon();
        int startDay = pData.getStartDay();
        int startHour = pData.getStartHour();
        int startMinute = pData.getStartMinute();
        int startSecond = pData.getStartSecond();

        int endYear = pData.getEndYear();
        int endMon = pData.getEndMon();
        int endDay = pData.getEndDay();
        int endHour = pData.getEndHour();
        int endMinute = pData.getEndMinute();
        int endSecond = pData.getEndSecond();

        sportSumData.setStartTime(new TimeBean(startYear,startMon,startDay,startHour,startMinute,startSecond));
        sportSumData.setStopTime(new TimeBean(endYear, endMon, endDay, endHour, endMinute, endSecond));
        sportSumData.setSumStep(pData.getStep());
        sportSumData.setSumDistance(pData.getDis());
        sportSumData.setSumKcal(pData.getCal());
        sportSumData.setSumExerciseCount(pData.getSport());
        sportSumData.setSumRecordCount(pData.getRecordCount());
        sportSumData.setSumStopCount(pData.getSpauseTimes());
        sportSumData.setSumStopMinute(pData.getSpauseDuration());
        sportSumData.setSportOrSwolfEffective(pData.getSwolf());
        sportSumData.setAveSwolfEffective(pData.getAveSwolf());
        sportSumData.setSumSwimCount(pData.getSwimTrips());
        sportSumData.setSwingArmCount(pData.getSwingArmTimes());
        sportSumData.setOverShootWarningCount(pData.getImpulseTimes());
        sportSumData.setExitFlag(pData.getExitTag());
        sportSumData.setSportModelType(pData.getSportType());
        sportSumData.setSwimPoolLenght(pData.getSwimTrips());
        sportSumData.setGpsFlag(pData.getGpsTag());
        sportSumData.setSumSprotDataTime(pData.getSpauseDuration());


        return new SportDateInfo(sportSumData, oneMinuteDataList);
    }

    private List<OneMinuteData> transOneMinuteDataList(List<TMultiSportData.SingleRecordModels> singleRecordModelsList) {
        List<OneMinuteData> list = new ArrayList<>();
        for (TMultiSportData.SingleRecordModels singleRecordModels : singleRecordModelsList) {
            list.add(transOneMinute(singleRecordModels));
        }
        return list;
    }

    /**
     * Keeps the minute position, stop tag and impulse byte as given. Converts each Integer list to
     * an int array and the locations to GpsData.
     */
    private OneMinuteData transOneMinute(TMultiSportData.SingleRecordModels singleRecordModels) {
        OneMinuteData data = new OneMinuteData();
        data.setPositionMinute(singleRecordModels.getRecordMinute());
        data.setExerciseCount(getInt(singleRecordModels.getSports()));
        data.setStep(getInt(singleRecordModels.getSteps()));
        data.setKcal(getInt(singleRecordModels.getCals()));
        data.setDistance(getInt(singleRecordModels.getDiss()));
        data.setStopFlag(singleRecordModels.getSpauseTag());
        data.setSportHeart(getInt(singleRecordModels.getHearts()));
        data.setSportOrSwolfEffective(getInt(singleRecordModels.getSwolfs()));
        data.setSwimWaterEffective(getInt(singleRecordModels.getSwimFrequencys()));
        data.setOverShootWarning(singleRecordModels.getImpulseByte());
        data.setGpsDataList(transGpsList(singleRecordModels.getLocations()));
        return data;
    }

    /**
     * Unboxes the list into an int array of the same length and order. A null or empty list yields
     * a zero-length array rather than null, so callers always receive an array.
     */
    private int[] getInt(List<Integer> sports) {
        if (null == sports || sports.size() == 0) {
            return new int[0];
        }
        int[] data = new int[sports.size()];
        for (int i = 0; i < sports.size(); i++) {
            data[i] = sports.get(i);
        }
        return data;
    }

    private List<GpsData> transGpsList(List<TGpsPoint> locations) {
        List<GpsData> list = new ArrayList<>();
        for (TGpsPoint tGpsPoint : locations) {
            list.add(transGpsData(tGpsPoint));
        }
        return list;
    }

    /**
     * GpsData takes longitude first, then latitude, each parsed with BaseUtil.getDoubleValue. A
     * point with latitude "20.25" and longitude "10.5" becomes GpsData(10.5, 20.25).
     */
    private GpsData transGpsData(TGpsPoint tGpsPoint) {
        String longitude = tGpsPoint.getLongitude();
        String latitude = tGpsPoint.getLatitude();
        return new GpsData(BaseUtil.getDoubleValue(longitude), BaseUtil.getDoubleValue(latitude));
    }

}
