/*
 * Month lengths and the weekday of the first day, for laying out calendar grids with months 1 to
 * 12.
 */
package com.evmero.hband.util;

import java.util.Calendar;

/**
 * 日历格子的计算，月份 1-12
 */
public class SpecialCalendar {

    /**
     * For example 1900 is not a leap year, 2000 is.
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static int getDaysOfMonth(int year, int month) {
        switch (month) {
            case 2:
                return isLeapYear(year) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * 当月1号是星期几：0为周日 ... 6为周六，即日历首行前面空出的格数
     */
    public static int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() drops the current time fields, and Calendar months start at 0, so month 3 is set
        // as 2.
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
