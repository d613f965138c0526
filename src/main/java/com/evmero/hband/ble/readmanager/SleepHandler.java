/*
 * Reads several days of sleep records from a band over BLE and stores them as sleep entries in the
 * local database. readSleepFirst loads settings from SpUtil and requests day 0; handlerCmd then
 * collects the notification packets in sleepOneDayList until a packet with the end flag arrives.
 * On that packet saveCurrentDayInfo marks the day as read, decodes the buffered packets and asks
 * for the next day after a 100 ms timer. Days the read table already marks as finished are
 * skipped, and once the configured day count is passed the finish callback fires. Packets are
 * decoded either by SleepV1Handler, when precision sleep is enabled, or by the hex-string parser
 * in this class, which also resolves overlaps with stored sleep and bumps per-day version records.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepItemBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Holds one read session at a time: sleepOneDayList and the settings fields are shared by every
 * step, so a second readSleepFirst while a read is running would mix packets from both.
 */
public class SleepHandler implements BaseHandler {

    private static final String TAG = SleepHandler.class.getSimpleName();
    private Context mContext;
    BindDataBean mBindDataBean;
    /**
     * Number of days to read, counted from day 0 (today); overwritten from settings on each
     * readSleepFirst, where 0 falls back to 3.
     */
    private static int SLEEP_DATA_DAY = 3;
    /**
     * A packet whose second byte equals this value closes the current day's packet run.
     */
    private byte SLEEP_READ_END = 0X00;
    OnBleWriteCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;

    String filePath;
    boolean supportPrecisionSleep;
    int protoclType;

    /**
     * Raw 20-byte packets of the day being read, in arrival order; cleared before each day's
     * request and at completion.
     */
    List<byte[]> sleepOneDayList = new ArrayList<>();

    public SleepHandler(Context context) {
        mContext = context;
    }

    @Override
    public void setContent(OnBleWriteCallback mBleWriterCall, OnReadFinishCallBack mReadFinishCallBack, BindDataBean bindDataBean) {
        this.mBleWriterCall = mBleWriterCall;
        this.mReadFinishCallBack = mReadFinishCallBack;
        this.mBindDataBean = bindDataBean;
    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        mBindDataBean = bindDataBean;
    }

