/*
 * Runs the main tabbed screen that coordinates a wristband session. It hosts three fragment tabs
 * and listens for local broadcasts from the Bluetooth service. In response it binds the connected
 * device, asks the service to read its data, shows firmware, pairing and permission dialogs, and
 * uploads stored records to the server. A connect broadcast runs afterConenct, which binds and
 * then requests a read; the later read-finished broadcast starts the uploads after a delay. State
 * is shared through SpUtil preferences, ActiveAndroid tables and a few public static flags.
 * onCreate builds the dialogs that the receiver later shows, onResume starts sport polling and
 * restarts the service or scan loop when needed, and onPause and onDestroy tear these down.
 */
package com.evmero.hband.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.android.internal.telephony.ITelephony;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.hband.R;
import com.evmero.hband.activity.account.LoginActivity;
import com.evmero.hband.activity.account.SettingPerWomenActivity;
import com.evmero.hband.activity.binderbluetooth3.BindBluetooth3;
import com.evmero.hband.activity.connected.camera.CameraActivity;
import com.evmero.hband.activity.connected.oad.OadNoricActivity;
import com.evmero.hband.activity.fragment.FitSportFragment;
import com.evmero.hband.activity.fragment.HomeFragment;
import com.evmero.hband.activity.fragment.SettingFragment;
import com.evmero.hband.activity.setting.AboutUsActivity;
import com.evmero.hband.ble.BleUtil;
import com.evmero.hband.ble.BluetoothService;
import com.evmero.hband.ble.readmanager.BatterManagerHandler;
import com.evmero.hband.ble.readmanager.CarmeraHandler;
import com.evmero.hband.ble.readmanager.PwdHandler;
import com.evmero.hband.ble.readmanager.SportHandler;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.GoogleFitSyncUtil;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.HealthDataBean;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.httputil.ecgdata.HttpECGUtil;
import com.evmero.hband.httputil.gpsdata.HttpDownGPS;
import com.evmero.hband.httputil.heathdata.HttpDownHealth;
import com.evmero.hband.httputil.heathdata.HttpUploadHealth;
import com.evmero.hband.httputil.sportmodeldata.HttpDownSportModel;
import com.evmero.hband.httputil.sportmodeldata.HttpUploadSportModel;
import com.evmero.hband.modle.AppVersion;
import com.evmero.hband.modle.BatterManagerBean;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.DateVersionDown;
import com.evmero.hband.modle.DateVersionRead;
import com.evmero.hband.modle.DateVersionReadAgain;
import com.evmero.hband.modle.DateVersionUpload;
import com.evmero.hband.modle.OriginalDailyBean;
import com.evmero.hband.modle.SleepBean;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.modle.WomenBean;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionDenyWindow;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.BluetoothUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FragmentWomanStatusUtil;
import com.evmero.hband.util.HomeFunctionShowUtil;
import com.evmero.hband.util.PhoneUtil;
import com.evmero.hband.util.RejectCallUtil;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.ToastUtils;
import com.evmero.hband.util.WeatherUtilSDK;
import com.evmero.hband.util.thread.HBThreadPools;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import retrofit2.Response;

import rx.Subscriber;

import solid.ren.skinlibrary.base.SkinBaseFragmentActivity;

/**
 * Registers itself as the tab listener in initView, so every tab switch goes through onTabChanged,
 * which recolours the labels.
 */
