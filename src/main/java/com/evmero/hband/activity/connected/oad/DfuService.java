package com.evmero.hband.activity.connected.oad;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic's DFU service as the library asks the app to declare it; its notification opens the
 * firmware update screen.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return OadNoricActivity.class;
    }
}
