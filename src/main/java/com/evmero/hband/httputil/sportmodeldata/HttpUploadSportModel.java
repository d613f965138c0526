/*
 * Uploads this account's locally stored exercise sessions day by day, and records new per-day
 * versions once the server answers; the constructor starts it at once. getUploadString groups the
 * bound head rows by start date and counts sessions and hidden sessions per day. For each day
 * whose counts exceed those in its local version row, it builds a JSON entry holding a version one
 * above the local one, the day's heads, and each head's per-minute rows. Version details for every
 * day sent wait in uploadMapList. saveDataVersionByMapList writes them to the version table only
 * from onNext. When no day qualifies, nothing is sent.
 */
package com.evmero.hband.httputil.sportmodeldata;

import androidx.collection.ArrayMap;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.SportModelVcsBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

public class HttpUploadSportModel {

    private static final String TAG = HttpUploadSportModel.class.getSimpleName();
    String account;
    String mac;
    String testVersion;
    String deviceNumber;
    String appVersion;

    /**
     * Pending version rows shared between building the payload and the response callback. It is
     * filled by getUploadString and emptied after a response is handled.
     */
    List<Map<String, String>> uploadMapList = new ArrayList<>();

    public HttpUploadSportModel(String account, String mac, String testVersion, String deviceNumber, String appVersion) {
        this.account = account;
        this.mac = mac;
        this.testVersion = testVersion;
        this.deviceNumber = deviceNumber;
        this.appVersion = appVersion;
        clearData();
        uploadData();
    }

    private void clearData() {
        if (uploadMapList.isEmpty()) {
            return;
        }
        uploadMapList.clear();
    }

    private void uploadData() {

        Subscriber<Response<String>> rxSubscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("uploadSportmodel,onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("uploadSportmodel,onError");
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("uploadData error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                Logger.t(TAG).i("uploadSportmodel,onNext");
                // Local versions and counts move forward only when a response arrives. On onError
                // the pending list stays and the version rows are untouched, so the same days
                // qualify again on the next upload.
                saveDataVersionByMapList();
            }
        };

        // Besides building the payload, this fills uploadMapList, so it must run before the
        // request is made.
        JsonArray jsonArray = getUploadString();
        Logger.t(TAG).i("getUploadString=" + jsonArray);
        // An empty payload means no request is made, and none of the callbacks run.
        if (jsonArray.size() > 0) {
            CHttpUtilCommon.getInstance(appVersion).updateMultSportModelData(jsonArray, rxSubscriber);
        }
    }

