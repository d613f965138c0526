package com.evmero.hband.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Chart points in descending time, the reverse of SpHistoryComparatorUp.
 */
public class SpHistoryComparatorDown implements Comparator<Map<String, Float>> {
    @Override
    public int compare(Map<String, Float> lhs, Map<String, Float> rhs) {
        return new SpHistoryComparatorUp().compare(rhs, lhs);
    }
}
