/*
 * Drives the track-recording screen under Robolectric. Each test builds the screen from an
 * explicit intent and taps the start control to begin a walk. It then checks the map line, the
 * saved travel, the walk's timer or the back-key dialog. The walk helper resets the database,
 * grants fine location, creates the location service and feeds fixes through the shadow
 * LocationManager, running the main looper between them. Tests that save read back through
 * TravelDao's singleton, so their counts rely on walk having begun from a fresh database.
 */
package com.evmero.hband.activity.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.evmero.hband.R;
import com.evmero.hband.activity.gps.service.LocationService2d;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.modle.Travel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordTravelActivityTest {

    /**
     * The older AMap track screen: nothing in the app opens it, so it is opened as the manifest
     * names it, with the fix service running as Main2dActivity runs it.
     */
    @Test
    public void walkIsRecordedDrawnAndSaved() throws Exception {
        // Three fixes about 33 m apart, northwards.
        RecordTravelActivity activity = walk(22.5400, 22.5403, 22.5406);
        // The assertion expects the first polyline on the map to hold one point for each fix walk
        // fed in.
        List<Polyline> lines = ((MapView) activity.findViewById(R.id.map)).getMap().getPolylines();
        assertEquals(3, lines.get(0).getPoints().size());

        // Done only opens a confirmation dialog; the save happens on its OK button, so the
        // database is read after that second click.
        activity.findViewById(R.id.btn_done).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();

        List<Travel> travels = TravelDao.getInstance().getTravel();
        assertEquals(1, travels.size());
        // Each step of 0.0003° latitude is about 33.4 m (about 111.2 km per degree), so two steps
        // make about 66.7 m, read here as 0.066 km within 0.002.
        assertEquals(0.066, travels.get(0).getDistnce(), 0.002);
        // Points are looked up by the saved travel's id, so this counts only the fixes stored for
        // this walk.
        assertEquals(3, TravelDao.getInstance().getLoactionPoint(travels.get(0).getTravelId()).size());
    }

    /** After a gap of about 200 m (a tunnel, say) the walk goes on being recorded. */
    @Test
    public void walkGoesOnBeingRecordedAfterAGap() throws Exception {
        // The steps are 0.0003° (about 33 m) except the jump from 22.5403 to 22.5421, which is
        // 0.0018° (about 200 m).
        RecordTravelActivity activity = walk(22.5400, 22.5403, 22.5421, 22.5424, 22.5427);
        activity.findViewById(R.id.btn_done).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // The fix after the gap only marks where the walk went on; the two after it are kept.
        List<Travel> travels = TravelDao.getInstance().getTravel();
        // Two fixes before the gap plus the two kept after it make the four.
        assertEquals(4, TravelDao.getInstance().getLoactionPoint(travels.get(0).getTravelId()).size());
    }

    /** Leaving the screen during a walk ends its clock. */
    @Test
    public void leavingDuringAWalkStopsItsClock() {
        // setup() runs the screen through create, start, resume and visible, so its click handlers
        // work.
        ActivityController<RecordTravelActivity> controller = Robolectric.buildActivity(RecordTravelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordTravelActivity.class)).setup();
        controller.get().findViewById(R.id.rl_start_moving).performClick();
        // The Timer is read before teardown so the test still holds the object the walk started.
        Timer clock = controller.get().mTimer;
        controller.pause().stop().destroy();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // this throw shows that teardown cancelled the walk's timer.
        assertThrows(IllegalStateException.class, () -> clock.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    /** Back during a walk asks first, and Cancel keeps the walk on the screen. */
    @Test
    public void backDuringAWalkCanBeCancelled() {
        RecordTravelActivity activity = Robolectric.buildActivity(RecordTravelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordTravelActivity.class)).setup().get();
        activity.findViewById(R.id.rl_start_moving).performClick();
        // Both down and up are sent because an Activity's default key handling acts on back at key
        // up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the Cancel click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    /** Starts a walk with the fix service running and gives it one fix every three seconds. */
    private static RecordTravelActivity walk(double... latitudes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh database keeps travels from earlier tests out of the single-travel count.
        TestAccount.freshDatabase(app);
        // Fine location is granted before the screen is built, so the permission is already in
        // place when the screen and service ask for GPS fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecordTravelActivity activity = Robolectric.buildActivity(RecordTravelActivity.class,
                new Intent(app, RecordTravelActivity.class)).setup().get();
        // Only onCreate is run on the service; no start command or binding is issued.
        Robolectric.buildService(LocationService2d.class).create();
        activity.findViewById(R.id.rl_start_moving).performClick();
        for (double latitude : latitudes) {
            // Three seconds of main-looper time pass before each fix, so delayed work the screen
            // posted runs between fixes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(113.9300);
            // The accuracy, wall-clock time and elapsed-realtime time are all set, so code reading
            // any of them sees a set value rather than zero.
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // The shadow LocationManager hands the fix to listeners registered for the GPS
            // provider.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            // Idling runs the callbacks the fix posted before the next fix is fed in.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
