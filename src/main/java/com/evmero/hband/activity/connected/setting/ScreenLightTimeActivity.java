/*
 * Lets the user choose how many seconds the band's screen stays lit and sends that value through
 * ScrenLightTimeHandler. The shown value starts from a stored preference. The popup offers every
 * whole number between the stored minimum and maximum, with the recommended one labeled, and its
 * callback updates both the label and screenTimeValue. The send button writes screenTimeValue only
 * when the stored connection flag is set. Replies arrive as local broadcasts: a successful write
 * shows a toast and closes the page, a failure only toasts, and a read result is passed to the
 * handler.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.evmero.hband.ble.readmanager.ScrenLightTimeHandler;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreenLightTimeActivity extends BaseActivity implements OnPopClickCallback {

    private final String TAG = ScreenLightTimeActivity.class.getSimpleName();
    private static final String TAG_UMENT = "屏幕亮度时长设置界面";

    @BindString(R.string.ai_screenlight_time)
    String mStrHeadTitle;
    @BindView(R.id.screenlighttime_item_content1)
    TextView mTimeValuetv;
    @BindString(R.string.count_down_seconds)
    String seconds;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.remaind)
    String mRecommandStr;

    View view;
    ScrenLightTimeHandler screnLightTimeHandler;
    PopTime1 popTime1;

    private Context mContext = this;

    /**
     * Value sent on save; starts from "screenlight_time_currentduration" (0 if absent) and changes
     * only through OnPopClickC.
     */
    int screenTimeValue = 0;


    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_screenlighttime, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initView();
        registerBroadcaseter();
    }

    private void initView() {

        // The same handler instance sends writes and decodes replies.
        screnLightTimeHandler = new ScrenLightTimeHandler(mContext);
        screenTimeValue = SpUtil.getInt(mContext, "screenlight_time_currentduration", 0);
        mTimeValuetv.setText(screenTimeValue + seconds);

    }

    /**
     * Checks a stored flag rather than querying the link itself.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    @OnClick({R.id.screenlighttime_item1, R.id.screenlighttime_but})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.screenlighttime_item1:
                // The recommended value defaults to 0 when it was never stored.
                int direcommValue = SpUtil.getInt(mContext, "screenlight_time_recommend", 0);
                List<PopDataBean> datas = getPopData("" + screenTimeValue, direcommValue);
                popTime1 = new PopTime1(mContext, mStrHeadTitle, datas, this);
                // Gives the popup the labeled recommended entry as its special string, matching
                // the text used in the list.
                popTime1.setSpecailStr(direcommValue + "(" + mRecommandStr + ")");
                popTime1.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.screenlighttime_but:
                // When the flag is false the press does nothing.
                if (isConnected()) {
                    screnLightTimeHandler.settingScreenLightTime(screenTimeValue);
                }
                break;
        }
    }


    /**
     * Builds a single column listing every integer from the stored minimum to the maximum
     * inclusive; min 3, max 5 and recommended 4 give "3", "4(…)", "5". If the minimum exceeds the
     * maximum the list is empty, and with both unset it holds only "0".
     */
    private List<PopDataBean> getPopData(String defalut, int direcommValue) {

        int minValue = SpUtil.getInt(mContext, "screenlight_time_minduration", 0);
        int maxValue = SpUtil.getInt(mContext, "screenlight_time_maxduration", 0);
        List<PopDataBean> names = new ArrayList<>();
        List<String> vs = new ArrayList<>();
        for (int i = minValue; i <= maxValue; i++) {
            if (i == direcommValue) {
                vs.add(i + "(" + mRecommandStr + ")");
            } else {
                vs.add("" + i);
            }
        }
        // The default gets the same suffix so its text equals the matching list entry.
        if (defalut.equals("" + direcommValue)) {
            defalut = defalut + "(" + mRecommandStr + ")";
        }
        names.add(new PopDataBean(defalut, vs));
        return names;
    }


    @Override
    public void OnPopClickC(String[] values) {
        Logger.t(TAG).d(Arrays.toString(values));
        // values[0] is the label picked from the single column and may carry the recommended
        // suffix; getInterValue turns it back into the number that is stored and later sent.
        mTimeValuetv.setText(values[0] + seconds);
        screenTimeValue = BaseUtil.getInterValue(values[0]);
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mScreenLightTimeBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("screen_ligth_time_oprate");

        return myIntentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mScreenLightTimeBroadcaster);
    }

    private final BroadcastReceiver mScreenLightTimeBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("screen_ligth_time_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerScreenLightTime(data);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no reply reaches a destroyed activity.
        unregisterBroadcaseter();
        super.onDestroy();
    }


    private void handlerScreenLightTime(byte[] data) {
        String successS = mContext.getString(R.string.setting_longseat_open_success);
        String failS = mContext.getString(R.string.setting_longseat_open_fail);

        // The status is read before handler runs, and handler is called only for write and read
        // successes, never for a failure.
        ScrenLightTimeHandler.ScreenLightTime lightTime = screnLightTimeHandler.getScreenLightTimeStatus(data);
        if (lightTime == ScrenLightTimeHandler.ScreenLightTime.SETTING_SUCCESS) {
            screnLightTimeHandler.handler(data);
            Toast.makeText(mContext, successS, Toast.LENGTH_SHORT).show();
            // A confirmed write closes the page.
            finish();
        } else if (lightTime == ScrenLightTimeHandler.ScreenLightTime.SETTING_FAIL) {
            Toast.makeText(mContext, failS, Toast.LENGTH_SHORT).show();
        } else if (lightTime == ScrenLightTimeHandler.ScreenLightTime.READ_SUCCESS) {
            screnLightTimeHandler.handler(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this,TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this,TAG_UMENT);
    }
}
