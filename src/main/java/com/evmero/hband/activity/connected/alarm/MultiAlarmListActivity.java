/*
 * Lists the alarms stored in the local database for the band and keeps that list in step with the
 * band. initData sets up the add button, the adapter and one MultiAlarmHandler, registers a local
 * receiver, and asks the band for its alarms when the stored connection flag is set. Each reply
 * broadcast is parsed by that handler, may trigger a toast or another read, and then ends in
 * updateList, which reloads the rows from the database. The list shown is never edited in memory,
 * only reloaded, so a toggle or an edit shows up after the band answers or on resume.
 */
package com.evmero.hband.activity.connected.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.ble.readmanager.MultiAlarmHandler;
import com.evmero.hband.modle.MultiAlarmBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's alarms as stored for the connected band. Reads them from the band on open, switches
 * one on or off in place, and opens MultiAlarmSettingActivity to add or edit one. The band's
 * replies arrive as "multi_alarm_oprate" broadcasts and refresh the list.
 */
public class MultiAlarmListActivity extends BaseActivity {

    /**
     * Label passed to the two-argument onResume and onPause calls.
     */
    private static final String TAG_UMENT = "多闹钟列表界面";
    /**
     * Logger tag for the reply log line in the receiver.
     */
    private static final String TAG = MultiAlarmListActivity.class.getSimpleName();
    /**
     * Alarm ids are 1 to MAX_ALARM_COUNT; a new alarm takes the smallest free one.
     */
    private static final int MAX_ALARM_COUNT = 20;
    /**
     * The activity itself, captured at construction. It serves as the context for toasts, the
     * database helper, inflation and the views the adapter builds.
     */
    private Context mContext = this;

