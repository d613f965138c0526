/*
 * Fills the home-screen HRV tile for one day. updateView loads the day's HRV records from the
 * database and posts to the UI thread, which attaches the click listener and calls updateHrvUi.
 * updateHrvUi restyles the LineChart and hands ten-minute data from HRVOriginUtil to
 * Spo2hChartViewUtil. It then recolours the first data set and decides whether the score row is
 * shown. A click opens the HRV history screen for mHomeDate.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.AnalysisHistoryActivity;
import com.evmero.hband.activity.history.HRVHistroyActivity;
import com.evmero.hband.modle.HRVBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.HRVOriginUtil;
import com.evmero.hband.util.Spo2hChartViewUtil;

import java.util.List;

public class HrvViewHodler extends BaseViewHolder {

    public static final String TAG = HrvViewHodler.class.getSimpleName();


    @BindView(R.id.fragment_home_hrvview)
    LineChart mChartViewHRV;

    @BindView(R.id.fragment_home_laster_hrv)
    TextView mLastHRV;
    @BindView(R.id.fragment_home_lasterhrvvalue)
    TextView mLastHRVvalue;

    @BindView(R.id.fragment_home_lay_hrv)
    LinearLayout mHrvLayout;
    @BindView(R.id.fragment_home_lastlay_hrvs)
    LinearLayout mLinearLayout;


    @BindString(R.string.command_nodata)
    String mNodata;
    @BindString(R.string.command_nodata)
    String stringNoData;

    /**
     * Used for the no-data text, the x-axis labels and the drawn line alike.
     */
    @BindColor(R.color.app_color_helper_hrv)
    int noDataHRVColor;
    @BindColor(R.color.app_color_helper_sp)
    int noDataColor;

    public HrvViewHodler(View itemView) {
        super(itemView);

        // Applied here so the chart has its no-data styling before the first update. updateHrvUi
        // sets both values again.
        mChartViewHRV.setNoDataTextColor(noDataHRVColor);
        mChartViewHRV.setNoDataText(mNodata);

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(mHomeActivity, HRVHistroyActivity.class);
            intent.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(final boolean modelIs24, final String date) {
        super.updateView(modelIs24, date);


        final List<HRVBean> orginlist = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getHrvListData(date);


        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mHrvLayout.setOnClickListener(HrvViewHodler.this);
                updateHrvUi(modelIs24, orginlist);
            }
        });


    }


    private void updateHrvUi(boolean modelIs24, List<HRVBean> list) {


        // A new helper is built on each update around the same chart, using the current 12/24-hour
        // mode and the HRV type constant.
        Spo2hChartViewUtil util = new Spo2hChartViewUtil(mChartViewHRV, null,
                modelIs24, 210.0F, 0.0F, stringNoData, AnalysisHistoryActivity.TYPE_HRV);
        mChartViewHRV.getAxisLeft().setDrawLabels(false);


        mChartViewHRV.getXAxis().setTextColor(noDataHRVColor);
        mChartViewHRV.getXAxis().setDrawLabels(true);
        mChartViewHRV.getPaint(7).setTextSize(BaseUtil.spToPx(mHomeContext));
        mChartViewHRV.setNoDataTextColor(noDataHRVColor);

        mChartViewHRV.setNoDataText(mNodata);
        mChartViewHRV.setTouchEnabled(false);
        mChartViewHRV.invalidate();

        // Placeholder text. The branches below may overwrite it, and it stays when the chart ends
        // up without data.
        mLastHRVvalue.setText("--");

        util.updateChartView(new HRVOriginUtil(list).getTenMinuteData());

        // A null or empty list blanks the value and hides the row. A non-empty list with no chart
        // data keeps the -- placeholder and leaves the row's visibility unchanged.
        if (list != null && !list.isEmpty()) {
            LineData lineData = mChartViewHRV.getData();
            if (lineData != null) {
                LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(0);
                if (lineDataSet != null) {
                    // Only data set 0 is restyled: fill is turned off and the line takes the HRV
                    // colour.
                    lineDataSet.setDrawFilled(false);
                    lineDataSet.setColor(noDataHRVColor);
                }
                double[] rrarr = BaseUtil.getRRArr(list);
                int hrvScore = BaseUtil.getHRVScore(rrarr);
                // The score row needs at least 1500 RR values. For example, 1499 values hide the
                // row, while 1500 values with a score of 0 keep the row visible but show --.
                if (rrarr.length < 1500) {
                    mLastHRVvalue.setText("--");
                    mLinearLayout.setVisibility(View.GONE);
                } else {
                    if (hrvScore == 0) {
                        mLastHRVvalue.setText("--");
                    } else {
                        mLastHRVvalue.setText(hrvScore + "");
                    }
                    mLinearLayout.setVisibility(View.VISIBLE);
                }

            }
        } else {
            mLastHRVvalue.setText("");
            mLinearLayout.setVisibility(View.GONE);
        }


    }

    @Override
    void changeTheme() {
    }
}
