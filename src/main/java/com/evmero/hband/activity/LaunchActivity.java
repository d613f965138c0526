/*
 * Splash screen that resets launch-time preferences, shows a downscaled background, starts or
 * re-arms the Bluetooth service once the updated privacy terms are accepted, and after two seconds
 * opens the login or main screen. onCreate loads the logout and first-use flags into fields. Each
 * onResume schedules one SelectNext runnable on mHandler, and onPause cancels it, so leaving early
 * never navigates. SelectNext finishes the splash after starting the next screen.
 */
package com.evmero.hband.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BitUtils;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.LocaleUtils;
import com.evmero.hband.util.SpUtil;

import java.util.List;

public class LaunchActivity extends Activity {

    private final String TAG = LaunchActivity.class.getSimpleName();
    private static final String TAG_UMENT = "第一张显示界面";
    @BindView(R.id.launch_bg)
    RelativeLayout mRelative;
    private Context mContext;
    /**
     * Both flags are read once by reStoreSp during onCreate and consulted later by SelectNext.
     */
    private boolean isLoginOut;
    private boolean isFirstimeUse;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        //在启动的时候，保证该Activity实例只被创建一次
        setContentView(R.layout.activity_launch);
        // When the app is relaunched while its task already holds other activities, this instance
        // is not the task root; it finishes at once so the existing task is shown instead of a
        // second splash.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        ButterKnife.bind(this);
        setBackground();//设置底部背景图

        reStoreSp();//一些必要的初始化工作


