/*
 * Opens a vendor-specific battery or background-activity screen for this app, falling back to the
 * system app-details page. toBatteryUI picks one handler from the ManuFacturerUtil checks. Most
 * handlers try fixed package and activity pairs through settingBatter, moving to the next pair
 * when the launch throws. A few handlers go straight to the details page, either through toAppInfo
 * or through an intent started for a result. The Activity from the constructor is the only state
 * shared by all launches.
 */
package com.evmero.hband.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.orhanobut.logger.Logger;

/**
 * 厂商相关的电池管理界面
 */
public class BatterySettingUtil {
    /**
     * Context for every launch; set once in the constructor.
     */
    Activity activity;
    /**
     * Log tag used by the Logger calls inside the fallback chains.
     */
    String TAG = BatterySettingUtil.class.getSimpleName();

    public BatterySettingUtil(Activity activity) {
        this.activity = activity;

    }

    /**
     * The first true check wins. One vendor branch goes straight to the app-details page through
     * commandSettingUI. Both the Blackview branch and the final else use settingBatterAndroid.
     * Nothing is returned about whether a screen opened.
     */
    public void toBatteryUI() {
        if (ManuFacturerUtil.isHuawei()) {
            settingBatterHuawei();
        } else if (ManuFacturerUtil.isXiaomi()) {
            settingBatterXiaomi();
        } else if (ManuFacturerUtil.isOppo()) {
            settingBatterOppo();
        } else if (ManuFacturerUtil.isSamsung()) {
            commandSettingUI();
        } else if (ManuFacturerUtil.isLetv()) {
            settingBatterLesi();
        } else if (ManuFacturerUtil.isVivo()) {
            settingBatterVivo();
        } else if (ManuFacturerUtil.isMeizu()) {
            settingBatterMeizu();
        }  else if (ManuFacturerUtil.isBiojuet()) {
            settingBatterBiojuet();
        } else if (ManuFacturerUtil.isOnePlus()) {
            settingBatterOnePlus();
        } else if (ManuFacturerUtil.isRealme()) {
            settingRelam();
        } else if (ManuFacturerUtil.isBlackview()) {
            settingBatterAndroid();
        }  else {
            settingBatterAndroid();
        }
    }

