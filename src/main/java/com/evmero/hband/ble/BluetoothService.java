/*
 * Runs one band link at a time on the main thread. Link callbacks, reader writes and readFinish
 * calls from other threads are all posted to mHandler, and events from a link that has since been
 * replaced are dropped, so the queue and state fields change only on that thread. A connection
 * goes through service discovery, the notification switches, a queued step that sends the
 * password, the password reply, the function and device-number reads and then the DEVICE_NUMBER
 * reply, which is what finally sets mConnected. A dropped link is reconnected to the saved band
 * unless a disconnect was asked for.
 */
package com.evmero.hband.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.hband.activity.callback.OnBleWriteCallback;
import com.evmero.hband.activity.callback.OnReadFinishCallBack;
import com.evmero.hband.ble.readmanager.AlarmHandler;
import com.evmero.hband.ble.readmanager.AutoCallbackHandler;
import com.evmero.hband.ble.readmanager.BPSettingHandler;
import com.evmero.hband.ble.readmanager.BatteryHandler;
import com.evmero.hband.ble.readmanager.BigDataHandler;
import com.evmero.hband.ble.readmanager.DeviceFunctionHandler;
import com.evmero.hband.ble.readmanager.DeviceHandler;
import com.evmero.hband.ble.readmanager.DrinkHandler;
import com.evmero.hband.ble.readmanager.HRVHandler;
import com.evmero.hband.ble.readmanager.HeartWarningHandler;
import com.evmero.hband.ble.readmanager.HuitopUIUpdateHandler;
import com.evmero.hband.ble.readmanager.LongseatHanlder;
import com.evmero.hband.ble.readmanager.MultiAlarmHandler;
import com.evmero.hband.ble.readmanager.NightTurnWristHandler;
import com.evmero.hband.ble.readmanager.OriginalDFHander;
import com.evmero.hband.ble.readmanager.OriginalHander;
import com.evmero.hband.ble.readmanager.PwdHandler;
import com.evmero.hband.ble.readmanager.ScreenLightHanlder;
import com.evmero.hband.ble.readmanager.ScrenLightTimeHandler;
import com.evmero.hband.ble.readmanager.SleepHandler;
import com.evmero.hband.ble.readmanager.Spo2hOriginalHander;
import com.evmero.hband.ble.readmanager.SportModelHander;
import com.evmero.hband.ble.readmanager.TemptureOriginalHander;
import com.evmero.hband.ble.readmanager.WomenHandler;
import com.evmero.hband.handler.ContactHandler;
import com.evmero.hband.modle.BindDataBean;
import com.evmero.hband.modle.EWatchUIType;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the link to the band. Commands come in as "bbc_batter_server" broadcasts (the ECG app's
 * starts as "ecg_server") and are written one at a time to the config characteristic; every
 * notification goes out as a broadcast named by BleProfileUtil.getAction, the BP
 * characteristic's samples as "bp_adc". After the password check it reads the band's functions
 * and device number, then on "battery_server_read_data" runs the readers one after another.
 */
public class BluetoothService extends Service implements OnBleWriteCallback, OnReadFinishCallBack {
    private static final String TAG = BluetoothService.class.getSimpleName();

    /**
     * Every cross-thread event is posted here, so the fields below are read and written on the
     * main thread only.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null between closeLink and the next connect; while it is null, write drops commands and
     * LinkCallback drops events.
     */
    private BleLink mLink;
    private String mAddress;
    private String mName;
    /**
     * Address, name and password of the current attempt; onPassword saves them as the last band
     * only when a check succeeds.
     */
    private String mPwd;
    /**
     * Type 1 means the scan screen sends the password itself, and 7 marks an automatic reconnect;
     * every other value also makes onServices send the saved password.
     */
    private int mConnectType;
    /**
     * Turns true on the first DEVICE_NUMBER reply of a link and false on disconnect; it gates
     * startRead and makes reconnect do nothing.
     */
    private boolean mConnected;
    /**
     * Set by a requested disconnect, by onDestroy and by a band without a known service, so that
     * onDisconnected neither reconnects nor reports a failed connect; connect clears it.
     */
    private boolean mWantDisconnect;
    /**
     * True from an automatic attempt until it succeeds or first fails, so scan_device_null is sent
     * once per attempt.
     */
    private boolean mReconnecting;
    /**
     * True while the read steps run; it blocks a second startRead, and clearing it on disconnect
     * makes nextRead stop the chain.
     */
    private boolean mReading;

