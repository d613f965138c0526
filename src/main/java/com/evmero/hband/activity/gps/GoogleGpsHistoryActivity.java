/*
 * Shows a finished GPS workout. The summary numbers come from intent extras, and the route comes
 * from TravelDao once the Google map is ready. onCreate builds a MapView in code and fills in
 * distance, time, pace, calories and average speed, converting to miles when the length-inch
 * setting is on. The map loads asynchronously: onMapReady stores the GoogleMap, fetches the points
 * for travelId and passes them to drawLine, which places start and end markers and the blue route
 * line. The activity lifecycle callbacks are forwarded to the MapView, and any exception it throws
 * is ignored.
 */
package com.evmero.hband.activity.gps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import java.util.LinkedList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Implements OnMapReadyCallback so that getMapAsync in initGoogleMap calls back into onMapReady.
 */
public class GoogleGpsHistoryActivity extends SkinBaseActivity implements OnMapReadyCallback {


    private static final String TAG_UMENT = "Gps运动历史列表界面";
    private static final String TAG = GoogleGpsHistoryActivity.class.getSimpleName();
    /**
     * Null until onMapReady runs; drawLine draws through it, so drawing may only start from that
     * callback.
     */
    private GoogleMap mGoogleMap;
    LinearLayout mContainerLayout;
    /**
     * Route style: 8 pixels wide, geodesic and blue. drawLine adds every trip point to this object
     * before creating the line.
     */
    private PolylineOptions mPolyLineOptions;
    Polyline mPolyline;
    MapView mGoogleMapView;

    private TravelDao dao;

