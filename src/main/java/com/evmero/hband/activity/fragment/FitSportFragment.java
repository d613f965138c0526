/*
 * Runs the fitness tab: it lists recorded sport-mode sessions grouped by month, lets the user
 * start or stop sport mode on a connected band, and opens GPS tracking, map and history screens.
 * The root view and both page views are inflated once and reused. On every resume the sport page
 * goes into the ViewPager and its list is reloaded. Band commands are 20-byte arrays sent as local
 * broadcasts; replies come back through the registered receiver, which updates sportModelIsRuning,
 * isBusy and the start/stop icon. List data is read from databases on background threads and
 * posted to the UI thread, where results from a superseded load are dropped.
 */
package com.evmero.hband.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.MapsInitializer;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.callback.OnPopClickCallback;
import com.evmero.hband.activity.gps.GoogleGpsHistoryActivity;
import com.evmero.hband.activity.gps.GoogleMapActivity;
import com.evmero.hband.activity.gps.GpsHistoryActivity;
import com.evmero.hband.activity.gps.Main2dActivity;
import com.evmero.hband.activity.gps.sql.TravelDao;
import com.evmero.hband.activity.gps.sql.TravelUtils;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.activity.gps.util.TimeUtil;
import com.evmero.hband.activity.history.SportModelHistoryActivity;
import com.evmero.hband.activity.history.SportModelHistoryNoStepsActivity;
import com.evmero.hband.adapter.GpsExpandableListAdapter;
import com.evmero.hband.adapter.SportModelExpandableListAdapter;
import com.evmero.hband.httputil.gpsdata.HttpUploadGPS;
import com.evmero.hband.modle.PopDataBean;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.Travel;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.util.LButil;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.PopTime1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.base.SkinBaseFragment;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * The fragment itself is the listener for page changes, for clicks on both start buttons and for
 * child clicks on both expandable lists, so each of those callbacks must first tell its sources
 * apart.
 */
public class FitSportFragment extends SkinBaseFragment implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener, ExpandableListView.OnChildClickListener {

    private static final String TAG = FitSportFragment.class.getSimpleName();

    /**
     * Request code passed with the location-settings intent in settingGPS.
     */
    protected static final int OPEN_FINSHED = 1;
    /**
     * Request code for the fine and coarse location request in requestPermission;
     * onRequestPermissionsResult switches on it to either continue to toGps or show the settings
     * dialog.
     */
    protected static final int RC_FINE_GPS = 103;
    /**
     * Request code for the background-location request made from toGps; its result is only logged.
     */
    protected static final int RC_FINE_BACK_LOCATION = 104;


    private static final String TAG_UMENT = "运动主界面";

    @BindString(R.string.google_service_unuse)
    String mGoogleSeviceUnuse;
    /**
     * 中间的头部
     */
    @BindView(R.id.head_tv_center)
    TextView headTitle;
    /**
     * 左边的头部
     */
    @BindView(R.id.head_img_left)
    ImageView headLeft;

    /**
     * Keys of each group map. GROUP_TEXT_SUM_DISTACE holds the kcal sum for sport groups, and the
     * distance with its unit suffix for GPS groups.
     */
    private static final String GROUP_TEXT_MONTH = "group_text_month";
    private static final String GROUP_TEXT_SUM_KCAL = "group_text_sum_kcal";
    private static final String GROUP_TEXT_SUM_DISTACE = "group_text_sum_distace";
    /**
     * Parallel lists: child list i holds the entries of group map i. The same list objects are
     * handed to the adapters, and the loaders clear and refill them in place, so the two sides of
     * a pair must always be added together to keep their indexes aligned.
     */
    List<List<Travel>> childDataGps = new ArrayList<>();
    List<List<SportModelHeadBean>> childDataSport = new ArrayList<>();
    List<Map<String, String>> groupDataGps = new ArrayList<>();
    List<Map<String, String>> groupDataSport = new ArrayList<>();
    GpsExpandableListAdapter adapterGps;
    SportModelExpandableListAdapter adapterSport;
    @BindView(R.id.fgm_pager_dot_gps)
    ImageView mDotGps;
    @BindView(R.id.fgm_pager_dot_sport)
    ImageView mDotSport;
    @BindView(R.id.layout_sportmodel)
    LinearLayout mSportLayout;
    /**
     * Both lists are looked up inside the page views in initViews, not bound by ButterKnife, so
     * they exist only after initViews has run.
     */
    ExpandableListView mTravelListViewGps;
    ExpandableListView mTravelListViewSport;
    /**
     * 标识选中Viewpager中的第几页，默认是第一页 0 ： one（gps） 1 ：two(sport)
     */
    private int selectionOne = 0;
    /**
     * Cached root view. onCreateView inflates, binds and registers only while this is null, so
     * views and the receiver are set up once per fragment instance.
     */
    private View fitRootView;
    @BindView(R.id.fragment_fitsportness_viewgroup)
    ViewPager mViewpager;
    /**
     * viewOne is the GPS page and viewTwo the sport-mode page. Both are inflated in initViews, but
     * initViewGroup puts only viewTwo into the pager.
     */
    View viewOne;
    View viewTwo;
    TextView sportTotal;
    private Context mContext;
    ImageView gpsBut;
    ImageView sportBut;
    TextView gpsTotal;
    TextView gpsTotalFormat;

    @BindView(R.id.fitsport_head_one)
    RelativeLayout headOne;
    @BindView(R.id.fitsport_head_two)
    LinearLayout headTwo;
    @BindView(R.id.fitsport_head_one_line)
    View headOneLine;

    /**
     * 一些字符
     */
    @BindString(R.string.main_tab_fitness)
    String mStrFitnessTitle;
    //无网络的提示语
    @BindString(R.string.gps_net_err)
    String mStrNetErr;
    //gps的文字
    @BindString(R.string.sport_model_gps)
    String mStrGps;
    /**
     * 未连接的提示语
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    /**
     * gps中选择高德或者是google
     */
    @BindString(R.string.gaode_map)
    String mStringGaode;
    /**
     * 对话框中的确定
     */
    @BindString(R.string.command_pop_ok)
    String mOk;
    @BindString(R.string.stop)
    String mStrEnd;
    @BindString(R.string.start)
    String mStrStart;
    /**
     * ListView中的删除
     */
    @BindString(R.string.gps_delete)
    String mStrDelete;
    /**
     * ListView中的读取
     */
    @BindString(R.string.gps_read)
    String mStrWatch;
    /**
     * 开启运动模式的信息
     */
    @BindString(R.string.ask_open_sport_model)
    String mStringContentOpen;
    /**
     * 关闭运动模式的信息
     */
    @BindString(R.string.ask_close_sport_model)
    String mStringContentClose;
    @BindString(R.string.sport_model_setting_sport_success)
    String mSportModleOpenSuccess;
    @BindString(R.string.sport_model_closed)
    String mSportModleCloseSuccess;
    @BindString(R.string.sport_model_open_fail)
    String mSportModleOpenFail;
    @BindString(R.string.sport_model_close_fail)
    String mSportModleCloseFail;

    @BindString(R.string.sport_model_have_open_sport)
    String mStrContent;
    /**
     * 提醒
     */
    @BindString(R.string.command_remaind)
    String mStrRemaind;
    /**
     * 对话框的取消
     */
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    /**
     * 对话框的确定
     */
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    /**
     * Mirror of the band's sport-mode state, set by replies in the receiver and by the confirm
     * dialogs; startSportModel reads both flags to choose between start, stop and the busy toast.
     */
    private boolean sportModelIsRuning = false;
    private boolean isBusy = false;

