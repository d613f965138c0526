/*
 * Process-wide application object: in onCreate it publishes itself through static fields, resets
 * the SMS and phone-call switches and registers a process lifecycle observer. It then sets up the
 * database, logging, weather service configuration, stored connection state, ECG manager, skin
 * support and crash handling, and finally starts the notification collector service. The analytics
 * and SMS SDKs start only when a stored privacy-agreement flag is true. Static helpers read the
 * shared instance, so they depend on onCreate having run. Resources are returned with font scaling
 * forced back to the default.
 */
package com.evmero.hband;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.mob.MobSDK;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.evmero.hband.adapter.CustomLogAdapter;
import com.evmero.hband.ble.NotificationCollectorMonitorService;
import com.evmero.hband.ble.readmanager.EcgDeviceManager;
import com.evmero.hband.phone.CrashHandler;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.LocaleUtils;
import com.evmero.hband.util.SpUtil;

import interfaces.heweather.com.interfacesmodule.view.HeConfig;

import java.util.List;
import java.util.Locale;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.attr.BackgroundAttr;
import solid.ren.skinlibrary.attr.ImageViewSrcAttr;
import solid.ren.skinlibrary.attr.TextColorAttr;
import solid.ren.skinlibrary.base.SkinBaseApplication;
import solid.ren.skinlibrary.loader.SkinManager;

public class HBandApplication extends SkinBaseApplication {
    private final String TAG = HBandApplication.class.getSimpleName();
    public static final String KEY_CLEAR_SYN_TAG = "_" + "KEY_CLEAR_SYN_TAG";
    /**
     * Assigned in onCreate; isAppForeground and getDeviceNumber dereference it, so they must not
     * be called before the application is created.
     */
    public static HBandApplication instance;

    public static Context mContext;

    //短信提示是否开启
    private static boolean isEnableSMSWithNotification;

    //短信发送权限
    private static boolean isEnableSMSPermission;

    //拨打电话权限
    private static boolean isEnablePhoneCallsPermission;

    public static boolean isEnableSMSWithNotification() {
        return isEnableSMSWithNotification;
    }

    public static boolean isEnableSMSPermission() {
        return isEnableSMSPermission;
    }

    public static boolean isEnablePhoneCallsPermission() {
        return isEnablePhoneCallsPermission;
    }

    /**
     * 短信发送权限和短信提示都不能用时，则认为短信功能不可用
     */
    public static boolean isDisableSMSFunction() {
        // With the defaults set by initSMSAndPhoneCallSwitch (permission on, notification off)
        // this returns false; it becomes true only when both switches are off.
        return !isEnableSMSPermission && !isEnableSMSWithNotification;
    }

    public static boolean isBothEnableSMSAndPhoneCallPermission() {
        return isEnableSMSPermission() && isEnablePhoneCallsPermission();
    }

    /**
     * Called once from onCreate, so every process start resets the three static switches to these
     * defaults.
     */
    private void initSMSAndPhoneCallSwitch() {
        isEnableSMSPermission = true;//默认打开
        isEnablePhoneCallsPermission = true;//默认打开
        isEnableSMSWithNotification = false;//默认关闭
    }


    EcgDeviceManager ecgManager;
    /**
     * ProcessObserver reads this before stopping ECG on backgrounding; while it is true, the stop
     * is skipped.
     */
    public static boolean isUpdatingUI = false;//是否正在升级界面，会影响ecg心电的结束
    public static final int SCAN_MINUTE = 1;
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public static String PACKEAGE_NAME_ID;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(TAG).i("onCreate");
        // Set before any other initialisation because later steps and the static helpers read
        // instance and mContext.
        instance = this;
        mContext = this;
        initSMSAndPhoneCallSwitch();
        //生命周期观测者添加，基于lifecycle
        ProcessObserver myObserver = new ProcessObserver(mContext);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(myObserver);

        initDB();

        initLog();

        //初始化和风天气配置
        HeConfig.init(getString(R.string.hekey), getString(R.string.hepwd));
        // 切换至免费开发服务
        HeConfig.switchToDevService();

        updateSqlBaseInfo();

        ecgManager = EcgDeviceManager.getInstance(this);


        PACKEAGE_NAME_ID = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Installs a VM policy built with no detections enabled, replacing any previous
            // policy.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        //皮肤切换初始化
        initSkin();

        initCrash();

        // Third-party SDK setup is gated on this stored flag; when it is absent or false, initSDK
        // does not run during startup.
        boolean policy = SpUtil.getBoolean(mContext, "is_click_privacy_update_agree", false);
        if (policy) {
            initSDK();
        }


        startNotifyService();

