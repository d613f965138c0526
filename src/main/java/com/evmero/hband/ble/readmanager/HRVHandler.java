/*
 * Reads stored HRV records from the band one day offset at a time, from 0 (today) up to
 * ORIGIN_DATA_DAY - 1. readOriginalFirst or needReadDay writes a 20-byte request and arms a
 * 35-second StopTask. handlerCmd buffers each reply packet until one whose count fields mark the
 * end of the day. saveCurrentDayInfo then hands the buffered packets to a background thread that
 * parses and stores them, records the day's progress and moves on through readNextDay, skipping
 * days that isNeedRead rejects. The handler's own monitor guards the shared day state across BLE
 * callbacks and timer threads, and completeRead reports to the finish callback.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HRVHandler implements BaseHandler {

    private final static String TAG = HRVHandler.class.getSimpleName();

    private Context mContext;
    BindDataBean mBindDataBean;

    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;
    /**
     * Buffer for the day being read: every packet that handlerCmd accepts lands here, and
     * needReadDay empties it before each new day's request.
     */
    List<byte[]> originHrvOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Number of day offsets to read. It is static, so the value readOriginalFirst loads from
     * preferences applies to every instance.
     */
    private static int ORIGIN_DATA_DAY = 3;//需要读取几天的数据

    public HRVHandler(Context c) {
        mContext = c;
    }

    @Override
    public void setContent(OnBleWriteCallback bleWriterCall, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = bleWriterCall;
        this.mReadFinishCallBack = readFinishCallBack;
    }

    //MARK:设置绑定的手环信息
    public void setBindDataBean(BindDataBean bindDataBean) {
        mBindDataBean = bindDataBean;
    }

    /**
     * Per-day timeout in milliseconds: 35000, the 35-second check that StopTask logs.
     */
    final int MAX_ONE_DAY_READING_TIME = 30 * 1000 + 5 * 1000;
    private final byte ORIGINAL_NULL = 0;
    /**
     * Set by StopTask when a day times out, and reset by clearTime and completeRead.
     */
    boolean isStopByOverTime = false;

    /**
     * MARK:处理原始HRV数据
     *
     * @param value
     */
    @Override
    public synchronized void handlerCmd(byte[] value) {
        //过滤不正常数据
        if (value.length < 20) {
            Logger.t(TAG).e("HRV数据长度有误");
            return;
        }
        // The packet is stored before the end-of-day check, so the final packet is itself part of
        // the day's saved data.
        originHrvOnedayData.add(value);
        int[] originals = ConvertHelper.byte2HexToIntArr(value);
        // Byte 5 is the day offset the packet belongs to. It is matched against the pending
        // timeout and later turned into a date.
        int readingDay = originals[5];
        // Bytes 1-2 equal to bytes 3-4 mark the day's last packet. For example, 05 00 05 00 ends
        // the day, while 05 00 03 00 is only buffered.
        if (value[1] == value[3] && value[2] == value[4]) {
            Logger.t(TAG).i("HRV数据读取处理，正常包数相同");
            saveCurrentDayInfo(value, readingDay);
        } else if ((value[3] == value[4] && value[3] == ORIGINAL_NULL) || (value[1] == value[2] && value[1] == ORIGINAL_NULL)) {
            Logger.t(TAG).i("HRV数据读取处理，不正常包数相同，都为0包");
            //说明为空包，后续不再接收数据啦
            saveCurrentDayInfo(value, readingDay);
            Logger.t(TAG).i("5分钟HRV[HRV]数据," + readingDay + "天，为空读取结束||只有一包读取结束");
        }
    }

    /**
     * MARK:保存当天的byte数据--异步存入
     *
     * @param value
     */
    private void saveCurrentDayInfo(byte[] value, int readingDay) {
        String[] originalsStr = ConvertHelper.byte2HexToStrArr(value);
        // Joins the hex text of byte 2 and then byte 1 and parses it in base 16, so byte 2 is the
        // high part. For example, "01" and "2C" give 0x012C = 300, which is saved as the day's HRV
        // position.
        int mCount = Integer.valueOf(originalsStr[2] + originalsStr[1], 16);
        // A final packet for a day other than the one being read (one that timed out, or after the
        // read ended) is left out, the read has moved on.
        if (mStopTask == null || mStopTask.readDay != readingDay) {
            return;
        }
        // Nulling mStopTask here makes any already-fired or queued StopTask for this day return
        // without acting.
        clearTime(readingDay);
        Logger.t(TAG).i("HRV数据读取处理，5分钟HRV[HRV]数据," + readingDay + "天，读取结束");
        final long curtime1 = System.currentTimeMillis();
        // The background save works on BaseUtil.cloneList's result rather than the live list,
        // which the next day's needReadDay clears.
        final List<byte[]> bytes = BaseUtil.cloneList(originHrvOnedayData);
        Logger.t(TAG).i("数据读取处理，" + bytes.size() + ",拷贝时长：" + (System.currentTimeMillis() - curtime1));
        // Parsing and database writes run off this thread, so the next day's request below goes
        // out without waiting. Saves for different days may therefore overlap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveByteData(bytes, readingDay);
            }
        }).start();
        if (!isStopByOverTime) {
            // Stores the band's count for this date, so a later session's getDateBytes starts from
            // it and isNeedRead can skip finished days.
            saveDateVersion(DateUtil.getoffetday(-readingDay), mCount);
        }
        // With ORIGIN_DATA_DAY = 3, days 0 and 1 go on to the next day, and day 2 ends the read.
        if (readingDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
        } else {
            readNextDay(readingDay + 1);
        }
    }

    //MARK：添加定时器判断
    class StopTask extends TimerTask {
        /**
         * Day offset this task guards. It is compared with the day byte of a final packet in
         * saveCurrentDayInfo.
         */
        int readDay = -1;

        public StopTask(int readday) {
            this.readDay = readday;
        }

        @Override
        public void run() {
            // Takes the same monitor as handlerCmd, so a timeout and a final packet for the same
            // day cannot interleave.
            synchronized (HRVHandler.this) {
                // A task that createTime has replaced, or that clearTime or completeRead has
                // cleared, is stale and does nothing.
                if (mStopTask != this) {
                    return;
                }
                Logger.t(TAG).e("HRV数据读取处理,执行35秒超时判断");
                isStopByOverTime = true;
                //35秒后未收到数据：蓝牙仍连接则继续读取下一天数据，断开连接则结束读取
                boolean connectThread = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                if (connectThread) {
                    Logger.t(TAG).e("HRV数据读取处理,因为读取卡住了");
                    // This path does not save the timed-out day's buffered packets.
                    readNextDay(readDay + 1);
                } else {
                    Logger.t(TAG).e("HRV数据读取处理,因为读取到一半断开了");
                    completeRead();
                }
            }
        }
    }

    //MARK:创建超时时间
    Timer mTimer = null;
    StopTask mStopTask = null;

    /**
     * Each day gets a fresh Timer because a cancelled Timer cannot schedule again. Cancelling the
     * old one also discards its pending task. When StopTask.run reaches this method, it cancels
     * the very timer running that task, which only stops further tasks.
     */
    private void createTime(int curRead) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        StopTask stopTask = new StopTask(curRead);
        mStopTask = stopTask;
        mTimer.schedule(stopTask, MAX_ONE_DAY_READING_TIME);
        Logger.t(TAG).i("HRV数据读取处理，添加" + curRead + "天的超时判断");
    }

    //MARK:清除超时判断
    private void clearTime(int curRead) {
        isStopByOverTime = false;
        Logger.t(TAG).i("HRV数据读取处理，清除" + curRead + "天的超时判断");
        mStopTask = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    //MARK:读取前清空当前历史数据
    public synchronized void clear() {
        if (!originHrvOnedayData.isEmpty()) {
            originHrvOnedayData.clear();
        }
    }

    //MARK:读取原始数据
    public synchronized void readOriginalFirst() {
        Logger.t(TAG).i("HRV数据读取处理，读取第0天数据");
        clear();
        // The day count is reloaded from preferences on every start. A stored 0 falls back to 3.
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0) {
            ORIGIN_DATA_DAY = 3;
        }
        // Day 0 is requested without the isNeedRead check that later days go through, so today is
        // read in every session.
        createTime(0);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID,
                BATTERY_CONFIG_UUID, getDateBytes(0));
    }

    //MARK:获取天数byte命令
    private byte[] getDayByte(int dayCount, int dayIndex) {
        // Layout: byte 0 is the HRV header, bytes 1-2 hold the start position through loUint16 and
        // hiUint16, and byte 3 holds the day offset through loUint16. Bytes 4-19 stay 0.
        short mType = (short) dayIndex;
        byte[] currentTimeB = new byte[20];
        int dateCount = dayCount;
        byte mLowT_y = ConvertHelper.loUint16((short) dateCount);
        currentTimeB[0] = BleProfile.HEAD_HRV;//HRV命令头
        currentTimeB[1] = ConvertHelper.loUint16(mType);
        currentTimeB[2] = ConvertHelper.hiUint16(mType);
        currentTimeB[3] = mLowT_y;
        return currentTimeB;
    }

    //MARK:读取第几天的原始数据
    private void readNextDay(int curDay) {
        // Recursion skips the days isNeedRead rejects. It ends in completeRead once the offset
        // passes ORIGIN_DATA_DAY - 1.
        if (curDay > ORIGIN_DATA_DAY - 1) {
            completeRead();
            return;
        }
        Logger.t(TAG).i("HRV数据读取处理，读取第" + curDay + "天数据");
        boolean isNeedRead = isNeedRead(DateUtil.getoffetday(-curDay));
        if (isNeedRead) {//去判断这天数是否需要读取
            needReadDay(curDay);
        } else {
            Logger.t(TAG).i("HRV数据读取处理，读取第" + curDay + "天数据,无需读取");
            readNextDay(curDay + 1);
        }
    }

    //MARK:需要读取的天数
    private void needReadDay(int curDay) {
        // Empties the buffer so only this day's replies are collected, then arms this day's
        // timeout before the request is written.
        clear();
        createTime(curDay);
        byte[] dayByt = getDateBytes(curDay);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, dayByt);
    }

    private byte[] getDateBytes(int curDay) {
        byte[] dayByt;
        int position;
        DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(DateUtil.getoffetday(-curDay));
        if (dateVersionReadAgain != null) {
            position = dateVersionReadAgain.getHrvPosition();
            // The start position is the HRV position saved at the last read of that date. A
            // missing record or a 0 gives 1, and a stored 300 puts 300 into bytes 1-2.
            if (position == 0) {
                position = 1;
            }
            dayByt = getDayByte(curDay, position);
        } else {
            dayByt = getDayByte(curDay, 1);
        }
        return dayByt;
    }

    //MARK:用于下次读取时参照,校验是否有重复数据
    private void saveDateVersion(String currentDate, int dose) {
        // Creates or updates the per-date read record, with dose becoming the HRV position. Today
        // is left unfinished (flag 0, version 0) so it is read again. Any other date is marked
        // finished with its version raised to at least 1, so a stored 0 becomes 1 and a stored 4
        // stays 4.
        DateVersionReadAgain dateVersionReadAgain;
        if (isDayReadExits(currentDate)) {//这天读取过了
            Logger.t(TAG).i("the day is exits=" + currentDate);
            dateVersionReadAgain = getDateVersionReadAgain(currentDate);
        } else {
            Logger.t(TAG).i("the day is not exits=" + currentDate);
            // A new record takes account, address and bind state from mBindDataBean, so setContent
            // or setBindDataBean must have run first.
            dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(),
                    mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), currentDate);
        }
        //修改这天的读取状态
        dateVersionReadAgain.setHrvPosition(dose);
        //判断是否是今天，如果今天不读取标记，没有就重新读取，如果是其他天
        //对于手环中的，读取一次后，就不用再读取了
        if (currentDate.equals(DateUtil.getToday())) {
            dateVersionReadAgain.setIsFinishHRV(0);//校验下次是否需要读取
            dateVersionReadAgain.setDateVersion(0);//读取校验不需要
        } else {
            int version = dateVersionReadAgain.getDateVersion();
            if (version <= 1) {
                version = 1;
            }
            dateVersionReadAgain.setIsFinishHRV(1);//校验下次是否需要读取
            dateVersionReadAgain.setDateVersion(version);//读取校验不需要
        }
        dateVersionReadAgain.save();
    }


    /*===============================================================================*/
    private void saveByteData(final List<byte[]> somedayData, final int dayCount) {
        // Runs on the thread started in saveCurrentDayInfo.
        if (somedayData == null || somedayData.isEmpty()) return;
        Logger.t(TAG).e("HRV数据读取处理，开始保存第" + dayCount + "天数据,共" + somedayData.size() + "条");
        List<HRVBean> beans = new ArrayList<>();
        // Parsing happens before the transaction, and handHrvData saves one TimeBean per packet
        // outside it.
        for (int k = 0; k < somedayData.size(); k++) {
            beans.add(handHrvData(somedayData.get(k)));
        }
        long te = System.currentTimeMillis();
        // All HRVBean saves share one ActiveAndroid transaction, which is committed only if
        // setTransactionSuccessful is reached.
        ActiveAndroid.beginTransaction();
        try {
            for (HRVBean hrvBean : beans) {
                if (hrvBean != null) {
                    hrvBean.save();
                }
            }
            Logger.t(TAG).i("HRV数据读取处理，保存HRV数据");
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
            // Placed in finally, so today's refresh broadcast goes out even if a save throws.
            if (dayCount == 0) {//今天的数据，通知刷新
                Intent intent = new Intent("original_date_update");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }
        Logger.t(TAG).i("刷新UI，hrv保存数据1=" + beans.size() + ",处理时长：" + (System.currentTimeMillis() - te));
        Logger.t(TAG).e("HRV数据读取处理，结束保存第" + dayCount + "天数据");
        Logger.t(TAG).e("HRV数据读取处理，********------********------********------********");
    }


    //MARK:完成读取数据
    private void completeRead() {
        // Same timer teardown as clearTime, so any pending StopTask is dropped. The callback is
        // skipped when none is set.
        mStopTask = null;
        if (mTimer != null) {
            mTimer.cancel();
        }
        isStopByOverTime = false;
        Logger.t(TAG).e("HRV数据读取处理，HRV读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.HRV);
        }
    }


    /*===============================================================================*/
    private HRVBean handHrvData(byte[] value) {
        // Packet layout: bytes 1-2 are the count and bytes 3-4 the valid count (each joined as in
        // saveCurrentDayInfo), byte 5 is the day offset, byte 6 the hour, byte 7 the minute, byte
        // 8 the HRV value, bytes 9-18 ten rate values and byte 19 the CRC.
        int[] originals = ConvertHelper.byte2HexToIntArr(value);
        String[] originalsStr = ConvertHelper.byte2HexToStrArr(value);
        HRVBean bean = null;
        int mCount = Integer.valueOf(originalsStr[2] + originalsStr[1], 16);
        int mVaildCount = Integer.valueOf(originalsStr[4] + originalsStr[3], 16);
        int mDay = originals[5];
        int mHour = originals[6];
        int mMin = originals[7];
        int mHRV = originals[8];
        int[] mRates = new int[10];
        for (int k = 0; k < 10; k++) {
            mRates[k] = originals[9 + k];
        }
        String mRate = "";
        Logger.t(TAG).d("mRate arr：" + Arrays.toString(mRates));
        // The ten rate values are stored as one string built by BaseUtil.intArrtoString.
        mRate = BaseUtil.intArrtoString(mRates);
        Logger.t(TAG).d("mRate：" + mRate);
        int mCRC = originals[19];
        // The date is today minus the packet's day offset, so offset 2 means two days ago. The
        // hour and minute go onto that TimeBean, which is saved before the HRVBean refers to it.
        String differDay = DateUtil.getoffetday(-mDay);
        TimeBean tb = DateUtil.getDateBean(differDay);
        tb.setHour(mHour);
        tb.setMinute(mMin);
        tb.save();
        bean = new HRVBean(mBindDataBean.getBluetoothAddress(), tb.getDateForDb(), mBindDataBean.isBind(),
                mBindDataBean.getAccount(), mCount, tb, mRate, mHRV, mCRC);
        Logger.t(TAG).d("[HRV]数据,细节" + mDay + "天：" + bean.toString());
        return bean;
    }


    /*===============================================================================*/
    //true 是需要去读取
    //false 是不需要去读取
    private boolean isNeedRead(String currentDate) {
        // Defaults to true: a date with no read record is read unless the band is bound and a
        // download record with a non-zero version exists.
        boolean isNeedRead = true;

        String currentMacAdress = mBindDataBean.getBluetoothAddress();
        if (isDayReadExits(currentDate)) {//这天读取过
            DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(currentDate);
            String lasterMacAdress = dateVersionReadAgain.getBluetoothAddress();

            // Any flag other than 1, such as the 0 that saveDateVersion sets for today, means the
            // day is read again.
            if (dateVersionReadAgain.getIsFinishHRV() != 1) {
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + currentDate + ",读取没有结束，还要读取=true，currentMac=" + currentMacAdress + ",lasterMac=" + lasterMacAdress);
                isNeedRead = true;
            } else {

                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + currentDate + ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
                isNeedRead = false;

                //判断是否是今天，如果今天不读取标记，没有就重新读取，如果是其他天

                if (!currentDate.equals(DateUtil.getToday())) {
                    int version = dateVersionReadAgain.getDateVersion();
                    if (version <= 1) {
                        version = 1;
                    }
                    //读取校验不需要
                    dateVersionReadAgain.setDateVersion(version);
                    dateVersionReadAgain.save();
                }
            }
        } else {//这天没有被读取过，那么
            // Bind state defaults to true when the preference is missing.
            boolean isBinded = SpUtil.getBoolean(mContext, "ble_is_binder", true);
            if (isBinded) {//当前为绑定
                if (isDayDownExits(currentDate)) {//这天下载过
                    DateVersionDown dateVersionDown = getDateVersionDown(currentDate);
                    int version = dateVersionDown.getVersionInt();
                    if (version == 0) {//默认第一个版本0
                        isNeedRead = true;
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + currentDate + ", 还要读取=true，currentMac=" + currentMacAdress + ",lasterMac=");
                    } else {
                        isNeedRead = false;
                        // Writes a read record with position 1, so later sessions take the
                        // read-record branch above instead of the download check.
                        saveDateVersion(currentDate, 1);
                        Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + currentDate);
                    }
                }
            }
        }
        Logger.t(TAG).i("the day is isNeedRead=" + currentDate + "," + isNeedRead);
        return isNeedRead;
    }

    /**
     * 这天是否读取过啦
     *
     * @param currentDate
     * @return 读取过啦返回true，否则返回false
     */
    private boolean isDayReadExits(String currentDate) {
        // The lookup passes only the date string.
        return getDateVersionReadAgain(currentDate) != null;
    }

    /**
     * 这天是不是下载过啦
     *
     * @param currentDate
     * @return 下载过啦返回true，否则返回false
     */
    private boolean isDayDownExits(String currentDate) {
        return getDateVersionDown(currentDate) != null;
    }

    /**
     * 获取这天已经读取过啦的状态
     *
     * @param currentDate
     * @return
     */
    private DateVersionReadAgain getDateVersionReadAgain(String currentDate) {
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionRead(currentDate);
    }

    /**
     * 获取这天已经下载过啦的状态
     */
    private DateVersionDown getDateVersionDown(String currentDate) {
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance(mContext).getDateVersionDown(currentDate);
    }

}
