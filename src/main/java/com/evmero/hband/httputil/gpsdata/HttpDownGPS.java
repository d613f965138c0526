/*
 * Downloads the account's GPS travel records for recent days and copies them into the local
 * ActiveAndroid tables. getDataVersion asks the server for a data version per day, and
 * getSportDataNeedDown keeps the days whose server version is above the GpsVcsBean version stored
 * locally. downloadData then fetches those days. When a download succeeds, each returned day's old
 * Travel and LocationPoint rows are deleted and the new versions are recorded. Each travel is then
 * rebuilt as a Travel row plus LocationPoint rows, linked by a fresh random travel id. Every local
 * query, insert and delete is scoped to the account given to the constructor.
 */
package com.evmero.hband.httputil.gpsdata;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.SportModelDataBean;
import com.evmero.hband.httputil.bean.TGpsData;
import com.evmero.hband.httputil.bean.TGpsPoint;
import com.evmero.hband.httputil.bean.TGpsTravel;
import com.evmero.hband.modle.GpsVcsBean;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import rx.Subscriber;

/**
 * GPS数据下载
 */
public class HttpDownGPS {

    private static final String TAG = HttpDownGPS.class.getSimpleName();
    /**
     * Sent as "username" in both requests and matched against the Accounts column in every local
     * select and delete, so data of other accounts on the device is left untouched.
     */
    String account;
    /**
     * Passed to CHttpUtilCommon.getInstance for each request this class makes.
     */
    String appVersion;

    public HttpDownGPS(String account, String version) {
        this.account = account;
        this.appVersion = version;

    }

    /**
     * Number of days whose versions are requested, one date string per day offset from 0 back to
     * -14.
     */
    private final static int GET_GPS_DATA_VERSION = 15;

    /**
     * 获取运动模式最近15天的数据版本，之后挑出需要下载的数据
     */
    public void getDataVersion() {

        Logger.t(TAG).i("uploadGpsData");

        JsonObject body = new JsonObject();

        body.addProperty("username", account);

        JsonArray jsonArray = new JsonArray();
        // The offsets run 0, -1, ... -14, so the array holds 15 date strings produced by
        // DateUtil.getoffetday, starting with the current day.
        for (int i = 0; i < GET_GPS_DATA_VERSION; i++) {
            jsonArray.add(DateUtil.getoffetday(i * (-1)));
        }

        /**
         * 添加请求日期时间
         */
        body.add("dates", jsonArray);//运动模式

        if (jsonArray.size() <= 0 || jsonArray.isJsonNull()) {
            Logger.t(TAG).e("jsonArray is null:" + DateUtil.getoffetday(-24));
            return;
        }

        // The response arrives asynchronously. downloadData starts from onNext only when at least
        // one day needs downloading, and a failed version request only logs the stack trace, so
        // local data stays as it was.
        Subscriber sc = new Subscriber<List<SportModelDataBean>>() {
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
            public void onNext(List<SportModelDataBean> response) {
                // Compares each server version with the local GpsVcsBean row. When the account has
                // no local rows yet, this may prune zero-version entries from response itself.
                List<SportModelDataBean> needDownList = getSportDataNeedDown(response);
                Logger.t(TAG).i("uploadGpsData success");

                if (null == needDownList || needDownList.isEmpty()) {
                    Logger.t(TAG).i("Nothing Down");
                } else {
                    downloadData(needDownList);
                }
            }
        };

        CHttpUtilCommon.getInstance(appVersion).getGpsDataVersion(body, sc);


    }

    /**
     * Requests full GPS data for the given days and replaces the local copy of each returned day.
     * Days with version 0 are left out of the request, so versions [3, 0, 1] send two dates.
     */
    public void downloadData(final List<SportModelDataBean> needDownLoadDay) {

        JsonObject body = new JsonObject();

        body.addProperty("username", account);

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < needDownLoadDay.size(); i++) {
            SportModelDataBean sportModelDataBean = needDownLoadDay.get(i);
            if (sportModelDataBean.getDataVersionInt() == 0) {
                continue;
            }
            jsonArray.add(sportModelDataBean.getDate());
        }

        /**
         * 添加请求日期
         */
        body.add("dates", jsonArray);

