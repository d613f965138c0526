/*
 * Checks GpsHistoryActivity, the map history of one stored walk, against what storedWalk saves and
 * passes in its intent: the distance and speed texts and the polyline drawn on the map. storedWalk
 * saves three points under a travel id through TravelDao and builds the intent, and
 * GoogleMapScreensTest uses it too.
 */
package com.evmero.hband.activity.gps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Polyline;
import com.evmero.hband.R;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.modle.LocationPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GpsHistoryActivityTest {

    @Test
    public void showsTheRecordedTrackAndItsSpeed() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        Intent intent = storedWalk(GpsHistoryActivity.class, "t1");
        GpsHistoryActivity activity = Robolectric.buildActivity(GpsHistoryActivity.class, intent).setup().get();

        // The distance text is the "diantance" extra, 5.0. The speed is 5 km over the 30 minutes
        // between StartTime and EndTime, 10.0 km/h.
        assertEquals("5.0", ((TextView) activity.findViewById(R.id.tv_diantance_history)).getText().toString());
        assertEquals("10.0km/h", ((TextView) activity.findViewById(R.id.tv_shi_su)).getText().toString());
        List<Polyline> lines = ((MapView) activity.findViewById(R.id.map)).getMap().getPolylines();
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getPoints().size());
        // The third point, in the order it was saved.
        assertEquals(22.5420, lines.get(0).getPoints().get(2).latitude, 1e-9);
    }

    @Test
    public void aWalkEndingInTheSecondItStartedShowsAnEndlessSpeed() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        Intent intent = storedWalk(GpsHistoryActivity.class, "t2");
        // EndTime is made equal to StartTime, so the walk lasts zero hours and 5.0 / 0.0 in double
        // arithmetic is Infinity, which shows as "Infinity" before the unit.
        intent.putExtra("EndTime", "2024-05-01 08:00:00");
        GpsHistoryActivity activity = Robolectric.buildActivity(GpsHistoryActivity.class, intent).setup().get();

        assertEquals("Infinitykm/h", ((TextView) activity.findViewById(R.id.tv_shi_su)).getText().toString());
    }

    /** A 5 km half-hour walk of three points, stored, and the intent FitSportFragment opens its history with. */
    static Intent storedWalk(Class<?> screen, String travelId) {
        // Each point is 0.001 degrees north and east of the one before.
        double[][] walk = {{22.5400, 113.9300}, {22.5410, 113.9310}, {22.5420, 113.9320}};
        for (double[] p : walk) {
            LocationPoint point = new LocationPoint();
            point.setTravelId(travelId);
            point.setLatitude(p[0]);
            point.setLongitutde(p[1]);
            // Saved under travelId, the same id the intent carries.
            TravelDao.getInstance().saveLoactionPoint(point);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("travelId", travelId);
        intent.putExtra("diantance", 5.0);
        intent.putExtra("usetime", "00:30:00");
        intent.putExtra("peisu", "6'00\"");
        intent.putExtra("cal", 210.0);
        intent.putExtra("StartTime", "2024-05-01 08:00:00");
        intent.putExtra("EndTime", "2024-05-01 08:30:00");
        return intent;
    }
}
