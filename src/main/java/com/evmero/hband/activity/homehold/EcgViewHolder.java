/*
 * Summarises a day's ECG and PTT measurements on the home screen and opens the expanded ECG
 * history when its card is tapped. updateView reads both record kinds from SqlHelperUtil on the
 * calling thread and converts each into a common EcgItemsBean through the two getEcgItem
 * overloads. It then posts to the UI thread to register the click listener and refresh.
 * updateEcgUi sorts the merged list and either shows a no-data label or passes the list to
 * updateEcgData, which displays only the first item after sorting. Heart rate, QT and HRV each get
 * an up or down arrow outside a fixed range, and "--" for sentinel values.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evmero.hband.R;
import com.evmero.hband.activity.history.ECGExpandHistoryActivity;
import com.evmero.hband.httputil.EcgItemsBean;
import com.evmero.hband.modle.EcgResultSql;
import com.evmero.hband.modle.FttResultData;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EcgViewHolder extends BaseViewHolder {

    private final static String TAG = EcgViewHolder.class.getSimpleName();
    @BindView(R.id.fragment_home_lay_ecg)
    LinearLayout mECGLayout;
    @BindView(R.id.fragment_home_lastlay_ecg)
    LinearLayout mECGDataLayout;
    @BindView(R.id.ecg_hrv_tv)
    TextView mEcgHrvTv;
    @BindView(R.id.ecg_heart_tv)
    TextView mEcgHeartTv;
    @BindView(R.id.ecg_qt_tv)
    TextView mEcgQtTv;
    @BindView(R.id.fragment_home_lasterecg_time)
    TextView mEcgLasterTimeTv;
    @BindView(R.id.fragment_home_lasterecg_value)
    TextView mEcgTextTimeTv;


    @BindView(R.id.ecg_hrv_updown)
    TextView mEcgHrvUpdownTv;
    @BindView(R.id.ecg_heart_updown)
    TextView mEcgHeartUpdownTv;
    @BindView(R.id.ecg_qt_updown)
    TextView mEcgQtUpdownTv;
    @BindView(R.id.ecg_nodata)
    TextView mEcgNodata;
    @BindView(R.id.fgm_headimg_ecg)
    ImageView mImgECG;


    public EcgViewHolder(View view) {
        super(view);
    }


    @Override
    void changeTheme() {

        // The size comes from BaseUtil.spToPx with the home context and is applied to the label's
        // Paint directly.
        mEcgNodata.getPaint().setTextSize(BaseUtil.spToPx(mHomeContext));
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onClick(View v) {
        // A failure to start the history screen is printed and swallowed, so the tap cannot crash
        // the home screen.
        try {
            Intent intent = new Intent(mHomeActivity, ECGExpandHistoryActivity.class);
            intent.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void updateView(boolean isTime, final String day) {
        super.updateView(isTime, day);
        // Both queries run on the calling thread; only the view updates are posted to the UI
        // thread.
        List<EcgResultSql> ecgdatas = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext())
                .getEcgResultSqls(day);
        List<PttDataBean> pttDatas = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext())
                .getPttDataBeans(day);
        // ECG items are added first and PTT items after them; the later sort decides the final
        // order.
        final List<EcgItemsBean> ecgItemLists = new ArrayList<EcgItemsBean>();

        if (ecgdatas != null && !ecgdatas.isEmpty()) {
            /* ecg的list加入同一的list中 */

            for (EcgResultSql ecgBean : ecgdatas) {
                ecgItemLists.add(getEcgItem(ecgBean));
            }
        }

        if (pttDatas != null && !pttDatas.isEmpty()) {
            /* ppg的数据加入同一的list中 */

            for (PttDataBean pttBean : pttDatas) {
                ecgItemLists.add(getEcgItem(pttBean));
            }
        }

        final boolean modelIs24 = isTime;

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // The listener is registered again on every update, from the UI thread.
                mECGLayout.setOnClickListener(EcgViewHolder.this);
                updateEcgUi(ecgItemLists, modelIs24);
            }
        });
    }


    private void updateEcgUi(List<EcgItemsBean> ecgItemLists, boolean isTime) {

        if (ecgItemLists == null || ecgItemLists.isEmpty()) {

            // For an empty list the time shows "--" and the no-data label replaces the values
            // block.
            mEcgTextTimeTv.setText("--");
            mEcgNodata.setVisibility(View.VISIBLE);
            mECGDataLayout.setVisibility(View.GONE);

        } else {
            // Sorted in place by EcgItemsBean's natural order; only element 0 is displayed.
            Collections.sort(ecgItemLists);

            mECGDataLayout.setVisibility(View.VISIBLE);
            mEcgNodata.setVisibility(View.GONE);
            updateEcgData(ecgItemLists, isTime);
        }
    }


    private void updateEcgData(List<EcgItemsBean> ecgItemLists, boolean time) {
        // The caller only passes a non-empty list, so index 0 always exists.
        EcgItemsBean ecgItemsBean = ecgItemLists.get(0);

        int mHeartValue = ecgItemsBean.getHeartValue();
        int mQtcValue = ecgItemsBean.getQtValue();
        int mHrvValue = ecgItemsBean.getHrvValue();
        TimeBean startTime = ecgItemsBean.getStartTime();
        mEcgTextTimeTv.setText(startTime.getColckAndSecond());

        mEcgHeartTv.setText(mHeartValue + "");
        // Out-of-range arrows are set first, and the check below then overrides them for missing
        // values. For example, a heart value of 0 first gets "↓" because 0 < 60, then is replaced
        // by "--" with no arrow.
        if (mHeartValue < 60) {
            mEcgHeartUpdownTv.setText("↓");
        } else if (mHeartValue > 100) {
            mEcgHeartUpdownTv.setText("↑");
        } else {
            mEcgHeartUpdownTv.setText("");
        }
        if (mHeartValue == -1 || mHeartValue == 0) {
            mEcgHeartTv.setText("--");
            mEcgHeartUpdownTv.setText("");
        }

        mEcgQtTv.setText(mQtcValue + "");

        // The QT band without an arrow is 300 to 450 inclusive; -1 and 0 again become "--".
        if (mQtcValue < 300) {
            mEcgQtUpdownTv.setText("↓");
        } else if (mQtcValue > 450) {
            mEcgQtUpdownTv.setText("↑");
        } else {
            mEcgQtUpdownTv.setText("");
        }
        if (mQtcValue == -1 || mQtcValue == 0) {
            mEcgQtTv.setText("--");
            mEcgQtUpdownTv.setText("");
        }

        mEcgHrvTv.setText(mHrvValue + "");

        // An HRV arrow also makes the arrow label visible; values from 0 to 230 only clear its
        // text. 255 first gets "↑" and -1 gets "↓", and both are then replaced by "--".
        if (mHrvValue < 0) {
            mEcgHrvUpdownTv.setVisibility(View.VISIBLE);
            mEcgHrvUpdownTv.setText("↓");
        } else if (mHrvValue > 230) {
            mEcgHrvUpdownTv.setVisibility(View.VISIBLE);
            mEcgHrvUpdownTv.setText("↑");
        } else {
            mEcgHrvUpdownTv.setText("");
        }
        if (mHrvValue == -1 || mHrvValue == 255) {
            mEcgHrvTv.setText("--");
            mEcgHrvUpdownTv.setText("");
        }
    }


    /**
     * 获取ecg的数据单元
     *
     * @param pttDataBean
     * @return
     */
    private EcgItemsBean getEcgItem(PttDataBean pttDataBean) {

        String flag = pttDataBean.getPdbFlag();
        TimeBean startTime = pttDataBean.getTestTime();
        TimeBean endTime = pttDataBean.getStopTime();
        // The label is the start and end times joined by a hyphen.
        String date = startTime.getColckAndSecond() + "-" + endTime.getColckAndSecond();
        int heartValue = pttDataBean.getAveHeart();
        int qtcValue = pttDataBean.getAveQt();
        int hrvValue = pttDataBean.getAveHrv();
        // Null when the record carries no FTT results.
        int[] result8 = getResult8(pttDataBean);
        int frioent = pttDataBean.getFrequenry();
        EcgItemsBean ecgItemsBean = new EcgItemsBean(flag, date, heartValue, qtcValue, hrvValue, result8, frioent, 0);// 0用来区分ecg和ppg
        ecgItemsBean.setStartTime(startTime);
        return ecgItemsBean;
    }

    private int[] getResult8(PttDataBean pttDataBean) {

        // Stays null unless at least one value is collected.
        int[] temp = null;

        List<FttResultData> fttResultDatas = pttDataBean.getFttResultData();
        if (fttResultDatas == null || fttResultDatas.isEmpty()) {
            return temp;
        }
        List<Integer> AllResult8 = new ArrayList<Integer>();
        // Concatenates each entry's result8 in list order, skipping null or empty arrays; e.g. [1,
        // 2], null, [3] gives [1, 2, 3].
        for (int i = 0; i < fttResultDatas.size(); i++) {
            FttResultData itemFttResultData = fttResultDatas.get(i);
            int[] result8 = itemFttResultData.getResult8();
            if (result8 != null && result8.length > 0) {
                for (int j = 0; j < result8.length; j++) {
                    AllResult8.add(result8[j]);
                }
            }
        }
        if (AllResult8.size() > 0) {
            temp = new int[AllResult8.size()];
            for (int k = 0; k < AllResult8.size(); k++) {
                temp[k] = AllResult8.get(k);
            }
        }
        return temp;
    }


    /**
     * 通过数据库获取的数据获取ecg数据HEAD
     *
     * @param ecgBean
     * @return
     */
    private EcgItemsBean getEcgItem(EcgResultSql ecgBean) {
        String edbFlag = ecgBean.getEDBFlag();
        TimeBean timeBean = ecgBean.getTimeBean();
        TimeBean endTimeBean = ecgBean.getEndTimeBean();
        String date = timeBean.getColckAndSecond() + "-" + endTimeBean.getColckAndSecond();

        int heartValue;
        int qtcValue;
        int hrvValue;

        // A zero average heart rate switches all three values to the last element of the
        // per-detection arrays, even when the QT and HRV averages are non-zero.
        if (ecgBean.getAveHeart() == 0) {
            /*直接數據庫取數據，最新的數據*/
            int[] ecgDetectHeart = ecgBean.getEcgDetectHearts();
            int[] ecgDetectQtcs = ecgBean.getEcgDetectQtcs();
            int[] ecgDetectHrvs = ecgBean.getEcgDetectHrvs();
            // Each missing or empty array gives 0, which updateEcgData later shows as "--".
            if (ecgDetectHeart == null || ecgDetectHeart.length < 1) {
                heartValue = 0;
            } else {
                heartValue = ecgDetectHeart[ecgDetectHeart.length - 1];
            }

            if (ecgDetectQtcs == null || ecgDetectQtcs.length < 1) {
                qtcValue = 0;
            } else {
                qtcValue = ecgDetectQtcs[ecgDetectQtcs.length - 1];
            }

            if (ecgDetectHrvs == null || ecgDetectHrvs.length < 1) {
                hrvValue = 0;
            } else {
                hrvValue = ecgDetectHrvs[ecgDetectHrvs.length - 1];

            }

        } else {
            heartValue = ecgBean.getAveHeart();
            qtcValue = ecgBean.getAveQT();
            hrvValue = ecgBean.getAveHrv();

        }

        int result = ecgBean.getFrequency();
        int ecgmodel = ecgBean.getEcgmodel();
        int[] result8 = ecgBean.getResult8();
        // Unlike the PTT overload, which passes 0, this passes the record's own ecgmodel.
        EcgItemsBean ecgItemsBean = new EcgItemsBean(edbFlag, date, heartValue, qtcValue, hrvValue, result8, result, ecgmodel);

        // The start time is set separately because the constructor only receives the formatted
        // range string.
        ecgItemsBean.setStartTime(timeBean);
        return ecgItemsBean;
    }

}
