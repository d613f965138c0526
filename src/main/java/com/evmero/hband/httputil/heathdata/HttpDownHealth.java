/*
 * Turns one day's downloaded health record into local ActiveAndroid rows, each tagged with the
 * account, the device address and a bound flag of true. The constructor picks the device address
 * and parses the record's day into timebean; saveToSQL then runs one saver per data category in a
 * fixed order. Each list saver first maps every remote item to a local model bean, then writes
 * them inside one transaction, saving the attached TimeBean rows before the row that refers to
 * them. Clock-only times take their date from timebean, while sleep and drink times carry their
 * own date. Newer-format sleep records that overlap stored ones are skipped.
 */
package com.evmero.hband.httputil.heathdata;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.httputil.bean.HealthDataBean;
import com.evmero.hband.httputil.bean.TBlood;
import com.evmero.hband.httputil.bean.TDrink;
import com.evmero.hband.httputil.bean.THRV;
import com.evmero.hband.httputil.bean.THeartData;
import com.evmero.hband.httputil.bean.THearts;
import com.evmero.hband.httputil.bean.TOxygens;
import com.evmero.hband.httputil.bean.TRate;
import com.evmero.hband.httputil.bean.TSleep;
import com.evmero.hband.httputil.bean.TSleepV1;
import com.evmero.hband.httputil.bean.TSport;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

//将下载的健康数据保存到本地数据库里面
public class HttpDownHealth {
	/**
	 * Owner account written into every saved row and used as the filter when looking up stored
	 * sleep records for overlap.
	 */
	private String account;
	// 蓝牙地址
	private String bluetoothAddress;

	/**
	 * Day of the whole record, holding only year, month and day; getTimeBean and getBloodTimeBean
	 * copy their date from it, which works because the constructor sets it before any saver runs.
	 */
	private TimeBean timebean;
	private HealthDataBean healthData;
	private Context mContext;
	private final static String TAG = HttpDownHealth.class.getSimpleName();

	/**
	 * healthData must be non-null, since its UUID and date are read here; a date shorter than ten
	 * characters leaves timebean with only default fields.
	 */
	public HttpDownHealth(Context context, HealthDataBean healthData, String account, String uuid) {

		mContext = context;
		this.healthData = healthData;
		this.account = account;
		// The address carried in the record wins; the uuid argument is used only when the record's
		// UUID is null or empty.
		if (!TextUtils.isEmpty(healthData.getUUID())) {
			//从healthData获取蓝牙地址
			bluetoothAddress = healthData.getUUID();
		} else {
			//使用传入的蓝牙地址
			bluetoothAddress = uuid;
		}
		// strDate的格式 2016-04-06
		timebean = getDateBean(healthData.getDate());
	}

	/**
	 * Each saver opens and closes its own transaction, so categories commit independently: if one
	 * throws, its rows roll back, the exception leaves this method, later categories are not
	 * written and earlier ones stay committed.
	 */
	public void saveToSQL() {
		//保存DataVersion
		saveDataVersion();
		//保存运动相关的数据
		saveSport(healthData.getSport());
		//保存每半小时的心率数据
		saveHalfRate(healthData.getFiveHearts());
		//保存通用大数据,包括PPG ECG 常规心率
		saveHearts(healthData.getHeartsMix());
		//保存睡眠情况
		saveSleep(healthData.getSleeps());
		//保存睡眠数据新
		saveSleepV1(healthData.getSleepsV1());
		//保存血压
		saveBP(healthData.getBloods());
		//保存饮酒数据
		saveDrink(healthData.getDrinks());
		//保存血氧
		saveOxgens(healthData.getOxygens());
		//保存HRV情况
		saveHrv(healthData.getHrvs());

	}

