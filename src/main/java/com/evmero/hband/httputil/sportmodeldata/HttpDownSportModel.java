/*
 * Downloads exercise sessions for one account from the server and stores them in the local
 * ActiveAndroid tables, and creating the object starts the work. getDataVersion asks the server
 * for per-day data versions over recent days. getSportDataNeedDown keeps the days whose server
 * version is newer than the local version row, or that have no local row, and downloadData fetches
 * those days. Each returned day is written in its own transaction by saveSportModelHead: matching
 * head and per-minute rows are replaced, then the day's version row is rewritten through
 * saveDataVersion. Results arrive through RxJava Subscriber callbacks, and errors are only logged.
 */
package com.evmero.hband.httputil.sportmodeldata;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.SportModelDataBean;
import com.evmero.hband.httputil.bean.TSportModelData;
import com.evmero.hband.httputil.bean.TSportModelHead;
import com.evmero.hband.httputil.bean.TSportModelOrigin;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.SportModelVcsBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

public class HttpDownSportModel {

    private static final String TAG = HttpDownSportModel.class.getSimpleName();
    private TimeBean timeBean;
    private String mAccount;
    /**
     * Stored as the owner address of any downloaded head that comes without its own mac.
     */
    private String mBluetoothAddress;
    private String mAppVersion;
    /**
     * Number of days asked about: offsets 0, -1, … -29 are passed to DateUtil.getoffetday.
     */
    private static final int GET_SPORT_MODEL_DATA_VERSION = 30;

    /**
     * @param account          用户id
     * @param bluetoothAddress 蓝牙地址(只存数据所属列，不做筛选查询)
     */
    public HttpDownSportModel(String account, String bluetoothAddress, String mAppVersion) {
        this.mAccount = account;
        this.mBluetoothAddress = bluetoothAddress;
        this.mAppVersion = mAppVersion;

        // The request goes out from the constructor, so building the object is enough to start a
        // download; the callbacks run later.
        download();
    }

    /**
     * 数据下载
     */
    public void download() {
        getDataVersion();
    }

    /**
     * 获取服务器上数据版本
     */
    public void getDataVersion() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", mAccount);
        JsonArray jsonArray = new JsonArray();
        // i * -1 walks backwards one day per step, so the array always ends up with 30 date
        // strings.
        for (int i = 0; i < GET_SPORT_MODEL_DATA_VERSION; i++) {
            jsonArray.add(DateUtil.getoffetday(i * -1));
        }

        jsonObject.add("dates", jsonArray);
        if (jsonArray.size() <= 0 || jsonArray.isJsonNull()) {
            Logger.t(TAG).e("jsonArray is null:" + DateUtil.getoffetday(-24));
            return;
        }

