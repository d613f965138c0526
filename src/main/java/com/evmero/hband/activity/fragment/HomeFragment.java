/*
 * Drives the wristband home dashboard: a connection bar (connected, disconnected or reconnecting),
 * a today/yesterday/day-before selector, a step and sleep circle, and a stack of function cards
 * whose order comes from the "functionflag" preference. The layout is inflated once and the root
 * view is cached. A local broadcast receiver reacts to connection, sync, step and layout
 * broadcasts, updating views and saving step counts on worker threads. Most refreshes go through
 * updateAllHolderView, which recomputes mDate from dayflag and walks a queue of HolderTasks built
 * from the same preference. mDate, dayflag, mModelIs24, mUser and the holder fields are shared by
 * every card update.
 */
package com.evmero.hband.activity.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.connected.BleConnectSuccess;
import com.evmero.hband.activity.connected.ShowBackActivity;
import com.evmero.hband.activity.connected.detect.PTTDetectActivity;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.activity.history.HistoryActivity;
import com.evmero.hband.activity.homehold.BpViewHolder;
import com.evmero.hband.activity.homehold.EcgViewHolder;
import com.evmero.hband.activity.homehold.HolderTask;
import com.evmero.hband.activity.homehold.HrvViewHodler;
import com.evmero.hband.activity.homehold.ManagerViewHolder;
import com.evmero.hband.activity.homehold.RateViewHolder;
import com.evmero.hband.activity.homehold.SleepViewHolder;
import com.evmero.hband.activity.homehold.Spo2hViewHolder;
import com.evmero.hband.activity.homehold.SportViewHolder;
import com.evmero.hband.activity.homehold.TemptureViewHolder;
import com.evmero.hband.activity.homehold.WomenViewHolder;
import com.evmero.hband.ble.BleScanActivity;
import com.evmero.hband.ble.readmanager.SportHandler;
import com.evmero.hband.modle.BandFunction;
import com.evmero.hband.modle.SportBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.HomeFunctionShowUtil;
import com.evmero.hband.util.LocaleUtils;
import com.evmero.hband.util.LocalizedContextWrapper;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HomeCircleView;
import com.evmero.hband.view.HomePopWindow;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import solid.ren.skinlibrary.base.SkinBaseFragment;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Implements OnRefreshListener so a pull-down on mSwipeRefreshLayout calls onRefresh, which sends
 * a read request only while the connected flag is set.
 */
