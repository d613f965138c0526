package com.evmero.hband.httputil.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Heart slots from the server and their type (5 or 30 minutes).
 */
public class THearts {
    private int dataType;
    @SerializedName("data")
    private List<THeartData> tHeartDataList;

    public int getDataType() {
        return dataType;
    }

    public List<THeartData> gettHeartDataList() {
        return tHeartDataList;
    }
}
