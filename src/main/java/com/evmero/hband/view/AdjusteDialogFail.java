/*
 * Builds its layout in code, a failure message above a retry button; its only state is the retry
 * listener, read when the button is pressed.
 */
package com.evmero.hband.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.callback.OnDialogRetryListener;

/**
 * Shown when a blood-pressure calibration fails; its retry button tells the listener, which
 * closes this dialog and starts again.
 */
public class AdjusteDialogFail extends Dialog {
    private OnDialogRetryListener mListener;

    public AdjusteDialogFail(Context context) {
        // Touch-outside and back-key behaviour are left at the defaults, and cancelling tells no
        // listener.
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels, for example 48 px at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.bp_adjuste_fail);
        layout.addView(title);
        Button retry = new Button(context);
        retry.setText(R.string.bpsetting_dymanic_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here, and closing it is left to the listener; with no
                // listener set, the press does nothing.
                if (mListener != null) mListener.onDialogRetry();
            }
        });
        layout.addView(retry);
        setContentView(layout);
    }

    public void setOnDialogRetryListener(OnDialogRetryListener listener) {
        mListener = listener;
    }
}
