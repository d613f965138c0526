/*
 * Shows a finished GPS workout. onCreate reads the summary values from the launching Intent and
 * fills the distance, time, pace, calorie and speed labels, switching distance and speed to miles
 * when the inch setting is on, then calls init. init gets the map once, picks the map language
 * from the device locale and loads the stored track points for travelId from TravelDao. drawLine
 * turns those points into start and end markers and a blue polyline. The polyline style must be
 * built before init runs, and the activity's lifecycle callbacks are forwarded to the MapView.
 */
package com.evmero.hband.activity.gps;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.TimeDisBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.LButil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import solid.ren.skinlibrary.base.SkinBaseActivity;

//运动历史
public class GpsHistoryActivity extends SkinBaseActivity {

    private static final String TAG = "GpsHistoryActivity";

    private MapView mapView;
    /**
     * These labels are filled once in onCreate; the speed label is the only value computed here
     * rather than taken from the Intent.
     */
    private TextView mDistance, mDistanceUnit, mUserTime, mPeiSu, mKcal, mSpeed;
    /**
     * Read once from BaseUtil in onCreate; when true, distance and speed are shown in miles.
     */
    private boolean isOpenInch;
    /**
     * Key for the track lookup in TravelDao; if the extra is missing it is null and is passed on
     * as is.
     */
    private String travelId;

    Polyline mPolyline;


    private TravelDao dao;
    /**
     * Last point of the drawn track, set by drawLine.
     */
    private LatLng pt;
    private AMap aMap;
    /**
     * Shared polyline style; drawLine appends the track points to it before adding it to the map.
     */
    private PolylineOptions options;
    private static final String TAG_UMENT = "Gps运动历史列表界面";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_history);
        getSupportActionBar().hide();
        mapView = (MapView) findViewById(R.id.map);
        mapView.setDrawingCacheEnabled(true);
        // The map view needs the saved state here to restore itself; the overrides at the end of
        // the class forward the later lifecycle steps.
        mapView.onCreate(savedInstanceState);

        mDistance = (TextView) findViewById(R.id.tv_diantance_history);
        mDistanceUnit = (TextView) findViewById(R.id.gps_history_unit);
        mUserTime = (TextView) findViewById(R.id.tv_use_time);
        mPeiSu = (TextView) findViewById(R.id.tv_peisu);
        mKcal = (TextView) findViewById(R.id.tv_use_cal);

        mSpeed = (TextView) findViewById(R.id.tv_shi_su);

        isOpenInch = BaseUtil.isOpenLengthInch(this);

        travelId = getIntent().getStringExtra("travelId");
        // Missing double extras default to 0, so distance and calories then show as 0.
        double diantance = getIntent().getDoubleExtra("diantance", 0);
        String useTime = getIntent().getStringExtra("usetime");
        String peiSu = getIntent().getStringExtra("peisu");
        double cal = getIntent().getDoubleExtra("cal", 0);

        // Only the displayed distance is passed through BigDecimalUtil.getDownDouble with a scale
        // of 2; the speed below uses the unrounded distance.
        double diantance2 = BigDecimalUtil.getDownDouble(diantance + "", 2);
        mDistance.setText(diantance2 + "");
        mDistanceUnit.setText("km");
        if (isOpenInch) {
            mDistance.setText(LButil.kmToLBKM2(diantance2) + "");
            mDistanceUnit.setText( "mile");
        }
        mUserTime.setText(useTime);

        mPeiSu.setText(peiSu);


        double cal2 = BigDecimalUtil.getDownDouble(cal + "", 2);
        mKcal.setText(cal2 + "");

        String startTime = getIntent().getStringExtra("StartTime");
        String endTime = getIntent().getStringExtra("EndTime");
        TimeDisBean timeDis;
        try {
            timeDis = TimeUtil.getTimeDis(startTime, endTime);
            double x = 60;
            double min = timeDis.getMin();
            double hour = timeDis.getHour();
            double s = timeDis.getS();
            // The denominator turns hours, minutes and seconds into seconds and divides by 3600,
            // giving hours. For example, 5 km over 0 h 30 min 0 s gives (0 + 1800 + 0) / 3600 =
            // 0.5 h, so v = 10 km/h.
            double v = diantance / ((hour * x * 60 + min * x + s) / x / x);
            v = BigDecimalUtil.getDownDouble(v + "", 1);
            String se = String.valueOf(v);
            mSpeed.setText(se + "km/h");
            if (isOpenInch) {
                double v1 = LButil.kmToLBKM1(v);
                mSpeed.setText(v1+"mile/h");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Must be built before init(), because drawLine adds points to options and would otherwise
        // dereference null.
        options = new PolylineOptions().width(8).geodesic(true).color(Color.BLUE);


        init();
    }

    private void init() {
        // The null check makes the map setup and track drawing run only once per activity
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();

            dao = TravelDao.getInstance();

            String language = Locale.getDefault().getLanguage();
            // Any locale language other than "zh" gets the English map.
            if (language.equals("zh")) {
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("en");
            }
            List<LocationPoint> loactionPoint = dao.getLoactionPoint(travelId);
            Logger.t(TAG).i("travelId :" + travelId);
            Logger.t(TAG).i("loactionPoint :" + loactionPoint.size());
            //用travelId拿到轨迹点，去画轨迹
            drawLine(loactionPoint);
        }
    }

    public void drawLine(List<LocationPoint> locationPoints) {

        List<LatLng> list = new ArrayList<>();
        for (int x = 0; x < locationPoints.size(); x++) {
            double latitude = locationPoints.get(x).getLatitude();
            double longitutde = locationPoints.get(x).getLongitutde();
            list.add(new LatLng(latitude, longitutde));
        }

        int size1 = list.size();
        Logger.t(TAG).i("size :" + size1);
        // Nothing to draw without any track point
        if (size1 == 0) {
            return;
        }
        // With a single point, the start and end markers coincide and the polyline holds one
        // point.
        pt = list.get(size1 - 1);


        int size = list.size();
        LatLng target = list.get(0);// 图标的位置
        MarkerOptions markerOptions = new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_start_point));
        // The camera is moved to the start and then to the end, so the view the user sees is
        // centred on the end point at zoom 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
        aMap.addMarker(markerOptions);

        LatLng target2 = list.get(size - 1);
        MarkerOptions markerOptions2 = new MarkerOptions().position(target2).icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_end_point));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target2, 16));
        aMap.addMarker(markerOptions2);


        options.addAll(list);
        mPolyline = aMap.addPolyline(options);

    }

    /**
     * MapView must receive each activity lifecycle call to manage its rendering and resources.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

}
