/*
 * Shows a bottom popup with two wheels for hour and minute, and returns the chosen texts through
 * OnPopClickCallback when OK is tapped. The constructor inflates the layout, fills the wheels from
 * the first two PopDataBean entries, attaches listeners and wires the buttons. Selecting an hour
 * rebuilds the minute list, and hour 18 is limited to minute 00.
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
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间的pop
 */

public class PopTimeLongSeat24 extends PopupWindow {

    private final String TAG = PopTimeLongSeat24.class.getSimpleName();
    private LoopView mPickerView0;
    private LoopView mPickerView1;
    /**
     * Current text of the hour and minute wheels; they stay null if fewer than two data entries
     * are given.
     */
    private String pickvalue0;
    private String pickvalue1;
    private TextView mCancel;
    private TextView mOK;
    private TextView mTitle;
    private View mView;
    private List<PopDataBean> mPopDataBean;
    private int startHour;
    private int startMinute;

    /**
     * setView must come first because later steps find their views inside mView. startHour and
     * startMinute are stored only after all setup has run.
     */
    public PopTimeLongSeat24(Context context, String title, List<PopDataBean> data, int startHour, int startMinute, OnPopClickCallback onPopClickCallback) {

        mPopDataBean = data;

        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
        this.startHour = startHour;
        this.startMinute = startMinute;

    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Uses the two-wheel layout, whose ids carry the pophead2/poptime2 prefix.
        mView = inflater.inflate(R.layout.pop_time2, null);
        mTitle = (TextView) mView.findViewById(R.id.pophead2_title);
        mTitle.setText(title);
    }

    public void setTextViewable() {
        mTitle.setVisibility(View.VISIBLE);
    }

    private void initPickview(Context context) {
        mPickerView0 = (LoopView) mView.findViewById(R.id.poptime2_pick1);
        mPickerView1 = (LoopView) mView.findViewById(R.id.poptime2_pick2);
        mPickerView0.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView0.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView1.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView1.setOuterTextColor(context.getResources().getColor(R.color.text_second));

        initPickViewData();
    }

    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mView.findViewById(R.id.pophead2_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead2_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends {hour, minute}, e.g. {"18", "00"}, then closes; Cancel closes without
                // calling back.
                onPopClickCallback.OnPopClickC(new String[]{pickvalue0, pickvalue1});
                PopTimeLongSeat24.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopTimeLongSeat24.this.dismiss();
            }
        });
    }

    /**
     * Full width, content height, focusable, with a transparent background and outside taps
     * enabled so it can be dismissed by tapping outside.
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

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }

    private void initGoalStepData() {
        // With fewer than two entries the wheels get no data and the values stay null; listeners
        // are still attached.
        if (mPopDataBean.size() < 2) {
            return;
        }

        mPickerView0.setData(mPopDataBean.get(0).getPickData());
        mPickerView1.setData(mPopDataBean.get(1).getPickData());


        pickvalue0 = mPopDataBean.get(0).getDefaultvalueStr();
        pickvalue1 = mPopDataBean.get(1).getDefaultvalueStr();

        // "" + turns a null default into the text "null" rather than passing null.
        mPickerView0.setSelected("" + pickvalue0);
        mPickerView1.setSelected("" + pickvalue1);
    }

    private void selectGoalStepListener() {
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(TAG).e("mHourPick=" + text);
                // Picking an hour rebuilds the minute list to match it.
                pickvalue0 = text;

                int hour = BaseUtil.getInterValue(pickvalue0);//小时
                List<String> data = new ArrayList<String>();//分钟
                if (!data.isEmpty()) {
                    data.clear();
                }
                int maxminutemax = 59;
                // Hour 18 is the last allowed hour and only with "00": the minute list becomes
                // ["00"] and pickvalue1 is forced to it. Any other hour restores 00 to 59 and
                // keeps the earlier minute text.
                if (hour == 18) {
                    pickvalue1 = "00";
                    maxminutemax = 0;
                }
                // Zero-pads minutes, e.g. 7 gives "07".
                for (int i = 0; i <= maxminutemax; i++) {
                    if (i < 10) {
                        data.add("0" + i);
                    } else {
                        data.add("" + i);
                    }
                }
                mPickerView1.setData(data);

            }
        });
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(TAG).e("mMinutePick=" + text);
                // Only records the minute; no other wheel depends on it.
                pickvalue1 = text;
            }
        });
    }


}