public class MainActivity extends SkinBaseFragmentActivity implements TabHost.OnTabChangeListener {
    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";
    private static final String TAG_UMENT = "主界面";
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to true just before each readBleData request and back to false when
     * read_device_data_finish arrives. While it is true, the periodic task in schedReadSport skips
     * its sport read.
     */
    public static boolean isReadTenMinuteData = false;
    public static boolean isOAD = false;
    public static boolean isDetectRate = false;
    public static boolean isDetectBP = false;
    public static boolean isReadECGData = false;
    /**
     * Number of scan windows the main-screen scan loop opens before it stops and broadcasts
     * scan_device_ovet_time. Each window lasts 10 seconds and a new one starts every 15 seconds.
     */
    private static final int SCAN_COUNT = 2;
    /**
     * Period in seconds between sport reads in scheduledReadSport. The first read also waits 3
     * seconds. The value is read only when the executor is scheduled, so a change takes effect at
     * the next onResume.
     */
    private static volatile int SPORT_LOOP_TIME = 3;//使用运动循环读取

    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_content)
    String mStringContent;
    @BindString(R.string.ssdk_bluetooth)
    String mStrBluetooth;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.bluetooth_scan_permission)
    String mStrBluetoothScanPermissionTips;
    @BindString(R.string.main_tab_home)
    String mStrTabHome;
    @BindString(R.string.main_tab_fitness)
    String mStrTabfitness;
    @BindString(R.string.ai_tabbar_mine)
    String mStrTabSetting;
    @BindString(R.string.exit_app)
    String exitApp;
    @BindString(R.string.connected_success)
    String mConnectSucces;
    @BindString(R.string.fgm_home_binder_dialog_title)
    String mDialogTitle;
    @BindString(R.string.fgm_home_binder_dialog_content)
    String mDialogContent;
    @BindString(R.string.fgm_home_binder_dialog_ok)
    String mDialogoK;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mDialogNo;
    @BindString(R.string.main_token_unuse)
    String mStrTokenUnuser;
    @BindString(R.string.main_binder_success)
    String mStrBinderSuccess;
    @BindString(R.string.main_binder_fail)
    String mStrBinderFail;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_locaiton)
    String mStrPermissionLocation;
    @BindString(R.string.setui_permission_camera_main)
    String mStrPermissionContentCamera;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.pop_know)
    String mKnowStr;
    @BindString(R.string.msg_setting_phonecall)
    String mStrPermissionPhone;
    @BindString(R.string.launch_appupdate_title)
    String mStrTitle;
    @BindString(R.string.launch_appupdate_content)
    String mStrContent;
    @BindString(R.string.launch_appupdate_no)
    String mStrno;
    @BindString(R.string.http_app_type)
    String mStrHttpAppType;
    @BindString(R.string.launch_appupdate_yes)
    String mStryes;
    @BindString(R.string.ble_connect_pwd_illegal)
    String mStrPwdIllegal;

    @BindString(R.string.login_fail_wrong_pwd)
    String mPwdWrong;
    @BindString(R.string.main_dialog_remandwoman)
    String mWomanContent;

    @BindString(R.string.women_first_connect)
    String mWomanOpenNotify;

    @BindString(R.string.main_token_unuse)
    String mStrTokenUnuse;
    /**
     * Set up in initView with one tab per entry of mFragmentArray. onTabChanged and initView look
     * up its tab widget children by index to recolour the labels.
     */
    private FragmentTabHost mTabHost;
    private Context mContext = this;
    LayoutInflater mLayoutInflater;
    /**
     * Icons for the tabs, in the same order as mFragmentArray and the label array built in
     * initView. initView loops to mFragmentArray.length, so all three arrays must keep the same
     * length.
     */
    private int[] mImageArray = {R.drawable.main_tab_home,
            R.drawable.main_tab_fitness, R.drawable.main_tab_setting};

    private final Class[] mFragmentArray = {HomeFragment.class,
            FitSportFragment.class, SettingFragment.class};

    /**
     * Built once in initView and reused. needUpdateOAD dismisses both and then shows one of them,
     * and the disconnect branch of the receiver dismisses them.
     */
    AlertDialog mOadMustDisalog;
    AlertDialog mOadHaveDisalog;
    /**
     * Created by binderDevice only while this field is null. It is set back to null after either
     * button is pressed and on disconnect, so the next unmatched connection builds a fresh dialog
     * that captures the new address.
     */
    AlertDialog mBinderDisalog;//绑定dialog
    AlertDialog mWomenDialog;
    AlertDialog mWomenNotifyDialog;

    AlertDialog mSettngCameraAlertDialog;//拍照设置界面
    AlertDialog mSettngStorageAlertDialog;

    private EditText mEdit;
    private Dialog mPassWordDialog;

    /**
     * Read once in onCreate. When true, downloadThread does nothing, uploads after a read are
     * skipped, the women dialog uses the fixed name "tourister", and binding a new device is saved
     * locally instead of being sent to the server.
     */
    boolean isTourist;
    /**
     * Set to true only when the user submits a 4-digit password from mPassWordDialog, and cleared
     * on disconnect. It decides whether a password failure also shows the wrong-password toast.
     */
    boolean isHandClickConnect = false;

    /**
     * Single-thread scheduler for sport polling. scheduledReadSport replaces it, and onPause shuts
     * it down, so polling runs only while the screen is resumed.
     */
    ScheduledExecutorService scheduledSport;
    SportHandler mSportHandler;
    WeatherUtilSDK weatherUtilSDK = null;

    /**
     * Guards every use of mBindBluetooth3. onCreate creates that object only when this is true,
     * and the receiver, onActivityResult and onDestroy all check the flag before touching it.
     */
    boolean isSupportBindBluetooth3 = false;
    private BindBluetooth3 mBindBluetooth3;

    private boolean isClickOtaDialog2Init = false;
    //电池信息
    BatterManagerHandler batterManagerHandler = new BatterManagerHandler(MainActivity.this);
    /**
     * Holds battery records collected since the last upload. Sent records are removed only once a
     * response comes back successful, so a failed request keeps the records for the next 0xFE command.
     */
    List<BatterManagerBean> batteryInfoList = new ArrayList<>();

    /**
     * Handles the service's local broadcasts, branching on the action string. Only actions added
     * in getFilter are delivered, and LocalBroadcastManager runs this on the main thread, so the
     * dialogs and toasts here need no thread switch.
     */
    private final BroadcastReceiver MainBleBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("MessageNotifiCollectService")) {

            } else if (action.equals("bbc_connecting_device_success")) {
                //连接上蓝牙
                Logger.t(TAG).i("连接上了");
                // The scan loop is stopped before the post-connect steps. Otherwise a pending scan
                // window could still send a second connect request for a link that is already up.
                stopScanLooper();
                afterConenct(context);
            } else if (action.equals("chamge_theme")) {
                Logger.t(TAG).i("CHAMGE_THEME");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtil.setWindowStatusColor(MainActivity.this);
                    }
                }, 100);
            } else if (action.equals("bbc_disconnected_device_success")) {
                //蓝牙断开，关闭相关对话框
                isHandClickConnect = false;
                Logger.t(TAG).i("断开了");
                if (mPassWordDialog != null && mPassWordDialog.isShowing()) {
                    mPassWordDialog.dismiss();
                }
                // Every dialog that only makes sense while the device is connected is closed here.
                // mBinderDisalog is also reset to null so that the next connection builds it
                // again.
                if (mOadHaveDisalog != null && mOadHaveDisalog.isShowing()) {
                    mOadHaveDisalog.dismiss();
                }
                if (mOadMustDisalog != null && mOadMustDisalog.isShowing()) {
                    mOadMustDisalog.dismiss();
                }
                if (mBinderDisalog != null && mBinderDisalog.isShowing()) {
                    mBinderDisalog.dismiss();
                }
                mBinderDisalog = null;

            } else if (action.equals("bbc_check_pasword_fail")) {
                //密码错误
                if (!mPassWordDialog.isShowing()) {
                    mPassWordDialog.show();
                }
                // The toast appears only after the user has submitted a password in this dialog. A
                // failure before that, with isHandClickConnect still false, just opens the dialog
                // so a password can be entered.
                if (mPassWordDialog.isShowing() && isHandClickConnect) {
                    Toast.makeText(mContext, mPwdWrong, Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("read_device_data_finish")) {
                //读取完上传数据
                showWomenFunction();
                // Clearing the flag here lets the periodic sport read resume once the bulk read is
                // finished.
                isReadTenMinuteData = false;
                boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
                gettingWeather();
                //如果绑定, 且不是游客,那么就上传数据
                if (isBinder && !isTourist) {
                    Logger.t(TAG).i("读取上传 数据读取结束");
                    // Each upload starts on a new Timer thread 5000 ms after the read finishes.
                    // Health data, sport-model data and ECG are sent one after another from that
                    // background thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Logger.t(TAG).i("读取上传 上传吧");
                            uploadHeathData();
                            uploadSportmodelData();
                            String name = SpUtil.getString(mContext, "info_account_name", "");
                            String appVersion = BaseUtil.getAppVersion(mContext);
                            HttpECGUtil httpECGUtil = new HttpECGUtil(name, appVersion);
                            httpECGUtil.uploadEcg();
                        }
                    }, 5000);
                } else {
                    Logger.t(TAG).i("读取上传 数据读取结束，非绑定，不用上传");
                }
                // Runs whether or not the device is bound, and also for tourists, unlike the
                // server uploads above.
                updateGoogleFit();
            } else if (action.equals("read_device_data_after_binder")) {
                // A read requested by another component goes through the same flag-and-read steps
                // that binderDevice uses.
                isReadTenMinuteData = true;
                readBleData();
            } else if (action.equals("take_photo_oprate_permission")) {
                //拍照界面权限申请 动作 打开拍照界面，或者关闭界面
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                // A command whose bytes at indexes 1 and 2 are 1 and 0 is ignored, so no camera
                // permission prompt appears. Shorter or null commands fall through to the
                // permission check.
                if (cmd != null && cmd.length >= 3 && cmd[1] == 1 && cmd[2] == 0) {
                    Logger.t(TAG).e("忽略充电退出拍照！");
                    return;
                }

                checkPermissionCamera();
            } else if (action.equals("must_update_oad")) {
                needUpdateOAD();
            } else if (action.equals("premiss_call_phone"))

            {
                checkPermissionCallPhone();

            } else if (action.equals("premiss_answer_phone_calls"))

            {
                checkPermissionAnswerCallPhone();
            } else if (action.equals("scan_device_null")) {
                Logger.t(TAG).i("service扫不到设备(main循环)");
                // The flag is stored first, so a broadcast that arrives while the screen is paused
                // leaves a request that onResume acts on. If the screen is resumed, the flag is
                // cleared at once and scanning starts immediately.
                SpUtil.saveBoolean(mContext, "is_need_scan_in_main", true);
                if (isOprateOnresume) {
                    SpUtil.saveBoolean(mContext, "is_need_scan_in_main", false);
                    scanInMain();
                }
            } else if (action.equals("bluetooth3_oprate")) {
                Logger.t(TAG).i("BLUETOOTH3_OPRATE:处理");
                boolean isMusicEnabled = SpUtil.getBoolean(mContext, "fuction_music", false);
                // Both the device-capability flag and the stored music preference must be true
                // before the command is passed to mBindBluetooth3.
                if (isSupportBindBluetooth3 && isMusicEnabled) {
                    byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                    mBindBluetooth3.handler(cmd);
                }
            } else if (action.equals("battery_manager_oprate")) {
                byte[] battList = intent.getByteArrayExtra("ble_cmd");
                // handerBattery turns the raw bytes into a record. A null result, or a record
                // whose flag already has a row in the BatterManagerBean table, is dropped before
                // the branch below.
                BatterManagerBean xbean = batterManagerHandler.handerBattery(battList);
                if (xbean != null && !isContainBattery(xbean)) {
                    Logger.t(TAG).i("电池信息:处理");
                    // The byte at index 3 selects the action. 0xFE uploads the records collected
                    // so far, and the record that carried it is not added. 0x00 is only logged.
                    // Any other value appends the record to batteryInfoList for a later upload.
                    if (battList[3] == (byte) 0xFE) {
                        Logger.t(TAG).i("电池信息:今天上传");
                        updateLoadBatteryManager(batteryInfoList);
                    } else if (battList[3] == 0x00) {
                        Logger.t(TAG).i("电池信息:今天不上传");
                    } else {
                        batteryInfoList.add(xbean);
                    }
                }
            }
        }
    };
    /**
     * Filled in by checkLocationPermission just before each location request, so its text always
     * matches the current resources.
     */
    String mStrPermissionContent;
    PermissionRequestUtil mPermissionRequestUtil;
    String mStrPermissionPhoneContent = "挂断电话需要申请电话权限";

    /**
     * 下面是自动搜索部分
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * The manager and adapter are fetched lazily by scanInMain and then kept. The adapter stays
     * null until the first scanInMain, and the timer tasks test it before scanning.
     */
    BluetoothManager mBluetoothManager;
    BluetoothLeScannerCompat mScanner;
    /**
     * Address that the scan loop looks for. scanInMain refreshes it from ble_last_connect_address.
     * startScanTool uses it as the scan filter and reports it in the auto_connect_ing broadcast.
     */
    String mLateMacStr = "";
    /**
     * Replaced by a new Timer in every startScanLooper and cancelled and nulled in stopScanLooper.
     * The instance created here is only ever cancelled.
     */
    Timer mScanScheTimer = new Timer();
    Timer mDelayTimer = null;
    /**
     * Counts the scan windows started in the current loop. It resets to 0 in startScanLooper and
     * is also sent as connect_count with the connect request.
     */
    int mScanCount = 0;
    List<String> scanResultList = new ArrayList<>();
    /**
     * True while a scan window is open. It is cleared as soon as the target address is seen, so
     * later results in the same batch do not send a second connect broadcast.
     */
    boolean isScaning = false;
    /**
     * True between onResume and onPause. It decides whether scan_device_null starts a scan
     * immediately or leaves it to onResume.
     */
    boolean isOprateOnresume = false;
    /**
     * Registered for adapter-state and time-change system broadcasts, but it acts only on a time
     * change. It forwards the command built by BleInfoUtil.getB8Cmd_1 to the service through
     * sendCmdToWatch; adapter-state broadcasts fall through with no action.
     */
    private final BroadcastReceiver BluetoothOpen = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_CHANGED)) {

                byte[] timedata = BleInfoUtil.getB8Cmd_1(mContext);
                sendCmdToWatch(timedata);
            }
        }
    };
    private Dialog mDialogBluetoothScan;
    private PermissionDenyWindow permissionDenyWindow;

    /**
     * Does nothing below API 31. The boolean from the check is not used here; the check itself
     * shows the deny window or starts the permission request.
     */
    public void checkAndroid12Scan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkBLEScanPermissionAboveAndroid11();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clearFragmentsTag returns true in this class, so saved fragment state is removed from
        // the bundle. After a restore, FragmentTabHost then creates fresh fragments instead of
        // reattaching old ones.
        if (savedInstanceState != null && clearFragmentsTag()) {
            // 清除 Fragment 缓存的 Tag 数据
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY);
        }
        initDialogBluetoothScan();
        setContentView(R.layout.activity_main);
        // Fills the @BindString fields. Every dialog built after this line in onCreate reads its
        // title and button texts from them.
        ButterKnife.bind(this);
        weatherUtilSDK = new WeatherUtilSDK(mContext.getApplicationContext());
        mScanner = BluetoothLeScannerCompat.getScanner();
        SqlHelperUtil.updateBleConnect(mContext);
        isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
        mPermissionRequestUtil = new PermissionRequestUtil();
        Logger.t(TAG).i("onCreate");
        // Asks for Bluetooth first, then registers the receivers. The tab dialogs and the password
        // dialog are created right after registration, on the same main-thread pass.
        askOpenBle();
        registerBroadCast();
        initView();
        setEditDialog();
        showWomenFunction();
        copyDateVersionRead();
        initSettngCamera();
        startMusicService();
        if (isSupportBindBluetooth3) {
            mBindBluetooth3 = new BindBluetooth3(this);
        }
        checkappVersion();
        downloadThread();
        //通知栏连接过来
        String from = getIntent().getStringExtra("form");
        // When the screen is opened from the notification with extra "form" set to "notify", the
        // post-connect steps run directly, as if the connect broadcast had arrived.
        if (!TextUtils.isEmpty(from) && from.equals("notify")) {
            afterConenct(mContext);
        }
        // Runs last in onCreate, so any permission window or request opens over the finished
        // layout.
        checkAndroid12Scan();


    }

    ScanCallback mScanCallback = null;

    /**
     * Returns true only on API 31 or later when the scan permission is already held; every other
     * path returns false, including while a request is pending. If the system says a rationale
     * should be shown, the settings deny window opens. Otherwise Dexter asks for the scan,
     * advertise and connect permissions together, and the listener only logs the outcome, where 3
     * granted responses means all three were granted.
     */
    private boolean checkBLEScanPermissionAboveAndroid11() {
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Logger.t(TAG).e("当前版本低于Android12");
            return false;
        }
        boolean hasScanPermission = BluetoothUtil.isBluetoothPermissionEnable(this);
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission);
        if (!hasScanPermission) {
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN);
            Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission + " , isNeedExplanation = " + isNeedExplanation);
            //如果需要解释 则提示去设置界面
            if (isNeedExplanation) {
                ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
                initBLEPermissionDenyWindow2Show();
            } else {
                List<String> scanPers = new ArrayList<>();
                scanPers.add(Manifest.permission.BLUETOOTH_SCAN);
                scanPers.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                scanPers.add(Manifest.permission.BLUETOOTH_CONNECT);
                Dexter.withContext(this).withPermissions(scanPers).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        for (PermissionGrantedResponse response : multiplePermissionsReport.getGrantedPermissionResponses()) {
                            Logger.t(TAG).e("onPermissionsChecked:Granted::::" + response.getRequestedPermission().toString());
                        }
                        for (PermissionDeniedResponse response : multiplePermissionsReport.getDeniedPermissionResponses()) {
                            Logger.t(TAG).e("onPermissionsChecked:Denied::::" + response.getRequestedPermission().toString());
                        }
                        if (multiplePermissionsReport.getGrantedPermissionResponses().size() == 3) {
                            ToastUtils.showDebug("Android12三个新蓝牙权限都给了");
                        } else {
                            ToastUtils.showDebug("Android12三个新蓝牙权限--授权异常 size" + multiplePermissionsReport.getGrantedPermissionResponses().size());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        for (PermissionRequest r : list) {
                            Logger.t(TAG).e("onPermissionRationaleShouldBeShown::::" + r.toString());

                        }
                    }
                }).check();
            }
            return false;
        }
        Logger.t(TAG).i("获取权限");
        return true;
    }

    /**
     * Builds a dialog that back and outside taps cannot close. OK opens system settings through
     * SettingUtil and then dismisses it; Cancel only dismisses it.
     */
    private void initDialogBluetoothScan() {
        mDialogBluetoothScan = new Dialog(this, R.style.loading_dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogBluetoothScan.setContentView(inflate);

        mDialogBluetoothScan.setCancelable(false);
        mDialogBluetoothScan.setCanceledOnTouchOutside(false);

        TextView dialog_ok = inflate.findViewById(R.id.dialog_ok);
        TextView dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        TextView dialogContent = inflate.findViewById(R.id.dialog_content);
        dialogContent.setText(mStrBluetoothScanPermissionTips);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去设置
                new SettingUtil(MainActivity.this).toSettingUI();
                mDialogBluetoothScan.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogBluetoothScan.dismiss();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }

    }

    /**
     * If the service is not found, the stored connected flag is reset and the service is started.
     * The deferred-scan flag is also cleared, and because onResume checks that flag right after
     * this call, the main scan loop does not also start in that pass.
     */
    private void checkBleService() {
        //检查服务是否存在  如果不存在  在这里重启
        boolean isAlive = isServiceRunning(mContext, "com.evmero.hband.ble.BluetoothService");
        if (!isAlive) {
            SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
            Intent intentService = new Intent(this, BluetoothService.class);
            intentService.setPackage(mContext.getPackageName());
            startService(intentService);
            Logger.t(TAG).i("can not find BluetoothService,startBleService");
            SpUtil.saveBoolean(mContext, "is_need_scan_in_main", false);
        } else {
            Logger.t(TAG).i("don't need checkBleService");
        }
    }

    /**
     * Walks the running-services list until the first entry whose class name matches. That entry
     * decides the result: true only if its package equals this app's package. The loop stops there
     * even when the package differs, and an empty list returns false.
     */
    public boolean isServiceRunning(Context context, String serviceName) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (services.size() <= 0) {
            return false;
        }

        for (int i = 0; i < services.size(); i++) {

            ComponentName component = services.get(i).service;
            String getServiceClassName = component.getClassName();
            if (getServiceClassName.equals(serviceName)) {
                String packName = component.getPackageName();
                String appPackName = context.getPackageName();
                Logger.t(TAG).i("find service:" + serviceName + ",packageName:" + packName + ",app pack name:" + appPackName);

                if (packName.equals(appPackName)) {
                    isRunning = true;
                }
                break;
            }

        }
        return isRunning;
    }

    //音乐控制服务,用于音乐播放识别
    private void startMusicService() {
        startService(new Intent(this, MusicOpraterService.class));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t(TAG).i("requestCode:" + requestCode);
        switch (requestCode) {
            case RC_CAMERA_5:
                int camerapermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                if (camerapermission == PackageManager.PERMISSION_GRANTED) {
                    Logger.t(TAG).i("获取权限返回:" + requestCode);
                    toCamerActivity();
                } else {
                    exitTakePhoto();
                }
                break;
            case RC_CALLPHONE:
                int callphone5 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                if (callphone5 == PackageManager.PERMISSION_GRANTED) {
                    Logger.t(TAG).i("获取权限返回:" + requestCode);
                    new RejectCallUtil().rejectCall_2(mContext);
                }
                break;
            case RC_ANSWER_PHONE_CALLS:
                int answer_phone_calls = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS);
                if (answer_phone_calls == PackageManager.PERMISSION_GRANTED) {
                    Logger.t(TAG).i("获取权限返回:" + requestCode);
                    new RejectCallUtil().rejectCall_1(mContext);
                }
                break;
        }
    }

    /**
     * Request codes shared between the permission requests and onRequestPermissionsResult; a
     * change here must be made in both places.
     */
    static final int RC_CAMERA_5 = 1005;
    static final int RC_CALLPHONE = 1006;
    static final int RC_ANSWER_PHONE_CALLS = 1007;


    /**
     * Builds two dialogs that cannot be cancelled and whose OK opens system settings. The storage
     * dialog dismisses itself explicitly and logs it; the camera dialog relies on the button's own
     * dismissal.
     */
    private void initSettngCamera() {
        String settings_camera = getResources().getString(R.string.camera_no_permission);
        String settings_storage = getResources().getString(R.string.please_storagte);

        mSettngCameraAlertDialog = new AlertDialog.Builder(mContext).setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(settings_camera).setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SettingUtil(MainActivity.this).toSettingUI();
                    }
                }).create();
        mSettngStorageAlertDialog = new AlertDialog.Builder(mContext).setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage(settings_storage).setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new SettingUtil(MainActivity.this).toSettingUI();
                        mSettngStorageAlertDialog.dismiss();
                        Logger.t(TAG).i("mSettngStorageAlertDialog.dismiss");
                    }
                }).create();

    }


    private void settngCamera() {
        // Shown only when not already showing, so repeated triggers do not stack the same dialog.
        if (!mSettngCameraAlertDialog.isShowing()) {
            mSettngCameraAlertDialog.show();
        }
    }

    private void settngStorage() {
        if (!mSettngStorageAlertDialog.isShowing()) {
            Logger.t(TAG).i("mSettngStorageAlertDialog.show");
            mSettngStorageAlertDialog.show();
        }
    }


    private void downloadThread() {
        // Skipped for tourists. Otherwise one background thread runs the health, sport-model, GPS
        // and ECG downloads one after another, each reading the account from preferences.
        if (!isTourist) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                    downloadSportModel();
                    downGpsData();
                    downECG();
                }
            }).start();
        }
    }

    //把旧的读取版本记录迁移到DateVersionReadAgain
    private void copyDateVersionRead() {
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the HBThreadPools executor. Each old row is copied and then deleted, so
                // later onCreate calls find nothing left to move. A null result from the query
                // ends the task.
                List<DateVersionRead> execute = new Select().from(DateVersionRead.class).execute();
                if (execute == null) {
                    return;
                }
                for (int i = 0; i < execute.size(); i++) {
                    DateVersionRead dateVersionRead = execute.get(i);
                    DateVersionReadAgain dataversionagain;
                    // If reading the old version throws, the copy is still saved, with version 0,
                    // so the row is moved rather than lost.
                    try {
                        int dateVersion = dateVersionRead.getDateVersion();
                        dataversionagain = new DateVersionReadAgain(dateVersionRead.getAccount(), dateVersionRead.getBluetoothAddress(), dateVersionRead.isBind(), dateVersionRead.getDate(), dateVersion);
                        dataversionagain.setDateVersion(dateVersion);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dataversionagain = new DateVersionReadAgain(dateVersionRead.getAccount(), dateVersionRead.getBluetoothAddress(), dateVersionRead.isBind(), dateVersionRead.getDate(), 0);
                        dataversionagain.setDateVersion(0);
                    }
                    dataversionagain.setFinishOriginal(dateVersionRead.isFinishOriginal());
                    dataversionagain.setFinishSleep(dateVersionRead.isFinishSleep());
                    dataversionagain.save();
                    dateVersionRead.delete();
                }
            }
        });
    }

    private void needUpdateOAD() {
        // Both dialogs are dismissed first so that at most one firmware dialog shows after this
        // call.
        if (mOadMustDisalog != null && mOadMustDisalog.isShowing()) {
            mOadMustDisalog.dismiss();
        }
        if (mOadHaveDisalog != null && mOadHaveDisalog.isShowing()) {
            mOadHaveDisalog.dismiss();
        }
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String oadversion = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
        Logger.t(TAG).e("deviceNumber=" + deviceNumber + ",oadversion=" + oadversion);
        boolean isMust = false;


        // The forced dialog is used only when the device number is "14" and the stored firmware
        // version is "00.06.22". The default "00.01.01", used when no version is stored, never
        // matches, so an unknown version gets the optional dialog.
        if (TextUtils.equals(deviceNumber, "14") && TextUtils.equals(oadversion, "00.06.22")) {
            isMust = true;
        }

        if (isMust) {
            if (!mOadMustDisalog.isShowing()) {
                mOadMustDisalog.show();
            }
        } else {
            if (!mOadHaveDisalog.isShowing()) {
                mOadHaveDisalog.show();
            }

        }

    }

    /*设置编辑输入密码对话框*/
    private void setEditDialog() {
        mPassWordDialog = new Dialog(mContext, R.style.loading_dialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_connect_pop, null);
        mEdit = inflate.findViewById(R.id.conect_dialog_edit);
        // Digits only, limited to 4 characters. Confirm accepts exactly 4: "12" shows the
        // illegal-password toast, while "1234" sets isHandClickConnect and sends the value through
        // PwdHandler. Because the dialog cannot be cancelled, only its buttons close it, and the
        // no button also asks the service to disconnect.
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        TextView yes = inflate.findViewById(R.id.connect_dialog_yes);
        TextView no = inflate.findViewById(R.id.connect_dialog_no);

        mPassWordDialog.setContentView(inflate);
        mPassWordDialog.setCancelable(false);
        mPassWordDialog.setCanceledOnTouchOutside(false);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = mEdit.getText().toString();

                if (password.length() == 4) {
                    isHandClickConnect = true;
                    new PwdHandler(mContext).comfirmPassWord(password);
                } else {
                    Toast.makeText(mContext, mStrPwdIllegal, Toast.LENGTH_SHORT).show();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadCastToUSForDisConnect();
                mPassWordDialog.dismiss();
            }
        });
    }


    private List<DateVersionDown> getDownVersionList(String account) {
        // Returns every stored download-version row for the account, across all dates.
        return new Select().from(DateVersionDown.class).where("Accounts=?", account).execute();
    }

    private void deleteDownloadToday(String account) {
        // Deletes only the account's rows dated today, as given by DateUtil.getToday.
        new Delete().from(DateVersionDown.class).where("Accounts=?", account).where("Dates=?", DateUtil.getToday()).execute();
    }

    private List<DateVersionReadAgain> getReadVersionList(BindDataBean bBean) {
        // Read versions are filtered by both account and bind state, so rows recorded while
        // unbound are left out when the current state is bound, and the other way round.
        return new Select().from(DateVersionReadAgain.class).where("Accounts=?", bBean.getAccount()).where("isBinds=?", bBean.isBind()).execute();
    }

    /*下载云端心率等数据*/
    private void download() {
        // Requests the last 30 days for the account and passes along the stored download-version
        // rows. The Subscriber saves each successful body through HttpDownHealth with the last
        // connected address, and broadcasts original_date_update when the stream completes.
        String account = SpUtil.getString(mContext, "info_account_name", "");
        String macAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        List<DateVersionDown> dvdList = getDownVersionList(account);

        Logger.t(TAG).d("name=" + account);
        Map<String, String> maps = new ArrayMap<>();
        maps.put("UserName", account);
        maps.put("Days", "30");

        Subscriber healthData = new Subscriber<Response<HealthDataBean>>() {

            @Override
            public void onCompleted() {
                Logger.t(TAG).i("healthData,onCompleted");
                LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(new Intent("original_date_update"));
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("healthData,err=" + e.getMessage());
            }

            @Override
            public void onNext(Response<HealthDataBean> response) {
                HealthDataBean data = response.body();
                if (data != null) {
                    Logger.t(TAG).i("healthData=" + data.toString());
                }
                // A 401 shows the token toast on the UI thread and then logs out through
                // bakcTologin. Any other code goes to saveToSQL, including non-2xx codes whose
                // body may be null.
                if (response.code() == 401) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, mStrTokenUnuser, Toast.LENGTH_SHORT).show();
                        }
                    });
                    bakcTologin();
                } else {
                    HealthDataBean healthBean = response.body();
                    new HttpDownHealth(mContext, healthBean, account, macAddress).saveToSQL();
                }


            }
        };

        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).downloadHealthData(account, maps, dvdList, healthData);
    }

    private void downloadSportModel() {

        String account = SpUtil.getString(mContext, "info_account_name", "");
        String macAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        String appVersion = BaseUtil.getAppVersion(mContext);
        new HttpDownSportModel(account, macAddress, appVersion);
    }


    //上传数据

    private BindDataBean getBindDataBean() {
        // Takes a snapshot of the current preferences. The address defaults to "no mac", so a
        // missing address is not empty, and the empty-address check in uploadHeathData lets it
        // through.
        String account = SpUtil.getString(mContext, "info_account_name", "");
        boolean bindFlag = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        String macAddress = SpUtil.getString(mContext, "ble_last_connect_address", "no mac");
        BindDataBean bBean = new BindDataBean();
        bBean.setAccount(account);
        bBean.setBluetoothAddress(macAddress);
        bBean.setBind(bindFlag);
        return bBean;
    }

    /**
     * Collects the bound days into one JSON array and sends them in a single request. On a 2xx
     * reply it records today's highest uploaded times and the uploaded day versions. Non-401
     * failures save nothing, so the same days are offered again after the next read.
     */
    private void uploadHeathData() {
        BindDataBean bBean = getBindDataBean();
        // Latest hour-minute values found in today's health and SpO2 records. They are saved only
        // after a 2xx reply, through saveUploadMaxPosition.
        int positionTime = getTodayMaxPositionFormWatch(bBean);
        int positionTimeSpo2h = getTodayMaxPositionFormWatchSpo2h(bBean);
        List<DateVersionReadAgain> readDateList = getReadVersionList(bBean);
        for (DateVersionReadAgain db : readDateList) {
            Logger.t(TAG).d(" 读取上传 uploadList,date=" + db.getDate());
        }
        List<DateVersionDown> downListList = getDownVersionList(bBean.getAccount());
        // Today's download rows are deleted from the table, but downListList keeps them in memory.
        // That is harmless here because today skips the download comparison and saveUploadDay
        // skips today.
        for (DateVersionDown db : downListList) {
            //删除今天的下载记录
            if (db.getDate().equals(DateUtil.getToday())) {
                deleteDownloadToday(bBean.getAccount());
            }
            Logger.t(TAG).d(" 读取上传 downListList,date=" + db.getDate());
        }
        Logger.t(TAG).i("读取上传读取上传当天最后一包时间：" + positionTime);

        Subscriber<Response<String>> dataLoadSubscriver = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i(" 读取上传,fail=" + e.getLocalizedMessage());
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).i(" 读取上传,success=" + response.code() + ",当天最后一包时间：" + positionTime);

                if (response.code() >= 200 && response.code() < 300) {
                    saveUploadMaxPosition(bBean, positionTime, positionTimeSpo2h);
                    saveUploadDay(readDateList, downListList, bBean);
                } else if (response.code() == 401) {
                    runOnUiThread(() -> Toast.makeText(mContext, mStrTokenUnuser, Toast.LENGTH_SHORT).show());
                    bakcTologin();
                }
            }
        };

        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String oadversion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.01.01.00");
        oadversion = oadversion + "-" + deviceNumber;
        boolean isNew = SpUtil.getBoolean(mContext, "km_is_new", false);
        List<String> downlist = new ArrayList<>();
        for (int i = 0; i < downListList.size(); i++) {
            DateVersionDown dateVersionDown = downListList.get(i);
            String date = dateVersionDown.getDate();
            downlist.add(date);
        }

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < readDateList.size(); i++) {
            DateVersionReadAgain dataversion = readDateList.get(i);
            int readdataversion = dataversion.getDateVersion();
            String uploaddate = dataversion.getDate();
            boolean isToday = uploaddate.equals(DateUtil.getToday());
            String deviceVersion = "" + readdataversion;
            DateVersionUpload dbUpload = null;

            // Each day is handled by the first matching rule. A day with no original and no sleep
            // rows is skipped. A past day already downloaded whose cloud version is not lower is
            // skipped. A day is also skipped when the bound address is empty. Every remaining day
            // is added.
            if (isDataNull(uploaddate)) {
                Logger.t(TAG).i(" 读取上传,数据为空，remove=" + uploaddate);
            } else if (!isToday && downlist.contains(uploaddate) && compareDownAndReadVersion(downListList, dataversion)) {
                //云端版本不低于本地读取版本，不上传
                continue;
            } else if (TextUtils.isEmpty(bBean.getBluetoothAddress())) {

            } else {
                // Today is sent with version "0" together with the last upload record for today,
                // which is null if none exists. A past day whose read version is 0 is sent as "1";
                // other versions are sent as read.
                if (isToday) {
                    //今天的数据检测是否之前有读出的最高包信息，有就添加，这一天只添加一次即可
                    dbUpload = getTodayMaxPositionFromDb(bBean);
                    deviceVersion = "0";
                } else {
                    if (readdataversion == 0) {//保护作用
                        deviceVersion = "1";
                    }
                }
                Logger.t(TAG).i(" 读取上传,add=" + uploaddate);
                HttpUploadHealth uploadHBean = new HttpUploadHealth(mContext, bBean, uploaddate, oadversion, deviceVersion, dbUpload, isToday, isNew);
                jsonArray.add(uploadHBean.getUploadString());
            }
        }
        // When no day qualifies, no request is made, so neither callback runs and no progress is
        // saved.
        if (jsonArray.size() != 0) {
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).uploadMultHealthData(jsonArray, dataLoadSubscriver);
        }

    }

    private void uploadSportmodelData() {
        Logger.t(TAG).i("uploadSportmodelData");
        String account = SpUtil.getString(mContext, "info_account_name", "");
        String macAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        String oadversion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.01");
        String devicenumber = SpUtil.getString(mContext, "info_devicenumber", "0");
        String appVersion = BaseUtil.getAppVersion(mContext);
        HttpUploadSportModel httpUpload = new HttpUploadSportModel(account, macAddress, oadversion, devicenumber, appVersion);
    }

    private void downGpsData() {
        // Creates a GPS downloader for the account and starts it through getDataVersion.
        String account = SpUtil.getString(mContext, "info_account_name", "");
        String appVersion = BaseUtil.getAppVersion(mContext);
        HttpDownGPS httpDownGPS = new HttpDownGPS(account, appVersion);
        httpDownGPS.getDataVersion();
    }


    private void downECG() {
        // Creates an ECG helper for the account and calls downLoadEcg; the upload path uses the
        // same helper type with uploadEcg.
        Logger.t(TAG).i("downECG");
        String account = SpUtil.getString(mContext, "info_account_name", "");
        String appVersion = BaseUtil.getAppVersion(mContext);
        HttpECGUtil httpECG = new HttpECGUtil(account, appVersion);
        httpECG.downLoadEcg();
    }

    /**
     * 比较下载版本和读取版本，返回true表示不需要上传这一天的数据
     */
    private boolean compareDownAndReadVersion(List<DateVersionDown> downListList, DateVersionReadAgain dataversion) {
        // Only the first download row with the same date decides. Down 3 against read 2 returns
        // true, so the day is skipped. Equal nonzero versions also skip. Both 0 returns false, so
        // the day is uploaded, and read 4 against down 3 uploads too. No row for the date returns
        // false.
        String uploadDate = dataversion.getDate();
        int uploadVersion = dataversion.getDateVersion();
        for (DateVersionDown downDate : downListList) {
            String downdate = downDate.getDate();
            int downVersion = downDate.getVersionInt();
            if (downdate.equals(uploadDate)) {
                if (downVersion > uploadVersion) {
                    Logger.t(TAG).e("读取上传 compareDownAndReadVersion 因下载>读取 ，要进行过滤,不要进行上传=" + uploadDate);
                    return true;
                } else if (downVersion == uploadVersion) {
                    if (downVersion != 0) {
                        Logger.t(TAG).e("读取上传 compareDownAndReadVersion 因下载和读取版本相等，不是0，不要进行上传=" + uploadDate);
                        return true;
                    }
                    Logger.t(TAG).e("读取上传 compareDownAndReadVersion 因下载和读取版本都是0，要进行上传=" + uploadDate);
                    return false;
                } else {
                    Logger.t(TAG).e("读取上传 compareDownAndReadVersion 因读取>下载 ，要进行上传=" + uploadDate);
                    return false;
                }
            }
        }
        return false;
    }

    private boolean isDataNull(String date) {
        // Returns true only when the day has neither bound original rows for the current account
        // and address nor sleep rows from SqlHelperUtil. A day with sleep but no original data
        // returns false and is uploaded.
        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        String account = SpUtil.getString(mContext, "info_account_name", "");

        List<OriginalDailyBean> originalList = new Select().from(OriginalDailyBean.class)
                .where("Accounts=?", account)
                .where("BluetoothAddresss=?", mac)
                .where("Dates=?", date)
                .where("isBinds=?", true).execute();

        List<SleepBean> sleepList = SqlHelperUtil.getInstance(mContext).getSleepList(date);
        if (originalList == null || originalList.isEmpty()) {
            Logger.t(TAG).e("isDataNull 因这天没有数据，过滤=" + date);
            if (sleepList == null || sleepList.isEmpty()) {

                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    private void saveUploadDay(List<DateVersionReadAgain> readDateList, List<DateVersionDown> downListList, BindDataBean bBean) {
        //如果下载完日期和 读取的日期相同 ，但是读取的版本大于下载的版本
        List<String> downlist = new ArrayList<>();
        for (int i = 0; i < downListList.size(); i++) {
            DateVersionDown dateVersionDown = downListList.get(i);
            String date = dateVersionDown.getDate();
            downlist.add(date);
        }

        for (int i = 0; i < readDateList.size(); i++) {
            DateVersionReadAgain dataversion = readDateList.get(i);
            String readDate = dataversion.getDate();
            if (readDate.equals(DateUtil.getToday())) {
                continue;
            }
            int readVersion = dataversion.getDateVersion();
            if (readVersion == 0) {
                Logger.t(TAG).e("读取上传 save ReadVersion 因存在下载版本，要进行保存版本=readDate=0，强制变成1" + readDate + "," + readVersion);
                readVersion = 1;
            }

            if (downlist.contains(readDate)) {
                for (DateVersionDown downDate : downListList) {
                    String downdate = downDate.getDate();
                    int downVersion = downDate.getVersionInt();
                    if (downdate.equals(readDate)) {
                        if (downVersion < readVersion) {
                            Logger.t(TAG).e("读取上传 save ReadVersion 因存在下载版本，要进行保存版本=readDate=" + readDate + "," + readVersion);
                            DateVersionDown dateVersionDown = new DateVersionDown(readDate, "" + readVersion, bBean.getAccount(), true);
                            dateVersionDown.save();
                        }
                    }
                }
            } else {
                Logger.t(TAG).e("读取上传 save ReadVersion 因存在下载版本，要进行保存版本=readDate=" + readDate + "," + readVersion);
                DateVersionDown dateVersionDown = new DateVersionDown(readDate, "" + readVersion, bBean.getAccount(), true);
                dateVersionDown.save();
            }
        }
    }

    private void saveUploadMaxPosition(BindDataBean bBean, int positionTime, int positionTimeSpo2h) {
        // The flag combines account and today's date, for example account "a" gives "a-" followed
        // by today. It records the latest health and SpO2 times that reached the server.
        DateVersionUpload dbUpload = new DateVersionUpload();
        dbUpload.setDataVersionUploadFlag(bBean.getAccount() + "-" + DateUtil.getToday());
        dbUpload.setAccount(bBean.getAccount());
        dbUpload.setBluetoothAddress(bBean.getBluetoothAddress());
        dbUpload.setDate(DateUtil.getToday());
        dbUpload.setPositionTime(positionTime);
        dbUpload.setPositionTimeSpo2h(positionTimeSpo2h);
        dbUpload.save();
    }

    /*获取数据库中当天的最大的时间*/
    private int getTodayMaxPositionFormWatch(BindDataBean bBean) {
        // Records with a null time are skipped. The result is the largest hour-minute value among
        // today's bound records for the account and address, or 0 when there are none.
        int maxTime = 0;
        List<OriginalDailyBean> execute = new Select().from(OriginalDailyBean.class).where("Accounts=?", bBean.getAccount()).where("BluetoothAddresss=?", bBean.getBluetoothAddress()).where("isBinds=?", true).where("Dates=?", DateUtil.getToday()).execute();
        for (OriginalDailyBean originalDailyBean : execute) {
            TimeBean mTime = originalDailyBean.getmTime();
            if (mTime == null) {
                continue;
            }
            int valueMinter = mTime.getHMValue();
            if (valueMinter > maxTime) {
                maxTime = valueMinter;
            }
        }
        return maxTime;
    }

    /*获取数据库中当天的最大的时间*/
    private int getTodayMaxPositionFormWatchSpo2h(BindDataBean bBean) {
        // Same as the health version but over SpO2 rows. Its result is stored as positionTimeSpo2h
        // after a successful upload.
        int maxTime = 0;
        List<SpohOriginalDailyBean> spohOriginalDailyBeans = new Select().from(SpohOriginalDailyBean.class).where("Accounts=?", bBean.getAccount()).where("BluetoothAddresss=?", bBean.getBluetoothAddress()).where("isBinds=?", true).where("Dates=?", DateUtil.getToday()).execute();
        for (SpohOriginalDailyBean spohOriginalDailyBean : spohOriginalDailyBeans) {

            TimeBean mTime = spohOriginalDailyBean.getmTime();
            if (mTime == null) {
                continue;
            }
            int valueMinter = mTime.getHMValue();
            if (valueMinter > maxTime) {
                maxTime = valueMinter;
            }
        }
        return maxTime;
    }

    /*获取数据库中当天已上传的最大位置记录*/
    private DateVersionUpload getTodayMaxPositionFromDb(BindDataBean bBean) {
        // executeSingle gives the first matching row or null. A null means nothing was uploaded
        // today and is passed to HttpUploadHealth as is.
        return new Select().from(DateVersionUpload.class).where("Accounts=?", bBean.getAccount()).where("BluetoothAddresss=?", bBean.getBluetoothAddress()).where("Dates=?", DateUtil.getToday()).executeSingle();
    }


    private void initView() {
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Labels, icons and fragments are matched by index, so tab 0 is home, 1 fitness and 2
        // settings. Tab 0 is selected and coloured here because setCurrentTab(0) on the first tab
        // does not necessarily raise a tab-change callback.
        int count = mFragmentArray.length;
        String[] strings = new String[]{mStrTabHome, mStrTabfitness, mStrTabSetting};

        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(strings[i]).setIndicator(getTabItemView(i, strings));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            mTabHost.setTag(i);
        }
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setCurrentTab(0);
        TextView textview = mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.textview);
        textview.setTextColor(getResources().getColor(getTableColor()));
        // Each colour is applied directly and also registered through the skin base class's
        // dynamicAddView with the same attribute.
        dynamicAddView(textview, "textColor", getTableColor());

        // All four dialogs must exist before the receiver or showWomenFunction can show them.
        initDialogMustOAD();
        initDialogHaveOAD();

        initWomanSettingDialog();
        initWomanNotifyDialog();

    }

    private int getTableColor() {
        return R.color.main_tab_tv_check;
    }

    private void initDialogMustOAD() {
        // The forced-update dialog has no negative button and cannot be cancelled. The only way
        // out is OK, which opens OadNoricActivity; an AlertDialog button dismisses the dialog
        // after its click.
        mOadMustDisalog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStringContent)
                .setPositiveButton(mStringOk,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(mContext, OadNoricActivity.class));
                            }
                        }).create();
        mOadMustDisalog.setCanceledOnTouchOutside(false);

    }

    private void initDialogHaveOAD() {
        // The optional-update dialog offers the same OK action plus a button that just dismisses
        // it.
        mOadHaveDisalog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStringContent)
                .setPositiveButton(mStringOk,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //前往oad界面
                                startActivity(new Intent(mContext, OadNoricActivity.class));
                            }
                        })
                .setNegativeButton(mStringNo,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mOadHaveDisalog.dismiss();
                            }
                        }
                ).create();
        mOadHaveDisalog.setCanceledOnTouchOutside(false);

    }

    private void showWomenFunction() {
        // Any open settings dialog is closed first. Then the checks run in order: a missing user
        // logs out, no women feature or an empty sex returns, a sex other than "F" calls
        // changeSex, and "F" goes on to remainWomenFuction.
        if (mWomenDialog != null && mWomenDialog.isShowing()) {
            mWomenDialog.dismiss();
        }
        UserBean userbean = SqlHelperUtil.getUserbean(mContext);
        if (userbean == null) {
            bakcTologin();
            Logger.t(TAG).e("用户有空");
            return;
        }
        boolean isWoman = SpUtil.getBoolean(mContext, "fuction_have_women", false);
        if (!isWoman) {
            Logger.t(TAG).e("没有女性功能的表");
            return;
        }
        String sex = userbean.getSex();
        if (TextUtils.isEmpty(sex)) {
            Logger.t(TAG).e("没有性别");
            return;
        } else {
            if (!TextUtils.equals(sex, "F")) {
                Logger.t(TAG).e("性别不为女");
                HomeFunctionShowUtil homeFunctionShowUtil = new HomeFunctionShowUtil();
                homeFunctionShowUtil.changeSex(userbean, mContext);
                return;
            } else {
                Logger.t(TAG).e("显示dialog");
                if (isTourist) {
                    remainWomenFuction("tourister", userbean);
                } else {
                    remainWomenFuction(userbean.getAccount(), userbean);
                }
            }
        }

    }

    private void remainWomenFuction(String name, UserBean userbean) {
        // With no women record, one is created for the given name and the settings dialog is
        // shown. Otherwise the notify dialog appears only while no choice is stored for the
        // current address, which is -1, and the device is connected. Once a choice is stored,
        // changeSex runs instead.
        if (SqlHelperUtil.getInstance(mContext).getWomen() == null) {
            WomenBean women = new WomenBean();
            women.setAccount(name);
            women.save();
            if (mWomenDialog != null) {
                Logger.t(TAG).e("mWomenDialog不为空，" + name);
                mWomenDialog.show();
            }
        } else {
            //未设置过提醒时，在已连接设备的情况下才提示
            if (SpUtil.getInt(mContext, getNotifyMacString(), -1) == -1) {
                boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);

                if (isBinder) {
                    mWomenNotifyDialog.show();
                }
            } else {
                HomeFunctionShowUtil homeFunctionShowUtil = new HomeFunctionShowUtil();
                homeFunctionShowUtil.changeSex(userbean, mContext);
            }

        }
    }

    private void initWomanSettingDialog() {

        // Both buttons store 1 under the notify key for the current address, so the next
        // remainWomenFuction goes straight to changeSex. Both also close the women status; OK
        // additionally opens SettingPerWomenActivity.
        mWomenDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mWomanContent)
                .setPositiveButton(mStringOk,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SpUtil.saveInt(mContext, getNotifyMacString(), 1);
                                startActivity(new Intent(mContext, SettingPerWomenActivity.class));
                                FragmentWomanStatusUtil womanStatusUtil = new FragmentWomanStatusUtil(mContext);
                                womanStatusUtil.closeWomenStatus();
                            }
                        })
                .setNegativeButton(mStringNo,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //设置过
                                SpUtil.saveInt(mContext, getNotifyMacString(), 1);
                                FragmentWomanStatusUtil womanStatusUtil = new FragmentWomanStatusUtil(mContext);
                                womanStatusUtil.closeWomenStatus();
                                mWomenDialog.dismiss();
                            }
                        }
                ).create();
        mWomenDialog.setCanceledOnTouchOutside(false);
    }

    private void initWomanNotifyDialog() {
        // OK stores 1 and opens the women status, while no stores 0 and closes it. Either way the
        // key stops being -1, so this dialog is not shown again for that address.
        mWomenNotifyDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mWomanOpenNotify)
                .setPositiveButton(mStringOk,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SpUtil.saveInt(mContext, getNotifyMacString(), 1);
                                FragmentWomanStatusUtil womanStatusUtil = new FragmentWomanStatusUtil(mContext);
                                womanStatusUtil.openWomenStatus();
                            }
                        })
                .setNegativeButton(mStringNo,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SpUtil.saveInt(mContext, getNotifyMacString(), 0);
                                FragmentWomanStatusUtil womanStatusUtil = new FragmentWomanStatusUtil(mContext);
                                womanStatusUtil.closeWomenStatus();
                            }
                        }
                ).create();
        mWomenNotifyDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onTabChanged(String s) {
        Logger.t(TAG).i("mTabHost.getTabWidget().getTabCount()=" + mTabHost.getTabWidget().getTabCount());
        Logger.t(TAG).i("mTabHost.getTabCount()=" + mTabHost.getCurrentTab());
        // Every label is first set to the unchecked colour, and the current tab's label is then
        // set back to the checked colour.
        for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
            TextView textview = mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.textview);
            textview.setTextColor(this.getResources().getColor(R.color.main_tab_tv_uncheck));
            dynamicAddView(textview, "textColor", R.color.main_tab_tv_uncheck);
            if (i == mTabHost.getCurrentTab()) {
                textview.setTextColor(this.getResources().getColor(getTableColor()));
                dynamicAddView(textview, "textColor", getTableColor());
            }
        }
    }

    private View getTabItemView(int index, String[] strings) {
        // Inflates one tab indicator and sets the icon and label for the given index. The icon is
        // tinted with the checked colour through DrawableCompat.
        mLayoutInflater = LayoutInflater.from(this);

        View view = mLayoutInflater.inflate(R.layout.item_table_view, null);

        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageArray[index]);
        dynamicAddView(imageView, "src", mImageArray[index]);
        TextView textView = view.findViewById(R.id.textview);
        textView.setText(strings[index]);
        setColor(imageView, getResources().getColor(getTableColor()));
        return view;
    }

    private void setColor(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, color);
    }

    public void checkappVersion() {
        // The version check runs only when the network is up and a device number is known, meaning
        // not empty and not "0".
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        Logger.t(TAG).e("deviceNumber=" + deviceNumber);
        boolean isconnect = BaseUtil.isNetworkConnected(getApplicationContext());
        if (isconnect && !TextUtils.isEmpty(deviceNumber) && !deviceNumber.equals("0")) {

            Logger.t(TAG).e("getAppNetVersion");
            getAppNetVersion();

        }
    }


    AlertDialog mDisalog;

    public void getAppNetVersion() {
        Subscriber<Response<AppVersion>> appNetVersionSubscriber = new Subscriber<Response<AppVersion>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("response,completed");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("response,err=" + e.getMessage());
            }

            @Override
            public void onNext(Response<AppVersion> msgResponse) {
                // Non-success responses, a null body or a null version end the callback silently.
                // The server version is saved to version_app before the comparison.
                if (msgResponse.isSuccessful()) {
                    AppVersion appVersion = msgResponse.body();
                    if (appVersion == null) {
                        return;
                    }
                    Logger.t(TAG).i("response=" + appVersion.toString());
                    String netVersion = appVersion.getVersion();
                    if (netVersion == null) {
                        return;
                    }
                    SpUtil.saveString(mContext, "version_app", netVersion);
                    String appVersionCode = BaseUtil.getAppVersion(mContext);
                    // Compares the versions part by part as numbers. Any positive result, meaning the server
                    // version sorts after the local one, prompts an update and records
                    // version_is_new_app. Example: "2.1.0" against "2.0.9" gives 1.
                    int b = compareVersion(netVersion, appVersionCode);
                    if (b >= 1) {
                        needUpdateApp();
                        SpUtil.saveBoolean(mContext, "version_is_new_app", true);
                    }
                }
            }
        };
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String appVersion = BaseUtil.getAppVersion(mContext);
        HttpUtil.getInstance(appVersion).getAppChinaVersion(appNetVersionSubscriber, mStrHttpAppType, deviceNumber, appVersion);
    }

    private int compareVersion(String a, String b) {
        // Compares dot-separated parts as integers, padding the shorter string with "0", so "1.2"
        // against "1.2.0" gives 0 and "2.10" against "2.9" gives 1. A part that fails to parse is
        // compared as text, so "1a" against "1b" gives -1. The result is always -1, 0 or 1.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Integer.compare(Integer.parseInt(sa), Integer.parseInt(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private void needUpdateApp() {
        // Any previous update dialog is dismissed, and a new one is built on every call. Yes opens
        // AboutUsActivity; no only closes it.
        if (mDisalog != null && mDisalog.isShowing()) {
            mDisalog.dismiss();
        }
        mDisalog = new AlertDialog.Builder(this)
                .setTitle(mStrTitle)
                .setCancelable(false)
                .setMessage(mStrContent)
                .setPositiveButton(mStryes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(mContext, AboutUsActivity.class));
                            }
                        })
                .setNegativeButton(mStrno,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                ).create();
        mDisalog.setCanceledOnTouchOutside(false);
        mDisalog.show();
    }


    @Override
    protected void onPause() {
        // Cleared first so that scan_device_null broadcasts arriving from now on are deferred to
        // onResume. The sport executor and handler are released here and rebuilt in
        // scheduledReadSport.
        isOprateOnresume = false;
        Logger.t(TAG).i("onPause");
        super.onPause();
        if (mSportHandler != null) {
            mSportHandler = null;
        }
        if (scheduledSport != null) {
            scheduledSport.shutdown();
            scheduledSport = null;
        }
    }

    private void registerBroadCast() {
        // Registers the local receiver and the system receiver; unRegisterBroadCast removes both
        // and runs from onDestroy.
        registerLocalBroadCaster();
        registerSysBroadCaster();
    }

    private void unRegisterBroadCast() {
        unRegisterLocalBroadCaster();
        unRegisterSysBroadCaster();
    }

    private void registerLocalBroadCaster() {

        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).registerReceiver(MainBleBroadCast, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(MainBleBroadCast);
    }

    private void registerSysBroadCaster() {
        // Listens for Bluetooth adapter state and system time changes through the activity's
        // registerReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(BluetoothOpen, intentFilter);
    }

    private void unRegisterSysBroadCaster() {
        unregisterReceiver(BluetoothOpen);
    }

    private void askOpenBle() {
        // The lambda handed to BluetoothUtil.openBluetooth shows the Bluetooth deny window
        // whenever the helper calls it.
        BluetoothUtil.openBluetooth(MainActivity.this, () -> initBLEPermissionDenyWindow2Show());
    }

    /**
     * 新权限->提示蓝牙权限
     */
    private void initBLEPermissionDenyWindow2Show() {
        //延迟1秒显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new window 1 second later and replaces the field. Ignore and
                // all-granted do nothing, while ever-denied opens system settings.
                if (permissionDenyWindow != null && permissionDenyWindow.isShowing()) {
                    permissionDenyWindow = null;
                }
                permissionDenyWindow = new PermissionDenyWindow(MainActivity.this, R.drawable.permission_icon_searchbt, mStrBluetooth,
                        mStrBluetoothScanPermissionTips, "", mSettingStr, new OnAllPermissionsGranted() {
                    @Override
                    public void onIngore() {

                    }

                    @Override
                    public void onEverDenied() {
                        //去设置界面
                        new SettingUtil(MainActivity.this).toSettingUI();
                    }

                    @Override
                    public void areAllPermissionsGranted() {

                    }
                });
                permissionDenyWindow.show();
            }
        }, 1000);
    }

    private IntentFilter getFilter() {
        // Only actions listed here reach MainBleBroadCast, so a new branch in onReceive also needs
        // its action added here.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("chamge_theme");
        intentFilter.addAction("read_device_data_finish");
        intentFilter.addAction("bbc_check_pasword_fail");
        intentFilter.addAction("read_device_data_after_binder");
        intentFilter.addAction("find_phone_by_watch_operate");
        intentFilter.addAction("must_update_oad");
        intentFilter.addAction("have_connect_watch");
        intentFilter.addAction("battery_manager_oprate");
        intentFilter.addAction("take_photo_oprate_permission");
        intentFilter.addAction("bluetooth3_oprate");
        intentFilter.addAction("scan_device_null");
        intentFilter.addAction("premiss_answer_phone_calls");
        intentFilter.addAction("premiss_call_phone");
        intentFilter.addAction("MessageNotifiCollectService");
        return intentFilter;
    }

    private void checkLocationPermission() {
        // Builds the explanation from two resources and then requests fine location with code
        // 1008. On grant it calls gettingWeather again, which now passes its permission check and
        // starts location. Permanent denial opens settings.
        mStrPermissionContent = getString(R.string.ai_need_read_location) + getString(R.string.ai_need_open_gps);
        mPermissionRequestUtil.requestSinglePermission(this, Manifest.permission.ACCESS_FINE_LOCATION, R.drawable.permission_icon_location, mStrPermissionLocation,
                mStrPermissionContent, "", mSettingStr, REQUEST_ACCESS_FINE_LOCATION, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        gettingWeather();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                        new SettingUtil(MainActivity.this).toSettingUI();
                    }
                });
    }

    private static final int REQUEST_ACCESS_FINE_LOCATION = 1008;

    private void checkPermissionCamera() {
        // Requests camera and storage together. Granting opens CameraActivity, while ignore or
        // permanent denial sends the close-photo command through exitTakePhoto so the watch leaves
        // its photo mode.
        Logger.t(TAG).i("checkPermissionCamera");
        String[] managerPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission
                .WRITE_EXTERNAL_STORAGE};

        mPermissionRequestUtil.requestMultPermission(this, managerPermission, R.drawable.permission_icon_camera, mStrPermissionCamera,
                mStrPermissionContentCamera, mRecommandStr, mKnowStr, RC_CAMERA_5, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限,跳转在service中执行了");
                        toCamerActivity();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                        exitTakePhoto();
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                        exitTakePhoto();
                    }
                });
    }

    /*去拍照界面*/
    private void toCamerActivity() {
        // The extra "from" = "main" goes with every camera launch from this screen.
        Intent cameraActivity = new Intent(MainActivity.this, CameraActivity.class);
        cameraActivity.putExtra("from", "main");
        startActivity(cameraActivity);
    }

    private void exitTakePhoto() {
        // CarmeraHandler is built on the application context, so it outlives this activity.
        new CarmeraHandler(mContext.getApplicationContext()).closeTakePhoto();
    }

    private void checkPermissionCallPhone() {
        // When CALL_PHONE is granted through this helper, rejectCall_1 runs, which ends the call
        // only on API 28 or later and only while ANSWER_PHONE_CALLS is also held. On older systems
        // the result path in onRequestPermissionsResult uses RejectCallUtil instead.
        Logger.t(TAG).i("checkPermissionCamera");

        mPermissionRequestUtil.requestSinglePermission(this, Manifest.permission
                .CALL_PHONE, R.drawable.permission_icon_call,
                mStrPermissionPhone, mStrPermissionPhoneContent, mRecommandStr, mKnowStr, RC_CALLPHONE, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        rejectCall_1();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");

                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");

                    }
                });
    }

    private void rejectCall_1() {
        // Does nothing below API 28, when no TelecomManager is available, or without
        // ANSWER_PHONE_CALLS. Otherwise it ends the current call and logs the boolean result of
        // endCall.
        Logger.t(TAG).d("rejectCall_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager tm = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
            if (tm != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                boolean end = tm.endCall();
                Logger.t(TAG).d("rejectCall_1:" + end);
            }
        }
    }

    private void checkPermissionAnswerCallPhone() {
        // Same flow as checkPermissionCallPhone but for ANSWER_PHONE_CALLS, with
        // RC_ANSWER_PHONE_CALLS as its result code.
        Logger.t(TAG).i("checkPermissionCamera");

        mPermissionRequestUtil.requestSinglePermission(this, Manifest.permission
                .ANSWER_PHONE_CALLS, R.drawable.permission_icon_call,
                mStrPermissionPhone, mStrPermissionPhoneContent, mRecommandStr, mKnowStr, RC_ANSWER_PHONE_CALLS, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        rejectCall_1();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");

                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");

                    }
                });
    }


    private void updateGoogleFit() {
        // Starts a new thread each time; the sync works with the application context, so it does
        // not hold this activity.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new GoogleFitSyncUtil(mContext.getApplicationContext()).updateData();
                }
            }).start();
        } catch (Exception e) {

        }

    }

    private void afterConenct(Context context) {

        // Order after a connection: toast, close the password dialog, bind or ask to bind, report
        // the device version, and upload phone info 3 seconds later through a main-thread Handler.
        Toast.makeText(mContext, mConnectSucces, Toast.LENGTH_SHORT).show();

        if (mPassWordDialog.isShowing()) {
            mPassWordDialog.dismiss();
        }
        binderDevice(context);
        updateVersionAfterConnect();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadPhoneInfo();
            }
        }, 3000);

    }

    public void scanInMain() {
        // Fetches the manager and adapter on first use only, then reloads the target address,
        // because it may have changed since the last scan.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        mLateMacStr = SpUtil.getString(mContext, "ble_last_connect_address", "");
        startScanLooper();
    }

    private void startScanLooper() {
        // Example timeline with SCAN_COUNT 2: scans start at 0 s and 15 s and each stops 10 s
        // later; at 30 s the count is 2, so the loop stops and broadcasts the timeout. The count
        // rises only while the adapter is enabled, so with Bluetooth off the task keeps firing
        // every 15 s without reaching the limit.
        Logger.t(TAG).e("-----------");
        //每次重新启动扫描，都应该停止上个循环
        stopScanLooper();

        mScanCount = 0;
        mScanScheTimer = new Timer();
        mDelayTimer = new Timer();
        Logger.t(TAG).e("开启循环（main循环）");
        mScanScheTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // This task runs on the Timer thread and may call stopScanLooper, which cancels
                // this same timer from inside its own task.
                if (mScanCount >= SCAN_COUNT) {
                    stopScanLooper();
                    Logger.t(TAG).e("扫描了几分钟，没有找到设备（main循环结束）");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("scan_device_ovet_time"));
                    return;
                }
                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {

                    isScaning = true;
                    mScanCount = mScanCount + 1;
                    Logger.t(TAG).e("扫描中（main循环结束）:" + mScanCount);
                    scanResultList.clear();

                    startScanTool();

                }
                if (mDelayTimer != null) {
                    mDelayTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {

                            } else {
                                isScaning = false;
                                Logger.t(TAG).e("暂停了（main循环结束）");
                                stopScanTool();
                                if (scanResultList.isEmpty()) {
                                    Logger.t(TAG).e("扫描异常,扫不到null设备");
                                }
                            }

                        }
                    }, 10 * 1000);
                }


            }
        }, 0, 15 * 1000);
    }

    private void stopScanLooper() {
        // Can be called repeatedly: each timer is cancelled and nulled only when present, and
        // stopScanTool does nothing when no callback is set.
        Logger.t(TAG).e("结束main循环");
        isScaning = false;
        stopScanTool();
        if (mDelayTimer != null) {
            mDelayTimer.cancel();
            mDelayTimer = null;
        }
        if (mScanScheTimer != null) {
            mScanScheTimer.cancel();
            mScanScheTimer = null;
        }
    }

    private void sendBroadCastToUSForConnect(String macString, String name) {
        // Asks the service to connect to the address that was found, passing the advertised name,
        // connect_type 7 and the current scan count.
        Logger.i("sendBroadCastToUSForConnect..");

        Intent intent = new Intent("bbc_want_connect_device");
        intent.putExtra("ble_device_address", macString);
        intent.putExtra("ble_device_name", name);
        intent.putExtra("ble_optinon", "我想要连接设备");
        intent.putExtra("connect_type", 7);
        intent.putExtra("connect_count", mScanCount);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private boolean isContainBattery(BatterManagerBean xBean) {
        // True when any stored BatterManagerBean row has the same flag, which keeps a repeated
        // record out of batteryInfoList and out of uploads.
        List<BatterManagerBean> beanList = new Select().from(BatterManagerBean.class).where("batterManagerBeanFlags=?", xBean.getBatterManagerBeanFlag()).execute();
        if (beanList.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }


    private void updateLoadBatteryManager(List<BatterManagerBean> batteryInfoList) {
        Logger.t(TAG).i("电池信息:上传");
        JsonArray jsonArray = new JsonArray();
        // The list is copied before sending, so records appended while the request is in flight
        // are not sent now and stay for the next upload. On success the sent records are saved to
        // the database inside a single transaction.
        final List<BatterManagerBean> sentList = new ArrayList<>(batteryInfoList);
        for (int i = 0; i < sentList.size(); i++) {
            BatterManagerBean managerBean = sentList.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("appType", managerBean.getAppType());
            jsonObject.addProperty("mac", managerBean.getMac());
            jsonObject.addProperty("deviceVersion", managerBean.getDeviceVersion());
            jsonObject.addProperty("deviceNumber", managerBean.getDeviceNumber());
            jsonObject.addProperty("appVersion", managerBean.getAppVersion());
            jsonObject.addProperty("phoneName", managerBean.getPhoneName());
            jsonObject.addProperty("phoneVersion", managerBean.getPhoneVersion());
            jsonObject.addProperty("date", managerBean.getDate());
            jsonObject.addProperty("brightTimes", managerBean.getBrightTimes());
            jsonObject.addProperty("brightDuration", managerBean.getBrightDuration());
            jsonObject.addProperty("motorTimes", managerBean.getMotorTimes());
            jsonObject.addProperty("motorDuration", managerBean.getMotorDuration());
            jsonObject.addProperty("bleConnectDuration", managerBean.getBleConnectDuration());
            jsonObject.addProperty("charge", managerBean.getCharge());
            jsonObject.addProperty("resetTimes", managerBean.getResetTimes());
            jsonObject.addProperty("content", managerBean.getContent());
            jsonArray.add(jsonObject);
        }
        if (jsonArray.size() == 0) {
            return;
        }
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).addPowerInfo(jsonArray, new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("updateLoadBatteryManager onCompleted ");

            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("updateLoadBatteryManager Throwable ");
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).i("updateLoadBatteryManager addPowerInfo :" + response.code());
                if (response.isSuccessful()) {
                    Logger.t(TAG).i("电池信息:上传成功");
                    Logger.t(TAG).i("addPowerInfo success:" + response.code());
                    ActiveAndroid.beginTransaction();
                    try {
                        for (int i = 0; i < sentList.size(); i++) {
                            BatterManagerBean xBean = sentList.get(i);
                            xBean.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                        // Removed in finally, so the sent records leave the list even when the save fails.
                        batteryInfoList.removeAll(sentList);
                    }
                }
            }
        });

    }

    private void closeBluetootha() {
        String oadversion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.01.01.00");
        String[] oadversionarray = oadversion.split("\\.");
        if (oadversionarray.length >= 4) {
            String realversion = oadversionarray[3];
            if (!realversion.equals("00")) {
                showDialogCloseBluetooth();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order on every resume: reset CameraActivity.isShow, mark the screen resumed, restart
        // sport polling, restart the service if it is gone, then run a deferred scan if one was
        // requested. checkBleService may clear the request before the check below.
        CameraActivity.isShow = false;
        Logger.t(TAG).i("onResume");
        isOprateOnresume = true;
        scheduledReadSport();
        checkBleService();
        BaseUtil.setWindowStatusColor(this);
        SqlHelperUtil.clearPttCache();
        if (SpUtil.getBoolean(mContext, "is_need_scan_in_main", false)) {
            SpUtil.saveBoolean(mContext, "is_need_scan_in_main", false);
            scanInMain();
        }
    }

    private void scheduledReadSport() {
        // The old executor is shut down before a new one is created, so only one polling task runs
        // at a time. A new SportHandler is created on every resume.
        mSportHandler = new SportHandler(mContext);
        if (scheduledSport != null) {
            scheduledSport.shutdown();
            scheduledSport = null;
        }
        scheduledSport = Executors.newSingleThreadScheduledExecutor();
        if (scheduledSport != null) {
            scheduledSport.scheduleAtFixedRate(new schedReadSport(),
                    3, SPORT_LOOP_TIME, TimeUnit.SECONDS);
        }
    }

    private class schedReadSport implements Runnable {
        @Override
        public void run() {
            // Reads only while connected and not in a bulk read. The sport-model read is used when
            // fuction_sport_model is true or the protocol type is 4; otherwise the plain
            // current-sport read is used.
            if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false) && !isReadTenMinuteData) {
                //支持运动子模块时读取子模块的当前运动数据
                boolean sub = SpUtil.getBoolean(mContext, "fuction_sport_model", false);
                int protolType = SpUtil.getInt(mContext, "int_proticl_type", 0);
                if (sub || protolType == 4) {
                    //运动子模块
                    mSportHandler.readSportmodelCurrentSport();
                } else {
                    mSportHandler.readCurrentSport();
                }
            }
        }
    }


    private void binderDevice(Context context) {
        //当前连接的mac
        String connectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "none");

        UserBean usebean = SqlHelperUtil.getUserbean(mContext);
        if (usebean == null) {
            return;
        }
        String bindAddress;
        String deviceVersion;

        if (usebean != null && !TextUtils.isEmpty(usebean.getUUID())) {
            bindAddress = usebean.getUUID().trim();

        } else {
            bindAddress = "";
        }

        if (usebean != null && !TextUtils.isEmpty(usebean.getDeVersion())) {
            deviceVersion = usebean.getDeVersion();

        } else {
            deviceVersion = "";
        }


        Logger.t(TAG).d("connectAddress=" + connectAddress + ",bindAddress=" + bindAddress);
        // A matching address counts as already bound. A logged-in user whose stored device version
        // differs from the current firmware also gets a server update; then the bound flag is set
        // and a read starts.
        if (connectAddress.equals(bindAddress)) {
            if (!isTourist) {
                String oadversion = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
                Logger.t(TAG).d("deviceVersion=" + deviceVersion + ",oadversion=" + oadversion);
                if (!deviceVersion.equals(oadversion)) {
                    updateDeviceVersion(usebean);
                }
            }
            SpUtil.saveBoolean(context, "ble_is_binder", true);
            SqlHelperUtil.updateBleBinder(mContext);
            isReadTenMinuteData = true;
            readBleData();
        } else {

            //如果是新连接的设备
            if (mBinderDisalog == null) {
                mBinderDisalog = new AlertDialog.Builder(this)
                        .setTitle(mDialogTitle)
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .setCancelable(false)
                        .setMessage(mDialogContent)
                        .setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {
                            // Confirming clears today's cached data. A logged-in user is then
                            // rebound through updateMAC on the server, while a tourist's new
                            // address is saved locally and the read starts at once.
                            public void onClick(DialogInterface dialog, int which) {
                                //清除本地缓存数据
                                SqlHelperUtil.clearTodaydata();
                                if (!isTourist) {
                                    updateMAC(connectAddress, usebean);
                                } else {
                                    usebean.setUUID(connectAddress);
                                    usebean.save();
                                    SqlHelperUtil.saveUserBean(mContext, usebean);
                                    isReadTenMinuteData = true;
                                    readBleData();
                                    SpUtil.saveBoolean(mContext, "ble_is_binder", true);
                                    SqlHelperUtil.updateBleBinder(mContext);
                                }
                                mBinderDisalog = null;
                            }
                        }).setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
                            // Declining keeps the device unbound but still reads its data.
                            public void onClick(DialogInterface dialog, int which) {
                                SpUtil.saveBoolean(context, "ble_is_binder", false);
                                SqlHelperUtil.updateBleBinder(mContext);
                                isReadTenMinuteData = true;
                                readBleData();
                                mBinderDisalog = null;
                            }
                        }).create();
            }

            if (!mBinderDisalog.isShowing()) {
                mBinderDisalog.show();
            }
        }
    }

    private void updateMAC(String connectAddress, UserBean usebean) {
        // Sends the new address, device number and firmware version to the server. On success the
        // user record is updated and a bound read starts. A request error shows the failure toast
        // and still reads, unbound. A 401 logs out, and any other failing code does nothing.
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String oadversion = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
        Subscriber userSubscriber = new Subscriber<Response<TUserBean>>() {

            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).d("update info onError");
                Toast.makeText(mContext, mStrBinderFail, Toast.LENGTH_SHORT).show();
                SpUtil.saveBoolean(mContext, "ble_is_binder", false);
                SqlHelperUtil.updateBleBinder(mContext);
                isReadTenMinuteData = true;
                readBleData();
            }

            @Override
            public void onNext(Response<TUserBean> userBeanResponse) {
                if (userBeanResponse.isSuccessful()) {
                    Logger.t(TAG).d("update info success");
                    Toast.makeText(mContext, mStrBinderSuccess, Toast.LENGTH_SHORT).show();
                    usebean.setDevType(deviceNumber);
                    usebean.setDeVersion(oadversion);
                    usebean.setUUID(connectAddress);
                    usebean.save();
                    SqlHelperUtil.saveUserBean(mContext, usebean);
                    SpUtil.saveBoolean(mContext, "ble_is_binder", true);
                    SqlHelperUtil.updateBleBinder(mContext);
                    isReadTenMinuteData = true;
                    readBleData();
                } else if (userBeanResponse.code() == 401) {
                    Toast.makeText(mContext, mStrTokenUnuse, Toast.LENGTH_SHORT).show();
                    bakcTologin();
                }
            }
        };
        Map<String, String> maps = new ArrayMap<>();
        maps.put("UUID", connectAddress);
        maps.put("DevType", deviceNumber);
        maps.put("DevVersion", oadversion);
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(maps, userSubscriber);
    }

    private void updateDeviceVersion(UserBean usebean) {
        // Sends only the current firmware version. On success just the local user row is updated;
        // failures other than 401 are only logged.
        String oadversion = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
        Subscriber userSubscriber = new Subscriber<Response<TUserBean>>() {

            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).d("update oad version onError");
            }

            @Override
            public void onNext(Response<TUserBean> userBeanResponse) {
                if (userBeanResponse.isSuccessful()) {
                    Logger.t(TAG).d("update oad version success");
                    usebean.setDeVersion(oadversion);
                    usebean.save();
                } else if (userBeanResponse.code() == 401) {
                    Toast.makeText(mContext, mStrTokenUnuse, Toast.LENGTH_SHORT).show();
                    bakcTologin();

                }
            }
        };
        Map<String, String> maps = new ArrayMap<>();
        maps.put("DevVersion", oadversion);

        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).updatePersonInfo(maps, userSubscriber);
    }

    private void updateVersionAfterConnect() {
        Logger.t(TAG).d("updateVersionAfterConnect");
        // The key joins device number, address and version, for example "14_" then the address,
        // "_" and the version. The report is sent only when the key differs from the last
        // successful one and the stored dfu flag is not set, so each combination is reported once.
        String version = SpUtil.getString(mContext, "info_oadverison_fortest", "00.01.01");
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "address");
        String keystr = deviceNumber + "_" + mac + "_" + version;
        String hasUpdated = SpUtil.getString(mContext, "update_device_info", "");
        boolean isDfus = SpUtil.getBoolean(mContext, "ble_is_dfulang", false);
        if (!keystr.equals(hasUpdated) && !isDfus) {
            Subscriber userSubscriber = new Subscriber<Response<String>>() {

                @Override
                public void onCompleted() {
                    unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    Logger.t(TAG).d("update oad version onError");
                }

                @Override
                public void onNext(Response<String> userBeanResponse) {
                    if (userBeanResponse.isSuccessful()) {
                        SpUtil.saveString(mContext, "update_device_info", keystr);
                    }
                }
            };
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Mac", mac);
            jsonObject.addProperty("DeviceNumber", deviceNumber);
            jsonObject.addProperty("VersionNumber", version);
            String appVersion = BaseUtil.getAppVersion(mContext);
            jsonObject.addProperty("AppVersion", appVersion);
            jsonObject.addProperty("PhoneSystem", "Android" + "_" + "手机型号=" + Build.MODEL + "_" + "手机版本=" + Build.VERSION.RELEASE + "_" +
                    "安卓版本=" + android.os.Build.VERSION.SDK_INT);
            HttpUtil.getInstance(appVersion).updateVersionAfterConnect(jsonObject, userSubscriber);
        }
    }

    private void showDialogCloseBluetooth() {
        // Disables the adapter first, then tells the user with a dialog whose OK button only
        // closes it.
        closeBluetooth();
        AlertDialog disalog = new AlertDialog.Builder(mContext).setTitle("提示")
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false)
                .setMessage("蓝牙被强制关闭").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        disalog.setCanceledOnTouchOutside(false);
        disalog.show();
    }

    private void closeBluetooth() {
        // Returns quietly when no manager or adapter exists; disable is called only while the
        // adapter is enabled.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    private void bakcTologin() {
        // Asks the service to disconnect, clears the stored password, address and connected state,
        // and marks a logout. It then starts LoginActivity with a cleared task, so no earlier
        // screen stays behind it.
        sendBroadCastToUSForDisConnect();
        SpUtil.saveString(mContext, "ble_last_connect_pwd", "");
        SpUtil.saveString(mContext, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(mContext);
        SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(mContext);
        SpUtil.saveBoolean(MainActivity.this, "is_logginout", true);
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Time of the last back press. Two presses less than 2000 ms apart send the app to the
     * background; a single press only shows the exit toast.
     */
    long lastOnclickTime = 0L;

    @Override
    public void onBackPressed() {
        // Example: presses at 1000 ms and 2500 ms differ by 1500, so moveTaskToBack runs. Presses
        // 3000 ms apart only reset the timestamp and show the toast again.
        if (System.currentTimeMillis() - lastOnclickTime < 2000) {
            moveTaskToBack(true);
        } else {
            lastOnclickTime = System.currentTimeMillis();
            Toast.makeText(this, exitApp, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialogs that hold this activity, stops the scan timers and removes both
        // receivers, so no broadcast or timer callback reaches a destroyed screen.
        super.onDestroy();
        Logger.t(TAG).e("destrotry");
        if (isSupportBindBluetooth3) {
            mBindBluetooth3.unRegisterBindBluetooth3Receiver();
        }
        if (mBinderDisalog != null) {
            mBinderDisalog.dismiss();
        }
        if (mOadMustDisalog != null) {
            mOadMustDisalog.dismiss();
        }
        if (mOadHaveDisalog != null) {
            mOadHaveDisalog.dismiss();
        }
        if (mWomenDialog != null) {
            mWomenDialog.dismiss();
        }

        stopScanLooper();
        unRegisterBroadCast();
        finish();
    }

    /*读取手环的数据*/
    private void readBleData() {
        // Asks the service to read stored data. Callers set isReadTenMinuteData first, so sport
        // polling pauses until read_device_data_finish clears it.
        Logger.t(TAG).d("WANT_DISCONNECTING_DEVICE");
        Intent intent = new Intent("battery_server_read_data");
        intent.putExtra("ble_optinon", "我想要读取数据");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    private void sendBroadCastToUSForDisConnect() {
        // Sent when the password dialog is declined and on logout; the disconnect broadcast later
        // triggers the receiver's dialog cleanup.
        Logger.t(TAG).d("WANT_DISCONNECTING_DEVICE");
        Intent intent = new Intent("bbc_want_disconnecting_device");
        intent.putExtra("ble_optinon", "我想要断开设备-main");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the overlay-permission request, the unconnected dialog is shown only if the feature
        // is enabled and overlays are now allowed. Code 99 is only logged.
        Logger.t(TAG).i("requestCode：" + requestCode + ",resultCode:" + resultCode);
        switch (requestCode) {
            case 99:
                Logger.t(TAG).i("RC_SETTING_RESULT mSettngStorageAlertDialog");
                break;
            case BindBluetooth3.RC_OVERLAY_PERMISSION:
                if (isSupportBindBluetooth3 && checkFloatWindow()) {
                    mBindBluetooth3.showUnConnectDialog();
                }
                break;
        }
    }

    private boolean checkFloatWindow() {
        // Below API 23 no overlay permission exists, so this returns true.
        boolean canDrawOverlays = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDrawOverlays = Settings.canDrawOverlays(getApplicationContext());
        }
        return canDrawOverlays;
    }

    private void stopScanTool() {
        // Stops scanning only when the Bluetooth permission is held and both scanner and callback
        // exist. The callback is then nulled, so a second call does nothing.
        Logger.t(TAG).i("stopScanTool");
        if (BluetoothUtil.isBluetoothAdapterPermissionEnable(this)) {
            if (null != mScanner && null != mScanCallback) {
                mScanner.stopScan(mScanCallback);
                mScanCallback = null;
            }
        } else {
            ToastUtils.showDebug("没有蓝牙权限");
        }
    }

    private void startScanTool() {
        Logger.t(TAG).i("startScanTool");

        // With a report delay of 1000 ms, results arrive in batches through onBatchScanResults
        // about once a second. Hardware batching is turned off.
        ScanSettings settings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();

        tellMainConnecting(mLateMacStr);
        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter scanFilter;
        // A valid last address narrows the scan to that device. An empty or invalid one gives an
        // empty filter, which matches every advertiser.
        if (!TextUtils.isEmpty(mLateMacStr) && BluetoothAdapter.checkBluetoothAddress(mLateMacStr)) {
            scanFilter = new ScanFilter.Builder()
                    .setDeviceAddress(mLateMacStr)
                    .build();
        } else {
            scanFilter = new ScanFilter.Builder()
                    .build();
        }
        filters.add(scanFilter);

        if (mScanCallback != null) {
            mScanCallback = null;
        }
        //新的回调
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> numbers) {
                super.onBatchScanResults(numbers);
                Log.i(TAG, "onBatchScanResults");

                //如果连接成功设备，则停止搜索，主动发送广播
                if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("bbc_connecting_device_success"));
                    stopScanLooper();
                    return;
                }

                for (ScanResult result : numbers) {
                    //得到原始的广播包内容
                    byte[] scanRecord = result.getScanRecord().getBytes();
                    BluetoothDevice device = result.getDevice();
                    String address = device.getAddress();
                    String deviceName = device.getName();
                    Printer printer = Logger.t(TAG);
                    printer.i("device:" + address + ",name:" + deviceName);
                    if (isScaning) {
                        // The first result whose address equals the target clears isScaning, stops
                        // the loop and requests a connection with the name parsed from the raw
                        // advertisement.
                        if (TextUtils.equals(address, mLateMacStr)) {
                            isScaning = false;
                            String name = BleUtil.parseAdertisedData(scanRecord).getName();
                            stopScanLooper();
                            sendBroadCastToUSForConnect(device.getAddress(), name);
                        }
                    }
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.i(TAG, "onScanFailed:" + errorCode);
            }
        };
        if (BluetoothUtil.isBluetoothAdapterPermissionEnable(this)) {
            mScanner.startScan(filters, settings, mScanCallback);
        } else {
            ToastUtils.showDebug("没有蓝牙权限");
        }

    }


    private void tellMainConnecting(String macString) {
        // Tells other screens which address the automatic scan is looking for, an empty string
        // when none is stored.
        Intent intent = new Intent("auto_connect_ing");
        intent.putExtra("auto_scan_address", macString);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void rejectCall0() {
        // From API 28 the call is ended through TelecomManager and requires ANSWER_PHONE_CALLS.
        // Below that, CALL_PHONE is required, and the hidden getITelephony method is reached by
        // reflection; if that throws, rejectCall1 tries the ServiceManager route instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0+
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_DENIED) {       //拒绝
                Logger.t(TAG).i("需要 ANSWER_PHONE_CALLS");
                return;
            }
            TelecomManager tm = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
            if (tm != null) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                tm.endCall();
                Logger.t(TAG).d("tm.endCall");
            }
        } else {  //9.0-
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {       //拒绝
                Logger.t(TAG).i("需要 CALL_PHONE");
                return;
            }
            if (mContext != null) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    Class<?> telephonyServiceClass = Class.forName(telephonyManager.getClass().getName());
                    Method getITelephonyMethod = telephonyServiceClass.getDeclaredMethod("getITelephony");
                    getITelephonyMethod.setAccessible(true);
                    Object iTelephony = getITelephonyMethod.invoke(telephonyManager);
                    //挂电话
                    ((ITelephony) iTelephony).endCall();
                    Logger.t(TAG).d("telephonyService.endCall");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.t(TAG).d("exception:" + e.getMessage());
                    rejectCall1();
                }
            }
        }
    }

    public void rejectCall1() {
        // Gets the telephony binder from android.os.ServiceManager by reflection and ends the call
        // through it. Reflection failures are logged or swallowed, so the method never throws.
        try {
            // 通过ServiceManager反射获取ITelephony挂断电话
            Class<?> clazz = Class.forName("android.os.ServiceManager");
            Method method = clazz.getMethod("getService", String.class);
            ITelephony telephony = ITelephony.Stub.asInterface((IBinder) method.invoke(null, Context.TELEPHONY_SERVICE));
            if (telephony != null) {
                telephony.endCall();
                Logger.t(TAG).d("telephony.endCall");
            }
        } catch (NoSuchMethodException e) {
            Logger.t(TAG).d(e);
        } catch (ClassNotFoundException e) {
            Logger.t(TAG).d(e);
        } catch (Exception e) {
        }
    }

    public void sendCmdToWatch(byte[] cmd) {
        // Wraps the bytes under "ble_cmd" and sends them to the service as a bbc_batter_server
        // local broadcast.
        Logger.t(TAG).e("发断开给手表");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "发断开给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private String getNotifyMacString() {

        // The key depends on the address stored under ble_last_connect_address_wonmendetail, so
        // each device keeps its own choice. An empty address gives the key "notify_".
        String mac = SpUtil.getString(mContext, "ble_last_connect_address_wonmendetail", "");
        return "notify_" + mac;
    }

    private void gettingWeather() {
        Logger.t(TAG).i("gettingWeather");
        // Starts a location fix only when connected, when the device supports weather, and when
        // the weather mode is not 2. A missing location permission triggers
        // checkLocationPermission, which calls back here after a grant.
        boolean isConnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        boolean isSupportWeather = SpUtil.getBoolean(mContext, "fuction_weather", false);
        int weatherMode = SpUtil.getInt(mContext, "int_weather_type", 0);
        Logger.t(TAG).i("isSupportWeather:" + isSupportWeather + ",weatherType=" + weatherMode);
        if (isConnect && isSupportWeather && weatherMode != 2) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                weatherUtilSDK.stopLocaion();
                weatherUtilSDK.startLocation();
                weatherUtilSDK.writeFile("gettingWeather");
            } else {
                checkLocationPermission();
            }
        } else {
            weatherUtilSDK.writeFile("can not get weather");
        }
    }

    /**
     * 获取手机信息，区域方便排查异常bug
     */
    private void uploadPhoneInfo() {
        Logger.t(TAG).i("uploadPhoneInfo");
        // Sent once per install: after the first successful reply update_phone_info is stored and
        // later calls return immediately.
        boolean isUpdated = SpUtil.getBoolean(mContext, "update_phone_info", false);
        if (isUpdated) {
            return;
        }

        int apiVersionCode = PhoneUtil.getAPIVersion();
        String manufaturer = PhoneUtil.getManufacturer();
        String band = PhoneUtil.getBand();
        String appVersion = BaseUtil.getAppVersion(mContext);
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        String deviceVersion = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
        String deviceMac = SpUtil.getString(mContext, "ble_last_connect_address", "");

        Locale locale = Locale.getDefault();//当前系统语言
        // Falls back to "none" when the locale has no country code.
        String country = "none";
        if (locale != null) {
            String curCountry = locale.getCountry();//当前语言
            if (!TextUtils.isEmpty(curCountry)){
                country = curCountry;
            }
        }

        // 获取手机mac地址
        String phoneAddress = "";
        // The wlan0 address is used if found, and may be null. ANDROID_ID is used only when
        // listing the interfaces throws SocketException.
        try {
            phoneAddress = getMacAddress();
            Logger.t(TAG).i("phoneAddress:" + phoneAddress);
        } catch (SocketException e) {
            phoneAddress = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            e.printStackTrace();
        }

        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("connectState", "true");
        jsonObject.addProperty("manufacturer", manufaturer);
        jsonObject.addProperty("phoneBrand", band);
        jsonObject.addProperty("androidVersion", apiVersionCode + "");
        jsonObject.addProperty("appVersion", appVersion);
        jsonObject.addProperty("deviceNumber", deviceNumber);
        jsonObject.addProperty("deviceVersion", deviceVersion);
        jsonObject.addProperty("phoneMac", phoneAddress);
        jsonObject.addProperty("deviceMac", deviceMac);
        jsonObject.addProperty("tip", country);
        jsonArray.add(jsonObject);
        Subscriber dataLoadSubscriver = new Subscriber<Response<String>>() {
            @Override
            public void onNext(Response<String> response) {
                if (response.isSuccessful()) {
                    SpUtil.saveBoolean(mContext, "update_phone_info", true);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        };
        HttpUtil.getInstance(appVersion).uploadPhoneInfo(jsonArray, dataLoadSubscriver);
    }

    public String getMacAddress() throws SocketException {
        // Skips interfaces without a hardware address and writes each byte as two uppercase hex
        // digits followed by a colon, then drops the last colon; six bytes give 17 characters.
        // Returns the wlan0 address, or null if no interface is named wlan0.
        Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces();
        String myWlan0Mac = null;
        while (nilist.hasMoreElements()) {
            NetworkInterface ni = nilist.nextElement();

            byte[] mac = ni.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                continue;
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : mac) {
                buf.append(String.format("%02X:", b));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            String macName = buf.toString();

            Log.d("mac", "interfaceName=" + ni.getName() + ", mac=" + macName);
            if (ni.getName().equals("wlan0")) {
                Log.d("mac", " interfaceName =" + ni.getName() + ", mac=" + macName);
                myWlan0Mac = macName;
            }
        }
        return myWlan0Mac;
    }

    /*根据需要 清除 Fragment 的缓存 Tag, 重新生成新的 Fragment 显示*/
    protected boolean clearFragmentsTag() {
        // Returning true makes both onCreate and onSaveInstanceState drop the saved fragment
        // state, so a subclass that returns false keeps it.
        return true;
    }
}
