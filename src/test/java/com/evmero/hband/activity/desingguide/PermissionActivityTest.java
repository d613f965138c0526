/*
 * Drives the permission guide's confirm button three times and grants one more thing before each
 * later tap. The first tap, with nothing granted, shows the notification-access dialog. With the
 * listener enabled, the second tap shows the battery dialog and starts nothing. With the battery
 * exemption and all runtime permissions granted, the third tap opens login and saves
 * have_init_set_permission as true. Each dialog is dismissed before the next tap, so
 * getLatestDialog returns the new one.
 */
package com.evmero.hband.activity.desingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import com.evmero.hband.R;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The permission guide's confirm: notification access first, then the battery exemption, then the
 * runtime permissions, and only then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void confirmAsksInTurnThenGoesToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionActivity guide = Robolectric.buildActivity(PermissionActivity.class, new Intent(app, PermissionActivity.class)).setup().get();
        // Nothing is granted yet, so the first dialog asks for notification access.
        confirm(guide);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals(app.getString(R.string.notify_set_tip), ((TextView) asked.findViewById(R.id.dialog_content)).getText().toString());

        // Enabling the listener lets the next confirm move past the notification step.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.evmero.hband.ble.NotificationCollectorMonitorService");
        asked.dismiss();
        confirm(guide);
        asked = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_control_battery), ((TextView) asked.findViewById(R.id.dialog_content)).getText().toString());
        // While the battery dialog asks, no screen may be started.
        assertNull(shadowOf(app).getNextStartedActivity());

        asked.dismiss();
        // The exemption is set through the PowerManager shadow, so the battery step passes on the
        // next tap.
        shadowOf((PowerManager) app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Every runtime permission the guide checks is granted up front, so the third tap has
        // nothing left to ask.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS);
        confirm(guide);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The flag is saved only once the whole chain is satisfied.
        assertTrue(SpUtil.getBoolean(app, "have_init_set_permission", false));
    }

    /**
     * Clicks confirm, then runs the main looper so that any dialog or started screen exists before
     * the test checks it.
     */
    private static void confirm(PermissionActivity guide) {
        guide.findViewById(R.id.permission_comfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
