/*
 * Configures the band's night wrist-turn window: a start and an end time kept as minutes from
 * midnight, plus a sensitivity level when a nonzero default level is saved. Saved preferences seed
 * the fields in initView. Each time row opens a 24-hour or a 12-hour picker, and its choice
 * returns through OnPopClickC, which updates the hour, minute and AM fields together with
 * startTime or endTime. The submit button sends startTime, endTime and seletLevel through
 * NightTurnWristHandler, and the reply arrives as a local broadcast; only an OPEN_SUCCESS result
 * closes the screen.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.ble.readmanager.NightTurnWristHandler;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime2;
import com.evmero.hband.view.PopTimeAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class NightTurnActivity extends BaseActivity implements OnPopClickCallback, SeekBar.OnSeekBarChangeListener {

    private final String TAG = NightTurnActivity.class.getSimpleName();
    private Context mContext = this;
    /**
     * 灵敏度：
     */
    @BindString(R.string.sensitivity)
    String sensitiviy;

    /**
     * 设置无效
     */
    @BindString(R.string.setting_invild)
    String mStrErr1;

    @BindString(R.string.night_turn)
    String mStrHeadTitle;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * 开始时间
     */
    @BindString(R.string.setting_longseat_poptitle1)
    String mStrStartTime;
    /**
     * 结束时间
     */
    @BindString(R.string.setting_longseat_poptitle2)
    String mStrEndTime;
    /**
     * 久坐提醒多长时间
     */
    @BindString(R.string.setting_longseat_poptitle3)
    String mStrhowlong;

    /**
     * defaultLevel, read from preferences, also acts as a switch: 0 hides the sensitivity row.
     * seletLevel is the value sent and stays 0 while the row is hidden.
     */
    private int defaultLevel = 0;
    private int seletLevel = 0;

    @BindView(R.id.nightturn_item_content1)
    TextView mStartTimetv;
    @BindView(R.id.nightturn_item_content2)
    TextView mEndTimetv;

    @BindView(R.id.nightturn_item_sensitivity)
    LinearLayout mSensitivityView;
    @BindView(R.id.nightturn_item_sensitivity_seekbar)
    SeekBar mLevelSeekbar;
    @BindView(R.id.nightturn_item_sensitivity_tv)
    TextView mLevelTv;

    View view;
    /**
     * Set just before a picker is shown and read in OnPopClickC, so the shared callback knows
     * whether the start or the end time changed.
     */
    NightTurn whichClick;


    @BindView(R.id.nightturn_sensitivity_img_left)
    ImageView imgleft;
    @BindView(R.id.nightturn_sensitivity_img_right)
    ImageView imgRight;

    //---------------------------------------------------------------

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_nightturn, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initView();
        registerBroadcaseter();
        changeIcon();
    }

    private void changeIcon() {
        boolean isChange = BaseUtil.isChangeBg(mContext);
        int color = SkinResourcesUtils.getColor(R.color.app_background);
        // Only when BaseUtil.isChangeBg is true are the seek bar and its two end icons tinted with
        // the skin's background colour; otherwise the drawables keep their own colours.
        if (isChange) {
            ImageUtils.setSeekBarColor(mContext, mLevelSeekbar, R.drawable.seekbar_thum, color);
            ImageUtils.setSeekBarProgressColor(mLevelSeekbar, color);
            ImageUtils.setTintColor(mContext, imgleft, R.drawable.connect_success_screenlight_left, color);
            ImageUtils.setTintColor(mContext, imgRight, R.drawable.connect_success_screenlight_right, color);
        }
    }


    private void initView() {
        // Times are stored as minutes since midnight; the defaults 480 and 18*60 = 1080 stand for
        // 08:00 and 18:00.
        startTime = SpUtil.getInt(mContext, "night_turn_start_time", 480);
        endTime = SpUtil.getInt(mContext, "night_turn_end_time", 60 * 18);

        setSeekBarView();
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        Logger.t(TAG).i("起始时间："
                + (startTime / 60) + ":" + (startTime % 60));
        Logger.t(TAG).i("结束时间："
                + (endTime / 60) + ":" + (endTime % 60));

        // Hour and minute come from the same minute count, for example 1080 gives hour 18 and
        // minute 0; the 12-hour hour and the AM flag come from BaseUtil.
        startHour = startTime / 60;
        startMinute = startTime % 60;
        endHour = endTime / 60;
        endMinute = endTime % 60;

        startHour12 = BaseUtil.getTimeFormatHour(startTime);
        startMinute12 = startMinute;
        timeIsAmStart = BaseUtil.isAm(startTime);
        endHour12 = BaseUtil.getTimeFormatHour(endTime);
        endMinute12 = endMinute;
        timeIsAmEnd = BaseUtil.isAm(endTime);


        // The phone's 12/24-hour setting, read once in initView, chooses the label style here and,
        // later, which picker opens.
        if (mModelIs24) {
            setTimeText(mStartTimetv, startHour, startMinute);
            setTimeText(mEndTimetv, endHour, endMinute);
        } else {
            setTimeText12(mStartTimetv, startHour12, startMinute12, timeIsAmStart);
            setTimeText12(mEndTimetv, endHour12, endMinute12, timeIsAmEnd);
        }
    }

    @OnClick(R.id.nightturn_default_level)
    public void onClick() {
        // Resets to the saved default level using the same mapping as setSeekBarView; for example
        // level 3 becomes progress 3*10-10 = 20.
        seletLevel = defaultLevel;
        mLevelSeekbar.setProgress((seletLevel) * 10 - 10);
        mLevelTv.setText(sensitiviy +
                "(" + seletLevel + ")");
    }

    private void setSeekBarView() {
        defaultLevel = SpUtil.getInt(mContext, "night_turn_level_default", 0);
        // With a default level of 0 the row is hidden, no seek-bar listener is attached and
        // seletLevel keeps 0.
        if (defaultLevel == 0) {
            mSensitivityView.setVisibility(View.GONE);
            return;
        } else {
            mSensitivityView.setVisibility(View.VISIBLE);
            mLevelSeekbar.setOnSeekBarChangeListener(this);
        }

        seletLevel = SpUtil.getInt(mContext, "night_turn_level_custom", 0);
        // Level n maps to progress (n-1)*10, so level 1 is progress 0 and level 5 is progress 40.
        mLevelSeekbar.setProgress((seletLevel) * 10 - 10);
        mLevelTv.setText(sensitiviy +
                "(" + seletLevel + ")");
    }

    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private int startHour = 8;
    private int startMinute = 0;
    private int endHour = 18;
    private int endMinute = 0;

    boolean mModelIs24 = true;

    private String alarmAM = "AM";
    private String alarmPM = "PM";
    /**
     * 12-hour copies of both times, used when the phone shows 12-hour time; initView overwrites
     * these starting values.
     */
    private int startHour12 = 8;
    private int startMinute12 = 0;
    private boolean timeIsAmStart = true;
    private int endHour12 = 18;
    private int endMinute12 = 0;
    private boolean timeIsAmEnd = true;

    @OnClick({R.id.nightturn_item1, R.id.nightturn_item2, R.id.nightturn_but})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nightturn_item1: {
                Logger.t(TAG).i("click the nightturn_item1");
                // Remembers the start row so that OnPopClickC writes the chosen value into the
                // start fields.
                whichClick = NightTurn.START;
                if (mModelIs24) {
                    // The picker opens at the current value: the 24-hour picker gets hour and
                    // minute columns, and the 12-hour one also gets an AM/PM column.
                    timePop = new PopTime2(mContext, mStrStartTime, getTimePopData(startHour, startMinute), this);
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    timePop12 = new PopTimeAlarm(mContext, mStrStartTime, getTimePopData12(startHour12, startMinute12, timeIsAmStart), this);
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            }
            case R.id.nightturn_item2: {
                whichClick = NightTurn.END;
                if (mModelIs24) {
                    timePop = new PopTime2(mContext, mStrEndTime, getTimePopData(endHour, endMinute), this);
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    timePop12 = new PopTimeAlarm(mContext, mStrEndTime, getTimePopData12(endHour12, endMinute12, timeIsAmEnd), this);
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            }
            case R.id.nightturn_but: {
                // Equal start and end times are refused first (isSettingVailt shows its own
                // toast), and only then is the saved connection flag checked.
                if (!isSettingVailt()) {
                    return;
                }
                if (!isConnected()) {
                    Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sends the window in minutes and the current level; nothing is written to
                // preferences here, and the screen stays open until handlerNightturn sees the
                // reply.
                new NightTurnWristHandler(mContext).setting(startTime, endTime, true, seletLevel);
                return;

            }
        }
    }


    /**
     * Minutes since midnight for each end of the window, set from preferences in initView and
     * recomputed whenever a picker returns.
     */
    int startTime = 0;
    int endTime = 0;

    private PopTime2 timePop;


    /**
     * Builds the picker model: one column of hours 00–23 and one of minutes 00–59, each with its
     * current selection zero-padded to match the list entries, so hour 8 selects "08".
     */
    private List<PopDataBean> getTimePopData(int twhich, int min) {
        List<PopDataBean> poplist = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();

        for (int i = 0; i <= 23; i++) {
            if (i < 10)
                list1.add("0" + i);
            else
                list1.add("" + i);
        }

        poplist.add(twhich < 10 ? new PopDataBean("0" + twhich, list1) : new PopDataBean("" + twhich, list1));

        for (int j = 0; j <= 59; j++) {
            if (j < 10)
                list2.add("0" + j);
            else
                list2.add("" + j);
        }
        poplist.add(min < 10 ? new PopDataBean("0" + min, list2) : new PopDataBean("" + min, list2));

        return poplist;
    }

    private PopTimeAlarm timePop12;

    private List<PopDataBean> getTimePopData12(int twhich, int min, boolean timeIsAm) {
        List<PopDataBean> poplist = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        List<String> list2 = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            if (i < 10)
                list1.add("0" + i);
            else
                list1.add("" + i);
        }
        // The hour list runs 01–12 and has no 00, so an AM value of 0 is shown as 12.
        if (timeIsAm && twhich == 0) {
            twhich = 12;
        }
        poplist.add(twhich < 10 ? new PopDataBean("0" + twhich, list1) : new PopDataBean("" + twhich, list1));

        for (int j = 0; j <= 59; j++) {
            if (j < 10)
                list2.add("0" + j);
            else
                list2.add("" + j);
        }
        poplist.add(min < 10 ? new PopDataBean("0" + min, list2) : new PopDataBean("" + min, list2));

        List<String> listamorpm = new ArrayList<>();
        listamorpm.add(alarmAM);
        listamorpm.add(alarmPM);
        // The third column picks AM or PM, and its selection follows the saved AM flag.
        poplist.add(timeIsAm ? new PopDataBean(alarmAM, listamorpm) : new PopDataBean(alarmPM, listamorpm));

        return poplist;
    }

    @Override
    public void OnPopClickC(String[] result) {
        Logger.t(TAG).d(Arrays.toString(result));
        switch (whichClick) {
            case START: {
                // The result length tells which picker answered: two values come from the 24-hour
                // picker, and three (hour, minute, AM/PM) come from the 12-hour one.
                if (result.length == 2) {
                    startHour = BaseUtil.getInterValue(result[0]);
                    startMinute = BaseUtil.getInterValue(result[1]);

                    mStartTimetv.setText(result[0] + ":" + result[1]);
                    startTime = startHour * 60 + startMinute;
                } else if (result.length == 3) {
                    startHour12 = BaseUtil.getInterValue(result[0]);
                    startMinute12 = BaseUtil.getInterValue(result[1]);
                    mStartTimetv.setText(result[0] + ":" + result[1] + result[2]);
                    // 12 AM is midnight, so hour 12 becomes 0; for example 12:05AM gives startTime
                    // 5.
                    if (TextUtils.equals(result[2], alarmAM)) {
                        timeIsAmStart = true;
                        if (startHour12 == 12) {
                            startHour12 = 0;
                        }
                        startTime = startHour12 * 60 + startMinute12;
                    } else {
                        timeIsAmStart = false;
                        // PM adds 720 minutes except at 12, which is already noon; for example
                        // 03:15PM gives 3*60+15+720 = 915, and 12:10PM gives 730.
                        startTime = startHour12 * 60 + startMinute12 + (startHour12 == 12 ? 0 : 720);
                    }
                }
                break;
            }
            case END: {
                if (result.length == 2) {
                    endHour = BaseUtil.getInterValue(result[0]);
                    endMinute = BaseUtil.getInterValue(result[1]);

                    mEndTimetv.setText(result[0] + ":" + result[1]);
                    endTime = endHour * 60 + endMinute;
                } else if (result.length == 3) {
                    endHour12 = BaseUtil.getInterValue(result[0]);
                    endMinute12 = BaseUtil.getInterValue(result[1]);
                    mEndTimetv.setText(result[0] + ":" + result[1] + result[2]);
                    // Same AM/PM to minutes conversion as the start case, applied to the end
                    // fields.
                    if (TextUtils.equals(result[2], alarmAM)) {
                        timeIsAmEnd = true;
                        if (endHour12 == 12) {
                            endHour12 = 0;
                        }
                        endTime = endHour12 * 60 + endMinute12;
                    } else {
                        timeIsAmEnd = false;
                        endTime = endHour12 * 60 + endMinute12 + (endHour12 == 12 ? 0 : 720);
                    }
                }
                break;
            }
        }

        // Runs after every pick only to warn early with a toast; the result is ignored here and
        // checked again on submit.
        isSettingVailt();
    }

    /**
     * Only equal start and end times are rejected, so a window that crosses midnight, such as
     * 22:00 to 06:00 (1320 to 360), passes.
     */
    public boolean isSettingVailt() {
        boolean ret = false;

        if (endTime == startTime) {
            ret = false;
            Toast.makeText(mContext, mStrErr1, Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Zero-pads both parts for display, for example 8 and 5 give "08:05"; the values are not
     * range-checked.
     */
    private void setTimeText(TextView whichTextView, int hour, int minute) {
        String hstr = hour + "";
        String mstr = minute + "";
        if (hour < 10) {
            hstr = "0" + hour;
        }
        if (minute < 10) {
            mstr = "0" + minute;
        }
        whichTextView.setText(hstr + ":" + mstr);
        Logger.t(TAG).e(hstr + ":" + mstr);
    }

    /**
     * Pads the same way as setTimeText and attaches AM or PM with no space, matching the text
     * OnPopClickC writes after a pick.
     */
    private void setTimeText12(TextView whichTextView, int hour, int minute, boolean timeIsAm) {
        String hstr = hour + "";
        String mstr = minute + "";
        if (hour < 10) {
            hstr = "0" + hour;
        }
        if (minute < 10) {
            mstr = "0" + minute;
        }
        if (timeIsAm) {
            whichTextView.setText(hstr + ":" + mstr + alarmAM);
        } else {
            whichTextView.setText(hstr + ":" + mstr + alarmPM);
        }
    }

    enum NightTurn {
        START, END
    }


    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mNightTurnBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("night_turn_opeate");
        return intentFilter;
    }


    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNightTurnBroadcaster);
    }


    /**
     * Takes the raw bytes carried under the ble_cmd extra of the night-turn action, logs them as
     * hex and passes them to handlerNightturn.
     */
    private final BroadcastReceiver mNightTurnBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "night_turn_opeate": {
                    byte[] data = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                    handlerNightturn(data);
                    break;
                }
            }
        }
    };


    private void handlerNightturn(byte[] mNotifyData) {
        // NightTurnWristHandler turns the bytes into a result; OPEN_SUCCESS closes the screen, and
        // every other result is ignored without a message.
        NightTurnWristHandler.NightTurnWristOprate ret = new NightTurnWristHandler(mContext).getReturnData(mNotifyData, true);
        switch (ret) {
            case OPEN_SUCCESS: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initData so the receiver does not outlive the activity.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    private static final String TAG_UMENT = "夜间转腕设置界面";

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

    /**
     * Only the position at release is used, so changes during the drag are not tracked.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.t(TAG).i("seekBar progress=" + seekBar.getProgress());
        // Inverse of the level-to-progress mapping using integer division: any progress from 20 to
        // 29 gives level 3.
        seletLevel = seekBar.getProgress() / 10 + 1;
        mLevelTv.setText(sensitiviy + "(" + seletLevel + ")");
    }

}