    /**
     * Label of the second item in the map-provider menu built by createMenu.
     */
    String mStringGoogle = "Google Map";

    /**
     * Re-read from preferences on each startSportModel call; when true, starting opens the
     * sport-type picker instead of a plain confirm dialog.
     */
    boolean haveMultSport = false;

    /**
     * Context-menu item ids. onContextItemSelected switches on the literal values 10, 11, 100 and
     * 101, so changing one of these fields also needs the matching case label changed.
     */
    int MENU_READ_GPS = 10;
    int MENU_DELETE_GPS = 11;
    int MENU_READ_SPORT = 100;
    int MENU_DELETE_SPORT = 101;

    /**
     * 判断是否是英制单位，true是英制，false是公制
     */
    private boolean isOpenInch;


    @BindString(R.string.ai_select_sport_mode)
    String mStringSelectMode;

    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;

    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;

    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;

    /**
     * 判断是否支持运动模式功能
     */
    boolean isSupportFuctionSportModel;

    /**
     * 正在读取十分钟数据
     */
    @BindString(R.string.command_ble_device_isreading)
    String mStrReading;

    /**
     * 忙碌
     */
    @BindString(R.string.watch_is_busy)
    String mStrDeviceBusy;

    //运动模式文字
    @BindString(R.string.unsupport_function)
    String mStrUnsupportFunction;
    /**
     * 多运动模式的文字
     */
    //室外跑步
    @BindString(R.string.ai_outdoor_run)
    String mStrOutdoorRun;
    //户外步行
    @BindString(R.string.ai_outdoor_walk)
    String mStrOutdoorWalk;
    //室内跑步
    @BindString(R.string.ai_indoor_run)
    String mStrIndoorRun;
    //室内步行
    @BindString(R.string.ai_indoor_walk)
    String mStrIndoorWalk;
    //徒步
    @BindString(R.string.ai_hiking)
    String mStrHiking;
    //台阶机
    @BindString(R.string.ai_stair_stepper)
    String mStrStairStepper;
    //室外骑行
    @BindString(R.string.ai_outdoor_cycle)
    String mStrOutdoorCycle;
    //动感单车
    @BindString(R.string.ai_stationary_bike)
    String mStrStationaryBike;
    //椭圆机
    @BindString(R.string.ai_elliptical)
    String mStrElliptical;
    //划船机
    @BindString(R.string.ai_rowing_machine)
    String mStrRowingMachine;
    //攀岩
    @BindString(R.string.ai_climbing)
    String mStrClimbing;
    //游泳
    @BindString(R.string.ai_rowing_swim)
    String mStrStationarySwimming;
    //仰卧起坐
    @BindString(R.string.ai_situp)
    String mStrSitup;
    //滑雪
    @BindString(R.string.ai_ski)
    String mStrSki;
    //跳绳
    @BindString(R.string.ai_rope)
    String mStrRope;
    //瑜伽
    @BindString(R.string.ai_yoga)
    String mStrYoga;
    //乒乓球
    @BindString(R.string.ai_table_tennis)
    String mStrTabletennis;
    //篮球
    @BindString(R.string.ai_basketball)
    String mStrBasketball;
    //排球
    @BindString(R.string.ai_volleyball)
    String mStrVolleyball;
    //足球
    @BindString(R.string.ai_football)
    String mStrFootball;
    //羽毛球
    @BindString(R.string.ai_badminton)
    String mStrBadmintonball;
    //网球
    @BindString(R.string.ai_tennis)
    String mStrTennisball;

    /**
     * Latest loader threads. The UI-thread half of each loader compares its own thread with these
     * fields, so only the most recently started load fills the lists.
     */
    Thread mThreadGPS;
    Thread mThreadSportMode;

    /**
     * Written by the GPS loader thread and then read inside the runnable it posts to the UI
     * thread.
     */
    private List<Travel> travels;
    /**
     * Singleton travel DAO, given the account name in initExpandlistGps before each load; the GPS
     * delete action also uses it.
     */
    private TravelDao dao;

    /**
     * Set from GPSUtil.isOPen on each startGps call to pick between the permission path and the
     * location-settings dialog.
     */
    private boolean isGPSOpen;

