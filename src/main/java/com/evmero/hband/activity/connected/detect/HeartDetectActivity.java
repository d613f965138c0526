/*
 * Runs a live heart-rate measurement against the connected device and shows each reading as it
 * arrives. A tap on the start button checks the stored connection flag and the MainActivity
 * reading flag, then toggles between startReadRate and stopReadRate. Readings arrive as local
 * broadcasts, which are decoded and passed to handlerRateValue only while isRunning is set; a
 * disconnect broadcast ends the measurement. The isRunning flag is the shared state for the whole
 * screen: it gates incoming data and picks start or stop, and stopReadRate resets the animations
 * and the start icon. The animators are built in initData, and both start and stop dereference
 * them, so initData must run before either.
 */
package com.evmero.hband.activity.connected.detect;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.ble.readmanager.HeartHandler;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HeartDetectView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 实时测量
 * 实时读取 心跳数据
 */

public class HeartDetectActivity extends BaseActivity {
    /**
     * Tag used when logging through Logger.
     */
    private static final String TAG = HeartDetectActivity.class.getSimpleName();


    /**
     * Page name passed to the base class's onPause and onResume helpers.
     */
    private static final String TAG_UMENT = "心率测试界面";
    /**
     * END_BY_* codes tell stopReadRate which message to show; any other value resets the UI
     * without changing the status text.
     */
    private static final int END_BY_NORMAL = 0;
    private static final int END_BY_WEAR_ERROR = 1;
    private static final int END_BY_DISCONNECT = 2;
    private static final int END_BY_WATCH_BUSY = 3;

