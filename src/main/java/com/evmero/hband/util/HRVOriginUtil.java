/*
 * Turns one day's HRV readings into chart data and day statistics. The constructor copies the
 * readings and runs calcData, which clears the chart lists and runs calcOneDayListAverage once.
 * That pass fills a 144-by-10 table of per-minute values, per-slot sums and rounded averages
 * stored as day/time/value maps, and the day's maximum, minimum and average. The getters only read
 * these results afterwards. Zero readings are kept in the table but left out of every sum, count
 * and extreme. Slots 132 and later are tagged as the previous day.
 */
package com.evmero.hband.util;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.HRVBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class HRVOriginUtil {
    public static final String TAG = HRVOriginUtil.class.getSimpleName();

    /**
     * Snapshot of the readings passed to the constructor.
     */
    CopyOnWriteArrayList<HRVBean> mHRVOriginList;
    /**
     * These lists belong to each instance, so a new instance leaves a result handed out earlier
     * by another instance untouched.
     */
    ArrayList<Map<String, Float>> chartListHRVAve = new ArrayList<Map<String, Float>>();
    ArrayList<Map<String, Float>> chartListHRVSum = new ArrayList<Map<String, Float>>();

    public static final int MAX_VALUE_HRV = 99;
    public static final int MIN_VALUE_HRV = 75;

    //十分钟内HRV集合
    private int[][] tenItemHRV = new int[144][10];
    /**
     * minHrv starts at 9999 and stays there when no reading is non-zero; getOnedayDataArr then
     * returns 0, 9999, 0.
     */
    int maxHrv = 0, minHrv = 9999, allSumHrv = 0, allVailtHrv = 0, aveHrv = 0;


    /**
     * With an empty list the chart lists stay empty and the statistics keep their initial values.
     */
    public HRVOriginUtil(List<HRVBean> list) {
        Logger.t(TAG).i("Spo2hOriginUtil");
        mHRVOriginList = null;
        mHRVOriginList = new CopyOnWriteArrayList<HRVBean>();
        mHRVOriginList.addAll(list);
        calcData();
    }

    private void calcData() {
        if (chartListHRVAve != null && !chartListHRVAve.isEmpty()) {
            chartListHRVAve.clear();
        }

        if (chartListHRVSum != null && !chartListHRVSum.isEmpty()) {
            chartListHRVSum.clear();
        }

        if (mHRVOriginList != null && !mHRVOriginList.isEmpty()) {
            calcOneDayListAverage(mHRVOriginList);
        }
    }

    /**
     * 得到TenMinutedata
     */
    public List<Map<String, Float>> getTenMinuteData() {
        if (chartListHRVAve != null && !chartListHRVAve.isEmpty()) {
            //进行排序
            SpHistoryComparatorDown sp = new SpHistoryComparatorDown();
            // Sorts this instance's list in place.
            Collections.sort(chartListHRVAve, sp);
        }
        return chartListHRVAve;
    }

    /**
     * 得到最大值最小值
     */
    public int[] getOnedayDataArr(int day) {
        // Returns maximum, minimum and average in that order, whatever day is passed.
        int[] dataArr = new int[3];
        dataArr[0] = maxHrv;
        dataArr[1] = minHrv;
        dataArr[2] = aveHrv;
        return dataArr;
    }

    /**
     * 得到detail mapliust
     */
    public List<Map<String, Float>> getDetailList(int group) {
        // Builds one point per minute of slot group, with time group*10+i; for example, group 13
        // gives times 130 to 139. Minutes without a reading have value 0, and a group outside 0 to
        // 143 throws ArrayIndexOutOfBoundsException.
        List<Map<String, Float>> spDetailList = new ArrayList<Map<String, Float>>();
        if (!spDetailList.isEmpty()) {
            spDetailList.clear();
        }
        for (int i = 0; i < 10; i++) {
            spDetailList.add(getFloatMap(tenItemHRV[group][i], group * 10 + i, isYesterday(group)));
        }
        if (!spDetailList.isEmpty()) {
            //进行排序
            Collections.sort(spDetailList, new SpHistoryComparatorUp());
        }
        return spDetailList;
    }

    /**
     * A day of -1 marks a point as belonging to the previous day, 0 to the current one.
     */
    private Map<String, Float> getFloatMap(float value, int min, boolean is) {
        Map<String, Float> map = new HashMap<String, Float>();
        if (is) {
            map.put("day", -1f);
        } else {
            map.put("day", 0f);
        }
        map.put("time", (float) min);//得到分钟级
        map.put("value", value);
        return map;
    }

    /**
     * 十分钟内平均值
     *
     * @param list
     */
    public void calcOneDayListAverage(List<HRVBean> list) {
        // Totals and the slot table are instance fields and are not reset here. A second call adds
        // onto the first run and appends to this instance's lists.
        Logger.t(TAG).i("calcOneDayListAverage");
        // 144 slots of ten minutes cover 1440 minutes.
        int ten = 144;

        int[] hrvAverageArr = new int[ten];//存放平均值
        int[] hrvFlagArr = new int[ten];//存放有效个数
        int[] sumHrvArr = new int[ten];//存放总和

        try {
            for (HRVBean bean : list) {
                // Position is split into a slot (tens) and a minute within it (units); for
                // example, 537 gives group 53, index 7. A position of 1440 or more overruns the
                // table, and the generic catch below ends the loop early.
                int position = bean.getmTime().getHMValue();
                int group = position / 10;
                int indexof = position % 10;
                // A repeated minute overwrites its slot but is counted twice in the totals. Zero
                // readings are left out of the day's minimum and average and of the ten-minute sums.
                tenItemHRV[group][indexof] = bean.getmHRV();
                //统计一天的均值,最大值最小值
                if (filterHrv(tenItemHRV[group][indexof])) {
                    oneDayDataHrv(tenItemHRV[group][indexof]);
                }
                //10分钟平均值
                addSum(hrvFlagArr, sumHrvArr, group, tenItemHRV[group][indexof]);
            }
        } catch (ConcurrentModificationException e) {
            // After either exception, the readings processed so far are still summarized below.
            Logger.t(TAG).e("calcOneDayListAverage ConcurrentModificationException: " + e.getMessage());
        } catch (Exception e) {
            StackTraceElement[] stes = e.getStackTrace();//异常堆栈信息
            for (StackTraceElement ste : stes) {
                Logger.t(TAG).e("calcOneDayListAverage stackTraceElement: " + ste.toString());                         //输出堆栈信息
            }
        }
        //10分钟平均值,总和集合
        calcAve(ten, hrvAverageArr, hrvFlagArr, sumHrvArr, chartListHRVSum, chartListHRVAve);

        //统计一天的均值,最大值最小值
        if (allVailtHrv != 0) {
            // Integer division truncates; for example, a sum of 250 over 3 readings gives 83.
            aveHrv = allSumHrv / allVailtHrv;
            Logger.t(TAG).i("allSumHrv=" + allSumHrv + ",allVailtHrv=" + allVailtHrv + ",aveHrv=" + aveHrv);
            Logger.t(TAG).i("maxHrv=" + maxHrv + ",minHrv=" + minHrv);
        }

    }

    private void oneDayDataHrv(int value) {
        // Feeds the day-wide totals and extremes; it is only called for non-zero values.
        allVailtHrv = allVailtHrv + 1;
        allSumHrv = allSumHrv + value;
        if (maxHrv < value)
            maxHrv = value;
        if (minHrv > value)
            minHrv = value;
    }

    /**
     * Only slots with at least one non-zero reading produce points, each placed at the slot's
     * first minute i*10.
     */
    private void calcAve(int ten, int[] hrvAverageArr, int[] hrvFlagArr, int[] sumHrvArr, List<Map<String, Float>> sum, List<Map<String, Float>> average) {
        for (int i = 0; i < ten; i++) {
            if (hrvFlagArr[i] != 0) {
                float sumvalue = (float) sumHrvArr[i];
                int xs = i * 10;
                sum.add(getFloatMap(sumvalue, xs, isYesterday(i)));

                // The average goes through getPositionDoubleUP; for example, a sum of 171 over 2
                // readings gives 85.5, which becomes 85.
                hrvAverageArr[i] = (getPositionDoubleUP((double) sumHrvArr[i] / hrvFlagArr[i]));
                float value = (float) hrvAverageArr[i];
                average.add(getFloatMap(value, xs, isYesterday(i)));
            }
        }
    }

    /**
     * Zero readings add neither to the count nor to the sum of their slot.
     */
    private void addSum(int[] spo2hFlagArr, int[] sumspo2hArr, int i, int value) {
        if (filterHrv(value)) {
            spo2hFlagArr[i] = spo2hFlagArr[i] + 1;
            sumspo2hArr[i] = sumspo2hArr[i] + value;
        }
    }

    /**
     * Rounds half up to one decimal and then casts to int, which drops that decimal; for example,
     * 85.96 becomes 86.0 and then 86, and 85.5 becomes 85.
     */
    public static int getPositionDoubleUP(double value) {
        return (int) new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    private boolean filterHrv(int spo2h) {
        if (spo2h != 0) {
            return true;
        }
        return false;
    }

    /**
     * Slot 132 starts at time 1320; it and every later slot are flagged as the previous day.
     */
    private boolean isYesterday(int positon) {
        if (positon >= 132)
            return true;
        return false;

    }

}
