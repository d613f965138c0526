/*
 * Builds a full-width popup in code: the given bitmap on a black column with a delete button under
 * it. Tapping the picture dismisses the window itself. The delete button only calls the given
 * listener, which has to close the window if that is wanted.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evmero.hband.R;

/**
 * Shows a picked picture full width with a delete button; delete goes to the given listener,
 * a tap on the picture closes the window.
 */
public class ShowPicPopupWindow extends PopupWindow {

    public ShowPicPopupWindow(Context context, Bitmap bitmap, View.OnClickListener deleteOnClick) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(context);
        // With width MATCH_PARENT and height WRAP_CONTENT, adjustViewBounds lets the image's
        // height follow the bitmap's aspect ratio instead of keeping its own box.
        image.setAdjustViewBounds(true);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button delete = new Button(context);
        delete.setText(R.string.gps_delete);
        // The click goes to the caller as it is; the window stays open unless the listener
        // dismisses it.
        delete.setOnClickListener(deleteOnClick);
        layout.addView(delete, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent background plus outside touch lets a tap outside the window close it.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        setOutsideTouchable(true);
    }
}
