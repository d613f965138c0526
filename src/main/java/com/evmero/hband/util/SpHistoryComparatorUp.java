package com.evmero.hband.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Chart points in ascending time: the previous day ("day" -1) first, then by "time".
 */
public class SpHistoryComparatorUp implements Comparator<Map<String, Float>> {
    @Override
    public int compare(Map<String, Float> lhs, Map<String, Float> rhs) {
        int day = Float.compare(lhs.get("day"), rhs.get("day"));
        return day != 0 ? day : Float.compare(lhs.get("time"), rhs.get("time"));
    }
}
