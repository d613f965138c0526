/*
 * Works out menstrual-cycle facts for date strings from the start day of the last period, the
 * period length and the cycle length, all in days. Most checks take the day difference from
 * lasterMenseDay to the given date through DateUtil, then reduce it modulo intervalDay to find the
 * position within a cycle. Those checks treat an intervalDay of zero as a special case so they
 * never divide by it. The constructor only stores the values and logs the dates derived from them.
 * mToDay is read once at construction and serves as today.
 */
package com.evmero.hband.util;

import com.orhanobut.logger.Logger;

/**
 * 女性生理期（月经期）
 * 
 */
public class WomenMenseUtil {
	int lengthDay;
	int intervalDay;
	String lasterMenseDay;// 上一次的月经期

	boolean isPreing;
	private static final String TAG = WomenMenseUtil.class.getSimpleName();
	/**
	 * Fixed when the object is built; setmToDay changes which day counts as today.
	 */
	String mToDay = DateUtil.getToday();

	public WomenMenseUtil(String lasterMenseDay, int lengthDay, int intervalDay,
			boolean isPreing) {
		this.lasterMenseDay = lasterMenseDay;
		this.lengthDay = lengthDay;
		this.intervalDay = intervalDay;
		this.isPreing = isPreing;
		Logger.t(TAG).i("上一次月经="+lasterMenseDay);
		// 下一次月经时间 计算
		Logger.t(TAG).i(
				"下次经期日=" + DateUtil.getOffsetDate(lasterMenseDay, intervalDay));
		Logger.t(TAG).i("月经长度=" + lengthDay);
		Logger.t(TAG).i("周期长度=" + intervalDay);
		Logger.t(TAG).i(
				"经期期间=" + DateUtil.getOffsetDate(lasterMenseDay, 0)
						+ "到"
						+ DateUtil.getOffsetDate(lasterMenseDay, lengthDay - 1));
		// The ovulation day is placed 14 days before the next period, for example 14 days after
		// the start for a 28-day cycle.
		Logger.t(TAG)
				.i("排卵日="
						+ DateUtil.getOffsetDate(lasterMenseDay,
								intervalDay - 14));

		// 排卵期：排卵日前5天到排卵日后4天
		Logger.t(TAG).i(
				"排卵期间="
						+ DateUtil.getOffsetDate(lasterMenseDay,
								(intervalDay - 14 - 5))
						+ "到"
						+ DateUtil.getOffsetDate(lasterMenseDay,
								(intervalDay - 14 + 4)));
	}

	public String getStartMenseEndDay() {
		return DateUtil.getOffsetDate(lasterMenseDay, lengthDay - 1);
	}

	/**
	 * 距上次月经开始不超过经期长度加4天，且不超过14天
	 * 
	 * @param date
	 */
	public boolean  isInMenseAddfive(String date) {
		// No modulo is applied here, so only the first cycle counts. For example, a length of 5
		// accepts differences up to 9, and a length of 12 is capped at 14 rather than 16.
		int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lasterMenseDay,
				date);
		if (diffDaybetweenDate <= lengthDay + 4&&diffDaybetweenDate<=14) {
			return true;
		}
		return false;
	}
	
	
	
