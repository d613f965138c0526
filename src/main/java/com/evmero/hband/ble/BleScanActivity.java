/*
 * Runs the device-scan screen: it checks Bluetooth, location and scan permissions for the running
 * Android version, scans for nearby BLE devices with the Nordic scanner compat library, and lists
 * the accepted ones sorted in a RecyclerView. Each scan begins by broadcasting a disconnect
 * request and clearing the list, and ends after a delay that stops the scanner and sorts the
 * results. Tapping a row sends a connect request over LocalBroadcastManager and waits for replies
 * on mBleConnectBroadcast. A "connecting" broadcast triggers a four-digit code check, a failed
 * check opens a code-entry dialog, and success opens MainActivity. A 60-second timeout message
 * shows a failure dialog if no success flag was saved.
 */
package com.evmero.hband.ble;

import android.Manifest;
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
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.adapter.BleScanViewAdapter;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.ble.readmanager.PwdHandler;
import com.evmero.hband.modle.BLEDevice;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BluetoothUtil;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.ToastUtils;
import com.evmero.hband.view.CustomProgressDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Acts as its own click, pull-to-refresh, list-row and dialog-key listener. The isCanScan flag is
 * shared across scanBle, refreshComlete and the row click, and keeps scans from overlapping and
 * taps from landing mid-scan.
 */
public class BleScanActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnRecycleViewClickCallback, DialogInterface.OnKeyListener {
    private final String TAG = BleScanActivity.class.getSimpleName() + "dev";
    @BindString(R.string.head_title_bleconnect)
    String mStrHeadTitle;

    @BindString(R.string.ble_connect_last_disconnect)
    String mStrLastConnect;
    @BindString(R.string.samsung_cannot_findble)
    String mStrFindBle;

    @BindView(R.id.bleconnect_itemsRecyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.bleconnect_scan)
    RelativeLayout mPromissLayout;

    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    @BindString(R.string.ai_help)
    String helperStr;

    @BindString(R.string.bleconnected_item_pairaccount)
    String mBinderDevice;

    @BindString(R.string.fgm_home_binder_dialog_ok)
    String mStrOK;

    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStrNo;

    @BindString(R.string.command_remaind)
    String mStrRemind;

    private Dialog mDialogBluetoothScan;
    @BindString(R.string.ssdk_bluetooth)
    String mStrBluetooth;

    @BindString(R.string.open_gps)
    String mStrOpenGps;

    private Dialog mDialogGps;
    private Dialog mDialogLocation;

    @BindString(R.string.open_location)
    String mStrOpenLocatinPermission;

    @BindString(R.string.bluetooth_scan_permission)
    String mStrBluetoothScanPermissionTips;


    /**
     * Holds the activity itself, so every dialog and broadcast below uses the activity context
     * rather than the application context.
     */
    private Context mContext = BleScanActivity.this;

    /**
     * RSSI临界点
     */
    final int RSSI_LIMMIT = -100;
    /**
     * Handled as a no-op in onRequestPermissionsResult. The requests this screen makes use
     * RC_FINE_LOCATION or the literal 2.
     */
    private final int REQUEST_CODE = 1;
    /**
     * 慢扫描时间
     */
    private final int SCAN_TIME_SLOW_6S = 1000 * 10;
    /**
     * 快扫描时间
     */
    private final int SCAN_TIME_QUICK_2S = 3000;


    /**
     * Request code for the location request sent from requestPermission. Its result either starts
     * a scan or shows the location settings dialog.
     */
    private final int RC_FINE_LOCATION = 101;

    @BindView(R.id.bleconnect_swipeRefreshLayout)
    SwipeRefreshLayout mSwipefreshlayout;

    private CustomProgressDialog mInfoDialog;
    private EditText mEdit;

    private Dialog mDialog;

    AlertDialog alertDialog;
    AlertDialog alertDialogBle;

    AlertDialog mUnConnectDialog;

    /**
     * True while no scan is running. scanBle clears it when a scan starts and refreshComlete sets
     * it again, so a second scanBle call during a scan does nothing and row taps are ignored until
     * results are final.
     */
    private boolean isCanScan = true;

    /**
     * Cached result of the last checkBLE call, read by onRefresh and set by initBLE.
     */
    private boolean isBlueOpen = false;

    /**
     * 扫描到的设备地址
     */
    List<String> mBleAddressList = new ArrayList<String>();
    /**
     * Backing list shared with BleScanViewAdapter. It is mutated in place, never replaced, so the
     * adapter keeps seeing the same instance.
     */
    LinkedList<BLEDevice> mBleList = new LinkedList<>();
    private TextView yes, no_3;


