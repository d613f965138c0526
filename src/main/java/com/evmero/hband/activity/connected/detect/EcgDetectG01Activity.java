/*
 * Runs an ECG test on the connected band and shows it live. The start button sends a start or stop
 * command through EcgAppHandler. Local broadcasts then deliver two kinds of packet: control
 * packets, which handleResult turns into sample rates, progress, vitals and end events, and sample
 * packets, which addEcgData buffers into shared CopyOnWriteArrayLists. A java.util.Timer drains
 * those lists into the chart every period milliseconds on the UI thread, while mState decides the
 * layout through showLayout. Two CountDownTimers watch the wear flag from progress packets. When
 * the test ends, a dialog offers to store the result through ActiveAndroid; the finished trace can
 * then be replayed, opened as a report, deleted or shared as a screenshot.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.history.EcgDetailG01Activity;
import com.evmero.hband.ble.readmanager.EcgAppHandler;
import com.evmero.hband.modle.EcgAppDetect;
import com.evmero.hband.modle.EcgData;
import com.evmero.hband.modle.EcgResult;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.EcgHeartRealthViewG01;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class EcgDetectG01Activity extends BaseActivity {
    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootview;
    /**
     * Static, so a value written by a start packet in handleResult stays in place for later
     * instances of this activity as well.
     */
    static int DRAW_FREQUENCY = 512; //绘制的频率为：每秒绘制512个数
    /**
     * Chart refresh rate in ticks per second; the two fields below are derived from it.
     */
    static int SPEED = 25;

    /**
     * Samples pushed to the chart per tick, initially 512 / 25 = 20. A start packet resets it to
     * DRAW_FREQUENCY / SPEED, and the replay speed buttons set it to 25 to 65.
     */
    int item_content = DRAW_FREQUENCY / SPEED;
    /**
     * Tick interval of the chart timer in milliseconds: 1000 / 25 = 40.
     */
    int period = 1000 / SPEED;

    /**
     * Test phases. TESTING_CONNECT_BREAK and TESTING_DEVICE_BUSY are passed only to showLayout;
     * when a test is aborted, mState itself is set to TESTING_BREAK.
     */
    enum EcgStates {
        INIT, TESTING,
        TESTING_BREAK,
        TESTING_CONNECT_BREAK,
        TESTING_DEVICE_BUSY,
        TESTING_FINISH_FAIL,
        TESTING_FINISH_SUCCESS,
        RECODERING,
        RECODER_BREAK,
    }

    /**
     * Current phase. Starting from INIT, onClickBut toggles TESTING and TESTING_BREAK, the end
     * packets set the two FINISH values, and connection broadcasts drop any running or finished
     * test to TESTING_BREAK.
     */
    EcgStates mState;

    private Context mContext = this;
    /**
     * Time of the last accepted share click, used for the two second debounce in onClick.
     */
    private long mPressedTime = 0;

    int ecgHeadBackColor;

    @BindView(R.id.ecg_state_disconnect)
    TextView mEcgDisconnetTv;//断开连接

    /*********************测试过程中界面*****************/
    @BindView(R.id.ecg_state_detecting)
    RelativeLayout mEcgDetectLay;//测试中布局

    @BindView(R.id.ecg_state_detecting_progress)
    ProgressBar mEcgDetectingProgress;//测试的进度

    @BindView(R.id.ecg_state_detecting_tv)
    TextView mEcgDetectingTv;//测试的状态

    /**********************测试结束后界面*****************/
    @BindView(R.id.ecg_state_end)
    LinearLayout mEcgEndLay;//测试结束的布局


    /**********************测试中和结束都有界面**********/
    @BindView(R.id.ecg_result)
    LinearLayout mEcgLayout;//整体数值

    @BindView(R.id.ecg_result_heart)
    TextView mEcgResultHeartTv;//心率结果值

    @BindView(R.id.ecg_result_hrv)
    TextView mEcgResultHrvTv;//hrv

    @BindView(R.id.ecg_result_qt)
    TextView mEcgResultQtTv;//qt

    @BindView(R.id.ecg_real_view)
    EcgHeartRealthViewG01 mEcgRealView;//图表动态

    @BindView(R.id.ecg_fake_view)
    ImageView mEcgFakeView;//假的图表

    @BindView(R.id.ecg_state_save_end_delete)
    Button mEcgStateEndDelete;//保存删除按钮

    @BindView(R.id.ecg_state_end_tv)
    TextView mEcgStateEndTv;//测试结果是否保存

    //报告
    @BindView(R.id.ecg_state_end_seerepo)
    Button mEcgStateEndSeeRepo;

    @BindView(R.id.ecg_state_end_play)
    ImageView mEcgStateEndPlay;

    @BindView(R.id.ecg_state_end_review_left)
    ImageView mEcgStateEndReviewLeft;

    @BindView(R.id.ecg_state_end_review_right)
    ImageView mEcgStateEndReviewRight;

    @BindView(R.id.ecg_state_end_review_tv)
    TextView mEcgStateEndReviewTv;

    @BindView(R.id.ecg_detect_but)
    ImageView detectBut;

    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;//顶部

    @BindString(R.string.command_ble_disconnect_toast)
    String mStrDisconnect;//后台断开链接

    @BindString(R.string.heartdetect_detected)
    String mStrDetest;

    @BindString(R.string.command_pop_ok)
    String mStrOK;

    @BindString(R.string.command_pop_cancel)
    String mStrCancle;

    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;

    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;

    @BindString(R.string.ai_test_complete_save)
    String mSave;

    @BindString(R.string.ai_test_complete_not_save)
    String mUnSave;

    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;

    @BindString(R.string.ai_save_data)
    String mStringSaveData;

    @BindString(R.string.ai_delete_data)
    String mStrDelete;

    @BindString(R.string.ai_testing)
    String mStringTest;

    @BindString(R.string.ai_test_failure)
    String mStringTestFail;

    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;

    @BindString(R.string.ai_lead_failed)
    String mLeadFail;

    @BindString(R.string.ai_device_busy)
    String mStrDeviceBusy;

    @BindString(R.string.ai_test_complete_not_save)
    String mStrUnSave;

    @BindString(R.string.ai_ready_test_tip)
    String mStrReadTest;

    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;

    @BindString(R.string.ai_save_or_not)
    String mStrContent;

    private static final String TAG = EcgDetectG01Activity.class.getSimpleName();
    private static final String TAG_UMENT = "ECG测试界面";

    /**
     * Drives the chart refresh. It is never reused after cancel(); stopTimeTaskUI swaps in a fresh
     * Timer instead.
     */
    Timer timerUI = new Timer();
    //应用测试使用
    final CopyOnWriteArrayList<Integer> tempHZ = new CopyOnWriteArrayList<>();
    /**
     * Holds every valid sample of the current test in arrival order; it is what the chart draws
     * and what is saved. tempHZ above is the staging buffer that feeds it.
     */
    final CopyOnWriteArrayList<Integer> afterFilter = new CopyOnWriteArrayList<>();
    /**
     * Holds one power reading per sample and is filled in step with the sample lists, so index i
     * matches afterFilter index i.
     */
    final CopyOnWriteArrayList<Integer> powerList = new CopyOnWriteArrayList<>();
    /**
     * Each entry is "sample$power", one per sample; showSave copies it into the result's max-power
     * field.
     */
    final CopyOnWriteArrayList<String> powValueList = new CopyOnWriteArrayList<>();
    /**
     * One entry per progress packet of the current test. saveData splits it into per-packet HR,
     * HRV, RR, BR and QTc arrays.
     */
    List<EcgAppDetect> ecgAppDetectList = new ArrayList<>();
    /**
     * Result of the current test. It is null until a final-values packet arrives or showSave
     * builds it, and is reset at each start.
     */
    EcgResult ecgAppBean;
    /**
     * Index 0 and index 1 come from the start packet, and index 1 also sets DRAW_FREQUENCY. Both
     * stay 0 until a start packet arrives and are not cleared between tests.
     */
    int[] sampleRate = new int[20];
    int deviceState = -1;
    int detectProgress = 0;
    EcgAppDetect lastEcgAppDetect;

    EcgAppHandler appHandler;

    CountDownTimer countDownTimer;
    CountDownTimer countDownTimer2Second;//2秒内佩戴正常

    /**
     * Replay speed level, clamped to 1..5 by the arrow buttons.
     */
    int setSpeed = 1;

    String strDown = "↓";
    String strUp = "↑";
    /**
     * Tells whether the current result is stored; seeRepo and saveAndDelete branch on it.
     */
    boolean isSave = false;
    /**
     * EDB flag of the last saved row. It is the key the report screen receives and the key the
     * delete query matches.
     */
    String lasterEdbFlag;

    TimeBean timeBean;
    /**
     * Set at test start; showSave subtracts it from the end time to get the duration.
     */
    long startDurTime;
    long stopDurTime;
    int laster = 0;//实时图绘制到大小

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_ecgdetectg01, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ecgHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // Registered before any test starts, so no packet of the first test is missed.
        registerLocalBroadCaster();
        appHandler = new EcgAppHandler(mContext);
        mState = EcgStates.INIT;
        showLayout(mState);

        initCountDown();
        initCountDown2Second();
    }

    /**
     * 开始测试按钮
     */
    public void onClickBut(View view) {
        // A connection flag read from preferences gates the start. The same key is re-read on
        // every connect or disconnect broadcast.
        if (!isConnected()) {//判断是否连接
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stops a running replay first, because replay and a live test share the chart timer and
        // the laster cursor.
        if (isPlaying) {
            playing();
        }

        // Any state other than TESTING, including the finished ones, starts a fresh test.
        if (mState == EcgStates.TESTING) {
            mState = EcgStates.TESTING_BREAK;
            showLayout(mState);
            detectBut.setImageResource(R.drawable.ecg_test_icon_start);
            stopTestingAndSendCmd();
        } else {
            detectBut.setImageResource(R.drawable.ecg_test_icon_stop);
            mState = EcgStates.TESTING;
            showLayout(mState);
            // -99 is the "no previous packet" marker, so loss checking restarts with the first
            // sample packet of this test.
            lasterValue = -99;
            startTestingAndUpdateUI();  //开启测试发送数据命令，切更新Ui
        }

    }

    /**
     * Only toggles visibility and status text. TESTING_FINISH_FAIL changes just the button icon, a
     * toast and the status text, leaving all panels as they were; states without a case change
     * nothing.
     */
    private void showLayout(EcgStates ecgStates) {

        switch (ecgStates) {
            case INIT:
                mEcgLayout.setVisibility(View.INVISIBLE);
                mEcgDetectLay.setVisibility(View.GONE);
                mEcgEndLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.VISIBLE);
                mEcgRealView.setVisibility(View.GONE);
                mEcgFakeView.setVisibility(View.VISIBLE);
                break;
            case TESTING:
                mEcgLayout.setVisibility(View.VISIBLE);
                mEcgDetectLay.setVisibility(View.VISIBLE);
                mEcgEndLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.GONE);
                mEcgRealView.setVisibility(View.VISIBLE);
                mEcgFakeView.setVisibility(View.GONE);
                mEcgDetectingTv.setText(mStringTest);
                break;
            case TESTING_CONNECT_BREAK:
                mEcgLayout.setVisibility(View.VISIBLE);
                mEcgDetectLay.setVisibility(View.VISIBLE);
                mEcgEndLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.GONE);
                mEcgRealView.setVisibility(View.VISIBLE);
                mEcgFakeView.setVisibility(View.GONE);
                mEcgDetectingTv.setText(mStrLeadFail);
                break;
            case TESTING_DEVICE_BUSY:
                mEcgLayout.setVisibility(View.VISIBLE);
                mEcgDetectLay.setVisibility(View.VISIBLE);
                mEcgEndLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.GONE);
                mEcgRealView.setVisibility(View.VISIBLE);
                mEcgFakeView.setVisibility(View.GONE);
                mEcgDetectingTv.setText(mStrDeviceBusy);
                break;
            case TESTING_BREAK:
                mEcgLayout.setVisibility(View.VISIBLE);
                mEcgDetectLay.setVisibility(View.VISIBLE);
                mEcgEndLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.GONE);
                mEcgRealView.setVisibility(View.VISIBLE);
                mEcgFakeView.setVisibility(View.GONE);
                mEcgDetectingTv.setText(mStringTestFail);
                break;
            case TESTING_FINISH_FAIL:
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);
                Toast.makeText(mContext, mStringTestOverFail, Toast.LENGTH_SHORT).show();
                mEcgDetectingTv.setText(mStringTestOverFail);
                break;
            case TESTING_FINISH_SUCCESS:
                mEcgLayout.setVisibility(View.VISIBLE);
                mEcgEndLay.setVisibility(View.VISIBLE);
                mEcgRealView.setVisibility(View.VISIBLE);
                mEcgDetectLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.GONE);
                mEcgFakeView.setVisibility(View.GONE);
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);
                mEcgDetectingTv.setText(mStrDetest + "," + mStringSaveData);
                mEcgStateEndTv.setText(mStrDetest);
            default:
                break;
        }
    }

    @OnClick(R.id.ecg_state_end_review_left)
    public void leftLevel() {
        if (setSpeed <= 1) {
            return;
        }
        setSpeed--;
        getSpeed(setSpeed);
        mEcgStateEndReviewTv.setText("x" + setSpeed);
    }

    @OnClick(R.id.ecg_state_end_review_right)
    public void leftRight() {
        if (setSpeed >= 5) {
            return;
        }
        setSpeed++;
        getSpeed(setSpeed);
        mEcgStateEndReviewTv.setText("x" + setSpeed);
    }

    /**
     * Maps levels 1..5 to 25, 35, 45, 55 and 65 samples per tick. At level 3, for example, 45
     * samples every 40 ms is 1125 samples per second. Any other level falls back to 25.
     */
    void getSpeed(int setSpeed) {
        switch (setSpeed) {
            case 1:
                item_content = 25;
                break;
            case 2:
                item_content = 35;
                break;
            case 3:
                item_content = 45;
                break;
            case 4:
                item_content = 55;
                break;
            case 5:
                item_content = 65;
                break;
            default:
                item_content = 25;
                break;
        }
    }

    private boolean isConnected() {
        // Reads the connection flag from preferences rather than asking the BLE layer; false if
        // the key was never written.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private void startTestingAndUpdateUI() {
        //开始测试清除界面数据
        stopTimeTaskUI();
        isSave = false;
        lasterEdbFlag = "";
        // Uses the level-1 value until the start packet sets the rate-based value in handleResult.
        item_content = 25;
        laster = 0;

        clearListData();
        clearTestingTv();//清除测试界面值
        clearResultTv();//清除结果界面值
        Logger.t(TAG).i("ecgAppBean set null");
        ecgAppBean = null;
        lastEcgAppDetect = null;
        // The capture time is taken once, here, and later attached to the result in showSave.
        timeBean = new TimeBean();
        timeBean.setCurrentTime();
        startDurTime = System.currentTimeMillis();

        cleartAppDetectList();

        //清空图表
        mEcgRealView.clearData();

        //开始测试
        sendStartCmd();
        //开始刷新ui
        scheduUpdateECGRealView();

    }

    private void stopTestingAndSendCmd() {
        // Sends the stop command, halts chart refresh and cancels both wear countdowns. The flags
        // are cleared so that the next wear == 1 packet can start the countdowns again.
        sendStopCmd();

        stopTimeTaskUI();

        countDownTimer.cancel();
        countDownTimer2Second.cancel();
        isCounting = false;
        isShowToast = false;
    }

    /**
     * Replaces any earlier dialog, so only one save prompt is ever open. The prompt cannot be
     * cancelled, so the user has to choose save or not.
     */
    private void showSaveDataDialog(String flag) {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        alertDialog = new AlertDialog.Builder(mContext).setTitle(mStringSaveData).setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(flag)
                .setPositiveButton(mStrOK, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Logs ecgAppBean, which showSave fills in before opening this dialog.
                        Logger.t(TAG).i("onClick: ecgAppBean=" + Arrays.toString(ecgAppBean.getResult8()));
                        // Exceptions from saving are only printed; the labels and isSave below are
                        // updated after the try block either way.
                        try {
                            saveData(ecgAppBean);//保存到数据库
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mEcgStateEndTv.setText(mSave);
                        mEcgStateEndDelete.setText(mStrDelete);
                        isSave = true;
                    }
                })
                .setNegativeButton(mStrCancle, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        isSave = false;
                        mEcgStateEndTv.setText(mUnSave);
                        mEcgStateEndDelete.setText(mStringSaveData);
                    }
                })
                .create();
        alertDialog.show();
    }

    AlertDialog alertDialog;


    /**
     * 保存数据
     */
    private void saveData(EcgResult ecgAppBean) {
        // Collects account and device identity from preferences. A tourist account is stored under
        // a fixed key instead of the account name.
        Toast.makeText(mContext, mStringSaveData, Toast.LENGTH_SHORT).show();
        String infoProfileExKey = SpUtil.getString(mContext, "info_account_name", "");
        Boolean isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);
        if (isTourist) {//游客
            infoProfileExKey = "tourister";
        }
        String bleLastConnectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");

        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
        // Turns each progress packet into one slot of five parallel arrays. With 30 packets, for
        // example, every array has length 30; with none, all five are empty.
        int size = ecgAppDetectList.size();
        int[] hrs = new int[size];
        int[] hrvs = new int[size];
        int[] rrs = new int[size];
        int[] brs = new int[size];
        int[] qtcs = new int[size];
        for (int i = 0; i < size; i++) {
            EcgAppDetect tempOneData = ecgAppDetectList.get(i);
            hrs[i] = tempOneData.getHr1();
            hrvs[i] = tempOneData.getHrv();
            rrs[i] = tempOneData.getRr1();
            brs[i] = tempOneData.getBr1();
            qtcs[i] = tempOneData.getQtc();

        }
        EcgResultSql ecgResultSql = new EcgResultSql(
                bleLastConnectAddress,
                isBinder,
                infoProfileExKey,
                4,
                ecgAppBean.getState(),
                ecgAppBean.getTimeBean(),
                sampleRate[0],
                sampleRate[1],
                ecgAppBean.getDuration(),
                ecgAppBean.getResult8(),
                ecgAppBean.getAveHeart(),
                ecgAppBean.getAveResRate(),
                ecgAppBean.getAveHrv(),
                ecgAppBean.getAveQT(),
                ecgAppBean.getLeadSign(),
                ecgAppBean.getOriginSign(),
                ecgAppBean.getFilterSignals(),
                hrs,
                hrvs,
                rrs,
                brs,
                qtcs,
                0,
                2);
        // Stores the "sample$power" strings from powValueList, copied in showSave.
        ecgResultSql.setMaxpower(ecgAppBean.getMaxPower());
        // The TimeBean is stored before the result row itself.
        ecgResultSql.getTimeBean().save();
        ecgResultSql.save();

        // Kept so that seeRepo and the delete button can address exactly this row.
        lasterEdbFlag = ecgResultSql.getEDBFlag();
        Logger.t(TAG).i("saveData: getDuration=" + ecgResultSql.getDuration());
    }


    /**
     * 开启测试之前，清空原有的数据
     */
    private void clearListData() {
        // The replay cursor is rewound together with all sample lists, so the chart never indexes
        // past cleared data.
        laster = 0;
        cleart250List();
        clearPowValueList();
        clearPowerList();
        clearAfterList();
    }


    private void cleartAppDetectList() {
        // The lists are final and created with the activity, so the null checks always pass;
        // clear() only runs when the list has entries.
        if (ecgAppDetectList != null && !ecgAppDetectList.isEmpty()) {
            ecgAppDetectList.clear();
        }
    }

    private void cleart250List() {
        if (tempHZ != null && !tempHZ.isEmpty()) {
            tempHZ.clear();
        }
    }

    private void clearPowValueList() {
        if (powValueList != null && !powValueList.isEmpty()) {
            powValueList.clear();
        }
    }

    private void clearPowerList() {
        if (powerList != null && !powerList.isEmpty()) {
            powerList.clear();
        }
    }

    private void clearAfterList() {
        if (afterFilter != null && !afterFilter.isEmpty()) {
            afterFilter.clear();
        }
    }

    private void sendStartCmd() {
        // Each of these two wrappers makes one EcgAppHandler call, with true for start and false
        // for stop.
        appHandler.startEcgApp(true);
    }

    private void sendStopCmd() {
        appHandler.stopEcgApp(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under TAG_UMENT, then colours the status bar to match the header.
        onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this, ecgHeadBackColor);


    }

    private void scheduUpdateECGRealView() {
        // The task runs on the Timer thread but posts its work to the UI thread, because the chart
        // view must be updated there.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EcgData tempEcg = getEcgRealViewData();
                        int[] data = tempEcg.getEcgData();
                        int[] powerData = tempEcg.getPowerData();
                        // With no full slice ready, the tick does nothing and the chart keeps its
                        // current frame.
                        if (data == null || data.length == 0) {
                            return;
                        }
                        mEcgRealView.changeData(data, powerData, item_content);
                    }
                });
            }
        };

        // Starts at once and repeats every period milliseconds, which is 40 at the default SPEED.
        timerUI.schedule(timerTask, 0, period);
    }

    private void initCountDown2Second() {
        // Two-second grace window, checked every 100 ms. If wear returns to 0 within it, the timer
        // is cancelled silently; otherwise a lead-failure toast appears.
        countDownTimer2Second = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (wear == 0) {
                    this.cancel();
                    isShowToast = false;
                }
            }

            @Override
            public void onFinish() {
                Toast.makeText(mContext, mLeadFail, Toast.LENGTH_SHORT).show();
                isShowToast = false;
            }
        };
    }

    private void initCountDown() {
        // Five-second window, checked each second. If wear is still not 0 when it ends, the test
        // is aborted.
        countDownTimer = new CountDownTimer(5000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {//参数是剩余时间
                // wear is refreshed only by progress packets, so a tick sees the value from the
                // latest packet.
                if (wear == 0) {
                    this.cancel();
                    isCounting = false;
                }
            }

            @Override
            public void onFinish() {//完成时做的事
                Toast.makeText(mContext, mStrLeadFail, Toast.LENGTH_SHORT).show();
                isCounting = false;
                // mState records TESTING_BREAK while the lead-failure layout is shown, so checks
                // against TESTING_BREAK treat the test as stopped.
                mState = EcgStates.TESTING_BREAK;
                showLayout(EcgStates.TESTING_CONNECT_BREAK);
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);
                stopTestingAndSendCmd();
            }
        };
    }


    /**
     * Last packet counter seen. -99 means none yet, and -1 stands in after 255 so that 0 is the
     * next expected value.
     */
    int lasterValue = -99;
    /**
     * Raw byte of the last counter, used only in the loss log line.
     */
    byte lasterByte = -99;


    /**
     * Returns the next item_content samples from afterFilter, starting at laster, and advances
     * laster. Drawing waits until DRAW_FREQUENCY samples exist. With 512 and 20, for example, the
     * first call returns indexes 0..19 and the next returns 20..39. If a full slice is not
     * available yet, both arrays are null.
     */
    private EcgData getEcgRealViewData() {


        if (afterFilter.size() < DRAW_FREQUENCY) {
            return new EcgData(null, null);
        }
        if (afterFilter.size() >= laster + item_content) {
            int[] draw_data = new int[item_content];
            int[] poweraw_data = new int[item_content];
            int limit = laster + item_content;
            for (int i = laster; i < limit; i++) {
                draw_data[i - laster] = afterFilter.get(i);
                // powerList gains an entry as soon as a sample arrives, while afterFilter gains
                // samples only in batches. powerList is therefore never shorter, and index i is
                // valid in both.
                poweraw_data[i - laster] = powerList.get(i);
            }
            laster = limit;
            return new EcgData(draw_data, poweraw_data);
        } else {
            return new EcgData(null, null);
        }
    }

    /**
     * A cancelled Timer cannot schedule new tasks, so a fresh one is created each time. After this
     * call timerUI is never null.
     */
    public void stopTimeTaskUI() {
        if (timerUI != null) {
            timerUI.cancel();
            timerUI = null;
        }
        timerUI = new Timer();
    }


    private void registerLocalBroadCaster() {

        // A LocalBroadcastManager receiver, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mEcgBroadCaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mEcgBroadCaster);
    }

    private final BroadcastReceiver mEcgBroadCaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Control packets shorter than 20 bytes are dropped before handleResult reads fixed
            // positions.
            if (action.equals("ecg_data_app_oprate")) {

                byte[] data = intent.getByteArrayExtra("ble_cmd");
                if (data.length < 20) {
                    return;
                }
                handleResult(data);
            } else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {

                // Any connect or disconnect event resets the button icon. The prompt is chosen
                // from the preference flag, not from the action name.
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);
                boolean isConn = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                if (mState == EcgStates.INIT) {
                    if (isConn) {
                        mEcgDisconnetTv.setText(mStrReadTest);
                    } else {
                        mEcgDisconnetTv.setText(mStrDisconnect);
                    }
                }


                // A running or finished test is marked stopped. Timers and the refresh task are
                // not touched here.
                if (mState == EcgStates.TESTING || mState == EcgStates.TESTING_BREAK || mState == EcgStates.TESTING_FINISH_FAIL || mState == EcgStates.TESTING_FINISH_SUCCESS) {
                    mState = EcgStates.TESTING_BREAK;
                    if (isConn) {
                        mEcgDetectingTv.setText(mStrReadTest);
                    } else {
                        mEcgDetectingTv.setText(mStrDisconnect);
                    }
                }
            } else if (action.equals("bp_adc")) {

                // Sample packets are ignored unless a test is running, so late packets cannot
                // extend a finished trace.
                if (mState != EcgStates.TESTING) {
                    return;
                }

                byte[] data = intent.getByteArrayExtra("ble_cmd");
                if (data == null || data.length == 0) {
                    return;
                }
                // Only packets whose first byte is -120 carry chart samples.
                if (data[0] == -120) {
                    addEcgData(data);
                }
            }
        }
    };

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("ecg_data_app_oprate");
        filter.addAction("bp_adc");

        return filter;

    }

    /**
     * Wear flag from the latest progress packet; 0 clears the countdowns and 1 starts them.
     */
    int wear = 0;
    /**
     * Prevents restarting the countdowns on every progress packet while they are already running.
     */
    boolean isCounting = false;
    boolean isShowToast = false;

    private void handleResult(byte[] data) {
        // Bytes 1 and 2 are both 1 for every control packet; byte 3 picks the type: 0 start, 1
        // progress, 2 final values, 3 failed end, 4 successful end.
        if (data[1] == 1 && data[2] == 1 && data[3] == 0) {//app 测试开始
            Logger.t(TAG).i("app ecg 测试命令首包:" + ConvertHelper.byte2HexForShow(data));
            int[] is = appHandler.handlerTypeStart(data);
            sampleRate[0] = is[0];
            sampleRate[1] = is[1];
            DRAW_FREQUENCY = sampleRate[1];
            // Scales the refresh so that one second of chart equals one second of signal. A wave
            // rate of 250, for example, gives 250 / 25 = 10 samples per 40 ms tick.
            item_content = DRAW_FREQUENCY / SPEED;
            mEcgRealView.setDrawHz(is[1]);

            Logger.t(TAG).i("app ecg 频率:" + sampleRate[0] + ",波形频率:" + sampleRate[1]);
        } else if (data[1] == 1 && data[2] == 1 && data[3] == 1) {//中间值
            Logger.t(TAG).i("app ecg 测试命令中包:" + ConvertHelper.byte2HexForShow(data));

            lastEcgAppDetect = appHandler.handlerTypeMiddle(data);
            ecgAppDetectList.add(lastEcgAppDetect);
            deviceState = lastEcgAppDetect.getDeviceState();
            detectProgress = lastEcgAppDetect.getProgress();


            int hrNow = lastEcgAppDetect.getHr1();
            int hrvNow = lastEcgAppDetect.getHrv();
            int qtcNow = lastEcgAppDetect.getQtc();
            mEcgResultHeartTv.setText(getNulLStr(hrNow));
            // In this packet an HRV of 255 is shown as "--"; HR and QTc use getNulLStr instead.
            if (hrvNow == 255) {
                mEcgResultHrvTv.setText("-- ");
            } else {
                mEcgResultHrvTv.setText(hrvNow + " ");
            }
            mEcgResultQtTv.setText(getNulLStr(qtcNow));


            // Any non-zero device state aborts the test at once and shows the busy layout.
            if (deviceState != 0) {
                mState = EcgStates.TESTING_BREAK;
                showLayout(EcgStates.TESTING_DEVICE_BUSY);
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);
                stopTestingAndSendCmd();
                return;

            }
            // After an abort, the status text is left alone so that the failure message stays
            // visible.
            if (mState != EcgStates.TESTING_BREAK) {
                mEcgDetectingTv.setText(getTestState(deviceState) + "(" + lastEcgAppDetect.getProgress() + "%)");
                mEcgDetectingProgress.setProgress(lastEcgAppDetect.getProgress());

            }

            wear = lastEcgAppDetect.getWear();
            // Only a wear value of exactly 1 starts both countdowns, and only if they are not
            // already running.
            if (wear == 1 && !isCounting) {
                countDownTimer.start();
                countDownTimer2Second.start();
                isCounting = true;
                isShowToast = true;
            }
        } else if (data[1] == 1 && data[2] == 1 && data[3] == 2) {//最终值
            Logger.t(TAG).i("app ecg 测试命令出值包:" + ConvertHelper.byte2HexForShow(data));
            //返回结果处理
            ecgAppBean = appHandler.handlerTypeEnd(data);

            int avgHr = ecgAppBean.getAveHeart();
            int avgHRV = ecgAppBean.getAveHrv();
            int avgQtc = ecgAppBean.getAveQT();
            // For HR and QTc, -1 and 0 mean no value; for HRV, -1 and 255 do.
            if (avgHr == -1 || avgHr == 0) {
                mEcgResultHeartTv.setText("-- ");
            } else {
                mEcgResultHeartTv.setText(avgHr + " ");
            }
            if (avgHRV == -1 || avgHRV == 255) {
                mEcgResultHrvTv.setText("-- ");
            } else {
                mEcgResultHrvTv.setText(avgHRV + " ");
            }

            if (avgQtc == -1 || avgQtc == 0) {
                mEcgResultQtTv.setText("-- ");
            } else {
                mEcgResultQtTv.setText(avgQtc + " ");
            }
            if (mState != EcgStates.TESTING_BREAK) {
                mEcgDetectingTv.setText(getTestState(deviceState) + "(" + ecgAppBean.getProgress() + "%)");
                mEcgDetectingProgress.setProgress(ecgAppBean.getProgress());
            }
        } else if (data[1] == 1 && data[2] == 1 && data[3] == 3) {//fail 结束包
            Logger.t(TAG).i("app ecg 测试失败命令结束包:" + ConvertHelper.byte2HexForShow(data));
            mState = EcgStates.TESTING_FINISH_FAIL;
            // the end layout is shown so the result can still be saved
            showLayout(EcgStates.TESTING_FINISH_SUCCESS);

            // Stops the device and refresh before the save prompt, so no more samples are added to
            // the trace being saved.
            stopTestingAndSendCmd();
            showSave(mSaveTip);

        } else if (data[1] == 1 && data[2] == 1 && data[3] == 4) {//success 结束包
            Logger.t(TAG).i("app ecg 测试成功命令结束包:" + ConvertHelper.byte2HexForShow(data));
            mState = EcgStates.TESTING_FINISH_SUCCESS;
            showLayout(mState);

            stopTestingAndSendCmd();
            showSave(mStrContent);

        }
    }

    private void showSave(String strFlag) {
        // Duration in whole seconds, truncated. A test of 95,400 ms, for example, is stored as 95.
        stopDurTime = System.currentTimeMillis();
        int duration = (int) ((stopDurTime - startDurTime) / 1000);
        // If no final-values packet came, the result is built from the last progress packet of
        // this test, when one arrived.
        if (ecgAppBean == null) {
            ecgAppBean = new EcgResult();
            ecgAppBean.setType(4);
            if (lastEcgAppDetect != null) {
                ecgAppBean.setAveHeart(lastEcgAppDetect.getHr1());
                ecgAppBean.setAveHrv(lastEcgAppDetect.getHrv());
                ecgAppBean.setAveQT(lastEcgAppDetect.getQtc());
            }
        }

        if (ecgAppBean != null) {
            ecgAppBean.setDuration(duration);
            ecgAppBean.setOriginSign(new int[0]);
            // listToArrayStr and listToArray return null rather than an empty array when their
            // list is empty.
            ecgAppBean.setMaxPower(listToArrayStr(powValueList));
            ecgAppBean.setFilterSignals(listToArray(afterFilter));
            ecgAppBean.setTimeBean(timeBean);
            // Both end paths store state 1, whether the end packet reported success or failure.
            ecgAppBean.setState(1);
            // The dialog opens before the result fields are refreshed; the user's choice is
            // handled later in its listeners.
            showSaveDataDialog(strFlag);
            int avgHr = ecgAppBean.getAveHeart();
            int avgHRV = ecgAppBean.getAveHrv();
            int avgQtc = ecgAppBean.getAveQT();
            if (avgHr == -1 || avgHr == 0) {
                mEcgResultHeartTv.setText("-- ");
            } else {
                mEcgResultHeartTv.setText(avgHr + " ");
            }
            if (avgHRV == 255 || avgHRV == -1) {
                mEcgResultHrvTv.setText("--");
            } else {
                mEcgResultHrvTv.setText(avgHRV + " ");
            }

            if (avgQtc == -1 || avgQtc == 0) {
                mEcgResultQtTv.setText("-- ");
            } else {
                mEcgResultQtTv.setText(avgQtc + " ");
            }
        }
    }

    /**
     * Maps 0 and -1 to "--" and appends a space to any other value, matching the units layout.
     */
    private String getNulLStr(int hrvNow) {
        if (hrvNow == 0 || hrvNow == -1) {
            return "-- ";
        } else {
            return hrvNow + " ";
        }
    }

    /**
     * 0 gives the testing text; 1, 2, 3 and 252 to 255 give the busy text; any other state gives
     * an empty string.
     */
    private String getTestState(int deviceState) {
        String tempValue = "";
        switch (deviceState) {
            case 255:
                tempValue = mStrDeviceBusy;
                break;
            case 254:
                tempValue = mStrDeviceBusy;
                break;
            case 253:
                tempValue = mStrDeviceBusy;
                break;
            case 252:
                tempValue = mStrDeviceBusy;
                break;
            case 3:
                tempValue = mStrDeviceBusy;
                break;
            case 2:
                tempValue = mStrDeviceBusy;
                break;
            case 1:
                tempValue = mStrDeviceBusy;
                break;
            case 0:
                tempValue = mStringTest;//测量中
                break;
            default:
                break;

        }
        return tempValue;
    }


    //实时更新ECG数据
    private void addEcgData(byte[] data) {

        // Packets shorter than 20 bytes are dropped before the counter and samples are read.
        if (data.length < 20) {
            return;
        }

        int now = BaseUtil.getAdcPower(data);
        byte finalByte = data[data.length - 1];
        // The last byte is the packet counter, read as an unsigned value 0..255.
        int lastInt = finalByte & 0xff;

        int[] value = BaseUtil.getAdcArrIntG01(data);

        // A gap is logged when the counter is not the previous value plus one. After 255 the
        // previous value is -1, so 0 counts as in order.
        if (lasterValue != -99 && lasterValue + 1 != lastInt) {
            String flag = "存在丢包->" + ConvertHelper.byte2HexForShow(new byte[]{lasterByte}) + ConvertHelper.byte2HexForShow(new byte[]{finalByte}) + lastInt;

            Logger.t(TAG).i(flag);
        } else {
            String flag = "没有丢包->" + ConvertHelper.byte2HexForShow(new byte[]{lasterByte}) + ConvertHelper.byte2HexForShow(new byte[]{finalByte}) + lastInt;
            Logger.t(TAG).i(flag);
        }
        lasterByte = finalByte;
        lasterValue = lastInt;
        if (lasterValue == 255) {
            lasterValue = -1;
        }


        // Integer.MAX_VALUE entries are skipped. Every kept sample adds one entry to each of the
        // three lists, so they stay index-aligned.
        for (int i : value) {
            if (i != Integer.MAX_VALUE) {
                powerList.add(now);
                powValueList.add(i + "$" + now);
                tempHZ.add(i);
            }
        }
        // Samples are held back until at least DRAW_FREQUENCY are staged, then moved in one block.
        // With 512, for example, afterFilter grows in steps of 512 or more.
        if (tempHZ.size() < DRAW_FREQUENCY) {
            return;
        }


        afterFilter.addAll(tempHZ);
        tempHZ.clear();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends the stop command and cancels the countdowns; the Timer that stopTestingAndSendCmd
        // recreates is then cancelled too.
        stopTestingAndSendCmd();
        timerUI.cancel();
        clearListData();
        unRegisterLocalBroadCaster();

    }


    /******************************************************************************************************/
    /**
     * 分享
     */

    @OnClick(R.id.iv_right_shared)
    public void onClick() {
        // Clicks less than 2000 ms after the last accepted one are ignored. A click at t = 1500
        // after one at t = 0, for example, does nothing.
        long pressTime = System.currentTimeMillis();
        if (pressTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = pressTime;
        }
    }

    private void showShareView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Captures the root layout at its current size. Errors such as a zero-size
                    // layout are caught and only printed.
                    Bitmap bitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888); //颜色位图颜色
                    Canvas canvas = new Canvas(bitmap);
                    rootview.draw(canvas);

                    new ShareUtil(EcgDetectG01Activity.this).shareAction(bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    private void clearTestingTv() {
        mEcgDetectingTv.setText(mStringTest);
        mEcgDetectingProgress.setProgress(0);
    }

    private void clearResultTv() {

        mEcgResultHeartTv.setText("-- ");//心率结果值

        mEcgResultHrvTv.setText("-- ");//hrv

        mEcgResultQtTv.setText("-- ");//qt
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }


    @OnClick(R.id.ecg_state_end_play)
    public void playing() {
        stopTimeTaskUI();
        laster = 0;
        Logger.t(TAG).i("onScrool:" + afterFilter.size() + "");
        if (isPlaying) {
            isPlaying = false;
            mEcgStateEndPlay.setImageResource(R.drawable.ecg_test_playback_start);
        } else {
            isPlaying = true;
            mEcgStateEndPlay.setImageResource(R.drawable.ecg_test_playback_pause);
            mEcgRealView.clearData();
            scheduUpdateECGRealView();
        }
    }

    boolean isPlaying = false;

    /**
     * 查看历史报告
     */
    @OnClick(R.id.ecg_state_end_seerepo)
    public void seeRepo() {

        // The report opens only for a saved result, and it receives the saved row's flag and
        // today's date.
        if (isSave) {
            //跳转
            Intent intent = new Intent(this, EcgDetailG01Activity.class);
            intent.putExtra("flag", lasterEdbFlag);
            intent.putExtra("day", DateUtil.getToday());
            startActivity(intent);
            // Replay is stopped when leaving for the report, so the timer does not keep drawing in
            // the background.
            if (isPlaying) {
                playing();
            }
        } else {
            Toast.makeText(mContext, mStrUnSave, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 保存需要删除
     */
    @OnClick(R.id.ecg_state_save_end_delete)
    public void saveAndDelete() {
        // The button toggles: unsaved stores ecgAppBean; saved deletes the row whose ECGRSlags
        // column equals lasterEdbFlag.
        if (!isSave) {//数据未保存
            try {
                saveData(ecgAppBean);//保存到数据库
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSave = true;
            mEcgStateEndDelete.setText(mStrDelete);
            mEcgStateEndTv.setText(mSave);

        } else {
            isSave = false;
            //删除
            new Delete().from(EcgResultSql.class).where("ECGRSlags=?", lasterEdbFlag).execute();

            mEcgStateEndTv.setText(mUnSave);
            mEcgStateEndDelete.setText(mStringSaveData);
            Toast.makeText(mContext, mStrDelete, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies the list into a new array in order, or returns null for an empty list.
     */
    public String[] listToArrayStr(CopyOnWriteArrayList<String> list) {
        int size = list.size();

        String[] temp = null;
        if (list != null && !list.isEmpty()) {
            temp = new String[size];
            for (int i = 0; i < size; i++) {
                temp[i] = list.get(i);
            }
        }
        return temp;
    }

    /**
     * Unboxes each Integer into a new int array, or returns null for an empty list.
     */
    public int[] listToArray(CopyOnWriteArrayList<Integer> list) {
        int size = list.size();

        int[] temp = null;
        if (list != null && !list.isEmpty()) {
            temp = new int[size];
            for (int i = 0; i < size; i++) {
                temp[i] = list.get(i).intValue();
            }
        }
        return temp;
    }
}
