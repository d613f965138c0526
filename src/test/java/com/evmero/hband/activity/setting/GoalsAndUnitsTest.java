/*
 * Logs in before each test, then drives SetSportGoalActivity, SetSleepGoalActivity and
 * SettingInchsActivity by dragging their LoopView wheels with drag(), which sends a down, move and
 * up touch sequence covering a whole number of rows. Each wheel starts at the value passed in the
 * intent extra, so each expected result follows from that value plus the rows dragged. The
 * step-goal test polls until the server reply lets the activity finish. The sleep goal is saved
 * after one looper drain. The units test collects the band commands sent as local broadcasts.
 */
package com.evmero.hband.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.hband.R;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.wheelview.LoopView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The goal and unit screens SettingFragment opens: what the user picks is saved (and, for the step
 * goal, accepted by the server first; for the units, sent to the band).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoalsAndUnitsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
    }

    @Test
    public void stepGoalPickedIsKeptOnceTheServerTakesIt() throws Exception {
        Intent intent = new Intent(app, SetSportGoalActivity.class).putExtra("goalsport", "8000");
        SetSportGoalActivity activity = Robolectric.buildActivity(SetSportGoalActivity.class, intent).setup().get();
        // Starting from 8000, three rows give 11000, so one row is 1000 steps here.
        drag(activity.findViewById(R.id.setgoal_pick), 3);
        activity.findViewById(R.id.setgoal_ok).performClick();
        // The activity finishes only after the server answers, so the looper is drained every 10
        // ms, up to 300 times.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals("11000", SqlHelperUtil.getUserbean(app).getTargetStep());
    }

    @Test
    public void sleepGoalPickedIsKept() {
        Intent intent = new Intent(app, SetSleepGoalActivity.class).putExtra("goalsleep", "8");
        SetSleepGoalActivity activity = Robolectric.buildActivity(SetSleepGoalActivity.class, intent).setup().get();
        // Starting from 8 hours, two rows give "9.0", so one row here is half an hour.
        drag(activity.findViewById(R.id.setgoal_pick), 2);
        activity.findViewById(R.id.setgoal_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("9.0", SqlHelperUtil.getUserbean(app).getTargetSleepTime());
    }

    @Test
    public void milesChosenAreKeptAndSentToTheBand() {
        // Saved before the activity is built, so the screen reads it when it opens.
        SpUtil.saveBoolean(app, "fuction_inch", true);
        List<byte[]> sent = new ArrayList<>();
        // The receiver collects each byte array the app broadcasts locally under
        // "bbc_batter_server" in the "ble_cmd" extra, which is how the command to the band is
        // seen.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                sent.add(intent.getByteArrayExtra("ble_cmd"));
            }
        }, new IntentFilter("bbc_batter_server"));
        SettingInchsActivity activity = Robolectric.buildActivity(SettingInchsActivity.class,
                new Intent(app, SettingInchsActivity.class)).setup().get();
        // The expected label is the inch text followed by the feet and mile texts in parentheses,
        // joined by a comma.
        String imperial = app.getString(R.string.settingfragment_inch) + "(" + app.getString(R.string.ai_feet) + ","
                + app.getString(R.string.ai_mile) + ")";

        activity.findViewById(R.id.inch_length).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the length row opens a popup whose wheel picks the unit; a one-row drag moves
        // it to the imperial entry, and OK applies it.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        drag(pop.findViewById(R.id.poptime1_pick1), 1);
        pop.findViewById(R.id.pophead1_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(imperial, ((TextView) activity.findViewById(R.id.distance_value_tv)).getText().toString());
        activity.findViewById(R.id.save_inch).performClick();
        // Advancing the looper clock by 400 ms lets the delayed work after save run, so the
        // broadcast, the saved flag and the finish can all be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertTrue(SpUtil.getBoolean(app, "format_length_inch", false));
        // The last broadcast is the units command; the test checks its first three bytes.
        byte[] units = sent.get(sent.size() - 1);
        assertEquals((byte) 0xB8, units[0]);
        assertEquals(1, units[1]);
        assertEquals(2, units[2]);
        assertTrue(activity.isFinishing());
    }

    /** A finger moving the wheel up by whole rows, as the user scrolls to a later entry. */
    static void drag(View pick, int rows) {
        LoopView wheel = (LoopView) pick;
        // One row is taken as twice 16 sp in pixels: 32 px at density 1, so a three-row drag moves
        // the finger 96 px.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp; the finger goes down at y = 500 and moves up by
        // rows * row, which scrolls the wheel to later entries.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
    }
}
