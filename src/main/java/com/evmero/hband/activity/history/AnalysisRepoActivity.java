/*
 * Shows a one-day analysis report built from records in the local database. The day comes from the
 * intent extra, the arrow buttons or a calendar popup, is stored in the date field and is passed
 * to updateView. updateView queries that day on a background thread and then, on the UI thread,
 * either fills the value views with "--" or wraps the list in a Spo2hOriginUtil.
 * updateBreathBreakTv and updateBreathBreakOther read that Spo2hOriginUtil to fill the break list,
 * the averages and the arrow-marked values. The state helpers map a value to low, normal or high
 * against the static thresholds, and setSpan turns that state into a coloured arrow.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.FileUtilQ;
import com.evmero.hband.util.Spo2hOriginUtil;
import com.evmero.hband.view.CalendarPopView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * initData writes to bound views and reads bound strings, so view binding must already have run
 * when BaseActivity calls it.
 */
public class AnalysisRepoActivity extends BaseActivity {

    @BindView(R.id.analysis_date_right)
    ImageView mDayRightImg;
    @BindView(R.id.analysis_date_left)
    ImageView mDayLeftImg;
    @BindView(R.id.analysis_date)
    TextView mDateTv;
    @BindView(R.id.breathbreak_time)
    TextView mBreathBreakTime;
    @BindView(R.id.breathbreak_time_count)
    TextView mBreathBreakTimeCount;
    @BindView(R.id.analysis_ave_spo2h)
    TextView mAveSpo2h;
    @BindView(R.id.analysis_ave_beath)
    TextView mAveBeath;
    @BindView(R.id.analysis_ave_lowspo2h)
    TextView mAveLpo2h;
    @BindView(R.id.analysis_ave_heart)
    TextView mAveHeart;
    @BindView(R.id.analysis_ave_sleep)
    TextView mAvelpSleep;
    @BindView(R.id.analysis_ave_ratev)
    TextView mAvelpRatev;

    @BindView(R.id.analysis_repo_item_beath)
    TextView mItemBeath;
    @BindView(R.id.analysis_repo_item_sleep)
    TextView mItemSleep;

    @BindView(R.id.analysis_high_spo2h)
    TextView mHighSpo2h;
    @BindView(R.id.analysis_high_beath)
    TextView mHighBeath;
    @BindView(R.id.analysis_high_lowspo2h)
    TextView mHighLpo2h;
    @BindView(R.id.analysis_high_heart)
    TextView mHighHeart;
    @BindView(R.id.analysis_high_sleep)
    TextView mHighlpSleep;
    @BindView(R.id.analysis_high_ratev)
    TextView mHighRatev;


    /**
     * Arrow colours used by setSpan: red for the low and high states, white for normal.
     */
    @BindColor(R.color.analysis_breath_arrowColor) int colorRed;
    @BindColor(R.color.white) int colorWhite;

    @BindString(R.string.analysis_repo_title) String mStrHeadTitle;
    @BindString(R.string.analysis_time_min) String timeMin;
    @BindString(R.string.alalysis_state_calm) String stateCalm;
    @BindString(R.string.alalysis_state_mulsport) String stateMulSport;
    @BindString(R.string.alalysis_state_mulmulsport) String stateMulMulSport;


    /**
     * Page tag passed to the base class's onResume and onPause overloads.
     */
    private static final String TAG_UMENT = "分析报告页面";
    private static final String TAG = AnalysisRepoActivity.class.getSimpleName();

    View view;
    /**
     * Set during construction, so it holds the activity itself as the context.
     */
    private Context mContext = AnalysisRepoActivity.this;
    String mFileNameShare;

    // 血氧阈值
    private static int SPO2H_VALUE_LEFT = 95;
    /**
     * Thresholds read by the state helpers: comparing below a LEFT bound gives low, and comparing
     * above a RIGHT or STAND bound gives high.
     */
    private static int SPO2H_VALUE_RIGHT = 99;
    // 呼吸率阈值
    private static int BREATH_VALUE_LEFT = 18;
    private static int BREATH_VALUE_RIGHT = 26;
    // 低血氧阈值
    private static int LOW_SPO2H_VALUE_STAND = 20;
    // 心率阈值
    private static int HEART_VALUE_LEFT = 20;
    private static int HEART_VALUE_RIGHT = 40;
    // 心率变异性阈值
    private static int LOW_RATEV_VALUE_STAND = 70;