	// 保存通用大数据,包括PPG ECG 常规心率
	private void saveHearts(THearts hearts) {
		// All entries share the one data type read from hearts, which decides in
		// getRateFiveThirtyBeanNew whether waveforms or a heart value are stored.
		if (hearts == null) {
			return;
		}
		List<THeartData> list = hearts.gettHeartDataList();
		if (list == null)
			return;
		RateFiveThirtyBeanNew rfn;
		ActiveAndroid.beginTransaction();
		try {
			for (THeartData theart : list) {
				rfn = getRateFiveThirtyBeanNew(theart, hearts.getDataType());
				// The time row is saved first, so the rate row is written after the record it
				// refers to.
				rfn.getmTime().save();
				rfn.save();
			}
			// Marked successful only after every entry has been saved; if a save throws,
			// endTransaction in the finally rolls the whole batch back.
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			// Empties the list returned by gettHeartDataList after the batch, whether it committed
			// or not.
			list.clear();
		}
	}

	/**
	 * 保存数据版本到本地
	 */
	private void saveDataVersion() {
		// A record dated today, as given by DateUtil.getToday, stores no version; any other day
		// stores a DateVersionDown with its data version, the account and a true flag.
		if (healthData == null) {
			return;
		} else {
			if (healthData.getDate().equals(DateUtil.getToday())) {
				//当数据版本为当天时 不做处理
				return;
			}
		}
		DateVersionDown version = new DateVersionDown(healthData.getDate(),
				healthData.getDataVersion(), account, true);
		version.save();
	}

	// 保存运动相关的数据
	private void saveSport(TSport sport) {
		// A null sport object writes nothing; otherwise one SportBean for the record's day is
		// saved with converted step count, calories and distance, outside any explicit
		// transaction.
		Logger.t(TAG).i("saveSport");
		if (sport == null) {
			return;
		} else {
			int mStep = BaseUtil.getInterValue(sport.getStep());
			double mCal = BaseUtil.getDoubleValue(sport.getCal());
			double mDis = BaseUtil.getDoubleValue(sport.getDis());
			SportBean sportBean = new SportBean(account, timebean, mStep,
					mCal, mDis, bluetoothAddress, true);
			sportBean.save();
		}
	}

	//生成通用大数据,包括PPG ECG 常规心率
	private RateFiveThirtyBeanNew getRateFiveThirtyBeanNew(THeartData tRate, int type) {
		// Heart values and counters are converted with BaseUtil, while calories and distance are
		// passed on as the original strings.
		int mSport = BaseUtil.getInterValue(tRate.getSport());
		int mStep = BaseUtil.getInterValue(tRate.getStep());
		int heartValue = BaseUtil.getInterValue(tRate.getHeart());
		int wearFlag = BaseUtil.getInterValue(tRate.getWear());
		String mDis = tRate.getDis();
		String mCal = tRate.getCal();
		Gson gson = new Gson();
		String ppgs = tRate.getPpgs();
		String ecgs = tRate.getEcgs();

		Integer[] ppgsArrs = null;
		Integer[] ecgsArrs = null;
		// A waveform string that Gson cannot parse leaves its array null instead of failing the
		// entry.
		try {
			ppgsArrs = gson.fromJson(ppgs, Integer[].class);
		} catch (Exception e) {
		}
		try {
			ecgsArrs = gson.fromJson(ecgs, Integer[].class);
		} catch (Exception e) {

		}
		// Re-serialising normalises the stored text: a parsed array such as "[1, 2, 3]" is written
		// back as "[1,2,3]", and a null array from missing or unparsable input becomes the text
		// "null".
		ppgs = gson.toJson(ppgsArrs);
		ecgs = gson.toJson(ecgsArrs);

		// The entry's time is a clock string; its date comes from the record's day.
		TimeBean myTimeBean = getTimeBean(tRate.time);
		RateFiveThirtyBeanNew rfn = null;
		// Type 5 stores the PPG and ECG waveform text and type 30 stores the single heart value;
		// any other type leaves rfn null.
		if (type == 5) {
			rfn = new RateFiveThirtyBeanNew(bluetoothAddress, myTimeBean.getDateForDb(), true, account, myTimeBean, type, mSport, mStep, mCal, mDis, ppgs, ecgs, wearFlag);
		} else if (type == 30) {
			rfn = new RateFiveThirtyBeanNew(bluetoothAddress, myTimeBean.getDateForDb(), true, account, myTimeBean, type, mSport, mStep, mCal, mDis, heartValue, wearFlag);
		}
		return rfn;
	}

