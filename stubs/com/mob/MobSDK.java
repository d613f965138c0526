package com.mob;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for MobSDK (com.mob), the base of the SMS sign-in SDK. Nothing is sent anywhere: the
 * context and the user's privacy answer are kept and logged.
 */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
        Log.i("MobSDK", "init");
    }

    /** callback: the SDK's OperationCallback, which the app never passes. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
        Log.i("MobSDK", "policy granted=" + granted);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
