/*
 * Shows one day's blood-oxygen readings on a home-screen card, or a breathing-rate chart in their
 * place when the shared preference "fuction_spo2h_breathbreak_zero" is true. updateView reads that
 * flag and calls either updateBreathlvView or updateSpo2hView. Each of those queries the day's
 * original records on the calling thread, stores the day in mHomeDate, then posts all view work to
 * the activity's UI thread. The blood-oxygen path reduces the records with Spo2hOriginUtil to
 * min/max/breath-break groups and pushes them into the custom chart through updateSpo2h. The
 * breathing path pushes ten-minute groups into a LineChart through Spo2hChartViewUtil, and a click
 * on any bound view opens the history screen for mHomeDate.
 */
package com.evmero.hband.activity.homehold;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.activity.history.AnalysisHistoryActivity;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.Spo2hChartViewUtil;
import com.evmero.hband.util.Spo2hOriginUtil;
import com.evmero.hband.view.Spo2hLineHistoryView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class Spo2hViewHolder extends BaseViewHolder {

    public static final String TAG = Spo2hViewHolder.class.getSimpleName();

    //-------------------------------血氧-------------------------------------------------------------
    //结果条数据
    @BindView(R.id.fragment_home_lastlay_spo2h)
    LinearLayout mSpo2hLayoutLaseter;
    @BindView(R.id.fragment_home_lasterspo2h)
    TextView mAverSpo2hTv;
    @BindView(R.id.fgm_headimg_spo2h)
    ImageView mImgSp02h;
    @BindView(R.id.fragment_home_lasterspo2h_time)
    TextView mAverSpo2hTvTime;
    @BindView(R.id.fragment_home_lasterspo2h_spo2h)
    TextView mAverSpo2hTvspo2h;
    //结果
    @BindView(R.id.fragment_home_lay_spo2h)
    LinearLayout mSpo2hLasterlayout;
    //图表
    @BindView(R.id.fragment_home_spo2hcustomview)
    Spo2hLineHistoryView mChartViewSpo2h;

    //-------------------------------气息-------------------------------------------------------------
    @BindView(R.id.fragment_home_lay_breathlv)
    LinearLayout mBreathlvLayout;
    @BindView(R.id.fgm_headimg_breathlv)
    ImageView mBreathlvHeadImg;
    @BindView(R.id.fragment_home_lasterbreathlv)
    TextView mBreathlvHeadTitle;
    @BindView(R.id.fragment_home_lastlaybreathlv)
    LinearLayout mBreathlvRightLayout;
    @BindView(R.id.fragment_home_lasterbreathlv_time)
    TextView mBreathlvRightLayoutTime;
    @BindView(R.id.fragment_home_laster_breathlv)
    TextView mBreathlvRightLayoutValue;
    @BindView(R.id.fragment_home_breathlvview)
    LineChart mBreathlvChartView;

    //无数据
    @BindString(R.string.command_nodata)
    String stringNoData;
    @BindString(R.string.nodata)
    String noDataStr;
    @BindColor(R.color.app_color_helper_sp)
    int noDataColor;

    /**
     * These thresholds are copied into lineIndex when the field is initialised and handed to the
     * chart in the constructor, so changing the ints later does not move the chart's reference
     * lines.
     */
    private int MIN_SPO2H = 70;
    private int MIDDLE_SPO2H = 94;
    private int MAX_SPO2H = 100;
    int[] lineIndex = new int[]{MIN_SPO2H, MIDDLE_SPO2H, MAX_SPO2H};

    int lowColor;
    int lowColor_50;
    int spo2hDotColor;

    /**
     * The bound views and resource strings must already be set when super returns, because both
     * charts are configured right after. The blood-oxygen chart starts in its empty state, given a
     * 0:00 time and null data.
     */
    public Spo2hViewHolder(View v) {
        super(v);
        mBreathlvChartView.setNoDataText(noDataStr);
        mBreathlvChartView.setNoDataTextColor(SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath));

        mChartViewSpo2h.setEnabled(true);
        lowColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
        lowColor_50 = SkinResourcesUtils.getColor(R.color.app_color_helper_sp_50);
        mChartViewSpo2h.initProperty(lineIndex, noDataStr, true, lowColor, lowColor_50);

        mChartViewSpo2h.updateVlaue(new TimeBean(0, 0), null);
    }

    /**
     * Only in blood-oxygen mode (flag false) does this re-read the skin colors and register
     * mAverSpo2hTv so its text color follows skin changes.
     */
    @Override
    void changeTheme() {
        //s血氧细节
        if (!SpUtil.getBoolean(mHomeContext, "fuction_spo2h_breathbreak_zero", false)) {
            spo2hDotColor = SkinResourcesUtils.getColor(R.color.analysis_dot_spo2h_2);
            lowColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
            mHomeFragment.dynamicAddView(mAverSpo2hTv, "textColor", R.color.app_color_helper_sp);
        }
    }

    /**
     * Opens the analysis history for mHomeDate, the day last passed to an update method. Any
     * exception is printed and swallowed, so a failed launch leaves the card as it was.
     */
    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(mHomeActivity, AnalysisHistoryActivity.class);
            intent.putExtra("day", mHomeDate);
            mHomeActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void updateView(boolean modelIs24, String str) {
        super.updateView(modelIs24, str);

        // Listeners are attached on the UI thread on every update; a repeated call just replaces
        // the same listener, so all four views keep routing to onClick.
        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChartViewSpo2h.setOnClickListener(Spo2hViewHolder.this);
                mSpo2hLasterlayout.setOnClickListener(Spo2hViewHolder.this);

                mBreathlvLayout.setOnClickListener(Spo2hViewHolder.this);
                mBreathlvChartView.setOnClickListener(Spo2hViewHolder.this);
            }
        });


        //是否开启呼吸率置零功能
        boolean breathlverZeroFuction = SpUtil.getBoolean(mHomeContext, "fuction_spo2h_breathbreak_zero", false);
        // The same preference checked in changeTheme picks the mode; only one of the two layouts
        // ends up visible, because each update method hides the other.
        if (breathlverZeroFuction) {
            updateBreathlvView(modelIs24, str);
        } else {
            updateSpo2hView(modelIs24, str);
        }

    }


    /**
     * The database query runs on the caller's thread and the list is captured by the posted
     * runnable, so the UI thread only formats data that is already loaded.
     */
    public void updateBreathlvView(boolean modelIs24, String dayStr) {
        //显示血氧呼吸率
        List spohOriginList = SqlHelperUtil
                .getInstance(mHomeActivity.getApplicationContext())
                .getSpohOriginalDailyListData(dayStr);
        mHomeDate = dayStr;

        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpo2hLasterlayout.setVisibility(View.GONE);
                mBreathlvLayout.setVisibility(View.VISIBLE);


                // A new chart helper is built on every update; the line color, hidden left-axis
                // labels, visible x labels and disabled touch are reapplied each time so they
                // override any earlier setup of the shared LineChart.
                Spo2hChartViewUtil spo2hChartViewUtil = new Spo2hChartViewUtil(
                        mBreathlvChartView,
                        null,
                        modelIs24,
                        50,
                        0,
                        stringNoData,
                        AnalysisHistoryActivity.TYPE_BREATH);
                // This overwrites the color loaded by the binding class with the breathing
                // background color from the current skin.
                noDataColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath);
                spo2hChartViewUtil.setChartLineColor(noDataColor, false);
                mBreathlvChartView.getAxisLeft().setDrawLabels(false);
                mBreathlvChartView.getXAxis().setTextColor(noDataColor);
                mBreathlvChartView.getXAxis().setDrawLabels(true);
                mBreathlvChartView.getPaint(Chart.PAINT_INFO).setTextSize(BaseUtil.spToPx(mHomeContext));
                mBreathlvChartView.setTouchEnabled(false);


                mBreathlvChartView.setNoDataText(noDataStr);
                mBreathlvChartView.setNoDataTextColor(noDataColor);
                mBreathlvChartView.invalidate();

                // With no records, the right-hand value block is hidden and the chart receives an
                // empty list so it falls back to its no-data text.
                if (spohOriginList == null || spohOriginList.isEmpty()) {
                    //没有数据的情况
                    mBreathlvRightLayout.setVisibility(View.GONE);
                    spo2hChartViewUtil.updateChartView(Collections.EMPTY_LIST);
                } else {
                    Spo2hOriginUtil spo2hOriginUtil = new Spo2hOriginUtil(
                            spohOriginList);
                    //10分钟一组数据
                    List<Map<String, Float>> tenMinList = spo2hOriginUtil
                            .getTenMinuteData(AnalysisHistoryActivity.TYPE_BREATH);
                    //数据更新到界面
                    spo2hChartViewUtil.updateChartView(tenMinList);
                    // Records can exist yet yield no ten-minute groups; the value block is then
                    // hidden, as in the no-record case.
                    if (tenMinList == null || tenMinList.isEmpty()) {
                        mBreathlvRightLayout.setVisibility(View.GONE);
                    } else {
                        mBreathlvRightLayout.setVisibility(View.VISIBLE);
                        int[] breathlvTime = spo2hOriginUtil
                                .getOnedayDataArr(AnalysisHistoryActivity.TYPE_BREATH);
                        // Element 2 of the one-day array is the number shown; 0 is shown as "--"
                        // rather than "0", and for example 16 is shown as "16".
                        int time = breathlvTime[2];
                        if (time == 0) {
                            mBreathlvRightLayoutValue.setText("--");
                        } else {
                            mBreathlvRightLayoutValue.setText(time + "");
                        }

                    }
                }

            }
        });
    }


    /**
     * Mirrors updateBreathlvView: query on the caller's thread, then switch layouts and fill the
     * chart and average text on the UI thread.
     */
    public void updateSpo2hView(boolean modelIs24, String dayStr) {
        //显示血氧界面
        mHomeDate = dayStr;
        //到数据库查询这一天的数据

        List spohOriginList = SqlHelperUtil.getInstance(mHomeActivity.getApplicationContext()).getSpohOriginalDailyListData(dayStr);
        mHomeActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBreathlvLayout.setVisibility(View.GONE);
                mSpo2hLasterlayout.setVisibility(View.VISIBLE);

                if (spohOriginList != null && !spohOriginList.isEmpty()) {
                    mSpo2hLayoutLaseter.setVisibility(View.VISIBLE);
                    Spo2hOriginUtil spo2hOriginUtil = new Spo2hOriginUtil(
                            spohOriginList);
                    // updateSpo2h is called before the emptiness check below; it returns without
                    // touching the chart on an empty list, so the empty branch resets the chart
                    // itself.
                    List<Map<String, Float>> maxMinlist = spo2hOriginUtil
                            .getMaxMinlist(5);
                    updateSpo2h(maxMinlist);

                    if (maxMinlist == null || maxMinlist.isEmpty()) {
                        mSpo2hLayoutLaseter.setVisibility(View.GONE);
                        mChartViewSpo2h.updateVlaue(new TimeBean(0, 0), null);
                        mAverSpo2hTv.setText("");
                    } else {
                        int[] spo2hTime = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_SPO2H);
                        // Element 2 of the one-day blood-oxygen array is the number shown; 0 shows
                        // "--", and any other value, such as 97, shows as "97".
                        int averTime = spo2hTime[2];
                        if (averTime == 0) {
                            mAverSpo2hTv.setText("--");
                        } else {
                            mAverSpo2hTv.setText(averTime + "");
                        }

                    }
                } else {
                    // No records for the day: hide the result block, clear the text and reset the
                    // chart to its empty 0:00 state.
                    mSpo2hLayoutLaseter.setVisibility(View.GONE);
                    mAverSpo2hTv.setText("");
                    mChartViewSpo2h.updateVlaue(new TimeBean(0,0),null);
                }
            }
        });

    }

    /**
     * 将42组最小值、最大值和呼吸暂停数据更新到图表，从0点开始
     */
    private void updateSpo2h(List<Map<String, Float>> listSpo2he) {
        // An empty list leaves the chart unchanged; the caller is responsible for clearing it in
        // that case.
        if (listSpo2he.isEmpty()) {
            return;
        }
        // Row 0 holds the minimum, row 1 the maximum and row 2 the breath-break value for each of
        // 42 slots starting at 0:00. The loop reads exactly 42 entries, so the list must hold at
        // least 42 maps, each with the keys "min", "max" and "breahbreak".
        int[][] spo2hTimeBeans = new int[3][42];
        TimeBean startTime = new TimeBean();
        startTime.setHour(0);
        startTime.setMinute(0);
        float timeTotal = 0;
        for (int index = 0; index < 42; index++) {
            Map<String, Float> map = listSpo2he.get(index);
            float min = map.get("min");
            float max = map.get("max");
            float breahbreak = map.get("breahbreak");

            // The int casts truncate, so a minimum of 95.7 is stored as 95.
            spo2hTimeBeans[0][index] = (int) min;
            spo2hTimeBeans[1][index] = (int) max;
            spo2hTimeBeans[2][index] = (int) breahbreak;

            // Only min and max count toward the total. If every slot has min and max of 0, the
            // total stays 0 and the chart gets null, showing its empty state even when
            // breath-break values are non-zero.
            timeTotal = timeTotal + min + max;
        }

        if (timeTotal != 0) {
            mChartViewSpo2h.updateVlaue(startTime,spo2hTimeBeans);
        } else {
            mChartViewSpo2h.updateVlaue(startTime, null);
        }
    }
}
