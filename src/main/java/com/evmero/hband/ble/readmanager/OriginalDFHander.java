/*
 * Reads several days of raw five-minute records from a BLE wearable and stores them in local
 * database tables. readOriginalDfFirst starts with today (day 0). handlerCmd buffers each packet
 * until an end packet arrives. saveCurrentDayInfo then records read progress, gives a copy of the
 * buffer to a worker thread for parsing and storage, and requests the next day that isNeedRead
 * reports as missing, until the configured day count is reached and the finish callback fires.
 * Each day is guarded by a 300 s Timer task that either skips to the next day or ends the read,
 * and the end packet and that task race through mStopTask so only one of them moves the read
 * forward.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.FiveMinuteBean;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HRVFiveMinuteBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.Spo2hMinuteBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.SportFiveMinuteBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handler for the raw-data command. setContent or setBindDataBean must run before any read,
 * because almost every path dereferences mBindDataBean, and the write callback is used to send
 * each day's request.
 */
public class OriginalDFHander implements BaseHandler {
    private static final String TAG = OriginalDFHander.class.getSimpleName();
    private Context mContext;
    BindDataBean mBindDataBean;
    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;

    FiveMinuteHandler fiveMinuteHandler;

    /**
     * Holds every packet of the day being read, in arrival order. It is emptied at the start of
     * each day and copied before the background save, so the next day's packets can start filling
     * it while the previous day is parsed.
     */
    List<byte[]> originOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * Used by createTime as the delay of each day's StopTask, so one day may take at most 300 000
     * ms before the read moves on without its end packet.
     */
    final int MAX_ONE_DAY_READING_TIME = 300 * 1000;//单天读取时间最多读取 300s(毫秒)
    private final byte ORIGINAL_NULL = 0;
    /**
     * Set by StopTask when a day times out and reset by clearTime and completeRead; nothing in
     * this class reads it.
     */
    boolean isStopByOverTime = false;//是否因为超时停止的判断

    Timer mTimer = null;

    /**
     * The timeout task of the day currently being read. It is volatile because it is replaced on
     * Timer threads (needReadDay via needReadDayDelay, StopTask via readNextDay) and read when end
     * packets arrive.
     */
    private volatile StopTask mStopTask = null;

    /**
     * Day offset of the read in progress, taken from the first packet; 0 is today, 1 yesterday. It
     * is reset to -1 after each end packet.
     */
    int readingDayt = 0;
    /**
     * Number of days to read, counted from today. It is static, so every instance shares the value
     * loaded in readOriginalDfFirst.
     */
    private static int ORIGIN_DATA_DAY = 1;

    public OriginalDFHander(Context c) {
        this.mContext = c;
        this.fiveMinuteHandler = new FiveMinuteHandler();
    }

    @Override
    public void setContent(OnBleWriteCallback bleWriteCallback, OnReadFinishCallBack readCall, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = bleWriteCallback;
        this.mReadFinishCallBack = readCall;
    }

    @Override
    public void handlerCmd(byte[] value) {
        // Shorter packets are dropped without being buffered or parsed, so a short end packet
        // never finishes the day and only the timeout can advance it.
        if (value.length < 20) {
            Logger.t(TAG).e("原始数据长度有误");
            return;
        }

        // Every accepted packet is buffered, the end packet included, so FiveMinuteHandler later
        // sees the complete day.
        originOnedayData.add(value);

        int[] valuesInt = ConvertHelper.byte2HexToIntArr(value);

        // An end packet has 0xFF in both bytes 1 and 2, which are -1 as signed Java bytes.
        boolean isEndedPkg = value[1] == value[2] && value[2] == -1;

        // A packet whose byte 3 is 0 and that is not an end packet opens a day, and its eighth
        // byte carries the day offset.
        if (!isEndedPkg & value[3] == 0) {//首包
            readingDayt = valuesInt[7];
        }

        if (isEndedPkg) {//结束包
            // If no first packet was seen since the last end packet, the day offset is taken from
            // the end packet's own eighth byte instead.
            if (readingDayt == -1) {//容错处理
                readingDayt = valuesInt[7];
            }
            Logger.t(TAG).i("数据DF读取处理，结束:" + ConvertHelper.byte2HexForShow(value) + ",readingDay:" + readingDayt);
            // The -1 reset afterwards makes the next day's first packet, or the fallback above,
            // supply a fresh day offset.
            saveCurrentDayInfo(value, readingDayt);
            readingDayt = -1;
        }
    }