    /**
     * Receives the five local actions listed in getFilter. Only the data-finished, CRC and
     * open/close actions change state; the two connection actions are just logged.
     */
    private final BroadcastReceiver sportModelFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("连接上了");

            }

            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
            }

            // Once the device data read has finished, the sport-mode list is rebuilt from the
            // database so new sessions show up.
            if (action.equals("read_device_data_finish")) {
                Logger.t(TAG).i("更新列表");
                initExpandlistSport();
            }

            // A CRC message whose byte 1 equals 2 resets the fragment to idle: both flags are
            // cleared and the start icon is shown again.
            if (action.equals("sport_model_crc_oprate")){
                byte[] sportModelCrc = intent.getByteArrayExtra("ble_cmd");
                if (sportModelCrc[1] == 2){
                    //运动模式结束，恢复为空闲状态
                    sportModelIsRuning = false;
                    isBusy = false;
                    sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                    Logger.t(TAG).e("管理-->运动模式结束，上传数据");
                }
            }

            // Open/close replies shorter than 20 bytes are ignored before any of bytes 1 to 3 are
            // read.
            if (action.equals("sport_model_openclose_oprate")) {
                byte[] sportModelState = intent.getByteArrayExtra("ble_cmd");
                if (sportModelState.length < 20) {
                    return;
                }
                //操作是否成功查询还是开启还是关闭运动模式
                if (sportModelState[2] == 0x01) {
                    // Byte 2 equal to 0x01 takes this success branch. Byte 1 then names the
                    // operation: 0x01 and 0x00 show a toast and re-query the state, and 0x02 is a
                    // state reply whose byte 3 sets the flags.
                    Logger.t(TAG).i("操作成功");
                    //操作成功
                    //开启还是关闭
                    if (sportModelState[1] == 0x01) {
                        //开启运动模式
                        Toast.makeText(mContext.getApplicationContext(), mSportModleOpenSuccess, Toast.LENGTH_SHORT).show();
                        Logger.t(TAG).i("状态打开");
                        // Re-querying after a successful open lets the state reply below set the
                        // icon and flags from what the band reports, not from what was asked.
                        readSportMode();
                    } else if (sportModelState[1] == 0x00) {
                        //关闭运动模式
                        Toast.makeText(mContext.getApplicationContext(), mSportModleCloseSuccess, Toast.LENGTH_SHORT).show();
                        Logger.t(TAG).i("状态关闭");
                        readSportMode();
                    } else if (sportModelState[1] == 0x02) {
                        // State reply, decided by byte 3: 0x00 clears both flags and shows start,
                        // 0x01 sets running and shows stop, and 0x02 sets isBusy and shows start.
                        // On 0x02 sportModelIsRuning keeps its last value.
                        Logger.t(TAG).i("状态读取");
                        if (sportModelState[3] == 0x00) {
                            Logger.t(TAG).i("状态 空闲");
                            sportModelIsRuning = false;
                            isBusy = false;
                            sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                        } else if (sportModelState[3] == 0x01) {
                            Logger.t(TAG).i("状态 开启");
                            sportModelIsRuning = true;
                            isBusy = false;
                            sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_stop);
                        } else if (sportModelState[3] == 0x02) {
                            sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                            Logger.t(TAG).i("状态 忙碌");
                            isBusy = true;
                        }
                    }
                } else if (sportModelState[2] == 0x00) {
                    // Failure branch: a toast for the failed open or close, then a re-query. Byte
                    // 3 is checked on its own, whatever byte 1 was.
                    Logger.t(TAG).i("操作失败");
                    //操作失败
                    if (sportModelState[1] == 0x01) {
                        //开启运动模式
                        Toast.makeText(mContext.getApplicationContext(), mSportModleOpenFail, Toast.LENGTH_SHORT).show();
                        readSportMode();
                    } else if (sportModelState[1] == 0x00) {
                        //关闭运动模式
                        Toast.makeText(mContext.getApplicationContext(), mSportModleCloseFail, Toast.LENGTH_SHORT).show();
                        readSportMode();
                    }
                    if (sportModelState[3] == 0x00) {
                        Logger.t(TAG).i("手环空闲");
                    } else if (sportModelState[3] == 0x01) {
                        Logger.t(TAG).i("运动模式已经开启");
                        // When the band says sport mode is already on, a dialog offers to stop it.
                        // The activity may already be gone when the broadcast arrives, hence the
                        // null check before posting to the UI thread.
                        final Activity activity = getActivity();
                        if (null == activity) {
                            return;
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is not shown while the activity is finishing, because
                                // showing a dialog on a finishing activity fails.
                                if (!getActivity().isFinishing())
                                    createAlertDialog().show();
                            }
                        });

                    } else if (sportModelState[3] == 0x02) {
                        Logger.t(TAG).i("设备正忙，无法操作运动模式");
                    }
                }
            }
        }
    };

    /**
     * 进行布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(TAG).d("FitFragment creat view");
        // Setup runs only on the first call. On later calls the cached root may still be attached
        // to the container of an earlier view, and a view can have only one parent, so it is
        // detached before being returned.
        if (fitRootView == null) {
            mContext = getActivity();
            fitRootView = inflater.inflate(R.layout.fragment_fitsportness, null);
            ButterKnife.bind(this, fitRootView);

            //注册监听通道
            registerLocalBroadCaster();

            //初始化View视图
            initViews();
        }
        ViewGroup parent = (ViewGroup) fitRootView.getParent();
        if (parent != null) {
            parent.removeView(fitRootView);
        }
        return fitRootView;
    }

    @Override
    public void onResume() {
        // Each resume rebuilds the pager adapter and resets the totals to "0" before the sport
        // loader starts. The loader's result then overwrites sportTotal when it arrives.
        super.onResume();
        Logger.t(TAG).i("D5 onResume");
        //更新Viewpager
        initViewGroup();
        //更新运动模式列表
        initExpandlistView();
        selectItem();
        changeStyle();
    }

    /**
     * Shows the sport layout and the second header and hides the first header and its divider.
     * Both headers are passed to dynamicAddView with app_background for their background
     * attribute.
     */
    private void selectItem() {
        mSportLayout.setVisibility(View.VISIBLE);
        headOne.setVisibility(View.GONE);
        headOneLine.setVisibility(View.GONE);
        headTwo.setVisibility(View.VISIBLE);
        dynamicAddView(headOne,"background",R.color.app_background);
        dynamicAddView(headTwo,"background",R.color.app_background);

    }

    @OnClick(R.id.fgm_home_sport_gps)
    public void onSelectOne() {
        // Moves the pager and updates the indicator dots directly, without waiting for
        // onPageSelected.
        mViewpager.setCurrentItem(0);
        changeDot(0);
    }

    @OnClick(R.id.fgm_home_sport_sport)
    public void onSelectTwo() {
        mViewpager.setCurrentItem(1);
        changeDot(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A new adapter is built on each call, holding only the sport page, so the pager
     * re-instantiates its page on every resume.
     */
    private void initViewGroup() {
        //只将运动模式页面放入ViewPager
        List<View> viewlist = new ArrayList<>();
        viewlist.add(viewTwo);

        ViewPagerAdater viewPagerAdater = new ViewPagerAdater(viewlist);
        mViewpager.setAdapter(viewPagerAdater);

        setOpenInch();
    }


    /**
     * Adapter over a fixed list of views inflated earlier. instantiateItem adds the view itself
     * and returns it as the page key, so isViewFromObject is a plain identity comparison and
     * destroyItem only detaches that view.
     */
    class ViewPagerAdater extends PagerAdapter {
        private List<View> views;
        private Context context;

        public ViewPagerAdater(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Inflates both pages with mContext and looks up each page's list, start button and total text
     * views. This has to run before onResume, because initViewGroup, setOpenInch and changeStyle
     * all use these fields.
     */
    private void initViews() {
        dynamicAddView(headTwo,"background",R.color.app_background);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        //gps
        viewOne = inflater.inflate(R.layout.fragment_pagerone, null);
        viewTwo = inflater.inflate(R.layout.fragment_pagertwo, null);

        mTravelListViewGps = (ExpandableListView) viewOne.findViewById(R.id.fgm_history_expandlist_gps);
        mTravelListViewSport = (ExpandableListView) viewTwo.findViewById(R.id.fgm_history_expandlist_sport);

        gpsBut = (ImageView) viewOne.findViewById(R.id.fragment_viewgroup_start_gps);
        sportBut = (ImageView) viewTwo.findViewById(R.id.fragment_viewgroup_start_sport);

        gpsTotal = (TextView) viewOne.findViewById(R.id.fragment_viewgroup_total_gps);
        gpsTotalFormat = (TextView) viewOne.findViewById(R.id.fragment_viewgroup_total_gps_format);

        sportTotal = (TextView) viewTwo.findViewById(R.id.fragment_viewgroup_total_sport);

        // The sport start button starts out hidden. The receiver and dialogs still change its
        // image, so the icon stays current if the button is shown again.
        sportBut.setVisibility(View.GONE);

        //监听
        gpsBut.setOnClickListener(this);
        sportBut.setOnClickListener(this);

        // Adds the fragment as a page listener so onPageSelected saves the page and triggers the
        // state query.
        mViewpager.addOnPageChangeListener(this);

    }

    /**
     * Tints pager_bg on both page backgrounds with the current skin's app_background color. It
     * runs on every resume, so a skin change made elsewhere is applied on return.
     */
    private void changeStyle() {
        RelativeLayout llOne = (RelativeLayout) viewOne.findViewById(R.id.fragment_viewgroup_one_bg);
        LinearLayout llTwo = (LinearLayout) viewTwo.findViewById(R.id.fragment_viewgroup_two_bg);
        int color = SkinResourcesUtils.getColor(R.color.app_background);
        ImageUtils.setTintColorRelative(mContext, llOne, R.drawable.pager_bg, color);
        ImageUtils.setTintColorRelative(mContext, llTwo, R.drawable.pager_bg, color);
    }

    /**
     * Reads the unit preference into isOpenInch, which the GPS loader later uses to convert and
     * label distances. All totals are reset to "0" here, with "mile" or "km" as the GPS unit.
     */
    private void setOpenInch() {
        //公英制，true是英制，false是公制
        isOpenInch = BaseUtil.isOpenLengthInch(mContext);
        if (isOpenInch) {
            gpsTotal.setText("0");
            gpsTotalFormat.setText("mile");
        } else {
            gpsTotal.setText("0");
            gpsTotalFormat.setText("km");
        }
        sportTotal.setText("0");
    }

    /**
     * 初始化运动模式的扩展列表
     */
    private void initExpandlistView() {
        initExpandlistSport();
    }

    /**
     * Clears the shared lists and binds a fresh adapter before loading, so the list is empty until
     * the loader posts its result. An older loader still running is superseded through
     * mThreadSportMode.
     */
    private void initExpandlistSport() {
        groupDataSport.clear();
        childDataSport.clear();

        adapterSport = new SportModelExpandableListAdapter(mContext, groupDataSport,
                childDataSport, this, this, 1);

        // Removes the default group arrow; groups are kept expanded by expandList anyway.
        mTravelListViewSport.setGroupIndicator(null);

        mTravelListViewSport.setOnChildClickListener(this);

        mTravelListViewSport.setAdapter(adapterSport);

        adapterSport.notifyDataSetChanged();
        // Long-pressing a child of this list now calls onCreateContextMenu with this list as the
        // view.
        registerForContextMenu(mTravelListViewSport);

        // The interrupt only sets a flag, and the runnable below never checks it. Stale results
        // are dropped by the thread identity check on the UI thread.
        if (mThreadSportMode != null) {
            mThreadSportMode.interrupt();
        }
        mThreadSportMode = new Thread(new Runnable() {
            @Override
            public void run() {
                //从数据库读取运动模式的头部数据
                SqlHelperUtil sqlHelperUtil = SqlHelperUtil.getInstance(mContext.getApplicationContext());

                final List<SportModelHeadBean> sportModelHeadBeanList = sqlHelperUtil.getSportModelHead();
                final Thread loaderThread = Thread.currentThread();

                // A null activity means the fragment is detached; the loaded data is discarded.
                final Activity activity = getActivity();
                if(null==activity){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the most recently started loader may fill the lists.
                        if (loaderThread != mThreadSportMode) {
                            return;
                        }
                        //主界面Viewpager的List中的信息
                        if (sportModelHeadBeanList == null) {
                            sportTotal.setText("0");
                            return;
                        }
                        List<String> groupMonthList = new ArrayList<>();
                        for (SportModelHeadBean headBean : sportModelHeadBeanList) {
                            // Collects each distinct month key, in the order of its first
                            // appearance. For sessions in months A, B, A this gives the groups [A,
                            // B].
                            String monthForSport = headBean.getStartTime().getMonthForSport();
                            if (!groupMonthList.contains(monthForSport)) {
                                groupMonthList.add(monthForSport);
                            }
                        }

                        for (String monthForSport : groupMonthList) {
                            List<SportModelHeadBean> sportModelHeadBeans = new ArrayList<>();
                            // A second pass picks this month's sessions out of the full list. For
                            // groups [A, B] over sessions A, B, A, group A gets sessions 1 and 3
                            // and group B gets session 2; the cost is months times sessions.
                            double sumKcal = 0;
                            for (int i = 0; i < sportModelHeadBeanList.size(); i++) {
                                SportModelHeadBean sportModelHeadBean = sportModelHeadBeanList.get(i);
                                if (sportModelHeadBean.getStartTime().getMonthForSport().equals(monthForSport)) {
                                    //只保存该月份的数据
                                    sportModelHeadBeans.add(sportModelHeadBean);
                                    // Each session's kcal is turned into a string, passed through
                                    // BigDecimalUtil.getDownDouble at scale 1, and added to the
                                    // month sum. The sum goes through the same call again before
                                    // it is stored.
                                    String trim = "" + sportModelHeadBean.getKCal();
                                    sumKcal += BigDecimalUtil.getDownDouble(trim, 1);
                                }
                            }
                            // The month's kcal sum is stored under the distance key, which is the
                            // field the adapter is handed for the group total.
                            Map<String, String> mSportModelMonthMap = new ArrayMap<>();
                            mSportModelMonthMap.put(GROUP_TEXT_MONTH, monthForSport);
                            mSportModelMonthMap.put(GROUP_TEXT_SUM_DISTACE, "" + BigDecimalUtil.getDownDouble(sumKcal + "", 1));
                            groupDataSport.add(mSportModelMonthMap);
                            childDataSport.add(sportModelHeadBeans);
                        }
                        // The adapter is notified only after every group is added, then all groups
                        // are expanded.
                        adapterSport.notifyDataSetChanged();
                        expandList(mTravelListViewSport);
                        //显示本月的数据
                        if (!groupMonthList.contains(DateUtil.getDateBean(DateUtil.getToday()).getMonthForSport())) {
                            sportTotal.setText("0");
                            return;
                        }
                        for (Map<String, String> map : groupDataSport) {
                            if (map.get(GROUP_TEXT_MONTH).equals(DateUtil.getDateBean(DateUtil.getToday()).getMonthForSport())) {
                                sportTotal.setText(map.get(GROUP_TEXT_SUM_DISTACE));
                                break;
                            }
                        }
                    }
                });


            }
        });
        mThreadSportMode.start();
    }

    private void initExpandlistGps() {
        // The DAO is a shared instance, so the account name has to be set before every load to
        // scope the query to the current user.
        String userName = SpUtil.getString(mContext, "info_account_name", "");
        dao = TravelDao.getInstance();
        dao.setAccountName(userName);

        groupDataGps.clear();
        childDataGps.clear();

        // Same pattern as the sport list: clear, bind a fresh adapter, register the context menu,
        // then load on a new thread that supersedes mThreadGPS.
        adapterGps = new GpsExpandableListAdapter(mContext, groupDataGps, childDataGps, this, this, 0);

        mTravelListViewGps.setGroupIndicator(null);
        mTravelListViewGps.setOnChildClickListener(this);
        mTravelListViewGps.setAdapter(adapterGps);
        registerForContextMenu(mTravelListViewGps);
        adapterGps.notifyDataSetChanged();

        if (mThreadGPS != null) {
            mThreadGPS.interrupt();
        }
        mThreadGPS = new Thread(new Runnable() {
            @Override
            public void run() {
                travels = dao.getTravel();
                final Thread loaderThread = Thread.currentThread();
                //主界面Viewpager的List中的信息
                final Activity activity = getActivity();
                if(null==activity){
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the most recently started loader may fill the lists.
                        if (loaderThread != mThreadGPS) {
                            return;
                        }
                        //设置总的显示
                        int year = TimeUtil.getYear();
                        // Stays "0" unless one of the groups built below is for the current year
                        // and month.
                        String totalDiantance = "0";

                        if (travels.size() > 0) {
                            mTravelListViewGps.setVisibility(View.VISIBLE);
                            //按月份依次分组
                            String lastMonth = "";
                            for (int j = 0; j < travels.size(); j++) {
                                Travel travel = travels.get(j);
                                Logger.t(TAG).i(travel.toString());
                                // Characters 5 and 6 of the start time are taken as the month; for
                                // a start time shaped yyyy-MM-… that is MM. A month is skipped
                                // only when it equals the previous entry's month, so this grouping
                                // relies on travels arriving ordered by month.
                                String monthString = travel.getStartTime().substring(5, 7);
                                if (lastMonth.equals(monthString)) {
                                    continue;
                                }

                                lastMonth = monthString;
                                // The filter key is the current year plus this entry's month, and
                                // TravelUtils.getMonthTravel selects that month's travels from the
                                // full list.
                                String yearMonth = year + "-" + monthString;
                                List<Travel> realFilterMonthList = TravelUtils.getMonthTravel(travels, yearMonth);
                                double monthSumDistance = 0;
                                for (Travel travelMonth : realFilterMonthList) {
                                    String mileSum = travelMonth.getDistnce() + "";
                                    // Each travel's distance goes through getDownDouble at scale 2
                                    // before it is added, and the sum goes through it once more.
                                    monthSumDistance = monthSumDistance + BigDecimalUtil.getDownDouble(mileSum, 2);
                                }
                                String travelYear = TimeUtil.getYear(travel.getStartTime()) + "";
                                String travelMonth = TimeUtil.getMonth(travel.getStartTime()) + "";
                                String onYear = TimeUtil.getYear() + "";
                                String onMonth = TimeUtil.getMonth() + "";
                                String monthSumDistanceString = BigDecimalUtil.getDownDouble(monthSumDistance + "", 2) + "";
                                if (isOpenInch) {
                                    // In imperial mode the scaled kilometre sum is converted with
                                    // LButil.kmToLBKM2 and scaled to 2 places again, so the group
                                    // label and the header total use the same converted figure.
                                    double lbkmTokm = LButil.kmToLBKM2(Double.parseDouble(monthSumDistanceString));
                                    monthSumDistanceString = BigDecimalUtil.getDownDouble(lbkmTokm + "", 2) + "";
                                }
                                // Compares the travel's own year and month with today's; when they
                                // match, this month's sum becomes the header total.
                                if (onYear.equals(travelYear) && onMonth.equals(travelMonth)) {
                                    totalDiantance = monthSumDistanceString;
                                }
                                // Only a month with at least one matching travel gets a group. Its
                                // label is the numeric sum with "mile" or "km" appended, whereas
                                // the header total is set without a unit.
                                if (realFilterMonthList != null && realFilterMonthList.size() > 0) {
                                    Map<String, String> mTravelMonthMap = new ArrayMap<>();
                                    mTravelMonthMap.put(GROUP_TEXT_MONTH, travel.getStartTime().substring(5, 7));
                                    if (isOpenInch) {
                                        monthSumDistanceString += "mile";
                                        mTravelMonthMap.put(GROUP_TEXT_SUM_DISTACE, monthSumDistanceString);
                                    } else {
                                        monthSumDistanceString += "km";
                                        mTravelMonthMap.put(GROUP_TEXT_SUM_DISTACE, monthSumDistanceString);
                                    }
                                    groupDataGps.add(mTravelMonthMap);
                                    childDataGps.add(realFilterMonthList);
                                    Logger.t(TAG).i(realFilterMonthList.size() + "");
                                }
                            }
                        }
                        if (isOpenInch) {
                            gpsTotal.setText(totalDiantance);
                            gpsTotalFormat.setText("mile");
                        } else {
                            gpsTotal.setText(totalDiantance);
                            gpsTotalFormat.setText("km");
                        }
                        adapterGps.notifyDataSetChanged();
                        expandList(mTravelListViewGps);
                    }
                });

            }
        });
        mThreadGPS.start();

    }

    /**
     * The count is read before any group is expanded, when the freshly set adapter shows only
     * collapsed groups, so it covers every group.
     */
    private void expandList(ExpandableListView eListView) {
        int count = eListView.getCount();
        for (int i = 0; i < count; i++) {
            eListView.expandGroup(i);
        }
        // Consuming every group click keeps the groups permanently expanded.
        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in the first onCreateView, so the receiver lives until the
        // fragment is destroyed, not just until it is paused.
        unRegisterLocalBroadCaster();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Checks in order: location services on, then network up, then, on API 23 and above,
     * fine-location permission. Location off leads to the settings dialog, no network to a toast,
     * a missing permission to requestPermission, and otherwise toGps.
     */
    private void startGps() {
        isGPSOpen = GPSUtil.isOPen(mContext);
        if (isGPSOpen) {
            boolean isConnectd = BaseUtil.isNetworkConnected(mContext.getApplicationContext());
            if (isConnectd) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        Logger.t(TAG).i("requestPermission,定位权限没有被开启");
                        requestPermission();
                    } else {
                        toGps();
                    }
                } else {
                    toGps();
                }
            }else {
                Toast.makeText(mContext.getApplicationContext(), mStrNetErr, Toast.LENGTH_SHORT).show();
            }
        } else {
            settingGPS();
        }
    }


    private void toGps() {
        Logger.t(TAG).i("toGps");
        // Explains the background-location request. Confirming makes the request and opens the map
        // chooser at once, without waiting for the permission result.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getString(R.string.permission_background_location));
        builder.setPositiveButton(getString(R.string.gps_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The permission is named by its string under RC_FINE_BACK_LOCATION;
                // onRequestPermissionsResult only logs this code.
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, RC_FINE_BACK_LOCATION);
                createMenu();
            }
        });
        builder.show();
    }

    private void createMenu(){
        //注册一个菜单contextMenu，选择高德或google地图
        fitRootView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Both items use item id 0 and differ only by order (1 and 2), and
                // onContextItemSelected tells them apart by that order.
                menu.add(0, 0, 1, mStringGaode);
                menu.add(0, 0, 2, mStringGoogle);
            }
        });
        fitRootView.showContextMenu();
        fitRootView.setOnCreateContextMenuListener(null);
    }


    //gps设置
    public void settingGPS(){
        // Offers to open the system location settings under OPEN_FINSHED; the neutral button just
        // dismisses.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(getString(R.string.open_location_permission));
        dialog.setPositiveButton(getString(R.string.gps_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, OPEN_FINSHED); // 设置完成后返回到原来的界面
                    }
                });
        dialog.setNeutralButton(getString(R.string.gps_cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 下面是Viewpager的监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.t(TAG).i("onPageScrolled position=" + position + ",positionOffset=" + positionOffset + ",positionOffsetPixels=" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        Logger.t(TAG).i("onPageSelected position=" + position);
        // The selected page is saved under "laster_fitness_selectpage". Reaching page 1 sends a
        // state query so the icon and flags match the band.
        SpUtil.saveInt(mContext.getApplicationContext(), "laster_fitness_selectpage", position);
        if (position == 1) {
            readSportMode();
        }
        changeDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.t(TAG).i("onPageScrollStateChanged state=" + state);
    }

    private void changeDot(int position) {
        // Records the page in selectionOne; positions other than 0 and 1 leave both dots as they
        // were.
        selectionOne = position;
        Logger.t(TAG).i("changeDot position=" + position);
        if (position == 0) {
            mDotGps.setVisibility(View.VISIBLE);
            mDotSport.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            mDotSport.setVisibility(View.VISIBLE);
            mDotGps.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both start buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.fragment_viewgroup_start_gps:
                Logger.t(TAG).i("fragment_viewgroup_start_gps");
                startGps();
                break;
            case R.id.fragment_viewgroup_start_sport:
                startSportModel();
                break;
        }
    }

    /**
     * Connection state comes from a saved preference flag, not from a live check.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext.getApplicationContext(), "ble_is_connect_device_success", false);
    }

    /**
     * Guard order: band connected, sport-mode feature supported, band not busy, ten-minute data
     * not being read. The first failing check shows its toast and stops. After that, the running
     * flag picks start or stop, and start uses the multi-sport picker when the band supports it.
     */
    public void startSportModel() {
        if (!isConnected()) {
            Toast.makeText(mContext.getApplicationContext(), isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        isSupportFuctionSportModel = SpUtil.getBoolean(mContext, "fuction_sport_model", false);
        if (!isSupportFuctionSportModel) {
            Toast.makeText(mContext.getApplicationContext(), mStrUnsupportFunction, Toast.LENGTH_SHORT).show();
            return;
        }

        if (isBusy) {
            Toast.makeText(mContext.getApplicationContext(), mStrDeviceBusy, Toast.LENGTH_SHORT).show();
            return;
        }

        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext.getApplicationContext(), mStrReading, Toast.LENGTH_SHORT).show();
            return;
        }
        haveMultSport = SpUtil.getBoolean(mContext, "multsportmode_function", false);
        // Picker variant code stored for the band. showMultPop maps 0xE0 to 0xE7 to fixed lists,
        // and any other value, the default 0 included, to the default list.
        int defaultSportType = SpUtil.getInt(mContext, "multsportmode_function_type", 0);
        if (!sportModelIsRuning) {
            Logger.t(TAG).i("打开运动模式");
            if (haveMultSport) {
                //如果手环支持多运动模式
                showMultPop(defaultSportType);
            } else {
                //如果手环不支持多运动模式
                showStartRemandDialog(mStringContentOpen, true);
            }
        } else {
            Logger.t(TAG).i("关闭运动模式");
            showStartRemandDialog(mStringContentClose, false);
        }
    }

    private void sendSportmodel(boolean isOpen, byte type) {
        // The feature flag is checked again here because the picker and dialog callbacks call this
        // method after startSportModel's checks have passed.
        boolean isSupport = SpUtil.getBoolean(mContext, "fuction_sport_model", false);
        if (!isSupport) {
            return;
        }
        // Every command is 20 bytes starting with 0xd5. Byte 1 is set by isOpen and byte 2 always
        // becomes the type, so the initial 0x01 there is overwritten. Opening type 0x01 sends d5
        // 01 01 followed by 17 zeros.
        byte[] openWatch = {(byte) 0xd5, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
        if (isOpen) {
            openWatch[1] = 0x01;
        } else {
            openWatch[1] = 0x00;
        }
        openWatch[2] = type;
        sendCmd(openWatch);

    }

    private void sendCmd(byte[] cmd) {
        // Commands leave this fragment only as local broadcasts with action "bbc_batter_server",
        // carrying the bytes under "ble_cmd" plus a text label.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "运动模式操作");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    private void readSportMode() {
        // No state query is sent while ten-minute data is being read, so the icon keeps its last
        // value until the next query.
        if (MainActivity.isReadTenMinuteData) {
            return;
        }
        // Byte 1 equal to 0x02 marks a state query; the receiver's branch for byte 1 equal to 0x02
        // reads the reply's byte 3.
        byte[] readSport = {(byte) 0xd5, 0x02, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,};
        sendCmd(readSport);
    }

    /**
     * 读取运动模式数据
     */
    private void readSportModeData() {
        byte[] readSportModeData = new byte[20];
        readSportModeData[0] = (byte) 0xd3;
        readSportModeData[1] = 0x01;
        sendCmd(readSportModeData);
    }

    /**
     * 开启或关闭运动模式的确认对话框
     */
    private void showStartRemandDialog(final String oprate, final boolean isOpen) {
        // Confirm dialog for a plain start or stop; it can't be cancelled by back or by touching
        // outside. Confirming sends type 0x00 and sets the icon at once; a later state reply may
        // set it again.
        AlertDialog mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(oprate)
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sendSportmodel(isOpen, (byte) 0x00);
                        //设置图标
                        if (isOpen) {
                            sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_stop);
                        } else {
                            // On close, the icon is reset only when the message is the close text,
                            // which is the message startSportModel passes when stopping.
                            if (oprate.equals(mStringContentClose)) {
                                sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                            }
                        }

                    }

                })
                .setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).create();

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();


    }

    public void showMultPop(int type) {

        List<PopDataBean> stringList = null;
        //处理多运动模式在手环上的存在与否
        if (type == 0xE0) {
            stringList = getMultSportPopDataE0();
        } else if (type == 0xE1) {
            stringList = getMultSportPopDataE1();
        } else if (type == 0xE2) {
            stringList = getMultSportPopDataE2();
        } else if (type == 0xE3) {
            stringList = getMultSportPopDataE3();
        } else if (type == 0xE4) {
            stringList = getMultSportPopDataE4();
        } else if (type == 0xE5) {
            stringList = getMultSportPopDataE5();
        } else if (type == 0xE6) {
            stringList = getMultSportPopDataE6();
        } else if (type == 0xE7) {
            stringList = getMultSportPopDataE7();
        } else {
            stringList = getMultSportPopData();
        }
        PopTime1 mPopTime = new PopTime1(mContext, mStringSelectMode, stringList, new OnPopClickCallback() {
            @Override
            public void OnPopClickC(String[] pickStrings) {
                // Only the first picked string is used. getMultSport turns it into a type byte, an
                // open command is sent, and the icon switches to stop before the band replies.
                String pickvalue = pickStrings[0];
                Logger.t(TAG).i("pickvalue=" + pickvalue);
                byte type = getMultSport(pickvalue);
                sendSportmodel(true, type);
                sportBut.setImageResource(R.drawable.fragment_viewgroup_sport_stop);
            }
        });
        mPopTime.setTextViewable();
        mPopTime.showAtLocation(mViewpager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 0x01 室外跑步
     * 0x02 户外步行
     * 0x03 室内跑步
     * 0x04 室内步行
     * 0x05 徒步
     * 0x06 台阶机
     * 0x07 单车——室外骑行
     * 0x08 单车——动感单车
     * 0x09 椭圆机
     * 0x0A 划船机
     * 0x0B 攀岩
     * 0x0C 游泳
     * 0x0D 仰卧起坐
     * 0x0E 滑雪
     * 0x0F 跳绳
     * 0x10 瑜伽
     * 0x11 乒乓球
     * 0x12 篮球
     * 0x13 排球
     * 0x14 足球
     * 0x15 羽毛球
     * 0x16 网球
     */
    private byte getMultSport(String sportString) {
        // Matching is done on the localized strings bound to the fields, so the picker labels must
        // be exactly these strings. The first match wins, and an unknown label yields 0x00.
        if (sportString.equals(mStrOutdoorRun)) {
            return 0x01;
        } else if (sportString.equals(mStrOutdoorWalk)) {
            return 0x02;
        } else if (sportString.equals(mStrIndoorRun)) {
            return 0x03;
        } else if (sportString.equals(mStrIndoorWalk)) {
            return 0x04;
        } else if (sportString.equals(mStrHiking)) {
            return 0x05;
        } else if (sportString.equals(mStrStairStepper)) {
            return 0x06;
        } else if (sportString.equals(mStrOutdoorCycle)) {
            return 0x07;
        } else if (sportString.equals(mStrStationaryBike)) {
            return 0x08;
        } else if (sportString.equals(mStrElliptical)) {
            return 0x09;
        } else if (sportString.equals(mStrRowingMachine)) {
            return 0x0A;
        } else if (sportString.equals(mStrClimbing)) {
            return 0x0B;
        } else if (sportString.equals(mStrStationarySwimming)) {
            return 0x0C;
        } else if (sportString.equals(mStrSitup)) {
            return 0x0D;
        } else if (sportString.equals(mStrSki)) {
            return 0x0E;
        } else if (sportString.equals(mStrRope)) {
            return 0x0F;
        } else if (sportString.equals(mStrYoga)) {
            return 0x10;
        } else if (sportString.equals(mStrTabletennis)) {
            return 0x11;
        } else if (sportString.equals(mStrBasketball)) {
            return 0x12;
        } else if (sportString.equals(mStrVolleyball)) {
            return 0x13;
        } else if (sportString.equals(mStrFootball)) {
            return 0x14;
        } else if (sportString.equals(mStrBadmintonball)) {
            return 0x15;
        } else if (sportString.equals(mStrTennisball)) {
            return 0x16;
        } else {
            return 0x00;
        }
    }


    /**
     * 所有多运动模式的数据
     */
    private List<PopDataBean> getAllMultSportData() {

        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrHiking);
        strings.add(mStrIndoorRun);
        strings.add(mStrIndoorWalk);
        strings.add(mStrStairStepper);
        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);
        strings.add(mStrElliptical);
        strings.add(mStrRowingMachine);
        strings.add(mStrSitup);
        strings.add(mStrSki);
        strings.add(mStrRope);
        strings.add(mStrStationarySwimming);
        strings.add(mStrYoga);
        strings.add(mStrTabletennis);
        strings.add(mStrBasketball);
        strings.add(mStrVolleyball);
        strings.add(mStrFootball);
        strings.add(mStrBadmintonball);
        strings.add(mStrTennisball);
        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    /**
     * Returns a new mutable list of ten base modes, which getMultSportPopDataE6 extends in place.
     */
    private List<String> getMultSportDataBase() {
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrHiking);
        strings.add(mStrIndoorRun);
        strings.add(mStrIndoorWalk);
        strings.add(mStrStairStepper);
        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);
        strings.add(mStrElliptical);
        strings.add(mStrRowingMachine);
        return strings;
    }

    /**
     * Ten modes for 0xE7. Like every list builder here, it wraps its list in one PopDataBean whose
     * first argument is mStrOutdoorRun.
     */
    private List<PopDataBean> getMultSportPopDataE7() {
        //E7
        //检测到10个运动模式
        List<String> strings = new ArrayList<>();

        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrIndoorRun);
        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);
        strings.add(mStrElliptical);
        strings.add(mStrRowingMachine);

        strings.add(mStrBasketball);
        strings.add(mStrBadmintonball);
        strings.add(mStrTennisball);

        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopDataE6() {
        //E6
        //检测到19个运动模式
        List<String> strings = getMultSportDataBase();

        strings.add(mStrSitup);
        strings.add(mStrSki);
        strings.add(mStrRope);
        strings.add(mStrStationarySwimming);
        strings.add(mStrYoga);
        strings.add(mStrTabletennis);
        strings.add(mStrBasketball);
        strings.add(mStrVolleyball);
        strings.add(mStrFootball);

        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopDataE5() {
        //E5
        //检测到8个运动模式
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrIndoorRun);
        strings.add(mStrHiking);
        strings.add(mStrClimbing);

        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);

        strings.add(mStrRowingMachine);
        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopDataE4() {
        //E4
        //检测到7个运动模式
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrHiking);
        strings.add(mStrStairStepper);
        strings.add(mStrOutdoorCycle);
        strings.add(mStrElliptical);
        strings.add(mStrRowingMachine);
        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopDataE3() {
        //E3
        //检测到3个运动模式
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorWalk);
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorCycle);
        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopDataE2() {
        //E2
        //检测到十几个运动模式
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);

        strings.add(mStrIndoorRun);
        strings.add(mStrIndoorWalk);
        strings.add(mStrHiking);

        strings.add(mStrStairStepper);

        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);

        strings.add(mStrElliptical);
        strings.add(mStrRowingMachine);
        strings.add(mStrStationarySwimming);

        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }


    private List<PopDataBean> getMultSportPopDataE1() {
        //E1
        //检测到5个运动模式
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);
        strings.add(mStrElliptical);

        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopDataE0() {

        // Nine modes for 0xE0.
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);
        strings.add(mStrIndoorRun);
        strings.add(mStrIndoorWalk);
        strings.add(mStrHiking);
        strings.add(mStrClimbing);
        strings.add(mStrStationaryBike);
        strings.add(mStrOutdoorCycle);
        strings.add(mStrRowingMachine);
        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    private List<PopDataBean> getMultSportPopData() {
        //默认的多运动模式列表
        List<String> strings = new ArrayList<>();
        strings.add(mStrOutdoorRun);
        strings.add(mStrOutdoorWalk);

        strings.add(mStrIndoorRun);
        strings.add(mStrIndoorWalk);
        strings.add(mStrHiking);

        strings.add(mStrStairStepper);

        strings.add(mStrOutdoorCycle);
        strings.add(mStrStationaryBike);

        strings.add(mStrElliptical);
        strings.add(mStrRowingMachine);

        List<PopDataBean> stringList = new ArrayList<>();
        PopDataBean popDataBean = new PopDataBean(mStrOutdoorRun, strings);
        stringList.add(popDataBean);
        return stringList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        //点击不同的控件，进入不同的Activity中
        if (parent.getId() == R.id.fgm_history_expandlist_gps) {
            startToGpsDetail(groupPosition, childPosition);
        } else if (parent.getId() == R.id.fgm_history_expandlist_sport) {
            Logger.t(TAG).i("groupPosition=" + groupPosition + ",childPosition=" + childPosition);
            startToSportModelDetail(groupPosition, childPosition);
        }
        return false;
    }

    private void startToGpsDetail(int groupPosition, int childPosition) {
        Travel travel = this.childDataGps.get(groupPosition).get(childPosition);
        String travelId = travel.getTravelId();
        //判断是google还是高德
        Intent intent;
        // The provider is taken from the travel's description. One containing "google" opens the
        // Google history screen only if Play services pass the check, and otherwise nothing opens.
        boolean isGoogle = travel.getDescription().contains("google");
        if (isGoogle) {
            //进入判断，手机是否有google服务
            if (checkGooglePlayServices()) {
                intent = new Intent(mContext, GoogleGpsHistoryActivity.class);
            } else {
                //不能进入
                return;
            }
        } else {
            //gaode
            intent = new Intent(mContext, GpsHistoryActivity.class);
        }
        // The detail screen receives the travel id and its stored distance, time, pace, calories
        // and start and end times as extras.
        intent.putExtra("travelId", travelId);
        intent.putExtra("diantance", travel.getDistnce());
        intent.putExtra("usetime", travel.getUseTime());
        intent.putExtra("peisu", travel.getPeiSu());
        intent.putExtra("cal", travel.getCal());
        intent.putExtra("StartTime", travel.getStartTime());
        intent.putExtra("EndTime", travel.getEndTime());
        startActivity(intent);
    }

    private void startToSportModelDetail(int groupPosition, int childPosition) {
        SportModelHeadBean sportModelHeadBean = this.childDataSport.get(groupPosition).get(childPosition);
        Intent intent;
        // Sport types from 0x06 upward open the no-steps history screen. For example, type 0x03
        // opens SportModelHistoryActivity and 0x07 opens SportModelHistoryNoStepsActivity. Both
        // receive only the session CRC.
        if (sportModelHeadBean.getSportType() >= 0x06) {
            intent = new Intent(mContext, SportModelHistoryNoStepsActivity.class);
        } else {
            intent = new Intent(mContext, SportModelHistoryActivity.class);
        }
        intent.putExtra("crc", sportModelHeadBean.getCrc());
        startActivity(intent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Context menus here come from the two registered lists, so menuInfo is the
        // expandable-list kind.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

        //确定点击的哪一项,如果点击的是Group的话，packedPosition就是Group的位置，
        // 如果是ChildView的话，就是ChildView的位置
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        //获得祖父view的位置
        int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        //获得子view的位置
        int child = ExpandableListView.getPackedPositionChild(info.packedPosition);

        // Only child rows get items; long-pressing a month header produces an empty menu.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            if (v.getId() == R.id.fgm_history_expandlist_sport) {
                menu.add(0, MENU_READ_SPORT, 0, mStrWatch);
                menu.add(0, MENU_DELETE_SPORT, 1, mStrDelete);
            } else if(v.getId() == R.id.fgm_history_expandlist_gps) {
                menu.add(0, MENU_READ_GPS, 0, mStrWatch);
                menu.add(0, MENU_DELETE_GPS, 1, mStrDelete);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //得到当前被选中的item信息
        if (item.getItemId() == 0) {
            //gps start
            int id = item.getOrder();
            if(id==1){
                Intent intent = new Intent(mContext, Main2dActivity.class);
                startActivity(intent);
            }else if(id==2){
                // The Google map screen opens only when Play services pass the check; the item
                // counts as handled either way.
                if(!checkGooglePlayServices()){
                    return true;
                }
                Intent intent = new Intent(mContext, GoogleMapActivity.class);
                startActivity(intent);
            }
            return true;
            //gps end
        }
        ExpandableListView.ExpandableListContextMenuInfo menuItemInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        int type = ExpandableListView.getPackedPositionType(menuItemInfo.packedPosition);
        // Group and child stay 0 unless a child row was pressed.
        int group = 0;
        int child = 0;

        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            //获得祖父view的位置
            group = ExpandableListView.getPackedPositionGroup(menuItemInfo.packedPosition);
            //获得子view的位置
            child = ExpandableListView.getPackedPositionChild(menuItemInfo.packedPosition);
        }

        switch (item.getItemId()) {
            case 10://gps的查看
                startToGpsDetail(group,child);
                return true;
            case 11://gps的删除
                //删除对应child的数据
                Travel travel = this.childDataGps.get(group).get(child);
                childDataGps.remove(travel);
                String travelId = travel.getTravelId();
                dao.deleteTravel(travelId);
                //刷新界面
                initExpandlistGps();
                uploadGpsData();

                return true;
            case 100://运动模式的查看
                startToSportModelDetail(group,child);
                return true;
            case 101://运动模式的删除
                // The session is hidden in the database by its CRC and the list reloaded. Any
                // exception is only logged, and the item still counts as handled.
                SportModelHeadBean mSportModelHeadBean = this.childDataSport.get(group).get(child);
                childDataSport.remove(mSportModelHeadBean);
                int crc = mSportModelHeadBean.getCrc();
                try {
                    SqlHelperUtil.getInstance(mContext).hideSportModelHead(crc);
                    //刷新界面
                    initExpandlistSport();
                }catch (Exception e){
                    Logger.t(TAG).d(" NullPointerException context="+ mContext);
                }
                return true;
        }
        // Items this fragment doesn't handle go to the base class.
        return super.onContextItemSelected(item);
    }

    private void uploadGpsData() {
        String name = SpUtil.getString(mContext, "info_account_name", "");
        String version = BaseUtil.getAppVersion(mContext);
        // Built from the saved account name and the app version; only getDataVersion is called on
        // it here.
        HttpUploadGPS httpUploadGPS = new HttpUploadGPS(name, version);
        httpUploadGPS.getDataVersion();
    }

    private void registerLocalBroadCaster() {
        Logger.t(TAG).i("注册监听");
        // The field is copied to a local, and registration is skipped while it is null, so this
        // only works after onCreateView has set mContext.
        Context mContext = this.mContext;
        if (null == mContext) {
            return;
        }
        if (mContext.getApplicationContext() != null) {
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(sportModelFragment, getFilter());
        }
    }

    /**
     * Mirrors registration against the application context's LocalBroadcastManager, which is the
     * instance the receiver was registered with.
     */
    private void unRegisterLocalBroadCaster() {
        Logger.t(TAG).i("取消监听");
        Context mContext = this.mContext;
        if (mContext == null) {
            return;
        }
        if (mContext.getApplicationContext() != null) {
            LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(sportModelFragment);
        }
    }

    /**
     * These five actions must match the branches in the receiver; an action added here but not
     * there is received and ignored.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("sport_model_openclose_oprate");
        intentFilter.addAction("read_device_data_finish");
        intentFilter.addAction("sport_model_crc_oprate");
        return intentFilter;
    }

    private AlertDialog createAlertDialog() {

        // Offers to stop the sport mode the band reports as already running. Confirming sends a
        // close with type 0x00, and the following reply updates the flags.
        return new AlertDialog.Builder(mContext)
                .setTitle(mStrRemaind)
                .setMessage(mStrContent)
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        sendSportmodel(false, (byte) 0x00);
                    }

                })
                .setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * If fine location is already granted, the chooser flow continues directly. Otherwise a
     * runtime request is made under RC_FINE_GPS, and a denied result leads to the settings screen.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The rationale check only chooses the log message; the request is made either way.
            // The fragment's own requestPermissions is used, so the result comes back to this
            // fragment's onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //被拒绝过一次，再次请求权限
                Logger.t(TAG).i("requestPermission,权限被拒绝过");
            } else {
                Logger.t(TAG).i("requestPermission,请求权限");
            }
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, RC_FINE_GPS);
        } else {
            //权限被允许了
            toGps();
            Logger.t(TAG).i("requestPermission,权限被允许");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t(TAG).i("onRequestPermissionsResult");
        switch (requestCode) {
            case RC_FINE_GPS:
                Logger.t(TAG).i("RC_FINE_GPS");
                // Fine location is first in the request, so grantResults[0] is its result. An
                // empty array, as for a cancelled request, also leads to the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限已经开启了，就可以进入Gps
                    toGps();
                } else {
                    settngStorage();
                }
                break;
            case RC_FINE_BACK_LOCATION:
                Logger.t(TAG).i("RC_FINE_BACK_LOCATION");
                break;
        }
    }

    /**
     * Non-cancelable dialog with one button, which opens the settings screen through SettingUtil.
     */
    private void settngStorage() {
        String main_oad_dialog_title = getString(R.string.main_oad_dialog_title);
        String open_location = getString(R.string.open_location);
        String command_pop_ok = getString(R.string.command_pop_ok);
        AlertDialog mDialog = new AlertDialog.Builder(mContext)
                .setTitle(main_oad_dialog_title)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(open_location)
                .setPositiveButton(command_pop_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingUtil settingUtil = new SettingUtil(FitSportFragment.this.getActivity());
                        settingUtil.toSettingUI();
                    }
                }).create();
        mDialog.show();
    }

    private boolean checkGooglePlayServices() {
        //检查Google Play服务是否可用。
        int status = MapsInitializer.initialize(mContext);
        switch (status) {
            case ConnectionResult.SUCCESS:
                return true;
            case ConnectionResult.SERVICE_MISSING:
                showGoogleServiceDialog();
                return false;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(mContext, "SERVICE_VERSION_UPDATE_REQUIRED", Toast.LENGTH_SHORT).show();
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, getActivity(), 0);
                dialog.show();
                return false;
            case ConnectionResult.SERVICE_INVALID:
                showGoogleServiceDialog();
                return false;
        }
        return false;
    }

    private void showGoogleServiceDialog() {

        // Only a short toast is shown.
        Toast.makeText(mContext, mGoogleSeviceUnuse, Toast.LENGTH_SHORT).show();
        return;

    }

    private void initExpandListGpsData() {
    }
}
