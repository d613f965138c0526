package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for umeng's analytics SDK (com.umeng.commonsdk) UMConfigure. Nothing is sent anywhere:
 * what the app gives is kept and logged.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static Context context;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.context = context;
        Log.i("UMConfigure", "init deviceType=" + deviceType);
    }

    public static boolean isInit() {
        return context != null;
    }
}