    /**
     * 保存当天采集的数据
     *
     * @param bytes 结束包
     */
    private void saveCurrentDayInfo(byte[] bytes, final int readingDay) {

        String[] strs = ConvertHelper.byte2HexToStrArr(bytes);
        // The package count is the little-endian 16-bit value in bytes 3 (low) and 4 (high),
        // parsed from hex strings. For example, bytes 0x0A and 0x01 give "010A", which is 266. It
        // is stored as the resume position.
        int packageNumber = Integer.valueOf(strs[4] + strs[3], 16);
        // The day's timeout task is cancelled before moving on. If it already ran or is running,
        // StopTask advances instead, so the same day is not advanced a second time.
        StopTask stopTask = mStopTask;
        // TimerTask.cancel returns false when the task has already run or is running. In that
        // case, or when the armed task belongs to another day, StopTask has already moved on, so
        // this end packet only saves data. With no task armed, the packet is treated as on time.
        final boolean isOverTime = stopTask != null && (stopTask.readDay != readingDay || !stopTask.cancel());
        // Only an on-time end packet stops the timer and marks the day in the read-version table;
        // a timed-out day is saved but left unmarked.
        if (!isOverTime) {
            clearTime(readingDay);
            saveDateVersion(DateUtil.getoffetday(-readingDay), packageNumber);
        }
        Logger.t(TAG).i("数据DF读取处理，5分钟原始[心率]数据," + readingDay + "天，读取结束");

        //拷贝数据后在子线程保存
        long sta_time = System.currentTimeMillis();
        // The buffer is copied first because needReadDay will clear originOnedayData while the
        // worker thread is still parsing.
        final List<byte[]> bytes_onedayList = BaseUtil.cloneList(originOnedayData);
        Logger.t(TAG).i("数据DF读取处理，" + bytes_onedayList.size() + ",拷贝时长：" + (System.currentTimeMillis() - sta_time));

        // Parsing and database writes run off the calling thread, so several days may be saving at
        // once. Each save works only on its own copy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByteData(bytes_onedayList, readingDay);
            }
        }).start();

        // After a timeout StopTask has already requested the next day or finished the read, so
        // advancing again here would start a duplicate request.
        if (isOverTime) {
            return;
        }
        // The read stops once the last configured day is done. For example, with ORIGIN_DATA_DAY =
        // 3, days 0, 1 and 2 are read; after day 2, readNextDay(3) calls completeRead.
        if (readingDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
        } else {
            readNextDay(readingDay + 1);
        }
    }


    /**
     * Arms the timeout for one day. The previous Timer is cancelled first so that at most one
     * timeout is pending.
     */
    private void createTime(int day) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is created for each day.
        mTimer = new Timer();
        mStopTask = new StopTask(day);
        mTimer.schedule(mStopTask, MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("数据DF读取处理，添加" + day + "天的超时判断");

    }

    /**
     * Stops the pending timeout once a day ends in time. mStopTask keeps pointing at the finished
     * task, which is why saveCurrentDayInfo also compares its day.
     */
    private void clearTime(int day) {
        isStopByOverTime = false;
        Logger.t(TAG).i("数据DF读取处理，清除" + day + "天的超时判断");
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Runs on the Timer thread when a day produces no end packet within MAX_ONE_DAY_READING_TIME.
     */
    class StopTask extends TimerTask {
        int readDay;

        public StopTask(int day) {
            this.readDay = day;
        }

        @Override
        public void run() {
            Logger.t(TAG).e("数据DF读取处理,执行35秒超时判断");
            isStopByOverTime = true;
            //判断是否连接着手表，没有连接着的话就结束了
            boolean isStillConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
            if (isStillConnected) {
                Logger.t(TAG).e("数据DF读取处理,因为读取卡住了");
                readNextDay(readDay + 1);
            } else {
                Logger.t(TAG).e("数据DF读取处理,因为读取到一半断开了");
                completeRead();
            }
        }
    }


    /**
     * Synchronized so that clearing does not overlap with other synchronized users of this
     * handler; the list itself is also synchronized.
     */
    public synchronized void clear() {
        if (!originOnedayData.isEmpty()) {
            originOnedayData.clear();
        }
    }

    /**
     * Entry point of a read. It always starts at day 0 and asks either for today's data from the
     * first package or for a resume position stored from an earlier read.
     */
    public void readOriginalDfFirst() {
        Logger.t(TAG).i("数据DF读取处理，读取第" + 0 + "天数据");
        clear();
        // The day count comes from preferences, defaults to 3, and falls back to 3 when it is
        // stored as 0, so at least today is read.
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0) {
            ORIGIN_DATA_DAY = 3;
        }
        // The timeout is armed before the request is written, so a device that never answers still
        // reaches readNextDay or completeRead.
        createTime(0);
        int position = 1;
        // With no read record for today, the fixed today-read command is sent instead of a
        // positioned request.
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(DateUtil.getToday());
        if (dateVersionReadAgain == null) {
            mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, ORIGA_DF_READ_TODAY);
            return;
        }
        // The stored position is the package count of the last end packet. A stored 0 becomes 1,
        // so the lowest position requested is package 1.
        position = dateVersionReadAgain.getOriginalPosition();
        position = position == 0 ? 1 : position;
        // The first run after this preference is set, and every run while it is absent, resets the
        // position to package 1 regardless of the stored value.
        if (!SpUtil.getBoolean(mContext, "_KEY_CLEAR_SYN_TAG", false)) {//首次读取时从第1包开始
            SpUtil.saveBoolean(mContext, "_KEY_CLEAR_SYN_TAG", true);
            position = 1;
        }
        byte[] bytes = getByte(position);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, bytes);
    }

    /**
     * Builds a 20-byte request for today. The package position is split into two bytes by loUint16
     * and hiUint16, and byte 3 holds day offset 0.
     */
    private byte[] getByte(int position) {
        byte[] bytes = new byte[20];
        bytes[0] = BleProfile.HEAD_ORIGAL_DF;
        bytes[1] = ConvertHelper.loUint16((short) position);//pkg low
        bytes[2] = ConvertHelper.hiUint16((short) position);//pkg high
        bytes[3] = 0;
        return bytes;
    }

    /**
     * Walks forward from nextDay and skips days that isNeedRead reports as complete, by calling
     * itself, until it finds a day to request or passes the configured count and finishes.
     */
    private void readNextDay(int nextDay) {
        Logger.t(TAG).i("数据DF读取处理，读取第" + nextDay + "天数据");
        if (nextDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
            return;
        } else {
            // The date is nextDay days before today, matching the offset that the device and
            // saveCurrentDayInfo use.
            if (isNeedRead(DateUtil.getoffetday(-nextDay))) {
                needReadDayDelay(nextDay);
            } else {
                Logger.t(TAG).i("数据DF读取处理，读取第" + nextDay + "天数据,无需读取");
                readNextDay(nextDay + 1);
            }
        }
    }

    /**
     * Sends the next request after a 100 ms delay on a one-shot Timer. The Timer cancels itself
     * once it fires, so its thread does not linger.
     */
    private void needReadDayDelay(int finalNextDay) {
        final Timer delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                delayTimer.cancel();
                needReadDay(finalNextDay);
            }
        }, 100);
    }

    /**
     * @param day 0为当天
     */
    private void needReadDay(int day) {
        // Clearing the buffer and arming the timeout come before the write, so the first packet of
        // this day lands in an empty list and is covered by the timeout.
        clear();
        createTime(day);
        // Requests one day from package 1. Only the low byte of the day offset is sent, which is
        // enough for the small day counts used here.
        byte[] bytes = new byte[4];
        bytes[0] = BleProfile.HEAD_ORIGAL_DF;
        bytes[1] = 1;
        bytes[2] = 0;
        bytes[3] = ConvertHelper.loUint16((short) day);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, bytes);
    }

    /**
     * Records how far a date was read. It updates the existing read record or creates one tagged
     * with the current account, device address and bind state.
     */
    private void saveDateVersion(String date, int position) {
        DateVersionReadAgain dateVersionReadAgain;
        if (isDayReadExits(date)) {
            Logger.t(TAG).i("the day is exits=" + date);
            dateVersionReadAgain = getDateVersionReadAgain(date);
        } else {
            Logger.t(TAG).i("the day is not exits=" + date);
            //没有读取记录，第一次读取，创建版本号记录
            dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), date);
        }
        // The package count saved here is what readOriginalDfFirst later resumes from for today.
        dateVersionReadAgain.setOriginalPosition(position);

        // Today is still collecting data, so it stays unfinished with version 0 and isNeedRead
        // will ask for it again.
        if (date.equals(DateUtil.getToday())) {//当前天标志特殊处理
            dateVersionReadAgain.setFinishOriginal(false);//标志读取没有结束
            dateVersionReadAgain.setDateVersion(0);//标志为0，下次继续读取
        } else {
            // Past days are marked finished with a version of at least 1. For example, a stored 0
            // becomes 1, and a stored 3 stays 3.
            int version = dateVersionReadAgain.getDateVersion();
            if (version <= 1) {
                version = 1;
            }
            dateVersionReadAgain.setFinishOriginal(true);//标志读取结束
            dateVersionReadAgain.setDateVersion(version);
        }
        dateVersionReadAgain.save();
    }

    /**
     * Runs on a worker thread with a private copy of one day's packets. It returns early if the
     * copy is empty or parses to no records, so nothing is written in those cases.
     */
    private void saveByteData(List<byte[]> originOnedayData, int readingDay) {
        Logger.t(TAG).w("--------数据DF读取处理，保存数据-----------");
        if (originOnedayData == null || originOnedayData.isEmpty()) {
            Logger.t(TAG).i("saveByteData original: null");
            return;
        }
        // FiveMinuteHandler turns the raw packets into one record per five-minute block, which
        // every save below derives from.
        List<FiveMinuteBean> fiveMinuteBeanList = fiveMinuteHandler.handlerDayBytesList(originOnedayData);
        Logger.t(TAG).w("数据DF读取处理，开始保存第" + readingDay + "天数据,原始byte共" + originOnedayData.size() + "条");
        if (null == fiveMinuteBeanList || fiveMinuteBeanList.isEmpty()) {
            Logger.t(TAG).e("数据DF读取处理，fiveMinuteBeanList数据为空");
            return;
        }

        for (FiveMinuteBean fiveMinuteBean : fiveMinuteBeanList) {
            Logger.t(TAG).e("五分钟数据:" + fiveMinuteBean.toString());
        }

        // saveOrgin also rebuilds the day's blood-pressure, step and half-hour summaries from the
        // database after storing the raw rows, so it must run before anything that relies on those
        // summaries.
        List<OriginalDailyBean> originalDailyBeans = getOriginalList(fiveMinuteBeanList);
        saveOrgin(originalDailyBeans, readingDay);

        List<RateFiveThirtyBeanNew> rateFiveThirtyBeanNews = getRateList(fiveMinuteBeanList);
        saveRate(rateFiveThirtyBeanNews);

        List<HRVBean> hrvBeans = getHrvList(fiveMinuteBeanList);
        saveHrv(hrvBeans);

        Logger.t(TAG).w("数据DF读取处理，开始保存第" + readingDay + "天数据,originalDailyBean共" + originalDailyBeans.size() + "条");

        List<SpohOriginalDailyBean> spo2hoOriginalDailyBeans = getSpo2hList(fiveMinuteBeanList);
        saveSpo2h(spo2hoOriginalDailyBeans);

        // Only today's save is broadcast, so local listeners can refresh the current day.
        if (readingDay == 0) {//刷新当天的数据
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("original_date_update"));
        }

        Logger.t(TAG).w("数据DF读取处理，结束保存第" + readingDay + "天数据");
        Logger.t(TAG).w("数据DF读取处理，********------********------********------********");
    }

    /**
     * Produces one heart-rate row per five-minute record. An empty or null input gives an empty
     * list.
     */
    private List<RateFiveThirtyBeanNew> getRateList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<RateFiveThirtyBeanNew> rateFiveThirtyBeanNewList = new ArrayList<>();
        if (null != fiveMinuteBeanList && !fiveMinuteBeanList.isEmpty()) {
            for (FiveMinuteBean fiveMinuteBean : fiveMinuteBeanList) {
                rateFiveThirtyBeanNewList.add(getRateFromFiveMinute(fiveMinuteBean));
            }
        }
        return rateFiveThirtyBeanNewList;
    }


    /**
     * Builds one heart-rate row from a five-minute record. The heart and rate arrays are stored as
     * JSON text through Gson, calories and distance as strings, and 5 is passed as a fixed
     * constructor argument.
     */
    private RateFiveThirtyBeanNew getRateFromFiveMinute(FiveMinuteBean fiveMinuteBean) {
        Gson gson = new Gson();
        SportFiveMinuteBean sportFiveMinuteBean = fiveMinuteBean.getSportFiveMinuteBean();
        TimeBean timeBean = fiveMinuteBean.getTimeBean();
        int[] heart = fiveMinuteBean.getHeart();
        int[] rate = fiveMinuteBean.getRate();

        // The record's sport, time and heart arrays must be non-null, because they are
        // dereferenced without checks.
        RateFiveThirtyBeanNew rateFiveThirtyBeanNew = new RateFiveThirtyBeanNew(mBindDataBean.getBluetoothAddress(), timeBean.getDateForDb()
                , mBindDataBean.isBind(), mBindDataBean.getAccount(), timeBean, 5
                , sportFiveMinuteBean.getSport(), sportFiveMinuteBean.getStep(), "" + sportFiveMinuteBean.getKal()
                , "" + sportFiveMinuteBean.getDis()
                , gson.toJson(heart), gson.toJson(rate)
                , sportFiveMinuteBean.getWear());
        return rateFiveThirtyBeanNew;
    }

    /**
     * Writes all rows in one transaction. If any save throws, the transaction is ended without
     * being marked successful, so none of this batch is kept.
     */
    private void saveRate(List<RateFiveThirtyBeanNew> rateFiveThirtyBeanNewList) {
        if (rateFiveThirtyBeanNewList == null || rateFiveThirtyBeanNewList.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            for (RateFiveThirtyBeanNew rateFiveThirtyBeanNew : rateFiveThirtyBeanNewList) {
                if (null != rateFiveThirtyBeanNew) {
                    // The time row is saved before its owner, so the owner refers to a stored time
                    // entry.
                    rateFiveThirtyBeanNew.getmTime().save();
                    rateFiveThirtyBeanNew.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Same transaction pattern as saveRate, for per-minute SpO2 rows; the log line reads the list
     * size before the empty check.
     */
    private void saveSpo2h(List<SpohOriginalDailyBean> spo2hoOriginalDailyBeanList) {
        Logger.t(TAG).i("数据DF读取处理，保存血氧数据:" + spo2hoOriginalDailyBeanList.size());
        if (spo2hoOriginalDailyBeanList == null || spo2hoOriginalDailyBeanList.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();

        try {
            for (SpohOriginalDailyBean spohOriginalDailyBean : spo2hoOriginalDailyBeanList) {
                if (null != spohOriginalDailyBean) {
                    spohOriginalDailyBean.getmTime().save();
                    spohOriginalDailyBean.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Same transaction pattern as saveRate, for per-minute HRV rows.
     */
    private void saveHrv(List<HRVBean> hrvBeanList) {
        Logger.t(TAG).i("数据DF读取处理，保存HRV数据:" + hrvBeanList.size());
        if (hrvBeanList == null || hrvBeanList.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();

        try {
            for (HRVBean hrvBean : hrvBeanList) {
                if (null != hrvBean) {
                    hrvBean.getmTime().save();
                    hrvBean.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * Saves raw rows in one transaction, then rebuilds the day's derived tables from the database.
     */
    private void saveOrgin(List<OriginalDailyBean> originalDailyBeans, int readDay) {
        if (originalDailyBeans == null || originalDailyBeans.isEmpty()) {
            return;
        }
        Logger.t(TAG).i("数据DF读取处理，保存原始数据");
        ActiveAndroid.beginTransaction();
        try {
            for (OriginalDailyBean originalDailyBean : originalDailyBeans) {
                // Rows without a time are skipped, because their time row could not be saved.
                if (originalDailyBean.getmTime() == null) {
                    continue;
                }
                originalDailyBean.getmTime().save();
                originalDailyBean.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
            // Because this call sits in finally, the summaries are rebuilt even when the raw save
            // throws, from whatever the table then holds for that date.
            saveHalfHourHeathDataBySql(readDay);
        }

    }

    /**
     * Reads back every stored raw row for the day's date, including rows from earlier syncs, so
     * the summaries cover the whole day and not just this batch.
     */
    private void saveHalfHourHeathDataBySql(int readDay) {
        String date = DateUtil.getoffetday(-readDay);
        String account = mBindDataBean.getAccount();
        String mac = mBindDataBean.getBluetoothAddress();
        boolean isBind = mBindDataBean.isBind();
        // Rows are selected by date, account, device address and bind state, so data of another
        // device or account on the same date is left out.
        List<OriginalDailyBean> mOriginList = SqlHelperUtil.getInstance(mContext).getListOriginaArr(date, account, mac, isBind);
        Logger.t(TAG).i("saveHalfHourBySql: mOriginList=" + mOriginList.size());

        saveOneDayBP(mOriginList);
        saveOneDaySport(mOriginList);
        // Errors in the half-hour rebuild are only printed, so they do not stop the remaining
        // saves on the worker thread.
        try {
            saveHalfData(mOriginList, readDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one blood-pressure row per valid raw row that carries a plausible reading, all in
     * one transaction.
     */
    private void saveOneDayBP(List<OriginalDailyBean> originalDailyBeanList) {
        Logger.t(TAG).i("数据DF读取处理，保存血压");
        ActiveAndroid.beginTransaction();
        try {
            for (OriginalDailyBean originalDailyBean : originalDailyBeanList) {
                if (isOriginalNotValit(originalDailyBean)) {
                    continue;
                }
                int highValue = originalDailyBean.getHighValue();
                int lowValue = originalDailyBean.getLowValue();
                String date = originalDailyBean.getmTime().getColck();
                // The accepted ranges are inclusive: systolic 60–300 and diastolic 20–200. For
                // example, 120/80 is kept, while 50/40 is dropped because 50 is below 60;
                // unmeasured zero readings are also dropped.
                if (highValue < 60 || highValue > 300 || lowValue < 20 || lowValue > 200) {
                    continue;
                }
                BPBean bpBean = new BPBean(mBindDataBean.getAccount(), originalDailyBean.getmTime(), highValue, lowValue, false,
                        mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                bpBean.save();
                Logger.t(TAG).i("细节数据，血压时间:" + date);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Sums steps, raw calories and raw distance over the day's valid rows into one sport row.
     */
    private void saveOneDaySport(List<OriginalDailyBean> originalDailyBeanList) {
        Logger.t(TAG).i("数据DF读取处理，保存计步");
        TimeBean timeBean = null;
        int step = 0;
        int cal = 0;
        int dis = 0;
        for (OriginalDailyBean originalDailyBean : originalDailyBeanList) {
            if (isOriginalNotValit(originalDailyBean)) {
                continue;
            }
            // The first valid row's time identifies the day in the sport row. With no valid rows,
            // nothing is saved.
            if (timeBean == null) {
                timeBean = originalDailyBean.getmTime();
            }
            step += originalDailyBean.getStepValue();
            cal += originalDailyBean.getCalValue();
            dis += originalDailyBean.getDisValue();
        }
        // Raw calories are tenths and raw distance is in metres, so they are scaled to 1 and 3
        // decimal places. For example, 1234 gives 123.4 and 5678 gives 5.678.
        double wCal = BigDecimalUtil.getDownDouble("" + cal / 10.0, 1);

        double ddis = BigDecimalUtil.getDownDouble("" + dis / 1000.0, 3);

        try {
            if (null != timeBean) {
                SportBean sportBean = new SportBean(mBindDataBean.getAccount(), timeBean, step, wCal, ddis, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                timeBean.save();
                sportBean.save();
            } else {
                Logger.t(TAG).i("数据DF读取处理: time is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Groups the day's raw rows into 48 half-hour buckets and writes one summary row per bucket,
     * with an average heart rate, sport, steps, calories and distance.
     */
    private void saveHalfData(List<OriginalDailyBean> originalDailyBeanList, int readDay) {
        Logger.t(TAG).i("数据DF读取处理，保存30分钟:" + originalDailyBeanList.size());
        if (originalDailyBeanList == null || originalDailyBeanList.isEmpty()) {
            return;
        }
        TimeBean timeBean = null;
        // Arrays indexed by half hour of the day (0 = 00:00–00:29, 47 = 23:30–23:59), holding sums
        // and counts of values that passed the range check.
        int[] ecgRateValue = new int[48];
        int[] heartCount = new int[48];
        int[] ppgValue = new int[48];
        int[] rateCount = new int[48];
        int[] stepValue = new int[48];
        int[] sportValue = new int[48];
        int[] calValue = new int[48];
        int[] disValue = new int[48];

        for (OriginalDailyBean originalDailyBean : originalDailyBeanList) {
            TimeBean timeBeanTmp = originalDailyBean.getmTime();
            if (timeBeanTmp == null) {
                continue;
            }
            Logger.t(TAG).i("saveHalfData: timeBean=" + timeBeanTmp);
            if (!isOriginalNotValit(originalDailyBean)) {
                if (timeBean == null) {
                    timeBean = originalDailyBean.getmTime();
                }
            }
            // Bucket index: for example, 13:45 gives (13*60 + 45) / 30 = 27.
            int position = (timeBeanTmp.getHour() * 60 + timeBeanTmp.getMinute()) / 30;
            stepValue[position] += originalDailyBean.getStepValue();
            sportValue[position] += originalDailyBean.getSportValue();
            calValue[position] += originalDailyBean.getCalValue();
            disValue[position] += originalDailyBean.getDisValue();

            int[] heartTmps = originalDailyBean.getEcgs();
            int[] rateTmps = originalDailyBean.getPpgs();

            if (heartTmps != null && heartTmps.length > 0) {
                for (int i = 0; i < heartTmps.length; i++) {
                    int heart = heartTmps[i];
                    // Only heart values from 30 to 200 inclusive are counted, so zeros for missing
                    // samples do not lower the average.
                    if (heart <= 200 && heart >= 30) {
                        ecgRateValue[position] += heart;
                        heartCount[position] += 1;
                        Logger.t(TAG).d("saveHalfData，合法心率=" + timeBeanTmp.getDateAndClockForDb() +
                                ",postion=" + position + ",心率sum：" + ecgRateValue[position] +
                                ",心率itemcount：" + heartCount[position]);
                    }
                }
            }


            if (rateTmps != null && rateTmps.length > 0) {
                for (int i = 0; i < rateTmps.length; i++) {
                    int rate = rateTmps[i];
                    // Pulse values get the same 30–200 filter and their own count, so both sources
                    // can later share one average.
                    if (rate <= 200 && rate >= 30) {
                        ppgValue[position] += rate;
                        rateCount[position] += 1;
                        Logger.t(TAG).d("saveHalfData，合法脉率=" + timeBeanTmp.getDateAndClockForDb() +
                                ",postion=" + position + ",脉率：" + ppgValue[position]);
                    }
                }
            }
        }

        Logger.t(TAG).i("saveHalfData: ppgValue:" + Arrays.toString(ppgValue));
        Logger.t(TAG).i("saveHalfData: ecgRateValue:" + Arrays.toString(ecgRateValue));
        Logger.t(TAG).i("saveHalfData: ppgValue:" + Arrays.toString(ppgValue));
        Logger.t(TAG).i("saveHalfData: stepValue:" + Arrays.toString(stepValue));
        Logger.t(TAG).i("saveHalfData: sportValue:" + Arrays.toString(sportValue));
        Logger.t(TAG).i("saveHalfData: calValue:" + Arrays.toString(calValue));


        // Past days write all 48 buckets. Today stops at the current slot, for example 09:10 gives
        // 550 / 30 = 18, so buckets 0–18 are written.
        int endOfTime = 47;
        if (readDay == 0) {
            int hour = TimeBean.getSysHour();
            int miute = TimeBean.getSysMiute();
            endOfTime = (hour * 60 + miute) / 30;
        }

        ActiveAndroid.beginTransaction();
        try {
            // The date of every bucket comes from the first valid raw row, so at least one row
            // with a valid date is required.
            for (int i = 0; i <= endOfTime; i++) {
                TimeBean time = new TimeBean();
                time.setYear(timeBean.getYear());
                time.setMonth(timeBean.getMonth());
                time.setDay(timeBean.getDay());

                // Index to clock time: even indices are on the hour and odd ones at half past, for
                // example 27 gives 13:30.
                time.setHour(i / 2);
                time.setMinute(i % 2 == 0 ? 0 : 30);
                time.save();

                int rate = 0;
                // The average pools both sources by integer division. For example, heart 70 and 80
                // plus pulse 75 give 225 / 3 = 75. Empty buckets keep 0.
                if (ecgRateValue[i] + ppgValue[i] != 0 && heartCount[i] + rateCount[i] != 0) {
                    rate = (ecgRateValue[i] + ppgValue[i]) / (heartCount[i] + rateCount[i]);
                    Logger.t(TAG).i("saveHalfData，all=" + i + "," + time.getDateAndClockForDb() +
                            "ecgRateValue[i]=" + ecgRateValue[i] + "ecgRateValue[i]=" + ecgRateValue[i]
                            + "ppgValue[i]=" + ppgValue[i] + "heartCount[i]=" + heartCount[i] + "rateCount[i]=" + rateCount[i]
                            + "心率平均：" + (ecgRateValue[i] + ppgValue[i]) + "/" + (heartCount[i] + rateCount[i]) + "=" + rate);
                }

                String dataTime = time.getDateAndClockForDb();
                // Returning here skips setTransactionSuccessful, so the buckets written so far in
                // this call are not committed.
                boolean vailt = DateUtil.isDateVailt(dataTime);
                if (!vailt) {
                    Logger.t(TAG).e("保存30分钟数据,日期不合法：" + dataTime);
                    return;
                }
                int proticalType = SpUtil.getInt(mContext, "int_proticl_type", 0);
                //当前算法处理的卡路里和距离都这样处理的
                double calShow = BigDecimalUtil.getDownDouble("" + calValue[i] / 10.0, 1);
                double disShow = BigDecimalUtil.getDownDouble("" + disValue[i] / 1000.0, 3);
                HalfHourRate halfHourRate = new HalfHourRate(mBindDataBean.getAccount(), time, rate, stepValue[i]
                        , sportValue[i], calShow, disShow, proticalType, mBindDataBean.getBluetoothAddress()
                        , mBindDataBean.isBind());
                halfHourRate.setPpgCount(rateCount[i]);
                halfHourRate.setEcgCount(heartCount[i]);
                halfHourRate.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }


    /**
     * Ends the whole multi-day read. The pending timeout is stopped so it cannot advance a
     * finished read. It is reached from an end packet, from readNextDay, or from StopTask after a
     * disconnect.
     */
    private void completeRead() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        isStopByOverTime = false;
        Logger.t(TAG).e("数据DF读取处理，原始读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ORIGINAL);
        }

    }

    /**
     * Converts five-minute records to raw rows in their original order and skips records without a
     * time.
     */
    private List<OriginalDailyBean> getOriginalList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<OriginalDailyBean> originalDailyBeanList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            TimeBean timeBean = fiveMinuteBean.getTimeBean();
            if (timeBean == null) {//容错处理
                Logger.t(TAG).i("数据DF读取处理，getOriginalList: null");
                continue;
            }
            OriginalDailyBean originalBean = getOriginBean(fiveMinuteBean);
            if (originalBean != null) {
                originalDailyBeanList.add(originalBean);
            }
        }
        return originalDailyBeanList;
    }

    /**
     * Flattens the per-minute SpO2 rows of every five-minute record into one list.
     */
    private List<SpohOriginalDailyBean> getSpo2hList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<SpohOriginalDailyBean> spohOriginalDailyBeanList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            List<SpohOriginalDailyBean> spohOriginalDailyBeans = getSpo2hOrigin(fiveMinuteBean);
            if (spohOriginalDailyBeans != null) {
                spohOriginalDailyBeanList.addAll(spohOriginalDailyBeans);
            }
        }

        return spohOriginalDailyBeanList;
    }

    /**
     * Produces one row per entry of the SpO2 value array, each timed i*60 after the record's start
     * through BaseUtil.getEndTimeBean. Records without SpO2 data give an empty list.
     */
    private List<SpohOriginalDailyBean> getSpo2hOrigin(FiveMinuteBean fiveMinuteBean) {
        List<SpohOriginalDailyBean> spohOriginalNewDailyBeanList = new ArrayList<>();

        Spo2hMinuteBean spo2hMinuteBean = fiveMinuteBean.getSpo2hMinuteBean();
        if (spo2hMinuteBean == null) {
            Logger.t(TAG).e("数据DF读取处理，getSpo2hOrigin: null");
            return spohOriginalNewDailyBeanList;
        }
        TimeBean timeBean = fiveMinuteBean.getTimeBean();
        int[] rate = fiveMinuteBean.getRate();

        int[] ecg = fiveMinuteBean.getHeart();
        int[] breath = fiveMinuteBean.getBreath();
        int[] sleepSport = fiveMinuteBean.getSleepSport();

        HRVFiveMinuteBean hrvFiveMinuteBean = fiveMinuteBean.getHrvFiveMinuteBean();
        int[] hrv5 = hrvFiveMinuteBean != null ? hrvFiveMinuteBean.getHrv5() : null;

        int[] spo2hValue = spo2hMinuteBean.getSpo2hValue();
        int[] apneaCount = spo2hMinuteBean.getApneaCount();
        int[] apneaResult = spo2hMinuteBean.getApneaResult();
        int[] hypoxiaTime = spo2hMinuteBean.getHypoxiaTime();
        int[] cardiacLoad = spo2hMinuteBean.getCardiacLoad();
        int[] checkFlag = spo2hMinuteBean.getCheckFlag();


        // The apnea, hypoxia, cardiac-load and check-flag arrays, and the rate, heart, breath, HRV
        // and sleep-sport arrays when present, are read at the same index, so they must be at
        // least as long as spo2hValue.
        for (int i = 0; i < spo2hValue.length; i++) {
            TimeBean endTimeBean = BaseUtil.getEndTimeBean(timeBean, i * 60);
            int loadValue = cardiacLoad[i];
            int spo2hValuei = spo2hValue[i];
            int apneaCounti = apneaCount[i];
            int apneaResulti = apneaResult[i];
            int hypoxiaTimei = hypoxiaTime[i];
            int checkFlagi = checkFlag[i];

            int hrvi = hrv5 != null ? hrv5[i] : 0;
            int breathi = breath != null ? breath[i] : 0;

            // An absent or empty sleep-sport array counts as state 0.
            int sportStatei = sleepSport != null && sleepSport.length > 0 ? sleepSport[i] : 0;

            int ratei;
            // Rate selection: a heart value from 30 to 200 wins; otherwise the pulse value is
            // used, or 0 when there is none. For example, heart 20 with pulse 72 gives 72.
            if (ecg != null && ecg[i] >= 30 && ecg[i] <= 200) {
                ratei = ecg[i];
            } else {
                ratei = rate != null ? rate[i] : 0;
            }

            SpohOriginalDailyBean spohOriginalDailyBean = new SpohOriginalDailyBean(mBindDataBean.getBluetoothAddress(),
                    mBindDataBean.isBind(), mBindDataBean.getAccount(), endTimeBean,
                    ratei, sportStatei, spo2hValuei, apneaCounti, apneaResulti,
                    hypoxiaTimei, 0, loadValue, hrvi, 0, breathi, checkFlagi);
            spohOriginalDailyBean.setProtocolType(SpUtil.getInt(mContext, "int_proticl_type", 0));
            spohOriginalNewDailyBeanList.add(spohOriginalDailyBean);
            Logger.t(TAG).d("[SpohOriginalDailyBean]数据,细节,endTimeBean=" + endTimeBean.getDateAndClockAndSecondForDb());
        }

        return spohOriginalNewDailyBeanList;
    }


    /**
     * Collects the per-minute HRV rows of every five-minute record into one list.
     */
    private List<HRVBean> getHrvList(List<FiveMinuteBean> fiveMinuteBeanList) {
        Logger.t(TAG).e("数据DF读取处理，fiveMinuteBeanList:" + fiveMinuteBeanList.size());
        List<HRVBean> hrvBeansList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            List<HRVBean> list = getHrvBean(fiveMinuteBean);
            if (list != null) {
                hrvBeansList.addAll(list);
            }
        }
        Logger.t(TAG).e("数据DF读取处理，开始获取HRVlist:" + hrvBeansList.size());
        return hrvBeansList;
    }

    /**
     * Creates one HRV row per entry of hrv5. Each row is timed i*60 after the block start and gets
     * the matching ten-value RR slice and the block's test type.
     */
    private List<HRVBean> getHrvBean(FiveMinuteBean fiveMinuteBean) {
        List<HRVBean> hrvBeans = new ArrayList<>();
        HRVFiveMinuteBean hrvFiveMinuteBean = fiveMinuteBean.getHrvFiveMinuteBean();
        TimeBean timeBean = fiveMinuteBean.getTimeBean();
        if (hrvFiveMinuteBean == null) {
            return hrvBeans;
        }
        int testType = hrvFiveMinuteBean.getHrvType();
        int proticlType = SpUtil.getInt(mContext, "int_proticl_type", 0);
        int[] hrv5 = hrvFiveMinuteBean.getHrv5();
        int[] rr50 = hrvFiveMinuteBean.getRr50();
        if (hrv5 == null) {
            return hrvBeans;
        }
        // rr50 must hold at least ten values per HRV entry, because getRate reads ten values for
        // each index.
        for (int i = 0; i < hrv5.length; i++) {
            TimeBean timeBeanTmp = BaseUtil.getEndTimeBean(timeBean, i * 60);
            HRVBean hrvBean = new HRVBean(mBindDataBean.getBluetoothAddress(), timeBean.getDateForDb()
                    , mBindDataBean.isBind(), mBindDataBean.getAccount(), timeBeanTmp);

            hrvBean.setmTempOne(0);
            hrvBean.setmHRV(hrv5[i]);
            // Entry i takes rr50[10*i .. 10*i+9] as text.
            hrvBean.setmRate(getRate(rr50, i));
            hrvBean.setPosition(0);
            hrvBean.setmProtocolType(proticlType);
            hrvBean.setmTestType(testType);
            hrvBeans.add(hrvBean);
        }
        return hrvBeans;
    }

    /**
     * Joins ten consecutive values into comma-separated text. For example, positionHalf 1 reads
     * indices 10–19 and produces nine commas with no trailing one.
     */
    private String getRate(int[] rr50, int positionHalf) {
        String rate = "";
        int position = positionHalf * 10;
        for (int i = position; i < position + 10; i++) {
            String temp = rr50[i] + "";
            rate += temp;
            if (i != position + 10 - 1) {//如果不是最后一个
                rate += ",";
            }
        }
        return rate;
    }

    /**
     * 指定时间的原始数据
     */
    private OriginalDailyBean getOriginBean(FiveMinuteBean fiveMinuteBean) {
        // Copies one five-minute record into a raw daily row. The sport record and the two-element
        // blood-pressure array must be present, because both are dereferenced without checks.
        TimeBean timeBean = fiveMinuteBean.getTimeBean();
        OriginalDailyBean originalDailyBean = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(), mBindDataBean.getAccount(), timeBean, mBindDataBean.isBind());
        SportFiveMinuteBean sportFiveMinuteBean = fiveMinuteBean.getSportFiveMinuteBean();
        originalDailyBean.setSportValue(sportFiveMinuteBean.getSport());
        originalDailyBean.setStepValue(sportFiveMinuteBean.getStep());
        originalDailyBean.setDisValue(sportFiveMinuteBean.getDis());
        originalDailyBean.setCalValue(sportFiveMinuteBean.getKal());
        // Index 0 of the pressure array is stored as the high value and index 1 as the low value;
        // saveOneDayBP filters on these two.
        originalDailyBean.setHighValue(fiveMinuteBean.getBp()[0]);
        originalDailyBean.setLowValue(fiveMinuteBean.getBp()[1]);
        originalDailyBean.setWear(sportFiveMinuteBean.getWear());
        originalDailyBean.setGesture(sportFiveMinuteBean.getPose() + "");
        int[] ecgRate = fiveMinuteBean.getHeart();
        originalDailyBean.setPpgs(fiveMinuteBean.getRate());
        originalDailyBean.setEcgs(ecgRate);
        originalDailyBean.setResRates(fiveMinuteBean.getBreath());
        originalDailyBean.setSleepStates(fiveMinuteBean.getSleep());
        originalDailyBean.setSleepStates2(fiveMinuteBean.getSleepState2());
        originalDailyBean.setRebootStatus(fiveMinuteBean.getRebootStatus());

        // Records without SpO2 data return here, with the oxygen-related fields left unset.
        Spo2hMinuteBean spo2hMinuteBean = fiveMinuteBean.getSpo2hMinuteBean();
        if (spo2hMinuteBean == null) {
            return originalDailyBean;
        }
        originalDailyBean.setOxygens(spo2hMinuteBean.getSpo2hValue());
        originalDailyBean.setApneaResults(spo2hMinuteBean.getApneaCount());
        originalDailyBean.setHypoxiaTimes(spo2hMinuteBean.getHypoxiaTime());
        originalDailyBean.setIsHypoxias(spo2hMinuteBean.getApneaResult());
        originalDailyBean.setCardiacLoads(spo2hMinuteBean.getCardiacLoad());
        originalDailyBean.setCorrects(spo2hMinuteBean.getCheckFlag());

        return originalDailyBean;
    }

    /**
     * A row is treated as invalid when it has no time or when its date-and-clock string fails
     * DateUtil.isDateVailt.
     */
    private boolean isOriginalNotValit(OriginalDailyBean originalDailyBean) {
        TimeBean timeBean = originalDailyBean.getmTime();
        if (timeBean == null) {
            return true;
        }
        String dataTime = timeBean.getDateAndClockForDb();
        boolean vailt = DateUtil.isDateVailt(dataTime);
        if (!vailt) {
            Logger.t(TAG).e("Original日期不合法：" + dataTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides whether a date still has to be read, from the read-version table and, when that has
     * no entry, from the download-version table.
     */
    private boolean isNeedRead(String date) {
        boolean isNeedRead = true;
        String currentMac = mBindDataBean.getBluetoothAddress();
        if (isDayReadExits(date)) {//判断当天的数据是否有需要读取的情况 ，根据日期判断
            DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(date);
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date);
            String lasterMac = dateVersionReadAgain.getBluetoothAddress();
            boolean isFinishOriginal = dateVersionReadAgain.isFinishOriginal();
            // A read record without the finished mark, such as today's record or a past day cut
            // short, is read again.
            if (!isFinishOriginal) {//没有读取完毕标签，还需要读取
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date + ",读取没有结束，还要读取=true，currentMac=" + currentMac + ",lasterMac=" + lasterMac);
                isNeedRead = true;
            } else {//读取标签结束，不需再读
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date + ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                isNeedRead = false;
                // A finished past day gets its version raised to at least 1, matching what
                // saveDateVersion writes for past days.
                if (!date.equals(DateUtil.getToday())) {//更新版本号
                    int v = dateVersionReadAgain.getDateVersion();
                    v = v > 1 ? v : 1;
                    dateVersionReadAgain.setDateVersion(v);
                    dateVersionReadAgain.save();
                }
            }
        } else {
            // The download table is checked only when this preference is true, which is also its
            // default. When it is false, the day is always read.
            if (SpUtil.getBoolean(mContext, "ble_is_binder", true)) {
                if (isDayDownExits(date)) { //下载表记录中有该天数据，版本号不为0时更新读取表
                    DateVersionDown dateVersionDown = getDateVersionDown(date);
                    // A download record with version 0 is read again; a non-zero version means the
                    // data is already present.
                    if (dateVersionDown.getVersionInt() == 0) {
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + date + ", 还要读取=true，currentMac=" + currentMac + ",lasterMac=");
                        isNeedRead = true;
                    } else {
                        // A read record with position 1 and the finished mark is created, so later
                        // runs hit the read-table branch and skip this day without checking
                        // downloads.
                        saveDateVersion(date, 1);
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + date);
                        isNeedRead = false;
                    }
                } else {//既没有读取也没有下载记录
                    isNeedRead = true;
                }
            }
        }

        Logger.t(TAG).i("the day is isNeedRead=" + date + "," + isNeedRead);
        return isNeedRead;
    }

    /**
     * 判断读取列表是否有改天的记录
     */
    private boolean isDayReadExits(String date) {
        // A day counts as read when any read record exists for the date, whether or not it is
        // finished.
        DateVersionReadAgain dateVersion = getDateVersionReadAgain(date);
        return dateVersion != null;
    }

    /**
     * 判断下载表是否有该天的数据
     */
    private boolean isDayDownExits(String date) {
        // A day counts as downloaded when any download record exists for the date.
        DateVersionDown dateVersion = getDateVersionDown(date);
        return dateVersion != null;
    }

    /**
     * Replaces the account, device and bind state used to tag every row and record written from
     * then on.
     */
    public void setBindDataBean(BindDataBean mBindDataBean) {
        this.mBindDataBean = mBindDataBean;
    }


    /**
     * The lookup uses only the date; the bind data is only logged, so a record saved under another
     * device still counts for that date.
     */
    private DateVersionReadAgain getDateVersionReadAgain(String date) {
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionRead(date);
    }

    private DateVersionDown getDateVersionDown(String date) {
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionDown(date);
    }
}
