/*
 * Holds one calendar date and clock time as separate int fields, mapped by ActiveAndroid's Model
 * onto the Time table, and renders them as zero-padded strings for display and for keys. Every
 * number passes through getTwoStr for padding. The date strings build on getDateForDb or
 * getDateForADC, which use the current year when year is 0. Month is kept 1-based, as
 * setCurrentTime writes it and getUtilDate expects. Ordering is handed to DateUtil.comparteTime,
 * and getLongTime formats the fields as text and parses them back with DateUtil.str2DateMinute.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.hband.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

@Table(name = "Time")
public class TimeBean extends Model implements Comparable<TimeBean> {

	@Column(name = "years")
	public int year;
	@Column(name = "months")
	public int month;
	@Column(name = "days")
	public int day;
	@Column(name = "hours")
	public int hour;
	@Column(name = "minutes")
	public int minute;
	@Column(name = "seconds")
	public int second;

	public int weekDay;

	public TimeBean () {
	}

	/**
	 * Leaves year, month and day at 0. The year-based formatters then put in the current year, but
	 * month and day print as 00.
	 */
	public TimeBean (int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	public TimeBean (int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * Takes the year from the system clock when the object is built, and second stays 0.
	 */
	public TimeBean (int month, int day, int hour, int minute) {
		this(Calendar.getInstance().get(Calendar.YEAR), month, day, hour, minute);
	}

	public TimeBean (int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}

	public TimeBean (int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public TimeBean (int year, int month, int day, int hour, int minute, int second, int weekday) {
		this(year, month, day, hour, minute, second);
		this.weekDay = weekday;
	}

	@Override
	public String toString () {
		return "TimeBean [" + getDateAndClockForSleepSecond() + "]";
	}

	/**
	 * 设置为当前系统时间
	 */
	public void setCurrentTime () {
		Calendar currentCalendar = Calendar.getInstance();
		this.year = currentCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so the +1 keeps month in 1..12, which the formatters and
		// getUtilDate assume.
		this.month = currentCalendar.get(Calendar.MONTH) + 1;
		this.day = currentCalendar.get(Calendar.DAY_OF_MONTH);
		this.hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
		this.minute = currentCalendar.get(Calendar.MINUTE);
		this.second = currentCalendar.get(Calendar.SECOND);

	}

	public int getSecond () {
		return second;
	}

	public void setSecond (int second) {
		this.second = second;
	}

	public int getWeekDay () {
		return weekDay;
	}

	public void setWeekDay (int weekDay) {
		this.weekDay = weekDay;
	}

	public int getYear () {
		return year;
	}

	public void setYear (int year) {
		this.year = year;
	}

	public int getDay () {
		return day;
	}

	public void setDay (int day) {
		this.day = day;
	}

	public int getMonth () {
		return month;
	}

	public void setMonth (int month) {
		this.month = month;
	}

	public int getHour () {
		return hour;
	}

	public void setHour (int hour) {
		this.hour = hour;
	}

	public int getMinute () {
		return minute;
	}

	public void setMinute (int minute) {
		this.minute = minute;
	}

	public String getColck () {
		return getTwoStr(getHour()) + ":" + getTwoStr(getMinute());
	}

	public String getColckAndSecond () {
		return getTwoStr(getHour()) + ":" + getTwoStr(getMinute()) + ":" + getTwoStr(getSecond());
	}

	/**
	 * Twelve-hour form. Hour 0 prints as 12am, and hour 12 stays 12pm because it is not above 12.
	 * Hour 13 becomes 13 % 12 = 1, so 13:05 gives 01:05pm.
	 */
	public String getColck12 () {
		int hour12 = getHour();
		String pm = getHour() < 12 ? "am" : "pm";
		if (getHour() == 0) {
			hour12 = 12;
		}
		return getTwoStr(getHour() > 12 ? (hour12 % 12) : hour12) + ":" + getTwoStr(getMinute()) + pm;
	}

	public String getColckForADC () {
		return getTwoStr(getHour()) + "_" + getTwoStr(getMinute());
	}

	public String getDate () {
		return getTwoStr(getMonth()) + "-" + getTwoStr(getDay());
	}

	public String getDateADC () {
		return getTwoStr(getMonth()) + "_" + getTwoStr(getDay());
	}

	/**
	 * Hours are neither padded nor wrapped, so 135 gives 2h15m and 1500 gives 25h00m.
	 */
	public static String getSumString (int totalMinute) {
		return totalMinute / 60 + "h" + TimeBean.getTwoStr(totalMinute % 60) + "m";
	}

	/**
	 * Wraps minute counts beyond one day. For example, 1530 minutes is hour 25, which reduces to
	 * 1, so the result is 01:30 or 01:30am.
	 */
	public static String getSleepLineString (int totalMinute, boolean hour24) {
		int hour = totalMinute / 60;
		int minute = totalMinute % 60;
		if (hour >= 24) {
			hour = hour % 24;
		}
		if (hour24) {
			return getTwoStr(hour) + ":" + getTwoStr(minute);
		} else {
			// In 12-hour form, hour 0 stays 00am, 12 stays 12pm, and 13 to 23 drop by 12, so 780
			// minutes gives 01:00pm.
			String style = "pm";
			if (hour >= 12) {
				if (hour != 12) {
					if (hour <= 23) {
						hour = hour % 12;
					} else {
						hour = 0;
						style = "am";
					}
				}
			} else {
				style = "am";
			}
			return getTwoStr(hour) + ":" + getTwoStr(minute) + style;
		}
	}

	/**
	 * Hours are not wrapped at 24. For example, 3725 seconds gives 01:02:05, and 90000 gives
	 * 25:00:00.
	 */
	public static String getSportModelTime (int totalSecond) {
		int hour = totalSecond / 3600;
		int minute = totalSecond / 60 % 60;
		int second = totalSecond % 60;
		return getTwoStr(hour) + ":" + getTwoStr(minute) + ":" + getTwoStr(second);
	}

	/**
	 * Pads only a one-character result. 5 gives 05, 123 stays 123, and -5 stays -5 because it
	 * already has two characters.
	 */
	public static String getTwoStr (int d) {
		String temp = d + "";
		if (temp.length() < 2) {
			temp = "0" + temp;
		}
		return temp;
	}

	/**
	 * Minutes since midnight, ignoring the date. For example, 13:05 gives 785.
	 */
	public int getHMValue () {
		return hour * 60 + minute;
	}

	public int getHMSValue () {
		return hour * 3600 + minute * 60 + second;
	}

	/**
	 * 02-01 17:56
	 */
	public String getDateForSleepshow () {
		return getDate() + " " + getColck();
	}

	public String getDateForSleepshow12 () {
		return getDate() + " " + getColck12();
	}

	/**
	 * 2016-02-01
	 */
	public String getDateForDb () {
		// A year of 0, as the default and hour-minute constructors leave it, is replaced by the
		// current year.
		int year = getYear();
		if (year == 0) {
			year = Calendar.getInstance().get(Calendar.YEAR);
		}
		return year + "-" + getDate();
	}

	/**
	 * @return like 2016-04
	 */
	public String getMonthForSport () {
		int year = getYear();
		if (year == 0) {
			year = Calendar.getInstance().get(Calendar.YEAR);
		}
		return year + "-" + getTwoStr(getMonth());
	}

	public String getDateForADC () {
		int year = getYear();
		if (year == 0) {
			year = Calendar.getInstance().get(Calendar.YEAR);
		}
		return year + "_" + getDateADC();
	}

	/**
	 * Ignores every field and returns the current year followed by 255 in both the month and the
	 * day position, unpadded.
	 */
	public String getNullDateForDb () {
		int year = Calendar.getInstance().get(Calendar.YEAR);

		return year + "-" + 255 + "-" + 255;
	}

	@Override
	public int compareTo (TimeBean another) {
		return DateUtil.comparteTime(this, another);
	}

	/**
	 * 2016-06-08-12:23
	 */
	public String getDateAndClockForDb () {
		return getDateForDb() + "-" + getColck();
	}

	public String getDateAndClockAndSecondForDb () {
		return getDateForDb() + "-" + getColckAndSecond();
	}

	/**
	 * 2016-07-10 12:22:30
	 */
	public String getDateAndClockForSleepSecond () {
		return getDateForDb() + " " + getColckAndSecond();
	}

	public String getDateAndClockForADC () {
		return getDateForADC() + "_" + getColckForADC();
	}

	public String getDateAndClockForSleep () {
		return getDateForDb() + " " + getColck();
	}

	/**
	 * month按1-12传递，year为完整年份
	 */
	public Date getUtilDate () {
		// The deprecated Date constructor takes the year minus 1900 and a 0-based month, hence the
		// two subtractions. Unlike the string formatters, it does not replace a year of 0.
		return new Date(getYear() - 1900, getMonth() - 1, getDay(), getHour(), getMinute(), getSecond());
	}

	public Long getLongTime () {
		// Works from the text of getDateAndClockForSleepSecond, so a year of 0 becomes the current
		// year here. The result depends on how DateUtil.str2DateMinute parses that text.
		Date newdate = DateUtil.str2DateMinute(getDateAndClockForSleepSecond());
		return newdate.getTime();
	}
	
	/**
	 * Each static reader builds its own Calendar, so values from separate calls can fall on either
	 * side of a minute, hour or day boundary. setCurrentTime instead reads all fields from one
	 * Calendar.
	 */
	public static int getSysMonth() {
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}
	
	public static int getSysYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static int getSysDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getSysHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
	
	public static int getSysMiute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}
	
	public static int getSysSecond() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}
	
}
