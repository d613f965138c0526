package com.evmero.hband.modle;

/**
 * A countdown setting for the band: seconds for the app count and the watch default, whether the watch shows it and counts itself.
 */
public class CountDownBean {
    private int countDownSecondApp;
    private int countDownSecondDefault;
    private boolean openWatchUI;
    private boolean countDownByWatch;

    public CountDownBean(int countDownSecondApp, int countDownSecondDefault, boolean openWatchUI, boolean countDownByWatch) {
        this.countDownSecondApp = countDownSecondApp;
        this.countDownSecondDefault = countDownSecondDefault;
        this.openWatchUI = openWatchUI;
        this.countDownByWatch = countDownByWatch;
    }

    public int getCountDownSecondApp() {
        return countDownSecondApp;
    }

    public int getCountDownSecondDefault() {
        return countDownSecondDefault;
    }

    public boolean isOpenWatchUI() {
        return openWatchUI;
    }

    public boolean isCountDownByWatch() {
        return countDownByWatch;
    }
}
