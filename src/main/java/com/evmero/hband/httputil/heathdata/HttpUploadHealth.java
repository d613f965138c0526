/*
 * Builds the JSON payload that uploads one account's health data for one day and one bound device,
 * reading each data kind from local ActiveAndroid tables. getUploadString calls one builder per
 * kind and then assembles the results: sport totals, two sleep formats, half-hour heart, original
 * readings, blood pressure, drink, blood oxygen, HRV, and the mixed 5/30-minute heart block. It
 * leaves out any section with no data. The constructor stores shared state for every builder: the
 * account and address filter, the day, the version strings, and, for today, the position
 * thresholds that skip rows already sent. Several builders also delete rows for that day that came
 * from a different Bluetooth address and then query again, so building the payload changes the
 * local database.
 */
package com.evmero.hband.httputil.heathdata;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionUpload;
import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.modle.HalfHourRate;
import com.evmero.hband.modle.InsomniaTimeBean;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.RateFiveThirtyBeanNew;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SleepInfoBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import java.util.List;

public class HttpUploadHealth {
	/**
	 * Log tag. Each Logger call below uses it to mark the payload and row counts.
	 */
	private static final String TAG = HttpUploadHealth.class.getSimpleName();
	
	/**
	 * Supplies the account used in every query filter and the Bluetooth address sent as UUID. When
	 * one day has rows from several devices, rows whose address differs from this one are deleted.
	 */
	BindDataBean mBindDataBean;
	/**
	 * Day key matched against the Dates column of every query, and sent as the payload's Date.
	 * getSportJsonObj compares it with DateUtil.getToday(), so it must use the same format.
	 */
	String mDay;
	/**
	 * Threshold on the same scale as TimeBean.getHMValue(), used to skip today's half-hour and
	 * original rows. It stays 0 when no DateVersionUpload is given, and then nothing is skipped.
	 */
	int orginMaxTime = 0;
	/**
	 * Threshold for today's blood-oxygen and HRV rows, read from the same DateVersionUpload; 0 by
	 * default.
	 */
	int spo2hMaxTime = 0;
	/**
	 * Only when true do the position thresholds apply; for other days every row is sent.
	 */
	boolean isToday = false;
	Context mContext;
	boolean kmisnew=false;

	
    /**
     * User profile loaded once in the constructor; the sport builder reads its stature.
     */
    UserBean userBean;
    
    String mDeviceVersion;
    String mDataVersion;
	/**
	 * Reads the user bean from the database immediately, so construction does database work. A
	 * null dateVersion leaves both thresholds at 0, so even a today upload sends every row.
	 */
	public HttpUploadHealth(Context context,BindDataBean bindDataBean,String day,String deviceVersion,String dataVersion,DateVersionUpload dateVersion,boolean istoday,boolean isnew) {
		mBindDataBean=bindDataBean;
		mDay=day;
		mContext=context;
		userBean=SqlHelperUtil.getUserbean(context);
		mDeviceVersion=deviceVersion;
		mDataVersion=dataVersion;
		if(dateVersion!=null){
			orginMaxTime=dateVersion.getPositionTime();
			spo2hMaxTime=dateVersion.getPositionTimeSpo2h();
		}
		isToday=istoday;
		kmisnew=isnew;
		
	}




	/**
	 * Each builder runs exactly once, in the order shown. Because getSportJsonObj deletes
	 * duplicate-device HalfHourRate rows before getHalfHeartJsonObj queries the same table, the
	 * later call sees the already cleaned rows.
	 */
	public JsonObject getUploadString() {
		JsonObject uploadObj = new JsonObject();
		JsonObject sportjsonObj = null;
		try {
			// If getSportJsonObj throws IndexOutOfBoundsException, the exception is caught,
			// sportjsonObj stays null and the Sport key is left out; other exceptions still
			// propagate.
			sportjsonObj = getSportJsonObj();
		} catch (IndexOutOfBoundsException e) {
			
		}
		JsonArray  sleepJsonArray= getSleepJsonObj();
		JsonArray  sleepv1JsonArray= getSleepV1JsonObj();
		JsonArray halfJsonArray = getHalfHeartJsonObj();
		JsonArray originJsonObject = getOriginalJsonObj();
		JsonArray bloodJsonObject = getBloodJsonObj();
		JsonArray drinkJsonObject = getDrinkJsonObj();
		JsonArray spo2hJsonObject = getSpo2hJsonObj();
		JsonArray hrvJsonObject = getHrvsonObj();
		
		// These four header properties are always added, whether or not any data section follows.
		uploadObj.addProperty("UUID", mBindDataBean.getBluetoothAddress());
		uploadObj.addProperty("Date", mDay);
		uploadObj.addProperty("DataVersion", mDataVersion);
		uploadObj.addProperty("DeviceVersion", mDeviceVersion);
		
		if (sportjsonObj != null) {
			uploadObj.add("Sport", sportjsonObj);
		}
		// Empty arrays are not sent; each section key appears only when at least one row survived
		// its builder's filters.
		if (sleepJsonArray.size() > 0) {
			uploadObj.add("Sleeps", sleepJsonArray);
		}
		if(sleepv1JsonArray.size()>0){
			uploadObj.add("SleepsV1", sleepv1JsonArray);
		}
		
		if (halfJsonArray.size() > 0) {
			uploadObj.add("FiveHearts", halfJsonArray);
		}
		if (originJsonObject.size() > 0) {
			uploadObj.add("OrigDataTwos", originJsonObject);
		}
		if (bloodJsonObject.size() > 0) {
			uploadObj.add("Bloods", bloodJsonObject);
		}
		
		if (drinkJsonObject.size() > 0) {
			uploadObj.add("Drinks", drinkJsonObject);
		}
		if (spo2hJsonObject.size() > 0) {
			uploadObj.add("Oxygens", spo2hJsonObject);
		}
		
		if (hrvJsonObject.size() > 0) {
			uploadObj.add("hrvs", hrvJsonObject);
		}
		// The mixed block is built last and may be null, but only when its query returns null. An
		// empty query still gives an object holding dataType and an empty data array, so size() is
		// 2 and heartsMix is added.
		JsonObject fivehalfJsonObject = getFiveHalfHeartJsonObj();
		
		if (fivehalfJsonObject != null&&
				fivehalfJsonObject.size()>0) {
			uploadObj.add("heartsMix", fivehalfJsonObject);
		}
		Logger.t(TAG).i("getUploadString: "+uploadObj);
		return uploadObj;
	}
	
