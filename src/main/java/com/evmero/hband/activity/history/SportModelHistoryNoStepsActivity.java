/*
 * Shows one stored sport-mode session that has no step data. initData sets the header and then
 * calls getData. getData reads the session id "crc" from the intent, builds three chart helpers
 * with marker views and starts a background thread that loads the session header and its
 * per-sample records from the database. The results are applied on the UI thread: labelled text
 * fields are filled, and kcal, heart rate and sport count are plotted. Touch listeners on the
 * scroll view and the three charts share mLastDownY and the charts' enabled state to decide
 * whether a drag belongs to a chart or to the scroll view.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SportModelChartUtil;

import java.util.Arrays;
import java.util.List;

public class SportModelHistoryNoStepsActivity extends BaseActivity implements View.OnTouchListener {

    private static final String TAG = SportModelHistoryNoStepsActivity.class
            .getSimpleName();
    private Context mContext = this;

    /**
     * Page label passed to the base class in onResume and onPause.
     */
    private static final String TAG_UMENT = "运动模式历史界面";


    @BindView(R.id.sport_model_history_step)
    LineChart chartViewStep;
    @BindView(R.id.sport_model_history_rate)
    LineChart chartViewRate;
    @BindView(R.id.sport_model_history_sport)
    LineChart chartViewSport;


    @BindView(R.id.sport_model_kcal)
    TextView tvKcal;
    @BindView(R.id.sport_model_date)
    TextView tvDate;
    @BindView(R.id.sport_model_sporttime)
    TextView tvSportTime;
    @BindView(R.id.sport_model_oxgensporttime)
    TextView tvOxgenSportTime;
    @BindView(R.id.sport_model_averate)
    TextView tvAverate;
    @BindView(R.id.sport_model_pausetime)
    TextView tvPauseTime;
    @BindView(R.id.sport_model_pasuecount)
    TextView tvPauseCount;
    @BindView(R.id.sport_model_stepunit)
    TextView tvStepUnit;
    @BindView(R.id.sport_model_sportunit)
    TextView tvSportUnit;

    @BindView(R.id.scrollView_sportmodel_history)
    ScrollView mScrollView;

    @BindColor(R.color.app_color_helper_four)
    int bpHeadBackColor;
    @BindColor(R.color.sport_model_chartview_tv)
    int colorRed;
    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.white)
    int white;

    @BindColor(R.color.fgm_viewpager_head)
    int sportbut;

    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.fgm_fitness_km)
    String mUnitkm;

    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.sport_model_item_sportime)
    String mStrSportTime;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    /**
     * y position of the last ACTION_DOWN on a chart. Later ACTION_MOVE events measure vertical
     * travel from it.
     */
    float mLastDownY = 0f;
    /**
     * Vertical travel, in the MotionEvent's pixel units, beyond which a chart drag is handed over
     * to the scroll view.
     */
    public final static float SCROOL_Y = 300f;

    /**
     * Latest loader thread, kept so that a repeated getData can interrupt the previous one first.
     */
    Thread mThread;

    boolean isOpenInch = false;

    String mUnitMile = "mile";

    /**
     * One chart helper per LineChart. In this layout mChartStep draws the kcal series.
     */
    SportModelChartUtil mChartStep, mChartRate, mChartSport;
    SportModelMarkerView rateMarkerView, stepMarkerView, sportMarkerView;

    /**
     * Per-sample series filled by updateChartView, one entry per record in record order. typeKcal,
     * typeRate and typeSport are passed to the chart helper together with their series.
     */
    int[] kcal = null, heart = null, sport = null;
    int typeKcal = 2, typeRate = 3, typeSport = 4;

    @Override
    public View initVew() {
        // Inflated with a null parent, so the root layout params of the layout file are not
        // resolved against a parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sport_model_history_nostep, null);
        return view;
    }

    @Override
    public void initData() {
        setHead();
        getData();
    }


    private void getData() {
        isOpenInch = BaseUtil.isOpenLengthInch(mContext);
        Intent intent = getIntent();
        // A missing extra gives crc 0, and that value is passed unchanged to both database
        // queries.
        final int crc = intent.getIntExtra("crc", 0);

        // Each chart gets its own marker view instance, all built from the same marker layout.
        rateMarkerView = new SportModelMarkerView(mContext, R.layout.activity_markerview_sportmodel);
        stepMarkerView = new SportModelMarkerView(mContext, R.layout.activity_markerview_sportmodel);
        sportMarkerView = new SportModelMarkerView(mContext, R.layout.activity_markerview_sportmodel);

        mChartRate = new SportModelChartUtil(mContext, chartViewRate, rateMarkerView);
        mChartStep = new SportModelChartUtil(mContext, chartViewStep, stepMarkerView);
        mChartSport = new SportModelChartUtil(mContext, chartViewSport, sportMarkerView);

        // The scroll view and all three charts share this activity as their touch listener, and
        // onTouch tells them apart by view id.
        mScrollView.setOnTouchListener(this);
        chartViewRate.setOnTouchListener(this);
        chartViewStep.setOnTouchListener(this);
        chartViewSport.setOnTouchListener(this);
        if (mThread != null) {
            mThread.interrupt();
        }

        // Database reads run off the main thread. Only the view updates are posted back through
        // runOnUiThread, because views may be changed only on the main thread.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final SportModelHeadBean head = SqlHelperUtil.getInstance(mContext).getSportModelHead(crc);
                final List<SportModelOriginBean> heads = SqlHelperUtil.getInstance(mContext).getSportModelOrigin(crc);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTv(head);
                        //图表数据：
                        updateChartView(heads);
                        // In this layout the step unit field labels the kcal chart, so it shows
                        // the kcal unit, a slash and the minute unit. The sport unit shows J per
                        // minute.
                        tvStepUnit.setText(mUnitkcal + "/" + mUnitMinute);
                        tvSportUnit.setText("J" + "/" + mUnitMinute);
                    }
                });
            }
        });
        mThread.start();
    }


    private void setHead() {
        initHeadView(mStrHeadTitle);
        // INVISIBLE hides the share icon but keeps its layout space.
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
    }


    /**
     * Returns without touching any field when the session has no start time, so every text view
     * keeps its layout text. Otherwise the date and clock go on two lines, and each metric is
     * shown as its value followed by its label.
     */
    private void setTv(SportModelHeadBean item) {

        TimeBean timeBean = item.getStartTime();
        if (timeBean == null)
            return;
        String timeStr = timeBean.getDateForDb() + "\n" + timeBean.getColckAndSecond();
        tvDate.setText(timeStr);

        // kcal is formatted differently from the other metrics: the label follows the value
        // directly and is resized instead of colored.
        setSpanKcal(tvKcal, item.getKcalStr(), mStrKcal);
        setSpan(tvSportTime, item.getSportTimeStr() + "", mStrSportTime);
        setSpan(tvOxgenSportTime, item.getOxsporttimestr(), mStrOxgenSporttime);
        setSpan(tvAverate, item.getAverrate() + "", mStrAverate);
        setSpan(tvPauseTime, item.getPauseTimeStr(), mStrPauseTime);
        setSpan(tvPauseCount, item.getPauseCount() + "", mStrPauseCount);

    }

    /**
     * Appends value s and then label s2 with no separator, and gives only the label an absolute
     * size of 35 pixels. For example, s "120" and s2 "kcal" give "120kcal", with the span covering
     * characters 3 to 7.
     */
    private void setSpanKcal(TextView tv, String s, String s2) {
        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        // Appending s + "" turns a null s into the text "null" instead of throwing.
        spBuilder.append(s + "");
        int start = spBuilder.length();
        spBuilder.append(s2);
        spBuilder.setSpan(new AbsoluteSizeSpan(35), start, spBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分字体
        tv.setText(spBuilder);
    }


    /**
     * Fills three arrays of equal length from the records, with index i holding record i's kcal,
     * rate and sport count. An empty list yields empty arrays, which are still passed to the chart
     * helpers.
     */
    private void updateChartView(List<SportModelOriginBean> heads) {

        kcal = new int[heads.size()];
        heart = new int[heads.size()];
        sport = new int[heads.size()];
        for (int i = 0; i < heads.size(); i++) {
            SportModelOriginBean item = heads.get(i);
            kcal[i] = item.getKcal();
            heart[i] = item.getRate();
            sport[i] = item.getSportCount();
        }
        Logger.t(TAG).i("kcal:" + Arrays.toString(kcal));
        Logger.t(TAG).i("heart:" + Arrays.toString(heart));
        Logger.t(TAG).i("sport:" + Arrays.toString(sport));
        mChartStep.updateChartView(kcal, typeKcal);
        mChartRate.updateChartView(heart, typeRate);
        mChartSport.updateChartView(sport, typeSport);

    }

    /**
     * Shows the value, then a newline and the label. The span starts at the newline, so only the
     * label is drawn in colorRed. For example, s "30" and label "Pause" give "30\nPause", with the
     * span covering characters 2 to 8.
     */
    private void setSpan(TextView tv, String s, String s1) {

        SpannableStringBuilder spBuilder = new SpannableStringBuilder();
        spBuilder.append(s + "");
        int start = spBuilder.length();
        spBuilder.append("\n" + s1);
        spBuilder.setSpan(new ForegroundColorSpan(colorRed), start, spBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分字体
        tv.setText(spBuilder);

    }

    @Override
    public void onResume() {
        super.onResume();
        // After the framework callback, passes this activity and TAG_UMENT to the base class's
        // two-argument overload.
        onResume(this, TAG_UMENT);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume with the same label.
        onPause(this, TAG_UMENT);
    }

    /**
     * Returning false leaves the event unconsumed, so the scroll view and charts still apply their
     * own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int vid = v.getId();
        switch (vid) {
            case R.id.scrollView_sportmodel_history:
                handleTouchScroll(event);
                break;


            default:
                handleTouchChart(event);
                break;
        }
        return false;
    }

    /**
     * A chart claims the gesture from the start: on down, the start y is recorded and the scroll
     * view is told not to intercept. getAction is compared without masking, so other actions, such
     * as a second pointer, only renew that request.
     */
    private void handleTouchChart(MotionEvent event) {
        float y = 0f;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;

            default:
                mScrollView.requestDisallowInterceptTouchEvent(true);

                if (action == MotionEvent.ACTION_DOWN) {
                    mLastDownY = event.getY();
                    break;
                } else if (action != MotionEvent.ACTION_MOVE) {
                    break;
                }
                // Example: a down at y 100 and a move to y 450 give 350, which is over 300. The
                // scroll view may then intercept again and all charts are disabled. A move to y
                // 350 gives 250, so the chart keeps the gesture.
                y = Math.abs((event.getY() - mLastDownY));
                // a mostly vertical drag hands the gesture back to the scroll view
                if (y > SCROOL_Y) {
                    mScrollView
                            .requestDisallowInterceptTouchEvent(false);
                    setChartViewEnable(false);
                }
        }
    }

    /**
     * Only the scroll view's ACTION_UP has an effect here: it re-enables the charts that a long
     * vertical chart drag disabled.
     */
    private void handleTouchScroll(MotionEvent event) {

        boolean ret = false;

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                ret = true;
                setChartViewEnable(ret);
                break;

            default:
                break;
        }
    }

    /**
     * Applies the same enabled state to all three charts, so none of them stays disabled while the
     * others react.
     */
    private void setChartViewEnable(boolean ret) {

        chartViewStep.setEnabled(ret);
        chartViewRate.setEnabled(ret);
        chartViewSport.setEnabled(ret);
    }

}