public class HomeFragment extends SkinBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;

    private static final String TAG_UMENT = "数据面板主界面";
    private static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.head_tv_center)
    TextView mHomeHeadTv;
    @BindView(R.id.head_img_left)
    ImageView mHomeImgLeft;
    @BindView(R.id.head_img_right0)
    ImageView mHomeHistoryImg;
    @BindView(R.id.head_img_right)
    ImageView mHomeShare;
    @BindView(R.id.fragment_home_img_ptt)
    ImageView mHomePttImg;

    @BindView(R.id.homehead)
    LinearLayout headLayout;
    @BindView(R.id.head_layout)
    RelativeLayout mHomeLayout;
    @BindView(R.id.fragment_home_connectview)
    RelativeLayout mConnectView;
    @BindView(R.id.fragment_home_reconnectview)
    RelativeLayout mReConnectView;
    @BindView(R.id.head_reconnect_tv)
    TextView mReconnectTv;
    @BindView(R.id.fragment_home_disconnectview)
    RelativeLayout mDisconnectView;
    @BindView(R.id.setting_disconnect)
    TextView mTextDisconnectTv;
    /**
     * Same string resource as isNotConnected below: this copy is written into the disconnect
     * banner by showConnectStateView, the other is shown as a toast by onPtt.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnectStr;
    @BindView(R.id.fragment_home_connectview_setting)
    TextView connectBut;
    @BindString(R.string.ai_more_operation)
    String mStrMoreOpreate;
    @BindView(R.id.fragment_home_connectview_setarrow)
    ImageView mSetArrowImg;
    @BindString(R.string.main_tab_setting)
    String mStrTabSetting;
    @BindView(R.id.fragment_home_connectview_battery)
    ImageView mConnectBattery;
    @BindView(R.id.fragment_home_connectview_name)
    TextView mConnectName;
    @BindString(R.string.reconnecting)
    String mStrReconnect;
    @BindView(R.id.home_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindString(R.string.main_tab_home)
    String mStrHomeTitle;
    @BindString(R.string.reconnect_overtime)
    String mReConnectFailStr;
    @BindView(R.id.fragment_home_tv)
    RelativeLayout mRelativelayout;
    @BindView(R.id.fragment_home_maincircle)
    HomeCircleView homeCircleView;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    //week
    @BindColor(R.color.fragment_home_day_tv_seclet)
    int mColorSeclect;
    @BindColor(R.color.fragment_home_day_tv_unseclet)
    int mColorUnseclect;
    @BindView(R.id.fragment_home_tv_today)
    TextView todayTv;

    @BindView(R.id.fragment_home_tv_yesterday)
    TextView yestodayTv;

    @BindView(R.id.fragment_home_tv_beforeyesterday)
    TextView beforeyesterdayTv;
    @BindView(R.id.fragment_home_move0)
    ImageView moveImg0;
    @BindView(R.id.fragment_home_move1)
    ImageView moveImg1;
    @BindView(R.id.fragment_home_move2)
    ImageView moveImg2;

    //circle
    @BindView(R.id.fragment_home_currnetStep)
    TextView currentStep;

    @BindView(R.id.fragment_home_currnetSleep)
    TextView currentSleep;
    /**
     * Built in initView to drive homeCircleView's "circleProgress" property from 0 to 1 over
     * DURATION_ANIMATION ms; updateStepCirlceView restarts it each time it loads a non-null day
     * record.
     */
    ObjectAnimator mHomeObjecAnima;
    public static final int DURATION_ANIMATION = 1000;

    @BindString(R.string.home_fgm_isreading)
    String mIsReading;
    @BindView(R.id.fragment_home_readstate)
    LinearLayout mRelativelayoutReadState;

    @BindView(R.id.fragment_home_readstate_tv)
    TextView mReadStateTv;
    @BindView(R.id.fragment_home_readstate_progress)
    ProgressBar mProgressBar;
    @BindString(R.string.home_fgm_endreading)
    String mEndReading;
    @BindView(R.id.homescrollview)
    NestedScrollView nestedScrollView;

    /**
     * Stays null until initView runs, which is why unShowpop checks for null before asking whether
     * it is showing.
     */
    HomePopWindow mHomePop = null;

    /**
     * Records every view dynamicShowLayout adds to mHomeContainer (cards, divider lines and the
     * manager card), so the next rebuild removes exactly those views and leaves the container's
     * other children in place.
     */
    private List<View> mViewDataList = new ArrayList();
    //holder
    BpViewHolder mBpViewHolder;
    RateViewHolder mRateViewHolder;
    EcgViewHolder mEcgViewHolder;
    HrvViewHodler mHrvViewHodler;
    TemptureViewHolder mTemptureViewHolder=null;
    SportViewHolder mSportViewHolder=null;
    WomenViewHolder mWomenViewHolder;
    Spo2hViewHolder mSpo2hViewHolder;
    SleepViewHolder mSleepViewHolder;
    ManagerViewHolder mManagerHolder;
    // is 24 hour format
    boolean mModelIs24 = true;
    // date
    private String mDate = DateUtil.getToday();
    int spo2hDotColor;
    /**
     * Holds one of today, yesterday or beforyesterday (0, 1 or 2). Code compares it against these
     * fields rather than against literals.
     */
    public int dayflag = 0;
    public int today = 0;
    public int yesterday = 1;
    public int beforyesterday = 2;
    /**
     * Divisor for step progress. It is replaced with the user's target whenever mUser is loaded;
     * with this default, 2500 steps give 2500 / 1000 = 2.5.
     */
    float targetStep = 1000;

    private Activity mActivity;
    private View mHomeRootView;
    private HomeFragment mHomeFragment;
    private LinearLayout mHomeContainer;
    HomeFunctionShowUtil mHomeFunctionShowUtil;
    //update handler
    Handler mHandler0 = new Handler();

    /**
     * Any message triggers a full refresh. The "original_date_update" broadcast posts an empty
     * message here instead of calling updateAllHolderView directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateAllHolderView("read orgin data");
        }
    };

    AlertDialog mGpsDialog = null;

    /**
     * The header opens ShowBackActivity when click reaches exactly this count. Because the test is
     * an equality, taps beyond it do nothing until onResume resets click to 0.
     */
    final int ALL_CLICK_COUNT = 8;
    int click = 0;

    /**
     * lastClickTime and MIN_DELAY_TIME back isFastClick's debounce. isAutoConnecting is true from
     * an "auto_connect_ing" broadcast until success or scan timeout; while true,
     * "bbc_server_problem" does not replace the reconnect banner.
     */
    private long lastClickTime;
    private final int MIN_DELAY_TIME = 1000;
    boolean isAutoConnecting = false;

    @Override
    public void onAttach(Context context) {
        Logger.t(TAG).d("HomeFragment  onAttach");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(TAG).d("HomeFragment  onCreateView");
        if (mActivity == null) {
            FragmentActivity activity=getActivity();
            if (activity != null) {
                mActivity=activity;
                mContext=activity.getApplicationContext();
            }
        }
        mHomeFragment = this;

        if (mHomeRootView == null) {
            Logger.t(TAG).d("HomeFragment  onCreateView first time");
            // Inflated with a null parent; the fragment framework attaches the returned view
            // itself.
            mHomeRootView = inflater.inflate(R.layout.fragment_home, null);
            mHomeContainer = mHomeRootView.findViewById(R.id.home_layout_container);
            // Binding has to come before initView, because every init step touches bound views or
            // strings.
            ButterKnife.bind(this, mHomeRootView);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mHomeRootView.getParent();
        if (parent != null) {
            Logger.t(TAG).d("HomeFragment  removeCreateView");
            parent.removeView(mHomeRootView);
        }
        return mHomeRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Repeats the capture from onCreateView so mActivity and mContext get filled even if the
        // activity was not yet available there.
        super.onActivityCreated(savedInstanceState);
        Logger.t(TAG).d("HomeFragment  onActivityCreated");
        if (mActivity == null) {
            FragmentActivity activity=getActivity();
            if (activity != null) {
                mActivity=activity;
                mContext=activity.getApplicationContext();
            }
        }
        mHomeFragment = this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.t(TAG).d("HomeFragment  onStart");
    }

    private void initView() {
        // Order matters. The head view is set first, then the dialog (which needs mActivity), then
        // the receiver, so broadcasts arrive from the first creation on. The animator and pop
        // window follow, and dynamicShowLayout last, which builds the cards and their holders.
        // initView runs only on the first inflation, so the receiver is registered once.
        initHeadView();
        initDialog();
        registerLocalBroadCaster();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mHomeObjecAnima = ObjectAnimator.ofFloat(homeCircleView, "circleProgress", 0.0F, 1.0F).setDuration(DURATION_ANIMATION);
        mHomeObjecAnima.setInterpolator(new LinearInterpolator());
        //功能模块显示
        mHomeFunctionShowUtil=new HomeFunctionShowUtil();
        mHomePop = new HomePopWindow(getActivity());
        spo2hDotColor = SkinResourcesUtils.getColor(R.color.analysis_dot_spo2h_2);
        dynamicShowLayout(mContext);
        mHomePttImg.setBackgroundResource(R.drawable.home_ptt_img);
        // Any scroll of the card list closes the settings popup and hides its arrow.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                unShowpop();
            }
        });
        // share
        mHomeShare.setVisibility(View.GONE);
    }


    /**
     * The bar is redrawn when the device is connected, or when no device has ever connected (empty
     * last address). When disconnected with a saved address, the bar is left as the receiver last
     * set it, which may be the reconnect banner.
     */
    private void updateConnectStateBar() {
        boolean isConnectSuccess = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        String lastConnectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        if (isConnectSuccess) {
            showConnectStateView(mContext);
        } else {
            if (TextUtils.isEmpty(lastConnectAddress)) {
                //首次进入应用时，提示需要先搜索设备进行连接
                showConnectStateView(mContext);
            }
        }
    }

    private void initDialog() {
        // Built once and non-cancelable. The positive button opens the location settings with
        // request code 119, which onActivityResult checks; showReconnect shows it whenever GPS is
        // off.
        mGpsDialog = new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setMessage(getString(R.string.open_gps))
                .setPositiveButton(getString(R.string.gps_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到GPS设置界面。
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 119);
                    }
                }).setNeutralButton(getString(R.string.gps_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).e("requestCode = " + requestCode + " resultCode = " + resultCode);
        //GPS
        if (requestCode == 119 && isOpenTheGps()) {
            Logger.t(TAG).e("---------------GPS 打开了 开始重连设备");
            ((MainActivity) getActivity()).scanInMain();
        }
    }

    private void initHeadView() {
        mHomeImgLeft.setVisibility(View.GONE);
        mHomeHeadTv.setText(mStrHomeTitle);
        // Each background is handed to the skin base class's dynamicAddView with the attribute
        // name and a color resource, and showConnectStateView repeats this for the bar it reveals.
        dynamicAddView(mHomeLayout, "background", R.color.app_background);
        dynamicAddView(mRelativelayout, "background", R.color.app_background);
        dynamicAddView(mDisconnectView, "background", R.color.fragment_home_disconnect_bg);
        dynamicAddView(mConnectView, "background", R.color.fragment_home_connect_bg);
        dynamicAddView(mReConnectView, "background", R.color.fragment_home_sleep_reconnect);
        // The history icon is the same image in both branches; only its visibility depends on the
        // tourist-account flag.
        if (SpUtil.getBoolean(mContext, "account_is_tourist", false)) {
            mHomeHistoryImg.setImageResource(R.drawable.hband_home_nav_history_icon);
            mHomeHistoryImg.setVisibility(View.GONE);
        } else {
            mHomeHistoryImg.setImageResource(R.drawable.hband_home_nav_history_icon);
            mHomeHistoryImg.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.homehead)
    public void showdb() {
        // Counts taps on the header row; the eighth tap since the last onResume opens
        // ShowBackActivity.
        click++;
        if (click == ALL_CLICK_COUNT) {
            startActivity(new Intent(mActivity, ShowBackActivity.class));
        }
    }

    @OnClick(R.id.fragment_home_img_ptt)
    public void onPtt() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(mActivity, PTTDetectActivity.class));
    }

    /**
     * Reads the connected flag that other code writes; several methods here read the same key
     * directly.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * 首页面分享
     */
    @OnClick(R.id.head_img_right)
    public void shareHomeImg() {
        // Off the main thread, it captures the header and the whole scroll content as bitmaps,
        // stacks them with BaseUtil.combineBitmap and passes the result to ShareUtil. Any
        // exception is only printed. initView hides the share icon, so this runs only if that
        // visibility is changed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap headBitMap = BaseUtil.getViewBitmap(headLayout);
                    Bitmap scrollViewBitMap = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
                    Bitmap result = BaseUtil.combineBitmap(headBitMap, scrollViewBitMap);
                    ShareUtil shareUtil = new ShareUtil(getActivity());
                    shareUtil.shareAction(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @OnClick({R.id.fragment_home_pager_relativelayout, R.id.home_layout_container, R.id.fragment_home_layout1})
    public void disspop() {
        unShowpop();
    }

    @OnClick(R.id.fragment_home_connectview_setting)
    public void toSetting() {
        boolean isHave = HomeFunctionShowUtil.isHaveDetect(getContext());
        if (isHave) {
            showPocWindow();
        } else {
            startActivity(new Intent(getActivity(), BleConnectSuccess.class));
        }
    }


    private void showPocWindow() {
        // Toggles the popup. The dismiss listener is attached on each call, so the arrow hides
        // however the popup closes.
        if (mHomePop.isShowing()) {
            unShowpop();
        } else {
            showPop();
        }

        mHomePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSetArrowImg.setVisibility(View.INVISIBLE);
                Logger.t(TAG).i("dismiss");
            }
        });
    }

    private void unShowpop() {
        // The arrow is hidden even if the popup was not showing, so callers can use this as an
        // unconditional reset.
        if (mHomePop != null && mHomePop.isShowing()) {
            mHomePop.dismiss();
            Logger.t(TAG).i("unShowpop dismiss");
        }
        mSetArrowImg.setVisibility(View.INVISIBLE);
    }

    private void showPop() {
        // The popup is not shown while the activity is finishing, but the arrow is made visible
        // and the log line written regardless.
        if (!mActivity.isFinishing() && !mHomePop.isShowing()) {
            mHomePop.showPopupWindow(connectBut);
        }
        Logger.t(TAG).i("show");
        mSetArrowImg.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fragment_home_connectview_breakbutton)
    public void disconnect() {
        // Both the disconnect-bar button and the reconnect-banner button open the scan screen,
        // each behind the shared debounce.
        if (isFastClick()) {
            return;
        }
        startActivity(new Intent(mActivity, BleScanActivity.class));
    }

    @OnClick(R.id.fragment_home_reconnectview_button)
    public void reconnect() {
        if (isFastClick()) {
            return;
        }
        startActivity(new Intent(mActivity, BleScanActivity.class));
    }

    public boolean isFastClick() {
        // Returns true when less than MIN_DELAY_TIME ms passed since the previous call. It stores
        // the time on every call, rejected or not. Example: taps at 0, 600 and 1200 ms give false,
        // then true (600 < 1000), then true again (600 < 1000).
        long curClickTime = System.currentTimeMillis();
        boolean isFastClick = false;
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = curClickTime;
        return isFastClick;
    }

    /**
     * 接收广播，接收蓝牙连接状态广播，接收同步数据状态广播，接收同步功能数据，跟新显示
     */

    private void registerLocalBroadCaster() {
        Logger.t(TAG).i("注册监听-重连");
        // Registered through LocalBroadcastManager, so only broadcasts sent through that manager
        // in this process reach the receiver. onDetach removes it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(homeFragment, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        Logger.t(TAG).i("取消监听-重连");
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(homeFragment);
    }

    private IntentFilter getFilter() {
        // Covers connection events, scan timeout and auto-reconnect, sync start and finish, raw
        // ten-minute and ECG updates, live step payloads, layout changes and PTT state.
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_connecting_device_success");//连接上了
        filter.addAction("connect_success_have_service_but_unexit");

        filter.addAction("bbc_disconnected_device_success");            //断开
        filter.addAction("disconnected_device_code_257");   //断开
        filter.addAction("bbc_server_problem");

        filter.addAction("original_date_update");
        filter.addAction("original_ecg_auto");
        filter.addAction("read_current_sport_oprate");
        filter.addAction("read_current_sport_sportmodel_oprate");
        filter.addAction("read_device_data_start");
        filter.addAction("read_device_data_finish");
        filter.addAction("CHANGE_FRAGMENT_LAYOUT");
        filter.addAction("ptt_model_state");
        filter.addAction("auto_connect_ing");
        filter.addAction("scan_device_ovet_time");
        return filter;
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so these branches touch views directly.
     * The filter matches only these named actions, so the action string is never null.
     */
    private final BroadcastReceiver homeFragment = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The first chain handles connection and step actions. The later separate ifs handle
            // sync, ECG, layout and PTT. Each action matches at most one branch.
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("连接上了");
                isAutoConnecting = false;
                showConnectStateView(context);
                updateBattery(context);
            } else if (action.equals("scan_device_ovet_time")) {
                // A scan timeout ends auto-connecting, clears the "language_is_read_data" flag and
                // shows the timeout text in the disconnect bar.
                Logger.t(TAG).i("连接超时");
                isAutoConnecting = false;
                SpUtil.saveBoolean(mContext, "language_is_read_data", false);
                showConnectOverTimeView();
            } else if (action.equals("connect_success_have_service_but_unexit")) {
                showConnectStateView(context);
            } else if (action.equals("bbc_disconnected_device_success")) {
                //断开，可能是主动断开，也可能是服务器断开
                showConnectStateView(context);
            } else if (action.equals("disconnected_device_code_257")) {
                //257 断开
                showConnectStateView(context);
            } else if (action.equals("auto_connect_ing")) {
                // Marks auto-connecting and passes the "auto_scan_address" extra to showReconnect.
                // That method falls back to the plain bar when GPS, Bluetooth or location
                // permission is missing.
                Logger.t(TAG).i("调用重连");
                isAutoConnecting = true;
                String user_address = intent.getStringExtra("auto_scan_address");
                showReconnect(user_address);
            } else if (action.equals("bbc_server_problem")) {
                //服务连接问题
                SpUtil.saveBoolean(mContext, "language_is_read_data", false);
                // The bar is redrawn only when no auto-reconnect is running, so an active
                // reconnect banner stays on screen.
                Logger.t(TAG).i("断开了:" + action);
                if (!isAutoConnecting) {
                    showConnectStateView(context);
                }
            } else if (action.equals("original_date_update")) {
                //刷新10分钟数据
                mHandler.sendEmptyMessage(0);
            } else if (action.equals("read_current_sport_oprate")) {
                Logger.t(TAG).i("读取到当天的计步");
                // SportHandler decodes today's step total from the raw "ble_cmd" bytes. The count
                // is saved on a worker thread and drawn only if today is the selected tab.
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                int stepCount = SportHandler.getSportByValue(value);
                //插入数据库
                saveToSql(context, stepCount);
                //更新圆环数据
                updateStepToHomeCircleView(stepCount);
            } else if (action.equals("read_current_sport_sportmodel_oprate")) {
                // The sport-mode payload yields steps, calories and distance, all three saved
                // together. Only the steps reach the circle.
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                int stepCount = SportHandler.getSportModeStepByValue(value);
                int calories = SportHandler.getSportModeCalByValue(value);
                int distance = SportHandler.getSportModeDisByValue(value);

                saveStepToSql(context, stepCount, calories, distance);
                //更新圆环数据
                updateStepToHomeCircleView(stepCount);
            }

            if (action.equals("read_device_data_start")) {
                // Sets the static flag that blocks the PTT screen, refreshes the battery icon,
                // marks "language_is_read_data" true and shows the reading row with its spinner.
                MainActivity.isReadTenMinuteData = true;
                updateBattery(context);
                Logger.t(TAG).i("数据读取开始");
                SpUtil.saveBoolean(mContext, "language_is_read_data", true);
                mRelativelayoutReadState.setVisibility(View.VISIBLE);
                mReadStateTv.setText(mIsReading);
                mProgressBar.setVisibility(View.VISIBLE);
            }


            if (action.equals("original_ecg_auto")) {
                //追加ecg
                if (mEcgViewHolder != null)
                {
                    // Only the ECG card is refreshed, on the main thread, with the current day and
                    // clock format.
                    mEcgViewHolder.updateView(mModelIs24, mDate);
                }
            }

            if (action.equals("CHANGE_FRAGMENT_LAYOUT")) {
                // The cards are rebuilt first so the full refresh that follows reaches the new
                // holders.
                dynamicShowLayout(context);
                updateAllHolderView("CHANGE_FRAGMENT_LAYOUT");
            }

            if (action.equals("read_device_data_finish")) {
                Logger.t(TAG).i("数据读取结束");
                // The spinner hides and the end text shows at once. The row and the
                // "language_is_read_data" flag are cleared 2000 ms later, so the end message stays
                // visible briefly.
                MainActivity.isReadTenMinuteData = false;
                mReadStateTv.setText(mEndReading);
                mProgressBar.setVisibility(View.GONE);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpUtil.saveBoolean(mContext, "language_is_read_data", false);
                        mRelativelayoutReadState.setVisibility(View.GONE);
                    }
                }, 2000);
            }
            if (action.equals("ptt_model_state")) {
                String state = intent.getStringExtra("state");
                // initView sets home_ptt_img as this background, and the cast relies on that
                // drawable being an AnimationDrawable. A "state" of "open" shows and starts the
                // animation; any other value stops and hides it.
                AnimationDrawable ptt = (AnimationDrawable) mHomePttImg.getBackground();
                if (state.equals("open")) {
                    mHomePttImg.setVisibility(View.VISIBLE);
                    ptt.start();
                } else {
                    ptt.stop();
                    mHomePttImg.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * mThreadSport is the latest step-circle loader. mUser is loaded in onResume and read by step
     * progress, sleep progress and the women card.
     */
    Thread mThreadSport;
    UserBean mUser;

    private void saveToSql(final Context context, final int step) {
        // Writes today's step count for mUser on a new thread, keeping database work off the
        // receiver's main-thread path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SqlHelperUtil.getInstance(context);
                SqlHelperUtil.saveSport(step, mUser);
            }
        }).start();
    }

    private void saveStepToSql(final Context context, final int stepCount, final int cal, final int dis) {
        // Same pattern as saveToSql, but saves the sport-mode triple of steps, calories and
        // distance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SqlHelperUtil.getInstance(context);
                SqlHelperUtil.saveSportFormSportModel(stepCount, cal, dis, mUser);
            }
        }).start();
    }

    private void updateStepToHomeCircleView(int step) {
        //再次判断
        if (dayflag == today) {
            //周  今天是 dayflag
            currentStep.setText(step + "");
            if (mUser != null) {
                targetStep = BaseUtil.getFloatValue(mUser.getTargetStep());
            }
            float stepProgress = step / targetStep;
            // 更新
            homeCircleView.setInnerProgress(stepProgress);
        }
    }

    @OnClick({R.id.fragment_home_tv_today_linear, R.id.fragment_home_tv_yesterday_linear, R.id.fragment_home_tv_beforeyesterday_linear})
    public void onClickEvent(View v) {
        // All three tabs are reset before the clicked one is highlighted, so exactly one tab shows
        // as selected. The chosen day then flows through mDate and dayflag into the full refresh.
        todayTv.setTextColor(mColorUnseclect);
        yestodayTv.setTextColor(mColorUnseclect);
        beforeyesterdayTv.setTextColor(mColorUnseclect);
        moveImg0.setVisibility(View.INVISIBLE);
        moveImg1.setVisibility(View.INVISIBLE);
        moveImg2.setVisibility(View.INVISIBLE);
        switch (v.getId()) {
            case R.id.fragment_home_tv_today_linear:
                todayTv.setTextColor(mColorSeclect);
                moveImg0.setVisibility(View.VISIBLE);
                mDate = DateUtil.getToday();
                dayflag = today;
                break;
            case R.id.fragment_home_tv_yesterday_linear:
                yestodayTv.setTextColor(mColorSeclect);
                moveImg1.setVisibility(View.VISIBLE);
                mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -1);
                dayflag = yesterday;
                break;
            case R.id.fragment_home_tv_beforeyesterday_linear:
                beforeyesterdayTv.setTextColor(mColorSeclect);
                moveImg2.setVisibility(View.VISIBLE);
                mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -2);
                dayflag = beforyesterday;
                break;
            default:
                break;
        }
        updateAllHolderView("day");
    }

    /**
     * Description:主界面的显示，三大状态：连接成功，断开，重连中
     */
    @Override
    public void onResume() {
        // Order matters. The state bar and holder resume come first. mUser is loaded before
        // updateAllHolderView so progress uses the current targets. The battery is drawn after the
        // bar has set its visibility, and the header tap count resets last.
        super.onResume();
        Logger.t(TAG).d("HomeFragment  onResume");
        //Update connect state bar
        updateConnectStateBar();

        // Clears the "is_in_ptt" preference each time this screen becomes visible again.
        SpUtil.saveBoolean(mContext, "is_in_ptt", false);

        updateViewHolderOnResume();

        mUser = SqlHelperUtil.getUserbean(mContext);

        // update info
        updateAllHolderView("onresume");

        updateBattery(mContext);

        // reset click count
        click = 0;
    }

    private void updateViewHolderOnPause() {
        // Forwards the fragment pause to each holder that has been created.
        if (mSportViewHolder != null) {
            mSportViewHolder.onFragmentPause();
        }
        if (mTemptureViewHolder != null) {
            mTemptureViewHolder.onFragmentPause();
        }
        if (mSleepViewHolder != null) {
            mSleepViewHolder.onFragmentPause();
        }
        if (mRateViewHolder != null) {
            mRateViewHolder.onFragmentPause();
        }
        if (mBpViewHolder != null) {
            mBpViewHolder.onFragmentPause();
        }
        if (mSpo2hViewHolder != null) {
            mSpo2hViewHolder.onFragmentPause();
        }
        if (mHrvViewHodler != null) {
            mHrvViewHodler.onFragmentPause();
        }
        if (mEcgViewHolder != null) {
            mEcgViewHolder.onFragmentPause();
        }
        if (mWomenViewHolder != null) {
            mWomenViewHolder.onFragmentPause();
        }
    }

    private void updateViewHolderOnResume() {
        // Forwards the fragment resume to each holder that has been created, mirroring
        // updateViewHolderOnPause.
        if (mSportViewHolder != null) {
            mSportViewHolder.onFragmentResume();
        }
        if (mTemptureViewHolder != null) {
            mTemptureViewHolder.onFragmentResume();
        }
        if (mSleepViewHolder != null) {
            mSleepViewHolder.onFragmentResume();
        }
        if (mRateViewHolder != null) {
            mRateViewHolder.onFragmentResume();
        }
        if (mBpViewHolder != null) {
            mBpViewHolder.onFragmentResume();
        }
        if (mSpo2hViewHolder != null) {
            mSpo2hViewHolder.onFragmentResume();
        }
        if (mHrvViewHodler != null) {
            mHrvViewHodler.onFragmentResume();
        }
        if (mEcgViewHolder != null) {
            mEcgViewHolder.onFragmentResume();
        }
        if (mWomenViewHolder != null) {
            mWomenViewHolder.onFragmentResume();
        }
    }

    private void updateStepCirlceView(final Context context) {
        // Reads the SportBean for mDate on a new thread, then posts the result through
        // mActivity.runOnUiThread. A null record shows 0 steps and an empty circle without
        // animation. Otherwise progress is steps / targetStep and the animator restarts. Example:
        // 6000 steps with a target of "8000" gives 0.75.
        if (mThreadSport != null) {
            mThreadSport.interrupt();
        }
        mThreadSport = new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.t(TAG).d("context:" + context + ",mDate:" + mDate);
                final SportBean sportBean = SqlHelperUtil.getInstance(context).getSportData(mDate);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sportBean == null) {
                            Logger.t(TAG).d(" updateStepCirlceView sportBean is null");
                            currentStep.setText("0");
                            homeCircleView.setInnerProgress(0);
                            return;
                        }
                        int countStep = sportBean.getStepCount();
                        currentStep.setText(countStep + "");
                        float stepProgress = 0;
                        if (sportBean != null) {
                            String targetStepS = "";
                            if (mUser != null) {
                                targetStepS = mUser.getTargetStep();
                                targetStep = BaseUtil.getFloatValue(targetStepS);
                            }
                            stepProgress = countStep / targetStep;
                            Logger.t(TAG).d("countStep=" + countStep + ",targetStep=" + targetStep + "运动进度=" + stepProgress);
                            homeCircleView.setInnerProgress(stepProgress);
                            mHomeObjecAnima.start();
                        }
                    }
                });
            }
        });
        mThreadSport.start();
    }

    @OnClick(R.id.head_img_right0)
    public void showHistory() {
        startActivity(new Intent(mActivity, HistoryActivity.class));
    }


    /**
     * 更新控件
     */

    Thread mThread;

    private void updateAllHolderView(String reason) {
        // Returns until the fragment, activity and context are all captured, so broadcasts
        // arriving before onCreateView do nothing.
        if (mHomeFragment == null || mActivity == null || mContext == null) {
            Logger.t(TAG).i("updateAllHolderView");
            return;
        }
        Logger.t(TAG).i("updateAllHolderView:" + reason);

        getSomeBaseInfo();

        updateConnectButView();

        //普通的更新
        updateConnectButView();

        // The worker runs updateHealthData under a lock on mHolderTask. Each run clears and
        // refills that shared queue, so overlapping refreshes take turns instead of draining one
        // another's tasks.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //更新 holder
                    synchronized (mHolderTask) {
                        updateHealthData();
                    }

                    Log.i(TAG, "updateView thread_id:" + Thread.currentThread().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
        // 更新最顶部view

        updateViewHolderManager();


    }

    /**
     * The shared work queue, filled by updateHealthData and drained by updateData. mPoll keeps the
     * most recently taken task.
     */
    Queue<HolderTask> mHolderTask=new LinkedList<>();

    HolderTask mPoll;

    private void updateHealthData() {
        // Entries equal to SHOW's value are skipped, and the first entry equal to UNSHOW's value
        // ends the scan. Only the functions in between are queued, in preference order. Example:
        // SHOW,a,b,UNSHOW,c queues a then b, and c is never refreshed.
        mHolderTask.clear();
        String string = SpUtil.getString(mContext, "functionflag", "show,sport,sleep,unshow");

        String[] split = string.split(",");
        if (split.length>0)
        {
            for (int i=0;i<split.length;i++)
            {
                String function=split[i];
                if (function.equals(BandFunction.SHOW.getVlalue()))
                {
                    continue;
                }
                if (function.equals(BandFunction.UNSHOW.getVlalue()))
                {
                    break;
                }
                BandFunction functionBean = BandFunction.getFunction(function);
                HolderTask holderTask=new HolderTask(functionBean,false);
                mHolderTask.offer(holderTask);
            }

            //进行列队更新
            updateData();
        }
    }

    public void updateData()
    {
        if (mHolderTask.isEmpty())
        {
            return;
        }
        HolderTask poll = mHolderTask.poll();
        mPoll=poll;
        BandFunction bandFunction = poll.getBandFunction();
        int result =getUpdateFunction(bandFunction);
        if (result==1)
        {
            updateData();
        }
    }

    private int getUpdateFunction(BandFunction bandFunction) {
        // Functions missing from the switch keep the default result of 1, so draining continues
        // past them.
        int result=1;

        switch (bandFunction){
            case SLEEP:
                result=updateViewHolderSleep();
                break;
            case HEART:
                result= updateViewHolderRate();
                break;
            case BP:
                result= updateViewHolderBp();
                break;
            case SPO2H:
                result= updateViewHodlerSpo2h();
                break;
            case HRV:
               result= updateViewHolderHrv();
                break;
            case ECG:
                result= updateViewHolderEcg();
                break;
            case WOMEN:
                result= updateViewHolderWomen();
                break;
            case TEMPTURE:
                result= updateViewHolderTempture();
                break;
            case SPORT:
                result= updateViewHolderSport();
                break;
        }

        return result;
    }



    private void getSomeBaseInfo() {
        // 24小时
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        if (dayflag == today) {
            mDate = DateUtil.getToday();
        } else if (dayflag == yesterday) {
            mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -1);
        } else if (dayflag == beforyesterday) {
            mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -2);
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("HomeFragment  onPause");
        updateViewHolderOnPause();
        unShowpop();
    }

    @Override
    public void onDestroyView() {
        Logger.t(TAG).d("HomeFragment  onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.t(TAG).d("HomeFragment  onDetach");
        unRegisterLocalBroadCaster();
    }



    private void dynamicShowLayout(Context context) {

        //设置语言
        Locale userLocale = LocaleUtils.getUserLocale(mContext);
        ContextWrapper contextWrapper = LocalizedContextWrapper.wrap(mContext, userLocale);

        String string = SpUtil.getString(context, "functionflag", "show,sport,sleep,unshow");

        //移除
        for (View view : mViewDataList) {
            mHomeContainer.removeView(view);
        }
        mViewDataList.clear();

        int stringLenght = string.length();
        Logger.t(TAG).i("HomeFunctionShowUtil dynamicShowLayout homefragment:" + string);
        String[] split = string.split(",");
        if (stringLenght > 0) {
            for (int j=0;j<split.length;j++) {
                String splits=split[j];
                if (splits.equals(BandFunction.SHOW.getVlalue())) {
                    continue;
                }
                if (splits.equals(BandFunction.UNSHOW.getVlalue())) {
                    break;
                }
                View view = getView(contextWrapper, splits);
                initViewHolder(splits,view);
                //add line
                if (j>1)
                {
                    View lineView = LayoutInflater.from(contextWrapper).inflate(R.layout.home_item_line, null);
                    mViewDataList.add(lineView);
                    mHomeContainer.addView(lineView);
                }
                mViewDataList.add(view);
                mHomeContainer.addView(view);
            }
        }

        //add manager
        View managerLayout = LayoutInflater.from(contextWrapper).inflate(R.layout.home_item_manager, null);
        Logger.t(TAG).e("mHomeFragment add managerlayout");
        mViewDataList.add(managerLayout);
        mHomeContainer.addView(managerLayout);
        mManagerHolder =new ManagerViewHolder(managerLayout);

    }

    private void initViewHolder(String function,View view) {
        // mHomeFragment is set in onCreateView before initView runs, so in the normal flow this
        // guard passes.
        if (mHomeFragment==null)
        {
            Logger.t(TAG).e("mHomeFragment is nulll");
            return;
        }
        if (function.equals(BandFunction.SPORT.getVlalue())) {
            mSportViewHolder=new SportViewHolder(view);
        }else if (function.equals(BandFunction.SLEEP.getVlalue())) {
            mSleepViewHolder =new SleepViewHolder(view);
        }else if (function.equals(BandFunction.HEART.getVlalue())) {
            mRateViewHolder=new RateViewHolder(view);
        }else if (function.equals(BandFunction.BP.getVlalue())) {
            mBpViewHolder=new BpViewHolder(view);
        }else if (function.equals(BandFunction.SPO2H.getVlalue())) {
            mSpo2hViewHolder=new Spo2hViewHolder(view);
        }else if (function.equals(BandFunction.HRV.getVlalue())) {
            mHrvViewHodler=new HrvViewHodler(view);
        }else if (function.equals(BandFunction.ECG.getVlalue())) {
            mEcgViewHolder =new EcgViewHolder(view);
        }else if (function.equals(BandFunction.TEMPTURE.getVlalue())) {
            mTemptureViewHolder =new TemptureViewHolder(view);
        }else if (function.equals(BandFunction.WOMEN.getVlalue())) {
            mWomenViewHolder=new WomenViewHolder(view);
        }
    }

    private View getView(Context context,String function) {
        // Maps a function to its card layout. Any function outside the listed cases falls back to
        // the sport layout.
        View inflate=null;
        BandFunction functionBean = BandFunction.getFunction(function);
        int layoutId=R.layout.home_item_sport;
        switch (functionBean) {
            case SPORT:
                layoutId=R.layout.home_item_sport;
                break;
            case SLEEP:
                layoutId=R.layout.home_item_sleep;
                break;
            case HEART:
                layoutId=R.layout.home_item_rate;
                break;
            case BP:
                layoutId=R.layout.home_item_bp;
                break;
            case SPO2H:
                layoutId=R.layout.home_item_spo2h;
                break;
            case HRV:
                layoutId=R.layout.home_item_hrv;
                break;
            case ECG:
                layoutId=R.layout.home_item_ecg;
                break;
            case WOMEN:
                layoutId=R.layout.home_item_women;
                break;
            case TEMPTURE:
                layoutId=R.layout.home_item_tempure;
                break;
            default:
                break;
        }
        inflate = LayoutInflater.from(context).inflate(layoutId, null);
        return inflate;
    }

    private void showConnectStateView(Context context) {
        // The reconnect banner is always hidden. The connected flag then picks the connect bar or
        // the disconnect bar; the disconnect case also hides the reading row and PTT icon and
        // closes the popup. Both paths end by reloading the step circle.
        mReConnectView.setVisibility(View.GONE);
        if (SpUtil.getBoolean(context, "ble_is_connect_device_success", false)) {
            mDisconnectView.setVisibility(View.GONE);
            mConnectView.setVisibility(View.VISIBLE);
            dynamicAddView(mConnectView, "background", R.color.fragment_home_connect_bg);
        } else {
            mConnectView.setVisibility(View.GONE);
            mRelativelayoutReadState.setVisibility(View.GONE);
            mDisconnectView.setVisibility(View.VISIBLE);
            mTextDisconnectTv.setText(mDisconnectStr);
            mHomePttImg.setVisibility(View.GONE);
            unShowpop();
            dynamicAddView(mDisconnectView, "background", R.color.fragment_home_disconnect_bg);
        }
        updateStepCirlceView(context);
    }

    /**
     * 更新自动重连状态
     */
    public void showReconnect(String user_address) {
        // On Android 6.0+ a reconnect needs both GPS and the location permission. The dialog
        // appears whenever GPS is off. In that case the normal
        // state bar is shown instead of the reconnect banner.
        if (!isOpenTheGps()) {
            if (mGpsDialog != null && !mActivity.isFinishing() && !mGpsDialog.isShowing()) {
                mGpsDialog.show();
                Logger.t(TAG).i("打开Gps窗口");
            }
            showConnectStateView(mContext);
        } else {
            // GPS is on here, so Bluetooth is checked next. A missing adapter or disabled radio
            // shows the plain bar.
            BluetoothAdapter mBluetoothAdapter = null;
            // 初始化蓝牙
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                //蓝牙没打开
                showConnectStateView(mContext);
            } else {
                int request = 2;
                //android >= 6.0
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request);
                        Logger.t(TAG).i("申请定位权限");
                        showConnectStateView(mContext);
                    } else {
                        reconnectView(user_address);
                    }
                } else {
                    reconnectView(user_address);
                }
            }
        }
    }

    private boolean isNeedGrantedLocationPermission() {
        //android >= 6.0
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private void reconnectView(String user_address) {
        // Shows the reconnect banner alone, with its text built as the reconnecting string, a
        // colon and the address from the broadcast extra.
        mDisconnectView.setVisibility(View.GONE);
        mConnectView.setVisibility(View.GONE);
        mReConnectView.setVisibility(View.VISIBLE);
        mReconnectTv.setText(mStrReconnect + ":" + user_address);
    }

    /**
     * 判断是否打开GPS,android的GPS打开才能进行重连
     */
    private boolean isOpenTheGps() {
        // Before API 23 the answer is always true; from API 23 on, it comes from GPSUtil.isOPen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else {
            boolean isGPSopen = GPSUtil.isOPen(mContext);
            Logger.t(TAG).i("isGPSOpen:" + isGPSopen);
            return isGPSopen;
        }
    }

    private void showConnectOverTimeView() {
        // Shows the disconnect bar with the timeout text instead of the usual disconnect message,
        // and hides the other bars and the reading row.
        mDisconnectView.setVisibility(View.VISIBLE);
        mRelativelayoutReadState.setVisibility(View.GONE);

        mConnectView.setVisibility(View.GONE);
        mReConnectView.setVisibility(View.GONE);
        mTextDisconnectTv.setText(mReConnectFailStr);
    }

    private void updateBattery(Context context) {
        // Does nothing unless the connect bar is visible, so callers draw the bar first, as the
        // receiver and onResume do.
        if (mConnectView.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = SpUtil.getString(context, "ble_last_connect_name", "device");
        mConnectName.setText(name);
        mConnectBattery.setVisibility(View.VISIBLE);
        int battery = SpUtil.getInt(mContext, "info_battery_capacity", 2);
        boolean islowBattery = SpUtil.getBoolean(mContext, "info_is_low_battery", false);
        TypedArray arrays = getResources().obtainTypedArray(R.array.dash_head_battery_icon_list);
        // The stored capacity divided by 5 picks the icon index. The low-battery flag forces the
        // last icon, and an index past the end falls back to the middle. Example: 12 gives index
        // 2; with a six-icon array, 100 gives 20, which is too large, so index 3.
        int index = battery / 5;
        int length = arrays.length();
        if (islowBattery) {
            index = length - 1;   // 最后一个显示
        }
        if (index >= length) {
            index = length / 2;
        }
        int resId = arrays.getResourceId(index, 0);
        mConnectBattery.setImageResource(resId);
        arrays.recycle();
    }

    public void setSleepCircleView(float sumSleep) {
        // Reloads the step circle too, then shows sleep hours from minutes; 450 minutes gives 7.5.
        updateStepCirlceView(mContext);
        currentSleep.setText(BigDecimalUtil.getDownFloat(sumSleep / 60 + "", 1) + "");
        float sleepProgress = 0;
        // 目标睡眠时长，单位分钟
        float targetSleep = 7.5f * 60;
        if (mUser != null && !TextUtils.isEmpty(mUser.getTargetSleepTime())) {
            targetSleep = BaseUtil.getFloatValue(mUser.getTargetSleepTime()) * 60;
        }
        if (targetSleep <= 0) {
            targetSleep = 7.5f * 60;
        }
        sleepProgress = sumSleep / targetSleep;
        //睡眠
        homeCircleView.setOutProgress(sleepProgress);
        Logger.t(TAG).d("sumSleep=" + sumSleep + "," +
                "targetSleep=" + targetSleep + "睡眠进度=" + sleepProgress);
    }

    private void updateViewHolderManager()
    {
        // mManagerHolder is created at the end of every dynamicShowLayout, which initView runs
        // before any refresh can pass the guard in updateAllHolderView.
        mManagerHolder.setContext(mHomeFragment, mActivity);
        mManagerHolder.updateView(mModelIs24,mDate);
    }

    private int updateViewHolderWomen()
    {
        int result;
        if (mWomenViewHolder != null) {
            mWomenViewHolder.setUser(mUser);
            mWomenViewHolder.setContext(mHomeFragment, mActivity);
            mWomenViewHolder.updateView(mModelIs24, mDate);
        }
        result=1;
        return result;
    }

    private int updateViewHolderEcg()
    {
        int result;
        if (mEcgViewHolder != null) {
            mEcgViewHolder.setContext(mHomeFragment, mActivity);
            mEcgViewHolder.updateView(mModelIs24, mDate);
        }
        result=1;
        return result;
    }

    private int updateViewHolderHrv()
    {
        int result;
        if (mHrvViewHodler != null) {
            mHrvViewHodler.setContext(mHomeFragment, mActivity);
            mHrvViewHodler.updateView(mModelIs24, mDate);
        }
        result=1;
        return result;
    }

    private int updateViewHodlerSpo2h()
    {
        int result=1;
        if (mSpo2hViewHolder != null) {
            mSpo2hViewHolder.setContext(mHomeFragment, mActivity);
            mSpo2hViewHolder.updateView(mModelIs24, mDate);
        }
        return result;
    }

    private int updateViewHolderBp()
    {
        int result=1;
        if (mBpViewHolder != null) {
            mBpViewHolder.setContext(mHomeFragment, mActivity);
            mBpViewHolder.updateView(mModelIs24, mDate);
        }
        return result;
    }

    private int updateViewHolderRate()
    {
        int result=1;
        if (mRateViewHolder != null) {
            mRateViewHolder.setContext(mHomeFragment, mActivity);
            mRateViewHolder.updateView(mModelIs24, mDate);
        }
        return result;
    }

    private int updateViewHolderSleep()
    {
        int result=1;
        if (mSleepViewHolder != null) {
            mSleepViewHolder.setContext(mHomeFragment, mActivity);
            mSleepViewHolder.updateView(mModelIs24, mDate);
        }
        return result;
    }

    private int updateViewHolderTempture()
    {
        int result=1;
        if (mTemptureViewHolder != null) {
            mTemptureViewHolder.setContext(mHomeFragment, mActivity);
            mTemptureViewHolder.updateView(mModelIs24, mDate);
        }
        return result;
    }

    private int updateViewHolderSport()
    {
        int result=1;
        if (mSportViewHolder!=null)
        {
            mSportViewHolder.setContext(mHomeFragment,mActivity);
            mSportViewHolder.updateView(mModelIs24,mDate);
        }
        return result;
    }



    private int updateConnectButView() {
        // The label follows the same isHaveDetect test that toSetting uses to choose between the
        // popup and BleConnectSuccess. The returned 1 is not read by any caller.
        boolean isHave = HomeFunctionShowUtil.isHaveDetect(getContext());
        if (isHave) {
            connectBut.setText(mStrMoreOpreate);
        } else {
            connectBut.setText(mStrTabSetting);
        }
        return 1;
    }

    @Override
    public void onRefresh() {
        // When connected, a read request is broadcast and the spinner stops after 3000 ms whether
        // or not the read has finished. When disconnected, it stops immediately.
        boolean isconnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (isconnected) {
            //主动读取数据
            readBleData();
            mHandler0.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            },3000);

        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }


    private void readBleData() {
        // Sends the "battery_server_read_data" local broadcast with a "ble_optinon" extra. Results
        // return through the broadcasts this fragment's receiver handles, such as the sync start
        // and finish actions.
        Logger.t(TAG).d("BATTERY_SERVER_READ_DATA");
        Intent it = new Intent("battery_server_read_data");
        it.putExtra("ble_optinon", "我想要读取数据");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(it);
    }

}
