/*
 * Runs the pairing flow for a device's second Bluetooth link, driven by 20-byte status reports.
 * handler takes a MAC address from each report and stores it in mWantSearchDevice. It then calls
 * createBond on a bonded device with that address, starts classic discovery, or prompts the user.
 * Discovery, the 12-second timeout in mTimeoutHandler and the ACTION_FOUND branch of
 * mBluetoothReceiver share mWantSearchDevice, isFindDevice and mBluetoothDevice: a matching scan
 * result stops discovery and shows a bind prompt, while an expired timeout shows a rescan prompt.
 * The constructor registers the receiver, so unRegisterBindBluetooth3Receiver must be called when
 * the owning activity goes away.
 */
package com.evmero.hband.activity.binderbluetooth3;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SpUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

/**
 * 描述:
 * 绑定3.0蓝牙处理
 * 手机先在绑定列表中搜索三点mac地址，如果有就直接绑定，没有就打开3.0蓝牙搜索-->手动绑定
 */
public class BindBluetooth3 {
    private final String TAG = BindBluetooth3.class.getSimpleName();

    /**
     * Request code for the overlay-permission settings screen; the owning activity receives that
     * screen's result under 170.
     */
    public final static int RC_OVERLAY_PERMISSION = 170;

    Activity mActivity;
    BluetoothAdapter mBluetoothAdapter;
    BindDialog mAlertDialogFindDevice;
    RemindOpen3Dialog mRemindOpen3Dialog;

    String mStrConnectSuccess, mStrReScan, mStrNotFound, mStrConnecting, mStrBind, mStrFindConnect, mStrFloatWindowPermission;

    /**
     * Device from the last matching ACTION_FOUND; the bind button in showFindedDevice and
     * removeBond act on it, so it stays null until a scan has matched.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * startDiscovery resets this and the receiver sets it on a match; the timeout runnable reads
     * it to decide whether to show the not-found prompt.
     */
    boolean isFindDevice = false;
    private final Handler mTimeoutHandler = new Handler();
    /**
     * Address parsed from the last 20-byte report; the ACTION_FOUND branch compares scan results
     * against it, so handler must run before discovery can match anything.
     */
    private String mWantSearchDevice;

    /**
     * Both dialogs are built eagerly and the receiver is registered at once, so each instance
     * needs exactly one matching unRegisterBindBluetooth3Receiver call.
     */
    public BindBluetooth3(Activity activity) {
        this.mActivity = activity;
        initStr();
        mAlertDialogFindDevice = new BindDialog(activity);
        mRemindOpen3Dialog = new RemindOpen3Dialog(activity);
        registerReceiver();
    }

    /**
     * Resolves every user-facing string once, through the application context, for reuse by the
     * dialogs and the toast.
     */
    private void initStr() {
        mStrConnectSuccess = mActivity.getApplicationContext().getString(R.string.connected_success);
        mStrReScan = mActivity.getApplicationContext().getString(R.string.ai_rescan);
        mStrNotFound = mActivity.getApplicationContext().getString(R.string.ai_not_found_device);
        mStrConnecting = mActivity.getApplicationContext().getString(R.string.dfu_status_connecting);
        mStrBind = mActivity.getApplicationContext().getString(R.string.wechatsport_unbind);
        mStrFindConnect = mActivity.getApplicationContext().getString(R.string.find_device_toconnect);
        mStrFloatWindowPermission = mActivity.getApplicationContext().getString(R.string.permission_floatwindow_set_content);
    }

