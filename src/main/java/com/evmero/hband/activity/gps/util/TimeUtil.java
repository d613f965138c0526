/*
 * Converts between track time strings and Calendar fields. Every parse and format goes through a
 * fresh formatter for the pattern above. getTimeDis splits an interval into hours, minutes and
 * seconds, while getTimeBean and the getYear, getMonth and getDay helpers read fields from a
 * parsed time. The no-argument getYear and getMonth read the current clock instead.
 */
package com.evmero.hband.activity.gps.util;

import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.TimeDisBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 轨迹时间，格式 "yyyy-MM-dd HH:mm:ss"
 */
public class TimeUtil {

    /**
     * A new formatter is built per call because SimpleDateFormat keeps mutable state and cannot be
     * shared between threads. The English locale keeps the digits and layout fixed across device
     * languages.
     */
    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static String formmaterDate(Date date) {
        return format().format(date);
    }

    /**
     * 两个时间之间相差的时、分、秒; a missing time (a track with no point yet) is a ParseException, which
     * the callers catch.
     */
    public static TimeDisBean getTimeDis(String startTime, String endTime) throws ParseException {
        if (startTime == null || endTime == null) {
            throw new ParseException("no time", 0);
        }
        // Milliseconds become whole seconds, which are then split: 3930 s gives 1 h, 3930 % 3600 /
        // 60 = 5 min, and 30 s.
        long second = (format().parse(endTime).getTime() - format().parse(startTime).getTime()) / 1000;
        return new TimeDisBean((int) (second / 3600), (int) (second % 3600 / 60), (int) (second % 60));
    }

    /**
     * 时长显示 "HH:mm:ss"
     */
    public static String TimeBean2String(TimeDisBean timeDis) {
        return TimeBean.getTwoStr(timeDis.getHour()) + ":" + TimeBean.getTwoStr(timeDis.getMin()) + ":"
                + TimeBean.getTwoStr(timeDis.getS());
    }

    /**
     * 秒数转 "HH:mm:ss"
     */
    public static String CalculateTime(int second) {
        return TimeBean.getSportModelTime(second);
    }

    /**
     * 解析失败返回null
     */
    public static TimeBean getTimeBean(String time) {
        Calendar calendar = getCalendar(time);
        if (calendar == null) {
            return null;
        }
        // Calendar months start at 0, hence the +1 so that January is 1.
        return new TimeBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1-12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear(String time) {
        return getCalendar(time).get(Calendar.YEAR);
    }

    public static int getMonth(String time) {
        return getCalendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getDay(String time) {
        return getCalendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 是否上午开始
     */
    public static boolean isMoring(String time) {
        // Hours 0 to 11 count as morning; 12:00 does not.
        return getCalendar(time).get(Calendar.HOUR_OF_DAY) < 12;
    }

    private static Calendar getCalendar(String time) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format().parse(time));
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }
}
