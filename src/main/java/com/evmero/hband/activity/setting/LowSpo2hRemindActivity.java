/*
 * Screen for turning the watch's low blood-oxygen reminder on or off. The toggle starts from the
 * "is_open_spoh2_low_remain" preference, which defaults to on. A click takes the command from
 * BleInfoUtil.getB8Cmd_1, sets byte 10 to 1 or 2, and sends it as a local broadcast. The watch's
 * reply reaches a local receiver that is registered in initData and removed in onDestroy. Only a
 * successful reply saves the new state; a failure reloads the toggle from the stored value. The
 * header and status bar use a skin colour.
 */
package com.evmero.hband.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class LowSpo2hRemindActivity extends BaseActivity {

    private final static String TAG_UMENT = "呼吸暂停提醒界面";
    private final static String TAG = LowSpo2hRemindActivity.class.getSimpleName();

    /**
     * Set to the application context in initData; from then on the receiver, the toggle and
     * outgoing broadcasts all use it.
     */
    private Context mContext = null;


    @BindString(R.string.analy_low_remain)
    String mStrHeadTitle;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mSettingFail;

    @BindView(R.id.lowremind_title)
    TextView mTitleTv;
    @BindView(R.id.lowremind_content)
    TextView mContentTv;

    @BindView(R.id.lowsp_remind_toggle)
    ToggleButton mRemindToggle;

    /**
     * Skin colour read in initData and applied again to the status bar on every resume.
     */
    int lowColor;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_lowspo2hremind, null);
    }

    @Override
    public void initData() {
        // Registered with the activity as context; onDestroy removes the same receiver.
        registerBroadcaseter();
        mContext = this.getApplicationContext();
        initHeadView(mStrHeadTitle);
        //替换Head部分color
        lowColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
        // Replaces the base header's background with the reminder colour.
        mHeadLayout.setBackgroundColor(lowColor);
        //开关状态初始化
        initToggleView();
        //内容初始化
        String[] stringArray = getApplicationContext().getResources().getStringArray(R.array.glossary_lowremain);
        String[] contentArray = getApplicationContext().getResources().getStringArray(R.array.glossary_lowremain_item_1);
        // Only the first entry of each array is shown; a missing or empty array leaves that text
        // view as laid out.
        if (stringArray == null || stringArray.length < 1) {

        } else {
            mTitleTv.setText(stringArray[0]);
        }
        if (contentArray == null || contentArray.length < 1) {

        } else {
            mContentTv.setText(contentArray[0]);
        }
        //点击
        setToggleOnclick();
    }

    private void initToggleView() {
        // Defaults to true, so the reminder shows as on until a reply stores another value.
        boolean isopen = SpUtil.getBoolean(mContext, "is_open_spoh2_low_remain", true);
        mRemindToggle.setChecked(isopen);

    }


    private void setToggleOnclick() {
        mRemindToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only byte 10 is changed before sending; the rest of the command comes from
                // BleInfoUtil as returned.
                byte[] b8Cmd_1 = BleInfoUtil.getB8Cmd_1(mContext.getApplicationContext());

                // isChecked already holds the new state here, because a ToggleButton flips before
                // its click listener runs; 0x01 asks to open and 0x02 to close. The preference is
                // not written until the watch replies.
                if (mRemindToggle.isChecked()) {
                    b8Cmd_1[10] = (byte) 0x01;
                    Logger.t(TAG).i("open");
                } else {
                    b8Cmd_1[10] = (byte) 0x02;
                    Logger.t(TAG).i("close");
                }
                sendContentToWatch(b8Cmd_1);
            }
        });
    }


    public void sendContentToWatch(byte[] data) {
        Logger.t(TAG).e("发内容给手表");
        // The action "bbc_batter_server" and the extras "ble_cmd" and "ble_optinon" are what the
        // receiving side matches; a local broadcast reaches only receivers in this process.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", data);
        intent.putExtra("ble_optinon", "发内容给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        // Applied on every resume so that the status bar keeps the reminder colour.
        BaseUtil.setWindowStatusColor(this, lowColor);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * broadcast
     */
    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mLowRemainBroadcast, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("person_watch_setting_oprate");
        return intentFilter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver does not outlive the activity.
        unregisterBroadcaseter();
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLowRemainBroadcast);
    }

    private final BroadcastReceiver mLowRemainBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("person_watch_setting_oprate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                // Index 10 is read below, so replies shorter than 11 bytes are ignored.
                if (data.length <= 10) {
                    return;
                }
                //0失败，其他成功
                int opinion = data[1];
                // On failure the toggle is reset from the preference, which undoes the user's flip
                // because nothing was saved.
                if (opinion == 0) {
                    Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                    initToggleView();
                } else {
                    // Any value other than 1 at index 10 is stored as off, for example 2 after a
                    // close command.
                    int isopen = data[10];
                    if (isopen == 1) {
                        SpUtil.saveBoolean(mContext, "is_open_spoh2_low_remain", true);
                        mRemindToggle.setChecked(true);
                    } else {
                        SpUtil.saveBoolean(mContext, "is_open_spoh2_low_remain", false);
                        mRemindToggle.setChecked(false);
                    }
                    Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
