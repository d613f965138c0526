/*
 * Runs an app-driven ECG test against a connected band and lets the user save, delete, replay or
 * share the result. A local broadcast receiver feeds raw sample packets into the chain temp250,
 * beforeFilter, the native ecgFilter call and afterFilter, while command packets update the
 * progress, the live readings and the test state. A 100 ms Timer task pulls windows of filtered
 * samples from afterFilter into the wave view, both live and during replay. Two CountDownTimers
 * started by the wear flag end the test or show a toast if the lead stays off. When an end packet
 * arrives, the collected samples and averages are packed into an EcgResult and offered for saving
 * through a dialog.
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
import com.evmero.hband.activity.history.EcgDetailActivity;
import com.evmero.hband.ble.readmanager.EcgAppHandler;
import com.evmero.hband.modle.EcgAppDetect;
import com.evmero.hband.modle.EcgResult;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.EcgHeartRealthView;
import com.vp.cso.hrvreport.JNIChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * App的心电测量界面
 * 检测完成后，可选择是否把本次数据保存到数据库中
 */

public class EcgDetectActivity extends BaseActivity {

    private static final String TAG_UMENT = "ECG测试界面";
    private static final String TAG = EcgDetectActivity.class.getSimpleName();

    /**
     * The Activity itself, used as the context for preferences, toasts, dialogs and the broadcast
     * manager.
     */
    private Context mContext = EcgDetectActivity.this;

    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootview;
    @BindView(R.id.ecg_real_view)
    EcgHeartRealthView mEcgRealView;//实时采集数据view

    @BindView(R.id.ecg_detect_but)
    ImageView detectBut;//开始/停止按钮

