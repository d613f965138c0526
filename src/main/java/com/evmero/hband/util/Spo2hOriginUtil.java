/*
 * Turns a list of SpohOriginalDailyBean readings into one day of statistics and chart data for
 * SpO2, cardiac load, sport value (kept under the Sleep names), HR variation, respiration rate,
 * hypoxia time and apnea result. The constructor calls calcData, which resets every total and list
 * and then runs calcOneDayListAverage. That method places each bean in ten-column grids by its
 * time value, filters and totals each reading, and passes the per-row sums to calcAve, which fills
 * the chart lists. The getters then read that state by an itemKind number, and chart entries are
 * HashMaps of Float keyed by strings such as "day", "time" and "value". The SpO2, sleep and
 * hypoxia statistics are static, so every instance shares them.
 */
package com.evmero.hband.util;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.SpohOriginalDailyBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Spo2hOriginUtil {

    public static final String TAG = Spo2hOriginUtil.class.getSimpleName();

    /**
     * Each MAX/MIN pair is the inclusive range its filter method accepts, so filterSpo2h keeps 75
     * through 99 and rejects 74 and 100; the heart, sleep, HR-variation, respiration and
     * hypoxia-time ranges all start at 0.
     */
    public static final int MAX_VALUE_SPO2H = 99;
    public static final int MIN_VALUE_SP02H = 75;

    public static final int SPO2H_REMIND_VALUE = 94;

    public static final int MAX_VALUE_HEART = 100;
    public static final int MIN_VALUE_HEART = 0;

    public static final int MAX_VALUE_SLEEP = 300;
    public static final int MIN_VALUE_SLEEP = 0;

    public static final int MAX_VALUE_RATEV = 210;
    public static final int MIN_VALUE_RATEV = 0;

    public static final int MAX_VALUE_BEATH = 50;
    public static final int MIN_VALUE_BEATH = 0;

    public static final int MAX_VALUE_SPO2H_LOW = 60;
    public static final int MIN_VALUE_SP02H_LOW = 0;

    public static final int MAX_VALUE_BEATH_BREAK=1;
    public static final int MIN_VALUE_BEATH_BREAK=0;

    /**
     * Grids of 144 rows by 10 columns: a bean whose getHMValue() is v goes to row v/10 and column
     * v%10, so 437 lands in row 43, column 7. Cells that no bean sets stay 0.
     */
    private int[][] tenItemSpo2h = new int[144][10];
    private int[][] tenItemHeart = new int[144][10];
    private int[][] tenItemSleep = new int[144][10];
    private int[][] tenItemRatev = new int[144][10];
    private int[][] tenItemBeath = new int[144][10];
    private int[][] tenItemlowsp = new int[144][10];
    private int[][] tenItemBeathBreak = new int[144][10];

    /**
     * These lists belong to each instance, so a new instance leaves a result handed out earlier by
     * another instance untouched. The sleep and SpO2 fields below are static.
     */
    List<Map<String, Float>> chartListHeartAve = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListSleepAve = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListRatevAve = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListBeathAve = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListlowspAve = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListSpo2hAve = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListBeathBreakAve = new ArrayList<Map<String, Float>>();


    /**
     * Sum lists hold one map per row that had at least one accepted reading, with the row total
     * under "value"; getMaps hands out the sum lists, not the averages, for kinds 1, 4 and 6.
     */
    List<Map<String, Float>> chartListHeartSum = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListSleepSum = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListRatevSum = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListBeathSum = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListlowspSum = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListSpo2hSum = new ArrayList<Map<String, Float>>();
    List<Map<String, Float>> chartListBeathBreakSum = new ArrayList<Map<String, Float>>();


    /**
     * Per-instance running statistics: max starts at 0 and min at 9999, so after a day with no
     * accepted readings getOnedayDataArr reports max 0 and min 9999. The allVailt counters count
     * accepted readings and are the divisors of the whole-day averages.
     */
    int maxHeart = 0;
    int minHeart = 9999;
    int allSumHeart = 0;
    int allVailtHeart = 0;
    int aveHeart = 0;

    int maxRatev = 0;
    int minRatev = 9999;
    int allSumRatev = 0;
    int allVailtRatev = 0;
    int aveRatev = 0;

    int maxBeath = 0;
    int minBeath = 9999;
    int allSumBeath = 0;
    int allVailtBeath = 0;
    int aveBeath = 0;

    int maxlowsp = 0;
    int minlowsp = 9999;
    int allSumlowsp = 0;
    int allVailtlowsp = 0;
    int avelowsp = 0;

    int maxBeathBreak = 0;
    int minBeathBreak = 9999;
    int allSumBeathBreak = 0;
    int allVailtBeathBreak = 0;
    int aveBeathBreak = 0;


    /**
     * Highest getIsHypoxia() seen across the beans; it stays -1 when the list is null or empty.
     */
    static int maxIsHypoxia = -1;

    /**
     * These static totals are reset and refilled by every constructor call, so
     * getOnedayDataArr(1), getOnedayDataArr(5) and getIsHypoxia report on the instance built most
     * recently, in any instance.
     */
    static int maxSleep = 0;
    static int minSleep = 9999;
    static int allSumSleep = 0;
    static int allVailtSleep = 0;
    static int aveSleep = 0;

    static int maxSpo2h = 0;
    static int minSpo2h = 9999;
    static int allSumSpo2h = 0;
    static int allVailtSpo2h = 0;
    static int aveSpo2h = 0;

    List<SpohOriginalDailyBean> mSpo2hOriginList;

    /**
     * The list is kept by reference and everything is computed at once, so the getters need no
     * further call; a null or empty list leaves every statistic at its reset value and every chart
     * list empty.
     */
    public Spo2hOriginUtil(List<SpohOriginalDailyBean> spo2hOriginList) {
        Logger.t(TAG).i("Spo2hOriginUtil");
        this.mSpo2hOriginList = spo2hOriginList;
        calcData();
    }

    /**
     * clearData must come first, because calcOneDayListAverage only adds to the lists and totals;
     * the grids are not cleared here.
     */
    private void calcData() {
        clearData();
        if (mSpo2hOriginList == null || mSpo2hOriginList.isEmpty()) {
            return;
        }
        calcOneDayListAverage(mSpo2hOriginList);
    }

    private void clearData() {
        initValue();
        chartListHeartAve.clear();
        chartListSleepAve.clear();
        chartListRatevAve.clear();
        chartListBeathAve.clear();
        chartListlowspAve.clear();
        chartListSpo2hAve.clear();
        chartListBeathBreakAve.clear();

        chartListHeartSum.clear();
        chartListSleepSum.clear();
        chartListRatevSum.clear();
        chartListBeathSum.clear();
        chartListlowspSum.clear();
        chartListSpo2hSum.clear();
        chartListBeathBreakSum.clear();
    }

    /**
     * Resets the static SpO2, sleep and hypoxia fields too, which is what makes one instance's
     * construction overwrite the figures of another.
     */
    private void initValue() {
        aveSpo2h = 0;
        aveSleep = 0;
        maxIsHypoxia = -1;

        maxHeart = 0;
        minHeart = 9999;
        allSumHeart = 0;
        allVailtHeart = 0;
        aveHeart = 0;

        maxSleep = 0;
        minSleep = 9999;
        allSumSleep = 0;
        allVailtSleep = 0;
        aveSleep = 0;

        maxRatev = 0;
        minRatev = 9999;
        allSumRatev = 0;
        allVailtRatev = 0;
        aveRatev = 0;

        maxBeath = 0;
        minBeath = 9999;
        allSumBeath = 0;
        allVailtBeath = 0;
        aveBeath = 0;

        maxlowsp = 0;
        minlowsp = 9999;
        allSumlowsp = 0;
        allVailtlowsp = 0;
        avelowsp = 0;

        maxSpo2h = 0;
        minSpo2h = 9999;
        allSumSpo2h = 0;
        allVailtSpo2h = 0;
        aveSpo2h = 0;

        maxBeathBreak = 0;
        minBeathBreak = 9999;
        allSumBeathBreak = 0;
        allVailtBeathBreak = 0;
        aveBeathBreak = 0;
    }

    /**
     * Returns this instance's list itself, sorted in place.
     */
    public List<Map<String,Float>> getTenMinuteData(int itemKind) {
        List<Map<String, Float>> chartListAve = getMaps(itemKind);
        if (chartListAve != null && !chartListAve.isEmpty()) {
            Collections.sort(chartListAve, new SpHistoryComparatorDown());
        }
        return chartListAve;
    }

    /**
     * Maps itemKind to a result list: 0 heart average, 1 sleep sum, 2 HR-variation average, 3
     * respiration average, 4 hypoxia-time sum, 5 SpO2 average, 6 apnea sum. Any other value
     * returns null, which getTenMinuteData passes on unsorted.
     */
    private List<Map<String, Float>> getMaps(int itemKind) {
        List<Map<String, Float>> chartListAve = null;
        switch (itemKind) {
            case 0:
                chartListAve = chartListHeartAve;
                break;
            case 1:
                chartListAve = chartListSleepSum;
                break;
            case 2:
                chartListAve = chartListRatevAve;
                break;
            case 3:
                chartListAve = chartListBeathAve;
                break;
            case 4:
                chartListAve = chartListlowspSum;
                break;
            case 5:
                chartListAve = chartListSpo2hAve;
                break;
            case 6:
                chartListAve = chartListBeathBreakSum;
                break;
            default:
                break;

        }
        return chartListAve;
    }

    /**
     * Returns {max, min, average} for kinds 0 to 5 and {0, 0, 0} otherwise. For kind 1
     * calcOneDayListAverage computes only the average, so max and min keep their reset values 0
     * and 9999. For kind 5, max and min come from the rounded ten-column row averages rather than
     * from single readings.
     */
    public int[] getOnedayDataArr(int itemKind) {
        switch (itemKind) {
            case 0:
                return new int[]{maxHeart, minHeart, aveHeart};
            case 1:
                return new int[]{maxSleep, minSleep, aveSleep};
            case 2:
                return new int[]{maxRatev, minRatev, aveRatev};
            case 3:
                return new int[]{maxBeath, minBeath, aveBeath};
            case 4:
                return new int[]{maxlowsp, minlowsp, avelowsp};
            case 5:
                return new int[]{maxSpo2h, minSpo2h, aveSpo2h};
            default:
                return new int[]{0, 0, 0};
        }
    }

    /**
     * The largest isHypoxia value among the beans, or -1 when there were none.
     */
    public int getIsHypoxia() {
        return maxIsHypoxia;
    }

    /**
     * Builds one entry per row for the first 42 rows only (times 0 to 410), each flagged as day
     * -1. Max and min come from that row's SpO2 cells that pass filterSpo2h, and "breahbreak" is
     * the row's apnea total. Only itemKind 5 reads the grids; any other kind gives 42 entries with
     * max, min and sum all 0.
     */
    public List<Map<String, Float>> getMaxMinlist(int itemKind) {
        List<Map<String, Float>> chartList = new ArrayList<Map<String, Float>>();
        if(!chartList.isEmpty()){
            chartList.clear();
        }
        Map<String, Float> mapItem;
        for (int j = 0; j < 42; j++) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            float sum = 0;
            for (int k = 0; k < 10; k++) {
                if(itemKind==5){
                    int item = tenItemSpo2h[j][k];
                    sum+=tenItemBeathBreak[j][k];
                    if (filterSpo2h(item)) {
                        max = item > max ? item : max;
                        min = item < min ? item : min;
                    }

                }
            }
            // A row with no valid SpO2 cell reports 0 for both, so a row holding 96, 0 and 97
            // gives max 97 and min 96, while an all-zero row gives 0 and 0.
            max = max == Integer.MIN_VALUE ? 0 : max;
            min = min == Integer.MAX_VALUE ? 0 : min;
            mapItem = getFloatMapMinMax(max, min,sum, j * 10,true);
            chartList.add(mapItem);
        }
        if(!chartList.isEmpty()
                ){
            Collections.sort(chartList,new SpHistoryComparatorUp());
        }
        return chartList;
    }

    /**
     * Same "day" and "time" encoding as getFloatMap, but with "max", "min" and "breahbreak" keys
     * in place of "value" and "breahbreakvalue".
     */
    private Map<String, Float> getFloatMapMinMax(float max,float min,float sum,int minute,boolean isYesterday) {
        Map<String, Float> mapItem;
        mapItem = new HashMap<String, Float>();
        if (isYesterday) {
            mapItem.put("day", -1f);
        } else {
            mapItem.put("day", 0f);
        }
        mapItem.put("time", (float) minute);
        mapItem.put("max",  max);
        mapItem.put("min", min);
        mapItem.put("breahbreak",sum);
        return mapItem;
    }

    /**
     * Lists the ten cells of row j for one kind, each at time j*10+k, with the cell's apnea result
     * alongside. Cells failing the kind's filter are left out, but unset cells hold 0, which
     * passes the heart, sleep, HR-variation, respiration and hypoxia-time filters, so those kinds
     * list them as value 0. j must be 0 to 143 or the array access throws.
     */
    public List<Map<String, Float>> getDetailList(int itemKind, int j) {
        List<Map<String, Float>> chartList = new ArrayList<Map<String, Float>>();
        if(!chartList.isEmpty()){
            chartList.clear();
        }
        Map<String, Float> mapItem;
        for (int k = 0; k < 10; k++) {
            mapItem = null;
            int item;
            if (itemKind == 0) {
                item = tenItemHeart[j][k];
                if (!filterHeart(item)) {
                    continue;
                }
                mapItem = getFloatMap(item, tenItemBeathBreak[j][k], j * 10 + k, isYesterday(j));
            } else if (itemKind == 1) {
                item = tenItemSleep[j][k];
                if (!filterSleep(item)) {
                    continue;
                }
                mapItem = getFloatMap(item, tenItemBeathBreak[j][k], j * 10 + k, isYesterday(j));
            } else if (itemKind == 2) {
                item = tenItemRatev[j][k];
                if (!filterRatev(item)) {
                    continue;
                }
                mapItem = getFloatMap(item, tenItemBeathBreak[j][k], j * 10 + k, isYesterday(j));
            } else if (itemKind == 3) {
                item = tenItemBeath[j][k];
                if (!filterBeath(item)) {
                    continue;
                }
                mapItem = getFloatMap(item, tenItemBeathBreak[j][k], j * 10 + k, isYesterday(j));
            } else if (itemKind == 4) {
                item = tenItemlowsp[j][k];
                if (!filterLowsSpo2h(item)) {
                    continue;
                }
                mapItem = getFloatMap(item, tenItemBeathBreak[j][k], j * 10 + k, isYesterday(j));
            } else if (itemKind == 5) {
                item = tenItemSpo2h[j][k];
                // SpO2 is the only kind that also checks the apnea cell, but filterBeathBreak
                // returns true for every value, so in practice only the SpO2 range decides.
                if (!filterSpo2h(item)||!filterBeathBreak(tenItemBeathBreak[j][k])) {
                    continue;
                }
                mapItem = getFloatMap(item, tenItemBeathBreak[j][k],j * 10 + k, isYesterday(j));
            }
            chartList.add(mapItem);
        }
        if(!chartList.isEmpty()
                ){
            Collections.sort(chartList,new SpHistoryComparatorUp());
        }
        return chartList;
    }

    /**
     * "day" is -1 for rows counted as the previous day and 0 otherwise; "time" is the minute-style
     * index, row*10 or row*10+column.
     */
    private Map<String, Float> getFloatMap(float item, float breakitem, int minute, boolean isYesterday) {
        Map<String, Float> mapItem;
        mapItem = new HashMap<String, Float>();
        if (isYesterday) {
            mapItem.put("day", -1f);
        } else {
            mapItem.put("day", 0f);
        }
        mapItem.put("time", (float) minute);
        mapItem.put("value",  item);
        mapItem.put("breahbreakvalue",breakitem);
        return mapItem;
    }

    /**
     * Public, but it does not clear anything itself: a second direct call adds a second set of
     * entries to each chart list and adds to every total. Each bean's time value must be 0 to
     * 1439, or the grid write throws ArrayIndexOutOfBoundsException.
     */
    public void calcOneDayListAverage(List<SpohOriginalDailyBean> sportOriginalDailiList) {
        Logger.t(TAG).i("calcOneDayListAverage");
        // Local per-row arrays for this pass; the ave names here shadow the whole-day fields,
        // which is why the final averages are written through this. or the class name.
        int[] aveHeart = new int[144];
        int[] aveSleep = new int[144];
        int[] aveRatev = new int[144];
        int[] aveBeath = new int[144];
        int[] avelowsp = new int[144];
        int[] aveSpo2h = new int[144];
        int[] aveBeathBreak = new int[144];

        int[] cntHeart = new int[144];
        int[] cntSleep = new int[144];
        int[] cntRatev = new int[144];
        int[] cntBeath = new int[144];
        int[] cntlowsp = new int[144];
        int[] cntSpo2h = new int[144];
        int[] cntBeathBreak = new int[144];


        int[] sumHeart = new int[144];
        int[] sumSleep = new int[144];
        int[] sumRatev = new int[144];
        int[] sumBeath = new int[144];
        int[] sumlowsp = new int[144];
        int[] sumSpo2h = new int[144];
        int[] sumBeathBreak = new int[144];


        for (SpohOriginalDailyBean bean : sportOriginalDailiList) {
            int position = bean.getmTime().getHMValue();
            int position1 = (position) / 10;
            int position2 = (position) % 10;

            // temp1 = 0x04 gives (0x04 & 0x0c) >> 2 = 1, so a reading of 90 becomes 96; 0x08 gives
            // 2, and the reading is kept.
            int helperValue = bean.getTemp1();
            int hourput = bean.getOxygenValue();
            // a low reading flagged by bits 2-3 of temp1 is replaced with 96
            if (hourput < 95 && ((helperValue & 0x0c) >> 2 == 1)) {
                hourput = 96;
            }
            tenItemSpo2h[position1][position2] = hourput;
            // The substituted value, not the raw one, goes into the grid, the whole-day SpO2
            // totals and the row totals.
            oneDayDataSpo2h(tenItemSpo2h[position1][position2]);

            addSumSpo2h(cntSpo2h, sumSpo2h, position1, tenItemSpo2h[position1][position2]);

            tenItemHeart[position1][position2] = bean.getCardiacLoad();
            oneDayDataheart(tenItemHeart[position1][position2]);

            // The sport value is only stored and row-summed; no whole-day call follows it, so the
            // sleep total is built later from row sums in calcAve.
            tenItemSleep[position1][position2] = bean.getSportValue();
            tenItemRatev[position1][position2] = bean.getHRVariation();
            oneDayDataRatev(tenItemRatev[position1][position2]);

            tenItemBeath[position1][position2] = bean.getRespirationRate();
            oneDayDataBeath(tenItemBeath[position1][position2]);

            tenItemlowsp[position1][position2] = bean.getHypoxiaTime();
            oneDayDatalowsp(tenItemlowsp[position1][position2]);

            tenItemBeathBreak[position1][position2]=bean.getApneaResult();
            oneDayDataBreathBreak(tenItemBeathBreak[position1][position2]);


            // Because of >=, ties also assign, and the first bean lifts the value above the
            // initial -1.
            int isHypoxiabean = bean.getIsHypoxia();
            if (isHypoxiabean >= maxIsHypoxia) {
                maxIsHypoxia = isHypoxiabean;
            }

            // SpO2 is left out here because addSumSpo2h has already totalled it; passing it again
            // would count it twice.
            addSum(cntHeart, sumHeart, position1, tenItemHeart[position1][position2], 0);
            addSum(cntSleep, sumSleep, position1, tenItemSleep[position1][position2], 1);
            addSum(cntRatev, sumRatev, position1, tenItemRatev[position1][position2], 2);
            addSum(cntBeath, sumBeath, position1, tenItemBeath[position1][position2], 3);
            addSum(cntlowsp, sumlowsp, position1, tenItemlowsp[position1][position2], 4);
            addSum(cntBeathBreak, sumBeathBreak, position1, tenItemBeathBreak[position1][position2], 6);

        }

        // Every kind receives the same sumBeathBreak array, so each chart entry carries its row's
        // apnea total as "breahbreakvalue".
        calcAve(144, aveHeart, cntHeart, sumHeart, sumBeathBreak, chartListHeartSum, chartListHeartAve, 0);
        //重要，这个地方将总的睡眠置零，前面未用到，现在需要计算总的睡眠数据
        allVailtSleep = 0;
        allSumSleep = 0;
        // With kind 1, calcAve adds each row with a nonzero sport sum to allVailtSleep and
        // allSumSleep, so the sleep average is per active row: rows summing 30 and 45 give
        // round(75 / 2) = 38.
        calcAve(144, aveSleep, cntSleep, sumSleep, sumBeathBreak, chartListSleepSum, chartListSleepAve, 1);
        calcAve(144, aveRatev, cntRatev, sumRatev, sumBeathBreak, chartListRatevSum, chartListRatevAve, 2);
        calcAve(144, aveBeath, cntBeath, sumBeath, sumBeathBreak, chartListBeathSum, chartListBeathAve, 3);
        calcAve(144, avelowsp, cntlowsp, sumlowsp, sumBeathBreak, chartListlowspSum, chartListlowspAve, 4);
        calcAve(144, aveBeathBreak, cntBeathBreak, sumBeathBreak, sumBeathBreak, chartListBeathBreakSum, chartListBeathBreakAve, 6);

        // SpO2 runs last, and calcAve sets maxSpo2h and minSpo2h from its row averages as it goes.
        calcAve(144, aveSpo2h, cntSpo2h, sumSpo2h, sumBeathBreak, chartListSpo2hSum, chartListSpo2hAve, 5);

        // Each whole-day average divides the total of accepted readings by their count and rounds
        // half up; with no accepted readings the average stays 0, and no division happens.
        if (allVailtHeart != 0) {
            this.aveHeart = getIntUp((double) allSumHeart / allVailtHeart);
            Logger.t(TAG).i("allSumHeart=" + allSumHeart + ",allVailtHeart=" + allVailtHeart + ",aveHeart=" + this.aveHeart);
            Logger.t(TAG).i("maxHeart=" + maxHeart + ",minHeart=" + minHeart);
        }
        if (allVailtSleep != 0) {
            Spo2hOriginUtil.aveSleep = getIntUp((double) allSumSleep / allVailtSleep);
            Logger.t(TAG).i("allSumSleep=" + allSumSleep + ",allVailtSleep=" + allVailtSleep + ",aveSleep=" + Spo2hOriginUtil.aveSleep);
        }

        if (allVailtRatev != 0) {
            this.aveRatev = getIntUp((double) allSumRatev / allVailtRatev);
            Logger.t(TAG).i("allSumRatev=" + allSumRatev + ",allVailtRatev=" + allVailtRatev + ",aveRatev=" + this.aveRatev);

        }
        if (allVailtBeath != 0) {
            this.aveBeath = getIntUp((double) allSumBeath / allVailtBeath);
            Logger.t(TAG).i("allSumBeath=" + allSumBeath + ",allVailtBeath=" + allVailtBeath + ",aveBeath=" + this.aveBeath);

        }
        // The divisor here is allVailtlowsp, the count of hypoxia-time readings that passed the
        // filter.
        if (allVailtlowsp != 0) {
            this.avelowsp = getIntUp((double) allSumlowsp / allVailtlowsp);
            Logger.t(TAG).i("allSumlowsp=" + allSumlowsp + ",allSumBeathBreak=" + allSumBeathBreak + ",avelowsp=" + this.avelowsp);

        }

        if (allVailtSpo2h != 0) {
            Spo2hOriginUtil.aveSpo2h = getIntUp((double) allSumSpo2h / allVailtSpo2h);
            Logger.t(TAG).i("allSumSpo2h=" + allSumSpo2h + ",allVailtSpo2h=" + allVailtSpo2h + ",aveSpo2h=" + Spo2hOriginUtil.aveSpo2h);
        }
    }

    /**
     * Counts only readings from 75 to 99 toward the whole-day SpO2 total; unlike the other kinds
     * it tracks no max or min here.
     */
    private void oneDayDataSpo2h(int oxygenValue) {
        if (!filterSpo2h(oxygenValue)) {
            return;
        }
        allVailtSpo2h++;
        allSumSpo2h += oxygenValue;
    }

    /**
     * Row-level counterpart of oneDayDataSpo2h; a row whose SpO2 readings all fall outside 75–99
     * keeps count 0 and gets no chart entry.
     */
    private void addSumSpo2h(int[] cntSpo2h, int[] sumSpo2h, int position1, int tenItemSpo2h) {
        if (!filterSpo2h(tenItemSpo2h)) {
            return;
        }
        cntSpo2h[position1]++;
        sumSpo2h[position1] += tenItemSpo2h;
    }

    /**
     * Heart, HR variation, respiration and hypoxia time each follow this pattern: a reading
     * outside the kind's range is ignored entirely, otherwise it updates count, total, max and
     * min.
     */
    private void oneDayDataheart(int timesHeat) {
        if (!filterHeart(timesHeat)) {
            return;
        }
        allVailtHeart++;
        allSumHeart += timesHeat;
        if (maxHeart < timesHeat) {
            maxHeart = timesHeat;
        }
        if (minHeart > timesHeat) {
            minHeart = timesHeat;
        }
    }

    private void oneDayDataSleep(int timesSleep) {
        if (!filterSleep(timesSleep)) {
            return;
        }
        allVailtSleep++;
        allSumSleep += timesSleep;
        if (maxSleep < timesSleep) {
            maxSleep = timesSleep;
        }
        if (minSleep > timesSleep) {
            minSleep = timesSleep;
        }
    }

    private void oneDayDataRatev(int values) {
        if (!filterRatev(values)) {
            return;
        }
        allVailtRatev++;
        allSumRatev += values;
        if (maxRatev < values) {
            maxRatev = values;
        }
        if (minRatev > values) {
            minRatev = values;
        }
    }

    private void oneDayDataBeath(int values) {
        if (!filterBeath(values)) {
            return;
        }
        allVailtBeath++;
        allSumBeath += values;
        if (maxBeath < values) {
            maxBeath = values;
        }
        if (minBeath > values) {
            minBeath = values;
        }
    }

    private void oneDayDatalowsp(int values) {
        if (!filterLowsSpo2h(values)) {
            return;
        }
        allVailtlowsp++;
        allSumlowsp += values;
        if (maxlowsp < values) {
            maxlowsp = values;
        }
        if (minlowsp > values) {
            minlowsp = values;
        }
    }


    /**
     * No range check here, so every apnea result is counted, including negative ones, and a day
     * with readings always moves max and min off their reset values.
     */
    private void oneDayDataBreathBreak(int values) {
        allVailtBeathBreak++;
        allSumBeathBreak+=values;
        if (maxBeathBreak < values) {
            maxBeathBreak = values;
        }
        if (minBeathBreak > values) {
            minBeathBreak = values;
        }
    }

    /**
     * For each row with at least one accepted reading, adds a sum entry and a rounded-average
     * entry at time i*10, and leaves the row's average in the passed array. Rows with count 0 get
     * no entry, so the lists can hold fewer than 144 maps. For example, sums of 290 over 3
     * readings give an average of round(96.67) = 97.
     */
    private void calcAve(int maxPosition, int[] aveHeart, int[] cntHeart, int[] sumHeart, int[] sumBeathBreak, List<Map<String, Float>> chartListSum, List<Map<String, Float>> chartListAve, int itemKind) {
        Map<String, Float> mapItem;
        for (int i = 0; i < maxPosition; i++) {
            if (cntHeart[i] != 0) {
                mapItem = getFloatMap((float) sumHeart[i], (float) sumBeathBreak[i], i * 10, isYesterday(i));
                chartListSum.add(mapItem);
                aveHeart[i] = getIntUp((double) sumHeart[i] / cntHeart[i]);
                mapItem = getFloatMap((float) aveHeart[i], (float) sumBeathBreak[i], i * 10, isYesterday(i));
                chartListAve.add(mapItem);
            }
            // Runs for every row, whether or not it had a count, but only kind 1 uses it; the
            // caller zeroes the sleep totals beforehand.
            if (itemKind == 1 && sumHeart[i] != 0) {
                allVailtSleep++;
                allSumSleep += sumHeart[i];
            }
            // Only kind 5 updates the static SpO2 max and min here; a row's average is nonzero
            // only if the row had accepted readings, since filterSpo2h rejects 0.
            if (itemKind == 5 && aveHeart[i] != 0) {
                int aHH = aveHeart[i];
                if (maxSpo2h < aHH) {
                    maxSpo2h = aHH;
                }
                if (minSpo2h > aHH) {
                    minSpo2h = aHH;
                }
            }
        }
        if (itemKind == 1) {
            Logger.t(TAG).i("allSumSleep=" + allSumSleep + ",allVailtSleep=" + allVailtSleep);
        }
    }

    private void calcAveSpo2h(int maxPosition, int[] aveHeart, int[] cntHeart, int[] sumHeart, int[] sumBeathBreak, List<Map<String, Float>> chartListSum, List<Map<String, Float>> chartListAve) {
        Map<String, Float> mapItem;
        for (int i = 0; i < maxPosition; i++) {
            if (cntHeart[i] != 0) {
                mapItem = getFloatMap((float) sumHeart[i], (float) sumBeathBreak[i], i * 10, isYesterday(i));
                chartListSum.add(mapItem);
                aveHeart[i] = getIntUp((double) sumHeart[i] / cntHeart[i]);
                int spo2hVaule = getMinSpo2hVlaue(i);
                if (spo2hVaule <= SPO2H_REMIND_VALUE) {
                    aveHeart[i] = spo2hVaule;
                }
                mapItem = getFloatMap((float) aveHeart[i],(float) sumBeathBreak[i],i * 10, isYesterday(i));
                chartListAve.add(mapItem);
            }
        }
    }

    private int getMinSpo2hVlaue(int i) {
        int minISpo2h = MAX_VALUE_SPO2H + 1;
        for (int j = 0; j < 10; j++) {
            int sphItem = tenItemSpo2h[i][j];
            if (filterSpo2h(sphItem)) {
                minISpo2h = minISpo2h < tenItemSpo2h[i][j] ? minISpo2h : tenItemSpo2h[i][j];
            }
        }
        return minISpo2h;
    }

    /**
     * Only the flag matching itemKind can be true, so the value is counted only if it passes that
     * kind's filter; kinds outside 0–6 are always rejected. Kind 6 uses filterBeathBreak, which
     * accepts every value.
     */
    private void addSum(int[] cnt, int[] sum, int position, int value, int itemKind) {
        boolean filterOne = (itemKind == 5 && filterSpo2h(value));
        boolean filterTwo = (itemKind == 0 && filterHeart(value));
        boolean filterThree = (itemKind == 1 && filterSleep(value));
        boolean filterFour = (itemKind == 2 && filterRatev(value));
        boolean filterFive = (itemKind == 3 && filterBeath(value));
        boolean filterSix = (itemKind == 4 && filterLowsSpo2h(value));
        boolean filterSeven = (itemKind == 6 && filterBeathBreak(value));


        if (!filterOne && !filterTwo && !filterThree
                && !filterFour && !filterFive && !filterSix&&!filterSeven) {
            return;
        }
        cnt[position]++;
        sum[position] += value;
    }


    /**
     * Rounds to one decimal half up, then truncates that to int: 7.96 becomes 8.0 and then 8,
     * while 7.94 becomes 7.9 and then 7.
     */
    public static int getPositionDoubleUP(double x) {
        BigDecimal b = new BigDecimal(x);
        return (int) b.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * HALF_UP rounds ties away from zero: 72.5 gives 73, 72.49 gives 72, and -2.5 gives -3. The
     * BigDecimal holds the double's exact binary value, so a value stored just under .5 rounds
     * down.
     */
    public static int getIntUp(double x) {
        BigDecimal b = new BigDecimal(x);
        return (int) b.setScale(0, RoundingMode.HALF_UP).doubleValue();
    }

    private boolean filterBeath(int values) {
        boolean flag = true;
        if (values > MAX_VALUE_BEATH || values < MIN_VALUE_BEATH) {
            flag = false;
        }
        return flag;
    }

    private boolean filterBeathBreak(int values){
        return true;
    }

    private boolean filterHeart(int values) {
        boolean flag = true;
        if (values > MAX_VALUE_HEART || values < MIN_VALUE_HEART) {
            flag = false;
        }
        return flag;
    }


    private boolean filterLowsSpo2h(int values) {
        boolean flag = true;
        if (values > MAX_VALUE_SPO2H_LOW || values < MIN_VALUE_SP02H_LOW) {
            flag = false;
        }
        return flag;
    }

    private boolean filterRatev(int values) {
        boolean flag = true;
        if (values > MAX_VALUE_RATEV || values < MIN_VALUE_RATEV) {
            flag = false;
        }
        return flag;
    }

    private boolean filterSleep(int values) {
        boolean flag = true;
        if (values > MAX_VALUE_SLEEP || values < MIN_VALUE_SLEEP) {
            flag = false;
        }
        return flag;
    }

    /**
     * Public and static, and the only filter whose lower bound is above 0, so unset grid cells
     * never count as SpO2 readings.
     */
    public static boolean filterSpo2h(int values) {
        boolean flag = true;
        if (values > MAX_VALUE_SPO2H || values < MIN_VALUE_SP02H) {
            flag = false;
        }
        return flag;
    }


    // positions from 132 onward count as the previous day
    private boolean isYesterday(int i) {
        // Callers pass a row index, so rows 132 to 143, times 1320 to 1439, come out with "day"
        // -1.
        return (i >= 132);

    }

}
