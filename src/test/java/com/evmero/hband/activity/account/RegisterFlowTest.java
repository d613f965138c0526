/*
 * Walks a new account through sign-up and every profile screen, then checks what was stored
 * locally and uploaded. Screens are chained by next, which waits for the intent the last screen
 * started and builds that activity from it. click returns its screen, so the two nest in one line.
 * The main test ends on ScanPermissionActivity and compares the SqlHelperUtil user and women rows
 * with the profile fetched from TestEnv's server using the stored token. Two shorter tests start
 * mid-flow from hand-built intent extras. One checks that imperial units come back as kg and cm,
 * the other a pregnancy's expected and last-period days.
 */
package com.evmero.hband.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.evmero.hband.R;
import com.evmero.hband.TestEnv;
import com.evmero.hband.activity.desingguide.ScanPermissionActivity;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.modle.WomenStatus;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * A new account's profile screens, from the sign-up on the login screen to the band guide: a
 * woman with her period, metric units, the suggested step goal uploaded and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestEnv.server();
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app);
        // Nulls SqlHelperUtil's static instance so no state from an earlier test carries into the
        // new database.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void signUpThenProfileScreensUploadTheProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
        click(login, R.id.login_tv_signup);
        click(login, R.id.login_privacy_img);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("eve@example.com");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("abc12345");
        click(login, R.id.login_but_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The dialog's positive button sends the registration; KeepBackGroundActivity is the first
        // screen once the server has answered.
        Activity screen = next(KeepBackGroundActivity.class, login);
        screen = next(SetBackGroundActivity.class, click(screen, R.id.keepbackground_next));
        // Skip on SetBackGroundActivity goes straight to the skin colour screen.
        screen = next(RegisterPerSkinColorActivity.class, click(screen, R.id.skip));
        // Next with no colour chosen shows a must-select toast and stays put. Colour 2 is then
        // picked, which later reads back as getSkinColor() == 2.
        click(screen, R.id.registerskin_img_next);
        assertEquals(app.getString(R.string.register_skin_mustselect), ShadowToast.getTextOfLatestToast());
        click(screen, R.id.register_skin_color_2);
        screen = next(RegisterPerInfoActivity.class, click(screen, R.id.registerskin_img_next));
        // Choosing female leads to the women's status screen, where the skip image moves on with
        // the menses box checked.
        click(screen, R.id.registerinfo_img_female);
        screen = next(RegisterPerWomenActivity.class, click(screen, R.id.registerinfo_img_next));
        ((CheckBox) screen.findViewById(R.id.registerinfo_women_menses)).setChecked(true);
        screen = next(RegisterPerMensesActivity.class, click(screen, R.id.registerinfo_women_skipimg));
        // Skipping on the menses screen keeps its defaults, a 5-day period and a 28-day interval,
        // which are checked at the end.
        screen = next(RegisterFormatActivity.class, click(screen, R.id.registerinfo_skip_women_menses));
        // Format's next keeps metric units, and the data screen's next keeps the default weight
        // and height.
        screen = next(RegisterPerDataActivity.class, click(screen, R.id.registerformat_img_next));
        screen = next(RegisterPerGoalActivity.class, click(screen, R.id.registerdata_img_next));
        // A woman's defaults, 45 kg and 165 cm, suggest 7000 steps.
        String goal = "7000";
        // The goal only needs to appear inside the tip text; the same 7000 is then expected in the
        // user row and in the uploaded profile.
        assertTrue(((TextView) screen.findViewById(R.id.setgoal_tip)).getText().toString().contains(goal));
        // No extra waiting follows, so the checks below rely on the save and upload having
        // finished by the time ScanPermissionActivity is started.
        next(ScanPermissionActivity.class, click(screen, R.id.setgoal_ok));

        UserBean user = SqlHelperUtil.getUserbean(app);
        assertEquals("F", user.getSex());
        // 1990-01-01 is the birth date kept when no screen changes it, as none in this flow does.
        assertEquals("1990-01-01", user.getBirthDate());
        assertEquals("45.0", user.getWeight());
        assertEquals("165", user.getStature());
        assertEquals(2, user.getSkinColor());
        assertEquals(goal, user.getTargetStep());
        // The sleep target is stored as 8.0 though no screen in this flow sets it.
        assertEquals("8.0", user.getTargetSleepTime());
        // The profile is read back with the token saved at sign-up, so the upload is checked under
        // this very account.
        JsonObject profile = profile(token());
        assertEquals("F", profile.get("Sex").getAsString());
        assertEquals("165", profile.get("Stature").getAsString());
        assertEquals(goal, profile.get("TargetStep").getAsString());
        WomenBean women = SqlHelperUtil.getInstance(app).getWomen();
        assertEquals(WomenStatus.MENES.getValue(), women.getWomenstatus());
        assertEquals("5", women.getMenseLength());
        assertEquals("28", women.getMenesInterval());
    }

    @Test
    public void imperialUnitsGoOnInKgAndCm() throws Exception {
        Intent intent = new Intent(app, RegisterFormatActivity.class);
        intent.putExtra("registerinfo_person_sex", "M");
        intent.putExtra("registerinfo_person_born", "1985-06-15");
        Activity format = Robolectric.buildActivity(RegisterFormatActivity.class, intent).setup().get();
        // Choosing inch sets format_weight_inch in SpUtil and makes the data screen label weight
        // in lbs.
        click(format, R.id.registerformat_inch);
        Activity data = next(RegisterPerDataActivity.class, click(format, R.id.registerformat_img_next));
        assertTrue(SpUtil.getBoolean(app, "format_weight_inch", false));
        assertEquals("lbs", ((TextView) data.findViewById(R.id.register_weight_format)).getText().toString());
        // Next on the data screen starts the goal screen with weight and height as string extras,
        // already back in kg and cm.
        click(data, R.id.registerdata_img_next);
        Intent goal = shadowOf(app).getNextStartedActivity();
        // A man's presets: 132.3 lbs and 5'9" (69 in)
        assertEquals(60.0, Float.parseFloat(goal.getStringExtra("registerinfo_person_weight")), 0.1);
        // 69 in × 2.54 = 175.26 cm, within 0.05 of 175.3.
        assertEquals(175.3, Float.parseFloat(goal.getStringExtra("registerinfo_person_height")), 0.05);
        assertEquals("1985-06-15", goal.getStringExtra("registerinfo_person_born"));
    }

    @Test
    public void pregnantWomanKeepsTheExpectedDay() throws Exception {
        // An account name is saved first because this test skips the sign-up that would have
        // stored one.
        SpUtil.saveString(app, "info_account_name", "ida@example.com");
        Intent intent = new Intent(app, RegisterPerWomenActivity.class);
        intent.putExtra("registerinfo_person_sex", "F");
        intent.putExtra("registerinfo_person_born", "1992-03-04");
        intent.putExtra("registerinfo_person_skincolor", 3);
        Activity women = Robolectric.buildActivity(RegisterPerWomenActivity.class, intent).setup().get();
        ((CheckBox) women.findViewById(R.id.registerinfo_women_pregnanting)).setChecked(true);
        // With pregnant checked, skip leads to RegisterPerPreingActivity instead of the menses
        // screen.
        Activity preing = next(RegisterPerPreingActivity.class, click(women, R.id.registerinfo_women_skipimg));
        // Skipping the pregnancy screen writes the women row with its defaults and starts the
        // format screen.
        click(preing, R.id.registerinfo_skip_preing);
        Intent format = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterFormatActivity.class.getName(), format.getComponent().getClassName());
        // The skin colour extra 3 is passed along unchanged.
        assertEquals(3, format.getIntExtra("registerinfo_person_skincolor", 0));
        WomenBean women2 = SqlHelperUtil.getInstance(app).getWomen();
        assertEquals(WomenStatus.PREING.getValue(), women2.getWomenstatus());
        // Due tomorrow by default; the last period 280 days before today.
        assertEquals(DateUtil.getoffetday(1), women2.getExpecteday());
        assertEquals(DateUtil.getoffetday(-280), women2.getMeneslasterday());
    }

    /**
     * Reads the LoginBean row written at sign-up; executeSingle returns the first row.
     */
    private static String token() {
        LoginBean account = new Select().from(LoginBean.class).executeSingle();
        return account.getAccessToken();
    }

    /**
     * A GET with the raw stored token as the Authorization header, no scheme added, whose body is
     * parsed as one JSON object.
     */
    private static JsonObject profile(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestEnv.server().url() + "/api/users/profile1forv2").openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** ButterKnife takes one click per looper turn. */
    private static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Waits for the screen the last one started (server replies arrive on other threads) and opens it. */
    private Activity next(Class<? extends Activity> expected, Activity from) throws InterruptedException {
        Intent intent = null;
        // Up to 100 rounds, each a 50 ms sleep then 100 ms of looper time, about 5 s of sleeping
        // in all.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was started, so its extras carry on to it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