    private TextView mDistance;
    private TextView mUserTime;
    private TextView mPeiSu;
    private TextView mKcal;
    private TextView mSpeed;
    /**
     * Key into TravelDao for this trip's points, taken from the intent extra travelId.
     */
    private String travelId;
    /**
     * Read once in onCreate; when true, distance and speed are shown in miles instead of km.
     */
    private boolean isOpenInch;
    private TextView mDistanceUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlegps_history);
        getSupportActionBar().hide();
        Logger.t(TAG).i("GoogleGpsHistoryActivity onCreate");
        initGoogleMap();
        mDistance = (TextView) findViewById(R.id.tv_diantance_history);
        mDistanceUnit = (TextView) findViewById(R.id.gps_history_unit);
        mUserTime = (TextView) findViewById(R.id.tv_use_time);
        mPeiSu = (TextView) findViewById(R.id.tv_peisu);
        mKcal = (TextView) findViewById(R.id.tv_use_cal);
        mSpeed = (TextView) findViewById(R.id.tv_shi_su);

        isOpenInch = BaseUtil.isOpenLengthInch(this);

        travelId = getIntent().getStringExtra("travelId");
        // Missing numeric extras default to 0, so a trip without them shows 0 distance and 0
        // calories.
        double diantance = getIntent().getDoubleExtra("diantance", 0);
        String usetime = getIntent().getStringExtra("usetime");
        String peisu = getIntent().getStringExtra("peisu");
        double cal = getIntent().getDoubleExtra("cal", 0);

        // The km text and unit are set first, and both are replaced when miles are on. The
        // distance is passed to getDownDouble as a string with a scale argument of 2.
        double downDiantance = BigDecimalUtil.getDownDouble("" + diantance, 2);
        mDistance.setText(String.valueOf(downDiantance));
        mDistanceUnit.setText("km");
        if (isOpenInch) {
            mDistance.setText(String.valueOf(LButil.kmToLBKM2(downDiantance)));
            mDistanceUnit.setText("mile");
        }

        mUserTime.setText(usetime);
        mPeiSu.setText(peisu);
        cal = BigDecimalUtil.getDownDouble("" + cal, 2);
        mKcal.setText(String.valueOf(cal));

        // Average speed is derived from the start and end time strings. If parsing fails, the
        // ParseException is caught and the speed view keeps its layout text.
        String StartTimeStr = getIntent().getStringExtra("StartTime");
        String EndTimeStr = getIntent().getStringExtra("EndTime");
        try {
            TimeDisBean timeDis = TimeUtil.getTimeDis(StartTimeStr, EndTimeStr);
            double min = timeDis.getMin();
            long hour = timeDis.getHour();
            double second = timeDis.getS();

            // Despite its name, minutes holds total seconds, and hour2 turns that into hours.
            // Example: 0 h, 30 min, 0 s gives 1800 s, so hour2 is 0.5, and a 5 km trip yields v =
            // 10.0 km/h.
            double minutes = min * 60 + second + hour * 60 * 60;
            double hour2 = minutes / 60 / 60;
            double v = diantance / hour2;
            v = BigDecimalUtil.getDownDouble("" + v, 1);
            String speed = String.valueOf(v);
            mSpeed.setText(speed + "km/h");
            if (isOpenInch) {
                // In mile mode, the km/h value goes through kmToLBKM1 and the unit text becomes
                // mile/h.
                double v1 = LButil.kmToLBKM1(v);
                mSpeed.setText(v1 + "mile/h");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        mPolyLineOptions = new PolylineOptions().width(8f).geodesic(true).color(Color.BLUE);
    }

    /**
     * Creates the MapView in code with its camera at 0,0, zoom 16, no tilt and no bearing, and
     * adds it full size to map_container. MapView needs its lifecycle calls, so onCreate(null) and
     * onResume are made right away, and the later activity callbacks forward the rest.
     */
    private void initGoogleMap() {
        mContainerLayout = (LinearLayout) findViewById(R.id.map_container);
        LatLng latLng = new LatLng(0, 0);
        CameraPosition cameraPosition = new CameraPosition(latLng, 16, 0, 0);//tilt : 视角
        GoogleMapOptions options = new GoogleMapOptions().camera(cameraPosition);
        mGoogleMapView = new MapView(this, options);
        mGoogleMapView.onCreate(null);
        mGoogleMapView.onResume();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(mGoogleMapView, params);
        mPolyLineOptions = new PolylineOptions().width(8f).geodesic(true).color(Color.BLUE);
        // getMapAsync returns immediately; onMapReady is called later with the ready map.
        mGoogleMapView.getMapAsync(GoogleGpsHistoryActivity.this);

    }

    /**
     * Expects a non-empty list, because getFirst and getLast throw on an empty LinkedList, and a
     * non-null mGoogleMap; onMapReady ensures both. Each point is copied into a Google LatLng for
     * the line and into an AMap LatLng so AMapUtils can measure each segment in metres. The
     * running total sumM is only written to the log.
     */
    public void drawLine(List<LocationPoint> points) {
        LinkedList<LatLng> latlngPolyLins = new LinkedList<>();
        int size = points.size();
        float sumM = 0.0f;
        com.amap.api.maps.model.LatLng latLngLast = null;
        for (int i = 0; i < size; i++) {
            LocationPoint locationPoint = points.get(i);
            double latitude = locationPoint.getLatitude();
            double longitutde = locationPoint.getLongitutde();
            LatLng latLng = new LatLng(latitude, longitutde);
            latlngPolyLins.add(latLng);

            com.amap.api.maps.model.LatLng latLngCurrent = new com.amap.api.maps.model.LatLng(latitude, longitutde);

            // The first point has no predecessor, so it is logged without a distance.
            if (latLngLast != null) {
                float distance = AMapUtils.calculateLineDistance(latLngLast, latLngCurrent);
                sumM += distance;
                Logger.t(TAG).i("distance=" + distance + ",clat:" + latitude + ",clong:" + longitutde + ",llat:" + latLngLast.latitude + ",llong:" + latLngLast.longitude);
            } else {
                Logger.t(TAG).i("latitude:" + latitude + ",longitutde:" + longitutde);
            }

            latLngLast = latLngCurrent;

        }
        Logger.t(TAG).i("sumDistance:" + sumM);
        int size1 = latlngPolyLins.size();
        Logger.t(TAG).i("size :" + size1);
        LatLng first = latlngPolyLins.getFirst();

        MarkerOptions markerOption = new MarkerOptions();


        // Marker icons are the start and end drawables scaled to 34 by 45 pixels without
        // filtering. The cast requires each resource to be a BitmapDrawable.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getResources()
                .getDrawable(R.drawable.fit_start_point)).getBitmap(), 34, 45, false);
        mGoogleMap.addMarker(markerOption.position(first).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 15.5f));

        LatLng last = latlngPolyLins.getLast();
        MarkerOptions endOption = new MarkerOptions();
        Bitmap endBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) getResources()
                .getDrawable(R.drawable.fit_end_point)).getBitmap(), 34, 45, false);
        mGoogleMap.addMarker(endOption.position(last).icon(BitmapDescriptorFactory.fromBitmap(endBitmap)));
        // This second moveCamera replaces the first, so the view ends centred on the end point at
        // zoom 15.5.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, 15.5f));
        //画线
        mPolyLineOptions.addAll(latlngPolyLins);
        // Adding the options creates the visible line on the map; the returned Polyline is kept in
        // mPolyline.
        mPolyline = mGoogleMap.addPolyline(mPolyLineOptions);

    }

    /**
     * Each lifecycle override forwards to the MapView when it exists and swallows any exception it
     * throws, so a map failure does not propagate out of the activity callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onResume();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onPause();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onDestroy();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before drawLine runs, because drawLine adds the markers and the line through this
        // field.
        mGoogleMap = googleMap;
        dao = TravelDao.getInstance();
        // Points are loaded by the travelId from the intent. A trip with no points draws nothing.
        List<LocationPoint> loactionPoint = dao.getLoactionPoint(travelId);
        Logger.t(TAG).i("travelId :" + travelId);
        Logger.t(TAG).i("loactionPoint :" + loactionPoint.size());
        if (!loactionPoint.isEmpty()) {
            drawLine(loactionPoint);
        }
    }
}
