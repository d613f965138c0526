/*
 * Explains low-power mode in three numbered lines and hides a way into LowPowerSettingActivity
 * behind repeated taps on the header. initData puts the prefixes 1., 2. and 3. before the three
 * effect strings. Each tap on low_power_head raises a counter, and the ninth tap opens the
 * settings screen and resets it.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.BleScanHelpActivity;

public class LowPowerIntroduceActivity extends BaseActivity {
    private static final String TAG_UMENT = "蓝牙扫描帮助界面";
    private static final String TAG = BleScanHelpActivity.class.getSimpleName();
    private Context mContext = LowPowerIntroduceActivity.this;
    @BindString(R.string.ai_low_power_mode_effect_1)
    String mStr1;
    @BindString(R.string.ai_low_power_mode_effect_2)
    String mStr2;
    @BindString(R.string.ai_low_power_mode_effect_3)
    String mStr3;
    @BindString(R.string.ai_low_power_mode)
    String mTitle;
    @BindView(R.id.low_power_1)
    TextView mLowpower1;
    @BindView(R.id.low_power_2)
    TextView mLowpower2;
    @BindView(R.id.low_power_3)
    TextView mLowpower3;
    /**
     * Tap counter that lives as long as this activity instance; leaving the screen without
     * reaching nine taps keeps the partial count.
     */
    int count = 0;


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_lowpower_help, null);
    }

    @OnClick(R.id.low_power_head)
    public void stateToSetting() {
        count++;
        // Taps 1 to 8 only raise the count; the ninth makes it 9, which passes the test, so the
        // settings screen opens and count returns to 0, requiring nine more taps.
        if (count > 8) {
            Intent mIntent = new Intent(LowPowerIntroduceActivity.this, LowPowerSettingActivity.class);
            startActivity(mIntent);
            count = 0;
        }


    }

    @Override
    public void initData() {
        initHeadView(mTitle);

        // A numbering prefix is added in code, so for example an effect string "X" is shown as
        // "1.X".
        mLowpower1.setText("1." + mStr1);
        mLowpower2.setText("2." + mStr2);
        mLowpower3.setText("3." + mStr3);
    }

}
