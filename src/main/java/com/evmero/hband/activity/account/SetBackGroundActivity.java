/*
 * Shows a guide for letting the app run in the background, with the layout chosen by phone maker.
 * The checks run in a fixed order; the first match wins, and the generic layout is used otherwise.
 * Each of the seven layouts must contain the autoboot_setting, autoboot_battery_setting and skip
 * views, because their click listeners are set with no null check. The two setting buttons hand
 * off to the battery and auto-start utility screens, and skip opens the skin-colour registration
 * step.
 */
package com.evmero.hband.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.util.AutoStartSettingUtil;
import com.evmero.hband.util.BatterySettingUtil;
import com.evmero.hband.util.ManuFacturerUtil;

/**
 * 按手机厂商显示后台运行设置引导
 */
public class SetBackGroundActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ManuFacturerUtil.isHuawei()) {
            setContentView(R.layout.activity_set_background_huawei);
        } else if (ManuFacturerUtil.isXiaomi()) {
            setContentView(R.layout.activity_set_background_xiaomi);
        } else if (ManuFacturerUtil.isOppo()) {
            setContentView(R.layout.activity_set_background_oppo);
        } else if (ManuFacturerUtil.isSamsung()) {
            setContentView(R.layout.activity_set_background_sumsang);
        } else if (ManuFacturerUtil.isVivo()) {
            setContentView(R.layout.activity_set_background_vivo);
        } else if (ManuFacturerUtil.isOnePlus()) {
            setContentView(R.layout.activity_set_background_oneplus);
        } else {
            setContentView(R.layout.activity_set_background);
        }

        // All three lookups depend on the chosen layout defining these ids.
        TextView tvAutoBoot = findViewById(R.id.autoboot_setting);
        TextView tvBatter = findViewById(R.id.autoboot_battery_setting);
        TextView tvSkip = findViewById(R.id.skip);


        tvAutoBoot.setOnClickListener(this);
        tvBatter.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
    }

    /**
     * This activity is not finished here, so pressing back from the skin-colour screen returns to
     * this guide.
     */
    private void toActivity() {
        startActivity(new Intent(SetBackGroundActivity.this, RegisterPerSkinColorActivity.class));
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views and dispatches on the clicked id.
        int id = v.getId();
        if (id == R.id.autoboot_battery_setting) {
            new BatterySettingUtil(SetBackGroundActivity.this).toBatteryUI();
        } else if (id == R.id.autoboot_setting) {
            new AutoStartSettingUtil(SetBackGroundActivity.this).toAutoStartUI();
        } else if (id == R.id.skip) {
            toActivity();
        }
    }

}
