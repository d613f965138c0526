/*
 * Uploads the account's locally stored GPS travel records for dates where the local copy is newer
 * than the server's. getDataVersion posts the account and a list of 15 dates, and its subscriber
 * receives the server's version for each date. getSportDataNeedDown compares each of those with
 * the local GpsVcsBean version for the same date. uploadData then sends the chosen dates, each
 * expanded by getUploadString and getGpsTravel into its travels and location points, all read
 * through ActiveAndroid queries. Every query is filtered by the account given to the constructor,
 * and appVersion selects the CHttpUtilCommon instance used for both requests.
 */
package com.evmero.hband.httputil.gpsdata;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.SportModelDataBean;
import com.evmero.hband.modle.GpsVcsBean;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public class HttpUploadGPS {
    private static final String TAG = HttpUploadGPS.class.getSimpleName();
    String account;
    String appVersion;
    /**
     * Number of dates asked about in one version request.
     */
    private static final int GET_GPS_DATA_VERSION = 15;

    public HttpUploadGPS(String account, String appVersion) {
        this.account = account;
        this.appVersion = appVersion;
    }

    public void getDataVersion() {
        Logger.t(TAG).i("uploadGpsData");
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("username", account);
        JsonArray jsonArray = new JsonArray();
        // i runs from 0 to 14, so the offsets passed to DateUtil.getoffetday are 0, -1, ..., -14,
        // in that order.
        for (int i = 0; i < GET_GPS_DATA_VERSION; i++) {
            jsonArray.add(DateUtil.getoffetday(-1 * i));
        }
        jsonParams.add("dates", jsonArray);
        if (jsonArray.size() <= 0 || jsonArray.isJsonNull()) {
            Logger.t(TAG).e("jsonArray is null:" + DateUtil.getoffetday(-24));
            return;
        }
        // The server's reply drives the upload: onNext gets the per-date versions, keeps the dates
        // whose local data is newer and, if any remain, starts the second request. onError only
        // logs each stack frame.
        Subscriber<List<SportModelDataBean>> subscriber = new Subscriber<List<SportModelDataBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("getversion error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(List<SportModelDataBean> sportModelDataBeans) {
                List<GpsVcsBean> uploadData = getSportDataNeedDown(sportModelDataBeans);
                Logger.t(TAG).i("uploadGpsData success");
                if (uploadData == null || uploadData.isEmpty()) {
                    Logger.t(TAG).i("Nothing Upload");
                    return;
                }
                uploadData(uploadData);
            }
        };

        // The request body is {username, dates}, and results arrive through the subscriber above.
        CHttpUtilCommon.getInstance(appVersion).getGpsDataVersion(jsonParams, subscriber);
    }

    private void uploadData(List<GpsVcsBean> uploadData) {
        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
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
            public void onNext(Response<String> response) {
                Logger.t(TAG).i("uploadSportmodel,onNext");
            }
        };
        // The whole payload is read from the local database here, before the request is handed to
        // CHttpUtilCommon.
        CHttpUtilCommon.getInstance(appVersion).updateMultGpsModelData(getUploadString(uploadData), subscriber);
    }

    /**
     * 上传字符串
     *
     * @return
     */
    public JsonArray getUploadString(List<GpsVcsBean> uploadData) {
        // Null or empty input yields a new empty array instead of null, so callers get a non-null
        // result.
        if (uploadData == null || uploadData.isEmpty()) {
            return new JsonArray();
        }
        JsonArray mDatas = new JsonArray();
        for (GpsVcsBean bean : uploadData) {
            // Nulls can come from getSportDataNeedDown, which adds whatever getLocalSprotModelVcs
            // finds for a date; they are skipped, not sent.
            if (bean == null) {
                continue;
            }
            JsonObject jsonDatas = new JsonObject();
            jsonDatas.addProperty("date", bean.getDate());
            jsonDatas.addProperty("dataVersion", bean.getDataVersion());
            // Each entry nests the date's travels, e.g. {date, dataVersion,
            // dataObject:[{totalTime, beginTime, endTime, totalCal, totalDis, system,
            // locations:[...]}]}.
            jsonDatas.add("dataObject", getGpsTravel(bean.getDate()));
            mDatas.add(jsonDatas);
        }
        return mDatas;
    }

    /**
     * Returns an empty array when the account has no travels on the date. Each non-null Travel
     * becomes one object holding its totals, the fixed system tag and its points.
     */
    public JsonArray getGpsTravel(String specifyDate) {
        List<Travel> mTravels = getGpsDaylistByDay(specifyDate);
        JsonArray jsonArray = new JsonArray();
        if (mTravels == null || mTravels.isEmpty()) {
            return jsonArray;
        }
        for (int i = 0; i < mTravels.size(); i++) {
            JsonObject jsonTravel = new JsonObject();
            Travel travel = mTravels.get(i);
            if (travel == null) {
                continue;
            }
            jsonTravel.addProperty("totalTime", Integer.valueOf(travel.getUseTimeInt()));
            jsonTravel.addProperty("beginTime", travel.getStartTime().toString());
            jsonTravel.addProperty("endTime", travel.getEndTime().toString());
            jsonTravel.addProperty("totalCal", Double.valueOf(travel.getCal()));
            jsonTravel.addProperty("totalDis", Double.valueOf(travel.getDistnce()));
            jsonTravel.addProperty("system", "Android");
            // Points are selected by this travel's id, so each travel carries only its own
            // locations.
            jsonTravel.add("locations", getGpsLocalPoint(travel.getTravelId()));
            jsonArray.add(jsonTravel);
        }
        return jsonArray;
    }

    private List<Travel> getGpsDaylist() {
        return new Select().from(Travel.class).where("Accounts=?", account).execute();
    }

    private List<Travel> getGpsDaylistByDay(String specifyDate) {
        return new Select().from(Travel.class).where("Accounts=?", account).where("Dates=?", specifyDate).execute();
    }

    /**
     * Points keep the order the query returns them in, and null rows are skipped.
     */
    private JsonArray getGpsLocalPoint(String travelId) {
        JsonArray jsonArray = new JsonArray();
        List<LocationPoint> execute = new Select().from(LocationPoint.class).where("travelIds=?", travelId).execute();
        for (int i = 0; i < execute.size(); i++) {
            JsonObject jsonDatas = new JsonObject();
            LocationPoint locationPoint = execute.get(i);
            if (locationPoint == null) {
                continue;
            }
            jsonDatas.addProperty("longitude", locationPoint.getLongitutde());
            jsonDatas.addProperty("latitude", locationPoint.getLatitude());
            jsonDatas.addProperty("pointTime", locationPoint.getTime().toString());
            jsonArray.add(jsonDatas);
        }
        return jsonArray;
    }

    /**
     * Starts from every local version row for the account, which is returned as is only when the
     * server reply is null or empty. Otherwise it is replaced by the local row for each server
     * date whose local version is higher. Example: server version 2 with local 3 is added; local 2
     * or no local row is left out.
     */
    private List<GpsVcsBean> getSportDataNeedDown(List<SportModelDataBean> dataBeans) {
        List<GpsVcsBean> uploadData = getLocalSprotModelVcsList();
        if (dataBeans != null && !dataBeans.isEmpty()) {
            uploadData = new ArrayList<>();
            for (SportModelDataBean dataBean : dataBeans) {
                if (isNeedUpload(dataBean)) {
                    uploadData.add(getLocalSprotModelVcs(dataBean.getDate()));
                }
            }
        }
        return uploadData;
    }

    private boolean isNeedUpload(SportModelDataBean dataBean) {
        String date = dataBean.getDate();
        int dataVersion = dataBean.getDataVersionInt();
        int localVersion = getLocalGpsVersion(date);
        // Strictly greater, so equal versions are not uploaded.
        return localVersion > dataVersion;
    }

    /**
     * A date with no local row counts as version 0, which is not greater than a server version of
     * 0 or more.
     */
    private int getLocalGpsVersion(String specifyDate) {
        GpsVcsBean localSportVcs = getLocalSprotModelVcs(specifyDate);
        if (localSportVcs != null) {
            return localSportVcs.getDataVersion();
        } else {
            return 0;
        }
    }

    /**
     * executeSingle gives the first matching row, or null when the account has no row for that
     * date.
     */
    private GpsVcsBean getLocalSprotModelVcs(String specifyDate) {
        GpsVcsBean gpsVcs = new Select().from(
                GpsVcsBean.class)
                .where("Accounts=?", account)
                .where("Dates=?", specifyDate)
                .executeSingle();
        return gpsVcs;
    }

    /**
     * 获取本地的所有数据版本
     *
     * @return
     */
    private List<GpsVcsBean> getLocalSprotModelVcsList() {
        // All version rows for the account; getSportDataNeedDown falls back to them when the
        // server sends no versions.
        List<GpsVcsBean> execute = new Select().from(
                GpsVcsBean.class)
                .where("Accounts=?", account)
                .execute();
        return execute;
    }
}
