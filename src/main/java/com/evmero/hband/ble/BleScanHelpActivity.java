package com.evmero.hband.ble;

import android.view.LayoutInflater;
import android.view.View;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;

/**
 * Help for a band the scan does not find: the questions and answers are in the layout.
 */
public class BleScanHelpActivity extends BaseActivity {
    private static final String TAG_UMENT = "蓝牙扫描帮助界面";

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ble_scan_help, null);
    }

    @Override
    public void initData() {
        initHeadView(getString(R.string.head_title_blescan_helper));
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
