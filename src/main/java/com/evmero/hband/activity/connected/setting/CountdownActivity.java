/*
 * Runs a countdown screen built on CountDownHandler. From it the user starts a device countdown,
 * sets a separate default countdown time, and switches the watch UI on or off. initData registers
 * a local receiver for command replies and disconnects, then asks the device for its state.
 * changeView turns each parsed CountDownBackBean into isCounting, timeWatchDefault, isOpenWatchUI
 * and the views. The start button and the default-time label both open a PopTimeCountTime picker.
 * isCountDownByWatch, set before the picker opens, tells OnPopClickC whether the picked seconds
 * become the default or an app countdown. While isCounting is true, the default time cannot be
 * edited and toggle taps are undone.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.ble.readmanager.CountDownHandler;
import com.evmero.hband.modle.CountDownBackBean;
import com.evmero.hband.modle.CountDownBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.view.PopTimeCountTime;

/**
 * 使⽤说明: 倒计时设置界面
 */

public class CountdownActivity extends BaseActivity implements OnPopClickCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG_UMENT = "倒计时界面";
    private final static String TAG = CountdownActivity.class.getSimpleName();

    /**
     * mContext is the activity itself, which AlertDialog.Builder in showOpenUiDialog needs as its
     * context.
     */
    private Context mContext = this;
    @BindView(R.id.countdown_setting_toggle)
    ToggleButton mCurrentToggle;
    @BindView(R.id.countdown_count_time_toggleview)
    RelativeLayout toggleRelative;

    @BindView(R.id.countdown_count_time_lineview)
    View lineView;
    /**
     * Becomes true on the first toggle tap and stays true for the life of the screen. From then
     * on, onCheckedChanged only shows a toast during a countdown instead of updating the rows.
     */
    boolean isClickToggle = false;

    @BindView(R.id.countdown_count_time)
    TextView mCurrentCountTimeTv;
    @BindView(R.id.countdown_setting_default)
    TextView mDefaultCountTimeTv;
    @BindView(R.id.countdown_setting_start)
    Button mCountStartBut;
    @BindString(R.string.count_down)
    String mStrHeadTitle;
    @BindString(R.string.count_down_seconds)
    String mCountdownStrSecond;
    @BindString(R.string.count_down_minute)
    String mCountdownStrMinute;
    @BindString(R.string.count_down_hour)
    String mCountdownStrHour;
    @BindString(R.string.count_downing)
    String mCountdowning;
    /**
     * This is the picker's starting value when the device reports a default of 0. For example, 60
     * opens the picker at 00:01:00.
     */
    private static final int TIME_WATCH_DEFAULT = 60;

    /**
     * timeWatchDefault is the default countdown in seconds, as last reported by the device or
     * picked by the user. timeAppSetting holds the last app countdown that was picked.
     */
    private int timeWatchDefault = 60;
    private int timeAppSetting = 0;
    String[] formatStr;
    PopTimeCountTime popTimeCountTime;
    View rootView;

    @BindString(R.string.count_down_close_remind)
    String mStringContent;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.count_down_settingtime)
    String plsSettingTime;
    @BindString(R.string.command_setting_success)
    String settingSuccess;
    @BindString(R.string.command_setting_fail)
    String settingFail;
    AlertDialog openUIDialog;
    CountDownHandler countDownHandler;

    /**
     * updateToggle keeps this in step with the toggle, and every CountDownBean this screen builds
     * carries it.
     */
    private boolean isOpenWatchUI = false;

    /**
     * Tells OnPopClickC which value the open picker edits. changeView also overwrites it with the
     * value from each successful reply.
     */
    private boolean isCountDownByWatch = false;

    /**
     * True while the device reports a running countdown. It hides the start button and blocks
     * changes to the default time and the toggle.
     */
    private boolean isCounting = false;

    @Override
    public View initVew() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.activity_countdown, null);
        rootView = mView;
        return mView;
    }

    @Override
    public void initData() {
        countDownHandler = new CountDownHandler(mContext);
        initHeadView(mStrHeadTitle);
        // The order matches the three picker columns and the hour, minute, second order that
        // timeForStrings returns.
        formatStr = new String[]{mCountdownStrHour, mCountdownStrMinute, mCountdownStrSecond};
        registerBroadcaseter();
        // onClick sends the device commands for user taps. onCheckedChanged syncs the rows on any
        // change of checked state, including setChecked calls from code.
        mCurrentToggle.setOnClickListener(this);
        mCurrentToggle.setOnCheckedChangeListener(this);
        // Syncs the rows to the layout's initial checked state before any reply arrives.
        updateToggle(mCurrentToggle.isChecked());
        readWatchDefault();
    }

    private void readWatchDefault() {
        // A read request carries zeros for both times; only the two flags come from the current
        // fields.
        CountDownBean countDownBean = new CountDownBean(0, 0, isOpenWatchUI, isCountDownByWatch);
        countDownHandler.readCountDown(countDownBean);
    }

    /**
     * 操作设备倒计时
     */
    @OnClick(R.id.countdown_setting_start)
    public void onOprate(View v) {
        // Marks the pick as an app countdown. The picker opens at 00:00:00 because
        // timeForStrings(0) gives three "00" strings.
        isCountDownByWatch = false;
        popTimeCountTime = new PopTimeCountTime(mContext, plsSettingTime, timeForStrings(0), formatStr, this);
        popTimeCountTime.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置默认时间
     */
    @OnClick(R.id.countdown_setting_default)
    public void onSettingDefault() {
        // The default cannot be edited while a countdown runs. Otherwise the picker opens on the
        // current default; for example, 90 seconds shows 00, 01 and 30.
        if (isCounting) {
            Toast.makeText(mContext, mCountdowning, Toast.LENGTH_SHORT).show();
            return;
        }
        isCountDownByWatch = true;
        popTimeCountTime = new PopTimeCountTime(mContext, plsSettingTime, timeForStrings(timeWatchDefault), formatStr, this);
        popTimeCountTime.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    // 注册广播
    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mCountDownBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("count_down_oprate");
        filter.addAction("bbc_disconnected_device_success");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Command replies are parsed and applied. A disconnect broadcast closes the screen.
            if (action.equals("count_down_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                CountDownBackBean countDownBackBean = countDownHandler.handler(data);
                changeView(countDownBackBean);
            }
            //设备断开 关闭界面
            if (action.equals("bbc_disconnected_device_success")) {
                finish();
            }
        }
    };

    private void changeView(CountDownBackBean countDownBackBean) {
        Logger.t(TAG).i(countDownBackBean.toString());
        // A failed operation only shows a toast and leaves all state and views unchanged.
        if (!countDownBackBean.isOprateSuccess()) {
            Toast.makeText(mContext, settingFail, Toast.LENGTH_SHORT).show();
            return;
        }

        isCountDownByWatch = countDownBackBean.isCountDownByWatch();

        // COUNT_ING and COUNT_END set the running flag directly. COUNT_READ derives it from the
        // remaining app seconds, where 0 means idle. COUNT_SETTING leaves the flag unchanged and
        // only shows a toast.
        switch (countDownBackBean.getStatus()) {
            case COUNT_ING:
                isCounting = true;
                break;
            case COUNT_END:
                isCounting = false;
                break;
            case COUNT_SETTING:
                Toast.makeText(mContext, settingSuccess, Toast.LENGTH_SHORT).show();
                break;
            case COUNT_READ:
                int secondApp = countDownBackBean.getCountDownSecondApp();
                if (secondApp == 0) {
                    isCounting = false;
                } else {
                    isCounting = true;
                }
                break;
        }
        // Every successful reply, whatever its status, refreshes the default-time label, the
        // running display and the toggle.
        timeWatchDefault = countDownBackBean.getCountDownSecondDefault();
        mDefaultCountTimeTv.setText(timeForString(timeWatchDefault));

        if (isCounting) {
            // An open picker is closed as soon as a countdown is reported running.
            if (popTimeCountTime != null && popTimeCountTime.isShowing()) {
                popTimeCountTime.dismiss();
            }
            mCurrentCountTimeTv.setVisibility(View.VISIBLE);
            mCountStartBut.setVisibility(View.GONE);
            // Shows the remaining app seconds as hh:mm:ss; for example, 3725 gives 01:02:05.
            mCurrentCountTimeTv.setText(timeForString(countDownBackBean.getCountDownSecondApp()));
        } else {
            mCurrentCountTimeTv.setVisibility(View.GONE);
            mCountStartBut.setVisibility(View.VISIBLE);
        }

        isOpenWatchUI = countDownBackBean.isOpenWatchUI();
        if (isOpenWatchUI) {
            // setChecked fires onCheckedChanged only when the state actually changes, so
            // updateToggle is called afterwards to sync the rows in every case.
            mCurrentToggle.setChecked(true);
        } else {
            mCurrentToggle.setChecked(false);
        }
        updateToggle(mCurrentToggle.isChecked());
    }

    @Override
    protected void onDestroy() {
        unregisterBroadcaseter();
        super.onDestroy();
    }

    /**
     * Converts the three picker strings into seconds. For example, "01", "02" and "05" give 3600 +
     * 120 + 5 = 3725.
     */
    private int StrForInt(String hour, String minute, String second) {
        int valueSecond = 0;
        int hi = BaseUtil.getInterValue(hour);
        int mi = BaseUtil.getInterValue(minute);
        int si = BaseUtil.getInterValue(second);
        valueSecond = hi * 3600 + mi * 60 + si;
        return valueSecond;
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. Hours are not
     * capped, so 360000 seconds gives "100:00:00".
     */
    private String timeForString(int time) {
        int hour = time / 3600;
        int minute = (time - hour * 3600) / 60;
        int second = time % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(get2Str(hour))
                .append(":")
                .append(get2Str(minute))
                .append(":")
                .append(get2Str(second));
        return sb.toString();
    }

    /**
     * Uses the same split as timeForString but returns the three parts as picker column defaults.
     */
    private String[] timeForStrings(int time) {
        int hour = time / 3600;
        int minute = (time - hour * 3600) / 60;
        int second = time % 60;
        String[] times = {get2Str(hour), get2Str(minute), get2Str(second)};
        return times;
    }

    /**
     * Pads values from 0 to 9 with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String get2Str(int i) {
        if (i >= 10) {
            return String.valueOf(i);
        }
        return "0" + i;
    }

    @Override
    public void OnPopClickC(String[] timeStrings) {
        // timeStrings holds hour, minute and second, in formatStr order.
        int mTimeValue = StrForInt(timeStrings[0], timeStrings[1], timeStrings[2]);
        // A default pick updates timeWatchDefault and its label straight away, while an app pick
        // is only stored. Both are then sent, and isCountDownByWatch tells the device which kind
        // it is.
        if (isCountDownByWatch) {
            timeWatchDefault = mTimeValue;
            mDefaultCountTimeTv.setText(timeForString(mTimeValue));
        } else {
            timeAppSetting = mTimeValue;
        }
        settingCountDown(mTimeValue, isCountDownByWatch);
    }

    private void settingCountDown(int secondTime, boolean isCountDownByWatch) {
        // The first argument is 0 here, as in readWatchDefault. The seconds and the watch flag
        // come from the caller, and the UI flag from isOpenWatchUI.
        CountDownBean countDownBean = new CountDownBean(0, secondTime, isOpenWatchUI, isCountDownByWatch);
        Logger.t(TAG).i("设置倒计时：" + countDownBean.toString());
        countDownHandler.settingCountDown(countDownBean);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.t(TAG).i("onCheckedChanged=" + isChecked);
        if (isCounting) {
            if (isClickToggle) {
                Toast.makeText(mContext, mCountdowning, Toast.LENGTH_SHORT).show();
            } else {
                updateToggle(isChecked);
            }
        } else {
            updateToggle(isChecked);
        }
    }

    private void updateToggle(boolean isChecked) {
        if (isChecked) {
            isOpenWatchUI = true;
            toggleRelative.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            isOpenWatchUI = false;
            toggleRelative.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countdown_setting_toggle:
                isClickToggle = true;
                if (isCounting) {
                    Toast.makeText(mContext, mCountdowning, Toast.LENGTH_SHORT).show();
                    mCurrentToggle.setChecked(!mCurrentToggle.isChecked());
                    updateToggle(mCurrentToggle.isChecked());
                    return;
                }
                if (!isOpenWatchUI) {
                    showOpenUiDialog();
                    return;
                }
                if (timeWatchDefault != 0) {
                    settingCountDown(timeWatchDefault, true);
                } else {
                    isCountDownByWatch = true;
                    popTimeCountTime = new PopTimeCountTime(mContext, plsSettingTime, timeForStrings(TIME_WATCH_DEFAULT), formatStr, this);
                    popTimeCountTime.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }

    /**
     * Confirms switching the UI off. OK sends the current default with isOpenWatchUI false, and
     * Cancel flips the toggle back, which runs onCheckedChanged again. Back and outside touches do
     * not dismiss the dialog, so one of the two buttons must be chosen.
     */
    private void showOpenUiDialog() {
        openUIDialog = new AlertDialog.Builder(mContext).setTitle(mStringTitle).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).setMessage(mStringContent).setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingCountDown(timeWatchDefault, true);
            }
        }).setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCurrentToggle.setChecked(!mCurrentToggle.isChecked());
            }
        }).create();
        openUIDialog.setCanceledOnTouchOutside(false);
        openUIDialog.show();
    }
}
