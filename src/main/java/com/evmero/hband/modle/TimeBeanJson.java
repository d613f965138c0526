/*
 * Carries a date and clock time as plain public int fields with no persistence mapping, and
 * formats them into zero-padded display and key strings. All padding goes through getTwoStr. The
 * date-bearing strings build on getDateForDb or getDateForADC, which put the current year in place
 * of a year of 0. Months are 1-based, as setCurrentTime writes them and getUtilDate expects.
 * Ordering is handed to DateUtil.comparteTime, and getLongTime formats the fields and parses the
 * text back with DateUtil.str2DateMinute.
 */
package com.evmero.hband.modle;

import com.evmero.hband.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class TimeBeanJson implements Comparable<TimeBeanJson> {

	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;

	/**
	 * Set only by the seven-argument constructor or setWeekDay. None of the formatters here read
	 * it.
	 */
	public int weekDay;

	public TimeBeanJson () {
	}

	public TimeBeanJson (int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	public TimeBeanJson (int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * The year comes from the system clock when the object is built, and second stays 0.
	 */
	public TimeBeanJson (int month, int day, int hour, int minute) {
		this(Calendar.getInstance().get(Calendar.YEAR), month, day, hour, minute);
	}

	public TimeBeanJson (int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}

	public TimeBeanJson (int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public TimeBeanJson (int year, int month, int day, int hour, int minute, int second, int weekday) {
		this(year, month, day, hour, minute, second);
		this.weekDay = weekday;
	}

	@Override
	public String toString () {
		// The prefix reads TimeBean even for this class, followed by the year-MM-dd HH:mm:ss text.
		return "TimeBean [" + getDateAndClockForSleepSecond() + "]";
	}

	/**
	 * 设置为当前系统时间
	 */
	public void setCurrentTime () {
		Calendar currentCalendar = Calendar.getInstance();
		this.year = currentCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so the +1 stores months as 1..12.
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
	 * Hour 0 gives 12am, 12 stays 12pm, and 23 becomes 11pm, so 00:30 prints as 12:30am.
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

	public static String getSumString (int totalMinute) {
		return totalMinute / 60 + "h" + TimeBeanJson.getTwoStr(totalMinute % 60) + "m";
	}

	/**
	 * Wraps past one day. For example, 1530 minutes is hour 25, which reduces to 1.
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
			// In 12-hour form, midnight prints as 12, noon stays 12pm, and hours 13 to 23 drop by
			// 12. So 0 minutes gives 12:00am and 780 gives 01:00pm.
			String style = hour < 12 ? "am" : "pm";
			if (hour == 0) {
				hour = 12;
			}
			return getTwoStr(hour > 12 ? (hour % 12) : hour) + ":" + getTwoStr(minute) + style;
		}
	}

	/**
	 * Hours are not wrapped. For example, 90000 seconds gives 25:00:00 and 3725 gives 01:02:05.
	 */
	public static String getSportModelTime (int totalSecond) {
		int hour = totalSecond / 3600;
		int minute = totalSecond / 60 % 60;
		int second = totalSecond % 60;
		return getTwoStr(hour) + ":" + getTwoStr(minute) + ":" + getTwoStr(second);
	}

	/**
	 * Adds a leading zero only when the text has one character. 7 becomes 07, while 10, 123 and -5
	 * stay as they are.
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
		// Replaces a year of 0, as the default and hour-minute constructors leave it, with the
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
	 * Uses no field. It returns the current year and then 255 for both month and day.
	 */
	public String getNullDateForDb () {
		int year = Calendar.getInstance().get(Calendar.YEAR);

		return year + "-" + 255 + "-" + 255;
	}

	@Override
	public int compareTo (TimeBeanJson another) {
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
	 * month按1到12传递
	 */
	public Date getUtilDate () {
		// Date expects the year minus 1900 and a 0-based month. A year of 0 is passed through
		// unchanged here.
		return new Date(getYear() - 1900, getMonth() - 1, getDay(), getHour(), getMinute(), getSecond());
	}

	public Long getLongTime () {
		// Parses the getDateAndClockForSleepSecond text, so a year of 0 becomes the current year,
		// and the millisecond value depends on DateUtil.str2DateMinute.
		Date newdate = DateUtil.str2DateMinute(getDateAndClockForSleepSecond());
		return newdate.getTime();
	}
	
	/**
	 * Each call reads a fresh Calendar, so combining several calls can mix values from either side
	 * of a boundary. setCurrentTime avoids this by using one Calendar.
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