    @BindString(R.string.head_title_heart_detect)
    String mStrHeadTitle;

    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.heartdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.heartdetect_detected)
    String mDetectEnd;
    @BindString(R.string.heartdetect_wearerr)
    String mDetectWearErr;
    @BindString(R.string.command_ble_device_disconnect)
    String mDetectBLEDisconnect;
    @BindString(R.string.watch_is_busy)
    String mWatchisBusy;
    @BindString(R.string.heartdetect_detecting)
    String mStrDetecting;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindView(R.id.detect_start)
    ImageView mStart;
    @BindView(R.id.rate_detect_values)
    TextView mCenterText;
    @BindView(R.id.rate_detect_imgcircle)
    ImageView mRotateCircle;
    @BindView(R.id.rate_detect_states)
    TextView mStateText;
    @BindView(R.id.rate_detect_view)
    HeartDetectView heartDetectView;
    @BindView(R.id.detect_heart_layout)
    LinearLayout rootview;


    ObjectAnimator objectinner;
    ObjectAnimator objectOutter;
    int heartColor;

    private RotateAnimation mAnimation = null;
    /**
     * True between startReadRate and stopReadRate; incoming readings are ignored while it is
     * false.
     */
    public boolean isRunning = false;
    /**
     * Last accepted rate in 30–200, shown when the user stops normally; reset to 0 on each start.
     */
    private int lastRateValue = 0;
    private int returnItem = 0;

    private Context mContext = this;
    /**
     * Time of the last share that was actually shown; starts at 0, so the first share tap always
     * passes the 2000 ms check.
     */
    private long mPressedTime = 0;


    private final BroadcastReceiver mConnectedBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each reading packet is turned into an int array, where index 1 holds the rate; the
            // log falls back to 0 when the packet has fewer than two values.
            if (action.equals("rate_current_read_oprate")) {
                byte[] parcelableExtra = intent.getByteArrayExtra("ble_cmd");
                int[] ints = ConvertHelper.byte2HexToIntArr(parcelableExtra);
                Logger.t(TAG).i("get  current heart=" + (ints.length >= 2 ? ints[1] : 0));
                // Packets that arrive after a stop are dropped here, so a late reply cannot
                // overwrite the final result.
                if (isRunning) {
                    handlerRateValue(ints);
                }
            } else if (action.equals("bbc_disconnected_device_success")) {
                // Runs even when no measurement is active, in which case it still sends the close
                // command and shows the disconnect toast.
                stopReadRate(END_BY_DISCONNECT);
            }
        }
    };


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_heartdetect, null);
    }

    @Override
    public void initData() {
        // Keeps the screen on while this activity is visible so a running measurement is not cut
        // off by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // heartColor is kept in a field because onResume reuses it for the status bar.
        heartColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        mHeadLayout.setBackgroundColor(heartColor);
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three);

        SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        registerBroadcaseter();


        // Built here once and reused; every start and stop after this only starts or pauses these
        // two animators.
        userObjectAnimatorOuter();
        userObjectAnimatorInner();
    }


    @OnClick(R.id.detect_start)
    public void onClickStart() {
        // The connection state comes from the stored flag, not from the BLE stack, so a stale flag
        // lets the check pass.
        boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (!isConnected) {
            Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mStateText.setText(mNeedConnectBLE);
            return;
        }
        // No live reading starts while MainActivity is reading its other data, because both would
        // talk to the device at once.
        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isRunning) {
            startReadRate();
        } else {
            stopReadRate(END_BY_NORMAL);
        }
    }

    /**
     * Sends the read command, then starts the spinning ring and both progress animators; readings
     * come back through mConnectedBroadcaster.
     */
    public void startReadRate() {
        isRunning = true;
        returnItem = 0;
        mCenterText.setText("0");
        mStateText.setText(mStrClickToStart);
        mStateText.setText(mStrDetecting);
        lastRateValue = 0;
        new HeartHandler(mContext).readCurrentHeart();
        startAnimation();
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.detect_heart_pause);
        mStart.setImageDrawable(drawable);
        objectinner.start();
        objectOutter.start();
    }

    /**
     * Sends the close command first and clears isRunning, so packets that are still in flight are
     * ignored; then the UI is reset whatever the reason for stopping.
     */
    public void stopReadRate(int state) {
        new HeartHandler(mContext).closeCurrentHeart();
        isRunning = false;
        stopAnimation();

        if (state == END_BY_NORMAL) {
            // Only a normal stop shows lastRateValue; for example, if the last accepted packet
            // carried 72, the centre text ends as "72".
            mCenterText.setText("" + lastRateValue);
            mStateText.setText(mDetectEnd);
        } else if (state == END_BY_WEAR_ERROR) {
            mStateText.setText(mDetectWearErr);
            Toast.makeText(mContext, mDetectWearErr, Toast.LENGTH_SHORT).show();
        } else if (state == END_BY_DISCONNECT) {
            Toast.makeText(mContext, mDetectBLEDisconnect, Toast.LENGTH_SHORT).show();
            mStateText.setText(mDetectBLEDisconnect);
        } else if (state == END_BY_WATCH_BUSY) {
            Toast.makeText(mContext, mWatchisBusy, Toast.LENGTH_SHORT).show();
            mStateText.setText(mWatchisBusy);
        }

        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.detect_heart_start);
        mStart.setImageDrawable(drawable);
        // Sets the bars to a resting state: the outer bar is empty and the inner bar is at 90, the
        // middle of its 60–120 range.
        heartDetectView.setOutBarProgress(0);
        heartDetectView.setInnerProgress(90);

        if (objectinner.isRunning()) {
            // The animators are paused rather than cancelled, so the same instances are started
            // again on the next measurement.
            objectinner.pause();
        }
        if (objectOutter.isRunning()) {
            objectOutter.pause();
        }
    }


    private void userObjectAnimatorInner() {
        // ObjectAnimator drives the property by name, so HeartDetectView needs a float setter
        // setInnerProgress; it sweeps from 60 to 120 over 3 s and jumps back to 60 on each repeat.
        objectinner = ObjectAnimator.ofFloat(heartDetectView, "innerProgress", 60, 120).setDuration(3000);
        objectinner.setRepeatMode(ObjectAnimator.RESTART);
        objectinner.setRepeatCount(ObjectAnimator.INFINITE);
        objectinner.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void userObjectAnimatorOuter() {
        // Drives setOutBarProgress from 0 to 90 over 3 s, repeating forever from 0 until it is
        // paused.
        objectOutter = ObjectAnimator.ofFloat(heartDetectView, "outBarProgress", 0, 90).setDuration(3000);
        objectOutter.setRepeatMode(ObjectAnimator.RESTART);
        objectOutter.setRepeatCount(ObjectAnimator.INFINITE);
        objectOutter.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void startAnimation() {
        // Spins the ring image one full turn every 5 s about its own centre, at a constant speed,
        // with no end.
        mAnimation = new RotateAnimation(0.0F, 360.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        mAnimation.setDuration(5000L);
        mAnimation.setFillAfter(true);
        mAnimation.setRepeatMode(RotateAnimation.RESTART);
        mAnimation.setRepeatCount(RotateAnimation.INFINITE);
        mAnimation.setInterpolator(new LinearInterpolator());
        mRotateCircle.startAnimation(mAnimation);
    }

    private void stopAnimation() {
        // Clearing the animation returns the ring to its unrotated position, even though fillAfter
        // was set.
        mRotateCircle.clearAnimation();
    }


    private void registerBroadcaseter() {
        // A local broadcast manager only delivers broadcasts sent inside this app process; the
        // receiver stays registered until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mConnectedBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("rate_current_read_oprate");
        filter.addAction("bbc_disconnected_device_success");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mConnectedBroadcaster);
    }


    /**
     * 结果处理
     */
    private void handlerRateValue(int[] ints) {
        int RATE = 0;
        int STATE = 0;

        // Short packets leave RATE and STATE at 0, and that case is ignored below as "no reading
        // yet".
        if (ints.length >= 2) {
            RATE = ints[1];
        }

        if (ints.length >= 6) {
            STATE = ints[5];
        }
        Logger.t(TAG).e("STATE=" + STATE);
        // Only states 0, 2 and 3 are treated as valid data; any other value ends the measurement
        // as busy.
        if (STATE == 0||STATE == 2||STATE == 3) {
            // Rate 0 is skipped, so the measurement keeps waiting for a real value.
            if (RATE == 0) {
            } else if (RATE == 1 || RATE == 2) {
                // Rate 1 or 2 ends the measurement with the wear error message.
                stopReadRate(END_BY_WEAR_ERROR);
            } else if (30 <= RATE && RATE <= 200) {
                lastRateValue = RATE;
                mCenterText.setText(String.valueOf(RATE));
                mStateText.setText("" + showResult(RATE));
                if (!isRunning) {
                    mCenterText.setText(showResult(lastRateValue));
                }
            }
        }else{
            mStateText.setText(mDeviceBusy);
            stopReadRate(END_BY_WATCH_BUSY);
        }
    }

    /**
     * Maps a rate to a label: below 52 is low, 52 to 95 is normal, and 96 or more is high; for
     * example, 51 is low and 96 is high.
     */
    private String showResult(int dbm) {
        String strState = "";
        if (dbm < 52) {
            strState = getString(R.string.heartdetect_rate_low);
        } else if (dbm < 96) {
            strState = getString(R.string.heartdetect_rate_noemal);
        } else {
            strState = getString(R.string.heartdetect_rate_hight);
        }
        return strState;
    }


    @Override
    protected void onPause() {
        super.onPause();
        onPause(HeartDetectActivity.this, TAG_UMENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed before the final stop, so no further packets reach the activity
        // while it is torn down.
        unregisterBroadcaseter();
        if (isRunning) {
            stopReadRate(END_BY_NORMAL);
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTime = System.currentTimeMillis();
        // Throttles sharing to one share every 2000 ms; mPressedTime is only updated when a share
        // is actually shown.
        if (currentTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = currentTime;
        }
    }

    private void showShareView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Snapshots the screen at its current laid-out size; if the layout has a zero
                    // width or height, createBitmap throws, and the catch below skips the share.
                    Bitmap bitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    rootview.draw(canvas);

                    ShareUtil shareUtil = new ShareUtil(HeartDetectActivity.this);
                    shareUtil.shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(HeartDetectActivity.this, TAG_UMENT);
        // Reapplies the header colour to the status bar each time the screen comes back to the
        // foreground.
        BaseUtil.setWindowStatusColor(HeartDetectActivity.this, heartColor);
    }


}
