/*
 * Shows and edits three device alarms, each held as minutes since midnight plus an on/off flag.
 * Stored values are loaded into per-alarm fields at start and shown as text in 24- or 12-hour
 * form. They are changed through a time picker popup that reports back to OnPopClickC, or through
 * the three toggles via onCheckedChanged. Either path builds the list of all three alarms, hands
 * it to AlarmHandler to send, and writes it back to shared preferences under the keys read at
 * startup. Replies arrive as local broadcasts carrying command bytes, which handlerAlarm sorts
 * into a success or failure toast.
 */
package com.evmero.hband.activity.connected.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.ble.readmanager.AlarmHandler;
import com.evmero.hband.modle.Alarm;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime2;
import com.evmero.hband.view.PopTimeAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own picker callback and toggle listener, so every popup and all three toggles route
 * into the same two methods, which tell the alarms apart by whichClick and by view id.
 */
public class AlarmActivity extends BaseActivity implements
        OnPopClickCallback,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = AlarmActivity.class.getSimpleName();
    private Context mContext = this;

    @BindView(R.id.alarm_item_content1)
    TextView alarmContent1;
    @BindView(R.id.alarm_item_content2)
    TextView alarmContent2;
    @BindView(R.id.alarm_item_content3)
    TextView alarmContent3;

    @BindView(R.id.alarm_item_toggle1)
    ToggleButton alarmToggle1;
    @BindView(R.id.alarm_item_toggle2)
    ToggleButton alarmToggle2;
    @BindView(R.id.alarm_item_toggle3)
    ToggleButton alarmToggle3;

    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.alarm_setting_alarm1)
    String mStrAlarm1;
    @BindString(R.string.alarm_setting_alarm2)
    String mStrAlarm2;
    @BindString(R.string.alarm_setting_alarm3)
    String mStrAlarm3;

    /**
     * Only one popup of each kind is referenced at a time; each click on an alarm row replaces the
     * reference with a newly built popup.
     */
    PopTime2 timePop; // 24
    PopTimeAlarm timePop12; // 12
    /**
     * Set by OnClickEvent before a popup opens; OnPopClickC reads it to decide which alarm's
     * fields receive the picked values, since the callback carries only strings.
     */
    AlarmCheck whichClick;
    private final static String TAG_UMENT = "闹钟设置界面";
    /**
     * With the value true, initView and OnClickEvent take the 24-hour branch: two-column picker
     * and "HH:MM" text instead of the three-column AM/PM form.
     */
    boolean mAlarmModelIs24 = true;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_alarm, null);
    }

    @Override
    public void initData() {
        // defaulutData has to run before initView, because initView formats and displays the hour,
        // minute and AM fields that defaulutData fills from storage.
        initHeadView(mStrHeadTitle);
        registerBroadcaseter();
        defaulutData();
        initView();
    }

    private void initView() {
        if (mAlarmModelIs24) {
            setTimeText(alarmContent1, alaramHour1, alaramMinute1);
            setTimeText(alarmContent2, alaramHour2, alaramMinute2);
            setTimeText(alarmContent3, alaramHour3, alaramMinute3);
        } else {
            setTimeText12(alarmContent1, alaramHour12_1, alaramMinute12_1, alarmIsAm1);
            setTimeText12(alarmContent2, alaramHour12_2, alaramMinute12_2, alarmIsAm2);
            setTimeText12(alarmContent3, alaramHour12_3, alaramMinute12_3, alarmIsAm3);
        }

        // Each flag defaults to false, so an alarm with nothing saved starts switched off.
        boolean isOpen1 = SpUtil.getBoolean(mContext, "alarm_open_1", false);
        boolean isOpen2 = SpUtil.getBoolean(mContext, "alarm_open_2", false);
        boolean isOpen3 = SpUtil.getBoolean(mContext, "alarm_open_3", false);

        // The toggles are restored before the listener is attached, so restoring them does not
        // call onCheckedChanged and send all three alarms to the device on every start.
        alarmToggle1.setChecked(isOpen1);
        alarmToggle2.setChecked(isOpen2);
        alarmToggle3.setChecked(isOpen3);

        alarmToggle1.setOnCheckedChangeListener(this);
        alarmToggle2.setOnCheckedChangeListener(this);
        alarmToggle3.setOnCheckedChangeListener(this);

    }

    //	初始化数据
    private int alarmTime1 = 8 * 60 + 18;
    /**
     * Alarm times count minutes since midnight; alarmTime1 starts at 8 * 60 + 18 = 498, which
     * reads 08:18. defaulutData overwrites all three with stored values.
     */
    private int alarmTime2 = 10 * 60 + 28;
    private int alarmTime3 = 12 * 60 + 28;

    /**
     * Hour and minute split of each alarmTime, used for the 24-hour text and as the picker's
     * preselected values.
     */
    private int alaramHour1 = 8;
    private int alaramMinute1 = 18;

    private int alaramHour2 = 10;
    private int alaramMinute2 = 28;

    private int alaramHour3 = 12;
    private int alaramMinute3 = 28;

    //	12小时制时间
    private String alarmAM = "AM";
    /**
     * These two labels are both the options of the picker's AM/PM column and the text OnPopClickC
     * compares the picked third value against, so they must stay in step.
     */
    private String alarmPM = "PM";

    /**
     * 12-hour form of each alarm: an hour for display plus an AM flag; OnPopClickC turns these
     * back into alarmTime when the 12-hour picker is used.
     */
    private int alaramHour12_1 = 8;
    private int alaramMinute12_1 = 18;
    private boolean alarmIsAm1 = true;

    private int alaramHour12_2 = 10;
    private int alaramMinute12_2 = 28;
    private boolean alarmIsAm2 = true;

    private int alaramHour12_3 = 12;
    private int alaramMinute12_3 = 28;
    private boolean alarmIsAm3 = true;

    /**
     * Reads each stored time, defaulting to 0 (midnight) when none was saved, and splits it by
     * division and remainder: 1170 gives hour 1170 / 60 = 19 and minute 1170 % 60 = 30. The
     * 12-hour hour and AM flag come from BaseUtil using the same minute count.
     */
    private void defaulutData() {
        alarmTime1 = SpUtil.getInt(mContext, "alarm_time_1", 0);
        alarmTime2 = SpUtil.getInt(mContext, "alarm_time_2", 0);
        alarmTime3 = SpUtil.getInt(mContext, "alarm_time_3", 0);

        alaramHour1 = alarmTime1 / 60;
        alaramHour2 = alarmTime2 / 60;
        alaramHour3 = alarmTime3 / 60;

        alaramMinute1 = alarmTime1 % 60;
        alaramMinute2 = alarmTime2 % 60;
        alaramMinute3 = alarmTime3 % 60;

        alaramHour12_1 = BaseUtil.getTimeFormatHour(alarmTime1);
        alaramMinute12_1 = alaramMinute1;
        alarmIsAm1 = BaseUtil.isAm(alarmTime1);

        alaramHour12_2 = BaseUtil.getTimeFormatHour(alarmTime2);
        alaramMinute12_2 = alaramMinute2;
        alarmIsAm2 = BaseUtil.isAm(alarmTime2);

        alaramHour12_3 = BaseUtil.getTimeFormatHour(alarmTime3);
        alaramMinute12_3 = alaramMinute3;
        alarmIsAm3 = BaseUtil.isAm(alarmTime3);
    }

    private boolean isConnected() {
        // Reads a connection flag from shared preferences; when the flag was never written, the
        // default false makes every edit path show the not-connected toast and stop.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);

    }

    /**
     * A click on alarm_item_layout passes the connection check and then falls to default, so it
     * does nothing beyond that check.
     */
    @OnClick({R.id.alarm_item1, R.id.alarm_item2, R.id.alarm_item3, R.id.alarm_item_layout})
    public void OnClickEvent(View view) {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.alarm_item1:
                Logger.t(TAG).i("click the alarm_item1");
                // whichClick must be set before the popup is shown, because OnPopClickC later
                // needs it to know which alarm the picked strings belong to.
                whichClick = AlarmCheck.ONE;
                if (mAlarmModelIs24) {
                    // The picker is seeded with the alarm's current hour and minute, so it opens
                    // on the time already shown in the row.
                    timePop = new PopTime2(mContext, mStrAlarm1, getTimePopData(alaramHour1, alaramMinute1), this);
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    timePop12 = new PopTimeAlarm(mContext, mStrAlarm1, getTimePopData12(alaramHour12_1, alaramMinute12_1, alarmIsAm1), this);
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
            case R.id.alarm_item2:
                Logger.t(TAG).i("click the alarm_item2");
                whichClick = AlarmCheck.TWO;
                if (mAlarmModelIs24) {
                    timePop = new PopTime2(mContext, mStrAlarm2, getTimePopData(alaramHour2, alaramMinute2), this);
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    timePop12 = new PopTimeAlarm(mContext, mStrAlarm2, getTimePopData12(alaramHour12_2, alaramMinute12_2, alarmIsAm2), this);
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.alarm_item3:
                Logger.t(TAG).i("click the alarm_item3");
                whichClick = AlarmCheck.THREE;
                if (mAlarmModelIs24) {
                    timePop = new PopTime2(mContext, mStrAlarm3, getTimePopData(alaramHour3, alaramMinute3), this);
                    timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    timePop12 = new PopTimeAlarm(mContext, mStrAlarm3, getTimePopData12(alaramHour12_3, alaramMinute12_3, alarmIsAm3), this);
                    timePop12.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton su, boolean isCheck) {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (su.getId()) {
            case R.id.alarm_item_toggle1:
                Logger.t(TAG).i("toggle1" + isCheck);
                break;
            case R.id.alarm_item_toggle2:
                Logger.t(TAG).i("toggle2" + isCheck);
                break;
            case R.id.alarm_item_toggle3:
                Logger.t(TAG).i("toggle3" + isCheck);
                break;
            default:
                break;
        }
        // Sends and then saves all three alarms, not only the toggled one, because getAlarmlist
        // reads every toggle's current checked state and every stored time.
        settingAlarm();
        saveAlarmSPU();
    }

    //    24小时制数据
    private List<PopDataBean> getTimePopData(int hour, int minute) {
        List<PopDataBean> list = new ArrayList<PopDataBean>();
        List<String> listAll = new ArrayList<String>();

        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                listAll.add("0" + i);
            } else {
                listAll.add(i + "");
            }
        }

        PopDataBean bean = null;
        if (hour < 10) {
            bean = new PopDataBean("0" + hour, listAll);
        } else {
            bean = new PopDataBean(hour + "", listAll);
        }
        list.add(bean);

        listAll = new ArrayList<String>();
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                listAll.add("0" + i);
            } else {
                listAll.add(i + "");
            }
        }

        if (minute < 10) {
            bean = new PopDataBean("0" + minute, listAll);
        } else {
            bean = new PopDataBean(minute + "", listAll);
        }
        list.add(bean);
        return list;
    }

    //	12小时制
    private List<PopDataBean> getTimePopData12(int hour, int minute, boolean isAm) {
        List<PopDataBean> list = new ArrayList<PopDataBean>();
        List<String> listAll = new ArrayList<String>();

        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                listAll.add("0" + i);
            } else {
                listAll.add(i + "");
            }
        }

        PopDataBean bean = null;
        // The hour column has no "00", so midnight in AM form is shown as "12"; hour 0 with AM
        // becomes the "12" entry.
        if (isAm && hour == 0) {
            hour = 12;
        }
        if (hour < 10) {
            bean = new PopDataBean("0" + hour, listAll);
        } else {
            bean = new PopDataBean(hour + "", listAll);
        }
        list.add(bean);

        listAll = new ArrayList<String>();
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                listAll.add("0" + i);
            } else {
                listAll.add(i + "");
            }
        }

        if (minute < 10) {
            bean = new PopDataBean("0" + minute, listAll);
        } else {
            bean = new PopDataBean(minute + "", listAll);
        }
        list.add(bean);
        List<String> listAllAMAndPM = new ArrayList<String>();
        listAllAMAndPM.add(alarmAM);
        listAllAMAndPM.add(alarmPM);
        // The third column's selection follows isAm, so an alarm at 19:30 stored with isAm false
        // opens with PM selected.
        bean = isAm ? new PopDataBean(alarmAM, listAllAMAndPM) : new PopDataBean(
                alarmPM, listAllAMAndPM);
        list.add(bean);
        return list;
    }

    @Override
    public void OnPopClickC(String[] strValue) {
        Logger.t(TAG).d(Arrays.toString(strValue));
        // This saves the values held before this pick. Values from the pick are saved after the
        // switch below.
        saveAlarmSPU();
        switch (whichClick) {
            case ONE:
                if (strValue.length == 2) {
                    alaramHour1 = BaseUtil.getInterValue(strValue[0]);
                    alaramMinute1 = BaseUtil.getInterValue(strValue[1]);
                    alarmTime1 = alaramHour1 * 60 + alaramMinute1;
                    alarmContent1.setText(strValue[0] + ":" + strValue[1]);
                } else if (strValue.length == 3) {
                    alaramHour12_1 = BaseUtil.getInterValue(strValue[0]);
                    alaramMinute12_1 = BaseUtil.getInterValue(strValue[1]);
                    alarmContent1.setText(strValue[0] + ":" + strValue[1]
                            + strValue[2]);
                    // AM converts with 12 counted as 0, so "12:15AM" gives 0 * 60 + 15 = 15
                    // minutes. PM adds 720 minutes except at 12, so "07:30PM" gives 7 * 60 + 30 +
                    // 720 = 1170 and "12:15PM" gives 735.
                    if (TextUtils.equals(strValue[2], alarmAM)) {
                        alarmIsAm1 = true;
                        if (alaramHour12_1 == 12) {
                            alaramHour12_1 = 0;
                        }
                        alarmTime1 = alaramHour12_1 * 60 + alaramMinute12_1;
                    } else {
                        alarmIsAm1 = false;
                        alarmTime1 = alaramHour12_1 * 60 + alaramMinute12_1;
                        if (alaramHour12_1 != 12) {
                            alarmTime1 += 12 * 60;
                        }
                    }
                }
                // Only writes the 24- and 12-hour forms of the new time to the log; it changes no
                // state.
                getTimeFormat(alarmTime1);
                // If the toggle was off, setChecked fires onCheckedChanged, which itself sends and
                // saves all three alarms before the call below runs.
                alarmToggle1.setChecked(true);
                if (alarmToggle1.isChecked()) {
                    settingAlarm();
                }
                break;
            case TWO:
                if (strValue.length == 2) {
                    alaramHour2 = BaseUtil.getInterValue(strValue[0]);
                    alaramMinute2 = BaseUtil.getInterValue(strValue[1]);
                    alarmTime2 = alaramHour2 * 60 + alaramMinute2;
                    alarmContent2.setText(strValue[0] + ":" + strValue[1]);
                } else if (strValue.length == 3) {
                    alaramHour12_2 = BaseUtil.getInterValue(strValue[0]);
                    alaramMinute12_2 = BaseUtil.getInterValue(strValue[1]);
                    alarmContent2.setText(strValue[0] + ":" + strValue[1]
                            + strValue[2]);
                    if (TextUtils.equals(strValue[2], alarmAM)) {
                        alarmIsAm2 = true;
                        if (alaramHour12_2 == 12) {
                            alaramHour12_2 = 0;
                        }
                        alarmTime2 = alaramHour12_2 * 60 + alaramMinute12_2;
                    } else {
                        alarmIsAm2 = false;
                        alarmTime2 = alaramHour12_2 * 60 + alaramMinute12_2;
                        if (alaramHour12_2 != 12) {
                            alarmTime2 += 12 * 60;
                        }
                    }
                }
                getTimeFormat(alarmTime2);
                alarmToggle2.setChecked(true);
                if (alarmToggle2.isChecked()) {
                    settingAlarm();
                }
                break;
            case THREE:
                if (strValue.length == 2) {
                    alaramHour3 = BaseUtil.getInterValue(strValue[0]);
                    alaramMinute3 = BaseUtil.getInterValue(strValue[1]);
                    alarmTime3 = alaramHour3 * 60 + alaramMinute3;
                    alarmContent3.setText(strValue[0] + ":" + strValue[1]);
                } else {
                    alaramHour12_3 = BaseUtil.getInterValue(strValue[0]);
                    alaramMinute12_3 = BaseUtil.getInterValue(strValue[1]);
                    alarmContent3.setText(strValue[0] + ":" + strValue[1]
                            + strValue[2]);
                    if (TextUtils.equals(strValue[2], alarmAM)) {
                        alarmIsAm3 = true;
                        if (alaramHour12_3 == 12) {
                            alaramHour12_3 = 0;
                        }
                        alarmTime3 = alaramHour12_3 * 60 + alaramMinute12_3;
                    } else {
                        alarmIsAm3 = false;
                        alarmTime3 = alaramHour12_3 * 60 + alaramMinute12_3;
                        if (alaramHour12_3 != 12) {
                            alarmTime3 += 12 * 60;
                        }
                    }
                }
                getTimeFormat(alarmTime3);
                alarmToggle3.setChecked(true);
                if (alarmToggle3.isChecked()) {
                    settingAlarm();
                }
                break;
            default:
                break;
        }
        // This second save stores the freshly picked time and the now-checked toggle.
        saveAlarmSPU();
    }

    /**
     * Splits a minute count and logs both forms: 780 gives 13:0, and since 13 > 12 the 12-hour
     * form is 13 % 12 = 1 with PM; 0 becomes 12 with AM.
     */
    private void getTimeFormat(int timems) {
        int hour = timems / 60;
        int minute = timems % 60;
        Logger.t(TAG).i("24 format->" + hour + ":" + minute);

        String am = "PM";
        if (hour == 0) {
            hour = 12;
            am = "AM";
        } else if (hour < 12) {
            am = "AM";
        } else if (hour == 12) {
            am = "PM";
        } else if (hour > 12) {
            hour = hour % 12;
            am = "PM";
        }
        Logger.t(TAG).i("12 format->" + hour + ":" + minute + am);
    }

    /**
     * Zero-pads each part to two digits; hour 8, minute 5 displays "08:05".
     */
    private void setTimeText(TextView tmp, int hour, int minute) {
        String h = hour + "";
        String m = minute + "";
        if (hour < 10) {
            h = "0" + hour;
        }
        if (minute < 10) {
            m = "0" + minute;
        }
        tmp.setText(h + ":" + m);
    }

    /**
     * Same padding as setTimeText with the AM or PM label appended without a space, e.g.
     * "08:05AM".
     */
    private void setTimeText12(TextView tmp, int hour, int minute, boolean isAm) {
        String h = hour + "";
        String m = minute + "";
        if (hour < 10) {
            h = "0" + hour;
        }
        if (minute < 10) {
            m = "0" + minute;
        }
        tmp.setText(h + ":" + m + (isAm ? alarmAM : alarmPM));
    }

    //	主动设置闹钟
    private void settingAlarm() {
        // A new AlarmHandler is built on each call with a fresh list from getAlarmlist, so it is
        // given the current times and toggle states of all three alarms.
        Logger.t(TAG).e("settingAlarm");
        new AlarmHandler(mContext, getAlarmlist()).settingAlarm();
    }

    //   获取三个闹钟的数据源
    private List<Alarm> getAlarmlist() {
        // The list order is fixed: index 0, 1 and 2 hold alarms 1, 2 and 3, and saveAlarmSPU
        // relies on that order when picking keys.
        List<Alarm> list = new ArrayList<Alarm>();
        Alarm alarm1 = new Alarm(alarmTime1, alarmToggle1.isChecked());
        Alarm alarm2 = new Alarm(alarmTime2, alarmToggle2.isChecked());
        Alarm alarm3 = new Alarm(alarmTime3, alarmToggle3.isChecked());
        list.add(alarm1);
        list.add(alarm2);
        list.add(alarm3);
        return list;
    }

    /**
     * Writes each alarm's minute count and on/off flag under the same keys that defaulutData and
     * initView read, so the next start shows what was last saved.
     */
    private void saveAlarmSPU() {
        List<Alarm> list = getAlarmlist();
        SpUtil.saveInt(mContext, "alarm_time_1", list.get(0).getAlarmTime());
        SpUtil.saveBoolean(mContext, "alarm_open_1", list.get(0).isOpen());
        SpUtil.saveInt(mContext, "alarm_time_2", list.get(1).getAlarmTime());
        SpUtil.saveBoolean(mContext, "alarm_open_2", list.get(1).isOpen());
        SpUtil.saveInt(mContext, "alarm_time_3", list.get(2).getAlarmTime());
        SpUtil.saveBoolean(mContext, "alarm_open_3", list.get(2).isOpen());
    }

    //	注册广播
    private void registerBroadcaseter() {
        // Registered in initData and removed in onDestroy, so replies are handled only while this
        // screen exists.
        LocalBroadcastManager.getInstance(this).registerReceiver
                (mAlarmBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        // Only this action is accepted; the device reply bytes travel in the "ble_cmd" extra.
        filter.addAction("alarm_oprate");
        return filter;
    }

    private final BroadcastReceiver mAlarmBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again before reading the extra, then the bytes are logged as
            // hex and passed to handlerAlarm.
            if (intent.getAction().equals("alarm_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerAlarm(data);
            }
        }
    };

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mAlarmBroadcaster);
    }

    /**
     * Hands the reply bytes and the current alarm list to AlarmHandler, then uses
     * AlarmHandler.getReturnData to choose the outcome: success saves all three alarms and shows a
     * toast, failure shows a toast and logs the bytes, and any other result is ignored.
     */
    public void handlerAlarm(byte[] data) {

        String alarm_open_success = mContext.getResources().getString(R.string.alarm_setting_open_success);
        String alarm_open_fail = mContext.getResources().getString(R.string.alarm_setting_open_fail);

        new AlarmHandler(mContext, getAlarmlist()).handlerAlarm(data, true);
        switch (AlarmHandler.getReturnData(data)) {
            case OPEN_SUCCESS:
                saveAlarmSPU();
                Toast.makeText(mContext, alarm_open_success, Toast.LENGTH_SHORT).show();
                break;
            case OPEN_FAIL:
                Toast.makeText(mContext, alarm_open_fail, Toast.LENGTH_SHORT).show();
                Logger.t(TAG).e("设置失败-闹钟：" + ConvertHelper.byte2HexForShow(data));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further replies from reaching a screen that
        // is being destroyed.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this screen's label string to BaseActivity's onResume overload; onPause passes
        // the same label.
        onResume(AlarmActivity.this, TAG_UMENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(AlarmActivity.this, TAG_UMENT);
    }

    /**
     * Names the three alarm rows so OnPopClickC can route picked values without keeping the
     * clicked view.
     */
    enum AlarmCheck {
        ONE, TWO, THREE,
    }
}