    @BindView(R.id.ecg_result)
    LinearLayout mEcgLayout;
    @BindView(R.id.ecg_state_detecting)
    RelativeLayout mEcgDetectLay;
    @BindView(R.id.ecg_state_end)
    LinearLayout mEcgEndLay;
    @BindView(R.id.ecg_state_detecting_progress)
    ProgressBar mEcgDetectingProgress;
    @BindView(R.id.ecg_state_detecting_tv)
    TextView mEcgDetectingTv;
    @BindView(R.id.ecg_result_heart)
    TextView mEcgResultHeartTv;
    @BindView(R.id.ecg_result_hrv)
    TextView mEcgResultHrvTv;
    @BindView(R.id.ecg_result_qt)
    TextView mEcgResultQtTv;
    @BindView(R.id.ecg_fake_view)
    ImageView mEcgFakeView;
    @BindView(R.id.ecg_state_disconnect)
    TextView mEcgDisconnetTv;
    @BindView(R.id.ecg_state_end_tv)
    TextView mEcgStateEndTv;
    @BindView(R.id.ecg_state_save_end_delete)
    Button mEcgStateEndDelete;
    @BindView(R.id.ecg_state_end_play)
    ImageView mEcgStateEndPlay;
    @BindView(R.id.ecg_state_end_seerepo)
    Button mEcgStateEndSeeRepo;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;
    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.ai_device_busy)
    String mStrDeviceBusy;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;

    @BindString(R.string.ai_delete_data)
    String mStrDelete;
    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_save_or_not)
    String mStrContent;
    @BindString(R.string.ai_test_complete_save)
    String mSave;
    @BindString(R.string.ai_test_complete_not_save)
    String mUnSave;
    @BindString(R.string.ai_test_complete_not_save)
    String mStrUnSave;
    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;
    @BindString(R.string.ai_ready_test_tip)
    String mStrReadTest;
    @BindString(R.string.command_ble_disconnect_toast)
    String mStrDisconnect;
    @BindString(R.string.command_pop_ok)
    String mStrOK;
    @BindString(R.string.command_pop_cancel)
    String mStrCancle;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;
    @BindView(R.id.ecg_state_end_review_left)
    ImageView mEcgStateEndReviewLeft;
    @BindView(R.id.ecg_state_end_review_right)
    ImageView mEcgStateEndReviewRight;
    @BindView(R.id.ecg_state_end_review_tv)
    TextView mEcgStateEndReviewTv;


    /**
     * Time of the last accepted share click, used to ignore repeat clicks within 2000 ms.
     */
    private long mPressedTime = 0;
    /**
     * Built from the device's result packet, or created in showSave when none arrived; set back to
     * null at the start of each test.
     */
    EcgResult ecgAppBean; //保存到SQL的数据
    AlertDialog alertDialog;
    long startDurTime;//开始测试的时间
    long stopDurTime;//结束测试的时间
    TimeBean timeBean;//开始时间，决定保存的

    Timer timerUI = new Timer();
    EcgAppHandler appHandler;//发出的测试数据，是包装的
    JNIChange mJNIChange;//算法的入口
    /**
     * Samples arrive five per packet, so this buffer reaches exactly 250 and is then moved into
     * beforeFilter as one block.
     */
    final CopyOnWriteArrayList<Integer> temp250 = new CopyOnWriteArrayList<>();//设备250值
    /**
     * Grows in blocks of 250 (250, 500, 750, ...); the filter first runs at 500 samples.
     */
    final CopyOnWriteArrayList<Integer> beforeFilter = new CopyOnWriteArrayList<>();//放入500的原始数据，用500过滤
    /**
     * Holds one power value per sample, in step with temp250 plus beforeFilter, so index i here
     * matches sample i when filtering.
     */
    final CopyOnWriteArrayList<Integer> maxPowFilter = new CopyOnWriteArrayList<>();//每次记录250个的能量值(过滤的时候)
    /**
     * Entries are "sample$power" strings, added only for the packet that completes each 250-sample
     * block; they become the saved max-power array.
     */
    final CopyOnWriteArrayList<String> maxPowList = new CopyOnWriteArrayList<>();//每次记录250个的能量值(返回的结果的)
    /**
     * Read by getEcgRealViewData from index laster onward; its last 250 entries are rewritten on
     * each filter pass after the first.
     */
    final CopyOnWriteArrayList<Integer> afterFilter = new CopyOnWriteArrayList<>();//最终过滤后
    /**
     * One entry per middle packet; saveData turns it into the five per-packet arrays shown on the
     * detail page.
     */
    List<EcgAppDetect> ecgAppDetectList = new ArrayList<>();//每个中包生成的结果保存

    /**
     * Only indices 0 and 1 are used: filled from the first packet and written into the saved
     * record.
     */
    int[] sampleRate = new int[20];


    /**
     * Controls which layout showLayout displays and whether button presses, raw samples and
     * progress text are accepted.
     */
    EcgState mState;
    /**
     * Device state from the latest middle packet; any nonzero value ends the test as device busy.
     */
    int deviceState = -1;
    int detectProgress = 0;
    /**
     * Replay speed level, 1 to 5, shown as "x1" to "x5".
     */
    int setSpeed = 1;//默认速度
    String strDown = "↓";
    String strUp = "↑";

    /**
     * Inflates the screen layout; the base class binds the annotated views and strings.
     */
    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_ecgdetect, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        // Keeps the screen awake while this screen is open, so a running test is not interrupted
        // by the display turning off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The head color is kept in a field so onResume can reuse it for the status bar.
        ecgHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);


        // The receiver is registered before any test can start, so no packet from the first test
        // is missed.
        registerLocalBroadCaster();

        // mJNIChange runs the native filter; appHandler sends start and stop commands and parses
        // command packets.
        mJNIChange = new JNIChange();
        appHandler = new EcgAppHandler(mContext);
        //代表初始化了
        mState=EcgState.INIT;
        // Starts in INIT, which shows the static placeholder image instead of the live wave.
        showLayout(mState);
        // Both timers are built once here and reused through start and cancel for every test.
        initCountDown();
        initCountDown2Second();

    }


    static int HZ = 250;//一秒数据个数
    static int ONE_SECOND_COUNT = 10;//一秒画的次数
    /**
     * Samples drawn per 100 ms tick; speed buttons raise it, and each new test resets it to 25.
     */
    int item_content = HZ / ONE_SECOND_COUNT;//每次展示的数据，每秒10次，那么每次25个
    /**
     * Index in afterFilter of the next sample to draw; reset to 0 for a new test or a replay.
     */
    int laster = 0;//导航的
    /**
     * Last wear flag from a middle packet; 1 starts the lead timers and 0 makes them cancel on
     * their next tick.
     */
    int wear = 0;
    /**
     * True while the lead timers run, so later middle packets with wear 1 do not restart them.
     */
    boolean isCounting=false;
    boolean isShowToast = false;


    /**
     * Start/stop button handler: it toggles between starting a fresh test and stopping the one in
     * progress.
     */
    public void onClickBut(View view) {

        // Connection status is read from the shared preference the connection code writes, not
        // from a live link check.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        // A test cannot start while the main screen reads ten-minute data from the band.
        if (MainActivity.isReadTenMinuteData) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // An active replay is stopped first, so its timer task does not share timerUI with the
        // live test.
        if(isPlaying){
            playing();//停止
        }


        //未在测试则开始测试，否则停止测试
        if(mState!=EcgState.TESTING){
            // Any state other than TESTING starts a new test, including the finish and break
            // states.
            detectBut.setImageResource(R.drawable.ecg_test_icon_stop);

            mState=EcgState.TESTING;
            showLayout(EcgState.TESTING);
            startTestingAndUpdateUI();

        }else {
            //心电测量中，交给UI管理
            mState=EcgState.TESTING_BREAK;
            // A user stop is shown with the test-failure text, using the TESTING_BREAK layout.
            showLayout(EcgState.TESTING_BREAK);

            detectBut.setImageResource(R.drawable.ecg_test_icon_start);

            stopTestingAndSendCmd();
        }
    }


    /*
     INIT, TESTING, TESTING_BREAK, TESTING_CONNECT_BREAK, TESTING_DEVICE_BUSY,TESTING_FINISH_FAIL,TESTING_FINISH_SUCCESS,
    RECODERING, RECODER_BREAK

     */
    private void showLayout(EcgState state) {
        // Each testing state shows the live wave and sets its own status text. FINISH_SUCCESS also
        // reveals the end panel, while FINISH_FAIL only resets the button and shows a toast.
        // RECODERING and RECODER_BREAK change nothing.
        switch (state){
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
            // Leaves visibility as it is, so the screen keeps whatever layout the previous state
            // set.
            case TESTING_FINISH_FAIL:
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);
                Toast.makeText(mContext, mStringTestOverFail, Toast.LENGTH_SHORT).show();
                mEcgDetectingTv.setText(mStringTestOverFail);
                break;
            //测试成功
            case TESTING_FINISH_SUCCESS:
                // The end panel replaces the progress area, but the wave view stays visible so
                // replay can draw into it.
                mEcgLayout.setVisibility(View.VISIBLE);
                mEcgEndLay.setVisibility(View.VISIBLE);
                mEcgRealView.setVisibility(View.VISIBLE);
                mEcgDetectLay.setVisibility(View.GONE);
                mEcgDisconnetTv.setVisibility(View.GONE);
                mEcgFakeView.setVisibility(View.GONE);

                detectBut.setImageResource(R.drawable.ecg_test_icon_start);

                mEcgDetectingTv.setText(mStrDetest + "," + mStringSaveData);
                mEcgStateEndTv.setText(mStrDetest);
                break;
        }

    }


    /**
     * Lowers the replay speed by one level, stopping at x1.
     */
    @OnClick(R.id.ecg_state_end_review_left)
    public void leftLevel(){

        
        // At the lowest level the click is ignored and the label is left as it is.
        if(setSpeed<=1){
            return;
        }else {
            setSpeed--;
            
            getSpeed(setSpeed);
            mEcgStateEndReviewTv.setText("x"+setSpeed);
        }
        
    }
    
    
    /**
     * Raises the replay speed by one level, stopping at x5.
     */
    @OnClick(R.id.ecg_state_end_review_right)
    public void leftRight(){

        if(setSpeed>=5){
            return;
        }else {
            setSpeed++;
            getSpeed(setSpeed);
            mEcgStateEndReviewTv.setText("x"+setSpeed);
        }
        
    }

    /**
     * Maps a speed level to the number of samples drawn per tick: 25, 35, 45, 55 or 65. At ten
     * ticks a second, x1 draws 250 samples per second, which is real time at 250 Hz, and x3 draws
     * 450. Unknown levels fall back to 25.
     */
    void getSpeed(int setSpeedLevel){
        //默认速度时候，每次25个
        //25/35/45/55/65
        switch (setSpeedLevel){
            case 1:
                item_content = HZ / ONE_SECOND_COUNT;
                break;
            case 2:
                item_content = HZ / ONE_SECOND_COUNT+10;
                break;
            case 3:
                item_content = HZ / ONE_SECOND_COUNT+20;
                break;
            case 4:
                item_content = HZ / ONE_SECOND_COUNT+30;
                break;
            case 5:
                item_content = HZ / ONE_SECOND_COUNT+40;
                break;
            default:
                item_content = HZ / ONE_SECOND_COUNT;
                break;
        }

    }


    /**
     * Defaults to false when the preference was never written.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }


    /**
     * 开始测试并创建实时波形的schedule
     */
    private void startTestingAndUpdateUI() {
        // The old timer is replaced before any buffer is cleared, so a leftover draw task cannot
        // read half-cleared lists.
        stopTimeTaskUI();
        isSave = false;//是否保存
        lasterEdbFlag = "";
        // The draw window is reset to real-time speed for the live test, whatever speed the last
        // replay used.
        item_content = HZ / ONE_SECOND_COUNT;//每次展示的数据，每秒10次，那么每次25个
        laster = 0;
        clearListData();
        clearTestingTv();
        clearResultTv();
        Logger.t(TAG).i("ecgAppBean set null");
        ecgAppBean = null;
        lastEcgAppDetect = null;
        // This time record is attached to the result and saved along with it.
        timeBean = new TimeBean();
        timeBean.setCurrentTime();
        // Start time in milliseconds, used in showSave to get the duration in seconds.
        startDurTime = System.currentTimeMillis();
        // All state is reset before the start command is sent, so the first packets of the new
        // test are not mixed with old data.
        cleartAppDetectList();
        mEcgRealView.clearData();
        // The draw task is scheduled after the start command; until two seconds of samples have
        // been filtered, it finds too few samples and draws nothing.
        sendStartCmd();
        scheduUpdateECGRealView();
    }


    /**
     * 测试UI停止，并且发送停止命令到手环
     */
    private void stopTestingAndSendCmd() {
        // Also cancels the lead timers so they cannot end or toast a test that was already stopped.
        sendStopCmd();
        // Replacing the Timer ends the scheduled draw task.
        stopTimeTaskUI();
        countDownTimer.cancel();
        countDownTimer2Second.cancel();
        isCounting = false;
        isShowToast = false;
    }


    /*
        检测完成，弹框询问是否保存
        1、保存
        2、不保存
        3、查看记录，跳转到记录页面，没保存时提示先保存
    */


    private void showSaveDataDialog(String strContent) {

        // Any earlier dialog is dismissed first, so at most one save prompt is on screen.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog = null;
        }
        // The dialog cannot be cancelled, so the user must choose save or cancel, and isSave
        // always ends up with a defined value.
        alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringSaveData)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(strContent)
                .setPositiveButton(mStrOK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.t(TAG).i("onClick: ecgAppBean=" + Arrays.toString(ecgAppBean.getResult8()));
                        // Errors while saving are only logged; the labels and isSave are still set
                        // to the saved state.
                        try {
                            saveData(ecgAppBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mEcgStateEndTv.setText(mSave);
                        mEcgStateEndDelete.setText(mStrDelete);
                        isSave = true;
                    }
                })
                .setNegativeButton(mStrCancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the result unsaved and relabels the delete button as a
                        // save button, so saveAndDelete can save it later.
                        isSave = false;
                        mEcgStateEndTv.setText(mUnSave);
                        mEcgStateEndDelete.setText(mStringSaveData);
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Flag of the last saved record; used to delete it and to open its detail page.
     */
    String lasterEdbFlag;
    /**
     * Switches saveAndDelete between saving and deleting, and lets seeRepo open the report.
     */
    boolean isSave = false;

    /**
     * Builds an EcgResultSql row from the result bean, the account and device preferences, and the
     * per-packet readings, then saves it. The flag of the new row is kept in lasterEdbFlag.
     */
    private void saveData(EcgResult ecgResultApp) {
        Toast.makeText(mContext, mStringSaveData, Toast.LENGTH_SHORT).show();


        // Records belong to the logged-in account name, or to the shared name "tourister" for
        // guest accounts.
        String mDeviceBelongUser = SpUtil.getString(mContext, "info_account_name", "");
        //游客账号统一保存为tourister
        if (SpUtil.getBoolean(mContext, "account_is_tourist", false)) {
            mDeviceBelongUser = "tourister";
        }
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);


        //详情界面展示的
        int mHrvSize = ecgAppDetectList.size();
        // Each array holds one value per middle packet, in arrival order; with three middle
        // packets, hrv1 holds three heart rates.
        int[] hrv1 = new int[mHrvSize];
        int[] hrv2 = new int[mHrvSize];
        int[] hrv3 = new int[mHrvSize];
        int[] hrv4 = new int[mHrvSize];
        int[] hrv5 = new int[mHrvSize];


        for (int i = 0; i < ecgAppDetectList.size(); i++) {
            EcgAppDetect ecgAppDetect = ecgAppDetectList.get(i);
            hrv1[i] = ecgAppDetect.getHr1();
            hrv2[i] = ecgAppDetect.getHrv();
            hrv3[i] = ecgAppDetect.getRr1();
            hrv4[i] = ecgAppDetect.getBr1();
            hrv5[i] = ecgAppDetect.getQtc();
        }

        //基本信息
        int type = 4;//APPECG
        // These values come from the bean that showSave filled in; averages are left unset when
        // neither a result packet nor a middle packet arrived.
        int state = ecgResultApp.getState();//成功还是失败
        TimeBean timeBean = ecgResultApp.getTimeBean();
        int duration = ecgResultApp.getDuration();
        int breathRate = ecgResultApp.getAveResRate();
        int hrAve = ecgResultApp.getAveHeart();
        int hrvAve = ecgResultApp.getAveHrv();
        int qtcAve = ecgResultApp.getAveQT();
        int status = ecgResultApp.getLeadSign();
        int[] res = ecgResultApp.getResult8();
        int[] ecgData = ecgResultApp.getOriginSign();
        int[] ecgFilterData = ecgResultApp.getFilterSignals();

        // Sample rates come from the first packet of this test; without one, sampleRate still
        // holds values from an earlier test, or zeros.
        EcgResultSql ecgResultAppSQL = new EcgResultSql(address,
                isBinder,
                mDeviceBelongUser,
                type,
                state,
                timeBean,
                sampleRate[0],
                sampleRate[1],
                duration,
                res,
                hrAve,
                breathRate,
                hrvAve,
                qtcAve,
                status,
                ecgData,
                ecgFilterData, hrv1, hrv2, hrv3, hrv4, hrv5,
                0,
                1
        );
        ecgResultAppSQL.setMaxpower(ecgResultApp.getMaxPower());
        // The time record is saved ahead of the result row it is passed to.
        ecgResultAppSQL.getTimeBean().save();
        ecgResultAppSQL.save();

        // The flag is read after save, for the delete query and the report intent.
        lasterEdbFlag = ecgResultAppSQL.getEDBFlag();
        Logger.t(TAG).i("saveData: getDuration=" + ecgResultAppSQL.getDuration());
    }

    /**
     * Also resets the draw index, so drawing restarts from the first filtered sample.
     */
    private void clearListData() {
        laster = 0;
        cleart250List();
        clearBeforeList();
        clearAfterList();
    }

    /**
     * ecgAppDetectList is never reassigned, so only the empty check matters here.
     */
    private void cleartAppDetectList() {

        if (ecgAppDetectList != null && !ecgAppDetectList.isEmpty()) {
            ecgAppDetectList.clear();
        }
    }

    int ecgHeadBackColor;

    /**
     * The null checks cannot fail because these lists are final and set where they are declared.
     */
    private void cleart250List() {
        if (temp250 != null && !temp250.isEmpty()) {
            temp250.clear();
        }
    }

    private void clearBeforeList() {
        if (beforeFilter != null && !beforeFilter.isEmpty()) {
            beforeFilter.clear();
        }
        if (maxPowFilter != null && !maxPowFilter.isEmpty()) {
            maxPowFilter.clear();
        }
        if (maxPowList != null && !maxPowList.isEmpty()) {
            maxPowList.clear();
        }
    }


    private void clearAfterList() {
        if (afterFilter != null && !afterFilter.isEmpty()) {
            afterFilter.clear();
        }
    }


    /**
     * The meaning of the boolean arguments is defined inside EcgAppHandler.
     */
    private void sendStartCmd() {
        appHandler.startEcgApp(true);
    }

    private void sendStopCmd() {
        appHandler.stopEcgApp(false);
    }

    /**
     * Reapplies the themed head color to the status bar each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
        BaseUtil.setWindowStatusColor(this, ecgHeadBackColor);
    }


    /**
     * Adds a task to the current timerUI that runs every 1000 / 10 = 100 ms. It pulls the next
     * window from afterFilter on the UI thread and skips ticks where too few samples are ready.
     */
    private void scheduUpdateECGRealView() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // View updates must happen on the UI thread, but TimerTask runs on the Timer's own
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] ecgs = getEcgRealViewData();
                        if (ecgs != null && ecgs.length != 0) {
                            mEcgRealView.changeData(ecgs, item_content);
                        }
                    }
                });
            }
        };

        // The delay of 0 draws the first window at once when enough data exists, which matters for
        // replay.
        timerUI.schedule(task, 0, 1000 / ONE_SECOND_COUNT);
    }

    //如果2秒钟都没带上，那么就弹出toast：提示了要带上，，否则无法记录

    CountDownTimer countDownTimer2Second;
    /**
     * Two-second lead check: a toast if the wear flag does not return to 0 within 2 s.
     */
    private void initCountDown2Second() {

        countDownTimer2Second = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A wear flag back at 0 stops the timer early, so no toast is shown.
                if(wear==0){
                    cancel();
                    isShowToast=false;
                }

            }

            @Override
            public void onFinish() {
                //两秒后未佩戴->提示
                Toast.makeText(mContext, mLeadFail, Toast.LENGTH_SHORT).show();
                // Unlike the five-second timer, this one only warns and does not stop the test.
                isShowToast=false;
            }
        };
    }

    /**
     * Five-second lead check started with the two-second one; it stops the test when it finishes.
     */
    CountDownTimer countDownTimer;
    private void initCountDown() {

        // Ticks once a second for 5 s, checking wear on each tick.
        countDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Wear back at 0 cancels the countdown and clears isCounting, so the next wear 1
                // from a middle packet can start it again.
                if(wear==0){
                    cancel();
                    isCounting=false;
                }

            }

            @Override
            public void onFinish() {
                //五秒后未佩戴->停止检测
                //调用停止就行了
                Toast.makeText(mContext, mStrLeadFail, Toast.LENGTH_SHORT).show();
                // Uses the disconnect layout for its text, but records the state as TESTING_BREAK
                // so later packets do not overwrite the status text.
                isCounting=false;

                mState=EcgState.TESTING_BREAK;
                showLayout(EcgState.TESTING_CONNECT_BREAK);

                detectBut.setImageResource(R.drawable.ecg_test_icon_start);

                stopTestingAndSendCmd();

            }
        };
    }

    /**
     * Filters the raw samples (first argument) with their per-sample power values (second
     * argument) into afterFilter. Since beforeFilter grows by 250, this runs at 500 samples and
     * then at each later block. Afterward afterFilter is as long as beforeFilter.
     */
    private void filterToAfter2(List<Integer> powList, List<Integer> totleList) {//原始数据，能量值

        // Sizes between 501 and 749 match neither branch; with 250-sample blocks they do not
        // occur.
        int powSize = powList.size();

        //两种情况
        if (powSize == HZ * 2) {

            //第一次返回的时候过滤(存入500原始数据在过滤),正常数据滤波后均为250
            int[] firstSignals = new int[HZ * 2];//500个数据
            // First pass: all 500 samples are filtered together and appended, so afterFilter goes
            // from 0 to 500.
            int[] firstPows = new int[HZ * 2];
            int firstFilterSignals[] = new int[HZ * 2];

            // The power list grows in step with the samples, so index i in both lists refers to
            // the same sample.
            for (int i = 0; i < HZ * 2; i++) {
                firstSignals[i] = powList.get(i);
                firstPows[i] = totleList.get(i);
            }

            //调用过滤
            mJNIChange.ecgFilter(firstSignals, firstPows, firstFilterSignals, HZ, 100, 30, 124, 1.0f, HZ * 2, 7, 4, 3);

            // The filter settings passed to ecgFilter are the same in both branches; only the
            // length differs.
            for (int i = 0; i < HZ * 2; i++) {
                afterFilter.add(firstFilterSignals[i]);
            }

        } else if (powSize >= HZ * 3) {

            // Later passes filter only the newest three seconds, 750 samples, rather than the
            // whole record.
            int[] signals = new int[HZ * 3];//最后750个原始值
            int[] pows = new int[HZ * 3];
            int[] filterSignals = new int[HZ * 3];

            int indext = 0;

            // Copies the window from index powSize - 750 to the end; at powSize 1000 that is
            // indices 250 to 999.
            for (int i = powSize - HZ * 3; i < powSize; i++) {
                signals[indext] = powList.get(i);
                pows[indext] = totleList.get(i);
                indext++;
            }

            // The result is stored in two steps: filterSignals[250..499] replaces the last 250
            // entries of afterFilter, and filterSignals[500..749] is appended. At powSize 750,
            // afterFilter goes from 500 to 750 and its entries 250 to 499 are rewritten.
            mJNIChange.ecgFilter(signals, pows, filterSignals, HZ, 100, 30, 124, 1.0f, HZ * 3, 7, 4, 3);

            //对最后250的数据重新赋值
            int value = 0;
            // Size taken before the loop, so the overwrite targets the block that existed before
            // the appends.
            int afterSize = afterFilter.size();

            for (int i = HZ; i < HZ * 3; i++) {
                if (value < HZ) {
                    // The first 250 values of the window are not written back; only the middle
                    // second is replaced.
                    afterFilter.set(afterSize - HZ + value, filterSignals[i]);
                    value++;
                } else {
                    // The last 250 values are new samples with no earlier filtered entries, so
                    // they are appended.
                    afterFilter.add(filterSignals[i]);
                }
            }

        }
    }

    /**
     * Returns the next item_content filtered samples from index laster and advances laster, or
     * null when too few exist. Example: laster 475, item_content 25, size 500 gives samples 475 to
     * 499 and laster 500; the next call returns null until the list reaches 525.
     */
    private int[] getEcgRealViewData() {
        // Samples that were overwritten after laster passed them are not redrawn during a live
        // test.
        if (afterFilter.size() >= laster + item_content) {
            int[] timer = new int[item_content];
            int newWindowStart = laster + item_content;
            int index = 0;
            for (int i = laster; i < newWindowStart; i++) {
                timer[index++] = afterFilter.get(i);
            }
            laster = newWindowStart;
            return timer;
        }
        return null;
    }


    /**
     * A cancelled java.util.Timer cannot schedule again, so a new one is created. This drops every
     * pending draw task and leaves a fresh timer for the next schedule.
     */
    public void stopTimeTaskUI() {
        if (timerUI != null) {
            timerUI.cancel();
            timerUI = null;
        }
        timerUI = new Timer();
    }


    /**
     * 注册动态广播，监听连接状态
     */
    private void registerLocalBroadCaster() {
        // Updates come through LocalBroadcastManager, so only broadcasts from inside this app are
        // received.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mEcgBroadCaster, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mEcgBroadCaster);
    }

    /**
     * Covers raw ECG samples (bp_adc), ECG command packets, and the two connection changes.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("ecg_data_app_oprate");
        filter.addAction("bp_adc");
        return filter;
    }
    /**
     * Runs on the main thread, so the state fields it shares with the click handlers are changed
     * on one thread.
     */
    private final BroadcastReceiver mEcgBroadCaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Command packets shorter than 20 bytes are dropped before handleResult indexes into
            // them.
            if (action.equals("ecg_data_app_oprate")) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                if (cmd.length < 20) {
                    return;
                }
                handleResult(cmd);
            }
            //断开或连上的广播
            else if (action.equals("bbc_disconnected_device_success")
                    || action.equals("bbc_connecting_device_success")) {



                // Any connect or disconnect resets the button to its start icon, since a running
                // test cannot continue across the change.
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);

                //在断开和连上的时候修改文字显示
                boolean isConnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);

                // Before any test, the hint text shows whether the band is ready or disconnected.
                if(mState==EcgState.INIT){
                    if(isConnect){
                        mEcgDisconnetTv.setText(mStrReadTest);
                    }else {
                        mEcgDisconnetTv.setText(mStrDisconnect);
                    }
                }

                // A test in progress or finished becomes TESTING_BREAK. That blocks further
                // progress text, and the next button press starts a new test.
                if (mState==EcgState.TESTING||mState==EcgState.TESTING_BREAK||mState==EcgState.TESTING_FINISH_FAIL||mState==EcgState.TESTING_FINISH_SUCCESS){
                    //代表在测试
                    mState=EcgState.TESTING_BREAK;
                    // The status text then shows the ready hint or the disconnect text, matching
                    // the new connection state.
                    if(isConnect){
                        mEcgDetectingTv.setText(mStrReadTest);
                    }else {
                        mEcgDetectingTv.setText(mStrDisconnect);
                    }

                }

            } else if (action.equals("bp_adc")) {
                //bp_adc  -120
                //有测量ing的时候
                if(mState==EcgState.TESTING){
                    // Raw samples are taken only while TESTING; they are ignored after a stop,
                    // break or finish.
                    byte[] adcByes = intent.getByteArrayExtra("ble_cmd");
                    if (adcByes == null || adcByes.length == 0) {
                        return;
                    }
                    // Only packets whose first byte matches this tag carry ECG samples.
                    if (adcByes[0] == -120) {
                        addEcgData(adcByes);
                    }
                }

            }
        }
    };

    /**
     * Routes ECG command packets by bytes 1 to 3. Byte 3 selects the type: 0 is the first packet,
     * 1 a progress packet, 2 a result packet, 3 a failed end and 4 a successful end. Other values
     * are ignored.
     */
    private void handleResult(byte[] cmd) {
        //首包
        if (cmd[1] == 0x01 && cmd[2] == 0x01 && cmd[3] == 0x00) {
            Logger.t(TAG).i("app ecg 测试命令首包:" + ConvertHelper.byte2HexForShow(cmd));
            // The first packet only supplies the two sample rates that are saved with the record.
            int[] ecgAPPsampleRate = appHandler.handlerTypeStart(cmd);
            sampleRate[0] = ecgAPPsampleRate[0];
            sampleRate[1] = ecgAPPsampleRate[1];

            //middle
        } else if (cmd[1] == 0x01 && cmd[2] == 0x01 && cmd[3] == 0x01) {
            Logger.t(TAG).i("app ecg 测试命令中包:" + ConvertHelper.byte2HexForShow(cmd));

            // Each progress packet is kept in the list and as the latest one, which showSave falls
            // back on when no result packet arrives.
            lastEcgAppDetect = appHandler.handlerTypeMiddle(cmd);
            ecgAppDetectList.add(lastEcgAppDetect);
            deviceState = lastEcgAppDetect.getDeviceState();
            detectProgress = lastEcgAppDetect.getProgress();

            int hr = lastEcgAppDetect.getHr1();
            int hrv = lastEcgAppDetect.getHrv();
            int qt = lastEcgAppDetect.getQtc();

            // Heart rate and QT show "--" for 0 or -1; HRV shows "--" only for 255.
            mEcgResultHeartTv.setText(getNulLStr(hr));
            if (hrv == 255) {
                mEcgResultHrvTv.setText("-- ");
            } else {
                mEcgResultHrvTv.setText(hrv + " ");
            }
            mEcgResultQtTv.setText(getNulLStr(qt));

            // A nonzero device state ends the test at once with the busy layout and a stop
            // command.
            if(deviceState!=0){//直接跳转到设备忙
                mState=EcgState.TESTING_BREAK;
                showLayout(EcgState.TESTING_DEVICE_BUSY);
                detectBut.setImageResource(R.drawable.ecg_test_icon_start);

                stopTestingAndSendCmd();

            }else {

                // After a break, the status text and progress bar stay frozen at their break
                // values.
                if (mState!=EcgState.TESTING_BREAK){
                    mEcgDetectingTv.setText(getTestState(deviceState) + "(" + lastEcgAppDetect.getProgress() + "%)");
                    mEcgDetectingProgress.setProgress(lastEcgAppDetect.getProgress());
                }

                // Timers start only on the change to wear 1; while they run, isCounting blocks a
                // restart, and their ticks watch for wear returning to 0.
                wear = lastEcgAppDetect.getWear();
                if(wear==1&&!isCounting){
                    countDownTimer.start();
                    countDownTimer2Second.start();
                    isCounting = true;
                    isShowToast = true;
                }

            }

            //result
        } else if (cmd[1] == 0x01 && cmd[2] == 0x01 && cmd[3] == 0x02) {
            Logger.t(TAG).i("app ecg 测试命令出值包:" + ConvertHelper.byte2HexForShow(cmd));
            // The parsed result replaces any bean from earlier, and showSave adds the samples and
            // duration to it.
            ecgAppBean = appHandler.handlerTypeEnd(cmd);
            int heartRate = ecgAppBean.getAveHeart();
            // Result averages use their own "--" rules: heart and QT for -1 or 0, HRV for -1 or
            // 255.
            if (heartRate == -1 || heartRate == 0) {
                mEcgResultHeartTv.setText("-- ");
            } else {
                mEcgResultHeartTv.setText(heartRate + " ");
            }

            int hrvAve = ecgAppBean.getAveHrv();
            if (hrvAve == 255 || hrvAve == -1) {
                mEcgResultHrvTv.setText("-- ");
            } else {
                mEcgResultHrvTv.setText(hrvAve + " ");
            }

            int qtAve = ecgAppBean.getAveQT();
            if (qtAve == -1 || qtAve == 0) {
                mEcgResultQtTv.setText("-- ");
            } else {
                mEcgResultQtTv.setText(qtAve + " ");
            }
            // The progress text still uses the device state from the last progress packet.
            if (mState!=EcgState.TESTING_BREAK){
                mEcgDetectingTv.setText(getTestState(deviceState) + "(" + ecgAppBean.getProgress() + "%)");
                mEcgDetectingProgress.setProgress(ecgAppBean.getProgress());
            }

            //失败结束
        } else if (cmd[1] == 0x01 && cmd[2] == 0x01 && cmd[3] == 0x03) {
            Logger.t(TAG).i("app ecg 测试失败命令结束包:" + ConvertHelper.byte2HexForShow(cmd));


            // The state is recorded as FINISH_FAIL, but the layout shown is the success layout,
            // which opens the end panel so a save can still be offered.
            mState=EcgState.TESTING_FINISH_FAIL;
            // The stop command is sent even though the device ended the test, which also cancels
            // the lead timers.
            showLayout(EcgState.TESTING_FINISH_SUCCESS);
            stopTestingAndSendCmd();
            // A failed test opens the save dialog with its own no-result message.
            showSave(mSaveTip);

            //finish
        } else if (cmd[1] == 0x01 && cmd[2] == 0x01 && cmd[3] == 0x04) {
            Logger.t(TAG).i("app ecg 测试成功命令结束包:" + ConvertHelper.byte2HexForShow(cmd));

            // Success shows the end panel and opens the save dialog with the save question.
            mState=EcgState.TESTING_FINISH_SUCCESS;
            showLayout(EcgState.TESTING_FINISH_SUCCESS);
            stopTestingAndSendCmd();
            showSave(mStrContent);

        }
    }

    /**
     * Completes the result bean for the save dialog. Duration is in whole seconds: 30,800 ms gives
     * 30. If no result packet came, the averages come from the last progress packet of this test,
     * when one arrived.
     */
    private void showSave(String strContent) {
        // Duration runs from the start click to the arrival of the end packet.
        stopDurTime = System.currentTimeMillis();
        int durTime = (int) ((stopDurTime - startDurTime) / 1000);
        // The fallback bean gets type 4, the same type saveData writes for an app ECG.
        if (ecgAppBean == null) {
            ecgAppBean = new EcgResult();
            ecgAppBean.setType(4);
            if (lastEcgAppDetect != null) {
                ecgAppBean.setAveHeart(lastEcgAppDetect.getHr1());
                ecgAppBean.setAveHrv(lastEcgAppDetect.getHrv());
                ecgAppBean.setAveQT(lastEcgAppDetect.getQtc());
            }
        }
        // Copies of the raw samples, the power strings and the filtered samples are attached; an
        // empty list gives null, not an empty array.
        if (ecgAppBean != null) {
            ecgAppBean.setDuration(durTime);
            int[] beforefilters = listToArray(beforeFilter);
            ecgAppBean.setOriginSign(beforefilters);
            String[] powStr = listToArrayStr(maxPowList);
            ecgAppBean.setMaxPower(powStr);
            int[] ecgDatas = listToArray(afterFilter);
            ecgAppBean.setFilterSignals(ecgDatas);
            ecgAppBean.setTimeBean(timeBean);
            ecgAppBean.setState(1);
            showSaveDataDialog(strContent);
        }

        //添加结果到界面
        int heartRate = ecgAppBean.getAveHeart();
        // The results shown on the end panel use the same "--" rules as the result packet.
        if (heartRate == -1 || heartRate == 0) {
            mEcgResultHeartTv.setText("-- ");
        } else {
            mEcgResultHeartTv.setText(heartRate + " ");
        }

        int hrvAve = ecgAppBean.getAveHrv();
        if (hrvAve == -1 || hrvAve == 255) {
            mEcgResultHrvTv.setText("-- ");
        } else {
            mEcgResultHrvTv.setText(hrvAve + " ");
        }

        int qtAve = ecgAppBean.getAveQT();
        if (qtAve == -1 || qtAve == 0) {
            mEcgResultQtTv.setText("-- ");
        } else {
            mEcgResultQtTv.setText(qtAve + " ");
        }
    }

    /**
     * Formats a reading for display: 0 and -1 become "--", and any other value is followed by a
     * space.
     */
    private String getNulLStr(int values) {
        if (values == 0 || values == -1) {
            return "-- ";
        } else {
            return values + " ";
        }
    }

    /**
     * Latest progress packet of the current test; cleared at start so a new test cannot reuse old
     * averages.
     */
    EcgAppDetect lastEcgAppDetect;


    /**
     * Maps a device state to status text: 0 is testing, and 1 to 3 and 0xfc to 0xff are busy. Any
     * other value gives an empty string, so the text shows only the progress.
     */
    private String getTestState(int testType) {
        String state = "";
        switch (testType) {
            case 0:
                state = mStringTest;
                break;
            case 1:
                state = mStrDeviceBusy;
                break;
            case 2:
                state = mStrDeviceBusy;
                break;
            case 3:
                state = mStrDeviceBusy;
                break;
            case 0xfc:
                state = mStrDeviceBusy;
                break;
            case 0xfd:
                state = mStrDeviceBusy;
                break;
            case 0xfe:
                state = mStrDeviceBusy;
                break;
            case 0xff:
                state = mStrDeviceBusy;
                break;
            default:
                break;
        }
        return state;
    }


    /**
     * 添加数据，一秒250个
     */
    private void addEcgData(byte[] event) {
        // Packets shorter than 20 bytes are ignored; the fields read below go up to index 17.
        if (event.length < 20) {
            return;
        }
        int[] temp = ConvertHelper.byte2HexToIntArr(event);
        // One power value per packet, repeated for each of its five samples.
        int mPowCount = temp[17];
        int[] mEcgCount = getAdcArrInt(event);

        // Samples and power values are added in pairs, which keeps maxPowFilter aligned with the
        // samples.
        for (int i = 0; i < mEcgCount.length; i++) {
            temp250.add(mEcgCount[i]);
            maxPowFilter.add(mPowCount);//一秒能量值250
        }
        // Nothing moves on until a full second of 250 samples has built up.
        if (temp250.size() < HZ) {
            return;
        }


        for (int i = 0; i < mEcgCount.length; i++) {
            String mStr = mEcgCount[i] + "$" + mPowCount;
            maxPowList.add(mStr);
        }

        // The block is moved as a whole, so beforeFilter only ever grows in steps of 250.
        beforeFilter.addAll(temp250);
        temp250.clear();

        // Filtering waits for two seconds of data because the first pass needs exactly 500
        // samples.
        if (beforeFilter.size() < HZ * 2) {
            return;
        }

        //开始过滤(第一次设备包过来自动过滤)
        filterToAfter2(beforeFilter, maxPowFilter);


    }



    /**
     * Reads five 24-bit samples from bytes 1 to 15: sample i joins the hex strings of bytes 3i+1,
     * 3i+2 and 3i+3 and parses them as one base-16 number. convert_ecg_value then turns each
     * number into a signed value.
     */
    private int[] getAdcArrInt(byte[] paramArrayOfByte) {
        int mPacket = 5;
        int[] arrayOfInt = new int[mPacket];
        String[] arrayOfString = ConvertHelper.byte2HexToStrArr(paramArrayOfByte);
        for (int i = 0; i < mPacket; i++) {
            // For example, bytes 00 01 0A form 0x00010A, which is 266, and convert_ecg_value keeps
            // it as 266.
            arrayOfInt[i] = convert_ecg_value(Integer.valueOf(arrayOfString[(i * 3 + 1)] + arrayOfString[(i * 3 + 2)] + arrayOfString[(i * 3 + 3)], 16).intValue());
        }
        return arrayOfInt;
    }


    /**
     * Stops the test on the band and all timers, then unregisters the receiver, so no broadcast
     * reaches a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTestingAndSendCmd();
        // The Timer that stopTimeTaskUI just created is cancelled as well, so no timer thread is
        // left running.
        timerUI.cancel();
        clearListData();
        unRegisterLocalBroadCaster();
    }



    /**
     * Share button: clicks within 2000 ms of the last accepted one are ignored, so only one share
     * runs per burst.
     */
    @OnClick(R.id.base_head_img_right)
    public void onClick() {

        long clickTime = System.currentTimeMillis();
        if (clickTime - mPressedTime > 2000) {
            showShareView();
            mPressedTime = clickTime;
        }
    }


    private void showShareView() {
        final Bitmap bgBitmap;
        // The view is drawn into a bitmap on the UI thread. Bitmap.createBitmap throws when the
        // root view has zero width or height, and then the share is skipped.
        try {
            bgBitmap = Bitmap.createBitmap(rootview.getWidth(),
                    rootview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bgBitmap);
            rootview.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The share itself runs on a new thread, so the UI thread is not blocked; errors are only
        // logged.
        Thread newShareThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ShareUtil shareUtil = new ShareUtil(EcgDetectActivity.this);
                    shareUtil.shareAction(bgBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        newShareThread.start();


    }

    /**
     * Resets the status text and progress bar for a new test.
     */
    private void clearTestingTv() {
        mEcgDetectingTv.setText(mStringTest);
        mEcgDetectingProgress.setProgress(0);
    }


    private void clearResultTv() {
        mEcgResultHeartTv.setText("-- ");
        mEcgResultHrvTv.setText("-- ");
        mEcgResultQtTv.setText("-- ");
    }


    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }


    /**
        播放View
     */
    @OnClick(R.id.ecg_state_end_play)
    public void playing() {
        //停止刷新的数据
        stopTimeTaskUI();
        // Replay always starts from the first filtered sample, and pausing does not keep the
        // position.
        laster = 0;
        Logger.t(TAG).i("onScrool:" + afterFilter.size());
        // A running replay is paused: the timer was already replaced above and no new task is
        // scheduled.
        if(isPlaying){
            isPlaying=false;
            mEcgStateEndPlay.setImageResource(R.drawable.ecg_test_playback_start);
            //播放中点击则暂停
        }else {
            // Replay redraws afterFilter from the start at the current item_content, so the speed
            // buttons set how fast it plays.
            isPlaying=true;
            mEcgStateEndPlay.setImageResource(R.drawable.ecg_test_playback_pause);
            //从头开始播放
            mEcgRealView.clearData();
            scheduUpdateECGRealView();
        }


    }

    /**
     * Set and cleared only by playing(), which onClickBut and seeRepo call to stop a running
     * replay.
     */
    boolean isPlaying = false;

    /**
        查看报告
     */
    @OnClick(R.id.ecg_state_end_seerepo)
    public void seeRepo() {
        // The report page needs a saved record, so unsaved results only get a toast.
        if (!isSave) {
            Toast.makeText(mContext, mStrUnSave, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The detail page looks up the record by its flag, with today's date as the day.
            Intent intent = new Intent(this, EcgDetailActivity.class);
            intent.putExtra("flag", lasterEdbFlag);
            intent.putExtra("day", DateUtil.getToday());
            startActivity(intent);
            if (isPlaying) {
                //播放的时候需要停止
                playing();
            }
        }
    }


    /**
         点击保存/不保存
     */
    @OnClick(R.id.ecg_state_save_end_delete)
    public void saveAndDelete() {
        // Saving again creates a new row, and lasterEdbFlag then points to it.
        if (!isSave) {
            //不保存才可以点击(可以再次保存)
            try {
                saveData(ecgAppBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSave = true;
            mEcgStateEndDelete.setText(mStrDelete);
            mEcgStateEndTv.setText(mSave);
        } else {
            // Deletes the row whose ECGRSlags column matches the last saved flag; the result bean
            // is kept, so the user can save again.
            isSave = false;
            //已保存则删除
            new Delete().from(EcgResultSql.class).where("ECGRSlags=?", lasterEdbFlag).execute();
            mEcgStateEndTv.setText(mUnSave);
            mEcgStateEndDelete.setText(mStringSaveData);
            Toast.makeText(mContext, mStrDelete, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the list into an array; an empty list gives null, not an empty array.
     */
    public String[] listToArrayStr(CopyOnWriteArrayList<String> copyOnWriteArrayList) {

        String[] mStrL = null;
        int mSize = copyOnWriteArrayList.size();
        if (copyOnWriteArrayList != null && !copyOnWriteArrayList.isEmpty()) {
            mStrL = new String[mSize];
            for (int i = 0; i < mSize; i++) {
                mStrL[i] = copyOnWriteArrayList.get(i);
            }
        }
        return mStrL;
    }

    /**
     * Copies the list into an int array; an empty list gives null, not an empty array.
     */
    public int[] listToArray(CopyOnWriteArrayList<Integer> copyOnWriteArrayList) {

        int[] mIntL = null;
        int mSize = copyOnWriteArrayList.size();
        if (copyOnWriteArrayList != null && !copyOnWriteArrayList.isEmpty()) {
            mIntL = new int[mSize];
            for (int i = 0; i < mSize; i++) {
                mIntL[i] = copyOnWriteArrayList.get(i);
            }
        }
        return mIntL;
    }

    /**
     * Turns a 24-bit sample into a signed int using bits 21 to 23. When they are 000, the value is
     * masked to its low 21 bits. When they are 111, the top eight bits are set, so 0xFFFFFE
     * becomes 0xFFFFFFFE, which is -2. When they are 001 or 110 the result is the constant
     * 0x00200000, and any other pattern gives 0.
     */
    int convert_ecg_value(int pkt_data) {
        int value = pkt_data;
        // >> binds tighter than &, so this shifts first and then keeps three bits; for 0x00010A
        // the result is 0.
        int conti_int_hight_bit_three_value = value >> 21 & 0x7;
        int conti_int_hight_bit_eight_value = 0x00000000;
        if (0 == conti_int_hight_bit_three_value) { // 000
            value = value & 0x001fffff;
        } else if (7 == conti_int_hight_bit_three_value) { // 111
            value = value | 0xff000000;
        } else if (1 == conti_int_hight_bit_three_value || 6 == conti_int_hight_bit_three_value) {       //001 110
            value = conti_int_hight_bit_eight_value | 0x00200000;
        } else {
            value = 0;
        }
        return value;
    }

    /**
     * Screen states: INIT before any test, TESTING while samples are collected, break states for
     * stops and lead, link or device problems, and two finish states.
     */
    enum EcgState {
        INIT, TESTING, TESTING_BREAK, TESTING_CONNECT_BREAK, TESTING_DEVICE_BUSY,TESTING_FINISH_FAIL,TESTING_FINISH_SUCCESS,
        RECODERING, RECODER_BREAK
    }
}
