/*
 * Builds the day cells for one month view, padded with trailing days of the previous month and
 * leading days of the next. Each cell is loaded from the database by its date, or made as an empty
 * record when nothing is saved. Each cell is then tagged with its TimeBean and with whether it
 * matches the selected date.
 */
package com.evmero.hband.util;

import android.content.Context;

import com.evmero.hband.modle.CalendarDataBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 女性日历：一个月的日期格子，同 DrinkGridDataUtil 补满 35 或 42 格。
 * 每格带上当天保存的记录（没有则为空记录）和是否选中；经期等状态由日历按日期从 WomenMenseUtil 取。
 */
public class CalendarGridDataUtil {
    private Context mContext;
    private String mSelectDate;

    public CalendarGridDataUtil(Context context, WomenMenseUtil womenMenseUtil, String expectBirthDay, String selectDate) {
        mContext = context;
        mSelectDate = selectDate;
    }

    public List<CalendarDataBean> getCalendarInstance(int year, int month) {
        int daysOfMonth = SpecialCalendar.getDaysOfMonth(year, month);
        int weekDayOfMonth = SpecialCalendar.getWeekdayOfMonth(year, month);
        // weekDayOfMonth serves as the count of leading cells before day 1. Example: 31 days plus
        // 5 leading cells is 36, which is over 35, so the grid has 42 cells: 5 from last month,
        // 31, and 6 from next month.
        int cells = daysOfMonth + weekDayOfMonth > 35 ? 42 : 35;
        List<CalendarDataBean> list = new ArrayList<>(cells);

        int lasterYear = month == 1 ? year - 1 : year;
        int lasterMonth = month == 1 ? 12 : month - 1;
        int lasterMonthDays = SpecialCalendar.getDaysOfMonth(lasterYear, lasterMonth);
        // Counts back from last month's final day; for example, 5 leading cells after a 30-day
        // month give days 26 to 30.
        for (int day = lasterMonthDays - weekDayOfMonth + 1; day <= lasterMonthDays; day++) {
            list.add(getDayBean(new TimeBean(lasterYear, lasterMonth, day)));
        }
        for (int day = 1; day <= daysOfMonth; day++) {
            list.add(getDayBean(new TimeBean(year, month, day)));
        }
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        for (int day = 1; day <= cells - daysOfMonth - weekDayOfMonth; day++) {
            list.add(getDayBean(new TimeBean(nextYear, nextMonth, day)));
        }
        return list;
    }

    private CalendarDataBean getDayBean(TimeBean timeBean) {
        String date = timeBean.getDateForDb();
        CalendarDataBean bean = SqlHelperUtil.getInstance(mContext).getCalendarDataBydate(date);
        if (bean == null) {
            bean = new CalendarDataBean(date, false);
        }
        bean.setTimeBean(timeBean);
        // One database query runs per cell, so 35 or 42 per month; a null select date matches no
        // cell.
        bean.setSelected(date.equals(mSelectDate));
        return bean;
    }
}
