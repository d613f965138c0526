/*
 * Records a GPS track on a map and turns it into a saved Travel summary. Location broadcasts reach
 * Receiver, which updates the GPS signal indicator from the reported accuracy and, while
 * recording, passes each fix to drawLine; drawLine filters the fix, stores it as a LocationPoint
 * through TravelDao and extends the polyline. A Timer ticks every second on its own thread and
 * posts elapsed time, distance, calories, pace and speed through handler, with distance re-summed
 * from the stored points each time. Recording state is shared through isStart, isTimePause,
 * travelId, points and travel, and startSportInit must run before drawLine or the timer methods
 * because it creates travel, travelId and the Timer.
 */
package com.evmero.hband.activity.gps;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.gps.service.Constants;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.gps.util.DialogUtils;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.activity.gps.util.ScreenShot;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.modle.LocationPoint;
import com.evmero.hband.modle.TimeDisBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.SpUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 轨迹界面
 */
public class RecordTravelActivity extends Activity implements View.OnClickListener,
        LocationSource, AMapLocationListener, View.OnTouchListener, AMap.OnMapScreenShotListener {
    static final String TAG = "MainActivity";
    /**
     * Message codes for handler; referSportInfo posts them from the timer thread with the
     * formatted value in msg.obj, and each code selects which statistic view receives the text.
     */
    protected static final int TIME = 1;
    protected static final int PEI_SU = 2;
    protected static final int DISTANCE = 3;
    protected static final int CAL = 4;
    protected static final int SPEED = 5;
    private static final String TAG_UMENT = "Gps轨迹界面";
    @BindView(R.id.title_back)
    ImageView mBack;
    @BindView(R.id.tv_fenxiang)
    TextView mShare;
    @BindView(R.id.fl_contaner)
    FrameLayout mContaner;
    @BindView(R.id.tv_pull_up_btn)
    TextView mPullUpBtn;
    @BindView(R.id.ll_buttons)
    LinearLayout mRlButtons;
    @BindView(R.id.ll_show_runing_info)
    LinearLayout mShowRuningInfo;
    @BindView(R.id.rl_start_moving)
    TextView mStartMoveBtn;
    @BindView(R.id.tv_gps_signal_desc)
    TextView mGPSSignalDesc;
    @BindView(R.id.tv_gongli)
    TextView mTVDiantance;
    @BindView(R.id.tv_peisu)
    TextView mTVPeiSu;
    @BindView(R.id.tv_use_time)
    TextView mTVUseTime;
    @BindView(R.id.tv_use_cal)
    TextView mTVcal;
    @BindView(R.id.tv_gps_ruo_desc)
    TextView mGpsRuoDesc;
    @BindView(R.id.ll_gps_desc)
    LinearLayout mGpsBackgroup;
    @BindView(R.id.btn_jixu)
    Button mBtnJiXu;
    @BindView(R.id.btn_cancle_thing)
    Button mBtnCancle;
    @BindView(R.id.btn_over_sport)
    Button mBtnOverSport;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.tv_shi_su)
    TextView mSpeed;
    @BindView(R.id.et_descriptiom)
    EditText mETGpsDesc;
    /**
     * The map's own location layer is fed separately by mlocationClient through activate and
     * onLocationChanged; those fixes only move the camera and are never recorded.
     */
    Context mContext = this;
    AMap aMap;
    MapView mapView;
    OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    TextView mLocationErrText;
    /**
     * Accepted fixes of the current recording, newest last; drawLine compares the last two
     * entries, and both startSportInit and sportOver empty the list.
     */
    ArrayList<LatLng> points;
    /**
     * The instance built in init is replaced in drawPointsOld when a track's second point arrives,
     * and later points are appended to it.
     */
    PolylineOptions options;
    Polyline mPolyline;
    MarkerOptions startIcon;
    Travel travel;
    /**
     * Key under which LocationPoints are stored and queried: a random UUID followed by the account
     * name. It is set to "" after a track is saved, discarded or ended.
     */
    String travelId;
    /**
     * isStart decides whether Receiver passes fixes to drawLine and whether back navigation asks
     * for confirmation; isTimePause makes timer ticks do nothing while the Timer keeps firing.
     */
    boolean isStart = false;
    boolean isTimePause = false;
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * Count of unpaused ticks. It is incremented after referSportInfo runs, so the first tick
     * formats 0 and the next formats 1.
     */
    int secondCount = 0;

    Receiver receiver;
    TravelDao dao;
    PopupWindow mPopupWindow;
    /**
     * Raw screen coordinates from onTouch: startY and endY mark where the drag was pressed and
     * released, and lastY holds the previous move position for computing the per-move offset.
     */
    float startX;
    float startY;
    float endX;
    float endY;
    int lastX;
    int lastY;
    /**
     * Last accuracy reported by a broadcast, or 20 when the extra is missing. It starts at 0, so
     * startSport begins at once if no broadcast has arrived yet.
     */
    float accuracy;
    String url = "http://www.vendor.example";
    ScreenShot shoot;
    /**
     * Created while the activity is constructed, so it is bound to the main looper; this lets the
     * timer thread update views only by posting messages here.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String time;
            // Each case writes msg.obj into its view; pace gets "/km", calories a string resource
            // and speed "km/h" appended.
            switch (msg.what) {
                case TIME:
                    time = (String) msg.obj;
                    mTVUseTime.setText(time);
                    break;
                case PEI_SU:
                    String peisu = (String) msg.obj;
                    mTVPeiSu.setText(peisu + "/km");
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
                    String speed = (String) msg.obj;
                    mSpeed.setText(speed + "km/h");
                    break;
                // Decodes the saved share image down-sampled, then takes from resultData the
                // substring that starts at the first "http" and ends just after the first ".jpg",
                // and stores it in url.
                case 11:
                    bitmap2 = getBitmap("sdcard/share.png", true);
                    Log.i("xxx", "resultData handler:" + resultData);
                    Log.i("xxx", "网站：" + resultData.subSequence(resultData.indexOf("http"), (resultData.indexOf(".jpg") + ".jpg".length())));
                    url = resultData.subSequence(resultData.indexOf("http"), (resultData.indexOf(".jpg") + ".jpg".length())).toString();
                    RecordTravelActivity.this.isFinishing();
                    break;
            }
        }
    };
    String resultData;
    Bitmap bitmap2;
    ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_travel);
        // ButterKnife binds the fields before init; popwindowInit then reassigns mBtnOverSport and
        // mBtnCancle to the popup's buttons, so the listeners set in setOnclkListerner land on the
        // popup buttons.
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map);
        // mapView.onCreate must run before init, which obtains aMap from mapView.getMap.
        mapView.onCreate(savedInstanceState);

        init();
        setOnclkListerner();
    }

    void setOnclkListerner() {
        mShare.setOnClickListener(this);
        mStartMoveBtn.setOnClickListener(this);
        // The pull button gets a touch listener rather than a click listener, because onTouch
        // handles dragging it.
        mPullUpBtn.setOnTouchListener(this);
        mBtnOverSport.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
        mBtnJiXu.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver created in init is registered here and unregistered only in onDestroy. On
        // API 33 and later it is flagged not exported, so broadcasts from other apps are not
        // delivered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.INTENT_ACTION_UPDATE_DATA);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    void init() {
        // The null check makes setUpMap run only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mLocationErrText = (TextView) findViewById(R.id.location_errInfo_text);
        mLocationErrText.setVisibility(View.GONE);
        receiver = new RecordTravelActivity.Receiver();
        // Keeps the display awake while this window is visible so that recording is not
        // interrupted by the screen turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        points = new ArrayList<LatLng>();
        dao = TravelDao.getInstance();

        popwindowInit();
        options = new PolylineOptions()
                .width(8)
                .geodesic(true)
                .color(Color.BLUE);
    }

    void popwindowInit() {
        // Builds the focusable end or cancel popup that pullUpAil shows when the current track has
        // no stored distance.
        View inflate = getLayoutInflater().inflate(R.layout.popwindow_layout, null);
        mBtnOverSport = (Button) inflate.findViewById(R.id.btn_over_sport);
        mBtnCancle = (Button) inflate.findViewById(R.id.btn_cancle_thing);
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mBtnCancle.setOnClickListener(this);
        mBtnOverSport.setOnClickListener(this);
    }

    void setUpMap() {

        // The location marker uses a custom icon with a transparent, zero-width accuracy circle,
        // so only the icon is visible.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.fit_move_point));

        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        if (Locale.getDefault().getLanguage().equals("zh"))
            aMap.setMapLanguage("zh_cn");
        else aMap.setMapLanguage("en");
        // Registering this activity as the location source makes AMap call activate and deactivate
        // to start and stop mlocationClient.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    void drawLine(Intent data) {
        // Coordinates default to 20.0 when an extra is missing.
        double latitude = data.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE, 20.0D);
        double longitude = data.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE, 20.0D);
        Date currentTime = new Date();
        LocationPoint point = new LocationPoint();
        point.setTravelId(travelId);
        point.setLatitude(latitude);
        point.setLongitutde(longitude);
        point.setTime(TimeUtil.formmaterDate(currentTime));
        LatLng newPoint = new LatLng(latitude, longitude);
        this.points.add(newPoint);
        // On the first fix the Travel gets its account, id and start time, and the point is stored
        // with distance 0 as the track's origin.
        if (this.points.size() == 1) {
            String userNmae = SpUtil.getString(mContext, "info_account_name", "");
            point.setDistance(0);
            travel.setAccount(userNmae);
            travel.setTravelId(travelId);
            travel.setStartTime(point.getTime());
            dao.saveLoactionPoint(point);
        } else {
            double distacne = pointValit(this.points.get(this.points.size() - 1), this.points.get(this.points.size() - 2));
            // A new fix is neither stored nor drawn if it repeats the previous coordinates or lies
            // 100 m or more from it, so a GPS jump never enters the track. A repeated fix is
            // removed from points; after a jump the new fix replaces the previous one as the
            // reference for later fixes.
            if (newPoint.equals(this.points.get(this.points.size() - 2)) || (distacne >= 100)) {
                // Worked case: with points [A, B] and B 150 m from A, A is removed and nothing is
                // stored; a later fix C 20 m from B is then stored with distance 20, even though B
                // itself was never stored.
                this.points.remove(distacne >= 100 ? this.points.size() - 2 : this.points.size() - 1);
                return;
            } else {
                Logger.t(TAG).i("现在的点：" + this.points.get(this.points.size() - 1).latitude + "," + this.points.get(this.points.size() - 1).longitude);
                Logger.t(TAG).i("上一个的点：" + this.points.get(this.points.size() - 2).latitude + "," + this.points.get(this.points.size() - 2).longitude);
                distacne = pointValit(this.points.get(this.points.size() - 1), this.points.get(this.points.size() - 2));
                // pointValit returns -1 for identical coordinates and the true distance otherwise,
                // so only a positive distance is written; a fix with distance 0 is still drawn but
                // not stored.
                if (distacne > 0) {
                    point.setDistance(distacne);
                    dao.saveLoactionPoint(point);
                }
            }
        }
        // Reached only for the first fix or an accepted one; rejected fixes return earlier and are
        // neither stored nor drawn.
        drawPointsOld(this.points);
    }

    void drawPointsOld(List<LatLng> points) {
        // Chooses the action by list size: one point places the start marker and zooms the camera
        // to 16; two points create the polyline from both; from the third on, the newest point is
        // appended to options and copied into mPolyline.
        int pointCount = points.size();
        LatLng newPoint = points.get(pointCount - 1);
        if (pointCount == 1) {
            startIcon = new MarkerOptions()
                    .position(newPoint)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.fit_start_point));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(newPoint, 16));
            aMap.addMarker(startIcon);
        } else if (pointCount == 2) {
            options = new PolylineOptions()
                    .width(8)
                    .geodesic(true)
                    .color(Color.BLUE);
            options.addAll(points);
            mPolyline = aMap.addPolyline(options);
        } else {
            options.add(newPoint);
            mPolyline.setPoints(options.getPoints());
        }
    }

    /**
     * Returns -1 when both coordinates are identical, and otherwise the straight-line distance in
     * metres from AMapUtils. The -1 sentinel fails both the ">= 100" jump test and the "> 0" store
     * test in drawLine.
     */
    double pointValit(LatLng endPoint, LatLng centerPoint) {
        double endPointx = endPoint.latitude;
        double endPointy = endPoint.longitude;
        double centerPointx = centerPoint.latitude;
        double centerPointy = centerPoint.longitude;
        return ((endPointx == centerPointx) && (endPointy == centerPointy)) ? -1 : AMapUtils.calculateLineDistance(endPoint, centerPoint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_moving:
                startSport();
                break;
            // Popup cancel resumes the paused recording and shows the pull button again.
            case R.id.btn_cancle_thing:
                mPopupWindow.dismiss();
                sportContinue();
                mPullUpBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_over_sport:
                // Ends the recording without writing a Travel and removes the drawn track line
                // first.
                if (mPolyline != null) mPolyline.remove();
                mPopupWindow.dismiss();
                mTVUseTime.setText("00:00:00");
                sportOver();
                break;
            // Resumes after a pull-down that found stored distance, hiding the continue and done
            // buttons that pullUpAil revealed.
            case R.id.btn_jixu:
                sportContinue();
                mPullUpBtn.setVisibility(View.VISIBLE);
                mRlButtons.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_done:
                sportFinsh();
                // The toast appears as soon as the dialog opens, before the user chooses save or
                // discard there.
                Toast.makeText(mContext, getString(R.string.gps_save_success), Toast.LENGTH_SHORT).show();
                break;
            case R.id.title_back:
                callbackEvent();
                break;
            case R.id.tv_fenxiang:
                // Asynchronous: the map passes the captured bitmap to onMapScreenShot later.
                aMap.getMapScreenShot(this);
                break;
        }
    }

    void sportFinsh() {
        // pauseTimer runs before stopTimer so any tick that is still running finds isTimePause
        // set. The end marker is placed at the last stored point rather than the last in-memory
        // fix.
        pauseTimer();
        stopTimer();
        LatLng lastPoint = dao.getLastLatLng(travelId);
        MarkerOptions endIcon = new MarkerOptions()
                .position(lastPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.fit_end_point));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPoint, 16));
        aMap.addMarker(endIcon);

        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.fit_dialog, null);
        final Button cancle_btn = (Button) view.findViewById(R.id.btn_cancle);
        final TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
        TextView titileTv = (TextView) view.findViewById(R.id.tv_title);
        final EditText et_descriptiom = (EditText) view.findViewById(R.id.et_descriptiom);
        final Button ok_btn = (Button) view.findViewById(R.id.btn_ok);

        contentTv.setVisibility(View.GONE);
        et_descriptiom.setVisibility(View.VISIBLE);
        contentTv.setText("");
        // The dialog cannot be cancelled, so the user must press one of its two buttons.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();

        cancle_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Discard deletes every stored point of this track and returns the screen to its
                // idle state without saving a Travel.
                dao.deleteLocationPoint(travelId);
                travelId = "";
                mRlButtons.setVisibility(View.INVISIBLE);
                showStartAgain();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The summary spans from the first stored point to the last, so its duration comes
                // from point timestamps rather than from secondCount.
                travel.setEndTime(dao.getLastPointTime(travelId));
                double distance = getZongDistance();
                travel.setDistnce(distance);
                double cal = getCal(distance);
                travel.setCal(cal);
                try {
                    Logger.t(TAG).i("getEndTime:" + travel.getEndTime() + "getStartTime:" + travel.getStartTime());
                    // If either time fails to parse, useTime and pace stay unset, but the Travel
                    // is still saved below with its distance, calories and description.
                    TimeDisBean betweenTime = TimeUtil.getTimeDis(travel.getStartTime(), travel.getEndTime());
                    String time = TimeUtil.TimeBean2String(betweenTime);
                    travel.setUseTime(time);
                    String peisu = GPSUtil.getPeiSu(distance, betweenTime);
                    travel.setPeiSu(peisu);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Logger.t(TAG).i("desc :" + et_descriptiom.getText().toString());
                // The description comes from the dialog's own EditText, not from the bound
                // mETGpsDesc.
                travel.setDescription(et_descriptiom.getText().toString());

                dao.saveTravel(travel);
                travelId = "";
                mRlButtons.setVisibility(View.INVISIBLE);
                showStartAgain();
            }
        });
    }

    public double getCal(double distance) {
        // Calories are distance in km times 65.4, passed through getDownDouble with scale 2; for
        // example 2.5 km gives 163.5.
        double cal = distance * 65.4;
        cal = Double.valueOf(BigDecimalUtil.getDownDouble(cal + "", 2));
        return cal;
    }

    double getZongDistance() {
        // Reads every stored point of the current track and sums their distances in metres. For
        // example, 350 + 650 = 1000 m returns 1.0 km, and no points returns 0. The timer thread
        // calls it every two seconds, so each call queries the database.
        List<LocationPoint> points = dao.getLoactionPoint(travelId);
        double distancSum = 0;
        for (int i = 0; i < points.size(); i++) {
            LocationPoint locationPoint = points.get(i);
            double distance = locationPoint.getDistance();
            distancSum += distance;
        }
        return distancSum = distancSum / 1000;
    }

    void startSport() {
        // An accuracy below 30 starts at once; otherwise a dialog warns first, its positive button
        // starts anyway and its negative button leaves recording off.
        if (accuracy < 30.0F) {
            startSportInit();
        } else {
            DialogUtils.showDialog(RecordTravelActivity.this, getString(R.string.gps_remaining), getString(R.string.gps_out_sport), false,
                    new DialogUtils.CallBack() {

                        @Override
                        public void doPositiveButtonthing() {
                            startSportInit();

                        }

                        @Override
                        public void doNegativeButtonthing() {
                            isStart = false;
                        }
                    });
        }
    }

    void startSportInit() {
        isStart = true;
        isTimePause = false;
        mStartMoveBtn.setVisibility(View.INVISIBLE);
        mShare.setVisibility(View.VISIBLE);
        showSportInfoView();
        // Clears fixes from any earlier track so the first broadcast after this is treated as a
        // new origin in drawLine.
        points.clear();
        travel = new Travel();
        String userNmae = SpUtil.getString(this, "info_account_name", "");
        travelId = UUID.randomUUID().toString() + userNmae;
        startTimer();
    }

    void startTimer() {
        secondCount = 0;
        // Schedules a tick after 1 s and then every 1 s on the Timer's own thread until stopTimer
        // cancels it.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            public void run() {
                if ((!isTimePause)) {
                    referSportInfo();
                    secondCount++;
                }
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    void referSportInfo() {
        // Runs on the timer thread, so every result is posted to handler instead of touching
        // views. Time is sent on every tick; the other statistics only on even counts (0, 2, 4,
        // ...), which is every two seconds.
        String timeStr = TimeUtil.CalculateTime(secondCount);
        Message message = Message.obtain();
        message.what = TIME;
        message.obj = timeStr;
        handler.sendMessage(message);
        if ((secondCount % 2) == 0) {

            double distance = getZongDistance();
            String distanceStr = String.valueOf(BigDecimalUtil.getDownDouble(distance + "", 2));
            Message dstanccMsg = Message.obtain();
            dstanccMsg.what = DISTANCE;
            dstanccMsg.obj = distanceStr;
            handler.sendMessage(dstanccMsg);

            double cal = getCal(distance);
            Message calMessage = Message.obtain();
            calMessage.what = CAL;
            calMessage.obj = String.valueOf(cal);
            handler.sendMessage(calMessage);

            String startTime = dao.getFistPointTime(travelId);
            String endTime = dao.getLastPointTime(travelId);

            try {
                TimeDisBean timeDis = TimeUtil.getTimeDis(startTime,
                        endTime);
                double min = timeDis.getMin();
                double s = timeDis.getS();
                double hour = timeDis.getHour();
                // Converts the first-to-last point span into seconds; for example 0 h 5 min 30 s
                // gives 330.
                double second = min * 60 + s + hour * 60 * 60;
                // With no elapsed time a placeholder pace is shown and no speed is sent, which
                // also avoids dividing by zero below.
                if (second == 0) {
                    Message message2 = Message.obtain();
                    message2.what = PEI_SU;
                    message2.obj = "00'00''";
                    handler.sendMessage(message2);
                } else {
                    String peisu = GPSUtil.getPeiSu(distance, timeDis);
                    Message message2 = Message.obtain();
                    message2.what = PEI_SU;
                    message2.obj = peisu;
                    handler.sendMessage(message2);

                    // km divided by hours; for example 1.2 km over 330 s is 1.2 / (330 / 3600) ≈
                    // 13.09, passed through getDownDouble with scale 1.
                    String speed = String.valueOf(BigDecimalUtil.getDownDouble(distance / (second / 60 / 60) + "", 1));

                    Message message3 = Message.obtain();
                    message3.what = SPEED;
                    message3.obj = speed;
                    handler.sendMessage(message3);

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void pauseTimer() {
        // The Timer keeps firing but its ticks do nothing, and clearing isStart makes Receiver
        // drop fixes until sportContinue sets it again.
        isStart = false;
        isTimePause = true;
    }

    public void stopTimer() {
        // Requires a Timer created by startTimer; onDestroy checks mTimer for null before calling
        // this, while sportFinsh and sportOver do not.
        secondCount = 0;
        mTimer.cancel();
        mTimerTask.cancel();
        mTimer = null;
        mTimerTask = null;
    }

    void showSportInfoView() {
        // Slides the statistics panel up from its own height into place, while the pull button
        // drops from (container height minus panel height) above into its position. Both heights
        // are 0 before layout, which makes the animations start in place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, mShowRuningInfo.getHeight(), 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mShowRuningInfo.startAnimation(animation);
        mPullUpBtn.setVisibility(View.VISIBLE);
        int tranFloat = 0 - (mContaner.getHeight() - mShowRuningInfo.getHeight());
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, tranFloat, 0);
        animation2.setDuration(1000);
        animation2.setFillAfter(true);
        mPullUpBtn.startAnimation(animation2);
    }

    void GPSIsHeight() {
        // Strong signal: green-style badge with a transparent banner and the weak-signal hint
        // hidden.
        mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_qiang));
        mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_qiang_img);
        mGpsBackgroup.setBackgroundColor(Color.TRANSPARENT);
        mGpsRuoDesc.setVisibility(View.INVISIBLE);
    }

    void GPSIsLow() {
        // Weak signal: a tinted banner with the weak-signal hint visible; used for both poor
        // broadcast accuracy and failed map fixes.
        int color = getResources().getColor(R.color.touming_gray);
        mGPSSignalDesc.setText("GPS " + getString(R.string.gsp_ruo));
        mGPSSignalDesc.setBackgroundResource(R.drawable.fit_gps_ruo_img);
        mGpsBackgroup.setBackgroundColor(color);
        mGpsRuoDesc.setVisibility(View.VISIBLE);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            // Privacy status is set before the client is built because the client constructor can
            // throw. If it fails, mlocationClient stays null so a later activate tries again.
            try {
                AMapLocationClient.updatePrivacyShow(mContext, true, true);
                AMapLocationClient.updatePrivacyAgree(mContext, true);
                mlocationClient = new AMapLocationClient(this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        // The client is stopped, destroyed and nulled so the next activate builds a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Every successful fix recentres the camera at zoom 16, and any error code switches
            // the indicator to weak.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mLocationErrText.setVisibility(View.GONE);
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 16));// 定位成功后移动摄像头以可视化点
            } else {
                GPSIsLow();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == mPullUpBtn) {
            // Drags mPullUpBtn vertically inside mContaner, clamped to its edges; only the
            // vertical offset changes the position. On release, a drop of more than 200 px from
            // the press point triggers pullUpAil, for example pressed at 400 and released at 650
            // gives 250.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = event.getRawX();
                    startY = event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int Rawx = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    int dy = moveY - lastY;
                    int left = v.getLeft();
                    int top = v.getTop() + dy;
                    int right = v.getRight();
                    int button = v.getBottom() + dy;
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
                        button = top + v.getHeight();
                    }
                    if (button > mContaner.getHeight()) {
                        button = mContaner.getHeight();
                        top = button - v.getHeight();
                    }
                    v.layout(left, top, right, button);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    endX = event.getRawX();
                    endY = event.getRawY();
                    if ((endY - startY) > 200) {
                        pullUpAil();
                    }
                    break;

            }
        }
        // Always consumes the event so the drag gets every move and the up event.
        return true;
    }

    void pullUpAil() {
        // Pauses first; a track without any positive stored distance gets the end or cancel popup,
        // otherwise the pull button slides by the drag distance and the continue and done buttons
        // appear when the animation ends.
        pauseTimer();
        boolean isHavaDistance = isHaveDistance(travelId);
        if (!isHavaDistance) {

            mPopupWindow.showAtLocation((View) findViewById(R.id.rl_recordtravel),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 20, 20);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 300);
            animation.setDuration(500);
            animation.setFillAfter(false);
            mPullUpBtn.startAnimation(animation);
            mPullUpBtn.setVisibility(View.INVISIBLE);
        } else {
            TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0,
                    (endY - startY));
            animation2.setDuration(500);
            animation2.setFillAfter(false);
            animation2.setAnimationListener(new TranslateAnimation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mRlButtons.setVisibility(View.VISIBLE);
                }
            });

            mPullUpBtn.startAnimation(animation2);
            mPullUpBtn.setVisibility(View.INVISIBLE);
        }

    }

    public boolean isHaveDistance(String travelId) {
        // Returns true at the first stored point with positive distance; a track with no points,
        // or only its distance-0 origin, returns false.
        List<LocationPoint> points = dao.getLoactionPoint(travelId);
        for (int i = 0; i < points.size(); i++) {
            LocationPoint locationPoint = points.get(i);
            double distance = locationPoint.getDistance();
            if (distance > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view's resume is forwarded here, while its pause is only called in onDestroy
        // just before it is destroyed.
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
        mapView.onPause();
        mapView.onDestroy();
        if (mTimer != null) {
            stopTimer();
        }
        // The receiver is nulled after unregistering so it is never unregistered a second time.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Set when a back confirmation is shown; sportOver then leaves the start button hidden because
     * the activity is about to finish, and resets the flag.
     */
    boolean isBack = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While recording, any key press pauses the timer, but only the back key opens the
        // confirmation and is consumed.
        if (isStart) {
            isBack = true;
            pauseTimer();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over), false, new DialogUtils.CallBack() {
                    @Override
                    public void doPositiveButtonthing() {
                        sportOver();
                        finish();
                    }

                    @Override
                    public void doNegativeButtonthing() {
                        sportContinue();
                    }
                });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    void callbackEvent() {
        // The title back button follows the same confirmation flow as the back key, and finishes
        // straight away when nothing is recording.
        if (isStart) {
            isBack = true;
            pauseTimer();
            DialogUtils.showDialog(this, getString(R.string.gps_remaining), getString(R.string.gps_gps_over), false, new DialogUtils.CallBack() {
                @Override
                public void doPositiveButtonthing() {
                    sportOver();
                    finish();
                }

                @Override
                public void doNegativeButtonthing() {
                    sportContinue();
                }
            });
        } else finish();
    }

    void sportOver() {
        // Stops recording without saving: fixes are cleared, the statistics panel slides down,
        // travelId is cleared and the Timer is cancelled. The popup is dismissed here as well as
        // by the popup's own end button.
        isTimePause = true;
        isStart = false;
        if (points != null && points.size() > 0) points.clear();
        mPopupWindow.dismiss();
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, mShowRuningInfo.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(true);
        mShowRuningInfo.startAnimation(animation);
        if (!isBack) {
            mStartMoveBtn.setVisibility(View.VISIBLE);
        } else isBack = false;
        travelId = "";
        stopTimer();
    }

    void sportContinue() {
        // Resumes ticks and fix recording, and secondCount keeps the value it had when paused.
        isStart = true;
        isTimePause = false;
    }

    private void showStartAgain() {
        // Slides the statistics panel out and shows the start button again after a track is saved
        // or discarded.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, mShowRuningInfo.getHeight());
        animation.setDuration(500);
        animation.setFillAfter(true);
        mShowRuningInfo.startAnimation(animation);
        mStartMoveBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The captured map is written as PNG to the relative path "sdcard/share.png", which is the
        // path that getBitmap reads for message 11. PNG encoding ignores the quality value of 30.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            FileOutputStream fos = new FileOutputStream("sdcard/share.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            try {
                Log.i("xxx", "截图成功");
                Log.i("xxx", "上传成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inner class so it can read and write the activity's fields directly, such as accuracy,
     * isStart and the signal views.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Constants.INTENT_ACTION_UPDATE_DATA.equals(action)) {
                disposeUpdateDataAction(intent);
                return;
            }

        }

        void disposeUpdateDataAction(Intent intent) {
            // These two reads keep nothing; drawLine reads the coordinates from the same intent
            // again.
            intent.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE, 0.0D);
            intent.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE, 0.0D);
            accuracy = intent.getFloatExtra("accuracy", 20F);
            // When the extra is missing, the default of 20 counts as a strong signal; the signal
            // display switches at 50, while startSport uses a stricter limit of 30.
            if (accuracy < 50.0F) {
                GPSIsHeight();
            } else
                GPSIsLow();

            if (isStart) {
                drawLine(intent);
            }
        }
    }

    /**
     * First decodes only the bounds, then picks a sample factor from the larger side ratio over
     * 500. For example, a 1000×600 image gives ratios 2 and 1.2, so the factor is 2 and the
     * decoded image is 500×300.
     */
    public Bitmap getBitmap(String path, boolean paramBoolean) {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, localOptions);
        localOptions.inSampleSize = 1;
        int height = localOptions.outHeight;
        int width = localOptions.outWidth;
        float heightScale = (float) height / 500;
        float widthScale = (float) width / 500;
        if (heightScale < widthScale)
            localOptions.inSampleSize = (int) Math.ceil(widthScale);
        else
            localOptions.inSampleSize = (int) Math.ceil(heightScale);
        localOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, localOptions);
    }


    /**
     * Encodes the bitmap as JPEG at quality 100 into a new byte array.
     */
    public byte[] GetPictureData(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Re-encodes the image as JPEG, decodes its bounds, then picks an integer sample factor from
     * the width over 480 for landscape images or the height over 800 for portrait ones. For
     * example, 1920×1080 gives 1920 / 480 = 4, and square images keep a factor of 1. The result is
     * decoded in RGB_565 and passed to compressImage.
     */
    Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置采样率
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);

    }

    /**
     * Lowers the JPEG quality in steps of 10 until the encoded size is at most 100 KB, then
     * decodes that data back into a new bitmap; for example, quality goes 100, 90, 80 until the
     * size fits.
     */
    Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把压缩后的数据baos存放到ByteArrayInputStream中
        return bitmap;
    }

}
