/*
 * Carries one countdown reply from the band as fixed values. It records whether the operation
 * succeeded, which kind of reply it was as a CountDownStatus, and the same four countdown settings
 * that CountDownBean sends. The constructor sets every field and none can change afterwards.
 */
package com.evmero.hband.modle;

/**
 * The band's countdown reply: result, kind of reply and the countdown state.
 */
public class CountDownBackBean {
    private boolean oprateSuccess;
    /**
     * Holds one of the four CountDownStatus values, or null if the caller passed null.
     */
    private CountDownStatus status;
    private int countDownSecondApp;
    private int countDownSecondDefault;
    private boolean openWatchUI;
    private boolean countDownByWatch;

    public CountDownBackBean(boolean oprateSuccess, CountDownStatus status, int countDownSecondApp, int countDownSecondDefault, boolean openWatchUI, boolean countDownByWatch) {
        this.oprateSuccess = oprateSuccess;
        this.status = status;
        this.countDownSecondApp = countDownSecondApp;
        this.countDownSecondDefault = countDownSecondDefault;
        this.openWatchUI = openWatchUI;
        this.countDownByWatch = countDownByWatch;
    }

    public boolean isOprateSuccess() {
        return oprateSuccess;
    }

    public CountDownStatus getStatus() {
        return status;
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

    public enum CountDownStatus {
        COUNT_ING,
        COUNT_END,
        COUNT_SETTING,
        COUNT_READ
    }

    @Override
    public String toString() {
        // The log text shortens the two second counts to app and default and the watch-count flag
        // to byWatch.
        return "CountDownBackBean{oprateSuccess=" + oprateSuccess + ", status=" + status + ", app=" + countDownSecondApp
                + ", default=" + countDownSecondDefault + ", openWatchUI=" + openWatchUI + ", byWatch=" + countDownByWatch + '}';
    }
}