    private BluetoothAdapter mBAdapter;

    private BluetoothManager mBManager;

    /**
     * Built once in initRecyleView around mBleList. Every refresh goes through
     * notifyDataSetChanged or notifyItemRangeRemoved on this instance.
     */
    BleScanViewAdapter bleConnectAdatpter;

    /**
     * Set when the user submits a code from the dialog and cleared before the automatic check. The
     * error toast on a failed check only appears for a code the user typed.
     */
    boolean isHandClickConnect = false;

    //区别于onresume导致的扫描，来自ACTION_LOCATION_SOURCE_SETTINGS
    boolean isFromAfterActivityResult = false;

    /**
     * Reacts to system adapter state changes. ACTION_STATE_CHANGED fires on every transition, so
     * each one is tested with isEnabled: a scan starts once the adapter reports enabled, and any
     * other state just ends the refresh spinner. Devices whose manufacturer matches the checked
     * string are skipped entirely.
     */
    private final BroadcastReceiver BluetoothOpen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equalsIgnoreCase("samsung")) {
                    //三星手机不处理
                } else {
                    boolean ena = mBAdapter.isEnabled();
                    if (ena) {
                        scanBle(3000);
                    } else {
                        refreshComlete();
                    }
                }
            }
        }
    };

    /**
     * Sliding window of the last ZERO_COUNT scan result counts, used by checkSamsungScan to spot
     * repeated empty scans.
     */
    LinkedList<Integer> linkedList = new LinkedList<Integer>();

    int ZERO_COUNT = 3;


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_bleconnect, null);
    }

    /**
     * Dialogs are built before checkFineLocation and before the receivers are registered, because
     * the location check may show mDialogGps and the receivers may touch mInfoDialog and mDialog.
     * mScanner is fetched here so scanBle can use it from the first onResume onward.
     */
    @Override
    public void initData() {
        initHeadView();
        initRecyleView();
        mScanner = BluetoothLeScannerCompat.getScanner();
        initDialogGps();
        initDialogBluetoothScan();
        initDialocation();
        setInfoDialog();
        setEditDialog();
        creaetBleDialog();
        LocalBroadcastManager.getInstance(this).registerReceiver(mBleConnectBroadcast, getFilter());
        registerSysBroadCaster();
        checkFineLocation();
        mSwipefreshlayout.setOnRefreshListener(this);
        linkedList.clear();
    }

    /**
     * Only on API 23 to 30, and only when location is on, the fine-location permission is
     * requested with request code 2. A grant is handled in onRequestPermissionsResult by starting
     * a 3000 ms scan.
     */
    private void checkFineLocation() {
        if (isOpenTheGps()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            2);
                }
            }
        }
    }

    /**
     * Returns true without checking on API 22 and below and on API 31 and above. Between those it
     * asks GPSUtil, and if location is off it shows mDialogGps (unless already showing) as a side
     * effect before returning false.
     */
    private boolean isOpenTheGps() {

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        } else {
            boolean ifopen = GPSUtil.isOPen(mContext);
            Logger.t(TAG).i("isGPSOpen:" + ifopen);
            if (!ifopen) {
                if (!mDialogGps.isShowing()) {
                    mDialogGps.show();
                }
                return false;
            } else {
                return true;
            }
        }


    }


    /**
     * Builds the non-cancelable dialog explaining the Android 12 scan permission. OK sends the
     * user to app settings through SettingUtil, and either button just dismisses it. It is shown
     * by checkBLEScanPermissionAboveAndroid11 and by the openBT callback.
     */
    private void initDialogBluetoothScan() {
        mDialogBluetoothScan = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogBluetoothScan.setContentView(view);
        mDialogBluetoothScan.setCancelable(false);
        mDialogBluetoothScan.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView content = view.findViewById(R.id.dialog_content);
        content.setText(mStrBluetoothScanPermissionTips);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开设置
                SettingUtil settingUtil = new SettingUtil(BleScanActivity.this);
                settingUtil.toSettingUI();
                mDialogBluetoothScan.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBluetoothScan.dismiss();
            }
        });
    }


    /**
     * OK launches the system location settings with OPEN_FINSHED so that returning from there
     * reaches onActivityResult, which rescans.
     */
    private void initDialogGps() {
        mDialogGps = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogGps.setContentView(view);
        mDialogGps.setCancelable(false);
        mDialogGps.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView content = view.findViewById(R.id.dialog_content);
        content.setText(mStrOpenGps);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开设置
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, OPEN_FINSHED);//此为设置完成后返回到获取界面
                mDialogGps.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogGps.dismiss();
            }
        });
    }


    /**
     * Same layout as the other prompts, but worded for the location permission. It is shown when
     * the location permission was refused, and its OK button opens app settings.
     */
    private void initDialocation() {
        mDialogLocation = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogLocation.setContentView(view);
        mDialogLocation.setCancelable(false);
        mDialogLocation.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) view.findViewById(R.id.dialog_ok);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView content = view.findViewById(R.id.dialog_content);
        content.setText(mStrOpenLocatinPermission);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开设置
                SettingUtil settingUtil = new SettingUtil(BleScanActivity.this);
                settingUtil.toSettingUI();
                mDialogLocation.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogLocation.dismiss();
            }
        });
    }

    /**
     * 从定位设置界面返回后重新扫描
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from location settings usually reports RESULT_CANCELED, so that is the case
        // handled. The flag is set before scanning so the following onResume does not reset
        // isCanScan and start a second overlapping scan through initBLE.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).i("onActivityResult:resultCode=" + resultCode + ",requestCode=" + requestCode);
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == OPEN_FINSHED) {
                isFromAfterActivityResult = true;
                scanBle(3000);
            }
        }
    }

    private void setInfoDialog() {
        mInfoDialog = new CustomProgressDialog(this);
        mInfoDialog.setCanceledOnTouchOutside(false);
        mInfoDialog.setOnKeyListener(this);
    }

    /**
     * The code-entry dialog accepts digits only and at most four characters. onClick then rejects
     * anything shorter than four, so only exactly four digits reach PwdHandler.
     */
    private void setEditDialog() {
        mDialog = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_connect_pop, null);
        mEdit = (EditText) view.findViewById(R.id.conect_dialog_edit);
        yes = (TextView) view.findViewById(R.id.connect_dialog_yes);
        no_3 = (TextView) view.findViewById(R.id.connect_dialog_no);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mEdit.setText("");
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        mDialog.setCanceledOnTouchOutside(false);
        yes.setOnClickListener(this);
        no_3.setOnClickListener(this);
    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(helperStr);
    }

    @OnClick({R.id.head_img_right_tv})
    public void toBleScanHelp() {
        startActivity(new Intent(mContext, BleScanHelpActivity.class));
    }

    /**
     * Runs on every onResume. It gets the adapter and scans for 3000 ms only if Bluetooth is
     * already on; otherwise checkBLE schedules turning it on, and the state receiver starts the
     * scan once the adapter reports enabled.
     */
    private void initBLE() {
        mBManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);

        if (null != mBManager) {
            mBAdapter = mBManager.getAdapter();
        }
        isBlueOpen = checkBLE();
        if (isBlueOpen) {
            scanBle(3000);
        }
    }

    /**
     * Returns whether the adapter exists and is enabled right now; a null adapter counts as off.
     * When off, a 500 ms delayed task turns Bluetooth on directly below API 31, and on API 31 and
     * above goes through the scan-permission flow instead. The return value does not wait for that
     * task.
     */
    private boolean checkBLE() {
        boolean blueOpen = (mBAdapter != null) && (mBAdapter.isEnabled());

        if (!blueOpen) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (!adapter.isEnabled()) {
                            adapter.enable();
                            Logger.t(TAG).i("checkBLE enable");
                        }
                    }else{
                        checkBLEScanPermissionAboveAndroid11();
                    }
                }
            }, 500);
        }
        return blueOpen;
    }

    /**
     * Checks the permission that gates scanning for the running version: none on API 22 and below,
     * BLUETOOTH_SCAN on API 31 and above, fine location in between.
     */
    private boolean isGetPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        } else {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S && (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * 检查Android12 以上的蓝牙扫描权限
     */
    private boolean checkBLEScanPermissionAboveAndroid11() {
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            Logger.t(TAG).e("当前版本低于Android12");
            return false;
        }
        boolean hasScanPermission = isGetPermission();
        Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission);
        if (hasScanPermission) {

            openBT();
            return false;
        } else {
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(BleScanActivity.this, android.Manifest.permission.BLUETOOTH_SCAN);
            Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + hasScanPermission + " , isNeedExplanation = " + isNeedExplanation);
            if (isNeedExplanation) {
                ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
                mDialogBluetoothScan.show();
            } else {
                List<String> permissions = new ArrayList<String>();
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                permissions.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                Dexter.withContext(this)
                        .withPermissions(permissions)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                                    Logger.t(TAG).e("onPermissionsChecked:Granted::::" + response.getRequestedPermission().toString());
                                }
                                for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                                    Logger.t(TAG).e("onPermissionsChecked:Denied::::" + response.getRequestedPermission().toString());
                                }
                                // openBT runs only when all three requested permissions are
                                // granted. If any of them is denied, nothing follows except a
                                // debug toast.
                                if (report.getGrantedPermissionResponses().size() == 3) {
                                    ToastUtils.showDebug("Android12三个新蓝牙权限都给了");
                                    openBT();
                                } else {
                                    ToastUtils.showDebug("Android12三个新蓝牙权限--授权异常 size" + report.getGrantedPermissionResponses().size());
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                for (PermissionRequest response : permissions) {
                                    Logger.t(TAG).e("onPermissionRationaleShouldBeShown::::" + response.toString());
                                }
                            }
                        }).check();
            }
            return false;
        }
    }

    /**
     * Hands the request to BluetoothUtil.openBluetooth with a callback that shows the
     * scan-permission dialog after 500 ms.
     */
    private void openBT() {
        BluetoothUtil.openBluetooth(BleScanActivity.this, () -> new Handler().postDelayed(() -> mDialogBluetoothScan.show(), 500));
    }

    /**
     * The project's own LinearLayoutManager is kept in a field so scanBle and refreshComlete can
     * switch list scrolling off and on around a scan.
     */
    private void initRecyleView() {
        layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);
        bleConnectAdatpter = new BleScanViewAdapter(this, mBleList);
        bleConnectAdatpter.setBleItemOnclick(this);
        mRecycleView.setAdapter(bleConnectAdatpter);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleView.addItemDecoration(new DividerItemDecoration(mContext, 1));
    }

    LinearLayoutManager layoutManager;

    private void registerSysBroadCaster() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(BluetoothOpen, intentFilter);
    }

    private void unRegisterSysBroadCaster() {
        unregisterReceiver(BluetoothOpen);
    }


    /**
     * A pull-to-refresh that cannot scan because Bluetooth or location is off must still call
     * refreshComlete, or the spinner would keep spinning. A manual pull scans for
     * SCAN_TIME_SLOW_6S, which is 10000 ms, against 3000 ms for the automatic scans.
     */
    @Override
    public void onRefresh() {
        Logger.t(TAG).i("onRefresh");
        isBlueOpen = checkBLE();
        boolean isGPS = isOpenTheGps();
        if (!isGPS) {
            refreshComlete();
            return;
        }
        if (isBlueOpen) {
            scanBle(SCAN_TIME_SLOW_6S);
        } else {
            refreshComlete();
        }
    }


    /**
     * Broadcasts a disconnect and empties the list first, so every scan starts from a blank list.
     * On API 23 to 30 a missing location permission, and on other versions a missing
     * BLUETOOTH_SCAN, diverts to the request flow and returns before scanning. When isCanScan
     * allows it, the old callback is stopped before a new scan starts, and the stop is scheduled
     * time + 1000 ms later: time = 3000 stops at 4000 ms, and 10000 stops at 11000 ms.
     */
    void scanBle(final int time) {
        Logger.t(TAG).i("scanBle --------------- time = " + time);
        sendBroadCastToUSForDisConnect();
        clearBleList();
        layoutManager.setCanScroolList(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                Logger.t(TAG).i("requestPermission,定位权限没有被开启");
                requestPermission();
                return;
            }
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) {
            Logger.t(TAG).i("requestPermission,Android12 蓝牙扫描权限没有被开启");
            Logger.t(TAG).e("**在Android12及以上版本检查BLE搜索权限------------time= " + time);
            checkBLEScanPermissionAboveAndroid11();
            return;
        }
        if (mBAdapter == null) {
            return;
        }
        if (isCanScan) {
            stopScanTool();
            startScanTool();
            isCanScan = false;
            mSwipefreshlayout.setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.t(TAG).i("scanBle:" + time);
                    stopScanTool();
                    refreshComlete();
                }
            }, time + 1000);
        }

    }

    /**
     * Unregisters the current callback and nulls it, so a later call with no scan running does
     * nothing. The stop happens only when BluetoothUtil reports the adapter permission as
     * available.
     */
    private void stopScanTool() {
        Logger.t(TAG).i("stopScanTool");
        if (BluetoothUtil.isBluetoothAdapterPermissionEnable(this)) {
            if (mScanner != null) {
                if (mScanCallback != null) {
                    mScanner.stopScan(mScanCallback);
                    mScanCallback = null;
                }
            }
        } else {
            ToastUtils.showDebug("没有蓝牙权限");
        }
    }

    /**
     * A single empty ScanFilter matches every advertiser, so all filtering happens in
     * onBatchScanResults. A new callback is created for each scan, and the scan starts only if the
     * adapter is enabled and permission is present.
     */
    private void startScanTool() {
        Logger.t(TAG).i("startScanTool");
        ScanSettings settings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY) // 设置蓝牙LE扫描模式:目前支持以下几种模式：
                // SCAN_MODE_LOW_LATENCY                   ：高功耗，高精度；
                // SCAN_MODE_LOW_POWER                     ：低功耗，低精度；（默认）
                // SCAN_MODE_BALANCED                      ：平衡模式；
                // SCAN_MODE_OPPORTUNISTIC                 ：机会模式，也就是如果有其它应用扫描到的就拿来用，不然就歇着；
                .setReportDelay(1000L) // 设置蓝牙LE扫描的时间间隔，设置为0时，会立即返回，设置非0，则按照设定的时间间隔缓存，时间到了批量返回
                .setUseHardwareBatchingIfSupported(false) // 是否开启硬件批次扫描功能
                .build();
        // With a report delay of 1000 ms, the library delivers results in batches about once a
        // second through onBatchScanResults, which is why the list is built there and onScanResult
        // only logs.
        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        filters.add(new ScanFilter.Builder().build());

        if (mBAdapter != null && (mBAdapter.isEnabled())) {

            if (mScanCallback != null) {
                mScanCallback = null;
            }
            mScanCallback = new ScanCallback() {

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    Logger.t(TAG).e("onScanResult => name:" + result.getDevice().getName() + ",address=" + result.getDevice().getAddress());

                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    Log.i(TAG, "onBatchScanResults");
                    for (ScanResult scanResult : results) {
                        BluetoothDevice device = scanResult.getDevice();
                        byte[] adv = scanResult.getScanRecord().getBytes();
                        int showDFUDevice = 0;

                        String deviceName = device.getName();
                        if (!TextUtils.isEmpty(deviceName) && deviceName.equalsIgnoreCase("DFULang")) {
                            showDFUDevice = 1;
                        }
                        if (!BaseUtil.isShowDevice(adv) && showDFUDevice == 0) {
                            continue;
                        }
                        String advertisedName = BleUtil.parseAdertisedData(adv).getName();
                        String address = device.getAddress();
                        addBleList(scanResult.getRssi(), scanResult.getDevice(), advertisedName);
                        Log.i(TAG, "nrfScan:" + advertisedName + ",address=" + address + ",deviceName=" + device.getName());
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
    }

    /**
     * Ends a scan cycle: it stops the spinner, lets the list scroll again and reopens scanning
     * through isCanScan. The sort and redraw run only when devices were found.
     */
    void refreshComlete() {
        if (mSwipefreshlayout.isRefreshing()) {
            mSwipefreshlayout.setRefreshing(false);
        }
        layoutManager.setCanScroolList(true);
        isCanScan = true;
        if (mBleList == null || mBleList.isEmpty()) {
            return;
        }
        Collections.sort(mBleList);
        bleConnectAdatpter.notifyDataSetChanged();
    }

    /**
     * samsung手机连续多次搜不到设备时提示重启蓝牙
     */
    private void checkSamsungScan() {
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("samsung")) {
            int size = mBleList.size();
            Logger.t(TAG).i("checkSamsungScan:" + size + ",manufacturer=" + manufacturer);
            int limmitCount = ZERO_COUNT;
            int ssize = linkedList.size();
            if (ssize >= limmitCount) {
                linkedList.pollFirst();
            }
            linkedList.add(size);
            int sum_blecount = 0;
            for (Integer integer : linkedList) {
                sum_blecount = sum_blecount + integer;
            }
            Logger.t(TAG).i("checkSamsungScan,sum_blecount=" + sum_blecount + ",size=" + ssize);
            if (ssize >= limmitCount && sum_blecount == 0) {
                linkedList.clear();
                showCloseBleAlert();
            }
        }
    }

    /**
     * The positive button turns the adapter off, and only if disable() reports success does it
     * call BluetoothUtil.openBluetooth, with a toast callback for the permission case. The
     * negative button does nothing beyond the default dismiss.
     */
    private void creaetBleDialog() {
        alertDialogBle = new AlertDialog.Builder(mContext).setTitle(mStrRemind)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).setMessage(mStrFindBle)
                .setPositiveButton(mStrOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (BluetoothAdapter.getDefaultAdapter().disable()) {
                            BluetoothUtil.openBluetooth(BleScanActivity.this, () -> ToastUtils.show(BleScanActivity.this, "Open bluetooth need bluetooth permission,please go to system setting open it"));
                        }
                    }
                }).setNegativeButton(mStrNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }

    /**
     * An already-visible alert is dismissed before being shown again, so repeated triggers do not
     * stack. Nothing is shown while the activity is finishing.
     */
    private void showCloseBleAlert() {
        if (isFinishing()) {
            return;
        }
        if (!isFinishing()) {
            if (alertDialogBle.isShowing()) {
                alertDialogBle.dismiss();
            }
        }
        alertDialogBle.show();
    }

    /**
     * When the platform says a rationale is due, the user gets the settings dialog and the
     * permission banner instead of another system prompt. Otherwise the system prompt is shown
     * with RC_FINE_LOCATION. When the permission is already granted, the banner is hidden.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (showRequestPermission) {
                if (mDialogLocation != null) {
                    if (!mDialogLocation.isShowing()) {
                        mDialogLocation.show();
                    }
                }
                mPromissLayout.setVisibility(View.VISIBLE);
                Logger.t(TAG).i("requestPermission,权限被永久拒绝过");
            } else {
                mPromissLayout.setVisibility(View.VISIBLE);
                Logger.t(TAG).i("requestPermission,请求权限");
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        RC_FINE_LOCATION);
            }
        } else {
            Logger.t(TAG).i("requestPermission,权限被允许");
            mPromissLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty grantResults, as from an interrupted request, matches no branch and changes
     * nothing. Code 2 comes from checkFineLocation and code 101 from requestPermission, and both
     * start a 3000 ms scan when granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE:
                break;
            case RC_FINE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPromissLayout.setVisibility(View.GONE);
                            scanBle(3000);
                        }
                    });
                } else if (grantResults.length > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPromissLayout.setVisibility(View.VISIBLE);
                            if (!mDialogLocation.isShowing()) {
                                mDialogLocation.show();
                            }
                        }
                    });
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isFinishing()) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                    scanBle(3000);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.content_command_btn})
    public void click() {
        //核心就是要提示用户打开设置里面的权限---
        SettingUtil settingUtil = new SettingUtil(this);
        settingUtil.toSettingUI();
    }


    /**
     * Clears the connecting and code dialogs and any earlier failure dialog, then builds a fresh
     * failure dialog. Its button broadcasts a disconnect so the connection attempt is torn down.
     */
    private void showUnConnect() {
        if (!isFinishing()) {
            if (mInfoDialog.isShowing()) {
                mInfoDialog.dismiss();
            }
        }
        if (!isFinishing()) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        String title = getString(R.string.main_oad_dialog_title);
        String btn = getString(R.string.command_pop_ok);
        if (!isFinishing()) {
            if (mUnConnectDialog != null) {
                mUnConnectDialog.dismiss();
            }
        }
        mUnConnectDialog = new AlertDialog.Builder(mContext).setTitle(title)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).setMessage(mCannotFindServer)
                .setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendBroadCastToUSForDisConnect();
                    }
                }).create();
        if (!isFinishing()) {
            mUnConnectDialog.show();
        }
    }

    @BindString(R.string.blescan_help_4_title)
    String mCannotFindServer;


    @Override
    public void OnRecycleViewClick(int position) {

        boolean checkBlueOpen = checkBLE();

        if (!checkBlueOpen) {
            return;
        }

        Logger.t(TAG).i("position=" + position);
        //如果连接对话框正在显示，不做任何处理
        if (!isFinishing()) {
            if (mInfoDialog.isShowing()) {
                return;
            }
        }
        if (!isCanScan) {
            return;
        }


        // 防止下标越界
        int size = mBleList.size();
        // The position is checked against the current list size, so a stale tap after the list was
        // cleared is dropped. A valid tap broadcasts the connect request, saves the name and shows
        // the connecting dialog. It also posts the timeout message 60 s later, and that message
        // only acts if no success flag was saved and the dialog is still showing.
        if (position >= 0 && position < size) {
            String name = mBleList.get(position).getName();
            String address = mBleList.get(position).getAddress();

            SqlHelperUtil.clearAllUnBinder();
            sendBroadCastToUSForConnect(address, name);
            saveBleDeviceName(name);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mInfoDialog.show(BleScanActivity.this.getString(R.string.ble_connect_activity_having_connecting));
                    }
                }
            });
            mHandler.postDelayed(() -> {
                mHandler.sendEmptyMessage(MSG_CONNECT_TIMEOUT_60S);
            }, 60 * 1000);

        }

    }

    /**
     * The value is only a message id, matched in mHandler.handleMessage.
     */
    private static final int MSG_CONNECT_TIMEOUT_60S = 72;

    /**
     * An empty or null name is saved as "None". A name equal to mStrLastConnect is not saved.
     * Trailing spaces are trimmed one at a time before saving, so "Band  " is stored as "Band".
     */
    private void saveBleDeviceName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "None";
        }
        String lastDeviceName = mStrLastConnect;
        if (TextUtils.equals(name, lastDeviceName)) {
            return;
        } else {
            if (!TextUtils.isEmpty(name)) {
                while (name.endsWith(" ")) {
                    name = name.substring(0, name.length() - 1);
                }
            }
            SpUtil.saveString(mContext, "ble_last_connect_name", name);
        }

    }

    /**
     * Keeps a device only if its address is new in this scan and its RSSI is above -100, so -100
     * itself is dropped and -99 is kept. The system name wins over the advertised name. Since
     * results come off the scanner's callback thread, the sort and redraw are posted to the UI
     * thread, and the method is synchronized to keep concurrent batches from adding the same
     * address twice.
     */
    private synchronized void addBleList(int rssi, BluetoothDevice device, String advertisedName) {
        String deviceName = device.getName();
        String deviceAddress = device.getAddress();
        String deviceInfoName;
        if (TextUtils.isEmpty(deviceName)) {
            deviceInfoName = advertisedName;
        } else {
            deviceInfoName = deviceName;
        }
        String address = deviceAddress;
        if (!mBleAddressList.contains(address) && (rssi > RSSI_LIMMIT)) {
            mBleAddressList.add(address);
            BLEDevice bledevice = new BLEDevice(rssi, deviceInfoName, address);
            mBleList.addFirst(bledevice);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Collections.sort(mBleList);
                        bleConnectAdatpter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The address list is cleared together with the device list; otherwise addBleList would treat
     * every device from the previous scan as a duplicate and drop it. The removal is reported with
     * the size taken before clearing.
     */
    private void clearBleList() {
        if (mBleAddressList != null && !mBleAddressList.isEmpty()) {
            mBleAddressList.clear();
        }
        if (mBleList != null && !mBleList.isEmpty()) {
            int size = mBleList.size();
            mBleList.clear();
            bleConnectAdatpter.notifyItemRangeRemoved(0, size);
        }

    }

    /**
     * 蓝牙适配器处于连接状态时，把已绑定的设备加入列表
     */
    private void addContainBindDevice() {
        //得到本地蓝牙适配器
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //获取已绑定的蓝牙设备列表
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        try {
            Method g = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            g.setAccessible(true);
            int tmp = (int) g.invoke(mBluetoothAdapter, (Object[]) null);
            if (tmp == BluetoothAdapter.STATE_CONNECTED) {

                for (BluetoothDevice d : pairedDevices) {
                    mBleList.addFirst(new BLEDevice(0, d.getName(), d.getAddress()));
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Sends a local broadcast carrying the address, name and connect_type 1 for whatever component
     * listens for this action. The replies come back through mBleConnectBroadcast.
     */
    private void sendBroadCastToUSForConnect(String bleAddress, String bleName) {
        Logger.i("sendBroadCastToUSForConnect..");
        Intent i = new Intent("bbc_want_connect_device");
        i.putExtra("ble_device_address", bleAddress);
        i.putExtra("ble_device_name", bleName);
        i.putExtra("ble_optinon", "我想要连接设备");
        i.putExtra("connect_type", 1);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    /**
     * Called at the start of every scan, from the failure dialog, from the back key on the
     * connecting dialog and from the code dialog's cancel button.
     */
    private void sendBroadCastToUSForDisConnect() {
        Logger.t(TAG).d("WANT_DISCONNECTING_DEVICE");
        Intent i = new Intent("bbc_want_disconnecting_device");
        i.putExtra("ble_optinon", "我想要断开设备-blescan");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }


    /**
     * 以返回接收连接设备服务的广播
     */
    private final BroadcastReceiver mBleConnectBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("bbc_connecting_device")) {
                // 先用默认密码验证
                Logger.t(TAG).i("CONNECTING_DEVICE_AND_FINDER_SERVER..");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isHandClickConnect = false;
                        PwdHandler pwdHandler = new PwdHandler(mContext);
                        pwdHandler.comfirmPassWord("0000");
                    }
                }, 600);

            } else if (action.equals("bbc_check_pasword_fail")) {
                if (!isFinishing()) {
                    if (mInfoDialog.isShowing()) {
                        mInfoDialog.dismiss();
                    }
                }
                mEdit.setText("");
                mDialog.show();
                if (isHandClickConnect) {
                    Toast.makeText(mContext, getString(R.string.ble_connect_pwd_error), Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("bbc_connecting_device_success")) {
                Logger.t(TAG).i("CONNECTED_DEVICE_SUCCESS..");
                if (!isFinishing()) {
                    if (mInfoDialog.isShowing()) {
                        mInfoDialog.dismiss();
                    }
                }
                if (!isFinishing()) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                startActivity(new Intent(mContext, MainActivity.class));
            } else if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("DISCONNECTED_DEVICE_SUCCESS..");
                if (!isFinishing()) {
                    if (mInfoDialog.isShowing()) {
                        mInfoDialog.dismiss();
                    }
                }
                if (!isFinishing()) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                if (!isFinishing()) {
                    if (mUnConnectDialog != null) {
                        if (mUnConnectDialog.isShowing()) {
                            mUnConnectDialog.dismiss();
                        }
                    }
                }
            } else if (action.equals("disconnected_device_code_133")) {
                showUnConnect();
            }
            // This is a separate if rather than another branch of the chain above, but the actions
            // it tests are disjoint from those, so each broadcast still leads to at most one
            // showUnConnect.
            if (action.equals("bbc_server_problem") || action.equals("disconnected_device_code_257")) {
                showUnConnect();
            }
        }
    };


    /**
     * Must list every action tested in mBleConnectBroadcast; an action missing here never reaches
     * the receiver.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("disconnected_device_code_133");
        intentFilter.addAction("disconnected_device_code_257");
        intentFilter.addAction("bbc_check_pasword_fail");
        intentFilter.addAction("bbc_server_problem");
        return intentFilter;
    }

    /**
     * Both receivers are unregistered here, the local one and the system adapter-state one,
     * matching their registration in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBleConnectBroadcast);
        unRegisterSysBroadCaster();
        if (!isFinishing()) {
            if (mInfoDialog != null) {
                if (mInfoDialog.isShowing()) {
                    mInfoDialog.dismiss();
                }
            }
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            sendBroadCastToUSForDisConnect();
        }
        return false;
    }

    /**
     * The Yes path marks the attempt as manual so a failure shows the error toast. The No path
     * disconnects and closes the code dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_dialog_yes:
                isHandClickConnect = true;
                String inputPass = mEdit.getText().toString();
                if (inputPass.length() == 4) {
                    PwdHandler pwdHandler = new PwdHandler(mContext);
                    pwdHandler.comfirmPassWord(inputPass);
                } else {
                    Toast.makeText(mContext, getString(R.string.ble_connect_pwd_illegal), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.connect_dialog_no:
                sendBroadCastToUSForDisConnect();
                mDialog.dismiss();
                break;
        }
    }

    /**
     * Bound to the main looper, so runOnUiThread inside it runs the failure dialog at once. The
     * timeout reads the saved success flag rather than any field of this activity.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECT_TIMEOUT_60S:
                    boolean isconnectState = SpUtil.getBoolean(mContext.getApplicationContext(), "ble_is_connect_device_success", false);
                    if (!isconnectState) {
                        if (mInfoDialog.isShowing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUnConnect();
                                }
                            });
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).i("onResume");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                mPromissLayout.setVisibility(View.VISIBLE);
            } else {
                mPromissLayout.setVisibility(View.GONE);
                if (!isFromAfterActivityResult) {
                    isCanScan = true;
                }
                isFromAfterActivityResult = false;
            }
        }
        initBLE();
    }

    /**
     * Stops the scanner when leaving the screen. The delayed stop posted by scanBle still runs
     * later and calls refreshComlete.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopScanTool();
    }

    private static final String TAG_UMENT = "设备扫描界面";

    /**
     * Request code for the location settings screen, matched in onActivityResult.
     */
    protected static final int OPEN_FINSHED = 99;

    /*********
     * nordic 扫描工具
     ************/
    BluetoothLeScannerCompat mScanner;

    /**
     * Holds the callback of the scan in progress, or null when none is running. stopScanTool uses
     * it to know what to stop.
     */
    ScanCallback mScanCallback;
}
