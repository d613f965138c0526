/*
 * Popup with two LoopView wheels. For each of the first two PopDataBeans, the constructor fills a
 * wheel, selects its default and stores that default in pickvalues at the same index. Each wheel's
 * listener updates only its own slot. OK passes both slots, in wheel order, to the callback and
 * dismisses; Cancel only dismisses.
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
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.List;

/**
 * Two-wheel picker (for example hour and minute) filled from the first two PopDataBeans. OK passes
 * both picked strings to the callback.
 */
public class PopTime2 extends PopupWindow {
    private TextView mTitle, mOK, mCancel;
    private LoopView mPickerView0, mPickerView1;
    private View mView;
    /**
     * One slot per wheel, in wheel order. A slot stays null when no bean fills its wheel.
     */
    private final String[] pickvalues = new String[2];

    public PopTime2(Context context, String title, List<PopDataBean> popup, OnPopClickCallback onPopClickCallback) {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_time2, null);
        mTitle = mView.findViewById(R.id.pophead2_title);
        mTitle.setText(title);
        mPickerView0 = mView.findViewById(R.id.poptime2_pick1);
        mPickerView1 = mView.findViewById(R.id.poptime2_pick2);
        LoopView[] pickers = {mPickerView0, mPickerView1};
        // Entries after the second are ignored.
        for (int i = 0; i < pickers.length && i < popup.size(); i++) {
            // A final copy of the loop index, so each listener writes its own slot of pickvalues.
            final int index = i;
            pickers[i].setCenterTextColor(context.getResources().getColor(R.color.text_one));
            pickers[i].setOuterTextColor(context.getResources().getColor(R.color.text_second));
            pickers[i].setData(popup.get(i).getPickData());
            pickvalues[i] = popup.get(i).getDefaultvalueStr();
            pickers[i].setSelected(pickvalues[i]);
            pickers[i].setOnSelectListener(new OnItemSelectedListener() {
                @Override
                public void onSelect(String item) {
                    pickvalues[index] = item;
                }
            });
        }
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Same window setup as the one-wheel picker: full width, content height, focusable, and
        // closed by a tap outside over a transparent background.
        setOutsideTouchable(true);
        setClickEvent(onPopClickCallback);
    }

    /** Shows a unit beside each wheel's picked value; an empty unit leaves that wheel bare. */
    public void setUnits(String... units) {
        // Units beyond two are ignored, and with only one unit only the first wheel gets right
        // text.
        LoopView[] pickers = {mPickerView0, mPickerView1};
        for (int i = 0; i < pickers.length && i < units.length; i++) {
            pickers[i].isAddRightText(true);
            pickers[i].setRightText(units[i]);
        }
    }

    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = mView.findViewById(R.id.pophead2_ok);
        mCancel = mView.findViewById(R.id.pophead2_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh array takes both values at click time, so the callback cannot write into
                // pickvalues.
                onPopClickCallback.OnPopClickC(new String[]{pickvalues[0], pickvalues[1]});
                PopTime2.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopTime2.this.dismiss();
            }
        });
    }
}