/**
 * 当前月经期间 并且是现在或者之前
 * @param date
 * @return
 */
	public boolean isInCurrentMenseAndTodayDay(String date) {
		// Dates up to today count, so a date after today returns false even when it falls within
		// the period.
		int diffDays = DateUtil.getDiffDaybetweenDate(lasterMenseDay,date);
		int todayDiffDays = DateUtil.getDiffDaybetweenDate(lasterMenseDay, mToDay);
		if (diffDays >= 0) {// 不早于上次月经那天
			if (diffDays<=todayDiffDays) {
				return true;
			}
		}
		return false;
	}

	public int getDiffMense(String date) {
		int diffDaygapbetweenDate = DateUtil.getDiffDaybetweenDate(
				lasterMenseDay, date);
		int result = diffDaygapbetweenDate;
		
		//计算该日期是周期的第几天
		if (diffDaygapbetweenDate>0) {
			if (intervalDay==0) {// 月经周期不能为零 视为异常安全保护
				return diffDaygapbetweenDate;
			}
			result = (diffDaygapbetweenDate) % intervalDay;
		}
		
		return result+1;
	}


	/**
	 * 距离下次月经日
	 * @param date
	 * @return
	 */
	public int getDiffNextMense(String date) {
		
		int diffMense = getDiffMense(date);
		int nextGap=0;
		if (diffMense>0) {
			// For a cycle day of 3 in a 28-day cycle this returns 25. Non-positive values come
			// from dates before the last period, and their absolute value is used instead.
			nextGap=intervalDay-diffMense;
		}else {
			nextGap=Math.abs(diffMense);
		}
		
		return nextGap;
	}

	/**
	 * 该日期是从排卵期开始算起的第几天
	 * @param date
	 * @return
	 */
	public int getDiffOvulation(String date) {
		// The ovulation window starts intervalDay - 19 days after the period start, which is 9
		// days for a 28-day cycle.
		String offsetDate = DateUtil.getOffsetDate(lasterMenseDay,
				intervalDay-14-5);// 找到排卵期
		int diffOvulation=DateUtil.getDiffDaybetweenDate(offsetDate,date);
		diffOvulation+=1;

		// Folds later cycles back into the range 1..intervalDay. With a 28-day cycle and a date 40
		// days after the start, 40 - 9 + 1 = 32, then (31 % 28) + 1 = 4.
		if (diffOvulation>=intervalDay&&intervalDay!=0) {// 月经周期不能为零 视为异常安全保护
			diffOvulation = (diffOvulation - 1) % intervalDay + 1;
		}
		return diffOvulation;
	}
	
	/**
	 * 今天是从排卵期开始算起的第几天
	 * @return
	 */
	public int getDiffOvulation() {
		return getDiffOvulation(mToDay);
	}

	/**
	 * 看是否在排卵期
	 * 
	 * @param date
	 * @return
	 */
	public boolean isInOvlution(String date) {
		int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lasterMenseDay,
				date);
		int val = 0;
		if (intervalDay!=0) {
			// Java's % keeps the sign of the dividend, so dates before lasterMenseDay give a
			// negative val and do not wrap into an earlier cycle. The range covers the ovulation
			// day from 5 days before to 4 days after.
			val=diffDaybetweenDate % intervalDay;
			 if ((intervalDay - 19) <= val && val <= (intervalDay - 10)) {
				 return true;
			 }
		}
		return false;
	}

	public boolean isOvulationDay(String date) {
		int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lasterMenseDay,
				date);
		int val =0 ;
		if (intervalDay!=0) {
			val=diffDaybetweenDate % intervalDay;
			if (val == (intervalDay - 14)) {
				return true;
			}
		}
		return false;
	}
	
	
	
/**
 * 当前日期是否在月经期间
 * @param date
 * @return
 */
	public boolean isInMense(String date) {
		boolean isIn=false;
		int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lasterMenseDay,
				date);
		// For a length of 5 and a 28-day cycle, a difference of 29 gives val 1 and counts as in a
		// period.
		if (diffDaybetweenDate>=0&&intervalDay!=0) {
			 int val = diffDaybetweenDate % intervalDay;
			 if (val < lengthDay) {// 离起始日期差几天
				 isIn=true;
			 }
		}
		return isIn;
	   
	}
	
	/**
	 * 下次月经期间
	 * @param date
	 * @return
	 */
	public boolean isInNextMense(String date) {
		if (isInMense(date)) {
			 int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lasterMenseDay,
						date);
			 // A period day at least one full cycle after the recorded start.
			 if (diffDaybetweenDate>=intervalDay) {
				return true;
			}
		}
	    return false;
	}
	
	
	/**
	 * 是否为当前月经期间
	 * @param date
	 * @return
	 */
	public boolean isCurrentMense(String date) {
		if (isInMense(date)) {
			 int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(lasterMenseDay,
						date);
			 // Only period days within the first cycle from lasterMenseDay qualify.
			 if (diffDaybetweenDate<intervalDay) {
				return true;
			}
		}
	    return false;
	}

	public boolean isPreing() {
		return isPreing;
	}

	public void setPreing(boolean isPreing) {
		this.isPreing = isPreing;
	}

	public String getLasterMenseDay() {
		return lasterMenseDay;
	}

	public void setLasterMenseDay(String lasterMenseDay) {
		this.lasterMenseDay = lasterMenseDay;
	}

	public void setLengthDay(int lengthDay) {
		this.lengthDay = lengthDay;
	}

	public int getLengthDay() {
		return lengthDay;
	}

	public int getIntervalDay() {
		return intervalDay;
	}

	public void setIntervalDay(int intervalDay) {
		this.intervalDay = intervalDay;
	}

	public String getmToDay() {
		return mToDay;
	}

	public void setmToDay(String mToDay) {
		this.mToDay = mToDay;
	}

}
