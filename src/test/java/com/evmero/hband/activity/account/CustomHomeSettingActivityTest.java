/*
 * Drives the home-card manager. A HomeFragment inside a skin-library activity shows the cards
 * listed after show in the functionflag setting. Its manager card opens CustomHomeSettingActivity,
 * and saving there must rewrite functionflag and rebuild the home. Because the test runs on a
 * plain Application, setUp does the app's start work by hand: the skin manager, a fresh
 * ActiveAndroid database, cleared SqlHelperUtil and LocalBroadcastManager singletons, and a
 * signed-in user gus with a profile.
 */
package com.evmero.hband.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.fragment.HomeFragment;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import solid.ren.skinlibrary.base.SkinBaseFragmentActivity;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Choosing and ordering the home cards from the home's manager card: a hidden card added, a shown
 * one removed, the order saved and the home rebuilt from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomHomeSettingActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The app's static context is set by hand, because the plain Application leaves it unset.
        HBandApplication.mContext = context;
        // What the app's SkinBaseApplication does at start.
        SkinManager.getInstance().init(context);
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(context);
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Nulling the static bus drops receivers left by earlier tests, so only this test's home
        // fragment gets the save broadcast.
        Field bus = LocalBroadcastManager.class.getDeclaredField("mInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // An account name, never_login_in off and a saved profile make the screens treat gus as
        // signed in.
        SpUtil.saveString(context, "info_account_name", "gus");
        SpUtil.saveBoolean(context, "never_login_in", false);
        UserBean user = new UserBean();
        user.setAccount("gus");
        user.setSex("M");
        user.setTargetStep("10000");
        SqlHelperUtil.saveUserBean(context, user);
        SqlHelperUtil.updateAccount(context);
    }

    @Test
    public void addBpRemoveSleepSaveAndTheHomeFollows() throws Exception {
        // Cards after show are on the home in that order, and cards after unshow are hidden, so
        // sleep starts shown and bp hidden.
        SpUtil.saveString(context, "functionflag", "show,sport,sleep,unshow,bp");
        FragmentActivity host = Robolectric.buildActivity(SkinBaseFragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        assertNotNull(home.getView().findViewById(R.id.fragment_home_lay_sleep));
        assertNull(home.getView().findViewById(R.id.fragment_home_lay_bp));

        home.getView().findViewById(R.id.item_manager_tv).performClick();
        // The manager card starts the setting activity; its intent is taken from the application's
        // queue and replayed into a real activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomHomeSettingActivity.class.getName(), intent.getComponent().getClassName());
        CustomHomeSettingActivity custom = Robolectric.buildActivity(CustomHomeSettingActivity.class, intent).setup().get();
        RecyclerView list = custom.findViewById(R.id.home_coustom_recycler);
        // bp, below "more", is added; sleep is taken off
        tapAdd(list, 4);
        // Positions are adapter positions in the list as it stands at each tap; the first tap
        // reorders the list, so position 2 is found after it.
        tapAdd(list, 2);
        // The header's right button saves the new order into functionflag and finishes the
        // activity.
        custom.findViewById(R.id.head_img_right).performClick();
        settle();
        // bp moved into the shown part and sleep into the hidden part, and sport kept its place.
        assertEquals("show,sport,bp,unshow,sleep", SpUtil.getString(context, "functionflag", ""));
        assertTrue(custom.isFinishing());
        // The same fragment's view changed without being recreated, so the home rebuilt itself
        // from the saved setting.
        assertNotNull(home.getView().findViewById(R.id.fragment_home_lay_bp));
        assertNull(home.getView().findViewById(R.id.fragment_home_lay_sleep));
    }

    private static void tapAdd(RecyclerView list, int position) {
        // A RecyclerView creates its rows only during layout; measuring and laying it out at
        // 720x1280 makes the row exist, so findViewHolderForAdapterPosition finds it.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.custom_home_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home reads the database on its worker threads and posts to the main thread. */
    private static void settle() throws InterruptedException {
        // Three rounds of a 300 ms sleep followed by a looper idle give the worker threads about
        // 0.9 s to post their results.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
