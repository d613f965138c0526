/*
 * Reads stored temperature records from the band one day at a time and saves them locally,
 * counting a day offset down toward 0. readTemptureFirst starts the loop, and readNextDay skips
 * days that isNeedRead judges already read. needReadDay sends a 20-byte request and arms a
 * 70-second timeout. handlerCmd buffers each incoming packet in tempOriginOnedayData; when a
 * packet's position equals its total, or either is zero, saveCurrentDayInfo records the day's
 * progress, parses and saves the buffer on a new thread, and moves on. The timeout either skips
 * the stuck day or ends the read, and completeRead reports the end through the finish callback.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.TemptureBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 对于手环的读取
 * BATTERY_SERVICE_UUID
 * BATTERY_CONFIG_UUID
 */

public class TemptureOriginalHander implements BaseHandler {

    private final static String TAG = TemptureOriginalHander.class.getSimpleName();

    /**
     * Packets of the day being read. clear() empties it before each day's request, and that can
     * run on the timer thread through StopTask, so the list is synchronized.
     */
    List<byte[]> tempOriginOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Timeout per day in milliseconds (70,000 ms).
     */
    final int MAX_ONE_DAY_READING_TIME = 1000 * 70;
    private final byte ORIGINAL_NULL = 0x00;
    /**
     * Number of days to read. It is static, so all instances share it, and readTemptureFirst
     * overwrites it from the "fuction_data_day" preference, replacing 0 with 3.
     */
    private static int ORIGIN_DATA_DAY = 3;
    private Context mContext;
    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;

    //绑定设备时候的信息
    BindDataBean mBindDataBean;

    public TemptureOriginalHander(Context context) {
        this.mContext = context;
    }

    /**
     * Must be called before reading. isNeedRead, saveDateVersion and handTempture read
     * mBindDataBean, and needReadDay writes through mBleWriterCall without a null check.
     */
    @Override
    public void setContent(OnBleWriteCallback bleWriterCall, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = bleWriterCall;
        this.mReadFinishCallBack = readFinishCallBack;

    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
    }


    @Override
    public void handlerCmd(byte[] value) {


        // Packets shorter than 20 bytes are dropped without being buffered.
        if (value.length < 20) {
            Logger.t(TAG).e("温度数据长度有误");
            return;
        }

        byte[] temptureByte = value;
        // Every accepted packet is buffered, including the final one. The day's rows are parsed
        // later from this buffer, not packet by packet.
        tempOriginOnedayData.add(value);

        // Byte 2 is the day offset of the packet; here it is used only in the log line.
        byte readDay = temptureByte[2];

        //全部
        if (value[3] == value[5] && value[4] == value[6]) {
            // Bytes 3–4 hold the packet's position and bytes 5–6 the day's total packet count.
            // Equal pairs mark the last packet of the day.
            Logger.t(TAG).i("数据读取处理，正常包数相同");
            saveCurrentDayInfo(value);

        }
        //只有一包
        else if (((value[3] == value[4]) && value[3] == ORIGINAL_NULL) || ((value[5] == value[6]) && value[5] == ORIGINAL_NULL)) {
            // Reached when bytes 3 and 4 are both zero or bytes 5 and 6 are both zero, meaning the
            // position or the total is 0. Packets matching neither branch are only buffered.
            Logger.t(TAG).i("数据读取处理，不正常包数相同，都为0包");
            saveCurrentDayInfo(value);
            Logger.t(TAG).i("5分钟温度[体温]数据," + readDay + "天，为空读取结束" + "||" + "只有一包读取结束");

        }

    }