    /**
     * 处理设备上报的3.0状态数据（20字节，第6-11字节为mac地址）
     */
    public void handler(byte[] data) {
        // Reports of any other length are ignored; the fixed indexes below read bytes 1 to 10.
        if (data.length != 20) {
            return;
        }
        // Bytes 5 to 10 hold the six address octets in order.
        String mac = getMacAddress(new byte[]{data[5], data[6], data[7], data[8], data[9], data[10]});
        // Stored before branching, so a discovery started here, or later from the rescan button,
        // matches against this address.
        mWantSearchDevice = mac;
        Logger.t(TAG).i("address:" + mac);
        // Null unless the device is among the bonded devices.
        if (mBluetoothAdapter == null) {
            // The adapter is fetched lazily only when the field is still empty; getBinderDevice
            // returns null without one.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Null when no bonded device has exactly this address.
        BluetoothDevice device = getBinderDevice(mac);
        //3.0状态
        if (data[1] == 3 && data[2] == 1) {
            //3.0开启状态
            if (data[3] == 0) {
                Logger.t(TAG).i("主动上报,3.0开启状态,未连接状态:" + ConvertHelper.byte2HexForShow(data));
                // A zero in byte 4 takes the unconnected path; any other value counts as
                // connected, which stops scanning and closes the find dialog.
                if (data[4] == 0) {//未连接状态
                    // Example: data[1]=3, data[2]=1, data[3]=0, data[4]=0 with a bonded match
                    // calls createBond and shows no dialog; without a match, startDiscovery runs
                    // with its 12 s timeout.
                    if (device != null) {
                        Logger.t(TAG).i("主动上报,3.0开启状态,在绑定列表,直接绑定，不弹窗:" + ConvertHelper.byte2HexForShow(data));
                        //去绑定三点
                        device.createBond();
                    } else {
                        Logger.t(TAG).i("主动上报,3.0开启状态,不在绑定列表,开户扫描:" + ConvertHelper.byte2HexForShow(data));
                        //开启扫描
                        startDiscovery();
                    }
                } else {
                    //连接状态
                    Logger.t(TAG).i("主动上报,3.0开启状态,连接状态:" + ConvertHelper.byte2HexForShow(data));
                    //关闭扫描
                    cancleDiscovery();
                    // Closing the find dialog here keeps a stale bind prompt from staying open
                    // once the link reports connected.
                    if (mAlertDialogFindDevice != null && mAlertDialogFindDevice.isShowing()) {
                        mAlertDialogFindDevice.disMissDialog();
                    }
                }
            } else if (data[3] == 1) {
                // A value of 1 in byte 3 closes any find dialog and stops discovery and its
                // timeout before the user is prompted.
                if (mAlertDialogFindDevice != null && mAlertDialogFindDevice.isShowing()) {
                    mAlertDialogFindDevice.disMissDialog();
                }
                Logger.t(TAG).i("主动上报,3.0关闭状态:" + ConvertHelper.byte2HexForShow(data));
                //关闭扫描
                cancleDiscovery();
                // The preference defaults to true and is cleared by the remind dialog's checkbox,
                // so ticking that box suppresses this prompt for later reports.
                if (SpUtil.getBoolean(mActivity, "is_show_remind_open_bluetooth3", true)) {
                    // Without overlay permission, the settings screen opens and a toast explains
                    // why; no dialog is shown for this report.
                    if (checkFloatWindow()) {
                        Logger.t(TAG).i("主动上报,3.0关闭状态 且悬浮窗已开权限");
                        showUnConnectDialog();
                    } else {
                        setFloatWindow();
                        Toast.makeText(mActivity, mStrFloatWindowPermission, Toast.LENGTH_SHORT).show();
                        Logger.t(TAG).i("主动上报,3.0关闭状态 但悬浮窗没有开权限");
                    }
                }
            }
        } else if (data[1] == 1 && data[2] == 1) {
            if (data[3] == 1) {
                Logger.t(TAG).i("app设置成功,3.0开启状态:关:" + ConvertHelper.byte2HexForShow(data));
            } else {
                Logger.t(TAG).i("app设置成功,3.0开启状态:开:" + ConvertHelper.byte2HexForShow(data));
            }
        }
    }

    private void setFloatWindow() {
        //获取权限
        Intent mIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + mActivity.getPackageName()));
        // Opens the system screen where the user grants draw-over-other-apps to this package; the
        // result returns to mActivity with RC_OVERLAY_PERMISSION.
        mActivity.startActivityForResult(mIntent, RC_OVERLAY_PERMISSION);
    }

    private boolean checkFloatWindow() {
        boolean canDraw = true;
        // Before API 23 the permission is granted at install, so canDraw stays true; from API 23
        // on it is checked at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canDraw = Settings.canDrawOverlays(mActivity.getApplicationContext());
        }
        return canDraw;
    }

    /**
     * 去掉末尾的分隔符
     */
    private String getMacAddress(byte[] macbyte) {
        // The formatted string must not be empty, since substring cuts its last character. The
        // result must use the same case and separators as BluetoothDevice.getAddress, because both
        // getBinderDevice and the receiver compare with equals.
        String mac = ConvertHelper.byte2HexForMac(macbyte);
        return mac.substring(0, mac.length() - 1);
    }

    /**
     * show dialog
     */
    public void showUnConnectDialog() {
        // Returns early when already visible, so listeners are not swapped under an open dialog;
        // the find dialog is then closed so only one prompt is shown.
        if (mRemindOpen3Dialog != null && mRemindOpen3Dialog.isShowing()) {
            return;
        }
        if (mAlertDialogFindDevice != null && mAlertDialogFindDevice.isShowing()) {
            mAlertDialogFindDevice.disMissDialog();
        }
        // Checking the box writes false and unchecking writes true to the preference that handler
        // reads before showing this dialog.
        mRemindOpen3Dialog.setOncheckBox(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //不再提示
                    SpUtil.saveBoolean(mActivity, "is_show_remind_open_bluetooth3", false);
                } else {
                    //不选中
                    SpUtil.saveBoolean(mActivity, "is_show_remind_open_bluetooth3", true);
                }
            }
        });
        mRemindOpen3Dialog.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view with id remind_bluetooth3_open sends the command; a click on any
                // view wired to this listener dismisses the dialog.
                if (v.getId() == R.id.remind_bluetooth3_open) {
                    //去开启3.0
                    openBlueTooth3();
                }
                mRemindOpen3Dialog.disMissDialog();
            }
        });
        mRemindOpen3Dialog.showDialog();
    }

    private void openBlueTooth3() {
        // Java zero-fills new arrays, so only bytes 0 to 2 are set and bytes 3 to 19 stay 0.
        byte[] cmd = new byte[20];
        cmd[0] = 0x71;
        cmd[1] = 0x01;
        cmd[2] = 0x00;
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "打开3.0");
        // LocalBroadcastManager delivers only within this process, to receivers registered for the
        // "bbc_batter_server" action.
        LocalBroadcastManager.getInstance(mActivity.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The receiver sets mBluetoothDevice before calling this, so the confirm button bonds that
     * device; the call returns early if the find dialog is already up.
     */
    public void showFindedDevice() {
        if (mAlertDialogFindDevice != null && mAlertDialogFindDevice.isShowing()) {
            return;
        }
        if (mRemindOpen3Dialog != null && mRemindOpen3Dialog.isShowing()) {
            mRemindOpen3Dialog.disMissDialog();
        }
        mAlertDialogFindDevice.setExpectedTimeTv(mStrFindConnect);
        mAlertDialogFindDevice.setImageView(R.drawable.find_bluetooth);
        mAlertDialogFindDevice.setButText(mStrBind);
        // Both prompts reuse one dialog and each setting persists between shows, so the cancel
        // button is hidden here and shown again by showUnFindDevice.
        mAlertDialogFindDevice.setCancleBut(View.GONE);
        mAlertDialogFindDevice.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialogFindDevice.disMissDialog();
                //去绑定
                binderDevice(mBluetoothDevice);
            }
        });
        mAlertDialogFindDevice.show();
    }

    /**
     * Reached from the timeout when nothing matched within 12 s; the early return means a bind
     * prompt that is already open is not replaced.
     */
    public void showUnFindDevice() {
        if (mAlertDialogFindDevice != null && mAlertDialogFindDevice.isShowing()) {
            return;
        }
        mAlertDialogFindDevice.setExpectedTimeTv(mStrNotFound + "," + mStrReScan);
        mAlertDialogFindDevice.setImageView(R.drawable.refresh_bluetooth);
        mAlertDialogFindDevice.setButText(mStrReScan);
        mAlertDialogFindDevice.setCancleBut(View.VISIBLE);
        mAlertDialogFindDevice.setOnCancleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialogFindDevice.disMissDialog();
            }
        });
        mAlertDialogFindDevice.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescan starts a fresh discovery and timeout before closing, so this prompt
                // reappears 12 s later if the device is still not seen.
                startDiscovery();
                mAlertDialogFindDevice.disMissDialog();
            }
        });
        mAlertDialogFindDevice.show();
    }

    public void startDiscovery() {
        // Clearing the flag keeps an earlier match from suppressing the new timeout.
        isFindDevice = false;
        initBluetoothAdapter();
        mBluetoothAdapter.startDiscovery();
        // The Handler binds to the constructing thread's looper, so this object must be created on
        // a looper thread. Each call queues its own 12 s timeout; cancleDiscovery cancels them.
        mTimeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 12 * 1000 is 12000 ms; at that point the not-found prompt opens only if no
                // ACTION_FOUND matched in the meantime.
                if (!isFindDevice) {
                    showUnFindDevice();
                }
            }
        }, 12 * 1000);
    }

    private void binderDevice(BluetoothDevice device) {
        // createBond only starts pairing; the progress arrives as ACTION_BOND_STATE_CHANGED, which
        // the receiver only logs.
        device.createBond();
    }

    public void cancleDiscovery() {
        // Passing null removes every pending timeout, so no not-found prompt can open after a
        // match, a connected report or an off report.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        initBluetoothAdapter();
        mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * 获取绑定的设备列表
     */
    public BluetoothDevice getBinderDevice(String address) {
        new ArrayList<BluetoothDevice>();
        // Returns null when there is no adapter, no bonded device, or no exact, case-sensitive
        // address match.
        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
            if (devices != null && devices.size() > 0) {
                for (BluetoothDevice d : devices) {
                    if (d.getAddress().equals(address)) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    private void removeBond() {
        Logger.t(TAG).i("removeBond");
        try {
            // removeBond is looked up by reflection on the device's runtime class; a failure to
            // find or invoke it is only printed.
            Method m = mBluetoothDevice.getClass().getDeclaredMethod("removeBond");
            m.invoke(mBluetoothDevice);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initBluetoothAdapter() {
        // The default adapter is fetched again on every call and enabling is requested when it is
        // off; with no adapter the field becomes null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null)
            return;
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() returns before the adapter is on; the ACTION_STATE_CHANGED broadcasts that
            // follow are only logged.
            mBluetoothAdapter.enable();
        }
    }

    /**
     * A2DP连接状态广播
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.t(TAG).i("=========蓝牙接收处理广播========" + intent.getAction());
            // Every action, ACTION_FOUND included, is ignored unless the "fuction_music"
            // preference is true (it defaults to false), so scan matches depend on it.
            if (!SpUtil.getBoolean(context, "fuction_music", false)) {
                Logger.t(TAG).i("不支持音乐功能");
                return;
            }

            String action = intent.getAction();
            int state = -1;
            BluetoothDevice device;
            switch (action) {
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    // 连接状态
                    state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                    switch (state) {
                        case BluetoothA2dp.STATE_CONNECTING:
                            // 连接中
                            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            Logger.t(TAG).i("device: " + device.getName() + " connecting");
                            // Text is written into the shared find dialog even when it is hidden;
                            // the next showFindedDevice or showUnFindDevice overwrites it.
                            mAlertDialogFindDevice.setExpectedTimeTv(mStrConnecting);
                            break;
                        case BluetoothA2dp.STATE_CONNECTED:
                            // 连接成功
                            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            mAlertDialogFindDevice.setExpectedTimeTv(mStrConnectSuccess);
                            Logger.t(TAG).i("device: " + device.getName() + " connected");
                            break;
                        case BluetoothA2dp.STATE_DISCONNECTED:
                            // 断开连接
                            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            Logger.t(TAG).i("device: " + device.getName() + " disconnected");
                            break;
                        case BluetoothA2dp.STATE_DISCONNECTING:
                            // 断开连接中
                            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            Logger.t(TAG).i("device: " + device.getName() + " disconnecting");
                            break;
                    }
                    break;
                case BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED:
                    // 播放状态
                    int playState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                    switch (playState) {
                        case BluetoothA2dp.STATE_PLAYING:
                            Logger.t(TAG).i("state: playing.");
                            break;
                        case BluetoothA2dp.STATE_NOT_PLAYING:
                            Logger.t(TAG).i("state: not playing");
                            break;
                        default:
                            Logger.t(TAG).i("state: unkown");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    //扫描到远端设备
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device.getBluetoothClass() != null) {
                        device.getBluetoothClass().getDeviceClass();
                    }
                    Logger.t(TAG).i("Found device:" + device.getName() + "   address:" + device.getAddress());
                    // Exact string comparison with the address from handler. On a match, the flag
                    // blocks the timeout's prompt, the device is kept for the bind button, and
                    // discovery and pending timeouts stop before the prompt opens.
                    if (device.getAddress().equals(mWantSearchDevice)) {
                        isFindDevice = true;
                        mBluetoothDevice = device;
                        cancleDiscovery();
                        showFindedDevice();
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // 绑定状态
                    state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    switch (state) {
                        case BluetoothDevice.BOND_BONDING:
                            Logger.t(TAG).i("Device:" + device.getName() + " bonding.");
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            Logger.t(TAG).i("Device:" + device.getName() + " bonded.");
                            break;
                        case BluetoothDevice.BOND_NONE:
                            Logger.t(TAG).i("Device:" + device.getName() + " not bonded.");
                            break;
                        default:
                            break;
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // 蓝牙开关仅作日志
                    state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    switch (state) {
                        case BluetoothAdapter.STATE_ON:
                            Logger.t(TAG).i("BluetoothAdapter is on.");
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            Logger.t(TAG).i("BluetoothAdapter is off.");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Logger.t(TAG).i("BluetoothAdapter is turning on.");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Logger.t(TAG).i("BluetoothAdapter is turning off.");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listens for four actions: A2DP connection changes, scan results, bond changes and adapter
     * state. The receiver stays on mActivity until unRegisterBindBluetooth3Receiver runs.
     */
    public void registerReceiver() {
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mActivity.registerReceiver(mBluetoothReceiver, filter);
    }

    public void unRegisterBindBluetooth3Receiver() {
        // Pending timeouts are removed first, so none can open a prompt after teardown.
        mTimeoutHandler.removeCallbacksAndMessages(null);
        if (mBluetoothReceiver != null) {
            mActivity.unregisterReceiver(mBluetoothReceiver);
        }
    }
}
