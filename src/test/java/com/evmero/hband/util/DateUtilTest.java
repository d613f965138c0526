/*
 * Plain JUnit checks of DateUtil's string-based day, week and minute arithmetic and
 * SpecialCalendar's month helpers. The cases sit at year ends, around February in leap and common
 * years, and at the edges of valid times.
 */
package com.evmero.hband.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Day, week and minute arithmetic across month and year ends, and the month grid.
 */
public class DateUtilTest {

    @Test
    public void offsetCrossesYearAndLeapMonthEnds() {
        assertEquals("2024-01-01", DateUtil.getOffsetDate("2023-12-31", 1));
        assertEquals("2024-02-29", DateUtil.getOffsetDate("2024-03-01", -1));
        assertEquals("2023-02-28", DateUtil.getOffsetDate("2023-03-01", -1));
        // getToday and getYesterday follow the clock, so only how they relate to each other is
        // checked.
        assertEquals(DateUtil.getToday(), DateUtil.getOffsetDate(DateUtil.getYesterday(), 1));
    }

    @Test
    public void differencesCountFromFirstToSecond() {
        assertEquals(14, DateUtil.getDiffDaybetweenDate("2023-12-25", "2024-01-08"));
        // The sign follows argument order: a later first date gives a negative count.
        assertEquals(-14, DateUtil.getDiffDaybetweenDate("2024-01-08", "2023-12-25"));
        assertEquals(2, DateUtil.getDiffWeekbetweenDate("2023-12-25", "2024-01-08"));
        // Despite its name this returns minutes: 30 before midnight plus 60 after gives 90.
        assertEquals(90, DateUtil.getDiffDaybetweenMinute("2023-12-31 23:30:00", "2024-01-01 01:00:00"));
    }

    @Test
    public void weekdayRunsFromSundayOne() {
        // Calendar numbering: Sunday is 1 and Monday is 2.
        assertEquals(2, DateUtil.getDayofWeek("2024-01-01"));
        assertEquals(1, DateUtil.getDayofWeek("2023-10-01"));
    }

    @Test
    public void onlyRealDateTimesAreValid() {
        // This form joins the time to the date with a hyphen; a 29th of February outside a leap
        // year is rejected, as are fields out of range.
        assertTrue(DateUtil.isDateVailt("2024-02-29-12:30"));
        assertFalse(DateUtil.isDateVailt("2023-02-29-12:30"));
        assertFalse(DateUtil.isDateVailt("2024-255-255-12:30"));
        assertTrue(DateUtil.isDateVailtSportModel("2024-01-31 23:59:59"));
        // The sport-model form uses a space and seconds, and hour 24 is rejected.
        assertFalse(DateUtil.isDateVailtSportModel("2024-01-31 24:00:00"));
    }

    @Test
    public void monthGridHelpers() {
        assertEquals(29, SpecialCalendar.getDaysOfMonth(2024, 2));
        // Century rule: 2100 is not a leap year but 2000 is.
        assertEquals(28, SpecialCalendar.getDaysOfMonth(2100, 2));
        assertEquals(29, SpecialCalendar.getDaysOfMonth(2000, 2));
        assertEquals(30, SpecialCalendar.getDaysOfMonth(2024, 4));
        // 2024-01-01 is a Monday, so one leading cell; 2023-10-01 is a Sunday.
        assertEquals(1, SpecialCalendar.getWeekdayOfMonth(2024, 1));
        // The result is the number of empty cells before day 1 in a grid that starts on Sunday.
        assertEquals(0, SpecialCalendar.getWeekdayOfMonth(2023, 10));
    }
}