    /**
     * 保存并跳转到下一天
     */
    private void saveCurrentDayInfo(byte[] value) {
        String[] temptureStrArrWithMac = ConvertHelper.byte2HexToStrArr(value);
        // The hex strings of byte 4, then byte 3, are joined and parsed in base 16, so byte 4 is
        // the high part; for example "01" and "2C" give 0x012C = 300.
        int pos = Integer.valueOf(temptureStrArrWithMac[4] + temptureStrArrWithMac[3], 16);
        int[] temptureIntArrWithMac = ConvertHelper.byte2HexToIntArr(value);
        final int readingDay = temptureIntArrWithMac[2];

        // A final packet for a day other than the one being read is dropped. Otherwise the day's
        // timeout is cancelled, so the timer task cannot also advance the read for this day.
        if (readingDay != mTimerDay) {
            return;
        }
        clearTime(readingDay);
        Logger.t(TAG).i("数据读取处理，5分钟温度[体温]数据," + readingDay + "天，读取结束");



        //判断超时
        if (isStopByOverTime == false) {
            // Stores pos as the day's resume point, which needReadDay sends on the next request
            // for that date.
            saveDateVersion(DateUtil.getoffetday(-readingDay), pos);
        }

        //数据拷贝
        long tempToList = System.currentTimeMillis();
        // The worker thread gets its own list because readNextDay below may reach needReadDay,
        // whose clear() empties tempOriginOnedayData.
        final List<byte[]> copyLists = BaseUtil.cloneList(tempOriginOnedayData);
        Logger.t(TAG).i("数据读取处理，" + copyLists.size() + ",拷贝时长：" + (System.currentTimeMillis() - tempToList));

        // Parsing and database writes run off the calling thread. They may finish after the next
        // day's request has already been sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByteData(copyLists, readingDay);
            }
        }).start();

        //读取下一天或结束
        if (readingDay <= 0) {
            completeRead();
        } else {
            readNextDay(readingDay);
        }

    }

    /**
     * Set by StopTask on the timer thread and reset by clearTime and completeRead.
     */
    boolean isStopByOverTime = false;//读取超时标志
    Timer mTimer = null;
    /**
     * The day whose timeout is armed; -1 means no day is in progress.
     */
    int mTimerDay = -1;

    /**
     * A cancelled java.util.Timer cannot schedule again, so every day gets a new Timer after the
     * old one is cancelled.
     */
    private void createTime(int forDay) {
        //添加定时任务，70秒后判断还有没有在接受数据
        if (mTimer != null)
            mTimer.cancel();
        mTimerDay = forDay;
        mTimer = new Timer();
        mTimer.schedule(new StopTask(forDay), MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("数据读取处理，添加" + forDay + "天的超时判断");
    }

    private void clearTime(int forDay) {
        isStopByOverTime = false;
        Logger.t(TAG).i("数据读取处理，清除" + forDay + "天的超时判断");
        if (null !=mTimer)
        {
            mTimer.cancel();
        }
    }

    /**
     * Runs on the Timer's own thread after 70 seconds. readDay is the day it was armed for.
     */
    class StopTask extends TimerTask {
        int readDay = 0;

        public StopTask(int day) {
            this.readDay = day;
        }

        public void run() {
            Logger.t(TAG).e("数据读取处理,执行70秒超时判断");
            isStopByOverTime =true;
            // Connection state comes from a stored preference, defaulting to false, so a missing
            // value ends the read.
            boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
            if (isConnected) {
                Logger.t(TAG).e("数据读取处理,因为读取卡住了");
                // Moves on to readDay - 1. The stuck day's version and buffered packets are not
                // saved here.
                readNextDay(readDay);
            } else {
                Logger.t(TAG).e("数据读取处理,因为读取到一半断开了");
                completeRead();
            }
        }
    }


    public synchronized void clear() {
        if (!tempOriginOnedayData.isEmpty()) {
            tempOriginOnedayData.clear();
        }
    }

    /**
     * Entry point of a read. With ORIGIN_DATA_DAY 3, readNextDay(3) visits offsets 2, 1 and 0.
     */
    public void readTemptureFirst() {
        Logger.t(TAG).i("read_battery_tempture_original,start");
        clear();

        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0)
            ORIGIN_DATA_DAY = 3;
        readNextDay(ORIGIN_DATA_DAY);
    }

    //判断是否还有需要读取的天数，没有则读取完成
    private void readNextDay(int nowDay) {
        if (nowDay <= 0) {
            completeRead();
        } else {
            // nowDay is the day just finished and tomorrow the one to try next, for example 3
            // gives 2. Days that need no reading recurse here with no request and no timer.
            final int tomorrow = nowDay - 1;
            Logger.t(TAG).i("数据读取处理，读取第" + tomorrow + "天数据");
            if (isNeedRead(DateUtil.getoffetday(-tomorrow))) //读取"beforeDay"的数据,需要读取
            {
                Logger.t(TAG).i("数据读取处理，读取" + tomorrow + "天数据,需要读取");
                needReadDay(tomorrow);
            } else //不需要读取
            {
                Logger.t(TAG).i("数据读取处理，读取" + tomorrow + "天数据,无需读取");
                readNextDay(tomorrow);
            }

        }
    }

    //写发送
    private void needReadDay(final int nextDay) {
        Logger.t(TAG).i("read_battery_tempture_original,nextDay=" + nextDay);

        // Drops packets left from the previous day, for example after a timeout, so they are not
        // saved under this day.
        clear();
        // The timeout is armed before the write, so it also covers a request that gets no reply.
        createTime(nextDay);

        byte[] mCmdForTemptureOriginDailyOrder;
        DateVersionReadAgain dateVersion = getDateVersionReadAgain(DateUtil.getoffetday(-nextDay));

        if (dateVersion == null) {
            mCmdForTemptureOriginDailyOrder = getByte(1, nextDay);
        } else {
            int pos = dateVersion.getTempturePosition();
            // A saved position of 0 is sent as 1, the same as when the date has no record.
            if (pos == 0) {
                pos = 1;
            }
            mCmdForTemptureOriginDailyOrder = getByte(pos, nextDay);
        }

        //开始写发送
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, mCmdForTemptureOriginDailyOrder);

    }

    /**
     * Builds the request. Byte 0 is 0x88, byte 1 is 0x01, byte 2 is the day, and bytes 3–4 are the
     * start position split by loUint16 and hiUint16. The remaining 15 bytes stay zero.
     */
    private byte[] getByte(int i, int nextDay) {
        byte cmd = (byte) 0x88;
        byte data0 = (byte) 0x01;
        byte data1 = ConvertHelper.loUint16((short) nextDay);
        byte data2 = ConvertHelper.loUint16((short) (i));
        byte data3 = ConvertHelper.hiUint16((short) (i));
        byte[] mCmdForTemptureOriginDailyOrder = new byte[20];
        mCmdForTemptureOriginDailyOrder[0] = cmd;
        mCmdForTemptureOriginDailyOrder[1] = data0;
        mCmdForTemptureOriginDailyOrder[2] = data1;
        mCmdForTemptureOriginDailyOrder[3] = data2;
        mCmdForTemptureOriginDailyOrder[4] = data3;

        return mCmdForTemptureOriginDailyOrder;
    }


    //保存这天的读取位置和版本号
    private void saveDateVersion(String data, int pos) {
        // Reuses the date's read record or creates one from the bound account, address and bind
        // flag.
        DateVersionReadAgain dateVersion = null;
        if (isDayReadExits(data)) {
            Logger.t(TAG).i("the day is exits=" + data);
            dateVersion = getDateVersionReadAgain(data);

        } else {
            Logger.t(TAG).i("the day is not exits=" + data);
            dateVersion = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), data);

        }

        dateVersion.setTempturePosition(pos);
        if (data.equals(DateUtil.getToday())) {
            // A record for today's date is left unfinished with version 0, so isNeedRead asks for
            // it again on the next run.
            dateVersion.setIsFinishTempture(ORIGINAL_NULL);
            dateVersion.setDateVersion(ORIGINAL_NULL);
        } else {
            int version = dateVersion.getDateVersion();
            // Other dates are marked finished, with a version of at least 1.
            if (version <= 1) {
                version = 1;
            }
            dateVersion.setIsFinishTempture((byte) 1);
            dateVersion.setDateVersion(version);
        }

        dateVersion.save();

    }


    /**
     * Runs on the worker thread started by saveCurrentDayInfo; an empty or null list writes
     * nothing.
     */
    private void saveByteData(final List<byte[]> lists, int day) {
        if (lists == null || lists.isEmpty()) {
            return;
        }
        Logger.t(TAG).e("数据读取处理，开始保存第" + day + "天数据,共" + lists.size() + "条");
        List<TemptureBean> temps = getTemptureOriginalDailyBeen(lists);
        saveListTempData(temps);

    }

    private void saveListTempData(List<TemptureBean> temps) {
        if (temps != null && temps.size() > 0) {
            long httpOkTime = System.currentTimeMillis();
            // All beans are saved in one ActiveAndroid transaction. If a save throws,
            // setTransactionSuccessful is never reached, so endTransaction in finally rolls the
            // batch back.
            ActiveAndroid.beginTransaction();
            try {
                Logger.t(TAG).i("数据读取处理，保存温度数据");
                for (TemptureBean temptureBean : temps) {
                    temptureBean.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            Logger.t(TAG).i("刷新UI，temptrue保存数据1=" + temps.size() + ",处理时长：" + (System.currentTimeMillis() - httpOkTime));
        }
    }


    /**
     * Packets that handTempture rejects come back as null and are left out.
     */
    private List<TemptureBean> getTemptureOriginalDailyBeen(List<byte[]> lists) {
        List<TemptureBean> temps = new ArrayList<TemptureBean>();
        for (int num = 0; num < lists.size(); num++) {
            TemptureBean tempture = handTempture(lists.get(num));
            if (tempture != null)
                temps.add(tempture);
        }

        return temps;
    }

    private void completeRead() {

        // Clearing mTimerDay to -1 means a final packet arriving after the end no longer matches a
        // day in progress in saveCurrentDayInfo.
        if (mTimer != null)
            mTimer.cancel();
        isStopByOverTime = false;
        mTimerDay = -1;

        Logger.t(TAG).e("数据读取处理，温度读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.TEMPTURE_ORIGINAL);

        }


    }


    private TemptureBean handTempture(byte[] value) {

        int[] mTemptureValueWithMac = ConvertHelper.byte2HexToIntArr(value);
        String[] mTemptureStrArrWithMac = ConvertHelper.byte2HexToStrArr(value);

        //包序
        int readDay = mTemptureValueWithMac[2];
        // Same byte order as the position; bytes 6 and 5 give the total count.
        int pos = Integer.valueOf(mTemptureStrArrWithMac[4] + mTemptureStrArrWithMac[3], 16);
        int allpos = Integer.valueOf(mTemptureStrArrWithMac[6] + mTemptureStrArrWithMac[5], 16);
        int month = mTemptureValueWithMac[7];
        int day = mTemptureValueWithMac[8];
        int hour = mTemptureValueWithMac[9];
        int minute = mTemptureValueWithMac[10];
        // Body value from bytes 12 (high) and 11, ambient from bytes 14 and 13, each in tenths.
        // For example 0x016D = 365 becomes 36.5.
        int valueInt0 = Integer.valueOf(mTemptureStrArrWithMac[12] + mTemptureStrArrWithMac[11], 16);
        int valueInt1 = Integer.valueOf(mTemptureStrArrWithMac[14] + mTemptureStrArrWithMac[13], 16);

        float bodyFloat = BigDecimalUtil.getDownFloat(String.valueOf(((valueInt0 * 1.0f) / 10)), 1);
        float ambientFloat = BigDecimalUtil.getDownFloat(String.valueOf(((valueInt1 * 1.0f) / 10)), 1);
        //日期
        Calendar calendar = Calendar.getInstance();
        TimeBean mTimeBean = new TimeBean();
        // The packet carries only month, day, hour and minute, so the year is taken from the
        // phone's current clock, minus one when the month is later than the current month.
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the + 1. In March (3), a packet month of 12 gives
        // last year.
        if (month > calendar.get(Calendar.MONTH) + 1) {
            year--;
        }
        mTimeBean.setYear(year);

        mTimeBean.setMonth(month);
        mTimeBean.setDay(day);
        mTimeBean.setHour(hour);
        mTimeBean.setMinute(minute);

        // The body value must pass BaseUtil.isTemptureValit.
        if (!BaseUtil.isTemptureValit(bodyFloat)) {
            return null;
        }


        // Out-of-range clock fields and packets at position 0 are rejected before anything is
        // written.
        if (!(hour < 24) || !(minute < 60) || pos == 0) {
            return null;
        }
        // The TimeBean row is written only after every check has passed.
        mTimeBean.save();
        TemptureBean tempBean = new TemptureBean(mTimeBean.getDateForDb(), mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mTimeBean, mBindDataBean.isBind(), bodyFloat, ambientFloat, false);


        Logger.t(TAG).d("[tempture data]数据,细节" + readDay + "天：" + tempBean.toString() + ",timeDay=" + mTimeBean.getDateAndClockAndSecondForDb());
        return tempBean;
    }


    /**
     * 根据本地读取记录和下载记录判断这天是否需要读取
     */
    private boolean isNeedRead(String readDate) {
        // A day with neither a read record nor, when bound, a download record keeps the default
        // and is read.
        boolean isNeedRead = true;
        String currentMac = mBindDataBean.getBluetoothAddress();
        if (isDayReadExits(readDate)) {


            DateVersionReadAgain dateVersion = getDateVersionReadAgain(readDate);

            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + readDate);
            // A read record not flagged finished means the day was interrupted or is today, so it
            // is read again.
            if (dateVersion.getIsFinishTempture() != 1) {
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + readDate + ",读取没有结束，还要读取=true，currentMac=" + currentMac);
                isNeedRead = true;
            } else {
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + readDate + ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                isNeedRead = false;
                // A finished day other than today has its version raised to at least 1 and saved.
                if (!readDate.equals(DateUtil.getToday())) {
                    int version = dateVersion.getDateVersion();
                    if (version <= 1) {
                        version = 1;
                    }
                    dateVersion.setDateVersion(version);
                    dateVersion.save();

                }
            }

        }

        //本地没存储过的时候,
        else {
            //如果是绑定的情况下，有下载数据，版本号为0则读取，不为0则不读，则读取成功
            if (SpUtil.getBoolean(mContext, "ble_is_binder", true)) {
                // The download record is consulted only when the "ble_is_binder" preference,
                // defaulting to true, is set.
                if (isDayDownExits(readDate)) {
                    DateVersionDown dateVersion = getDateVersionDown(readDate);
                    if (dateVersion.getVersionInt() == 0) {
                        isNeedRead = true;
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + readDate + ", 还要读取=true，currentMac=" + currentMac);
                    } else {
                        isNeedRead = false;
                        // Writing a read record with position 1 lets later runs take the
                        // read-record branch for this date.
                        saveDateVersion(readDate, 1);
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + readDate);
                    }

                }
            }
        }

        Logger.t(TAG).i("the day is isNeedRead=" + readDate + "," + isNeedRead);
        return isNeedRead;
    }

    /**
     * 这天是否有读取记录
     */
    private boolean isDayReadExits(String data) {
        boolean isReadExits = false;
        // This runs a full query; callers then fetch the same record again.
        DateVersionReadAgain readDayInfo = getDateVersionReadAgain(data);
        if (readDayInfo != null)
            isReadExits = true;
        return isReadExits;

    }

    private boolean isDayDownExits(String data) {
        boolean isDownExits = false;
        DateVersionDown readDayInfo = getDateVersionDown(data);
        if (readDayInfo != null)
            isDownExits = true;
        return isDownExits;
    }

    private DateVersionReadAgain getDateVersionReadAgain(String data) {
        // mBindDataBean is only logged here. The query is keyed by the date string alone.
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionRead(data);
    }

    private DateVersionDown getDateVersionDown(String data) {
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionDown(data);
    }


}
