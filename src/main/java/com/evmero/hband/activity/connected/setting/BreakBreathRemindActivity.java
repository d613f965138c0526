/*
 * Lets the user switch a reminder on or off and choose its minimum SpO2 percentage and its time in
 * seconds, then sends those settings through Spo2hBreathBreakRemainHandler. On start the screen
 * registers a local broadcast receiver and asks the handler to read the current settings. Each
 * reply arrives as bytes under the "ble_cmd" extra, and the handler parses it into a
 * BreathBreakRemindBean that refreshes the fields, the labels and SpUtil. Picker choices change
 * only the in-memory fields and labels; Save builds a bean from those fields and sends it. A
 * SETTING_SUCCESS reply shows a toast and closes the screen, while SETTING_FAIL shows a toast and
 * leaves it open.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.evmero.hband.ble.readmanager.Spo2hBreathBreakRemainHandler;
import com.evmero.hband.modle.BreathBreakRemindBean;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;

import java.util.ArrayList;
import java.util.List;

public class BreakBreathRemindActivity extends BaseActivity implements OnPopClickCallback {

    private static final String TAG = BreakBreathRemindActivity.class.getSimpleName();
    private static final String TAG_UMENT = "呼吸暂停提醒界面";
    @BindView(R.id.ssbr_time_value)
    TextView mTimeValueTv;
    @BindView(R.id.ssbr_minspo2h_value)
    TextView mMinSpo2hValueTV;
    @BindView(R.id.ssbr_remind_toggle)
    ToggleButton mRemindToggle;
    @BindView(R.id.ssbr_setting_layout)
    LinearLayout mLineLayout;
    private Context mContext = null;
    @BindString(R.string.ai_ssbr_title)
    String mStrHeadTitle;
    Spo2hBreathBreakRemainHandler spo2hBreathBreakRemainHandler;
    PopTime1 popTime1;
    @BindString(R.string.setting_nightturn_open_success)
    String settingSuccess;
    @BindString(R.string.setting_nightturn_open_fail)
    String settingFail;

    /**
     * Records which picker is open so OnPopClickC knows which field the single picked string
     * belongs to. While it is 0, neither picker has been opened and a pick changes nothing.
     */
    int selectModel = 0;
    int model_minsp02h = 1;
    int model_time = 2;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_spo2hbreathbreakremind, null);
    }

    /**
     * These are the values settingSbbr sends. They start at 5 and 80, and each device reply in
     * setView and each picker choice replaces them.
     */
    int mTimeValue = 5;
    int minSpo2hValue = 80;

    @Override
    public void initData() {
        // The application context is used for the handler, the toasts and SpUtil.
        mContext = getApplicationContext();
        spo2hBreathBreakRemainHandler = new Spo2hBreathBreakRemainHandler(mContext);
        initHeadView(mStrHeadTitle);
        int color = getResources().getColor(R.color.app_color_helper_sp);
        mHeadLayout.setBackgroundColor(color);
        // Registration comes before the read request, so the receiver is already in place when the
        // reply comes back.
        registerBroadcaseter();
        readSbbr();
    }

    @OnClick({R.id.ssbr_minspo2h_layout, R.id.ssbr_time_layout})
    public void onPopView(View v) {
        switch (v.getId()) {
            case R.id.ssbr_minspo2h_layout:
                selectModel = model_minsp02h;
                // The picker opens on the value setView last saved, or on 81 if none is stored.
                // Its choices run from 80 to 94, and the stored value is passed only as the
                // preselected text.
                int minSpo2h = SpUtil.getInt(mContext, "ssbr_minspo2h_value", 81);
                popTime1 = new PopTime1(mContext, "", getPopData(minSpo2h + "", 80, 94), this);
                popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ssbr_time_layout:
                int mTimeValue2 = SpUtil.getInt(mContext, "ssbr_time_value", 5);
                selectModel = model_time;
                // Time choices run from 5 to 90. The picker opens on the saved value, or on 5 if
                // none is stored.
                popTime1 = new PopTime1(mContext, "", getPopData(mTimeValue2 + "", 5, 90), this);
                popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Builds a single picker column whose preselected text is defValue and whose options are min
     * to max inclusive, as strings. For example, 5 and 90 give 86 entries, "5" through "90". If
     * min is greater than max, the list is empty.
     */
    private List<PopDataBean> getPopData(String defValue, int min, int max) {
        List<PopDataBean> lists = new ArrayList<PopDataBean>();
        List<String> lists1 = new ArrayList<String>();
        for (int i = min; i <= max; i++) {
            lists1.add(i + "");
        }
        lists.add(new PopDataBean(defValue, lists1));
        return lists;
    }

    /**
     * Shows the settings rows only while the toggle is checked. setView calls this after
     * setChecked so the rows match the state the device reported.
     */
    @OnClick(R.id.ssbr_remind_toggle)
    public void onClickToggle() {
        if (mRemindToggle.isChecked()) {
            mLineLayout.setVisibility(View.VISIBLE);
        } else {
            mLineLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ssbr_but_save)
    public void settingSbbr() {
        // Sends 1 for on and 2 for off. setView treats any status other than 1 as off.
        int open;
        if (mRemindToggle.isChecked()) {
            open = 1;
        } else {
            open = 2;
        }
        // The bean is built from the fields, not from the label text, so a value reaches the
        // device only after OnPopClickC has stored it.
        BreathBreakRemindBean breathBreakRemindBean = new BreathBreakRemindBean(open, minSpo2hValue, mTimeValue);
        spo2hBreathBreakRemainHandler.settingSBBR(breathBreakRemindBean);
    }

    public void readSbbr() {
        spo2hBreathBreakRemainHandler.readSBBR();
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


    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mSBBRBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("spo2h_breath_break_remind_oprate");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSBBRBroadcaster);
    }

    /**
     * Logs each reply as hex and passes it to handlerSBBR. Only the action added in getFilter is
     * acted on.
     */
    private final BroadcastReceiver mSBBRBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("spo2h_breath_break_remind_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerSBBR(data);
            }
        }
    };

    /**
     * Every reply, including the answer to the initial read, refreshes the views first. After
     * that, only the two setting statuses show a toast, and success also finishes the activity.
     */
    private void handlerSBBR(byte[] data) {
        BreathBreakRemindBean breathBreakRemindBean = spo2hBreathBreakRemainHandler.handler(data);
        setView(breathBreakRemindBean);
        if (breathBreakRemindBean.getSbbrStatus() == Spo2hBreathBreakRemainHandler.SBBRStatus.SETTING_SUCCESS) {
            Toast.makeText(mContext, settingSuccess, Toast.LENGTH_SHORT).show();
            finish();
        } else if (breathBreakRemindBean.getSbbrStatus() == Spo2hBreathBreakRemainHandler.SBBRStatus.SETTING_FAIL) {
            Toast.makeText(mContext, settingFail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Device values overwrite the fields and are saved under the same SpUtil keys that onPopView
     * reads, so each picker opens on the last reported value. For example, a time of 10 and an
     * oxygen level of 85 show "10s" and "85%".
     */
    private void setView(BreathBreakRemindBean breathBreakRemindBean) {
        mTimeValue = breathBreakRemindBean.getRemindTime();
        minSpo2hValue = breathBreakRemindBean.getMinOxygen();

        mRemindToggle.setChecked(breathBreakRemindBean.getOpenStatus() == 1 ? true : false);
        onClickToggle();
        mTimeValueTv.setText(mTimeValue + "s");
        mMinSpo2hValueTV.setText(minSpo2hValue + "%");
        SpUtil.saveInt(mContext, "ssbr_time_value", mTimeValue);
        SpUtil.saveInt(mContext, "ssbr_minspo2h_value", minSpo2hValue);
    }

    /**
     * Unregisters before super.onDestroy so that a late reply no longer reaches this activity's
     * views.
     */
    @Override
    protected void onDestroy() {
        unregisterBroadcaseter();
        super.onDestroy();
    }

    /**
     * Only element 0 is read because getPopData builds a single column. The label shows the raw
     * text, while the field stores BaseUtil.getInterValue of it.
     */
    @Override
    public void OnPopClickC(String[] timeStrings) {
        if (selectModel == model_minsp02h) {
            mMinSpo2hValueTV.setText(timeStrings[0] + "%");
            minSpo2hValue = BaseUtil.getInterValue(timeStrings[0]);
        } else if (selectModel == model_time) {
            mTimeValueTv.setText(timeStrings[0] + "s");
            mTimeValue = BaseUtil.getInterValue(timeStrings[0]);
        }
    }
}
