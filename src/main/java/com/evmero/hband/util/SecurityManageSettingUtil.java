/*
 * Opens a phone vendor's own security or app-management screen by naming its activity explicitly.
 * toSecurityManageUI picks one vendor method from the ManuFacturerUtil checks. Each vendor method
 * tries one or more package and activity pairs through settingSecurity, and moves to the next pair
 * when starting the activity throws. A device that matches no check, or a vendor whose every pair
 * fails, gets no screen and no error beyond a printed stack trace.
 */
package com.evmero.hband.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class SecurityManageSettingUtil {

    Activity activity;

    public SecurityManageSettingUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * The checks run in this order and the first match wins; with no match the call does nothing.
     */
    public void toSecurityManageUI() {
        if (ManuFacturerUtil.isHuawei()) {
            settingSecurityHuawei();
        } else if (ManuFacturerUtil.isXiaomi()) {
            settingSecurityXiaomi();
        } else if (ManuFacturerUtil.isOppo()) {
            settingSecurityOppo();
        } else if (ManuFacturerUtil.isSamsung()) {
            settingSecuritySamsung();
        } else if (ManuFacturerUtil.isLetv()) {
            settingSecurityLesi();
        } else if (ManuFacturerUtil.isVivo()) {
            settingSecurityVivo();
        } else if (ManuFacturerUtil.isMeizu()) {
            settingSecurityMeizu();
        }
    }

    /**
     * Each nested try runs only when the previous startActivity threw, so the four activities are
     * tried in turn and the first one present opens.
     */
    private void settingSecurityOppo() {
        try {
            settingSecurity("com.coloros.phonemanager", "com.coloros.phonemanager.newrequest.SecurityScanActivity");
        } catch (Exception e) {
            try {
                settingSecurity("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            } catch (Exception ee) {
                try {
                    settingSecurity("com.coloros.safecenter", "com.coloros.safecenter.SecureSafeMainActivity");
                } catch (Exception eee) {
                    try {
                        settingSecurity("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
            }
        }
    }

    private void settingSecurityLesi() {
        try {
            settingSecurity("com.letv.android.letvsafe", "com.letv.android.supermanager.activity.PermissionManagerActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sm_cn package is tried first and sm only if that throws; when the second also fails,
     * both stack traces are printed.
     */
    private void settingSecuritySamsung() {
        try {
            settingSecurity("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
        } catch (Exception e) {
            try {
                settingSecurity("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    private void settingSecurityHuawei() {
        try {
            settingSecurity("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void settingSecurityXiaomi() {
        try {
            // A failure here is ignored without any trace.
            settingSecurity("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
        } catch (Exception e) {

        }
    }

    private void settingSecurityMeizu() {
        try {
            settingSecurity("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingSecurityVivo() {
        try {
            settingSecurity("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * path is the package and defut the activity class. startActivity throws
     * ActivityNotFoundException when that component is absent, and that exception drives the
     * fallbacks above. NEW_TASK starts the target in its own task, and the packageName extra
     * always carries the same fixed value.
     */
    private void settingSecurity(String path, String defut) throws Exception {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.veepoohealth.evmero");
        intent.setComponent(new ComponentName(path, defut));
        activity.startActivity(intent);
    }

}
