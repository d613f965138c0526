/*
 * Drives the help center as a user would and checks two of its help pages. TestAccount.appStarted
 * first resets the shared broadcast bus, the ButterKnife click gate and Dexter, and READ_SMS is
 * granted. Each help row is then clicked, and the activity it started is taken from the
 * application's shadow and built from that exact intent. The page's permission text views are
 * compared with the app's strings. The helpers open and text serve both halves of the single test.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmero.hband.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The help pages, reached from SettingFragment's help row: each opens from the help center and
 * shows which of the permissions it explains are allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HelpScreensTest {

    @Test
    public void helpPagesOpenFromTheHelpCenterAndShowThePermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.appStarted(app);
        // Granted before the help center or any help page is created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        HelpCenterActivity center = Robolectric.buildActivity(HelpCenterActivity.class,
                new Intent(app, HelpCenterActivity.class)).setup().get();

        center.findViewById(R.id.help_whitelist).performClick();
        Activity whiteList = open(app, WhiteListHelpActivity.class);
        assertEquals(app.getString(R.string.autoreboot_open), text(whiteList, R.id.autoboot_help_text_2_2));
        assertEquals(app.getString(R.string.autoreboot_setting), text(whiteList, R.id.autoboot_help_text_1_2));

        // Runs the main-looper work left by the first click. TestAccount notes that ButterKnife
        // lets a new click through only after the previous one's re-enable has run there.
        shadowOf(Looper.getMainLooper()).idle();
        center.findViewById(R.id.help_messageseting).performClick();
        Activity message = open(app, MessageSettingHelpActivity.class);
        assertEquals(app.getString(R.string.autoreboot_open), text(message, R.id.autoboot_help_text_2_2));
        assertEquals(app.getString(R.string.autoreboot_setting), text(message, R.id.autoboot_help_text_0_2));
    }

    /** The screen the last click started, built from the intent it was started with. */
    private static Activity open(Application app, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the oldest start not yet consumed, so each call must
        // follow exactly one click. The class-name check fails at once if the row opened another
        // screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, not a new one, so anything the help center put on it
        // reaches the page.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // page has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
