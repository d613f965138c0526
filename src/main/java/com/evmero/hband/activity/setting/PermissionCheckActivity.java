/*
 * Shows a settings screen that lists the phone features and runtime permissions the app uses, each
 * as a row with an on/off state. The row list is filled once from live system queries. Taps go
 * through OnRecycleViewClick, which either requests the permission or opens a system or vendor
 * settings screen and remembers which row was tapped in clickPermissionType. When the user comes
 * back through onResume, onActivityResult, onRequestPermissionsResult or a Bluetooth state
 * broadcast, checkPermissoin queries that row's state again and redraws the list.
 */
package com.evmero.hband.activity.setting;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.adapter.DividerItemDecoration;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.adapter.PermissionCheckAdapter;
import com.evmero.hband.modle.PermissionCheck;
import com.evmero.hband.modle.PermissionType;
import com.evmero.hband.util.AutoStartSettingUtil;
import com.evmero.hband.util.BatterySettingUtil;
import com.evmero.hband.util.SettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own row-click callback; BaseActivity supplies the layout and data hooks, initVew and
 * initData.
 */
public class PermissionCheckActivity extends BaseActivity implements
        OnRecycleViewClickCallback {
    /**
     * Set when the instance is constructed, so it refers to this activity for every inflate,
     * permission check and adapter call.
     */
    private Context mContext = PermissionCheckActivity.this;

    /**
     * Page tag passed to the BaseActivity onResume and onPause overloads.
     */
    private static final String TAG_UMENT = "权限管理";
    @BindView(R.id.permission_recylist)
    RecyclerView mRecyclerView;
    /**
     * Row order is fixed by getPermission, and click positions index straight into this list.
     */
    List<PermissionCheck> mPermissionCheckList;
    PermissionCheckAdapter mPermissionCheckAdapter;

    @BindString(R.string.permission_control)
    String mStrHeadTitle;
    @BindString(R.string.permission_control_service)
    String mStrControlService;


    @BindString(R.string.permission_control_auto)
    String mStrAuto;
    @BindString(R.string.permission_control_auto_des)
    String mStrAutoDes;

    @BindString(R.string.permission_control_notify)
    String mStrNotify;
    @BindString(R.string.permission_control_notify_des)
    String mStrNotifyDes;

    @BindString(R.string.permission_control_battery)
    String mStrBattery;
    @BindString(R.string.permission_control_battery_des)
    String mStrBatteryDes;

    @BindString(R.string.permission_control_backrun)
    String mStrBackrun;
    @BindString(R.string.permission_control_backrun_des)
    String mStrBackrunDes;

    @BindString(R.string.permission_control_bluetooth)
    String mStrBluetooth;
    @BindString(R.string.permission_control_bluetooth_des)
    String mStrBluetoothDes;

    @BindString(R.string.permission_control_location)
    String mStrLocation;
    @BindString(R.string.permission_control_location_des)
    String mStrLocationDes;

    @BindString(R.string.permission_control_phone)
    String mStrPhone;
    @BindString(R.string.permission_control_phone_des)
    String mStrPhoneDes;

    @BindString(R.string.permission_control_call)
    String mStrCall;
    @BindString(R.string.permission_control_call_des)
    String mStrCallDes;

    @BindString(R.string.permission_control_sms)
    String mStrSms;
    @BindString(R.string.permission_control_sms_des)
    String mStrSmsDes;

    @BindString(R.string.permission_control_contact)
    String mStrContact;
    @BindString(R.string.permission_control_contact_des)
    String mStrContactDes;

    @BindString(R.string.permission_control_stroage)
    String mStrStroage;
    @BindString(R.string.permission_control_stroage_des)
    String mStrStroageDes;

    @BindString(R.string.permission_control_camer)
    String mStrCamer;
    @BindString(R.string.permission_control_camer_des)
    String mStrCamerDes;
    @BindView(R.id.app_provider_servcie)
    TextView mAppProviderServiceTv;

    /**
     * Each permission string is used in three places: the initial row state, the click handler's
     * request or settings branch, and the refresh in checkPermissoin.
     */
    String mPermissionLocation = Manifest.permission.ACCESS_FINE_LOCATION;

    String mPermissionCamera = Manifest.permission.CAMERA;

    String mPermissionStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    String mPermissionContact = Manifest.permission.READ_CONTACTS;

    String mPermissionSMS = Manifest.permission.READ_SMS;

    String mPermissionCallLog = Manifest.permission.READ_CALL_LOG;

    String mPermissionPhoneState = Manifest.permission.READ_PHONE_STATE;

    /**
     * Request code shared by every runtime permission request on this screen;
     * onRequestPermissionsResult only handles this code.
     */
    public final int RE_PERMISSION = 109;
    private static final String TAG = PermissionCheckActivity.class
            .getSimpleName();

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(
                R.layout.activity_permission_check, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerSysBroadCaster();
        initRecyclerView();
        // Runs after initRecyclerView, because it appends to the list that the adapter already
        // holds.
        getPermission();

        String appName = getApplicationContext().getResources().getString(R.string.app_name);
        // mStrControlService is a format string that takes the app name as its one argument.
        mAppProviderServiceTv.setText(String.format(mStrControlService, appName));

    }

    private void initRecyclerView() {
        mPermissionCheckList = new ArrayList<PermissionCheck>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets this same list instance, so later adds and setGrantedPermission calls
        // show up after notifyDataSetChanged without handing over a new list.
        mPermissionCheckAdapter = new PermissionCheckAdapter(mContext,
                mPermissionCheckList);
        mRecyclerView.setHasFixedSize(true);
        mPermissionCheckAdapter.setBleItemOnclick(this);
        mRecyclerView.setAdapter(mPermissionCheckAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                1, true));
        mPermissionCheckAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        Logger.t(TAG).i("onResume");
        // Only the background-run and notification rows are refreshed here, because tapping them
        // leaves for a system screen and the app learns the outcome only by resuming.
        if (clickPermissionType != null) {
            if (clickPermissionType == PermissionType.ALLOW_BACKGROUND_RUN) {
                checkPermissoin(PermissionType.ALLOW_BACKGROUND_RUN);
            } else if (clickPermissionType == PermissionType.NOTIFY_SERVICE) {
                checkPermissoin(PermissionType.NOTIFY_SERVICE);
            }
        }
    }

    private void getPermission() {
        // The auto-start and battery rows always start as false, and checkPermissoin never updates
        // them.
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.AUTO_RUN_MANAGER,
                R.drawable.permission_icon_autostart, mStrAuto, mStrAutoDes,
                false));

        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.BATTERY_MANAGER, R.drawable.permission_icon_battery,
                mStrBattery, mStrBatteryDes, false));
        // This row exists only on API 23 and above, so every later row moves one position up on
        // older devices. For example, position 2 is BLUETOOTH on API 22 but ALLOW_BACKGROUND_RUN
        // on API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isBackRun = isEnableBattery();
            mPermissionCheckList.add(new PermissionCheck(
                    PermissionType.ALLOW_BACKGROUND_RUN,
                    R.drawable.permission_icon_background, mStrBackrun, mStrBackrunDes,
                    isBackRun));
        }

        boolean isEnableBluetooth = isEnableBlue();
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.BLUETOOTH, R.drawable.permission_icon_bluetooth,
                mStrBluetooth, mStrBluetoothDes,
                isEnableBluetooth));

        boolean isEnableNotify = isEnableNotify();
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.NOTIFY_SERVICE, R.drawable.permission_icon_notification,
                mStrNotify, mStrNotifyDes,
                isEnableNotify));

        boolean isEnableLocation = isEnablePermission(mPermissionLocation);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.LOCATION, R.drawable.permission_icon_location,
                mStrLocation, mStrLocationDes,
                isEnableLocation));

        boolean isEnablePhoneState = isEnablePermission(mPermissionPhoneState);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.PHONE_STATE, R.drawable.permission_icon_system,
                mStrPhone, mStrPhoneDes,
                isEnablePhoneState));

        boolean isCall = isEnablePermission(mPermissionCallLog);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.CALL, R.drawable.permission_icon_call,
                mStrCall, mStrCallDes,
                isCall));

        boolean isSms = isEnablePermission(mPermissionSMS);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.SMS, R.drawable.permission_icon_sms,
                mStrSms, mStrSmsDes,
                isSms));

        boolean isContact = isEnablePermission(mPermissionContact);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.CONTACT, R.drawable.permission_icon_contacts, mStrContact, mStrContactDes, isContact));

        boolean isStoage = isEnablePermission(mPermissionStorage);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.STORAGE, R.drawable.permission_icon_storage, mStrStroage, mStrStroageDes,
                isStoage));

        boolean isCamera = isEnablePermission(mPermissionCamera);
        mPermissionCheckList.add(new PermissionCheck(
                PermissionType.CMAERA, R.drawable.permission_icon_camera, mStrCamer, mStrCamerDes,
                isCamera));

    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * checkSelfPermission returns either GRANTED or DENIED, so anything other than DENIED is
     * counted as granted.
     */
    private boolean isEnablePermission(String permissionString) {
        int permissionCheck = ContextCompat.checkSelfPermission(mContext,
                permissionString);
        return permissionCheck != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Asks for whichever single permission it is given, not only location; every
     * runtime-permission row uses it with RE_PERMISSION.
     */
    private void requestLocation(String permission) {
        ActivityCompat.requestPermissions(this, new String[]{permission},
                RE_PERMISSION);
    }

    /**
     * Returns false when no Bluetooth system service is available; otherwise it reports whether
     * the adapter is switched on.
     */
    private boolean isEnableBlue() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            return bluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * Asks the adapter to turn on directly, without a system dialog. The resulting
     * ACTION_STATE_CHANGED broadcast is what refreshes the row.
     */
    private void openBlue() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            bluetoothAdapter.enable();
        }
    }

    /**
     * True only on API 23 and above when the system already exempts this package from battery
     * optimisation; on older versions it is false.
     */
    private boolean isEnableBattery() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return false;
    }

    /**
     * The package URI makes the system dialog target this app. Any failure to start the dialog is
     * only printed, so the row just stays unchanged.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as flattened component
     * names joined by colons. For example, "p.a/p.a.S:p.b/p.b.T" splits into two names, and the
     * method returns true only if one of them unflattens to a component whose package matches this
     * app. An empty or missing setting, or names that fail to parse, give false.
     */
    private boolean isEnableNotify() {
        String pkgName = this.getPackageName();

        final String flat = Settings.Secure.getString(this.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName
                        .unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the system notification-listener settings by its action string. The result is seen
     * only through onResume, not onActivityResult.
     */
    private void setNotifyAccess() {
        Intent intentNotification = new Intent(
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intentNotification);
    }

    /**
     * Last tapped row type. The resume, activity-result and permission-result callbacks rely on it
     * to know which row to refresh, and it stays null until the first tap.
     */
    PermissionType clickPermissionType;

    @Override
    public void OnRecycleViewClick(int position) {
        // Looks the type up by adapter position, so the position must match the order built in
        // getPermission.
        clickPermissionType = mPermissionCheckList.get(position).getPermissionType();
        Logger.t(TAG).i("permissionCheck=" + clickPermissionType);
        switch (clickPermissionType) {
            case AUTO_RUN_MANAGER:
                new AutoStartSettingUtil(this).toAutoStartUI();
                break;
            case BATTERY_MANAGER:
                new BatterySettingUtil(this).toBatteryUI();
                break;
            case BLUETOOTH:
                // When Bluetooth is already on, the tap opens the settings screen; when it is off,
                // the tap turns it on in place.
                if (isEnableBlue()) {
                    new SettingUtil(this).toSettingUI();
                } else {
                    openBlue();
                }
                break;
            case NOTIFY_SERVICE:
                // Tapping an already-enabled notification row does nothing.
                if (!isEnableNotify()) {
                    setNotifyAccess();
                }
                break;
            case ALLOW_BACKGROUND_RUN:
                // The same API check as getPermission; on older versions this row is never added,
                // so this branch cannot be reached there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestIgnoreBatteryOptimizations();
                }
                break;
            case LOCATION:
                // Each runtime-permission row follows the same pattern: request the permission
                // when it is not granted, otherwise open the settings screen, since granted
                // permissions can only be revoked there.
                if (!isEnablePermission(mPermissionLocation)) {
                    requestLocation(mPermissionLocation);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            case PHONE_STATE:
                if (!isEnablePermission(mPermissionPhoneState)) {
                    requestLocation(mPermissionPhoneState);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            case CALL:
                if (!isEnablePermission(mPermissionCallLog)) {
                    requestLocation(mPermissionCallLog);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            case SMS:
                if (!isEnablePermission(mPermissionSMS)) {
                    requestLocation(mPermissionSMS);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            case CONTACT:
                if (!isEnablePermission(mPermissionContact)) {
                    requestLocation(mPermissionContact);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            case STORAGE:
                if (!isEnablePermission(mPermissionStorage)) {
                    requestLocation(mPermissionStorage);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            case CMAERA:

                if (!isEnablePermission(mPermissionCamera)) {
                    requestLocation(mPermissionCamera);
                } else {
                    new SettingUtil(this).toSettingUI();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).i("onActivityResult");
        // Refreshes only the last tapped row, whatever the request code.
        checkPermissoin(clickPermissionType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        unregisterReceiver(BluetoothOpen);
    }

    /**
     * Listens only for Bluetooth adapter state changes, so switching Bluetooth from anywhere
     * updates the row while this screen is alive.
     */
    private void registerSysBroadCaster() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(BluetoothOpen, intentFilter);
    }

    // Refreshes the Bluetooth row whenever the adapter state changes
    private final BroadcastReceiver BluetoothOpen = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    BluetoothAdapter.ACTION_STATE_CHANGED)) {
                checkPermissoin(PermissionType.BLUETOOTH);
            }
        }
    };

    /**
     * Finds the row or rows of the given type and sets their state from the same query used when
     * the list was built. Types with no row, such as ALLOW_BACKGROUND_RUN below API 23, change
     * nothing, yet the list is still redrawn.
     */
    private void checkPermissoin(PermissionType type) {
        for (PermissionCheck permissionCheck : mPermissionCheckList) {
            if (permissionCheck.getPermissionType() == type) {
                switch (type) {
                    // The auto-start and battery rows have no state query, so their granted flag
                    // is never changed here.
                    case AUTO_RUN_MANAGER:
                        break;
                    case BATTERY_MANAGER:
                        break;
                    case BLUETOOTH:
                        permissionCheck.setGrantedPermission(isEnableBlue());
                        break;
                    case NOTIFY_SERVICE:
                        permissionCheck.setGrantedPermission(isEnableNotify());
                        break;
                    case ALLOW_BACKGROUND_RUN:
                        permissionCheck.setGrantedPermission(isEnableBattery());
                        break;
                    case LOCATION:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionLocation));
                        break;
                    case PHONE_STATE:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionPhoneState));
                        break;
                    case CALL:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionCallLog));
                        break;
                    case SMS:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionSMS));
                        break;
                    case CONTACT:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionContact));
                        break;
                    case STORAGE:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionStorage));
                        break;

                    case CMAERA:
                        permissionCheck.setGrantedPermission(isEnablePermission(mPermissionCamera));
                        break;
                }
            }
        }
        // Redraws the whole list even when only one row changed.
        mPermissionCheckAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RE_PERMISSION: {
                // Only the first result is checked, since each request asks for exactly one
                // permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermissoin(clickPermissionType);
                } else {
                    // A denial sends the user to the settings screen, where the permission can
                    // still be granted by hand.
                    new SettingUtil(this).toSettingUI();
                }
                break;
            }
        }
    }
}
