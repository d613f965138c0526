/*
 * Shows a bottom popup with year, month and day wheels, starts them at a given date, and returns
 * the chosen texts through OnPopClickCallback on OK. Setup reads the default year and month, works
 * out the month's length and fills all three wheels. It then selects the defaults. Whenever year
 * or month changes, the day list is rebuilt for that month and the chosen day is clamped to fit.
 * pickvalue0 to pickvalue2 hold the current year, month and day text shared by the listeners and
 * the OK button.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpecialCalendar;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择时间的pop
 */

public class PopTimeMultiAlarm extends PopupWindow {

    private final String TAG = PopTimeMultiAlarm.class.getSimpleName();
    private LoopView mPickerView1;
    private LoopView mPickerView2;
    private LoopView mPickerView3;
    /**
     * Year, month and day text in wheel order, e.g. "2024", "03", "05"; these exact strings are
     * what OK sends.
     */
    private String pickvalue0;
    private String pickvalue1;
    private String pickvalue2;
    private TextView mCancel;
    private TextView mOK;
    private TextView mTitle;
    private View mView;
    /**
     * Default year, month and day strings. initPickview indexes 0 to 2 directly, so the array must
     * hold at least three entries.
     */
    private String[] defaultStr;

    /**
     * setView must run before initPickview, which needs mView; the wheels are filled and set to
     * defaults before the popup properties and buttons are set.
     */
    public PopTimeMultiAlarm(Context context, String title, String[] date, OnPopClickCallback onPopClickCallback) {
        this.defaultStr = date;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = (TextView) mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    /**
     * Selects the defaults once the lists exist, then rebuilds the day list with the same day
     * count already used by initPickViewData.
     */
    private void setDefault(int maxday) {
        if (defaultStr.length < 3) {
            return;
        }
        pickvalue0=defaultStr[0];
        pickvalue1=defaultStr[1];
        pickvalue2=defaultStr[2];

        mPickerView1.setSelected(defaultStr[0]);
        mPickerView2.setSelected(defaultStr[1]);
        mPickerView3.setSelected(defaultStr[2]);
        initDayData(maxday);
    }

    private void initPickview(Context context) {
        mPickerView1 = (LoopView) mView.findViewById(R.id.poptime3_pick1);
        mPickerView2 = (LoopView) mView.findViewById(R.id.poptime3_pick2);
        mPickerView3 = (LoopView) mView.findViewById(R.id.poptime3_pick3);
        mPickerView1.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView1.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView2.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView2.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView3.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView3.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        // Defaults are copied here too, because the day count below needs the year and month
        // before setDefault runs.
        pickvalue0=defaultStr[0];
        pickvalue1=defaultStr[1];
        pickvalue2=defaultStr[2];
        int interValue0 = BaseUtil.getInterValue(pickvalue0);
        int interValue1 = BaseUtil.getInterValue(pickvalue1);
        // A parsed 0 falls back to the current year, or the current month (Calendar.MONTH counts
        // from 0, hence the +1), so the first day list gets a real length.
        if(interValue0==0){
            interValue0= Calendar.getInstance().get(Calendar.YEAR);
        }
        if(interValue1==0){
            interValue1=Calendar.getInstance().get(Calendar.MONTH)+1;
        }
        // Lists must be filled by initPickViewData before setDefault can select items in them.
        int maxday=getDay(interValue0,interValue1);
        initPickViewData(maxday);
        setDefault(maxday);
    }

    /**
     * Month 4 gives 30 and month 12 gives 31. Month 2 gives 29 or 28, depending on
     * SpecialCalendar.isLeapYear(year).
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = SpecialCalendar.isLeapYear(year);
        switch (month) {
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
                day = flag ? 29 : 28;
                break;
            // Covers 4, 6, 9 and 11, and also any out-of-range month such as 0 or 13, which gets
            // 30.
            default:
                day = 30;
                break;
        }
        return day;
    }


    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mView.findViewById(R.id.pophead3_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead3_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends {year, month, day} as shown on the wheels, e.g. {"2024", "03", "05"}, then
                // closes; Cancel closes with no callback.
                onPopClickCallback.OnPopClickC(new String[]{pickvalue0, pickvalue1, pickvalue2});
                PopTimeMultiAlarm.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopTimeMultiAlarm.this.dismiss();
            }
        });
    }

    /**
     * Full width, content height, focusable, with a transparent background and outside taps
     * enabled so a tap outside can dismiss it.
     */
    private void setPopProperty() {
        this.setContentView(mView);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0x00ffffff));

        this.setOutsideTouchable(true);
    }

    private void initPickViewData(int maxday) {
        initYearData();
        initMonthData();
        initDayData(maxday);

        selectYearListener();
        selectMonthListener();
        selectDayListener();
    }


    /**
     * false uses GONE, so the title also gives up its space in the layout.
     */
    public void setTitleVisable(boolean visable) {
        if (visable) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }

    private void initYearData() {

        List<String> data = new ArrayList<String>();
        // A three-year window around the current year: if it is Y, the list is Y-1, Y, Y+1.
        int min = Calendar.getInstance().get(Calendar.YEAR) - 1;
        int max = Calendar.getInstance().get(Calendar.YEAR) + 1;
        for (int i = min; i <= max; i++) {
            data.add("" + i);
        }
        mPickerView1.setData(data);
    }

    private void initMonthData() {
        List<String> data = new ArrayList<String>();
        // Months as "01" to "12", the two-digit form that changePickViewDayData parses with "MM".
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);
            }
        }
        mPickerView2.setData(data);
    }

    /**
     * Days from "01" to the given count, e.g. 30 gives "01" ... "30"; the previous list on the day
     * wheel is replaced.
     */
    private void initDayData(int daynumber) {
        List<String> data = new ArrayList<String>();
        for (int i = 1; i <= daynumber; i++) {
            if (i < 10) {
                data.add("0" + i);
            } else {
                data.add("" + i);
            }
        }
        mPickerView3.setData(data);
    }


    private void selectYearListener() {
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                pickvalue0 = text;
                // Year and month changes both recompute the day list from the current pair, so the
                // day wheel always matches the selected month.
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    private void selectMonthListener() {
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                pickvalue1 = text;
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    private void selectDayListener() {
        mPickerView3.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                // Only records the day; the day doesn't affect the other wheels.
                pickvalue2 = text;
            }
        });
    }


    /**
     * Rebuilds the day wheel for the given year and month, keeping the chosen day where it still
     * exists.
     */
    private void changePickViewDayData(String year, String month) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        Calendar calendar = Calendar.getInstance();
        Date date;//定义一个Date
        try {
            // If parsing fails, the stack trace is printed and the calendar stays at the current
            // date, so the current month's length is used.
            date = format.parse(year + "/" + month);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // For "2023/02" this is 28, and for "2024/02" it is 29.
        int maxDayInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        initDayData(maxDayInMonth);

        // The old day is reselected first, then clamped. For example, "31" after moving to "04"
        // becomes "30" on both the wheel and pickvalue2.
        mPickerView3.setSelected(pickvalue2);
        if (BaseUtil.getInterValue(pickvalue2) > maxDayInMonth) {
            // Plain concatenation matches the zero-padded list because a month's maximum is always
            // at least 28.
            mPickerView3.setSelected("" + maxDayInMonth);
            pickvalue2 = maxDayInMonth + "";
        }
    }


}
