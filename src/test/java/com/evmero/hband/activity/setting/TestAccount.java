package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.TestEnv;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.Base64CoderUtil;
import com.evmero.hband.util.SpUtil;
import com.karumi.dexter.Dexter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;
import rx.Subscriber;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * The app as started, with a fresh database and a new account on the server stand-in, logged in as
 * LoginActivity leaves it (token row, account name, profile row).
 */
public final class TestAccount {
    private TestAccount() {
    }

    /** What HBandApplication sets up at start, and a fresh broadcast bus, click state and Dexter. */
    public static void appStarted(Context context) throws Exception {
        HBandApplication.mContext = context;
        SkinManager.getInstance().init(context);
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife lets a click through only after the previous one's re-enable ran on the main
        // looper; an earlier test may have ended before it did.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // Dexter's one instance outlives the test; a request an earlier test left open (its
        // DexterActivity never runs here) would make every later check fail silently.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    /** The app started on an empty database. */
    public static void freshDatabase(Context context) throws Exception {
        appStarted(context);
        ActiveAndroid.dispose();
        context.deleteDatabase("Application.db");
        ActiveAndroid.initialize(context);
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    public static String logIn(Context context) throws Exception {
        TestEnv.server();
        freshDatabase(context);
        String user = "u" + UUID.randomUUID().toString().substring(0, 8);
        Map<String, String> account = new ArrayMap<>();
        account.put("username", user);
        account.put("password", "5f4dcc3b5aa765d61d8327deb882cf99");
        List<Response<String>> registered = new ArrayList<>();
        HttpUtil.getInstance("1.0").register(user, account, collect(registered));
        await(registered);
        List<Response<TLoginBean>> login = new ArrayList<>();
        HttpUtil.getInstance("1.0").login(user, account, collect(login));
        await(login);
        LoginBean bean = new LoginBean();
        bean.setOnlyOne(true);
        bean.setAccessToken("token " + Base64CoderUtil.encode(login.get(0).body().getAccessToken()));
        bean.setAccount(user);
        bean.save();
        SpUtil.saveString(context, "info_account_name", user);
        SpUtil.saveBoolean(context, "never_login_in", false);
        UserBean profile = new UserBean();
        profile.setAccount(user);
        SqlHelperUtil.saveUserBean(context, profile);
        return user;
    }

    /** A subscriber that keeps what it is given. */
    public static <T> Subscriber<T> collect(List<T> into) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T t) {
                into.add(t);
            }
        };
    }

    /** Waits for an answer with the main looper running. */
    public static void await(List<?> answer) throws InterruptedException {
        for (int i = 0; i < 300 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", !answer.isEmpty());
    }
}
