/*
 * Combines sleep records into a list with no clashing periods. getMergeSleepListBySleepTime sorts
 * the input and then walks it. A record that starts exactly when the last kept record wakes is
 * merged into that record; any other record is appended only if its period clashes with none
 * already kept. Kept records are copies, so the input beans are not changed, but the input list
 * itself is reordered. Times are compared as strings, so their text must sort in time order.
 */
package com.evmero.hband.util;

import com.orhanobut.logger.Logger;
import com.evmero.hband.modle.SleepInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SleepCombineUtil {

    private static final String TAG = SleepCombineUtil.class.getSimpleName();

    /**
     * 可能出现了部分睡眠时间错乱
     *
     * @param sleepList 原始的睡眠信息集合
     * @return 无冲突的睡眠信息集合
     */
    public static List<SleepInfoBean> getMergeSleepListBySleepTime(List<SleepInfoBean> sleepList) {
        // Null or empty input gives a new empty list, never null.
        List<SleepInfoBean> sleepBeanList = new ArrayList<>();
        if (sleepList == null || sleepList.isEmpty()) {
            return sleepBeanList;
        }

        //排序睡眠
        Collections.sort(sleepList);
        for (SleepInfoBean sleepInfoBean : sleepList) {
            Logger.t(TAG).i("sort:" + sleepInfoBean);
        }

        // Example: 22:00–01:00, then 01:00–06:00, then 05:00–07:00. The first is copied in. The
        // second starts at the first's wake time and merges into 22:00–06:00. The third overlaps
        // that and is dropped, leaving one record.
        for (SleepInfoBean s : sleepList) {
            if (sleepBeanList.isEmpty()) {
                Logger.t(TAG).i("先加第一段");
                SleepInfoBean temSleep = copySleepBean(s);
                sleepBeanList.add(temSleep);
            } else {
                if (isBeyondLaster(sleepBeanList, s)) {
                    Logger.t(TAG).i("跟上一段有关联");
                    addToOldSleep(sleepBeanList, s);
                } else {
                    Logger.t(TAG).i("跟上一段无关联");
                    addNewSleep(sleepBeanList, copySleepBean(s));
                }
            }
        }
        return sleepBeanList;
    }

    // needAdd is true once an overlapping sleep is found; the new sleep is then not added
    private static void addNewSleep(List<SleepInfoBean> sleepBeanList, SleepInfoBean sleepBean) {

        // The new record clashes unless it starts at or after an existing record's end, or ends at
        // or before its start; touching periods such as 06:00–07:00 after 22:00–06:00 are both
        // kept.
        boolean needAdd = false;
        String startTimeStr1 = sleepBean.getSleepTime().getDateAndClockForDb();
        String endTimeStr1 = sleepBean.getWakeTime().getDateAndClockForDb();

        // When the list is empty the record is added here. The loop then meets that same record as
        // an identical period and sets needAdd, so it is not added twice.
        if (sleepBeanList == null || sleepBeanList.isEmpty()) {
            sleepBeanList.add(sleepBean);
        }
        // Every kept record is checked, not only the last. In both clash branches the record
        // already kept stays and the new one is dropped.
        for (SleepInfoBean eachSleepBean : sleepBeanList) {
            String startTimeStr2 = eachSleepBean.getSleepTime().getDateAndClockForDb();
            String endTimeStr2 = eachSleepBean.getWakeTime().getDateAndClockForDb();
            if (startTimeStr1.compareTo(endTimeStr2) >= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
            } else if (endTimeStr1.compareTo(startTimeStr2) <= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
            } else if (startTimeStr1.equals(startTimeStr2) && endTimeStr1.equals(endTimeStr2)) {
                needAdd = true;
                Logger.t(TAG).i("两段睡眠一致，但曲线不一样");
                break;
            } else {
                needAdd = true;
                Logger.t(TAG).i("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                break;
            }
        }
        if (!needAdd) {
            sleepBeanList.add(sleepBean);
        }
    }

    // Wake, deep, light, other, total and insomnia times and the wake count are added up; quality,
    // scores and the other figures stay the later segment's
    //相加后，作为一班睡眠保存,并删除老的睡眠
    private static void addToOldSleep(List<SleepInfoBean> sleepBeanList, SleepInfoBean sleepBean) {
        // The merged copy takes its fields from the newer segment, including its wake time, and
        // only the start time from the older one. Example: 22:00–01:00 with deep duration 120 plus
        // 01:00–06:00 with 180 gives 22:00–06:00 with 300.
        int listSize = sleepBeanList.size();
        SleepInfoBean temSleep = copySleepBean(sleepBean);
        SleepInfoBean lastSleep = sleepBeanList.get(listSize - 1);

        temSleep.setSleepTime(lastSleep.getSleepTime());
        temSleep.setSleepLine(lastSleep.getSleepLine() + sleepBean.getSleepLine());
        temSleep.setGetUpTimes(lastSleep.getGetUpTimes() + sleepBean.getGetUpTimes());
        temSleep.setDeepDuration(lastSleep.getDeepDuration() + sleepBean.getDeepDuration());
        temSleep.setLightDuration(lastSleep.getLightDuration() + sleepBean.getLightDuration());
        temSleep.setOtherDuration(lastSleep.getOtherDuration() + sleepBean.getOtherDuration());
        temSleep.setSleepDuration(lastSleep.getSleepDuration() + sleepBean.getSleepDuration());
        temSleep.setGetUpDuration(lastSleep.getGetUpDuration() + sleepBean.getGetUpDuration());
        temSleep.setInsomniaLength(lastSleep.getInsomniaLength() + sleepBean.getInsomniaLength());
        //合并两段睡眠后，删除之前一段睡眠

        sleepBeanList.remove(lastSleep);

        sleepBeanList.add(temSleep);
    }

    /**
     * 是否是上一段睡眠的延续
     *
     * @param sleepBeanList 原始的睡眠集合
     * @param sleepBean     手环传过来的新睡眠
     * @return 是否是上一段睡眠的延续
     */
    private static boolean isBeyondLaster(List<SleepInfoBean> sleepBeanList, SleepInfoBean sleepBean) {
        //上一段结束时间
        String oldEnd = sleepBeanList.get(sleepBeanList.size() - 1).getWakeTime().getDateAndClockAndSecondForDb();
        // Only the last kept record is compared, and the match must be exact to the second; a
        // one-second gap sends the segment to addNewSleep instead.
        String newStart = sleepBean.getSleepTime().getDateAndClockAndSecondForDb();
        return oldEnd.equals(newStart);
    }

    /**
     * Copies each listed field into a fresh bean through its getter and setter. A field not listed
     * keeps SleepInfoBean's default in every copy and every merge, so a new field needs a line
     * here.
     */
    private static SleepInfoBean copySleepBean(SleepInfoBean sleepBean) {
        SleepInfoBean sleepCopy = new SleepInfoBean();
        sleepCopy.setDate(sleepBean.getDate());
        sleepCopy.setBind(sleepBean.isBind());
        sleepCopy.setAccount(sleepBean.getAccount());
        sleepCopy.setSleepTime(sleepBean.getSleepTime());
        sleepCopy.setWakeTime(sleepBean.getWakeTime());
        sleepCopy.setGetUpTimes(sleepBean.getGetUpTimes());
        sleepCopy.setDeepDuration(sleepBean.getDeepDuration());
        sleepCopy.setLightDuration(sleepBean.getLightDuration());
        sleepCopy.setSleepDuration(sleepBean.getSleepDuration());
        sleepCopy.setSleepQuality(sleepBean.getSleepQuality());
        sleepCopy.setGetUpToDeepAve(sleepBean.getGetUpToDeepAve());
        sleepCopy.setFirstDeepDuration(sleepBean.getFirstDeepDuration());
        sleepCopy.setOtherDuration(sleepBean.getOtherDuration());
        sleepCopy.setGetUpDuration(sleepBean.getGetUpDuration());
        sleepCopy.setSleepLine(sleepBean.getSleepLine());
        sleepCopy.setSleepTag(sleepBean.getSleepTag());
        sleepCopy.setGetUpScore(sleepBean.getGetUpScore());
        sleepCopy.setExitSleepMode(sleepBean.getExitSleepMode());
        sleepCopy.setDeepScore(sleepBean.getDeepScore());
        sleepCopy.setSleepEfficiencyScore(sleepBean.getSleepEfficiencyScore());
        sleepCopy.setFallAsleepScore(sleepBean.getFallAsleepScore());
        sleepCopy.setSleepTimeScore(sleepBean.getSleepTimeScore());
        sleepCopy.setBluetoothAddress(sleepBean.getBluetoothAddress());
        sleepCopy.setDeepAndLightMode(sleepBean.getDeepAndLightMode());
        sleepCopy.setOnePointDuration(sleepBean.getOnePointDuration());
        sleepCopy.setAccurateType(sleepBean.getAccurateType());

        sleepCopy.setInsomniaTag(sleepBean.getInsomniaTag());
        sleepCopy.setInsomniaScore(sleepBean.getInsomniaScore());
        sleepCopy.setInsomniaTimes(sleepBean.getInsomniaTimes());
        sleepCopy.setInsomniaLength(sleepBean.getInsomniaLength());
        sleepCopy.setInsomniaDuration(sleepBean.getInsomniaDuration());
        sleepCopy.setLaster(sleepBean.getLaster());
        sleepCopy.setNext(sleepBean.getNext());
        sleepCopy.setStartInsomniaTime(sleepBean.getStartInsomniaTime());
        sleepCopy.setStopInsomniaTime(sleepBean.getStopInsomniaTime());
        sleepCopy.setSleepSourceLine(sleepBean.getSleepSourceLine());
        return sleepCopy;
    }

}
