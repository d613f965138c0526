/*
 * Runs a band firmware update screen. On start it shows the stored local version, asks the server
 * for the newest package and saves that package's file path. A button press then checks Bluetooth
 * and the connection state, downloads the package if needed and checks its MD5. It then gets the
 * band ready (either by sending the enter-update command and scanning, or by disconnecting), and
 * hands the file to one of two update engines: DfuServiceInitiator or EasyDfu2. Progress, success
 * and errors from both engines go to the same UI helpers. isDfuing blocks leaving the screen and,
 * on destroy, makes the app reconnect to the band.
 */
package com.evmero.hband.activity.connected.oad;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.goodix.ble.gr.toolbox.app.libfastdfu.DfuProgressCallback;
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnDownLoadProgressListener;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.modle.OadBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BigDecimalUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.MD5;
import com.evmero.hband.util.SpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

/*
 * 固件升级界面：检查网络版本，下载固件并校验MD5，
 * 然后按存储的升级方式（惠顶或Nordic）进行固件升级。
 * 升级过程中无法离开该界面。
 */

public class OadNoricActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback, DfuProgressCallback {

    private static final String TAG = OadNoricActivity.class.getSimpleName();
    /**
     * Starts as the package directory in initData. Once the server answers, it becomes that
     * directory plus the last segment of the download URL. Every download, MD5 check and update
     * engine reads the file from this path.
     */
    public static String oad_path = "";
    private static final String PREFS_DEVICE_NAME = "no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME";
    private static final String DATA_DEVICE = "device";
    private static final String DATA_FILE_PATH = "file_path";
    private static final String DATA_FILE_STREAM = "file_stream";
    public static final int REQUEST_ENABLE_BT = 2;
    private static final String TAG_UMENT = "固件升级界面";

    @BindString(R.string.head_title_oad)
    String mStrHeadTitle;
    @BindString(R.string.oad_isnew)
    String mStrIsNews;
    @BindString(R.string.oad_down_progress)//升级进程
            String mStrupdateInfo;
    @BindString(R.string.oad_download_success)
    String mDownSuccess;
    @BindString(R.string.oad_download_fail)
    String mStrDownloadFail;
    @BindString(R.string.oad_new_version)
    String mOadNewVersion;
    @BindString(R.string.oad_tip_descripe)
    String mDescripe;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnectStr;
    @BindString(R.string.ble_connect_cannot_find_server)
    String mUnFindServiceStr;
    @BindString(R.string.command_network_err)
    String mSettingFail;
    @BindString(R.string.dfuing)
    String mStrdfuing;

