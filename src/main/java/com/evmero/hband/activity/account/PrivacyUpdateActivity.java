package com.evmero.hband.activity.account;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.util.SpUtil;

/**
 * Shows the updated privacy policy. Agreeing stores "is_click_privacy_update_agree" and starts the
 * SDKs and the Bluetooth service that wait for it; declining (or going back) leaves it unset, and LoginActivity then closes.
 */
public class PrivacyUpdateActivity extends BaseActivity {

    @BindView(R.id.privacy_content)
    TextView mContentTv;
    @BindString(R.string.privacy_update_title)
    String mStrHeadTitle;
    @BindString(R.string.privacy_update_content)
    String mStrUpdateContent;
    @BindString(R.string.privacy_content)
    String mStrPrivacyContent;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_privacy, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        mContentTv.setText(mStrUpdateContent + "\n\n" + mStrPrivacyContent);
    }

    @OnClick(R.id.privacy_agree)
    public void onAgree() {
        SpUtil.saveBoolean(this, "is_click_privacy_update_agree", true);
        ((HBandApplication) getApplication()).initSDK();
        // The Bluetooth service waits for it too (LaunchActivity starts it on later launches).
        startService(new Intent(this, BluetoothService.class).setPackage(getPackageName()));
        finish();
    }

    @OnClick(R.id.privacy_disagree)
    public void onDisagree() {
        finish();
    }
}
