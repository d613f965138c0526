package com.umeng.analytics;

import android.util.Log;

/**
 * Stand-in for umeng's analytics SDK (com.umeng.analytics) MobclickAgent. Nothing is collected or
 * sent: the mode the app sets is kept and logged.
 */
public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.i("MobclickAgent", "page collection mode " + mode);
    }

    public static PageMode getPageCollectionMode() {
        return pageMode;
    }
}
