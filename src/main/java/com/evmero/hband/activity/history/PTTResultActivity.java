/*
 * Shows the details of one stored PTT measurement, found in the database by the "flag" string
 * extra of the launching intent. initData sets the heading and the unit labels, then updateECGView
 * loads the matching PttDataBean and passes it to four sections in turn. The sections are the
 * start and stop times, the filtered ECG segments with a spinner to switch between them, three
 * trend charts (heart, HRV, QT) with max, min and average text, and a list of disease codes with
 * duplicates removed. When no record matches, the times and statistics show "--", the charts get
 * empty data and the ECG block is hidden.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.adapter.EcgGloassAdapter;
import com.evmero.hband.adapter.LinearLayoutManager;
import com.evmero.hband.modle.FttEcgFilterPointData;
import com.evmero.hband.modle.FttResultData;
import com.evmero.hband.modle.PttDataBean;
import com.evmero.hband.modle.RoutineValueData;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.view.PttEcgView;
import com.evmero.hband.view.PttView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PTTResultActivity extends BaseActivity {
    private static final String TAG = PTTResultActivity.class.getSimpleName();
    /**
     * The activity itself, used as the Context for inflating the layout and for building the
     * disease list's layout manager and adapter.
     */
    private Context mContext = this;
    /**
     * Three chart views; each receives range values, a {start, stop} pair, time/value points and a
     * color array through setData, while the updateNull variants pass null for everything except
     * the ranges.
     */
    @BindView(R.id.pttView_heart)
    PttView mPttViewHeart;
    @BindView(R.id.pttView_hrv)
    PttView mPttViewHrv;
    @BindView(R.id.pttView_qt)
    PttView mPttViewQT;
    /**
     * Statistic labels; each shows a number, or "--" when its series has no accepted sample or no
     * record exists.
     */
    @BindView(R.id.ftt_heart_max)
    TextView mTextHeartMax;
    @BindView(R.id.ftt_heart_min)
    TextView mTextHeartMin;
    @BindView(R.id.ftt_heart_aver)
    TextView mTextHeartAver;
    @BindView(R.id.ftt_hrv_max)
    TextView mTextHrvMax;
    @BindView(R.id.ftt_hrv_min)
    TextView mTextHrvMin;
    @BindView(R.id.ftt_hrv_aver)
    TextView mTextHrvAver;
    @BindView(R.id.ftt_qt_max)
    TextView mTextQtMax;
    @BindView(R.id.ftt_qt_min)
    TextView mTextQtMin;
    @BindView(R.id.ftt_qt_aver)
    TextView mTextQtAver;
    /**
     * Draws one ECG segment at a time: setECGView shows the first one, and the spinner listener
     * swaps in the others.
     */
    @BindView(R.id.pttecgview)
    PttEcgView pttEcgView;
    @BindView(R.id.ptt_result_list)
    RecyclerView diseaseListView;

    @BindView(R.id.ftt_stop_time)
    TextView mStopTimeTv;
    @BindView(R.id.ftt_start_time)
    TextView mStartTimeTv;

    @BindView(R.id.ptt_ecg_layout)
    LinearLayout mPttEcgLayout;

    /**
     * This pane and mHaveDiseaseRelayout are shown one at a time, toggled only by updateDisease.
     */
    @BindView(R.id.layout_no_disease)
    RelativeLayout mNoDiseaseRelayout;//没有疾病

    @BindView(R.id.layout_have_disease)
    RelativeLayout mHaveDiseaseRelayout;//有疾病

    /**
     * Filled from resources by the binding class; used for the heading and the bracketed unit
     * labels.
     */
    @BindString(R.string.ai_ecg_ptt_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrBpm;

    @BindView(R.id.spinner)
    Spinner mSpinner;

    @BindView(R.id.hrv_unit)
    TextView hrvUnitTv;
    @BindView(R.id.qt_unit)
    TextView qtUnitTv;
    @BindView(R.id.heart_unit)
    TextView heatUnitTv;


    /**
     * Inflated with a null parent, so the root's own layout_ attributes are not applied here.
     */
    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_pttresult,
                null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);

        // Each unit string is wrapped in parentheses, e.g. a unit text u becomes (u); HRV and QT
        // share the same unit string.
        heatUnitTv.setText("(" + mStrBpm + ")");
        hrvUnitTv.setText("(" + mStrMsec + ")");
        qtUnitTv.setText("(" + mStrMsec + ")");

        // Runs last, after the static labels, and fills or resets every data-driven view.
        updateECGView();
    }

    /**
     * Labels are built in list order, so spinner position i shows entry i's getTimeFormat text.
     */
    private void initSpinnerData(List<FttEcgFilterPointData> fttEcgFilterPoint) {
        String data[] = new String[fttEcgFilterPoint.size()];
        for (int i = 0; i < fttEcgFilterPoint.size(); i++) {
            data[i] = fttEcgFilterPoint.get(i).getTimeFormat();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_layout, data);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        mSpinner.setAdapter(adapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The entry is found again by comparing label strings rather than by using
                // position directly, so when two entries share a label, the first of them is
                // always the one drawn.
                String temp = data[position];
                for (int i = 0; i < fttEcgFilterPoint.size(); i++) {
                    FttEcgFilterPointData bean = fttEcgFilterPoint.get(i);
                    String timeTemp = bean.getTimeFormat();
                    if (timeTemp.equals(temp)) {
                        pttEcgView.setOriginSign(bean.getValue());
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void updateECGView() {
        // A missing or empty flag returns at once; the views keep their layout state and are
        // neither filled nor reset to "--".
        String flag = getIntent().getStringExtra("flag");
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        // ActiveAndroid query for the first row whose pdbFlags column equals the flag;
        // executeSingle yields null when no row matches.
        PttDataBean pttDataBean = new Select().from(PttDataBean.class)
                .where("pdbFlags=?", flag)
                .executeSingle();
        if (pttDataBean != null) {
            updateTv(pttDataBean);
            updateFttEcgView(pttDataBean);
            updatePttView(pttDataBean);
            updateDisease(pttDataBean);
        } else {
            mStartTimeTv.setText("--");
            mStopTimeTv.setText("--");

            mPttEcgLayout.setVisibility(View.GONE);
            pttEcgView.setOriginSign(null);

            updateNullHeart();
            updateNullHRV();
            updateNullQT();
        }
    }

    private void updateTv(PttDataBean pttDataBean) {
        TimeBean startTime = pttDataBean.getTestTime();
        TimeBean stopTime = pttDataBean.getStopTime();

        // Both times are formatted the same way, by getDateAndClockForSleepSecond on their
        // TimeBean.
        mStartTimeTv.setText(startTime.getDateAndClockForSleepSecond());
        mStopTimeTv.setText(stopTime.getDateAndClockForSleepSecond());
    }

    private void updateFttEcgView(PttDataBean pttDataBean) {
        List<FttEcgFilterPointData> fttEcgFilterPoint = pttDataBean.getFttEcgFilterPoint();

        // The ECG block and spinner are set up only for a non-null, non-empty list; setECGView
        // depends on this because it reads index 0 unguarded.
        if (fttEcgFilterPoint != null && !fttEcgFilterPoint.isEmpty()) {
            mPttEcgLayout.setVisibility(View.VISIBLE);
            setECGView(fttEcgFilterPoint);
            initSpinnerData(fttEcgFilterPoint);
        } else {
            mPttEcgLayout.setVisibility(View.GONE);
        }
    }

    private void setECGView(List<FttEcgFilterPointData> fttEcgFilterPoint) {

        // Precondition: the list has at least one element, as checked by updateFttEcgView.
        FttEcgFilterPointData ordinary = fttEcgFilterPoint.get(0);
        int[] sign = ordinary.getValue();
        pttEcgView.setOriginSign(sign);

    }

    /**
     * A single pass over the routine samples builds all three chart series and their max, min, sum
     * and count, then hands each series to its update method together with the same start and stop
     * values.
     */
    private void updatePttView(PttDataBean pttDataBean) {
        List<RoutineValueData> routiineValue = pttDataBean.getRoutiineValue();
        TimeBean startSecond = pttDataBean.getTestTime();
        TimeBean stopSecond = pttDataBean.getStopTime();
        int size = routiineValue.size();
        List<Map<String, Integer>> datasHeart = new ArrayList<>(size);
        List<Map<String, Integer>> datasHrv = new ArrayList<>(size);
        List<Map<String, Integer>> datasQT = new ArrayList<>(size);

        // start and stop come from getHMSValue and become the chart bounds; each point's x value
        // is start plus the sample's getTime offset, e.g. start 100 with offset 5 gives 105.
        int start = startSecond.getHMSValue();
        int stop = stopSecond.getHMSValue();
        Logger.t(TAG).i("startSecond=" + startSecond + ",stopSecond=" + stopSecond);
        Logger.t(TAG).i("startSecond=" + start + ",stopSecond=" + stop);

        // Max starts at -1 and min at 999999, so the first accepted sample replaces both; these
        // initial values are never shown, because a series with no accepted sample displays "--".
        int heartMax = -1;
        int heartMin = 999999;
        int heartSum = 0;
        int heartCount = 0;

        int hrvMax = -1;
        int hrvMin = 999999;
        int hrvSum = 0;
        int hrvCount = 0;

        int qtMax = -1;
        int qtMin = 999999;
        int qtSum = 0;
        int qtCount = 0;

        for (int i = 0; i < size; i++) {
            RoutineValueData value = routiineValue.get(i);
            int sec = start + value.getTime();

            Logger.t(TAG).i("time=" + sec + ",RoutineValueData=" + value);

            int heart = value.getHeart();
            int hrv = value.getHrv();
            int qt = value.getQt();

            // A heart value of 0 counts as missing: the sample is neither plotted nor included in
            // the statistics.
            if (heart != 0) {
                datasHeart.add(getMap(sec, heart));

                heartSum += heart;

                if (heart > heartMax) {
                    heartMax = heart;
                }
                if (heart < heartMin) {
                    heartMin = heart;
                }

                heartCount++;
            }

            // HRV uses 255 as its missing marker instead of 0, so an HRV of 0 is plotted and
            // counted.
            if (hrv != 255) {
                datasHrv.add(getMap(sec, hrv));

                hrvSum += hrv;
                if (hrv > hrvMax) {
                    hrvMax = hrv;
                }
                if (hrv < hrvMin) {
                    hrvMin = hrv;
                }

                hrvCount++;
            }
            // QT follows the heart rule: 0 is skipped.
            if (qt != 0) {
                datasQT.add(getMap(sec, qt));

                qtSum += qt;
                if (qt > qtMax) {
                    qtMax = qt;
                }
                if (qt < qtMin) {
                    qtMin = qt;
                }

                qtCount++;
            }
        }
        // Integer division truncates, e.g. heart values 70, 75 and 81 give 226 / 3 = 75. The 99
        // only avoids dividing by zero; a zero count means the series list is empty, so the label
        // shows "--" instead.
        int heartAver;
        if (heartCount != 0) {
            heartAver = heartSum / heartCount;
        } else {
            heartAver = 99;
        }
        int hrvAver;
        if (hrvCount != 0) {
            hrvAver = hrvSum / hrvCount;
        } else {
            hrvAver = 99;
        }
        int qtAver;
        if (qtCount != 0) {
            qtAver = qtSum / qtCount;
        } else {
            qtAver = 99;
        }
        updateHeart(start, stop, datasHeart, heartMax, heartMin, heartAver);
        updateHRV(start, stop, datasHrv, hrvMax, hrvMin, hrvAver);
        updateQT(start, stop, datasQT, qtMax, qtMin, qtAver);
    }


    /**
     * Each chart point is a two-entry map keyed "time" and "value"; all three series use this
     * format.
     */
    private Map<String, Integer> getMap(int t, int v) {
        Map<String, Integer> data = new ArrayMap<>();
        data.put("time", t);
        data.put("value", v);
        return data;
    }

    /**
     * Uses the same ranges as updateHeart, but passes no bounds, points or colors.
     */
    private void updateNullHeart() {
        final int[] heartRanges = {30, 60, 100, 180};//心跳从低到高
        final List<Map<String, Integer>> heartData = null;
        final int[] datasHeart = null;
        final int[] heartColors = null;
        mPttViewHeart.setData(heartRanges, datasHeart, heartData, heartColors);
        mTextHeartMax.setText("--");
        mTextHeartMin.setText("--");
        mTextHeartAver.setText("--");
    }

    private void updateHeart(int start, int stop, List<Map<String, Integer>> data, int max, int min, int aver) {
        // Four range values go with three colors; HRV uses three values with two colors and QT
        // four with three, so each chart's color count is one less than its range count.
        final int[] heartRanges = {30, 60, 100, 180};//心跳从低到高
        final List<Map<String, Integer>> heartData = data;
        final int[] datasHeart = {start, stop};
        final int[] hrvColors = {
                getResources().getColor(R.color.heart_low),
                getResources().getColor(R.color.heart_noramls),
                getResources().getColor(R.color.heart_hight)
        };

        mPttViewHeart.setData(heartRanges, datasHeart, heartData, hrvColors);
        // The check on data.isEmpty() matches heartCount == 0, since a point is added exactly when
        // the count increments.
        mTextHeartMax.setText(data.isEmpty() ? "--" : max + "");
        mTextHeartMin.setText(data.isEmpty() ? "--" : min + "");
        mTextHeartAver.setText(data.isEmpty() ? "--" : aver + "");
    }

    /**
     * Empty HRV configuration with the same ranges as updateHRV.
     */
    private void updateNullHRV() {
        final int[] heartRanges = {0, 230, 260};
        final List<Map<String, Integer>> heartData = null;
        final int[] datasHeart = null;
        final int[] heartColors = null;
        mPttViewHrv.setData(heartRanges, datasHeart, heartData, heartColors);
        mTextHrvMax.setText("--");
        mTextHrvMin.setText("--");
        mTextHrvAver.setText("--");
    }

    /**
     * Same pattern as updateHeart, with the HRV ranges and two colors.
     */
    private void updateHRV(int start, int stop, List<Map<String, Integer>> data, int max, int min, int aver) {
        final int[] heartRanges = {0, 230, 260};
        final List<Map<String, Integer>> heartData = data;
        final int[] datasHeart = {start, stop};

        final int[] hrvColors = {
                getResources().getColor(R.color.hrv_normal),
                getResources().getColor(R.color.hrv_error),
        };

        mPttViewHrv.setData(heartRanges, datasHeart, heartData, hrvColors);
        mTextHrvMax.setText(data.isEmpty() ? "--" : max + "");
        mTextHrvMin.setText(data.isEmpty() ? "--" : min + "");
        mTextHrvAver.setText(data.isEmpty() ? "--" : aver + "");

    }

    /**
     * Empty QT configuration with the same ranges as updateQT.
     */
    private void updateNullQT() {
        final int[] heartRanges = {100, 300, 450, 600};//QT从低到高
        final List<Map<String, Integer>> heartData = null;
        final int[] datasHeart = null;
        final int[] heartColors = null;
        mPttViewQT.setData(heartRanges, datasHeart, heartData, heartColors);
        mTextQtMax.setText("--");
        mTextQtMin.setText("--");
        mTextQtAver.setText("--");
    }

    /**
     * Same pattern as updateHeart, with the QT ranges and three colors.
     */
    private void updateQT(int start, int stop, List<Map<String, Integer>> data, int max, int min, int aver) {
        final int[] heartRanges = {100, 300, 450, 600};//QT从低到高
        final List<Map<String, Integer>> heartData = data;
        final int[] datasHeart = {start, stop};

        final int[] qtColors = {
                getResources().getColor(R.color.qt_low),
                getResources().getColor(R.color.qt_normal),
                getResources().getColor(R.color.qt_high),
        };

        mPttViewQT.setData(heartRanges, datasHeart, heartData, qtColors);
        mTextQtMax.setText(data.isEmpty() ? "--" : max + "");
        mTextQtMin.setText(data.isEmpty() ? "--" : min + "");
        mTextQtAver.setText(data.isEmpty() ? "--" : aver + "");

    }

    /**
     * Collects disease codes from every result entry. Each non-zero result8[j] is expanded by
     * BaseUtil.getDiseaseArr from its value and index j, codes rejected by fliterDisease are
     * dropped, and the rest are divided by 10 and kept in first-seen order without duplicates.
     */
    private void updateDisease(PttDataBean pttDataBean) {
        List<FttResultData> fttResultData = pttDataBean.getFttResultData();
        List<Integer> diseaseList = new ArrayList<>();

        // With a null result list, the no-disease pane is shown and nothing else is evaluated.
        if (fttResultData == null) {
            mHaveDiseaseRelayout.setVisibility(View.GONE);
            mNoDiseaseRelayout.setVisibility(View.VISIBLE);
            return;
        }

        for (int i = 0; i < fttResultData.size(); i++) {
            FttResultData resultBean = fttResultData.get(i);
            int[] result8 = resultBean.getResult8();
            // Entries without a result8 array are skipped rather than ending the scan.
            if (result8 == null) {
                continue;
            }
            for (int j = 0; j < result8.length; j++) {
                if (result8[j] != 0) {//代表有异常
                    int[] diseaseArray = BaseUtil.getDiseaseArr(result8[j], j);
                    for (int k = 0; k < diseaseArray.length; k++) {
                        if (!BaseUtil.fliterDisease(diseaseArray[k])) {//只保留通过过滤的疾病
                            continue;
                        }
                        // Integer division groups codes, e.g. 123 and 127 both become 12 and
                        // appear once in the list.
                        int item = diseaseArray[k] / 10;
                        if (!diseaseList.contains(item)) {//如果不包括
                            diseaseList.add(item);
                        }
                    }
                }
            }
        }

        if (diseaseList.isEmpty()) {
            mNoDiseaseRelayout.setVisibility(View.VISIBLE);
            mHaveDiseaseRelayout.setVisibility(View.GONE);
        } else {
            mNoDiseaseRelayout.setVisibility(View.GONE);
            mHaveDiseaseRelayout.setVisibility(View.VISIBLE);

            // The project's own LinearLayoutManager, with list scrolling turned off through
            // setCanScroolList(false).
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setCanScroolList(false);
            diseaseListView.setLayoutManager(manager);

            // A new adapter and layout manager are created on each call, so calling again replaces
            // the previous list.
            EcgGloassAdapter mEcgGloassAdapter = new EcgGloassAdapter(mContext,
                    diseaseList);
            diseaseListView.setFocusable(false);
            diseaseListView.setHasFixedSize(true);
            diseaseListView.setAdapter(mEcgGloassAdapter);
            diseaseListView.setItemAnimator(new DefaultItemAnimator());
            mEcgGloassAdapter.notifyDataSetChanged();
        }

    }
}
