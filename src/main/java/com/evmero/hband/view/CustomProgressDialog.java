/*
 * Builds a plain dialog in code: a horizontal row holding a default spinner and a message label.
 * The row is padded by 16 dp, and show(String) sets the label text before showing, so one dialog
 * can show different messages.
 */
package com.evmero.hband.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with a message, shown while a device connects.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView mMessageTv;

    public CustomProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // 16 dp converted to pixels with the screen density. At density 2.0 this is 32 px, used
        // around the row and between spinner and message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mMessageTv = new TextView(context);
        mMessageTv.setPadding(pad, 0, 0, 0);
        layout.addView(mMessageTv);
        setContentView(layout);
    }

    public void show(String message) {
        mMessageTv.setText(message);
        show();
    }
}
