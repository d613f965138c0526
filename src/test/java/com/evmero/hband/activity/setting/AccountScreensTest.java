/*
 * Logs in a test account before each test, then drives WechatSportActivity and
 * UnRegisterAccountActivity against the test server from TestEnv. The requests answer on other
 * threads, so after each click the tests drain the main looper and sleep 10 ms, for up to 300
 * rounds, until the expected result shows. The binding test checks the stored binder address and
 * the MAC posted to the server. The closing test checks that the app logs out and that a later
 * login for the same user is refused.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.util.SpUtil;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import rx.Subscriber;

/**
 * The settings rows that act on the account at the server: WeChat sport binding and closing the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {
    private Application app;
    private String user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // logIn returns the user name, which is kept for the login attempt after the account is
        // closed.
        user = TestAccount.logIn(app);
    }

    @Test
    public void connectedBandIsBoundToWechatSport() throws Exception {
        // The binding reads the band address from this preference, so it is set before the
        // activity opens.
        SpUtil.saveString(app, "ble_last_connect_address", "AA:BB:CC:DD:EE:03");
        WechatSportActivity activity = Robolectric.buildActivity(WechatSportActivity.class,
                new Intent(app, WechatSportActivity.class)).setup().get();
        activity.findViewById(R.id.wechatsport_binder).performClick();
        // Waits until the binder address is written to preferences, for at most 300 rounds of 10
        // ms plus the looper's work.
        for (int i = 0; i < 300 && SpUtil.getString(app, "ble_last_binder_wechatsport", "").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("AA:BB:CC:DD:EE:03", SpUtil.getString(app, "ble_last_binder_wechatsport", ""));
        List<JsonElement> posted = TestEnv.server().records("system/addwechatsportdevice");
        // The server gets the address in lower case with no colons, so AA:BB:CC:DD:EE:03 becomes
        // aabbccddee03. The last record is read because earlier tests may have posted to the same
        // path.
        assertEquals("aabbccddee03", posted.get(posted.size() - 1).getAsJsonObject().get("mac").getAsString());
        TextView label = activity.findViewById(R.id.wechatsport_binder);
        assertEquals(app.getString(R.string.wechatsport_bind), label.getText().toString());
        // The label must be at least 48 dp tall: 48 px at density 1.0 and 96 px at 2.0.
        assertTrue(label.getHeight() >= 48 * app.getResources().getDisplayMetrics().density);
    }

    @Test
    public void closedAccountIsGoneFromTheServerAndTheAppLogsOut() throws Exception {
        UnRegisterAccountActivity activity = Robolectric.buildActivity(UnRegisterAccountActivity.class,
                new Intent(app, UnRegisterAccountActivity.class)).setup().get();
        activity.findViewById(R.id.unregister_but).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        // Logging out starts LoginActivity through the application, so the started intent is read
        // from the application's shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpUtil.getBoolean(app, "is_logginout", false));
        Map<String, String> account = new ArrayMap<>();
        account.put("username", user);
        // A fixed hashed password string that is sent with the user name.
        account.put("password", "5f933566e6a228758725650790720349");
        // A one-element array, so the anonymous subscriber can hand the error it receives back to
        // the test method.
        Throwable[] refused = new Throwable[1];
        HttpUtil.getInstance("1.0").login(user, account, new Subscriber<Response<TLoginBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                refused[0] = e;
            }

            @Override
            public void onNext(Response<TLoginBean> response) {
            }
        });
        for (int i = 0; i < 300 && refused[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The server's refusal arrives as the error's message. If the login succeeded instead,
        // refused[0] would stay null and this line would throw.
        assertEquals("用户不存在", refused[0].getMessage());
    }
}
