/*
 * Lets the user switch the band between automatic and manual screen brightness and sends the
 * choice to the device through ScreenLightHanlder. onResume restores the toggle, slider range and
 * slider position from SpUtil preferences. A toggle click sends either a fixed automatic profile
 * or the stored manual level, and releasing the slider sends the chosen level. The device's reply
 * arrives as a local broadcast whose bytes are classified as success or failure; on failure the
 * screen is rolled back, using isSettingByAutoScreen to know which control sent the request. The
 * receiver is registered in initData and unregistered in onDestroy.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.ble.readmanager.ScreenLightHanlder;
import com.evmero.hband.modle.ScreenData;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.util.SpUtil;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 支持亮度调节的手环界面
 */
public class ScreenLightActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = ScreenLightActivity.class.getSimpleName();
    /**
     * Label passed with this activity to BaseActivity's two-argument onResume and onPause.
     */
    private static final String TAG_UMENT = "亮度调节界面";
    @BindString(R.string.bleconnect_screenlight)
    String mStrHeadTitle;
    @BindView(R.id.screenlight_toggle)
    ToggleButton mToggleScreenLight;
    @BindView(R.id.screenlight_layout)
    LinearLayout mSettingLayout;
    @BindView(R.id.screenlight_seekbar)
    SeekBar mSeekBar;
    @BindView(R.id.screenlight_img_left)
    ImageView mImgLeft;
    @BindView(R.id.screenlight_img_right)
    ImageView mImgRight;
    /**
     * Application context assigned in initData; SpUtil reads, string lookups and toasts all go
     * through it, so it must be set before onResume calls setDefaultView.
     */
    private Context mContext = null;
    //记录上次的默认值
    int mScreenLevel = 4;
    /**
     * Mirrors the stored "screenlight_autosetting" flag; it is written and read only in
     * setDefaultView.
     */
    boolean isAutoScreen = true;
    /**
     * True when the last request came from the toggle, false when it came from the slider; the
     * failure branch of handlerScreenLight reverts the toggle only when it is true.
     */
    boolean isSettingByAutoScreen = true;

    @Override
    public View initVew() {
        return LayoutInflater.from(this)
                .inflate(R.layout.activity_screenlight, null);
    }

    @Override
    public void initData() {
        mContext = this.getApplicationContext();
        initHeadView(mStrHeadTitle);
        registerBroadcaseter();
        setOnClickListener();
        changeAppStyle();
    }

    /**
     * Rebuilds the screen from preferences. The toggle shows the auto flag, the manual panel is
     * hidden while auto is on, and the slider is scaled so each level is 10 progress units
     * starting at 0.
     */
    private void setDefaultView() {
        isAutoScreen = SpUtil.getBoolean(mContext, "screenlight_autosetting", true);
        mToggleScreenLight.setChecked(isAutoScreen);

        mScreenLevel = SpUtil.getInt(mContext, "screenlight_level", 4);
        int maxScrenLevel = SpUtil.getInt(mContext, "screenlight_level_max", 8);
        Logger.t(TAG).i("mScreenLevel:" + mScreenLevel + ",maxScreenLevel=" + maxScrenLevel);
        // A stored maximum of 0 would give a negative slider max (0*10-10), so it falls back to 8
        // levels.
        if (maxScrenLevel == 0) {
            maxScrenLevel = 8;
        }
        // Level n maps to progress (n-1)*10; with the default 8 levels the max is 70 and the
        // default level 4 sits at 30.
        mSeekBar.setMax(maxScrenLevel * 10 - 10);
        mSeekBar.setProgress(mScreenLevel * 10 - 10);

        if (isAutoScreen) {
            mSettingLayout.setVisibility(View.GONE);
        } else {
            mSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    private void changeAppStyle() {
        // Tinting happens only when BaseUtil.isChangeBg is true; otherwise the layout's own colors
        // stay.
        boolean changeBg = BaseUtil.isChangeBg(mContext);
        int color = SkinResourcesUtils.getColor(R.color.app_background);
        if (changeBg) {
            ImageUtils.setSeekBarColor(mContext, mSeekBar, R.drawable.seekbar_thum, color);
            ImageUtils.setSeekBarProgressColor(mSeekBar, color);
            ImageUtils.setTintColor(mContext, mImgRight, R.drawable.connect_success_screenlight, color);
            ImageUtils.setTintColor(mContext, mImgLeft, R.drawable.connect_success_screenlight, color);
        }
    }

    private void setOnClickListener() {
        mToggleScreenLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this request as toggle-driven so a failure reply flips the toggle back.
                isSettingByAutoScreen = true;
                if (mToggleScreenLight.isChecked()) {
                    mSettingLayout.setVisibility(View.GONE);
                    autoSettingScreenLight();    //进行自动设置
                } else {
                    Logger.t(TAG).e("上次的默认值:" + mScreenLevel);
                    // Reloads the saved manual level instead of using the field, so the slider and
                    // the sent level both match preferences; a stored 6 puts the slider at 50 and
                    // sends level 6.
                    mScreenLevel = SpUtil.getInt(mContext, "screenlight_level", 4);
                    mSettingLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setProgress(mScreenLevel * 10 - 10);
                    customSettingScreenLight(mScreenLevel);    //进行自定义设置
                }

            }
        });
        mSeekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        onResume(this,TAG_UMENT);
        // Runs on every resume, not only on first creation, so the controls always reflect the
        // current preferences.
        setDefaultView();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this,TAG_UMENT);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Slider requests never revert the toggle on failure.
        isSettingByAutoScreen = false;
        Logger.t(TAG).i("seekBar progress=" + seekBar.getProgress());
        //拖动结束之后，进行设置亮度等级。
        int prog = seekBar.getProgress();
        // Inverse of the progress mapping: progress 0..9 gives level 1 and 30..39 gives level 4,
        // so values between steps round down.
        int customScreenLeve = prog / 10 + 1;
        customSettingScreenLight(customScreenLeve);
    }

    /**
     * 自动亮屏
     */
    private void autoSettingScreenLight() {
        // Fixed automatic profile: open 22:00, close 8:00, screenNum 2, level 4, minimum level 1;
        // the slider value plays no part.
        Logger.t(TAG).e("isSettingByAutoScreen=" + isSettingByAutoScreen);
        int openHour = 22;
        int openMin = 0;
        int closeHour = 8;
        int closeMin = 0;
        int screenNum = 2;
        int screenLightLeve = 4;
        int minScreenLightLev = 1;

        ScreenData screenData = new ScreenData(openHour,
                openMin,
                closeHour,
                closeMin,
                screenNum,
                screenLightLeve,
                minScreenLightLev);
        ScreenLightHanlder screenLightHanlder = new ScreenLightHanlder(mContext);
        screenLightHanlder.settingScreenLight(screenData);
    }

    /**
     * Sends a profile covering 00:00 to 23:59 with both the level and the minimum level set to the
     * chosen level.
     */
    private void customSettingScreenLight(int level) {
        Logger.t(TAG).e("isSettingByAutoScreen=" + isSettingByAutoScreen + "," + level);
        int openHour = 0;
        int openMin = 0;
        int closeHour = 23;
        int closeMin = 59;
        int screenNum = 2;
        int screenLightLeve = level;
        int minScreenLightLev = level;
        ScreenData screenData = new ScreenData(openHour,
                openMin,
                closeHour,
                closeMin,
                screenLightLeve,
                minScreenLightLev,
                screenNum);
        ScreenLightHanlder screenLightHanlder = new ScreenLightHanlder(mContext);
        screenLightHanlder.settingScreenLight(screenData);
    }


    private void registerBroadcaseter() {
        // Registered with this activity's LocalBroadcastManager, so only in-process intents with
        // the "screen_ligth_oprate" action reach the receiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mScreenBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("screen_ligth_oprate");

        return myIntentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mScreenBroadcaster);
    }


    private final BroadcastReceiver mScreenBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("screen_ligth_oprate")) {
                // The raw reply bytes travel in the "ble_cmd" extra.
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data));
                handlerScreenLight(data);
            }
        }
    };


    /**
     * Passes the reply to a new ScreenLightHanlder and then classifies it. Success shows a toast;
     * failure restores the previous UI state and shows a toast; any other status is ignored.
     */
    private void handlerScreenLight(byte[] data) {
        String successS = mContext.getString(R.string.setting_nightturn_open_success);
        String failS = mContext.getString(R.string.setting_nightturn_open_fail);
        ScreenLightHanlder screenLightHanlder = new ScreenLightHanlder(mContext);
        screenLightHanlder.handler(data);
        ScreenLightHanlder.ScreenLight screenLight = ScreenLightHanlder.getScreenLightStatus(data);
        switch (screenLight) {
            case SETTING_SUCCESS:
                Toast.makeText(mContext, successS, Toast.LENGTH_SHORT).show();
                break;
            case SETTING_FAIL:
                Logger.t(TAG).e("上次的默认值，isSettingByAutoScreen:" + isSettingByAutoScreen);
                if (isSettingByAutoScreen) {
                    // The click already flipped the toggle, so flipping it again returns it to the
                    // state before the failed request.
                    mToggleScreenLight.setChecked(!mToggleScreenLight.isChecked());
                }
                // Visibility follows the toggle after any revert; in manual mode the slider snaps
                // back to the stored level, discarding the rejected position.
                if (mToggleScreenLight.isChecked()) {
                    mSettingLayout.setVisibility(View.GONE);
                } else {
                    Logger.t(TAG).e("上次的默认值:" + mScreenLevel);
                    mScreenLevel = SpUtil.getInt(mContext, "screenlight_level", 4);
                    mSettingLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setProgress(mScreenLevel * 10 - 10);
                }
                Toast.makeText(mContext, failS, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no reply is delivered to a destroyed activity.
        unregisterBroadcaseter();
        super.onDestroy();
    }

}
