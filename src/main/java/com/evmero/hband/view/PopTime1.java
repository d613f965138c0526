/*
 * Popup with one LoopView wheel inflated from a layout. The constructor fills the wheel from the
 * first PopDataBean's pick data, selects its default, and keeps the selected string in pickvalue0
 * as the user scrolls. It then sets the window properties and wires OK and Cancel. OK hands the
 * callback a one-element array with the current value and dismisses; Cancel only dismisses. Title
 * colour, OK colour, unit and marked entry can be changed after construction.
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
 * One-wheel picker filled from the first PopDataBean. OK passes the picked string to the
 * callback; the title stays hidden until setTextViewable.
 */
public class PopTime1 extends PopupWindow {
    private TextView mTitle, mOK, mCancel;
    private LoopView mPickerView;
    private View mView;
    private String pickvalue0;

    public PopTime1(Context context, String title, List<PopDataBean> popup, OnPopClickCallback onPopClickCallback) {
        mView = LayoutInflater.from(context).inflate(R.layout.pop_time1, null);
        mTitle = mView.findViewById(R.id.pophead1_title);
        mTitle.setText(title);
        mPickerView = mView.findViewById(R.id.poptime1_pick1);
        mPickerView.setCenterTextColor(context.getResources().getColor(R.color.text_one));
        mPickerView.setOuterTextColor(context.getResources().getColor(R.color.text_second));
        // With an empty list the wheel gets no data and pickvalue0 stays null, so OK reports null
        // unless a selection callback has fired.
        if (!popup.isEmpty()) {
            mPickerView.setData(popup.get(0).getPickData());
            // Seeded from the default, so OK without scrolling returns it.
            pickvalue0 = popup.get(0).getDefaultvalueStr();
            mPickerView.setSelected(pickvalue0);
        }
        mPickerView.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                pickvalue0 = item;
            }
        });
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }

    public void setTextViewable() {
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setOktvColor(int color) {
        // mOK is assigned in setClickEvent, which the constructor has already run, so this setter
        // works right after construction.
        mOK.setTextColor(color);
    }

    /** Shows the unit beside the picked value. */
    public void setUnit(String unit) {
        mPickerView.isAddRightText(true);
        mPickerView.setRightText(unit);
    }

    /** Marks the entry with this text (the recommended one) on the wheel. */
    public void setSpecailStr(String str) {
        mPickerView.setSpecialItem(str);
    }

    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = mView.findViewById(R.id.pophead1_ok);
        mCancel = mView.findViewById(R.id.pophead1_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickvalue0 is read at click time, so the callback gets the item the wheel last
                // reported.
                onPopClickCallback.OnPopClickC(new String[]{pickvalue0});
                PopTime1.this.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopTime1.this.dismiss();
            }
        });
    }

    private void setPopProperty() {
        // Full-width, content-height window, focusable and outside-touchable over a fully
        // transparent background drawable, so a tap outside it closes it.
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(true);
    }
}
