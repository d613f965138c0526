/*
 * Filters a list of travels down to one month without touching the database, keeping the input
 * order.
 */
package com.evmero.hband.activity.gps.sql;

import com.evmero.hband.modle.Travel;

import java.util.ArrayList;
import java.util.List;

public class TravelUtils {

    /**
     * The travels that started in the given month, yearMonth as "yyyy-MM".
     */
    public static List<Travel> getMonthTravel(List<Travel> travels, String yearMonth) {
        List<Travel> monthList = new ArrayList<>();
        for (Travel travel : travels) {
            String startTime = travel.getStartTime();
            // A prefix match works because start times begin with "yyyy-MM"; travels with no start
            // time are skipped.
            if (startTime != null && startTime.startsWith(yearMonth)) {
                monthList.add(travel);
            }
        }
        return monthList;
    }
}
