/*
 * Holds one precise sleep as Gson binds it: unannotated fields take the reply key of the same
 * name, while the insomniaRecord key is mapped onto insomniaBeanList. Times, scores, durations and
 * the sleep line arrive as strings, accurateType, insomniaDuration, lastType and nextType are
 * ints, and insomnia periods come as a list of InsomniaTimeBean.
 */
package com.evmero.hband.httputil.bean;

import com.evmero.hband.modle.InsomniaTimeBean;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A precise (V1) sleep from the server.
 */
public class TSleepV1 {
    /**
     * String fields are null when the reply lacks their key, so parse them with a null check
     * first.
     */
    private String sleepTime;
    private String wakeTime;
    private String sleepTag;
    private String getUpScore;
    private String deepScore;
    private String sleepEfficiencyScore;
    private String fallAsleepScore;
    private String sleepTimeScore;
    private String exitSleepMode;
    private String sleepQuality;
    private String getUpTimes;
    private String deepAndLightMode;
    /**
     * Deep, light, other and total sleep durations are separate strings; nothing here ties
     * sleepDuration to the sum of the others, so read each as sent.
     */
    private String deepDuration;
    private String lightDuration;
    private String otherDuration;
    private String sleepDuration;
    private String firstDeepDuration;
    private String getUpDuration;
    private String getUpToDeepAve;
    private String onePointDuration;
    /**
     * insomniaLength is a string while insomniaDuration below is an int; they are separate keys
     * and neither is derived from the other here.
     */
    private String insomniaTag;
    private String insomniaScore;
    private String insomniaTimes;
    private String insomniaLength;
    /**
     * The sleep line stays one string for the caller to decode.
     */
    private String sleepLine;
    /**
     * These four are ints, so a missing key leaves 0 and cannot be told from a sent zero.
     */
    private int accurateType;
    private int insomniaDuration;
    private int lastType;
    private int nextType;
    /**
     * The key comes from this annotation, so the field may be renamed freely, but changing the
     * annotation's text breaks binding to insomniaRecord; the list is null when the key is missing
     * and empty when the reply sends an empty array.
     */
    @SerializedName("insomniaRecord")
    private List<InsomniaTimeBean> insomniaBeanList;

    public String getSleepTime() {
        return sleepTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    public String getSleepTag() {
        return sleepTag;
    }

    public String getGetUpScore() {
        return getUpScore;
    }

    public String getDeepScore() {
        return deepScore;
    }

    public String getSleepEfficiencyScore() {
        return sleepEfficiencyScore;
    }

    public String getFallAsleepScore() {
        return fallAsleepScore;
    }

    public String getSleepTimeScore() {
        return sleepTimeScore;
    }

    public String getExitSleepMode() {
        return exitSleepMode;
    }

    public String getSleepQuality() {
        return sleepQuality;
    }

    public String getGetUpTimes() {
        return getUpTimes;
    }

    public String getDeepAndLightMode() {
        return deepAndLightMode;
    }

    public String getDeepDuration() {
        return deepDuration;
    }

    public String getLightDuration() {
        return lightDuration;
    }

    public String getOtherDuration() {
        return otherDuration;
    }

    public String getSleepDuration() {
        return sleepDuration;
    }

    public String getFirstDeepDuration() {
        return firstDeepDuration;
    }

    public String getGetUpDuration() {
        return getUpDuration;
    }

    public String getGetUpToDeepAve() {
        return getUpToDeepAve;
    }

    public String getOnePointDuration() {
        return onePointDuration;
    }

    public String getInsomniaTag() {
        return insomniaTag;
    }

    public String getInsomniaScore() {
        return insomniaScore;
    }

    public String getInsomniaTimes() {
        return insomniaTimes;
    }

    public String getInsomniaLength() {
        return insomniaLength;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public int getAccurateType() {
        return accurateType;
    }

    public int getInsomniaDuration() {
        return insomniaDuration;
    }

    public int getLastType() {
        return lastType;
    }

    public int getNextType() {
        return nextType;
    }

    public List<InsomniaTimeBean> getInsomniaBeanList() {
        return insomniaBeanList;
    }
}