    /**
     * Writes wait here until the previous one is done. A null value switches notifications on.
     */
    private final LinkedList<Op> mQueue = new LinkedList<>();
    /**
     * True while the link reports an operation under way; a write or notify switch the link
     * refuses leaves it false, so that op is dropped and the next one starts at once.
     */
    private boolean mWriting;

    /**
     * The readers live as long as the service so each keeps its state between reply packets;
     * startRead hands each one this service as write and finish callback.
     */
    private SleepHandler mSleepHandler;
    private OriginalHander mOriginalHander;
    private OriginalDFHander mOriginalDFHander;
    private Spo2hOriginalHander mSpo2hHander;
    private HRVHandler mHrvHandler;
    private TemptureOriginalHander mTemptureHander;
    private SportModelHander mSportModelHander;
    private DrinkHandler mDrinkHandler;
    private BigDataHandler mBigDataHandler;
    private final AutoCallbackHandler mAutoCallbackHandler = new AutoCallbackHandler();
    private ContactHandler mContactHandler;
    /** The dial being sent to the band and the next of its packets. */
    private HuitopUIUpdateHandler mHuitop;
    /**
     * Index of the next dial packet; it is reset to 0 when the band's 01 reply arrives.
     */
    private int mHuitopBlock;
    /** The band's settings read after connecting, by their reply's action, until each reply is stored. */
    private final Set<String> mSettingReads = new HashSet<>();
    /**
     * Kept for the service's life because a multi-alarm read answers in several packets.
     */
    private MultiAlarmHandler mMultiAlarmHandler;

    /**
     * A queued step: if then is set only it runs; otherwise a null value switches notifications on
     * and any other value is written.
     */
    private static class Op {
        UUID service;
        UUID characteristic;
        byte[] value;
        Runnable then;
    }

    /**
     * The service is started, not bound; screens reach it only through local broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The receiver and the readers are set up before reconnect opens a link, so the first events
     * of that link find them ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_batter_server");
        filter.addAction("ecg_server");
        filter.addAction("bbc_want_connect_device");
        filter.addAction("bbc_want_disconnecting_device");
        filter.addAction("bbc_want_password_check");
        filter.addAction("battery_server_read_data");
        filter.addAction("read_rssi_value");
        filter.addAction("auto_connect_device_by_scan_after_oad_success");
        filter.addAction("huitop_ui_server_start");
        filter.addAction("huitop_ui_server");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        mSleepHandler = new SleepHandler(this);
        mOriginalHander = new OriginalHander(this);
        mOriginalDFHander = new OriginalDFHander(this);
        mSpo2hHander = new Spo2hOriginalHander(this);
        mHrvHandler = new HRVHandler(this);
        mTemptureHander = new TemptureOriginalHander(this);
        mSportModelHander = new SportModelHander(this);
        mDrinkHandler = new DrinkHandler();
        mBigDataHandler = new BigDataHandler(this);
        mContactHandler = new ContactHandler(this);
        mMultiAlarmHandler = new MultiAlarmHandler(this);
        reconnect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service it is restarted, and onCreate then tries the saved band
        // again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Setting the flag and closing the link here sends no disconnect broadcast, and events
        // still posted by the old link are dropped because mLink is null.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        mWantDisconnect = true;
        closeLink();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The logged option extra is only informational; the switch uses the action alone.
            Logger.t(TAG).i(action + ":" + intent.getStringExtra("ble_optinon"));
            switch (action) {
                case "ecg_server":
                case "bbc_batter_server":
                    byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                    // Empty or missing commands are skipped; the rest wait in the same queue as
                    // every other write and are dropped when there is no link.
                    if (cmd != null && cmd.length > 0) {
                        write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, cmd, null);
                    }
                    break;
                case "bbc_want_connect_device":
                    // A missing connect_type counts as 1, meaning the screen will send the
                    // password itself.
                    connect(intent.getStringExtra("ble_device_address"), intent.getStringExtra("ble_device_name"),
                            intent.getIntExtra("connect_type", 1));
                    break;
                case "bbc_want_disconnecting_device":
                    // The flag is set before the link closes, so onDisconnected only broadcasts;
                    // the link's own later disconnect event is dropped because closeLink has
                    // already cleared mLink. When there is no link, nothing is sent.
                    mWantDisconnect = true;
                    if (mLink != null) {
                        mLink.disconnect();
                        closeLink();
                        onDisconnected(0);
                    }
                    break;
                case "bbc_want_password_check":
                    checkPassword(intent.getStringExtra("ble_pwd"));
                    break;
                case "battery_server_read_data":
                    startRead();
                    break;
                case "read_rssi_value":
                    if (mLink != null) {
                        // The value comes back later through onRssi as a get_rssi_value broadcast.
                        mLink.readRssi();
                    }
                    break;
                case "auto_connect_device_by_scan_after_oad_success":
                    reconnect();
                    break;
                case "huitop_ui_server_start":
                    startHuitop(intent);
                    break;
                case "huitop_ui_server":
                    // Raw dial commands from the screen go to the UI service's config
                    // characteristic through the shared queue, after any writes already waiting.
                    write(BleProfile.UI_SERVICE_UUID, BleProfile.UI_CONFIG_UUID, intent.getByteArrayExtra("ble_cmd"), null);
                    break;
            }
        }
    };

    private void send(Intent intent) {
        // Local broadcasts stay inside this app's process and are delivered on the main thread.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void send(String action) {
        send(new Intent(action));
    }

    /**
     * Reconnects to the last band; the main screen's scan takes over when this fails.
     */
    private void reconnect() {
        // onPassword saves this address after a successful check; with none saved, or when already
        // connected, nothing happens.
        String address = SpUtil.getString(this, "ble_last_connect_address", "");
        if (TextUtils.isEmpty(address) || mConnected) {
            return;
        }
        // Screens are told which address is being tried before the attempt starts.
        Intent intent = new Intent("auto_connect_ing");
        intent.putExtra("auto_scan_address", address);
        send(intent);
        connect(address, SpUtil.getString(this, "ble_last_connect_name", ""), 7);
    }