        // Runs after initSkin so the supported skin attributes are registered before a skin is
        // loaded.
        initTheme();
    }

    public void initSDK() {
        initUmeng();
        initSMSSDK();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For example, a system font size of 1.3 is reset to 1 on the shared configuration, so
        // text ignores the user's font-size setting; a null result or one already at scale 1 is
        // returned unchanged.
        if (res != null && res.getConfiguration().fontScale != 1)//非默认值
        {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public static Context getmContext() {
        return mContext;
    }


    private String getSysLanguage() {
        // Yields the default locale's language code, such as "en"; traditional Chinese is replaced
        // by "zh-hant" before being saved under "language_str_sys".
        String language = Locale.getDefault().getLanguage();
        //判断是否是繁体
        if (LocaleUtils.isTraditionalChinese()) {
            language = "zh-hant";
            Logger.t(TAG).i("繁体");
        }
        SpUtil.saveString(getApplicationContext(), "language_str_sys", language);
        Logger.t(TAG).i("保存系统语言是:" + language);
        return language;
    }


    private void initTheme() {
        // The theme is forced only when the package name equals this literal; every other package
        // returns without touching the skin.
        if (!getPackageName().equals("com.timaimee.hband2")) {
            return;
        }
        SpUtil.saveInt(getApplicationContext(), "theme_value", 2);
        // The listener callbacks are empty, so the outcome of loading the skin file is not acted
        // on.
        SkinManager.getInstance().loadSkin("theme-20201107.skin", new SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String errMsg) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


    /**
     * 重置连接状态并更新基础数据
     */
    private void updateSqlBaseInfo() {
        // Clears the persisted connected flag at each process start, so ProcessObserver does not
        // treat a device from a previous run as still connected.
        SpUtil.saveBoolean(getApplicationContext(), "ble_is_connect_device_success", false);
        SqlHelperUtil.updateMac(getApplicationContext());
        SqlHelperUtil.updateAccount(getApplicationContext());
        SqlHelperUtil.updateBleBinder(getApplicationContext());
        SqlHelperUtil.updateMac(getApplicationContext());
    }

    private void startNotifyService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background start must use startForegroundService, after which the
            // service has to call startForeground within the system's time limit.
            getApplicationContext().startForegroundService(new Intent(HBandApplication.this, NotificationCollectorMonitorService.class));
        } else {
            getApplicationContext().startService(new Intent(HBandApplication.this, NotificationCollectorMonitorService.class));
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        //分包
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load during initialisation.
        MultiDex.install(this);
    }

    public EcgDeviceManager getEcgManager() {
        return ecgManager;
    }

    private void initDB() {
        try {
            ActiveAndroid.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSkin() {
        // Registers which view attributes the skin library re-applies when a skin changes.
        SkinConfig.addSupportAttr("textColor", new TextColorAttr());
        SkinConfig.addSupportAttr("background", new BackgroundAttr());
        SkinConfig.addSupportAttr("src", new ImageViewSrcAttr());
        SkinConfig.enableGlobalSkinApply();
    }

    public void initUmeng() {
        try {
            // Exceptions from either SDK call are caught and printed, so a failed analytics setup
            // does not abort the caller.
            UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initLog() {
        // Zero method count and offset with thread info hidden keep each log line to the message;
        // LogLevel.NONE and the custom adapter decide whether anything is printed.
        Logger.init("timaimee").methodCount(0).methodOffset(0).hideThreadInfo()
                .logLevel(LogLevel.NONE).logAdapter(new CustomLogAdapter());
    }

    private void initCrash() {
        Logger.t(TAG).i("initCrash");
        CrashHandler.getInstance().init(this);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.t(TAG).i("onTerminate");
        ActiveAndroid.dispose();
    }

    private void initSMSSDK() {
        try {
            MobSDK.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.t(TAG).i("修改系统语言,获取并保存系统语言");
        LocaleUtils.updateLocale(this);
    }

    public static boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) instance.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        // The platform may return null for the process list; that is treated as not in the
        // foreground.
        if (appProcessInfoList == null) {
            return false;
        }
        String packageName = instance.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            // True only when this package's process is reported with IMPORTANCE_FOREGROUND; a
            // visible but not foreground process counts as background.
            if (appProcessInfo.processName.equals(packageName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceRunning(Context mContext, String className) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        Logger.t("HBand").i("isServiceRunning:className = " + className + ",serviceList:" + serviceList.size());
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            String serviceName = serviceList.get(i).service.getClassName();
            Logger.t("HBand").i("isServiceRunning:serviceName = " + serviceName);
            // The first entry whose class name matches decides the result: true only if that
            // service also belongs to this app's package, otherwise false without checking later
            // entries.
            if (serviceName.equals(className)) {
                String serviceName1 = serviceList.get(i).service.getPackageName();
                String packageName = mContext.getPackageName();
                Logger.t("HBand").i("find service:" + className + ",packageName:" + serviceName1 + ",app pack name:" + packageName);
                return serviceName1.equals(packageName);
            }
        }

        return false;
    }

    public static void setTopApp(Context context) {
        // Nothing to do when already in the foreground; otherwise the first of up to 100 running
        // tasks whose top activity is in this package is moved to the front.
        if (isRunningForeground(context)) {
            return;
        }
        ActivityManager systemService = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = systemService.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                systemService.moveTaskToFront(rti.id, 0);
                return;
            }
        }
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager systemService = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = systemService.getRunningAppProcesses();
        if (appProcessInfoList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfoList) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcessInfo.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceNumber() {
        return BleInfoUtil.getDeviceNumber(instance);
    }

    /**
     * For example, isContainDeviceNumber("A", "B") is true when the current device number is "B";
     * a null array returns false.
     */
    public static boolean isContainDeviceNumber(String... deviceNumbers) {
        if (deviceNumbers != null) {
            String deviceNumber = getDeviceNumber();
            for (String s : deviceNumbers) {
                if (s.equals(deviceNumber)) {
                    return true;
                }
            }
        }
        return false;
    }
}
