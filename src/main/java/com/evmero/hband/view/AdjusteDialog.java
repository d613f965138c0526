/*
 * Builds its layout in code, a title, a progress line and one button whose texts depend on
 * isFinish. The listener and tag are set afterwards with setOnDialogDismissListener, and
 * notifyListener reads them only on a button press or a cancel.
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
import com.evmero.hband.activity.callback.OnDialogDismissListener;

/**
 * Blood-pressure calibration dialog: while calibrating it shows the progress and a cancel button,
 * when finished a message and an OK button. The button or the back key reports the dialog's tag
 * to the listener; dismiss() from code does not.
 */
public class AdjusteDialog extends Dialog {
    private final TextView mProgressTv;
    private OnDialogDismissListener mListener;
    private int mTag;

    public AdjusteDialog(Context context, boolean isFinish) {
        super(context);
        // Touches outside do not close it, but the back key still cancels and so reaches the
        // cancel listener below.
        setCanceledOnTouchOutside(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp in pixels, for example 32 px at density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(isFinish ? R.string.bp_adjuste_finish : R.string.bp_adjuste_ing);
        layout.addView(title);
        mProgressTv = new TextView(context);
        mProgressTv.setText(isFinish ? "100%" : "0%");
        layout.addView(mProgressTv);
        Button button = new Button(context);
        button.setText(isFinish ? R.string.command_pop_ok : R.string.command_pop_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the cancel listener, so the listener is called here
                // explicitly, once per press.
                dismiss();
                notifyListener();
            }
        });
        layout.addView(button);
        setContentView(layout);
        setOnCancelListener(dialog -> notifyListener());
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener, int tag) {
        mListener = listener;
        mTag = tag;
    }

    public void setDialogProgress(String progress) {
        // Shown exactly as given, for example "45%"; nothing formats or checks it.
        mProgressTv.setText(progress);
    }

    private void notifyListener() {
        if (mListener != null) mListener.onDialogdismiss(mTag);
    }
}
