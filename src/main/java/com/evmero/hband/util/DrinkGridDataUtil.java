/*
 * Builds a month grid of DrinkBean cells for a calendar view: getCalendarInstance sizes a fresh
 * list for 35 or 42 cells, then fills it in order with trailing days of the previous month, every
 * day of the requested month, and leading days of the next month. Each cell carries its TimeBean,
 * its database date string, a flag for the month it belongs to, and a drink level looked up per
 * date through SqlHelperUtil. The list field is replaced on each call, so the returned list
 * belongs to the latest call.
 */
package com.evmero.hband.util;

import android.content.Context;

import com.evmero.hband.modle.DrinkBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 喝水
 */
public class DrinkGridDataUtil {

    private static final String TAG = DrinkGridDataUtil.class.getSimpleName();
    /**
     * Recreated by initCalendarList on each getCalendarInstance call; addCalendarList only appends
     * to it, so initCalendarList has to run before addCalendarList every time.
     */
    List<DrinkBean> mDrinkListCalendar;
    String account = "";

    public List<DrinkBean> getCalendarInstance(Context context, int year, int month) {
        account = SqlHelperUtil.getUserbean(context).getAccount();

        int daysOfMonth = SpecialCalendar.getDaysOfMonth(year, month);
        // weekDayOfMonth is used below as the number of previous-month cells placed before day 1.
        int weekDayOfMonth = SpecialCalendar.getWeekdayOfMonth(year, month);

        initCalendarList(daysOfMonth, weekDayOfMonth);

        addCalendarList(year, month, daysOfMonth, weekDayOfMonth);
        return mDrinkListCalendar;
    }

    private void addCalendarList(int year, int month, int daysOfMonth, int weekDayOfMonth) {
        List<DrinkBean> lasterMonthList = getLasterMonthDay(year, month, weekDayOfMonth);
        List<DrinkBean> currentMonthList = getCurrentMonthDay(year, month, daysOfMonth);
        // The next-month count pads the grid to the capacity chosen in initCalendarList, e.g. 31
        // days with 5 leading cells gives 36, so 42 - 36 = 6 next-month days.
        List<DrinkBean> nextMonthList = getNextMonthDay(year, month, getNextMonthDay(daysOfMonth, weekDayOfMonth));

        mDrinkListCalendar.addAll(lasterMonthList);
        mDrinkListCalendar.addAll(currentMonthList);
        mDrinkListCalendar.addAll(nextMonthList);
    }

    private void initCalendarList(int daysOfMonth, int weekDayOfMonth) {
        // Six rows are used only when leading cells plus days exceed five weeks; a total of
        // exactly 35 stays at 35 cells, and e.g. 28 days with 0 leading cells gets 35 - 28 = 7
        // next-month days.
        if (daysOfMonth + weekDayOfMonth > 35) {
            mDrinkListCalendar = new ArrayList<>(42);
        } else {
            mDrinkListCalendar = new ArrayList<>(35);
        }
    }

    private List<DrinkBean> getLasterMonthDay(int year, int month, int weekDayOfMonth) {
        int lasterYear;
        int lasterMonth;
        // January wraps to December of the prior year so the day count and dates come from the
        // correct month.
        if (month == 1) {
            lasterYear = year -1;
            lasterMonth = 12;
        } else {
            lasterYear = year;
            lasterMonth = month - 1;
        }

        int lasteirMonthDay = SpecialCalendar.getDaysOfMonth(lasterYear, lasterMonth);
        List<DrinkBean> lasterList = new ArrayList<>();

        // Takes the last weekDayOfMonth days, e.g. a 30-day previous month with 5 leading cells
        // yields days 26 to 30; with 0 leading cells the loop does not run.
        for (int day = lasteirMonthDay - weekDayOfMonth + 1; day <= lasteirMonthDay; day++) {
            TimeBean timeBean = new TimeBean(lasterYear, lasterMonth, day);
            DrinkBean clendar = new DrinkBean();
            clendar.setTimeBean(timeBean);
            clendar.setDate(timeBean.getDateForDb());
            clendar.setTitle(false);
            clendar.setLasterMonth(true);
            clendar.setDrinkLevel(getDrinkLevel(timeBean.getDateForDb()));
            lasterList.add(clendar);
        }
        return lasterList;
    }

    private List<DrinkBean> getCurrentMonthDay(int year, int month, int daysOfMonth) {
        List<DrinkBean> currentList = new ArrayList<>();
        for (int day = 1; day <= daysOfMonth; day++) {
            TimeBean timeBean = new TimeBean(year, month, day);
            DrinkBean clendar = new DrinkBean();
            clendar.setTimeBean(timeBean);
            clendar.setDate(timeBean.getDateForDb());
            clendar.setTitle(false);
            clendar.setCurrnetMohth(true);
            clendar.setDrinkLevel(getDrinkLevel(timeBean.getDateForDb()));
            currentList.add(clendar);
        }
        return currentList;
    }


    private List<DrinkBean> getNextMonthDay(int year, int month, int nextMonthDay) {
        int nextMonth;
        int nextYear;
        // December wraps to January of the following year.
        if (month == 12) {
            nextMonth = 1;
            nextYear = year + 1;
        } else {
            nextMonth = month + 1;
            nextYear = year;
        }
        List<DrinkBean> nextList = new ArrayList<>();
        for (int day = 1; day <= nextMonthDay; day++) {
            TimeBean timeBean = new TimeBean(nextYear, nextMonth, day);
            DrinkBean clendar = new DrinkBean();
            clendar.setTimeBean(timeBean);
            clendar.setDate(timeBean.getDateForDb());
            clendar.setTitle(false);
            clendar.setNextMonth(true);
            clendar.setDrinkLevel(getDrinkLevel(timeBean.getDateForDb()));
            nextList.add(clendar);
        }
        return nextList;
    }

    private int getDrinkLevel(String date){
        // Runs one lookup per cell, 35 or 42 per grid; dates with no stored record get level 0.
        DrinkBean drink = SqlHelperUtil.getDrink(date);
        if(drink != null){
            return drink.getDrinkLevel();
        }
        return 0;
    }



    /**
     * 日历补满 35 或 42 格后剩余给下个月的天数
     */
    private int getNextMonthDay(int daysOfMonth, int weekDayOfMonth) {
        if (daysOfMonth + weekDayOfMonth > 35) {
            return 42 - daysOfMonth - weekDayOfMonth;
        } else {
            return 35 - daysOfMonth - weekDayOfMonth;
        }
    }
}
