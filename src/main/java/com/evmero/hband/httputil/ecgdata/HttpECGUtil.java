/*
 * Syncs ECG measurement records for one account between a local ActiveAndroid database and a
 * remote service, in both directions. Download reads the last stored sync time, asks the server
 * for type "1" data since then, and turns each returned record into a saved TimeBean plus an
 * EcgResultSql row marked as already uploaded. Upload gathers local rows still flagged 0, packs
 * them into one JSON body and, once the server answers, flags each gathered row 1. Both directions
 * save the server's time and type as a new EcgResultVersion row. The constructor's account selects
 * and tags the rows, and its app version selects the CHttpUtilCommon instance.
 */
package com.evmero.hband.httputil.ecgdata;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TEcg;
import com.evmero.hband.httputil.bean.TEcgRepson;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.EcgResultVersion;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HttpECGUtil {
    private static final String TAG = HttpECGUtil.class.getSimpleName();
    /**
     * Used as the "Accounts" filter in every query and stored on each row this class creates.
     */
    String account;
    /**
     * Passed to CHttpUtilCommon.getInstance for both the download and the upload request.
     */
    String apperversion;

    public HttpECGUtil(String account, String apperversion) {
        this.account = account;
        this.apperversion = apperversion;
    }

    /**
     * Returns this account's rows that are bound and still have uploadflags 0, meaning they are
     * not yet on the server; uploadEcg sends these rows.
     */
    private List<EcgResultSql> getEcgDataList() {
        List<EcgResultSql> ecgResultSqlList = new Select()
                .from(EcgResultSql.class)
                .where("Accounts=?", account)
                .where("isBinds=?", true)
                .where("uploadflags=?", 0)
                .execute();
        return ecgResultSqlList;
    }

    /**
     * Asks the server for records newer than the stored sync time. The reply is handled
     * asynchronously by the subscriber below, so this method returns before any row is written.
     */
    public void downLoadEcg() {
        // Falls back to "1970-01-01 00:00:00" when no sync time is stored, so the first request
        // reaches back to that start.
        String uploadTime = getUploadTime();
        Logger.t(TAG).i("downLoadEcg: uploadTime=" + uploadTime);
        Map<String, String> map = new ArrayMap<>();
        map.put("dataType", "1");
        map.put("time", uploadTime);
        map.put("dataCount","0");
        map.put("dayCount","0");

        Subscriber<TEcg> downloadSubscriber = new Subscriber<TEcg>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("downLoadEcg error:");
                // Only the stack frames are logged, one per line; the exception message itself is
                // not written out.
                StackTraceElement[] stackTraceElements = e.getStackTrace();
                for (StackTraceElement ste : stackTraceElements
                ) {
                    Logger.t(TAG).i("onError: "+ste.toString());
                }
            }

            @Override
            public void onNext(TEcg tEcg) {

                Logger.t(TAG).i("onNext: downLoadEcg:" + tEcg);
                // A version row is saved for every response, even one whose datas list is null or
                // empty.
                new EcgResultVersion(account, tEcg.getTime(), tEcg.getType()).save();

                if (tEcg != null) {
                    List<TEcg.EcgData> ecgDataList = tEcg.getDatas();
                    if (ecgDataList != null && !ecgDataList.isEmpty()) {
                        saveEcgData(ecgDataList);
                    }
                }


            }
        };
        CHttpUtilCommon.getInstance(apperversion).downloadEcgData(map, downloadSubscriber);
    }

    /**
     * Writes one TimeBean and one EcgResultSql per downloaded record. Records whose state is 0 are
     * skipped entirely, so nothing is stored for them.
     */
    private void saveEcgData(List<TEcg.EcgData> ecgDataList) {

        for (int i = 0; i < ecgDataList.size(); i++) {
            TEcg.EcgData ecgData = ecgDataList.get(i);
            int state = BaseUtil.getInterValue(ecgData.getState());
            if (state==0){
                continue;
            }
            String date = ecgData.getDate();
            String testTime = ecgData.getTestTime();
            // Splits the server's date and time strings into fields; see getDateBean for the fixed
            // character positions it reads.
            TimeBean timeBean = getDateBean(date, testTime);
            String mac = ecgData.getMac();
            int type = BaseUtil.getInterValue(ecgData.getType());
            int duration = BaseUtil.getInterValue(ecgData.getDuration());

            int j1 = BaseUtil.getInterValue(ecgData.getResult1());
            int j2 = BaseUtil.getInterValue(ecgData.getResult2());
            int j3 = BaseUtil.getInterValue(ecgData.getResult3());
            int j4 = BaseUtil.getInterValue(ecgData.getResult4());
            int j5 = BaseUtil.getInterValue(ecgData.getResult5());
            int j6 = BaseUtil.getInterValue(ecgData.getResult6());
            int j7 = BaseUtil.getInterValue(ecgData.getResult7());
            int j8 = BaseUtil.getInterValue(ecgData.getResult8());
            // The eight separate result fields are stored as one JSON array string; results 1 to 8
            // with values 1..8 become "[1,2,3,4,5,6,7,8]".
            String result8Str = getJsonStr(new int[]{j1, j2, j3, j4, j5, j6, j7, j8});
            int frequency = BaseUtil.getInterValue(ecgData.getFrequency());
            int drawfrequency = BaseUtil.getInterValue(ecgData.getUploadFrequency());
            int aveHeart = BaseUtil.getInterValue(ecgData.getAveHeart());
            int aveRR = BaseUtil.getInterValue(ecgData.getAveResRate());
            int aveHRV = BaseUtil.getInterValue(ecgData.getAveHrv());
            int aveQT = BaseUtil.getInterValue(ecgData.getAveQT());
            int leadsign = BaseUtil.getInterValue(ecgData.getLead());
            int ecgmodel = BaseUtil.getInterValue(ecgData.getEcgType());
            // A null list becomes the string "null", which getOriginSign then turns into "".
            String originaldata = getJsonStr(ecgData.getOriginalSignals());
            // The full entries are kept in originaldata, and the trimmed copy is kept in
            // filterOriginData.
            String filterOriginData = getOriginSign(originaldata);
            String maxpowerStr = getJsonStr(ecgData.getFilterSignals());
            String heartStr = getJsonStr(ecgData.getHearts());
            String hrvStr = getJsonStr(ecgData.getHrvs());
            String rrStr = getJsonStr(ecgData.getResRates());
            String rrsStr = getJsonStr(ecgData.getRrs());
            String qtStr = getJsonStr(ecgData.getQts());

            EcgResultSql queResultSql = new EcgResultSql
                    (mac, true, account, type, state, timeBean,
                            frequency, drawfrequency, duration, result8Str, aveHeart,
                            aveRR, aveHRV, aveQT, leadsign, originaldata, filterOriginData,
                            maxpowerStr, heartStr, hrvStr, rrsStr, rrStr, qtStr);
            queResultSql.setFilterCount(ecgData.getFilterCount());
            // Flag 1 marks the row as already on the server, the same value uploadEcg sets after a
            // successful upload, so getEcgDataList never sends downloaded rows back.
            queResultSql.setUploadflag(1);
            queResultSql.setEcgmodel(ecgmodel);
            queResultSql.setRequestId(ecgData.getRequestId());
            // The TimeBean is saved before the row that carries it.
            timeBean.save();
            queResultSql.save();

        }
    }


    /**
     * Keeps only the part before the first '$' of each original signal entry.
     */
    private String getOriginSign(String originaldata) {
        // Gson yields null for an empty or "null" input, which the check below turns into an empty
        // string rather than "[]".
        String[] ori = new Gson().fromJson(originaldata, String[].class);
        String[] oriNew;
        if (ori == null || ori.length == 0) {
            return "";
        }
        oriNew = new String[ori.length];

        for (int i = 0; i < ori.length; i++) {
            if (ori[i].contains("$")) {
                // The '$' is escaped because split takes a regex. "a$b$c" gives "a", and "$abc"
                // gives an empty first part, so the entry becomes "".
                String[] oriPart = ori[i].split("\\$");

                // A lone "$" splits into an empty array, because trailing empty parts are dropped,
                // so that entry is kept unchanged.
                if (oriPart == null || oriPart.length < 1) {
                    oriNew[i] = ori[i];
                } else {
                    oriNew[i] = oriPart[0];
                }
            } else {
                oriNew[i] = ori[i];
            }
        }
        return new Gson().toJson(oriNew);
    }


    /**
     * Serialises the values as a JSON array; {3,4} becomes "[3,4]".
     */
    private String getJsonStr(int[] allAs) {
        return new Gson().toJson(allAs);
    }

    private String getJsonStr(List<String> allAS) {
        return new Gson().toJson(allAS);
    }

    /**
     * Sends every pending row in one request shaped as {"type":"1","datas":[...]}, with one object
     * per row. Nothing is sent when no row is pending.
     */
    public void uploadEcg() {

        List<EcgResultSql> ecgResultSqlList = getEcgDataList();
        if (ecgResultSqlList == null || ecgResultSqlList.isEmpty()) {
            return;
        }
        JsonObject jsonPost = new JsonObject();
        jsonPost.addProperty("type", "1");
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < ecgResultSqlList.size(); i++) {
            EcgResultSql resultSql = ecgResultSqlList.get(i);
            TimeBean timeBean = resultSql.getTimeBean();
            JsonObject jsonObject = new JsonObject();
            // Date and time are sent as separate strings taken from the stored TimeBean.
            jsonObject.addProperty("date", timeBean.getDateForDb());
            jsonObject.addProperty("testTime", timeBean.getColckAndSecond());
            jsonObject.addProperty("type", resultSql.getType());
            jsonObject.addProperty("mac", resultSql.getBluetoothAddress());
            jsonObject.addProperty("duration", resultSql.getDuration());

            int[] result8 = resultSql.getResult8();
            // The eight result keys are sent only when at least eight values are stored; otherwise
            // the object carries none of them.
            if (result8 != null && result8.length >= 8) {
                jsonObject.addProperty("result1", result8[0]);
                jsonObject.addProperty("result2", result8[1]);
                jsonObject.addProperty("result3", result8[2]);
                jsonObject.addProperty("result4", result8[3]);
                jsonObject.addProperty("result5", result8[4]);
                jsonObject.addProperty("result6", result8[5]);
                jsonObject.addProperty("result7", result8[6]);
                jsonObject.addProperty("result8", result8[7]);
            }
            jsonObject.addProperty("aveHeart", resultSql.getAveHeart());
            jsonObject.addProperty("aveHrv", resultSql.getAveHrv());
            jsonObject.addProperty("aveResRate", resultSql.getAveResRate());
            jsonObject.addProperty("aveQT", resultSql.getAveQT());
            jsonObject.addProperty("state", resultSql.getState());
            jsonObject.addProperty("frequency", resultSql.getFrequency());
            jsonObject.addProperty("ecgType", resultSql.getEcgmodel());
            jsonObject.addProperty("uploadFrequency", resultSql.getDrawfrequency());
            jsonObject.addProperty("lead", resultSql.getLeadSign());
            jsonObject.addProperty("filterCount", resultSql.getFilterCount());

            // The key names here do not follow the getter names: getMaxpower is sent as
            // "OriginalSignals" and getEcgDetectQtcs as "qts". A null array leaves its key out of
            // the object.
            String[] maxpowerStr = resultSql.getMaxpower();
            if (maxpowerStr != null) {
                JsonArray maxpowerArray = new JsonArray();
                for (int ii = 0; ii < maxpowerStr.length; ii++) {
                    maxpowerArray.add(maxpowerStr[ii]);
                }
                jsonObject.add("OriginalSignals", maxpowerArray);
            }

            int[] rrs = resultSql.getEcgDetectRrs();
            if (rrs != null) {
                JsonArray rrsArray = new JsonArray();
                for (int ii = 0; ii < rrs.length; ii++) {
                    rrsArray.add(rrs[ii]);
                }
                jsonObject.add("rrs", rrsArray);
            }

            int[] filterSignals = resultSql.getFilterSignals();
            if (filterSignals != null) {
                JsonArray filterSignalsArrays = new JsonArray();
                for (int ii = 0; ii < filterSignals.length; ii++) {
                    filterSignalsArrays.add(filterSignals[ii]);
                }
                jsonObject.add("filterSignals", filterSignalsArrays);
            }

            int[] hearts = resultSql.getEcgDetectHearts();
            if (hearts != null) {
                JsonArray heartsArray = new JsonArray();
                for (int ii = 0; ii < hearts.length; ii++) {
                    heartsArray.add(hearts[ii]);
                }
                jsonObject.add("hearts", heartsArray);
            }

            int[] hrvs = resultSql.getEcgDetectHrvs();
            if (hrvs != null) {
                JsonArray hrvsArrays = new JsonArray();
                for (int ii = 0; ii < hrvs.length; ii++) {
                    hrvsArrays.add(hrvs[ii]);
                }
                jsonObject.add("hrvs", hrvsArrays);
            }

            int[] resRates = resultSql.getEcgDetectResRates();
            if (resRates != null) {
                JsonArray resratesArrays = new JsonArray();
                for (int ii = 0; ii < resRates.length; ii++) {
                    resratesArrays.add(resRates[ii]);
                }
                jsonObject.add("resRates", resratesArrays);
            }

            int[] qts = resultSql.getEcgDetectQtcs();
            if (qts != null) {
                JsonArray QtsArrays = new JsonArray();
                for (int ii = 0; ii < qts.length; ii++) {
                    QtsArrays.add(qts[ii]);
                }
                jsonObject.add("qts", QtsArrays);
            }

            jsonArray.add(jsonObject);
        }
        Logger.t(TAG).i("jsonArray的size:" + jsonArray.size());

        if (jsonArray.size() <= 0) {
            return;
        }
        jsonPost.add("datas", jsonArray);
        Logger.t(TAG).i("jsonArray 上传");
        // Rows are flagged only in onNext, so after onError they keep flag 0 and are gathered
        // again by the next call.
        Subscriber<TEcgRepson> uploadSubscriber = new Subscriber<TEcgRepson>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("uploadEcg onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("uploadEcg onError");
            }

            @Override
            public void onNext(TEcgRepson tEcgRepson) {
                Logger.t(TAG).i("uploadEcg onNext: " + tEcgRepson);
                // The response's time and type are turned into strings by concatenation before
                // being stored.
                new EcgResultVersion(account, tEcgRepson.getTime() + "", tEcgRepson.getType() + "").save();
                // Marks exactly the rows gathered at the start of this call, each saved on its
                // own, not rows added since.
                for (int i = 0; i < ecgResultSqlList.size(); i++) {
                    EcgResultSql sql = ecgResultSqlList.get(i);
                    sql.setUploadflag(1);
                    sql.save();
                    Logger.t(TAG).i("uploadEcg ecgResultSql id : " + sql.getEcgId());
                }
            }
        };
        CHttpUtilCommon.getInstance(apperversion).uploadEcgData(jsonPost, uploadSubscriber);
    }

    /**
     * Reads one EcgResultVersion row for this account with types "1", or null if there is none. A
     * missing row and an empty downTime both give the same epoch default.
     */
    private String getUploadTime() {
        EcgResultVersion bloodResultVersion = new Select()
                .from(EcgResultVersion.class)
                .where("Accounts=?", account)
                .where("types=?", "1")
                .executeSingle();
        if (bloodResultVersion != null) {
            String downTime = bloodResultVersion.getDownTime();
            if (!TextUtils.isEmpty(downTime)) {
                return downTime;
            } else {
                return "1970-01-01 00:00:00";
            }

        }
        return "1970-01-01 00:00:00";
    }

    /**
     * Reads fields by fixed position: year from chars 0-3, month from 5-6 and day from 8-9 of the
     * date. Hour, minute and second come from chars 0-1, 3-4 and 6-7 of the time, so "08:30:15"
     * gives 8, 30 and 15. The separator characters are never checked.
     */
    private TimeBean getDateBean(String dateStr, String testTime) {
        TimeBean timeBean = new TimeBean();
        // A date shorter than ten characters returns a TimeBean with no fields set.
        if (TextUtils.isEmpty(dateStr) || dateStr.length() < 10) {
            return timeBean;
        }
        int year = BaseUtil.getInterValue(dateStr.substring(0, 4));
        int month = BaseUtil.getInterValue(dateStr.substring(5, 7));
        int day = BaseUtil.getInterValue(dateStr.substring(8, 10));
        timeBean.setYear(year);
        timeBean.setMonth(month);
        timeBean.setDay(day);
        // A time shorter than eight characters keeps the date fields but leaves the time fields
        // unset.
        if (TextUtils.isEmpty(testTime) || testTime.length() < 8) {
            return timeBean;
        }
        int hour = BaseUtil.getInterValue(testTime.substring(0, 2));
        int minute = BaseUtil.getInterValue(testTime.substring(3, 5));
        int second = BaseUtil.getInterValue(testTime.substring(6, 8));
        timeBean.setHour(hour);
        timeBean.setMinute(minute);
        timeBean.setSecond(second);
        return timeBean;
    }
}