    /**
     * Starts a read session by loading settings, emptying the packet buffer and clearing the
     * sleep-updated flag, which haveSameSleep sets again whenever it stores new sleep. The
     * response packets arrive later through handlerCmd.
     */
    public void readSleepFirst() {
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        filePath = fileUtilQ.get_pack_files_hbands_change_txt();
        supportPrecisionSleep = SpUtil.getBoolean(mContext, "precision_sleep_function", false);
        protoclType = SpUtil.getInt(mContext, "int_proticl_type", 0);
        // With a stored value of 5 the session reads days 0 to 4; with 0 it reads days 0 to 2.
        SLEEP_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (SLEEP_DATA_DAY == 0) {
            SLEEP_DATA_DAY = 3;
        }
        clearSleepItem();
        Logger.t(TAG).i("数据读取处理，读取0天数据");
        writeFile("数据读取处理，读取0天数据");
        SpUtil.saveBoolean(mContext, "is_sleep_update", false);
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, SLEEP_READ_TODAY);
    }

    public void clearSleepItem() {
        if (!sleepOneDayList.isEmpty()) {
            sleepOneDayList.clear();
        }
    }

    @Override
    public void handlerCmd(byte[] value) {
        if (value.length < 20) {
            Logger.t(TAG).e("睡眠数据长度有误");
            writeFile("睡眠数据长度有误");
            return;
        }
        int[] bytes = ConvertHelper.byte2HexToIntArr(value);
        // Byte 1 is the end flag and byte 3 the day index the band reports; the day index from the
        // closing packet drives which day is saved and which is requested next.
        int END = bytes[1];
        int nDays = bytes[3];

        // The closing packet is buffered too, so it is decoded along with the rest of the day.
        sleepOneDayList.add(value);

        if (END == SLEEP_READ_END) {
            saveCurrentDayInfo(nDays);
        }
    }

    private void saveCurrentDayInfo(int nDays) {
        // Order matters: the day is marked read before decoding, so a day whose packets fail to
        // decode is still treated as finished and is not requested again on later sessions.
        Logger.t(TAG).i("读取" + nDays + "睡眠结束");
        writeFile("读取" + nDays + "睡眠结束");
        saveDateVersion(nDays);
        saveByteData(sleepOneDayList);
        int nextDay = nDays + 1;
        readNextDay(nextDay);
    }

    /**
     * Recursively skips finished days. With SLEEP_DATA_DAY 3, after day 1 ends, day 2 is checked;
     * if its read record is finished, readNextDay(3) runs, 3 > 2, and the session completes
     * without sending a request.
     */
    private void readNextDay(int nextDay) {
        Logger.t(TAG).i("数据读取处理，读取" + nextDay + "天数据");
        writeFile("数据读取处理，读取" + nextDay + "天数据");
        final int finalNextDay = nextDay;
        if (finalNextDay > SLEEP_DATA_DAY - 1) {
            completeRead();
        } else {
            if (isNeedRead(finalNextDay)) {
                needReadDayDelay(finalNextDay);
            } else {
                Logger.t(TAG).i("数据读取处理，读取" + finalNextDay + "天数据,无需读取");
                writeFile("数据读取处理，读取" + finalNextDay + "天数据,无需读取");
                readNextDay(finalNextDay + 1);
            }
        }
    }

    private void needReadDayDelay(final int finalNextDay) {
        // A one-shot Timer sends the next request 100 ms later on the timer thread, so the write
        // does not run inside the notification handling of the previous day.
        final Timer delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                delayTimer.cancel();
                needReadDay(finalNextDay);
            }
        }, 100);
    }

    private void needReadDay(int finalNextDay) {
        // The buffer is emptied here rather than after decoding so that packets of the new day
        // start from index 0.
        clearSleepItem();
        // Request command is the sleep header byte followed by the low byte of the day index, so
        // day 2 is sent as HEAD_SLEEP, 0x02.
        byte[] readDay = new byte[]{BleProfile.HEAD_SLEEP, ConvertHelper.loUint16((short) finalNextDay)};
        mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, readDay);
    }

    /**
     * Decodes one day's buffered packets; fewer than six packets are discarded, and exceptions
     * from SleepV1Handler are caught and printed so a bad day does not stop the read session.
     */
    private void saveByteData(List<byte[]> sleepOneDayList) {
        //包数小于6，算错包，直接丢弃
        if (sleepOneDayList.size() < 6) {
            return;
        }
        Logger.t(TAG).i("saveByteData: "+protoclType);
        writeFile("saveByteData: "+protoclType);
        if (supportPrecisionSleep) {
            //新睡眠处理
            SleepV1Handler sleepV1Handler = new SleepV1Handler();
            sleepV1Handler.setContext(this.mContext);
            sleepV1Handler.setBindDataBean(mBindDataBean);
            byte[] sleepOneDayByte = getBytesByList(sleepOneDayList);
            try {
                sleepV1Handler.handelr(sleepOneDayByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            List<SleepItemBean> sleepItemBeanList = new ArrayList<>();
            sleepItemBeanList.clear();
            for (int i = 0; i < sleepOneDayList.size(); i++) {
                byte[] sleepByte = sleepOneDayList.get(i);
                SleepItemBean sleepItem = handSleepData(sleepByte);
                sleepItemBeanList.add(sleepItem);
            }

            handlerOneDayData(sleepItemBeanList);
        }
    }

    /**
     * Joins the payloads of all packets, dropping each four-byte header. Six 20-byte packets give
     * 96 bytes, with packet i copied to positions i*16 through i*16+15.
     */
    private byte[] getBytesByList(List<byte[]> sleepOneDayList) {
        if (sleepOneDayList.isEmpty()) {
            return new byte[0];
        }
        byte[] sleepOneByte = new byte[sleepOneDayList.size() * 16];
        for (int i = 0; i < sleepOneDayList.size(); i++) {
            byte[] timeBytes = sleepOneDayList.get(i);
            for (int j = 4; j < timeBytes.length; j++) {
                sleepOneByte[i * 16 + j - 4] = timeBytes[j];
            }
        }
        return sleepOneByte;
    }

    /**
     * Days 0 and 1 never get a read-table record here, so isNeedRead always asks for them again;
     * older days get a record marked sleep-finished.
     */
    private void saveDateVersion(int nDays) {
        if (nDays != 0 && nDays != 1) {
            // The day index becomes a calendar date by offsetting today backwards, so index 2 maps
            // to the day before yesterday.
            String date = DateUtil.getoffetday(-nDays);
            DateVersionReadAgain dateVersion;
            if (isDayExits(date)) {
                Logger.t(TAG).i("读取上传 the day is exits=" + nDays);
                writeFile("读取上传 the day is exits=" + nDays);
                dateVersion = getDateVersionReadAgain(date);
            } else {
                Logger.t(TAG).i("读取上传 the day is not exits=" + nDays);
                writeFile("读取上传 the day is not exits=" + nDays);
                // New records start at version 1; when a download record for the date exists with
                // a nonzero version, the original and spo2h data are marked as already finished.
                dateVersion = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), date);
                dateVersion.setDateVersion(1);
                DateVersionDown dateVersionDown = SqlHelperUtil.getInstance(mContext).getDateVersionDown(date);
                if (dateVersionDown != null && dateVersionDown.getVersionInt() != 0) {
                    dateVersion.setFinishOriginal(true);
                    dateVersion.setFinishspo2hOriginal(1);
                }
            }
            dateVersion.setFinishSleep(true);
            dateVersion.save();
        }

    }

    /**
     * Returns true for days 0 and 1, for dates with no read record, and for dates whose record is
     * not marked sleep-finished.
     */
    private boolean isNeedRead(int nDays) {
        boolean isNeed = true;
        if (nDays != 0 && nDays != 1) {
            String date = DateUtil.getoffetday(-nDays);
            if (isDayExits(date)) {
                DateVersionReadAgain dateVersion = getDateVersionReadAgain(date);
                isNeed = !dateVersion.isFinishSleep();
            }

            Logger.t(TAG).i("读取上传 the day is isNeedRead=" + nDays+"," +isNeed);
            writeFile("读取上传 the day is isNeedRead=" + nDays+"," +isNeed);
        }
        return isNeed;
    }

    /**
     * Performs its own query, so callers that then call getDateVersionReadAgain query the database
     * twice for the same date.
     */
    private boolean isDayExits(String date) {
        DateVersionReadAgain dateVersion = getDateVersionReadAgain(date);
        return dateVersion != null;
    }

    private DateVersionReadAgain getDateVersionReadAgain(String date) {
        return SqlHelperUtil.getInstance(mContext).getDateVersionRead(date);
    }

    /**
     * Turns one packet into a SleepItemBean holding its type, the segment count from byte 2, the
     * day from byte 3, and the hex text of payload bytes 4 through 19.
     */
    private SleepItemBean handSleepData(byte[] item) {
        int[] readBuffer = ConvertHelper.byte2HexToIntArr(item);
        String[] data = ConvertHelper.byte2HexToStrArr(item);
        String content = "";
        int dataType = readBuffer[1];
        int sleepCount = readBuffer[2];
        int nDays = readBuffer[3];
        for (int i = 4; i < 20; i++) {
            content += data[i];
        }

        return new SleepItemBean(dataType, sleepCount, nDays, content);
    }

    /**
     * Clears leftover packets before notifying, so the next session starts with an empty buffer
     * even when the last day was skipped.
     */
    private void completeRead() {
        clearSleepItem();
        Logger.t(TAG).e("睡眠读取完成");
        writeFile("睡眠读取完成");
        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.SLEEP);
        }
    }

    /**
     * Joins every packet's hex content in order and splits it into sleepCount segments of 192
     * characters each, saving each as a separate sleep. The segment count comes from the last
     * packet in the list and stays 1 when the list is empty.
     */
    private void handlerOneDayData(List<SleepItemBean> sleepItemBeanList) {
        StringBuffer contentAll = new StringBuffer();
        //合成一个
        if (contentAll.length() != 0) {
            contentAll.setLength(0);
        }
        int sleepCount = 1;
        for (SleepItemBean sleepItem : sleepItemBeanList) {
            Logger.t(TAG).i(sleepItem.getContent());
            writeFile(sleepItem.getContent());
            sleepCount = sleepItem.getSleepCount();
            contentAll.append(sleepItem.getContent());
        }
        Logger.t(TAG).i("mult,content=" + contentAll.toString());
        writeFile("mult,content=" + contentAll.toString());
        Logger.t(TAG).i("mult,sleepCount=" + sleepCount);
        writeFile("mult,sleepCount=" + sleepCount);

        //处理数据，然后分别生成多段睡眠进行保存，出错则停止
        String[] singleContentArr = new String[sleepCount];

        // Any exception while cutting or decoding a segment reaches the break below, so segments
        // after the failing one are not saved; the continue skips that break when a segment
        // succeeds.
        for (int i = 0; i < sleepCount; i++) {
            try {
                singleContentArr[i] = contentAll.substring(i * 192, (i + 1) * 192);
                Logger.t(TAG).i("singleContentArr=" + singleContentArr[i]);
                writeFile("singleContentArr=" + singleContentArr[i]);
                SleepBean sleepBean = getSleepBean(ConvertHelper.spilt2word(singleContentArr[i]));
                Logger.t(TAG).i(" Save the Data,SleepBean=" + sleepBean.toString());
                writeFile(" Save the Data,SleepBean=" + sleepBean.toString());
                saveSleep(sleepBean);
                continue;
            } catch (StringIndexOutOfBoundsException e) {
                Logger.t(TAG).e("多断睡眠截取出错-StringIndexOutOfBoundsException");
                writeFile("多断睡眠截取出错-StringIndexOutOfBoundsException");
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.t(TAG).e("多断睡眠截取出错-ArrayIndexOutOfBoundsException");
                writeFile("多断睡眠截取出错-ArrayIndexOutOfBoundsException");
                e.printStackTrace();
            } catch (Exception e) {
                Logger.t(TAG).e("多断睡眠截取出错-Exception");
                writeFile("多断睡眠截取出错-Exception");
                e.printStackTrace();
            }
            break;
        }

    }

    /**
     * A SleepBean without a flag is the empty bean getSleepBean returns on bad input and is
     * ignored. Invalid down or up dates and a quality of 255 stop the save, while other qualities
     * outside 1 to 5 are only logged and still saved.
     */
    private void saveSleep(SleepBean sleepBean) {
        if (!TextUtils.isEmpty(sleepBean.getSBFlag())) {
            String downDate = sleepBean.getSleepDown().getDateAndClockForDb();
            String upDate = sleepBean.getSleepUp().getDateAndClockForDb();
            if (!DateUtil.isDateVailt(downDate)) {
                String msg = "睡眠日期不合法，睡下：" + downDate;
                Logger.t(TAG).e(msg);
                writeFile(msg);
                return;
            }
            if (!DateUtil.isDateVailt(upDate)) {
                String msg = "睡眠日期不合法，起床：" + upDate;
                Logger.t(TAG).e(msg);
                writeFile(msg);
                return;
            }

            if (sleepBean.getSleepQulity() == 255) {
                String msg = "睡眠质量等级是FF=" + sleepBean.getSleepQulity();
                Logger.t(TAG).e(msg);
                writeFile(msg);
                return;
            }
            if (sleepBean.getSleepQulity() > 5 || sleepBean.getSleepQulity() < 1) {
                String msg = "睡眠质量等级不是1-5=" + sleepBean.getSleepQulity();
                Logger.t(TAG).e(msg);
                writeFile(msg);
            }

            // haveSameSleep also deletes stored sleep that overlaps this one, so it must run
            // before saving; the two TimeBean rows are saved before the SleepBean that refers to
            // them.
            if (!haveSameSleep(sleepBean)) {
                Logger.t(TAG).i("数据库中，不存在的睡眠【sql】:" + sleepBean.toLogString());
                writeFile("数据库中，不存在的睡眠【sql】:" + sleepBean.toLogString());
                sleepBean.getSleepUp().save();
                sleepBean.getSleepDown().save();
                sleepBean.save();
            }
        }
    }


    /**
     * Returns true only when a stored sleep on the same day has identical down and up times and an
     * equal sleep line. Overlapping stored sleep is deleted by its SBFlags value, and when nothing
     * identical exists the update flag is set and the day's read version record is created or
     * incremented.
     */
    private boolean haveSameSleep(SleepBean sleepBean) {
        boolean have = false;
        String sleepDay = SleepBean.getSleepDate(sleepBean.getSleepDown());

        List<SleepBean> sleepBeanList = SqlHelperUtil.getInstance(mContext).getSleepList(sleepDay);

        String newSleepDown = sleepBean.getSleepDown().getDateAndClockForDb();
        String newSleepUp = sleepBean.getSleepUp().getDateAndClockForDb();


        for (SleepBean sleep : sleepBeanList) {
            String oldSleepDown = sleep.getSleepDown().getDateAndClockForDb();
            String oldSleepUp = sleep.getSleepUp().getDateAndClockForDb();
            // The times are compared as strings, which orders correctly only while
            // getDateAndClockForDb uses a fixed-width, most-significant-first format. Example: new
            // sleep from 01:00 to 05:00 against stored 05:00 to 07:00 gives new down >= old up, so
            // the stored entry is kept.
            if (newSleepDown.compareTo(oldSleepUp) >= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
                writeFile("睡眠无冲突!");
                continue;
            }

            if (newSleepUp.compareTo(oldSleepDown) <= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
                writeFile("睡眠无冲突!");
                continue;
            }

            // Reaching here means the two intervals overlap; equal endpoints with a different
            // line, or any partial overlap, both delete the stored entry.
            boolean isTimeCollide = newSleepDown.equals(oldSleepDown) && newSleepUp.equals(oldSleepUp);

            if (isTimeCollide) {
                if (sleepBean.getSleepLine().equals(sleep.getSleepLine())) {
                    //睡眠一致，曲线一致，不存在冲突
                    Logger.t(TAG).i("睡眠一致!");
                    writeFile("睡眠一致!");
                    have = true;
                    break;
                } else {
                    //睡眠一致，曲线不同，睡眠存在冲突，删除之前的睡眠
                    String whereConditoin = sleep.getSBFlag();
                    new Delete().from(SleepBean.class).
                            where("SBFlags=?", whereConditoin).
                            execute();
                    Logger.t(TAG).i("睡眠一致，曲线不同，睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                    writeFile("睡眠一致，曲线不同，睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                }
            } else {
                Logger.t(TAG).i("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                writeFile("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                String whereConditoin = sleep.getSBFlag();
                new Delete().from(SleepBean.class).
                        where("SBFlags=?", whereConditoin).
                        execute();
            }

        }
        if (!have) {
            SpUtil.saveBoolean(mContext, "is_sleep_update", true);
            String account = SpUtil.getString(mContext, "info_account_name", "");
            boolean isBinded = SpUtil.getBoolean(mContext, "ble_is_binder", false);
            // Version bookkeeping only happens while a band is bound; the lookup uses the account
            // and bind flag from SpUtil, while new records take theirs from mBindDataBean.
            if (isBinded) {
                //先看是否读取，没有读取的话，看看是否下载，
                DateVersionReadAgain dateVersionReadAgain = (DateVersionReadAgain) new Select().from(DateVersionReadAgain.class).
                        where("Accounts=?", account).
                        where("isBinds=?", true).
                        where("Dates=?", sleepDay).
                        executeSingle();
                if (dateVersionReadAgain == null) {
                    DateVersionDown dateVersionDown = (DateVersionDown) new Select().from(DateVersionDown.class).
                            where("Accounts=?", account).
                            where("Dates=?", sleepDay).
                            executeSingle();

                    if (dateVersionDown != null) {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，但存在下载表");
                        writeFile("读取上传插入睡眠,即不存在读取表，但存在下载表");
                        int dateVersionDownInt = dateVersionDown.getVersionInt();
                        DateVersionReadAgain dateVersion = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), sleepDay);
                        // The read version is placed one above the download version: a download
                        // version of 3 gives read version 4 with the original data marked
                        // finished, and a download version of 0 gives read version 1 with it
                        // unfinished.
                        dateVersion.setDateVersion(dateVersionDownInt + 1);
                        if (dateVersionDownInt == 0) {
                            dateVersion.setFinishOriginal(false);
                            dateVersion.setFinishspo2hOriginal(0);
                        } else {
                            dateVersion.setFinishOriginal(true);
                            dateVersion.setFinishspo2hOriginal(1);
                        }
                        dateVersion.save();
                    } else {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，也不存在下载表");
                        writeFile("读取上传插入睡眠,即不存在读取表，也不存在下载表");
                        DateVersionReadAgain dateVersion = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), sleepDay);
                        dateVersion.setDateVersion(1);
                        dateVersion.setFinishOriginal(false);
                        dateVersion.setFinishspo2hOriginal(0);
                        dateVersion.save();
                    }
                } else {
                    //存在表里，更新版本
                    Logger.t(TAG).i("读取上传插入睡眠,存在读取表,版本号自动加1");
                    writeFile("读取上传插入睡眠,存在读取表,版本号自动加1");
                    // An existing record only has its version raised by one; its finished flags
                    // are left as they were.
                    dateVersionReadAgain.setDateVersion(dateVersionReadAgain.getDateVersion() + 1);
                    dateVersionReadAgain.save();
                }
            }

        }
        return have;
    }


    /**
     * Parses one segment split into two-character hex words: words 1 to 4 are the sleep-down time,
     * 5 to 8 the wake time, 9 the delay, 10 the awake limit, 11 the quality, 12 to 42 the sleep
     * line and 43 its length. Problems return an empty SleepBean, which saveSleep skips.
     */
    private SleepBean getSleepBean(String[] readBuffer) {
        int[] mInfo = new int[readBuffer.length];
        for (int i = 0; i < readBuffer.length; i++) {
            mInfo[i] = Integer.valueOf(readBuffer[i], 16);
        }
        TimeBean timeSleepDown = new TimeBean(mInfo[1], mInfo[2], mInfo[3], mInfo[4]);
        TimeBean timeSleepUp = new TimeBean(mInfo[5], mInfo[6], mInfo[7], mInfo[8]);

        if (timeSleepDown.getDateAndClockForDb().compareTo(timeSleepUp.getDateAndClockForDb()) > 0) {
            String msgA = "入睡时间大于起床时间,入睡=" + timeSleepDown.getDateAndClockForDb();
            String msgB = ",起床=" + timeSleepUp.getDateAndClockForDb();
            String msg = msgA + msgB;
            Logger.t(TAG).e(msg);
            writeFile(msg);
            return new SleepBean();
        }


        int SBDelay = mInfo[9];
        int SBAwakeLimit = mInfo[10];
        int SBQulity = mInfo[11];
        String SBLine = "";
        String SBQualityLine = "";

        // The 31 hex words of the line become a bit string of 4 bits per hex digit, 248 characters
        // for 31 two-digit words.
        for (int i = 12; i < 12 + 31; i++) {
            SBLine += readBuffer[i];
        }
        int SBLineLong = mInfo[12 + 31];
        Logger.t(TAG).e("1.16进制，总长31->" + SBLine);
        writeFile("1.16进制，总长31->" + SBLine);
        SBLine = hexString2binaryString(SBLine);
        Logger.t(TAG).e("2.16进制转8位，总共248->" + SBLine);
        writeFile("2.16进制转8位，总共248->" + SBLine);

        // A length of 248 keeps the whole line; a larger value returns an empty bean, since
        // substring would go out of range.
        if (SBLineLong > 248) {
            Logger.t(TAG).e("2.截取超过248");
            writeFile("2.截取超过248");
            return new SleepBean();
        }


        SBLine = SBLine.substring(0, SBLineLong);
        Logger.t(TAG).e("3.16进制转8位，总共248，截取" + SBLineLong + "位->" + SBLine);
        writeFile("3.16进制转8位，总共248，截取" + SBLineLong + "位->" + SBLine);
        //多断睡眠
        int SBQualityLineLong = mInfo[12 + 31 + 12];
        if (SBQualityLineLong > 6) {
            Logger.t(TAG).e("苏醒时间大于6次");
            writeFile("苏醒时间大于6次");
        }
        for (int i = 44; i <= 54; i++) {
            SBQualityLine += readBuffer[i];
        }

        String SBTimeDownUpLine = "";
        for (int i = 12 + 31 + 12 + 1; i <= 12 + 31 + 12 + 1 + 10; i++) {
            SBTimeDownUpLine += readBuffer[i];
        }

        int[] SBTimeDown = new int[SBQualityLineLong];
        int[] SBTimeUp = new int[SBQualityLineLong];
        for (int i = 0; i < SBQualityLineLong; i++) {
            Logger.t(TAG).e("4.拿到睡眠起始点" + i + "," + mInfo[45 + i]);
            writeFile("4.拿到睡眠起始点" + i + "," + mInfo[45 + i]);
            SBTimeDown[i] = mInfo[45 + i];
        }

        for (int i = 0; i < SBQualityLineLong; i++) {
            Logger.t(TAG).e("5.拿到睡眠结束点" + i + "," + mInfo[57 + i]);
            writeFile("5.拿到睡眠结束点" + i + "," + mInfo[57 + i]);
            SBTimeUp[i] = mInfo[57 + i];
        }
        // Awake intervals are marked only when the delay value is nonzero; a failure while
        // marking, such as an index beyond the line, yields an empty bean.
        if (SBDelay != 0) {
            try {
                SBLine = insertWakeTime(SBQualityLineLong, SBTimeDown, SBTimeUp, SBLine, SBAwakeLimit);
            } catch (Exception e) {
                Logger.t(TAG).e("多断睡眠截取出错-StringIndexOutOfBoundsException");
                writeFile("多断睡眠截取出错-StringIndexOutOfBoundsException");
                return new SleepBean();
            }

        }

        Logger.t(TAG).e("8.最终结果：" + SBLine);
        writeFile("8.最终结果：" + SBLine);

        // Delay, awake limit and line length are stored multiplied by 5, so a line length of 96 is
        // stored as 480.
        return new SleepBean(mBindDataBean.getAccount(), 0, SBQulity, SBQualityLineLong, SBDelay * 5, SBAwakeLimit * 5, SBLineLong * 5, SBLine, timeSleepDown, timeSleepUp, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
    }

    /**
     * Marks each awake interval whose length is at most the awake limit. Example: limit 4, start
     * 10, end 13 gives length 3, so positions 10 to 12 of the line become '2'; an interval of
     * length 5 stays unchanged.
     */
    private String insertWakeTime(int qulitySearilLong, int[] mTimeDown, int[] mTimeUp, String SBLine, int SBAwakeLimit) {
        //修改清醒段
        Logger.t(TAG).e("6..----替换" + qulitySearilLong + "次曲线");
        writeFile("6..----替换" + qulitySearilLong + "次曲线");
        for (int i = 0; i < qulitySearilLong; i++) {
            if (SBAwakeLimit >= mTimeUp[i] - mTimeDown[i]) {
                SBLine = repalce(SBLine, mTimeDown[i], mTimeUp[i] - mTimeDown[i]);
            }
            Logger.t(TAG).e("7.----替换" + i + "次曲线：" + SBLine);
            writeFile("7.----替换" + i + "次曲线：" + SBLine);
        }
        return SBLine;
    }

    /**
     * Expands each hex digit to exactly four bits, so "A3" becomes "1010" + "0011" = "10100011";
     * null or an odd-length input returns null.
     */
    public static String hexString2binaryString(String hexString) {
        if (hexString == null || hexString.length() % 2 != 0) {
            return null;
        }
        String bString = "", tmp;
        for (int i = 0; i < hexString.length(); i++) {
            // Prefixing four zeros and keeping the last four characters pads short results,
            // turning digit 3, binary "11", into "0011".
            tmp = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString
                    .substring(i, i + 1), 16));
            bString += tmp.substring(tmp.length() - 4);
        }
        return bString;
    }


    /**
     * Overwrites length characters from start with '2'. Example: "0000000", start 2, length 3
     * gives "0022200"; a length of 0 or less leaves the string unchanged.
     */
    public static String repalce(String value, int start, int length) {
        String m = "position=" + start + ",length=" + length;
        Logger.t(TAG).e(m);
        char[] arrayChar = value.toCharArray();
        for (int i = start; i < start + length; i++) {
            arrayChar[i] = '2';
        }
        return new String(arrayChar);

    }


    /**
     * Sends an error report built as JSON with a fixed data type, the band address when one is
     * bound, the note, and the info wrapped in a one-element Data array. The subscriber only logs
     * each outcome, so failures are not reported back to the caller.
     */
    public void updateErrorSleep(String errorNote, String errorInfo) {
        Subscriber subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                Logger.t(TAG).i("onNext");
            }
        };
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DataType", "睡眠错误-Android");
        if (mBindDataBean != null) {
            jsonObject.addProperty("Mac", mBindDataBean.getBluetoothAddress());
        }
        jsonObject.addProperty("ErrorNote", errorNote);
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(errorInfo);
        jsonObject.add("Data", jsonArray);
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).updateErrorSleep(jsonObject, subscriber);
    }

    private void writeFile(String msg) {
    }

}
