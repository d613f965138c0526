/*
 * Drives Main2dActivity, the walk screen on the AMap view, with fixes simulated on the platform
 * LocationManager while LocationService2d runs. startWalk builds the activity, starts that service
 * by hand and presses start, keeping the activity in walk so stopWalk can end its timer after each
 * test. fix() advances the main looper's clock three seconds and delivers one Location, and pull()
 * drags the bottom bar. The tests check the points TravelDao keeps, the polyline, the clock and
 * the end-of-walk popup. The first test also polls the server for the version of today's uploaded
 * data.
 */
package com.evmero.hband.activity.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.evmero.hband.R;
import com.evmero.hband.activity.gps.service.LocationService2d;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.SportModelDataBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.DateUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Main2dActivityTest {

    @Test
    public void walkIsRecordedSavedAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
        Main2dActivity activity = startWalk(app);
        // Three good fixes about 33 m apart, northwards.
        for (int i = 0; i < 3; i++) {
            fix(app, 22.5400 + i * 0.0003, 5);
        }

        activity.findViewById(R.id.btn_done).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Travel> travels = TravelDao.getInstance().getTravel();
        assertEquals(1, travels.size());
        // Two gaps of about 33.4 m make about 0.067 km, against 0.066 ± 0.002.
        assertEquals(0.066, travels.get(0).getDistnce(), 0.002);
        assertEquals(3, TravelDao.getInstance().getLoactionPoint(travels.get(0).getTravelId()).size());

        // The server's version of today rises once the walk is uploaded.
        String today = DateUtil.getoffetday(0);
        int version = 0;
        // Polled up to 50 times, 100 ms apart, about 5 s in all, and stops at the first non-zero
        // version.
        for (int i = 0; i < 50 && version == 0; i++) {
            Thread.sleep(100);
            version = serverGpsVersion(today);
        }
        assertEquals(1, version);
    }

    /** A doubtful fix (15 to 35 m accuracy) 150 m from the last point is a jump: neither kept nor drawn. */
    @Test
    public void doubtfulJumpIsNeitherSavedNorDrawn() throws Exception {
        Application app = freshApp();
        Main2dActivity activity = startWalk(app);
        // The first fix, at 5 m accuracy, starts the track at the base latitude.
        fix(app, 22.5400, 5);
        // 0.00135 degrees is about 150 m north (0.00135 × 111 km), at 20 m accuracy: a doubtful
        // jump, so it is dropped.
        fix(app, 22.5400 + 0.00135, 20);
        // About 33 m from the first kept point, also at 20 m accuracy, so it is kept: two points
        // in all.
        fix(app, 22.5400 + 0.0003, 20);

        assertEquals(2, TravelDao.getInstance().getLoactionPoint(activity.travelId).size());
        List<Polyline> lines = ((MapView) activity.findViewById(R.id.map)).getMap().getPolylines();
        // Every point of the last polyline must stay below 22.5410, south of the dropped fix at
        // 22.54135.
        for (LatLng p : lines.get(lines.size() - 1).getPoints()) {
            assertTrue(p.latitude < 22.5410);
        }
    }

    /** Two seconds without a fix: the distance shows nothing yet and the walk goes on. */
    @Test
    public void clockRunsBeforeTheFirstFix() throws Exception {
        Application app = freshApp();
        Main2dActivity activity = startWalk(app);
        // Real time passes in 100 ms steps, up to 5 s, while the idled main looper runs what the
        // timer posts, until the activity has counted two seconds.
        for (int i = 0; i < 50 && activity.secondCount < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_gongli)).getText().toString());

        fix(app, 22.5400, 5);
        // The first fix after the wait is still stored, so the wait did not end the walk.
        assertEquals(1, TravelDao.getInstance().getLoactionPoint(activity.travelId).size());
    }

    /** Pulled with no distance yet, the walk asks to end; after Cancel the bar shows, and a second pull ends it. */
    @Test
    public void secondPullAfterCancelEndsTheWalk() throws Exception {
        Main2dActivity activity = startWalk(freshApp());
        pull(activity);
        activity.mPopupWindow.getContentView().findViewById(R.id.btn_cancle_thing).performClick();

        pull(activity);
        activity.mPopupWindow.getContentView().findViewById(R.id.btn_over_sport).performClick();
        // A null mTimer and the start button shown again mean the walk ended.
        assertNull(activity.mTimer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_start_moving).getVisibility());
    }

    /**
     * Static because startWalk is static and sets it; stopWalk reads it after each test.
     */
    private static Main2dActivity walk;

    /** The walk's timer thread outlives the test; stopped so it posts nothing into later tests. */
    @After
    public void stopWalk() {
        // Stopped only while the timer still exists; the pull test has already cleared it.
        if (walk != null && walk.mTimer != null) walk.stopTimer();
    }

    private static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.freshDatabase(app);
        return app;
    }

    /** Opened as FitSportFragment opens the map chooser's first entry; its fix service runs; start pressed. */
    private static Main2dActivity startWalk(Application app) {
        // Granted before building, since setup() runs the activity's whole start-up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Main2dActivity activity = Robolectric.buildActivity(Main2dActivity.class, new Intent(app, Main2dActivity.class)).setup().get();
        // The activity is expected to have started LocationService2d. Robolectric records started
        // services without creating them, so the test creates the service from the same intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService2d.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService2d.class, service).create();
        activity.findViewById(R.id.rl_start_moving).performClick();
        walk = activity;
        return activity;
    }

    /** A finger pressed on the pull bar where it shows on screen and drawn 300 px down. */
    private static void pull(Main2dActivity activity) {
        // One second of queued main-thread work runs first, so the bar has its place on screen
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rect bar = new Rect();
        assertTrue("the pull bar is out of sight", activity.findViewById(R.id.tv_pull_up_btn).getGlobalVisibleRect(bar));
        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one event time and go to the decor view, as a touch would, so
        // the view under the bar's centre handles them.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.centerX(), bar.centerY(), 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.centerX(), bar.centerY() + 300, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.centerX(), bar.centerY() + 300, 0));
    }

    /** A fix every three seconds: the location client asks for one every two. */
    private static void fix(Context context, double latitude, float accuracy) {
        // Advances the paused main looper's clock by three seconds and runs everything due in that
        // time, so the timer ticks before the fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(113.9300);
        fix.setAccuracy(accuracy);
        // Time and elapsed realtime are filled in so the Location is complete.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs what the delivery posted, so the point is saved and drawn before fix returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int serverGpsVersion(String date) throws InterruptedException {
        // The body is a JSON object whose "dates" array holds only the given day.
        JsonObject body = new JsonObject();
        JsonArray dates = new JsonArray();
        dates.add(date);
        body.add("dates", dates);
        List<List<SportModelDataBean>> answer = new ArrayList<>();
        // collect fills answer with the callback's result and await waits for it; the first entry
        // of the first list holds that day's version.
        CHttpUtilCommon.getInstance("1.0").getGpsDataVersion(body, TestAccount.collect(answer));
        TestAccount.await(answer);
        return answer.get(0).get(0).getDataVersionInt();
    }
}
