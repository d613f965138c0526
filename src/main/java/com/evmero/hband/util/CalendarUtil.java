/*
 * Creates Calendar objects from date strings through DateUtil and formats them back. The
 * formatters use an English locale, so the text does not depend on the device language.
 */
package com.evmero.hband.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Calendar 与日期字符串互转：1 为 "yyyy-MM-dd"，2 为 "yyyy-MM-dd HH:mm:ss"
 */
public class CalendarUtil {

    public static Calendar getNowCalendar() {
        return Calendar.getInstance();
    }

    /**
     * 当天零点
     */
    public static Calendar getCalendar1(String date) {
        // The parsed date has no time part, so the Calendar is set to local midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.str2Date(date));
        return calendar;
    }

    public static Calendar getCalendar2(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.str2DateMinute(time));
        return calendar;
    }

    /**
     * 往后day天的新Calendar，原Calendar不变
     */
    public static Calendar getCalendarAddDay(Calendar calendar, int day) {
        // Cloned so the caller's Calendar keeps its value; add rolls over months and years, so Jan
        // 31 plus 1 gives Feb 1.
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, day);
        return result;
    }

    public static String toString1(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    public static String toString2(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
    }
}
