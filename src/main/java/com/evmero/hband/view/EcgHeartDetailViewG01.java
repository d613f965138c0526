package com.evmero.hband.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ECG detail trace for G01 bands, whose samples come with power values. The trace is drawn as
 * in EcgHeartDetailView; the power values are not drawn.
 */
public class EcgHeartDetailViewG01 extends EcgHeartDetailView {

    public EcgHeartDetailViewG01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int[] datas, int[] powers) {
        setData(datas);
    }

    public void changeData(int[] data, int[] powers) {
        changeData(data);
    }
}
