/*
 * Filters an ECG sample array through the native JNIChange.ecgFilter in overlapping windows of
 * three SAMPLETIME blocks that advance by one block, then stitches the window outputs into one int
 * array. Input shorter than one window gives an empty array.
 */
package com.evmero.hband.util;

import com.vp.cso.hrvreport.JNIChange;

import java.util.ArrayList;

public class EcgFliterUtils {

    public static int[] filterOrigin(int[] ecgs, int[] refs, int SAMPLETIME) {
        int wSize = 3 * SAMPLETIME;

        // 数据点不够一个窗口长度，直接退出
        if (ecgs.length < wSize) {
            return new int[0];
        }

        // 滤波算法是基于一定数据量，所以计算出一共分成了几个W
        int winNum = (ecgs.length - wSize) / SAMPLETIME + 1;

        JNIChange jniChange = new JNIChange();
        ArrayList<Integer> ecgsFilter = new ArrayList<>();
        for (int i = 0; i < winNum; i++) {
            int[] ecgColloct = new int[wSize];
            int[] ecg = new int[wSize];
            int[] ref = new int[wSize];
            System.arraycopy(ecgs, (i * SAMPLETIME), ecg, 0, wSize);
            // refs is sliced at the same offset as ecgs, so it must be at least as long.
            System.arraycopy(refs, (i * SAMPLETIME), ref, 0, wSize);
            jniChange.ecgFilter(ecg, ref, ecgColloct, SAMPLETIME, 100, 30, 124, 1.0F, wSize, 7, 4, 3);
            for (int j = 0; j < wSize; j++) {

                // The first window contributes all wSize points; each later window overwrites the
                // previous last block with its middle block, appends its last block, then breaks
                // out of the j loop, so output grows by SAMPLETIME per window: 750 + 250 = 1000
                // above.
                if (i == 0) {
                    ecgsFilter.add(ecgColloct[j]);
                } else {
                    // 用新窗口的结果覆盖上一窗口最后 SAMPLETIME 个点，其余追加
                    int size = ecgsFilter.size();
                    int count = 0;
                    for (int k = SAMPLETIME; k < wSize; k++) {
                        int ecgCol = ecgColloct[k];
                        if (count < SAMPLETIME) {
                            ecgsFilter.set(size - SAMPLETIME + count, ecgCol);
                            count++;
                        } else {
                            ecgsFilter.add(ecgCol);
                        }
                    }
                    break;
                }
            }
        }

        int[] ecgNews = new int[ecgsFilter.size()];
        for (int i = 0; i < ecgsFilter.size(); i++) {
            ecgNews[i] = ecgsFilter.get(i);
        }
        return ecgNews;
    }

}
