package com.evmero.hband.activity.binderbluetooth3;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmero.hband.R;

/**
 * Bottom dialog reminding the user to turn on the band's Bluetooth 3.0: an open button, a cancel
 * button and a "don't remind again" box.
 */
public class RemindOpen3Dialog extends Dialog {
    private Button mButtonOpen;
    private Button mButtonCancel;
    private CheckBox mCheckBox;

    public RemindOpen3Dialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_remind_open3);
        setCanceledOnTouchOutside(false);
        getWindow().setGravity(Gravity.BOTTOM);
        mButtonOpen = (Button) findViewById(R.id.remind_bluetooth3_open);
        mButtonCancel = (Button) findViewById(R.id.remind_bluetooth3_cancel);
        mCheckBox = (CheckBox) findViewById(R.id.remind_bluetooth3_checkbox);
    }

    public void showDialog() {
        if (isShowing()) {
            this.dismiss();
        }
        this.show();
    }

    /** The same listener serves both buttons; it tells them apart by id. */
    public void setOnClick(View.OnClickListener onClick) {
        mButtonOpen.setOnClickListener(onClick);
        mButtonCancel.setOnClickListener(onClick);
    }

    public void setOncheckBox(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public void disMissDialog() {
        if (isShowing()) {
            this.dismiss();
        }
    }
}
