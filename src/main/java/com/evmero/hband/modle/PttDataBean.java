/*
 * Stores one PTT measurement session as an ActiveAndroid row in the PttData table, keyed by
 * account, MAC, bind flag, start time to the second and data type. Scalar results such as the
 * averages, duration and state are int columns, while three result lists are kept as JSON text.
 * The list getters parse that text with Gson TypeTokens into typed lists each time they are
 * called. compareTo orders sessions by testTime, so sorting a list of sessions puts the earliest
 * start first.
 */
package com.evmero.hband.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.List;

@Table(name = "PttData")
public class PttDataBean extends Model implements Comparable<PttDataBean> {
    public static final String TAG = PttDataBean.class.getSimpleName();
    Gson gson = new Gson();
    /**
     * Unique with REPLACE, so saving a session whose flag already exists overwrites the stored row
     * instead of adding a second one.
     */
    @Column(name = "pdbFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    String pdbFlag;
    @Column(name = "dates")
    String date;
    @Column(name = "accounts")
    public String account;
    @Column(name = "macs")
    String mac;
    @Column(name = "isBinds")
    boolean isBind;
    @Column(name = "testTimes")
    public TimeBean testTime;
    @Column(name = "stopTimes")
    public TimeBean stopTime;
    @Column(name = "durations")
    public int duration;
    @Column(name = "types")
    public int type;

    @Column(name = "frequenrys")
    private int frequenry;
    @Column(name = "uploadFrequencys")
    private int uploadFrequency;
    @Column(name = "states")
    private int state;
    /**
     * This and the next two String columns hold JSON arrays of FttResultData,
     * FttEcgFilterPointData and RoutineValueData; the constructor stores them as given without
     * checking that they parse.
     */
    @Column(name = "fttResultLists")
    private String fttResultList;
    @Column(name = "fttEcgFilterPointLists")
    private String fttEcgFilterPointList;
    @Column(name = "routineValueLists")
    private String routineValueList;
    @Column(name = "aveHearts")
    private int aveHeart;
    @Column(name = "aveHrvs")
    private int aveHrv;
    @Column(name = "aveQts")
    private int aveQt;
    @Column(name = "dataTypes")
    private int dataType;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * No-argument constructor that ActiveAndroid uses to create instances when reading rows; every
     * field keeps its default until loaded or set.
     */
    public PttDataBean() {
    }


    public PttDataBean(String Account, String mac,
                       boolean IsBind,
                       int state,
                       TimeBean testTime,
                       TimeBean stopTime,
                       int duration, int type, int frequenry, int uploadFrequency, String fttResultList, String fttEcgFilterPointList, String routineValueList, int aveHeart, int aveHrv, int aveQt, int dataType) {

        // Example: account "u1", mac "M", bind true, second-level time text "T" and dataType 2
        // give "u1-M-true-T-2", so two data types recorded in the same second remain separate
        // rows. testTime must not be null.
        this.pdbFlag = Account + "-" + mac + "-" + IsBind + "-" + testTime.getDateAndClockAndSecondForDb() + "-" + dataType;
        // Keeps only the day part of testTime; later calls to setTestTime or setDate update
        // neither the other field nor pdbFlag.
        this.date = testTime.getDateForDb();
        this.account = Account;
        this.mac = mac;
        this.isBind = IsBind;

        this.testTime = testTime;
        this.stopTime = stopTime;
        this.duration = duration;
        this.type = type;
        this.frequenry = frequenry;
        this.uploadFrequency = uploadFrequency;
        this.state = state;
        this.fttResultList = fttResultList;
        this.fttEcgFilterPointList = fttEcgFilterPointList;
        this.routineValueList = routineValueList;
        this.aveHeart = aveHeart;
        this.aveHrv = aveHrv;
        this.aveQt = aveQt;
        this.dataType = dataType;
    }


    /**
     * Serializes the list to JSON and logs it under TAG before returning it.
     */
    private String getRoutineValueStr(List<RoutineValueData> routineValueData) {
        String json = gson.toJson(routineValueData);
        Logger.t(TAG).i("getRoutineValueStr=" + json);
        return json;
    }

    public List<RoutineValueData> getRoutiineValue() {
        // The TypeToken keeps the element type that erasure would drop, so Gson builds
        // RoutineValueData objects; a null column gives null.
        Type listType = new TypeToken<List<RoutineValueData>>() {
        }.getType();
        return gson.fromJson(routineValueList, listType);

    }


    private String getFilterPointDataStr(List<FttEcgFilterPointData> data) {
        String json = gson.toJson(data);
        Logger.t(TAG).i("getFilterPointDataStr=" + json);
        return json;
    }

    /**
     * Parses fttEcgFilterPointList on every call and returns a fresh list, or null when the column
     * is null.
     */
    public List<FttEcgFilterPointData> getFttEcgFilterPoint() {
        Type listType = new TypeToken<List<FttEcgFilterPointData>>() {
        }.getType();
        return gson.fromJson(fttEcgFilterPointList, listType);

    }

    public List<FttResultData> getFttResultData() {
        Type listType = new TypeToken<List<FttResultData>>() {
        }.getType();
        return gson.fromJson(fttResultList, listType);
    }

    private String getFttResultStr(List<FttResultData> data) {
        String json = gson.toJson(data);
        Logger.t(TAG).i("getFttResultStr=" + json);
        return null;
    }


    public String getPdbFlag() {
        return pdbFlag;
    }

    public void setPdbFlag(String pdbFlag) {
        this.pdbFlag = pdbFlag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }


    public TimeBean getTestTime() {
        return testTime;
    }

    public TimeBean getStopTime() {
        return stopTime;
    }

    public void setStopTime(TimeBean stopTime) {
        this.stopTime = stopTime;
    }

    public void setTestTime(TimeBean testTime) {
        this.testTime = testTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrequenry() {
        return frequenry;
    }

    public void setFrequenry(int frequenry) {
        this.frequenry = frequenry;
    }

    public int getUploadFrequency() {
        return uploadFrequency;
    }

    public void setUploadFrequency(int uploadFrequency) {
        this.uploadFrequency = uploadFrequency;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getFttResultList() {
        return fttResultList;
    }

    public void setFttResultList(String fttResultList) {
        this.fttResultList = fttResultList;
    }

    public String getFttEcgFilterPointList() {
        return fttEcgFilterPointList;
    }

    public void setFttEcgFilterPointList(String fttEcgFilterPointList) {
        this.fttEcgFilterPointList = fttEcgFilterPointList;
    }

    public String getRoutineValueList() {
        return routineValueList;
    }

    public void setRoutineValueList(String routineValueList) {
        this.routineValueList = routineValueList;
    }

    public int getAveHeart() {
        return aveHeart;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public int getAveQt() {
        return aveQt;
    }

    public void setAveQt(int aveQt) {
        this.aveQt = aveQt;
    }

    @Override
    public String toString() {
        // Parses all three JSON columns only to print their sizes, reporting 0 for a column that
        // is null; stopTime and the averages are not included.
        Gson gson = new Gson();
        Type listType = new TypeToken<List<FttResultData>>() {
        }.getType();
        Type listType2 = new TypeToken<List<FttEcgFilterPointData>>() {
        }.getType();
        Type listType3 = new TypeToken<List<RoutineValueData>>() {
        }.getType();
        List<FttResultData> fdBeanList = gson.fromJson(fttResultList, listType);
        List<FttEcgFilterPointData> flList = gson.fromJson(fttEcgFilterPointList, listType2);
        List<RoutineValueData> rvList = gson.fromJson(routineValueList, listType3);

        return "PttDataBean{" +
                "pdbFlag='" + pdbFlag + '\'' +
                ", date='" + date + '\'' +
                ", account='" + account + '\'' +
                ", mac='" + mac + '\'' +
                ", isBind=" + isBind +
                ", testTime=" + testTime +
                ", duration=" + duration +
                ", type=" + type +
                ", frequenry=" + frequenry +
                ", uploadFrequency=" + uploadFrequency +
                ", state=" + state +
                ", dataType=" + dataType +
                ", fttResultList='" + (fdBeanList == null ? 0 : fdBeanList.size()) + '\'' +
                ", fttEcgFilterPointList='" + (flList == null ? 0 : flList.size()) + '\'' +
                ", routineValueList='" + (rvList == null ? 0 : rvList.size()) + '\'' +
                '}';


    }

    @Override
    public int compareTo(PttDataBean pttDataBean) {

        // Delegates to TimeBean.compareTo and maps any positive result to 1, zero to 0 and any
        // negative result to -1; for example, a result of 7 becomes 1. Both testTime values must
        // be non-null.
        if (this.testTime.compareTo(pttDataBean.testTime) > 0) {
            return 1;
        } else if (this.testTime.compareTo(pttDataBean.testTime) == 0) {
            return 0;
        } else {
            return -1;
        }
    }
}
