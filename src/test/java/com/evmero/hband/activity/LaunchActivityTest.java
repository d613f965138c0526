/*
 * Runs the app's start under Robolectric: HBandApplication's creation, then LaunchActivity's
 * delayed routing to the login or main screen, which depends on flags saved through SpUtil. Before
 * each test, setUp gives a fresh ActiveAndroid database and clears the SqlHelperUtil singleton, so
 * records from earlier tests don't leak in. Timed steps run by moving the main looper's clock with
 * idleFor. Started activities and services are read back in order from the ShadowApplication's
 * queues, and each getNext call takes one entry off its queue.
 */
package com.evmero.hband.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.activeandroid.ActiveAndroid;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.fragment.FitSportFragment;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.ble.NotificationCollectorMonitorService;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The start: HBandApplication, then the launcher's LaunchActivity routing after its delay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LaunchActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Disposing before initialize replaces a database an earlier test in the same JVM left
        // open.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app);
        // SqlHelperUtil keeps its instance in a static field; nulling it by reflection makes the
        // next getInstance build one on the new database.
        Field instance = SqlHelperUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void applicationStartsAndLauncherRoutesToLogin() {
        assertTrue(app instanceof HBandApplication);
        ShadowApplication shadow = shadowOf(app);
        // The application started the notification monitor during its creation, before any
        // activity; taking it off the queue here lets the last assertion see that no further
        // service started.
        assertEquals(NotificationCollectorMonitorService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        LaunchActivity launch = launch();
        // Nothing has started right after setup, because the routing waits on a delayed
        // main-looper message.
        assertNull(shadow.getNextStartedActivity());
        // Two seconds of looper time run the delayed message, so the routing delay must not be
        // longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // no agreement yet: no Bluetooth service
        assertNull(shadow.getNextStartedService());
    }

    @Test
    public void returningUserGoesToMainUnlessLoggedOut() {
        ShadowApplication shadow = shadowOf(app);
        // Drops the services started by the application's creation, so the next started service is
        // the one the launch starts.
        shadow.clearStartedServices();
        // With these two flags the user is returning and has accepted the privacy update, so the
        // launch starts BluetoothService at once, unlike in the first test.
        SpUtil.saveBoolean(app, "is_click_privacy_update_agree", true);
        SpUtil.saveBoolean(app, "is_firstime_use", false);
        launch();
        assertEquals(BluetoothService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // the main screen's three tabs, the first one showing
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabHost tabs = mainActivity.findViewById(android.R.id.tabhost);
        assertEquals(3, tabs.getTabWidget().getTabCount());
        // Switching to tab 1 commits its fragment through a posted transaction, so the looper is
        // idled before the fragment is looked up.
        tabs.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof FitSportFragment);

        // With the logged-out flag set, the same returning user goes back to login on the next
        // launch.
        SpUtil.saveBoolean(app, "is_logginout", true);
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPauseAndResumeOpensTheNextScreenOnce() {
        ShadowApplication shadow = shadowOf(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Pause and resume happen before the delay runs out; the second assertNull shows the
        // resume did not queue a second routing.
        Robolectric.buildActivity(LaunchActivity.class, intent).setup().pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }

    // Checks that the package's launcher intent names LaunchActivity, then builds it through the
    // full create, start and resume setup.
    private LaunchActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
    }
}
