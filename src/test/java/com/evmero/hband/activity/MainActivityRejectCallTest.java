/*
 * Checks that the band's reject key reaches TelecomManager.endCall once MainActivity is running
 * with the call permissions granted. The test needs a logged-in account, a band connected through
 * SettingBand and a running MainActivity before the key is pressed. For this class,
 * CountingTelecom replaces Robolectric's TelecomManager shadow and counts each endCall.
 */
package com.evmero.hband.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telecom.TelecomManager;

import com.evmero.hband.activity.connected.setting.SettingBand;
import com.evmero.hband.activity.setting.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import band.StandInBand;

/**
 * The band's reject key while a call rings: MainActivity ends the call through TelecomManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class, MainActivityRejectCallTest.CountingTelecom.class})
public class MainActivityRejectCallTest {

    /** Robolectric's TelecomManager, counting the calls ended. */
    @Implements(TelecomManager.class)
    public static class CountingTelecom extends ShadowTelecomManager {
        /**
         * The count is static, so it is shared by every shadow instance and kept between tests;
         * the test sets it to 0 before the key is pressed.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Test
    public void rejectKeyEndsTheCallOnceThePermissionIsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
        CountingTelecom.ended = 0;
        // The user has allowed the band's Bluetooth and, once asked, ending calls.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ANSWER_PHONE_CALLS);
        StandInBand band = SettingBand.connect();
        Robolectric.buildActivity(MainActivity.class).setup();

        band.pressRejectKey();
        // SettingBand.idle(1) gives the key's message time to reach MainActivity before the count
        // is read; exactly one ended call is expected.
        SettingBand.idle(1);
        assertEquals(1, CountingTelecom.ended);
    }
}