    @BindView(R.id.multialarm_no_data)
    TextView mAlarmNodataTv;
    @BindView(R.id.multialarm_list)
    RecyclerView mMultiAlarmRecycleView;

    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;
    @BindString(R.string.multialarm_single_remind)
    String singleAlarm;
    @BindString(R.string.multialarm_repeat_remind)
    String looperAlarm;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.multialarm_over_count)
    String mStrOverCount;
    @BindString(R.string.command_setting_success)
    String mStrSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrSettingFail;
    @BindString(R.string.multialarm_delete_success)
    String mStrDeleteSuccess;
    @BindString(R.string.multialarm_delete_fail)
    String mStrDeleteFail;
    @BindString(R.string.multialarm_everyday)
    String mMultiEveryDay;
    @BindString(R.string.multialarm_1)
    String mMultiString1;
    @BindString(R.string.multialarm_2)
    String mMultiString2;
    @BindString(R.string.multialarm_3)
    String mMultiString3;
    @BindString(R.string.multialarm_4)
    String mMultiString4;
    @BindString(R.string.multialarm_5)
    String mMultiString5;
    @BindString(R.string.multialarm_6)
    String mMultiString6;
    @BindString(R.string.multialarm_7)
    String mMultiString7;

    /**
     * One handler for the whole screen: it buffers the packets of a multi-packet read.
     */
    MultiAlarmHandler mMultiAlarmHandler;
    /**
     * Backing list of the adapter. updateList replaces its contents in place, and addAlarm scans
     * it for ids already in use.
     */
    List<MultiAlarmBean> mAlarmList = new ArrayList<>();
    MultiAlarmAdapter mAdapter;

    @Override
    public View initVew() {
        // Inflated with a null root, so the XML root's layout_ attributes are not resolved against
        // a parent here.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_multialarm_list, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setImageResource(R.drawable.hband_home_module_add);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAlarm();
            }
        });
        // The adapter and handler are created before the receiver is registered, because replies
        // use mMultiAlarmHandler and updateList calls mAdapter.
        mAdapter = new MultiAlarmAdapter();
        mMultiAlarmRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mMultiAlarmRecycleView.setAdapter(mAdapter);
        mMultiAlarmHandler = new MultiAlarmHandler(mContext);
        registerBroadcaseter();
        // The band is read only when the stored flag says connected; otherwise the screen shows
        // only what the database already holds.
        if (isConnected()) {
            mMultiAlarmHandler.readingAlarm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from MultiAlarmSettingActivity, and
        // relies on initData having created mAdapter.
        updateList();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so the receiver keeps updating the list while
        // the activity is paused and stops only here.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    private boolean isConnected() {
        // Connection state comes from a stored flag; when the flag has never been written, the
        // default false treats the band as disconnected.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private void updateList() {
        // A null result from the database helper leaves the list empty, which shows the no-data
        // text and hides the list.
        mAlarmList.clear();
        List<MultiAlarmBean> list = SqlHelperUtil.getInstance(mContext).getMultiAlarmListbyMac();
        if (list != null) {
            mAlarmList.addAll(list);
        }
        mAlarmNodataTv.setVisibility(mAlarmList.isEmpty() ? View.VISIBLE : View.GONE);
        mMultiAlarmRecycleView.setVisibility(mAlarmList.isEmpty() ? View.GONE : View.VISIBLE);
        // A full rebind, because rows may have been added, removed or changed.
        mAdapter.notifyDataSetChanged();
    }

    private void addAlarm() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Finds the smallest id from 1 to MAX_ALARM_COUNT not used in mAlarmList. With ids {1, 2,
        // 4}, ids 1 and 2 are taken, 3 is free, and the outer loop stops because freeId is no
        // longer -1. An empty list gives 1. Ids outside 1..20 in the list are ignored.
        int freeId = -1;
        for (int id = 1; id <= MAX_ALARM_COUNT && freeId == -1; id++) {
            freeId = id;
            for (MultiAlarmBean bean : mAlarmList) {
                if (bean.getAlarmId() == id) {
                    freeId = -1;
                    break;
                }
            }
        }
        // Each id 1..20 is taken, so no alarm can be added.
        if (freeId == -1) {
            Toast.makeText(mContext, mStrOverCount, Toast.LENGTH_SHORT).show();
            return;
        }
        startSetting(freeId);
    }

    private void startSetting(int alarmId) {
        Intent intent = new Intent(mContext, MultiAlarmSettingActivity.class);
        // MultiAlarmSettingActivity receives the id under "alarmsid"; a new alarm gets a free id
        // and an edit gets the existing one.
        intent.putExtra("alarmsid", alarmId);
        startActivity(intent);
    }

    /**
     * Sends the alarm again with only its on flag changed; the list follows the band's reply.
     */
    private void switchAlarm(MultiAlarmBean bean, boolean open) {
        // When disconnected, notifyDataSetChanged rebinds the rows, and onBindViewHolder sets each
        // switch back to bean.isOpen(), undoing the user's toggle.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Sends a copy of the bean with the last connected address from preferences and the new
        // open flag. The bean in mAlarmList is left unchanged until a reply reloads the list.
        MultiAlarmBean switchBean = new MultiAlarmBean(SpUtil.getString(mContext, "ble_last_connect_address", ""),
                bean.getAlarmId(), bean.getAlarmHour(), bean.getAlarmMinute(), bean.getRepeatStatus(),
                bean.getScene(), bean.getUnRepeatDate(), open);
        mMultiAlarmHandler.settingAlarm(switchBean);
    }

    private void registerBroadcaseter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BleProfile.MULTI_ALARM_OPRATE);
        LocalBroadcastManager.getInstance(this).registerReceiver(mAlarmBroadcaster, filter);
    }

    private void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAlarmBroadcaster);
    }

    private final BroadcastReceiver mAlarmBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BleProfile.MULTI_ALARM_OPRATE.equals(intent.getAction())) {
                // The raw reply bytes arrive in the "ble_cmd" extra and go straight to the same
                // handler that sent the request.
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                MultiAlarmHandler.MultiAlarmOprate oprate = mMultiAlarmHandler.handlerMultiAlarm(data);
                Logger.t(TAG).i("multi alarm oprate=" + oprate);
                switch (oprate) {
                    case SETTING_SUCCESS:
                        Toast.makeText(mContext, mStrSettingSuccess, Toast.LENGTH_SHORT).show();
                        break;
                    case SETTING_FAIL:
                        Toast.makeText(mContext, mStrSettingFail, Toast.LENGTH_SHORT).show();
                        break;
                    case CLEAR_SUCCESS:
                        Toast.makeText(mContext, mStrDeleteSuccess, Toast.LENGTH_SHORT).show();
                        break;
                    case CLEAR_FAIL:
                        Toast.makeText(mContext, mStrDeleteFail, Toast.LENGTH_SHORT).show();
                        break;
                    // The band has more to send, so another read is requested on the same handler.
                    case READ_AGAIN:
                        mMultiAlarmHandler.readingAlarm();
                        break;
                    default:
                        break;
                }
                // Runs after every reply, including the default branch, so the rows follow the
                // database whatever the outcome.
                updateList();
            }
        }
    };

    /**
     * The one-off text and its date, or the repeat text and its days.
     */
    private String getRepeatText(MultiAlarmBean bean) {
        String repeat = bean.getRepeatStatus();
        // A null repeat string, or a repeat value of 0, means a one-off alarm, shown with its
        // date.
        if (repeat == null || bean.getRepeatIntStatus() == 0) {
            return singleAlarm + " " + bean.getUnRepeatDate();
        }
        if (repeat.equals("1111111")) {
            return looperAlarm + " " + mMultiEveryDay;
        }
        // Character 6 is week_one and character 0 week_seven, as in MultiAlarmSettingActivity.
        String[] weekStr = {mMultiString7, mMultiString6, mMultiString5, mMultiString4, mMultiString3, mMultiString2, mMultiString1};
        StringBuilder sb = new StringBuilder(looperAlarm);
        // Walks the string from the last character to the first, so days are appended in weekStr
        // order from mMultiString1 upward. For "0000011", i=6 adds mMultiString1, i=5 adds
        // mMultiString2, and the result is looperAlarm followed by those two strings.
        for (int i = repeat.length() - 1; i >= 0; i--) {
            if (repeat.charAt(i) == '1') {
                sb.append(" ").append(weekStr[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Reads mAlarmList directly, so any change to that list must be followed by a notify call, as
     * updateList does.
     */
    class MultiAlarmAdapter extends RecyclerView.Adapter<MultiAlarmAdapter.AlarmHolder> {

        @Override
        public AlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is built in code: a horizontal LinearLayout whose text column has width 0
            // and weight 1, so it fills the width left beside the switch that AlarmHolder adds
            // after it.
            LinearLayout layout = new LinearLayout(mContext);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            layout.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return new AlarmHolder(layout, texts);
        }

        @Override
        public void onBindViewHolder(AlarmHolder holder, int position) {
            final MultiAlarmBean bean = mAlarmList.get(position);
            // Hour 7 and minute 5 show as "07:05"; String.format uses the default locale.
            holder.timeTv.setText(String.format("%02d:%02d", bean.getAlarmHour(), bean.getAlarmMinute()));
            holder.repeatTv.setText(getRepeatText(bean));
            // The old listener is removed before setChecked, so that rebinding a recycled row does
            // not fire switchAlarm for a previous bean.
            holder.openSwitch.setOnCheckedChangeListener(null);
            holder.openSwitch.setChecked(bean.isOpen());
            holder.openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switchAlarm(bean, isChecked);
                }
            });
            // Tapping a row edits that alarm's existing id, while the header add button picks a
            // free id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isConnected()) {
                        Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startSetting(bean.getAlarmId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAlarmList.size();
        }

        /**
         * Holds the views that the constructor creates and adds to the row built in
         * onCreateViewHolder.
         */
        class AlarmHolder extends RecyclerView.ViewHolder {
            TextView timeTv;
            TextView repeatTv;
            Switch openSwitch;

            AlarmHolder(LinearLayout itemView, LinearLayout texts) {
                super(itemView);
                timeTv = new TextView(mContext);
                repeatTv = new TextView(mContext);
                // The switch is added to the outer row after the text column, so it sits at the
                // row's end.
                openSwitch = new Switch(mContext);
                texts.addView(timeTv);
                texts.addView(repeatTv);
                itemView.addView(openSwitch);
            }
        }
    }
}
