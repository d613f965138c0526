/*
 * Bottom-anchored dialog reused for both the bind prompt and the not-found prompt. Callers set its
 * text, image, button label, cancel visibility and listeners, then show it. On API 26 and later
 * its window uses the application-overlay type, which requires the draw-over-other-apps
 * permission; earlier versions use the panel type.
 */
package com.evmero.hband.activity.binderbluetooth3;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.hband.R;

public class BindDialog extends Dialog {
    private Context mContext;
    private ImageView mImageView;
    private TextView mExpectedTimeTv;
    private Button mButtonConmfirm;
    private Button mButtonCancel;

    public BindDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_binderblue3);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        setCanceledOnTouchOutside(false);
        mContext = context;
        mExpectedTimeTv = (TextView) findViewById(R.id.dialog_exceptetime);
        mImageView = (ImageView) findViewById(R.id.dialog_imageview);
        mButtonConmfirm = (Button) findViewById(R.id.dialog_button_comfirm);
        mButtonCancel = (Button) findViewById(R.id.dialog_button_cancel);
    }

    /**
     * A dialog that is already visible is dismissed before being shown again.
     */
    public void showDialog() {
        if (isShowing()) {
            this.dismiss();
        }
        this.show();
    }

    public void setImageView(int resid) {
        mImageView.setImageResource(resid);
    }

    public void setExpectedTimeTv(String text) {
        mExpectedTimeTv.setText(text);
    }

    public void setButText(String text) {
        mButtonConmfirm.setText(text);
    }

    /**
     * Replaces any earlier listener, so each prompt configuration installs its own.
     */
    public void setOnClick(View.OnClickListener onClick) {
        mButtonConmfirm.setOnClickListener(onClick);
    }

    public void setCancleBut(int visibility) {
        mButtonCancel.setVisibility(visibility);
    }

    public void setOnCancleClick(View.OnClickListener onCancleClick) {
        mButtonCancel.setOnClickListener(onCancleClick);
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void disMissDialog() {
        if (isShowing()) {
            this.dismiss();
        }
    }

}
