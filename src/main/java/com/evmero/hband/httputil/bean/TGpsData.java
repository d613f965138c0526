package com.evmero.hband.httputil.bean;

import com.evmero.hband.util.BaseUtil;
import java.util.List;

/**
 * One day's GPS travels from the server with the day's data version.
 */
public class TGpsData {
    private String date;
    private String dataVersion;
    private List<TGpsTravel> dataObject;

    public String getDate() {
        return date;
    }

    public List<TGpsTravel> getDataObject() {
        return dataObject;
    }

    public int getDataVersionInt() {
        return BaseUtil.getInterValue(dataVersion);
    }
}
