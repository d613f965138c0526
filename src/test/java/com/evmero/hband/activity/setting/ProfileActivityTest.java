/*
 * Exercises the profile screen for a freshly registered account. setUp logs in through
 * TestAccount, which starts on an empty database and registers a new user on TestEnv's server.
 * setUp then writes a full profile that each test edits through the screen. Saving goes over the
 * network, so waitFor runs the main looper with real sleeps until the screen finishes or a toast
 * appears. The tests cover a blank nickname, the birth-date popup on a small screen, a birth date
 * of today, and a height in feet saved after a failed attempt.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;


@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileActivityTest {
    /**
     * Set by setUp for each test; the helpers and assertions all use this one application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
        // The row logIn saved holds only the account; the fields the screen shows are filled here.
        UserBean profile = SqlHelperUtil.getUserbean(app);
        profile.setNickname("Ann");
        profile.setSex("F");
        profile.setBirthDate("1990-05-01");
        profile.setStature("165");
        profile.setWeight("55");
        profile.setTargetStep("8000");
        SqlHelperUtil.saveUserBean(app, profile);
    }

    /** As SettingFragment opens it from the name row. */
    private ProfileActivity open() {
        return Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most 3 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of a 10 ms sleep give about 3 s plus looper time. It returns quietly on
        // timeout, so each caller asserts the condition itself afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void emptyNameIsRefusedANewNameIsSavedOnceTheServerTakesIt() throws Exception {
        ProfileActivity activity = open();
        activity.findViewById(R.id.profile_nickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.conect_dialog_edit);
        // Only spaces count as empty: the toast appears and the dialog stays open.
        edit.setText("   ");
        dialog.findViewById(R.id.connect_dialog_yes).performClick();
        assertEquals(app.getString(R.string.ai_nick_null_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        edit.setText("Bea");
        dialog.findViewById(R.id.connect_dialog_yes).performClick();
        // Shown at once, but stored only after profile_but is clicked and the save finishes.
        assertEquals("Bea", ((TextView) activity.findViewById(R.id.profile_nickname_content)).getText().toString());
        activity.findViewById(R.id.profile_but).performClick();
        // The screen finishing is the sign that the save succeeded.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Bea", SqlHelperUtil.getUserbean(app).getNickname());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void birthDatePopupIsConfirmedWithItsOkOnScreen() {
        ProfileActivity activity = open();
        activity.findViewById(R.id.profile_birthday).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pophead3_ok);
        int[] at = new int[2];
        ok.getLocationOnScreen(at);
        assertTrue(ok.getHeight() > 0);
        // The button's bottom edge, measured from the top of the screen, must lie within the
        // display height.
        assertTrue(at[1] + ok.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
        ok.performClick();
        // Confirming without changing anything keeps the date setUp stored.
        assertEquals("1990-05-01", ((TextView) activity.findViewById(R.id.profile_birthday_content)).getText().toString());
    }

    @Test
    public void birthdayNotBeforeTodayIsRefused() {
        UserBean profile = SqlHelperUtil.getUserbean(app);
        // Today is not before today, so it is refused. The toast appears and the screen stays
        // open.
        profile.setBirthDate(DateUtil.getToday());
        SqlHelperUtil.saveUserBean(app, profile);
        ProfileActivity activity = open();
        activity.findViewById(R.id.profile_but).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.womendetail_furture), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void heightInFeetIsSavedInCentimetresWhenSavedAgainAfterAFailedSave() throws Exception {
        // Lengths are shown in feet and inches. The stored 165 cm must come back as centimetres
        // after the round trip.
        SpUtil.saveBoolean(app, "format_length_inch", true);
        ProfileActivity activity = open();
        // No server is reached: the save fails and the screen stays open.
        CHttpUtilCommon.getInstance("1.0").changeApiBaseUrl("http://127.0.0.1:1");
        try {
            activity.findViewById(R.id.profile_but).performClick();
            waitFor(() -> app.getString(R.string.command_network_err).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(app.getString(R.string.command_network_err), ShadowToast.getTextOfLatestToast());
        } finally {
            CHttpUtilCommon.getInstance("1.0").changeApiBaseUrl(TestEnv.server().url());
        }
        // The second save goes to the restored server and succeeds.
        activity.findViewById(R.id.profile_but).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The 1 cm tolerance allows for rounding through feet and inches; 165 cm is about 5 ft 5
        // in.
        assertEquals(165f, Float.parseFloat(SqlHelperUtil.getUserbean(app).getStature()), 1f);
    }
}
