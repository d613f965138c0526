/*
 * Shows a popup with three wheels for year, month and day, and hands the chosen strings to
 * OnPopClickCallback when OK is tapped. The constructor inflates pop_time3, fills the wheels,
 * applies defaults from a three-element string array and then wires the buttons, in that order
 * because each step reads views found by an earlier one. The three pickvalue fields hold the
 * current choice. The year and month listeners rebuild the day wheel to the length of the chosen
 * month and pull the day back if it no longer fits. An optional cancel callback fires on every
 * dismissal that OK did not cause.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.activity.callback.OnPopClickCancleCallback;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PopTime3 extends PopupWindow {
    private final String TAG = PopTime3.class.getSimpleName();

    private TextView mTitle, mOK, mCancel;
    private LoopView mPickerView1, mPickerView2, mPickerView3;
    private View mView;

    /**
     * Current selection as wheel strings (year, month, day), seeded from defaultStr, overwritten
     * by the wheel listeners and sent unchanged by OK.
     */
    private String pickvalue0, pickvalue1, pickvalue2;

    /**
     * Inclusive top of the year wheel, which starts at 1920; setMaxYear changes it and rebuilds
     * that wheel.
     */
    private int maxYear = TimeBean.getSysYear();

    /**
     * Expected to hold year, month and day strings; indices 0 to 2 are read directly during
     * construction.
     */
    private String[] defaultStr;


    public PopTime3(Context context, String title, String[] defaultStr, OnPopClickCallback onPopClickCallback) {
        this.defaultStr = defaultStr;
        setView(context, title);
        initPickview(context);
        setPopProperty(true);
        setClickEvent(onPopClickCallback);
    }

    /**
     * Same as the four-argument constructor, which passes true; false turns off both focus and
     * outside touch through setPopProperty.
     */
    public PopTime3(Context context, String title, String[] defaultStr, OnPopClickCallback onPopClickCallback, boolean isListenerBack) {
        this.defaultStr = defaultStr;
        setView(context, title);
        initPickview(context);
        setPopProperty(isListenerBack);
        setClickEvent(onPopClickCallback);
    }

    /**
     * The layout is inflated without a parent, so its root layout params are ignored and the
     * popup's size comes from setPopProperty.
     */
    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    private void initPickview(Context context) {
        mPickerView1 = mView.findViewById(R.id.poptime3_pick1);
        mPickerView2 = mView.findViewById(R.id.poptime3_pick2);
        mPickerView3 = (LoopView) mView.findViewById(R.id.poptime3_pick3);

        mPickerView1.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView1.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView2.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView2.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView3.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView3.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        // Each wheel names its part of the date beside the picked value.
        LoopView[] pickers = {mPickerView1, mPickerView2, mPickerView3};
        int[] units = {R.string.pop_unit_year, R.string.pop_unit_month, R.string.pop_unit_day};
        for (int i = 0; i < pickers.length; i++) {
            pickers[i].isAddRightText(true);
            pickers[i].setRightText(context.getString(units[i]));
        }

        // The pick values start as the defaults so that OK returns them unchanged if the user
        // never turns a wheel.
        pickvalue0 = defaultStr[0];
        pickvalue1 = defaultStr[1];
        pickvalue2 = defaultStr[2];
        int defaultYear = BaseUtil.getInterValue(pickvalue0);
        int defaultMonth = BaseUtil.getInterValue(pickvalue1);
        // A year or month that BaseUtil.getInterValue returns as 0 falls back to today's, so the
        // first day wheel is sized for the current month.
        if (defaultYear == 0) {
            Calendar calendar = Calendar.getInstance();
            defaultYear = calendar.get(Calendar.YEAR);
        }
        if (defaultMonth == 0) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so March comes back as 2 and becomes 3.
            defaultMonth = calendar.get(Calendar.MONTH) + 1;
        }
        // For example, defaults 2024 and 02 give 29 days, so the day wheel lists 01 to 29.
        int defaultMax = getDay(defaultYear, defaultMonth);
        initPickViewData(defaultMax);
        setDefault(defaultMax);
    }

    /**
     * Points each wheel at its default string, then rebuilds the day list with the same length
     * that initPickview computed.
     */
    private void setDefault(int defaultMax) {
        if (defaultStr.length < 3)
            return;
        mPickerView1.setSelected(defaultStr[0]);
        mPickerView2.setSelected(defaultStr[1]);
        mPickerView3.setSelected(defaultStr[2]);
        Logger.t(TAG).i("pop3 time pickvalue0=" + pickvalue0);
        Logger.t(TAG).i("pop3 time pickvalue1=" + pickvalue1);
        Logger.t(TAG).i("pop3 time pickvalue2=" + pickvalue2);
        initDayData(defaultMax);
    }

    /**
     * Returns the number of days in a month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 28 or 29 for
     * February depending on isLeapYear, and 30 for any other value, including out-of-range months
     * such as 0 or 13.
     */
    private int getDay(int defaultYear, int defaultMonth) {
        int day = 30;
        boolean LeapYear = isLeapYear(defaultYear); // 判断是否为闰年

        switch (defaultMonth) {

            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;

            case 2:
                day = LeapYear ? 29 : 28;
                break;

            default:
                day = 30;

        }
        return day;
    }


    /**
     * Optional; when it is null, no cancel notification is sent.
     */
    OnPopClickCancleCallback mOnPopClickCancleCallback;

    public void setOnPopClickCancleCallback(OnPopClickCancleCallback onPopClickCancleCallback) {
        this.mOnPopClickCancleCallback = onPopClickCancleCallback;
    }

    /**
     * Set by OK before dismiss, so the dismiss override skips the cancel callback. It is cleared
     * again after each dismissal.
     */
    boolean isClickOk = false;

    /**
     * OK sets isClickOk before dismissing so the overridden dismiss does not report a cancel;
     * Cancel calls dismiss directly and so does report one.
     */
    private void setClickEvent(final OnPopClickCallback callback) {
        mOK = mView.findViewById(R.id.pophead3_ok);
        mCancel = mView.findViewById(R.id.pophead3_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickOk = true;
                // The callback runs before dismiss, while the popup is still showing, and receives
                // the three current pick strings.
                callback.OnPopClickC(new String[]{pickvalue0, pickvalue1, pickvalue2});
                PopTime3.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopTime3.this.dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Any path that reaches here without OK first, such as the Cancel button, triggers the
        // cancel callback once.
        super.dismiss();
        if (!isClickOk && mOnPopClickCancleCallback != null) {
            mOnPopClickCancleCallback.OnPopCancleCallback();
        }
        // Reset so that the next showing is treated as a cancel until OK is pressed again.
        isClickOk = false;
    }

    /**
     * isListenerBack drives focusability and outside touch together.
     */
    private void setPopProperty(boolean isListenerBack) {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        // Fully transparent background (alpha 0).
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        //弹窗点击事件是否接收到了
        setFocusable(isListenerBack);
        setOutsideTouchable(isListenerBack);
    }

    /**
     * Fills all three wheels and then attaches the listeners; the day rebuild in those listeners
     * reads the year and month pick values that initPickview has already set.
     */
    private void initPickViewData(int defaultMax) {
        initYearData();
        initMonthData();
        initDayData(defaultMax);
        selectYearListener();
        selectMonthListener();
        selectDayListener();
    }

    public void setTitleVisable(boolean isVisable) {
        if (isVisable) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Example: setMaxYear(2030) gives a year wheel from 1920 to 2030, 111 entries; a max below
     * 1920 leaves the wheel empty.
     */
    public void setMaxYear(int max) {
        this.maxYear = max;
        initYearData();
    }

    private void initYearData() {
        List<String> yearList = new ArrayList<String>();
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        for (int i = 1920; i <= maxYear; i++) {
            yearList.add(i + "");
        }
        mPickerView1.setData(yearList);
    }

    private void initMonthData() {
        List<String> monthList = new ArrayList<String>();
        // Months are zero-padded to two digits (01 to 12), matching the yyyy/MM pattern parsed in
        // changePickViewDayData.
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }
        mPickerView2.setData(monthList);
    }

    private void initDayData(int defaultMax) {
        List<String> dayList = new ArrayList<String>();
        // Days run from 1 to defaultMax with a leading zero below 10; for example, 28 gives 01 to
        // 28.
        for (int i = 1; i <= defaultMax; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add("" + i);
            }
        }
        mPickerView3.setData(dayList);
    }

    private void selectYearListener() {
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {

            @Override
            public void onSelect(String year) {
                pickvalue0 = year;
                // A new year can change February's length, so the day wheel is rebuilt.
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    /**
     * 监听月份
     */
    private void selectMonthListener() {
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String month) {
                pickvalue1 = month;
                // A new month changes the day count, so the day wheel is rebuilt with the stored
                // year.
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    /**
     * 监听日期的选择
     */
    private void selectDayListener() {
        mPickerView3.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String day) {
                // A day change only records the value and does not affect the other wheels.
                pickvalue2 = day;
            }
        });
    }

    /**
     * Parses the year and month, reads the month's actual length from Calendar, rebuilds the day
     * wheel and keeps the chosen day if it still fits.
     */
    private void changePickViewDayData(String year, String month) {
        SimpleDateFormat form = new SimpleDateFormat("yyyy/MM");
        String time = year + "/" + month;
        Date d;
        Calendar calendar = Calendar.getInstance();
        try {
            d = form.parse(time);
            calendar.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int defaultMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        initDayData(defaultMax);
        mPickerView3.setSelected(pickvalue2);
        int interval = BaseUtil.getInterValue(pickvalue2);
        // Example: with 2023 and 02 the maximum is 28, so a chosen day of 31 is pulled back to 28,
        // both on the wheel and in pickvalue2.
        if (interval > defaultMax) {
            mPickerView3.setSelected(defaultMax + "");
            pickvalue2 = defaultMax + "";
        }
    }

    /**
     * Gregorian rule: century years count only when divisible by 400 (2000 yes, 1900 no), and
     * other years when divisible by 4 (2024 yes).
     */
    private boolean isLeapYear(int year) {
        boolean LeapYear = false;
        if (year % 100 == 0) {
            if (year % 400 == 0) {
                LeapYear = true;
            }
        } else {
            if (year % 4 == 0) {
                LeapYear = true;
            }
        }
        return LeapYear;
    }
}