    private BleLink newLink() {
        // The property names a class with a public no-argument constructor; any failure, including
        // a class that is not a BleLink, is logged and falls back to GattLink.
        String linkClass = System.getProperty("hband.ble.link");
        if (!TextUtils.isEmpty(linkClass)) {
            try {
                return (BleLink) Class.forName(linkClass).newInstance();
            } catch (Exception e) {
                Logger.t(TAG).e("link " + linkClass + ":" + e);
            }
        }
        return new GattLink();
    }

    private void connect(String address, String name, int connectType) {
        // An empty address is ignored and leaves the current link untouched.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Closing first drops every op queued for the old link, including queued steps, so none of
        // them reach the new one.
        closeLink();
        mConnected = false;
        mWantDisconnect = false;
        mAddress = address;
        // A reconnect by address may come without the name: the phone knows the device's.
        mName = TextUtils.isEmpty(name) ? BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).getName() : name;
        mConnectType = connectType;
        // An automatic reconnect (this one's or the main screen's scan) that fails hands back to the scan.
        mReconnecting = connectType == 7;
        // Saves whether the band's name is DFULang, ignoring case, on every connect, so the value
        // always describes the latest band.
        SpUtil.saveBoolean(this, "ble_is_dfulang", "DFULang".equalsIgnoreCase(mName));
        BleLink link = newLink();
        mLink = link;
        // The callback holds this exact link, which is how events from earlier links are told
        // apart; a refused connect fails at once, without any link event.
        if (!link.connect(this, address, new LinkCallback(link))) {
            closeLink();
            failConnect();
        }
    }

    private void failConnect() {
        // Every failed attempt sends connected_device_fail; an automatic one also sends
        // scan_device_null and clears the flag so later failures do not repeat it.
        send("connected_device_fail");
        if (mReconnecting) {
            mReconnecting = false;
            send("scan_device_null");
        }
    }

    private void closeLink() {
        // Clearing the queue and the flag together lets a new link start writing at once; queued
        // steps such as the password send or dial progress are lost with them.
        mQueue.clear();
        mWriting = false;
        if (mLink != null) {
            mLink.close();
            mLink = null;
        }
    }

    /**
     * Hands one link's events to the main thread, and drops those of a link already closed.
     */
    private class LinkCallback implements BleLink.Callback {
        private final BleLink link;

        LinkCallback(BleLink link) {
            this.link = link;
        }

        private void post(Runnable r) {
            // mLink is compared when the runnable runs, not when it is posted, so events already
            // queued before closeLink are dropped too.
            mHandler.post(() -> {
                if (mLink == link) {
                    r.run();
                }
            });
        }

        @Override
        public void onConnectionChange(boolean connected, int status) {
            post(() -> {
                // Nothing is broadcast until the services are known.
                if (connected) {
                    link.discoverServices();
                } else {
                    // The link is closed before onDisconnected so the ops left in the queue are
                    // dropped before any reconnect.
                    closeLink();
                    onDisconnected(status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(List<UUID> services) {
            post(() -> onServices(services));
        }

        @Override
        public void onWriteDone() {
            // The band finished the last op: clear the flag and start the next queued one.
            post(() -> {
                mWriting = false;
                writeNext();
            });
        }

        @Override
        public void onNotify(UUID characteristic, byte[] value) {
            post(() -> onValue(characteristic, value));
        }

        @Override
        public void onRssi(int rssi) {
            post(() -> {
                Intent intent = new Intent("get_rssi_value");
                intent.putExtra("rssi", rssi);
                send(intent);
            });
        }
    }

    private void onDisconnected(int status) {
        // Captured before clearing: a link that never reached DEVICE_NUMBER counts as a failed
        // connect, one that had counts as lost and is reconnected. For example, status 133 on a
        // first attempt sends the disconnect broadcast, disconnected_device_code_133 and
        // connected_device_fail, plus scan_device_null if the attempt was automatic.
        boolean wasConnected = mConnected;
        mConnected = false;
        mReading = false;
        // The general broadcast and the saved flag come first; the code-specific broadcasts are
        // sent in addition to them.
        SpUtil.saveBoolean(this, "ble_is_connect_device_success", false);
        send("bbc_disconnected_device_success");
        if (status == 133) {
            send("disconnected_device_code_133");
        } else if (status == BluetoothGatt.GATT_FAILURE) {
            send("disconnected_device_code_257");
        }
        if (mWantDisconnect) {
            return;
        }
        if (!wasConnected) {
            failConnect();
        } else {
            reconnect();
        }
    }

    private void onServices(List<UUID> services) {
        // The battery service is required; its notifications are switched on first, then BP, heart
        // and UI if present, each waiting for the one before.
        if (services.contains(BleProfile.BATTERY_SERVICE_UUID)) {
            notifyOn(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_READ_UUID);
            if (services.contains(BleProfile.BP_SERVICE_UUID)) {
                notifyOn(BleProfile.BP_SERVICE_UUID, BleProfile.BP_READ_UUID);
            }
            if (services.contains(BleProfile.HEART_SERVICE_UUID)) {
                notifyOn(BleProfile.HEART_SERVICE_UUID, BleProfile.HEART_READ_UUID);
            }
            if (services.contains(BleProfile.UI_SERVICE_UUID)) {
                notifyOn(BleProfile.UI_SERVICE_UUID, BleProfile.UI_READ_UUID);
            }
            // This step runs only after all the switches ahead of it have completed, so the
            // password reply arrives on a notifying characteristic.
            write(null, null, null, () -> {
                send("bbc_connecting_device");
                // The scan screens send the password themselves; a reconnect uses the saved one.
                if (mConnectType != 1) {
                    checkPassword(SpUtil.getString(this, "ble_last_connect_pwd", "0000"));
                }
            });
        } else if (services.contains(BleProfile.OAD_UUID) || services.contains(BleProfile.OAD_UUID_EP02_SERVICE)
                || services.contains(BleProfile.OAD_UUID_SERVICE_HUIDING)) {
            // The update screen picks its way by the band's update service.
            SpUtil.saveString(this, "ble_dfulang_type",
                    services.contains(BleProfile.OAD_UUID_SERVICE_HUIDING) ? "oad_huiding" : "oad_noric");
            send("scan_and_finder_server_for_oad");
        } else {
            send("bbc_server_problem");
            mWantDisconnect = true;
            closeLink();
            onDisconnected(0);
        }
    }

    /**
     * Only onServices calls this, while a link exists; the null value marks the op as a
     * notification switch.
     */
    private void notifyOn(UUID service, UUID characteristic) {
        Op op = new Op();
        op.service = service;
        op.characteristic = characteristic;
        mQueue.add(op);
        writeNext();
    }

    private void write(UUID service, UUID characteristic, byte[] value, Runnable then) {
        // Without a link the op is dropped, including its queued step, which then never runs.
        if (mLink == null) {
            return;
        }
        Op op = new Op();
        op.service = service;
        op.characteristic = characteristic;
        op.value = value;
        op.then = then;
        mQueue.add(op);
        writeNext();
    }

    private void writeNext() {
        // Queued steps run inline and the loop goes on; a step that queues writes re-enters this
        // loop, and because new ops join the tail the order is kept. A link op sets mWriting to
        // the link's answer, which ends the loop until onWriteDone.
        while (!mWriting && mLink != null && !mQueue.isEmpty()) {
            Op op = mQueue.poll();
            if (op.then != null) {
                op.then.run();
            } else if (op.value == null) {
                mWriting = mLink.enableNotify(op.service, op.characteristic);
            } else {
                mWriting = mLink.write(op.service, op.characteristic, op.value);
            }
        }
    }

    /**
     * Readers write from their own timer threads, so the write is moved to the main thread.
     */
    @Override
    public void bleWritecallback(UUID service, UUID characteristic, byte[] cmd) {
        mHandler.post(() -> write(service, characteristic, cmd, null));
    }

    private void checkPassword(String pwd) {
        // Kept so onPassword can save it if the band accepts it; the turn-wrist setting goes out
        // in the same command.
        mPwd = pwd;
        boolean turnHand = SpUtil.getBoolean(this, "is_open_trun_handler", false);
        write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, PwdHandler.pwdTrans(pwd, (byte) 0x00, turnHand), null);
    }

    private void onValue(UUID characteristic, byte[] value) {
        // Empty notifications are ignored and broadcast nothing.
        if (value == null || value.length == 0) {
            return;
        }
        // BP samples are always bp_adc and UI replies are named by their first byte; everything
        // else is named by BleProfileUtil. The broadcast goes out before this service's own
        // handling, so screens see every reply.
        String action = BleProfile.BP_READ_UUID.equals(characteristic) ? "bp_adc"
                : BleProfile.UI_READ_UUID.equals(characteristic) ? huitopAction(value[0]) : BleProfileUtil.getAction(characteristic, value);
        Intent intent = new Intent(action);
        intent.putExtra("ble_cmd", value);
        send(intent);
        // remove is true only for the reply a pending settings read is waiting for, so replies to
        // a screen's own later commands with the same action are not stored here.
        if (mSettingReads.remove(action)) {
            storeSetting(action, value);
        }
        switch (action) {
            case BleProfile.BATTERY_PASSWROD_CHECK:
                // A success saves the band and starts the device reads in onPassword; the other
                // results are only broadcast.
                onPassword(PwdHandler.getReturnData(this, value));
                break;
            case BleProfile.DEVICE_FUNCTION:
                DeviceFunctionHandler.parseFunctionData(this, value);
                break;
            case BleProfile.DEVICE_MSG_OPRATE:
                DeviceFunctionHandler.getDeviceMsgSupportData(this, value);
                break;
            case BleProfile.PERSON_WATCH_SETTING_OPRATE:
                DeviceFunctionHandler.getDevicePersonWatchSetting(this, value);
                // The watch settings (READ_B8) come after the function table, so the flag is known.
                if (SpUtil.getBoolean(this, "fuction_screenlignt_time", false)) {
                    new ScrenLightTimeHandler(this).readScreenLightTime();
                }
                break;
            case BleProfile.SCREEN_LIGTH_TIME_OPRATE:
                new ScrenLightTimeHandler(this).handler(value);
                break;
            case BleProfile.BATTERY_AUTO_CALLBACK:
                mAutoCallbackHandler.handler(this, value);
                break;
            case BleProfile.CONTACT_OPRATE:
                mContactHandler.handler(value);
                break;
            case BleProfile.PHONE_MESSAGE:
                // The band's reject key; MainActivity ends the ringing call with the permission this Android asks.
                send(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? BleBroadCast.PREMISS_ANSWER_PHONE_CALLS : BleBroadCast.PREMISS_CALL_PHONE);
                break;
            case BleProfile.DEVICE_NUMBER:
                new DeviceHandler(this).getReturnData(value);
                // Only the first device-number reply on a link completes the connection; later
                // ones are only parsed.
                if (!mConnected) {
                    mConnected = true;
                    mReconnecting = false;
                    SpUtil.saveBoolean(this, "ble_is_connect_device_success", true);
                    send("bbc_connecting_device_success");
                    // The function table came first: a band with dials is asked where they are kept.
                    if (SpUtil.getInt(this, "fuction_big_data_tran_type", 0) > 1) {
                        mBigDataHandler.readBigTranBaseInfoCustom();
                        mBigDataHandler.readBigTranBaseInfoServer();
                    }
                    // Setting reads start after the connected broadcast, once the function flags
                    // they depend on are stored.
                    readSettings();
                }
                break;
            case BleProfile.READ_BATTERY_OPRATE:
                new BatteryHandler(this).getReturnData(value);
                break;
            case BleProfile.WOMEN_MENSE_SETTING_OPRATE:
                WomenHandler.getReturnData(value);
                break;
            case BleProfile.READ_BATTERY_SLEEP:
                mSleepHandler.handlerCmd(value);
                break;
            case BleProfile.READ_BATTERY_ORIGINAL:
                mOriginalHander.handlerCmd(value);
                break;
            case BleProfile.HEAD_ORIGAL_DF_OPRATE:
                mOriginalDFHander.handlerCmd(value);
                break;
            case BleProfile.READ_BATTERY_SPO2H_ORIGINAL:
                mSpo2hHander.handlerCmd(value);
                break;
            case BleProfile.HRV_OPRATE:
                mHrvHandler.handlerCmd(value);
                break;
            case BleProfile.TEMPTURE_ORIGAL_OPRATE:
                mTemptureHander.handlerCmd(value);
                break;
            case BleProfile.SPORT_MODEL_CRC_OPRATE:
            case BleProfile.SPORT_MODEL_OPRATE_ORIGIN:
                mSportModelHander.handlerCmd(value);
                break;
            case BleProfile.DRINK_OPRATE:
                mDrinkHandler.handlerCmd(value);
                break;
            case BleProfile.BATTERY_BIG_DATA_TARN:
                // The screens parse only their own replies; the dial packages' read (0x02) is kept here.
                mBigDataHandler.handleBigTranBaseInfo(value);
                break;
            case BleBroadCast.UPDATE_UI_CALLBACK_01:
                // The band has erased room for the dial: its content follows.
                mHuitopBlock = 0;
                sendHuitopBlock();
                break;
        }
    }

    /**
     * Asks the band for the settings its functions have, so the screens show what it holds.
     */
    private void readSettings() {
        // Clearing drops reads still pending from an earlier connection. Each action is added
        // before its read goes out, so the reply cannot arrive unexpected.
        mSettingReads.clear();
        // The multi-alarm read replaces the single alarm read; is_no_alarm skips both.
        if (SpUtil.getBoolean(this, "multi_alarm", false)) {
            mSettingReads.add(BleProfile.MULTI_ALARM_OPRATE);
            mMultiAlarmHandler.readingAlarm();
        } else if (!SpUtil.getBoolean(this, "is_no_alarm", false)) {
            mSettingReads.add(BleProfile.ALARM_OPRATE);
            new AlarmHandler(this).readingAlarm();
        }
        if (SpUtil.getBoolean(this, "fuction_longseat", false)) {
            mSettingReads.add(BleProfile.LONG_SERAT_OPRATE);
            // The start and end hours are converted to minutes here only to build the reader; this
            // read sends nothing the band would store.
            new LongseatHanlder(this, LongseatHanlder.DEFAULT_HOUR_START * 60, LongseatHanlder.DEFAULT_HOUR_END * 60,
                    LongseatHanlder.DEFAULT_SETTING_HOWLONG).readLongSeat();
        }
        if (SpUtil.getBoolean(this, "nightTurnsettingFuction", false)) {
            mSettingReads.add(BleProfile.NIGHT_TURN_OPEATE);
            new NightTurnWristHandler(this).read();
        }
        if (SpUtil.getBoolean(this, "heartWaringFuction", false)) {
            mSettingReads.add(BleProfile.HEART_WARING_OPRATE);
            new HeartWarningHandler(this).readHeartWarning();
        }
        if (SpUtil.getBoolean(this, "fuction_bp", false)) {
            mSettingReads.add(BleProfile.BP_MODEL_OPRATE);
            new BPSettingHandler(this, 120, 80).readSetting();
        }
        if (SpUtil.getBoolean(this, "have_connect_screenlight", false)) {
            mSettingReads.add(BleProfile.SCREEN_LIGTH_OPRATE);
            new ScreenLightHanlder(this).readScreenLight();
        }
    }

    /**
     * Stores a settings read's reply where its screen reads it; the screens handle the replies
     * to their own commands.
     */
    private void storeSetting(String action, byte[] value) {
        switch (action) {
            case BleProfile.MULTI_ALARM_OPRATE:
                mMultiAlarmHandler.handlerMultiAlarm(value);
                // One packet an alarm: the read ends with the last.
                if (value.length > 3 && value[2] != value[3]) {
                    mSettingReads.add(action);
                }
                break;
            case BleProfile.ALARM_OPRATE:
                new AlarmHandler(this).handlerAlarm(value, false);
                break;
            case BleProfile.LONG_SERAT_OPRATE:
                new LongseatHanlder(this, 0, 0, 0).handlerLongseat(value, false);
                break;
            case BleProfile.NIGHT_TURN_OPEATE:
                new NightTurnWristHandler(this).getReturnData(value, false);
                break;
            case BleProfile.HEART_WARING_OPRATE:
                new HeartWarningHandler(this).handler(value, false);
                break;
            case BleProfile.BP_MODEL_OPRATE:
                new BPSettingHandler(this, 120, 80).getReturnData(value);
                break;
            case BleProfile.SCREEN_LIGTH_OPRATE:
                new ScreenLightHanlder(this).handler(value);
                break;
        }
    }

    /**
     * The dial transfer's commands ("DOOG" and a code) are answered on the UI service with the
     * code in the first byte.
     */
    private static String huitopAction(byte code) {
        // Other codes give an empty action, which is still broadcast but matches no case in
        // onValue.
        switch (code) {
            case 0x01:
                return BleBroadCast.UPDATE_UI_CALLBACK_01;
            case 0x02:
                return BleBroadCast.UPDATE_UI_CALLBACK_02;
            case 0x03:
                return BleBroadCast.UPDATE_UI_CALLBACK_03;
            case 0x05:
                return BleBroadCast.UPDATE_UI_CALLBACK_05;
            default:
                return "";
        }
    }

    /**
     * The screen's "start" names the dial's file: it is read (a picture turned into the band's
     * bitmap) and cut into packets here, then the start command goes out.
     */
    private void startHuitop(Intent intent) {
        // Type 1 is square, type 2 is 240x280 and any other value is round. The file is prepared
        // before the start command goes out, so packets are ready when the band answers 01;
        // mHuitopBlock is reset only then.
        int type = intent.getIntExtra("watchui_type", 0);
        mHuitop = new HuitopUIUpdateHandler(this, Uri.parse(intent.getStringExtra("fileuri")), null, 20,
                intent.getBooleanExtra("isbinfile", false),
                type == 1 ? EWatchUIType.RECT_SQUARE : type == 2 ? EWatchUIType.RECT_240_280 : EWatchUIType.ROUND,
                intent.getBooleanExtra("isneedflip", false));
        write(BleProfile.UI_SERVICE_UUID, BleProfile.UI_CONFIG_UUID, intent.getByteArrayExtra("ble_cmd"), null);
    }

    /**
     * Writes the dial one packet at a time; the band's acknowledgement of each write sends the
     * progress and the next packet, and its silence for 10 s ends the transfer.
     */
    private void sendHuitopBlock() {
        // The old timeout is removed first, so each packet restarts the 10 s window.
        mHandler.removeCallbacks(mHuitopTimeout);
        if (mHuitop == null) {
            return;
        }
        int all = mHuitop.getSumBlockCount();
        // For example, with 3 packets: blocks 0, 1 and 2 are sent with progress 1/3, 2/3 and 3/3,
        // then the call with block 3 drops the dial and sends the finish broadcast.
        if (mHuitopBlock >= all) {
            mHuitop = null;
            send(BleBroadCast.UPDATE_UI_DATA_SEND_FINISH);
            return;
        }
        mHandler.postDelayed(mHuitopTimeout, 10000);
        write(BleProfile.UI_SERVICE_UUID, BleProfile.UI_CONFIG_UUID, mHuitop.getCmdBlock(mHuitopBlock), null);
        // This queued step runs only after the packet's write completes, so the next packet waits
        // for the previous one.
        write(null, null, null, () -> {
            mHuitopBlock++;
            Intent progress = new Intent(BleBroadCast.BIG_DATA_CONTENT_PROGRESS);
            progress.putExtra("current_block", mHuitopBlock);
            progress.putExtra("all_block", all);
            send(progress);
            sendHuitopBlock();
        });
    }

    private final Runnable mHuitopTimeout = () -> {
        // Dropping the dial makes any later progress step stop at the null check in
        // sendHuitopBlock.
        mHuitop = null;
        send(BleBroadCast.UPDATE_UI_SEND_BLOCK);
    };

    private void onPassword(PwdHandler.Pwd pwd) {
        switch (pwd) {
            case CHECK_SUCCESS:
            case CHECK_AND_TIME_SUCCESS:
                SpUtil.saveString(this, "ble_last_connect_address", mAddress);
                SpUtil.saveString(this, "ble_last_connect_pwd", mPwd);
                // The name is saved only when known, so a failed name lookup keeps the one saved
                // before.
                if (!TextUtils.isEmpty(mName)) {
                    SpUtil.saveString(this, "ble_last_connect_name", mName);
                }
                // Functions are cleared first; the band then reports its own.
                DeviceFunctionHandler.saveDeviceAll_1(this);
                DeviceFunctionHandler.saveDeviceAll_2(this);
                DeviceFunctionHandler.saveDeviceAll_3(this);
                DeviceFunctionHandler.savePersonWatchSettingFalse_1(this);
                DeviceFunctionHandler.savePersonWatchSettingFalse_2(this);
                send("bbc_check_pasword_success");
                // READ_B8 is queued ahead of the device-number read, whose reply then reads the
                // function flags set by the earlier replies.
                write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.READ_B8, null);
                new DeviceHandler(this).readDevicenumber();
                break;
            case CHECK_FAIL:
                send("bbc_check_pasword_fail");
                break;
            case SETTING_SUCCESS:
                send("bbc_password_modify_success");
                break;
            case SETTING_FAIL:
                send("bbc_password_modify_fail");
                break;
        }
    }

    /**
     * The readers in the order they run; each one's readFinish starts the next.
     */
    private final LinkedList<Runnable> mReadSteps = new LinkedList<>();

    private void startRead() {
        // Ignored unless a connection is complete and no read is running; the battery read goes
        // out on its own, outside the chain.
        if (!mConnected || mReading) {
            return;
        }
        mReading = true;
        send("read_device_data_start");
        new BatteryHandler(this).readBattery();
        // One bean with the account, address and bind flag is shared by every reader of this run.
        BindDataBean bean = new BindDataBean();
        bean.setAccount(SpUtil.getString(this, "info_account_name", ""));
        bean.setBluetoothAddress(mAddress);
        bean.setBind(SpUtil.getBoolean(this, "ble_is_binder", false));
        mReadSteps.clear();
        mSleepHandler.setContent(this, this, bean);
        // Sleep always runs first. Then the five-minute data runs, and then the optional readers
        // in a fixed order that the function flags decide. For example, a band with only spo2h
        // runs sleep, original and spo2h.
        mReadSteps.add(mSleepHandler::readSleepFirst);
        // Protocol type 5 bands keep their five-minute data under the DF head.
        if (SpUtil.getInt(this, "int_proticl_type", 0) == 5) {
            mOriginalDFHander.setContent(this, this, bean);
            mReadSteps.add(mOriginalDFHander::readOriginalDfFirst);
        } else {
            mOriginalHander.setContent(this, this, bean);
            UserBean user = SqlHelperUtil.getUserbean(this);
            // With no stored user the height is 0.
            mOriginalHander.setSupportSportModel(user == null ? 0d : BaseUtil.getFloatValue(user.getStature()),
                    SpUtil.getBoolean(this, "km_is_new", false));
            mReadSteps.add(mOriginalHander::readOriginalFirst);
        }
        if (SpUtil.getBoolean(this, "fuction_spo2h", false)) {
            mSpo2hHander.setContent(this, this, bean);
            mReadSteps.add(mSpo2hHander::readSpo2hOriginalFirst);
        }
        if (SpUtil.getBoolean(this, "fuction_hrv", false)) {
            mHrvHandler.setContent(this, this, bean);
            mReadSteps.add(mHrvHandler::readOriginalFirst);
        }
        if (SpUtil.getBoolean(this, "fuction_tempture", false)) {
            mTemptureHander.setContent(this, this, bean);
            mReadSteps.add(mTemptureHander::readTemptureFirst);
        }
        if (SpUtil.getBoolean(this, "fuction_sport_model", false)) {
            mSportModelHander.setContent(this, this, bean);
            mReadSteps.add(mSportModelHander::readSportModelCrc);
        }
        if (SpUtil.getBoolean(this, "fuction_drink", false)) {
            mDrinkHandler.setContent(this, this, bean);
            mReadSteps.add(mDrinkHandler::readDrink);
        }
        nextRead();
    }

    private void nextRead() {
        // A disconnect clears mReading, which ends the chain; the steps left over are cleared by
        // the next startRead.
        if (!mReading) {
            return;
        }
        Runnable step = mReadSteps.poll();
        if (step != null) {
            step.run();
            return;
        }
        // The women status read is sent after the chain and not waited for, just before the finish
        // broadcast.
        mReading = false;
        if (SpUtil.getBoolean(this, "fuction_have_women", false)) {
            new WomenHandler(this).readWomenStatus();
        }
        send("read_device_data_finish");
    }

    @Override
    public void readFinish(Oprate oprate) {
        Logger.t(TAG).i("readFinish:" + oprate);
        // Readers call this from their own threads; posting moves the next step to the main thread
        // and starts it after the current call returns. The oprate value is only logged.
        mHandler.post(this::nextRead);
    }
}
