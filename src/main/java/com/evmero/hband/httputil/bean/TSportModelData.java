package com.evmero.hband.httputil.bean;

import com.evmero.hband.util.BaseUtil;
import java.util.List;

/**
 * One day's sport-mode records from the server with the day's data version.
 */
public class TSportModelData {
    private String dataVersion;
    private List<TSportModelHead> dataObject;

    public List<TSportModelHead> getDataObject() {
        return dataObject;
    }

    public int getDataVersionInt() {
        return BaseUtil.getInterValue(dataVersion);
    }
}
