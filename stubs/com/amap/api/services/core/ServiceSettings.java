package com.amap.api.services.core;

import android.content.Context;

/**
 * Stand-in for AMap's search SDK (com.amap.api.services) ServiceSettings: the language of the
 * answers ("en" or "zh").
 */
public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String language = "zh";

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    /** The SDK wants the privacy notice shown and agreed before a search; nothing to do here. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
