/*
 * Opens a vendor-specific screen where the user can let this app start automatically, falling back
 * to the system app-details page. toAutoStartUI picks one private per-vendor method from the
 * ManuFacturerUtil checks. Each vendor method tries a fixed list of package and activity names in
 * order through settingAutoStart, moving to the next name when the launch throws and printing a
 * stack trace once the list runs out. The Activity given to the constructor is the only shared
 * state, and every launch and package-name lookup uses it.
 */
package com.evmero.hband.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class AutoStartSettingUtil {
    /**
     * Context for every startActivity call and getPackageName lookup; set once by the constructor.
     */
    Activity activity;
    public AutoStartSettingUtil(Activity activity){
        this.activity=activity;
    }


    /**
     * Checks run top to bottom and the first true one wins, so a device matching two checks only
     * ever gets the earlier vendor's screens. Two named cases and the final else all go to the
     * plain app-details page. Nothing reports whether any screen actually opened.
     */
    public void toAutoStartUI() {
        if (ManuFacturerUtil.isHuawei()) {
            settingAutoStartHuawei();
        } else if (ManuFacturerUtil.isXiaomi()) {
            settingAutoStartXiaomi();
        } else if (ManuFacturerUtil.isOppo()) {
            settingAutoStartOppo();
        } else if (ManuFacturerUtil.isSamsung()) {
            settingAutoStartSamsung();
        } else if (ManuFacturerUtil.isLetv()) {
            settingAutoStartLesi();
        } else if (ManuFacturerUtil.isVivo()) {
            settingAutoStartVivo();
        } else if (ManuFacturerUtil.isMeizu()) {
            settingAutoStartMeizu();
        } else if (ManuFacturerUtil.isBlackview()) {
            settingAutoStartAndroid();
        }  else if (ManuFacturerUtil.isRealme()) {
            settingAutoStartAndroid();
        }  else if (ManuFacturerUtil.isBiojuet()) {
            settingAutoStartBiojuet();
        } else {
            settingAutoStartAndroid();
        }
    }


    /**
     * android 默认的设置界面
     */
    private void settingAutoStartAndroid() {
        // Any exception from the launch is only printed, so the caller never sees a failure.
        try {
            toAppInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an intent for this app's system details page. The two version checks together cover
     * every SDK level. Level 9 and up use the standard details action with a package URI of the
     * form package:<this app>. Level 8 and below name the settings activity directly and pass the
     * package as an extra. Unlike the vendor helpers, this public method lets the launch exception
     * propagate.
     */
    public void toAppInfo() {
        Intent localIntent = new Intent();
        // Starts the settings screen as a new task rather than inside this app's task.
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


    /**
     * Two activities from one security package. The first exception is printed before the second
     * attempt, and the second exception is printed only if that attempt also fails.
     */
    private void settingAutoStartBiojuet() {
        try {
            settingAutoStart("cn.nubia.security2", "cn.nubia.security.appmanage.selfstart.ui.SelfStartActivity");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                settingAutoStart("cn.nubia.security2", "cn.nubia.security.permissionmanage.PermissionManageActivity");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * OPPO
     */
    private void settingAutoStartOppo() {
        // Three candidates from one package are tried in order, and a stack trace is printed only
        // when all three fail.
        try {
            settingAutoStart("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } catch (Exception e) {
            try {
                settingAutoStart("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
            } catch (Exception e1) {
                try {
                    settingAutoStart("com.coloros.safecenter", "com.coloros.safecenter.SecureSafeMainActivity");
                } catch (Exception e2) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 乐视
     */
    private void settingAutoStartLesi() {
        // Two candidates; when both fail, only the second exception is printed.
        try {
            settingAutoStart("com.letv.android.letvsafe",
                    "com.letv.android.letvsafe.AutobootManageActivity");
        } catch (Exception e) {
            try {
                settingAutoStart("com.letv.android.letvsafe",
                        "com.letv.android.supermanager.activity.PermissionManagerActivity");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * 三星
     */
    private void settingAutoStartSamsung() {
        // Six candidates across three package names, each catch block trying the next one. Earlier
        // exceptions print as the chain unwinds: e4 prints before the sixth attempt, e1 prints
        // whenever the third candidate failed, and e prints whenever the first one failed, even if
        // a later candidate opened.
        try {
            settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm_cn..autorun.ui.AutoRunActivity");
        } catch (Exception e) {
            try {
                settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
            } catch (Exception e1) {
                try {
                    settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.appmanagement.AppManagementActivity");
                } catch (Exception e2) {
                    try {
                        settingAutoStart("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                    } catch (Exception e3) {
                        try {
                            settingAutoStart("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            try {
                                settingAutoStart("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.usage.CheckableAppListActivity");
                            } catch (Exception e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                    e1.printStackTrace();
                }

            }
            e.printStackTrace();
        }
    }

    /**
     * 华为
     */
    private void settingAutoStartHuawei() {
        // Three candidates from one package; only the last exception is printed when all fail.
        try {
            settingAutoStart("com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } catch (Exception e) {
            try {
                settingAutoStart("com.huawei.systemmanager",
                        "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            } catch (Exception e1) {
                try {
                    settingAutoStart("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivit");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 小米
     */
    private void settingAutoStartXiaomi() {
        // Two candidates from one package; the first exception is dropped without being printed.
        try {
            settingAutoStart("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } catch (Exception e) {
            try {
                settingAutoStart("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 魅族
     */
    private void settingAutoStartMeizu() {
        // Three candidates from one package tried in order; only the final failure is printed.
        try {
            settingAutoStart("com.meizu.safe", "com.meizu.safe.permission.AutoRunActivity");
        } catch (Exception e) {
            try {
                settingAutoStart("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
            } catch (Exception e1) {
                try {
                    settingAutoStart("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * VIVO
     */
    private void settingAutoStartVivo() {
        // Four candidates across three packages. The first launch that does not throw ends the
        // chain, and only the last failure is printed.
        try {
            settingAutoStart("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
        } catch (Exception e) {
            try {
                settingAutoStart("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
            } catch (Exception e1) {
                try {
                    settingAutoStart("com.vivo.abe", "com.vivo.upslide.recent.RecentTaskActivity");
                } catch (Exception e2) {
                    try {
                        settingAutoStart("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }



    /**
     * 跳转到指定组件
     */
    private void settingAutoStart(String packageName, String className) throws Exception {
        // Explicit-component launch shared by every vendor method. It declares throws Exception so
        // the caller's catch blocks decide the fallback. If the component is missing or not
        // exported, startActivity throws (ActivityNotFoundException or SecurityException) and the
        // caller moves to its next candidate.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Adds a fixed package-name string as an extra; it is not taken from
        // activity.getPackageName().
        intent.putExtra("packageName", "com.veepoohealth.evmero");
        ComponentName cn = new ComponentName(packageName,
                className);
        intent.setComponent(cn);
        activity.startActivity(intent);
    }

}
