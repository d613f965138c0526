/*
 * Shows one stored ECG record, looked up by the "flag" intent extra, as headline values, a
 * description, a disease list and a waveform that can be replayed in chunks. initData calls
 * updateView, which loads the record through SqlHelperUtil and picks either the stored averages or
 * the last detection values. It then calls updateFilterSign, which parses locally stored samples
 * or downloads them through CHttpUtilCommon and saves them. Both paths end in setEcgFilterView,
 * which trims the leading samples and hands the arrays to the waveform view. Replay is driven by a
 * Timer whose UI-thread task pulls item_content samples per tick from the shared position laster.
 * playCount parity and isStop gate playback, rotation, navigation and the report button.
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
import com.evmero.hband.httputil.bean.TEcgOrginG;
import com.evmero.hband.modle.EcgData;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.view.EcgHeartDetailViewG01;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Listens for clicks on the three metric tiles (heart rate, HRV, QT) and on disease-list items
 * through OnRecycleViewClickCallback.
 */
public class EcgDetailG01Activity extends BaseActivity implements View.OnClickListener, OnRecycleViewClickCallback {
    private static final String TAG = EcgDetailG01Activity.class.getSimpleName();
    Context mContext = this;
    /**
     * Count of leading samples dropped before drawing. It is the record's draw frequency times
     * FILTERSIGNALS_SECOND for type 4 records and 0 for all others; for example, 250 Hz gives 250
     * × 6 = 1500 samples skipped.
     */
    int filterSignals_6S = 0;
    int FILTERSIGNALS_SECOND = 6;
    boolean isLand = false;
    /**
     * Playback speed level, kept within 1..5 by the two arrow buttons and saved across recreation
     * in onSaveInstanceState.
     */
    int setSpeed = 1;
    /**
     * Trimmed sample and power arrays built by setEcgFilterView. getEcgRealViewData reads powers
     * at the same indices as filterSignals, so powers must cover at least the range that is
     * played.
     */
    int[] filterSignals, powers;
    EcgResultSql ecgResult = null;
    TextView mFrequencyTv, mWalkspeed, mGain;

    private TextView mHeartTv, mHrvTv, mQtTv;
    ImageView mHrvImg, mQTImg, mRateImg;

    /**
     * hrvValue starts at -1, which the screen treats as invalid. Rate and QT start at 0, which is
     * also shown as "--".
     */
    int rateValue = 0, hrvValue = -1, qtValue = 0;
    RecyclerView diseaseListView;
    RelativeLayout mNormalRel;
    String mFileNameShare;
    @BindView(R.id.detail_result_des)
    TextView desTv;
    @BindView(R.id.ecg_detail_play)
    ImageView playView;
    @BindView(R.id.ecg_list_ecgresult_g01)
    EcgHeartDetailViewG01 ecgHeartDetailView;
    @BindView(R.id.history_ecg_head)
    RelativeLayout headLayout;

    @BindView(R.id.no_ecg_text)
    TextView mEcgText;
    @BindView(R.id.menus)
    RelativeLayout mMenu;
    @BindView(R.id.view_bottom_repo)
    RelativeLayout mBottomRepo;
    @BindView(R.id.ecg_detail_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ecg_detail_screen_small)
    ImageView screenImg;
    @BindView(R.id.ecg_detail_speed_tv)
    TextView speedTv;
    //不健康疾病类型
    List<Integer> diseaseListData;
    String date;
    /**
     * Samples taken from filterSignals on each timer tick; getSpeed sets it from the speed level.
     */
    int item_content = 25;//波形绘制的图片基本点数

    @BindString(R.string.command_nodata)
    String mNoData;
    @BindString(R.string.ai_please_stop_replay)
    String mStrStopReplay;
    @BindString(R.string.ai_ecg_detail_title)
    String headEcg;
    @BindString(R.string.ai_heart_rate_low)
    String heartRateLow;
    @BindString(R.string.ai_heart_rate_hight)
    String heartRateHight;
    @BindString(R.string.ai_ecg_test_normal_new_tip)
    String normalStr;
    @BindString(R.string.ai_ecg_test_noresult_tip)
    String unNormalStr;
    @BindString(R.string.ai_no_ecg_singal_data_tip)
    String noEcgSignal;

