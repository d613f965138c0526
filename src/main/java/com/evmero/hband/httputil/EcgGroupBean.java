package com.evmero.hband.httputil;

import java.util.List;

/**
 * A group of the ECG history list: its type and its items.
 */
public class EcgGroupBean {
    private int type;
    private List<EcgItemsBean> ecgItemsBeanList;

    public EcgGroupBean(int type, List<EcgItemsBean> ecgItemsBeanList) {
        this.type = type;
        this.ecgItemsBeanList = ecgItemsBeanList;
    }

    public int getType() {
        return type;
    }

    public List<EcgItemsBean> getEcgItemsBeanList() {
        return ecgItemsBeanList;
    }

    public int getCount() {
        return ecgItemsBeanList == null ? 0 : ecgItemsBeanList.size();
    }
}
