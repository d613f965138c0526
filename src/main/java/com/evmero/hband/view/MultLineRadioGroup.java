/*
 * Makes radio buttons anywhere in nested layouts under the group act as one exclusive set. After
 * inflation it walks the view tree once, recording each RadioButton and giving it a listener. When
 * one becomes checked, the others are unchecked and its id goes to the listener stored here, which
 * takes the place of the base class listener. Buttons added after inflation are not tracked.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RadioGroup whose buttons may sit in nested rows: checking any of them unchecks the others and
 * tells the listener the checked id.
 */
public class MultLineRadioGroup extends RadioGroup {
    private OnCheckedChangeListener mListener;
    private final List<RadioButton> mButtons = new ArrayList<>();
    private boolean mUpdating;

    public MultLineRadioGroup(Context context) {
        super(context);
    }

    public MultLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is kept here and not passed to RadioGroup, so it is called only from
        // onButtonChecked.
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation so that the nested children already exist when the tree is walked.
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                final RadioButton button = (RadioButton) child;
                mButtons.add(button);
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        // Uncheck events are ignored, and so are checks made while onButtonChecked
                        // is clearing the other buttons.
                        if (isChecked && !mUpdating) onButtonChecked(button);
                    }
                });
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void onButtonChecked(RadioButton checked) {
        // The flag stays set while the other buttons are unchecked, so their callbacks do not
        // re-enter. The listener is told only after the loop.
        mUpdating = true;
        for (RadioButton button : mButtons) {
            if (button != checked) button.setChecked(false);
        }
        mUpdating = false;
        if (mListener != null) mListener.onCheckedChanged(this, checked.getId());
    }
}
