/*
 * Shows a one-page ECG report for one stored result and can share it as an image. onCreate reads
 * the date, flag and disease extras, loads the EcgResultSql matching the flag, and passes it to
 * updateView. updateView fills the nickname, result, date and lead lines, trims the signal and
 * hands it to the report view. The built strings and the trimmed signal are kept in fields because
 * share() later passes the same values to RepoCutUtil to draw the image.
 */
package com.evmero.hband.activity.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.RepoCutUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.view.EcgRepoView;

public class EcgRepoActivity extends Activity {

    private static final String TAG = EcgRepoActivity.class.getSimpleName();
    /**
     * The activity itself, used as the context for database, file and user lookups.
     */
    Context mContext = this;
    @BindView(R.id.repoview)
    EcgRepoView repoView;
    @BindView(R.id.repo_result_1)
    TextView resultTv1;
    @BindView(R.id.repo_result_2)
    TextView resultTv2;
    @BindView(R.id.repo_result_3)
    TextView resultTv3;
    @BindView(R.id.repo_date)
    TextView dateTv;
    @BindView(R.id.repo_nick)
    TextView nickTv;
    @BindString(R.string.ai_test_time)
    String mTestTime;
    @BindString(R.string.profile_nickname)
    String mNickName;
    @BindString(R.string.ai_qt_interval_title)
    String mQt;
    @BindString(R.string.head_title_history_heart)
    String mHeart;
    @BindString(R.string.ai_ecg_speed)
    String mEcgSpeed;
    @BindString(R.string.ai_ecg_gain)
    String mEcgGain;
    @BindString(R.string.ai_ecg_frequency)
    String mEcgFrequency;
    @BindString(R.string.ai_lead)
    String mEcgLead;
    /**
     * Set by the first share; later shares reuse mFileNameShare instead of drawing again.
     */
    boolean isGenerate = false;
    /**
     * The trimmed signal shown in the report view; share() draws the same array.
     */
    int[] filterSignals;
    /**
     * Number of leading samples dropped from the stored signal; it stays 1000 only for results of
     * type 4, and updateView sets it to 0 for every other type.
     */
    int filterSignals_4S = 1000;
    String flag = "";
    String date = "";
    String diseaseStr;
    String nickStr;
    String dateStr;
    String result1Str;
    String result2Str;
    String result3Str;
    String mFileNameShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ecgrepo);
        ButterKnife.bind(this);
        // Default share path, replaced by the path RepoCutUtil returns on the first share.
        mFileNameShare = new FileUtilQ(mContext).get_pack_files_hbands_share_jpeg();
        Logger.t(TAG).i(" onCreate");

        Intent it = getIntent();
        date = it.getStringExtra("date");
        flag = it.getStringExtra("flag");
        diseaseStr = it.getStringExtra("disease");
        // The flag extra alone selects which stored result is shown.
        EcgResultSql resultSql = SqlHelperUtil.getInstance(mContext).getEcgResultFormFlag(flag);
        updateView(resultSql);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(TAG).i(" onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.t(TAG).i(" onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).i(" onDestroy");
    }

    private void updateView(EcgResultSql ecgResultSql) {
        int type = ecgResultSql.getType();
        if (4 != type) {
            filterSignals_4S = 0;
        }

        int lead = ecgResultSql.getLeadSign();
        String name = SqlHelperUtil.getUserbean(mContext).getNickname();
        nickStr = mNickName + ":" + name;
        nickTv.setText(nickStr);

        int heart = ecgResultSql.getAveHeart();
        int qt;
        int hrv;
        if (0 == heart) {
            // no averages stored: fall back to the last detected values
            qt = 0;
            hrv = 0;
            // Each fallback takes the last element of its array; a null array leaves that value at
            // 0, which prints as "-- ".
            int[] detectHeartRates = ecgResultSql.getEcgDetectHearts();
            int[] detectQTC = ecgResultSql.getEcgDetectQtcs();
            int[] detectHRV = ecgResultSql.getEcgDetectHrvs();
            if (detectHeartRates != null)
                heart = detectHeartRates[detectHeartRates.length - 1];
            if (detectQTC != null)
                qt = detectQTC[detectQTC.length - 1];
            if (detectHRV != null)
                hrv = detectHRV[detectHRV.length - 1];
        } else {
            qt = ecgResultSql.getAveQT();
            hrv = ecgResultSql.getAveHrv();
        }

        String heartStr = "";
        // Heart and QT treat 0 or -1 as missing, but HRV treats 255 or -1 as missing. For example
        // heart 72, qt 0, hrv 255 gives "72bpm", "-- ms" and "hrv:-- ms", while an hrv of 0 would
        // print "0".
        if (-1 == heart || 0 == heart) {
            heartStr = "-- ";
        } else {
            heartStr = "" + heart;
        }
        String qtString = "";
        if (-1 == qt || 0 == qt) {
            qtString = "-- ";
        } else {
            qtString = "" + qt;
        }
        String hrvString = "";
        if (-1 == hrv || 255 == hrv) {
            hrvString = "-- ";
        } else {
            hrvString = "" + hrv;
        }

        result1Str = mHeart + ":" + heartStr + "bpm " + mQt + ":" + qtString + "ms hrv:" + hrvString + "ms";

        resultTv1.setText(result1Str);
        int[] filterSignals = ecgResultSql.getFilterSignals();
        // Example: 3000 samples with the offset at 1000 give a new array of 2000, where element
        // i-1000 is source element i. If the array is not longer than the offset, it is used
        // whole.
        if (filterSignals.length > filterSignals_4S) {
            this.filterSignals = new int[filterSignals.length - filterSignals_4S];
            for (int i = filterSignals_4S; i < filterSignals.length; i++) {
                this.filterSignals[i - filterSignals_4S] = filterSignals[i];
            }
        } else {
            // No copy is made here, so the field refers to the array returned by getFilterSignals.
            this.filterSignals = filterSignals;
        }


        repoView.setOriginSign(this.filterSignals);

        String timeStr = ecgResultSql.getTimeBean().getDateAndClockForSleepSecond();
        dateStr = mTestTime + ":" + timeStr;
        dateTv.setText(dateStr);

        // Speed and gain are fixed text; only the lead name and the frequency come from the
        // result.
        result2Str = mEcgLead + ":" + getLead(lead) + "  " + mEcgSpeed + ":25mm/s   " + mEcgGain + ":10mm/mv  " + mEcgFrequency + ":" + ecgResultSql.getFrequency() + "Hz";
        resultTv2.setText(result2Str);

        // A null or empty disease extra leaves the third result line empty.
        if (TextUtils.isEmpty(diseaseStr)) {
            result3Str = "";
        } else {
            result3Str = diseaseStr;
        }
        resultTv3.setText(result3Str);
    }

    @OnClick(R.id.ecg_back)
    public void finishView() {
        finish();
    }

    @OnClick(R.id.ecg_share)
    public void shareView() {
        share();
    }

    /**
     * 分享图片
     */
    public void share() {
        Logger.t(TAG).i(" share");
        ShareUtil shareUtil = new ShareUtil(EcgRepoActivity.this);
        // The image is generated on the first tap in this activity instance. Later taps share the
        // same file again.
        if (!isGenerate) {
            shareUtil.deleteHistory();
            RepoCutUtil repoCutUtil = new RepoCutUtil(EcgRepoActivity.this);
            repoCutUtil.setData(nickStr, dateStr, result1Str, result2Str, result3Str, filterSignals);
            // The path of the drawn image replaces the default share path and is shared on every
            // later tap.
            mFileNameShare = repoCutUtil.startCut();
            isGenerate = true;
        }
        shareUtil.shareImghFile(mFileNameShare);
    }


    private String getLead(int lead) {
        // Lead 2 maps to "V1"; any other value, including 0, maps to "I".
        return lead == 2 ? "V1" : "I";
    }

}
