/*
 * Drives MainActivity's tab host and checks the sport tab's monthly total and session list, and
 * the settings tab's goal and logout rows. setUp gives every test a fresh ActiveAndroid database,
 * a cleared SqlHelperUtil instance and a logged-in account with a 7300-step goal. tab() builds the
 * activity, switches to a tab and returns that tab's fragment view. The sport tests then call
 * settle, so the list, which loads off the main thread, is shown before they check it.
 */
package com.evmero.hband.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.RealTabHost;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.activity.history.SportModelHistoryActivity;
import com.evmero.hband.activity.setting.SetSportGoalActivity;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.TimeBean;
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

import java.lang.reflect.Field;

/**
 * The main screen's sport and settings tabs: the month's sport sessions, the goals, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MainTabsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app);
        // Cleared by reflection so SqlHelperUtil is built again over the database initialized just
        // above.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The privacy agreement is marked accepted and the account logged in before any
        // MainActivity starts.
        SpUtil.saveBoolean(app, "is_click_privacy_update_agree", true);
        SpUtil.saveString(app, "info_account_name", "hal");
        SpUtil.saveBoolean(app, "never_login_in", false);
        UserBean user = new UserBean();
        user.setAccount("hal");
        user.setSex("M");
        user.setTargetStep("7300");
        user.setTargetSleepTime("8");
        SqlHelperUtil.saveUserBean(app, user);
        SqlHelperUtil.updateAccount(app);
    }

    @Test
    public void sportTabSumsTheMonthAndOpensASession() {
        // Both ends fall on today, so the session belongs to the current month.
        TimeBean start = today(0, 5);
        TimeBean stop = today(0, 35);
        new SportModelHeadBean("hal", "", true, start, stop, 3000, 2100, 123456, 1, 30, 0, 0, 4242, 0, 0).save();

        View tab = tab(1);
        settle();
        // The total 123.4 matches the 123456 stored in the session divided by 1000 and cut to one
        // decimal, not rounded to 123.5.
        assertEquals("123.4", ((TextView) tab.findViewById(R.id.fragment_viewgroup_total_sport)).getText().toString());
        ExpandableListView sessions = tab.findViewById(R.id.fgm_history_expandlist_sport);
        // Position 1 and id 1 pick the row after the first in the list's flat order; the screen it
        // opens must carry the session's 4242 as "crc".
        sessions.performItemClick(null, 1, 1);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SportModelHistoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4242, open.getIntExtra("crc", 0));
    }

    @Test
    public void twoReloadsInARowListTheMonthOnce() {
        TimeBean start = today(0, 5);
        new SportModelHeadBean("hal", "", true, start, start, 3000, 2100, 123456, 1, 30, 0, 0, 4242, 0, 0).save();

        View tab = tab(1);
        settle();
        // Two reads of the band end back to back: the list loads twice before either load shows.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("read_device_data_finish"));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("read_device_data_finish"));
        settle();
        ExpandableListView sessions = tab.findViewById(R.id.fgm_history_expandlist_sport);
        // One group means the second load replaced the list rather than adding to it.
        assertEquals(1, sessions.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void settingTabShowsTheGoalAndLogsOut() {
        View tab = tab(2);
        RecyclerView list = tab.findViewById(R.id.fragment_setting_list);
        // Measured and laid out at 720 by 4000 so the RecyclerView binds enough rows that position
        // 6 and the last one have view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // The step goal shows rounded up to a thousand; the goal screen gets it as kept.
        View goal = list.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("8000", ((TextView) goal.findViewById(R.id.setting_list_content_1)).getText().toString());
        goal.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SetSportGoalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7300", open.getStringExtra("goalsport"));

        int last = list.getAdapter().getItemCount() - 1;
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.setting_list_but).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SpUtil.getBoolean(app, "is_logginout", false));
        assertTrue(main.isFinishing());
    }

    /** Today at the given time, saved. */
    private static TimeBean today(int hour, int minute) {
        // Splits the date the same way HomeFragmentTest.time does; the TimeBean is saved first
        // because the session bean refers to it.
        String[] ymd = DateUtil.getToday().split("-");
        TimeBean t = new TimeBean(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]), hour, minute, 0);
        t.save();
        return t;
    }

    // Set by tab() so a test can check the activity after it gets the tab's view.
    private MainActivity main;

    /** The tab as a user picks it on the main screen. */
    private View tab(int index) {
        // A new MainActivity on each call, so every tab() starts from a fresh screen.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(index);
        // Runs the queued work from the tab switch so the tab's fragment is in realtabcontent.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started while the screen opened, so the next started activity a test
        // reads comes from its own click.
        shadowOf(app).clearNextStartedActivities();
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
    }

    /** The sport list is read on a worker thread and posted to the main one. */
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the tests need not declare InterruptedException.
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
