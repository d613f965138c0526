/*
 * Parses, formats, shifts and compares dates in "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss" form, plus
 * a "yyyy-MM-dd-HH:mm" form used only for validation. Every formatter comes from format, a new
 * English-locale SimpleDateFormat on each call, so no formatter instance is shared between calls.
 * Day differences go through utcDay, and strict validity checks go through isVailt.
 */
package com.evmero.hband.util;

import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.TimeBeanJson;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类。日期 "2016-02-01"，时间 "2016-07-10 12:22:30"
 */
public class DateUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_DB_CLOCK = "yyyy-MM-dd-HH:mm";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH);
    }

    public static String getToday() {
        return getoffetday(0);
    }

    public static String getYesterday() {
        return getoffetday(-1);
    }

    public static String getBeforeYesterday() {
        return getoffetday(-2);
    }

    /**
     * 今天偏移offset天，如 -1 为昨天
     */
    public static String getoffetday(int offset) {
        Calendar calendar = Calendar.getInstance();
        // add carries over month and year ends, so on Jan 1 an offset of -1 gives Dec 31 of the
        // previous year.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(DATE).format(calendar.getTime());
    }

    /**
     * date偏移offset天，跨月跨年
     */
    public static String getOffsetDate(String date, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(str2Date(date));
        // Example: "2016-02-28" plus 2 gives "2016-03-01", since 2016 has a Feb 29.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return format(DATE).format(calendar.getTime());
    }

    /**
     * "2016-02-01" 转 Date，格式不对返回null
     */
    public static Date str2Date(String date) {
        try {
            // Parsing is lenient here, so an out-of-range day such as "2016-02-30" rolls into
            // March instead of failing.
            return format(DATE).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "2016-07-10 12:22:30" 转 Date，格式不对返回null
     */
    public static Date str2DateMinute(String time) {
        try {
            return format(DATE_SECOND).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * end比start多的天数
     */
    public static int getDiffDaybetweenDate(String start, String end) {
        // Both dates are rebuilt at UTC midnight, so a 23- or 25-hour daylight-saving day still
        // counts as one. "2016-02-01" to "2016-03-01" gives 29, and a start after the end gives a
        // negative count.
        return (int) ((utcDay(end) - utcDay(start)) / DAY_MILLIS);
    }

    /**
     * end比start多的整周数
     */
    public static int getDiffWeekbetweenDate(String start, String end) {
        // Integer division truncates toward zero: 13 days give 1 and -8 days give -1.
        return getDiffDaybetweenDate(start, end) / 7;
    }

    /**
     * end比start多的分钟数，格式 "2016-07-10 12:22:30"
     */
    public static int getDiffDaybetweenMinute(String start, String end) {
        // The seconds are parsed but the result truncates, so 12:00:00 to 12:01:59 is 1 minute.
        return (int) ((str2DateMinute(end).getTime() - str2DateMinute(start).getTime()) / (60 * 1000L));
    }

    /**
     * 1为周日 ... 7为周六
     */
    public static int getDayofWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(str2Date(date));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static TimeBean getDateBean(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(str2Date(date));
        // Calendar.MONTH is 0-based, so 1 is added to get 1..12.
        return new TimeBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * "2016-07-10 12:22:30"
     */
    public static String getSystemTime() {
        return getSystemTime(new Date());
    }

    public static String getSystemTime(Date date) {
        return format(DATE_SECOND).format(date);
    }

    /**
     * "20160710122230"
     */
    public static String getSystemTimeSimple() {
        return format("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 一天中的分钟数转时间显示
     */
    public static String getSpo2hTimeString(int minute, boolean is24) {
        return TimeBean.getSleepLineString(minute, is24);
    }

    /**
     * "2016-06-08-12:23" 是否为真实存在的日期时间
     */
    public static boolean isDateVailt(String time) {
        return isVailt(time, DATE_DB_CLOCK);
    }

    /**
     * "2016-07-10 12:22:30" 是否为真实存在的日期时间
     */
    public static boolean isDateVailtSportModel(String time) {
        return isVailt(time, DATE_SECOND);
    }

    public static int comparteTime(TimeBean a, TimeBean b) {
        // Fields are compared in order from year to second, and the first difference decides; only
        // the sign comes back, as 1, -1 or 0.
        return compare(new int[]{a.year, a.month, a.day, a.hour, a.minute, a.second},
                new int[]{b.year, b.month, b.day, b.hour, b.minute, b.second});
    }

    public static int comparteTime(TimeBeanJson a, TimeBeanJson b) {
        return compare(new int[]{a.year, a.month, a.day, a.hour, a.minute, a.second},
                new int[]{b.year, b.month, b.day, b.hour, b.minute, b.second});
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return a[i] > b[i] ? 1 : -1;
            }
        }
        return 0;
    }

    private static boolean isVailt(String time, String pattern) {
        SimpleDateFormat format = format(pattern);
        // Strict parsing rejects impossible values such as "2016-02-30". The position check also
        // rejects trailing text, such as seconds after the minute-only pattern, which parse would
        // otherwise ignore.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(time, position);
        return date != null && position.getIndex() == time.length();
    }

    /**
     * 日期按UTC零点计算的毫秒数，避免夏令时影响天数
     */
    private static long utcDay(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(str2Date(date));
        // clear() zeroes the hour, minute, second and millisecond before set, so only the local
        // calendar date remains.
        Calendar utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }
}
