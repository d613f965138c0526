/*
 * Shows a full-width pop-up with a temperature value and Cancel and Save actions, inflated and
 * wired entirely in the constructor. Save forwards its click to the listener given at construction
 * and then dismisses; Cancel only dismisses. setTemptureTv replaces the displayed value.
 */
package com.evmero.hband.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.hband.R;

public class TempturePopWindow extends PopupWindow {


    private View conentView;
    private Activity mActivity;
    View.OnClickListener onClickListener;
    public static final String TAG= TempturePopWindow.class.getSimpleName();

    public TempturePopWindow(Activity activity, View.OnClickListener onClickListener) {
        super();
        this.mActivity = activity;
        this.onClickListener =onClickListener;
        initView();
    }

    TextView mCancleTv,mTemptureTv,mSaveTv;

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        conentView = inflater.inflate(R.layout.dialog_tempture, null);
        mCancleTv=(TextView) conentView.findViewById(R.id.tempture_dialog_cancel);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor dismissed by outside touches, so it closes only through its own
        // two actions.
        setFocusable(false);
        setOutsideTouchable(false);
        update();
        initListener();
    }

    private void initListener() {
        mTemptureTv=(TextView) conentView.findViewById(R.id.temp_vlaue);
        mSaveTv=(TextView) conentView.findViewById(R.id.tempture_dialog_ok);
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the window still closes.
                if(onClickListener!=null){
                    onClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Works any time after construction, because initListener has already looked up the value
     * view.
     */
    public void setTemptureTv(String temp){
        mTemptureTv.setText(temp);
    }
}
