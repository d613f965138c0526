/*
 * Settings screen for PTT reminders. Five toggles are each persisted as a boolean through SpUtil
 * under a public key, and a do-not-disturb period is stored as a "start-end" string. initData
 * restores the toggles and the period; listeners are attached first, so any restored toggle whose
 * state changes also runs onCheckedChanged. Tapping the period text opens a PopTime2 picker built
 * from hourly options. Its OnPopClickC callback saves and shows the new period, displaying the
 * all-day text when start equals end. The @BindView and @BindString fields are filled by the
 * matching binding class.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime2;
import com.evmero.hband.view.PopTimeAlarm;

import java.util.ArrayList;
import java.util.List;

public class PTTSettingActivity extends BaseActivity implements OnPopClickCallback, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ptt_nodisturb)
    ToggleButton mToggleDisturb;
    @BindView(R.id.ptt_heartalert)
    ToggleButton mToggleHeartLert;
    @BindView(R.id.ptt_disconnent_device)
    ToggleButton mToggleDisConDevice;
    @BindView(R.id.ptt_alert_exitptt)
    ToggleButton mToggleExitPtt;
    @BindView(R.id.ptt_alert_leadoff)
    ToggleButton mToggleLeadOff;
    @BindView(R.id.ptt_setting_layout)
    LinearLayout view;
    @BindView(R.id.nodisturb_time_lay)
    RelativeLayout mDisturbLayout;
    @BindView(R.id.nodisturb_time_tv)
    TextView timeTv;
    @BindView(R.id.nodisturb_time_lay_line)
    View mDisturbLine;
    @BindString(R.string.ai_remind_setting)
    String mStrHeadTitle;
    @BindString(R.string.ai_all_day)
    String mStrAllDay;
    /**
     * The activity itself serves as the Context for preferences, inflation and popups.
     */
    private Context mContext = this;
    /**
     * Preference keys; being public static, they can be read from other classes to look up the
     * same settings.
     */
    public static final String STATE_DISTURB = "state_toggle_disturb";
    public static final String STATE_LEADOFF = "state_toggle_leadoff";
    public static final String STATE_HEARTLEAT = "state_heartleat";
    public static final String STATE_DISCONNECTDEVICE = "state_disconnectdevice";
    public static final String STATE_EXITPTT = "state_exitptt";
    /**
     * Stored value has the form "HH:00-HH:00", for example the default "23:00-08:00".
     */
    public static final String TIME_DISTURB = "time_disturb";
    PopTime2 timePop;
    PopTimeAlarm timePop12;

    @Override
    public View initVew() {
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // container.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_pttsetting, null);
    }

    boolean mAlarmModelIs24 = false;
    boolean alarmIsAm1 = false;//第一个时间闹钟是否上午
    private String alarmAM = "AM";
    private String alarmPM = "PM";
    private int alarmTime1 = 498;

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // Reads the system 12/24-hour setting at the moment the screen is initialised.
        mAlarmModelIs24 = android.text.format.DateFormat.is24HourFormat(mContext);
        alarmIsAm1 = BaseUtil.isAm(alarmTime1);

        // Listeners are attached before setChecked, so restoring a toggle writes its value back.
        // CompoundButton notifies only on an actual change, so a stored false on an unchecked
        // toggle fires nothing, and the do-not-disturb row keeps its layout visibility.
        mToggleDisturb.setOnCheckedChangeListener(this);
        mToggleHeartLert.setOnCheckedChangeListener(this);
        mToggleDisConDevice.setOnCheckedChangeListener(this);
        mToggleExitPtt.setOnCheckedChangeListener(this);
        mToggleLeadOff.setOnCheckedChangeListener(this);

        boolean toggleDisturb = SpUtil.getBoolean(mContext, STATE_DISTURB, false);
        boolean toggleHeart = SpUtil.getBoolean(mContext, STATE_HEARTLEAT, false);
        boolean toggleDisConDevice = SpUtil.getBoolean(mContext, STATE_DISCONNECTDEVICE, false);
        boolean togglePtt = SpUtil.getBoolean(mContext, STATE_EXITPTT, false);
        boolean toggleLeadoff = SpUtil.getBoolean(mContext, STATE_LEADOFF, false);

        mToggleDisturb.setChecked(toggleDisturb);
        mToggleHeartLert.setChecked(toggleHeart);
        mToggleDisConDevice.setChecked(toggleDisConDevice);
        mToggleExitPtt.setChecked(togglePtt);
        mToggleLeadOff.setChecked(toggleLeadoff);

        // With nothing stored, "23:00-08:00" splits into "23:00" and "08:00" and is shown
        // unchanged.
        timeStr = SpUtil.getString(mContext, TIME_DISTURB, "23:00-08:00");
        String[] split = timeStr.split("-");
        // A stored value without exactly one "-" leaves the text view showing its layout text.
        if (split.length == 2) {
            // For example "07:00-07:00" has equal halves and is displayed as the all-day string.
            if (!TextUtils.isEmpty(split[0]) && split[0].equals(split[1])) {
                timeTv.setText(mStrAllDay);
            } else {
                timeTv.setText(timeStr);
            }
        }
    }

    /**
     * Current period string shared by initData, showPopWindow and OnPopClickC; it is null until
     * initData runs.
     */
    String timeStr;

    @OnClick(R.id.nodisturb_time_tv)
    public void showPopWindow() {
        // Requires timeStr to contain a "-"; without it, reading time[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] time = timeStr.split("-");
        List<PopDataBean> popDatas = getTimePopData(time[0], time[1]);
        timePop = new PopTime2(mContext, "", popDatas, this);
        // Anchored to the root settings layout, bottom-centred with zero offset.
        timePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds 24 labels from "00:00" to "23:00", zero-padded below 10, and pairs them with the
     * current start and end as the two picker columns.
     */
    private List<PopDataBean> getTimePopData(String startTime, String endTime) {
        List<PopDataBean> popDatas = new ArrayList<>();
        List<String> mTime = new ArrayList<>();
        int i = 0;
        while (i <= 23) {
            if (i < 10) {
                String hour = "0" + i + ":00";
                mTime.add(hour);
            } else {
                mTime.add(i + ":00");
            }
            i++;
        }

        // Both columns share the same label list instance, each with its own preselected value.
        popDatas.add(new PopDataBean(startTime, mTime));
        popDatas.add(new PopDataBean(endTime, mTime));
        return popDatas;
    }

    @Override
    public void OnPopClickC(String[] time) {
        // For example, picks "22:00" and "06:00" are saved as "22:00-06:00".
        String newtimeStr = time[0] + "-" + time[1];
        SpUtil.saveString(mContext, TIME_DISTURB, newtimeStr);
        // Updating timeStr makes the next popup preselect the values just chosen.
        timeStr = newtimeStr;
        if (!TextUtils.isEmpty(time[0]) && time[0].equals(time[1])) {
            timeTv.setText(mStrAllDay);
        } else {
            timeTv.setText(newtimeStr);
        }
    }

    private static final String TAG = PTTSettingActivity.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        // Forwards to the base class's two-argument overload with this screen's tag; onPause does
        // the same.
        onResume(this, TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on view id; an id matching none of the five toggles is ignored.
        int id = buttonView.getId();
        switch (id) {
            case R.id.ptt_alert_exitptt:
                SpUtil.saveBoolean(mContext, STATE_EXITPTT, isChecked);
                break;
            case R.id.ptt_alert_leadoff:
                SpUtil.saveBoolean(mContext, STATE_LEADOFF, isChecked);
                break;
            case R.id.ptt_disconnent_device:
                SpUtil.saveBoolean(mContext, STATE_DISCONNECTDEVICE, isChecked);
                break;
            case R.id.ptt_heartalert:
                SpUtil.saveBoolean(mContext, STATE_HEARTLEAT, isChecked);
                break;
            case R.id.ptt_nodisturb:
                SpUtil.saveBoolean(mContext, STATE_DISTURB, isChecked);
                // The time row and its divider follow the toggle; GONE also removes the space they
                // take up.
                if (isChecked) {
                    mDisturbLayout.setVisibility(View.VISIBLE);
                    mDisturbLine.setVisibility(View.VISIBLE);
                } else {
                    mDisturbLayout.setVisibility(View.GONE);
                    mDisturbLine.setVisibility(View.GONE);
                }
                break;
        }
    }
}