        // The service is not touched until the updated privacy terms were accepted; navigation in
        // onResume happens either way.
        boolean isClickPrivacyUpdateAgree = SpUtil.getBoolean(mContext, "is_click_privacy_update_agree", false);
        if (isClickPrivacyUpdateAgree) {
            startService();//判断是否需要开启service
        }
    }

    private void startService() {
        boolean isServiceRuning = isServiceRunning(mContext, "com.evmero.hband.ble.BluetoothService");//看服务是否在运行
        if (!isServiceRuning) { //服务没运行，在这里重新拉起
            // A freshly started service has no link yet, so the connected flag is reset and the
            // main screen is told not to scan.
            SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
            //启动service
            Intent service = new Intent(LaunchActivity.this, BluetoothService.class);
            service.setPackage(mContext.getPackageName());
            startService(service);
            Logger.t(TAG).i("can not find BluetoothService,startBleService");

            SpUtil.saveBoolean(mContext, "is_need_scan_in_main", false);

        } else {//服务在运行
            // Service already alive: if it is not connected but a last device address is stored,
            // is_need_scan_in_main asks the main screen to reconnect; otherwise no flag changes.
            boolean isiscnnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
            if (!isiscnnected) {
                String lateMacStr = SpUtil.getString(mContext, "ble_last_connect_address", "");
                if (!TextUtils.isEmpty(lateMacStr)) {
                    Logger.t(TAG).i("don't need startBleService,reconnect,lateMacStr=" + lateMacStr);

                    //不必再启动，进行重连
                    SpUtil.saveBoolean(mContext, "is_need_scan_in_main", true);
                } else {
                    Logger.t(TAG).i("don't need startBleService,don't have late mac");
                }
            } else {
                Logger.t(TAG).i("don't need startBleService,is connected device");
            }
        }
    }

    /**
     * Finds the first running service whose class name equals className and returns true only if
     * that entry belongs to this app's package. Example: a match under another package returns
     * false and stops the search, even if a later entry would match.
     */
    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);//用于存放系统正在运行的服务
        // An empty list means no service of any kind is running.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {

            ComponentName serviceComponent = serviceList.get(i).service;
            if (serviceComponent.getClassName().equals(className)) {
                String serviceName = serviceComponent.getPackageName();
                String appName = mContext.getPackageName();
                Logger.t(TAG).i("find service:" + className + ",packageName:" + serviceName + ",app pack name:" + appName);
                if (serviceName.equals(appName)) {//判断包名是否相同
                    isRunning = true;
                }
                break;
            }
        }
        return isRunning;
    }

    private void setBackground() {
        // Decoded with sampling toward 700x1200 rather than at full size, to keep the bitmap's
        // memory small.
        Bitmap originBitmap = BitUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.app_launch, 700, 1200);
        Logger.t(TAG).i("getImageBitmap setBackgroud=" + originBitmap.getByteCount());
        BitmapDrawable drawable = new BitmapDrawable(getResources(), originBitmap);
        mRelative.setBackground(drawable);
    }

    /**
     * Resets per-launch state (new-version flag, stored BLE connection state, phone state 0) and
     * loads the login and first-use flags.
     */
    private void reStoreSp() {
        SpUtil.saveBoolean(mContext, "version_is_new_app", false);
        SqlHelperUtil.updateBleConnect(mContext);
        SpUtil.saveInt(mContext, "phone_laster_state", 0);
        isLoginOut = SpUtil.getBoolean(LaunchActivity.this, "is_logginout", false);
        isFirstimeUse = SpUtil.getBoolean(LaunchActivity.this, "is_firstime_use", true);

        boolean isFistTime = SpUtil.getBoolean(LaunchActivity.this, "format_fistt_time", true);
        // Only on the first launch are the weight and length unit flags seeded from
        // is_open_fuction_inch (default true); the marker is then cleared so later launches keep
        // the user's units.
        if (isFistTime) {
            boolean b = SpUtil.getBoolean(LaunchActivity.this, "is_open_fuction_inch", true);
            SpUtil.saveBoolean(mContext, "format_weight_inch", b);
            SpUtil.saveBoolean(mContext, "format_length_inch", b);
        }
        SpUtil.saveBoolean(mContext, "format_fistt_time", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this);
        initLanguage();
        // Runs on every resume, so returning to the splash after a pause restarts the two-second
        // countdown.
        selectNext();

        // With a custom host enabled, the shared HTTP client is pointed at the saved host, falling
        // back to HttpUtil.BASE_URL.
        if (BleInfoUtil.isCustomHost(mContext)) {
            Logger.t(TAG).e("使用客户服务器");
            String serviceHost = SpUtil.getString(mContext, "custom_service_host", HttpUtil.BASE_URL);
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).changeApiBaseUrl(serviceHost);

        }

    }

    private void initLanguage() {
        Logger.t(TAG).i("刚进入app,获取并保存系统语言，同步app语言");
        LocaleUtils.updateLocale(this);
    }

    /**
     * 延时2秒后，根据登录状态、用户资料和通知设置选择进入登录界面或主界面
     */
    private void selectNext() {
        // The user bean is read when scheduling, not when the runnable fires; clearing earlier
        // callbacks keeps at most one SelectNext pending.
        UserBean ub = SqlHelperUtil.getUserbean(mContext);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new SelectNext(ub), 2000);
    }

    class SelectNext implements Runnable {
        UserBean ub;

        public SelectNext(UserBean ub) {
            super();
            this.ub = ub;
        }

        /**
         * Branches in priority order: logged out goes to login; a returning user gets the account
         * refreshed and goes to main; then a missing profile or missing notification setup goes to
         * login; otherwise main. Example: not logged out, first use, complete profile,
         * notification not set up leads to LoginActivity.
         */
        @Override
        public void run() {
            Logger.t(TAG).e("SelectNext");
            boolean hasProfile = false;
            boolean haveInitNotify = SpUtil.getBoolean(mContext, "have_init_set_notify", false);
            //如果有用户资料
            if (ub != null && !TextUtils.isEmpty(ub.getBirthDate())
                    && (ub.getSkinColor() != 0) && (BaseUtil.getInterValue(ub.getStature()) >= 1)) {
                // A profile counts only with a non-empty birth date, a non-zero skin colour and a
                // stature whose BaseUtil.getInterValue is at least 1; a null bean never counts.
                hasProfile = true;
            }
            if (isLoginOut) {
                Logger.t(TAG).e("退出主界面了");
                startActivity(new Intent(mContext, LoginActivity.class));
            } else if (!isFirstimeUse) {//过往用户，直接进入主页面
                Logger.t(TAG).e("过往的app 不是第一次使用");
                SqlHelperUtil.updateAccount(mContext);
                startActivity(new Intent(mContext, MainActivity.class));
            } else if (!hasProfile) { //如果没有用户资料
                Logger.t(TAG).e("如果没有用户资料");
                startActivity(new Intent(mContext, LoginActivity.class));
            } else if (!haveInitNotify) {
                Logger.t(TAG).e("如果没有设置过通知");
                startActivity(new Intent(mContext, LoginActivity.class));
            } else {
                Logger.t(TAG).e("SelectNext else");
                startActivity(new Intent(mContext, MainActivity.class));
            }
            // Finishing after startActivity keeps the splash out of the back stack.
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending navigation so a splash left within two seconds opens no screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