    /**
     * Writes every pending day in one transaction. The list is cleared in finally, even when a
     * write throws and the transaction is rolled back.
     */
    private void saveDataVersionByMapList() {
        if (uploadMapList.isEmpty()) {
            return;
        }

        uploadMapList.iterator();
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < uploadMapList.size(); i++) {
                Map<String, String> map = uploadMapList.get(i);
                String date = map.get("date");
                String dataVersion = map.get("dataVersion");
                String onedayDataCount = map.get("onedayDataCount");
                String hideCount = map.get("hideCount");
                saveDataVersion(date, BaseUtil.getInterValue(dataVersion), BaseUtil.getInterValue(onedayDataCount), BaseUtil.getInterValue(hideCount));
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
            uploadMapList.clear();
        }
    }

    public JsonArray getUploadString() {
        List<SportModelHeadBean> mSportModelHeadList = getSportModelHeadBeenDaylist();

        List<Map<String, String>> maps = new ArrayList<>();
        JsonArray jsonArray = new JsonArray();

        List<String> dates = new ArrayList<>();
        // With no bound heads, an empty array is returned and uploadMapList is left unchanged.
        if (mSportModelHeadList == null || mSportModelHeadList.isEmpty()) {
            return jsonArray;
        }
        for (SportModelHeadBean sportModel : mSportModelHeadList) {
            int isHide = sportModel.getIsHide();//是否隐藏
            TimeBean sportTime = sportModel.getStartTime();
            // Heads without a start time have no day to belong to, so they are not counted.
            if (sportTime == null) {
                continue;
            }
            String date = sportTime.getDateForDb();
            // Counts are kept as strings and parsed back with BaseUtil.getInterValue. Example:
            // three heads on one day, one of them hidden, end as onedayDataCount "3" and hideCount
            // "1".
            if (dates.contains(date)) {
                for (Map<String, String> map : maps) {
                    if (map.get("date").equals(date)) {
                        int dataCount = BaseUtil.getInterValue(map.get("onedayDataCount"));
                        map.put("onedayDataCount", "" + (dataCount + 1));
                        if (isHide == 1) {
                            int hideCount = BaseUtil.getInterValue(map.get("hideCount"));
                            map.put("hideCount", "" + (hideCount + 1));
                        }
                        break;
                    }
                }

            } else {
                dates.add(date);
                Map<String, String> map = new ArrayMap<>();
                map.put("date", date);
                map.put("onedayDataCount", "1");
                if (isHide == 1) {
                    map.put("hideCount", "1");
                } else {
                    map.put("hideCount", "0");
                }
                maps.add(map);
            }
        }


        for (Map<String, String> map : maps) {
            String date = map.get("date");
            int onedayDataCount = BaseUtil.getInterValue(map.get("onedayDataCount"));
            int hideCount = BaseUtil.getInterValue(map.get("hideCount"));
            // Days whose counts have not grown past the stored row are left out; isNeedUpload
            // below has the exact rule.
            if (!isNeedUpload(date, onedayDataCount, hideCount)) {
                continue;
            }

            Logger.t(TAG).i("upload date:" + date + ",oneDayDataCount=" + onedayDataCount);
            int localSportModelVcsVersion = getLocalSprotModelVcsVersion(date);
            // The version sent is always the local version plus one, so a day with no version row
            // goes out as 1, and one at 4 goes out as 5.
            int dataversion = localSportModelVcsVersion + 1;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("date", date);//"2017-01-02"
            jsonObject.addProperty("dataVersion", dataversion);
            JsonArray array = this.getSportModelJsonArrayByDate(date);
            // A day whose by-date query finds no heads is skipped, and it gets no pending version
            // row.
            if (array == null || array.size() <= 0) {
                continue;
            }
            jsonObject.add("dataObject", array);//对象数组
            jsonArray.add(jsonObject);

            // Only days actually added to the payload get a pending row, so only those have their
            // version saved after the response.
            Map<String, String> dateMap = new ArrayMap<>();
            dateMap.put("date", date);
            dateMap.put("dataVersion", "" + dataversion);
            dateMap.put("onedayDataCount", "" + onedayDataCount);
            dateMap.put("hideCount", "" + hideCount);
            uploadMapList.add(dateMap);
        }
        return jsonArray;
    }

    /**
     * Builds one JSON object per bound head on that date. mac, testVersion and deviceNumber come
     * from the constructor, not from the address stored on the head.
     */
    public JsonArray getSportModelJsonArrayByDate(String date) {
        List<SportModelHeadBean> sport = getSportModelHeadBeenDaylistByDay(date);
        JsonArray array = new JsonArray();
        for (int i = 0; i < sport.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            SportModelHeadBean sportModelHeadBean = sport.get(i);
            jsonObject.addProperty("mac", mac);
            jsonObject.addProperty("testVersion", testVersion);
            jsonObject.addProperty("deviceNumber", deviceNumber);//标识手机在哪个设备采集的数据

            jsonObject.addProperty("totalTime", sportModelHeadBean.getSportTime());
            jsonObject.addProperty("beginTime", sportModelHeadBean.getStartTime().getDateAndClockForSleepSecond());
            jsonObject.addProperty("endTime", sportModelHeadBean.getStopTime().getDateAndClockForSleepSecond());

            jsonObject.addProperty("averPace", sportModelHeadBean.getPeisuInt());

            jsonObject.addProperty("aerobTime", sportModelHeadBean.getOxsporttimes());

            jsonObject.addProperty("totalSport", sportModelHeadBean.getSportCount());
            jsonObject.addProperty("totalStep", sportModelHeadBean.getStepCount());
            jsonObject.addProperty("totalCal", sportModelHeadBean.getCal());
            jsonObject.addProperty("totalDis", sportModelHeadBean.getDistance());
            jsonObject.addProperty("averHeart", sportModelHeadBean.getAverrate());
            jsonObject.addProperty("recordCount", sportModelHeadBean.getRecordCount());
            jsonObject.addProperty("pauseTime", sportModelHeadBean.getPauseTime());
            jsonObject.addProperty("pauseCount", sportModelHeadBean.getPauseCount());
            jsonObject.addProperty("crcValue", sportModelHeadBean.getCrc());
            jsonObject.addProperty("type", sportModelHeadBean.getSportType());



            // Minute rows are found by account, bound flag and crc alone, so the crc is what ties
            // a head to its minute records.
            jsonObject.add("oneMinuteData", getSportModelOriginOneMinute(sportModelHeadBean.getCrc()));

            array.add(jsonObject);
        }
        return array;
    }

    /**
     * 获取一级本地数据库数据
     */
    private List<SportModelHeadBean> getSportModelHeadBeenDaylist() {
        return new Select().from(SportModelHeadBean.class).where("Accounts=?", account).where("isBinds=?", true).execute();
    }

    /**
     * 通过日期获取一级本地数据库数据
     */
    private List<SportModelHeadBean> getSportModelHeadBeenDaylistByDay(String date) {
        return new Select().from(SportModelHeadBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", date).execute();
    }

    /**
     * 通过crc获取分钟数据list,并转化为json数组
     */
    private JsonArray getSportModelOriginOneMinute(int crc) {
        JsonArray jsonArray = new JsonArray();
        List<SportModelOriginBean> modelOriginBeanList = new Select().from(SportModelOriginBean.class).where("Accounts=?", account).where("isBinds=?", true)
                .where("crcs=?", crc).execute();
        for (int i = 0; i < modelOriginBeanList.size(); i++) {
            JsonObject jsonParams = new JsonObject();
            SportModelOriginBean originBean = modelOriginBeanList.get(i);
            jsonParams.addProperty("packageCount", originBean.getMinute());
            jsonParams.addProperty("heartValue", originBean.getRate());
            jsonParams.addProperty("sportValue", originBean.getSportCount());
            jsonParams.addProperty("stepValue", originBean.getStepCount());
            jsonParams.addProperty("calValue", originBean.getKcal());
            jsonParams.addProperty("disValue", originBean.getDistance());
            jsonParams.addProperty("isPause", originBean.getBeathPause());
            jsonArray.add(jsonParams);
        }


        return jsonArray;
    }

    /**
     * 判断该天数据是否需要上传
     */
    private boolean isNeedUpload(String date, int dataCount, int hideCount) {
        SportModelVcsBean sportModelVcsBean = getLocalSprotModelVcs(date);
        if (sportModelVcsBean == null) {
            return true;
        }
        int oneDayDataCount = sportModelVcsBean.getOneDayDataCount();
        if (dataCount > oneDayDataCount) {
            return true;
        }
        if (dataCount == oneDayDataCount) {
            int oneDayDataHideCount = sportModelVcsBean.getOneDayDataHideCount();
            if (hideCount > oneDayDataHideCount) {
                return true;

            }
        }
        return false;
    }

    /**
     * Same delete-then-insert replacement as on the download side, keyed by account and date.
     */
    private void saveDataVersion(String date, int dataversion, int onedayDataCount, int hideDataCount) {
        SportModelVcsBean sportModelVcsBeen = getLocalSprotModelVcs(date);
        if (sportModelVcsBeen != null) {//更新
            sportModelVcsBeen.delete();
        }
        sportModelVcsBeen = new SportModelVcsBean(account, date, dataversion, onedayDataCount, hideDataCount);
        Logger.t(TAG).i(sportModelVcsBeen.toString());
        sportModelVcsBeen.save();
    }

    /**
     * 获取数据库数据,并获取需要的参数
     */
    private int getLocalSprotModelVcsVersion(String date) {
        // Returns 0 when the day has no version row, which makes the first upload of a day version
        // 1.
        SportModelVcsBean sportModelVcsBeen = getLocalSprotModelVcs(date);
        if (sportModelVcsBeen == null) {
            return 0;
        }
        return sportModelVcsBeen.getDataVersion();
    }

    /**
     * 获取数据库数据
     */
    private SportModelVcsBean getLocalSprotModelVcs(String date) {
        // Looks up by account and date only; executeSingle gives the first match, or null.
        return new Select().from(SportModelVcsBean.class).where("Accounts=?", account)
                .where("Dates=?", date).executeSingle();
    }
}
