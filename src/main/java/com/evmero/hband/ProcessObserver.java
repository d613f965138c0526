/*
 * Observes process-wide lifecycle events and stops the ECG function when the app goes to the
 * background, but only if the persisted connection flag and the ECG switch are both true. The
 * resume handler only logs.
 */
package com.evmero.hband;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evmero.hband.ble.readmanager.EcgAppHandler;
import com.evmero.hband.util.SpUtil;

public class ProcessObserver implements LifecycleObserver {
    private static final String TAG = "ProcessObserver";
    Context context;

    public ProcessObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppForeground() {
        Log.e(TAG, "onAppForeground called");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppBackground() {
        Log.e(TAG, "onAppBackground called");
        // 已连接设备且开启心电功能时，进入后台则停止心电
        boolean connectDevice = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
        boolean isOpenEcg = SpUtil.getBoolean(context, "ecg_function", false);
        if (connectDevice && isOpenEcg) {
            Log.e(TAG, "connect stopEcgApp");
            EcgAppHandler ecgAppHandler = new EcgAppHandler(context);
            // While HBandApplication.isUpdatingUI is true the stop is skipped, so ECG keeps
            // running through the update screen.
            if (!HBandApplication.isUpdatingUI) {
                ecgAppHandler.stopEcgApp(false);
            }
        }
    }
}
