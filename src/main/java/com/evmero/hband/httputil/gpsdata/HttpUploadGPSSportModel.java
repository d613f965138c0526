/*
 * Builds a multi-sport upload from SportSumData and OneMinuteData models and posts it through
 * CHttpUtilCommon.updateMultiSportWithGps. Creating an instance calls uploadGpsData at once, which
 * fills the models with constant values and passes them to updateMultData. updateMultData turns
 * each SportDateInfo into one JSON object with fixed header fields and a pData summary. Nested
 * inside pData is a singleRecordModels array of per-minute records, each with its GPS locations,
 * and translateArrtoJsonArr converts the int arrays. The response is only logged.
 */
package com.evmero.hband.httputil.gpsdata;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.modle.TimeBean;
import com.evmero.kotlin.model.GpsData;
import com.evmero.kotlin.model.OneMinuteData;
import com.evmero.kotlin.model.SportDateInfo;
import com.evmero.kotlin.model.SportSumData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public class HttpUploadGPSSportModel {
    private static final String TAG = HttpUploadGPSSportModel.class.getSimpleName();
    String account;
    String appVersion;
    private static final int GET_GPS_DATA_VERSION = 15;

    public HttpUploadGPSSportModel(String account, String appVersion) {
        this.account = account;
        this.appVersion = appVersion;
        // The upload starts from the constructor, so creating the object is enough to send a
        // request.
        uploadGpsData();
    }

    public void uploadGpsData() {
        /**
         * sportSumData
         */
        SportSumData sportSumData = new SportSumData();
        // Both times are freshly constructed TimeBean objects; updateMultData reads their fields
        // into startYear through endSecond.
        sportSumData.setStartTime(new TimeBean());
        sportSumData.setStopTime(new TimeBean());
        // Each count gets a distinct constant, from 100 up to 260 in steps of 10, so every field
        // can be told apart in the sent JSON.
        sportSumData.setSumStep(100);
        sportSumData.setSumDistance(110);
        sportSumData.setSumKcal(120);
        sportSumData.setSumExerciseCount(130);
        sportSumData.setSumRecordCount(140);
        sportSumData.setSumStopCount(150);
        sportSumData.setSumStopMinute(160);
        sportSumData.setSportOrSwolfEffective(170);
        sportSumData.setAveSwolfEffective(180);
        sportSumData.setSumSwimCount(190);
        sportSumData.setSwingArmCount(200);
        sportSumData.setOverShootWarningCount(210);
        sportSumData.setExitFlag(220);
        sportSumData.setSportModelType(230);
        sportSumData.setSwimPoolLenght(240);
        sportSumData.setGpsFlag(250);
        sportSumData.setSumSprotDataTime(260);
        /**
         * oneMinuteData
         */
        List<OneMinuteData> oneMinuteDataList = new ArrayList<>();
        OneMinuteData oneMinuteData = new OneMinuteData();
        oneMinuteData.setPositionMinute(10);
        // Every per-minute array holds five values, which translateArrtoJsonArr turns into
        // five-element JSON arrays.
        oneMinuteData.setExerciseCount(new int[]{1, 2, 3, 4, 5});
        oneMinuteData.setStep(new int[]{1, 2, 3, 4, 5});
        oneMinuteData.setKcal(new int[]{1, 2, 3, 4, 5});
        oneMinuteData.setDistance(new int[]{1, 2, 3, 4, 5});
        oneMinuteData.setStopFlag(0);
        oneMinuteData.setSportHeart(new int[]{1, 2, 3, 4, 5});
        /**
         * 实际速度
         */
        oneMinuteData.setSportOrSwolfEffective(new int[]{1, 2, 3, 4, 5});
        /**
         * 水波效率
         */
        oneMinuteData.setSwimWaterEffective(new int[]{1, 2, 3, 4, 5});
        oneMinuteData.setOverShootWarning(100);

        /**
         * gps
         */
        List<GpsData> gpsDataList = new ArrayList<>();
        // Five points, each built from a pair of equal doubles, become the five entries of this
        // minute's locations array.
        gpsDataList.add(new GpsData(1.0, 1.0));
        gpsDataList.add(new GpsData(2.0, 2.0));
        gpsDataList.add(new GpsData(3.0, 3.0));
        gpsDataList.add(new GpsData(4.0, 4.0));
        gpsDataList.add(new GpsData(5.0, 5.0));

        oneMinuteData.setGpsDataList(gpsDataList);

        // The same OneMinuteData instance is added twice, so the payload holds two identical
        // minute records.
        oneMinuteDataList.add(oneMinuteData);
        oneMinuteDataList.add(oneMinuteData);

        SportDateInfo sportDateInfo = new SportDateInfo(sportSumData, oneMinuteDataList);
        List<SportDateInfo> listSportDateInfo = new ArrayList<>();
        // The same SportDateInfo is added twice as well, so the sent array has 2 entries, each
        // with 2 minute records of 5 locations: 20 location objects in total.
        listSportDateInfo.add(sportDateInfo);
        listSportDateInfo.add(sportDateInfo);

        updateMultData(listSportDateInfo);
    }


    private void updateMultData(List<SportDateInfo> sportDateInfoList) {
        JsonArray jsonArrayMain = new JsonArray();

        for (int i = 0; i < sportDateInfoList.size(); i++) {
            SportDateInfo sportDateInfo = sportDateInfoList.get(i);

            JsonObject jsonDatas = new JsonObject();
            // These header fields are constant strings on every entry and do not depend on the
            // SportSumData times.
            jsonDatas.addProperty("startTime", "2020-03-24 12:00:00");
            jsonDatas.addProperty("endTime", "2020-03-25 12:00:00");
            jsonDatas.addProperty("dataVersion", "1");
            jsonDatas.addProperty("dataType", "5");
            jsonDatas.addProperty("mac", "00:25");
            jsonDatas.addProperty("deviceVersion", "01.25");
            jsonDatas.addProperty("deviceNumber", "105");

            /**
             * sportSumData
             */
            SportSumData sportSumData = sportDateInfo.getSportSumData();
            TimeBean startTime = sportSumData.getStartTime();
            TimeBean stopTime = sportSumData.getStopTime();
            JsonObject sportSumDataJson = new JsonObject();
            // JSON names differ from the getters: for example getSumStopMinute goes to
            // spauseDuration and getOverShootWarningCount to impulseTimes. With the values above,
            // sportType is 230 and sportDuration is 260.
            sportSumDataJson.addProperty("sportType", Integer.valueOf(sportSumData.getSportModelType()));
            sportSumDataJson.addProperty("startYear", Integer.valueOf(startTime.year));
            sportSumDataJson.addProperty("startMon", Integer.valueOf(startTime.month));
            sportSumDataJson.addProperty("startDay", Integer.valueOf(startTime.day));
            sportSumDataJson.addProperty("startHour", Integer.valueOf(startTime.hour));
            sportSumDataJson.addProperty("startMinute", Integer.valueOf(startTime.minute));
            sportSumDataJson.addProperty("startSecond", Integer.valueOf(startTime.second));
            sportSumDataJson.addProperty("endYear", Integer.valueOf(stopTime.year));
            sportSumDataJson.addProperty("endMon", Integer.valueOf(stopTime.month));
            sportSumDataJson.addProperty("endDay", Integer.valueOf(stopTime.day));
            sportSumDataJson.addProperty("endHour", Integer.valueOf(stopTime.hour));
            sportSumDataJson.addProperty("endMinute", Integer.valueOf(stopTime.minute));
            sportSumDataJson.addProperty("endSecond", Integer.valueOf(stopTime.second));
            sportSumDataJson.addProperty("sportDuration", Integer.valueOf(sportSumData.getSumSprotDataTime()));
            sportSumDataJson.addProperty("spauseDuration", Integer.valueOf(sportSumData.getSumStopMinute()));
            sportSumDataJson.addProperty("spauseTimes", Integer.valueOf(sportSumData.getSumStopCount()));
            sportSumDataJson.addProperty("recordCount", Integer.valueOf(sportSumData.getSumRecordCount()));
            sportSumDataJson.addProperty("step", Integer.valueOf(sportSumData.getSumStep()));
            sportSumDataJson.addProperty("dis", Integer.valueOf(sportSumData.getSumDistance()));
            sportSumDataJson.addProperty("cal", Integer.valueOf(sportSumData.getSumKcal()));
            sportSumDataJson.addProperty("sport", Integer.valueOf(sportSumData.getSumExerciseCount()));
            // pace and swolf both come from getSportOrSwolfEffective, so with the values above
            // both are 170.
            sportSumDataJson.addProperty("pace", Integer.valueOf(sportSumData.getSportOrSwolfEffective()));
            sportSumDataJson.addProperty("swolf", Integer.valueOf(sportSumData.getSportOrSwolfEffective()));
            sportSumDataJson.addProperty("aveSwolf", Integer.valueOf(sportSumData.getAveSwolfEffective()));
            sportSumDataJson.addProperty("poolLength", Integer.valueOf(sportSumData.getSwimPoolLenght()));
            sportSumDataJson.addProperty("swimTrips", Integer.valueOf(sportSumData.getSumSwimCount()));
            sportSumDataJson.addProperty("swingArmTimes", Integer.valueOf(sportSumData.getSwingArmCount()));
            sportSumDataJson.addProperty("impulseTimes", Integer.valueOf(sportSumData.getOverShootWarningCount()));
            sportSumDataJson.addProperty("gpsTag", Integer.valueOf(sportSumData.getGpsFlag()));
            sportSumDataJson.addProperty("exitTag", Integer.valueOf(sportSumData.getExitFlag()));
            // pData is attached before it is complete. singleRecordModels is added to this same
            // JsonObject after the minute loop, and Gson's add stores the reference, so the minute
            // records end up under pData inside jsonDatas.
            jsonDatas.add("pData", sportSumDataJson);


            /**
             * oneMinuteData
             */
            List<OneMinuteData> oneMinuteList = sportDateInfo.getOneMinuteList();

            JsonArray jsonArray = new JsonArray();
            for (OneMinuteData oneMinuteData : oneMinuteList) {
                JsonObject jsonData = new JsonObject();
                // recordMinute is the constant 0 on every minute record. spauseTag and impulseByte
                // are single ints; the other fields are arrays.
                jsonData.addProperty("recordMinute", Integer.valueOf(0));
                jsonData.addProperty("spauseTag", oneMinuteData.getStopFlag());
                jsonData.add("steps", translateArrtoJsonArr(oneMinuteData.getStep()));
                jsonData.add("diss", translateArrtoJsonArr(oneMinuteData.getDistance()));
                jsonData.add("cals", translateArrtoJsonArr(oneMinuteData.getKcal()));
                jsonData.add("sports", translateArrtoJsonArr(oneMinuteData.getExerciseCount()));
                jsonData.add("hearts", translateArrtoJsonArr(oneMinuteData.getSportHeart()));
                // paces and swolfs are both built from getSportOrSwolfEffective, so each is
                // [1,2,3,4,5] here.
                jsonData.add("paces", translateArrtoJsonArr(oneMinuteData.getSportOrSwolfEffective()));
                jsonData.add("swolfs", translateArrtoJsonArr(oneMinuteData.getSportOrSwolfEffective()));
                jsonData.add("swimFrequencys", translateArrtoJsonArr(oneMinuteData.getSwimWaterEffective()));
                jsonData.addProperty("impulseByte", oneMinuteData.getOverShootWarning());
                /**
                 * 添加到gpsdata
                 */
                List<GpsData> gpsDataList = oneMinuteData.getGpsDataList();
                JsonArray jsonLocationArray = new JsonArray();

                // A null or empty GPS list still yields an empty locations array, so every minute
                // record has the key.
                if (gpsDataList != null && !gpsDataList.isEmpty()) {
                    for (GpsData gpsData : gpsDataList) {
                        JsonObject jsonLocation = new JsonObject();
                        jsonLocation.addProperty("longitude", gpsData.getLongitude());
                        jsonLocation.addProperty("latitude", gpsData.getLatitude());
                        jsonLocationArray.add(jsonLocation);
                    }
                }
                jsonData.add("locations", jsonLocationArray);

                jsonArray.add(jsonData);
            }
            //total params
            sportSumDataJson.add("singleRecordModels", jsonArray);
            //add to array
            jsonArrayMain.add(jsonDatas);
        }


        /**
         * 发送
         */
        CHttpUtilCommon.getInstance(appVersion).updateMultiSportWithGps(jsonArrayMain, new Subscriber<Response<String>>() {
            // All three callbacks only log their own name.
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).i("onNext");
            }
        });

    }


    /**
     * Null or empty input gives an empty JSON array; otherwise the values are copied in order,
     * e.g. {1,2,3,4,5} becomes [1,2,3,4,5].
     */
    private JsonArray translateArrtoJsonArr(int[] arrs) {
        JsonArray jsonArray = new JsonArray();
        if (arrs == null || arrs.length == 0) {
            return jsonArray;
        }
        for (int i = 0; i < arrs.length; i++) {
            jsonArray.add(Integer.valueOf(arrs[i]));
        }
        return jsonArray;
    }

}
