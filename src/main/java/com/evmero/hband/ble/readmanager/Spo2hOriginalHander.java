/*
 * Reads the watch's stored raw blood-oxygen records one day at a time over BLE and saves them in
 * the local database. readSpo2hOriginalFirst starts from the configured number of days back.
 * readNextDay walks toward today and skips days whose local records mark them as done. needReadDay
 * arms a timeout and sends a request for one day, resuming from a stored packet index. handlerCmd
 * collects incoming packets in a shared buffer; when the day's last packet arrives,
 * saveCurrentDayInfo records the position, saves a copy of the buffer on a background thread and
 * moves to the next day until completeRead notifies the finish callback.
 */
package com.evmero.hband.ble.readmanager;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Spo2hOriginalHander implements BaseHandler{
	private static final String TAG = Spo2hOriginalHander.class.getSimpleName();
	/**
	 * Holds the packets of the day being read. It is emptied before each day's request and copied
	 * before saving, so a background save never sees the next day's packets.
	 */
	List<byte[]> spo2hOriginOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());
	/**
	 * Number of days to read, counting back from today and including it. It is reassigned from
	 * preferences on each start, and because it is static it is shared by all instances.
	 */
	private static int ORIGIN_DATA_DAY = 3;
	BindDataBean mBindDataBean;
	OnBleWriteCallback mBleWriterCall;
	OnReadFinishCallBack mReadFinishCallBack;
	/**
	 * Per-day timeout in milliseconds (70 seconds), after which StopTask gives up on the day.
	 */
	final int MAX_ONE_DAY_READING_TIME = 1000*70;
	private final byte ORIGINAL_NULL = 0x00;
	private Context mContext;
	/**
	 * Set by StopTask when a day times out; reset by clearTime and completeRead.
	 */
	boolean isStopByOverTime = false;//超时判断
	Timer mTimer = null;//超时判断,手表不回应包
	/**
	 * Day offset of the request in flight, where 0 is today, or -1 when no read is running.
	 */
	int mReadingDay = -1;

	public Spo2hOriginalHander(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Must be called before readSpo2hOriginalFirst, because isNeedRead, needReadDay and the bean
	 * builders dereference the bind data and the write callback.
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
	public void handlerCmd(byte[] data) {
		// Shorter packets are dropped here, which also guarantees that bytes 1 through 19 exist
		// when they are read later.
		if (data.length < 20) {
			Logger.t(TAG).e("血氧原始数据长度有误");
			return;
		}
		// Every long-enough packet is buffered, even one for a day no longer being read; such
		// packets go away when the buffer is next cleared.
		spo2hOriginOnedayData.add(data);

		byte day = data[5];
		//day=0 为当日数据
		if (data[1] == data[3] && data[2] == data[4]) {//正常
			Logger.t(TAG).i("数据读取处理，正常包数相同");
			saveCurrentDayInfo(data);
		} else if ((data[3] == data[4] && data[3] == 0) || (data[1] == data[2] && data[1] == 0)) {
			Logger.t(TAG).i("数据读取处理，不正常包数相同，都为0包");
			saveCurrentDayInfo(data);
			Logger.t(TAG).i("5分钟血氧原始[心率]数据," + day + "天，为空读取结束||只有一包读取结束");
		}
	}

	private void saveCurrentDayInfo(byte[] originData) {
		String[] strs = ConvertHelper.byte2HexToStrArr(originData);
		// The hex strings are joined high byte first, so bytes 0x01, 0x02 give "0201", which is
		// 513.
		String indexStr = strs[2] + strs[1];
		int index = Integer.valueOf(indexStr, 16);

		int dayBefore = ConvertHelper.byte2HexToIntArr(originData)[5];
		final int readingDay = dayBefore;
		// A final packet for a day other than the one being read (one that timed out, or after the
		// read ended) is left out, the read has moved on.
		if (readingDay != mReadingDay) {
			return;
		}
		// Cancels the timeout first, so StopTask cannot also advance the walk for this day.
		clearTime(readingDay);
		Logger.t(TAG).i("数据读取处理，5分钟血氧原始[心率]数据," + readingDay + "天，读取结束");
		if (!isStopByOverTime) {
			// Stores the last index as the resume position and marks the day as finished, or as
			// still open if it is today.
			saveDateVersion(DateUtil.getoffetday(-readingDay), index);
		}

		//save
		long start = System.currentTimeMillis();
		// The copy lets needReadDay, reached below through readNextDay, clear the shared buffer
		// while the thread still saves this day.
		final List<byte[]> bytes = BaseUtil.cloneList(spo2hOriginOnedayData);
		Logger.t(TAG).i("数据读取处理，" + bytes.size() + ",拷贝时长：" + (System.currentTimeMillis() - start));
		//保存线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveByteData(bytes, readingDay);
			}
		}).start();

		// Offset 0 is today and is the last day of the walk; otherwise readNextDay requests offset
		// readingDay - 1.
		if (readingDay <= 0) {
			completeRead();
		} else {
			readNextDay(readingDay);
		}
	}

	/**
	 * Only one timer is kept. The old one is cancelled so a previous day's timeout cannot fire
	 * after the next day starts.
	 */
	private void createTime(int readDay) {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new StopTask(readDay), MAX_ONE_DAY_READING_TIME);
		Logger.t(TAG).i("数据读取处理，添加" + readDay + "天的超时判断");
	}

	private void clearTime(int readDay) {
		isStopByOverTime = false;
		Logger.t(TAG).i("数据读取处理，清除" + readDay + "天的超时判断");
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	public synchronized void clear() {
		if (!spo2hOriginOnedayData.isEmpty()) {
			spo2hOriginOnedayData.clear();
		}
	}

	public void readSpo2hOriginalFirst() {
		Logger.t(TAG).i("read_battery_spo2h_original,start");
		clear();
		// 读取原始数据天数,默认3天
		if ((ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3)) == 0) {
			ORIGIN_DATA_DAY = 3;
		}
		readNextDay(ORIGIN_DATA_DAY);
	}

	/**
	 * Days that need no read are skipped by direct recursion. A day that does need reading sends a
	 * request and returns, and the walk resumes from saveCurrentDayInfo or StopTask.
	 */
	private void readNextDay(int readDay) {
		if (readDay <= 0) {
			completeRead();
			return;
		}
		final int nextReadingDay = readDay - 1;
		Logger.t(TAG).i("数据读取处理，读取第" + nextReadingDay + "天数据");
		if (isNeedRead(DateUtil.getoffetday(-nextReadingDay))) {
			Logger.t(TAG).i("数据读取处理，读取" + nextReadingDay + "天数据,需要读取");
			needReadDay(nextReadingDay);
		} else {
			Logger.t(TAG).i("数据读取处理，读取" + nextReadingDay + "天数据,无需读取");
			readNextDay(nextReadingDay);
		}
	}

	/**
	 * The buffer is cleared and mReadingDay is set before the request is written, so this day's
	 * packets are accepted from the first reply.
	 */
	private void needReadDay(int nextReadingDay) {
		Logger.t(TAG).i("read_battery_spo2h_original,nextDay=" + nextReadingDay);
		clear();
		mReadingDay = nextReadingDay;
		createTime(nextReadingDay);
		//check
		DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(DateUtil.getoffetday(-nextReadingDay));
		//resume from the stored position
		byte[] cmd;
		if (dateVersionReadAgain == null) {
			cmd = getByte(1, nextReadingDay);//start
		} else {
			int dbIndex = dateVersionReadAgain.getSpo2hOriginalPosition();
			// A stored position of 0 is treated as 1, the first packet index.
			cmd = getByte(dbIndex != 0 ? dbIndex : 1, nextReadingDay);
		}
		mBleWriterCall.bleWritecallback(BATTERY_SERVICE_UUID, BATTERY_CONFIG_UUID, cmd);
	}

	/**
	 * Builds a 20-byte request: the header, the start index as little-endian 16 bits in bytes 1-2,
	 * and the low byte of the day offset in byte 3. All other bytes stay 0.
	 */
	private byte[] getByte(int index, int dayBefore) {
		byte[] datas = new byte[20];
		datas[0] = BleProfile.HEAD_SPO2H_ORIGAL;
		datas[1] = ConvertHelper.loUint16((short) index);
		datas[2] = ConvertHelper.hiUint16((short) index);
		datas[3] = ConvertHelper.loUint16((short) dayBefore);
		return datas;
	}

	/**
	 * Creates or updates the day's read record. Today gets finish flag 0 and version 0, so
	 * isNeedRead requests it again next run; a past day gets flag 1 and a version of at least 1.
	 */
	private void saveDateVersion(String dayString, int index) {
		DateVersionReadAgain dateReadInfo = null;
		if (isDayReadExits(dayString)) {
			Logger.t(TAG).i("the day is exits=" + dayString);
			dateReadInfo = getDateVersionReadAgain(dayString);
		} else {
			Logger.t(TAG).i("the day is not exits=" + dayString);
			dateReadInfo = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), dayString);
		}
		dateReadInfo.setSpo2hOriginalPosition(index);
		if (dayString.equals(DateUtil.getToday())) {
			dateReadInfo.setFinishspo2hOriginal(0);
			dateReadInfo.setDateVersion(0);
		} else {
			int dateVersion = dateReadInfo.getDateVersion();
			if (dateVersion <= 1) {
				dateVersion = 1;
			}
			dateReadInfo.setFinishspo2hOriginal(1);
			dateReadInfo.setDateVersion(dateVersion);
		}
		dateReadInfo.save();
	}

	/**
	 * Runs on the background thread started in saveCurrentDayInfo.
	 */
	private void saveByteData(List<byte[]> temp, int readDay) {
		if (temp == null || temp.isEmpty()) {
			return;
		}
		Logger.t(TAG).e("数据读取处理，开始保存第" + readDay + "天数据,共" + temp.size() + "条");
		saveListSpo2hOrigina(getSpohOriginalDailyBeen(temp));
	}

	private void saveListSpo2hOrigina(List<SpohOriginalDailyBean> bloodOxygenDatas) {
		if (bloodOxygenDatas == null || bloodOxygenDatas.size() <= 0) {
			return;
		}
		long start = System.currentTimeMillis();
		//事务批量存储
		ActiveAndroid.beginTransaction();
		try {
			Logger.t(TAG).i("数据读取处理，保存血氧原始数据");
			for (SpohOriginalDailyBean spohOriginalDailyBean : bloodOxygenDatas) {
				spohOriginalDailyBean.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
		Logger.t(TAG).i("刷新UI，spo2h保存数据1=" + bloodOxygenDatas.size() + "," + "处理时长：" + (System.currentTimeMillis() - start));
	}

	private List<SpohOriginalDailyBean> getSpohOriginalDailyBeen(List<byte[]> temp) {
		//详细数据
		List<SpohOriginalDailyBean> tempList = new ArrayList<SpohOriginalDailyBean>();
		for (int i = 0; i < temp.size(); i++) {
			SpohOriginalDailyBean spohOriginalDailyBean = handSpo2hOriginalData(temp.get(i));
			if (spohOriginalDailyBean != null) {
				tempList.add(spohOriginalDailyBean);
			}
		}
		return tempList;
	}

	/**
	 * Ends the whole walk, not one day, and reports SPO2H_ORIGINAL only if a callback was set.
	 */
	private void completeRead() {
		Logger.t(TAG).i("read_battery_spo2h_original,completeRead");
		if (mTimer != null) {
			mTimer.cancel();
		}
		isStopByOverTime = false;
		mReadingDay = -1;
		Logger.t(TAG).e("数据读取处理，血氧原始读取完成");
		if (mReadFinishCallBack != null) {
			this.mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.SPO2H_ORIGINAL);
		}
	}

	/**
	 * Byte layout: 1-2 index, 3-4 total, 5 day offset, 6 hour, 7 minute, 8-19 twelve readings.
	 */
	private SpohOriginalDailyBean handSpo2hOriginalData(byte[] originData) {
		int[] dataInt = ConvertHelper.byte2HexToIntArr(originData);
		String[] strs = ConvertHelper.byte2HexToStrArr(originData);
		String indexStr = strs[2] + strs[1];
		int index = Integer.valueOf(indexStr, 16);
		String lenStr = strs[4] + strs[3];
		int len = Integer.valueOf(lenStr, 16);

		int day = dataInt[5];
		int hour = dataInt[6];
		int min = dataInt[7];
		int spo2hValueone = dataInt[8];
		int spo2hValuetwo = dataInt[9];
		int spo2hValuethree = dataInt[10];
		int spo2hValuefour = dataInt[11];
		int spo2hValuefive = dataInt[12];
		int spo2hValuesix = dataInt[13];
		int spo2hValueseven = dataInt[14];
		int spo2hValueeight = dataInt[15];
		int spo2hValuenine = dataInt[16];

		int spo2hValueten = dataInt[17];
		int spo2hValueeleven = dataInt[18];
		int spo2hValuetwelve = dataInt[19];

		String dayString = DateUtil.getoffetday(-day);
		TimeBean td = DateUtil.getDateBean(dayString);
		td.setHour(hour);
		td.setMinute(min);

		// A packet with an impossible time or a zero total yields no bean, and nothing is saved
		// for it, not even the time.
		if (hour >= 24 || min >= 60 || len == 0) {
			return null;
		}

		// The time record is saved before the bean that refers to it.
		td.save();

		SpohOriginalDailyBean bean = new SpohOriginalDailyBean(mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), mBindDataBean.getAccount(), td,
				spo2hValuenine, spo2hValueeight, spo2hValueone, spo2hValuetwo, spo2hValuethree, spo2hValuefour, spo2hValuefive, spo2hValuesix, spo2hValueseven,
				spo2hValueten, spo2hValueeleven, spo2hValuetwelve);
		Logger.t(TAG).d("[SpohOriginalDailyBean]数据," + "细节" + day + "天：" + bean.toString() + ",timeDay=" + td.getDateAndClockAndSecondForDb());

		return bean;
	}

	/**
	 * Decides from the local read and download records whether a day must be requested from the
	 * device.
	 */
	private boolean isNeedRead(String dayString) {
		boolean isNeedRead = true;
		String currentMac = mBindDataBean.getBluetoothAddress();
		if (isDayReadExits(dayString)) {
			// 说明这一天已经读取过了
			DateVersionReadAgain dateVersionReadAgain = getDateVersionReadAgain(dayString);
			Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了="+dayString);
			// A day that has a read record is read again unless its finish flag is 1.
			if (dateVersionReadAgain.isFinishspo2hOriginal() != 1) {// 为1读取结束
				Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了="+dayString+ ",读取没有结束，还要读取=" + isNeedRead + "，currentMac=" + currentMac);
				isNeedRead = true;
			} else {
				Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了="+dayString+ ", 并且标志读取结束，所以不要读取了，isNeedRead=false");
				isNeedRead = false;
				// 非当天才更新版本号
				if (!dayString.equals(DateUtil.getToday())) {
					int versionUpdate = dateVersionReadAgain.getDateVersion();
					if (versionUpdate <= 1) {
						versionUpdate = 1;
					}
					dateVersionReadAgain.setDateVersion(versionUpdate);
					dateVersionReadAgain.save();
				}
			}
		} else {
			// With no read record, the download record is checked only when the "ble_is_binder"
			// preference is true or absent; otherwise the day is read.
			if (SpUtil.getBoolean(mContext, "ble_is_binder", true)) {// 为true才去检测下载记录
				boolean isDayDownExit = isDayDownExits(dayString);
				if (isDayDownExit) {// 下载了，这天
					DateVersionDown dateVersionDown = getDateVersionDown(dayString);
					// A download record with version 0 still needs a read. Any other version skips
					// the day and writes a read record at position 1, so later runs take the
					// branch above.
					if (dateVersionDown.getVersionInt() == 0) {
						isNeedRead = true;
						Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次="+dayString+ ", 还要读取=" + isNeedRead + "，currentMac=" + currentMac);
					} else {
						isNeedRead = false;
						// 下载库的版本不为0则不需要读取
						saveDateVersion(dayString, 1);
						Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了="+dayString);
					}
				} else {
					isNeedRead = true;
				}
			} else {
				isNeedRead = true;
			}
		}
		Logger.t(TAG).i("the day is isNeedRead=" + dayString + "," + isNeedRead);
		return isNeedRead;
	}

	private boolean isDayReadExits(String dayString) {
		return getDateVersionReadAgain(dayString) != null;
	}

	private boolean isDayDownExits(String dayString) {
		return getDateVersionDown(dayString) != null;
	}

	private DateVersionReadAgain getDateVersionReadAgain(String day) {
		Logger.t(TAG).e("getDateVersionReadAgain="+mBindDataBean.toString());
		return SqlHelperUtil.getInstance(mContext).getDateVersionRead(day);
	}

	private DateVersionDown getDateVersionDown(String day) {
		Logger.t(TAG).e("getDateVersionDown="+mBindDataBean.toString());
		return SqlHelperUtil.getInstance(mContext).getDateVersionDown(day);

	}

	/**
	 * Runs on the timer's own thread, MAX_ONE_DAY_READING_TIME after a day's request.
	 */
	class StopTask extends TimerTask {

		int readDay;

		public StopTask(int readDay) {
			this.readDay = readDay;
		}

		@Override
		public void run() {
			Logger.t(TAG).e("数据读取处理,执行35秒超时判断");
			isStopByOverTime = true;
			// If the connection preference says the device is still connected, the stuck day is
			// abandoned and the walk moves to the next day; otherwise the whole read ends.
			if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) { //未断开，继续
				Logger.t(TAG).e("数据读取处理,因为读取卡住了");
				readNextDay(readDay);
			} else {//already disconnect
				Logger.t(TAG).e("数据读取处理,因为读取到一半断开了");
				completeRead();
			}
		}
	}
}
