package com.evmero.hband.util;

import android.app.Activity;

/**
 * Opens the system screen where this app's permissions are granted (the app's settings page).
 */
public class PermissionSettingUtil {

    Activity activity;

    public PermissionSettingUtil(Activity activity) {
        this.activity = activity;
    }

    public void toPerssionUI() {
        new SettingUtil(activity).toSettingUI();
    }
}