    @BindString(R.string.oad_dfu_update_fail)
    String mStringContent;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.oad_isdowning)
    String mIsDowning;
    @BindString(R.string.oad_progress)
    String proress;
    @BindString(R.string.oad_button)
    String startOAD;
    @BindString(R.string.aboutus_isnew)
    String isNews;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindView(R.id.oad_netversion)
    TextView oadVersionNetTv;
    @BindView(R.id.oad_localversion)
    TextView oadVersionLocalTv;
    @BindView(R.id.oad_upload_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.oad_upload_progress_gv)
    TextView mTextPercentage;
    @BindView(R.id.oad_Uploading)
    TextView mTextUploading;
    @BindView(R.id.oad_descripe)
    TextView oadDescripe;
    @BindView(R.id.oad_update)
    Button mUploadButton;

    @BindView(R.id.head_img_backlayout)
    RelativeLayout mBack;

    private Context mContext = this;
    /**
     * Set true when scanDfuService starts an update. While true, back presses are blocked, turning
     * Bluetooth off shows the failure dialog, and onDestroy restores the saved address and asks
     * for an automatic reconnect.
     */
    boolean isDfuing = false;

    private String mName;
    private String mFilePath;
    private Uri mFileStreamUri;
    private String mScanAddress;
    /**
     * mAddress is the last connected band address. The other two come from
     * BaseUtil.TranslateBlueAddressAdd and TranslateBlueAddressDelete applied to it.
     * mAddressAddOne is the address scanned for after the enter-update command.
     */
    private String mAddress, mAddressAddOne, mAddressDelOne;
    private String oadLocalVerison;
    private String oadNetVerison;
    /**
     * Holds the server's version record. It stays null until a response with a version3 entry
     * arrives, and downloadAndupdate refetches instead of updating while it is null.
     */
    OadBean.Version3Bean zipBean;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothManager mBluetoothManager;
    Intent service;
    private Handler mHandler = new Handler();
    /**
     * Read from the ble_is_dfulang preference. When true, the band is updated at its stored
     * address right away. When false, it is first sent the enter-update command and then looked
     * for at mAddressAddOne.
     */
    private boolean isDfuModle = false;
    /**
     * Set once enterOAD begins, so later scan results no longer trigger a connect broadcast.
     */
    boolean isupload = false;
    /**
     * Guards dfuSuccess so the success path runs once, even though EasyDfu2 can report both 100
     * percent and completion.
     */
    private boolean isDfuSuccess = false;

    /**
     * Counts update failures for this screen. It is never reset here, so retries across attempts
     * share one budget of five.
     */
    private int failCount = 0;
    /**
     * Collects DFU events, retry notes and library log lines for one attempt. It is uploaded by
     * updateOadLog only after the retries run out.
     */
    StringBuffer mOadUpdateLog = new StringBuffer();

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_oad_custom, null);
    }

    /**
     * oad_path must be set before initView and before the version request, because the request
     * later replaces it with the full file path. The DFU listeners and both receivers are
     * registered here and removed in onDestroy.
     */
    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        oad_path = new FileUtilQ(mContext).get_pack_files_hbands();
        initView();
        setOnClick();
        oadVersionNetTv.setText(String.format(mOadNewVersion, ""));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getNetOadVersion();
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        DfuServiceListenerHelper.registerLogListener(this, mDfuLogListener);
        registerSysBroadCaster();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(BleConnectBroadcast, getFilter());
    }

    /**
     * Listens for system Bluetooth on/off changes so that switching Bluetooth off during an update
     * can be shown as a failure.
     */
    private void registerSysBroadCaster() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(BluetoothOpen, intent);
    }

    /**
     * Empties the update log so each attempt starts with a fresh record.
     */
    private void clearStringBuffer() {
        if (mOadUpdateLog.length() != 0) {
            mOadUpdateLog.setLength(0);
        }
    }

    /**
     * Restores the file path and stream URI from a saved state bundle. A null bundle leaves both
     * fields as they are.
     */
    @Override
    public void save(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString(DATA_FILE_PATH);
            mFileStreamUri = savedInstanceState.getParcelable(DATA_FILE_STREAM);
        }
    }

    /**
     * Closes the screen when the phone lacks the Bluetooth LE feature. The calling method still
     * goes on to check whether Bluetooth is enabled.
     */
    private void isBLESupported() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            finish();
        }
    }

    /**
     * Also stores the manager and adapter in fields, which scanning and onDestroy use later. It
     * returns false both when there is no adapter and when Bluetooth is off.
     */
    private boolean isBLEEnabled() {
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the mContext.
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (mBluetoothAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Asks the system to turn Bluetooth on, tagging the request with REQUEST_ENABLE_BT.
     */
    private void showBLEDialog() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Loads the saved address and mode from preferences. With no saved address it returns early,
     * leaving the derived addresses, the local version and the version label unset.
     */
    private void initView() {
        creatFile();
        mAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        isDfuModle = SpUtil.getBoolean(mContext, "ble_is_dfulang", false);
        Logger.t(TAG).e("isDfuModle=" + isDfuModle);

        if (TextUtils.isEmpty(mAddress)) {
            return;
        }
        mAddressAddOne = BaseUtil.TranslateBlueAddressAdd(mAddress);
        mAddressDelOne = BaseUtil.TranslateBlueAddressDelete(mAddress);
        // oadLocalVerison is the value compared against the server version. The forshow value is
        // only displayed.
        oadLocalVerison = SpUtil.getString(mContext, "info_oadverison", "00.01.01");
        String version = SpUtil.getString(mContext, "info_oadverison_forshow", "00.01.01.00");
        oadVersionLocalTv.setText(version);
    }

    /**
     * Creates the package directory if it is missing, using mkdir, which does not create missing
     * parent directories.
     */
    private void creatFile() {
        File file = new File(new FileUtilQ(mContext).get_pack_files_hbands());
        if (!file.exists()) {//如果文件夹不存在
            file.mkdir();//创建文件夹
        }
    }

    /**
     * 获取网络最新版本
     */
    private void getNetOadVersion() {
        // Handles the version reply. A null body or a missing version3 entry shows the
        // already-latest text and leaves zipBean null. Otherwise it stores zipBean, rebuilds
        // oad_path and fills in the version and description.
        Subscriber<Response<OadBean>> subscribe = new Subscriber<Response<OadBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("onError");
                Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<OadBean> response) {
                Logger.t(TAG).e("onNext");
                if (response.isSuccessful()) {

                    OadBean oadBean = response.body();
                    if (oadBean == null) {
                        oadDescripe.setText(mDescripe + isNews);
                        Toast.makeText(mContext, isNews, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (oadBean.getVersion3() == null) {
                        oadDescripe.setText(mDescripe + isNews);
                        Toast.makeText(mContext, isNews, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    zipBean = oadBean.getVersion3();
                    String[] split = zipBean.getNewUrl().split("/");
                    if (split != null) {
                        int length = split.length;
                        oad_path = new FileUtilQ(mContext).get_pack_files_hbands() + split[length - 1];
                        Logger.t(TAG).e("oad_path:" + oad_path);
                    }
                    oadVersionNetTv.setText(String.format(mOadNewVersion, zipBean.getNewVersion()));
                    oadDescripe.setText(mDescripe + "\n" + zipBean.getDes());
                    // Both versions pass through BaseUtil.VerisonStrTranInt, and an equal or
                    // higher local value counts as up to date. Here that only shows a toast; the
                    // button press repeats the same check.
                    int oldF = BaseUtil.VerisonStrTranInt(oadLocalVerison);
                    int newF = BaseUtil.VerisonStrTranInt(zipBean.getNewVersion());
                    if (oldF >= newF) {
                        Logger.t(TAG).e("当前是最新版本");
                        Toast.makeText(mContext, isNews, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Logger.t(TAG).e("onNext else");
                    Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The query sends the platform, the device number, the stored test version and the phone's
        // language code, so the server can pick a package.
        String language = Locale.getDefault().getLanguage();
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);

        String testVerisonStr = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");
        Map<String, String> keys = new ArrayMap<>();
        keys.put("type", "android");
        keys.put("devicetype", deviceNumber);
        keys.put("testVersion", testVerisonStr);
        keys.put("lang", language);
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).getOadVersion(keys, subscribe);
    }

    /**
     * 1.下载文件至本地
     * 2.进行MD5校验
     * 3.进入固件升级
     */
    @OnClick(R.id.oad_update)
    public void downloadAndupdate() {
        // Checks run in order: BLE support, Bluetooth enabled, band connected, server record
        // present with a version, then a newer version. Each failed check shows a prompt or
        // refetches and then stops.
        isBLESupported();
        if (!isBLEEnabled()) {
            showBLEDialog();//打开蓝牙
            return;
        }
        if (!SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        if (zipBean == null) {
            Logger.t(TAG).e("拿不到网络版本");
            getNetOadVersion();
            return;
        }
        oadNetVerison = zipBean.getNewVersion();
        if (TextUtils.isEmpty(oadNetVerison)) {
            Logger.t(TAG).e("zipBean.getVersion() is null");
            getNetOadVersion();
            return;
        }

        int oldF = BaseUtil.VerisonStrTranInt(oadLocalVerison);
        int newF = BaseUtil.VerisonStrTranInt(oadNetVerison);
        if (oldF >= newF) {
            Logger.t(TAG).e("当前是最新版本");
            Toast.makeText(mContext, mStrIsNews, Toast.LENGTH_SHORT).show();
            return;
        }
        // A package already on disk is reused only when its MD5 matches the server value, ignoring
        // letter case. A missing or mismatched file is downloaded again.
        File file = new File(oad_path);
        String newUrl = zipBean.getNewUrl();
        if (!file.exists()) {
            Logger.t(TAG).e("文件不存在");
            downloadOad(newUrl);
        } else {
            String appmd5 = zipBean.getNewMD5().toLowerCase();
            // An empty server MD5 cannot confirm the file, so it refetches the version record
            // instead of updating.
            if (TextUtils.isEmpty(appmd5)) {
                getNetOadVersion();
                return;
            }
            String md5 = MD5.md5sum(oad_path).toLowerCase();
            if (!appmd5.equals(md5)) {
                Logger.t(TAG).e("md5不一致，appmd5=" + appmd5 + ",md5=" + md5);
                downloadOad(newUrl);
            } else {
                scanDfuService();
            }
        }

    }

    /**
     * 下载OAD
     *
     * @param newUrl
     */
    public void downloadOad(String newUrl) {
        // Streams the package at newUrl to oad_path. After a successful write it checks the MD5
        // again on the UI thread and starts the update only on a match; any other outcome shows
        // the download-failed toast.
        Logger.t(TAG).e("downloadApp");
        Toast.makeText(mContext, mIsDowning, Toast.LENGTH_SHORT).show();
        creatFile();
        OnDownLoadProgressListener callback = new OnDownLoadProgressListener() {
            @Override
            public void update(final long bytesRead, final long contentLength, boolean done) {
                // The percentage uses integer division. For example, 512 bytes of 2048 logs
                // 100*512/2048 = 25.
                Logger.t(TAG).d("update, %d%% done\n", 100 * bytesRead / contentLength);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        double downLoadSize = BigDecimalUtil.getDownDouble("" + (bytesRead / 1024.0 / 1024.0), 2);
                        double downContentLength = BigDecimalUtil.getDownDouble("" + (contentLength / 1024.0 / 1024.0), 2);
                        long progress = 100 * bytesRead / contentLength;
                    }
                });
            }
        };
        File file = new File(oad_path);
        Subscriber<Response<ResponseBody>> subscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("downloadApp,completed...");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("downloadApp,err...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mStrDownloadFail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onNext(Response<ResponseBody> responseBody) {
                Logger.t(TAG).e("downloadApp,writer...");
                // The write runs inside the subscriber callback. Toasts and the follow-up to
                // scanDfuService are posted with runOnUiThread because they touch views.
                if ((writeResponseBodyToDisk(responseBody.body(), file))) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, mDownSuccess, Toast.LENGTH_SHORT).show();
                            // Compares the fresh file against the server MD5. A mismatch leaves
                            // the file in place, so the next press will download it again.
                            String md5 = zipBean.getNewMD5().toLowerCase();
                            if (md5.equals(MD5.md5sum(oad_path).toLowerCase())) {
                                scanDfuService();
                            } else {
                                Toast.makeText(mContext, mStrDownloadFail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    Logger.t(TAG).e("downloadApp,下载成功");
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, mStrDownloadFail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };

        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).downloadFile(newUrl, callback, subscriber);
    }

    /**
     * Copies the response stream to the file in 4096-byte chunks until read returns -1, flushing
     * before it returns true. An IOException while copying returns false. An IOException while
     * closing the streams reaches the outer catch and also returns false, even after a full copy.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    // read may return fewer than 4096 bytes, so only the first read bytes of the
                    // buffer are written and counted.
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        outputStream.flush();
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Logger.t(TAG).d("file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                return true;
            } catch (IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Logger.t(TAG).e("file download,err: " + e.getMessage());
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
            Logger.t(TAG).e("file download,IOException,err: " + e.getMessage());
            return false;
        }
    }

    /**
     * 1.切换成固件升级模式，扫描广播
     * 2.或者直接进入固件升级{@link #selectOad}
     */
    private void scanDfuService() {
        // Starts one update attempt: it clears the log, marks isDfuing and shows an indeterminate
        // progress bar.
        Logger.t(TAG).e("可以uploadOad");
        clearStringBuffer();
        isDfuing = true;
        showProgressBar();
        // Clears the saved last-connect address and stores it through SqlHelperUtil.updateMac.
        // needAutoConnect writes it back when the screen is destroyed during an update.
        SpUtil.saveString(mContext, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(mContext);
        // Normal mode sends the enter-update command and, after a 6000 ms delay on a Timer thread,
        // scans for mAddressAddOne. onLeScan and the scan_and_finder_server_for_oad broadcast then
        // carry the flow on to selectOad.
        if (!isDfuModle) {
            mScanAddress = mAddressAddOne;//扫描mAddressAddOne,当扫描到mAddressAddOne，发广播,自动连接
            Logger.t(TAG).e("固件升级广播,进入固件升级");
            //执行发送进入固件升级命令
            BatteryHandler.enterOadCmd(mContext);

            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mBluetoothAdapter.startLeScan(OadNoricActivity.this);//开始扫描
                }
            }, 6000);
        } else {
            Logger.t(TAG).e("直接固件升级");
            // This mode asks the app to drop its connection, waits 3000 ms on a Timer thread, and
            // then starts the update on the stored address.
            mScanAddress = mAddress;
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("bbc_want_disconnecting_device"));
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    selectOad(mScanAddress);
                }
            }, 3000);
        }
    }

    /**
     * 按存储的升级方式进入对应的固件升级
     *
     * @param address
     */
    private void selectOad(String address) {
        // The ble_dfulang_type preference picks the engine. "oad_huiding" waits 2000 ms on
        // mHandler and then uses EasyDfu2; "oad_noric" starts DfuServiceInitiator right away. Any
        // other value, including the empty default, starts nothing.
        String dfulangtype = SpUtil.getString(mContext, "ble_dfulang_type", "");//存储选择惠顶模式or nordic模式的方式
        if (dfulangtype.equals("oad_huiding")) {
            //惠顶延迟 2s再操作
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enoadHuiDing(address);
                }
            }, 2000);
        } else if (dfulangtype.equals("oad_noric")) {
            Logger.t(TAG).e("固件升级-NORIC");
            enterOAD(address);
        }
    }

    /**
     * 进入OAD
     *
     * @param address
     */

    private void enterOAD(String address) {
        // The button and toast changes are posted with runOnUiThread because selectOad can be
        // reached from a Timer thread.
        isupload = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUploadButton.setBackground(getResources().getDrawable(R.drawable.login_button_press1));
                Toast.makeText(mContext, startOAD, Toast.LENGTH_SHORT).show();
            }
        });
        mName = SpUtil.getString(mContext, "ble_last_connect_name", "None");
        mFilePath = oad_path;
        // Bond keeping is off for this update.
        Boolean keepBond = false;
        final DfuServiceInitiator starter = new DfuServiceInitiator(address)
                .setDeviceName(mName)
                .setKeepBond(keepBond);
        // From Android O onward the DFU service's notification needs a channel, which the library
        // creates here before the service starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }
        // The zip is given as mFileStreamUri plus oad_path. The assignment inside the call also
        // stores oad_path into mFilePath.
        starter.setZip(mFileStreamUri, mFilePath = oad_path);
        starter.start(this, DfuService.class);
    }

    /**
     * 惠顶OAD升级
     *
     * @param address
     */
    private void enoadHuiDing(String address) {
        mFilePath = oad_path;
        Logger.t(TAG).e("enoadHuiDing:" + mFilePath + ",startDfu");
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (null != bluetoothManager) {
            // Builds a BluetoothDevice from the address string. If the system has no Bluetooth
            // manager, nothing is started and no error is reported.
            BluetoothDevice device = bluetoothManager.getAdapter().getRemoteDevice(address);
            startDfu(device);//进入惠顶OAD升级
        }
    }

    /**
     * Sets this activity as the EasyDfu2 listener, so onDfuStart, onDfuProgress, onDfuComplete and
     * onDfuError receive its events, and opens oad_path as the firmware stream. A missing file is
     * only printed and the update does not start.
     */
    private void startDfu(BluetoothDevice device) {
        EasyDfu2 dfu = new EasyDfu2();
        dfu.setListener(this);
        dfu.setLogger(null);
        //从本地文件读取固件
        File file = new File(oad_path);
        Logger.t(TAG).i("fileName:" + oad_path);
        try {
            FileInputStream inputStream = new FileInputStream(file);
            dfu.startDfu(mContext, device, inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //升级错误，最多重试 5次
    private void showErrorMessage(int message) {
        // The counter goes up before the check. Failures 1 to 4 log a retry and call selectOad
        // again on mScanAddress; failure 5 uploads the log and shows the failure dialog. The
        // message argument is not used.
        failCount++;
        clearUI();
        Logger.t(TAG).e("showErrorMessage");
        try {
            Thread.currentThread().sleep(300);
        } catch (Exception e) {
        }
        if (failCount < 5) {
            Logger.t(TAG).e("再试一次=" + failCount);
            mOadUpdateLog.append("\n再试一次=" + failCount);
            showProgressBar();
            selectOad(mScanAddress);
        } else {
            updateOadLog();
            showOadFailDialog();
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it. Its only button closes
     * the screen, which leads into onDestroy.
     */
    private void showOadFailDialog() {
        mUploadButton.setBackground(getResources().getDrawable(R.drawable.login_button_normal));
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStringContent)
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Stores the post-update data for mAddress, stops the service if it was started, clears the
     * log and closes the screen. onDestroy then runs needAutoConnect, because isDfuing is still
     * true at this point.
     */
    private void showFileTransferSuccessMessage() {
        mUploadButton.setBackground(getResources().getDrawable(R.drawable.login_button_normal));
        Logger.t(TAG).e("保存固件升级后的版本");
        clearUI();
        SqlHelperUtil.updateSuccessClearReadVersion(mAddress);//升级成功进行相关数据的保存
        Toast.makeText(this, R.string.oad_dfu_update_success, Toast.LENGTH_SHORT).show();
        if (null != service) {
            stopService(service);
        }
        clearStringBuffer();
        finish();
    }

    /**
     * Disables the update button so a second attempt cannot start while one is running.
     */
    private void showProgressBar() {
        mUploadButton.setEnabled(false);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextPercentage.setVisibility(View.VISIBLE);
        mTextUploading.setVisibility(View.GONE);
    }

    /**
     * Hides the progress widgets and turns the button back on. It is used both after success and
     * before each retry.
     */
    private void clearUI() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTextPercentage.setVisibility(View.INVISIBLE);
        mTextUploading.setVisibility(View.GONE);
        mUploadButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(BleConnectBroadcast);
        clearStringBuffer();
        if (null != service) {
            stopService(service);
        }
        if (null != mBluetoothAdapter && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.stopLeScan(this);
        }
        // An update that was started leaves the saved address cleared, so it is written back and a
        // reconnect is requested before the flag is reset.
        if (isDfuing) {
            needAutoConnect();
        }
        isDfuing = false;
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        DfuServiceListenerHelper.unregisterLogListener(this, mDfuLogListener);
        unRegisterSysBroadCaster();
        finish();
    }

    /**
     * Writes the reconnect address: in direct-update mode the BaseUtil.TranslateBlueAddressDelete
     * form of mAddress, otherwise mAddress itself. It then broadcasts the post-update auto-connect
     * action.
     */
    private void needAutoConnect() {
        String mac = mAddress;
        String mm;
        if (isDfuModle) {
            mm = BaseUtil.TranslateBlueAddressDelete(mac);
        } else {
            mm = mac;
        }
        SpUtil.saveString(mContext, "ble_last_connect_address", mm);
        SqlHelperUtil.updateMac(mContext);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("auto_connect_device_by_scan_after_oad_success"));
    }


    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String address = device.getAddress();
        Logger.t(TAG).e("address=" + address);
        // Only the address set in scanDfuService is acted on, and only before enterOAD has set
        // isupload. The scan is stopped before asking for a connection, so repeated scan results
        // do not send more connect broadcasts.
        if (address.equals(mScanAddress) && !isupload) {
            mScanAddress = address;
            mBluetoothAdapter.stopLeScan(this);
            sendBroadCastToUSForConnect(mScanAddress, "dfulang");
        }
    }

    /**
     * Asks the app's connection component, through a local broadcast, to connect to the address
     * using the given name. It marks the request as a DFU connection.
     */
    private void sendBroadCastToUSForConnect(String address, String name) {
        Logger.i("sendBroadCastToUSForConnect..");
        Intent intent = new Intent("bbc_want_connect_device");
        intent.putExtra("ble_device_address", address);
        intent.putExtra("ble_device_name", name);
        intent.putExtra("ble_optinon", "我想要连接设备");
        intent.putExtra("connect_type", 1);//连接类型1，用于DFU连接
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Tracks Bluetooth on/off changes. Only a switch to off during an update does anything, and it
     * shows the failure dialog.
     */
    private final BroadcastReceiver BluetoothOpen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothManager cmBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                if (cmBluetoothManager.getAdapter().isEnabled()) {
                    Logger.t(TAG).i("蓝牙打开");
                } else {
                    Logger.t(TAG).i("蓝牙关闭");
                    if (isDfuing) {
                        showOadFailDialog();
                    }
                }
            }
        }
    };

    /**
     * Builds a JSON report with the account name (empty with no user), the phone model and OS
     * version, the app version, the device number, both versions, the MAC address and the
     * collected update log. It sends the report, and the reply is ignored.
     */
    private void updateOadLog() {

        JsonObject obj = new JsonObject();
        String testVerisonStr = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");

        String userName = "";
        UserBean userbean = SqlHelperUtil.getUserbean(mContext);
        if (null != userbean) {
            userName = userbean.getAccount();
        }
        obj.addProperty("UserInfo", userName);
        obj.addProperty("PhoneInfo", "手机型号=" + Build.MODEL + "_手机版本=" + Build.VERSION.RELEASE + "_安卓版本=" + Build.VERSION.SDK_INT);
        String appVersion = BaseUtil.getAppVersion(mContext);
        obj.addProperty("AppInfo", appVersion);
        obj.addProperty("DeviceInfo", "设备号=" + BleInfoUtil.getDeviceNumber(mContext) + "_正式版本号=" + oadLocalVerison
                + "_测试版本号=" + testVerisonStr + "_Mac=" + mAddress);
        obj.addProperty("OadInfo", mOadUpdateLog.toString());

        HttpUtil.getInstance(appVersion).updateErrorOad(obj, new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Response<String> response) {

            }
        });
    }

    private void unRegisterSysBroadCaster() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        unregisterReceiver(BluetoothOpen);
    }

    /**
     * The back layout is disabled in setOnClick, so this handler does not fire from a tap on it;
     * back navigation goes through baseImgLeft and onKeyDown.
     */
    @OnClick(R.id.head_img_backlayout)
    @Override
    public void back() {
        finish();
    }

    private void setOnClick() {
        // Disabling the layout routes header back taps to the baseImgLeft listener below, which
        // refuses to leave while an update is running.
        mBack.setEnabled(false);//禁用返回布局

        baseImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDfuing) {
                    Toast.makeText(mContext, mStrdfuing, Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While updating, the key is consumed and only a toast is shown. Otherwise the screen
            // closes.
            if (isDfuing) {
                Toast.makeText(mContext, mStrdfuing, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                finish();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 注册监听广播
     */
    private IntentFilter getFilter() {
        IntentFilter intent = new IntentFilter();
        intent.addAction("scan_and_finder_server_for_oad");//找到了服务
        intent.addAction("bbc_connecting_device_success");//连接成功

        intent.addAction("connected_device_fail");//连接失败
        //找不到服务
        intent.addAction("bbc_server_problem");
        return intent;
    }

    /**
     * Receives connection events from the app's BLE component. Finding the update service starts
     * the engine chosen in selectOad. A connect failure only shows a toast. A service problem
     * shows a toast and closes the screen.
     */
    private final BroadcastReceiver BleConnectBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent mIntent) {
            String action = mIntent.getAction();
            if (action.equals("scan_and_finder_server_for_oad")) {//找到了服务
                Logger.t(TAG).i("找到了服务");
                selectOad(mScanAddress);
            } else if (action.equals("bbc_connecting_device_success")) {
                // 连接成功时不做处理
            } else if (action.equals("connected_device_fail")) {
                Toast.makeText(mContext, mDisconnectStr, Toast.LENGTH_SHORT).show();
            } else if ("bbc_server_problem".equals(action)) {
                Toast.makeText(mContext, mUnFindServiceStr, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * 进度监听
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        // Connecting, validating and disconnecting put the bar into indeterminate mode with a
        // status text. Only onProgressChanged shows a percentage.
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            mOadUpdateLog.append("\nmDfuProgressListener onDeviceConnecting");

            mProgressBar.setIndeterminate(true);
            mTextPercentage.setText(R.string.dfu_status_connecting);
            Logger.t(TAG).e("onDeviceConnecting");
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            mOadUpdateLog.append("\nmDfuProgressListener onDfuProcessStarting");
            startdfuprogress();

            Logger.t(TAG).e("onDfuProcessStarting");
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            mOadUpdateLog.append("\nmDfuProgressListener onDfuProcessStarted");
            Logger.t(TAG).e("onDfuProcessStarted");
            super.onDfuProcessStarted(deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed,
                                      int currentPart, int partsTotal) {
            Logger.t(TAG).e("onProgressChanged-" + percent);
            // Each percentage goes through dfuprogress, the same helper EasyDfu2 uses, so both
            // engines drive the bar in the same way.
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);

            dfuprogress(percent);

        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            mOadUpdateLog.append("\nmDfuProgressListener onDeviceConnected");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            mOadUpdateLog.append("\nmDfuProgressListener onEnablingDfuMode");
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            mProgressBar.setIndeterminate(true);
            mOadUpdateLog.append("\nmDfuProgressListener onFirmwareValidating");
            mTextPercentage.setText(R.string.dfu_status_validating);
            super.onFirmwareValidating(deviceAddress);
            Logger.t(TAG).e("onFirmwareValidating");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            mOadUpdateLog.append("\nmDfuProgressListener onDeviceDisconnecting");

            mProgressBar.setIndeterminate(true);
            mTextPercentage.setText(R.string.dfu_status_disconnecting);
            super.onDeviceDisconnecting(deviceAddress);
            Logger.t(TAG).e("onDeviceDisconnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            mOadUpdateLog.append("\nmDfuProgressListener onDeviceDisconnected");
            super.onDeviceDisconnected(deviceAddress);

            Logger.t(TAG).e("onDeviceDisconnected");
        }

        // Completion goes through dfuSuccess, whose flag keeps repeated success reports from
        // running the success path twice.
        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            mOadUpdateLog.append("\nmDfuProgressListener onDfuCompleted");
            Logger.t(TAG).e("onDfuCompleted");
            dfuSuccess();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            mOadUpdateLog.append("\nmDfuProgressListener onDfuAborted");
            Logger.t(TAG).e("onDfuAborted");
            super.onDfuAborted(deviceAddress);
        }

        // Each library error uses up one of the five attempts shared with EasyDfu2 errors.
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            mOadUpdateLog.append("\nmDfuProgressListener onError");
            Logger.t(TAG).e("onError=" + error + ",errorType=" + errorType + ",message=" + message);
            super.onError(deviceAddress, error, errorType, message);
            showErrorMessage(0);
        }
    };

    /**
     * Shared start state for both engines: an indeterminate bar with the starting text.
     */
    private void startdfuprogress() {
        mProgressBar.setIndeterminate(true);
        mTextPercentage.setText(R.string.dfu_status_starting);
    }

    /**
     * Switches the bar to determinate and shows the percentage, for example 42 as "42%". It also
     * adds the value to the update log.
     */
    private void dfuprogress(int percent) {
        mOadUpdateLog.append("\nmDfuProgressListener onProgressChanged=" + percent);
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(percent);
        mTextPercentage.setText(percent + "%");
        mProgressBar.setIndeterminate(false);
    }

    /**
     * Shows the completed text, then after 200 ms runs the success screen logic and cancels the
     * DFU service notification by its id.
     */
    private void dfuSuccess() {
        if (isDfuSuccess) {
            return;
        }
        isDfuSuccess = true;
        mTextPercentage.setText(R.string.dfu_status_completed);
        Log.e(TAG, "固件升级结束");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showFileTransferSuccessMessage();
                NotificationManager nManager = ((NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE));
                nManager.cancel(DfuService.NOTIFICATION_ID);
            }
        }, 200);
    }

    /**
     * DFU日志监听
     */
    private final DfuLogListener mDfuLogListener = new DfuLogListener() {
        // Copies each DFU library log line into the update report buffer.
        @Override
        public void onLogEvent(String deviceAddress, int level, String message) {
            mOadUpdateLog.append("\n" + message);
            Logger.t(TAG).e("deviceAddress=" + deviceAddress + ",message=" + message);
        }
    };

    /**
     * EasyDfu2 start callback; it shows the same starting state as the other engine.
     */
    @Override
    public void onDfuStart() {
        startdfuprogress();
    }

    @Override
    public void onDfuProgress(int i) {
        dfuprogress(i);
        // EasyDfu2 reaching 100 percent is treated as success. onDfuComplete also calls
        // dfuSuccess, and the flag keeps it from running twice.
        if (i == 100) {
            dfuSuccess();
        }
    }

    @Override
    public void onDfuComplete() {
        dfuSuccess();
    }

    /**
     * Every EasyDfu2 error counts as one failure, and it retries through selectOad until the
     * shared limit is reached.
     */
    @Override
    public void onDfuError(String deviceAddress, Error error) {
        showErrorMessage(0);
    }
}
