/*
 * Holds the user profile as Gson binds it: each SerializedName maps a capitalised reply key such
 * as Nickname or BirthDate onto a camel-case field, so renaming a field is harmless while changing
 * an annotation's text breaks its binding. All values are strings, and getSkinColorInt is the one
 * getter that converts, passing skinColor through BaseUtil.getInterValue.
 */
package com.evmero.hband.httputil.bean;

import com.evmero.hband.util.BaseUtil;
import com.google.gson.annotations.SerializedName;

/**
 * The user profile as the server sends it.
 */
public class TUserBean {
    @SerializedName("Nickname")
    private String nickname;
    @SerializedName("Icon")
    private String icon;
    @SerializedName("Sex")
    private String sex;
    @SerializedName("BirthDate")
    private String birthDate;
    @SerializedName("Stature")
    private String stature;
    @SerializedName("Weight")
    private String weight;
    /**
     * skinColor has no plain getter; it is read only through getSkinColorInt.
     */
    @SerializedName("SkinColor")
    private String skinColor;
    @SerializedName("TargetStep")
    private String targetStep;
    @SerializedName("TargetCal")
    private String targetCal;
    @SerializedName("TargetDis")
    private String targetDis;
    /**
     * The field keeps the key's upper-case name, so its getter is getUUID.
     */
    @SerializedName("UUID")
    private String UUID;
    @SerializedName("DeVersion")
    private String deVersion;
    @SerializedName("DevType")
    private String devType;

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getStature() {
        return stature;
    }

    public String getWeight() {
        return weight;
    }

    public String getTargetStep() {
        return targetStep;
    }

    public String getTargetCal() {
        return targetCal;
    }

    public String getTargetDis() {
        return targetDis;
    }

    public String getUUID() {
        return UUID;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public String getDevType() {
        return devType;
    }

    /**
     * Converts through BaseUtil.getInterValue; what comes back for null or non-numeric text is
     * decided there, not here.
     */
    public int getSkinColorInt() {
        return BaseUtil.getInterValue(skinColor);
    }
}
