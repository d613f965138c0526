/*
 * Help-centre screen that sets its header title and opens one of three help pages, depending on
 * which item is clicked. Each click starts a new activity while this screen stays underneath.
 * Resume and pause report the page label to the base class.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindString;
import butterknife.OnClick;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.BleScanHelpActivity;

/**
 * 帮助中心界面
 */
public class HelpCenterActivity extends BaseActivity {


    /**
     * Page label passed to the base class's tracking overloads in onResume and onPause.
     */
    private final static String TAG_UMENT = "蓝牙扫描帮助界面";
    private final static String TAG = HelpCenterActivity.class.getSimpleName();

    private Context mContext = this;


    @BindString(R.string.head_title_auto_helper)
    String mStrHeadTitle;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_helper_center, null);
    }

    @Override
    public void initData() {
        // mStrHeadTitle is filled from R.string.head_title_auto_helper by the view binding.
        initHeadView(mStrHeadTitle);
    }

    /**
     * One handler serves all three ids. The switch on view.getId() picks the destination, and an
     * id that is not listed does nothing.
     */
    @OnClick({R.id.help_messageseting, R.id.help_blescan, R.id.help_whitelist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_whitelist:
                Intent intentWhiteList = new Intent(mContext, WhiteListHelpActivity.class);
                startActivity(intentWhiteList);
                break;
            case R.id.help_blescan:
                Intent intentScan = new Intent(mContext, BleScanHelpActivity.class);
                startActivity(intentScan);
                break;
            case R.id.help_messageseting:
                Intent intentMessage = new Intent(mContext, MessageSettingHelpActivity.class);
                startActivity(intentMessage);
                break;

        }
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
