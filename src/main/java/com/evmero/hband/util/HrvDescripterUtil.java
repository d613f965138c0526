package com.evmero.hband.util;

import android.content.Context;

import com.evmero.hband.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HRV report texts the app holds, for the debug data screen: keyed dimension * 100 + item. The
 * Lorenz chart shapes are dimension 1, items 1 to 8, each with its description.
 */
public class HrvDescripterUtil {
    private static final int[] TITLES = {R.string.hrv_lorentz_chart_1, R.string.hrv_lorentz_chart_2,
            R.string.hrv_lorentz_chart_3, R.string.hrv_lorentz_chart_4, R.string.hrv_lorentz_chart_5,
            R.string.hrv_lorentz_chart_6, R.string.hrv_lorentz_chart_7, R.string.hrv_lorentz_chart_8};
    private static final int[] DESCRIPTIONS = {R.string.hrv_lorentz_chart_des_1, R.string.hrv_lorentz_chart_des_2,
            R.string.hrv_lorentz_chart_des_3, R.string.hrv_lorentz_chart_des_4, R.string.hrv_lorentz_chart_des_5,
            R.string.hrv_lorentz_chart_des_6, R.string.hrv_lorentz_chart_des_7, R.string.hrv_lorentz_chart_des_8};

    private final Map<Integer, String> infoMap = new LinkedHashMap<>();
    private final String[] repoTitle = new String[TITLES.length];

    public HrvDescripterUtil(Context context) {
        for (int i = 0; i < TITLES.length; i++) {
            repoTitle[i] = context.getString(TITLES[i]);
            infoMap.put(100 + i + 1, context.getString(DESCRIPTIONS[i]));
        }
    }

    public Map<Integer, String> getInfoMap() {
        return infoMap;
    }

    public String[] getRepoTitle() {
        return repoTitle;
    }

    /** The star level of a text: its item number within its dimension. */
    public int getLevel(int key) {
        return infoMap.containsKey(key) ? key % 100 : 0;
    }
}
