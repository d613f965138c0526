/*
 * Shows a three-wheel popup: the first wheel lists 00 to 23, the second 00 to 59 and the third 00
 * or 01 to 59, and OK sends the three selected strings to OnPopClickCallback. The wheels' unit
 * labels come from formatStr and their starting values from defaultStr. When the first two wheels
 * both read 00, the third wheel starts at 01, and an all-zero selection is moved to 01.
 * updateDayData applies that rule after the defaults are set and after each change to the first
 * two wheels.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PopTimeCountTime extends PopupWindow {
    private final String TAG = PopTimeCountTime.class.getSimpleName();

    private TextView mTitle, mOK, mCancel;
    private LoopView mPickerView1,mPickerView2,mPickerView3;
    private View mView;

    /**
     * Current picks for the three wheels, written by the defaults and the listeners and read by
     * updateDayData and by OK.
     */
    private String pickvalue0, pickvalue1, pickvalue2;
    private String[] defaultStr;
    /**
     * Right-hand unit labels for the three wheels; indices 0 to 2 are read once defaultStr has at
     * least three entries.
     */
    private String[] formatStr;
    public PopTimeCountTime(Context context, String title, String[] defaultStr,String[] formatStr, OnPopClickCallback onPopClickCallback) {
        this.defaultStr = defaultStr;
        this.formatStr = formatStr;
        // Order matters: setView creates mView, which every later step searches for its views.
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }

    private void setView(Context context, String title) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    /**
     * Listeners are attached before the wheels get data, and the defaults are applied last because
     * setDefault both selects values and may rebuild the third wheel.
     */
    private void initPickview(Context context) {

        mPickerView1 = (LoopView) mView.findViewById(R.id.poptime3_pick1);
        mPickerView2 = mView.findViewById(R.id.poptime3_pick2);
        mPickerView3 = mView.findViewById(R.id.poptime3_pick3);

        mPickerView1.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView1.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView2.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView2.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView3.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView3.setOuterTextColor(context.getResources().getColor(R.color.text_second));

        selectGoalStepListener();//设置选择事件
        initPickViewData();//数据
        setDefault();
    }

    /**
     * 初始化数据
     */
    private void initPickViewData() {
        initGoalStepData();
    }

    private void setDefault() {
        // With fewer than three defaults the method returns here, leaving the pick values null and
        // the wheels without unit labels.
        if (defaultStr.length < 3)
            return;
        pickvalue0 = defaultStr[0];
        pickvalue1 = defaultStr[1];
        pickvalue2 = defaultStr[2];
        mPickerView1.setSelected(defaultStr[0]);
        mPickerView2.setSelected(defaultStr[1]);
        mPickerView3.setSelected(defaultStr[2]);
        // For example, defaults 00, 00, 00 rebuild the third wheel as 01 to 59 and turn the third
        // pick into 01.
        updateDayData(pickvalue0,pickvalue1,pickvalue2);//处理00:00:00的情况

        // Labels are turned on only here, after the defaults, so they are skipped whenever the
        // early return above is taken.
        mPickerView1.isAddRightText(true);
        mPickerView2.isAddRightText(true);
        mPickerView3.isAddRightText(true);
        mPickerView1.setRightText(formatStr[0]);
        mPickerView2.setRightText(formatStr[1]);
        mPickerView3.setRightText(formatStr[2]);
    }

    /**
     * 初始化小时分钟
     */
    private void initGoalStepData() {
        initYearData();
        initMonthData();
        // The third wheel starts at 00; setDefault replaces this list when the first two defaults
        // are both 00.
        initDayData(0);
    }

    private void selectGoalStepListener() {
        selectYearListener();
        selectMonthListener();
        selectDayListener();
    }

    /**
     * 确定取消的点击事件
     */
    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = mView.findViewById(R.id.pophead3_ok);
        mCancel = mView.findViewById(R.id.pophead3_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopClickCallback.OnPopClickC(new String[]{pickvalue0, pickvalue1,pickvalue2});
                PopTimeCountTime.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopTimeCountTime.this.dismiss();
            }
        });
    }

    /**
     * 设置窗口属性
     */
    private void setPopProperty() {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(true);
    }


    public void setTitleVisable(boolean isVisable) {
        if (isVisable) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }


    private void initYearData() {
        List<String> yearList = new ArrayList<String>();
        // Two-digit strings from 00 to 23, 24 entries; updateDayData compares them as text.
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                yearList.add("0" + i);
            } else {
                yearList.add("" + i);
            }
        }
        mPickerView1.setData(yearList);
    }

    private void initMonthData() {
        List<String> monthList = new ArrayList<String>();
        // Two-digit strings from 00 to 59, 60 entries.
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add("" + i);
            }
        }
        mPickerView2.setData(monthList);
    }

    /**
     * Builds the strings from firstDay to 59 in two-digit form: 0 gives 60 entries starting at 00,
     * and 1 gives 59 entries starting at 01.
     */
    private void initDayData(int firstDay) {
        List<String> dayList = new ArrayList<String>();

        for (int i = firstDay; i <= 59; i++) {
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
            public void onSelect(String hour) {
                pickvalue0 = hour;
                // A change here can move into or out of the 00-and-00 case, so the third wheel's
                // list is rebuilt.
                updateDayData(pickvalue0,pickvalue1,pickvalue2);
            }
        });
    }

    private void selectMonthListener() {
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String minute) {
                pickvalue1 = minute;
                updateDayData(pickvalue0,pickvalue1,pickvalue2);
            }
        });
    }

    private void selectDayListener() {
        mPickerView3.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String minute) {
                // A change on the third wheel only records the value and rebuilds nothing.
                pickvalue2 = minute;
            }
        });
    }

    /**
     * The comparison is by exact string, so only the padded form 00 triggers the rule and a value
     * such as 0 does not.
     */
    private void updateDayData(String hour,String min,String sec) {
        if (TextUtils.equals(hour,"00") && TextUtils.equals(min,"00")){
            initDayData(1);
        }else {
            initDayData(0);
        }

        // The reset happens only when the third pick is 00; with 00, 00, 05 the third value stays
        // 05.
        if (TextUtils.equals(hour,"00") && TextUtils.equals(min,"00") && TextUtils.equals(sec,"00")){
            pickvalue2 = "01";
        }
        // Reselects the stored third pick after initDayData has replaced the wheel's list.
        mPickerView3.setSelected(pickvalue2);
    }
}
