package com.evmero.hband.httputil.bean;

import com.evmero.hband.util.BaseUtil;

/**
 * The data version of one day's sport-mode records on the server.
 */
public class SportModelDataBean {
    private String date;
    private String dataversion;

    public String getDate() {
        return date;
    }

    public String getDataversion() {
        return dataversion;
    }

    public int getDataVersionInt() {
        return BaseUtil.getInterValue(dataversion);
    }
}
