/*
 * Builds a full-width popup in code with three stacked buttons: take photo, pick photo, cancel.
 * All three share one click listener, which tells them apart by view id. The window takes focus
 * and is transparent around the white button column, and taps outside it can close it.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evmero.hband.R;

/**
 * Bottom menu for a picture: take a photo, pick one from the album, or cancel. Each button hands
 * its click (ids takePhotoBtn, pickPhotoBtn, cancelBtn) to the given listener.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        addButton(layout, R.id.takePhotoBtn, R.string.select_pic_take_photo, itemsOnClick);
        addButton(layout, R.id.pickPhotoBtn, R.string.select_pic_pick_photo, itemsOnClick);
        addButton(layout, R.id.cancelBtn, R.string.command_pop_cancel, itemsOnClick);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // A transparent background drawable together with setOutsideTouchable lets taps outside
        // the window close it without painting anything over the screen behind.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(true);
    }

    /**
     * Each button fills the layout's width and is appended below the previous one, so the call
     * order sets the on-screen order.
     */
    private static void addButton(LinearLayout layout, int id, int text, View.OnClickListener listener) {
        Button button = new Button(layout.getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