	// 保存每半小时的数据
	private void saveHalfRate(List<TRate> myHearts) {
		// All items are mapped first and only then written in a single transaction, so an error
		// while converting stops the method before anything is saved.
		Logger.t(TAG).i("saveRate");
		List<HalfHourRate> rateList = new ArrayList<HalfHourRate>();
		if (myHearts == null || myHearts.isEmpty()) {
			return;
		}
		for (TRate rate : myHearts) {
			//形成时间Bean
			TimeBean myTimeBean = getTimeBean(rate.getTime());

			int mHeartValue = BaseUtil.getInterValue(rate.getHeartValue());
			int mSportValue = BaseUtil.getInterValue(rate.getSportValue());
			int mStepValue = BaseUtil.getInterValue(rate.getStepValue());
			double mCalValue = BaseUtil.getDoubleValue(rate.getCalValue());
			double mDisValue = BaseUtil.getDoubleValue(rate.getDisValue());
			int mProTocolType = BaseUtil.getInterValue(rate.getProtocolType());
			HalfHourRate hRate = new HalfHourRate(account, myTimeBean,
					mHeartValue, mStepValue, mSportValue, mCalValue, mDisValue, mProTocolType,
					bluetoothAddress, true);
			// PPG and ECG sample counts are set after construction because the constructor takes
			// neither of them.
			hRate.setPpgCount(BaseUtil.getInterValue(rate.getPpgCount()));
			hRate.setEcgCount(BaseUtil.getInterValue(rate.getEcgCount()));
			rateList.add(hRate);
		}

		ActiveAndroid.beginTransaction();
		try {
			for (HalfHourRate rate : rateList) {
				// 事务里面先保存从表再保存主表
				rate.getTime().save();
				rate.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			rateList.clear();
		}
	}

	// 保存睡眠数据
	private void saveSleep(List<TSleep> sleepList) {
		Logger.t(TAG).i("saveSleep");
		List<SleepBean> sList = new ArrayList<SleepBean>();
		if (sleepList == null || sleepList.isEmpty()) {
			return;
		}
		for (TSleep sleep : sleepList) {
			int mQuality = BaseUtil.getInterValue(sleep.getQuality());// 质量
			int mGetUpNum = BaseUtil.getInterValue(sleep.getGetUpNum());// 醒次
			int mHeartBasice = BaseUtil.getInterValue(sleep.getHeartBasic());// 心率基准
			double mD = BaseUtil.getDoubleValue(sleep.getDeep());
			double mL = BaseUtil.getDoubleValue(sleep.getLight());
			// Deep and light sleep arrive as hours and are stored as rounded minutes, e.g. deep
			// 1.5 gives 90 and light 4.26 gives 256 (255.6 rounded).
			int mDeepTime = getSleepIntVaule(mD, 60);
			int mLightTime = getSleepIntVaule(mL, 60);
			String sleepLineString = sleep.getLine();// 睡眠线

			// Sleep and wake times are parsed from full yyyy-MM-dd HH:mm strings, so they do not
			// take the record's day.
			TimeBean sleepTime = getSleepTimeBean(sleep.getSleepTime());
			TimeBean wakeTime = getSleepTimeBean(sleep.getWakeTime());
			// The total is the sum of the already rounded parts, so deep 0.01 and light 0.01 give
			// 1 + 1 = 2 minutes, where rounding 0.02 hours as a whole would give 1.
			int mTotalSleep = mDeepTime + mLightTime;

			SleepBean mSleepBean = new SleepBean(account, mHeartBasice, mQuality, mGetUpNum, mDeepTime,
					mLightTime, mTotalSleep, sleepLineString, sleepTime, wakeTime, bluetoothAddress, true);
			sList.add(mSleepBean);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (SleepBean mSleep : sList) {
				// 保存从表
				mSleep.getSleepUp().save();
				mSleep.getSleepDown().save();
				// 保存主表
				mSleep.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			sList.clear();
		}
	}

	// 保存睡眠数据
	private void saveSleepV1(List<TSleepV1> sleepList) {
		// Unlike saveSleep, this path keeps the scoring and insomnia fields and checks stored data
		// for overlaps before writing.
		Logger.t(TAG).i("saveSleepV1");
		List<SleepInfoBean> sList = new ArrayList<SleepInfoBean>();
		if (sleepList == null || sleepList.isEmpty()) {
			return;
		}
		for (TSleepV1 sleep : sleepList) {
			SleepInfoBean mSleepInfoBean = new SleepInfoBean();
			TimeBean sleepTime = getSleepTimeBean(sleep.getSleepTime());
			TimeBean wakeTime = getSleepTimeBean(sleep.getWakeTime());
			mSleepInfoBean.setBind(true);
			mSleepInfoBean.setSIBFlag(account, bluetoothAddress, sleepTime, wakeTime);
			mSleepInfoBean.setSleepTag(BaseUtil.getInterValue(sleep.getSleepTag()));// 睡眠标志
			mSleepInfoBean.setGetUpScore(BaseUtil.getInterValue(sleep.getGetUpScore()));// 睡眠得分 －醒时间得分
			mSleepInfoBean.setDeepScore(BaseUtil.getInterValue(sleep.getDeepScore()));// 深睡比例，深睡百分比得分
			mSleepInfoBean.setSleepEfficiencyScore(BaseUtil.getInterValue(sleep.getSleepEfficiencyScore()));// 睡眠效率，总睡眠时间/总睡眠时间与总醒时间和得分
			mSleepInfoBean.setFallAsleepScore(BaseUtil.getInterValue(sleep.getFallAsleepScore()));// 快速入睡得分
			mSleepInfoBean.setSleepTimeScore(BaseUtil.getInterValue(sleep.getSleepTimeScore()));// 睡眠时间段得分
			mSleepInfoBean.setExitSleepMode(BaseUtil.getInterValue(sleep.getExitSleepMode()));
			mSleepInfoBean.setSleepQuality(BaseUtil.getInterValue(sleep.getSleepQuality()));// 睡眠品质
			mSleepInfoBean.setGetUpTimes(BaseUtil.getInterValue(sleep.getGetUpTimes()));// 醒次
			mSleepInfoBean.setDeepAndLightMode(BaseUtil.getInterValue(sleep.getDeepAndLightMode()));
			mSleepInfoBean.setDeepDuration(BaseUtil.getInterValue(sleep.getDeepDuration()));// 深睡时长
			mSleepInfoBean.setLightDuration(BaseUtil.getInterValue(sleep.getLightDuration()));// 浅睡时长
			mSleepInfoBean.setOtherDuration(BaseUtil.getInterValue(sleep.getOtherDuration()));// 其他
			mSleepInfoBean.setSleepDuration(BaseUtil.getInterValue(sleep.getSleepDuration()));// 睡眠时长
			mSleepInfoBean.setFirstDeepDuration(BaseUtil.getInterValue(sleep.getFirstDeepDuration()));// 第一次入睡时间，分钟
			mSleepInfoBean.setGetUpDuration(BaseUtil.getInterValue(sleep.getGetUpDuration()));// 醒时长
			mSleepInfoBean.setGetUpToDeepAve(BaseUtil.getInterValue(sleep.getGetUpToDeepAve()));
			mSleepInfoBean.setOnePointDuration(BaseUtil.getInterValue(sleep.getOnePointDuration()));
			mSleepInfoBean.setInsomniaTag(BaseUtil.getInterValue(sleep.getInsomniaTag()));// 是否失眠
			mSleepInfoBean.setInsomniaScore(BaseUtil.getInterValue(sleep.getInsomniaScore()));// 失眠得分
			mSleepInfoBean.setInsomniaTimes(BaseUtil.getInterValue(sleep.getInsomniaTimes()));// 失眠次数
			// Insomnia duration, accuracy type and the next and last types are copied as given,
			// without BaseUtil conversion.
			mSleepInfoBean.setInsomniaDuration(sleep.getInsomniaDuration());// 失眠时长

			mSleepInfoBean.setAccurateType(sleep.getAccurateType());
			mSleepInfoBean.setNext(sleep.getNextType());
			mSleepInfoBean.setLaster(sleep.getLastType());

			//原始睡眠线
			String sleepLineString = sleep.getSleepLine();
			// The raw hex sleep line is stored next to its decoded form, so both remain available.
			mSleepInfoBean.setSleepSourceLine(sleepLineString);
			//转换为0 1 2 3 4 状态
			mSleepInfoBean.setSleepLine(getSleepLine(sleepLineString));// 睡眠线
			mSleepInfoBean.setInsomniaLength(BaseUtil.getInterValue(sleep.getInsomniaLength()));
			mSleepInfoBean.setInsomniaBeanList(sleep.getInsomniaBeanList());
			sList.add(mSleepInfoBean);
		}
		ActiveAndroid.beginTransaction();
		try {
			for (SleepInfoBean mSleep : sList) {
				// A record that overlaps a stored bound record of the same account and sleep date
				// is skipped, never merged or replaced, while the rest of the batch is still
				// saved.
				if (conflictSleep(mSleep)) {
					continue;
				}
				// 保存从表
				mSleep.getSleepTime().save();
				mSleep.getWakeTime().save();
				// 保存主表
				mSleep.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			sList.clear();
		}
	}

	/**
	 * Decodes the raw line four hex characters at a time into one state digit each, so a
	 * 12-character line yields 3 digits; 1 to 3 trailing characters are ignored, and a null or
	 * empty line gives an empty string.
	 */
	private String getSleepLine(String line) {
		StringBuffer afterSleepLine = new StringBuffer();
		if (line != null && line.length() > 0) {
			int length = line.length();
			char[] chars = line.toCharArray();
			int m = length / 4;
			for (int i = 0; i < m; i++) {
				char ch1 = chars[4 * i + 0];
				char ch2 = chars[4 * i + 1];
				char ch3 = chars[4 * i + 2];
				char ch4 = chars[4 * i + 3];
				String chStr = String.valueOf(ch1) + String.valueOf(ch2) + String.valueOf(ch3) + String.valueOf(ch4);
				int sTag = 0;
				try {
					// If ConvertHelper throws NumberFormatException for a group, the trace is
					// printed and the group counts as 0, so it becomes state 0 instead of aborting
					// the line.
					sTag = ConvertHelper.hexStrToInt(chStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// 取高3位作为睡眠状态，大于4的按4处理
				sTag = (sTag & 0xE000) >> 13;
				sTag = sTag > 4 ? 4 : sTag;
				afterSleepLine.append(sTag);
			}
		}
		return afterSleepLine.toString();
	}

	// 保存血压
	public void saveBP(List<TBlood> bloods) {
		// Public, unlike the other savers. Readings are kept only when systolic lies in 60..300
		// and diastolic in 20..200, both inclusive, so 120/80 is stored while 310/90 or 120/15 is
		// dropped without notice.
		Logger.t(TAG).i("saveBP");
		if (bloods == null || bloods.isEmpty()) {
			return;
		}
		List<BPBean> bList = new ArrayList<BPBean>();
		for (TBlood blood : bloods) {
			// Blood pressure times are clock-only and take the record's day.
			TimeBean time = getBloodTimeBean(blood.getTime());
			int mSys = BaseUtil.getInterValue(blood.getSystolic());
			int mDia = BaseUtil.getInterValue(blood.getDiastolic());
			if (mSys >= 60 && mSys <= 300 && mDia >= 20 && mDia <= 200) {
				bList.add(new BPBean(account, time, mSys, mDia, false, bluetoothAddress, true));
			}
		}

		// The transaction still runs when every reading was filtered out; it then commits nothing.
		ActiveAndroid.beginTransaction();
		try {
			for (BPBean mBp : bList) {
				mBp.getTime().save();
				mBp.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			bList.clear();
		}
	}

	// 保存酒精
	private void saveDrink(List<TDrink> myHearts) {
		// Drink start and end times use the full date-and-clock form, and the start time's
		// database string is also passed to each bean.
		Logger.t(TAG).i("saveDrink");
		List<DrinkBean> dList = new ArrayList<DrinkBean>();
		if (myHearts == null || myHearts.isEmpty()) {
			return;
		}
		for (TDrink drink : myHearts) {
			TimeBean drinkTime = getSleepTimeBean(drink.getDrinkTime());
			TimeBean drinkOverTime = getSleepTimeBean(drink.getDrinkOverTime());
			int drinkLevel = drink.getDrinkLevel();
			boolean allergy = drink.isDirnkAllergy();
			dList.add(new DrinkBean(bluetoothAddress, drinkTime.getDateAndClockForDb(), true, account, drinkTime, drinkOverTime, drinkLevel, allergy));
		}

		ActiveAndroid.beginTransaction();
		try {
			for (DrinkBean mDrink : dList) {
				// 事务里面先保存从表再保存主表
				mDrink.getDrinkStartTime().save();
				mDrink.getDrinkWakeupTime().save();
				mDrink.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			dList.clear();
		}
	}

	// 保存血氧数据
	private void saveOxgens(List<TOxygens> myHearts) {
		// Each oxygen item keeps heart, motion, step, oxygen, breathing-event, load, respiration
		// and temperature values converted to int with BaseUtil; the protocol type is set after
		// construction.
		Logger.t(TAG).i("saveRate");
		List<SpohOriginalDailyBean> rateList = new ArrayList<SpohOriginalDailyBean>();
		if (myHearts == null || myHearts.isEmpty()) {
			return;
		}
		for (TOxygens rate : myHearts) {
			// 形成时间Bean
			TimeBean myTimeBean = getTimeBean(rate.getTime());
			int mHeartValue = BaseUtil.getInterValue(rate.getHeartValue());
			int mSportValue = BaseUtil.getInterValue(rate.getSportValue());
			int mStepValue = BaseUtil.getInterValue(rate.getStepValue());
			//血氧浓度
			int mOxygenValue = BaseUtil.getInterValue(rate.getOxygenValue());
			int mApneaResult = BaseUtil.getInterValue(rate.getApneaResult());
			//是否为低血氧
			int mIsHypoxia = BaseUtil.getInterValue(rate.getIsHypoxia());
			//低血氧的时间
			int mHypoxiaTime = BaseUtil.getInterValue(rate.getHypoxiaTime());
			int mHypopnea = BaseUtil.getInterValue(rate.getHypopnea());
			//心脏负荷
			int mCardiacLoad = BaseUtil.getInterValue(rate.getCardiacLoad());
			int mCardiacLoad2 = BaseUtil.getInterValue(rate.getHeartValue());
			//呼吸率
			int mRespirationRate = BaseUtil.getInterValue(rate.getRespirationRate());
			//体温
			int mTemp1 = BaseUtil.getInterValue(rate.getTemp1());
			int mProTocolType = BaseUtil.getInterValue(rate.getProtocolType());
			SpohOriginalDailyBean spoh = new SpohOriginalDailyBean(bluetoothAddress, true, account, myTimeBean, mHeartValue,
					mSportValue, mOxygenValue, mApneaResult, mIsHypoxia, mHypoxiaTime,
					mHypopnea, mCardiacLoad, mCardiacLoad2, mStepValue, mRespirationRate, mTemp1);
			spoh.setProtocolType(mProTocolType);
			rateList.add(spoh);
		}

		ActiveAndroid.beginTransaction();
		try {
			for (SpohOriginalDailyBean spoh : rateList) {
				// 事务里面先保存从表再保存主表
				spoh.getmTime().save();
				spoh.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			rateList.clear();
		}
	}

	// 保存hrv数据
	private void saveHrv(List<THRV> hrvs) {
		// Each HRV item stores its heart interval array flattened to a string by BaseUtil,
		// together with the HRV value, temperature, test type and protocol type.
		Logger.t(TAG).i("saveHrv");
		List<HRVBean> rateList = new ArrayList<HRVBean>();
		if (hrvs == null || hrvs.isEmpty()) {
			return;
		}
		for (THRV rate : hrvs) {
			// 形成时间Bean
			TimeBean myTimeBean = getTimeBean(rate.getTime());
			int mHrvValue = BaseUtil.getInterValue(rate.getHrvValue());
			int mTemp1 = BaseUtil.getInterValue(rate.getTemp1());
			String intervalBuffer = BaseUtil.integerArrtoString(rate.getHearts());
			HRVBean hBean = new HRVBean(bluetoothAddress, myTimeBean.getDateForDb(),
					true, account, 1, myTimeBean, intervalBuffer.toString(), mHrvValue, mTemp1);
			hBean.setmTestType(BaseUtil.getInterValue(rate.getTestType()));
			hBean.setmProtocolType(BaseUtil.getInterValue(rate.getProtocolType()));
			rateList.add(hBean);
		}

		ActiveAndroid.beginTransaction();
		try {
			for (HRVBean spoh : rateList) {
				// 事务里面先保存从表再保存主表
				spoh.getmTime().save();
				spoh.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
			rateList.clear();
		}
	}

	/**
	 * Reads fixed positions of a yyyy-MM-dd string: characters 0-3 as year, 5-6 as month and 8-9
	 * as day, so the separators are never checked; a shorter string yields an empty TimeBean, and
	 * a null one throws.
	 */
	private TimeBean getDateBean(String strDate) {
		TimeBean datetime = new TimeBean();
		if (strDate.length() < 10) {
			return datetime;
		}
		// 日期2015-04-05
		int year = BaseUtil.getInterValue(strDate.substring(0, 4));
		int month = BaseUtil.getInterValue(strDate.substring(5, 7));
		int day = BaseUtil.getInterValue(strDate.substring(8, 10));

		datetime.setYear(year);
		datetime.setMonth(month);
		datetime.setDay(day);
		return datetime;
	}

	/**
	 * Reads a HH:mm string at fixed positions, 0-1 for the hour and 3-4 for the minute, and adds
	 * the record's day from timebean; null, empty or shorter-than-five input returns a TimeBean
	 * with only default fields.
	 */
	private TimeBean getTimeBean(String strTime) {
		// 时间21:20，日期取自healthData
		TimeBean datetime = new TimeBean();
		if (TextUtils.isEmpty(strTime)) {
			return datetime;
		}

		if (strTime.length() < 5) {
			return datetime;
		}
		int hour = BaseUtil.getInterValue(strTime.substring(0, 2));
		int minute = BaseUtil.getInterValue(strTime.substring(3, 5));

		int year = timebean.getYear();
		int month = timebean.getMonth();
		int day = timebean.getDay();

		datetime.setYear(year);
		datetime.setMonth(month);
		datetime.setDay(day);

		datetime.setHour(hour);
		datetime.setMinute(minute);

		return datetime;
	}

	//小时数换算为分钟数
	private int getSleepIntVaule(double mVaule, int pi) {
		// Rounds hours times the factor to the nearest whole number, e.g. 0.26 hours with 60 gives
		// 15.6, returned as 16.
		return (int) ((double) Math.round(mVaule * pi));
	}

	/**
	 * Needs at least 16 characters in yyyy-MM-dd HH:mm form, and anything after them, such as
	 * seconds, is ignored. The date comes from the first ten characters and the clock from
	 * characters 11-15, so the record day that getTimeBean adds is discarded.
	 */
	private TimeBean getSleepTimeBean(String strTime) {
		// 日期2015-04-05 21:20
		TimeBean datetime = new TimeBean();
		if (TextUtils.isEmpty(strTime)) {
			return datetime;
		}
		if (strTime.length() < 16) {
			return datetime;
		}

		//get TimeBean
		TimeBean datetimeBefore = getDateBean(strTime.substring(0, 10));
		TimeBean datetimeAfter = getTimeBean(strTime.substring(11, 16));

		datetime.setYear(datetimeBefore.getYear());
		datetime.setMonth(datetimeBefore.getMonth());
		datetime.setDay(datetimeBefore.getDay());

		datetime.setHour(datetimeAfter.getHour());
		datetime.setMinute(datetimeAfter.getMinute());

		return datetime;
	}

	//获取血压时间
	public TimeBean getBloodTimeBean(String strTime) {
		// 时间21:20，日期取自healthData
		TimeBean datetime = new TimeBean();
		// Same parsing as getTimeBean: the clock comes from the string and the date from the
		// record's day, with an empty TimeBean for null, empty or short input.
		if (TextUtils.isEmpty(strTime)) {
			return datetime;
		}
		if (strTime.length() < 5) {
			return datetime;
		}
		int hour = BaseUtil.getInterValue(strTime.substring(0, 2));
		int minute = BaseUtil.getInterValue(strTime.substring(3, 5));

		int year = timebean.getYear();
		int month = timebean.getMonth();
		int day = timebean.getDay();

		datetime.setYear(year);
		datetime.setMonth(month);
		datetime.setDay(day);

		datetime.setHour(hour);
		datetime.setMinute(minute);
		return datetime;
	}

	/**
	 * 判断是否与本地的数据库睡眠线有冲突，以免脏数据对历史记录造成影响
	 *
	 * @param sleepInfoBean
	 * @return true 有冲突
	 */
	private boolean conflictSleep(SleepInfoBean sleepInfoBean) {
		//从数据库中获取同一天可能有冲突的睡眠数据
		String sleepDate = SleepInfoBean.getSleepDate(sleepInfoBean.getSleepTime(), sleepInfoBean.getWakeTime());
		// The candidates are bound rows of this account whose stored date equals the one
		// SleepInfoBean.getSleepDate derives from the new record's sleep and wake times.
		List<SleepInfoBean> beanList = new Select().from(SleepInfoBean.class)
				.where("Accounts=?", account)
				.where("Dates=?", sleepDate)
				.where("isBinds=?", true)
				.execute();

		String startTimeDb = sleepInfoBean.getSleepTime().getDateAndClockForDb();
		String endTimeDb = sleepInfoBean.getWakeTime().getDateAndClockForDb();
		//时间段有重叠即为冲突
		for (SleepInfoBean bean : beanList) {
			String startTime = bean.getSleepTime().getDateAndClockForDb();
			String endTime = bean.getWakeTime().getDateAndClockForDb();

			// Overlap is tested on the date-and-clock strings with strict comparisons, so an
			// interval that ends exactly when a stored one starts, or starts exactly when it ends,
			// is not a conflict.
			if (startTimeDb.compareTo(endTime) < 0 && endTimeDb.compareTo(startTime) > 0) {
				return true;
			}
		}
		return false;
	}
}
