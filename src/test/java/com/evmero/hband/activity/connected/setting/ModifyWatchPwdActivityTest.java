/*
 * Checks that the band's password changes only when the old one typed matches; both new-password
 * fields hold "1234".
 */
package com.evmero.hband.activity.connected.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evmero.hband.R;
import com.evmero.hband.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import band.StandInBand;

@RunWith(RobolectricTestRunner.class)
public class ModifyWatchPwdActivityTest {

    @Test
    public void changesBandPasswordOnlyWithTheOldOne() {
        StandInBand band = SettingBand.connect();
        ModifyWatchPwdActivity activity = Robolectric.buildActivity(ModifyWatchPwdActivity.class).setup().get();
        EditText origin = activity.findViewById(R.id.modify_pwdwatch_origin);
        ((EditText) activity.findViewById(R.id.modify_pwdwatch_new)).setText("1234");
        ((EditText) activity.findViewById(R.id.modify_pwdwatch_again)).setText("1234");

        // A wrong old password shows the error toast and leaves the band on "0000".
        origin.setText("1111");
        activity.findViewById(R.id.modify_watchpwd_but).performClick();
        SettingBand.idle(1);
        assertEquals(activity.getString(R.string.modify_watchpwd_err_oldpwd), ShadowToast.getTextOfLatestToast());
        assertEquals("0000", band.getPassword());

        // With the right old password the band takes "1234".
        origin.setText("0000");
        activity.findViewById(R.id.modify_watchpwd_but).performClick();
        SettingBand.idle(1);
        assertEquals("1234", band.getPassword());
        // The new password is also saved under ble_last_connect_pwd.
        assertEquals("1234", SpUtil.getString(activity, "ble_last_connect_pwd", ""));
        assertEquals(activity.getString(R.string.modify_watchpwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
