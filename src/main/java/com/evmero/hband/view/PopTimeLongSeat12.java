/*
 * Shows a bottom popup with three wheels for hour, minute and AM/PM, and hands the chosen texts
 * back through OnPopClickCallback when OK is tapped. The constructor inflates the layout, fills
 * the wheels from the first three PopDataBean entries, attaches select listeners and wires the
 * buttons. The listeners keep pickvalue0 to pickvalue2 in step with each other. Turning the AM/PM
 * wheel rebuilds the hour list, so after such a change only 08 to 11 AM and 12, 01 to 06 PM can be
 * picked. Hour 6 is limited to minute 00.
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

public class PopTimeLongSeat12 extends PopupWindow {

    private final String TAG = PopTimeLongSeat12.class.getSimpleName();
    private LoopView mPickerView0;
    private LoopView mPickerView1;
    private LoopView mPickerView2;
    /**
     * Current text of the hour, minute and AM/PM wheels. The listeners update them, OK sends them
     * unchanged, and they stay null if fewer than three data entries are given.
     */
    private String pickvalue0;
    private String pickvalue1;
    private String pickvalue2;
    private TextView mCancel;
    private TextView mOK;
    private TextView mTitle;
    private View mView;
    /**
     * Entries 0, 1 and 2 give the hour, minute and AM/PM wheel lists and their start values; any
     * further entries are ignored.
     */
    private List<PopDataBean> mPopDataBean;

    /**
     * setView must run first because every later step looks up views inside mView; wheels and
     * listeners are set up before setPopProperty makes mView the content.
     */
    public PopTimeLongSeat12(Context context, String title, List<PopDataBean> data, OnPopClickCallback onPopClickCallback) {

        mPopDataBean = data;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);

    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the popup's size comes from setPopProperty rather than
        // from the layout root's params.
        mView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = (TextView) mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    /**
     * Only ever makes the title visible; no method here hides it.
     */
    public void setTextViewable() {
        mTitle.setVisibility(View.VISIBLE);
    }

    private void initPickview(Context context) {
        mPickerView0 = (LoopView) mView.findViewById(R.id.poptime3_pick1);
        mPickerView1 = (LoopView) mView.findViewById(R.id.poptime3_pick2);
        mPickerView2 = (LoopView) mView.findViewById(R.id.poptime3_pick3);
        mPickerView0.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView0.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView1.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView1.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView2.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView2.setOuterTextColor(context.getResources().getColor(R.color.text_second));

        initPickViewData();
    }

    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mView.findViewById(R.id.pophead3_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead3_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the three values in wheel order, e.g. {"09", "30", "AM"}, then closes.
                // Cancel closes without any callback, so the caller learns nothing on cancel.
                onPopClickCallback.OnPopClickC(new String[]{pickvalue0, pickvalue1, pickvalue2});
                PopTimeLongSeat12.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopTimeLongSeat12.this.dismiss();
            }
        });
    }

    /**
     * Full-width and content-high. Focusable and outside-touchable with a fully transparent
     * background drawable, so a tap outside the window can dismiss it.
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
        // With too few entries the wheels stay empty and the values stay null, but the listeners
        // are still attached afterwards.
        if (mPopDataBean.size() < 3) {
            return;
        }

        mPickerView0.setData(mPopDataBean.get(0).getPickData());
        mPickerView1.setData(mPopDataBean.get(1).getPickData());
        mPickerView2.setData(mPopDataBean.get(2).getPickData());


        pickvalue0 = mPopDataBean.get(0).getDefaultvalueStr();
        pickvalue1 = mPopDataBean.get(1).getDefaultvalueStr();
        pickvalue2 = mPopDataBean.get(2).getDefaultvalueStr();

        // The "" + prefix turns a null default into the text "null" instead of passing null to
        // setSelected.
        mPickerView0.setSelected("" + pickvalue0);
        mPickerView1.setSelected("" + pickvalue1);
        mPickerView2.setSelected("" + pickvalue2);
    }

    private void selectGoalStepListener() {
        // Picking an hour rebuilds the minute list and moves the AM/PM wheel to match the hour.
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(TAG).e("mHourPick=" + text);
                pickvalue0 = text;

                int hour = BaseUtil.getInterValue(pickvalue0);//小时
                List<String> data = new ArrayList<String>();//分钟
                int maxminutemax = 59;
                // Hour 6 marks the end of the range, so it allows only "00": the minute list
                // becomes ["00"] and pickvalue1 is forced to it. For every other hour the list is
                // 00 to 59 and pickvalue1 keeps its earlier text.
                if (hour == 6) {
                    pickvalue1 = "00";
                    maxminutemax = 0;
                }
                // Zero-pads to two digits, e.g. i = 5 gives "05" and i = 42 gives "42".
                for (int i = 0; i <= maxminutemax; i++) {
                    if (i < 10) {
                        data.add("0" + i);
                    } else {
                        data.add("" + i);
                    }
                }

                // hours 7 to 11 are morning, the rest afternoon
                if (hour < 12 && hour > 6) {
                    pickvalue2 = "AM";
                } else {
                    pickvalue2 = "PM";
                }

                // Hour "09" gives AM, while "12" and "03" give PM; only the AM/PM wheel's
                // selection is set here, the minute wheel just gets its new list.
                mPickerView1.setData(data);
                mPickerView2.setSelected(pickvalue2);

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

        // Changing AM/PM rebuilds the hour list and resets both hour and minute, so the old hour
        // can't remain outside the new half-day.
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(TAG).e("mPickAm/PM=" + text);
                pickvalue2 = text;
                List<String> data = new ArrayList<String>();
                boolean isAm = pickvalue2.equals("AM");


                if (isAm) {
                    // The AM list is "08", "09", "10", "11".
                    for (int i = 8; i <= 11; i++) {
                        if (i < 10) {
                            data.add("0" + i);
                        } else {
                            data.add("" + i);
                        }
                    }
                } else {
                    // 0 + "" + i yields "0" followed by the digit, so the PM list is "01" to "06"
                    // and then "12".
                    for (int i = 1; i <= 6; i++) {
                        data.add(0 + "" + i);
                    }
                    data.add("12");
                }
                mPickerView0.setData(data);

                // The hour resets to the first AM entry "08" or to "12" for PM, so after any AM/PM
                // change the selection is 08:00 AM or 12:00 PM.
                if (isAm) {
                    pickvalue0 = "08";
                } else {
                    pickvalue0 = "12";
                }

                mPickerView0.setSelected(pickvalue0);
                List<String> data2 = new ArrayList<String>();
                for (int i = 0; i <= 59; i++) {
                    if (i < 10) {
                        data2.add("0" + i);
                    } else {
                        data2.add("" + i);
                    }
                }
                // The full 00 to 59 list is restored here even if hour 6 had cut it to "00"
                // before.
                mPickerView1.setData(data2);
                pickvalue1 = "00";
                mPickerView1.setSelected(pickvalue1);
            }
        });
    }


}
