/*
 * Drives the password-reset screen end to end against the HTTP server from TestEnv. An account is
 * registered by a direct POST, and the screen is started with that address in its "account" extra.
 * Then its send-code and reset buttons are clicked. The mailed code is read back from the server's
 * recorded requests. A code that cannot match is entered first to get the refusal toast, then the
 * real one. Each test starts from a re-initialised ActiveAndroid database and a cleared
 * SqlHelperUtil singleton.
 */
package com.evmero.hband.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * Resetting a forgotten password of a mail account: the code goes out through the server's mail,
 * a wrong code is refused, the right one sets the new password on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // TestEnv.server() is called ahead of any screen, as every request in the test goes to its
        // url().
        TestEnv.server();
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app);
        // The private static instance field is set to null by reflection, so SqlHelperUtil builds
        // a new instance against the database just re-initialised instead of keeping one from an
        // earlier test.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void mailCodeResetsThePassword() throws Exception {
        // Registering directly over HTTP puts the account on the server without the sign-up
        // screens; 204 is the status this endpoint answers on success.
        assertEquals(204, post("/api/users/registerforv2", "{\"username\":\"cat@example.com\",\"password\":\"old12345\"}"));
        Intent intent = new Intent(app, ForgetActivity.class);
        intent.putExtra("account", "cat@example.com");
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        click(forget, R.id.forget_tv_securitycode);
        String sent = app.getString(R.string.forget_send_verifcode_success);
        // The send completes off the main thread, so this polls up to 100 rounds, each a 50 ms
        // sleep plus 100 ms of looper time, until the success toast shows.
        for (int i = 0; i < 100 && !sent.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(sent, ShadowToast.getTextOfLatestToast());
        List<JsonElement> mails = TestEnv.server().records("send/sendmailcodeforv3");
        // Takes the vericode field of the last recorded send/sendmailcodeforv3 body, so an earlier
        // send in the same run cannot supply a stale code.
        String code = mails.get(mails.size() - 1).getAsJsonObject().get("vericode").getAsString();
        assertFalse(forget.findViewById(R.id.forget_tv_securitycode).isEnabled());

        ((EditText) forget.findViewById(R.id.forget_et_seucritycode)).setText(code.equals("0000") ? "1111" : "0000");
        ((EditText) forget.findViewById(R.id.forget_et_pwd)).setText("new12345");
        // The wrong code is whichever of 0000 and 1111 differs from the mailed one, so it can
        // never match; for example, a mailed 0000 gets 1111.
        click(forget, R.id.forget_but_reset);
        // No polling here: the refusal toast is already shown once click has idled the main
        // looper.
        assertEquals(app.getString(R.string.forget_verif_verifcode_fail), ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.forget_et_seucritycode)).setText(code);
        click(forget, R.id.forget_but_reset);
        // With the right code the screen finishes only after the reply comes back, so the same
        // polling loop waits for isFinishing.
        for (int i = 0; i < 100 && !forget.isFinishing(); i++) {
            idle();
        }
        assertTrue(forget.isFinishing());
        LoginBean account = new Select().from(LoginBean.class).executeSingle();
        // The local account row must carry the new password too, not only the server.
        assertEquals("new12345", account.getPwd());
        // The verify endpoint answering 200 for the new password shows the change reached the
        // server itself.
        assertEquals(200, post("/api/users/verifyforv2", "{\"username\":\"cat@example.com\",\"password\":\"new12345\"}"));
    }

    /**
     * Idles the main looper after the click, so handlers posted by the click run before the test
     * checks anything.
     */
    private static void click(ForgetActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The sleep lets background threads post their results, then 100 ms of looper time runs those
     * posts and any short delayed ones.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the status instead of asserting it, so callers can expect different codes: 204 for
     * register and 200 for verify.
     */
    private static int post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is written and the stream closed before getResponseCode sends the request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }
}
