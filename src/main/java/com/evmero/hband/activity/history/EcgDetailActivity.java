/*
 * Shows one stored ECG record, picked by the "flag" intent extra. It displays heart rate, QT and
 * HRV with range arrows, a text verdict, a list of detected conditions, and a waveform that can be
 * replayed. initData chooses the layout mode from the requested orientation. updateView then loads
 * the record from the database and fills the numbers, and updateFilterSign either draws the stored
 * filtered signal or downloads it and saves it back into the record. Replay state lives in
 * playCount (odd means running), isStop, and the shared read cursor laster. A Timer ticks every
 * 100 ms and pushes the next item_content samples to the waveform view on the UI thread. While
 * replay runs, several actions refuse and show a stop-replay toast.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnRecycleViewClickCallback;
import com.evmero.hband.adapter.EcgGloassAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.bean.TEcgFilter;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.view.EcgHeartDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class EcgDetailActivity extends BaseActivity implements View.OnClickListener, OnRecycleViewClickCallback {
    /**
     * The activity itself, used as the Context for inflating, toasts, resources and intents.
     */
    Context mContext = this;
    private static final String TAG = EcgDetailActivity.class.getSimpleName();
    String mFileNameShare;
    @BindView(R.id.history_ecg_head)
    RelativeLayout headLayout;
    @BindView(R.id.no_ecg_text)
    TextView mEcgText;
    @BindString(R.string.command_nodata)
    String mNoData;
    @BindView(R.id.ecg_detail_play)
    ImageView playView;
    @BindView(R.id.ecg_detail_screen_small)
    ImageView screenImg;

    @BindView(R.id.ecg_detail_speed_tv)
    TextView speedTv;


    /**
     * Not bound by annotation; initTv looks it up by id together with the arrows and the normal
     * panel.
     */
    RecyclerView diseaseListView;

    @BindView(R.id.ecg_detail_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.view_bottom_repo)
    RelativeLayout mBottomRepo;
    @BindView(R.id.menus)
    RelativeLayout mMenu;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrTime;
    @BindString(R.string.ai_please_stop_replay)
    String mStrStopReplay;

    /**
     * Skin colour read in initData and applied to the header; onResume applies it again to the
     * status bar.
     */
    int bpHeadBackColor;
    @BindString(R.string.ai_ecg_test_noresult_tip)
    String unNormalStr;
    @BindString(R.string.ai_ecg_test_normal_new_tip)
    String normalStr;
    @BindString(R.string.ai_heart_rate_hight)
    String heartRateHight;
    @BindString(R.string.ai_heart_rate_low)
    String heartRateLow;
    @BindString(R.string.ai_ecg_detail_title)
    String headEcg;

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ecg_list_ecgresult)
    EcgHeartDetailView ecgHeartDetailView;
    @BindView(R.id.detail_result_des)
    TextView desTv;
    /**
     * These views are looked up by id in initTv rather than bound, because some of them exist only
     * in the portrait layout.
     */
    TextView mGain;
    TextView mWalkspeed;
    TextView mFrequencyTv;
    TextView mHeartTv;
    ImageView mRateImg;
    TextView mHrvTv;
    ImageView mHrvImg;
    TextView mQtTv;
    ImageView mQTImg;
    RelativeLayout mNormalRel;
    /**
     * Samples actually drawn and replayed: the record's filtered signal minus its first
     * filterSignals_4S samples.
     */
    int[] filterSignals;
    /**
     * Number of leading samples to drop. It stays 1000 only for records of type 4; updateView sets
     * it to 0 for every other type.
     */
    int filterSignals_4S = 1000;
    String date;
    Timer timerUI;
    boolean isLand = false;
    /**
     * Replay speed level. The two level buttons keep it between 1 and 5, and it survives
     * recreation through the saved instance state.
     */
    int setSpeed = 1;
    EcgResultSql ecgResult = null;
    int rateValue = 0;
    int hrvValue = -1;
    int qtValue = 0;
    /**
     * Read position into filterSignals, advanced by item_content on each replay tick. Because it
     * is static, it is shared by all instances of this activity. Stop and end of playback reset it
     * to 0.
     */
    static int laster = 0;
    /**
     * Samples pushed to the waveform per tick; getSpeed derives it from setSpeed.
     */
    int item_content = 25;
    /**
     * Counts play taps since the last stop. An odd count means replay is running, an even count
     * means paused or stopped.
     */
    int playCount = 0;
    /**
     * True while no samples are being pushed. onLand, back, onBackPressed and the list click check
     * it.
     */
    boolean isStop = true;
    /**
     * Condition codes (filtered detection values divided by 10) built by updateDisease; onRepo and
     * the list click read it.
     */
    List<Integer> diseaseListData;


    @Override
    public View initVew() {
        // Returns the screen's root view, inflated without a parent.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_detail_ecg, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so the status bar keeps the skin colour set up in initData.
        BaseUtil.setWindowStatusColor(this, bpHeadBackColor);
    }

    @Override
    public void initData() {
        // Resolves a share file path through FileUtilQ.
        mFileNameShare = new FileUtilQ(mContext).get_pack_files_hbands_share_jpeg();
        initHeadView(headEcg);
        // Views are looked up before updateView writes to them.
        initTv();

        // The same skin colour is used for the header background here and for the status bar in
        // onResume.
        bpHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(bpHeadBackColor);
        progressBar.setVisibility(View.GONE);

        // Requested orientation picks the mode. Portrait shows the header, wires taps on the three
        // value tiles and passes 1000 to setCount. Landscape hides the header and passes 2000.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            headLayout.setVisibility(View.VISIBLE);
            setOnClick();
            isLand = false;
            ecgHeartDetailView.setCount(1000);
        } else {
            headLayout.setVisibility(View.GONE);
            isLand = true;
            ecgHeartDetailView.setCount(2000);
        }

        // Runs last, after the views are found and the mode flag is set.
        updateView();
    }

    @OnClick(R.id.ecg_detail_level_left)
    public void leftLevel() {
        // Level 1 is the floor; a tap at level 1 changes nothing.
        if (setSpeed <= 1) {
            return;
        }
        setSpeed--;
        getSpeed(setSpeed);
        speedTv.setText("x" + setSpeed);
    }

    @OnClick(R.id.ecg_detail_level_right)
    public void leftRight() {
        // Level 5 is the ceiling.
        if (setSpeed >= 5) {
            return;
        }
        setSpeed++;
        getSpeed(setSpeed);
        speedTv.setText("x" + setSpeed);
    }

    /**
     * Maps a speed level to samples per tick: 25, 35, 45, 55 or 65. With the 100 ms tick, level 1
     * plays 250 samples per second and level 5 plays 650. Any other level falls back to 25.
     */
    void getSpeed(int speed) {
        switch (speed) {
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
        }
    }

    private void initTv() {
        mFrequencyTv = findViewById(R.id.detail_frequency);
        mWalkspeed = findViewById(R.id.detail_walkspeed);
        mGain = findViewById(R.id.detail_gain);
        mHeartTv = findViewById(R.id.ecg_detail_rate_value);
        mHrvTv = findViewById(R.id.ecg_detail_hrv_value);
        mQtTv = findViewById(R.id.ecg_detail_qt_value);
        // initData calls this before it assigns isLand, so the field still holds its initial false
        // here.
        if (!isLand) {
            mHrvImg = findViewById(R.id.ecg_detail_hrv_arrow_up);
            mQTImg = findViewById(R.id.ecg_detail_qt_arrow_up);
            mRateImg = findViewById(R.id.ecg_detail_rate_arrow_up);
            mNormalRel = findViewById(R.id.detect_normal);
            diseaseListView = findViewById(R.id.ecg_detai_list);
        }
    }

    private void updateView() {
        // The "flag" extra selects the record. If no record matches, the method returns and the
        // views keep their layout defaults.
        String flag = getIntent().getStringExtra("flag");
        ecgResult = SqlHelperUtil.getInstance(mContext).getEcgResultFormFlag(flag);
        if (ecgResult == null) {
            return;
        }
        if (ecgResult.getType() != 4) {
            filterSignals_4S = 0;
        }
        // The display frequency comes from the record; paper speed and gain are fixed labels.
        mFrequencyTv.setText(ecgResult.getDrawfrequency() + "Hz");
        mWalkspeed.setText("25 mm/s");
        mGain.setText("10mm/mv");
        // An average heart rate of 0 means no averages were stored, so the last entry of each
        // detection array is used instead. For example, hearts {72, 75, 78} give rateValue 78. A
        // null array leaves that value at its field default.
        if (ecgResult.getAveHeart() == 0) {
            int[] tempData;
            tempData = ecgResult.getEcgDetectHearts();
            int[] ecgDetectQtcs = ecgResult.getEcgDetectQtcs();
            int[] ecgDetectHrvs = ecgResult.getEcgDetectHrvs();
            if (tempData != null) {
                int len = tempData.length;
                rateValue = tempData[len - 1];
            }
            if (ecgDetectQtcs != null) {
                int len = ecgDetectQtcs.length;
                qtValue = ecgDetectQtcs[len - 1];
            }
            if (ecgDetectHrvs != null) {
                int len = ecgDetectHrvs.length;
                hrvValue = ecgDetectHrvs[len - 1];
            }
        } else {
            rateValue = ecgResult.getAveHeart();
            qtValue = ecgResult.getAveQT();
            hrvValue = ecgResult.getAveHrv();
        }
        // The waveform is set up in both orientations; the numbers, verdict and conditions below
        // are filled only in portrait mode.
        updateFilterSign();
        if (!isLand) {
            // Heart rate and QT treat -1 or 0 as no reading and show "--" with the arrow hidden;
            // HRV uses -1 or 255 as its markers instead.
            if (rateValue == -1 || rateValue == 0) {
                mHeartTv.setText("--" + mStrTime);
                mRateImg.setVisibility(View.GONE);
            } else {
                mHeartTv.setText(rateValue + mStrTime);
                updateRateArrow(rateValue);
            }

            if (qtValue == -1 || qtValue == 0) {
                mQtTv.setText("--" + mStrMsec);
                mQTImg.setVisibility(View.GONE);
            } else {
                mQtTv.setText(qtValue + mStrMsec);
                updateQTArrow(qtValue);
            }

            if (hrvValue == -1 || hrvValue == 255) {
                mHrvTv.setText("--" + mStrMsec);
                mHrvImg.setVisibility(View.GONE);
            } else {
                mHrvTv.setText(hrvValue + mStrMsec);
                updateHRVArrow(hrvValue);
            }
            // result8 holds the packed detection results that updateDisease expands into condition
            // codes.
            int[] result8 = ecgResult.getResult8();
            Logger.t(TAG).i("updateSpo2hView: result8=" + Arrays.toString(result8));
            // This is passed rateValue, so a record whose average is 0 uses the rate read from the
            // detection arrays.
            desTv.setText(getDesText(rateValue));
            updateDisease(result8);
        }
    }


    private void updateFilterSign() {
        int[] filterSignalsOrigin = ecgResult.getFilterSignals();
        // With no stored signal, the spinner is shown and the signal is fetched by requestId. The
        // spinner is hidden when a response or an error arrives. If filterCount is -1 or requestId is
        // empty, nothing is requested and the spinner is hidden again.
        if (filterSignalsOrigin == null || filterSignalsOrigin.length == 0) {
            progressBar.setVisibility(View.VISIBLE);
            int filterCount = ecgResult.getFilterCount();
            String requestId = ecgResult.getRequestId();
            if (filterCount != -1 && !TextUtils.isEmpty(requestId)) {
                // onError leaves the no-data text showing. onNext hides the spinner; it draws only
                // when the response carries a signal, otherwise the chart stays empty.
                Subscriber<TEcgFilter> ecgSubscriber = new Subscriber<TEcgFilter>() {
                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).i("onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).i("onError");
                        progressBar.setVisibility(View.GONE);
                        mEcgText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TEcgFilter tEcgFilter) {
                        int[] filterSignals = tEcgFilter.getFilterSignals();
                        progressBar.setVisibility(View.GONE);
                        Logger.t(TAG).i("filterSignals=" + filterSignals);
                        if (filterSignals != null) {
                            // The downloaded signal is stored on the record as JSON, together with
                            // its length, and saved, so later openings of this record take the
                            // stored-signal branch with no request.
                            ecgResult.setFilterSignals(new Gson().toJson(filterSignals));
                            ecgResult.setFilterCount(filterSignals.length);
                            ecgResult.save();
                            setEcgFilterView(filterSignals);
                        }
                    }
                };
                // The HTTP helper is obtained with the app version, and the subscriber receives
                // the result.
                CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).downloadEcgFilterDataE(requestId, ecgSubscriber);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            setEcgFilterView(filterSignalsOrigin);
        }
    }

    private void setEcgFilterView(int[] filterSignalsOrigin) {
        // skip the leading filterSignals_4S samples
        if (filterSignalsOrigin.length > filterSignals_4S) {
            // Example: a type 4 record with 3500 samples yields a 2500-sample array that starts at
            // original index 1000. When the record has no more than filterSignals_4S samples, the
            // whole array is kept as is.
            filterSignals = new int[filterSignalsOrigin.length - filterSignals_4S];
            for (int j = filterSignals_4S; j < filterSignalsOrigin.length; j++) {
                filterSignals[j - filterSignals_4S] = filterSignalsOrigin[j];
            }
        } else {
            filterSignals = filterSignalsOrigin;
        }
        // A signal with nothing left after the skipped samples counts as no data: the play menu
        // and report bar are hidden and the no-data text is shown.
        if (filterSignalsOrigin.length <= filterSignals_4S) {
            mMenu.setVisibility(View.GONE);
            mBottomRepo.setVisibility(View.GONE);
            mEcgText.setVisibility(View.VISIBLE);
        } else {
            mMenu.setVisibility(View.VISIBLE);
            mBottomRepo.setVisibility(View.VISIBLE);
            mEcgText.setVisibility(View.GONE);
        }
        // Landscape mode never shows the report bar, whatever the signal length.
        if (isLand) {
            mBottomRepo.setVisibility(View.GONE);
        }
        // The view is handed the trimmed samples and then redrawn.
        ecgHeartDetailView.setData(filterSignals);
        ecgHeartDetailView.invalidate();
    }

    @OnClick({R.id.ecg_detail_scan, R.id.report_scan})
    public void onRepo() {
        // Opening the report is refused while replay is running.
        if (playCount % 2 == 1) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        String flag = ecgResult.getEDBFlag();
        int[] result8 = ecgResult.getResult8();
        String diseaStr = desTv.getText().toString();
        // A hidden normal panel means updateDisease found at least one condition, so the condition
        // titles replace the verdict text in the report.
        if (result8 != null && mNormalRel.getVisibility() == View.GONE) {
            // 异常结果
            diseaStr = getDiseaStr(result8, diseaseListData);
        }

        Intent intent = new Intent(EcgDetailActivity.this, EcgRepoActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("disease", diseaStr);
        intent.putExtra("date", date);
        startActivity(intent);
    }


    private void updateRateArrow(int rateValue) {
        // Below 60 shows the low arrow and above 100 the high arrow; 60 to 100 inclusive shows
        // none. For example, 55 gets the low arrow and 100 gets none.
        if (rateValue < 60) {
            mRateImg.setVisibility(View.VISIBLE);
            mRateImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (rateValue > 100) {
            mRateImg.setVisibility(View.VISIBLE);
            mRateImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            mRateImg.setVisibility(View.GONE);
        }
    }

    private void updateHRVArrow(int hrvValue) {
        // HRV gets only a high arrow, shown above 230; no value produces a low arrow.
        if (hrvValue < 0) {
            mHrvImg.setVisibility(View.GONE);
        } else if (hrvValue > 230) {
            mHrvImg.setVisibility(View.VISIBLE);
            mHrvImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            mHrvImg.setVisibility(View.GONE);
        }
    }

    private void updateQTArrow(int qtValue) {
        // Below 300 shows the low arrow, above 450 the high arrow, and 300 to 450 inclusive none.
        if (qtValue < 300) {
            mQTImg.setVisibility(View.VISIBLE);
            mQTImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (qtValue > 450) {
            mQTImg.setVisibility(View.VISIBLE);
            mQTImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            mQTImg.setVisibility(View.GONE);
        }
    }

    /**
     * Routes taps on the three value tiles to onClick. Each lookup is null-checked, so a tile
     * missing from the current layout is skipped.
     */
    public void setOnClick() {
        RelativeLayout rateRel = findViewById(R.id.ecg_detail_rate);
        RelativeLayout hrvRel = findViewById(R.id.ecg_detail_hrv);
        RelativeLayout qtRel = findViewById(R.id.ecg_detail_qt);
        if (rateRel != null) {
            rateRel.setOnClickListener(this);
        }
        if (hrvRel != null) {
            hrvRel.setOnClickListener(this);
        }
        if (qtRel != null) {
            qtRel.setOnClickListener(this);
        }
    }

    //波形停止
    @OnClick(R.id.ecg_detail_stop)
    public void onStop(View view) {
        // This overload takes a View and is separate from the lifecycle onStop(); it ignores its
        // argument, which is why the back paths pass null. It fully resets replay: parity, cursor,
        // flags, icon, recorder mode, progress and timer.
        playCount = 0;
        laster = 0;
        isStop = true;
        playView.setImageResource(R.drawable.ecg_detail_record_play);
        Logger.t(TAG).i("stop");
        ecgHeartDetailView.setRecoder(false);
        mProgressBar.setProgress(0);
        clearTimeUi();
    }

    private void clearTimeUi() {
        // Nulling the field after cancel lets the next play create a fresh Timer; a second call
        // finds null and does nothing.
        if (timerUI != null) {
            timerUI.cancel();
            timerUI = null;
        }
    }

    // 波形播放
    @OnClick(R.id.ecg_detail_rebroadcast)
    public void onPlay() {
        // Replay needs at least one sample; otherwise a no-data toast is shown.
        if (filterSignals != null && filterSignals.length > 0) {
            Logger.t(TAG).i("onPlay: filterSignals=" + filterSignals.length);
        } else {
            Toast.makeText(mContext, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.t(TAG).i("play");
        // Each tap advances the count: 1 starts, 2 pauses, 3 resumes, and so on. Recorder mode is
        // switched on only on the first tap after a stop.
        playCount++;
        if (playCount == 1) {
            ecgHeartDetailView.setRecoder(true);
        }
        if (playCount % 2 == 1) {
            playView.setImageResource(R.drawable.ecg_detail_record_pause);
            // A resume always creates a new Timer. The first tick waits 1000 ms, then ticks come
            // every 100 ms, and each hops to the UI thread because it touches views.
            timerUI = new Timer();
            TimerTask taskUI = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty chunk means the signal is used up, so replay ends
                            // and the state returns to stopped.
                            int[] tempData = getEcgRealViewData(item_content);
                            if (tempData == null || tempData.length == 0) {
                                playCount = 0;
                                Logger.t(TAG).i("cancle");
                                // This cancel() resolves to the enclosing TimerTask, not to
                                // timerUI. clearTimeUi() then cancels the Timer itself.
                                cancel();
                                clearTimeUi();
                                isStop = true;
                                laster = 0;
                            } else {
                                ecgHeartDetailView.changeData(tempData);
                                Logger.t(TAG).i("run");
                                isStop = false;
                            }
                        }
                    });
                }
            };
            timerUI.schedule(taskUI, 1000, 100);
        } else {
            // Pausing cancels the timer but keeps laster, so the next tap resumes at the same
            // sample.
            isStop = false;
            clearTimeUi();
            playView.setImageResource(R.drawable.ecg_detail_record_play);
        }
    }

    /**
     * ecg回放数据
     */
    private int[] getEcgRealViewData(int item_content) {
        // Copies item_content samples starting at laster, advances laster, and sets the progress
        // bar to the percentage consumed. For example, with 2500 samples and laster at 1000, a
        // 25-sample step moves laster to 1025 and progress to 1025*100/2500 = 41. At the end it
        // switches the icon back to play and returns null. It runs on the UI thread because the
        // timer task posts it there.
        int[] tempData = null;
        if (filterSignals == null) {
            return null;
        }
        int len = filterSignals.length;
        // A trailing chunk shorter than item_content is never played. For example, with len 1010
        // and a step of 25, playback stops when laster reaches 1000, and samples 1000 to 1009
        // stay unshown.
        if (laster + item_content <= len) {
            tempData = new int[item_content];
            for (int i = laster, j = 0; i < (laster + item_content); i++, j++) {
                tempData[j] = filterSignals[i];
            }
            laster = laster + item_content;
            int progress = laster * 100 / len;
            mProgressBar.setProgress(progress);
        } else {
            playView.setImageResource(R.drawable.ecg_detail_record_play);
            return null;
        }

        return tempData;
    }

    // 横竖屏切换
    @OnClick(R.id.ecg_detail_screen_small)
    public void onLand() {
        // The orientation switch is refused when there are no samples or when replay is not
        // stopped.
        Logger.t(TAG).i("onLand: filterSignals=" + (filterSignals != null ? filterSignals.length : null));
        if (filterSignals != null && filterSignals.length > 0) {
        } else {
            Toast.makeText(mContext, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isStop) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }

        // Before the new orientation is requested, progress is reset and a new count is passed to
        // the waveform view.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isLand = false;
            mProgressBar.setProgress(0);
            ecgHeartDetailView.setCount(1000);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isLand = true;
            mProgressBar.setProgress(0);
            ecgHeartDetailView.setCount(2000);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * In portrait mode this stops replay and closes the screen. In landscape mode it refuses while
     * replay runs; otherwise it returns to portrait, or closes the screen when the requested
     * orientation is not landscape.
     */
    @OnClick(R.id.detail_back)
    @Override
    public void back() {
        if (!isLand) {
            onStop(null);
            finish();
        } else {
            if (!isStop) {
                Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
                return;
            }
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                isLand = false;
                mProgressBar.setProgress(0);
                ecgHeartDetailView.setCount(1000);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isLand) {
            onStop(null);
            finish();
        } else {
            if (!isStop) {
                Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
                return;
            }
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                isLand = false;
                mProgressBar.setProgress(0);
                ecgHeartDetailView.setCount(1000);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }
    }

    //专业力语
    @Override
    public void onClick(View view) {
        // Tile taps open the glossary screen. They are refused while replay is running.
        if (playCount % 2 == 1) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        int id = view.getId();
        Intent intent = new Intent(EcgDetailActivity.this, EcgGloassaryActivity.class);
        // Each tile passes its own type (rate 1, HRV 2, QT 3) and its value. A no-reading marker
        // breaks out before startActivity, so nothing opens. An unknown id opens the glossary with
        // no extras.
        switch (id) {
            case R.id.ecg_detail_hrv:
                intent.putExtra("type", 2);
                intent.putExtra("value", hrvValue);
                if (hrvValue == -1 || hrvValue == 255) {
                    break;
                }
                startActivity(intent);
                break;
            case R.id.ecg_detail_qt:
                intent.putExtra("type", 3);
                intent.putExtra("value", qtValue);
                if (qtValue == -1 || qtValue == 0) {
                    break;
                }
                startActivity(intent);
                break;
            case R.id.ecg_detail_rate:
                intent.putExtra("type", 1);
                intent.putExtra("value", rateValue);
                if (rateValue == -1 || rateValue == 0) {
                    break;
                }
                startActivity(intent);
                break;
            default:
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in order: -1 or 0 gives the no-result text, above 100 the high text, below 60 the
     * low text, and anything else the normal text. For example, 120 gives the high text and 75 the
     * normal text.
     */
    private String getDesText(int rateValue) {
        if (rateValue == -1 || rateValue == 0) {
            return unNormalStr;
        }
        if (rateValue > 100) {
            return heartRateHight;
        }
        if (rateValue < 60) {
            return heartRateLow;
        }
        return normalStr;
    }

    private String getDiseaStr(int[] result8, List<Integer> diseases) {
        // An empty code list gives the normal tip. Otherwise the codes are derived again from
        // result8 with the same filter as updateDisease, and each kept code's title is appended
        // followed by a comma.
        if (diseases == null || diseases.isEmpty()) {
            return mContext.getString(R.string.ai_ecg_test_normal_tip);
        }
        StringBuffer diseaseSb = new StringBuffer();
        for (int i = 0; i < result8.length; i++) {
            int[] diseaseArr = BaseUtil.getDiseaseArr(result8[i], i);
            for (int j = 0; j < diseaseArr.length; j++) {
                if (BaseUtil.fliterDisease(diseaseArr[j])) {
                    // The same divide-by-10 as the list entries. Codes without a case in
                    // getType2String add an empty title.
                    diseaseSb.append(getType2String(diseaseArr[j] / 10));
                    diseaseSb.append(",");
                }
            }
        }

        return diseaseSb.toString();
    }

    private void updateDisease(int[] result8) {
        // Without detection results, the normal panel is shown instead of the list.
        if (result8 == null || result8.length == 0) {
            diseaseListView.setVisibility(View.GONE);
            mNormalRel.setVisibility(View.VISIBLE);
            return;
        }
        mNormalRel.setVisibility(View.GONE);
        diseaseListView.setVisibility(View.VISIBLE);
        diseaseListData = new ArrayList<>();
        for (int i = 0; i < result8.length; i++) {
            // Each result8 entry is expanded together with its index; only values that pass
            // fliterDisease are kept, divided by 10.
            int[] diseaseArr = BaseUtil.getDiseaseArr(result8[i], i);
            for (int j = 0; j < diseaseArr.length; j++) {
                if (BaseUtil.fliterDisease(diseaseArr[j])) {
                    diseaseListData.add(diseaseArr[j] / 10);
                }
            }
        }
        Logger.t(TAG).i("updateDisease: result=" + Arrays.toString(result8));

        for (int i = 0; i < diseaseListData.size(); i++) {
            Logger.t(TAG).i("updateDisease: result=" + diseaseListData.get(i));
        }

        // If every expanded value was filtered out, the screen also falls back to the normal
        // panel.
        if (diseaseListData == null || diseaseListData.isEmpty()) {
            diseaseListView.setVisibility(View.GONE);
            mNormalRel.setVisibility(View.VISIBLE);
            return;
        }

        // Scrolling is turned off on this layout manager, and the adapter reports item taps to
        // OnRecycleViewClick.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setCanScroolList(false);
        diseaseListView.setLayoutManager(layoutManager);
        final EcgGloassAdapter adapter = new EcgGloassAdapter(mContext, diseaseListData);

        adapter.setItemOnclick(this);
        diseaseListView.setFocusable(false);
        diseaseListView.setHasFixedSize(true);
        diseaseListView.setAdapter(adapter);
        diseaseListView.setItemAnimator(new DefaultItemAnimator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnRecycleViewClick(int position) {
        // Opens the glossary for the tapped condition code, with value 0. It is refused unless
        // replay is stopped.
        if (!isStop) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        Integer type = diseaseListData.get(position);
        Intent intent = new Intent(EcgDetailActivity.this, EcgGloassaryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", 0);
        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the speed level is saved; replay position, parity and loaded data are rebuilt by
        // initData.
        outState.putInt("setSpeed", setSpeed);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored level must also reset item_content and the speed label, which is why
        // getSpeed and setText run here.
        setSpeed = savedInstanceState.getInt("setSpeed");
        getSpeed(setSpeed);
        speedTv.setText("x" + setSpeed);
    }

    private String getType2String(int type) {
        // Maps a condition code to its title string. Any code without a case returns the empty
        // string.
        String des = "";
        switch (type) {
            case 11:
                des = mContext.getResources().getString(R.string.ai_sinus_tachycardia_title);
                break;
            case 12:
                des = mContext.getResources().getString(R.string.ai_sinus_bradycardia_title);
                break;
            case 13:
                des = mContext.getResources().getString(R.string.ai_sinus_arrhythmia_title);
                break;
            case 14:
                des = mContext.getResources().getString(R.string.ai_sinus_arrest_title);
                break;
            case 21:
                des = mContext.getResources().getString(R.string.ai_ventricular_premature_contraction_title);
                break;
            case 22:
                des = mContext.getResources().getString(R.string.ai_bigeminy_title);
                break;
            case 23:
                des = mContext.getResources().getString(R.string.ai_trigeminy_title);
                break;
            case 33:
                des = mContext.getResources().getString(R.string.ai_paroxysmal_ventricular_tachycardia_title);
                break;
            case 34:
                des = mContext.getResources().getString(R.string.ai_atrial_flutter_title);
                break;
            case 42:
                des = mContext.getResources().getString(R.string.ai_ventricular_flutter_title);
                break;
            case 52:
                des = mContext.getResources().getString(R.string.ai_myocardialz_ischemia_title);
                break;
            case 63:
                des = mContext.getResources().getString(R.string.ai_ventricular_escape_title);
                break;
            case 64:
                des = mContext.getResources().getString(R.string.ai_atrial_escape_title);
                break;
        }
        return des;
    }
}
