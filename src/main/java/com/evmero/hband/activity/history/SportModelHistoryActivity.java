/*
 * Shows the detail page of one recorded sport-mode session, chosen by the integer "crc" extra from
 * the launching intent. initData sets the header and then starts a background thread that reads
 * the session summary and its per-sample records from SqlHelperUtil. The results are posted back
 * to the UI thread, which fills the labelled text views and draws the heart-rate, sport and step
 * line charts. Three buttons redraw the step chart with the step, distance or calorie series kept
 * from that load. A shared touch listener passes gestures between the charts and the enclosing
 * ScrollView.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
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
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.modle.SportModelHeadBean;
import com.evmero.hband.modle.SportModelOriginBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.SportModelChartUtil;

import java.util.Arrays;
import java.util.List;

public class SportModelHistoryActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * The activity is its own context, used for inflation, settings lookups and the database
     * helper.
     */
    private Context mContext = this;

    /**
     * Page label passed to the onResume and onPause helpers.
     */
    private static final String TAG_UMENT = "运动模式历史界面";
    private static final String TAG = SportModelHistoryActivity.class.getSimpleName();

    @BindView(R.id.sport_model_date)
    TextView tvDate;
    @BindView(R.id.sport_model_kcal)
    TextView tvKcal;
    @BindView(R.id.sport_model_sporttime)
    TextView tvSportTime;
    @BindView(R.id.sport_model_oxgensporttime)
    TextView tvOxgenSportTime;
    @BindView(R.id.sport_model_averate)
    TextView tvAverate;
    @BindView(R.id.sport_model_step)
    TextView tvStep;
    @BindView(R.id.sport_model_distance)
    TextView tvDistanced;
    @BindView(R.id.sport_model_peisu)
    TextView tvPeisu;
    @BindView(R.id.sport_model_but_step)
    TextView tvButStep;
    @BindView(R.id.sport_model_but_dis)
    TextView tvButDis;
    @BindView(R.id.sport_model_but_kcal)
    TextView tvButKcal;
    @BindView(R.id.sport_model_step_title)
    TextView tvSportTitle;
    @BindView(R.id.sport_model_pausetime)
    TextView tvPauseTime;
    @BindView(R.id.sport_model_pasuecount)
    TextView tvPauseCount;
    @BindView(R.id.sport_model_stepunit)
    TextView tvStepUnit;
    @BindView(R.id.sport_model_sportunit)
    TextView tvSportUnit;

    @BindColor(R.color.app_color_helper_four)
    int bpHeadBackColor;
    /**
     * Color of the caption line that setSpan appends under each value.
     */
    @BindColor(R.color.sport_model_chartview_tv)
    int colorRed;
    @BindColor(R.color.white)
    int colorWhite;
    /**
     * The color used for the selected button's text.
     */
    @BindColor(R.color.white)
    int white;
    /**
     * Text color of the two unselected buttons.
     */
    @BindColor(R.color.fgm_viewpager_head)
    int sportbut;
    @BindView(R.id.sport_model_history_rate)
    LineChart chartViewRate;
    @BindView(R.id.sport_model_history_step)
    LineChart chartViewStep;
    @BindView(R.id.sport_model_history_sport)
    LineChart chartViewSport;

    /**
     * Each helper drives one LineChart through its own marker view. mChartStep is shared by the
     * step, distance and calorie series, so the three buttons redraw this one chart.
     */
    SportModelChartUtil mChartRate, mChartStep, mChartSport;
    SportModelMarkerView rateMarkerView, stepMarkerView, sportMarkerView;
    @BindView(R.id.scrollView_sportmodel_history)
    ScrollView mScrollView;
    @BindString(R.string.sport_model_item_sportime)
    String mStrSportTime;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;

    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.fgm_fitness_km)
    String mUnitkm;
    /**
     * A literal here, while the other unit labels come from string resources.
     */
    String mUnitMile = "mile";

    /**
     * Vertical drift from the touch-down point, in pixels, after which a chart gesture is handed
     * to the ScrollView.
     */
    public static final float SCROOL_Y = 300f;
    /**
     * Y of the last ACTION_DOWN on a chart, in that chart's own coordinates.
     */
    float mLastDownY = 0f;
    /**
     * Unit setting captured in getData and read by the distance button; setTv looks the setting up
     * again itself.
     */
    boolean isOpenInch = false;
    Thread mThread;
    /**
     * Parallel series filled by updateChartView, where index j of each array comes from the same
     * origin record. They stay null until the background load has been delivered.
     */
    int[] step = null, dis = null, kcal = null, heart = null, sport = null;
    /**
     * Series codes passed to SportModelChartUtil.updateChartView along with the data array.
     */
    int typeStep = 0, typeDis = 1, typeKcal = 2, typeRate = 3, typeSport = 4;

    @Override
    public View initVew() {
        // Inflated without a parent, so the root's layout params are not resolved against one
        // here.
        return LayoutInflater.from(mContext).inflate(R.layout.sport_model_history, null);
    }


    @Override
    public void initData() {
        setHead();
        getData();
    }

    /**
     * Builds the chart helpers and registers the touch listener before loading. The database reads
     * run on a new thread, and only the posted Runnable touches views.
     */
    private void getData() {
        isOpenInch = BaseUtil.isOpenLengthInch(mContext);
        // A missing extra gives 0, which is then looked up like any other key.
        final int crc = getIntent().getIntExtra("crc", 0);
        rateMarkerView = new SportModelMarkerView(mContext, R.layout.activity_markerview_sportmodel);
        stepMarkerView = new SportModelMarkerView(mContext, R.layout.activity_markerview_sportmodel);
        sportMarkerView = new SportModelMarkerView(mContext, R.layout.activity_markerview_sportmodel);
        mChartRate = new SportModelChartUtil(mContext, chartViewRate, rateMarkerView);
        mChartStep = new SportModelChartUtil(mContext, chartViewStep, stepMarkerView);
        mChartSport = new SportModelChartUtil(mContext, chartViewSport, sportMarkerView);
        mScrollView.setOnTouchListener(this);
        chartViewRate.setOnTouchListener(this);
        chartViewStep.setOnTouchListener(this);
        chartViewSport.setOnTouchListener(this);
        // Interrupts any earlier loader thread before a new one is assigned.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final SportModelHeadBean sportModelHead = SqlHelperUtil.getInstance(mContext).getSportModelHead(crc);
                final List<SportModelOriginBean> sportModelOriginBeanList = SqlHelperUtil.getInstance(mContext).getSportModelOrigin(crc);
                // Views may only be changed on the main thread, so both results are handed over
                // together in one Runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTv(sportModelHead);
                        updateChartView(sportModelOriginBeanList);
                        // These unit labels match the series drawn first: steps per minute on the
                        // step chart, and "J" per minute on the sport chart.
                        tvStepUnit.setText(mUnitStep + "/" + mUnitMinute);
                        tvSportUnit.setText("J" + "/" + mUnitMinute);
                    }
                });
            }
        });
        mThread.start();
    }

    /**
     * The right header image is given the share drawable but stays invisible, so it keeps its
     * space without showing.
     */
    private void setHead() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
    }

    /**
     * The date view shows two lines: the start date, then the clock time with seconds. Distance
     * and pace use mile strings when the inch setting is on, and kilometre strings otherwise.
     */
    private void setTv(SportModelHeadBean sportModelHead) {
        tvDate.setText(sportModelHead.getStartTime().getDateForDb() + "\n" + sportModelHead.getStartTime().getColckAndSecond());
        setSpanKcal(tvKcal, sportModelHead.getKcalStr(), mStrKcal);
        setSpan(tvSportTime, sportModelHead.getSportTimeStr() + "", mStrSportTime);
        setSpan(tvOxgenSportTime, sportModelHead.getOxsporttimestr(), mStrOxgenSporttime);
        setSpan(tvAverate, sportModelHead.getAverrate() + "", mStrAverate);
        setSpan(tvStep, sportModelHead.getStepCount() + "", mStrStep);
        if (BaseUtil.isOpenLengthInch(mContext)) {
            setSpan(tvDistanced, sportModelHead.getDistanecMileString(), mStrDistance);
            setSpan(tvPeisu, sportModelHead.getPeisuMileStr(), mStrPeisu);
        } else {
            setSpan(tvDistanced, sportModelHead.getDistanceKmStr(), mStrDistance);
            setSpan(tvPeisu, sportModelHead.getPeisuStr(), mStrPeisu);
        }
        setSpan(tvPauseTime, sportModelHead.getPauseTimeStr(), mStrPauseTime);
        setSpan(tvPauseCount, sportModelHead.getPauseCount() + "", mStrPauseCount);
    }

    /**
     * Puts the caption on the same line as the value, at an absolute size of 35 px. For mainStr
     * "120" and repair "kcal", the text is "120kcal" and the span covers indices 3 to 7.
     */
    private void setSpanKcal(TextView text, String mainStr, String repair) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        ssb.append(mainStr + "");
        int fontSize24 = ssb.length();
        ssb.append(repair);
        ssb.setSpan(new AbsoluteSizeSpan(35), fontSize24, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(ssb);
    }

    /**
     * Puts the caption on a second line, colored colorRed. For "35" and "Steps", the text is
     * "35\nSteps" and the span runs from index 2 to 8, so the newline is colored too.
     */
    private void setSpan(TextView text, String mainStr, String repair) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(mainStr + "");
        int fontSize24 = ssb.length();
        ssb.append("\n" + repair);
        ssb.setSpan(new ForegroundColorSpan(colorRed), fontSize24, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(ssb);
    }


    /**
     * Splits each origin record into five arrays of the list's size; an empty list gives
     * zero-length arrays. A null list would throw on size().
     */
    private void updateChartView(List<SportModelOriginBean> sportModelOriginBeanList) {
        int size = sportModelOriginBeanList.size();
        step = new int[size];
        dis = new int[size];
        kcal = new int[size];
        heart = new int[size];
        sport = new int[size];
        for (int j = 0; j < size; j++) {
            SportModelOriginBean originBean = sportModelOriginBeanList.get(j);
            step[j] = originBean.getStepCount();
            dis[j] = originBean.getDistance();
            kcal[j] = originBean.getKcal();
            heart[j] = originBean.getRate();
            sport[j] = originBean.getSportCount();
        }
        Logger.t(TAG).i("step:" + Arrays.toString(step));
        Logger.t(TAG).i("heart:" + Arrays.toString(heart));
        Logger.t(TAG).i("sport:" + Arrays.toString(sport));
        // Only the step, heart and sport series are drawn now; the distance and calorie arrays
        // wait for their buttons.
        mChartStep.updateChartView(step, typeStep);
        mChartRate.updateChartView(heart, typeRate);
        mChartSport.updateChartView(sport, typeSport);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResume(this, TAG_UMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(this, TAG_UMENT);
    }

    /**
     * Each case sets the title, gives the chosen button white text and its pressed shape, and
     * resets the other two buttons to normal. Every color and background is also passed to
     * dynamicAddView with the same resource. The shared step chart is then redrawn from the arrays
     * held since the load.
     */
    @OnClick({R.id.sport_model_but_step, R.id.sport_model_but_dis, R.id.sport_model_but_kcal})
    public void onSelectStep(View view) {
        switch (view.getId()) {
            case R.id.sport_model_but_step:
                tvSportTitle.setText(mStrStep);
                tvButStep.setTextColor(white);
                dynamicAddView(tvButStep, "textColor", R.color.white);
                tvButStep.setBackgroundResource(R.drawable.sportmodel_shape_left_press);
                dynamicAddView(tvButStep, "background", R.drawable.sportmodel_shape_left_press);
                tvButDis.setTextColor(sportbut);
                dynamicAddView(tvButDis, "textColor", R.color.fgm_viewpager_head);
                tvButDis.setBackgroundResource(R.drawable.sportmodel_shape_middle_normal);
                dynamicAddView(tvButDis, "background", R.drawable.sportmodel_shape_middle_normal);
                tvButKcal.setTextColor(sportbut);
                dynamicAddView(tvButKcal, "textColor", R.color.fgm_viewpager_head);
                tvButKcal.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(tvButKcal, "background", R.drawable.sportmodel_shape_right_normal);
                mChartStep.updateChartView(step, typeStep);
                tvStepUnit.setText(mUnitStep + "/" + mUnitMinute);
                break;
            case R.id.sport_model_but_dis:
                tvSportTitle.setText(mStrDistance);
                tvButStep.setTextColor(sportbut);
                dynamicAddView(tvButStep, "textColor", R.color.fgm_viewpager_head);
                tvButStep.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(tvButStep, "background", R.drawable.sportmodel_shape_left_normal);
                tvButDis.setTextColor(white);
                dynamicAddView(tvButDis, "textColor", R.color.white);
                tvButDis.setBackgroundResource(R.drawable.sportmodel_shape_middle_press);
                dynamicAddView(tvButDis, "background", R.drawable.sportmodel_shape_middle_press);
                tvButKcal.setTextColor(sportbut);
                dynamicAddView(tvButKcal, "textColor", R.color.fgm_viewpager_head);
                tvButKcal.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(tvButKcal, "background", R.drawable.sportmodel_shape_right_normal);
                // setInch is called before the redraw so the distance series is charted in the
                // matching unit.
                if (isOpenInch) {
                    tvStepUnit.setText(mUnitMile + "/" + mUnitMinute);
                    mChartStep.setInch(true);
                } else {
                    mChartStep.setInch(false);
                    tvStepUnit.setText(mUnitkm + "/" + mUnitMinute);
                }
                // The step and calorie cases never call setInch, so the inch state last set here
                // remains on mChartStep.
                mChartStep.updateChartView(dis, typeDis);
                break;
            case R.id.sport_model_but_kcal:
                tvSportTitle.setText(mStrBurns);
                tvButStep.setTextColor(sportbut);
                dynamicAddView(tvButStep, "textColor", R.color.fgm_viewpager_head);
                tvButStep.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(tvButStep, "background", R.drawable.sportmodel_shape_left_normal);
                tvButDis.setTextColor(sportbut);
                dynamicAddView(tvButDis, "textColor", R.color.fgm_viewpager_head);
                tvButDis.setBackgroundResource(R.drawable.sportmodel_shape_middle_normal);
                dynamicAddView(tvButDis, "background", R.drawable.sportmodel_shape_middle_normal);
                tvButKcal.setTextColor(white);
                dynamicAddView(tvButKcal, "textColor", R.color.white);
                tvButKcal.setBackgroundResource(R.drawable.sportmodel_shape_right_press);
                dynamicAddView(tvButKcal, "background", R.drawable.sportmodel_shape_right_press);
                mChartStep.updateChartView(kcal, typeKcal);
                tvStepUnit.setText(mUnitkcal + "/" + mUnitMinute);
                break;
        }
    }

    /**
     * Charts and the ScrollView share this listener, told apart by id. Returning false leaves each
     * view's own touch handling in place.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() != R.id.scrollView_sportmodel_history) {
            handleTouchChart(event);
        } else {
            handleTouchScroll(event);
        }
        return false;
    }

    //纵向滑动超过SCROOL_Y时，交给ScrollView处理并禁用图表
    private void handleTouchChart(MotionEvent event) {
        // Every action except a far enough move keeps the ScrollView from intercepting, and
        // ACTION_DOWN also records the start y.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_DOWN:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                // Down at y=100 and a move to 450 gives 350 > 300, so the ScrollView may intercept
                // and the charts are disabled. A move to 380 gives 280, and the chart keeps the
                // gesture.
                if (Math.abs(event.getY() - mLastDownY) > SCROOL_Y) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                    setChartViewEnable(false);
                }
                break;
            default:
                mScrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    /**
     * Re-enables the charts when a finger lifts on the ScrollView. Charts disabled during a long
     * vertical drag would otherwise stay disabled.
     */
    private void handleTouchScroll(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                setChartViewEnable(true);
                break;
            default:
                break;
        }
    }

    /**
     * All three charts are switched together, since one vertical drag on any of them hands the
     * gesture to the ScrollView.
     */
    private void setChartViewEnable(boolean isable) {
        chartViewStep.setEnabled(isable);
        chartViewRate.setEnabled(isable);
        chartViewSport.setEnabled(isable);
    }
}
