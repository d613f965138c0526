/*
 * Records a GPS workout on an AMap map and shows its distance, calories, pace, speed and elapsed
 * time. LocationService2d sends location broadcasts that reach disposeUpdateDataAction through
 * Receiver. It updates the signal indicator and, while isStart is true, filters each point by
 * signal level and step distance. Accepted points are stored through TravelDao under the current
 * travelId and drawn as a polyline. A one-second Timer drives referSportInfo, which reads the
 * stored points back to compute the live figures and posts them to two Handlers. Dragging the
 * pull-up button down pauses recording and leads either to ending without saving or to
 * Done/Continue, where Done offers to save a Travel. Separately, the activity serves as the map's
 * LocationSource with its own AMapLocationClient to centre the camera, and it listens to local
 * broadcasts for heart rate and device connection.
 */
package com.evmero.hband.activity.gps;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.gps.service.Constants;
import com.evmero.hband.activity.gps.service.LocationService2d;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.gps.util.DialogUtils;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.activity.gps.util.ScreenShot;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.httputil.gpsdata.HttpUploadGPS;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.TimeDisBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.LButil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * The map calls activate/deactivate through LocationSource, and fixes from the activity's own
 * client arrive in onLocationChanged. Button and popup clicks share one onClick(View), and onTouch
 * handles only the pull-up drag.
 */