        Subscriber sc = new Subscriber<List<TGpsData>>() {

            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("downloadData error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(List<TGpsData> response) {
                Logger.t(TAG).i("onsuccess");
                // The old rows for a day must go before saving, because saveGpsTravel inserts
                // travels under new random ids. Without the delete, re-downloading a day would add
                // a second copy of its travels instead of replacing them.
                deleteLocalGpsData(response);
                // The server version of every day in needDownLoadDay is recorded before the
                // travels are written, so the next getDataVersion call compares against these
                // versions.
                saveGpsLocalVersion(needDownLoadDay);
                for (TGpsData tGpsData : response) {
                    if (null == tGpsData) {
                        continue;
                    }
                    Logger.t(TAG).i("onNext=" + tGpsData.toString());
                    saveGpsTravel(tGpsData);
                }
            }
        };
        CHttpUtilCommon.getInstance(appVersion).downloadMultGpsData(body, sc);
    }

    /**
     * Only entries with a nonzero version and a non-empty date clear local data. A day returned
     * without a version keeps its existing rows.
     */
    private void deleteLocalGpsData(List<TGpsData> tGpsDatas) {
        for (TGpsData tGpsData : tGpsDatas) {
            if (tGpsData == null) {
                continue;
            }
            int version = tGpsData.getDataVersionInt();
            if (version == 0) {
                continue;
            }
            String date = tGpsData.getDate();
            if (TextUtils.isEmpty(date)) {
                continue;
            }
            deleteLocalGpsByDay(date);
        }
    }

    /**
     * 將gps數據類型轉換為本地類型，並存儲
     *
     * @param tGpsData
     */
    private void saveGpsTravel(TGpsData tGpsData) {
        List<TGpsTravel> travels = tGpsData.getDataObject();
        if (null == travels || travels.isEmpty()) {
            return;
        }

        // One transaction covers all travels of the day. endTransaction in finally rolls
        // everything back if any save throws before setTransactionSuccessful is reached.
        ActiveAndroid.beginTransaction();
        try {
            for (TGpsTravel travel : travels) {
                String startTimeString = travel.getBeginTime();
                String endTime = travel.getEndTime();
                String totalDis = travel.getTotalDis();
                String totalCal = travel.getTotalCal();
                String totalTime = travel.getTotalTime();
                // Travels whose begin time TimeUtil cannot parse are skipped. The parsed start
                // also supplies the Dates value that deleteTravelByDay and getTravelsBydate match
                // on.
                TimeBean startTimeBean = TimeUtil.getTimeBean(startTimeString);
                if (null == startTimeBean) {
                    continue;
                }
                String dates = startTimeBean.getDateForDb();
                double distance = BaseUtil.getDoubleValue(totalDis);
                int useTimeInt = BaseUtil.getInterValue(totalTime);
                // A new random id per travel is the only link between the Travel row and its
                // LocationPoint rows.
                String travelId = UUID.randomUUID().toString();
                String useTime = TimeBean.getSportModelTime(useTimeInt);
                double cal = BaseUtil.getDoubleValue(totalCal);
                // Computed by GPSUtil from the parsed distance and the integer use time.
                String peisu = GPSUtil.getPeiSu(distance, useTimeInt);

                //保存travel
                Travel dbTravel = new Travel();
                dbTravel.setAccount(account);
                dbTravel.setDate(dates);
                dbTravel.setUseTimeInt(useTimeInt);
                dbTravel.setDistnce(distance);
                dbTravel.setTravelId(travelId);
                dbTravel.setStartTime(startTimeString);
                dbTravel.setUseTime(useTime);
                dbTravel.setEndTime(endTime);
                dbTravel.setCal(cal);
                dbTravel.setPeiSu(peisu);
                dbTravel.setDescription("des");

                // Points are written before the travel row, inside the transaction opened above,
                // each tagged with travelId.
                saveGpsLocalPoint(travel.getLocations(), travelId);
                dbTravel.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * 保存location
     *
     * @param locations
     * @param travelId
     */
    private void saveGpsLocalPoint(List<TGpsPoint> locations, String travelId) {
        if (null == locations || locations.isEmpty()) return;
        ActiveAndroid.beginTransaction();
        try {
            for (TGpsPoint tGpsPoint : locations) {
                LocationPoint dbPoint = new LocationPoint();
                dbPoint.setTravelId(travelId);
                dbPoint.setLatitude(BaseUtil.getDoubleValue(tGpsPoint.getLatitude()));
                dbPoint.setLongitutde(BaseUtil.getDoubleValue(tGpsPoint.getLongitude()));
                dbPoint.setTime(tGpsPoint.getPointTime());
                dbPoint.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Writes one GpsVcsBean per day for this account, holding the server version. An existing row
     * for the date is reused and updated rather than duplicated.
     */
    private void saveGpsLocalVersion(List<SportModelDataBean> needDownLoadDay) {
        if (null == needDownLoadDay || needDownLoadDay.isEmpty()) return;
        ActiveAndroid.beginTransaction();
        try {
            for (SportModelDataBean sportModelDataBean : needDownLoadDay) {
                String date = sportModelDataBean.getDate();
                int dataVersionInt = sportModelDataBean.getDataVersionInt();
                GpsVcsBean bean = getLocalSprotModelVcs(date);
                if (null == bean) {
                    bean = new GpsVcsBean(account, date, dataVersionInt);
                }
                bean.setDataVersion(sportModelDataBean.getDataVersionInt());
                bean.setDate(date);
                bean.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }


    }


    /**
     * Points are removed first because they are found through the day's Travel rows. Deleting the
     * travels first would leave those points with nothing to look them up by.
     */
    private void deleteLocalGpsByDay(String date) {
        deleteLocalPointByDay(date);
        deleteTravelByDay(date);
    }

    /**
     * 删除同一天的所有point
     *
     * @param date
     */
    private void deleteLocalPointByDay(String date) {
        List<Travel> travels = getTravelsBydate(date);
        if (null == travels || travels.isEmpty()) {
            return;
        }
        for (Travel travel : travels) {
            String travelId = travel.getTravelId();
            if (TextUtils.isEmpty(travelId)) {
                continue;
            }
            deleteLocalPointById(travelId);
        }
    }

    private void deleteTravelByDay(String date) {
        new Delete().from(Travel.class)
                .where("Accounts=?", account)
                .where("Dates=?", date).execute();
    }

    private void deleteLocalPointById(String travelId) {
        new Delete().from(LocationPoint.class)
                .where("Accounts=?", account)
                .where("travelIds=?", travelId).execute();
    }

    private List<Travel> getTravelsBydate(String date) {
        return new Select()
                .from(Travel.class)
                .where("Accounts=?", account)
                .where("Dates=?", date).execute();
    }

    /**
     * If the account has no version rows at all, zero-version entries are removed from response in
     * place and the rest is returned. Otherwise a new list keeps only the days for which
     * isNeedDown finds the server version above the local one.
     */
    private List<SportModelDataBean> getSportDataNeedDown(List<SportModelDataBean> response) {
        List<GpsVcsBean> sprotModelVcsList = getLocalSprotModelVcsList();
        if (null == sprotModelVcsList || sprotModelVcsList.isEmpty()) {
            Iterator<SportModelDataBean> iterator = response.iterator();
            while (iterator.hasNext()) {
                SportModelDataBean next = iterator.next();
                if (next.getDataVersionInt() == 0) {
                    iterator.remove();
                }
            }
            return response;
        }

        List<SportModelDataBean> result = new ArrayList<>();
        for (SportModelDataBean sportModelDataBean : response) {

            if (isNeedDown(sportModelDataBean)) {
                result.add(sportModelDataBean);
            }
        }
        return result;
    }

    /**
     * 判斷是否是需要下載的數據
     *
     * @param sportModelDataBean
     * @return
     */
    private boolean isNeedDown(SportModelDataBean sportModelDataBean) {
        String date = sportModelDataBean.getDate();
        int onLineVersion = sportModelDataBean.getDataVersionInt();
        int localVersion = getLocalGpsVersion(date);
        // A missing local row counts as version 0. Server 3 against local 2 downloads, server 2
        // against local 2 does not, and server 0 with no local row does not.
        return onLineVersion > localVersion;
    }

    /**
     * 拿到本地数据库的版本
     *
     * @param date
     * @return
     */
    private int getLocalGpsVersion(String date) {
        GpsVcsBean bean = getLocalSprotModelVcs(date);
        return bean != null ? bean.getDataVersion() : 0;
    }

    /**
     * 得到在该account下,date那天的运动模式
     *
     * @param date
     * @return
     */
    private GpsVcsBean getLocalSprotModelVcs(String date) {
        // Looks up this account's version row for one date. getLocalGpsVersion turns a missing row
        // into version 0, and saveGpsLocalVersion creates a new bean in that case.
        return new Select().from(GpsVcsBean.class)
                .where("Accounts=?", account)
                .where("Dates=?", date).executeSingle();
    }

    /**
     * 得到该account下的所有数据,即account下的所有日期的版本
     *
     * @return
     */
    private List<GpsVcsBean> getLocalSprotModelVcsList() {
        return new Select().from(GpsVcsBean.class)
                .where("Accounts=?", account).execute();
    }


}
