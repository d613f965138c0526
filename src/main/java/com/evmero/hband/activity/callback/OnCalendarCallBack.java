package com.evmero.hband.activity.callback;

/**
 * The day picked in the calendar pop, as "yyyy-MM-dd".
 */
public interface OnCalendarCallBack {
    void getDate(String date);
}
