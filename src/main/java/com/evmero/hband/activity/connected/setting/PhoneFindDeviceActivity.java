/*
 * Lets the user start and stop a search for the connected band, and shows how near it is from the
 * signal strength. Tapping the button moves a small state machine from not started to finding.
 * That sends a start command frame as a local broadcast and starts a one-second RSSI polling task;
 * a second tap sends the stop command and closes the screen. Replies arrive through one local
 * broadcast receiver: result 0x02 for either command shows the found dialog, 0x03 shows the retry
 * dialog, an RSSI value swaps the images and may vibrate the phone, and a disconnect closes the
 * screen. current_state, the scheduled pool and the two dialogs are shared by the click handlers,
 * the receiver and the lifecycle callbacks.
 */
package com.evmero.hband.activity.connected.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DpUtil;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.util.SpUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class PhoneFindDeviceActivity extends BaseActivity {
    @BindView(R.id.find_phone_img)
    ImageView mFindPhoneImg;

    @BindView(R.id.find_phone_img_sign)
    ImageView mFindPhoneSignImg;

    @BindView(R.id.phone_find_device_start)
    Button mButtonTv;

    @BindView(R.id.read_rssi)
    TextView mRssiTv;

    @BindView(R.id.phone_find_device_tv)
    TextView mStateTv;

    @BindView(R.id.find_phone_gif)
    GifImageView mGifView;

    /**
     * Taken from mGifView in initGifView; it is started only in updateView's finding branch and
     * stopped on the other state changes.
     */
    GifDrawable mGifDrawable;
    /**
     * Both dialogs are built once in initData and reused, with their button listeners attached
     * again each time they are shown.
     */
    Dialog mDialogFindDevice;
    Dialog mDialogFindDeviceDelay;
    TextView mFindContentTv;
    TextView mKonwTv;
    TextView mTitleTv;
    TextView mContentTv;
    TextView mNoTv;
    TextView mYesTv;
    /**
     * Read once in initData; when true the center image is tinted with the skin's app_background
     * colour and the theme2 GIF is used.
     */
    boolean isChangeBg;

    @BindString(R.string.ai_find_finish)
    String mStrFindFinish;

    @BindString(R.string.ai_unfind_device)
    String mStrUnfindDeviceTitle;

    @BindString(R.string.ai_know)
    String mStrKnow;

    @BindString(R.string.bpsetting_dymanic_retry)
    String mStryes;

    @BindString(R.string.command_pop_cancel)
    String mStrno;

    @BindString(R.string.ai_have_find)
    String strFinded;

    @BindString(R.string.ai_find_device)
    String mStrHeadTitle;

    @BindString(R.string.ai_start_find)
    String strStart;

    @BindString(R.string.ai_find_fail)
    String strFindingFail;

    @BindString(R.string.ai_ui_loading_fail_bleclose)
    String strTitle;

    @BindString(R.string.ai_distance_tolong)
    String strDistanceLong;

    @BindString(R.string.ai_distance_near)
    String strDistanceNear;

    @BindString(R.string.ai_sign)
    String strSign;

    @BindString(R.string.ai_besure_device_near)
    String mStrUnfindDeviceContent;

    private Context mContext = this;

    @BindString(R.string.ai_besure_device_near)
    String strContent;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;


    private static final String TAG_UMENT = "查找设备界面";
    private static final String TAG = PhoneFindDeviceActivity.class.getSimpleName();

    //0: not started, 1: finding, 2: stopped, 3: device did not respond after finding started
    int state_init = 0, state_finding = 1, state_stop = 2, state_fail = 3;
    /**
     * Tap moves init to finding and finding to stop; the receiver sets stop on a 0x02 reply,
     * findDelayDialog sets fail, and the Retry button resets fail to init.
     */
    int current_state = state_init;
    int imgWidth, imgHeight;

    /**
     * Single-thread pool running the RSSI poll; scheduleReadRssi replaces it and destoryThreadPool
     * shuts it down, leaving the field pointing at the shut-down pool.
     */
    ScheduledExecutorService scheduledThreadPool;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_phonefinddevice, null);
    }

    @Override
    public void back() {
        // Sends the stop command and ends polling whatever the current state, then marks the state
        // as stop before leaving.
        stopFindDevice();
        destoryThreadPool();
        current_state = state_stop;
        super.back();
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // The receiver stays registered until onDestroy, so replies are handled for the whole life
        // of the screen.
        registerBroadcaseter();
        isChangeBg = BaseUtil.isChangeBg(mContext);
        initFindDialog();
        initUnFindDialog();
        // Tints the initial center image; changeImgViewSize tints again whenever it swaps the
        // image.
        if (isChangeBg) {
            int color = SkinResourcesUtils.getColor(R.color.app_background);
            ImageUtils.setTintColor(mContext, mFindPhoneImg, R.drawable.findphone_icon1_watch1_center, color);
        }
        initGifView();
    }

    private void initUnFindDialog() {
        // Not cancelable, so the user must pick Retry or Cancel; its texts are set each time in
        // findDelayDialog.
        mDialogFindDeviceDelay = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_find_device_disconnect, null);
        mTitleTv = view.findViewById(R.id.phone_find_device_dialog_title);
        mContentTv = view.findViewById(R.id.phone_find_device_dialog_content);
        mNoTv = view.findViewById(R.id.connect_dialog_no);
        mYesTv = view.findViewById(R.id.connect_dialog_yes);
        mDialogFindDeviceDelay.setContentView(view);
        mDialogFindDeviceDelay.setCancelable(false);
        mDialogFindDeviceDelay.setCanceledOnTouchOutside(false);
    }

    private void initFindDialog() {
        mDialogFindDevice = new Dialog(this, R.style.loading_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_find_device, null);
        mFindContentTv = view.findViewById(R.id.find_device_content);
        mKonwTv = view.findViewById(R.id.find_device_but);
        mFindContentTv.setText(mStrFindFinish);
        mKonwTv.setText(mStrKnow);
        mDialogFindDevice.setContentView(view);
        mDialogFindDevice.setCancelable(false);
        mDialogFindDevice.setCanceledOnTouchOutside(false);
    }

    private void initGifView() {
        if (isChangeBg) {
            mGifView.setImageResource(R.drawable.findphone_gif_theme2);
        } else {
            mGifView.setImageResource(R.drawable.findphone_gif_theme1);
        }
        // The cast only holds while both GIF resources load as a GifDrawable; otherwise it throws
        // ClassCastException.
        mGifDrawable = (GifDrawable) mGifView.getDrawable();
        // Stopped right away so the animation plays only while a search runs.
        mGifDrawable.stop();
    }

    private void startGif() {
        mGifDrawable.start();
    }


    private void stopGif() {
        mGifDrawable.stop();
    }

    private void scheduleReadRssi() {
        // Shuts any earlier pool first so two polls never run side by side.
        destoryThreadPool();
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        // First poll runs at once, then once a second at a fixed rate, on the pool thread rather
        // than the UI thread.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    readRssi();
                } else {
                    // When the stored connect flag turns false the task shuts its own pool, which
                    // by default cancels later runs of this periodic task.
                    destoryThreadPool();
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void destoryThreadPool() {
        if (scheduledThreadPool != null) {
            // Skipped on null; shutdown on an already shut pool has no effect.
            scheduledThreadPool.shutdown();
        }
    }

    private boolean isConnected() {
        // An absent preference counts as not connected.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    @OnClick(R.id.phone_find_device_start)
    public void phone_find_device_start() {
        imgWidth = mFindPhoneImg.getWidth();
        imgHeight = mFindPhoneImg.getHeight();
        // With no connection only a toast is shown and the state is left unchanged.
        if (!isConnected()) {
            Toast.makeText(mContext, this.isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (current_state == state_init) {
            scheduleReadRssi();
            startFindDevice();
            current_state = state_finding;
        } else if (current_state == state_finding) {
            // Second tap: sends the stop command and ends polling; updateView's stop branch then
            // finishes the activity.
            stopFindDevice();
            destoryThreadPool();
            current_state = state_stop;
        } else if (current_state == state_stop) {
            // From stop only the state changes; no command is sent and polling is not started
            // here.
            current_state = state_finding;
        }
        updateView();
    }

    /**
     * Makes the views match current_state: init leaves the button text alone, stop closes the
     * screen, fail restores the start text and shows the failure message.
     */
    private void updateView() {
        if (current_state == state_init) {
            mStateTv.setText("");
            stopGif();
        } else if (current_state == state_finding) {
            mStateTv.setText("");
            mButtonTv.setText(strFinded);
            startGif();
        } else if (current_state == state_stop) {
            stopGif();
            destoryThreadPool();
            finish();
        } else if (current_state == state_fail) {
            mButtonTv.setText(strStart);
            mStateTv.setText(strFindingFail);
            stopGif();
            destoryThreadPool();
        }
    }

    public void startFindDevice() {
        // Frame from getBytes with 0x0A at index 1; the receiver matches replies on that same
        // index.
        sendCmdToServer(getBytes((byte) 0x0A), "开始查找手环");
    }

    public void stopFindDevice() {
        // Same frame layout with 0x0B at index 1.
        sendCmdToServer(getBytes((byte) 0x0B), "结束查找手环");
    }

    public void readRssi() {
        // The receiver below handles get_rssi_value broadcasts carrying an rssi extra.
        Intent intent = new Intent("read_rssi_value");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    private void sendCmdToServer(byte[] cmds, String optionDes) {
        // Hands the frame and a description to any in-process receiver for bbc_batter_server;
        // nothing here waits for or checks delivery.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmds);
        intent.putExtra("ble_optinon", optionDes);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    //注册广播
    private void registerBroadcaseter() {
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPhoneFindDeviceBrocast, getFilter());
    }

    private final BroadcastReceiver mPhoneFindDeviceBrocast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("find_phone_by_watch_operate")) {
                byte[] datas = intent.getByteArrayExtra("ble_cmd");
                // Null payloads or payloads shorter than 4 bytes are ignored; index 1 is compared
                // with the command sent and index 2 holds the result.
                if (datas != null && datas.length > 3) {
                    //开启查找的响应
                    if (datas[1] == 0x0A) {
                        // Result 0x02 stops the search locally and shows the found dialog; result
                        // values other than 0x02 and 0x03 are ignored.
                        if (datas[2] == 0x02) {
                            current_state = state_stop;
                            stopGif();
                            destoryThreadPool();
                            findDeviceDialog();
                        } else if (datas[2] == 0x03) {
                            findDelayDialog();
                        }
                        //结束查找的响应
                    } else if (datas[1] == 0x0B) {
                        // Replies to the stop command are handled exactly like replies to the
                        // start command.
                        if (datas[2] == 0x02) {
                            current_state = state_stop;
                            stopGif();
                            destoryThreadPool();
                            findDeviceDialog();
                        } else if (datas[2] == 0x03) {
                            findDelayDialog();
                        }
                    }

                }
            } else if (action.equals("bbc_disconnected_device_success")) {
                // A disconnect closes the screen without sending the stop command.
                stopGif();
                destoryThreadPool();
                finish();
            } else if (action.equals("get_rssi_value")) {
                // If the extra is missing, 70 is used, which is above -60 and so takes the near
                // branch and vibrates.
                int rssi = intent.getIntExtra("rssi", 70);
                changeImgViewSize(rssi);
            }
        }
    };

    private IntentFilter getFilter() {
        // Only actions listed here reach the receiver, so a new action checked in onReceive must
        // also be added here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("find_phone_by_watch_operate");
        filter.addAction("get_rssi_value");
        filter.addAction("bbc_disconnected_device_success");
        return filter;
    }

    public void unregisterBroadcaseter() {
        // Called from onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPhoneFindDeviceBrocast);
    }

    /**
     * Example: rssi -50 gives the big center image, four bars, the near text and a vibration; -65
     * gives the small image, three bars, the far text and no vibration. While polling, near
     * readings vibrate about once a second.
     */
    private void changeImgViewSize(int rssi) {
        int imgId = getCenterImgId(rssi);
        mFindPhoneImg.setImageResource(imgId);
        int imgId1 = getSignImgId(rssi);
        mFindPhoneSignImg.setImageResource(imgId1);
        // Tint is applied again because setImageResource just replaced the drawable.
        if (isChangeBg) {
            int color = SkinResourcesUtils.getColor(R.color.app_background);
            ImageUtils.setTintColor(mContext, mFindPhoneImg, imgId, color);
        }
        if (rssi > -60) {
            mStateTv.setText(strDistanceNear);
            mRssiTv.setText(strSign + ":" + rssi);
            shackPhone();
        } else {
            mStateTv.setText(strDistanceLong);
            mRssiTv.setText(strSign + ":" + rssi);
        }
    }

    private void shackPhone() {
        Logger.t(TAG).e("执行振动");
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern: wait 300 ms, vibrate 100 ms, pause 100 ms, vibrate 300 ms; repeat index -1
        // plays it once.
        long[] times = {300, 100, 100, 300};
        vibrator.vibrate(times, -1);
    }

    private int getCenterImgId(int rssi) {
        // Uses the same -60 threshold as the near test in changeImgViewSize.
        if (rssi > -60) {
            return R.drawable.findphone_icon_big;
        } else {
            return R.drawable.findphone_icon_small;
        }
    }

    private int getSignImgId(int rssi) {
        // Bands: above -60 four bars, -70 exclusive to -60 three, -85 exclusive to -70 two, -85 or
        // lower one; -70 itself falls to two because the test is strict.
        if (rssi > -60) {
            return R.drawable.findphone_icon3_signal4;
        } else if (rssi > -70) {
            return R.drawable.findphone_icon3_signal3;
        } else if (rssi > -85) {
            return R.drawable.findphone_icon3_signal2;
        } else {
            return R.drawable.findphone_icon3_signal1;
        }
    }

    private void findDelayDialog() {
        // The failure state is set first so updateView restores the button, stops the GIF and ends
        // polling before the dialog appears.
        current_state = state_fail;
        updateView();
        mTitleTv.setText(this.mStrUnfindDeviceTitle);
        mContentTv.setText(this.mStrUnfindDeviceContent);
        mYesTv.setText(this.mStryes);
        mNoTv.setText(this.mStrno);
        mDialogFindDeviceDelay.show();
        // Width is taken from DpUtil.getDpVlaue for 300 and height wraps content, applied to the
        // already shown window.
        WindowManager.LayoutParams params = mDialogFindDeviceDelay.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) DpUtil.getDpVlaue(mContext, 300);
        mDialogFindDeviceDelay.getWindow().setAttributes(params);
        // Setting the listener again each call replaces the previous one rather than adding
        // another.
        mYesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces init so phone_find_device_start restarts polling and resends the start
                // command; if disconnected it only toasts and the state stays init.
                current_state = state_init;
                phone_find_device_start();
                mDialogFindDeviceDelay.dismiss();
            }
        });

        mNoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFindDeviceDelay.dismiss();
                // Cancel closes the screen.
                finish();
            }
        });
    }

    private void findDeviceDialog() {
        // A dialog already showing is dismissed first and then shown again.
        dismissFindDeviceDialog();
        Logger.t(TAG).i("findDeviceDialog");

        mDialogFindDevice.show();
        WindowManager.LayoutParams params = mDialogFindDevice.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Same sizing as the retry dialog but with 260 passed to DpUtil.getDpVlaue.
        params.width = (int) DpUtil.getDpVlaue(mContext, 260);
        mDialogFindDevice.getWindow().setAttributes(params);
        mKonwTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogFindDevice.dismiss();
                // Dismissing the found dialog also closes the screen.
                finish();
            }
        });
    }

    private void dismissFindDeviceDialog() {
        if (mDialogFindDevice != null && mDialogFindDevice.isShowing()) {
            mDialogFindDevice.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts reaching a destroyed activity; the dialogs are dismissed
        // so no window outlives it.
        unregisterBroadcaseter();
        destoryThreadPool();
        dismissFindDeviceDialog();
        if (mDialogFindDeviceDelay != null && mDialogFindDeviceDelay.isShowing()) {
            mDialogFindDeviceDelay.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this page's tag to BaseActivity's two-argument onResume, as onPause does below.
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    @Override
    public void onBackPressed() {
        // Same steps as back(): stop command, end polling, mark stop.
        stopFindDevice();
        destoryThreadPool();
        current_state = state_stop;
        super.onBackPressed();
    }

    private byte[] getBytes(byte cmd) {
        // 20-byte frame: fixed header byte at index 0, command at index 1, every other byte left
        // zero.
        byte[] is = new byte[20];
        is[0] = (byte) 0xB5;
        is[1] = cmd;
        return is;
    }

}