        Subscriber<List<SportModelDataBean>> subscriber = new Subscriber<List<SportModelDataBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
            }

            @Override
            public void onNext(List<SportModelDataBean> sportModelDataBeanList) {
                // Only days that are missing locally or out of date are requested; an empty result
                // ends the chain without a second request.
                List<String> sportDataNeedDown = getSportDataNeedDown(sportModelDataBeanList);
                if (sportDataNeedDown == null || sportDataNeedDown.isEmpty()) {
                    return;
                }
                downloadData(sportDataNeedDown);
            }
        };

        CHttpUtilCommon.getInstance(mAppVersion).getSportDataVersion(jsonObject, subscriber);
    }

    /**
     * Sends every given date in one request. Each TSportModelData that comes back is one day's
     * heads plus that day's server version, and they are saved together.
     */
    public void downloadData(List<String> dates) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", mAccount);
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < dates.size(); i++) {
            jsonArray.add(dates.get(i));
        }

        jsonObject.add("dates", jsonArray);

        Subscriber<List<TSportModelData>> subscriber = new Subscriber<List<TSportModelData>>() {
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
            public void onNext(List<TSportModelData> tSportModelDataList) {
                Logger.t(TAG).i("onsuccess");
                // Null entries are skipped. Each day is saved in turn, each in its own
                // transaction, so one failing day does not undo days already saved.
                for (TSportModelData tSportModelData : tSportModelDataList) {
                    if (tSportModelData == null) {
                        continue;
                    }
                    Logger.t(TAG).i("onNext=" + tSportModelData.toString());
                    saveSportModelHead(tSportModelData.getDataObject(), tSportModelData.getDataVersionInt());
                }
            }
        };
        CHttpUtilCommon.getInstance(mAppVersion).downloadMultSportData(jsonObject, subscriber);
    }

    /**
     * All writes for one day share a single transaction. endTransaction in the finally block
     * commits only if setTransactionSuccessful was reached, so an exception on any head rolls back
     * that day's heads, minute rows and version row together.
     */
    private void saveSportModelHead(List<TSportModelHead> sportModelHeadList, int dataversion) {
        if (sportModelHeadList == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        int size = sportModelHeadList.size();
        // After the loop, this holds the start date of the last head, and that date is the key of
        // the version row. With an empty list no head sets it, yet a version row with count 0 is
        // still written.
        String dateString = "";

        // Counts heads flagged hidden (isHide == 1). The count is stored with the version so the
        // upload side can compare hidden counts later.
        int hideCount = 0;
        try {
            for (int i = 0; i < size; i++) {
                TSportModelHead sportModelHead = sportModelHeadList.get(i);

                String sportModelHeadMac = sportModelHead.getMac();
                // A head without its own mac falls back to the address given to the constructor.
                // The address is only stored here and is never used to filter.
                if (TextUtils.isEmpty(sportModelHeadMac)) {
                    sportModelHeadMac = mBluetoothAddress;
                }
                TimeBean startTime = getTimeBean(sportModelHead.getBeginTime());
                TimeBean stopTime = getTimeBean(sportModelHead.getEndTime());
                int sportTime = BaseUtil.getInterValue(sportModelHead.getTotalTime());
                int distance = BaseUtil.getInterValue(sportModelHead.getTotalDis());
                int cal = BaseUtil.getInterValue(sportModelHead.getTotalCal());
                int sportCount = BaseUtil.getInterValue(sportModelHead.getTotalSport());
                int recordCount = BaseUtil.getInterValue(sportModelHead.getRecordCount());
                int pauseCount = BaseUtil.getInterValue(sportModelHead.getPauseCount());
                int pauseTime = BaseUtil.getInterValue(sportModelHead.getPauseTime());
                int crc = BaseUtil.getInterValue(sportModelHead.getCrcValue());
                int isHide = BaseUtil.getInterValue(sportModelHead.getIsHide());
                if (isHide == 1) {
                    hideCount += 1;
                }
                int type = BaseUtil.getInterValue(sportModelHead.getType());

                dateString = startTime.getDateForDb();
                // The same session held already (same day and crc), under whatever address, is
                // replaced by the server's copy instead of being kept beside it.
                new Delete().from(SportModelOriginBean.class).where("Accounts=?", mAccount).where("isBinds=?", true)
                        .where("Dates=?", dateString).where("crcs=?", crc).execute();
                new Delete().from(SportModelHeadBean.class).where("Accounts=?", mAccount).where("isBinds=?", true)
                        .where("Dates=?", dateString).where("crcs=?", crc).execute();
                // Rows are written with isBinds true, the same flag the deletes above and the
                // upload queries filter on.
                SportModelHeadBean sportModelHeadBean = new SportModelHeadBean(mAccount, sportModelHeadMac, true,
                        startTime, stopTime, sportTime, distance, cal, sportCount, recordCount,
                        pauseCount, pauseTime, crc,
                        isHide, type);
                sportModelHeadBean.setAverrate(BaseUtil.getInterValue(sportModelHead.getAverHeart()));
                sportModelHeadBean.setOxsporttimes(BaseUtil.getInterValue(sportModelHead.getAerobTime()));
                // Minute rows are saved before the head. They carry the head's start time and crc,
                // and the crc is what links them to the head when they are read back.
                saveSportModelOrigin(sportModelHead.getOneMinuteData(), startTime, sportModelHeadMac, crc);

                // The start and stop TimeBeans are saved as records of their own before the head
                // that refers to them.
                sportModelHeadBean.getStartTime().save();
                sportModelHeadBean.getStopTime().save();
                sportModelHeadBean.save();

            }
            // oneDayDataCount is the number of heads received for the day, hidden ones included.
            saveDataVersion(dateString, dataversion, size, hideCount);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Replaces the row instead of editing it: any row for this account and date is deleted, then a
     * new one is saved. Example: a local row at version 3, saved with server version 5, becomes a
     * single row at version 5 with the new counts.
     */
    private void saveDataVersion(String date, int dataversion, int oneDayDataCount, int hideCount) {
        SportModelVcsBean localSportModelVcs = getLocalSprotModelVcs(date);
        if (localSportModelVcs != null) {//更新
            localSportModelVcs.delete();
        }
        localSportModelVcs = new SportModelVcsBean(mAccount, date, dataversion, oneDayDataCount, hideCount);
        Logger.t(TAG).i(localSportModelVcs.toString());
        localSportModelVcs.save();
    }

    /**
     * Calls list.size() directly, so a null minute list throws, and the enclosing day transaction
     * is rolled back.
     */
    private void saveSportModelOrigin(List<TSportModelOrigin> list, TimeBean timeBean, String mac, int crc) {
        for (int i = 0; i < list.size(); i++) {
            TSportModelOrigin sportModelOrigin = list.get(i);
            if (sportModelOrigin == null) {
                continue;
            }
            // Each row gets the minute index from the entry, while packagecount2 is the whole list
            // length. Example: a list of 45 entries stores 45 in every row it writes.
            int packagecount = BaseUtil.getInterValue(sportModelOrigin.getPackagecount());//作为分钟记录
            int packagecount2 = list.size();
            int heartValue = BaseUtil.getInterValue(sportModelOrigin.getHeartValue());
            int stepValue = BaseUtil.getInterValue(sportModelOrigin.getStepValue());
            int sportValue = BaseUtil.getInterValue(sportModelOrigin.getSportValue());
            int disValue = BaseUtil.getInterValue(sportModelOrigin.getDisValue());
            int calValue = BaseUtil.getInterValue(sportModelOrigin.getCalValue());
            int isPause = BaseUtil.getInterValue(sportModelOrigin.getIsPause());
            SportModelOriginBean sportModelOriginBean = new SportModelOriginBean(mAccount, mac, true, timeBean,
                    packagecount,
                    packagecount2,
                    heartValue,
                    stepValue,
                    sportValue,
                    disValue,
                    calValue,
                    isPause,
                    crc);
            sportModelOriginBean.getStartTime().save();
            sportModelOriginBean.save();
        }
    }

    /**
     * string 转 TimeBean
     *
     * @param dateAndClockForSleepSecond string格式的时间
     * @return TimeBean
     */
    public static TimeBean getTimeBean(String dateAndClockForSleepSecond) {
        TimeBean timeBean = new TimeBean();
        // Expects text such as "yyyy-MM-dd HH:mm:ss". Calendar.MONTH counts from 0, so March comes
        // back as 2 and is stored as 3.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = timeFormat.parse(dateAndClockForSleepSecond);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            timeBean.setYear(calendar.get(Calendar.YEAR));
            timeBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            timeBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            timeBean.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timeBean.setMinute(calendar.get(Calendar.MINUTE));
            timeBean.setSecond(calendar.get(Calendar.SECOND));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeBean;
    }

    /**
     * 获取本地和服务器不匹配的数据列表
     */
    public List<String> getSportDataNeedDown(List<SportModelDataBean> serverData) {
        List<String> list = new ArrayList<>();
        if (serverData == null || serverData.isEmpty()) {
            return list;
        }
        for (SportModelDataBean sportModelDataBean : serverData) {
            if (sportModelDataBean == null) {
                continue;
            }
            if (TextUtils.isEmpty(sportModelDataBean.getDataversion())) {
                continue;
            }
            Logger.t(TAG).i("onNext=" + sportModelDataBean.toString());

            String date = sportModelDataBean.getDate();
            int intVersion = sportModelDataBean.getDataVersionInt();
            SportModelVcsBean localSportModelVcs = getLocalSprotModelVcs(date);
            if (null == localSportModelVcs) {
                list.add(date);
            } else {
                if (intVersion > localSportModelVcs.getDataVersion()) {
                    list.add(date);
                }
            }
        }
        return list;
    }

    /**
     * 获取数据库数据
     */
    private SportModelVcsBean getLocalSprotModelVcs(String date) {
        // Looks up by account and date only, not by address or isBinds. executeSingle gives the
        // first match, or null when there is none.
        return new Select().from(SportModelVcsBean.class).where("Accounts=?", mAccount)
                .where("Dates=?", date).executeSingle();
    }
}