    /**
     * Opens this app's details page with startActivityForResult and request code 0, so any result
     * is delivered to the activity's onActivityResult with that code. Unlike toAppInfo it adds no
     * NEW_TASK flag, and it has no fallback: a failure is only printed.
     */
    private void commandSettingUI() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single candidate in the system settings package; on failure the trace is printed and
     * nothing else is tried.
     */
    private void settingBatterOnePlus() {
        try {
            settingBatter("com.android.settings", "com.android.settings.Settings$BgOptimizeAppListActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the frozen-apps screen cannot be launched, the app-details page opens instead, and the
     * first exception is printed afterwards either way.
     */
    private void settingRelam() {
        try {
            settingBatter("com.coloros.safecenter", "com.coloros.safecenter.appfrozen.activity.AppFrozenSettingsActivity");
        } catch (Exception e) {
            try {
                toAppInfo();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    /**
     * android 默认的设置界面
     */
    private void settingBatterAndroid() {
        // The standard details page comes first here, and the settings-package dashboard is tried
        // only if that launch throws.
        try {
            toAppInfo();
        } catch (Exception e) {
            try {
                settingBatter("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * The second candidate is tried after the first throws. The first exception is printed after
     * that attempt, whether or not it succeeded.
     */
    private void settingBatterBiojuet() {
        try {
            settingBatter("cn.nubia.security2", "cn.nubia.security.powermanage.ui.AppLevelActivity");
        } catch (Exception e) {
            Logger.t(TAG).i("SecureSafeMainActivity");
            try {
                settingBatter("cn.nubia.security2", "cn.nubia.security.NubiaSecurity");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * OPPO
     */
    private void settingBatterOppo() {
        // Four candidates, the last one in a different package. The first exception is printed
        // only when the third candidate fails, and only after the fourth has been tried.
        try {
            settingBatter("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");

        } catch (Exception e) {
            Logger.t(TAG).i("PermissionTopActivity");
            try {
                settingBatter("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerAppsBgSetting");
            } catch (Exception e1) {
                Logger.t(TAG).i("StartupAppListActivity");
                try {
                    settingBatter("com.coloros.oppoguardelf", "com.coloros.safecenter.SecureSafeMainActivity");
                } catch (Exception e2) {
                    try {
                        settingBatter("com.coloros.safecenter", "com.coloros.safecenter.appfrozen.activity.AppFrozenSettingsActivity");
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 乐视
     */
    private void settingBatterLesi() {
        // One candidate; a failure is only printed.
        try {
            settingBatter("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.BackgroundAppManageActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 三星
     */
    private void settingBatterSamsung() {
        try {
            settingBatter("com.android.settings", "com.android.settings.Settings$PowerUsageSummaryActivity");
        } catch (Exception e) {
            try {
                settingBatter("com.samsung.android.sm_cn", "com.samsung.android.sm.battery.ui.BatteryActivity");
            } catch (Exception e1) {
                try {
                    settingBatter("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.battery.BatteryActivity");
                } catch (Exception e2) {
                    try {
                        settingBatter("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                    } catch (Exception e3) {
                        try {
                            settingBatter("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                        } catch (Exception e4) {
                            try {
                                settingBatter("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity");
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                            e4.printStackTrace();
                        }
                        e3.printStackTrace();
                    }

                }
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * 华为
     */
    private void settingBatterHuawei() {
        // Two candidates; the package's main-screen activity is tried only if the first launch
        // throws.
        try {
            settingBatter("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        } catch (Exception e) {
            try {
                settingBatter("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 小米
     */
    private void settingBatterXiaomi() {
        // One candidate. An exception is dropped without logging, so on failure nothing opens and
        // nothing is printed.
        try {
            settingBatter("com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        } catch (Exception e) {
        }
    }

    /**
     * 魅族
     */
    private void settingBatterMeizu() {
        // Five candidates from one package tried in order; only the last failure is printed.
        try {
            settingBatter("com.meizu.safe",
                    "com.meizu.safe.powerui.PowerAppPermissionActivity");
        } catch (Exception e) {
            try {
                settingBatter("com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
            } catch (Exception e1) {
                try {
                    settingBatter("com.meizu.safe",
                            "com.meizu.safe.permission.PermissionMainActivity");
                } catch (Exception e2) {
                    try {
                        settingBatter("com.meizu.safe",
                                "com.meizu.safe.AppPowerManagerActivity");
                    } catch (Exception e3) {
                        try {
                            settingBatter("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * VIVO
     */
    private void settingBatterVivo() {
        // Three candidates. If the second fails, the third is tried, and then the first exception
        // is printed as well.
        try {
            settingBatter("com.vivo.abe",
                    "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
        } catch (Exception e) {
            try {
                settingBatter("com.vivo.abe", "com.iqoo.secure.MainGuideActivity");
            } catch (Exception e1) {
                try {
                    settingBatter("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }


    /**
     * 跳转
     */
    private void settingBatter(String packageName, String className) throws Exception {
        // Throws to the caller rather than catching, so each handler's catch block can try its
        // next candidate when the component is missing or cannot be started.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Fixed package-name extra, not derived from activity.getPackageName().
        intent.putExtra("packageName", "com.veepoohealth.evmero");
        ComponentName cn = new ComponentName(packageName,
                className);
        intent.setComponent(cn);
        activity.startActivity(intent);
    }


    /**
     * 应用内访问系统的应用详情
     */
    public void toAppInfo() {
        // The two version branches together cover every SDK level, so the intent always gets a
        // target. Level 9 and up use the details action with a package URI, and level 8 and below
        // use the explicit InstalledAppDetails activity with a package extra. Exceptions
        // propagate, which is why settingRelam and settingBatterAndroid wrap this call in try
        // blocks.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    activity.getPackageName());
        }
        activity.startActivity(localIntent);
    }

    private static boolean hasIntent(Context activity, Intent intent) {
        return activity.getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

}
