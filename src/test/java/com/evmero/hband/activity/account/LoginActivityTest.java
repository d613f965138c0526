/*
 * Exercises the login screen as it is first opened: the privacy update screen it starts for a
 * result, sign-up with a new mail address, and log-in to an account registered beforehand over
 * HTTP. The privacy test runs under the zh-rCN locale. It checks that agreeing stores the flag in
 * SpUtil and initialises UMConfigure and MobSDK, and that declining closes the login screen
 * through the returned result. Sign-up and log-in click the privacy image, fill both fields, and
 * confirm the dialog. Then they wait for KeepBackGroundActivity to be started and read the saved
 * LoginBean row. Every test resets ActiveAndroid and the SqlHelperUtil singleton first.
 */
package com.evmero.hband.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The login screen as LaunchActivity opens it: the privacy update gate, register and log in against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app);
        // Nulls SqlHelperUtil's static instance so it is rebuilt on the database just
        // re-initialised.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void privacyUpdateAgreeSetsFlagAndStartsSdks() {
        LoginActivity login = open();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        Intent next = started.intent;
        assertEquals(PrivacyUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, started.requestCode);
        // UMConfigure must not be initialised before the user agrees; it is checked again only
        // after the agree click.
        assertFalse(UMConfigure.isInit());
        PrivacyUpdateActivity update = Robolectric.buildActivity(PrivacyUpdateActivity.class, next).setup().get();
        click(update, R.id.privacy_agree);
        assertTrue(SpUtil.getBoolean(app, "is_click_privacy_update_agree", false));
        assertTrue(UMConfigure.isInit());
        assertSame(app, MobSDK.getContext());
        assertTrue(update.isFinishing());

        // declined: the login screen closes with it
        SpUtil.saveBoolean(app, "is_click_privacy_update_agree", false);
        // With the stored flag back to false, a new login screen starts the update screen again.
        login = open();
        next = shadowOf(login).getNextStartedActivityForResult().intent;
        update = Robolectric.buildActivity(PrivacyUpdateActivity.class, next).setup().get();
        click(update, R.id.privacy_disagree);
        // The update screen's result is not handed back by itself here, so its result code is
        // delivered to the login screen with receiveResult.
        shadowOf(login).receiveResult(next, shadowOf(update).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerRefusesBadMailThenSignsUpAndLogsIn() throws Exception {
        LoginActivity login = open();
        // Clicking signup first makes the later login-button click register instead of log in.
        click(login, R.id.login_tv_signup);
        click(login, R.id.login_privacy_img);
        // ann@example has no top-level domain; it is refused by a toast before any confirm dialog
        // is built.
        type(login, "ann@example", "abc12345");
        assertEquals(app.getString(R.string.login_err_account_invailt), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed address passes the check and raises the confirm dialog, whose positive
        // button sends the request.
        type(login, "ann@example.com", "abc12345");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // By the time the next screen is started, both the LoginBean row and the SpUtil account
        // name have been written.
        waitFor(KeepBackGroundActivity.class);
        LoginBean account = new Select().from(LoginBean.class).executeSingle();
        assertEquals("ann@example.com", account.getAccount());
        assertEquals("ann@example.com", SpUtil.getString(app, "info_account_name", ""));
    }

    @Test
    public void loginWithWrongThenRightPassword() throws Exception {
        // bob is registered directly so the screen has a server account to check passwords
        // against; post itself asserts the 204.
        post("/api/users/registerforv2", "{\"username\":\"bob@example.com\",\"password\":\"right123\"}");
        LoginActivity login = open();
        click(login, R.id.login_privacy_img);
        type(login, "bob@example.com", "wrong123");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wrong-password reply arrives from another thread, so this polls up to 100 rounds for
        // its toast.
        for (int i = 0; i < 100 && !app.getString(R.string.login_fail_wrong_pwd).equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(app.getString(R.string.login_fail_wrong_pwd), ShadowToast.getTextOfLatestToast());
        // A refused log-in starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        type(login, "bob@example.com", "right123");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(KeepBackGroundActivity.class);
        LoginBean account = new Select().from(LoginBean.class).executeSingle();
        assertEquals("bob@example.com", account.getAccount());
        // The stored access token begins with "token ", as kept after a successful log-in.
        assertTrue(account.getAccessToken().startsWith("token "));
    }

    /**
     * Builds and sets up the screen, then idles the looper so anything posted during start, such
     * as the privacy screen, is started before the test looks.
     */
    private LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static void type(LoginActivity login, String user, String pwd) {
        ((EditText) login.findViewById(R.id.login_et_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText(pwd);
        click(login, R.id.login_but_login);
    }

    /** ButterKnife takes one click per looper turn. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each poll takes at most one started intent, so the first screen started after the click must
     * be the expected one.
     */
    private void waitFor(Class<?> screen) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Asserts the 204 itself, so only calls that answer with no content fit this helper.
     */
    private static void post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(204, c.getResponseCode());
    }
}
