/*
 * Runs the guided step that scans for nearby Bluetooth LE devices, lists them and starts a
 * connection to the one the user taps. initData builds the dialogs, Bluetooth adapter, list and
 * animation, then calls confirm(), which checks that Bluetooth and GPS are on and starts a
 * six-second scan. During the scan, results are filtered and de-duplicated into mBleList, the list
 * the adapter shows, and are revealed after three seconds. A tap sends a local connect broadcast,
 * and the receiver then drives password checks, success, failure and disconnect handling. The scan
 * flags, both device lists and the dialog fields are shared by the scan callbacks, timers and
 * receiver.
 */
package com.evmero.hband.activity.desingguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.ble.BleUtil;
import com.evmero.hband.ble.readmanager.PwdHandler;
import com.evmero.hband.modle.BLEDevice;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BluetoothUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.ToastUtils;
import com.evmero.hband.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Its onLeScan applies the same filter and reveal rule as the Nordic batch callback. The key
 * listener is attached to the progress dialog, so pressing back while a connection is in progress
 * asks for a disconnect.
 */
public class GuideScanListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        BluetoothAdapter.LeScanCallback, DialogInterface.OnKeyListener {
    private static final String TAG = GuideScanListActivity.class.getSimpleName();

    @BindString(R.string.head_title_bleconnect)
    String mStrHeadTitle;

    @BindView(R.id.lay_listview)
    ListView mListView;

    @BindView(R.id.scanlist_scan)
    Button mButton;

    @BindView(R.id.scanlist_gifview)
    GifImageView mGifImageView;

    @BindView(R.id.lay_gifView)
    LinearLayout mGifLayout;

    @BindString(R.string.women_status_skip)
    String skipStr;

    /**
     * Holds the application context set in initVew, used for toasts, preferences, list inflation
     * and local broadcasts. Dialogs use the activity itself.
     */
    private Context mContext;
    private Activity mActivity;
    private Dialog mDialogGps;
    private Dialog mDialogLocation;
    private CustomProgressDialog mInfoDialog;
    Handler mHandler = new Handler();
    /**
     * True only after the user submits a password by hand, so a failure toast appears for manual
     * attempts and not for the automatic default-password attempt.
     */
    private boolean isHandClickConnect = false;

    @BindString(R.string.open_gps)
    String mStrOpenGps;
    @BindString(R.string.blescan_help_4_title)
    String mCannotFindServer;
    @BindString(R.string.open_location)
    String mStrOpenLocatinPermission;
    @BindString(R.string.notify_comfirm)
    String mStrOpen;
    @BindString(R.string.cancel)
    String mStrCancel;

    GifDrawable mMediaPlayerControl;
    MediaController mMediaController;
    /**
     * Kept in step with mBleAddressList: addBleList adds to both and startScan clears both, and
     * the address list serves as the duplicate index. The adapter holds this same list object, so
     * sorting or clearing it in place and notifying is enough to refresh the screen.
     */
    LinkedList<BLEDevice> mBleList = new LinkedList<>();
    List<String> mBleAddressList = new ArrayList<>();
    private static final int REQUEST_SYSTEM_GPS_UI = 1;
    private static final int REQUEST_ACCESS_FINE_LOCATION = 2;
    BluetoothAdapter mAdapter;
    BluetoothManager mManager;
    ScanListAdapter mScanListAdapter;
    BluetoothLeScannerCompat mScanner;
    ScanCallback mScanCallback;
    /**
     * isScaning gates both scan callbacks, so batches delivered after stopScan are dropped.
     * isScanAfter3Sescnds stays false for the first three seconds of each scan so results stay
     * hidden behind the animation.
     */
    boolean isScaning = false;
    boolean isScanAfter3Sescnds = false;
    AlertDialog mUnConnectDialog;

    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    /**
     * Posted by confirm three seconds after a scan starts. From then on, every callback that has
     * at least one device refreshes the visible list.
     */
    final Runnable ScanFlagRunable = new Runnable() {
        @Override
        public void run() {
            isScanAfter3Sescnds = true;
            Logger.t(TAG).i("ScanFlagRunable");
        }
    };