    /**
     * State codes returned by the state helpers and compared by setSpan; only high gets an up
     * arrow, and any other code gets a down arrow.
     */
    int normal = 0;
    int low = -1;
    int high = 1;

    int headbackcolor;

    /**
     * Day currently shown, in the string format DateUtil produces; initData replaces it with the
     * intent extra, and the UI-thread callback compares against it to drop results for a day no
     * longer shown.
     */
    String date = DateUtil.getToday();
    /**
     * Read once in initData and passed to DateUtil.getSpo2hTimeString so break times are formatted
     * in 12- or 24-hour style.
     */
    boolean mModelIs24;
    String strDown = "↓";
    String strUp = "↑";
    /**
     * Worker of the latest updateView call, kept so the next call can interrupt it.
     */
    Thread mThread;

    /**
     * Rebuilt for each day that has data, and read right afterwards by updateBreathBreakTv and
     * updateBreathBreakOther.
     */
    Spo2hOriginUtil spo2hOriginUtil;


    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_analysis, null);
        return view;
    }

    @Override
    public void initData() {
        // Order matters here: headbackcolor must be read before defaultTitle paints the header
        // with it.
        mFileNameShare = new FileUtilQ(mContext).get_pack_files_hbands_share_jpeg();

        headbackcolor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
        defaultTitle();
        defaultTv();
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        // The "day" extra overrides the default of today; opening on today greys out and disables
        // the right arrow, so a later day can't be reached by the arrow.
        date = getIntent().getStringExtra("day");
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(date);
        updateView(date);
    }

    private void defaultTitle() {
        initHeadView(mStrHeadTitle);
        // The share icon is assigned but stays invisible.
        baseImgRight.setVisibility(View.INVISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        mHeadLayout.setBackgroundColor(headbackcolor);

    }

    private void defaultTv() {
        // Legend texts: the breath range 18-26 followed by the unit string, and three bands (≤20,
        // 20-50, 50-80), each labelled with one of the bound state strings.
        mItemBeath.setText("18-26\n" + timeMin);
        mItemSleep.setText("≤20\n(" + stateCalm + ")\n\n20-50\n(" + stateMulSport + ")\n\n50-80\n(" + stateMulMulSport + ")");
    }

    @OnClick(R.id.analysis_date_left)
    public void onClickLeft() {
        // Stepping back always leaves a later day to return to, so the right arrow is re-enabled
        // if it was disabled.
        date = DateUtil.getOffsetDate(date, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        updateView(date);
    }

    @OnClick(R.id.analysis_date_right)
    public void onClickRight() {
        // Checked before advancing: stepping forward from yesterday lands on today, so the arrow
        // is greyed out and disabled at the same moment.
        if (date.equals(DateUtil.getYesterday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            mDayRightImg.setEnabled(false);
        }
        date = DateUtil.getOffsetDate(date, 1);
        mDateTv.setText(date);
        updateView(date);
    }

    @OnClick(R.id.analy_top_clendar)
    public void clendar() {
        CalendarPopView popView = new CalendarPopView(this,
                mContext, date, 0, new OnCalendarCallBack() {
            @Override
            public void getDate(String dat) {
                // An empty result from the popup leaves the date unchanged; otherwise the right
                // arrow is enabled for any day except today, using a different drawable pair than
                // the arrow handlers use.
                if (!TextUtils.isEmpty(dat)) {
                    if (!dat.equals(DateUtil.getToday())) {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                        mDayRightImg.setEnabled(true);
                    } else {
                        mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                        mDayRightImg.setEnabled(false);
                    }
                    date = dat;
                    mDateTv.setText(date);
                    updateView(date);
                }
            }
        }, CalendarPopView.DataType.ANALYSIS);
        // The popup is anchored at the top of the inflated root view.
        popView.showAtLocation(view, Gravity.TOP, 0, 0);

    }

    private void updateView(final String date) {
        // An older worker may still post its result; the date check inside the UI callback is what
        // filters it out.
        if (mThread != null) {
            mThread.interrupt();
        }

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the UI thread, and views are only touched inside
                // runOnUiThread.
                final List spohOriginalDailyBeanList = SqlHelperUtil.getInstance(mContext).getSpohOriginalDailyListData(date);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The parameter date shadows the field, so AnalysisRepoActivity.this.date
                        // is the day now shown. For example, tapping left twice quickly moves from
                        // the 10th to the 8th, so a late result for the 9th returns here without
                        // being drawn.
                        if (!date.equals(AnalysisRepoActivity.this.date)) {
                            return;
                        }
                        if (spohOriginalDailyBeanList == null || spohOriginalDailyBeanList.isEmpty()) {
                            updateNullView();

                        } else {
                            // The helper must exist before both update methods run, because both
                            // read it.
                            spo2hOriginUtil = new Spo2hOriginUtil(spohOriginalDailyBeanList);
                            updateBreathBreakTv();
                            updateBreathBreakOther();
                        }
                    }
                });
            }
        });
        mThread.start();
    }

    private void updateNullView() {
        // 呼吸暂停分析
        mBreathBreakTime.setText("--");
        mBreathBreakTimeCount.setText("--");
        // 心率
        mAveHeart.setText("--");
        mAvelpSleep.setText("--");
        //心率变异性
        mAvelpRatev.setText("--");
        //呼吸率
        mAveBeath.setText("--");
        //低血氧
        mAveLpo2h.setText("--");
        //血氧
        mAveSpo2h.setText("--");


        //血氧
        mHighSpo2h.setText("--");
        //呼吸率
        mHighBeath.setText("--");
        //低血氧
        mHighLpo2h.setText("--");
        //心率
        mHighHeart.setText("--");
        // 心率变异性
        mHighRatev.setText("--");
    }

    private void updateBreathBreakTv() {

        // Ten-minute buckets of breath-break data; each map is read for a "value" count and a
        // "time" key.
        List<Map<String, Float>> listAll = spo2hOriginUtil.getTenMinuteData(AnalysisHistoryActivity.TYPE_BEATH_BREAK);
        if (listAll == null || listAll.isEmpty()) {
            mBreathBreakTime.setText("--");
            mBreathBreakTimeCount.setText("--");
        } else {
            StringBuffer stringBufferTime = new StringBuffer();
            StringBuffer stringBufferCount = new StringBuffer();

            // Only non-zero buckets count, and the loop breaks on the sixth, so at most five lines
            // appear, in list order. For example, values 0, 2, 0, 1 give the times of buckets two
            // and four plus "2次\n\n1次\n\n". A trailing separator remains because count never
            // reaches 5. If every value is 0, both views get empty text rather than "--".
            int count = 0;//最大五次
            for (int i = 0; i < listAll.size(); i++) {
                // Both lookups unbox a Float, so a map lacking the "value" or "time" key throws
                // NullPointerException here.
                float count_index = listAll.get(i).get("value");
                float time_index = listAll.get(i).get("time");
                if (count_index != 0) {
                    count++;
                    if (count > 5) {
                        break;
                    }
                    // time is cast to int before formatting, which drops any fraction.
                    stringBufferTime.append(DateUtil.getSpo2hTimeString((int) time_index, mModelIs24));
                    // No separator follows the fifth entry, so a full list does not end with blank
                    // lines.
                    if (count != 5) {
                        stringBufferTime.append("\n\n");
                    }
                    stringBufferCount.append((int) count_index + "次");
                    if (count != 5) {
                        stringBufferCount.append("\n\n");
                    }
                }
            }
            mBreathBreakTime.setText(stringBufferTime.toString());
            mBreathBreakTimeCount.setText(stringBufferCount.toString());
        }
    }

    private void updateBreathBreakOther() {
        mAveSpo2h.setText("87");
        // Each array is read at fixed indices: index 2 fills the average row, and index 0 (index 1
        // for spo2h) fills the marked row through setSpan. Each returned array therefore needs at
        // least three elements.
        int[] heart = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_HEART);
        int[] lpsleep = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_SLEEP);
        int[] lpratev = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_RATEV);
        int[] beath = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_BREATH);
        int[] lpo2h = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_LOWSPO2H);
        int[] spo2h = spo2hOriginUtil.getOnedayDataArr(AnalysisHistoryActivity.TYPE_SPO2H);
        Logger.t(TAG).i(Arrays.toString(heart));
        Logger.t(TAG).i(Arrays.toString(lpsleep));
        Logger.t(TAG).i(Arrays.toString(lpratev));
        Logger.t(TAG).i(Arrays.toString(beath));
        Logger.t(TAG).i(Arrays.toString(lpo2h));
        Logger.t(TAG).i(Arrays.toString(spo2h));
        //平均值
        mAveHeart.setText(heart[2] + "");
        mAvelpSleep.setText(lpsleep[2] + "");
        mAvelpRatev.setText(lpratev[2] + "");
        mAveBeath.setText(beath[2] + "");
        mAveLpo2h.setText(lpo2h[2] + "");
        mAveSpo2h.setText(spo2h[2] + "");
        // Example: spo2h[1] = 94 is below 95, so the state is low and the view shows "94↓" with a
        // red arrow.
        setSpan(mHighSpo2h, spo2h[1], getSpo2hState(spo2h[1]));
        setSpan(mHighBeath, beath[0], getBreathState(beath[0]));
        setSpan(mHighLpo2h, lpo2h[0], getLowSpo2h(lpo2h[0]));
        setSpan(mHighHeart, heart[0], getHeartState(heart[0]));
        setSpan(mHighRatev, lpratev[0], getRateV(lpratev[0]));

    }

    /**
     * Only the arrow is coloured; the number keeps the view's own text colour. For example, value
     * 45 in state high gives "45↑", with the colour span covering index 2 to 3. A normal state
     * still appends the down arrow, drawn in white.
     */
    private void setSpan(TextView textView, int value, int state) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(value + "");
        int len = span.length();
        if (state == high) {
            span.append(strUp);
        } else {
            span.append(strDown);
        }
        if (state == normal) {
            span.setSpan(new ForegroundColorSpan(colorWhite), len, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new ForegroundColorSpan(colorRed), len, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /**
     * Values below 95 are low and anything else is normal; this helper never returns high.
     */
    private int getSpo2hState(int value) {
        int ret = low;
        if (value < SPO2H_VALUE_LEFT) {
            ret = low;
        } else {
            ret = normal;
        }
        return ret;
    }

    /**
     * Below 18 is low, otherwise normal; for example, 17 is low and 18 is normal.
     */
    private int getBreathState(int value) {
        int ret = low;
        if (value < BREATH_VALUE_LEFT) {
            ret = low;
        } else {
            ret = normal;
        }
        return ret;
    }

    /**
     * Above 20 is high, otherwise normal; both branches overwrite the initial low.
     */
    private int getLowSpo2h(int value) {
        int ret = low;
        if (value > LOW_SPO2H_VALUE_STAND) {
            ret = high;
        } else {
            ret = normal;
        }
        return ret;
    }

    /**
     * Above 40 is high, otherwise normal; for example, 41 is high and 40 is normal.
     */
    private int getHeartState(int value) {
        int ret = low;
        if (value > HEART_VALUE_RIGHT) {
            ret = high;
        } else {
            ret = normal;
        }
        return ret;
    }

    /**
     * Above 70 is high, otherwise normal; for example, 70 is normal and 71 is high.
     */
    private int getRateV(int value) {
        int ret = normal;
        if (value > LOW_RATEV_VALUE_STAND) {
            ret = high;
        } else {
            ret = normal;
        }
        return ret;
    }


    @Override
    public void onResume() {
        super.onResume();
        onResume(AnalysisRepoActivity.this, TAG_UMENT);
        // The status bar is recoloured to match the header each time the screen returns to the
        // foreground.
        BaseUtil.setWindowStatusColor(this, headbackcolor);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause(AnalysisRepoActivity.this, TAG_UMENT);
    }

}
