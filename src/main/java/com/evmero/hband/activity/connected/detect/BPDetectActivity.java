/*
 * Runs a blood pressure measurement on a connected band and shows its progress, live waveform and
 * result. The start image checks the connection and busy flags, then asks BPHandler to read in
 * normal or private mode. The device answers through local broadcasts: "bp_adc" packets feed the
 * line chart and "bp_oprate" packets carry progress and the final high/low values. Progress comes
 * either straight from the packet or from a single-thread scheduler that posts to a main-looper
 * Handler every 1100 ms. A finished reading within range can be saved to the database, and
 * stopDetectView clears the detection flags, progress, timer and chart data.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.connected.setting.BPSettingActivity;
import com.evmero.hband.ble.readmanager.BPHandler;
import com.evmero.hband.modle.BPBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.LimitQueue;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.HomeCircleView;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

// 血压检测界面
public class BPDetectActivity extends BaseActivity {
    private static final String TAG = BPDetectActivity.class.getSimpleName();
    private static final String TAG_UMENT = "血压测试界面";
    @BindView(R.id.detect_bp_layout)
    LinearLayout rootview;
    @BindView(R.id.middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindView(R.id.bpdetect_circleview)
    HomeCircleView mCircleView;
    @BindView(R.id.bpdetect_states)
    TextView mBpState;
    @BindView(R.id.detect_start)
    ImageView mDetectButImage;
    @BindView(R.id.bp_adc_chart)
    LineChart mBpChart;
    @BindView(R.id.bpdetect_undetectview)
    ImageView mUnDetectView;
    @BindView(R.id.bpdetect_model_normal)
    TextView mModleNormal;
    @BindView(R.id.bpdetect_model_private)
    TextView mModlePrivate;
    @BindView(R.id.detect_notify)
    ToggleButton notify;


    @BindString(R.string.head_title_bp_detect)
    String mStrHeadTitle;
    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;

    @BindString(R.string.dpdetect_dialog_setting_title)
    String mStrSettingTitle;
    @BindString(R.string.dpdetect_dialog_setting_content)
    String mStrSettingContent;
    @BindString(R.string.dpdetect_dialog_setting_ok)
    String mStrSettingOk;
    @BindString(R.string.dpdetect_dialog_setting_no)
    String mStrSettingNo;

    @BindString(R.string.dpdetect_dialog_save_title)
    String mStrSaveTitle;
    @BindString(R.string.dpdetect_dialog_save_content)
    String mStrSaveContent;
    @BindString(R.string.dpdetect_dialog_save_ok)
    String mStrSaveOk;
    @BindString(R.string.dpdetect_dialog_save_no)
    String mStrSaveNo;

    @BindString(R.string.dpdetect_bpnormal)
    String mStrbpnormal;
    @BindString(R.string.dpdetect_bplow)
    String mStrbplow;
    @BindString(R.string.dpdetect_bphigh)
    String mStrbphigh;
    @BindString(R.string.dpdetect_bpinvalit)
    String mStrinvalit;

    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;

    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;

    @BindColor(R.color.white)
    int white;

    BPHandler mBPHander;
    ScheduledExecutorService scheduledThreadPool;
    private Context mContext = this;
    /**
     * Chart y-axis bounds for non-ECG waveforms; startDetectView puts them back to 0..1 so
     * setMinMax widens them from scratch on each detection.
     */
    private int highAdcValue = 1;
    private int lowAdcValue = 0;
    private long mPressedTime = 0;
    /**
     * modelNormal and modelPrivate are the two values modelType takes; modelType is saved under
     * "laster_bp_detect_model" and restored in initData.
     */
    private int modelNormal = 0;
    private int modelPrivate = 1;
    private int modelType = 0;// 0,普通；1,私人
    private boolean isDetecting = false;
    /**
     * Percentage for the timer-driven progress only; the Handler adds 2 per tick and start and
     * stop reset it to 0.
     */
    int progrss = 0;
    /**
     * Keeps the progress timer from being scheduled more than once per detection.
     */
    boolean isStartProgress = false;
    /**
     * Picks how "bp_adc" packets are decoded and how wide the chart window is. It is read once in
     * initData.
     */
    boolean isEcgDevice = false;
    int backgroundColor;
    /**
     * Bound to the main looper so that ticks from the scheduler thread can update views.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after a stop are ignored, because stopDetectView clears
            // isDetecting before it shuts the timer down.
            if (isDetecting) {
                // The first tick fires at once and then one fires every 1100 ms. The 50th tick,
                // about 54 s in, shows 100%; the 51st makes progrss 102, which shows the
                // invalid-test toast and ends the detection.
                progrss += 2;
                if (progrss <= 100) {
                    mCircleView.setInnerProgress(progrss / 100f);
                    mMiddleProgressTv.setText(progrss + "%");
                } else {
                    Toast.makeText(mContext, mStrTestInvalit, Toast.LENGTH_SHORT).show();
                    stopDetectView(false);
                }
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_dpdetect, null);
    }

    @Override
    public void initData() {
        mBPHander = new BPHandler(mContext);
        // A change to this flag made elsewhere after the screen opens is not seen until the
        // activity is created again.
        isEcgDevice= SpUtil.getBoolean(mContext,"ecg_function",false);
        // The receiver stays registered until onDestroy, so broadcasts are handled even while the
        // screen is paused.
        registerLocalBroadCaster();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        modelType = SpUtil.getInt(mContext, "laster_bp_detect_model", modelType);
        setChartProperty();
        // Must be read before changeModelView, which uses backgroundColor as the text colour of
        // the selected tab; onResume also uses it for the status bar.
        backgroundColor = SkinResourcesUtils.getColor(R.color.app_color_helper_four);
        mHeadLayout.setBackgroundColor(backgroundColor);
        changeModelView();
        // Full outer ring with an empty inner progress arc, the idle look that stopDetectView also
        // restores.
        mCircleView.setCircleProgress(1f);
        mCircleView.setDrawOutCircle(false);
        mCircleView.setInnerProgress(0f);
        mBpState.setText(mStrClickToStart);

    }

    @OnClick({R.id.bpdetect_model_normal, R.id.bpdetect_model_private})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.bpdetect_model_normal:
                modelType = modelNormal;
                changeModelView();
                break;
            case R.id.bpdetect_model_private:
                modelType = modelPrivate;
                // Private mode needs both stored thresholds. The default "0" means a threshold was
                // never set, and then the settings dialog is offered.
                String sbpHighValue = SpUtil.getString(mContext, "bp_setting_hight", "0");
                String sbpLowValue = SpUtil.getString(mContext, "bp_setting_low", "0");
                if (TextUtils.equals(sbpHighValue, "0") || TextUtils.equals(sbpLowValue, "0")) {
                    isSettingPrivateModel();
                }
                // The private tab is highlighted at once, even while the dialog is open; choosing
                // "no" in the dialog switches back to normal.
                changeModelView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the status bar matches the header colour again.
        BaseUtil.setWindowStatusColor(this, backgroundColor);
        if (modelType == modelPrivate) {
            String sbpHighValue = SpUtil.getString(mContext, "bp_setting_hight", "0");
            String sbpLowValue = SpUtil.getString(mContext, "bp_setting_low", "0");
            if (!TextUtils.equals(sbpHighValue, "0")) {
                TextUtils.equals(sbpLowValue, "0");
            }
        }
        onResume(this, TAG_UMENT);
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The positive button opens
     * BPSettingActivity and keeps private mode; the negative one falls back to normal mode.
     */
    private void isSettingPrivateModel() {
        new AlertDialog.Builder(mContext)
                .setTitle(mStrSettingTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrSettingContent)
                .setPositiveButton(mStrSettingOk, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startActivity(new Intent(mContext, BPSettingActivity.class));
                    }
                })
                .setNegativeButton(mStrSettingNo, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modelType = modelNormal;
                        changeModelView();
                    }
                })
                .create()
                .show();

    }

    /**
     * The selected tab gets the "press" background with header-coloured text and the other gets
     * the "normal" background with white text. A modelType other than 0 or 1 leaves both tabs
     * unchanged.
     */
    private void changeModelView() {
        if (modelType == modelPrivate) {
            mModleNormal.setBackgroundResource(R.drawable.button_shape_left_normal);
            mModleNormal.setTextColor(white);
            mModlePrivate.setBackgroundResource(R.drawable.button_shape_right_press);
            mModlePrivate.setTextColor(backgroundColor);
        } else if (modelType == modelNormal) {
            mModleNormal.setBackgroundResource(R.drawable.button_shape_left_press);
            mModleNormal.setTextColor(backgroundColor);
            mModlePrivate.setBackgroundResource(R.drawable.button_shape_right_normal);
            mModlePrivate.setTextColor(white);
        }
    }

    @OnClick(R.id.detect_start)
    public void onClickDetect() {
        // The connection state is read from shared preferences, not from the BLE layer. With no
        // connection, both a toast and the status label ask the user to connect.
        if (!SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            Toast.makeText(mContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mBpState.setText(mNeedConnectBLE);
            return;
        }
        // No measurement can start while MainActivity's static reading flag is set.
        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        changeDetectView();
    }

    private void changeDetectView() {
        String sbpHighValue = SpUtil.getString(mContext, "bp_setting_hight", "0");
        String sbpLowValue = SpUtil.getString(mContext, "bp_setting_low", "0");
        // The same threshold check as the tab click, so private mode cannot start without both
        // values.
        if (modelType == modelPrivate && (TextUtils.equals(sbpHighValue, "0") || TextUtils.equals(sbpLowValue, "0"))) {
            isSettingPrivateModel();
            return;
        }
        // The model is saved only when a start or stop actually goes ahead.
        SpUtil.saveInt(mContext, "laster_bp_detect_model", modelType);
        if (isDetecting) {
            stopDetectView(false);
        } else {
            // A checked notify toggle sends isOnPkg false to readCurrentBp; an unchecked one sends
            // true.
            if (notify.isChecked()) {
                startDetectView(false);
            } else {
                startDetectView(true);
            }
        }
    }

    private void startDetectView(boolean isOnPkg) {
        Logger.t(TAG).i("start Detect");
        isDetecting = true;
        isStartProgress = false;
        lowAdcValue = 0;
        highAdcValue = 1;
        // Resets the chart axis to the same 0..1 range that setChartProperty sets at first.
        mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
        mBpChart.getAxisLeft().setAxisMaximum(highAdcValue);
        mDetectButImage.setImageResource(R.drawable.detect_bp_pause);
        mCircleView.setVisibility(View.VISIBLE);
        mBpChart.setVisibility(View.VISIBLE);
        mMiddleProgressTv.setVisibility(View.VISIBLE);
        mModleNormal.setEnabled(false);
        mModlePrivate.setEnabled(false);
        mBpState.setVisibility(View.GONE);
        mUnDetectView.setVisibility(View.GONE);
        // The read request is sent before progrss is reset and the scheduler is made, but both
        // steps happen on this thread before any broadcast can be handled.
        mBPHander.readCurrentBp(modelType, isOnPkg);
        progrss = 0;
        // Made here when missing because refreshProgress schedules on it without a null check;
        // stopDetectView shuts it down and clears it, so each detection gets a new one.
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
        }
        mBpState.setText(mStrClickToStart);
        mBpChart.invalidate();
    }

    /**
     * isBusy true skips the close command; it is used when the device has already reported itself
     * busy. Every other caller passes false, so the close command is sent.
     */
    private void stopDetectView(boolean isBusy) {
        Logger.t(TAG).i("stop Detect");
        isDetecting = false;
        isStartProgress = false;
        mMiddleProgressTv.setText("0");
        mDetectButImage.setImageResource(R.drawable.detect_bp_start);
        mBpChart.setVisibility(View.GONE);
        mBpState.setVisibility(View.VISIBLE);
        if (!isBusy)
            mBPHander.closeCurrentBp(modelType);
        mModleNormal.setEnabled(true);
        mModlePrivate.setEnabled(true);
        mCircleView.setInnerProgress(0f);
        if (scheduledThreadPool != null) {
            // shutdownNow cancels the fixed-rate progress task.
            scheduledThreadPool.shutdownNow();
            scheduledThreadPool = null;
        }
        // Drops the waveform data set and resets viewport and zoom; AddADCEntry creates a new set
        // at index 0 on the next packet.
        if (mBpChart != null) {
            mBpChart.moveViewToX(0);
            mBpChart.setData(mBpChart.getData());
            mBpChart.getData().removeDataSet(0);
            mBpChart.fitScreen();
            mBpChart.notifyDataSetChanged();
            mBpChart.invalidate();
        }
        // Cleared again after the chart reset so the next detection's timer starts from 0%.
        progrss = 0;
    }

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(mBPbroadCaster, getFilter());
    }


    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBPbroadCaster);
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bp_oprate");
        filter.addAction("bp_adc");
        return filter;
    }

    private final BroadcastReceiver mBPbroadCaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Runs stopDetectView whatever isDetecting holds, so a disconnect also sends the close
            // command.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                stopDetectView(false);
            }
            // Result and progress packets that arrive outside a detection are ignored.
            if (action.equals("bp_oprate")) {// 血压测试结果
                if (isDetecting) {
                    byte[] cmd_51 = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("接收到血压=" + ConvertHelper.byte2HexForShow(cmd_51));
                    showSaveDialog(cmd_51);
                }
            }
            if (action.equals("bp_adc")) {
                int[] yValues = null;
                byte[] cmd_57 = intent.getByteArrayExtra("ble_cmd");
                // Only 20-byte waveform packets are used; any other length is dropped before
                // decoding.
                if (cmd_57.length != 20) return;
                // ECG devices give five signed 24-bit samples per packet and a 512-sample window.
                // Other devices are decoded by ConvertHelper and use 1024.
                if (isEcgDevice) {
                    chartLength=512;
                    yValues=getAdcArrInt(cmd_57);
                } else {
                    chartLength=1024;
                    yValues=ConvertHelper.byte2HexForAdcTranslateShortArr(cmd_57);
                }
                // The packet is decoded even when idle, but points reach the chart only during a
                // detection.
                if (isDetecting) {
                    AddADCEntry(yValues);
                }
            }

        }

    };


    /**
     * Skips byte 0 and reads five groups of three bytes. Sample i joins the hex strings of bytes
     * 1+3i, 2+3i and 3+3i and parses them as base 16: sample 0 uses bytes 1-3 and sample 4 uses
     * bytes 13-15, and bytes 16-19 are not read.
     */
    private int[] getAdcArrInt(byte[] cmd) {
        int[] temps = new int[5];
        String[] strings = ConvertHelper.byte2HexToStrArr(cmd);
        for (int i = 0; i < 5; i++) {
            temps[i] = convert_ecg_value(Integer.valueOf(strings[0+1+i*3] + strings[1+1+i*3] + strings[2+1+i*3], 16));
        }
        return temps;
    }

    /**
     * 显示测试结果
     */
    public void showSaveDialog(byte[] cmds) {
        // A packet with fewer than five bytes ends the detection and sends the close command.
        if (cmds.length<5) {
            stopDetectView(false);
            return;
        }
        // Index 1 is the high value, 2 the low, 3 and 4 type and state, and 5 an optional progress
        // selector.
        final int[] values = ConvertHelper.byte2HexToIntArr(cmds);
        final int highValue = values[1];
        final int lowValue = values[2];
        int type = values[3];
        int state = values[4];
        if (cmds.length>=6) {
            // The sixth value is passed as the progress mode and the fourth as the percentage, so
            // values[5]=1 with values[3]=40 shows 40% on the inner circle.
            refreshProgress(values[5], type);
        }

        // State 0 or 3 is handled as a result; any other state means the device is busy, and the
        // detection stops without a close command.
        if (state == 0 || state == 3) {
            // A 0/0 pair in a result state leaves the detection running.
            if (highValue == 0 && lowValue == 0)
                return;
            stopDetectView(false);
            // An out-of-range reading clears the middle text and shows the invalid message.
            // Nothing is saved and no dialog appears.
            if (!isAngioVailt(highValue, lowValue)) {
                mMiddleProgressTv.setText("0");
                mBpState.setText(mStrTestInvalit);
                return;//无效数据不能保存和显示
            }
            mMiddleProgressTv.setText(highValue + "/" + lowValue);
            // The save dialog cannot be dismissed by touching outside it. Save stores the reading
            // and updates the state label; declining only updates the label.
            new AlertDialog.Builder(mContext)
                    .setTitle(mStrSaveTitle)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setCancelable(false)
                    .setMessage(String.format(mStrSaveContent, values[1] + "/" + values[2]))
                    .setPositiveButton(mStrSaveOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            saveTheBP(highValue, lowValue);
                        }
                    })
                    .setNegativeButton(mStrSaveNo, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mBpState.setText(getState(highValue, lowValue));
                        }
                    })
                    .create()
                    .show();

        } else {
            mMiddleProgressTv.setText("0");
            mBpState.setText(mDeviceBusy);
            stopDetectView(true);
        }
    }

    /**
     * Mode 1 shows the given percentage right away. Mode 0 and every other value start the 1100 ms
     * timer, once per detection, which shows made-up progress instead.
     */
    private void refreshProgress(int typeIsReal, int pkg) {
        if (typeIsReal == 0) {
            Logger.t(TAG).i("接收到血压,返回假进度");
            if (!isStartProgress) {
                scheduledThreadPool.scheduleAtFixedRate(new RefreshProgress(), 0, 1100, TimeUnit.MILLISECONDS);
                isStartProgress = true;
            }
        } else if (typeIsReal == 1) {
            // Percentages above 100 in real mode are dropped and the display stays as it was.
            if (pkg > 100) {
                return;
            }
            Logger.t(TAG).i("接收到血压,返回真实");
            mCircleView.setInnerProgress(pkg / 100f);
            mMiddleProgressTv.setText(pkg + "%");
        } else {
            Logger.t(TAG).i("接收到血压,返回假进度");
            if (!isStartProgress) {
                scheduledThreadPool.scheduleAtFixedRate(new RefreshProgress(), 0, 1100, TimeUnit.MILLISECONDS);
                isStartProgress = true;
            }
        }

    }

    int chartLength=1024;

    LimitQueue queue = new LimitQueue<Integer>(chartLength);

    /**
     * Runs on the scheduler thread and only posts an empty message; all view work happens in
     * mHandler on the main thread.
     */
    class RefreshProgress implements Runnable {

        @Override
        public void run() {
            mHandler.sendMessage(Message.obtain());
        }
    }

    /**
     * The record takes the last connected address, the current user's account and the binder flag.
     * Its time is the current minute, with no seconds.
     */
    private void saveTheBP(int high, int low) {
        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
        String account = SqlHelperUtil.getUserbean(mContext).getAccount();
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        TimeBean timeBean = new TimeBean();
        timeBean.setYear(TimeBean.getSysYear());
        timeBean.setMonth(TimeBean.getSysMonth());
        timeBean.setDay(TimeBean.getSysDay());
        timeBean.setHour(TimeBean.getSysHour());
        timeBean.setMinute(TimeBean.getSysMiute());
        BPBean bpBean = new BPBean(account, timeBean, high, low, true, mac, isBinder);
        mBpState.setText(getState(high, low));
        // The TimeBean is saved before the BPBean that holds it.
        timeBean.save();
        bpBean.save();
    }

    /**
     * BaseUtil.getBloodLevel gives -1 for low, 1 for high and 0 for normal; any other result shows
     * the invalid-reading text.
     */
    private String getState(int high, int low) {
        int bp = BaseUtil.getBloodLevel(high, low);
        if (bp == -1)
            return mStrbplow;
        if (bp == 1)
            return mStrbphigh;
        if (bp == 0)
            return mStrbpnormal;
        return mStrinvalit;
    }

    /**
     * The data set is made here when missing, because stopDetectView removes it at the end of each
     * detection.
     */
    private void AddADCEntry(int[] yValue) {
        LineData data = mBpChart.getData();
        ILineDataSet set = data.getDataSetByIndex(0);
        if (set == null) {
            set = createSet();
            data.addDataSet(set);
        }
        if (isEcgDevice) {
            setEcgMinMax(yValue, data);
        } else {
            setMinMax(yValue, data);
        }

        data.notifyDataChanged();
        mBpChart.notifyDataSetChanged();
        // Shows at most chartLength points. The left edge is set chartLength/4 before the last
        // index: with 2000 entries and a width of 1024 the view starts at x=1744, so the newest
        // samples fill the left quarter of the window.
        mBpChart.setVisibleXRangeMaximum(chartLength);
        mBpChart.moveViewToX(data.getEntryCount() - chartLength / 4);
        mBpChart.invalidate();
    }

    /**
     * The ECG axis follows the min and max of the recent samples in the queue with no margin, so
     * it can shrink as well as grow.
     */
    private void setEcgMinMax(int[] yValue, LineData data) {
        int[] minMax = getMinMax(yValue);
        highAdcValue = minMax[0];
        lowAdcValue = minMax[1];
        mBpChart.getAxisLeft().setAxisMaximum(highAdcValue);
        mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
        Logger.t(TAG).i("接收ADC,yValue[i]=" + Arrays.toString(yValue) + ",lowAdcValue=" + lowAdcValue + ",highAdcValue=" + highAdcValue);
        for (int i = 0; i < yValue.length; i++) {
            data.addEntry(new Entry(data.getDataSetByIndex(0).getEntryCount(), yValue[i]), 0);
        }
    }

    /**
     * Each new sample goes into the bounded queue first. Zero samples are left out of the scan,
     * and if every queued value is 0, max stays Integer.MIN_VALUE and min stays Integer.MAX_VALUE.
     */
    private int[] getMinMax(int[] yValue) {

        for (int i = 0; i < yValue.length; i++) {
            queue.offer(yValue[i]);
        }

        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (Integer item : (LimitQueue<Integer>)queue) {
            if (item != 0) {
                if (item > max) {
                    max = item;
                }
                if (item < min) {
                    min = item;
                }
            }
        }

        return new int[]{max, min};
    }

    /**
     * Bounds only widen during a detection. A sample of 500 above the current 1 sets high to 500
     * and the axis maximum to 550, which is 10% headroom.
     */
    private void setMinMax(int[] yValue, LineData data) {
        for (int i = 0; i < yValue.length; i++) {
            if (yValue[i] > highAdcValue) {
                highAdcValue = yValue[i];
                mBpChart.getAxisLeft().setAxisMaximum(highAdcValue + highAdcValue / 10);
            }
            // The margin uses integer division: a new low of -205 becomes -205 + (-20) = -225, and
            // that becomes both the stored low and the axis minimum.
            if (yValue[i] < lowAdcValue) {
                lowAdcValue = yValue[i];
                if (lowAdcValue > 0) {
                    lowAdcValue = lowAdcValue - lowAdcValue / 10;
                } else {
                    lowAdcValue = lowAdcValue + lowAdcValue / 10;
                }
                mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
            }
            Logger.t(TAG).i("接收ADC,yValue[i]=" + yValue[i] + ",lowAdcValue=" + lowAdcValue + ",highAdcValue=" + highAdcValue);
            data.addEntry(new Entry(data.getDataSetByIndex(0).getEntryCount(), yValue[i]), 0);
        }
    }

    /**
     * White cubic line with no point circles, values or highlight, plotted against the left axis.
     */
    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, " ");
        set.setDrawCircles(false);
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setColor(Color.WHITE);
        set.setCubicIntensity(0.3f);
        set.setDrawValues(false);
        set.setHighlightEnabled(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set;
    }

    /**
     * 设置界面chart图
     */
    private void setChartProperty() {
        // 不显示网格背景
        mBpChart.setDrawGridBackground(false);
        // 不显示描述
        mBpChart.getDescription().setEnabled(false);
        // 无数据时显示的文字
        mBpChart.setNoDataText("");
        // 不能缩放
        mBpChart.setScaleEnabled(false);
        mBpChart.setScaleYEnabled(false);
        // The same 0..1 start range that startDetectView restores.
        mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
        mBpChart.getAxisLeft().setAxisMaximum(highAdcValue);

        mBpChart.getAxisLeft().setDrawLabels(false);
        mBpChart.getAxisLeft().setDrawAxisLine(false);
        mBpChart.getAxisLeft().setDrawGridLines(false);

        mBpChart.getAxisRight().setDrawAxisLine(false);
        mBpChart.getAxisRight().setDrawLabels(false);
        mBpChart.getAxisRight().setDrawGridLines(false);

        mBpChart.getXAxis().setDrawAxisLine(false);
        mBpChart.getXAxis().setDrawLabels(false);
        mBpChart.getXAxis().setDrawGridLines(false);

        //不显示边线
        mBpChart.setDrawBorders(false);

        Legend legend = mBpChart.getLegend();
        legend.setEnabled(false);

        // An empty LineData is set so that mBpChart.getData() is never null when AddADCEntry and
        // stopDetectView use it.
        mBpChart.setData(new LineData());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running measurement and the timer before the receiver is removed, so no
        // broadcast reaches a destroyed screen.
        stopDetectView(false);
        unRegisterLocalBroadCaster();
    }

    @OnClick(R.id.base_right_img)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long nowTime = System.currentTimeMillis();
        // Taps within 2 s of the last accepted one are ignored. With taps at 0 ms, 1500 ms and
        // 2100 ms, the second is dropped and the third shares again, because 2100 - 0 > 2000.
        if (nowTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = nowTime;
        }
    }

    private void showShareView() {
        //把rootview的内容构建成一个bitmap
        final Bitmap bitmap;
        try {
            // Bitmap.createBitmap throws for a zero width or height, for example before layout;
            // the catch then returns without sharing.
            bitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootview.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The snapshot is taken on the main thread, and ShareUtil then runs on a new thread with
        // the finished bitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 调用分享功能
                    new ShareUtil(BPDetectActivity.this).shareAction(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * 低压在20到200之间、高压在60到300之间时测量值有效。
     */
    private boolean isAngioVailt(int high, int low) {
        // Both ends of each range are valid: 200/20 passes, while 301/80 and 120/19 fail.
        if (low < 20 || low > 200)
            return false;
        if (high < 60 || high > 300)
            return false;
        return true;
    }

    /**
     * Sign-extends a 24-bit sample using its top three bits, 21 to 23.
     */
    int convert_ecg_value(int lead) {
        int ret = 0;
        int sign = 0;

        sign = (lead >> 21) & 0x7;
        // Bits 0b000 mean a positive value and keep the low 21 bits, so 0x000010 gives 16.
        if (0 == sign) {
            ret = lead & 0x1FFFFF;
        } else if (7 == sign) {
            ret = 0xFF000000;
            ret = ret | lead;
        } else if (1 == sign || 6 == sign) {
            ret = 1 << 21;
        }
        return ret;
    }
}
