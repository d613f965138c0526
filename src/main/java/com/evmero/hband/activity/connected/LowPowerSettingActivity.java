/*
 * Lets the user pick screen-on and vibration timings on wheel pickers, send them to the band as an
 * open or close low-power setting, and read the current setting back. onCreate binds the views and
 * sets each wheel to its default. It then attaches listeners that copy each selection into a
 * string field, and the click handlers parse those strings and pass a LowPowerSetting to
 * mLowPowerHandler. Replies arrive as local "battery_lowpower" broadcasts; the receiver decodes
 * them, writes the values back into both the string fields and the wheels, and prints each value
 * times 0.125 seconds. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.evmero.hband.activity.connected;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.ble.LowPowerHandler;
import com.evmero.hband.modle.LowPowerSetting;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.wheelview.LoopView;
import com.evmero.hband.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class LowPowerSettingActivity extends Activity {
    private static final String TAG = LowPowerSettingActivity.class.getSimpleName();
    @BindView(R.id.lowpower_notify)
    LoopView mLooperNotify;
    @BindView(R.id.lowpower_trunwrister)
    LoopView mLooperTrunwrister;
    @BindView(R.id.lowpower_normallight)
    LoopView mLooperNormallight;
    @BindView(R.id.lowpower_screenlevel)
    LoopView mLooperScreenlevel;
    @BindView(R.id.lowpower_shockdelay)
    LoopView mLooperShockdelay;
    @BindView(R.id.lowpower_shocklevel)
    LoopView mLooperShocklevel;
    @BindView(R.id.lowpower_shocktime)
    LoopView mLooperShocktime;

    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_reading)
    TextView tvReading;

    @BindView(R.id.head_tv_center)
    TextView tvHead;
    @BindView(R.id.tv_support)
    TextView tvSupport;

    @BindColor(R.color.text_one)
    int textOne;
    @BindColor(R.color.text_second)
    int textSecond;

    private Context mContext;
    /**
     * The set buttons parse these strings, not the wheels, so each string must follow its wheel
     * through the select listeners or the read-back receiver.
     */
    private String mNotifyStr = "8";//消息亮屏 => 时间乘以 0.125
    private String mTrunwristerStr = "10";//转腕亮屏 => 时间乘以 0.125
    private String mNormallightStr = "12";//常规亮屏 => 时间乘以 0.125
    private String mScreenlevelStr = "1";
    private String mShockdelayStr = "5";
    private String mShocklevelStr = "1";
    private String mShocktimeStr = "5";

    LowPowerHandler mLowPowerHandler;

    byte command = 0x02;//命令
    byte type_setting = 0x01;//类型1设置
    byte type_read = 0x02;//类型2 读取

    byte state_open = 0x01;//开启
    byte state_close = 0x02;//关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lowerpower);
        // Must come right after setContentView and before every call below: it looks up the fields
        // in the layout just set, and initHead, setDataAndTextColor and the clicks all use them.
        ButterKnife.bind(this);
        mContext = this;
        // Created before registerLocalBroadCaster, because the receiver calls handleByte on it as
        // soon as a reply arrives.
        mLowPowerHandler = new LowPowerHandler(mContext);
        initHead();
        setDataAndTextColor();
        registerLocalBroadCaster();
    }

    private void initHead() {
        tvHead.setText("低功耗内测");
        // Shows whatever SpUtil.getBoolean returns for "low_batter_function" (default argument
        // false) as the text true or false.
        tvSupport.setText("功能是否支持：" + SpUtil.getBoolean(mContext, "low_batter_function", false));
    }

    /**
     * Builds the inclusive range as decimal strings: initData(1, 40) gives "1" through "40", 40
     * items, and start > end gives an empty list. setSelected and the listeners pass values in
     * this form, so a value must be written exactly this way to match an item.
     */
    private List<String> initData(int start, int end) {
        List<String> data = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            data.add(i + "");
        }
        return data;
    }

    private void setDataAndTextColor() {
        // The notify, wrist-turn and normal-light wheels run from 1 to 40 units, that is 0.125 to
        // 5 seconds; vibration delay and duration run from 0 to 10.
        mLooperNotify.setData(initData(1, 40));
        mLooperTrunwrister.setData(initData(1, 40));
        mLooperNormallight.setData(initData(1, 40));
        mLooperShockdelay.setData(initData(0, 10));
        mLooperShocktime.setData(initData(0, 10));
        // Runs after setData and before the setSelected lines below, which replace the "1" that
        // setTextColor selects with each field's default.
        setTextColor(mLooperNotify);
        setTextColor(mLooperTrunwrister);
        setTextColor(mLooperNormallight);
        setTextColor(mLooperShockdelay);
        setTextColor(mLooperShocktime);
        mLooperNotify.setSelected(mNotifyStr);
        mLooperTrunwrister.setSelected(mTrunwristerStr);
        mLooperNormallight.setSelected(mNormallightStr);
        mLooperShockdelay.setSelected(mShockdelayStr);
        mLooperShocktime.setSelected(mShocktimeStr);
        // Listeners are attached only after every wheel has been set to its default, so the
        // string fields keep their defaults until the user scrolls or a read arrives.
        setSelectValue();
    }

    /**
     * Each listener overwrites the matching string field with the picked item text, so whichever
     * comes last, a scroll or a read-back, decides what the set buttons send.
     */
    private void setSelectValue() {
        mLooperNotify.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mNotifyStr = item;
            }
        });
        mLooperTrunwrister.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mTrunwristerStr = item;
            }
        });
        mLooperNormallight.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mNormallightStr = item;
            }
        });
        mLooperShockdelay.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mShockdelayStr = item;
            }
        });
        mLooperShocktime.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mShocktimeStr = item;
            }
        });
    }

    /**
     * Shared styling: the centre item in text_one, the others in text_second, size 12, and a
     * provisional selection of "1".
     */
    private void setTextColor(LoopView loop) {
        loop.setCenterTextColor(textOne);
        loop.setOuterTextColor(textSecond);
        loop.setTextSize(12);
        loop.setSelected("1");
    }

    private void registerLocalBroadCaster() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach the receiver; it is removed by unRegisterLocalBroadCaster in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(lowPower, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(lowPower);
    }

    /**
     * The connect and disconnect actions are only logged; "battery_lowpower" is the only action
     * that changes fields or views.
     */
    private IntentFilter getFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("bbc_connecting_device_success");
        myIntentFilter.addAction("bbc_disconnected_device_success");
        myIntentFilter.addAction("battery_lowpower");

        return myIntentFilter;
    }

    private final BroadcastReceiver lowPower = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The three checks are separate ifs, but an intent carries one action, so at most one
            // branch runs.
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("连接上了");
            }
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
            }
            if (action.equals("battery_lowpower")) {
                // The raw reply bytes travel in the "ble_cmd" extra; they are logged as hex and
                // then turned into a LowPowerSetting by handleByte.
                byte[] bytes = intent.getByteArrayExtra("ble_cmd");
                String data = ConvertHelper.byte2HexForShow(bytes);
                Logger.t(TAG).e("DATA=" + data);
                LowPowerSetting lowsetting = mLowPowerHandler.handleByte(bytes);
                int state = lowsetting.getState();
                int mNotify = lowsetting.getNotifyInt();
                int mTrunwrister = lowsetting.getTrunwristerInt();
                int mNormallight = lowsetting.getNormallightInt();
                int mShockdelay = lowsetting.getShockdelayInt();
                int mShocktime = lowsetting.getShocktimeInt();
                // The fields are updated along with the wheels, so pressing a set button right
                // after a read resends exactly the values just read.
                mNotifyStr = (mNotify + "");
                mTrunwristerStr = (mTrunwrister + "");
                mNormallightStr = (mNormallight + "");
                mShockdelayStr = (mShockdelay + "");
                mShocktimeStr = (mShocktime + "");
                mLooperNotify.setSelected(mNotifyStr);
                mLooperTrunwrister.setSelected(mTrunwristerStr);
                mLooperNormallight.setSelected(mNormallightStr);
                mLooperShockdelay.setSelected(mShockdelayStr);
                mLooperShocktime.setSelected(mShocktimeStr);
                StringBuffer buffer = getStringBuffer(mNotify, mTrunwrister, mNormallight, mShockdelay, mShocktime);
                String readStr = "";
                // A read status of 1 shows success, 0 shows failure, and any other value adds
                // nothing. State 1 shows open, 2 shows closed, and any other value shows
                // unsupported. For example, readState 1 with state 2 gives a label starting
                // "读取成功,(关):".
                if (lowsetting.getReadState() == 1)
                    readStr = "成功,";
                else if (lowsetting.getReadState() == 0) readStr = "失败,";
                String stateStr = "";
                if (state == 1) stateStr = "(开)";
                else if (state == 2) stateStr = "(关)";
                else stateStr = "(不支持)";
                tvReading.setText("读取" + readStr + stateStr + ":" + buffer.toString());
            }
        }
    };

    /**
     * Each value is a count of 0.125 s units, shown as a float: 8 gives 1.0, 10 gives 1.25, 12
     * gives 1.5 and the maximum of 40 gives 5.0, while a delay of 5 gives 0.625. The read-back and
     * set summaries both use this conversion.
     */
    private StringBuffer getStringBuffer(int mNotify, int mTrunwrister, int mNormallight, int mShockdelay, int mShocktime) {
        return new StringBuffer().append("消息亮屏时长:" + mNotify * 0.125f + "秒,")
                .append("转腕亮屏时长:" + mTrunwrister * 0.125f + "秒,")
                .append("常规亮屏时长:" + mNormallight * 0.125f + "秒,")
                .append("震动延时:" + mShockdelay * 0.125f + "秒,")
                .append("震动时长:" + mShocktime * 0.125f + "秒,");
    }


    @OnClick(R.id.read_lowpower)
    public void readLowPower(View v) {
        // Only sends the request; the result shows up later through the "battery_lowpower"
        // broadcast handled by lowPower.
        mLowPowerHandler.readLowPower();
    }

    @OnClick(R.id.set_lowpower_open)
    public void settingLowPower(View v) {
        // Parses the string fields with BaseUtil.getInterValue. The first LowPowerSetting
        // argument, 1, is the same state the receiver shows as (开).
        int mNotify = BaseUtil.getInterValue(mNotifyStr);
        int mTrunwrister = BaseUtil.getInterValue(mTrunwristerStr);
        int mNormallight = BaseUtil.getInterValue(mNormallightStr);
        int mShockdelay = BaseUtil.getInterValue(mShockdelayStr);
        int mShocktime = BaseUtil.getInterValue(mShocktimeStr);
        StringBuffer buffer = getStringBuffer(mNotify, mTrunwrister, mNormallight, mShockdelay, mShocktime);
        tvSetting.setText("设置(开)：" + buffer.toString());
        mLowPowerHandler.settingLowerPower(new LowPowerSetting(1, mNotify, mTrunwrister, mNormallight, mShockdelay, mShocktime));

    }

    @OnClick(R.id.set_lowpower_close)
    public void settingLowPowerClose(View v) {
        // Same as settingLowPower except for the state argument 2, which the receiver's display
        // maps to (关).
        int mNotify = BaseUtil.getInterValue(mNotifyStr);
        int mTrunwrister = BaseUtil.getInterValue(mTrunwristerStr);
        int mNormallight = BaseUtil.getInterValue(mNormallightStr);
        int mShockdelay = BaseUtil.getInterValue(mShockdelayStr);
        int mShocktime = BaseUtil.getInterValue(mShocktimeStr);
        StringBuffer buffer = getStringBuffer(mNotify, mTrunwrister, mNormallight, mShockdelay, mShocktime);
        tvSetting.setText("设置(关)：" + buffer.toString());
        mLowPowerHandler.settingLowerPower(new LowPowerSetting(2, mNotify, mTrunwrister, mNormallight, mShockdelay, mShocktime));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so broadcasts no longer reach the destroyed
        // activity.
        unRegisterLocalBroadCaster();
    }
}