	/**
	 * 获取由5分钟和30分钟心率混合上传的json对象
	 * 
	 * @return
	 */
	private JsonObject getFiveHalfHeartJsonObj() {
		// 如果5分钟的数据有值 就要考虑上传30/5分钟的混合数据；1代表30分钟，2代表5分钟
		List<RateFiveThirtyBeanNew> listAll=null;
		// Only the account, bound flag and day filter rows here; unlike the other builders there
		// is no cleanup of other devices' rows.
		listAll=new Select()
				.from(RateFiveThirtyBeanNew.class)
				.where("accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true)
				.where("dates=?", mDay)
				.execute();

		JsonObject fivehalfJsonObject = new JsonObject();

		// A null result yields null instead of an empty object, which getUploadString checks
		// before adding.
		if (listAll == null) {
			return null;
		}
		
		// Protocol type from shared preferences chooses the format. For example, 3 or 5 gives
		// isnew true and dataType "2", with ECG/PPG waveforms; 0 or any other value gives dataType
		// "1", with 30-minute heart values.
		int pro=SpUtil.getInt(mContext, "int_proticl_type", 0);
		// Equivalent to pro == 3 || pro == 5.
		boolean isnew=pro==3||pro==5?true:false;
		
		 JsonArray fivehalfJsonArrays = new JsonArray();
		// Old format: rows with mDataTypes 5 are skipped, so only non-5-minute rows contribute
		// their 30-minute heart value.
		if (!isnew) {
			fivehalfJsonObject.addProperty("dataType", "1");
			for (int i = 0; i < listAll.size(); i++) {
				RateFiveThirtyBeanNew jsonBean = listAll.get(i);
				JsonObject subjsonObject3 = new JsonObject();
				if (jsonBean.mDataTypes == 5) {
					continue;
				}
				TimeBean mTimeBean = jsonBean.getmTime();
				// Rows without a time cannot be placed on the day and are dropped in both
				// branches.
				if (mTimeBean == null) {
					continue;
				}
				subjsonObject3.addProperty("time", mTimeBean.getColck());
				subjsonObject3.addProperty("heart", jsonBean.getmHeart30());
				subjsonObject3.addProperty("sport", jsonBean.getmSport());
				subjsonObject3.addProperty("step", jsonBean.getmStep());
				subjsonObject3.addProperty("cal", jsonBean.getmCal());
				subjsonObject3.addProperty("dis", jsonBean.getmDis());
				fivehalfJsonArrays.add(subjsonObject3);
			}

			fivehalfJsonObject.add("data", fivehalfJsonArrays);
		}else {
			// One Gson instance parses every row's stored ECG and PPG strings in this loop.
			Gson mGson=new Gson();
			fivehalfJsonObject.addProperty("dataType", "2");
			for (int i = 0; i < listAll.size(); i++) {
				RateFiveThirtyBeanNew jsonBean = listAll.get(i);
				JsonObject subjsonObject3 = new JsonObject();
				// New format: rows with mDataTypes 30 are skipped, so only 5-minute rows, which
				// carry waveforms, are sent.
				if (jsonBean.mDataTypes == 30) {
					continue;
				}
				if (jsonBean.getmTime() == null) {
					continue;
				}

				/**
				 * <p>
				 * 取数据
				 * <p/>
				 */
				String ecgJson=jsonBean.getmEcg();
				String ppgJson=jsonBean.getmPpg();
				
				//心电数据
				JsonArray ecgJsonArrays = new JsonArray();
				// The stored string is parsed as a JSON integer array. A null string makes Gson
				// return null, and the check below then leaves an empty ecgs array instead of
				// omitting the key.
				Integer[] ecgs=mGson.fromJson(ecgJson, Integer[].class);
				if (ecgs!=null) {
					for (int j = 0; j < ecgs.length; j++) {
						ecgJsonArrays.add(ecgs[j]);
					}
				}
				//ppg数据
				Integer[] ppgList=mGson.fromJson(ppgJson, Integer[].class);
				JsonArray ppgJsonArrays = new JsonArray();
				if (ppgList!=null) {
					for (int j = 0; j < ppgList.length; j++) {
						ppgJsonArrays.add(ppgList[j]);
					}
				}
				
				
				// Both arrays are always attached, possibly empty, so every element in data has
				// the same keys.
				subjsonObject3.add("ecgs", ecgJsonArrays);
				subjsonObject3.add("ppgs", ppgJsonArrays);
				subjsonObject3.addProperty("time", jsonBean.getmTime().getColck());
				subjsonObject3.addProperty("sport", jsonBean.getmSport());
				subjsonObject3.addProperty("step", jsonBean.getmStep());
				subjsonObject3.addProperty("cal", jsonBean.getmCal());
				subjsonObject3.addProperty("dis", jsonBean.getmDis());
				subjsonObject3.addProperty("wear", jsonBean.getmWear());

				
				fivehalfJsonArrays.add(subjsonObject3);
			}
			fivehalfJsonObject.add("data", fivehalfJsonArrays);
		}

		return fivehalfJsonObject;

	}

	/**
	 * 获取运动数据的
	 * 
	 * @return
	 * @throws IndexOutOfBoundsException 
	 */
	public JsonObject getSportJsonObj() throws IndexOutOfBoundsException  {
		
		// All SportBean rows for this account and day. Normally one row per device gives the day's
		// totals.
		List<SportBean> listAll = new Select().from(SportBean.class)
				.where("Accounts=?", mBindDataBean.getAccount())
				.where("Dates=?", mDay).where("isBinds=?", true).execute();

		// 这里添加额外的逻辑，一天只保留一个host，避免同一个账号绑定了多个设备
		if (listAll != null && listAll.size() > 0) {
			String host = listAll.get(0).getBluetoothAddress();
			boolean isContainsMulti = false;
			for (SportBean sportBean : listAll) {
				if (!host.equals(sportBean.getBluetoothAddress())) {
					// 如果最后只有这一天多个数据，则删除非本机数据
					isContainsMulti = true;
					break;
				}
			}
			// Only in the mixed case, each row whose address is not the bound device's is deleted
			// from the database. For example, with rows from A and B and bound device A, B's row
			// is removed; if neither matches, all rows go and the new query returns none.
			if (isContainsMulti) {
				for (SportBean sportBean : listAll) {
					if (!sportBean.getBluetoothAddress().equals(
							mBindDataBean.getBluetoothAddress())) {
						sportBean.delete();
					} else {

					}
				}
				// Queries again so listAll reflects the deletions; the old list would still hold
				// the deleted beans.
				listAll = new Select().from(SportBean.class)
						.where("accounts=?", mBindDataBean.getAccount())
						.where("isBinds=?", true).where("dates=?", mDay)
						.execute();
			}
		}

		JsonObject task1JsonObject = null;
		// Totals come from the first row only; any later rows for the day are ignored.
		if (listAll != null && listAll.size() > 0) {
		
			task1JsonObject = new JsonObject();
			
			int mStepValue = listAll.get(0).getStepCount();
			BaseUtil.getFloatValue(userBean.getStature());
		
			task1JsonObject.addProperty("Step", mStepValue);
			task1JsonObject.addProperty("Cal", listAll.get(0).getCalValue());
			task1JsonObject.addProperty("Dis", listAll.get(0).getDisValue());
		}
		String today = DateUtil.getToday();
		// For today the stored SportBean totals are returned directly, possibly null, and
		// half-hour rows are not consulted.
		if (mDay.equals(today)) {
			return task1JsonObject;
		}
		// 半小时的数据中统计运动数据H
		List<HalfHourRate> listHalf = new Select()
				.from(HalfHourRate.class)
				.where("accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true).where("dates=?", mDay).execute();

		// Same device cleanup, now on HalfHourRate rows for past days, deleting other devices'
		// half-hour rows before steps are summed.
		if (listHalf != null && listHalf.size() > 0) {
			String host = listHalf.get(0).getBluetoothAddress();
			boolean isContainsMulti = false;
			for (HalfHourRate halfHourRateSql : listHalf) {
				if (!host.equals(halfHourRateSql.getBluetoothAddress())) {
					isContainsMulti = true;
					break;
				}
			}
			if (isContainsMulti) {
				for (HalfHourRate halfHourRateSql : listHalf) {
					if (!halfHourRateSql.getBluetoothAddress().equals(
							mBindDataBean.getBluetoothAddress())) {
						halfHourRateSql.delete();
					} else {

					}
				}
				listHalf = new Select().from(HalfHourRate.class)
						.where("accounts=?", mBindDataBean.getAccount())
						.where("isBinds=?", true).where("dates=?", mDay)
						.execute();

			}
		}
		// Without half-hour rows the SportBean-based object, or null, is the result.
		if (listHalf == null || listHalf.isEmpty()) {
			return task1JsonObject;
		} else {
			task1JsonObject = new JsonObject();
		}

		// Step is recomputed as the sum of all half-hour step values; for example, 120, 0 and 340
		// give 460.
		int allStep = 0;
		for (int i = 0; i < listHalf.size(); i++) {
			allStep += listHalf.get(i).getStepValue();
		}
		
		BaseUtil.getFloatValue(userBean.getStature());
		
		
		task1JsonObject.addProperty("Step", allStep);
		// Cal and Dis still come from the first SportBean row, so this path needs listAll to be
		// non-empty. Otherwise get(0) throws the IndexOutOfBoundsException that getUploadString
		// catches.
		task1JsonObject.addProperty("Cal", listAll.get(0).getCalValue());
		task1JsonObject.addProperty("Dis", listAll.get(0).getDisValue());
		return task1JsonObject;
	}

	/**
	 * Divides value by weight and rounds to num decimals: scale = 10^num, then round(value /
	 * weight * scale) / scale. For example, 95, 60, 3 gives 95/60 = 1.58333, times 1000 = 1583.33,
	 * rounded to 1583, divided by 1000 = 1.583. Math.round rounds halves toward positive infinity.
	 */
	public static double getSleepDoubleVaule(int value, int weight, int num) {
		double allvlue = Math.pow(10.0, num);
		return Math.round((double) (value) / weight * allvlue) / allvlue;
	}
	/**
	 * 获取睡眠数据
	 * 
	 * @return
	 */
	public JsonArray getSleepJsonObj() {
		// One array element per SleepBean row for this account and day. There is no device cleanup
		// here.
		List<SleepBean> listAll = new Select()
				.from(SleepBean.class)
				.where("accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true)
				.where("dates=?", mDay)
				.execute();
		JsonArray taskJsonArray = new JsonArray();

		if (listAll == null || listAll.isEmpty()) {
			return taskJsonArray;
		}
		for (int i = 0; i < listAll.size(); i++) {
			
			JsonObject subjsonObject3 = new JsonObject();
		
			// Deep and light sleep times are divided by 60 and sent as strings with three
			// decimals.
			double wuS = getSleepDoubleVaule(listAll.get(i).getDeepSleepTime(), 60, 3);
			double qiS = getSleepDoubleVaule(listAll.get(i).getLowSleepTime(), 60, 3);
           
			subjsonObject3.addProperty("Deep", wuS + "");
			subjsonObject3.addProperty("Light", qiS + "");
			// Sleep-down and sleep-up times are formatted as date plus clock through TimeBean, and
			// must not be null.
			subjsonObject3.addProperty("SleepTime", listAll.get(i)
					.getSleepDown().getDateAndClockForSleep());
			subjsonObject3.addProperty("WakeTime", listAll.get(i)
					.getSleepUp().getDateAndClockForSleep());
			
			subjsonObject3.addProperty("Quality", listAll.get(i).getSleepQulity() + "");
			subjsonObject3.addProperty("Line", listAll.get(i).getSleepLine());
			subjsonObject3.addProperty("GetUpNum", listAll.get(i).getWakeCount() + "");
			// HeartBasic is always sent as the constant 0.
			subjsonObject3.addProperty("HeartBasic", 0);
			taskJsonArray.add(subjsonObject3);
		}
		return taskJsonArray;
		
	}
	//V1版睡眠数据
	public JsonArray getSleepV1JsonObj() {
		JsonArray taskJsonArray = new JsonArray();
		// Detailed sleep records for the same account and day, sent as SleepsV1.
		List<SleepInfoBean> listAll = new Select()
				.from(SleepInfoBean.class)
				.where("accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true)
				.where("dates=?", mDay)
				.execute();
		
		Logger.t(TAG).i("getSleepV1JsonObj: sleepBeanList="+listAll.size());
		if (listAll == null || listAll.isEmpty()) {
			return taskJsonArray;
		}
		for (SleepInfoBean sleepInfoBean : listAll) {
			JsonObject job=new JsonObject();
			// sleepType is fixed at "1" for every record.
			job.addProperty("sleepType", "1");//睡眠种类
			
			// Each value is turned into a string with +"", so a null object field is sent as the
			// text "null", not as JSON null.
			job.addProperty("sleepTime", sleepInfoBean.getSleepTime().getDateAndClockForSleep()+"");//入睡时间
			job.addProperty("wakeTime",  sleepInfoBean.getWakeTime().getDateAndClockForSleep()+"") ;//醒来时间
			job.addProperty("sleepTag",  sleepInfoBean.getSleepTag()+"") ;//睡眠标签
			job.addProperty("getUpScore",  sleepInfoBean.getGetUpScore()+"") ;//起床快慢程度得分
			job.addProperty("deepScore", sleepInfoBean.getDeepScore()+"") ;//深睡比例得分	
			job.addProperty("sleepEfficiencyScore", sleepInfoBean.getSleepEfficiencyScore()+"");//睡眠效率得分	
			job.addProperty("fallAsleepScore", sleepInfoBean.getFallAsleepScore()+"") ;//入睡速度得分	
			job.addProperty("sleepTimeScore",  sleepInfoBean.getSleepTimeScore()+"");//睡眠时长得分	
			job.addProperty("exitSleepMode", sleepInfoBean.getExitSleepMode()+"") ;//起床模式	
			job.addProperty("sleepQuality",  sleepInfoBean.getSleepQuality()+"");//睡眠等级	
			job.addProperty("getUpTimes", sleepInfoBean.getGetUpTimes()+"");//醒来次数	
			job.addProperty("deepAndLightMode",  sleepInfoBean.getDeepAndLightMode()+"");//深浅交替周期	
			job.addProperty("deepDuration",  sleepInfoBean.getDeepDuration()+"");//深睡时长	
			job.addProperty("lightDuration",  sleepInfoBean.getLightDuration()+"");//浅睡时长	
			job.addProperty("otherDuration",  sleepInfoBean.getOtherDuration()+"");//其他睡眠时长	
			job.addProperty("sleepDuration",  sleepInfoBean.getSleepDuration()+"");//睡眠总时长	
			job.addProperty("firstDeepDuration",  sleepInfoBean.getFirstDeepDuration()+"");//第一次深睡到起床的时长	
			job.addProperty("getUpDuration",  sleepInfoBean.getGetUpDuration()+"");//起床过程时长	
			job.addProperty("getUpToDeepAve",  sleepInfoBean.getGetUpToDeepAve()+"");//起床到深睡平均时长	
			job.addProperty("onePointDuration",  sleepInfoBean.getOnePointDuration()+"");//一分钟间隔所需要的对应时长	
			job.addProperty("accurateType",  sleepInfoBean.getAccurateType()+"");//精准模式	
			job.addProperty("insomniaDuration",  sleepInfoBean.getInsomniaDuration()+"");//失眠时长	
			job.addProperty("insomniaTag",  sleepInfoBean.getInsomniaTag()+"");//失眠标签	
			job.addProperty("insomniaScore",  sleepInfoBean.getInsomniaScore()+"");//失眠得分	
			job.addProperty("insomniaTimes",  sleepInfoBean.getInsomniaTimes()+"");//失眠次数	
			job.addProperty("insomniaLength",  sleepInfoBean.getInsomniaLength()+"");//失眠时长	
			job.addProperty("mac", sleepInfoBean.getBluetoothAddress()+"") ;//mac	
			job.addProperty("lastType",  sleepInfoBean.getLaster()+"");//lastType	
			job.addProperty("nextType",  sleepInfoBean.getNext()+"");//nextType	
			
			// The nested insomnia intervals become an array that is always present, empty when the
			// bean has none.
			job.add("insomniaRecord", getSleepV1JsonElements(sleepInfoBean.getInsomniaBeanList()));//失眠详细数据列表	
			

			job.addProperty("sleepLine",  sleepInfoBean.getSleepSourceLine()+"");//睡眠曲线数据
			
			taskJsonArray.add(job);
		}
		
		return taskJsonArray;
		
	}
	/**
	 * Maps each insomnia interval to a beginTime/endTime pair of strings. A null or empty list
	 * gives an empty array, never null.
	 */
	private JsonArray getSleepV1JsonElements(List<InsomniaTimeBean> insomniaTimeBeans ) {
		JsonArray jsonArray=new JsonArray();
		if(insomniaTimeBeans==null||insomniaTimeBeans.isEmpty()){
			return jsonArray;
		}
		for (int i = 0; i < insomniaTimeBeans.size(); i++) {
			InsomniaTimeBean insomniaTimeBean = insomniaTimeBeans.get(i);
			JsonObject objectItem=new JsonObject();
			
			objectItem.addProperty("beginTime", insomniaTimeBean.getStartTime()
					+ "");
			objectItem.addProperty("endTime", insomniaTimeBean.getStopTime() + "");
			jsonArray.add(objectItem);
		}
		
		return jsonArray;
	}

	/**
	 * 获取半小时心率数据
	 * 
	 * @return
	 */
	public JsonArray getHalfHeartJsonObj() {
		// Half-hour heart rows, cleaned of other devices' rows with the same rule as the sport
		// builder. Within getUploadString that cleanup has usually already happened.
		List<HalfHourRate> listAll = new Select()
				.from(HalfHourRate.class)
				.where("accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true).where("dates=?", mDay).execute();
		JsonArray jsonArrays = new JsonArray();
		// 这里添加额外的逻辑，一天只保留一个host，避免同一个账号绑定了多个设备

		if (listAll != null && listAll.size() > 0) {
			String host = listAll.get(0).getBluetoothAddress();
			boolean isContainsMulti = false;
			for (HalfHourRate halfHourRateSql : listAll) {
				if (!host.equals(halfHourRateSql.getBluetoothAddress())) {
					// 如果最后只有这一天多个数据，则删除非本机数据
					isContainsMulti = true;
					break;
				}
			}
			if (isContainsMulti) {
				for (HalfHourRate halfHourRateSql : listAll) {
					if (!halfHourRateSql.getBluetoothAddress().equals(
							mBindDataBean.getBluetoothAddress())) {
						halfHourRateSql.delete();
					} else {

					}
				}
				listAll = new Select().from(HalfHourRate.class)
						.where("accounts=?", mBindDataBean.getAccount())
						.where("isBinds=?", true).where("dates=?", mDay)
						.execute();
			}
		}

		if (listAll == null || listAll.isEmpty()) {
			return jsonArrays;
		}
		for (int i = 0; i < listAll.size(); i++) {
			JsonObject subjsonObject3 = new JsonObject();
			HalfHourRate halfHourRate = listAll.get(i);
			TimeBean mTimeBean = halfHourRate.getTime();
			// Rows without a time are skipped, so they never reach the threshold comparison.
			if (mTimeBean == null) {
				continue;
			}
			int minuteVlue = mTimeBean.getHMValue();
			// For today, rows more than 30 below the stored position are skipped, so the last 30
			// before it are sent again. For example, orginMaxTime 600 skips values under 570; with
			// the default 0 the limit is -30 and nothing is skipped.
			if (isToday && (minuteVlue < orginMaxTime - 30)) {
				Logger.t(TAG).i("不要上传[心率]："+orginMaxTime+","+mTimeBean.getColck()+","+minuteVlue);
				continue;
			}
			
			subjsonObject3.addProperty("Time", mTimeBean.getColck());
			subjsonObject3.addProperty("HeartValue",
					halfHourRate.getRate());
			subjsonObject3.addProperty("SportValue",
					halfHourRate.getSportValue());
			subjsonObject3.addProperty("stepValue",
					halfHourRate.getStepValue());
			subjsonObject3.addProperty("calValue",
					halfHourRate.getCalValue());
			subjsonObject3.addProperty("disValue",
					halfHourRate.getDisValue());
			subjsonObject3.addProperty("protocolType",
					halfHourRate.getProtocolType());
			subjsonObject3.addProperty("ppgCount",
					halfHourRate.getPpgCount());
			subjsonObject3.addProperty("ecgCount",
					halfHourRate.getEcgCount());
			jsonArrays.add(subjsonObject3);
		}
		return jsonArrays;
	}

	public JsonArray getSpo2hJsonObj() {
		Logger.t(TAG).i("上传血氧");
		List<SpohOriginalDailyBean> listAll = null;
		// Rows are fetched by day through SqlHelperUtil; the call takes only the day, not the
		// account or address.
		listAll = SqlHelperUtil.getOriginSpo2hRelly(mDay);
		Logger.t(TAG).i("getSpo2hJsonObj="+listAll.size());
		JsonArray jsonArrays = new JsonArray();

		if (listAll == null || listAll.isEmpty()) {
			return jsonArrays;
		}
		for (int i = 0; i < listAll.size(); i++) {
			SpohOriginalDailyBean jsonBean = listAll.get(i);
			JsonObject subjsonObject3 = new JsonObject();
			if (jsonBean.getmTime() == null) {
				continue;
			}
			int minuteVlue = jsonBean.getmTime().getHMValue();
			// Unlike the half-hour heart filter, there is no 30 margin: for today only values at
			// or after spo2hMaxTime are sent. For example, a threshold of 420 keeps 420 and drops
			// 419.
			if (isToday && (minuteVlue < spo2hMaxTime)) {
				continue;
			}
			subjsonObject3.addProperty("Time", jsonBean.getmTime().getColck());
			
			subjsonObject3.addProperty("OxygenValue",
					jsonBean.getOxygenValue());
			subjsonObject3.addProperty("ApneaResult",
					jsonBean.getApneaResult());
			subjsonObject3.addProperty("IsHypoxia",
					jsonBean.getIsHypoxia());
			subjsonObject3.addProperty("HypoxiaTime",
					jsonBean.getHypoxiaTime());
			subjsonObject3.addProperty("Hypopnea",
					jsonBean.getHypopnea());
			
			
			subjsonObject3.addProperty("CardiacLoad",
					jsonBean.getCardiacLoad());
			subjsonObject3.addProperty("HRV",
					jsonBean.getHRVariation());
			subjsonObject3.addProperty("SportValue",
					jsonBean.getSportValue());
			subjsonObject3.addProperty("HeartValue",
					jsonBean.getHeartValue());
			
			subjsonObject3.addProperty("StepValue",
					jsonBean.getStepValue());
			subjsonObject3.addProperty("RespirationRate",
					jsonBean.getRespirationRate());
			subjsonObject3.addProperty("Temp1",
					jsonBean.getTemp1());
            subjsonObject3.addProperty("protocolType",
					jsonBean.getProtocolType());
          
			
			jsonArrays.add(subjsonObject3);
		}
		return jsonArrays;
	}
	//hrv数据
	public JsonArray getHrvsonObj() {
		Logger.t(TAG).i("上传HRV");
		List<HRVBean> listAll = null;
		// HRV rows are also fetched by day only, through SqlHelperUtil.
		listAll = SqlHelperUtil.getOriginHRVRelly(mDay);
		Logger.t(TAG).i("getHrvsonObj="+listAll.size());
		JsonArray jsonArrays = new JsonArray();

		if (listAll == null || listAll.isEmpty()) {
			return jsonArrays;
		}
		for (int i = 0; i < listAll.size(); i++) {
			HRVBean jsonBean = listAll.get(i);
			JsonObject subjsonObject3 = new JsonObject();
			if (jsonBean.getmTime() == null) {
				continue;
			}
			int minuteVlue = jsonBean.getmTime().getHMValue();
			// HRV shares the blood-oxygen threshold spo2hMaxTime, with the same strict at-or-after
			// rule.
			if (isToday && (minuteVlue < spo2hMaxTime)) {
				continue;
			}
			subjsonObject3.addProperty("time", jsonBean.getmTime().getColck());
			subjsonObject3.addProperty("hrvValue",jsonBean.getmHRV());
			subjsonObject3.addProperty("temp1",jsonBean.getmTempOne());
			subjsonObject3.addProperty("testType",jsonBean.getmTestType());
			subjsonObject3.addProperty("protocolType",jsonBean.getmProtocolType());
			// The stored rate string becomes an array of strings under hearts.
			subjsonObject3.add("hearts", getJsonElements(jsonBean.getmRate()));
			jsonArrays.add(subjsonObject3);
		}
		return jsonArrays;
	}

	/**
	 * Converts a stored rate string to int values with BaseUtil.stringToIntArr and adds each one
	 * as a JSON string, not a number. An empty or null input gives an empty array.
	 */
	private JsonArray getJsonElements(String ratestr) {
		JsonArray jsonArray = new JsonArray();
		if (TextUtils.isEmpty(ratestr)) {
			return jsonArray;
		}
		int[] strings = BaseUtil.stringToIntArr(ratestr);
		for (int i = 0; i < strings.length; i++) {
			jsonArray.add(strings[i] + "");
		}
		return jsonArray;
	}

	public JsonArray getOriginalJsonObj() {
		Logger.t(TAG).i("getOriginalJsonObj");
		// Original per-interval readings. The same device cleanup runs before building.
		List<OriginalDailyBean> listAll = new Select()
				.from(OriginalDailyBean.class)
				.where("Accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true).where("Dates=?", mDay).execute();
		// 这里添加额外的逻辑，一天只保留一个host，避免同一个账号绑定了多个设备

		if (listAll != null && listAll.size() > 0) {
			String host = listAll.get(0).getBluetoothAddress();
			boolean isContainsMulti = false;
			for (OriginalDailyBean jsBean : listAll) {
				if (!host.equals(jsBean.getBluetoothAddress())) {
					// 如果最后只有这一天多个数据，则删除非本机数据
					isContainsMulti = true;
					break;
				}
			}
			if (isContainsMulti) {
				for (OriginalDailyBean jsBean : listAll) {
					if (!jsBean.getBluetoothAddress().equals(
							mBindDataBean.getBluetoothAddress())) {
						jsBean.delete();
					} else {

					}
				}
				listAll = new Select()
						.from(OriginalDailyBean.class)
						.where("Accounts=?", mBindDataBean.getAccount())
						.where("isBinds=?", true).where("Dates=?", mDay)
						.execute();
			}
		}
		Logger.t(TAG).i("getOriginalJsonObj="+listAll.size());
		JsonArray jsonArrays = new JsonArray();
		if (listAll == null || listAll.isEmpty()) {
			return jsonArrays;
		}
		for (int i = 0; i < listAll.size(); i++) {
			OriginalDailyBean jsonBean = listAll.get(i);
			JsonObject subjsonObject3 = new JsonObject();
			TimeBean mTimeBean = jsonBean.getmTime();
			if (mTimeBean == null) {
				continue;
			}
			int minuteVlue = mTimeBean.getHMValue();
			// For today, values below orginMaxTime are skipped with no margin, unlike the 30
			// margin on half-hour heart rows built from the same threshold.
			if (isToday && (minuteVlue < orginMaxTime)) {
				continue;
			}
			
			subjsonObject3.addProperty("Time", mTimeBean.getColck());
			subjsonObject3.addProperty("HeartValue",
					jsonBean.getRateValue());
			subjsonObject3.addProperty("SportValue",
					jsonBean.getSportValue());
			subjsonObject3.addProperty("Step",
					jsonBean.getStepValue());
			subjsonObject3.addProperty("systolic",
					jsonBean.getHighValue());
			subjsonObject3.addProperty("diastolic",
					jsonBean.getLowValue());
			subjsonObject3.addProperty("Wear", jsonBean.getWear());
			subjsonObject3.addProperty("TempOne", jsonBean.getTempOne());
			subjsonObject3.addProperty("TempTwo",
					jsonBean.getTempTwo());
			subjsonObject3.addProperty("calValue",
					jsonBean.getCalDouble());
			subjsonObject3.addProperty("disValue",
					jsonBean.getDisValue());
			
			subjsonObject3.addProperty("protocolType",
					jsonBean.getProtocolType());
			

			
			subjsonObject3.addProperty("gesture",
					jsonBean.getGesture());
			
			
			// Each array field is always present, empty when the bean holds null or a zero-length
			// array, so the receiver sees the same keys on every element.
			subjsonObject3.add("ppgs", getFromInt(jsonBean.getPpgs()));
			subjsonObject3.add("ecgs", getFromInt(jsonBean.getEcgs()));
			subjsonObject3.add("resRates", getFromInt(jsonBean.getResRates()));
			subjsonObject3.add("sleepStates", getFromInt(jsonBean.getSleepStates()));
			subjsonObject3.add("oxygens", getFromInt(jsonBean.getOxygens()));
			subjsonObject3.add("apneaResults", getFromInt(jsonBean.getApneaResults()));
			subjsonObject3.add("hypoxiaTimes", getFromInt(jsonBean.getHypoxiaTimes()));
			subjsonObject3.add("cardiacLoads", getFromInt(jsonBean.getCardiacLoads()));
			subjsonObject3.add("isHypoxias", getFromInt(jsonBean.getIsHypoxias()));
			subjsonObject3.add("corrects", getFromInt(jsonBean.getCorrects()));
			subjsonObject3.add("sleepAddStates", getFromInt(jsonBean.getSleepStates2()));
			subjsonObject3.add("resets", getFromInt(jsonBean.getRebootStatus()));
			jsonArrays.add(subjsonObject3);
		}
		return jsonArrays;
		
	}
	/**
	 * Copies an int array into a JSON number array. Null and empty both give an empty array, never
	 * null.
	 */
	private JsonArray getFromInt(int[] data){
		JsonArray array=new JsonArray();
		
		if(data!=null&&data.length>0){
			for (int i = 0; i < data.length; i++) {
				array.add(data[i]);
			}
		}
		
		return array;
	}

	/**
	 * Blood-pressure rows, cleaned of other devices' rows the same way.
	 */
	public JsonArray getBloodJsonObj() {
		Logger.t(TAG).i("getBloodJsonObj");
		List<BPBean> listAll = new Select().from(BPBean.class)
				.where("Accounts=?", mBindDataBean.getAccount())
				.where("isBinds=?", true).where("Dates=?", mDay).execute();

		// 这里添加额外的逻辑，一天只保留一个host，避免同一个账号绑定了多个设备
		Logger.t(TAG).i("getBloodJsonObj="+listAll.size());
		if (listAll != null && listAll.size() > 0) {
			String host = listAll.get(0).getBluetoothAddress();
			boolean isContainsMulti = false;
			for (BPBean jsBean : listAll) {
				if (!host.equals(jsBean.getBluetoothAddress())) {
					// 如果最后只有这一天多个数据，则删除非本机数据
					isContainsMulti = true;
					break;
				}
			}
			if (isContainsMulti) {
				for (BPBean jsBean : listAll) {
					if (!jsBean.getBluetoothAddress().equals(
							mBindDataBean.getBluetoothAddress())) {
						jsBean.delete();
					} else {

					}
				}
				listAll = new Select().from(BPBean.class)
						.where("Accounts=?", mBindDataBean.getAccount())
						.where("isBinds=?", true).where("Dates=?", mDay)
						.execute();
			}
		}

		JsonArray jsonArrays = new JsonArray();

		if (listAll == null || listAll.isEmpty()) {
			return jsonArrays;
		}
		// Blood pressure is not filtered by isToday or any threshold; every timed row for the day
		// is sent each time.
		Logger.t(TAG).i("[血压全上传]");
		for (int i = 0; i < listAll.size(); i++) {
			BPBean jsonBean = listAll.get(i);
			JsonObject subjsonObject3 = new JsonObject();
			if (jsonBean.getTime() == null) {
				continue;
			}
			subjsonObject3.addProperty("Time", jsonBean.getTime()
					.getColck());
			subjsonObject3.addProperty("systolic", jsonBean.getHighValue());
			subjsonObject3.addProperty("diastolic", jsonBean.getLowValue());
			subjsonObject3.addProperty("isManual",jsonBean.isManual());
			jsonArrays.add(subjsonObject3);
		}
		return jsonArrays;
	}

	public JsonArray getDrinkJsonObj() {
		Logger.t(TAG).i("getDrinkJsonObj");
		// Rows are filtered by the bound address in the query itself, so no delete-and-requery
		// cleanup is needed here.
		List<DrinkBean> listAll = new Select()
				.from(DrinkBean.class)
				.where("Accounts=?", mBindDataBean.getAccount())
				.where("BluetoothAddresss=?", mBindDataBean.getBluetoothAddress())
				.where("isBinds=?", true).where("Dates=?", mDay).execute();
		Logger.t(TAG).i("getDrinkJsonObj="+listAll.size());
		JsonArray jsonArrays = new JsonArray();

		if (listAll == null || listAll.isEmpty()) {
			return jsonArrays;
		}
		for (int i = 0; i < listAll.size(); i++) {
			DrinkBean jsonBean = listAll.get(i);
			JsonObject subjsonObject3 = new JsonObject();
			subjsonObject3.addProperty("DrinkLevel", jsonBean
					.getDrinkLevel());
			subjsonObject3.addProperty("DirnkAllergy", jsonBean
					.getIsDrinkAllergy());
			// DrinkDamageKidney is always sent as the constant "0".
			subjsonObject3.addProperty("DrinkDamageKidney", "0");

			// Start and wake-up times are formatted as date plus clock and must be set on every
			// row.
			subjsonObject3.addProperty("DrinkTime", jsonBean
					.getDrinkStartTime().getDateAndClockForSleep());
			subjsonObject3.addProperty("DrinkOverTime", jsonBean
					.getDrinkWakeupTime().getDateAndClockForSleep());

			jsonArrays.add(subjsonObject3);
		}
		return jsonArrays;
	}

}
