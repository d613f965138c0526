/*
 * Shows a RulerView for a temperature range bounded by MIN and MAX and starting at
 * defaultMin–defaultMax; range changes are only logged. A local receiver for night_turn_opeate
 * broadcasts logs each packet as hex and passes it to handlerTepmtureData. It is registered in
 * initData and unregistered in onDestroy.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnRulerCallBack;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.RulerView;

public class TemptureSettingActivity extends BaseActivity {
    private static final String TAG_UMENT = "温度设置界面";
    @BindView(R.id.temp_rulerview)
    RulerView mTemptureView;
    View view;
    private final String TAG = TemptureSettingActivity.class.getSimpleName();
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * Starting range shown on the ruler, inside the MIN–MAX bounds.
     */
    private float defaultMin = 35f;
    private float defaultMax = 36f;

    /**
     * Outer bounds of the ruler, passed with the defaults in setSeekBarView.
     */
    private static final float MIN = 34.1f;

    private static final float MAX = 37.3f;

    private Context mContext = this;

    /**
     * A fixed title string, unlike the resource-bound strings.
     */
    String mStrHeadTitle = "温度提醒设置";

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_temptureset, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initView();
        registerBroadcaseter();
    }

    private void initView() {
        setSeekBarView();
    }

    private void setSeekBarView() {
        // The callback reports both ends of the range at once; this one only logs them.
        mTemptureView.setOnRulerViewCallback(new OnRulerCallBack() {
            @Override
            public void onDataChange(float min, float max) {
                Logger.t(TAG).i("min=" + min + ",max=" + max);
            }
        }, MIN, MAX, defaultMin, defaultMax);
    }

    private boolean isConnected() {
        // Reads the connection flag kept in SpUtil, false when it was never stored.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private void registerBroadcaseter() {
        // A local broadcast, so only senders inside this app process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNightTurnBroadcaster,
                getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("night_turn_opeate");
        return myIntentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNightTurnBroadcaster);
    }

    private final BroadcastReceiver mNightTurnBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("night_turn_opeate")) {
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(value));
                handlerTepmtureData(value);
            }
        }
    };

    private void handlerTepmtureData(byte[] value) {
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in initData.
        unregisterBroadcaseter();
        super.onDestroy();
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
}
