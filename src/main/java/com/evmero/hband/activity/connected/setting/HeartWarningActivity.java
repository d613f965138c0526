/*
 * Lets the user pick a high and a low heart-rate alarm threshold and sends them to a connected
 * band. Stored values are loaded on start, and each row opens a one-column picker whose choice
 * comes back through OnPopClickC, routed by whichClick. The send button checks that low is below
 * high and that a connection flag is set before issuing the setting. The band's reply arrives as a
 * local broadcast of raw bytes, which is parsed and closes the screen when it reports
 * OPEN_SUCCESS.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.evmero.hband.ble.readmanager.HeartWarningHandler;
import com.evmero.hband.modle.HeartWaringData;
import com.evmero.hband.modle.HeartWaringSetting;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class HeartWarningActivity extends BaseActivity implements OnPopClickCallback {

    private static final String TAG_UMENT = "心率报警设置界面";
    @BindView(R.id.heartwarning_but)
    Button mBut;
    @BindView(R.id.heartwarning_item_content1)
    TextView mHighValuetv;
    @BindView(R.id.heartwarning_item_content2)
    TextView mLowValuetv;

    @BindString(R.string.head_title_heartWaring)
    String mStrHeadTitle;
    @BindString(R.string.setting_longseat_poptitle1)
    String mStrStartTime;
    @BindString(R.string.setting_longseat_poptitle2)
    String mStrEndTime;
    @BindString(R.string.setting_longseat_poptitle3)
    String mStrhowlong;
    @BindString(R.string.setting_invild)
    String mStrErr1;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    //高和低的值
    int highValue = 0;
    /**
     * highValue starts at 0 and lowValue at 30 only until initView replaces both with stored
     * values.
     */
    int lowValue = 30;

    View view;
    private final String TAG = HeartWarningActivity.class.getSimpleName();
    private Context mContext = HeartWarningActivity.this;
    PopTime1 popTime1;
    /**
     * Set just before a picker opens and read in OnPopClickC to decide which threshold the picked
     * value updates, since both pickers share one callback.
     */
    HeartWaring whichClick;
    enum HeartWaring {
        HIGH, LOW
    }

    //颜色值
    int colorThree = 0;
    /**
     * Set in initData and read in onResume, which repaints the status bar with colorThree on every
     * resume only when this is true.
     */
    boolean isFormHistory = false;

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_heartwaring, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // Expects a "from" extra: "heart_history_view" applies the skin color, while
        // "ble_connect_success" or any other value leaves isFormHistory false and keeps the
        // default look.
        String from = getIntent().getStringExtra("from");
        if(from.equals("heart_history_view")){
            colorThree = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
            isFormHistory = true;
            mHeadLayout.setBackgroundColor(colorThree);
            mBut.setBackgroundColor(colorThree);
        }else if(from.equals("ble_connect_success")){
            isFormHistory = false;
        }
        initView();
        // Registered here and removed in onDestroy, so replies are handled for the whole life of
        // the screen.
        registerBroadcaseter();
    }

    private void initView() {
        // Defaults of 30 and 180 apply when nothing is stored, so a first visit shows "30bpm" and
        // "180bpm".
        lowValue = SpUtil.getInt(mContext, "heart_waring_lowrate", 30);
        highValue = SpUtil.getInt(mContext, "heart_waring_highrate", 180);

        mLowValuetv.setText(lowValue + "bpm");
        mHighValuetv.setText(highValue + "bpm");
    }

    private boolean isConnected(){
        // Reads a stored flag rather than querying the Bluetooth link, so the answer is only as
        // current as the last write to that key.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success",false);
    }


    @OnClick({R.id.heartwarning_item2, R.id.heartwarning_item1, R.id.heartwarning_but})
    public void OnClickEvent(View v) {
        switch (v.getId()) {
            case R.id.heartwarning_but:
                // The range check runs before the connection check, so an invalid pair shows the
                // range toast and never the disconnected one.
                if (isSettingVailt()) {
                    if(!isConnected()){
                        Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Logger.t(TAG).e("heartwarning_but");
                    // The screen is not closed here; handlerHeartWaring closes it once a broadcast
                    // reply reports OPEN_SUCCESS.
                    new HeartWarningHandler(mContext).settingHeartWarning(new HeartWaringSetting(highValue, lowValue, true));
                }
                break;
            case R.id.heartwarning_item1:
                Logger.t(TAG).i("click the longseat_item1");
                whichClick = HeartWaring.HIGH;
                // The picker opens on the current value: high 70–180, low 30–180.
                popTime1 = new PopTime1(mContext, mStrStartTime, getHeartPopData(highValue + "", 70), this);
                popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.heartwarning_item2:
                whichClick = HeartWaring.LOW;
                popTime1 = new PopTime1(mContext, mStrStartTime, getHeartPopData(lowValue + "", 30), this);
                popTime1.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
        }
    }

    /**
     * Builds data for a single-column picker, "min" to "180". defualthour is the entry shown first.
     */
    private List<PopDataBean> getHeartPopData(String defualthour, int min) {
        List<PopDataBean> listM = new ArrayList<PopDataBean>();
        List<String> list1 = new ArrayList<String>();
        // For example, min 70 gives the 111 entries "70" to "180" and min 30 gives 151, while a
        // min above 180 would give an empty list.
        for (int i = min; i <= 180; i++) {
            list1.add("" + i);
        }
        // The whole picker is one PopDataBean, so the values array in OnPopClickC is read only at
        // index 0.
        listM.add(new PopDataBean(defualthour, list1));
        return listM;
    }

    @Override
    public void OnPopClickC(String[] values) {
        Logger.t(TAG).d(Arrays.toString(values));
        // Only the threshold chosen by whichClick changes; the other keeps its value.
        switch (whichClick) {
            case HIGH:
                mHighValuetv.setText(values[0] + "bpm");
                highValue = BaseUtil.getInterValue(values[0]);
                break;
            case LOW:
                mLowValuetv.setText(values[0] + "bpm");
                lowValue = BaseUtil.getInterValue(values[0]);
                break;
        }
        // The check here only warns with a toast; the picked value is kept even when low is no
        // longer below high, and the send button checks again before sending.
        isSettingVailt();
    }

    public boolean isSettingVailt() {
        // Equal values also fail: low 90 and high 90 give the error toast and false.
        if (lowValue >= highValue) {
            Toast.makeText(mContext, mStrErr1, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    private void registerBroadcaseter() {
        // 注册广播接收器
        LocalBroadcastManager.getInstance(this).registerReceiver(mHeartWaringBroadcaster,
                getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("heart_waring_oprate");

        return filter;
    }


    /**
     * Listens only for the "heart_waring_oprate" action; the "ble_cmd" byte array is logged as hex
     * and passed on unchanged to handlerHeartWaring.
     */
    private final BroadcastReceiver mHeartWaringBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("heart_waring_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerHeartWaring(data);
            }
        }
    };



    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mHeartWaringBroadcaster);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops replies from reaching a screen that is being
        // torn down.
        unregisterBroadcaseter();
        super.onDestroy();
    }

    private void handlerHeartWaring(byte[] data) {
        HeartWarningHandler hwhandler = new HeartWarningHandler(mContext);
        // A new HeartWarningHandler parses the bytes with true as its second argument; only
        // OPEN_SUCCESS acts, closing the screen, and every other status is ignored.
        HeartWaringData mHeartWaringData = hwhandler.handler(data, true);
        switch (mHeartWaringData.getStatus()) {
            case OPEN_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this screen and TAG_UMENT to the base class; onPause passes the same pair.
        onResume(this, TAG_UMENT);
        if(isFormHistory) BaseUtil.setWindowStatusColor(this, colorThree);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

}
