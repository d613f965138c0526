package com.evmero.hband.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Live ECG trace of the G01 bands: the band names its waveform rate, which sets how many samples
 * fill the screen. The power values sent with each batch are not drawn.
 */
public class EcgHeartRealthViewG01 extends EcgHeartRealthView {

    public EcgHeartRealthViewG01(Context context) {
        super(context);
    }

    public EcgHeartRealthViewG01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Waveform samples per second, as the band reports it at the start of a test. */
    public void setDrawHz(int hz) {
        if (hz <= 0 || hz == mDrawHz) return;
        mDrawHz = hz;
        clearData();
    }

    public void changeData(int[] data, int[] power, int count) {
        changeData(data, count);
    }
}
