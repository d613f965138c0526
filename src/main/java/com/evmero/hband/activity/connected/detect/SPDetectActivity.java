/*
 * Runs a blood-oxygen (SpO2) reading with a connected band and shows its progress and result. A
 * click on the start button checks stored flags, sends the start command through SPHandler and
 * swaps the button image. Readings arrive as local broadcasts carrying a raw byte command; the
 * receiver turns each one into an SPObject and hands it to handlerSpValue, which updates the ring,
 * the percent text and the status line. Every way a run ends (user stop, disconnect, busy watch,
 * wear error, finish state, onDestroy) goes through stopView, so mEndStatus must be set before
 * that call for stopStateText to pick the right message. The share icon draws the root layout into
 * a bitmap and shares it on a worker thread.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.adapter.SpExpandListAdapter;
import com.evmero.hband.ble.readmanager.SPHandler;
import com.evmero.hband.modle.EndStatus;
import com.evmero.hband.modle.SPBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HomeCircleView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SPDetectActivity extends BaseActivity {
    private static final String TAG = SPDetectActivity.class.getSimpleName();
    private static final String TAG_UMENT = "血氧检测界面";
    /**
     * Together with MAX_VALUE_SP this bounds the readings that are displayed: handlerSpValue shows
     * only 75..99, so 74 or 100 leaves the previous text in place, and getStateStr returns
     * mStrinvalit outside it.
     */
    private static final int MIN_VALUE_SP = 75;
    private static final int MAX_VALUE_SP = 99;
    private Context mContext = this;
    @BindView(R.id.sp_state)
    TextView mStateTv;
    @BindView(R.id.sp_middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindView(R.id.spdetect_states)
    TextView mBpState;
    @BindView(R.id.spdetect_circleview)
    HomeCircleView mSpCircleView;
    @BindView(R.id.sp_detect_but)
    ImageView mSpDectectBut;
    @BindView(R.id.spdetect_gifview)
    GifImageView mGifImageView;
    @BindView(R.id.detect_sp_layout)
    LinearLayout rootview;

    /**
     * Cast from the drawable of mGifImageView in initCirlce. It is started only once a reading
     * passes the wear checks, stopped and rewound in stopView, and recycled in onDestroy.
     */
    GifDrawable mMediaPlayerControl;
    MediaController mMediaController;

    // Head
    @BindString(R.string.head_title_sp_detect)
    String mStrHeadTitle;

    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;
    @BindString(R.string.history_sleep_state_null)
    String mStrNone;
    @BindString(R.string.alalysis_spo2h_level)
    String mSpo2hStr;
    @BindString(R.string.spo2h_detect_process)
    String mSpo2hProcessStr;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;

    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;

    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.command_pop_ok)
    String mStrOK;

    @BindString(R.string.dpdetect_dialog_save_title)
    String mStrSaveTitle;
    @BindString(R.string.sp_state_showdialog)
    String mStrSaveContent;
    @BindString(R.string.dpdetect_dialog_save_ok)
    String mStrSaveOk;
    @BindString(R.string.dpdetect_dialog_save_no)
    String mStrSaveNo;

    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.unsupport_function)
    String mStrUnsupport;
    @BindString(R.string.heartdetect_wearerr)
    String mWearError;
    @BindString(R.string.spo2h_detect_ing)
    String mSpo2hDetcting;
    @BindString(R.string.spo2h_detect_ed)
    String mSpo2hDetcted;
    @BindString(R.string.heartdetect_detected)
    String mStrFinishDetect;

    @BindString(R.string.sp_state_err)
    String mStrSpErr;
    @BindString(R.string.sp_state_low)
    String mStrSpLow;
    @BindString(R.string.sp_state_toolow)
    String mStrSptooLow;
    @BindString(R.string.sp_state_normal)
    String mStrSpNormal;
    @BindString(R.string.dpdetect_bpinvalit)
    String mStrinvalit;
    @BindString(R.string.ai_wear_tip)
    String mStrFinishDetectWearTip;
    @BindString(R.string.ai_keep_queiet_tip)
    String mStrFinishDetectKeepQuit;
    /**
     * True from startDetectView until stopView. It decides whether a click starts or stops a run,
     * and whether the receiver passes sp_read_oprate broadcasts on at all.
     */
    private boolean isDetecting = false;
    int backgroundColor;

    SPHandler mSPHander;
    SPHandler.SPObject mSpobject = null;
    /**
     * Last reading within 75..99 in the current run; startDetectView resets it to 0.
     */
    private int detectSpValue = 0;


    List<String> groupData = new ArrayList<>();
    List<List<SPBean>> childData = new ArrayList<>();
    SpExpandListAdapter mSpExpandAdapter;

    boolean mModelIs24 = true;

    /**
     * Read only by stopStateText, so each path that ends a run assigns it before calling stopView.
     * HANDER covers a stop by the user.
     */
    EndStatus mEndStatus = EndStatus.HANDER;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_spdetect, null);
    }

    @Override
    public void initData() {
        // Used for the header here and, on every onResume, for the status bar.
        backgroundColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);

        mSPHander = new SPHandler(mContext);

        // Must be read before initCirlce, which uses it to choose progress mode (empty ring,
        // process label) or plain mode (full ring). The field's own declaration near the end of
        // the class only gives the default false.
        isSupoortSportDetect = SpUtil.getBoolean(mContext, "fuction_spo2h_support_detect", false);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with unRegisterLocalBroadCaster in onDestroy; from here on, a disconnect
        // broadcast reaches stopView even while no run is active.
        registerLocalBroadCaster();
        initHead();
        initCirlce();

        mModelIs24 = android.text.format.DateFormat.is24HourFormat(mContext);
        mHeadLayout.setBackgroundColor(backgroundColor);
    }

    private void initHead() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
    }

    private void initCirlce() {
        mSpCircleView.setCircleProgress(1);
        mSpCircleView.setDrawOutCircle(false);
        mSpCircleView.setInnerProgress(100);
        //Gif
        mGifImageView.setImageResource(R.drawable.spgif);

        // The cast needs the spgif resource to be decoded as a GifDrawable, otherwise a
        // ClassCastException is thrown. Stopping at once keeps the animation still until the first
        // reading that passes the wear checks.
        mMediaPlayerControl = (GifDrawable) mGifImageView.getDrawable();
        mMediaController = new MediaController(mContext);
        mMediaController.setMediaPlayer(mMediaPlayerControl);
        mMediaController.setAnchorView(mGifImageView);
        // gif 速度变为1.5倍
        mMediaPlayerControl.setSpeed(1.5f);
        mMediaPlayerControl.stop();

        mMiddleProgressTv.setText("--");
        mBpState.setText(mStrNone);
        mStateTv.setText(mSpo2hStr);
        if (isSupoortSportDetect) {
            mSpCircleView.setInnerProgress(0);
            mStateTv.setText(mSpo2hProcessStr);
        }
    }

    /**
     * 开始或停止测量血氧
     */
    @OnClick(R.id.sp_detect_but)
    public void onClickDetect() {
        changeDetectView();
    }

    private void changeDetectView() {
        // Connection is taken from a stored preference flag, not checked live. When it is false,
        // only the toast and status text change and isDetecting stays as it was.
        boolean isConnectedSuccess = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (!isConnectedSuccess) {
            Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mBpState.setText(mNeedConnectBLE);
            return;
        }
        // 读取十分钟数据时不能检测
        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // A user stop sets HANDER so the status line is cleared. It also goes through
        // stopDetectView, which adds the reminder dialog that the other stop paths do not show.
        if (isDetecting) {
            // 停止
            mEndStatus = EndStatus.HANDER;
            stopDetectView();
        } else {
            // 开始
            startDetectView();
        }
    }

    private void startDetectView() {
        Logger.t(TAG).i("start Detect");
        // From here on the receiver hands sp_read_oprate frames to handlerSpValue.
        isDetecting = true;
        detectSpValue = 0;
        // 发送开始指令
        mSPHander.readCurrentSp();
        mMiddleProgressTv.setText("--");
        mBpState.setText(mStrNone);
        Drawable drawableStart = getResources().getDrawable(R.drawable.detect_sp_stop);
        mSpDectectBut.setImageDrawable(drawableStart);
        // In progress mode the ring restarts from empty; in plain mode it stays full.
        if (isSupoortSportDetect) {
            mSpCircleView.setInnerProgress(0);
        }
    }

    private void stopDetectView() {
        stopView();
        showRemind();
    }

    /**
     * Shared end path for every stop. It does not change mEndStatus, and it sends closeCurrentSp
     * even when no run is active, as happens on a disconnect or in onDestroy while idle. Stopping
     * the GIF and then seeking to 0 leaves it on its first frame.
     */
    private void stopView() {


        Logger.t(TAG).i("stop Detect");
        isDetecting = false;
        // 停止测量
        mMediaPlayerControl.stop();
        mSPHander.closeCurrentSp();
        Drawable drawableStart = getResources().getDrawable(R.drawable.detect_sp_start);
        mSpDectectBut.setImageDrawable(drawableStart);
        // Callers that end a run with a finish state overwrite this status text right after
        // stopView returns.
        stopStateText();
        mMediaPlayerControl.seekTo(0);
    }


    private void showRemind() {
        // The preference defaults to true, so the dialog appears after each user stop until the
        // box is ticked once.
        boolean isRemind = SpUtil.getBoolean(mContext, "is_remind_after_sp_detect", true);
        if (isRemind) {
            showRemindDialog();
        }
    }

    AlertDialog alertDialog;

    private void showRemindDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_after_sp_remind, null);
        final CheckBox cb = (CheckBox) view.findViewById(R.id.sp_after_detect);
        // A dialog still on screen from an earlier stop is closed first, so repeated stops never
        // stack dialogs.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .setTitle(mStrRemind)
                .setPositiveButton(mStrOK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A ticked box saves false and turns off later reminders; an unticked box
                        // saves true. Because the dialog is not cancelable, back presses and
                        // outside touches do not close it.
                        if (cb.isChecked()) {
                            SpUtil.saveBoolean(mContext, "is_remind_after_sp_detect", false);
                        } else {
                            SpUtil.saveBoolean(mContext, "is_remind_after_sp_detect", true);
                        }
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    /**
     * Any EndStatus value not listed here leaves the status text unchanged.
     */
    private void stopStateText() {
        if (mEndStatus == EndStatus.BUSY) {
            mBpState.setText(mDeviceBusy);
        } else if (mEndStatus == EndStatus.HANDER) {
            mBpState.setText(mStrNone);
        } else if (mEndStatus == EndStatus.DISCONNECTBLUETOOTH) {
            mBpState.setText(mNeedConnectBLE);
        } else if (mEndStatus == EndStatus.WEAR_ERR) {
            mBpState.setText(mWearError);
        }
    }

    /**
     * 监听,接收测量的血氧值
     */
    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mSPbroadCaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext)
                .unregisterReceiver(mSPbroadCaster);
    }

    private IntentFilter getFilter() {
        IntentFilter lfilter = new IntentFilter();
        lfilter.addAction("bbc_disconnected_device_success"); // 连接断开
        lfilter.addAction("sp_read_oprate");        //血氧
        return lfilter;
    }

    /**
     * A disconnect is handled whether or not a run is active. Blood-oxygen frames are ignored
     * unless isDetecting is true, and a frame for which getSPObject returns null is dropped.
     */
    private final BroadcastReceiver mSPbroadCaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 得到当前值
            String action = intent.getAction();
            // 接收断开连接
            if (action.equals("bbc_disconnected_device_success")) {
                //断开连接 就 停止测量
                Logger.t(TAG).i("断开了");
                // Set before stopView so stopStateText shows the disconnect message. This path
                // shows no reminder dialog.
                mEndStatus = EndStatus.DISCONNECTBLUETOOTH;
                stopView();
            }
            // 处理血氧
            if (action.equals("sp_read_oprate") && isDetecting) {
                // 血氧检测
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).i("接收到血氧=" + ConvertHelper.byte2HexForShow(cmd));

                if (mSpobject != null) {
                    mSpobject = null;
                }
                mSpobject = mSPHander.getSPObject(cmd);
                if (mSpobject != null) {
                    handlerSpValue(mSpobject);
                }
            }
        }
    };

    /**
     * The checks run in this order: support, watch state, wear (value 1), wave state, then
     * progress or value display, then finish states. Any failing check returns early. Example: in
     * plain mode, value 97 with valid flag 0 and state DETECT_FINISH_SP shows "97%" with the
     * normal label, then stopView runs and the status becomes mStrFinishDetect.
     */
    public void handlerSpValue(SPHandler.SPObject spobject) {
        SPHandler.SPRATE spRateEnum = spobject.getSpstateEnum();
        // Only the status text changes here. isDetecting stays true, so later frames are still
        // processed.
        if (spRateEnum == SPHandler.SPRATE.NOT_SUPPORT || spRateEnum == SPHandler.SPRATE.UNKONW) {
            mBpState.setText(mStrUnsupport);
            return;
        }
        SPHandler.WATCHSTATE watchstate = spobject.getWatchstateEnum();

        // Any watch state outside this list means the watch is doing something else: the run ends
        // with BUSY and the busy text.
        if (watchstate == SPHandler.WATCHSTATE.FREE ||
                watchstate == SPHandler.WATCHSTATE.DETECT_AUTO_FIVE ||
                watchstate == SPHandler.WATCHSTATE.DETECT_SP ||
                watchstate == SPHandler.WATCHSTATE.DETECT_FINISH_SP ||
                watchstate == SPHandler.WATCHSTATE.DETECT_FINISH_SP_WEAR_ERR ||
                watchstate == SPHandler.WATCHSTATE.DETECT_FINISH_SP_KEEP_QUIT) {
            //选择性处理
        } else {
            mBpState.setText(mDeviceBusy);
            mEndStatus = EndStatus.BUSY;
            stopView();
            return;
        }

        int spvalue = spobject.getValue();
        // A value of exactly 1 is treated as a wear failure and ends the run before any value is
        // shown.
        if (spvalue == 1) {
            //戴不上
            mEndStatus = EndStatus.WEAR_ERR;
            Toast.makeText(mContext, mWearError, Toast.LENGTH_SHORT).show();
            stopView();
            return;
        } else {
            //戴上了
        }
        // A wave state of 1 is handled the same way as value 1.
        if (spobject.getWaveState() == 1) {
            mEndStatus = EndStatus.WEAR_ERR;
            Toast.makeText(mContext, mWearError, Toast.LENGTH_SHORT).show();
            stopView();
            return;
        }

        // Progress mode applies only when the feature flag is on and the frame reports checking.
        // Example: progress 40 sets the ring to 0.4 and the text to "40%"; at 100 the text goes
        // back to "--".
        if (isSupoortSportDetect && spobject.isChecking()) {
            int progress = spobject.getCheckingProgress();
            //测量中
            mSpCircleView.setInnerProgress(((float) progress) / 100.0f);
            mStateTv.setText(mSpo2hProcessStr);
            mMiddleProgressTv.setText(progress + "%");
            mBpState.setText(mSpo2hDetcting);
            if (progress == 100) {
                //测量完成
                mMiddleProgressTv.setText("--");
            }

        } else {
            // The animation starts only here, after both wear checks have passed, and keeps
            // playing across frames.
            if (!mMediaPlayerControl.isPlaying()) {
                mMediaPlayerControl.start();//需要有穿戴才开始播放
            }
            //测量中
            mStateTv.setText(mSpo2hStr);
            if (isSupoortSportDetect) {
                mBpState.setText(mSpo2hDetcted);
            }

            // A valid flag of 1 means the band is worn but the value is unusable, so "--" and the
            // wear text are shown instead of the number.
            if (spobject.getSpo2hValueIsValit() == 1) {
                //戴上了，但是测量结果无效。
                mMiddleProgressTv.setText("--");
                mBpState.setText(mWearError);
            } else {
                // Example: 92 shows "92%" and getStateStr gives mStrSpLow (90..94). A value such
                // as 120 changes nothing, so the last good reading stays on screen.
                if (spvalue >= MIN_VALUE_SP && spvalue <= MAX_VALUE_SP) {
                    mMiddleProgressTv.setText(spvalue + "%");
                    mBpState.setText(getStateStr(spvalue));
                    detectSpValue = spvalue;
                } else {
                    //无效值
                }
            }

        }

        // stopView runs first and writes a status from mEndStatus; each finish branch then
        // replaces that text with its own message.
        if (watchstate == SPHandler.WATCHSTATE.DETECT_FINISH_SP) {
            //测量完成
            stopView();
            mBpState.setText(mStrFinishDetect);
        } else if (watchstate == SPHandler.WATCHSTATE.DETECT_FINISH_SP_WEAR_ERR) {
            //测量完成
            stopView();
            mBpState.setText(mStrFinishDetectWearTip);
        } else if (watchstate == SPHandler.WATCHSTATE.DETECT_FINISH_SP_KEEP_QUIT) {
            //测量完成
            stopView();
            mBpState.setText(mStrFinishDetectKeepQuit);
        } else {
            //非手动状态 非监测完成状态
            //测量中
        }

    }

    /**
     * Maps a reading to its label. 1 gives the wear error. Within 75..99, values below 90 are too
     * low, 90..94 low and 95..99 normal; anything else is invalid. Example: 89 gives mStrSptooLow.
     */
    private String getStateStr(int value) {
        String state = "";

        if (value == 1) {
            state = mWearError;
        } else if (value >= MIN_VALUE_SP && value <= MAX_VALUE_SP) {

            if (value < 70) {
                state = mStrSpErr;
            } else if (value < 90) {
                state = mStrSptooLow;
            } else if (value < 95) {
                state = mStrSpLow;
            } else {
                state = mStrSpNormal;
            }

        } else {
            state = mStrinvalit;
        }
        return state;
    }

    /**
     * Numeric counterpart of getStateStr: 75..89 gives 1, 90..94 gives 2, 95..99 gives 3, and any
     * value outside 75..99 gives -1. Example: 96 gives 3.
     */
    private int getStateInt(int value) {
        int states = -1;
        if (value >= MIN_VALUE_SP && value <= MAX_VALUE_SP) {
            if (value < 70) {
                states = 0;
            } else if (value < 90) {
                states = 1;
            } else if (value < 95) {
                states = 2;
            } else {
                states = 3;
            }
        } else {
            states = -1;
        }
        return states;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止测量
        stopView();


        // The isRecycled check prevents a second recycle of the same drawable.
        if (!mMediaPlayerControl.isRecycled())
            mMediaPlayerControl.recycle();

        // 反注册广播
        unRegisterLocalBroadCaster();
    }

    private long mPressedTime = 0;

    @OnClick(R.id.head_img_right)
    public void onClick() {
        // share 分享
        Logger.t(TAG).e("Click Share");
        // Share requests are throttled to one per two seconds. Example: accepted at 10000 ms,
        // ignored at 11500, accepted again at 12100. The first press always passes because
        // mPressedTime starts at 0.
        long mNowTime = System.currentTimeMillis();//获取第一次按键时间
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            showShareView();
            mPressedTime = mNowTime;
        }
    }

    private void showShareView() {
        // Draws rootview at its current size into an ARGB_8888 bitmap on the UI thread, then shares
        // it on a new thread. Any failure is only printed.
        final Bitmap bit;
        try {
            // If rootview has not been laid out yet, its width or height is 0, so createBitmap
            // throws, the catch returns, and nothing is shared.
            bit = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(),Bitmap.Config.ARGB_8888); // 根据获取的View来打印 生成相同大小的bitmap
            Canvas canvas = new Canvas(bit); // 在bitmap上创建一个画布
            rootview.draw(canvas); // 将UI绘制到canvas上
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // bit is final so the anonymous Runnable can capture it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ShareUtil(SPDetectActivity.this).shareAction(bit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Default only; initData replaces it with the stored preference before the views are set up.
     */
    boolean isSupoortSportDetect = false;

    @Override
    public void onPause() {
        super.onPause();
        // Passes TAG_UMENT to the two-argument onPause overload inherited from BaseActivity;
        // onResume does the same.
        onPause(SPDetectActivity.this, TAG_UMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(SPDetectActivity.this, TAG_UMENT);
        // Applied on every resume so the status bar keeps matching the header color.
        BaseUtil.setWindowStatusColor(SPDetectActivity.this, backgroundColor);
    }
}