public class Main2dActivity extends SkinBaseActivity implements View.OnClickListener,
        LocationSource, AMapLocationListener, View.OnTouchListener {

    static final String TAG = "Main2dActivity";
    private Context mContext = Main2dActivity.this;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.btn_jixu)
    Button mBtnJiXu;
    @BindView(R.id.head_gps_img_right)
    ImageView mImageViewShare;
    @BindView(R.id.rl_gps_title)
    RelativeLayout mHomeLayout;
    @BindView(R.id.rl_recordtravel)
    RelativeLayout rootview;
    @BindView(R.id.tv_pull_up_btn)
    TextView mPullUpBtn;
    @BindView(R.id.title_back)
    RelativeLayout mBack;

    @BindView(R.id.ll_gps_desc)
    LinearLayout mGpsBackgroup;
    @BindView(R.id.tv_gps_ruo_desc)
    TextView mGpsRuoDesc;
    @BindView(R.id.tv_gps_signal_desc)
    TextView mGPSSignalDesc;
    @BindView(R.id.rl_start_moving)
    TextView mStartMoveBtn;
    @BindView(R.id.tv_shi_su)
    TextView mSpeed;
    @BindView(R.id.fl_contaner)
    FrameLayout mContaner;
    @BindView(R.id.ll_buttons)
    LinearLayout mRlButtons;
    @BindView(R.id.heart_layout)
    RelativeLayout mHeartLayout;
    @BindView(R.id.heart_tv)
    TextView mHeartTv;
    @BindView(R.id.ll_show_runing_info)
    LinearLayout mShowRuningInfo;
    @BindView(R.id.tv_gongli)
    TextView mTVDiantance;
    @BindView(R.id.tv_gongli_unit)
    TextView mTVDiantanceUnit;
    @BindView(R.id.tv_peisu)
    TextView mTVPeiSu;
    @BindView(R.id.tv_use_time)
    TextView mTVUseTime;
    @BindView(R.id.tv_use_cal)
    TextView mTVcal;

    @BindString(R.string.ask_save_sport)
    String mStringContent;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;


    MapView mapView;
    AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes to the map only
     * while it is non-null.
     */
    LocationSource.OnLocationChangedListener mListener; //定位监听器
    AMapLocationClient mlocationClient; //声明AMapLocationClient类对象
    AMapLocationClientOption mLocationOption = null;
    /**
     * Created in init(), which runs during onCreate, so it exists by the time onStart registers
     * it; it is unregistered and nulled in onDestroy.
     */
    Receiver receiver; //定位服务的广播接收器，从服务中获取数据
    TextView mLocationErrText; //显示错误信息

    /**
     * 最新的定位点
     */
    LatLng lastPoint;
    /**
     * 所有定位点
     */
    ArrayList<LatLng> points;
    /**
     * Centre of the camera after each finished camera move, recorded next to zoom.
     */
    LatLng target;
    /**
     * 地图缩放等级
     */
    float zoom = 16.0F;
    /**
     * 滑动所用到的变量
     */
    float startX, endX, startY, endY;
    /**
     * Raw screen position of the previous touch event, so each ACTION_MOVE applies only the change
     * since the last event.
     */
    int lastX, lastY;

    /**
     * 绘制线段的对象
     */
    PolylineOptions options;
    /**
     * Stays null until a trip has its second accepted point; startSportInit and the
     * end-without-saving button reset it so the next trip draws a fresh line.
     */
    Polyline mPolyline;
    /**
     * Non-null once the start marker of the current trip has been added; startSport resets it so
     * each trip gets its own start marker.
     */
    MarkerOptions startIcon;
    PopupWindow mPopupWindow;

    /**
     * Random UUID created per trip in startSportInit; every stored LocationPoint and every DAO
     * query for the trip is keyed by it. It is set to "" after saving, discarding or ending.
     */
    String travelId;

    String accountName;
    /**
     * Set to true before the popup is dismissed by the end-sport button, so the dismiss listener
     * does not resume recording; pullUpAil sets it back to false each time the popup opens.
     */
    boolean btnoversport = false;

    TravelDao dao;
    Travel mTravel;
    ScreenShot shoot;
    String mFilePath = "";
    String mFilePathGps = "";
    private static final String TAG_UMENT = "Gps界面";
    /**
     * Read once in init; referSportInfo uses it for the distance text but reads the preference
     * again for the speed unit.
     */
    boolean isOpenInchs = false;
    /**
     * Time of the last accepted share click, used for a two-second debounce.
     */
    private long mPressedTime = 0;
    //服务用到的变量
    Intent mLocationService;

    /**
     * Gates drawLine: points are recorded only while this is true. It is set by startSportInit,
     * sportContinue and the popup dismiss listener, and cleared by pauseTimer and a declined start
     * dialog.
     */
    boolean isStart = false;
    boolean isTimePause = false;
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Elapsed seconds shown in the time field. It is incremented on the UI thread and reset by
     * startTimer and stopTimer.
     */
    int secondCount = 0;
    /**
     * Last accuracy from the service. It starts at 0, which gpsIsGood rates GOOD, so before any
     * broadcast arrives startSport skips the weak-signal dialog.
     */
    float accuracy;
    /**
     * The heart layout is shown only while this is true and a device is connected.
     */
    boolean isHaveHeartServer = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map view must get onCreate with the saved state before init() calls getMap, and
        // receiver must be created by init() before onStart registers it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2d);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        // Both privacy calls come before init() enables the location layer, which leads the map to
        // call activate and construct an AMapLocationClient.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        isRecoderGps = SpUtil.getBoolean(mContext, "recording_gps", false);
        dynamicAddView(mHomeLayout, "background", R.color.app_background);

        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        mFilePath = new FileUtilQ(getApplicationContext()).get_pack_files_hband();
        mFilePathGps = new FileUtilQ(getApplicationContext()).get_pack_files_hbands_gps_txt();
        // Builds the map, the unit labels, the receiver, the DAO binding, the popup and the
        // polyline style that the rest of the activity relies on.
        init();
        mImageViewShare.setVisibility(View.VISIBLE);
        setOnclkListerner();
        setHeartView();
        registerLocalBroadCaster();
        mLocationService = new Intent(mContext, LocationService2d.class);
        // Starts the service that feeds Receiver; onDestroy stops it with the same intent.
        mContext.startService(mLocationService);
    }

    /**
     * The layout is visible only when both the stored connection flag and isHaveHeartServer are
     * true; any other combination hides it.
     */
    private void setHeartView() {
        if (isConnected()) {
            if (isHaveHeartServer) {
                mHeartLayout.setVisibility(View.VISIBLE);
            } else {
                mHeartLayout.setVisibility(View.GONE);
            }
        } else {
            mHeartLayout.setVisibility(View.GONE);
        }
    }

    private boolean isConnected() {
        // Reads a connection flag from preferences and falls back to false when it has never been
        // written.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }


    void setOnclkListerner() {
        mStartMoveBtn.setOnClickListener(this);
        mPullUpBtn.setOnTouchListener(this);
        mBtnDone.setOnClickListener(this);
        mBtnJiXu.setOnClickListener(this);

        mBack.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册自定义动态广播消息
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction(Constants.INTENT_ACTION_UPDATE_DATA);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter_dynamic, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter_dynamic);
        }
    }


    void init() {
        // The null check lets setUpMap run only once per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        isOpenInchs = BaseUtil.isOpenLengthInch(mContext);
        // Only the unit labels change here; stored distances remain in metres either way.
        if (isOpenInchs) {
            mSpeed.setText("0.0mile");
            mTVDiantanceUnit.setText("mile");
        } else {
            mSpeed.setText("0.0km/h");
            mTVDiantanceUnit.setText("km");
        }
        mTVcal.setText("0.0" + getString(R.string.gps_kcal_s));
        mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text); //显示错误信息
        mLocationErrText.setVisibility(View.GONE);
        receiver = new Receiver(); //定位服务的广播接收器，从服务中获取数据
        //保持屏幕高亮,要加到初始化之后
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        points = new ArrayList<LatLng>();
        accountName = SpUtil.getString(mContext, "info_account_name", "");
        dao = TravelDao.getInstance();
        dao.setAccountName(accountName);
        popwindowInit();
        // Initial line style; startSportInit builds an identical one for each new trip, because
        // drawPointsOld keeps adding points to this object.
        options = new PolylineOptions().width(8).geodesic(true).color(
                Color.parseColor("#0000ff"));
        mBack.setVisibility(View.VISIBLE);
    }

    void popwindowInit() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popwindow_layout, null);
        Button oversport = (Button) contentView.findViewById(R.id.btn_over_sport);
        Button cancle = (Button) contentView.findViewById(R.id.btn_cancle_thing);
        // The last argument makes the popup focusable, so a touch outside it or Back dismisses it
        // and fires the dismiss listener below.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cancle.setOnClickListener(this);
        oversport.setOnClickListener(this);
        // Any dismissal that is not from the end-sport button resumes recording and shows the
        // pull-up button again, including taps outside the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!btnoversport) {
                    isStart = true;
                    mPullUpBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void setUpMap() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.fit_move_point));//小蓝点
        style.strokeColor(Color.TRANSPARENT);//边框颜色
        // 自定义精度范围的圆形边框宽度
        style.strokeWidth(0);

        style.radiusFillColor(Color.TRANSPARENT);//背景颜色
        aMap.setMyLocationStyle(style);

        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("zh")) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }

        // Keeping zoom current lets the camera moves in onLocationChanged and drawPointsOld keep
        // the user's zoom instead of snapping back to 16.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                zoom = position.zoom;
                target = position.target;
            }
        });
        // With this activity as location source, enabling the location layer on the next line
        // makes the map call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /***
     * 接收Service传过来的广播并相应的处理
     */

    public class Receiver extends BroadcastReceiver {

        /**
         * Handles only INTENT_ACTION_UPDATE_DATA; a null intent or any other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            if (Constants.INTENT_ACTION_UPDATE_DATA.equals(intent.getAction())) { //intent为定位发生变化时
                disposeUpdateDataAction(intent);
                Logger.t(TAG).i("get broadcate disposeUpdateDataAction");
                return;
            }
        }
    }

    /**
     * 更新 服务传过来的广播并相应的处理
     *
     * @param intent
     */
    void disposeUpdateDataAction(Intent intent) {
        // A missing extra reads as 20, which gpsIsGood rates NOTBAD.
        accuracy = intent.getFloatExtra("accuracy", 20);
        Logger.t(TAG).i("信号强度=" + accuracy);
        GpsLevel isGood = gpsIsGood(accuracy);
        // Only GOOD shows the strong indicator; NOTBAD and BAD both show the weak one.
        if (isGood == GpsLevel.GOOD) {
            GPSIsHeight();
        } else {
            GPSIsLow();
        }

        writeFile("get gps points=" + (isStart));
        // While paused or stopped, broadcasts still update the indicator but add no points.
        if (isStart) {
            drawLine(intent, isGood);
        }

    }

    /**
     * Thresholds: below 15 is GOOD, from 15 up to but not including 35 is NOTBAD, and 35 or more
     * is BAD. For example, 14.9 is GOOD, 15 is NOTBAD and 35 is BAD.
     */
    private GpsLevel gpsIsGood(float accuracy2) {
        if (accuracy2 < 15) {
            return GpsLevel.GOOD;
        } else if (accuracy2 < 35) {
            return GpsLevel.NOTBAD;
        } else {
            return GpsLevel.BAD;
        }
    }

    /**
     * Expects startSportInit to have run, because the first point writes into mTravel and
     * travelId. Each new point is appended to points first and removed again if rejected, so
     * points holds only accepted positions.
     */
    synchronized void drawLine(Intent intent, GpsLevel gpsLevel) {
        writeFile("draw Line");
        // A missing extra reads as 20, not 0, so it does not trip the zero filter below.
        double latitude = intent.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE, 20);
        double longitude = intent.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE, 20);
        // Drops only the exact (0,0) pair; a zero latitude alone passes.
        if (latitude == longitude && latitude == 0) {//过滤无意义值
            return;
        }
        // The point is stamped with the time the broadcast is handled, and pace and save later
        // rely on these stamps.
        Date date = new Date();
        LocationPoint locationPoint = new LocationPoint();
        locationPoint.setTravelId(travelId);
        locationPoint.setLatitude(latitude);
        locationPoint.setLongitutde(longitude);
        locationPoint.setTime(TimeUtil.formmaterDate(date));
        LatLng point = new LatLng(latitude, longitude);

        points.add(point);

        //开始画点和线的地方

        if (points.size() == 1) {  //开始画起点
            writeFile("start points 1");
            locationPoint.setDistance(0);
            mTravel.setAccount(accountName);
            mTravel.setTravelId(travelId);
            mTravel.setStartTime(locationPoint.getTime());
            dao.saveLoactionPoint(locationPoint);
            lastPoint = point;
            writeFile(latitude + "-->start:" + 0.0 + ",gps=" + accuracy + "," + gpsLevel.toString());

        } else if (!point.equals(lastPoint)) {
            //画其他点

            double distance = pointValit(lastPoint, point);
            if (distance > 0) {
                locationPoint.setDistance(distance);
                //信号好：直接保存该点
                //信号一般：只保存距离在2到100米之间的点
                //信号差：丢弃该点
                if (gpsLevel == GpsLevel.GOOD) {
                    dao.saveLoactionPoint(locationPoint);
                    // The just-appended point is now the last element, so lastPoint advances only
                    // when a point is accepted.
                    lastPoint = points.get(points.size() - 1);

                    writeFile(lastPoint.toString() + "--" + point.toString() + ":" + distance + ",信号强度=" + gpsLevel.toString());
                } else if (gpsLevel == GpsLevel.NOTBAD) {
                    if (distance < 100 && distance > 2) {
                        dao.saveLoactionPoint(locationPoint);
                        lastPoint = points.get(points.size() - 1);
                        writeFile(lastPoint.toString() + "--" + point.toString() + ":" + distance + ",信号强度=" + gpsLevel.toString());
                    } else {
                        points.remove(points.get(points.size() - 1));
                    }
                } else {
                    points.remove(points.get(points.size() - 1));
                }
            } else {
                points.remove(points.get(points.size() - 1));
            }

        } else {
            //过滤相同点
            points.remove(points.get(points.size() - 1));
        }
        // Called even after a rejection, so the map is redrawn from the accepted points.
        drawPointsOld(points);
    }

    /**
     * Loaded in onCreate from the "recording_gps" preference; writeFile returns at once while it
     * is false.
     */
    boolean isRecoderGps = false;

    private void writeFile(String content) {
        if (!isRecoderGps) {
            return;
        }
    }


    /**
     * 画点
     *
     * @param pPoints
     */
    void drawPointsOld(List<LatLng> pPoints) {
        // Nothing is drawn for a null or empty list.
        if (null == pPoints || pPoints.size() < 1) {   //少数判断
            return;
        }
        int size = pPoints.size();
        LatLng latLng = pPoints.get(size - 1);

        // The start marker is placed once per trip, on the first point, and the camera jumps there
        // at the current zoom.
        if (size == 1 && startIcon == null) {  //画起点的值
            startIcon = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.fit_start_point));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
            aMap.addMarker(startIcon);
            writeFile("set startIcon");
        } else if (size == 2 && mPolyline == null) {
            options.addAll(pPoints);
            mPolyline = aMap.addPolyline(options);
            writeFile("get ployLine");
        } else {
            options.add(latLng);
            if (null != mPolyline) {
                mPolyline.setPoints(options.getPoints());
                writeFile("ployLine set points");
            } else {
                // Creates the polyline here if it was never created through the size-two branch.
                writeFile("ployLine is null,add the polyline");
                options.addAll(pPoints);
                mPolyline = aMap.addPolyline(options);
            }
        }
    }

    /**
     * Returns 0 when there is no previous point or the coordinates are identical; drawLine treats
     * 0 as a rejected step.
     */
    double pointValit(LatLng start, LatLng end) {
        if (start == null) {
            return 0;
        }
        double lat_a = start.latitude;
        double lng_a = start.longitude;
        double lat_b = end.latitude;
        double lng_b = end.longitude;
        if (lat_a == lat_b && lng_a == lng_b) {
            return 0;
        }
        // AMapUtils.calculateLineDistance gives the straight-line distance in metres, which is
        // what getZongDistance later divides by 1000.
        return Math.abs(AMapUtils.calculateLineDistance(start, end));
    }


    @OnClick(R.id.head_gps_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
//        将地图截图和界面截图合并，然后分享
        long currentTime = System.currentTimeMillis();
        // Two-second debounce: clicks at 0 ms and 1500 ms open one share, and a click at 2500 ms
        // opens another.
        if (currentTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        // The background thread only requests the screenshot; the composition and sharing happen
        // in the listener the map calls back.
        new Thread(new Runnable() {
            @Override
            public void run() {

                mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {

                    @Override
                    public void onMapScreenShot(Bitmap mBitmap) {

                        //定义Bitmap,定位于整个Window
                        Bitmap bitmap = Bitmap.createBitmap(rootview.getWidth(),
                                rootview.getHeight(), Bitmap.Config.ARGB_8888);
//                        用Canvas画图合成图片
                        Canvas cv = new Canvas(bitmap);
                        //把地图绘制进去
                        cv.drawBitmap(mBitmap, mapView.getLeft(), mapView.getTop() + mHomeLayout.getHeight(), null);

//                      绘制布局
                        Bitmap rootbitamp = Bitmap.createBitmap(rootview.getWidth(),
                                rootview.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas cr = new Canvas(rootbitamp);
                        // The layout is drawn over the map image, so the map stays visible only
                        // where the layout leaves pixels transparent.
                        rootview.draw(cr);//把布局绘制进去
                        cv.drawBitmap(rootbitamp, mapView.getLeft(), mapView.getTop(), null);

                        ShareUtil su = new ShareUtil(Main2dActivity.this);
                        su.shareAction(bitmap);

                    }

                    // The variant that also carries a status is left empty; only the
                    // single-argument callback produces a share.
                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int status) {

                    }

                });
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        // Popup buttons are routed through this method too, since popwindowInit registers this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.rl_start_moving:
                startSport();
                break;
            case R.id.btn_done:
                stopSport();
                break;
            case R.id.btn_over_sport:
                // Removes the drawn line and marks the popup exit as an end, so the dismiss inside
                // stopSportNotSave does not resume recording.
                if (mPolyline != null) {
                    mPolyline.remove();
                    mPolyline = null;
                }
                btnoversport = true;
                stopSportNotSave();
                mPopupWindow.dismiss();

                mTVUseTime.setText("00:00:00");
                break;
            case R.id.btn_jixu:
                sportContinue();
                mPullUpBtn.setVisibility(View.VISIBLE);
                mRlButtons.setVisibility(View.INVISIBLE);
                break;
            // Dismissing first lets the dismiss listener set isStart and show the pull-up button,
            // and sportContinue then sets the same flags again.
            case R.id.btn_cancle_thing:
                mPopupWindow.dismiss();
                sportContinue();
                mPullUpBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.title_back:
                callbackEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 计算卡路里
     *
     * @param distance 单位km
     * @return
     */
    public double getCal(double distance) {
        // Uses a fixed 65.4 kcal per km, then passes the result to BigDecimalUtil.getDownDouble
        // with 2 decimals. For example, 2.5 km gives 163.5.
        double cal = distance * 65.4;
        String kcal = "" + cal;
        return BigDecimalUtil.getDownDouble(kcal, 2);
    }

    /**
     * Sums the stored step distances of the current trip, in metres, and converts them to km. For
     * example, steps of 0, 350 and 650 m give 1.0. Because only accepted points are stored,
     * rejected steps never count.
     */
    double getZongDistance() {
        List<LocationPoint> loactionPoint = dao
                .getLoactionPoint(travelId);
        double distance = 0;
        for (int i = 0; i < loactionPoint.size(); i++) {
            LocationPoint point = loactionPoint.get(i);
            distance += point.getDistance();
        }
        return distance / 1000;
    }

    /**
     * With a GOOD level recording starts at once. Otherwise a dialog warns first: confirming
     * starts anyway, and declining leaves isStart false.
     */
    void startSport() {
        startIcon = null;
        GpsLevel gpsLevel = gpsIsGood(accuracy);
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
     * Resets all per-trip state (points, polyline, style, Travel and a new travelId) and then
     * starts the clock. Everything runs on the UI thread, so no broadcast can be handled between
     * setting isStart and creating the Travel.
     */
    void startSportInit() {
        writeFile("-------------------------start Sport Init----------------------");
        isStart = true;
        writeFile("startSportInit isStart=" + isStart);
        mStartMoveBtn.setVisibility(View.INVISIBLE);
        showSportInfoView();
        if (points != null && points.size() > 0) {
            points.clear();
        }
        mPolyline = null;
        options = new PolylineOptions().width(8).geodesic(true).color(
                Color.parseColor("#0000ff"));
        mTravel = new Travel();
        travelId = UUID.randomUUID().toString();
        startTimer();
    }

    /**
     * The TimerTask runs on the Timer's own thread, so the counter and display update are moved to
     * the UI thread. The first tick comes after one second and then once every second. pauseTimer
     * does not cancel this timer, so secondCount keeps advancing while recording is paused.
     */
    void startTimer() {
        writeFile("start timer,mTimerTask");
        isTimePause = false;
        secondCount = 0;
        mTimer = new java.util.Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        secondCount++;
                        referSportInfo();

                    }
                });
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * Each tick sends the elapsed time. On even seconds it also recomputes distance, calories,
     * pace and speed from the DAO. The messages are applied on a later pass of the main looper.
     */
    void referSportInfo() {
        String timeText = TimeUtil.CalculateTime(secondCount);
        Message msg = Message.obtain();
        msg.what = TIME;
        msg.obj = timeText;
        handler.sendMessage(msg);
        if (secondCount % 2 == 0) {
            //每隔2秒评估一次公里数配速 和 公里数卡路里
            double gongli = getZongDistance();
            // Distance in km trimmed to two decimals for display; calories below still use the
            // full value.
            double downDouble = BigDecimalUtil.getDownDouble("" + gongli, 2);
            String gongliText;
            if ((isOpenInchs)) {
                gongliText = String.valueOf(LButil.kmToLBKM2(downDouble));
            } else {
                // A zero distance shows as "0.00" rather than "0.0".
                gongliText = downDouble == 0 ? "0.00" : "" + downDouble;
            }
            Message msg_hour = Message.obtain();
            msg_hour.what = DISTANCE;
            msg_hour.obj = gongliText;
            handler.sendMessage(msg_hour);

            double cal = getCal(gongli);
            Message msg_cal = Message.obtain();
            msg_cal.what = CAL;
            msg_cal.obj = String.valueOf(cal);
            handler.sendMessage(msg_cal);

            // Pace and speed use the span between the first and last stored point times, not
            // secondCount, so they do not count time without accepted points.
            String fistTime = dao.getFistPointTime(travelId);
            String lastTime = dao.getLastPointTime(travelId);

            TimeDisBean timeDis = null;
            try {
                timeDis = TimeUtil.getTimeDis(fistTime, lastTime);
                double min_double = timeDis.getMin();
                double s_double = timeDis.getS();
                long hour_long = timeDis.getHour();
                // For example, 0 h 5 min 30 s is 330 s. With 1.1 km, the speed below is 1.1 / (330
                // / 3600) = 12.0 km/h.
                long all_s_long = (long) (min_double * 60 + s_double + hour_long * 60 * 60);
                // A zero span, as with a single stored point, shows pace "00'00''" and leaves the
                // speed text unchanged.
                if (all_s_long != 0) {
                    String peisu_string = GPSUtil.getPeiSu(gongli, timeDis);
                    Message msg_peisu = Message.obtain();
                    msg_peisu.what = PEI_SU;
                    msg_peisu.obj = peisu_string;
                    mhandler.sendMessage(msg_peisu);

                    double speed_h = gongli / ((all_s_long / 60.0 / 60.0));
                    double downDouble_h = BigDecimalUtil.getDownDouble("" + speed_h, 1);
                    String s_h = String.valueOf(downDouble_h);
                    String units;
                    if (BaseUtil.isOpenLengthInch(mContext)) {
                        units = String.valueOf(LButil.kmToLBKM1(downDouble_h)) + "mile/h";
                    } else {
                        units = String.valueOf(downDouble_h) + "km/h";
                    }

                    Message msg_sudu = Message.obtain();
                    msg_sudu.what = SPEED;
                    msg_sudu.obj = units;
                    handler.sendMessage(msg_sudu);

                } else {
                    Message msg_peisu = Message.obtain();
                    msg_peisu.what = PEI_SU;
                    msg_peisu.obj = "00'00''";
                    mhandler.sendMessage(msg_peisu);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME:
                    String time = (String) msg.obj;
                    mTVUseTime.setText(time);

                    break;
                case DISTANCE:
                    String distance = (String) msg.obj;
                    mTVDiantance.setText(distance);

                    break;
                case CAL:
                    String cal = (String) msg.obj;
                    mTVcal.setText(cal + getString(R.string.gps_kcal_s));

                    break;
                case SPEED:
                    String speed1 = (String) msg.obj;
                    mSpeed.setText(speed1);
            }
        }
    };

    /**
     * Handles only PEI_SU and updates the pace text.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PEI_SU:
                    String peisu = (String) msg.obj;
                    mTVPeiSu.setText(peisu);
                    break;
            }
        }
    };

    /**
     * Only flips the flags: drawLine stops recording, but the Timer keeps ticking.
     */
    public void pauseTimer() {
        isStart = false;
        isTimePause = true;

        writeFile("pauseTimer isStart=" + isStart);
    }

    /**
     * Expects a running timer, since mTimer is dereferenced without a check; onDestroy checks for
     * null first.
     */
    public void stopTimer() {
        writeFile("stop timer");
        secondCount = 0;
        mTimer.cancel();
        mTimerTask.cancel();
        mTimer = null;
        mTimerTask = null;
    }

    /**
     * Message codes shared by referSportInfo and the two Handlers; each value must stay distinct.
     */
    protected static final int TIME = 1;
    protected static final int PEI_SU = 2;
    protected static final int DISTANCE = 3;
    protected static final int CAL = 4;
    protected static final int SPEED = 5;
    protected static final int URL_OK = 6;

    //开始运动则展示
    void showSportInfoView() {
        // Slides the info panel up from one panel height below into place, and slides the pull-up
        // button down from the top of the container. Fill-after keeps both at their end positions.
        TranslateAnimation a = new TranslateAnimation(0, 0, mShowRuningInfo.getHeight(), 0);
        a.setDuration(500);
        a.setFillAfter(true);//结束状态
        mShowRuningInfo.startAnimation(a);
        mPullUpBtn.setVisibility(View.VISIBLE);
        TranslateAnimation a_1 = new TranslateAnimation(0, 0,
                -(mContaner.getHeight() - mShowRuningInfo.getHeight()), 0);

        a_1.setDuration(1000);
        a_1.setFillAfter(true);
        mPullUpBtn.startAnimation(a_1);
    }

    //GPS信号强
    void GPSIsHeight() {
        mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_qiang));
        mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_qiang_img);
        mGpsBackgroup.setBackgroundColor(Color.TRANSPARENT);
        mGpsRuoDesc.setVisibility(View.INVISIBLE);
    }

    //GPS信号差
    void GPSIsLow() {
        // The weak state tints the signal bar gray and shows the extra weak-signal text, which
        // GPSIsHeight hides again.
        int color = getResources().getColor(R.color.touming_gray);
        mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_ruo));
        mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_ruo_img);
        mGpsBackgroup.setBackgroundColor(color);
        mGpsRuoDesc.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the pull-up button is handled, and returning true consumes every event, so the
        // button never receives ordinary clicks.
        if (v == mPullUpBtn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //只跟随竖直方向移动
                    int dy = (int) event.getRawY() - lastY;
                    int left = v.getLeft();
                    int right = v.getRight();
                    int top = v.getTop();
                    int bottom = v.getBottom();
                    top += dy;
                    bottom += dy;
                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }
                    if (right > mContaner.getWidth()) {
                        right = mContaner.getWidth();
                        left = right - v.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    if (bottom > mContaner.getHeight()) {
                        bottom = mContaner.getHeight();
                        top = bottom - v.getHeight();
                    }
                    // Moves the view directly by setting its bounds, without changing layout
                    // params.
                    v.layout(left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    endX = event.getRawX();
                    endY = event.getRawY();
                    // Releasing more than 200 px below the press point triggers the pause flow;
                    // shorter or upward drags do nothing more.
                    if (((endY - startY) > 200)) {
                        pullUpAil();
                    }
                    break;
                default:
                    break;
            }

        }
        return true;
    }

    /**
     * Pauses first, then branches on whether the trip has any stored step with distance. Without
     * one there is nothing to save, so only the end/cancel popup is offered; otherwise the Done
     * and Continue buttons appear once the slide animation ends.
     */
    void pullUpAil() {
        writeFile("pull Up Ail");
        pauseTimer();

        if (!isHaveDistance(travelId)) {
            btnoversport = false;
            mPopupWindow.showAtLocation((View) findViewById(R.id.rl_recordtravel),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, 20);
            TranslateAnimation a_1 = new TranslateAnimation(0, 0, 0, 300);
            a_1.setDuration(500);
            a_1.setFillAfter(false);// 动画结束后，停在动画开始的状态上
            mPullUpBtn.startAnimation(a_1);
            mPullUpBtn.setVisibility(View.INVISIBLE);
        } else {
            // Slides on by the same distance the finger dragged.
            TranslateAnimation a_1 = new TranslateAnimation(0, 0, 0, this.endY
                    - this.startY);
            a_1.setDuration(500);
            a_1.setFillAfter(false);
            a_1.setAnimationListener(new Animation.AnimationListener() {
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
            mPullUpBtn.startAnimation(a_1);
            mPullUpBtn.setVisibility(View.INVISIBLE);
        }
    }

    //查找该条旅程的所有点，判断是否有Distance
    public boolean isHaveDistance(String travelId) {
        List<LocationPoint> points = dao.getLoactionPoint(travelId);
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getDistance() > 0) {
                return true;

            }
        }
        return false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped only if one is running, because stopTimer dereferences it.
        if (mTimer != null) {
            stopTimer();
        }

        stopService(mLocationService);

        // The map view gets onPause here together with onDestroy, since onPause above does not
        // forward to it.
        mapView.onPause();
        mapView.onDestroy();
        unRegisterLocalBroadCaster();
        if (receiver != null) {          //回收广播接收器
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Stops this client without destroying it; deactivate, when the map calls it, destroys it.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while recording pauses and asks for confirmation: confirming ends without saving
        // and closes, and cancelling resumes. Back while not recording closes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStart) {
                //当处于运动中点击返回，应该弹出提示框，确认要关闭时，停止运动。
                writeFile("onKeyDown pauseTimer");
                pauseTimer();
                Logger.t(TAG).i("back KeyEvent.KEYCODE_BACK");
                DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over), false, new DialogUtils.CallBack() {
                    @Override
                    public void doPositiveButtonthing() {
                        isClickBackTrue = true;
                        stopSportNotSave();
                        finish();
                    }

                    @Override
                    public void doNegativeButtonthing() {
                        isClickBackTrue = false;
                        sportContinue();
                    }
                });
            } else {
                finish();
            }

            // super.onKeyDown is skipped for Back, so the default back handling is not started
            // from here.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set before stopSportNotSave so that it hides the start button when the activity is about to
     * close.
     */
    boolean isClickBackTrue = false;

    /**
     * Same flow as the Back key, for the title bar's back control.
     */
    void callbackEvent() {

        if (isStart) {
            //当处于运动中点击返回，应该弹出提示框，确认要关闭时，停止运动。
            pauseTimer();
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
                    isClickBackTrue = false;
                    sportContinue();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Reached only through the Done button, which pullUpAil shows only when the trip has a stored
     * step with distance, so getLastLatLng has a point to return. The end marker is placed at zoom
     * 16.
     */
    void stopSport() {
        writeFile("stop Sport");
        pauseTimer();
        writeFile("stopSport pauseTimer");
        stopTimer();
        LatLng lastLatLng = dao.getLastLatLng(travelId);
        MarkerOptions endIcon = new MarkerOptions().position(lastLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_end_point));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 16));
        aMap.addMarker(endIcon);
        showSaveDiaglog();
        writeFile("-------------------------stop Sport end----------------------");

    }

    private void showSaveDiaglog() {
        // Not cancelable, and outside taps are disabled too, so the user must either save or
        // discard.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStringContent)
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // End time, distance and calories all come from the stored points.
                        String lastPointTime = dao.getLastPointTime(travelId);

                        mTravel.setEndTime(lastPointTime);
                        double zongDistance = getZongDistance();
                        mTravel.setDistnce(zongDistance);
                        double cal = getCal(zongDistance);
                        mTravel.setCal(cal);

                        //时间转换，速度转换
                        try {
                            TimeDisBean timeDis = TimeUtil.getTimeDis(mTravel.getStartTime(),mTravel.getEndTime());
                            double min_double = timeDis.getMin();
                            double s_double = timeDis.getS();
                            double hour_double = timeDis.getHour();
                            // For example, 1 h 2 min 3 s gives 3723 seconds.
                            long s_long = (long) (s_double+min_double*60+hour_double*60*60);
                            mTravel.setUseTimeInt((int) s_long);
                            mTravel.setUseTime(TimeUtil.TimeBean2String(timeDis));
                            String peiSu = GPSUtil.getPeiSu(zongDistance,timeDis);
                            mTravel.setPeiSu(peiSu);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Accounts flagged as tourist skip the upload; the Travel is saved locally
                        // in either case.
                        if (!SpUtil.getBoolean(mContext, "account_is_tourist", false)) {
                            uploadGpsData();
                        }

                        String des = "des";
                        mTravel.setDescription(des);
                        dao.saveTravel(mTravel);
                        travelId = "";
                        mRlButtons.setVisibility(View.INVISIBLE);
                        hideSportInfoView();

                    }
                })
                .setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Discarding removes the trip's stored points so they no longer exist
                        // under this travelId.
                        dao.deleteLocationPoint(travelId);
                        travelId = "";
                        mRlButtons.setVisibility(View.INVISIBLE);
                        hideSportInfoView();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reverses showSportInfoView by sliding the panel down one panel height, then shows the start
     * button again.
     */
    private void hideSportInfoView() {
        TranslateAnimation a = new TranslateAnimation(0, 0, 0,
                mShowRuningInfo.getHeight());
        a.setDuration(500);
        a.setFillAfter(true);
        mShowRuningInfo.startAnimation(a);
        mStartMoveBtn.setVisibility(View.VISIBLE);
    }

    private void uploadGpsData() {
        String userName = SpUtil.getString(mContext, "info_account_name", "");
        String versionInfo = BaseUtil.getAppVersion(mContext);
        // Builds the upload helper with the account name and the app version, then calls
        // getDataVersion on it.
        HttpUploadGPS mHttpHelper = new HttpUploadGPS(userName, versionInfo);
        mHttpHelper.getDataVersion();

    }

    /**
     * Ends the trip without saving: it pauses, clears the in-memory points, dismisses the popup,
     * hides the panel and clears travelId. It expects the timer to still be running when stopTimer
     * is called.
     */
    void stopSportNotSave() {

        writeFile("stop Sport Not Save");
        pauseTimer();
        writeFile("stopSportNotSave  pauseTimer");
        if (points != null && points.size() > 0) {
            points.clear();
        }
        mPopupWindow.dismiss();
        TranslateAnimation a = new TranslateAnimation(0, 0, 0,
                mShowRuningInfo.getHeight());
        a.setDuration(500);
        a.setFillAfter(true);
        mShowRuningInfo.startAnimation(a);
        // When leaving through Back or the title, the start button is hidden rather than shown.
        if (isClickBackTrue) {
            mStartMoveBtn.setVisibility(View.GONE);
        } else {
            mStartMoveBtn.setVisibility(View.VISIBLE);
        }
        travelId = "";
        stopTimer();
    }

    /**
     * Resumes recording for the same travelId; the timer has kept running, so secondCount needs no
     * restart.
     */
    void sportContinue() {
        writeFile("sport Continue");
        isStart = true;
        isTimePause = false;
        writeFile("sportContinue isStart=" + isStart);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        writeFile("activate");
        mListener = listener;
        // The client is built only once while activated. If the constructor throws,
        // mlocationClient stays null and a later activate call tries again.
        if (mlocationClient == null) {
            AMapLocationClient.updatePrivacyShow(mContext, true, true);
            AMapLocationClient.updatePrivacyAgree(mContext, true);
            try {
                mlocationClient = new AMapLocationClient(this);

                mLocationOption = new AMapLocationClientOption();

                mlocationClient.setLocationListener(this);//设置定位监听

                // Asks the client for its high-accuracy mode, the Hight_Accuracy constant as the
                // SDK spells it.
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

                mlocationClient.setLocationOption(mLocationOption);//设置定位参数
                mlocationClient.startLocation();//启动定位

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


    @Override
    public void deactivate() {
        writeFile("deactivate");
        // Destroys the client and clears the field, so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are used only while the map has an active listener. They move the blue dot and the
        // camera, but they are never recorded, since recording comes only from the service
        // broadcasts.
        if (mListener != null && amapLocation != null) {
            Logger.t(TAG).d("onLocationChanged,CODE=" + amapLocation.getErrorCode());
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mLocationErrText.setVisibility(View.GONE);
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Every good fix recentres the camera at the last known zoom, so panning away from
                // the current position does not last.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));


            } else {
                // A nonzero error code is logged and switches the indicator to weak.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Logger.t(TAG).d(errText);
                GPSIsLow();
            }
        }
    }

    private final BroadcastReceiver mBroadCastHeart = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A heart value of "0" is shown as "--". Connection changes re-evaluate whether the
            // heart layout is visible.
            if (action.equals("heart_value_e_55")) {
                String firstHeart = intent.getStringExtra("heart_e55");
                Logger.t(TAG).e("mBroadCastHeart heart_e55:" + firstHeart);
                if (firstHeart.equals("0")) {
                    firstHeart = "--";
                }
                mHeartTv.setText(firstHeart);
            } else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {
                setHeartView();
            }
        }
    };

    private void registerLocalBroadCaster() {
        Logger.t(TAG).i("注册监听");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it from within
        // the app arrive; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBroadCastHeart, getFilter());

    }

    private void unRegisterLocalBroadCaster() {
        Logger.t(TAG).i("取消监听");
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBroadCastHeart);
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("heart_value_e_55");
        return filter;
    }

    /**
     * Signal levels from gpsIsGood. drawLine stores every positive step for GOOD, only steps
     * between 2 and 100 m for NOTBAD, and none for BAD.
     */
    enum GpsLevel {GOOD, NOTBAD, BAD}
}
