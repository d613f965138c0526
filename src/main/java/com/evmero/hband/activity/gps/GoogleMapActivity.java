/*
 * Records a walking or running route on a Google map during an activity session. Location fixes
 * arrive in locationCallback, are converted with GPSConverterUtils, and set the GPS signal banner;
 * while isStart is true, drawLine filters them by accuracy and saves them through TravelDao under
 * the current travelId. A one-second Timer refreshes the elapsed time, and every second tick it
 * rereads the stored points to show distance, calories, pace and speed. The session runs from
 * startSport to pullUpAil, which pauses it, and then either stopSport with the save dialog or
 * stopSportNotSave. Map rendering and share snapshots go through the MapView created in
 * initGoogleMap.
 */
package com.evmero.hband.activity.gps;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.LocationSource;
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
import com.evmero.hband.activity.gps.util.DialogUtils;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.httputil.gpsdata.HttpUploadGPS;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.TimeDisBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.GPSConverterUtils;
import com.evmero.hband.util.LButil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Acts as its own click, touch, map-ready and camera-move listener; onCameraMove is registered by
 * type only and has an empty body.
 */
public class GoogleMapActivity extends SkinBaseActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        OnMapReadyCallback,
        GoogleMap.OnCameraMoveListener {


    private static final String TAG_UMENT = "Gps界面";
    private static final String TAG = GoogleMapActivity.class.getSimpleName();
    @BindView(R.id.ll_gps_desc)
    LinearLayout mGpsBackgroup;
    @BindView(R.id.fl_contaner)
    FrameLayout mContaner;
    @BindView(R.id.tv_gps_signal_desc)
    TextView mGPSSignalDesc;
    @BindView(R.id.rl_recordtravel)
    RelativeLayout rootview;
    @BindView(R.id.tv_gps_ruo_desc)
    TextView mGpsRuoDesc;
    @BindView(R.id.tv_gongli)
    TextView mTVDiantance;
    @BindView(R.id.tv_gongli_unit)
    TextView mTVDiantanceUnit;
    @BindView(R.id.tv_peisu)
    TextView mTVPeiSu;
    @BindView(R.id.tv_shi_su)
    TextView mSpeed;
    @BindView(R.id.ll_show_runing_info)
    LinearLayout mShowRuningInfo;
    @BindView(R.id.tv_use_cal)
    TextView mTVcal;
    @BindView(R.id.tv_use_time)
    TextView mTVUseTime;

    @BindView(R.id.tv_pull_up_btn)
    TextView mPullUpBtn;

    @BindView(R.id.ll_buttons)
    LinearLayout mRlButtons;
    @BindView(R.id.rl_start_moving)
    TextView mStartMoveBtn;

    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.btn_continue)
    Button mBtnContinue;

    private LinearLayout mContainerLayout;
    private MapView mGoogleMapView;
    private float startX, startY, endX, endY;
    /**
     * Horizontal accuracy of the latest fix in metres, as Location.getAccuracy reports it; both
     * gpsIsGood callers read it, so startSport's signal check uses whatever fix came last.
     */
    private float accuracy;
    private int lastX, lastY;
    private GoogleMap mGoogleMap;
    private PolylineOptions mPolyLineOptions;
    /**
     * Last point accepted into mLocationPoints; drawLine measures the next segment from it, and
     * stopSport places the finish marker on it.
     */
    private LatLng lastPoint;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    private Context mContext = GoogleMapActivity.this;
    /**
     * Accepted points of the current session in arrival order; drawPointsOld feeds them to the
     * polyline, and startSportInit and stopSportNotSave clear them.
     */
    LinkedList<LatLng> mLocationPoints;
    /**
     * Zoom level reused by every camera move in this class.
     */
    float zoom = 15.5f;
    private PopupWindow mPopupWindow;
    /**
     * Tells the popup's dismiss listener whether the dismissal came from the end-without-saving
     * button; pullUpAil resets it to false before each showing.
     */
    private boolean btnoversport = false;
    String mFilePath = "";
    String mFilePathGps = "";

    /**
     * Unit choice cached once in initInchUI; getDistanceStr uses this cached value, while
     * updateSportUi's speed line asks BaseUtil again on every refresh.
     */
    private boolean isOpenInchs = false;
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * True while fixes should be recorded; updateCustomView checks it before calling drawLine, and
     * pause, resume, back and stop paths flip it.
     */
    private boolean isStart = false;
    /**
     * Elapsed seconds of the session, incremented on the UI thread by the timer task and reset to
     * 0 by startTimer and stopTimer.
     */
    private int secondCount = 0;


    //数据库
    private TravelDao dao;
    /**
     * Random UUID per session, set in startSportInit and used as the key for every stored point;
     * it is set back to an empty string after save, discard or stopSportNotSave.
     */
    private String travelId;


    @BindView(R.id.title_back)
    RelativeLayout mBack;

    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.ask_save_sport)
    String mStringContent;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;

    @BindView(R.id.rl_gps_title)
    RelativeLayout mHomeLayout;


    @BindString(R.string.google_service_unuse)
    String mGoogleSeviceUnuse;


    @BindView(R.id.head_gps_img_right)
    ImageView mImageViewShare;
    private String accountName;
    private Travel mTravel;

    @BindView(R.id.heart_tv_google)
    TextView mHeartTv;
    @BindView(R.id.heart_layout_google)
    RelativeLayout mHeartLayout;


    @BindString(R.string.command_pop_ok)
    String mOk;

    /**
     * Time of the last accepted share click, used to ignore taps that come within 2000 ms of it.
     */
    private long mPressedTime = 0;


    protected static final int URL_OK = 6;

    /**
     * The fused provider delivers fixes here; onMapReady registers this callback only after
     * mGoogleMap is assigned, so updateLocation can use the map without a null check.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the newest fix of a batch is used; its accuracy is stored before conversion so
            // the banner and recording logic judge the same fix.
            Location location = locationResult.getLastLocation();
            accuracy = location.getAccuracy();
            LatLng latLng = updateLocation(location);
            updateCustomView(latLng);
            String gps = "onLocationResult," + location.getAccuracy() + "," + location.getLatitude() + "," + location.getLongitude() + ",isStart=" + isStart;
            writeFile(gps);
            Logger.t(TAG).d(gps);
        }

        private LatLng updateLocation(final Location location) {
            // The fix is converted with gps84_To_Gcj02 and the Location object is overwritten, so
            // the map's my-location dot, the camera and the recorded track all use the converted
            // coordinates.
            LatLng gcJlatlng = GPSConverterUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
            location.setLatitude(gcJlatlng.latitude);
            location.setLongitude(gcJlatlng.longitude);
            // A new LocationSource is built for each fix; when the map activates it, it pushes
            // only this one location to the map's my-location layer, and deactivate has nothing to
            // release.
            LocationSource locationSource = new LocationSource() {
                @Override
                public void activate(OnLocationChangedListener onLocationChangedListener) {
                    onLocationChangedListener.onLocationChanged(location);
                }

                @Override
                public void deactivate() {

                }
            };
            mGoogleMap.setLocationSource(locationSource);
            // The camera follows every fix at the fixed zoom, so any pan or zoom the user makes
            // lasts only until the next fix, about 2 seconds later.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gcJlatlng, zoom));
            return gcJlatlng;
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            Log.i(TAG, "onLocationAvailability");
        }
    };

    MarkerOptions markerStart = null;
    MarkerOptions markerFinish = null;
    Polyline mPolyline = null;


    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
        Logger.t(TAG).i("onCreate");
        setContentView(R.layout.activity_goolemap);
        ButterKnife.bind(this);

        // The share icon in the header is always shown; its taps go to onClick() with the 2-second
        // throttle.
        mImageViewShare.setVisibility(View.VISIBLE);

        mFilePath = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands();
        mFilePathGps = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands_gps_txt();

        // initUi must come before initParams because initGoogleMap creates the map and location
        // request, while initParams sets up the point list and the DAO that drawLine and
        // updateSportUi need later.
        initUi();
        initParams();
        setHeartView();
        registerLocalBroadCaster();
    }


    /**
     * Both branches hide the heart-rate panel, so connection broadcasts only hide it again.
     */
    private void setHeartView() {
        if (isConnected()) {
            mHeartLayout.setVisibility(View.GONE);
        } else {
            mHeartLayout.setVisibility(View.GONE);
        }
    }

    private boolean isConnected() {
        // Reads the stored connection flag that the device layer keeps in shared preferences under
        // this key; false when it was never written.
        return (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false));
    }

    private void initUi() {
        initHeadView();
        initGoogleMap();
        initInchUI();
        initPopWindow();
        isShowShare();
    }

    private void initParams() {
        // An empty account name is passed to the DAO as-is when the preference is missing.
        accountName = SpUtil.getString(mContext, "info_account_name", "");
        mLocationPoints = new LinkedList<>();
        dao = TravelDao.getInstance();
        dao.setAccountName(accountName);

        // The pull button is driven by onTouch for dragging and not by a click listener.
        mPullUpBtn.setOnTouchListener(this);
    }

    private void initHeadView() {
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dynamicAddView(mHomeLayout, "background", R.color.app_background);
    }

    private void isShowShare() {
        mBack.setVisibility(View.VISIBLE);
    }

    private void initInchUI() {
        // Sets placeholder texts before any data exists: zero speed and the distance unit in miles
        // or kilometres, and zero calories.
        isOpenInchs = BaseUtil.isOpenLengthInch(mContext);
        if (isOpenInchs) {
            mSpeed.setText("0.0mile");
            mTVDiantanceUnit.setText("mile");
        } else {
            mSpeed.setText("0.0km/h");
            mTVDiantanceUnit.setText("km");
        }
        mTVcal.setText("0.0" + getString(R.string.gps_kcal_s));
    }

    /**
     * The MapView is created in code with a start camera at 0,0 and zoom 16, then added to
     * map_container; because it is not inflated, its onCreate and onResume are called here
     * directly, and later lifecycle calls are forwarded from the activity callbacks.
     */
    private void initGoogleMap() {
        mContainerLayout = findViewById(R.id.map_container);
        LatLng latLng = new LatLng(0, 0);

        CameraPosition cameraPosition = new CameraPosition(latLng, 16, 0, 0);
        mGoogleMapView = new MapView(this, new GoogleMapOptions().camera(cameraPosition));
        mGoogleMapView.onCreate(null);
        mGoogleMapView.onResume();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(mGoogleMapView, lp);

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = new LocationRequest();
        // Requests a high-accuracy fix every 2000 ms; this interval sets how often drawLine can
        // add a point while recording.
        locationRequest.setInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mPolyLineOptions = new PolylineOptions()
                .width(8)
                .geodesic(true)
                .color(Color.BLUE);

        // Map setup continues in onMapReady, which is also where location updates start, so no fix
        // arrives before the map exists.
        mGoogleMapView.getMapAsync(this);
        Logger.t(TAG).d("getMapAsync");
    }

    private void updateCustomView(LatLng latLng) {
        // Only GOOD counts as a strong signal; NOTBAD and BAD both show the weak banner with the
        // grey background.
        GpsLevel gpsLevel = gpsIsGood(accuracy);
        if (gpsLevel == GpsLevel.GOOD) {
            mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_qiang));
            mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_qiang_img);
            mGpsBackgroup.setBackgroundColor(0);
            mGpsRuoDesc.setVisibility(View.INVISIBLE);
        } else {
            int gray = getResources().getColor(R.color.touming_gray);
            mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_ruo));
            mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_ruo_img);
            mGpsBackgroup.setBackgroundColor(gray);
            mGpsRuoDesc.setVisibility(View.VISIBLE);
        }
        // Fixes keep updating the banner and camera while paused, but only reach drawLine and
        // storage while isStart is true.
        if (isStart) {
            drawLine(latLng.latitude, latLng.longitude, gpsLevel);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.t(TAG).d("onMapReady");
        mGoogleMap = googleMap;

        // If neither fine nor coarse location permission is granted, the method returns before
        // enabling updates; no fixes then arrive, so the banner stays as laid out and nothing can
        // be recorded.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Looper.myLooper() is the main looper here because onMapReady runs on the main thread, so
        // locationCallback also runs on it and can update views directly.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    private void initPopWindow() {
        View conentView = LayoutInflater.from(this).inflate(R.layout.popwindow_layout, null);

        Button buttonok = (Button) conentView.findViewById(R.id.btn_over_sport);

        Button buttoncancel = (Button) conentView.findViewById(R.id.btn_cancle_thing);
        // The popup is focusable, so a touch outside or the back key can dismiss it; those
        // dismissals reach the listener below with btnoversport false and resume recording.
        mPopupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        buttoncancel.setOnClickListener(this);
        buttonok.setOnClickListener(this);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal that did not come from the end-without-saving button resumes
                // recording and brings back the pull button.
                if (!btnoversport) {
                    isStart = true;
                    mPullUpBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    enum GpsLevel {
        GOOD, NOTBAD, BAD
    }

    /**
     * Sorts accuracy in metres into three levels; for example 9.5 gives GOOD, 20 gives NOTBAD, and
     * 35 or more gives BAD. The bounds are exclusive, so exactly 15 is NOTBAD.
     */
    private GpsLevel gpsIsGood(float accuracy) {
        if (accuracy < 15) {
            return GpsLevel.GOOD;
        } else if (accuracy < 35) {
            return GpsLevel.NOTBAD;
        } else {
            return GpsLevel.BAD;
        }
    }

    /**
     * Filters one converted fix, stores accepted points through the DAO with the distance from the
     * previous accepted point, and redraws the track. A fix at exactly 0,0 is skipped entirely.
     */
    private synchronized void drawLine(double latitude, double longitude, GpsLevel gpsLevel) {
        writeFile("draw Line");
        if (0 != latitude || 0 != longitude) {
            Date date = new Date();
            LocationPoint locationPoint = new LocationPoint();

            locationPoint.setTravelId(travelId);
            locationPoint.setLatitude(latitude);
            locationPoint.setLongitutde(longitude);
            locationPoint.setTime(TimeUtil.formmaterDate(date));
            LatLng nowPoint = new LatLng(latitude, longitude);
            mLocationPoints.addLast(nowPoint);//添加进来
            Logger.t(TAG).i("mLocationPoints.size=" + mLocationPoints.size());
            // The first point of a session gets distance 0 whatever its signal level, and it also
            // fixes the travel's account, id and start time; the DAO's first point time is later
            // used as the start for pace and speed.
            if (mLocationPoints.size() == 1) {
                writeFile("start mLocationPoints 1");
                locationPoint.setDistance(0);
                mTravel.setAccount(accountName);
                mTravel.setTravelId(travelId);
                mTravel.setStartTime(locationPoint.getTime());
                dao.saveLoactionPoint(locationPoint);
                writeFile(latitude + "-->" + "start:" + 0.0 + ",gps=" + accuracy + "," + gpsLevel.toString());
            } else {
                LatLng lastLocation = nowPoint;
                // A fix identical to the previous accepted point is removed again, so standing
                // still adds neither a point nor distance.
                if (lastLocation.equals(lastPoint)) {
                    mLocationPoints.pollLast();
                } else {
                    switch (gpsLevel) {
                        case GOOD:
                            // With a GOOD signal every move counts; for example a 12.4 m step is
                            // stored with distance 12.4. AMapUtils returns metres, which
                            // getSumDistance divides by 1000 for kilometres.
                            double dis = diffLocationDis(lastPoint, lastLocation);
                            locationPoint.setDistance(dis);
                            savePoint(locationPoint, gpsLevel);
                            break;
                        case NOTBAD:
                            double distance = diffLocationDis(lastPoint, lastLocation);
                            Logger.t(TAG).i("distance=" + distance);
                            // With a NOTBAD signal a step is kept only if it is more than 2 and
                            // less than 100 metres; for example 1.5 m and 150 m are both dropped
                            // from the list and not stored.
                            if (distance > 2 && distance < 100) {
                                locationPoint.setDistance(distance);
                                savePoint(locationPoint, gpsLevel);
                            } else {
                                mLocationPoints.pollLast();
                            }
                            break;
                        case BAD:
                            // BAD fixes after the first are never stored.
                            mLocationPoints.pollLast();
                            break;
                    }
                }
            }
            // lastPoint is read from the list after filtering, so a dropped fix leaves it at the
            // previous accepted point, and the next fix is measured from there.
            lastPoint = mLocationPoints.getLast();
            drawPointsOld(mLocationPoints);
        }
    }

    /**
     * Stores the point through the DAO; the local named time actually holds the point's distance
     * in metres.
     */
    private void savePoint(LocationPoint locationPoint, GpsLevel gpsLevel) {
        dao.saveLoactionPoint(locationPoint);
        double time = locationPoint.getDistance();
        writeFile(lastPoint.toString() + "--" + locationPoint.toString() + ":" + time + ",信号强度=" + gpsLevel.toString());
    }

    /**
     * Draws incrementally: the start marker appears with the first point, the polyline is created
     * from the first two points, and after that each call appends the list's last point to
     * mPolyLineOptions and pushes the full point list to the existing polyline.
     */
    private void drawPointsOld(LinkedList<LatLng> locationPoints) {
        if (null == locationPoints || !(locationPoints.size() >= 1)) return;
        int pSize = locationPoints.size();
        LatLng nowLocation = locationPoints.getLast();
        if (pSize == 1 && markerStart == null) {
            markerStart = new MarkerOptions();
            Drawable drawable = getResources().getDrawable(R.drawable.fit_start_point);
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmapbd = bd.getBitmap();
            // Marker icons are scaled to 34 by 45 pixels; stopSport uses the same size for the
            // finish marker.
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmapbd, 34, 45, false);
            mGoogleMap.addMarker(markerStart.position(nowLocation).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nowLocation, zoom));
            writeFile("set startIcon");

        } else if (pSize == 2 && mPolyline == null) {
            // mPolyLineOptions is empty at this point after startSportInit, so addAll puts in the
            // first two points in order.
            mPolyLineOptions.addAll(locationPoints);
            mPolyline = mGoogleMap.addPolyline(mPolyLineOptions);
            writeFile("get ployLine");

        } else {
            mPolyLineOptions.add(nowLocation);
            if (null != mPolyline) {
                mPolyline.setPoints(mPolyLineOptions.getPoints());
                writeFile("ployLine set mLocationPoints");
            } else {
                writeFile("ployLine is null,add the polyline");
                mPolyLineOptions.addAll(locationPoints);
                mPolyline = mGoogleMap.addPolyline(mPolyLineOptions);
            }
        }
    }

    /**
     * Distance in metres between two points using AMapUtils; 0 when there is no previous point or
     * both coordinates match, and the result is made non-negative with Math.abs.
     */
    double diffLocationDis(LatLng first, LatLng send) {
        if (first == null) return 0l;
        if (first.latitude == send.latitude && first.longitude == send.longitude) {
            return 0;
        }
        return Math.abs(AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(first.latitude, first.longitude), new com.amap.api.maps.model.LatLng(send.latitude, send.longitude)));
    }


    private boolean isClickBackTrue = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Ending without saving: the polyline is removed from the map, and btnoversport is set
            // before stopSportNotSave and dismiss run, so the dismiss listener does not turn
            // recording back on.
            case R.id.btn_over_sport:
                if (null != mPolyline) {
                    mPolyline.remove();
                    mPolyline = null;
                }
                btnoversport = true;
                stopSportNotSave();
                mPopupWindow.dismiss();
                mTVUseTime.setText("00:00:00");
                break;
            // Continue: dismissing first triggers the listener, which resumes with btnoversport
            // false; sportContinue and showing the button again repeat that.
            case R.id.btn_cancle_thing:
                mPopupWindow.dismiss();
                sportContinue();
                mPullUpBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Calories from distance in kilometres at 65.4 per km, kept to 2 decimals by
     * BigDecimalUtil.getDownDouble; for example 1.5 km gives 1.5 × 65.4 = 98.1.
     */
    public double getCal(double distance) {
        double cal = distance * 65.4;
        cal = BigDecimalUtil.getDownDouble("" + cal, 2);
        return cal;
    }

    /**
     * Sums the stored per-point distances of the current travelId in metres and returns
     * kilometres; for example points with 0, 12.5 and 30 give 42.5 / 1000 = 0.0425.
     */
    private double getSumDistance() {
        double zongDistance = 0;
        List<LocationPoint> list = dao.getLoactionPoint(travelId);
        for (int i = 0; i < list.size(); i++) {
            zongDistance += list.get(i).getDistance();
        }
        return zongDistance / 1000;
    }

    @OnClick(R.id.rl_start_moving)
    public void startSport() {
        // Marker options are cleared so drawPointsOld places a new start marker for the new
        // session.
        markerStart = null;
        markerFinish = null;
        GpsLevel gpsLevel = gpsIsGood(accuracy);
        // Starts right away on a strong signal; otherwise the user must confirm in the dialog, and
        // declining leaves recording off.
        if (gpsLevel == GpsLevel.GOOD) {
            startSportInit();
        } else {
            DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_out_sport), false, new DialogUtils.CallBack() {
                @Override
                public void doPositiveButtonthing() {
                    startSportInit();
                }

                @Override
                public void doNegativeButtonthing() {
                    isStart = false;
                    writeFile("startSport isStart=" + isStart);
                }

            });
        }
    }

    /**
     * Resets the session state before the timer starts: the point list and polyline options are
     * emptied, mPolyline is detached, and a new Travel and travelId are created so the points of
     * this session are kept apart from older ones in the DAO.
     */
    private void startSportInit() {
        writeFile("-------------------------start Sport Init----------------------");
        isStart = true;
        writeFile("startSportInit isStart=" + isStart);
        mStartMoveBtn.setVisibility(View.INVISIBLE);
        showSportInfoView();
        if (null != mLocationPoints && mLocationPoints.size() > 0) {
            mLocationPoints.clear();
        }
        mPolyLineOptions = new PolylineOptions()
                .width(8)
                .geodesic(true)
                .color(Color.BLUE);
        mPolyline = null;
        mTravel = new Travel();
        travelId = UUID.randomUUID().toString();
        startTimer();
    }


    /**
     * The first tick comes 1 s after start and then every 1 s; TimerTask runs on the Timer's own
     * thread, so the counter and view updates are posted to the UI thread.
     */
    private void startTimer() {
        writeFile("start timer,mTimerTask");
        secondCount = 0;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        secondCount++;
                        updateSportUi();
                    }
                });
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * The time text changes every tick, but distance, calories, pace and speed are recomputed only
     * on even seconds because each refresh queries the DAO.
     */
    private void updateSportUi() {
        String time = TimeUtil.CalculateTime(secondCount);
        mTVUseTime.setText(time);
        if (secondCount % 2 == 0) {
            double zongDistance = getSumDistance();
            String distanceStr = getDistanceStr(zongDistance);
            mTVDiantance.setText(distanceStr);

            double cal = getCal(zongDistance);
            mTVcal.setText(cal + getString(R.string.gps_kcal_s));


            // Duration comes from the first and last stored point times, not from secondCount, so
            // pauses without new points don't lower the speed.
            String stratTime = dao.getFistPointTime(travelId);
            String endTime = dao.getLastPointTime(travelId);

            try {
                TimeDisBean timeDisBean = TimeUtil.getTimeDis(stratTime, endTime);
                double totalTime = timeDisBean.getMin() * 60 + timeDisBean.getS() + timeDisBean.getHour() * 60 * 60;

                // With zero duration (for example a single stored point) the pace shows 00'00''
                // and the speed is left as before, which avoids dividing by zero.
                if (totalTime == 0.0d) {
                    mTVPeiSu.setText("00'00''");
                } else {
                    String pei = GPSUtil.getPeiSu(zongDistance, timeDisBean);
                    mTVPeiSu.setText(pei);


                    // Kilometres per hour from kilometres and seconds; for example 0.5 km over 300
                    // s gives 0.5 / (300 / 3600) = 6.0 km/h, cut to 1 decimal.
                    double kmTOh = zongDistance / ((totalTime / 60 / 60));
                    kmTOh = BigDecimalUtil.getDownDouble("" + kmTOh, 1);
                    String speedStr = "";
                    if (BaseUtil.isOpenLengthInch(mContext)) {
                        speedStr = LButil.kmToLBKM1(kmTOh) + "mile" + "/h";
                    } else {
                        speedStr = kmTOh + "km" + "/h";
                    }
                    mSpeed.setText(speedStr);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats kilometres to 2 decimals with getDownDouble; in metric mode zero is shown as 0.00
     * instead of 0.0, while in imperial mode the value goes through LButil.kmToLBKM2.
     */
    private String getDistanceStr(double zongDistance) {
        double dis = zongDistance;
        dis = BigDecimalUtil.getDownDouble("" + dis, 2);
        Logger.t(TAG).i("distance zongDistance=" + zongDistance + "-->dis=" + dis);

        String distanceStr = "";
        if (isOpenInchs) {
            distanceStr = LButil.kmToLBKM2(dis) + "";
        } else {
            if (dis == 0.0) {
                distanceStr = "0.00";
            } else {
                distanceStr = dis + "";
            }
        }
        return distanceStr;
    }

    /**
     * Returns early when no timer exists, so onDestroy, stopSport and stopSportNotSave can each
     * call it without failing after a stop.
     */
    public void stopTimer() {
        if (null == mTimer) return;
        writeFile("stop timer");
        secondCount = 0;
        mTimer.cancel();
        mTimerTask.cancel();
        mTimer = null;
        mTimerTask = null;
    }


    /**
     * Slides the info panel up from one panel height below its place, and moves the pull button
     * from higher up down to its laid-out spot; fillAfter keeps both at their end position.
     */
    private void showSportInfoView() {

        TranslateAnimation ta = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, mShowRuningInfo.getHeight(),
                Animation.ABSOLUTE, 0f


        );
        ta.setDuration(500);
        ta.setFillAfter(true);
        mShowRuningInfo.startAnimation(ta);
        mPullUpBtn.setVisibility(View.VISIBLE);
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -(mContaner.getHeight() - mShowRuningInfo.getHeight()),
                Animation.ABSOLUTE, 0f);
        mTranslateAnimation.setDuration(1000);
        mTranslateAnimation.setFillAfter(true);
        mPullUpBtn.startAnimation(mTranslateAnimation);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drags the pull button only vertically: left and right stay fixed, and the new top and
        // bottom are clamped so the button stays inside mContaner.
        if (v == mPullUpBtn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offesetX = (int) event.getRawX() - lastX;
                    int offesetY = (int) event.getRawY() - lastY;
                    int l = v.getLeft() + 0;
                    int t = v.getTop() + offesetY;
                    int r = v.getRight() + 0;
                    int b = v.getBottom() + offesetY;//起始位置相加


                    if (l < 0) {
                        l = 0;
                        r = l + v.getWidth();
                    }
                    if (r > mContaner.getWidth()) {
                        r = mContaner.getWidth();
                        l = r - v.getWidth();
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (b > mContaner.getHeight()) {
                        b = mContaner.getHeight();
                        t = b - v.getHeight();
                    }
                    v.layout(l, t, r, b);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    endX = event.getRawX();
                    endY = event.getRawY();
                    // On release, a downward drag of more than 200 raw pixels from the press point
                    // pauses the session; shorter drags only move the button.
                    if (endY - startY > 200) {
                        pullUpAil();
                    }
                    break;
            }
        }
        // Every touch on any view using this listener is consumed, so the pull button gets no
        // click handling of its own.
        return true;
    }

    /**
     * Pauses recording; the timer is not stopped here. With no stored point of positive distance,
     * the popup offers ending without saving or continuing; otherwise the done and continue
     * buttons appear when the slide animation ends.
     */
    private void pullUpAil() {
        isStart = false;
        writeFile("pull Up Ail");
        writeFile("pauseTimer isStart=" + isStart);
        // A session whose stored points all have distance 0 (for example only the start point) has
        // nothing worth saving, so it gets the discard popup instead of the save path.
        if (!isHaveDistance(travelId)) {
            btnoversport = false;
            mPopupWindow.showAtLocation((View) findViewById(R.id.rl_recordtravel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, 20);
            TranslateAnimation translate1 = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 300f
            );
            translate1.setDuration(500);
            translate1.setFillAfter(false);
            mPullUpBtn.startAnimation(translate1);
            mPullUpBtn.setVisibility(View.INVISIBLE);
        } else {
            // The button slides further down by the same amount it was dragged, so the movement
            // looks continuous before it is hidden.
            TranslateAnimation translate = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, endY - startY
            );
            translate.setDuration(500);
            translate.setFillAfter(false);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRlButtons.setVisibility(View.VISIBLE);
                }

            });
            mPullUpBtn.startAnimation(translate);
            mPullUpBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True as soon as any stored point of the given travel has distance above 0; false for an
     * empty list.
     */
    public boolean isHaveDistance(String travelId) {
        List<LocationPoint> list = dao.getLoactionPoint(travelId);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDistance() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While recording, back first pauses and asks; confirming discards the session
                // with isClickBackTrue set so the start button stays hidden, and declining resumes
                // recording.
                if (isStart) {
                    isStart = false;
                    writeFile("onKeyDown pauseTimer");
                    DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over), false, new DialogUtils.CallBack() {
                        @Override
                        public void doPositiveButtonthing() {
                            isClickBackTrue = true;
                            stopSportNotSave();
                            finish();
                        }

                        @Override
                        public void doNegativeButtonthing() {
                            sportContinue();
                            isClickBackTrue = false;
                        }

                    });
                } else {
                    finish();
                }
                // The back key is not handed to super, so closing happens only through the finish
                // calls here.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @OnClick(R.id.title_back)
    public void callbackEvent() {
        if (isStart) {
            isStart = false;
            writeFile("callbackEvent pauseTimer");
            DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over), false, new DialogUtils.CallBack() {
                @Override
                public void doPositiveButtonthing() {
                    isClickBackTrue = true;
                    stopSportNotSave();
                    finish();
                }

                @Override
                public void doNegativeButtonthing() {
                    sportContinue();
                    isClickBackTrue = false;
                }

            });
        } else {
            finish();
        }
    }

    @OnClick({R.id.btn_done})
    public void stopSport() {
        isStart = false;
        writeFile("stop Sport");
        writeFile("stopSport pauseTimer");
        stopTimer();

        markerFinish = new MarkerOptions();
        Drawable drawable = getResources().getDrawable(R.drawable.fit_end_point);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmapbd = bd.getBitmap();
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapbd, 34, 45, false);
        mGoogleMap.addMarker(markerFinish.position(lastPoint).icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPoint, zoom));
        showSaveDiaglog();
        writeFile("-------------------------stop Sport end----------------------");
        if (fusedLocationProviderClient != null && locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so the session always ends
     * in either the save branch or the delete branch.
     */
    private void showSaveDiaglog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStringContent)
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // End time, distance, calories, duration and pace are all derived from the
                        // stored points; for example 2.0 km gives 130.8 as calories through
                        // getCal.
                        mTravel.setEndTime(dao.getLastPointTime(travelId));
                        double dis = getSumDistance();
                        mTravel.setDistnce(dis);
                        mTravel.setCal(getCal(dis));
                        try {
                            TimeDisBean timeDisBean = TimeUtil.getTimeDis(mTravel.getStartTime(), mTravel.getEndTime());
                            // Duration in whole seconds; for example 0 h 12 min 5 s gives 5 + 720
                            // = 725.
                            long totalTime = timeDisBean.getS() + timeDisBean.getMin() * 60 + timeDisBean.getHour() * 60 * 60;
                            mTravel.setUseTimeInt((int) totalTime);
                            mTravel.setUseTime(TimeUtil.TimeBean2String(timeDisBean));
                            String peisu = GPSUtil.getPeiSu(dis, timeDisBean);
                            mTravel.setPeiSu(peisu);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        boolean touristmode = SpUtil.getBoolean(mContext, "account_is_tourist",
                                false);
                        // Upload runs only for non-tourist accounts, and it starts before the
                        // travel is saved locally.
                        if (!touristmode) {
                            uploadGpsData();
                        }
                        mTravel.setDescription("google");
                        dao.saveTravel(mTravel);
                        travelId = "";
                        mRlButtons.setVisibility(View.INVISIBLE);
                    }
                })
                .setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining removes this travel's stored points so they don't mix with
                        // later sessions.
                        dao.deleteLocationPoint(travelId);
                        travelId = "";
                        mRlButtons.setVisibility(View.INVISIBLE);

                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    private void uploadGpsData() {
        String name = SpUtil.getString(mContext, "info_account_name", "");
        String version = BaseUtil.getAppVersion(mContext);
        HttpUploadGPS httpUploadGPS = new HttpUploadGPS(name, version);
        httpUploadGPS.getDataVersion();
    }

    /**
     * Discards the session in memory: the points are cleared, the popup is closed, the info panel
     * slides back down and stays there through fillAfter, and the timer is stopped.
     * isClickBackTrue decides whether the start button comes back, since a back-triggered stop is
     * followed by finish.
     */
    private void stopSportNotSave() {
        writeFile("stop Sport Not Save");
        writeFile("stopSportNotSave  pauseTimer");
        if (null != mLocationPoints && mLocationPoints.size() > 0) {
            mLocationPoints.clear();
        }
        mPopupWindow.dismiss();
        TranslateAnimation translate = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, mShowRuningInfo.getHeight()
        );
        translate.setDuration(500);
        translate.setFillAfter(true);
        isStart = false;
        mShowRuningInfo.startAnimation(translate);
        if (isClickBackTrue) {
            mStartMoveBtn.setVisibility(View.GONE);
        } else {
            mStartMoveBtn.setVisibility(View.VISIBLE);
        }
        travelId = "";
        stopTimer();
    }

    @OnClick(R.id.btn_continue)
    public void stopContinueAnd() {
        sportContinue();
        mPullUpBtn.setVisibility(View.VISIBLE);
        mRlButtons.setVisibility(View.INVISIBLE);
    }

    /**
     * Only turns recording back on; the timer kept running during the pause, so elapsed time
     * includes it.
     */
    private void sportContinue() {
        writeFile("sport Continue");
        isStart = true;
        writeFile("sportContinue isStart=" + isStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(TAG).i("onResume");
        // Lifecycle calls are forwarded to the MapView created in code; any exception they throw
        // is swallowed so the activity lifecycle goes on.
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
        // Location updates are removed before the map is destroyed; stopTimer is safe here because
        // it checks for a null timer.
        if (fusedLocationProviderClient != null && locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        unRegisterLocalBroadCaster();
        stopTimer();
        if (mGoogleMapView != null) {
            try {
                mGoogleMapView.onDestroy();
            } catch (Exception e) {
            }
        }
    }

    @OnClick({R.id.head_gps_img_right})
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTimeMillis = System.currentTimeMillis();
        // Ignores taps within 2000 ms of the last accepted one, so the snapshot and share flow
        // isn't started twice.
        if ((currentTimeMillis - mPressedTime) > 2000) {
            showShareView();
            mPressedTime = currentTimeMillis;
        }
    }


    /**
     * Builds the share image: a snapshot of the map is drawn into a bitmap the size of rootview,
     * offset down by the header height, and then rootview's own rendering is drawn over it so the
     * overlays appear on top of the map image.
     */
    private void showShareView() {
        mGoogleMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(final Bitmap bitmap) {
                        Logger.t(TAG).i("onSnapshotReady bitmap:" + bitmap.getHeight());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmaps are built in runOnUiThread because rootview's size
                                // and drawing are read from the view hierarchy.
                                Bitmap finalBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
                                //抓到所有view的canvas
                                Canvas canvas = new Canvas(finalBitmap);
                                canvas.drawBitmap(bitmap, mGoogleMapView.getLeft(), mGoogleMapView.getTop() + mHomeLayout.getHeight(), null);
                                Bitmap mMountBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas1 = new Canvas(mMountBitmap);
                                rootview.draw(canvas1);
                                canvas.drawBitmap(mMountBitmap, mGoogleMapView.getLeft(), mGoogleMapView.getTop(), null);
                                ShareUtil mShareUtil = new ShareUtil(GoogleMapActivity.this);
                                mShareUtil.shareAction(finalBitmap);
                            }
                        });

                    }
                });
            }
        });

    }

    @Override
    public void onCameraMove() {

    }

    /**
     * Registered in onCreate and unregistered in onDestroy on the same LocalBroadcastManager, so
     * heart and connection broadcasts reach this activity only while it exists.
     */
    private void registerLocalBroadCaster() {
        Logger.t(TAG).i("注册监听");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadCastHeart,
                getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        Logger.t(TAG).i("取消监听");
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(mBroadCastHeart);
    }

    /**
     * Device connect and disconnect actions refresh the heart panel; the heart action carries the
     * value in the heart_e55 extra.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("heart_value_e_55");
        return filter;
    }

    private final BroadcastReceiver mBroadCastHeart = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("heart_value_e_55")) {
                String heartStr = intent.getStringExtra("heart_e55");
                Logger.t(TAG).e("mBroadCastHeart heart_e55:" + heartStr);
                // A heart value of "0" is shown as "--".
                if(heartStr.equals("0")){
                    heartStr = "--";
                }
                mHeartTv.setText(heartStr);
            } else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {
                setHeartView();
            }
        }
    };

    private void writeFile(String str) {
    }

    /**
     * True only strictly inside the fixed latitude and longitude bounds; a point exactly on a
     * bound counts as outside.
     */
    private boolean isInArea(double latitude, double longitude) {
        return latitude > 3.837031 && latitude < 53.563624 && longitude < 135.09567 && longitude > 73.502355;
    }
}
