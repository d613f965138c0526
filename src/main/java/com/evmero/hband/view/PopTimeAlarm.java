/*
 * Shows a three-wheel picker popup whose wheel contents and starting values all come from a list
 * of PopDataBean, one bean per wheel, and hands the three chosen strings to OnPopClickCallback
 * when OK is tapped. It reuses the pop_time3 layout and its view IDs. The constructor inflates the
 * view, fills the wheels and adds listeners, sets the window properties and then wires OK and
 * Cancel. The three pickvalue fields are the shared state that the listeners write and OK reads.
 * Cancel only closes the window and calls no callback.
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
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.List;

public class PopTimeAlarm extends PopupWindow {
    private final String TAG = PopTimeAlarm.class.getSimpleName();

    private TextView mTitle, mOK, mCancel;
    private LoopView mPickerView0, mPickerView1, mPickerView2;
    private View mView;

    /**
     * Selected strings for wheels 0 to 2, seeded from each bean's default and replaced as the
     * wheels move.
     */
    private String pickvalue0, pickvalue1, pickvalue2;

    /**
     * Only the first three entries are used; any further entries are ignored.
     */
    private List<PopDataBean> mPopDataBean;

    /**
     * 选择数据针对闹钟特殊
     */
    public PopTimeAlarm(Context context, String title, List<PopDataBean> popup, OnPopClickCallback onPopClickCallback) {
        this.mPopDataBean = popup;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }


    /**
     * The layout is inflated without a parent; the popup's size comes from setPopProperty instead.
     */
    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    private void initPickview(Context context) {
        mPickerView0 = mView.findViewById(R.id.poptime3_pick1);
        mPickerView1 = mView.findViewById(R.id.poptime3_pick2);
        mPickerView2 = mView.findViewById(R.id.poptime3_pick3);
        mPickerView0.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView0.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView1.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView1.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        mPickerView2.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView2.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        // Runs after the views are found, because it fills the three wheels found above.
        initPickViewData();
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
                // The callback runs before the window closes and receives the three current picks
                // in wheel order.
                onPopClickCallback.OnPopClickC(new String[]{pickvalue0, pickvalue1, pickvalue2});
                PopTimeAlarm.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the window without notifying anyone.
                PopTimeAlarm.this.dismiss();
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
        // Making the popup focusable and outside-touchable lets the back key or a touch outside it
        // close the popup.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(true);
    }

    /**
     * 初始化数据
     */
    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }


    private void initGoalStepData() {
        // With fewer than three beans, the wheels get no data and the pick values stay null.
        if (mPopDataBean.size() < 3)
            return;
        PopDataBean dataBean0 = mPopDataBean.get(0);
        PopDataBean dataBean1 = mPopDataBean.get(1);
        PopDataBean dataBean2 = mPopDataBean.get(2);
        mPickerView0.setData(dataBean0.getPickData());
        mPickerView1.setData(dataBean1.getPickData());
        mPickerView2.setData(dataBean2.getPickData());
        // The defaults become the pick values so that OK returns them if no wheel is turned.
        pickvalue0 = dataBean0.getDefaultvalueStr();
        pickvalue1 = dataBean1.getDefaultvalueStr();
        pickvalue2 = dataBean2.getDefaultvalueStr();
        mPickerView0.setSelected(pickvalue0 + "");
        mPickerView1.setSelected(pickvalue1 + "");
        mPickerView2.setSelected(pickvalue2 + "");
    }

    /**
     * 监听选择的事件
     */
    private void selectGoalStepListener() {
        // Each listener stores only its own wheel's value; the wheels never change each other's
        // contents.
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String select) {
                Logger.t(TAG).e("mHourPick=" + select);
                pickvalue0 = select;
            }
        });
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String select) {
                Logger.t(TAG).e("mMinutePick=" + select);
                pickvalue1 = select;
            }
        });
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String select) {
                Logger.t(TAG).e("mMinutePick=" + select);
                pickvalue2 = select;
            }
        });
    }
}