    /**
     * Posted six seconds after a scan starts and ends the session. It shows the list and button
     * even when nothing was found, and re-enables taps. Sorting uses BLEDevice's natural order
     * before the adapter is notified.
     */
    final Runnable ScanFinishRunable = new Runnable() {
        @Override
        public void run() {
            Logger.t(TAG).i("ScanFinishRunable");
            stopScan();
            showListView();
            setListviewCanClick(true);
            if (mBleList != null && !mBleList.isEmpty()) {
                Collections.sort(mBleList);
                mScanListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * addBleList keeps a device only if its RSSI is strictly greater than this, so -95 is rejected
     * and -94 is accepted.
     */
    final int RSSI_LIMMIT = -95;
    private TextView mYesTv;
    private TextView mNoTv;
    private EditText mEdit;
    private Dialog mDialogPwd;

    /**
     * Inflates with the application context and stores the activity itself in mActivity, because
     * AlertDialog.Builder in showUnConnect needs an activity context.
     */
    @Override
    public View initVew() {
        mContext = getApplicationContext();
        mActivity = this;
        return LayoutInflater.from(mContext).inflate(R.layout.activity_scan_list, null);
    }

    /**
     * The order matters: the receiver is registered before any connection can start, the GPS and
     * location dialogs exist before confirm may show them, initBLE sets mBAdapter before startScan
     * reads it, and the list is wired to its adapter before results arrive. The last step starts
     * the first scan automatically.
     */
    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        baseImgLeft.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(skipStr);
        int headleftColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(headleftColor);

        dynamicAddView(mButton, "background", R.drawable.login_buttons);

        mScanner = BluetoothLeScannerCompat.getScanner();
        registerBroadCaster();

        initDialogGps();
        initDialocation();

        initInfoDialog();
        initEditDialog();
        initBLE();
        initListView();
        initGifView();
        confirm();

    }

    /**
     * Builds the prompt shown when location services are off. Confirming opens the system location
     * settings under REQUEST_SYSTEM_GPS_UI and closes the prompt; the user then starts a new scan
     * with the scan button.
     */
    private void initDialogGps() {
        mDialogGps = new Dialog(this, R.style.loading_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogGps.setContentView(dialogView);
        mDialogGps.setCancelable(false);
        mDialogGps.setCanceledOnTouchOutside(false);
        TextView yes = dialogView.findViewById(R.id.dialog_ok);
        TextView no = dialogView.findViewById(R.id.dialog_cancel);
        TextView content = dialogView.findViewById(R.id.dialog_content);
        content.setText(mStrOpenGps);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, REQUEST_SYSTEM_GPS_UI);
                mDialogGps.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogGps.dismiss();
            }
        });
    }

    /**
     * Builds the prompt shown when the location permission is missing and no rationale is due.
     * Confirming sends the user to the app's settings page through SettingUtil so the permission
     * can be granted there.
     */
    private void initDialocation() {
        mDialogLocation = new Dialog(this, R.style.loading_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogLocation.setContentView(dialogView);
        mDialogLocation.setCancelable(false);
        mDialogLocation.setCanceledOnTouchOutside(false);
        TextView yes = dialogView.findViewById(R.id.dialog_ok);
        TextView no = dialogView.findViewById(R.id.dialog_cancel);
        TextView content = dialogView.findViewById(R.id.dialog_content);
        content.setText(mStrOpenLocatinPermission);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SettingUtil(GuideScanListActivity.this).toSettingUI();
                mDialogLocation.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogLocation.dismiss();
            }
        });

    }


    /**
     * Progress dialog shown while a connection runs. Registering this activity as its key listener
     * routes back presses to onKey.
     */
    private void initInfoDialog() {
        mInfoDialog = new CustomProgressDialog(this);
        mInfoDialog.setCanceledOnTouchOutside(false);
        mInfoDialog.setOnKeyListener(this);
    }

    /**
     * Builds the password dialog. Input is numeric and capped at four characters. Confirm accepts
     * exactly four digits: "1234" goes to PwdHandler, while "123" only shows the illegal-password
     * toast and leaves the dialog open. Cancel asks for a disconnect and closes the dialog.
     */
    private void initEditDialog() {
        mDialogPwd = new Dialog(this, R.style.loading_dialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_connect_pop, null);
        mEdit = dialogView.findViewById(R.id.conect_dialog_edit);
        mYesTv = dialogView.findViewById(R.id.connect_dialog_yes);
        mNoTv = dialogView.findViewById(R.id.connect_dialog_no);

        mDialogPwd.setContentView(dialogView);
        mDialogPwd.setCancelable(false);
        mEdit.setText("");

        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mDialogPwd.setCanceledOnTouchOutside(false);
        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the check so that a later bbc_check_pasword_fail broadcast knows this
                // attempt came from the user.
                isHandClickConnect = true;
                String pwd = mEdit.getText().toString();
                if (pwd.length() == 4) {
                    new PwdHandler(mContext).comfirmPassWord(pwd);
                } else {

                    Toast.makeText(mContext, getString(R.string.ble_connect_pwd_illegal), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendBroadCastToUSForDisConnect();
                mDialogPwd.dismiss();
            }
        });
    }


    /**
     * Shown when no connection or service was found, either after the 60-second timeout or on a
     * server-problem or error-code broadcast. It closes the progress and password dialogs first.
     * Any earlier failure dialog is dismissed and replaced, so mUnConnectDialog always refers to
     * the latest one. Its only button asks for a disconnect.
     */
    private void showUnConnect() {

        if (!isFinishing() && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }

        if (!isFinishing() && mDialogPwd.isShowing()) {
            mDialogPwd.dismiss();
        }

        String title = getString(R.string.main_oad_dialog_title);
        String ok = getString(R.string.command_pop_ok);

        if (!isFinishing() && mUnConnectDialog != null) {
            mUnConnectDialog.dismiss();
        }

        mUnConnectDialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mCannotFindServer)
                .setPositiveButton(ok,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                sendBroadCastToUSForDisConnect();
                            }
                        })
                .create();

        // The isFinishing checks keep dialogs from being shown or dismissed on an activity that is
        // already closing.
        if (!isFinishing()) {
            mUnConnectDialog.show();
        }
    }

    /**
     * On Android 6 and later, asks for fine location when it is not yet granted. The answer
     * arrives in onRequestPermissionsResult under REQUEST_ACCESS_FINE_LOCATION.
     */
    private void checkScanPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * Gets the adapter into mBAdapter, which the scanning code reads later. Below Android 12 a
     * disabled adapter is switched on directly; from Android 12 BluetoothUtil.openBluetooth is
     * asked instead, and its callback shows a toast.
     */
    private void initBLE() {
        mBManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBManager != null) {
            mBAdapter = mBManager.getAdapter();
        }
        if (!mBAdapter.isEnabled()) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mBAdapter.enable();
            } else {
                //打开蓝牙
                BluetoothUtil.openBluetooth(this, () -> {
                    ToastUtils.show(GuideScanListActivity.this, "Bluetooth is close");
                });
            }
        }
    }


    /**
     * The cast assumes the searching_31 resource is loaded as a GifDrawable. The animation plays
     * at 0.8 of its normal speed, and the MediaController is bound to the drawable and anchored to
     * the view.
     */
    private void initGifView() {
        mGifImageView.setImageResource(R.drawable.searching_31);
        mMediaPlayerControl = (GifDrawable) mGifImageView.getDrawable();
        mMediaController = new MediaController(mContext);
        mMediaController.setMediaPlayer(mMediaPlayerControl);
        mMediaController.setAnchorView(mGifImageView);
        mMediaPlayerControl.setSpeed(0.8f);
    }

    /**
     * The scan animation and the list with its scan button are never visible together.
     */
    private void showGifView() {
        mButton.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mGifLayout.setVisibility(View.VISIBLE);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
        mButton.setVisibility(View.VISIBLE);
        mGifLayout.setVisibility(View.GONE);
    }

    /**
     * Passes the shared mBleList, so later in-place changes only need notifyDataSetChanged.
     */
    private void initListView() {
        mScanListAdapter = new ScanListAdapter(mContext, mBleList);
        mListView.setAdapter(mScanListAdapter);
        mListView.setOnItemClickListener(this);
        mScanListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs from initData and from the scan button. If the checks fail, the list is shown and
     * nothing starts. A press during a running scan cancels both timers and stops the scan, so the
     * new scan gets a full three- and six-second cycle. For example, pressing at second 5 means
     * results are revealed at second 8 and the session ends at second 11 of the clock.
     */
    @OnClick(R.id.scanlist_scan)
    public void confirm() {
        if (!isCanStart2Scan()) {
            showListView();
            return;
        }
        if (isScaning) {
            mHandler.removeCallbacks(ScanFlagRunable);
            mHandler.removeCallbacks(ScanFinishRunable);
            stopScan();
        }
        showGifView();
        startScan();
        setListviewCanClick(false);

        // 3 秒后允许扫描结果刷新列表，6 秒后结束扫描
        isScanAfter3Sescnds = false;
        // The flag is cleared before both timers are posted, so nothing is revealed before the new
        // three-second mark.
        mHandler.postDelayed(ScanFlagRunable, 3 * 1000);
        mHandler.postDelayed(ScanFinishRunable, 6 * 1000);
    }

    /**
     * Checks in a fixed order: Bluetooth, then GPS, then permission. The first failure triggers
     * its remedy (enable, GPS prompt, request or settings prompt) and returns false.
     * isOpenBluetooth must run first because it sets mAdapter, which enable() uses.
     */
    private boolean isCanScan() {
        if (!isOpenBluetooth()) {
            mAdapter.enable();
            return false;
        } else if (!isOpenGps()) {
            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
            return false;
        } else if (!isGetPermission()) {
            // When a rationale is due, the permission is requested again. Otherwise the settings
            // prompt is shown, since the system dialog may no longer appear.
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (isNeedExplanation) {
                Log.i(TAG, "需要解释说明权限" + isNeedExplanation);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_ACCESS_FINE_LOCATION);
            } else {
                Log.i(TAG, "无需解释说明权限，不是第一次申请权限，被永久拒绝了" + isNeedExplanation);
                if (!mDialogLocation.isShowing()) {
                    mDialogLocation.show();
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 检查蓝牙和 GPS 是否打开，GPS 未打开时弹窗提示
     */
    private boolean isCanStart2Scan() {
        // Walk-through: below Android 12 with Bluetooth off, the adapter is enabled and false is
        // returned, so the user must press scan again. From Android 12 openBluetooth is called on
        // every check and the method goes on. Android 5.1 and below returns true. Below Android 12
        // with GPS off, the GPS prompt is shown and false is returned. Example: Android 11 with
        // Bluetooth on and GPS off gives false, and Android 13 gives true whatever the GPS state.
        // Permissions are not checked here.
        boolean isCanScan = false;
        // 蓝牙 先要打开
        boolean openBluetooth = isOpenBluetooth();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !openBluetooth) {
            mAdapter.enable();
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //打开蓝牙
            BluetoothUtil.openBluetooth(this, () -> {
                ToastUtils.show(GuideScanListActivity.this, "Bluetooth is close");
            });
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }

        // android12 以上不需要执行 gps 的判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isOpenGps()) {
            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
        } else {
            isCanScan = true;
        }

        // gps 关着返回 false，开着返回 true
        return isCanScan;
    }


    /**
     * Picks the permission by version. Android 5.1 and below always passes, Android 12 and later
     * needs BLUETOOTH_SCAN, and Android 6 through 11 needs ACCESS_FINE_LOCATION. On Android 12 a
     * granted fine-location permission alone therefore does not pass.
     */
    private boolean isGetPermission() {
        // android 5.1 及以下版本不用检查这个权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }


        // 如果是 android 12 及以上，校验蓝牙扫描权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(mContext, "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED;
        }
        // 如果是 android 6 - android 11 校验位置权限
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 在Android6 - Android11这个版本之间检查BLE扫描权限
     */
    private boolean checkBLEScanPermissionWithAndroid6ToAndroid11() {
        // Returns true only on API levels 23 to 30 with GPS on and fine location granted. On every
        // other path it shows the matching prompt, or for an out-of-range version just logs, and
        // returns false.
        Logger.t(TAG).e("**在Android6-Android11版本中检查BLE搜索权限");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
                Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            Logger.t(TAG).e("当前版本不是在Android6-Android11之间");
            return false;
        }

        if (!GPSUtil.isOPen(mContext)) {

            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
            return false;
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (isNeedExplanation) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_ACCESS_FINE_LOCATION);
            } else {
                Log.i(TAG, "无需解释说明权限，不是第一次申请权限，被永久拒绝了" + isNeedExplanation);
                if (!mDialogLocation.isShowing()) {
                    mDialogLocation.show();
                }
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * 在Android12或以上这个版本之间检查BLE扫描权限
     */
    private boolean checkBLEScanPermissionAboveAndroid11() {
        // Returns false below Android 12 and whenever the scan permission is missing. When a
        // rationale is due, only a debug toast is shown. Otherwise Dexter requests the three
        // Android 12 Bluetooth permissions and logs each result. When the permission is already
        // held, a new instance of this activity is started and true is returned.
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Logger.t(TAG).e("当前版本低于Android12");
            return false;
        }
        boolean hasScanPermission = isGetPermission();
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission);
        if (!hasScanPermission) {
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN);
            Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission + " , isNeedExplanation = " + isNeedExplanation);

            if (isNeedExplanation) {
                ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
            } else {

                List<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                Dexter.withContext(this)
                        .withPermissions(
                                permissionList
                        ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                for (PermissionGrantedResponse sub : report.getGrantedPermissionResponses()) {
                                    Logger.t(TAG).e("onPermissionsChecked:Granted::::" + sub.getRequestedPermission().toString());
                                }
                                for (PermissionDeniedResponse sub : report.getDeniedPermissionResponses()) {
                                    Logger.t(TAG).e("onPermissionsChecked:Denied::::" + sub.getRequestedPermission().toString());
                                }
                                // A count of 3 means every requested permission was granted,
                                // because the list above holds exactly three entries.
                                if (report.getGrantedPermissionResponses().size() == 3) {
                                    ToastUtils.showDebug("Android12三个新蓝牙权限都给了");
                                } else {
                                    ToastUtils.showDebug("Android12三个新蓝牙权限--授权异常" + " size" + report.getGrantedPermissionResponses().size());
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(
                                    List<PermissionRequest> permissions, PermissionToken token) {

                                for (PermissionRequest request : permissions) {
                                    Logger.t(TAG).e("onPermissionRationaleShouldBeShown::::" + request.toString());
                                }
                            }
                        }).check();
            }
            return false;
        }
        Logger.t(TAG).i("获取权限");
        this.startActivity(new Intent(mActivity, GuideScanListActivity.class));
        return true;
    }


    /**
     * Disables the view and also removes the listener, so a tap during a scan cannot reach
     * onItemClick while mBleList is being cleared and refilled.
     */
    private void setListviewCanClick(boolean canClick) {
        mListView.setEnabled(canClick);
        if (canClick) {
            mListView.setOnItemClickListener(this);
        } else {
            mListView.setOnItemClickListener(null);
        }
    }

    /**
     * Clears both lists at the start. The adapter is not notified here, which is harmless because
     * the list is hidden behind the animation. The start is delayed 10 ms when the adapter is on
     * and 1000 ms when it is off, to give a freshly enabled adapter time to come up.
     */
    private void startScan() {
        mBleAddressList.clear();
        mBleList.clear();
        isScaning = true;
        /**
         * 标示没有开启蓝牙的时候，需要一点时间来使它启动完毕
         */

        mHandler.postDelayed(() -> startScanTool(), mBAdapter.isEnabled() ? 10 : 1000);
    }

    /**
     * A report delay of 1000 ms makes the scanner deliver results in batches through
     * onBatchScanResults, about once a second. setLegacy(false) also includes extended
     * advertisements. The single empty filter matches every device. A new callback replaces the
     * stored one, and stopScanTool stops whichever callback is current.
     */
    private void startScanTool() {
        Logger.t(TAG).i("startScanTool");
        ScanSettings settings = new ScanSettings.Builder().setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false).build();

        List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().build());
        if (mScanCallback != null) {
            mScanCallback = null;
        }
        mScanCallback = new ScanCallback() {


            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
                Log.i(TAG, "onBatchScanResults");
                if (!isScaning) {
                    return;
                }
                for (ScanResult s : results) {

                    BluetoothDevice d = s.getDevice();
                    int rssi = s.getRssi();
                    ScanRecord record = s.getScanRecord();
                    // The raw advertisement bytes decide whether the device is shown. An
                    // ArrayIndexOutOfBoundsException from a malformed record skips only that
                    // device and the rest of the batch continues.
                    byte[] bytes = record.getBytes();
                    try {
                        if (BaseUtil.isShowDevice(bytes)) {
                            String name = BleUtil.parseAdertisedData(bytes).getName();
                            String address = d.getAddress();
                            addBleList(rssi, d, name);
                            Log.i(TAG, "nrfScan:" + name + ",address=" + address + ",deviceName=" + d.getName());

                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        // ignore
                    }
                }
                // 3 秒之后扫描到设备就开始显示
                if (isScanAfter3Sescnds && mBleList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showListView();
                            Collections.sort(mBleList);
                            mScanListAdapter.notifyDataSetChanged();
                        }
                    });
                }

            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                Log.i(TAG, "onScanFailed:" + errorCode);
            }
        };


        // If the adapter is still off at this point, the only effect is a debug toast. The
        // six-second timer still ends the session and shows an empty list.
        if (mBAdapter.isEnabled()) {
            mScanner.startScan(filters, settings, mScanCallback);
        } else {
            ToastUtils.showDebug("蓝牙未打开");
        }
    }


    /**
     * The flag is cleared before the scanner is stopped, so a batch that arrives during the stop
     * returns early.
     */
    private void stopScan() {
        isScaning = false;
        stopScanTool();

    }

    private void stopScanTool() {
        Logger.t(TAG).i("stopScanTool");
        if (mScanner != null && mScanCallback != null) {
            mScanner.stopScan(mScanCallback);
        }
    }


    /**
     * Clears all unbound records through SqlHelperUtil, then reads the tapped device by position,
     * which relies on the adapter showing mBleList unchanged. The connect request goes out as a
     * broadcast, the name is saved and the progress dialog appears. The receiver then handles the
     * outcome.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SqlHelperUtil.clearAllUnBinder();
        BLEDevice device = mBleList.get(position);
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        sendBroadCastToUSForConnect(deviceAddress, deviceName);
        saveBleDeviceName(deviceName);

        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        mInfoDialog.show(
                                getString(R.string.ble_connect_activity_having_connecting));
                    }
                });
        // Uses a fresh Handler, so the removeCallbacksAndMessages call on mHandler in onDestroy
        // does not cancel it. After 60 s, the failure dialog appears only if the saved success
        // flag is still false and the progress dialog is still up. For example, a password-fail
        // broadcast at 10 s closes the progress dialog, so the timeout then does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isConnect = SpUtil.getBoolean(mContext.getApplicationContext(),
                        "ble_is_connect_device_success", false);
                if (!isConnect) {
                    if (mInfoDialog.isShowing()) {
                        showUnConnect();
                    }
                }
            }
        }, 1000 * 60);
    }


    /**
     * 发送广播告诉 US 连接
     *
     * @param address
     * @param deviceName
     */
    private void sendBroadCastToUSForConnect(String address, String deviceName) {
        // Asks the connection side to connect. It carries the address, name, a text label and
        // connect_type 1; only receivers of this action in the same process get it.
        Logger.t(TAG).i("sendBroadCastToUSForConnect..");
        Intent intent = new Intent("bbc_want_connect_device");
        intent.putExtra("ble_device_address", address);
        intent.putExtra("ble_device_name", deviceName);
        intent.putExtra("ble_optinon", "我想要连接设备");
        intent.putExtra("connect_type", 1);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Asks the connection side to drop the current or pending connection. It is used by the
     * password cancel button, the failure dialog and the back key.
     */
    private void sendBroadCastToUSForDisConnect() {
        Logger.t(TAG).d("WANT_DISCONNECTING_DEVICE");
        Intent intent = new Intent("bbc_want_disconnecting_device");
        intent.putExtra("ble_optinon", "我想要断开设备-scanlist");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * A null or empty name is stored as "None". Trailing spaces are removed one at a time, so
     * "Band  " becomes "Band". Only the space character is removed, and leading spaces stay.
     */
    private void saveBleDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "None";
        }
        if (!TextUtils.isEmpty(deviceName)) {
            while (deviceName.endsWith(" ")) {
                deviceName = deviceName.substring(0, deviceName.length() - 1);
            }
        }
        SpUtil.saveString(mContext, "ble_last_connect_name", deviceName);
    }

    /**
     * Follows the same rules as the batch callback, but one device at a time: results are ignored
     * when no scan is active, malformed records are skipped, and the list is revealed only after
     * the three-second mark.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Log.i(TAG, device.getAddress());
        if (!isScaning) {
            return;
        }
        try {
            if (BaseUtil.isShowDevice(scanRecord)) {
                String name = BleUtil.parseAdertisedData(scanRecord).getName();
                String address = device.getAddress();
                addBleList(rssi, device, name);
                Log.i(TAG, "nrfScan:" + name + ",address=" + address + ",deviceName=" + device.getName());
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        /**
         * 标示 3秒标示到达，扫描到设备就开始显示
         */
        if (isScanAfter3Sescnds && mBleList.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showListView();
                    Collections.sort(mBleList);
                    mScanListAdapter.notifyDataSetChanged();
                }
            });

        }
    }


    /**
     * Walks the advertisement as length-prefixed structures. At each structure start, a zero
     * length ends the walk. Type 0x03, a complete list of 16-bit service UUIDs, has its first two
     * UUID bytes compared with three fixed pairs, and a match adds the device. Otherwise start
     * jumps by length + 1, so with a record starting 02 01 06 03 03, the second structure begins
     * at index 3. If the name cannot be parsed, it stays empty.
     */
    private void scanFilter(BluetoothDevice device, int rssi, byte[] scanRecord) {
        int[] dateArr = ConvertHelper.byte2HexToIntArr(scanRecord);
        int start = 0;
        String name = "";
        try {
            name = BleUtil.parseAdertisedData(scanRecord).getName();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        for (int i = 0; i < scanRecord.length; i++) {
            if (start == i) {
                if (scanRecord[start] == 0) {
                    break;
                }
                if (scanRecord[start + 1] == (byte) 0x03) {
                    // 广播中的 16 位服务 UUID 列表
                    byte b = scanRecord[start + 2];
                    byte c = scanRecord[start + 3];

                    if (b == (byte) 0xff && c == (byte) 0xff) {
                        addBleList(rssi, device, name);
                        return;
                    } else if (b == (byte) 0xe7 && c == (byte) 0xfe) {
                        addBleList(rssi, device, name);
                        return;
                    } else if (b == (byte) 0x01 && c == (byte) 0x00) {
                        addBleList(rssi, device, name);
                        return;
                    }
                }

                start += dateArr[start] + 1;

            }
        }

    }

    /**
     * 按地址去重，只添加信号强于 RSSI_LIMMIT 的设备
     *
     * @param rssi
     * @param device
     */
    private synchronized void addBleList(int rssi, BluetoothDevice device, String deviceName) {
        String deviceName_new = device.getName();
        String address = device.getAddress();
        if (!TextUtils.isEmpty(deviceName_new)) {
            deviceName = deviceName_new;
        }

        if (!mBleAddressList.contains(address) && rssi > RSSI_LIMMIT) {
            mBleAddressList.add(address);
            BLEDevice dev = new BLEDevice(rssi, deviceName, address);
            mBleList.addFirst(dev);
        }
    }


    /**
     * Clears every pending mHandler task, including both scan timers and any delayed scan start.
     * The scan is stopped only when the adapter is still enabled. The receiver registered in
     * initData is unregistered here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (isScaning && mBAdapter.isEnabled()) {
            stopScan();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleConnectBroadcast);
        if (!isFinishing() && mInfoDialog != null && mInfoDialog.isShowing()) {
            mInfoDialog.dismiss();
        }
    }

    /**
     * Fetches the manager and adapter again on each call and stores them in mAdapter, the field
     * that isCanScan and isCanStart2Scan use for enable(). mAdapter is separate from mBAdapter,
     * which initBLE sets.
     */
    private boolean isOpenBluetooth() {
        mManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = mManager.getAdapter();
        return mAdapter.isEnabled();
    }

    /**
     * Android 5.1 and below counts as on; later versions ask GPSUtil.
     */
    private boolean isOpenGps() {
        // android 5.1 版本不用检查gps权限，直接返回true
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return GPSUtil.isOPen(mContext);
    }


    /**
     * Only forwards to the superclass. A newly granted permission has no effect until the user
     * starts another scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Set once in initBLE and read by startScan, startScanTool and onDestroy.
     */
    BluetoothAdapter mBAdapter;
    BluetoothManager mBManager;
    /**
     * Each action is checked separately. "bbc_connecting_device" waits 600 ms, then tries a fixed
     * default password as an automatic attempt. A password failure closes the progress dialog and
     * shows an empty password dialog, adding an error toast only for a manual attempt. Success
     * closes both dialogs and opens NotifySettingActivity. A completed disconnect closes all three
     * dialogs. A server problem or either numbered error code shows the failure dialog.
     */
    private final BroadcastReceiver mBleConnectBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bbc_connecting_device")) {
                Logger.t(TAG).i("CONNECTING_DEVICE_AND_FINDER_SERVER..");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 先用默认密码验证
                        isHandClickConnect = false;
                        new PwdHandler(mContext).comfirmPassWord("0000");
                    }
                }, 600);
            }

            if (action.equals("bbc_check_pasword_fail")) {
                if (!isFinishing() && mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }
                mEdit.setText("");
                mDialogPwd.show();

                if (isHandClickConnect) {
                    Toast.makeText(mContext, GuideScanListActivity.this.getString(R.string.ble_connect_pwd_error),
                            Toast.LENGTH_SHORT).show();
                }
            }

            if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("CONNECTED_DEVICE_SUCCESS..");

                if (!isFinishing() && mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }

                if (!isFinishing() && mDialogPwd.isShowing()) {
                    mDialogPwd.dismiss();
                }

                startActivity(new Intent(mContext, NotifySettingActivity.class));

            }

            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("DISCONNECTED_DEVICE_SUCCESS..");

                if (!isFinishing() && mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }
                if (!isFinishing() && mDialogPwd.isShowing()) {
                    mDialogPwd.dismiss();
                }

                if (!isFinishing() && mUnConnectDialog != null && mUnConnectDialog.isShowing()) {
                    mUnConnectDialog.dismiss();
                }
            }

            if (action.equals("bbc_server_problem")
                    || action.equals("disconnected_device_code_133")
                    || action.equals("disconnected_device_code_257")) {
                showUnConnect();
            }
        }
    };


    /**
     * Registered in initData and removed in onDestroy. It only hears broadcasts sent through
     * LocalBroadcastManager in this process.
     */
    private void registerBroadCaster() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mBleConnectBroadcast, getFilter());
    }

    /**
     * The seven actions here must match the branches in mBleConnectBroadcast. A new action needs
     * an entry in both places.
     */
    private static IntentFilter getFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_connecting_device");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("disconnected_device_code_133");
        filter.addAction("disconnected_device_code_257");
        filter.addAction("bbc_check_pasword_fail");
        filter.addAction("bbc_server_problem");
        return filter;
    }


    /**
     * Leaves the guide without connecting: it starts MainActivity in a cleared task, which also
     * removes this screen, and marks first-time use and notification setup as done.
     */
    @OnClick(R.id.head_img_right_tv)
    public void skip() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        SpUtil.saveBoolean(mContext, "is_firstime_use", false);

        SpUtil.saveBoolean(mContext, "have_init_set_notify", true);

    }


    /**
     * Reacts only to an event with no repeats, so holding back does not send repeated requests.
     * Returning false leaves the key unconsumed, so the dialog's normal back handling still runs.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 如果连接中按把返回键，主动去先断开
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            sendBroadCastToUSForDisConnect();
        }
        return false;
    }
}
