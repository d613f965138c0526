/*
 * Shows a live ECG trace from the band, the current heart rate, HRV and QT values, and runs a
 * recording session that is saved as PttDataBean records. Local broadcasts deliver raw sample
 * packets ("bp_adc") and result packets ("ecg_data_app_oprate"). Raw samples are decoded five per
 * packet, batched per second, filtered natively in overlapping windows into afterFilter, and
 * drained 25 at a time by a 100 ms UI timer into the chart. Result packets update the top values
 * and warning banner and, while recording, feed the lists that savePttDataBean serializes.
 * initData registers the receiver and sends the start command, onResume schedules the UI timer,
 * and onDestroy sends the stop command and releases timers and the receiver.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.history.PTTResultActivity;
import com.evmero.hband.ble.readmanager.EcgAppHandler;
import com.evmero.hband.modle.EcgAppDetect;
import com.evmero.hband.modle.EcgResult;
import com.evmero.hband.modle.FttEcgFilterPointData;
import com.evmero.hband.modle.FttResultData;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.RoutineValueData;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.EcgHeartRealthView;
import com.evmero.hband.view.ScrollEndView;
import com.vp.cso.hrvreport.JNIChange;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//ECG实时检测页面
public class PTTDetectActivity extends BaseActivity {
    /**
     * Serializes the three recorded lists to JSON strings for the saved PttDataBean.
     */
    Gson gson = new Gson();
    private static final String TAG = PTTDetectActivity.class.getSimpleName();
    private static final String TAG_UMENT = "ECG胸口模式";
    private Context mContext = this;

    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootview;
    Timer timerUpdateUI = new Timer();//更新画面
    /**
     * Collects decoded samples until a full second (HZ = 250) is available; addEcgData then moves
     * the whole batch into beforeFilter at once.
     */
    final List<Integer> temp250 = new ArrayList<>();
    /**
     * Raw samples waiting to be filtered. Between filter calls it holds 2 * HZ = 500 samples, and
     * each new batch raises it to 750, which triggers the next filter pass.
     */
    final LinkedList<Integer> beforeFilter = new LinkedList<>();
    /**
     * Holds one maxPow value per raw sample, so index k here belongs to sample k of beforeFilter;
     * both lists are trimmed together in filterToAfter2.
     */
    final LinkedList<Integer> maxPowFilter = new LinkedList<>();
    /**
     * Filtered samples waiting to be drawn. The last HZ entries are a provisional result that the
     * next filter pass overwrites, so the display drain leaves at least HZ entries in place.
     */
    final LinkedList<Integer> afterFilter = new LinkedList<>();
    /**
     * Cleared when a "ptt_model_state" broadcast is not "open"; recording can't start and no data
     * is stored while it is false.
     */
    boolean isInPttModel = true;
    /**
     * False while the latest middle packet reports wear state 1; while false, no routine values,
     * result packets or filtered points are recorded.
     */
    boolean isWear = true;
    int aveHeart = 0;
    int aveHrv = 0;
    int aveQt = 0;
    /**
     * Running sums and counts fed by setTopTextView; they are reset only in sendStartCmd and are
     * divided in savePttDataBean to get the saved averages.
     */
    int sumHeart = 0;
    int sumHrv = 0;
    int sumQt = 0;
    int lenghtHeart = 0;
    int lenghtHrv = 0;
    int lenghtQt = 0;
    @BindView(R.id.ptt_state_img)
    ImageView mStateImg;
    @BindView(R.id.ptt_state_tv)
    TextView mStateTv;
    @BindView(R.id.ptt_real_view)
    EcgHeartRealthView mEcgRealView;
    @BindView(R.id.ptt_result_heart)
    TextView mPttResultHeartTv;
    @BindView(R.id.ptt_result_hrv)
    TextView mPttResultHrvTv;
    @BindView(R.id.ptt_result_qt)
    TextView mPttResultQtTv;
    @BindView(R.id.ptt_detect_left)
    ImageView mDetectLeft;
    @BindView(R.id.ptt_detect_right)
    ImageView mDetectRight;
    @BindView(R.id.ptt_time_counter)
    TextView mTimeCounterTv;
    /**
     * Recording-time counter; created in startTimeCount and cancelled in clearTimeCount.
     */
    Timer mTimerCount = null;
    @BindView(R.id.ptt_detect_record)
    ImageView mImgRecord;
    @BindView(R.id.ptt_recording_time)
    TextView mRecordTimeTv;
    boolean isStartRecording = false;
    /**
     * Both values come from the first PTT packet and are written into every saved PttDataBean.
     */
    int frequenry;
    int uploadFrequency;
    @BindView(R.id.but_start_record)
    RelativeLayout mRelayout;
    @BindView(R.id.but_end_record)
    ScrollEndView mSrollEndView;
    TimeBean startTime;
    TimeBean stopTime;

    /**
     * Opens the result page for the record saved last in this activity; pdbFlag is still null if
     * nothing has been saved yet.
     */
    @OnClick(R.id.ptt_result)
    public void toResultActivity() {
        Intent intent = new Intent(this, PTTResultActivity.class);
        intent.putExtra("flag", pdbFlag);
        startActivity(intent);
    }

    @BindString(R.string.ai_record_time)
    String mStrRecordTime;
    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;
    @BindString(R.string.ai_ecg_ptt_exit_ptt)
    String mStrExitPtt;
    @BindString(R.string.ai_heart_abnormal)
    String mStrAbnormal;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;
    @OnClick(R.id.ptt_setting)
    public void onClick() {
        startActivity(new Intent(this, PTTSettingActivity.class));
    }

    /**
     * While recording, back only shows a tip, so a session can end only through the scroll-to-end
     * control that saves or discards data.
     */
    @Override
    public void onBackPressed() {
        Logger.t(TAG).i("onBackPressed");
        if (isStartRecording) {//正在采集
            showFinishTip();
        } else {
            super.onBackPressed();
        }
    }

    @BindString(R.string.ai_ecg_eixt_ptt_tip)
    String mStrNeedSave;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    /**
     * The single button has no listener, so the dialog only informs and recording continues.
     */
    private void showFinishTip() {
        new AlertDialog.Builder(mContext).setTitle(mStrRemind)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).
                setMessage(mStrNeedSave).setNegativeButton(mStrOk, null).create().show();
    }

    @BindString(R.string.ai_continue_record)
    String mStrContinueRecord;
    @BindString(R.string.ai_end_record)
    String mStrStopRecord;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.ai_ecg_no_record_tip)
    String mStrNoDataRecord;
    @BindString(R.string.ai_ecg_product_record_tip)
    String mStrDataRecord;

    /**
     * Same rule as back: the header's left image closes the page only when no recording is
     * running.
     */
    @OnClick(R.id.ptt_detect_left)
    public void left() {
        if (isStartRecording) {//正在采集
            showFinishTip();
        } else {
            finish();
        }
    }


    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_pttdetect, null);
    }

    @BindColor(R.color.ecg_color_them_head)
    int ecgHeadBackColor;

    /**
     * Sample rate in samples per second; all filter windows and display sizes are multiples of it.
     */
    static int HZ = 250;
    /**
     * UI refreshes per second; with HZ = 250, each 100 ms tick draws 250 / 10 = 25 samples, which
     * keeps the chart at real-time speed.
     */
    static int ONE_SECOND_COUNT = 10;
    /**
     * Seconds of the current recording. It is static, so it is shared by every instance of this
     * page until clearTimeCount resets it to 0.
     */
    static int timeCount = 0;
    JNIChange mJNIChange;

    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;

    EcgAppHandler appHandler;
    EcgResult ecgAppBean;
    @BindString(R.string.ai_ecg_lead_fail)
    String mSLeadFail;
    @BindString(R.string.nodata)
    String mStrNoData0;
    @BindString(R.string.nodata)
    String mStrNoData1;
    @BindString(R.string.nodata)
    String mStrNoData2;
    @BindString(R.string.nodata)
    String mStrNoData3;
    @BindString(R.string.nodata)
    String mStrNoData4;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.ai_ble_disconnected)
    String mStrBleDisconnect;
    @BindString(R.string.ai_ecg_not_access_ptt_tip)
    String mStrEcgNoinPtt;
    String pdbFlag;
    /**
     * Initialization order matters: the receiver is registered and the helpers are created before
     * sendStartCmd asks the band for data, and the buffers and chart are emptied first so that no
     * samples from an earlier run are mixed in.
     */
    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        initLayoutView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerLocalBroadCaster();
        mJNIChange = new JNIChange();
        appHandler = new EcgAppHandler(mContext);
        //初始化
        unShowWarn();
        mImgRecord.setVisibility(View.GONE);
        item_content = 25;
        laster = 0;
        clearListData();
        Logger.t(TAG).i("ecgAppBean set null");
        ecgAppBean = null;
        mEcgRealView.clearData();
        stopTimeTaskUI();
        sendStartCmd();
    }

    /**
     * Stops the recording counter and sets the elapsed seconds back to 0. The cancelled Timer is
     * left in the field, and startTimeCount replaces it with a new one.
     */
    private void clearTimeCount() {
        if (mTimerCount != null) {
            mTimerCount.cancel();
        }
        timeCount = 0;
    }

    /**
     * Fires at once and then every 1000 ms; the counter is incremented on the timer thread, and
     * the label is updated on the UI thread.
     */
    private void startTimeCount() {
        mTimerCount = new Timer();
        mTimerCount.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTimeCounterTv.setText(mStrRecordTime + ":" + TimeBean.getSportModelTime(timeCount));
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Besides the header styling, this wires the scroll-to-end control so that finishing the swipe
     * opens the stop dialog.
     */
    private void initLayoutView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        baseImgRight.setImageResource(R.drawable.ptt_toggle);
        baseImgRight.setVisibility(View.VISIBLE);
        setButAnimation();
        mSrollEndView.setOnScrollEndListener(new ScrollEndView.OnScrollEndListener() {
            @Override
            public void onScrollEnd() {
                stopDialog();
            }
        });
    }

    /**
     * Picks the stop dialog by whether any 30 s filtered block has been stored: with none, the
     * session can only be ended without saving; otherwise ending saves a final record.
     */
    private void stopDialog() {
        if (filterPointDataList.isEmpty()) {
            showDataLessDialog();
        } else {
            showSaveDataDialog();
        }
    }

    /**
     * "Stop" ends the session without saving; "continue" only resets the swipe control so
     * recording goes on.
     */
    private void showDataLessDialog() {
        new AlertDialog.Builder(mContext).setTitle(mStrRemind)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).
                setMessage(mStrNoDataRecord).
                setNegativeButton(mStrStopRecord, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopDetect();
                    }
                }).setPositiveButton(mStrContinueRecord, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSrollEndView.reset();
            }
        }).create().show();
    }

    /**
     * "Stop" saves before calling stopDetect, because stopDetect clears the lists and resets
     * timeCount, which the saved record needs.
     */
    private void showSaveDataDialog() {
        new AlertDialog.Builder(mContext).setTitle(mStrRemind)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).
                setMessage(mStrDataRecord).
                setNegativeButton(mStrStopRecord, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        savePttDataBean(false);
                        stopDetect();
                    }
                }).setPositiveButton(mStrContinueRecord, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSrollEndView.reset();
            }
        }).create().show();
    }

    /**
     * Puts the page back into its pre-recording layout, stamps the end time, and discards the
     * session's counter and lists; it saves nothing itself.
     */
    private void stopDetect() {
        //监测结束后，设置页面显示为开始监测配置
        mSrollEndView.reset();
        mSrollEndView.setVisibility(View.GONE);
        mRelayout.setVisibility(View.VISIBLE);
        isStartRecording = false;
        //更新结束时间
        mRecordTimeTv.setText(mStoptimeStr + ":" + DateUtil.getSystemTime());
        clearTimeCount();
        clearDataList();
    }

    @BindString(R.string.ai_end_time)
    String mStoptimeStr;

    /**
     * Empties only the recording lists; the display buffers and the average sums are left
     * untouched.
     */
    private void clearDataList() {
        fttResultDataList.clear();
        filterPointDataList.clear();
        filterPointData.clear();
        routineValueDataList.clear();
    }

    /**
     * isCacheData true gives state 0, used for the intermediate saves after each 30 s block; false
     * gives state 1 for the final save. Each call builds a new PttDataBean from the current lists
     * and counter and calls save on it and both time beans. Averages use integer division: for
     * example, sumHeart 150 over lenghtHeart 2 gives 75. A zero count keeps the previous average.
     * startTime must already have been set by startDialog.
     */
    private void savePttDataBean(boolean isCacheData) {
        Logger.t(TAG).i("savePttDataBean isCacheData=" + isCacheData);
        stopTime = new TimeBean();
        stopTime.setCurrentTime();
        String fttResultDataStr = getFttResultStr(fttResultDataList);
        String fttEcgFilterPointDataStr = getFilterPointDataStr(filterPointDataList);
        String routineValuesStr = getRoutineValueStr(routineValueDataList);
        String accountName = SpUtil.getString(mContext, "info_account_name", "");
        boolean isCanceledBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        String last_mac = SpUtil.getString(mContext, "ble_last_connect_address", "no mac");
        if (lenghtHeart != 0) {
            aveHeart = sumHeart / lenghtHeart;
        }
        if (lenghtHrv != 0) {
            aveHrv = sumHrv / lenghtHrv;
        }
        if (lenghtQt != 0) {
            aveQt = sumQt / lenghtQt;
        }
        int state = 1;
        if (isCacheData) {
            state = 0;
        } else {
            state = 1;
        }
        // The fixed arguments 1 and 5 are passed as they stand; timeCount supplies the recorded
        // duration in seconds.
        PttDataBean pttDataBean = new PttDataBean(accountName, last_mac, isCanceledBinder, 1, startTime, stopTime, timeCount, 5, frequenry, uploadFrequency, fttResultDataStr, fttEcgFilterPointDataStr, routineValuesStr, aveHeart, aveHrv, aveQt, state);
        // Kept so that the result page can be opened for this record.
        pdbFlag = pttDataBean.getPdbFlag();
        startTime.save();
        stopTime.save();
        pttDataBean.save();
    }

    /**
     * The three serializers convert their list to JSON with the shared Gson and log the string
     * before returning it.
     */
    private String getRoutineValueStr(List<RoutineValueData> routineValues) {
        String jsStr = gson.toJson(routineValues);
        Logger.t(TAG).i("getRoutineValueStr=" + jsStr);
        return jsStr;
    }

    private String getFilterPointDataStr(List<FttEcgFilterPointData> fttEcgFilterPointData) {
        String jsStr = gson.toJson(fttEcgFilterPointData);
        Logger.t(TAG).i("getFilterPointDataStr=" + jsStr);
        return jsStr;
    }

    private String getFttResultStr(List<FttResultData> list) {
        String s = gson.toJson(list);
        Logger.t(TAG).i("getFttResultStr=" + s);
        return s;
    }

    // anim
    private void setButAnimation() {
        mDetectLeft.setImageResource(R.drawable.ptt_detect_img_left);
        mDetectRight.setImageResource(R.drawable.ptt_detect_img_right);
        mImgRecord.setImageResource(R.drawable.ptt_detect_img_record);
        AnimationDrawable animLeft = (AnimationDrawable) mDetectLeft.getDrawable();
        AnimationDrawable animRight = (AnimationDrawable) mDetectRight.getDrawable();
        AnimationDrawable animRecord = (AnimationDrawable) mImgRecord.getDrawable();
        animLeft.start();
        animRight.start();
        animRecord.start();
    }

    /**
     * Both checks use stored state: the connection flag from preferences, and isInPttModel as set
     * by the last "ptt_model_state" broadcast.
     */
    @OnClick(R.id.but_start_record)
    public void startRecord() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isInPttModel) {
            Toast.makeText(mContext, mStrEcgNoinPtt, Toast.LENGTH_SHORT).show();
            return;
        }
        startDialog();
    }

    /**
     * Confirming swaps the start button for the swipe-to-end control, marks the session as
     * recording, stamps the start time, and starts the seconds counter that gates data storage.
     */
    private void startDialog() {
        new AlertDialog.Builder(mContext).setTitle(mStrRemind)
                .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(false).
                setMessage(mStrTip).
                setPositiveButton(mStrStart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRelayout.setVisibility(View.GONE);
                        mSrollEndView.setVisibility(View.VISIBLE);
                        mImgRecord.setVisibility(View.GONE);
                        isStartRecording = true;
                        mRecordTimeTv.setText(mStartTimeStr + ":" + DateUtil.getSystemTime());
                        startTime = new TimeBean();
                        startTime.setCurrentTime();
                        startTimeCount();
                    }
                }).setNegativeButton(mStrPopCancel, null).create().show();
    }

    @BindString(R.string.ai_ecg_start_record_tip)
    String mStrTip;
    @BindString(R.string.ai_start_time)
    String mStartTimeStr;
    @BindString(R.string.ai_start_record)
    String mStrStart;
    @BindString(R.string.command_pop_cancel)
    String mStrPopCancel;

    //判断是否连接手环
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Resets every stage of the display pipeline, so the next samples start from an empty filter
     * window.
     */
    private void clearListData() {
        laster = 0;
        cleart250List();
        clearBeforeList();
        clearAfterList();
    }

    private void clearAfterList() {
        if (afterFilter != null && !afterFilter.isEmpty()) {
            afterFilter.clear();
        }
    }

    private void clearBeforeList() {
        if (beforeFilter != null && !beforeFilter.isEmpty()) {
            beforeFilter.clear();
        }
        if (maxPowFilter != null && !maxPowFilter.isEmpty()) {
            maxPowFilter.clear();
        }
    }

    private void cleart250List() {
        if (temp250 != null && !temp250.isEmpty()) {
            temp250.clear();
        }
    }

    /**
     * Besides asking the band to start, this zeroes the sums and counts, so the saved averages
     * cover values received since the latest start command.
     */
    private void sendStartCmd() {
        appHandler.startPttApp(true);
        sumHeart = 0;
        sumHrv = 0;
        sumQt = 0;
        lenghtHeart = 0;
        lenghtHrv = 0;
        lenghtQt = 0;
    }

    private void sendStopCmd() {
        appHandler.stopPttApp();
    }

    /**
     * The UI timer is rescheduled on every resume; the flag lets other code see that this page is
     * active.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        SpUtil.saveBoolean(mContext, "is_in_ptt", true);
        scheduUpdateECGRealView();
    }

    /**
     * stopTimeTaskUI runs first, so repeated calls (resume, reconnect, PTT reopened) replace the
     * drawing task instead of adding a second one. Drawing starts after 1 s and then repeats every
     * 1000 / 10 = 100 ms, skipping ticks when too few filtered samples are buffered.
     */
    private void scheduUpdateECGRealView() {
        stopTimeTaskUI();
        TimerTask timerTaskUI = new TimerTask() {
            @Override
            public void run() {
                PTTDetectActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] arr2 = getEcgRealViewData2();
                        if (arr2 == null || arr2.length == 0) {
                            return;
                        }
                        mEcgRealView.changeData(arr2, item_content);
                    }
                });
            }
        };
        timerUpdateUI.schedule(timerTaskUI, 1000, 1000 / ONE_SECOND_COUNT);
    }

    /**
     * Runs in two modes. At exactly 500 raw samples, which happens only on the first pass after a
     * reset, it filters all of them and appends the output. At 750 or more, it filters the newest
     * 750: output 250..499 replaces the last 250 provisional samples in afterFilter, output
     * 500..749 is appended, and output 0..249 is discarded. It then drops the oldest 250 raw
     * samples so the window is back to 500. Each second is therefore refined once with a second of
     * context on both sides.
     */
    private void filterToAfter2(LinkedList<Integer> beforeFilterList, LinkedList<Integer> maxPowFilterList) {
        int size = beforeFilterList.size();
        if (size == 2 * HZ) {//500的数据用来过滤
            int[] inputdata = new int[2 * HZ];
            int[] inputdata3 = new int[2 * HZ];
            int[] outputdata = new int[2 * HZ];
            for (int i = 0; i < 2 * HZ; i++) {
                inputdata[i] = beforeFilterList.get(i);
                inputdata3[i] = maxPowFilterList.get(i);
            }
            // The native filter reads the raw window and the parallel maxPow window and writes the
            // filtered samples into outputdata; the trailing arguments are passed as they stand.
            mJNIChange.ecgFilter(inputdata, inputdata3, outputdata, HZ, 100, 30, 124, 1.0F, 2 * HZ, 7, 4, 3);
            for (int i = 0; i < 2 * HZ; i++) {
                afterFilter.add(outputdata[i]);
            }
            if (isStartRecording && isInPttModel && isWear) {
                // Recording points are kept only in the first 60 s of each 300 s period after the
                // first 300 s. For example, timeCount 610 gives 610 % 300 = 10, so the points are
                // kept.
                if (timeCount > 300 && timeCount % 300 < 60) {
                    for (int i = 0; i < 2 * HZ; i++) {
                        filterPointData.add(outputdata[i]);
                    }
                }
            }
            return;
        }
        if (size >= 3 * HZ) {//超过750的数据才把过滤出去

            int[] inputdata = new int[3 * HZ];
            int[] inputdata3 = new int[3 * HZ];
            int[] outputdata = new int[3 * HZ];
            for (int i = 0, k = size - 3 * HZ; k < size; i++, k++) {
                inputdata[i] = beforeFilterList.get(k);
                inputdata3[i] = maxPowFilterList.get(k);
            }
            mJNIChange.ecgFilter(inputdata, inputdata3, outputdata, HZ, 100, 30, 124, 1.0F, 3 * HZ, 7, 4, 3);
            int len = afterFilter.size();
            for (int i = HZ, j = 0; i < 3 * HZ; i++, j++) {
                if (j < HZ) {
                    // len - HZ + j addresses the provisional tail left by the previous pass; the
                    // display drain always leaves at least HZ samples, so this index is not
                    // negative.
                    afterFilter.set(len - HZ + j, outputdata[i]);
                } else {
                    afterFilter.add(outputdata[i]);
                }
            }
            for (int i = 0; i < HZ; i++) {
                // Removing one second from both lists keeps the raw samples and maxPow values
                // index-aligned for the next window.
                beforeFilterList.pollFirst();
                maxPowFilterList.pollFirst();
            }
            if (isStartRecording && isInPttModel && isWear) {
                if (timeCount > 300) {
                    // Example: timeCount 660 gives residue 60, so the else branch runs, and a
                    // block of at least 7500 points is stored before the list is emptied.
                    int residue = timeCount % 300;
                    int pointsSize = filterPointData.size();
                    if (residue < 60) {//只获取60s以内的数据
                        // Appending stops once more than 7500 points (30 s at 250 Hz) are held. A
                        // call adds the newest 250 at a time, so the list can reach 7750.
                        if (pointsSize <= 7500) {//防止溢出
                            for (int i = 2 * HZ; i < 3 * HZ; i++) {
                                filterPointData.add(outputdata[i]);
                            }
                        }
                    } else {
                        // A block shorter than 7500 points at the end of the window is discarded,
                        // so only full 30 s blocks are stored.
                        if (!filterPointData.isEmpty()) {
                            if (pointsSize >= 7500) {
                                addToPointList();
                            }
                            filterPointData.clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the current points into an array, timestamps them with the session second, adds the
     * block to the list that decides which stop dialog appears, shows the record indicator, and
     * writes an intermediate record.
     */
    private void addToPointList() {
        int[] pointArr = new int[filterPointData.size()];
        for (int i = 0; i < filterPointData.size(); i++) {
            pointArr[i] = filterPointData.get(i);
        }
        TimeBean timeBean = new TimeBean();
        timeBean.setCurrentTime();
        String dateForSleepSecond = timeBean.getDateAndClockForSleepSecond();
        FttEcgFilterPointData fttEcgFilterPointData = new FttEcgFilterPointData(timeCount, dateForSleepSecond, pointArr);
        filterPointDataList.add(fttEcgFilterPointData);
        mImgRecord.setVisibility(View.VISIBLE);
        savePttDataBean(true);
    }

    /**
     * Samples drawn per UI tick: 250 / 10 = 25; initData sets the same value.
     */
    int item_content = HZ / ONE_SECOND_COUNT;
    /**
     * Read position for getEcgRealViewData; clearListData resets it to 0.
     */
    int laster = 0;
    /**
     * Last wear state from a middle packet; only stored here.
     */
    int wear = 0;

    /**
     * Removes the 25 oldest filtered samples only while at least HZ + 25 = 275 are buffered, so HZ
     * samples always remain for filterToAfter2 to overwrite. Returns null when fewer are buffered;
     * the timer then skips drawing for that tick.
     */
    private int[] getEcgRealViewData2() {
        int len = afterFilter.size();
        if (len >= HZ + item_content) {
            int[] arr2 = new int[item_content];
            for (int i = 0; i < 25; i++) {
                int pollFirst = afterFilter.pollFirst();
                arr2[i] = pollFirst;
            }
            return arr2;
        } else {
            return null;
        }
    }

    /**
     * Copies item_content samples starting at laster without removing them, then advances laster;
     * returns null until enough samples exist past that position.
     */
    private int[] getEcgRealViewData() {
        int len = afterFilter.size();
        if (len >= laster + item_content) {
            int[] arr2 = new int[item_content];
            for (int i = laster, j = 0; i < laster + item_content; i++, j++) {
                arr2[j] = afterFilter.get(i);
            }
            laster = laster + item_content;
            return arr2;
        } else {
            return null;
        }
    }

    private void registerLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mEcgBroadCaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mEcgBroadCaster);
    }

    /**
     * Two connection actions share one branch in the receiver; the other three each deliver a
     * different kind of data or state.
     */
    private IntentFilter getFilter() {
        IntentFilter f = new IntentFilter();
        f.addAction("bbc_disconnected_device_success");
        f.addAction("bbc_connecting_device_success");
        f.addAction("ecg_data_app_oprate");
        f.addAction("bp_adc");
        f.addAction("ptt_model_state");
        return f;
    }

    private final BroadcastReceiver mEcgBroadCaster = new BroadcastReceiver() {

        // Runs on the main thread, so the UI updates in the handlers need no thread switch.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ecg_data_app_oprate")) {
                byte[] resultApp = intent.getByteArrayExtra("ble_cmd");
                // handlerPttResult reads header bytes 1 to 3, so packets shorter than 20 bytes are
                // dropped before that.
                if (resultApp.length < 20) {
                    return;
                }
                handlerPttResult(resultApp);
            } else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {
                // The action alone does not decide the outcome; the stored connection flag does,
                // and both connection broadcasts take the same path.
                if (SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
                    unShowWarn();
                    scheduUpdateECGRealView();
                } else {
                    stopTimeTaskUI();
                    showWarn(state_disconnect_ble);
                }
            } else if (action.equals("bp_adc")) {
                byte[] bs = intent.getByteArrayExtra("ble_cmd");
                if (bs == null || bs.length == 0) {
                    return;
                }
                // Only packets whose first byte is -120 carry raw samples; any other packet on
                // this action is ignored.
                if (bs[0] != -120) {
                    return;
                }
                addEcgData(bs);
            } else if (action.equals("ptt_model_state")) {
                String state = intent.getStringExtra("state");
                // Reopening PTT mode restarts the band stream and the averages and resumes
                // drawing; leaving it shows the banner and stops drawing, but the buffered samples
                // are kept.
                if (state.equals("open")) {
                    isInPttModel = true;
                    unShowWarn();
                    sendStartCmd();
                    scheduUpdateECGRealView();
                } else {
                    isInPttModel = false;
                    showWarn(state_exitptt);
                    stopTimeTaskUI();
                }
            }
        }

    };

    @BindView(R.id.state_layout)
    RelativeLayout mStateLayout;
    /**
     * Warning codes shared by showWarn and isNotify.
     */
    final int state_disconnect_ble = 0;
    final int state_exitptt = 1;
    final int state_outlead = 2;
    final int state_heartoverhigh = 3;

    private void unShowWarn() {
        mStateLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the banner with an icon and text for the given code and lets isNotify decide on sound
     * and vibration. An unknown code keeps the disconnect icon and empty text. The icon resource
     * must be an AnimationDrawable for the cast below.
     */
    private void showWarn(int state) {
        mStateLayout.setVisibility(View.VISIBLE);
        int icoRes = R.drawable.ftt_state_disconnect;
        String strInfo = "";
        switch (state) {
            case state_disconnect_ble:
                icoRes = R.drawable.ftt_state_disconnect;
                strInfo = mStrBleDisconnect;
                isNotify(state_disconnect_ble);
                // The drawing timer stops only for a disconnect; the other warnings keep the trace
                // moving.
                stopTimeTaskUI();
                break;
            case state_exitptt:
                icoRes = R.drawable.ftt_state_exitptt;
                strInfo = mStrExitPtt;
                isNotify(state_exitptt);
                break;
            case state_outlead:
                icoRes = R.drawable.ftt_state_leadoff;
                strInfo = mSLeadFail;
                isNotify(state_outlead);
                break;
            case state_heartoverhigh:
                icoRes = R.drawable.ftt_state_highrate;
                strInfo = mStrAbnormal;
                isNotify(state_heartoverhigh);
                break;
        }
        mStateImg.setBackgroundResource(icoRes);
        AnimationDrawable imgs = (AnimationDrawable) mStateImg.getBackground();
        imgs.start();
        mStateTv.setText(strInfo);
    }

    /**
     * Sound and vibration are skipped when do-not-disturb is enabled and the current time is
     * inside its window; otherwise each warning type has its own preference key that enables
     * ringing and vibrating, and each key is off by default.
     */
    public void isNotify(int type) {
        boolean state = SpUtil.getBoolean(mContext, "state_toggle_disturb", false);
        String disturbTime = SpUtil.getString(mContext, "time_disturb", "23:00-08:00");
        if (state && isInDistureTime(disturbTime)) {//勿扰时间段不提醒
            return;
        }
        switch (type) {
            case state_disconnect_ble:
                boolean disconnectState = SpUtil.getBoolean(mContext, "state_disconnectdevice", false);
                if (disconnectState) {
                    phoneRing();
                    shackPhone();
                }
                break;
            case state_exitptt:
                boolean exitptState = SpUtil.getBoolean(mContext, "state_exitptt", false);
                if (exitptState) {
                    phoneRing();
                    shackPhone();
                }
                break;
            case state_outlead:
                boolean outleadState = SpUtil.getBoolean(mContext, "state_toggle_leadoff", false);
                if (outleadState) {
                    phoneRing();
                    shackPhone();
                }
                break;
            case state_heartoverhigh:
                boolean heartState = SpUtil.getBoolean(mContext, "state_heartleat", false);
                if (heartState) {
                    phoneRing();
                    shackPhone();
                }
                break;
        }
    }

    //判断时间间隔是否是在时间范围内
    private boolean isInDistureTime(String disturbTime) {
        // Works in minutes since midnight. For the default "23:00-08:00", start = 1380 and end =
        // 480, so end becomes 1920. At 02:00, cur = 120 is below 1380 and becomes 1560, which lies
        // in (1380, 1920], so the result is true. At 12:00, cur = 720 becomes 2160, which is
        // outside the window, so the result is false. A window inside one day includes both ends;
        // a window that crosses midnight excludes its start minute. Equal start and end leave the
        // result true.
        String[] startEndTime = disturbTime.split("-");
        int startMinute = getMinuteStr(startEndTime[0]);
        int endMinute = getMinuteStr(startEndTime[1]);
        int HOUR = 60;
        int DAY = 24 * 60;
        int curMinute = TimeBean.getSysHour() * HOUR + TimeBean.getSysMiute();
        boolean flag = true;
        if (endMinute > startMinute) {
            flag = curMinute <= endMinute && curMinute >= startMinute ? true : false;
        } else if (startMinute > endMinute) {
            endMinute = endMinute + DAY;
            // 跨天时段：凌晨的时间也移到次日再比较
            if (curMinute < startMinute) {
                curMinute = curMinute + DAY;
            }
            flag = curMinute <= endMinute && curMinute > startMinute ? true : false;
        }
        return flag;
    }

    /**
     * Converts "HH:mm" to minutes, for example "08:30" gives 8 * 60 + 30 = 510. A string without
     * ":" or with non-numeric parts throws.
     */
    private int getMinuteStr(String shour) {
        String[] s = shour.split(":");
        return Integer.valueOf(s[0]) * 60 + Integer.valueOf(s[1]);
    }

    /**
     * Creates a new player for each alert and releases it after 1000 ms on this thread's looper,
     * so overlapping alerts each use their own player.
     */
    private void phoneRing() {
        Logger.t(TAG).i("PhoneRing");
        final MediaPlayer player = MediaPlayer.create(this, R.raw.findphone);// 铃声
        player.setLooping(false);// 不循环
        player.setVolume((float) 0.8, (float) 0.8);
        player.start();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                player.stop();
                player.release();
            }
        }, 1000);
    }

    /**
     * The pattern runs for about 1.2 s in total and plays once.
     */
    private void shackPhone() {
        //get system Vibrator service
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        long[] pattern = {100, 10, 100, 1000}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);//-1表示不重复
    }


    /**
     * Header values compared with bytes 1, 2 and 3 of a result packet: bytes 1 and 2 select PTT
     * data, and byte 3 selects the first, middle or result packet.
     */
    byte type_test = (byte) 0x01;
    byte type_con = (byte) 0x03;
    byte first_package = (byte) 0x00;
    byte middle_package = (byte) 0x01;
    byte result_package = (byte) 0x02;

    //在监测中，才储存数据，否则只做展示
    List<FttResultData> fttResultDataList = new ArrayList<>();
    /**
     * Finished 30 s filtered blocks; an empty list means the session has nothing to save.
     */
    List<FttEcgFilterPointData> filterPointDataList = new ArrayList<>();
    /**
     * Points of the block currently being collected; they move into filterPointDataList once at
     * least 7500 have been gathered.
     */
    List<Integer> filterPointData = new ArrayList<>();
    List<RoutineValueData> routineValueDataList = new ArrayList<>();

    /**
     * The first packet supplies the two frequencies, middle packets supply live values and wear
     * state, and the result packet supplies the averages and the raw hex that are recorded.
     */
    private void handlerPttResult(byte[] resultApp) {
        if (resultApp[1] == type_test && resultApp[2] == type_con && resultApp[3] == first_package) {//ptt首包
            Logger.t(TAG).i("ptt首包:" + ConvertHelper.byte2HexForShow(resultApp));
            int[] frequency = appHandler.handlerTypeStart(resultApp);
            frequenry = frequency[0];
            uploadFrequency = frequency[1];
        } else if (resultApp[1] == type_test && resultApp[2] == type_con && resultApp[3] == middle_package) {//中间包
            Logger.t(TAG).i("ptt中包:" + ConvertHelper.byte2HexForShow(resultApp));
            EcgAppDetect ecgAppDetect = appHandler.handlerTypeMiddle(resultApp);
            //设置数值
            int heart = ecgAppDetect.getHr1();
            int hrv = ecgAppDetect.getHrv();
            int qt = ecgAppDetect.getQtc();
            setTopTextView(heart, hrv, qt);
            //判断心率是否过高
            if (isOverHeart(heart)) {
                showWarn(state_heartoverhigh);
            }
            //佩戴返回状态
            int wearState = ecgAppDetect.getWear();
            wear = wearState;
            if (wearState == 1) {

                Logger.t(TAG).i("佩戴状态异常(导联脱落)，只显示(提示声+振动+动画，5秒去掉):" + wearState);
                isWear = false;
                showWarn(state_outlead);
            } else {
                isWear = true;
            }
            // The banner is hidden only when the heart rate is within the limit and the lead is
            // on, so either condition alone keeps it visible.
            if (!isOverHeart(heart)) {
                if (wearState == 1) {

                } else {
                    unShowWarn();
                }
            }
            //本地监测过程中数据，完整数据
            if (isStartRecording && isInPttModel && isWear) {
                //每秒的连续数据
                RoutineValueData routineValueData = new RoutineValueData(timeCount, hrv, heart, qt);
                routineValueDataList.add(routineValueData);
            }
        } else if (resultApp[1] == type_test && resultApp[2] == type_con && resultApp[3] == result_package) {//末包
            Logger.t(TAG).i("ptt出值包(异常时,即存在疾病,才会出值):" + ConvertHelper.byte2HexForShow(resultApp));
            ecgAppBean = appHandler.handlerTypeEnd(resultApp);
            int resultHeart = ecgAppBean.getAveHeart();
            int resultHrv = ecgAppBean.getAveHrv();
            int resultQt = ecgAppBean.getAveQT();
            setTopTextView(resultHeart, resultHrv, resultQt);
            // Unlike a middle packet, a result packet hides the banner whenever the heart rate is
            // within the limit, even while the lead is off.
            if (isOverHeart(resultHeart)) {
                showWarn(state_heartoverhigh);
            } else {
                unShowWarn();
            }
            //本地监测过程中才记录出值包
            if (isStartRecording && isInPttModel && isWear) {
                String fttHex = ConvertHelper.byte2HexForIOS(resultApp);
                FttResultData fttResultData = new FttResultData(timeCount, fttHex, ecgAppBean.getResult8());
                fttResultDataList.add(fttResultData);
            }
        }
    }

    /**
     * The limit comes from preferences and defaults to 180; the check is strict, so 180 is not
     * over the limit and 181 is.
     */
    boolean isOverHeart(int heart) {
        if (heart > SpUtil.getInt(mContext, "heart_waring_highrate", 180)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the values and adds them to the session averages. Heart 0 or -1 shows "--", and only
     * 30 to 200 bpm enters the average. HRV 255 shows "--" and is left out. QT is summed whenever
     * it is neither 0 nor -1.
     */
    private void setTopTextView(int resultHeart, int resultHrv, int resultQt) {
        if (resultHeart == 0 || resultHeart == -1) {
            mPttResultHeartTv.setText("-- ");
        } else {
            mPttResultHeartTv.setText(resultHeart + "");
            if (resultHeart >= 30 && resultHeart <= 200) {
                lenghtHeart++;
                sumHeart += resultHeart;//防止传出的数值是NA的
            }
        }
        if (resultHrv == 255) {
            mPttResultHrvTv.setText("-- ");
        } else {
            mPttResultHrvTv.setText(resultHrv + " ");
        }
        if (resultHrv != 255) {
            lenghtHrv++;
            sumHrv += resultHrv;
        }
        if (resultQt == 0 || resultQt == -1) {
            mPttResultQtTv.setText("-- ");
        } else {
            mPttResultQtTv.setText(resultQt + "");
        }
        if (resultQt != 0 && resultQt != -1) {
            lenghtQt++;
            sumQt += resultQt;//记录其不是NA的次数，和总的长度
        }
    }

    /**
     * One value, byte-derived entry 17, is taken per packet and repeated for each of the five
     * samples, so maxPowFilter grows in step with the samples. Since 250 is a multiple of 5,
     * temp250 reaches exactly HZ after 50 packets; filtering waits until beforeFilter holds at
     * least 2 * HZ samples.
     */
    private void addEcgData(byte[] resultApp) {
        if (resultApp.length < 20) {
            return;
        }
        byte[] bs = resultApp;
        int[] arr = ConvertHelper.byte2HexToIntArr(bs);
        int mayPow = arr[17];
        int[] adcArrInt = getAdcArrInt(bs);
        for (int i = 0; i < adcArrInt.length; i++) {
            temp250.add(adcArrInt[i]);
            maxPowFilter.add(mayPow);//最大功率也一样过滤
        }
        if (temp250.size() < HZ) {
            return;
        }
        beforeFilter.addAll(temp250);
        temp250.clear();
        if (beforeFilter.size() < 2 * HZ) {
            return;
        }
        filterToAfter2(beforeFilter, maxPowFilter);
    }

    /**
     * Each sample k joins the hex strings of bytes 1 + 3k, 2 + 3k and 3 + 3k and parses the result
     * in base 16, so the first byte is the most significant. The last sample uses bytes 13 to 15.
     */
    private int[] getAdcArrInt(byte[] bs) {
        int interval = 3;
        int[] adcValues = new int[5];
        String[] datas = ConvertHelper.byte2HexToStrArr(bs);
        for (int k = 0, i = 1; k < adcValues.length; k++, i = i + interval) {
            String c1 = datas[i];
            String c2 = datas[i + 1];
            String c3 = datas[i + 2];
            String content = c1 + c2 + c3;
            Integer adc = Integer.valueOf(content, 16);
            int real_ecg_value = convert_ecg_value(adc);
            adcValues[k] = real_ecg_value;
        }
        return adcValues;
    }

    /**
     * Tears down in the reverse of initData: the stop command first, then both timers, the buffers
     * and the receiver, so that no late broadcast feeds a finished page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).i("onDestroy");
        SpUtil.saveBoolean(mContext, "is_in_ptt", false);
        sendStopCmd();
        clearTimeCount();
        stopTimeTaskUI();
        timerUpdateUI.cancel();
        clearListData();
        unRegisterLocalBroadCaster();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).i("onPause");
        onPause(this, TAG_UMENT);
    }

    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer is always created
     * for the next scheduUpdateECGRealView call.
     */
    public void stopTimeTaskUI() {
        if (timerUpdateUI != null) {
            timerUpdateUI.cancel();
            timerUpdateUI = null;
        }
        timerUpdateUI = new Timer();
    }


    //24位原始ECG值转换为有符号int
    int convert_ecg_value(int x) {
        int value = 0;
        // flag is bits 21 to 23 of the 24-bit input. 0 keeps the low 21 bits, for example 0x000100
        // gives 256. 7 sets the top byte, which sign-extends the value, for example 0xFFFFFE gives
        // -2. 1 or 6 give the fixed value 1 << 21 = 2097152. 2 to 5 give 0.
        int flag = (x >> 21) & 7;
        if (flag == 0) {//取的是正数
            value = x & 0x1FFFFF;
        } else if (7 == flag) {//取的是负数
            value = x | 0xFF000000;      //转化成负数
        } else if (1 == flag || 6 == flag) {
            value = 1 << 21;
        }
        return value;
    }

}
