/*
 * Runs a breathing-rate measurement screen: a button click starts or stops a reading through
 * BreathHandler, and results come back as local broadcasts that update a circular progress view
 * and status text. The receiver is registered in initData and unregistered in onDestroy. Each
 * incoming packet is parsed into a BreathObject and checked in HandlerSpValue. Every stop path
 * goes through stopDetectView, and the shared mEndStatus field decides which status text appears
 * and whether the progress display is reset. The header's right image captures the layout as a
 * bitmap and shares it, throttled to one share per two seconds.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.evmero.hband.ble.readmanager.BreathHandler;
import com.evmero.hband.modle.EndStatus;
import com.evmero.hband.modle.SPBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HomeCircleView;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BreathDetectActivity extends BaseActivity {

    private static final String TAG = BreathDetectActivity.class.getSimpleName();
    private Context mContext = this;
    @BindView(R.id.breathdetect_circleview)
    HomeCircleView mBreathCircleView;
    @BindView(R.id.breath_middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindView(R.id.breathdetect_states)
    TextView mBpState;
    @BindView(R.id.breath_detect_but)
    ImageView mBreathDectectBut;

    @BindString(R.string.alalysis_tilte_item_breath)
    String mStrHeadTitle;
    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;
    @BindString(R.string.heartdetect_wearerr)
    String mStrWear;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.unsupport_function)
    String mStrUnsupport;

    @BindString(R.string.countMinute)
    String mStrCountMinute;

    @BindView(R.id.detect_breath_layout)
    LinearLayout rootview;


    //页面逻辑
    private boolean isDetecting = false;
    /**
     * Readings outside 10..50 inclusive are shown as invalid once progress reaches 100.
     */
    private static final int MAX_VALUE_BREATH = 50;
    private static final int MIN_VALUE_BREATH = 10;

    BreathHandler mBreathHander;


    BreathHandler.BreathObject mBreathobject = null;
    private int detectBreathValue = 0;//记录当前检测到的呼吸率

    //历史数据
    List<String> groupData = new ArrayList<>();//存储父标题
    List<List<SPBean>> childData = new ArrayList<>();//存储子标题和数据
    /**
     * Set just before each stop so stopStateText and stopDetectView know why the measurement
     * ended. It defaults to the not-worn case.
     */
    EndStatus mEndStatus = EndStatus.HANDER;

    /**
     * Skin colour applied to both the header and the status bar (in onResume).
     */
    int backgroundColor;
    private static final String TAG_UMENT = "呼吸率检测界面";

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_breathdetect, null);
    }


    @Override
    public void initData() {
        // Read before initHead and onResume use it.
        backgroundColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath);

        mBreathHander = new BreathHandler(mContext);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registered before any measurement can start, so no reply broadcast is missed.
        registerLocalBroadCaster();
        initHead();
        initCirlce();
        mHeadLayout.setBackgroundColor(backgroundColor);
    }

    private void initHead() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
    }

    private void initCirlce() {
        // Full outer ring with an empty inner progress, matching the idle "0%" text.
        mBreathCircleView.setCircleProgress(1.0f);
        mBreathCircleView.setDrawOutCircle(false);
        mBreathCircleView.setInnerProgress(0.0f);
        mMiddleProgressTv.setText("0%");
        mBpState.setText(mStrWear);

    }



    @OnClick(R.id.breath_detect_but)
    public void onClickDetect() {
        changeDetectView();
    }


    private void changeDetectView() {
        //如果不在检测，就开启检测，改变检测按钮，改变底部布局状态，改变中间圆的状态，状态布局
        //已经在正在检测，就停止检测，改变检测按钮，改变底部布局状态，
        //停止检测时，结果已经检测出来(分两个状态)，结果未检测出来
        mEndStatus = EndStatus.HANDER;

        // Precondition: the stored connection flag must be true. Otherwise the user is told to
        // connect and no reading starts.
        if (!SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mBpState.setText(mNeedConnectBLE);
            return;
        }

        // A ten-minute data read running elsewhere blocks a new measurement.
        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }


        if (isDetecting) {
            stopDetectView();
        } else {
            startDetectView();
        }
    }


    private void startDetectView() {
        Logger.t(TAG).i("start Detect");
        isDetecting = true;
        // Cleared so a value from the previous run is not reported before new data arrives.
        detectBreathValue = 0;
        mBreathHander.readCurrentBreath();
        mMiddleProgressTv.setText("0%");
        mBpState.setText(mStrWear);

        //改变detectbutton
        mBreathDectectBut.setImageResource(R.drawable.detect_breath_stop);
        mBreathCircleView.setInnerProgress(0.0f);
    }

    private void stopDetectView() {
        Logger.t(TAG).i("stop Detect");
        isDetecting = false;
        // Tells the device to stop even when it already finished on its own (progress 100) or
        // disconnected.
        mBreathHander.closeCurrentBreath();


        //改变detectbutton
        mBreathDectectBut.setImageResource(R.drawable.detect_breath_start);
        stopStateText();

        // A NORMAL end keeps the final result on the circle and text. Any other end clears back to
        // 0%.
        if(mEndStatus != EndStatus.NORMAL){
            mBreathCircleView.setInnerProgress(0.0f);
            mMiddleProgressTv.setText("0%");
        }
    }


    /**
     * NORMAL has no branch on purpose, so the result or invalid text set by HandlerSpValue stays
     * visible.
     */
    private void stopStateText() {
        if (mEndStatus == EndStatus.BUSY) {
            mBpState.setText(mDeviceBusy);
        } else if (mEndStatus == EndStatus.HANDER) {
            mBpState.setText(mStrWear);
        } else if (mEndStatus == EndStatus.DISCONNECTBLUETOOTH) {
            mBpState.setText(mNeedConnectBLE);
        }

    }

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mBreathbroadCaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                mBreathbroadCaster);
    }

    /**
     * 添加功能动作，接收广播
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("breath_read_oprate");
        return filter;
    }

    private final BroadcastReceiver mBreathbroadCaster = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // A disconnect stops the measurement whether or not one is running. It also sets the
            // disconnect text.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                mEndStatus = EndStatus.DISCONNECTBLUETOOTH;
                stopDetectView();
            }

            if (action.equals("breath_read_oprate")) {
                // Packets that arrive after a stop are ignored, so late data cannot overwrite the
                // final state.
                if (isDetecting) {
                    byte[] mBytes = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("接收到呼吸率=" + ConvertHelper.byte2HexForShow(mBytes));
                    if (mBreathobject != null) {
                        mBreathobject = null;
                    }
                    // Returns null for packets it cannot parse, and those are skipped.
                    mBreathobject = mBreathHander.getBreathObject(mBytes);
                    //handler处理新数据
                    if (mBreathobject != null) {
                        HandlerSpValue(mBreathobject);
                    }
                }
            }

        }
    };

    /**
     * Processes one device packet in order: unsupported function, then watch busy, then not worn,
     * then progress. Only the last step updates the circle.
     */
    public void HandlerSpValue(BreathHandler.BreathObject object) {

        BreathHandler.SPRATE spstateEnum = object.getSpstateEnum();
        if (spstateEnum == BreathHandler.SPRATE.NOT_SUPPORT || spstateEnum == BreathHandler.SPRATE.UNKONW) {
            mBpState.setText(mStrUnsupport);
            return;
        }
        //返回空闲，或者检测
        BreathHandler.WATCHSTATE watchstateEnum = object.getWatchstateEnum();
        // Any watch state other than idle or the automatic five-minute detection counts as busy
        // and ends the measurement.
        if (watchstateEnum != BreathHandler.WATCHSTATE.FREE && watchstateEnum != BreathHandler.WATCHSTATE.DETECT_AUTO_FIVE) {
            mBpState.setText(mDeviceBusy);
            mEndStatus = EndStatus.BUSY;
            stopDetectView();
            return;
        }


        int progressValue = object.getProgressValue();
        int value = object.getValue();

        //检测到不佩戴
        if(value == 1){
            mBpState.setText(mStrWear);
            Toast.makeText(mContext,mStrWear,Toast.LENGTH_SHORT).show();
            stopDetectView();
            return;
        }
        // Percent maps to the inner arc fraction, e.g. progress 45 gives 0.45f and "45%".
        mBreathCircleView.setInnerProgress(progressValue / 100.0f);
        mMiddleProgressTv.setText(progressValue + "%");

        //detectBreathValue用于其他地方获取，value异常，表示无
        detectBreathValue = value;

        // At 100 the run is complete. For example, value 18 shows "18" plus the per-minute unit,
        // while value 60 shows "0" and the invalid text. Both end as NORMAL, so the display is not
        // reset.
        if (progressValue == 100) {
            if (value < MIN_VALUE_BREATH || value > MAX_VALUE_BREATH) {
                mMiddleProgressTv.setText("0");
                mBpState.setText(mStrTestInvalit);

            } else {
                setSpan(mMiddleProgressTv, value);
            }
            mEndStatus = EndStatus.NORMAL;
            stopDetectView();
        }
    }

    /**
     * Builds "<value><unit>" and sizes only the unit part. For value 18, valuelengh is 2, so the
     * 40-pixel span covers index 2 to the end.
     */
    private void setSpan(TextView textView, int value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("" + value);
        int valuelengh = builder.length();
        builder.append(mStrCountMinute);

        builder.setSpan(new AbsoluteSizeSpan(40), valuelengh,
                builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the device reading and resets the button before the receiver is removed. The final
        // status depends on the last mEndStatus.
        stopDetectView();

        unRegisterLocalBroadCaster();
    }

    /**
     * Time of the last accepted share click, in milliseconds.
     */
    private long mPressedTime = 0;

    @OnClick(R.id.head_img_right)
    public void onClick() {

        Logger.t(TAG).e("Click Share");

        long mNowTime = System.currentTimeMillis();
        // Throttle: a press at t+1500 ms after an accepted press is ignored, and one at t+2500 ms
        // proceeds.
        if (mNowTime - mPressedTime > 2000) { //比较两次按键时间差

            showShareView();
            mPressedTime = mNowTime;
        }

    }

    private void showShareView() {
        final Bitmap bmp;
        try {
            // If the layout has not been measured, width or height is 0 and createBitmap throws.
            // The catch then abandons the share.
            int w = rootview.getWidth();
            int h = rootview.getHeight();
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);

            // The bitmap is drawn on the calling (UI) thread. Only the share call runs on the
            // background thread.
            rootview.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ShareUtil shareUtil = new ShareUtil(BreathDetectActivity.this);

                    shareUtil.shareAction(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the screen label to BaseActivity's page tracking. The same label is sent on
        // resume.
        onPause(this, TAG_UMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        // Reapplied on each resume so the status bar keeps the breath screen's colour when
        // returning from other screens.
        BaseUtil.setWindowStatusColor(this,backgroundColor);
    }
}
