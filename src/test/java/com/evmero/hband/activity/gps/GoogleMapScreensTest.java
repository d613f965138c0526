/*
 * Drives the Google-map walk and history screens by calling their onMapReady with a GoogleMap
 * built over dynamic proxies, so no map renderer is needed. fake() makes each proxy: every
 * argument the screen passes to a map call is appended to drawn, and line() takes the first
 * polyline from there. The walk test feeds fixes straight into the activity's location callback
 * and then checks what TravelDao saved. The history test takes its input from
 * GpsHistoryActivityTest.storedWalk.
 */
package com.evmero.hband.activity.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evmero.hband.R;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.setting.TestAccount;
import com.evmero.hband.modle.Travel;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Google map screens FitSportFragment opens once Play services answer. Play services (and so
 * the map renderer behind MapView) are absent here: the test hands each screen a map as
 * getMapAsync would, over a renderer stand-in that keeps what it is given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoogleMapScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<Object> drawn = new ArrayList<>();

    @Test
    public void walkIsRecordedDrawnAndSavedAsAGoogleTravel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.logIn(app);
        // Granted before the activity is built, since setup() runs its whole start-up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // As the map chooser's second entry opens it.
        GoogleMapActivity activity = Robolectric.buildActivity(GoogleMapActivity.class,
                new Intent(app, GoogleMapActivity.class)).setup().get();
        activity.onMapReady(map());
        activity.findViewById(R.id.rl_start_moving).performClick();
        // Three good fixes about 33 m apart, northwards, as the fused provider reports them.
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each step of 0.0003 degrees of latitude is about 33 m (0.0003 × 111 km), so the
            // three fixes span about 66 m.
            fix.setLatitude(22.5400 + i * 0.0003);
            fix.setLongitude(113.9300);
            fix.setAccuracy(5);
            // Delivered one at a time, with the main looper idled after each so what the callback
            // posts runs before the next fix.
            activity.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Every fix is kept, so the line drawn has all 3 points.
        assertEquals(3, line().getPoints().size());

        activity.findViewById(R.id.btn_done).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Travel> travels = TravelDao.getInstance().getTravel();
        assertEquals(1, travels.size());
        assertEquals("google", travels.get(0).getDescription());
        // Two gaps of about 33.4 m give 0.067 km, within 0.002 of 0.066.
        assertEquals(0.066, travels.get(0).getDistnce(), 0.002);
        assertEquals(3, TravelDao.getInstance().getLoactionPoint(travels.get(0).getTravelId()).size());
    }

    @Test
    public void historyShowsTheStoredTrackAndItsSpeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestAccount.freshDatabase(app);
        // As FitSportFragment opens a travel recorded on the Google map.
        Intent intent = GpsHistoryActivityTest.storedWalk(GoogleGpsHistoryActivity.class, "g1");
        GoogleGpsHistoryActivity activity = Robolectric.buildActivity(GoogleGpsHistoryActivity.class, intent).setup().get();
        activity.onMapReady(map());

        // 5 km over the stored 30 minutes is 5 / 0.5 = 10.0 km/h.
        assertEquals("10.0km/h", ((TextView) activity.findViewById(R.id.tv_shi_su)).getText().toString());
        assertEquals(3, line().getPoints().size());
        assertEquals(22.5420, line().getPoints().get(2).latitude, 1e-9);
    }

    /** A map over the renderer stand-in; what the screen draws lands in drawn. */
    private GoogleMap map() {
        // Hands both static factories proxies before the map is built, so camera updates and icons
        // the screen makes go through fake as well.
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza(fake(zzi.class));
        return new GoogleMap(fake(IGoogleMapDelegate.class));
    }

    private PolylineOptions line() {
        for (Object o : drawn) {
            if (o instanceof PolylineOptions) {
                return (PolylineOptions) o;
            }
        }
        // Failing here names the missing line instead of failing later on a null pointer.
        throw new AssertionError("no line drawn");
    }

    /** Keeps every argument; answers with wrapped objects, further stand-ins or defaults. */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // args is null for calls without parameters, so only calls with arguments add to
            // drawn.
            if (args != null) {
                drawn.addAll(Arrays.asList(args));
            }
            Class<?> answer = method.getReturnType();
            if (answer == IObjectWrapper.class) {
                return ObjectWrapper.wrap(new Object());
            } else if (answer.isInterface()) {
                // An interface result gets its own proxy, so chained calls on an object a map call
                // returns record into the same drawn list.
                return fake(answer);
            } else if (answer.isPrimitive() && answer != void.class) {
                // A one-element array of a primitive type holds that type's zero, so int methods
                // return 0 and boolean ones false.
                return Array.get(Array.newInstance(answer, 1), 0);
            }
            // void, classes and strings all get null.
            return null;
        });
    }
}
