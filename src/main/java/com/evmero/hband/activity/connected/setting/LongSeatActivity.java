/*
 * Lets the user set a long-seat reminder window and interval, and sends it to the device. The
 * start and end times are stored in minutes since midnight, and the interval is in minutes.
 * initView loads all three from SpUtil preferences and shows the times in 24- or 12-hour form,
 * following the system clock setting. OnClickEvent records which row was tapped in whichClick and
 * then opens a wheel pop-up, so OnClickEvent must run before OnPopClickC can update the right
 * fields. The confirm button checks the values with isSettingVailt and, when connected, hands them
 * to LongseatHanlder. Device replies arrive through a local broadcast receiver, which is
 * registered in initData and unregistered in onDestroy.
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
import com.evmero.hband.ble.readmanager.LongseatHanlder;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;
import com.evmero.hband.view.PopTimeLongSeat12;
import com.evmero.hband.view.PopTimeLongSeat24;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LongSeatActivity extends BaseActivity implements OnPopClickCallback {
    private final String TAG = LongSeatActivity.class.getSimpleName();
    /**
     * Page label handed to the onResume/onPause helper overloads together with this activity.
     */
    private static final String TAG_UMENT = "久坐提醒设置界面";

    @BindView(R.id.longseat_item_content1)
    TextView mStartTimetv;
    @BindView(R.id.longseat_item_content2)
    TextView mEndTimetv;
    @BindView(R.id.longseat_item_content3)
    TextView mHowlongtv;
    @BindString(R.string.head_title_longseat)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.setting_longseat_poptitle1)
    String mStrStartTime;
    @BindString(R.string.setting_longseat_poptitle2)
    String mStrEndTime;
    @BindString(R.string.setting_longseat_poptitle3)
    String mStrhowlong;

    @BindString(R.string.setting_longseat_timesetting_err1)
    String mStrErr1;
    @BindString(R.string.setting_longseat_timesetting_err2)
    String mStrErr2;

    View view;

    private Context mContext = this;

    public static final String alarmAM = "AM";
    public static final String alarmPM = "PM";

    /**
     * Chooses between the 24-hour and 12-hour pickers and text formats; initView overwrites it
     * from the system setting.
     */
    boolean mModelIs24 = true;
    private PopTimeLongSeat24 timePop;
    private PopTimeLongSeat12 timePop12;
    private PopTime1 howLongPop;
    /**
     * Together with DEFAULT_HOUR_END, this gives the 08:00–18:00 default window and also bounds
     * the picker hours: 8..18 in 24-hour mode, 8..11 for AM and 1..6 plus 12 for PM.
     */
    private int DEFAULT_HOUR_START = 8;
    private int DEFAULT_HOUR_END = 18;
    /**
     * whichClick holds the row that opened the current picker, because every picker reports back
     * through the same OnPopClickC callback.
     */
    enum LongSeat {START, END, HOWLONG}

    LongSeat whichClick;
    private int startHour = DEFAULT_HOUR_START;
    private int startMinute = 0;
    private int endHour = DEFAULT_HOUR_END;
    private int endMinute = 0;
    private int howlong = 60;

    /**
     * 12-hour copies of the times plus AM flags, kept alongside the 24-hour fields; only the set
     * matching mModelIs24 is displayed or updated by the pickers.
     */
    private int startHour12 = DEFAULT_HOUR_START;
    private int startMinute12 = 0;
    private boolean timeIsAmStart = true;
    private int endHour12 = DEFAULT_HOUR_END;
    private int endMinute12 = 0;
    private boolean timeIsAmEnd = true;

    /**
     * Minutes since midnight (8*60 = 480, 18*60 = 1080). These values, not the hour/minute fields,
     * are what validation and LongseatHanlder use.
     */
    int startTime = DEFAULT_HOUR_START * 60;
    int endTime = DEFAULT_HOUR_END * 60;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_longseat, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initView();
        registerBroadcaseter();
    }

    private void initView() {
        // Stored values replace the defaults. For example, a stored start of 510 splits into
        // startHour 8 and startMinute 30 below.
        startTime = SpUtil.getInt(mContext, "long_seat_start_time", DEFAULT_HOUR_START * 60);
        endTime = SpUtil.getInt(mContext, "long_seat_end_time", DEFAULT_HOUR_END * 60);
        howlong = SpUtil.getInt(mContext, "long_seat_howlong_time", 60);

        mModelIs24 = DateFormat.is24HourFormat(mContext);
        // A stored interval of 0 is treated as unset and replaced by 60 minutes.
        if (howlong == 0) {
            howlong = 60;
        }
        startHour = startTime / 60;
        startMinute = startTime % 60;
        endHour = endTime / 60;
        endMinute = endTime % 60;

        // The 12-hour hour and the AM flag are derived from the same minute count through
        // BaseUtil; the minutes carry over unchanged.
        startHour12 = BaseUtil.getTimeFormatHour(startTime);
        startMinute12 = startMinute;
        timeIsAmStart = BaseUtil.isAm(startTime);
        endHour12 = BaseUtil.getTimeFormatHour(endTime);
        endMinute12 = endMinute;
        timeIsAmEnd = BaseUtil.isAm(endTime);

        if (mModelIs24) {
            setTimeText(mStartTimetv, startHour, startMinute);
            setTimeText(mEndTimetv, endHour, endMinute);
        } else {
            setTimeText12(mStartTimetv, startHour12, startMinute12, timeIsAmStart);
            setTimeText12(mEndTimetv, endHour12, endMinute12, timeIsAmEnd);
        }
        mHowlongtv.setText(howlong + "min");

    }

    /**
     * Connection state comes from a stored flag, not a live query to the device.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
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

    @OnClick({R.id.longseat_item1, R.id.longseat_item2, R.id.longseat_item3, R.id.longseat_but})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.longseat_item1:
                Logger.t(TAG).i("click the longseat_item1");
                whichClick = LongSeat.START;
                if (mModelIs24) {
                    // The minute column comes from getTimePopData's initial hour; the trailing 0,
                    // 0 here contrasts with the end picker, which passes the current start time
                    // instead.
                    timePop = new PopTimeLongSeat24(mContext, mStrStartTime, getTimePopData(startHour, startMinute, DEFAULT_HOUR_START, 0, 59), 0, 0, this);
                    timePop.setTextViewable();
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    // The hour list offered depends on timeIsAmStart (AM gives 08–11, PM gives
                    // 01–06 and 12).
                    timePop12 = new PopTimeLongSeat12(mContext, mStrStartTime, getTimePopData12(startHour12, startMinute12, DEFAULT_HOUR_START, 0, timeIsAmStart), this);
                    timePop12.setTextViewable();
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.longseat_item2:
                whichClick = LongSeat.END;
                if (mModelIs24) {
                    timePop = new PopTimeLongSeat24(mContext, mStrEndTime, getTimePopData(endHour, endMinute, DEFAULT_HOUR_START, 0, 59), startHour, startMinute, this);
                    timePop.setTextViewable();
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    timePop12 = new PopTimeLongSeat12(mContext, mStrEndTime, getTimePopData12(endHour12, endMinute12, DEFAULT_HOUR_START, 0, timeIsAmEnd), this);
                    timePop12.setTextViewable();
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.longseat_item3:
                whichClick = LongSeat.HOWLONG;
                // Offers 30..240 minutes, preselected on the current interval.
                howLongPop = new PopTime1(mContext, mStrhowlong, getHowlongPopData(howlong), this);
                howLongPop.setTextViewable();
                howLongPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.longseat_but:
                // isSettingVailt shows its own toast on failure, so nothing more is shown here;
                // the command is built from the in-memory values, including unconfirmed picker
                // changes.
                if (isSettingVailt()) {
                    if (isConnected()) {
                        new LongseatHanlder(mContext, startTime, endTime, howlong).openLongSeat();
                    } else {
                        Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Builds a single picker column: the strings "30" through "240" with the current interval as
     * the selected text.
     */
    private List<PopDataBean> getHowlongPopData(int setHowlong) {
        List<PopDataBean> rec = new ArrayList<PopDataBean>();
        List<String> vals = new ArrayList<String>();

        //从30到240分钟
        for (int i = 30; i <= 240; i++) {
            if (i < 10) {
                vals.add("0" + i);
            } else {
                vals.add(i + "");
            }
        }

        rec.add(new PopDataBean(setHowlong + "", vals));

        return rec;
    }

    /**
     * Builds two columns: hours from dafaultStart to DEFAULT_HOUR_END, zero-padded, and minutes
     * from defaultStartMinite to defaultEnd. The parameter startHour shadows the field and
     * receives the end hour when the end row opens it.
     */
    private List<PopDataBean> getTimePopData(int startHour, int startMinite, int dafaultStart, int defaultStartMinite, int defaultEnd) {
        List<PopDataBean> rec = new ArrayList<PopDataBean>();

        /**
         * hour
         */
        List<String> valh = new ArrayList<String>();
        for (int j = dafaultStart; j <= DEFAULT_HOUR_END; j++) {
            if (j < 10) {
                valh.add("0" + j);
            } else {
                valh.add(j + "");
            }
        }
        if (startHour < 10) {
            rec.add(new PopDataBean("0" + startHour, valh));
        } else {
            rec.add(new PopDataBean(startHour + "", valh));
        }
        /**
         * minuite
         */
        if (startHour == DEFAULT_HOUR_END) {
            defaultEnd = 0;
        }
        List<String> valm = new ArrayList<String>();
        for (int k = defaultStartMinite; k <= defaultEnd; k++) {
            if (k < 10) {
                valm.add("0" + k);
            } else {
                valm.add(k + "");
            }
        }
        if (startMinite < 10) {
            rec.add(new PopDataBean("0" + startMinite, valm));
        } else {
            rec.add(new PopDataBean(startMinite + "", valm));
        }
        return rec;
    }

    /**
     * Builds three columns: hour, minute and AM/PM. The PM hour list is 01..06 (18 % 12 = 6)
     * followed by 12.
     */
    private List<PopDataBean> getTimePopData12(int hour, int startMinite, int defaultHoursStart, int defaultMinite, boolean timeIsAmStart2) {
        List<PopDataBean> rec = new ArrayList<PopDataBean>();
        /**
         * hour
         */
        List<String> vals = new ArrayList<String>();
        if (timeIsAmStart2) {
            for (int i = DEFAULT_HOUR_START; i <= 11; i++) {
                if (i < 10) {
                    vals.add("0" + i);
                } else {
                    vals.add(i + "");
                }
            }
        } else {
            for (int i = 1; i <= DEFAULT_HOUR_END % 12; i++) {
                vals.add("0" + i);
            }
            vals.add("" + 12);
        }
        // An AM hour stored as 0 (midnight) is shown as 12.
        if (timeIsAmStart2 && hour == 0) {
            hour = 12;
        }
        if (hour < 10) {
            rec.add(new PopDataBean("0" + hour, vals));
        } else {
            rec.add(new PopDataBean(hour + "", vals));
        }

        /**
         * minuite
         */
        int defaultEnd = 59;
        // Hour 6 limits minutes to "00", matching the 18:00 cap in 24-hour mode.
        if (hour == DEFAULT_HOUR_END % 12) {
            defaultEnd = 0;
        }

        List<String> valm = new ArrayList<String>();
        for (int j = defaultMinite; j <= defaultEnd; j++) {
            if (j < 10) {
                valm.add("0" + j);
            } else {
                valm.add(j + "");
            }
        }
        if (startMinite < 10) {
            rec.add(new PopDataBean("0" + startMinite, valm));
        } else {
            rec.add(new PopDataBean(startMinite + "", valm));
        }

        /**
         * am pm
         */
        List<String> vala = new ArrayList<String>();
        vala.add(alarmAM);
        vala.add(alarmPM);
        // Preselects AM or PM from the flag passed in.
        rec.add(timeIsAmStart2 ? new PopDataBean(alarmAM, vala) : new PopDataBean(alarmPM, vala));


        return rec;
    }

    /**
     * The array length identifies the picker: 2 is the 24-hour picker, 3 is the 12-hour picker
     * with AM/PM, and 1 or more is the interval picker.
     */
    @Override
    public void OnPopClickC(String[] strArray) {
        Logger.t(TAG).d(Arrays.toString(strArray));
        switch (whichClick) {
            case START:
                if (strArray.length == 2) {
                    startHour = BaseUtil.getInterValue(strArray[0]);
                    startMinute = BaseUtil.getInterValue(strArray[1]);
                    // The label uses the picker strings as they are; the 12-hour branch appends
                    // AM/PM with no space, the same way setTimeText12 does.
                    mStartTimetv.setText(strArray[0] + ":" + strArray[1]);
                    startTime = startHour * 60 + startMinute;
                } else if (strArray.length == 3) {
                    startHour12 = BaseUtil.getInterValue(strArray[0]);
                    startMinute12 = BaseUtil.getInterValue(strArray[1]);
                    mStartTimetv.setText(strArray[0] + ":" + strArray[1] + strArray[2]);
                    // Converts 12-hour to minutes. AM 12 becomes 0 ("12","15","AM" gives 15). PM
                    // 12 stays at 720+m. Other PM hours add 720 ("07","30","PM" gives 7*60+30+720
                    // = 1170).
                    if (TextUtils.equals(strArray[2], alarmAM)) {
                        timeIsAmStart = true;
                        if (startHour12 == 12) {
                            startHour12 = 0;
                        }
                        startTime = startHour12 * 60 + startMinute12;
                    } else {
                        timeIsAmStart = false;
                        if (startHour12 == 12) {
                            startTime = startHour12 * 60 + startMinute12;
                        } else {
                            startTime = (startHour12 * 60 + startMinute12) + 720;
                        }
                    }
                }
                break;
            case END:
                if (strArray.length == 2) {
                    endHour = BaseUtil.getInterValue(strArray[0]);
                    endMinute = BaseUtil.getInterValue(strArray[1]);
                    mEndTimetv.setText(strArray[0] + ":" + strArray[1]);
                    endTime = endHour * 60 + endMinute;
                } else if (strArray.length == 3) {
                    endHour12 = BaseUtil.getInterValue(strArray[0]);
                    endMinute12 = BaseUtil.getInterValue(strArray[1]);
                    mEndTimetv.setText(strArray[0] + ":" + strArray[1] + strArray[2]);
                    if (TextUtils.equals(strArray[2], alarmAM)) {
                        timeIsAmEnd = true;
                        if (endHour12 == 12) {
                            endHour12 = 0;
                        }
                        endTime = endHour12 * 60 + endMinute12;
                    } else {
                        timeIsAmEnd = false;
                        if (endHour12 == 12) {
                            endTime = endHour12 * 60 + endMinute12;
                        } else {
                            endTime = (endHour12 * 60 + endMinute12) + 720;
                        }
                    }
                }
                break;
            case HOWLONG:
                if (strArray.length >= 1) {
                    howlong = BaseUtil.getInterValue(strArray[0]);
                    mHowlongtv.setText(strArray[0] + "min");
                }
                break;
        }
        // Revalidates after every change so an error toast appears right away; the result is
        // ignored here.
        isSettingVailt();
    }

    /**
     * Valid only when the window does not cross midnight and is at least one interval long. For
     * example, 480 to 1080 gives 600 ≥ 60, which passes. Equal times give 0, which fails with
     * mStrErr1 for any positive howlong. An end before the start fails with mStrErr2.
     */
    public boolean isSettingVailt() {
        boolean isSuccess = false;
        if (endTime >= startTime) {
            int interval = endTime - startTime;
            if (interval >= howlong) {
                isSuccess = true;
            } else {
                isSuccess = false;
                Toast.makeText(mContext, mStrErr1, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, mStrErr2, Toast.LENGTH_SHORT).show();
        }
        return isSuccess;
    }

    /**
     * Zero-pads to HH:mm; for example, 8 and 5 give "08:05".
     */
    private void setTimeText(TextView tv, int hour, int minute) {
        String strHour = hour + "";
        if (hour < 10) {
            strHour = "0" + hour;
        }
        String strMinute = minute + "";
        if (minute < 10) {
            strMinute = "0" + minute;
        }
        tv.setText(strHour + ":" + strMinute);
        Logger.t(TAG).e(strHour + ":" + strMinute);
    }

    /**
     * Same padding with an AM/PM suffix; for example, 6, 0 and false give "06:00PM".
     */
    private void setTimeText12(TextView tv, int hour, int minute, boolean isAm) {
        String strHour = hour + "";
        if (hour < 10) {
            strHour = "0" + hour;
        }
        String strMinute = minute + "";
        if (minute < 10) {
            strMinute = "0" + minute;
        }
        if (isAm) {
            tv.setText(strHour + ":" + strMinute + alarmAM);
        } else {
            tv.setText(strHour + ":" + strMinute + alarmPM);
        }
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mLongseadBroadcaster, getFilter());
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLongseadBroadcaster);
    }

    /**
     * Unregisters before the base teardown so no reply is handled by a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        unregisterBroadcaseter();
        super.onDestroy();
    }

    private IntentFilter getFilter() {
        IntentFilter rec = new IntentFilter();
        rec.addAction("long_seat_oprate");
        return rec;
    }

    /**
     * Listens only for "long_seat_oprate" and reads the raw device reply from the "ble_cmd"
     * byte-array extra.
     */
    private final BroadcastReceiver mLongseadBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("long_seat_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerLongseat(data);
            }
        }
    };

    /**
     * Passes the reply to a fresh LongseatHanlder built with the current values. The screen closes
     * only when the reply decodes to OPEN_SUCCESS; any other result leaves it open.
     */
    private void handlerLongseat(byte[] data) {
        new LongseatHanlder(mContext, startTime, endTime, howlong).handlerLongseat(data, true);
        switch (LongseatHanlder.getReturnData(data)) {
            case OPEN_SUCCESS:
                finish();
                break;
        }
    }
}
