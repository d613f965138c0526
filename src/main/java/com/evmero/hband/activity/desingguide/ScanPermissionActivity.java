/*
 * Gates the move to GuideScanListActivity behind Bluetooth, GPS and scan-permission checks.
 * Tapping the button runs confirm, which first calls isCanStart2Scan. On API 31 and above it then
 * takes the Dexter path for the three Bluetooth permissions; on older versions it asks for fine
 * location through PermissionRequestUtil. Two dialogs are built once in initData and reused by
 * every check: mDialogGps leads to the system location settings, and mDialogLocation leads to
 * SettingUtil. Each successful path starts GuideScanListActivity. mManager and mAdapter are set
 * only inside isOpenBluetooth, so it must run before mAdapter.enable is called.
 */
package com.evmero.hband.activity.desingguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.evmero.hband.activity.gps.util.GPSUtil;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionDenyWindow;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ScanPermissionActivity extends BaseActivity {

    public static final String TAG = ScanPermissionActivity.class.getSimpleName();
    @BindView(R.id.permission_scan)
    Button mButton;

    /**
     * Time of the last back press in milliseconds. Because it starts at 0, the first press always
     * falls outside the two-second window and shows the toast.
     */
    long lastOnclickTime = 0;

    /**
     * Application context set in initVew. It is used for inflation, permission checks, the GPS
     * check and the toast, so initVew must run before any of these.
     */
    Context mContext;

    PermissionRequestUtil mPermissionRequestUtil;

    /**
     * Both fields are refreshed on every isOpenBluetooth call and stay null until its first call.
     */
    BluetoothManager mManager;
    BluetoothAdapter mAdapter;
    Activity mActivity;

    private Dialog mDialogGps;

    /**
     * Passed only to startActivityForResult when the GPS dialog opens the location source
     * settings.
     */
    private static final int REQUEST_SYSTEM_GPS_UI = 1;
    /**
     * Shared by the PermissionRequestUtil call and the ActivityCompat request;
     * onRequestPermissionsResult reacts only to this code.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 2;

    @BindString(R.string.head_title_bleconnect)
    String mStrHeadTitle;

    @BindString(R.string.permission_locaiton)
    String mStrPermissionLocation;
    @BindString(R.string.permission_locaiton_content)
    String mStrPermissionContent;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.exit_app)
    String exitApp;

    @BindString(R.string.open_gps)
    String mStrOpenGps;
    @BindString(R.string.open_location)
    String mStrOpenLocatinPermission;

    @BindString(R.string.notify_comfirm)
    String mStrOpen;
    @BindString(R.string.cancel)
    String mStrCancel;

    @BindString(R.string.bluetooth_scan_permission)
    String mStrBluetoothScanPermissionTips;
    @BindString(R.string.ssdk_bluetooth)
    String mStrBluetooth;

    /**
     * Rebuilt on each initBLEPermissionDenyWindow call.
     */
    private PermissionDenyWindow permissionDenyWindow;
    private Dialog mDialogLocation;


    @Override
    public View initVew() {
        mContext = getApplicationContext();
        return LayoutInflater.from(mContext).inflate(R.layout.activity_scan_permission, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The header's left image is hidden, so leaving the screen goes through the double-press
        // logic in onBackPressed.
        baseImgLeft.setVisibility(View.GONE);
        mActivity = this;
        mPermissionRequestUtil = new PermissionRequestUtil();
        int backgroundColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(backgroundColor);

        // Registers mButton's background with the skin library under the attribute name
        // "background" and the login_buttons drawable.
        dynamicAddView(mButton, "background", R.drawable.login_buttons);
        // Both dialogs must exist before any check method runs, because those methods call
        // isShowing and show on them without a null check.
        initDialogGps();
        initDialocation();

    }


    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and records the time. A press at 11500 ms
        // gives 1500 < 2000 and finishes. A press at 12500 ms instead would give 2500, showing the
        // toast again and resetting the time.
        if (System.currentTimeMillis() - lastOnclickTime < 2000) {
            finish();
        } else {
            lastOnclickTime = System.currentTimeMillis();
            Toast.makeText(this, exitApp, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog asking the user to turn on GPS, leading to the system location settings.
     */
    private void initDialogGps() {
        // Back and outside touches cannot close the dialog, so only its ok and cancel views
        // dismiss it.
        mDialogGps = new Dialog(ScanPermissionActivity.this, R.style.loading_dialog);
        View layout = LayoutInflater.from(ScanPermissionActivity.this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogGps.setContentView(layout);
        mDialogGps.setCancelable(false);
        mDialogGps.setCanceledOnTouchOutside(false);
        TextView ok =  layout.findViewById(R.id.dialog_ok);
        TextView cancel =  layout.findViewById(R.id.dialog_cancel);
        TextView content =  layout.findViewById(R.id.dialog_content);
        content.setText(mStrOpenGps);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The dialog closes after the settings screen launches. GPS state is read again
                // only when a check method next calls isOpenGps or GPSUtil.isOPen.
                startActivityForResult(intent, REQUEST_SYSTEM_GPS_UI);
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
     * Dialog asking the user to grant the location permission in the app settings.
     */
    private void initDialocation() {
        mDialogLocation = new Dialog(ScanPermissionActivity.this, R.style.loading_dialog);
        // Uses the same layout as the GPS dialog; only the content text and the ok action differ.
        View layout = LayoutInflater.from(ScanPermissionActivity.this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogLocation.setContentView(layout);
        mDialogLocation.setCancelable(false);
        mDialogLocation.setCanceledOnTouchOutside(false);
        TextView ok =  layout.findViewById(R.id.dialog_ok);
        TextView cancel =  layout.findViewById(R.id.dialog_cancel);
        TextView content =  layout.findViewById(R.id.dialog_content);
        content.setText(mStrOpenLocatinPermission);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingUtil(mActivity).toSettingUI();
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


    @OnClick(R.id.permission_scan)
    public void confirm() {
        // A false result may already have asked the adapter to enable or shown the GPS dialog. The
        // toast below appears on top of that.
        final boolean isCanScan = isCanStart2Scan();
        if (isCanScan) {
            // Android 12 and above uses the new Bluetooth permissions instead of location
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkBLEScanPermissionAboveAndroid11();
            } else {
                // Path for API 30 and below: one fine-location request with a location icon, a
                // title, content, an empty string and the settings label. A grant opens the scan
                // list, a permanent denial opens SettingUtil's settings screen, and an ignore is
                // only logged.
                mPermissionRequestUtil.requestSinglePermission(ScanPermissionActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        R.drawable.permission_icon_location,
                        mStrPermissionLocation, mStrPermissionContent,
                        "",
                        mSettingStr,
                        REQUEST_ACCESS_FINE_LOCATION,
                        new OnAllPermissionsGranted() {
                            @Override
                            public void areAllPermissionsGranted() {
                                Logger.t(TAG).i("\u83b7\u53d6\u6743\u9650");
                                startActivity(new Intent(mActivity, GuideScanListActivity.class));
                            }

                            @Override
                            public void onIngore() {
                                Logger.t(TAG).i("\u518d\u6b21\u7533\u8bf7\uff0c\u70b9\u5ffd\u7565");
                            }

                            @Override
                            public void onEverDenied() {
                                Logger.t(TAG).i("\u6c38\u4e45\u62d2\u7edd\u6743\u9650");
                                new SettingUtil(ScanPermissionActivity.this).toSettingUI();
                            }
                        });
            }
        } else {
            Toast.makeText(mContext, "\u65e0\u6cd5\u626b\u63cf", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the same checks as isCanStart2Scan but with no SDK branches. If the adapter is off,
     * it asks it to enable and returns false. If GPS is off, it shows the GPS dialog and returns
     * false.
     */
    private boolean isCanScan() {
        if (!isOpenBluetooth()) {
            // mAdapter was just set by the isOpenBluetooth call in the condition above.
            mAdapter.enable();
            return false;
        }
        if (!isOpenGps()) {
            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * Checks whether Bluetooth and (below Android 12) GPS are on so that a scan can start.
     */
    private boolean isCanStart2Scan() {
        // Reads the adapter state and refreshes mAdapter on every call.
        boolean isBtOpen = isOpenBluetooth();
        // Below Android 12 the app turns Bluetooth on itself
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!isBtOpen) {
                mAdapter.enable();
                return false;
            }
        }
        // Android 5.1 and below need no GPS for scanning
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }

        // Android 6 to Android 11 need GPS on; Android 12 and above do not
        boolean isCanScan = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!isOpenGps()) {
                if (!mDialogGps.isShowing()) {
                    mDialogGps.show();
                }
            } else {
                isCanScan = true;
            }
        } else {
            // API 31 and above: GPS state is not consulted.
            isCanScan = true;
        }
        return isCanScan;
    }

    /**
     * Whether the permission needed for BLE scanning on this Android version is granted.
     */
    private boolean isGetPermission(){
        // The result depends on the SDK level. API 22 and below always counts as granted. API 31
        // and above checks only BLUETOOTH_SCAN, and the versions in between check
        // ACCESS_FINE_LOCATION.
        boolean result = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            result = true;
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                result = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
            }else{
                result = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Checks GPS and the location permission needed for BLE scanning on Android 6 to Android 11.
     */
    private boolean checkBLEScanPermissionWithAndroid6ToAndroid11() {
        Logger.t(TAG).e("**\u5728Android6-Android11\u7248\u672c\u4e2d\u68c0\u67e5BLE\u641c\u7d22\u6743\u9650");
        boolean isCanScan = false;

        // With GPS off, the method shows the GPS dialog once and returns false before it looks at
        // the permission.
        if (!GPSUtil.isOPen(mContext)) {
            if (!mDialogGps.isShowing()) {
                mDialogGps.show();
            }
            return false;
        } else {
          isCanScan = true;
        }

        boolean hasLocationPermission = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (isCanScan) {
            if (!hasLocationPermission) {
                // When a rationale is due, the request goes through ActivityCompat, so its result
                // arrives in onRequestPermissionsResult under REQUEST_ACCESS_FINE_LOCATION.
                // Otherwise the case is treated as a permanent denial, and the method shows the
                // settings dialog.
                boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (isNeedExplanation) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_FINE_LOCATION);
                } else {
                    Log.i(TAG, "\u65e0\u9700\u89e3\u91ca\u8bf4\u660e\u6743\u9650\uff0c\u4e0d\u662f\u7b2c\u4e00\u6b21\u7533\u8bf7\u6743\u9650\uff0c\u88ab\u6c38\u4e45\u62d2\u7edd\u4e86"+isNeedExplanation);
                    if (!mDialogLocation.isShowing()) {
                        mDialogLocation.show();
                    }
                }
                // False is returned while the permission is missing, whether a request was made or
                // the dialog was shown.
                isCanScan = false;
            }
        }
        return isCanScan;
    }

    private void initBLEPermissionDenyWindow() {
        // A window that is already showing is not dismissed here; only the reference is dropped
        // before a new window replaces it.
        if (permissionDenyWindow != null && permissionDenyWindow.isShowing()) {
            permissionDenyWindow = null;
        }

        // Of the three callbacks, only onEverDenied does anything: it opens SettingUtil's settings
        // screen.
        permissionDenyWindow = new PermissionDenyWindow(ScanPermissionActivity.this, R.drawable.permission_icon_searchbt,
                mStrBluetooth,
                mStrBluetoothScanPermissionTips, "", mSettingStr,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                    }

                    @Override
                    public void onIngore() {
                    }

                    @Override
                    public void onEverDenied() {
                        new SettingUtil(ScanPermissionActivity.this).toSettingUI();
                    }
                });
    }

    /**
     * Checks and requests the Bluetooth permissions needed for BLE scanning on Android 12 and above.
     */
    private boolean checkBLEScanPermissionAboveAndroid11() {
        Logger.t(TAG).e("**\u5728Android12\u53ca\u4ee5\u4e0a\u7248\u672c\u68c0\u67e5BLE\u641c\u7d22\u6743\u9650");
        // Below API 31, nothing below runs, and the method returns false after logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Only BLUETOOTH_SCAN is checked, so an app holding it skips the Dexter request even
            // if the other two permissions are missing.
            boolean hasScanPermission = isGetPermission();
            Logger.t(TAG).e("**\u5728Android12\u53ca\u4ee5\u4e0a\u7248\u672c\u68c0\u67e5BLE\u641c\u7d22\u6743\u9650 hasScanPermission = " + hasScanPermission);
            if (!hasScanPermission) {
                // isNeedExplanation is only logged; it does not change which branch runs.
                boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.BLUETOOTH_SCAN);
                Logger.t(TAG).e("**\u5728Android12\u53ca\u4ee5\u4e0a\u7248\u672c\u68c0\u67e5BLE\u641c\u7d22\u6743\u9650 hasScanPermission = " + hasScanPermission + " , isNeedExplanation = " + isNeedExplanation);
                // The system request is made whether or not a rationale is due: Dexter asks again
                // after a single denial, and a permanent denial shows the deny window.
                // All three Android 12 Bluetooth permissions are requested together, while
                // only BLUETOOTH_SCAN is checked before.
                List<String> permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                // The Dexter check reports back asynchronously. This method returns false right
                // away, so its return value never reflects the user's answer; confirm ignores it
                // in any case.
                Dexter.withContext(this)
                        .withPermissions(permissionList)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {

                                for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                                    Logger.t(TAG).e("onPermissionsChecked:Granted::::" + response.getRequestedPermission().toString());
                                }

                                for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                                    Logger.t(TAG).e("onPermissionsChecked:Denied::::" + response.getRequestedPermission().toString());
                                }

                                // Exactly three granted responses means every requested permission
                                // was granted. Example: SCAN and CONNECT granted but ADVERTISE
                                // denied gives size 2, which takes the else branch.
                                if (report.getGrantedPermissionResponses().size() == 3) {
                                    ToastUtils.showDebug("Android12\u4e09\u4e2a\u65b0\u84dd\u7259\u6743\u9650\u90fd\u7ed9\u4e86");
                                    startActivity(new Intent(mActivity, GuideScanListActivity.class));
                                } else {
                                    ToastUtils.showDebug("Android12\u4e09\u4e2a\u65b0\u84dd\u7259\u6743\u9650--\u6388\u6743\u5f02\u5e38 size"+report.getGrantedPermissionResponses().size());
                                    // With no permanent denial, nothing else happens; the user
                                    // must tap the button again to be asked again.
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        initBLEPermissionDenyWindow();
                                        permissionDenyWindow.show();
                                    }
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                for (PermissionRequest permissionRequest : permissions) {
                                    Logger.t(TAG).e("onPermissionRationaleShouldBeShown::::" + permissionRequest.toString());
                                }
                                // The system prompt continues at once, with no rationale screen of
                                // this activity's own.
                                token.continuePermissionRequest();
                            }
                        }).check();
                return false;
            } else {
                Logger.t(TAG).i("\u83b7\u53d6\u6743\u9650");
                // All checked permissions are already held, so the scan list opens directly and
                // true is returned.
                startActivity(new Intent(mActivity, GuideScanListActivity.class));
                return true;
            }
        }
        Logger.t(TAG).e("\u5f53\u524d\u7248\u672c\u4f4e\u4e8eAndroid12");
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour is applied again on every resume.
        BaseUtil.setWindowStatusColor(this);
    }

    private boolean isOpenBluetooth() {
        mManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        mAdapter = mManager.getAdapter();
        if (mAdapter.isEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isOpenGps() {
        // Android 5.1 and below need no GPS for BLE scanning
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        return GPSUtil.isOPen(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code is matched and results must be non-empty. Only the first entry is read, because
        // each request under this code asks for a single permission.
        if (requestCode == REQUEST_ACCESS_FINE_LOCATION && grantResults != null && grantResults.length >= 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.i(TAG, "\u5b9a\u4f4d\u6743\u9650\u88ab\u62d2\u7edd");
            } else {
                Log.i(TAG, "\u5b9a\u4f4d\u6743\u9650\u88ab\u5141\u8bb8");
                // A granted location permission leads straight to the scan list, as in the other
                // success paths.
                startActivity(new Intent(mActivity, GuideScanListActivity.class));
            }
        }
    }

}