    int bpHeadBackColor;
    @BindString(R.string.ai_ecg_bpm)
    String mStrTime;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    Timer timerUI;
    /**
     * Odd while playing, even while paused or stopped. onStop and the end of the data reset it to
     * 0, and onRepo and onClick refuse to run while it is odd.
     */
    int playCount = 0;//记录是否需要播放心电

    @OnClick(R.id.ecg_detail_speed_left)
    public void leftLevel() {
        if (setSpeed <= 1) {
            return;
        } else {
            setSpeed--;
        }
        getSpeed(setSpeed);

        speedTv.setText("x" + setSpeed);
    }

    @OnClick(R.id.ecg_detail_speed_right)
    public void leftRight() {

        if (setSpeed >= 5) {
            return;
        } else {
            setSpeed++;
        }
        getSpeed(setSpeed);

        speedTv.setText("x" + setSpeed);

    }

    /**
     * Maps a level to a chunk size of 25 + 10 × (level − 1). Level 3 gives 45 samples per 100 ms
     * tick, which is 450 samples a second. Any value outside 1..5 falls back to 25.
     */
    void getSpeed(int i) {
        switch (i) {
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

    /**
     * True only before playback starts, after onStop, or after the data runs out. A pause sets it
     * false, so rotation, landscape back and list clicks stay blocked while paused.
     */
    boolean isStop = true;
    /**
     * Read position into filterSignals. It is static, so every instance shares it and it keeps its
     * value across activity recreation until onStop or the end of playback resets it to 0.
     */
    static int laster = 0;


    @Override
    public View initVew() {
        // Supplies the content view, inflated from the G01 detail layout with no parent.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_detail_ecg_g01, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the skin header color to the status bar each time the activity resumes, using
        // the color read in initData.
        BaseUtil.setWindowStatusColor(this, bpHeadBackColor);
    }

    @Override
    public void initData() {
        mFileNameShare = new FileUtilQ(mContext).get_pack_files_hbands_share_jpeg();
        initHeadView(headEcg);
        // isLand is still false here, so the arrow images, normal layout and disease list are
        // looked up on every start, in either orientation.
        initTv();
        // Reads the header color from the active skin. It is applied to the inherited head layout
        // here and to the status bar in onResume.
        bpHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(bpHeadBackColor);

        progressBar.setVisibility(View.GONE);

        // The current orientation decides isLand and the count given to the waveform view: 1000 in
        // portrait and 2000 in landscape. Only portrait shows the header and wires the metric
        // tiles.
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
        // Runs last because it relies on isLand and on the views bound above.
        updateView();
    }

    private void initTv() {
        mFrequencyTv = findViewById(R.id.detail_frequency);
        mWalkspeed = findViewById(R.id.detail_walkspeed);
        mGain = findViewById(R.id.detail_gain);

        mHeartTv = findViewById(R.id.ecg_detail_rate_value);
        mHrvTv = findViewById(R.id.ecg_detail_hrv_value);
        mQtTv = findViewById(R.id.ecg_detail_qt_value);
        if (!isLand) {
            mHrvImg = findViewById(R.id.ecg_detail_hrv_arrow_up);
            mQTImg = findViewById(R.id.ecg_detail_qt_arrow_up);
            mRateImg = findViewById(R.id.ecg_detail_rate_arrow_up);
            mNormalRel = findViewById(R.id.detect_normal);
            diseaseListView = findViewById(R.id.ecg_detai_list);
        }
    }

    /**
     * Loads the record matching the "flag" extra. If no record is found it returns, so no values
     * are shown and filterSignals stays null.
     */
    private void updateView() {
        String flag = getIntent().getStringExtra("flag");
        ecgResult = SqlHelperUtil.getInstance(mContext).getEcgResultFormFlag(flag);
        if (ecgResult == null) {
            return;
        }
        // For example, a type 4 record drawn at 250 Hz trims 1500 samples. Every other type keeps
        // all samples.
        filterSignals_6S = ecgResult.getDrawfrequency() * FILTERSIGNALS_SECOND;

        if (ecgResult.getType() != 4) {
            filterSignals_6S = 0;
        }
        // Only the frequency label comes from the record. The walk speed and gain labels are fixed
        // text.
        mFrequencyTv.setText(ecgResult.getDrawfrequency() + "Hz");
        mWalkspeed.setText("25" + "mm/s");
        mGain.setText("10" + "mm/mv");
        // An average of 0 means the record has no averages, so the last element of each detection
        // array is used instead. For example, hearts {72, 75, 78} gives a rateValue of 78. A null
        // array leaves that value at its initial setting.
        if (ecgResult.getAveHeart() == 0) {
            int[] reJson = ecgResult.getEcgDetectHearts();
            int[] qtReJson = ecgResult.getEcgDetectQtcs();
            int[] hrvReJson = ecgResult.getEcgDetectHrvs();
            if (reJson != null) {
                rateValue = reJson[reJson.length - 1];
            }
            if (qtReJson != null) {
                qtValue = qtReJson[qtReJson.length - 1];
            }
            if (hrvReJson != null) {
                hrvValue = hrvReJson[hrvReJson.length - 1];
            }
        } else {

            rateValue = ecgResult.getAveHeart();
            qtValue = ecgResult.getAveQT();
            hrvValue = ecgResult.getAveHrv();
        }


        // The waveform is loaded in both orientations. The metrics, description and disease list
        // below are filled only in portrait.
        updateFilterSign();

        if (!isLand) {
            // Heart rate and QT treat both -1 and 0 as no value, showing "--" and hiding the
            // arrow. HRV below uses -1 and 255 instead.
            if (rateValue == -1 || rateValue == 0) {//明确-1无效数据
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

            // result8 drives the disease list here and, through onRepo, the disease text sent to
            // the report.
            int[] result8 = ecgResult.getResult8();
            Logger.t(TAG).i("updateSpo2hView: result8=" + Arrays.toString(result8));
            // The description uses rateValue, so with an average of 0 it follows the rate taken
            // from the detection array.
            desTv.setText(getDesText(rateValue));
            updateDisease(result8);
        }
    }

    /**
     * Samples come from one of two sources. If the record already has integer samples, the local
     * branch pairs them with the powers parsed from the maxpower strings. Otherwise they are
     * downloaded by request id, parsed, saved to the record and drawn.
     */
    private void updateFilterSign() {

        int[] originWithNoSignals = ecgResult.getFilterSignals();//原始数据，不带保留小数，不带频谱
        String[] originWithPowerSignals = ecgResult.getMaxpower();//频谱数据

        // The progress bar is visible only while a download is pending. It is hidden again on each
        // way out: missing request data, onError or onNext.
        if (originWithNoSignals == null || originWithNoSignals.length == 0) {
            progressBar.setVisibility(View.VISIBLE);
            //从网络获取值，同时保存到本地
            int mFilterCount = ecgResult.getFilterCount();//获取返回结果的数据
            String mRequestId = ecgResult.getRequestId();//获取请求结构的数据
            // A filter count of -1 or an empty request id means there is nothing to fetch. Nothing
            // is drawn, so play and rotate show the no-data toast.
            if (mFilterCount == -1 || TextUtils.isEmpty(mRequestId)) {
                progressBar.setVisibility(View.GONE);
                return;
            }

            // Each downloaded entry is split on "$" into an original value and a power value, for
            // example "512$3100" gives 512 and 3100. An entry with fewer than two parts leaves 0
            // in both int arrays and null in both string arrays.
            Subscriber<TEcgOrginG> httpSubscriber = new Subscriber<TEcgOrginG>() {
                @Override
                public void onCompleted() {
                    Logger.t(TAG).i("onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.t(TAG).i("onError");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(mContext, noEcgSignal, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(TEcgOrginG ecgOrigin) {
                    String[] originWithPowerSignals = ecgOrigin.getFilterSignals();
                    progressBar.setVisibility(View.GONE);
                    Logger.t(TAG).i("originWithPowerSignals=" + originWithPowerSignals);
                    if (originWithPowerSignals != null) {
                        // The raw combined strings are stored as the record's maxpower, which is
                        // the array the local branch later splits for powers.
                        ecgResult.setMaxpower(originWithPowerSignals);
                        int[] originValues = new int[originWithPowerSignals.length];
                        int[] powersValues = new int[originWithPowerSignals.length];
                        String[] originValuesString = new String[originWithPowerSignals.length];
                        String[] powersValuesString = new String[originWithPowerSignals.length];
                        for (int i = 0; i < originWithPowerSignals.length; i++) {
                            String itemData = originWithPowerSignals[i];
                            String[] split = itemData.split("\\$");
                            if (split != null && split.length >= 2) {
                                originValuesString[i] = split[0];
                                powersValuesString[i] = split[1];
                                originValues[i] = BaseUtil.getInterValue(split[0]);
                                powersValues[i] = BaseUtil.getInterValue(split[1]);
                            }
                        }
                        // Only the original halves are written, as a JSON string array, together
                        // with the entry count, and the record is saved before drawing.
                        String originStringValue = new Gson().toJson(originValuesString);
                        ecgResult.setFilterSignals(originStringValue);
                        ecgResult.setFilterCount(originWithPowerSignals.length);
                        ecgResult.save();
                        //发布更新界面
                        setEcgFilterView(originValues, powersValues);
                    }
                }
            };
            // The download is keyed by the record's request id, and the HTTP helper is obtained
            // with the app version. Results arrive through the subscriber above.
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).downloadEcgFilterDataG(mRequestId, httpSubscriber);
        } else {
            // 频谱值保存在"原始值$频谱值"的第二段
            int[] powersValues = new int[originWithPowerSignals.length];
            for (int i = 0; i < originWithPowerSignals.length; i++) {
                String[] split = originWithPowerSignals[i].split("\\$");
                try {
                    if (split.length >= 2) {
                        powersValues[i] = Integer.valueOf(split[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setEcgFilterView(originWithNoSignals, powersValues);
        }
    }

    /**
     * Drops the first filterSignals_6S entries from both arrays. For example, 2000 samples with a
     * trim of 1500 leave 500, taken from indices 1500..1999. An array no longer than the trim is
     * used whole, untrimmed.
     */
    private void setEcgFilterView(int[] originValues, int[] powersValues) {
        if (originValues.length > filterSignals_6S) {
            filterSignals = new int[originValues.length - filterSignals_6S];
            for (int i = filterSignals_6S; i < originValues.length; i++) {
                filterSignals[i - filterSignals_6S] = originValues[i];
            }
        } else {
            filterSignals = originValues;
        }

        //频谱数据有可能过少

        if (powersValues == null) {
            // With no powers, every sample gets 3000, sized to the trimmed signal so each index
            // the player reads exists.
            powers = new int[filterSignals.length];
            for (int i = 0; i < powers.length; i++) {
                powers[i] = 3000;
            }
        } else {
            if (powersValues.length > filterSignals_6S) {
                powers = new int[powersValues.length - filterSignals_6S];
                for (int i = filterSignals_6S; i < powersValues.length; i++) {
                    powers[i - filterSignals_6S] = powersValues[i];
                }
            } else {
                // A power array no longer than the trim is kept untrimmed, so its indices no
                // longer line up with the trimmed samples.
                powers = powersValues;
            }

        }

        // Only when nothing remains past the trimmed samples are the menus hidden and the no-ECG
        // text shown. With no trimming (filterSignals_6S == 0), that is an empty signal.
        if (originValues.length <= filterSignals_6S) {
            mMenu.setVisibility(View.GONE);
            mBottomRepo.setVisibility(View.GONE);
            mEcgText.setVisibility(View.VISIBLE);
        } else {
            mMenu.setVisibility(View.VISIBLE);
            mBottomRepo.setVisibility(View.VISIBLE);
            mEcgText.setVisibility(View.GONE);
        }

        // Landscape always hides the bottom report area, overriding the visibility chosen above.
        if (isLand) {
            mBottomRepo.setVisibility(View.GONE);
        }
        // The view receives the arrays, and invalidate requests a redraw with them.
        ecgHeartDetailView.setData(filterSignals, powers);
        ecgHeartDetailView.invalidate();
    }

    @OnClick({R.id.detail_report, R.id.detail_report_tv})
    public void onRepo() {

        if (playCount % 2 == 1) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        String edbFlag = ecgResult.getEDBFlag();
        int[] result8 = ecgResult.getResult8();
        String disease = desTv.getText().toString();
        if (result8 != null && mNormalRel.getVisibility() == View.GONE) {
            disease = getDiaStr(result8, diseaseListData);
        }
        Intent intent = new Intent(this, EcgRepoG01Activity.class);
        intent.putExtra("flag", edbFlag);
        intent.putExtra("disease", disease);
        intent.putExtra("date", date);
        startActivity(intent);
    }

    /**
     * 更新心率箭头指示
     */
    private void updateRateArrow(int value) {
        // Below 60 shows the low arrow, above 100 the high arrow, and 60..100 inclusive shows
        // none.
        if (value < 60) {
            mRateImg.setVisibility(View.VISIBLE);
            mRateImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (value > 100) {
            mRateImg.setVisibility(View.VISIBLE);
            mRateImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            mRateImg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新心率变异指示
     */
    private void updateHRVArrow(int value) {//-1是无效
        // Negative values hide the arrow. Only values above 230 show the high arrow, and there is
        // no low arrow.
        if (value < 0) {
            mHrvImg.setVisibility(View.GONE);
        } else if (value > 230) {
            mHrvImg.setVisibility(View.VISIBLE);
            mHrvImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            mHrvImg.setVisibility(View.GONE);
        }
    }

    /**
     * 更新QT间期指示
     */
    private void updateQTArrow(int value) {
        // Below 300 shows the low arrow, above 450 the high arrow, and 300..450 shows none.
        if (value < 300) {
            mQTImg.setVisibility(View.VISIBLE);
            mQTImg.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (value > 450) {
            mQTImg.setVisibility(View.VISIBLE);
            mQTImg.setImageResource(R.drawable.ecg_detail_item_high);
        } else {
            mQTImg.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the metric tiles to onClick. The null checks let a layout omit any tile, and it is
     * called only for portrait in initData.
     */
    public void setOnClick() {
        RelativeLayout ll_rate = findViewById(R.id.ecg_detail_rate);
        RelativeLayout ll_hrv = findViewById(R.id.ecg_detail_hrv);
        RelativeLayout ll_qt = findViewById(R.id.ecg_detail_qt);

        if (ll_rate != null) ll_rate.setOnClickListener(this);
        if (ll_hrv != null) ll_hrv.setOnClickListener(this);
        if (ll_qt != null) ll_qt.setOnClickListener(this);
    }

    @OnClick(R.id.ecg_detail_stop)
    public void onStop(View view) {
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
        // Cancels the Timer and clears the field, so a second call does nothing.
        if (timerUI != null) {

            timerUI.cancel();
            timerUI = null;
        }
    }

    @OnClick(R.id.ecg_detail_play)
    public void onPlay() {
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(mContext, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }

        Logger.t(TAG).i("onPlay: filterSignals=" + filterSignals.length);
        Logger.t(TAG).i("play");
        playCount++;
        if (playCount == 1) {
            ecgHeartDetailView.setRecoder(true);
        }

        if (playCount % 2 == 1) {
            playView.setImageResource(R.drawable.ecg_detail_record_pause);

            timerUI = new Timer();
            TimerTask timerTaskUi = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread. The view, progress bar
                    // and icon updates are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //从上一次的结束位置开始截取下一段数据绘制
                            EcgData itemEcgData = getEcgRealViewData(item_content);
                            // Null means the data ran out or the signals were never loaded, so
                            // playback ends and the read position returns to 0.
                            if (itemEcgData == null) {
                                playCount = 0;
                                Logger.t(TAG).i("cancle");
                                // The Runnable has no cancel of its own, so this is
                                // TimerTask.cancel(). It stops this task, and clearTimeUi then
                                // cancels the Timer and clears timerUI.
                                cancel();
                                clearTimeUi();
                                isStop = true;
                                laster = 0;
                                return;
                            }
                            int[] realData = itemEcgData.getEcgData();
                            int[] powerData = itemEcgData.getPowerData();
                            // An empty chunk also ends playback, resetting parity, the stop flag
                            // and the position.
                            if (realData == null || realData.length == 0) {
                                playCount = 0;
                                Logger.t(TAG).i("cancle");
                                cancel();
                                //播放完毕了后数组就为空
                                isStop = true;
                                laster = 0;
                            } else {

                                // Pushes the next slice to the view. At speed x1 that is 25
                                // samples every 100 ms.
                                ecgHeartDetailView.changeData(realData, powerData);
                                Logger.t(TAG).i("run");
                                isStop = false;//此后都不是停止状态
                            }
                        }
                    });
                }
            };
            timerUI.schedule(timerTaskUi, 1000, 100);
        } else {
            /*暂停*/
            isStop = false;
            clearTimeUi();
            playView.setImageResource(R.drawable.ecg_detail_record_play);
        }


    }

    /**
     * 截取下一段要播放的数据，播放完毕时返回null
     */
    private EcgData getEcgRealViewData(int maxData) {//计算该播放的数据
        // Returns the next maxData samples and powers starting at laster, advances laster, and
        // updates the progress percentage. At the end it resets only the play icon; the caller
        // resets the rest of the playback state.
        if (filterSignals == null) {
            return null;
        }
        int max = filterSignals.length;
        // A chunk is taken while at least maxData samples remain past laster, so only a trailing
        // stretch shorter than maxData is left unplayed. With 1000 samples at 25 per tick,
        // playback ends once laster reaches 1000, and progress shows 100.
        if (max >= maxData + laster) {//判断数据的总长度是否大于截取的长度，如大于就以大于出的始位置作为起始位置递增
            int[] realData = new int[maxData];
            int[] powerData = new int[maxData];
            for (int i = laster; i < laster + maxData; i++) {
                realData[i - laster] = filterSignals[i];//实际数据
                powerData[i - laster] = powers[i];//频率数据
            }
            laster = laster + maxData;

            // Uses integer percent: with laster at 500 of 1000 samples, progress is 50.
            mProgressBar.setProgress(laster * 100 / max);
            return new EcgData(realData, powerData);
        } else {
            playView.setImageResource(R.drawable.ecg_detail_record_play);
            return null;
        }

    }

    @OnClick(R.id.ecg_detail_screen)
    public void onLand() {
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(mContext, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.t(TAG).i("onLand: filterSignals=" + filterSignals.length);
        if (!isStop) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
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

    @Override
    @OnClick(R.id.base_head_back)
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

    @Override
    public void onClick(View v) {
        if (playCount % 2 == 1) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        int id1 = v.getId();
        Intent intent = new Intent(this, EcgGloassaryActivity.class);
        switch (id1) {
            case R.id.ecg_detail_rate://1心率
                intent.putExtra("type", 1);
                intent.putExtra("value", rateValue);
                if (rateValue == -1 || rateValue == 0) {//-1是无效数据
                    return;
                }
                break;

            case R.id.ecg_detail_hrv://2hrv
                intent.putExtra("type", 2);
                intent.putExtra("value", hrvValue);
                if (hrvValue == -1 || hrvValue == 255) {
                    return;
                }
                break;
            case R.id.ecg_detail_qt://3qt
                intent.putExtra("type", 3);
                intent.putExtra("value", qtValue);
                if (qtValue == -1 || qtValue == 0) {
                    return;
                }
                break;
        }

        startActivity(intent);
    }

    /**
     * Checks invalid values first, then high, then low. For example, 55 gives the low text, and
     * both 60 and 100 give the normal text.
     */
    private String getDesText(int value) {
        if (value == -1 || value == 0) {
            return unNormalStr;
        } else if (value > 100) {
            return heartRateHight;
        } else if (value < 60) {
            return heartRateLow;
        }

        return normalStr;
    }

    /**
     * An empty or null list gives the normal tip. Otherwise it rebuilds the codes from result8
     * with the same expansion and filter as updateDisease. Each code divided by 10 is named by
     * getType2String and followed by a comma, so the text ends with a comma.
     */
    private String getDiaStr(int[] result8, List<Integer> diaseListData) {
        if (diaseListData == null || diaseListData.isEmpty()) {
            return mContext.getString(R.string.ai_ecg_test_normal_tip);
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < result8.length; i++) {
                int[] disease = BaseUtil.getDiseaseArr(result8[i], i);
                for (int j = 0; j < disease.length; j++) {
                    if (BaseUtil.fliterDisease(disease[j])) {
                        buffer.append(getType2String(disease[j] / 10));
                        buffer.append(",");
                    }
                }
            }
            return buffer.toString();
        }
    }

    /**
     * Expands each result8 entry with its index through BaseUtil.getDiseaseArr, keeps the codes
     * that pass fliterDisease, and stores each code divided by 10. For example, 112 becomes 11.
     */
    private void updateDisease(int[] result8) {
        if (result8 == null || result8.length == 0) {
            diseaseListView.setVisibility(View.GONE);
            mNormalRel.setVisibility(View.VISIBLE);
            return;
        }

        mNormalRel.setVisibility(View.GONE);
        diseaseListView.setVisibility(View.VISIBLE);
        diseaseListData = new ArrayList<>();
        for (int i = 0; i < result8.length; i++) {
            int[] disease = BaseUtil.getDiseaseArr(result8[i], i);
            for (int j = 0; j < disease.length; j++) {
                if (BaseUtil.fliterDisease(disease[j])) {
                    diseaseListData.add(disease[j] / 10);
                }
            }
        }

        Logger.t(TAG).i("updateDisease: result=" + Arrays.toString(result8));
        for (int i = 0; i < diseaseListData.size(); i++) {
            Logger.t(TAG).i("updateDisease: result=" + diseaseListData.get(i));
        }
        // Filtering can leave no codes even when result8 is non-empty. The normal layout is then
        // shown, and onRepo falls back to the description text.
        if (diseaseListData == null || diseaseListData.isEmpty()) {
            diseaseListView.setVisibility(View.GONE);
            mNormalRel.setVisibility(View.VISIBLE);
        } else {
            // The list uses the app's own LinearLayoutManager with setCanScroolList(false). Item
            // clicks come back through OnRecycleViewClick.
            LinearLayoutManager ecgLayoutManager_content = new LinearLayoutManager(mContext);
            ecgLayoutManager_content.setCanScroolList(false);
            diseaseListView.setLayoutManager(ecgLayoutManager_content);
            EcgGloassAdapter ecgGlossAdapter = new EcgGloassAdapter(mContext, diseaseListData);
            ecgGlossAdapter.setItemOnclick(this);
            diseaseListView.setFocusable(false);
            diseaseListView.setHasFixedSize(true);
            diseaseListView.setAdapter(ecgGlossAdapter);
            diseaseListView.setItemAnimator(new DefaultItemAnimator());
            ecgGlossAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnRecycleViewClick(int itemPosition) {
        if (!isStop) {
            Toast.makeText(mContext, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }

        Integer type = diseaseListData.get(itemPosition);
        Intent ecg_normal = new Intent(this, EcgGloassaryActivity.class);
        ecg_normal.putExtra("type", type);
        ecg_normal.putExtra("value", 0);
        startActivity(ecg_normal);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("setSpeed", setSpeed);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setSpeed = savedInstanceState.getInt("setSpeed");
        getSpeed(setSpeed);
        speedTv.setText("x" + setSpeed);
    }

    /**
     * Names the grouped disease codes. Codes not listed return an empty string, so getDiaStr
     * appends a bare comma for them.
     */
    private String getType2String(int type) {
        String result = "";
        switch (type) {
            case 11:
                result = mContext.getResources().getString(R.string.ai_sinus_tachycardia_title);
                break;
            case 12:
                result = mContext.getResources().getString(R.string.ai_sinus_bradycardia_title);
                break;
            case 13:
                result = mContext.getResources().getString(R.string.ai_sinus_arrhythmia_title);
                break;
            case 14:
                result = mContext.getResources().getString(R.string.ai_sinus_arrest_title);
                break;

            case 21:
                result = mContext.getResources().getString(R.string.ai_ventricular_premature_contraction_title);
                break;
            case 22:
                result = mContext.getResources().getString(R.string.ai_bigeminy_title);
                break;
            case 23:
                result = mContext.getResources().getString(R.string.ai_trigeminy_title);
                break;
            case 33:
                result = mContext.getResources().getString(R.string.ai_paroxysmal_ventricular_tachycardia_title);
                break;
            case 34:
                result = mContext.getResources().getString(R.string.ai_atrial_flutter_title);
                break;

            case 42:
                result = mContext.getResources().getString(R.string.ai_ventricular_flutter_title);
                break;
            case 64:
                result = mContext.getResources().getString(R.string.ai_atrial_escape_title);
                break;
            case 63:
                result = mContext.getResources().getString(R.string.ai_ventricular_escape_title);
                break;
            case 52:
                result = mContext.getResources().getString(R.string.ai_myocardialz_ischemia_title);
                break;

        }

        return result;
    }
}
