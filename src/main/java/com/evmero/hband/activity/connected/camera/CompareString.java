package com.evmero.hband.activity.connected.camera;

import java.util.Comparator;

/**
 * Sorts photo paths newest first: the names carry the time they were taken (IMG_yyyyMMdd_HHmmss.jpg).
 */
public class CompareString implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        return rhs.compareTo(lhs);
    }
}
