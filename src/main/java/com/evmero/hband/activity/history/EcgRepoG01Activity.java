/*
 * Shows one stored ECG record as a report screen and can export that report as a shared image.
 * onCreate reads the intent extras, looks up the record whose flag matches, and passes it to
 * updateView. updateView composes the nickname, measurement, device-setting and disease lines,
 * trims the signal and power arrays, and hands them to the report view. It keeps every composed
 * string and array in fields, and share later reads those fields to build the image, so share
 * depends on updateView having run. The isGenerate flag limits image creation and sharing to one
 * time per activity instance.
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
import com.evmero.hband.util.RepoCutUtilG01;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.view.EcgRepoG01View;

public class EcgRepoG01Activity extends Activity {

    private static final String TAG = EcgRepoG01Activity.class.getSimpleName();

    @BindView(R.id.repoview_g01)
    EcgRepoG01View repoView;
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
    @BindString(R.string.ai_curve_report_btn_title)
    String mStrCureRepo;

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
    @BindView(R.id.repo_head_g)
    TextView mHeadRepoTv;

    Context mContext = this;
    /**
     * Set to true after the first image is built and shared; later share calls still clear share
     * history but produce no new image.
     */
    boolean isGenerate = false;


    /**
     * The composed report lines are kept here so share can redraw the same text into the exported
     * image.
     */
    String dateStr;
    String nickStr;
    String result1Str;
    String result2Str;
    String result3Str;




    /**
     * Signal and power samples after the leading samples are skipped; the report view and
     * RepoCutUtilG01 both receive these same arrays.
     */
    int[] filterSignals;
    int[] powerSignals;
    int drawfrequency;

    /**
     * 设备测量的报告跳过开头的秒数
     */
    int FILTERSIGNALS_SECOND = 6;


    /**
     * Count of leading samples to skip; updateView always replaces this starting value before it
     * is used.
     */
    int filterSignals_6S = 6 * 512;

    String date = "";
    String flag = "";
    String diseaseStr;

    String mFileNameShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecgrepo_g);
        ButterKnife.bind(this);
        mFileNameShare = new FileUtilQ(mContext).get_pack_files_hbands_share_jpeg();
        Logger.t(TAG).i(" onCreate");
        Intent it = getIntent();
        date = it.getStringExtra("date");
        flag = it.getStringExtra("flag");
        diseaseStr = it.getStringExtra("disease");
        mHeadRepoTv.setText(mStrCureRepo);


        // Looks up the record by the flag extra; the date extra plays no part in this lookup.
        updateView(SqlHelperUtil.getInstance(mContext).getEcgResultFormFlag(flag));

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

    /**
     * Fills every text line and the chart from one record, storing each result in fields for
     * share.
     */
    private void updateView(EcgResultSql ecgResult) {

        drawfrequency = ecgResult.getDrawfrequency();
        // For example, drawfrequency 250 gives 250 * 6 = 1500 leading samples to skip.
        filterSignals_6S = drawfrequency * FILTERSIGNALS_SECOND;
        // Only type 4 records are trimmed; any other type keeps its whole signal.
        if (ecgResult.getType() != 4) {
            filterSignals_6S = 0;
        }


        int lead = ecgResult.getLeadSign();
        //昵称
        String nickname = SqlHelperUtil.getUserbean(mContext).getNickname();
        nickStr = mNickName+":"+nickname;
        nickTv.setText(nickStr);
        //数据分析
        int heart = 0;
        int qt = 0;
        int hrv = 0;
        // A stored average of 0 makes the method fall back to the last value of each per-detection
        // array; a null array leaves that value at 0.
        if (ecgResult.getAveHeart() == 0) {
            int[] allHeart = ecgResult.getEcgDetectHearts();
            int[] allQt = ecgResult.getEcgDetectQtcs();
            int[] allHrv = ecgResult.getEcgDetectHrvs();
            if (allHeart != null)
                heart = allHeart[allHeart.length - 1];

            if (allQt != null)
                qt = allQt[allQt.length - 1];
            if (allHrv != null)
                hrv = allHrv[allHrv.length - 1];

        } else {
            heart = ecgResult.getAveHeart();
            qt = ecgResult.getAveQT();
            hrv = ecgResult.getAveHrv();
        }

        // Heart and QT treat -1 and 0 as missing and show "-- ", while HRV treats -1 and 255 as
        // missing, so an HRV of 0 is printed as 0.
        String heartStr = (heart == -1 || heart == 0) ? "-- " : "" + heart;
        String qtStr = (qt == -1 || qt == 0) ? "-- " : "" + qt;
        String hrvStr = (hrv == -1 || hrv == 255) ? "-- " : "" + hrv;


        // For example, heart 72, QT 400 and HRV 255 produce "<heart>:72bpm <qt>:400ms hrv:-- ms".
        result1Str = mHeart+":" + heartStr + "bpm "+mQt+":" + qtStr + "ms " + "hrv:" + hrvStr + "ms";
        resultTv1.setText(result1Str);

        int[] sign = ecgResult.getFilterSignals();
        String[] powerStr = ecgResult.getMaxpower();
        Logger.i("sign=" + sign.length);
        Logger.i("powerStr=" + powerStr.length);
        int[] power = new int[powerStr.length];
        // Each maxpower entry is split on '$' and its second field is parsed; an entry with fewer
        // than two parts or a non-numeric field leaves 0 at that index.
        for (int i = 0; i < powerStr.length; i++) {
            String[] mStr = powerStr[i].split("\\$");
            try {
                if (mStr.length >= 2) {
                    power[i] = Integer.valueOf(mStr[1]);
                    if (power[i] == 0)
                        Logger.t(TAG).i("mStr:" + mStr[1] + "," + powerStr[i]);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, 5000 samples with a 1500 offset give 3500-element arrays with
        // filterSignals[0] = sign[1500]; power is read at the same index, so both arrays stay
        // aligned sample for sample.
        if (sign.length > filterSignals_6S) {
            filterSignals = new int[sign.length - filterSignals_6S];
            powerSignals = new int[sign.length - filterSignals_6S];
            for (int i = filterSignals_6S; i < sign.length; i++) {

                filterSignals[i - filterSignals_6S] = sign[i];
                powerSignals[i - filterSignals_6S] = power[i];
            }
        } else {
            // When there are no more samples than the offset, the arrays are used uncut and not
            // copied.
            filterSignals = sign;
            powerSignals = power;
        }
        repoView.setDrawFrequency(drawfrequency);
        repoView.setOriginSign(filterSignals, powerSignals);
        dateStr = ecgResult.getTimeBean().getDateAndClockForSleepSecond();
        dateStr = mTestTime+":" + dateStr;
        dateTv.setText(dateStr);

        // Speed and gain are fixed text; only the lead and the frequency come from the record.
        result2Str = mEcgLead+":" + getLead(lead) + "  "+mEcgSpeed+":25mm/s   "+mEcgGain+":10mm/mv  "+mEcgFrequency+":" + ecgResult.getDrawfrequency() + "Hz";
        resultTv2.setText(result2Str);

        // A missing disease extra becomes an empty string, so the view is cleared and share
        // receives "" rather than null.
        if (TextUtils.isEmpty(diseaseStr)) {
            result3Str = "";
        } else {
            result3Str =  diseaseStr;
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
     * Builds the report image from the stored fields with RepoCutUtilG01 and passes the returned
     * file path to ShareUtil.
     */
    public void share() {
        Logger.t(TAG).i("share");
        ShareUtil shareUtil = new ShareUtil(this);
        // Share history is cleared on every call, including calls after the image has already been
        // generated.
        shareUtil.deleteHistory();
        if (!isGenerate) {
            RepoCutUtilG01 repoCutUtil = new RepoCutUtilG01(this);
            repoCutUtil.setData(nickStr,
                    dateStr,
                    result1Str,
                    result2Str,
                    result3Str,
                    filterSignals,
                    powerSignals,
                    drawfrequency);
            String file = repoCutUtil.startCut();
            shareUtil.shareImghFile(file);
            isGenerate = true;
        }

    }


    /**
     * Lead code 2 maps to "V1"; any other value, including 0 or a negative number, maps to "I".
     */
    private String getLead(int lead) {
        String result = "I";
        if (lead == 2) {
            result = "V1";
        }
        return result;
    }
}
