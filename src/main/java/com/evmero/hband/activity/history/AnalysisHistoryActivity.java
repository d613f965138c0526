/*
 * Shows one day's sleep and blood-oxygen analysis report. Changing the date (arrows, calendar
 * popup or onResume) runs updateListChartData, which loads that day's rows through SqlHelperUtil
 * and wraps them in a fresh Spo2hOriginUtil. From that helper it draws the oxygen history view,
 * six line charts with marker popups, six gauge bars with state text, and the highlighted OSAHS
 * level. setRemindView reads feature flags from SpUtil to choose which panels appear and which
 * remind screen the remind row opens. A local broadcast receiver keeps the remind status text in
 * step with device replies and connection changes. initData must run its steps in order, because
 * later steps use fields that earlier steps fill.
 */
package com.evmero.hband.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.callback.OnCalendarCallBack;
import com.evmero.hband.activity.connected.AnalysisMarkerView;
import com.evmero.hband.activity.connected.setting.BreakBreathRemindActivity;
import com.evmero.hband.activity.setting.LowSpo2hRemindActivity;
import com.evmero.hband.ble.BleProfile;
import com.evmero.hband.ble.readmanager.Spo2hBreathBreakRemainHandler;
import com.evmero.hband.modle.BreathBreakRemindBean;
import com.evmero.hband.modle.EnumGloossary;
import com.evmero.hband.modle.SpohOriginalDailyBean;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.AnimationUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.DateUtil;
import com.evmero.hband.util.ShareUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.Spo2hChartViewUtil;
import com.evmero.hband.util.Spo2hOriginUtil;
import com.evmero.hband.view.CalendarPopView;
import com.evmero.hband.view.RoundObject;
import com.evmero.hband.view.RoundRectView;
import com.evmero.hband.view.Spo2hLineHistoryView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Serves as the single touch listener for all six line charts and the scroll view, and onTouch
 * tells them apart by view id.
 */
public class AnalysisHistoryActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * The activity is its own context, used for preferences, the database helper, toasts and the
     * broadcast manager.
     */
    private Context mContext = this;
    private static final String TAG = AnalysisHistoryActivity.class.getSimpleName();

    /**
     * Vertical finger travel, in pixels, after which a drag that began on a chart goes back to the
     * scroll view. Example: down at y=100 and a move to y=260 gives 160 > 150, so the page
     * scrolls.
     */
    public static final float SCROOL_Y = 150f;
    /**
     * Y position of the last ACTION_DOWN. It is shared by the history-view listener and
     * chartViewOnTouchAction, and each compares later moves against it.
     */
    private float mLastDownY = 0;

    /**
     * Type codes are passed to Spo2hOriginUtil, Spo2hChartViewUtil and AnalysisMarkerView, and
     * sent as the "valueType" extra to AnalysisListActivity, so each value must stay the same
     * across all of them.
     */
    public static final int TYPE_HEART = 0;
    public static final int TYPE_SLEEP = 1;
    public static final int TYPE_RATEV = 2;
    public static final int TYPE_BREATH = 3;
    public static final int TYPE_LOWSPO2H = 4;
    public static final int TYPE_SPO2H = 5;
    public static final int TYPE_BEATH_BREAK = 6;//呼吸暂停次数统计，展示使用
    public static final int TYPE_HRV = 7;
    public static final int TYPE_SPO2H_MIN = 8;//血氧饱和度最小值
    public static final int TYPE_SPO2H_MAX = 9;//血氧饱和度最大值

    /**
     * Each MAX/min pair sets the value range of one line chart. initMarkView hands the midpoint to
     * the marker view, e.g. (70 + 0) / 2 = 35 for heart, and addLimitLine casts MAX_HEART and
     * MAX_SLEEP to int as the top limit line.
     */
    public static float MAX_HEART = 70;
    private static final int MIN_HEARTS = 0;
    private float minHeart = 0;
    public static float MAX_SLEEP = 80;
    private static final int MIN_SLEEPS = 0;
    private float minSleep = 0;
    private float MAX_RATEVARI = 210;
    private float minRateVaria = 0;
    private float MAX_BREATH = 50;
    private float minBreath = 0;
    private float MAX_LOWSPO2H = 300;
    private float minlowSpo2h = 0;

    @BindView(R.id.analysis_line_history_spo2h)
    Spo2hLineHistoryView mSpo2hLineHistoryView;//呼吸暂停图

    /**
     * State codes returned by getSpo2hState, getBreathlvState, getLowSpo2h, getHeartState and
     * getRateV, which getStateStr turns into display text.
     */
    final int normal = 0;
    final int low = -1;
    final int high = 1;

    String strDown = "↓";
    String strUp = "↑";


    /**
     * Reference line levels for the oxygen history view, filled in ininUtil from MIN_SPO2H,
     * MIDDLE_SPO2H and MAX_SPO2H, giving {70, 94, 100}.
     */
    int[] lineIndex;

    //呼吸暂停次数
    @BindView(R.id.roundviewbreathbreak)
    RoundRectView mRoundRectViewBreath;
    @BindView(R.id.state_tv_breathbreak)
    TextView mStateBreathBreakTv;
    /**
     * Threshold list handed to the breath-break gauge's RoundObject. The 7 matches the ≤7 rule in
     * getBreathBreakState and the reference tip.
     */
    int[] mSingsBreathBreak = {7};
    /**
     * Written by updateListView and read 200 ms later by updateRoundObject, so the gauge shows the
     * value from the latest data load.
     */
    int mBreathBreakValue = 0;
    @BindColor(R.color.breath_text_color)
    int mTopTextColorBreath;
    @BindColor(R.color.breath_start)
    int mStartColorBreath;
    @BindColor(R.color.breath_end)
    int mEndColorBreath;

    //血氧饱和度
    @BindView(R.id.roundrectviewspo2h)
    RoundRectView mRoundRectViewSpo2h;
    @BindView(R.id.state_tv_spo2h)
    TextView mStateSpo2hTv;
    /**
     * Single oxygen threshold for the gauge, equal to MIDDLE_SPO2H, while getSpo2hState itself
     * compares against 95.
     */
    int[] mSingsSpo2h = {94};
    /**
     * Average oxygen saturation for the day, taken from index 2 of getOnedayDataArr(TYPE_SPO2H).
     */
    int mSpo2hValue = 0;
    @BindColor(R.color.spo2h_text_color)
    int mTopTextColorSpo2h;
    @BindColor(R.color.spo2h_start)
    int mStartColorSpo2h;
    @BindColor(R.color.spo2h_end)
    int mEndColorSpo2h;

    //平均呼吸率
    @BindView(R.id.roundrectviewbreathlv)
    RoundRectView mRoundRectViewBreathlv;
    @BindView(R.id.state_tv_breathlv)
    TextView mStateBreathlvTv;
    /**
     * Two thresholds split the breathing-rate gauge into three bands, the same 18 and 26 as
     * BREATHLV_VALUE_LEFT and BREATHLV_VALUE_RIGHT.
     */
    int[] mSingsBreathlv = {18, 26};//数据临界值列表
    int mBreathlvValue = 0;
    @BindColor(R.color.breathlv_text_color)
    int mTopTextColorBreathlv;
    @BindColor(R.color.breathlv_start)
    int mStartColorBreathlv;
    @BindColor(R.color.breathlv_end)
    int mEndColorBreathlv;


    //低氧秒数
    @BindView(R.id.roundrectviewlowsp)
    RoundRectView mRoundRectViewLowsp;
    @BindView(R.id.state_tv_lowsp)
    TextView mStateLowspTv;
    /**
     * The low-oxygen gauge threshold matches LOW_SPO2H_VALUE_STAND, the value above which
     * getLowSpo2h reports high.
     */
    int[] mSingsLowsp = {20};//数据临界值列表
    int mLowspValue = 0;
    @BindColor(R.color.lowsp_text_color)
    int mTopTextColorLowsp;
    @BindColor(R.color.lowsp_start)
    int mStartColorLowsp;
    @BindColor(R.color.lowsp_end)
    int mEndColorLowsp;

    //平均心率
    @BindView(R.id.roundrectviewheart)
    RoundRectView mRoundRectViewHeart;
    @BindView(R.id.state_tv_heart)
    TextView mStateHeartTv;
    /**
     * Heart gauge band edges, matching the 20-40 reference text set in defalutTipTextView.
     */
    int[] mSingsHeart = {20, 40};//数据临界值列表
    int mHeartValue = 0;
    @BindColor(R.color.heart_text_color)
    int mTopTextColorHeart;
    @BindColor(R.color.heart_start)
    int mStartColorHeart;
    @BindColor(R.color.heart_end)
    int mEndColorHeart;

    //平均睡眠得分
    @BindView(R.id.roundrectviewsleep)
    RoundRectView mRoundRectViewSleep;
    @BindView(R.id.state_tv_sleep)
    TextView mStateSleepTv;
    /**
     * Sleep gauge threshold, the same 20 that getSleepState uses to separate normal from high.
     */
    int[] mSingsSleep = {20};//数据临界值列表
    int mSleepValue = 0;
    @BindColor(R.color.sleep_text_color)
    int mTopTextColorSleep;
    @BindColor(R.color.sleep_start)
    int mStartColorSleep;
    @BindColor(R.color.sleep_end)
    int mEndColorSleep;


    //首页呼吸暂停
    @BindView(R.id.analysis_tip_beath)
    TextView tipBeath;
    //首页呼吸暂停
    @BindView(R.id.analysis_tip_beath_up)
    TextView tipBeathUp;

    /**
     * Chart helpers built in ininUtil. updateChartView and updateChartNullView call them directly,
     * so the data load must not run before ininUtil.
     */
    Spo2hChartViewUtil beathUtil;
    Spo2hChartViewUtil beathUtilUp;
    Spo2hChartViewUtil lowspo2hUtil;

    /**
     * Marker views are built in initMarkView before ininUtil, because each chart helper takes one
     * in its constructor. updateChartView later gives each marker the same series as its chart.
     */
    AnalysisMarkerView mMarkviewHeart;
    AnalysisMarkerView mMarkviewSleep;
    AnalysisMarkerView mMarkviewRateV;
    AnalysisMarkerView mMarkviewBeath;
    AnalysisMarkerView mMarkviewBeathUp;
    AnalysisMarkerView mMarkviewLowspo2h;


    @BindString(R.string.alalysis_tilte_item_spo2h)
    String spo2hStr;

    //0-20\t\t21-40\t\t≥41
    Spo2hChartViewUtil heartUtil;
    //0-20\t\t21-50\t\t51-80
    Spo2hChartViewUtil sleepUtil;
    //0-70\t\t71-180\t\t181-210
    Spo2hChartViewUtil rateVUtil;

    /**
     * Replaced on every updateListChartData call. The charts, the gauges, the breath-break count
     * and the OSAHS level all read from the current instance.
     */
    Spo2hOriginUtil spo2hOriginUtil;

    @BindView(R.id.analysis_chartview_title_spo2h)
    TextView spo2hTitile;

    /**
     * Both breathBreakStr and mStrBreathBreak bind the same string resource. One is used in the
     * oxygen chart title, the other in the breath-break span title.
     */
    @BindString(R.string.title_item_breathbreak)
    String breathBreakStr;
    @BindString(R.string.title_item_breathbreak)
    String mStrBreathBreak;
    @BindString(R.string.alalysis_tilte_item_breath)
    String mStrBreath;
    @BindString(R.string.alalysis_tilte_item_spo2h)
    String mStrHeadTitle;
    @BindString(R.string.alalysis_tilte_item_heart)
    String mStrHeart;
    @BindString(R.string.analysis_sleep_sportvalue)
    String mStrSleep;
    @BindString(R.string.alalysis_tilte_item_averge)
    String mStrAve;
    @BindString(R.string.alalysis_tilte_item_lowspo2h)
    String mStrSpo2h;
    @BindString(R.string.alalysis_state_osa_heavy)
    String Severe;
    @BindString(R.string.alalysis_state_osa_little)
    String litter;
    @BindString(R.string.alalysis_state_osa_middle)
    String middle;
    @BindString(R.string.alalysis_state_normal)
    String Normal;
    @BindString(R.string.alalysis_state_high)
    String stateHigh;
    @BindString(R.string.alalysis_state_low)
    String stateLow;
    @BindString(R.string.alalysis_state_calm)
    String stateCalm;
    @BindString(R.string.alalysis_state_mulsport)
    String stateMulSport;
    @BindString(R.string.alalysis_state_mulmulsport)
    String stateMulMulSport;
    @BindString(R.string.alalysis_state_little)
    String stateLittle;
    @BindString(R.string.alalysis_state_normal)
    String stateNormal;
    @BindString(R.string.alalysis_state_error)
    String stateError;
    @BindString(R.string.command_nodata)
    String stringNoData;
    @BindString(R.string.analysis_list_time)
    String times;
    @BindString(R.string.analysis_result)
    String mStrResult;
    @BindString(R.string.analysis_time_min)
    String timeMin;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.unsupport_function)
    String unSupport;
    @BindString(R.string.analy_low_remain)
    String mStrLowRemind;
    @BindString(R.string.ai_ssbr_title)
    String mStrSSBRTitle;
    @BindString(R.string.bleconnected_title_more)
    String mStrmore;
    /**
     * mColorThere marks the active item and mColorFour the inactive ones, both in the chart/list
     * tab toggle and in the OSAHS level row.
     */
    @BindColor(R.color.white)
    int mBgColorHeart;
    @BindColor(R.color.item_line)
    int mColorFour;
    @BindColor(R.color.text_three)
    int mColorThere;
    @BindColor(R.color.text_five)
    int colorHint;
    @BindString(R.string.alalysis_tilte_item_count)
    String mStrCount;

    @BindString(R.string.alalysis_spo2h_level)
    String mStrOxygen;

    //首页睡眠
    @BindView(R.id.analysis_tip_sleep)
    TextView tipSleep;
    //首页心率
    @BindView(R.id.analysis_tip_heart)
    TextView tipHeart;
    //首页心率
    @BindView(R.id.analysis_tip_ratev)
    TextView tipRatev;
    //首页血氧
    @BindView(R.id.analysis_tip_lowsp)
    TextView tipLowsp;
    //首页血氧
    @BindView(R.id.analysis_tip_spo2h)
    TextView tipSpo2h;
    /**
     * 最小参考值血氧饱和度
     */
    private int MIN_SPO2H = 70;
    /**
     * 中间参考值血氧饱和度
     */
    private int MIDDLE_SPO2H = 94;
    /**
     * 最大参考值血氧饱和度
     */
    private int MAX_SPO2H = 100;
    /**
     * 血氧饱和度
     */
    private static final int MAX_SPO2HS = 99;
    /**
     * Upper ends of the gauge scales passed to RoundObject, whose lower end is always 0 in this
     * class.
     */
    private static final int MIN_SPO2HS = 0;
    private static final int MAX_BREATHLVS = 40;
    private static final int MIN_BREATHLVS = 0;
    private static final int MAX_BREATHBREAK = 20;
    private static final int MIN_BREATHBREAK = 0;
    private static final int MAX_LOWSPS = 100;
    private static final int MIN_LOWSPS = 0;
    private static final int MAX_HEARTS = 60;
    private static final int MAX_SLEEPS = 50;

    /**
     * Thresholds for the state text. getSpo2hState and getBreathlvState compare only against the
     * LEFT value, getHeartState only against the RIGHT value, and getLowSpo2h and getRateV against
     * the STAND value.
     */
    private static int SPO2H_VALUE_LEFT = 95;
    private static int SPO2H_VALUE_RIGHT = 99;
    private static int BREATHLV_VALUE_LEFT = 18;
    private static int BREATHLV_VALUE_RIGHT = 26;
    private static int LOW_SPO2H_VALUE_STAND = 20;
    private static int HEART_VALUE_LEFT = 20;
    private static int HEART_VALUE_RIGHT = 40;
    private static int LOW_RATEV_VALUE_STAND = 70;

    /**
     * OSAHS level labels. setOsahsLevel puts them in the order normal, light, moderate, severe, so
     * the list index equals the level number.
     */
    @BindView(R.id.osaha_level_light)
    TextView mTvLight;

    @BindView(R.id.osaha_level_moder)
    TextView mTvModer;

    @BindView(R.id.osaha_level_server)
    TextView mTvServer;
    @BindView(R.id.osaha_level_normal)
    TextView mTvMormal;

    @BindView(R.id.analysis_title_osahs)
    TextView mOSAHSTitile;

    //折线数据起始日期
    String date = DateUtil.getToday();

    @BindView(R.id.analysis_chartview_heart)
    LineChart mChartViewHeart;

    @BindView(R.id.analysis_chartview_sleep)
    LineChart mChartViewSleep;

    @BindView(R.id.analysis_chartview_rate_variation)
    LineChart mChartViewRateVariation;

    @BindView(R.id.analysis_chartview_breath_up)
    LineChart mChartViewBreathUp;
    //呼吸
    @BindView(R.id.analysis_chartview_breath)
    LineChart mChartViewBreath;
    @BindView(R.id.analysis_chartview_lowspo2h)
    LineChart mChartViewLowspo2h;

    @BindView(R.id.analysis_linear_heart)
    LinearLayout mLayHeart;


    @BindView(R.id.analysis_linear_sleep)
    LinearLayout mLaySleep;


    @BindView(R.id.analysis_linear_breathbreak)
    LinearLayout mLayBreathbreak;


    @BindView(R.id.analysis_linear_spo2h)
    LinearLayout mLaySpo2h;

    @BindView(R.id.analysis_linear_breathlv)
    LinearLayout mLayBreathlv;

    @BindView(R.id.analysis_linear_lowspo2h)
    LinearLayout mLayLowspo2h;
    //血氧浮动图的root
    @BindView(R.id.analysis_linear_block_spo2h)
    LinearLayout mLinearyoutViewSpo2h;
    //心率浮动图的root
    @BindView(R.id.analysis_linear_block_heart)
    LinearLayout mLinearyoutViewHeart;
    //睡眠浮动图root
    @BindView(R.id.analysis_linear_block_sleep)
    LinearLayout mLinearyoutViewSleep;
    //呼吸评率
    @BindView(R.id.analysis_linear_block_breathlv)
    LinearLayout mLinearyoutViewBreathlv;


    @BindView(R.id.analysis_linear_block_ratev)
    LinearLayout mLinearyoutViewRatev;
    //呼吸暂停
    @BindView(R.id.analysis_linear_block_breathlv_up)
    LinearLayout mLinearyoutViewBreathlvup;
    //低氧秒数root
    @BindView(R.id.analysis_linear_block_lowsp)
    LinearLayout mLinearyoutViewLowsp;

    //折线图部分
    @BindView(R.id.remind_layout)
    RelativeLayout mAnalyRemindLayout;
    //底部关注的结果
    @BindView(R.id.analysis_other_chart)
    LinearLayout chartLayout;

    @BindView(R.id.analysis_layout_list)
    LinearLayout listLayout;
    @BindView(R.id.analysis_layout_main_chart)
    ImageView mLayoutMainChartImg;
    @BindView(R.id.analysis_layout_main_list)
    ImageView mLayoutMainListImg;

    @BindString(R.string.ai_screenlight_open)
    String mOpen;
    @BindString(R.string.ai_screenlight_close)
    String mClose;
    @BindView(R.id.remind_status_tv)
    TextView mRemindStatus;//智能提醒设置状态

    @BindView(R.id.remind_arrow_tv)
    TextView mRemindArrowTv;//智能提醒状态icon

    @BindView(R.id.remind_title_tv)
    TextView mRemindTitleTv;//智能提醒趋势

    /**
     * Stays -1 until setRemindView finds a set flag. While -1, the default branches show the
     * unsupported text or toast.
     */
    int remindType = -1;

    /**
     * Remind types as assigned in setRemindView. The values are checked in setRemindView,
     * toAnalyRemainBreathbreak and sendWatchReadToggle.
     */
    final int remindLowSpo2hType = 1;//低氧应答
    final int remindBreathType = 4;//呼吸提醒
    final int remindEFType = 0;//无功能


    //表格的部分
    @BindView(R.id.analysis_list_top_date)
    TextView mAnalysisDateTv;
    @BindView(R.id.analysis_list_top_clendar)
    ImageView mCalendarView;
    @BindView(R.id.analysis_list_top_right)
    ImageView mDayRightImg;

    @BindString(R.string.bleconnected_title_pickup)
    String mStrPickup;

    @BindView(R.id.repo_top_analy)
    RelativeLayout mRepoTopView;

    @BindView(R.id.repo_first_chart)
    LinearLayout mRepoTopChartView;//chart

    @BindView(R.id.head_layout)
    RelativeLayout mHeadLyaoutView;

    @BindView(R.id.breathbreak_list_tip)
    TextView mBreathbreakTip;

    @BindView(R.id.breathbreak_list_lowspo2h)
    TextView mLowSpo2hTip;
    @BindView(R.id.breathbreak_list_breath)
    TextView mBreathTip;
    @BindView(R.id.breathbreak_list_spo2h)
    TextView mSpo2hTip;
    @BindView(R.id.breathbreak_list_sleep)
    TextView mSleepTip;
    @BindView(R.id.breathbreak_list_heart)
    TextView mHeartTip;

    @BindView(R.id.analysis_layout_repo_detail_list)
    TextView mTextListTv;
    @BindColor(R.color.ananly_backgroud_spo2h)
    int headbackcolor;
    @BindColor(R.color.roundbg)
    int mRoundbgColor;

    @BindView(R.id.analysis_layout_repo_detail_more)
    TextView tipDetailMore;

    @BindView(R.id.ananly_scroll_view)
    NestedScrollView scrollview;

    @BindView(R.id.glossary_breathbreak_title)
    TextView mBreakTitile;

    @BindView(R.id.glossary_oxygen_title)
    TextView mOxygenTitile;

    @BindView(R.id.glossary_lowoxygen_title)
    TextView mSpo2hTitile;

    @BindView(R.id.glossary_breath_title)
    TextView mBreathTitile;

    @BindView(R.id.glossary_heart_title)
    TextView mHeartTitile;
    @BindView(R.id.glossary_sleep_title)
    TextView mSleepTitile;

    @BindView(R.id.linear_head_ananly)
    LinearLayout headLayout;

    private static final String TAG_UMENT = "数据报告的列表界面";

    /**
     * fuction：首页的初始化
     */
    @Override
    public View initVew() {
        // Inflated with no parent and kept in the view field. The bound views are looked up inside
        // this layout.
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_multi_main_list, null);
        return view;
    }

    View view;

    /**
     * The 24-hour flag is read in defalutHead, which runs before initMarkView and ininUtil in
     * initData, so the markers and chart helpers get the real value rather than false.
     */
    boolean mModelIs24;
    //广播接受
    private final BroadcastReceiver mLowRemainBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is compared without a null check. Only actions from getFilter reach this
            // receiver, and each carries one.
            if (action.equals("spo2h_breath_break_remind_oprate")) {
                byte[] valus = intent.getByteArrayExtra("ble_cmd");
                // Spo2hBreathBreakRemainHandler parses the raw reply into a bean, and an open
                // status of 1 shows the "open" text.
                BreathBreakRemindBean bean = new Spo2hBreathBreakRemainHandler(mContext).handler(valus);
                Logger.t(TAG).i("读取到86 SPO2H_BREATH_BREAK_REMIND_OPRATE:" + bean.getOpenStatus());
                mRemindStatus.setText(bean.getOpenStatus() == 1 ? mOpen : mClose);
            } else if (action.equals("person_watch_setting_oprate")) {
                Logger.t(TAG).i("读取到B8");
                byte[] valus = intent.getByteArrayExtra("ble_cmd");
                // Accepts the reply only when it has at least 20 bytes and index 19 is zero. Index
                // 10 equal to 1 then shows "open", and any other value shows "close".
                if (valus.length >= 20 && valus[19] == 0) {
                    mRemindStatus.setText(valus[10] == 1 ? mOpen : mClose);
                }

            } else if (action.equals("read_device_data_start")) {
                Logger.t(TAG).i("读取到标志位");
                setRemindView();
            } else if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                // Checks the saved connection flag again before showing the disconnected text, so
                // a stale broadcast does not overwrite the status while the flag still says
                // connected.
                if (!isConnected()) {
                    mRemindStatus.setText(unDisconnect);
                }

            } else if (action.equals("bbc_connecting_device_success")) {
                // On reconnect the remind layout is rebuilt first, and the toggle read is sent
                // again one second later through a main-thread Handler.
                setRemindView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendWatchReadToggle();
                    }
                }, 1000);

            }

        }
    };

    /**
     * Connection state comes from a preference flag. It is false when the flag has never been
     * written.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);

    }

    /**
     * Picks the remind type with the zero flag first, then breath break, then spo2h. Example:
     * breath break and spo2h both true gives remindBreathType. If no flag is set, remindType keeps
     * its previous value, so the first call leaves it at -1.
     */
    private void setRemindView() {


        boolean spo2hfuction = SpUtil.getBoolean(mContext, "fuction_spo2h", false);
        boolean spo2h_breathbreak = SpUtil.getBoolean(mContext, "fuction_spo2h_breathbreak", false);
        if (SpUtil.getBoolean(mContext, "fuction_spo2h_breathbreak_zero", false)) {
            //BREATHBREAK ZERO
            remindType = remindEFType;
        } else if (spo2h_breathbreak) {
            //BREATHBREAK
            remindType = remindBreathType;
        } else if (spo2hfuction) {
            //LOW SPO2H
            remindType = remindLowSpo2hType;
        }

        switch (remindType) {

            case remindEFType:
                //呼吸暂停的0函数的值
                mAnalyRemindLayout.setVisibility(View.GONE);
                isEFView(true);
                break;
            case remindLowSpo2hType://低氧补充
                mAnalyRemindLayout.setVisibility(View.VISIBLE);
                mRemindTitleTv.setText(mStrLowRemind);
                mRemindArrowTv.setVisibility(View.VISIBLE);
                isEFView(false);
                break;
            case remindBreathType:
                mAnalyRemindLayout.setVisibility(View.VISIBLE);
                mRemindArrowTv.setVisibility(View.VISIBLE);
                mRemindTitleTv.setText(mStrSSBRTitle);
                isEFView(false);
                break;
            default:
                mRemindStatus.setText(unSupport);
                break;
        }
        // Runs after the switch so that it reads the remindType just resolved. Only the breath and
        // low-oxygen types send anything.
        sendWatchReadToggle();

        //chart控件是否需要显示日期的点击控件
        if (remindType == remindEFType) {
            mCalendarView.setVisibility(View.INVISIBLE);
        } else {
            mCalendarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With true, hides the oxygen, low-oxygen and breathing-rate blocks and their list rows, and
     * shows the upper breath chart. With false, it does the reverse. Heart, sleep and their rows
     * stay visible in both cases, and the rate-variation block stays hidden in both.
     */
    private void isEFView(boolean flag) {
        if (flag) {
            //显示后面的折线和列表
            mLinearyoutViewSpo2h.setVisibility(View.GONE);
            mLinearyoutViewBreathlvup.setVisibility(View.VISIBLE);
            mLinearyoutViewHeart.setVisibility(View.VISIBLE);
            mLinearyoutViewSleep.setVisibility(View.VISIBLE);
            mLinearyoutViewRatev.setVisibility(View.GONE);
            mLinearyoutViewBreathlv.setVisibility(View.GONE);
            mLinearyoutViewLowsp.setVisibility(View.GONE);
            mLayBreathbreak.setVisibility(View.GONE);
            mLaySpo2h.setVisibility(View.GONE);
            mLayLowspo2h.setVisibility(View.GONE);
            //底部的
            mLayBreathlv.setVisibility(View.VISIBLE);
            mLayHeart.setVisibility(View.VISIBLE);
            mLaySleep.setVisibility(View.VISIBLE);

            //背景色变化,标题栏，
            setBackGround(getResources().getColor(R.color.ananly_backgroud_beath));

        } else {
            //显示后面的折线和列表

            mLinearyoutViewBreathlvup.setVisibility(View.GONE);
            mLinearyoutViewSpo2h.setVisibility(View.VISIBLE);
            //背景色变化,标题栏，数据控件
            setBackGround(getResources().getColor(R.color.ananly_backgroud_spo2h));
            mLinearyoutViewHeart.setVisibility(View.VISIBLE);
            mLinearyoutViewSleep.setVisibility(View.VISIBLE);
            mLinearyoutViewRatev.setVisibility(View.GONE);
            mLinearyoutViewBreathlv.setVisibility(View.VISIBLE);
            mLinearyoutViewLowsp.setVisibility(View.VISIBLE);
            //底部列表的关注的内容
            mLayBreathbreak.setVisibility(View.VISIBLE);
            mLaySpo2h.setVisibility(View.VISIBLE);
            mLayLowspo2h.setVisibility(View.VISIBLE);
            mLayBreathlv.setVisibility(View.VISIBLE);
            mLayHeart.setVisibility(View.VISIBLE);
            mLaySleep.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sets one color on the header, the top report area, the first chart strip and the window
     * status bar, so they read as one band.
     */
    private void setBackGround(int color) {
        mHeadLyaoutView.setBackgroundColor(color);
        mRepoTopView.setBackgroundColor(color);
        mRepoTopChartView.setBackgroundColor(color);
        BaseUtil.setWindowStatusColor(this, color);
    }

    /**
     * Opens a remind settings screen only while connected. remindEFType and -1 both fall to the
     * default branch and show the unsupported toast.
     */
    @OnClick(R.id.remind_layout)
    public void toAnalyRemainBreathbreak() {
        if (isConnected()) {
            switch (remindType) {
                case remindLowSpo2hType://低氧补充
                    Intent lowsp = new Intent(this, LowSpo2hRemindActivity.class);
                    startActivity(lowsp);
                    break;
                case remindBreathType:
                    Intent breath = new Intent(this, BreakBreathRemindActivity.class);
                    startActivity(breath);
                    break;
                default:
                    Toast.makeText(mContext, unSupport, Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the command bytes under "ble_cmd" in a local broadcast with action "bbc_batter_server",
     * for whichever receiver handles that action to send.
     */
    public void sendContentToWatch(byte[] valus) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", valus);
        intent.putExtra("ble_optinon", "发内容给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @BindString(R.string.command_ble_disconnect_toast)
    String unDisconnect;

    /**
     * The order matters. The receiver is registered first, defalutHead sets date and mModelIs24
     * before the markers and charts are built, and initCalendar needs date already set.
     */
    @Override
    public void initData() {
        BaseUtil.anchorPoint(TAG + ",initData");
        registerBroadcaseter();
        defalutHead();

        setTipView();

        setRemindView();

        initMarkView();
        ininUtil();

        setSpanListTv();

        initCalendar();

        setOnTouchInter();
    }

    /**
     * On ACTION_DOWN the scroll view is told not to intercept, so horizontal drags reach the
     * history view. A vertical move beyond SCROOL_Y, and any other action, gives interception
     * back.
     */
    private void setOnTouchInter() {
        mSpo2hLineHistoryView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        scrollview.requestDisallowInterceptTouchEvent(true);
                        mLastDownY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float upY = ev.getY();
                        if (Math.abs(upY - mLastDownY) > SCROOL_Y) {
                            scrollview.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    default:
                        //在这里出现停止拖动
                        scrollview.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the history view still handles
                // its own touch logic.
                return false;
            }
        });
    }

    /**
     * Requires the launching intent to carry a "day" extra, because equals is called on it
     * directly. When the day is today, the next-day arrow is greyed out and disabled, since no
     * later day exists.
     */
    private void defalutHead() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        mHeadLayout.setBackgroundColor(headbackcolor);
        dynamicAddView(mHeadLayout, "background", R.color.ananly_backgroud_spo2h);
        dynamicAddView(mLinearyoutViewSpo2h, "background", R.drawable.analysis_round_spo2h);

        mModelIs24 = DateFormat.is24HourFormat(mContext);
        animationUtil = new AnimationUtil();

        Intent itent = getIntent();
        date = itent.getStringExtra("day");
        //默认日期
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);

        }
        mAnalysisDateTv.setText(date);
    }

    /**
     * The legend ranges here match the band edges in addLimitLine, e.g. heart 0/20/40 and rate
     * variation 0/70/180. Changing one without the other makes the legend and the chart disagree.
     */
    private void setTipView() {
        spo2hTitile.setText(spo2hStr + "/" + breathBreakStr);
        tipSpo2h.setText("[95-99]" + stateNormal);
        tipHeart.setText("[0-20]" + stateLittle + "\t\t[21-40]" + stateNormal + "\t\t[≥41]" + stateError);
        tipSleep.setText("[0-20]" + stateCalm + "\t\t[21-50]" + stateMulSport + "\t\t[51-80]" + stateMulMulSport);
        tipRatev.setText("[0-70]" + stateNormal + "\t\t[71-180]" + stateLittle + "\t\t[181-210]" + stateError);
        tipBeath.setText("[0-26]" + stateNormal + "\t\t[27-50]" + stateError);
        tipBeathUp.setText("[0-26]" + stateNormal + "\t\t[27-50]" + stateError);
        tipLowsp.setText("[0-20]" + stateNormal + "\t\t[21-300]" + stateError);

        //列表关注的内容
        defalutTipTextView();
    }

    @BindString(R.string.alalysis_tilte_item_refervalue)
    String mStrRefer;
    @BindString(R.string.alalysis_state_calm)
    String mStrCalm;

    /**
     * Reference values in the list tiles, using the same limits as the state checks, e.g. ≤7
     * breath breaks and ≤20 for low-oxygen time.
     */
    private void defalutTipTextView() {
        mBreathbreakTip.setText(mStrRefer + ":\n" + "≤7");
        mSpo2hTip.setText(mStrRefer + ":\n" + "95%-99%");
        mBreathTip.setText(mStrRefer + ":\n" + "18-26" + "(" + timeMin + ")");
        mLowSpo2hTip.setText(mStrRefer + ":\n" + "≤20" + "(" + timeMin + ")");
        mHeartTip.setText(mStrRefer + ":\n" + "20-40" + "(pi)");
        mSleepTip.setText(mStrRefer + ":\n" + "≤20" + "(" + mStrCalm + ")");
    }

    /**
     * Each marker gets the midpoint of its chart range, e.g. rate variation (210 + 0) / 2 = 105
     * and low oxygen (300 + 0) / 2 = 150. Both breath markers share the breath range.
     */
    private void initMarkView() {
        mMarkviewHeart = new AnalysisMarkerView(this, R.layout.activity_markerview, mModelIs24, (MAX_HEART + minHeart) / 2, TYPE_HEART);
        mMarkviewSleep = new AnalysisMarkerView(this, R.layout.activity_markerview, mModelIs24, (MAX_SLEEP + minSleep) / 2, TYPE_SLEEP);
        mMarkviewRateV = new AnalysisMarkerView(this, R.layout.activity_markerview, mModelIs24, (MAX_RATEVARI + minRateVaria) / 2, TYPE_RATEV);
        mMarkviewBeath = new AnalysisMarkerView(this, R.layout.activity_markerview, mModelIs24, (MAX_BREATH + minBreath) / 2, TYPE_BREATH);
        mMarkviewBeathUp = new AnalysisMarkerView(this, R.layout.activity_markerview, mModelIs24, (MAX_BREATH + minBreath) / 2, TYPE_BREATH);
        mMarkviewLowspo2h = new AnalysisMarkerView(this, R.layout.activity_markerview, mModelIs24, (MAX_LOWSPO2H + minlowSpo2h) / 2, TYPE_LOWSPO2H);

    }

    private void ininUtil() {
        // Reference lines at 70, 94 and 100. The two colors are passed to the history view's
        // initProperty.
        lineIndex = new int[]{MIN_SPO2H, MIDDLE_SPO2H, MAX_SPO2H};
        mSpo2hLineHistoryView.initProperty(lineIndex, stringNoData, false, Color.parseColor("#FF5A61"), Color.parseColor("#50FF5A61"));
        heartUtil = new Spo2hChartViewUtil(mChartViewHeart, mMarkviewHeart, mModelIs24, MAX_HEART, minHeart, stringNoData, TYPE_HEART);
        sleepUtil = new Spo2hChartViewUtil(mChartViewSleep, mMarkviewSleep, mModelIs24, MAX_SLEEP, minSleep, stringNoData, TYPE_SLEEP);
        rateVUtil = new Spo2hChartViewUtil(mChartViewRateVariation, mMarkviewRateV, mModelIs24, MAX_RATEVARI, minRateVaria, stringNoData, TYPE_RATEV);
        beathUtil = new Spo2hChartViewUtil(mChartViewBreath, mMarkviewBeath, mModelIs24, MAX_BREATH, minBreath, stringNoData, TYPE_BREATH);
        beathUtilUp = new Spo2hChartViewUtil(mChartViewBreathUp, mMarkviewBeathUp, mModelIs24, MAX_BREATH, minBreath, stringNoData, TYPE_BREATH);
        lowspo2hUtil = new Spo2hChartViewUtil(mChartViewLowspo2h, mMarkviewLowspo2h, mModelIs24, MAX_LOWSPO2H, minlowSpo2h, stringNoData, TYPE_LOWSPO2H);
        // Listeners and limit lines are added after all six helpers exist, because addLimitLine
        // calls each helper.
        setOnTouchListener();
        addLimitLine();
    }

    private void setOnTouchListener() {
        mChartViewHeart.setOnTouchListener(this);
        mChartViewSleep.setOnTouchListener(this);
        mChartViewRateVariation.setOnTouchListener(this);
        mChartViewBreath.setOnTouchListener(this);
        mChartViewBreathUp.setOnTouchListener(this);
        mChartViewLowspo2h.setOnTouchListener(this);
        scrollview.setOnTouchListener(this);
    }


    /**
     * Each array lists the band boundaries for a chart, the same as the ranges in setTipView. The
     * two breath charts share the same boundaries.
     */
    private void addLimitLine() {
        heartUtil.addLimmitLine(new int[]{0, 20, 40, (int) MAX_HEART}, TYPE_HEART, 8);
        sleepUtil.addLimmitLine(new int[]{0, 20, 50, (int) MAX_SLEEP}, TYPE_SLEEP, 9);
        rateVUtil.addLimmitLine(new int[]{0, 70, 180, (int) MAX_RATEVARI}, TYPE_RATEV, 22);
        beathUtil.addLimmitLine(new int[]{0, 26, 50}, TYPE_BREATH, 3);
        beathUtilUp.addLimmitLine(new int[]{0, 26, 50}, TYPE_BREATH, 3);
        lowspo2hUtil.addLimmitLine(new int[]{0, 20, 300}, TYPE_LOWSPO2H, 4);
    }

    AnimationUtil animationUtil;

    /**
     * Switches to the list tab. It shows the list layout, hides the charts, swaps both tab icons
     * to their list-active drawables and highlights the list label.
     */
    @OnClick(R.id.analysis_layout_main_list)
    public void list() {

        chartLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);

        mLayoutMainChartImg.setImageResource(R.drawable.analy_main_chartgray);
        mLayoutMainListImg.setImageResource(R.drawable.analy_main_list);

        mTextListTv.setTextColor(mColorThere);
        tipDetailMore.setTextColor(mColorFour);
    }

    /**
     * The reverse of list(): shows the chart layout and highlights the "more" label instead.
     */
    @OnClick(R.id.analysis_layout_main_chart)
    public void onClickMore() {

        chartLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);

        mLayoutMainChartImg.setImageResource(R.drawable.analy_main_chart);
        mLayoutMainListImg.setImageResource(R.drawable.analy_main_list_gray);

        tipDetailMore.setTextColor(mColorThere);
        mTextListTv.setTextColor(mColorFour);
    }


    /**
     * Maps the clicked glossary entry to its EnumGloossary value for AnalysisGlossaryActivity. Any
     * id not listed sends type 0.
     */
    @OnClick({R.id.glossary_breathbreak, R.id.glossary_sleep, R.id.glossary_breath, R.id.glossary_osahs, R.id.glossary_heart, R.id.glossary_oxygen, R.id.glossary_sleepbreathbreak, R.id.glossary_lowoxygen})
    public void showGlossary(View view) {
        Intent intent = new Intent(this, AnalysisGlossaryActivity.class);
        int type = 0;
        switch (view.getId()) {
            case R.id.glossary_breathbreak:
                type = EnumGloossary.BREATHBREAK.getValue();
                break;
            case R.id.glossary_breath:
                type = EnumGloossary.BREATH.getValue();
                break;
            case R.id.glossary_heart:
                type = EnumGloossary.HEART.getValue();
                break;
            case R.id.glossary_oxygen:
                type = EnumGloossary.OXGEN.getValue();
                break;
            case R.id.glossary_sleep:
                type = EnumGloossary.SLEEP.getValue();
                break;
            case R.id.glossary_sleepbreathbreak:
                type = EnumGloossary.SLEEPBREATHBREAKTIP.getValue();
                break;
            case R.id.glossary_lowoxygen:
                type = EnumGloossary.LOWOXGEN.getValue();
                break;
            case R.id.glossary_osahs:
                type = EnumGloossary.OSHAHS.getValue();
                break;
            default:
                break;
        }
        BaseUtil.anchorPoint(TAG + ",showGlossary");
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Moves one day back and turns the next-day arrow back on, since a past day always has a later
     * day.
     */
    @OnClick(R.id.analysis_list_top_left)
    public void onClickLeft() {
        date = DateUtil.getOffsetDate(date, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mAnalysisDateTv.setText(date);
        updateListChartData(date);
    }

    /**
     * When the current date is yesterday, the step below lands on today, so the arrow is disabled
     * first. Example: date = yesterday, the arrow goes grey, then date becomes today.
     */
    @OnClick(R.id.analysis_list_top_right)
    public void onClickRight() {
        if (date.equals(DateUtil.getYesterday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        date = DateUtil.getOffsetDate(date, 1);
        mAnalysisDateTv.setText(date);
        updateListChartData(date);
    }


    /**
     * Does nothing before initCalendar has run. Otherwise it preselects the current date and opens
     * the popup at the bottom of the window, only if it is not already showing.
     */
    @OnClick(R.id.analysis_list_top_clendar)
    public void onClickClendar() {
        if (calendarPopView == null) return;
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }


    CalendarPopView calendarPopView;

    /**
     * The callback ignores empty picks. For any other pick it sets the arrow state as defalutHead
     * does (disabled only for today), stores the date and reloads the report.
     */
    private void initCalendar() {
        calendarPopView = new CalendarPopView(this, mContext, date, 0, new OnCalendarCallBack() {

                    @Override
                    public void getDate(String time) {
                        if (!TextUtils.isEmpty(time)) {
                            if (!time.equals(DateUtil.getToday())) {
                                mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
                                mDayRightImg.setEnabled(true);
                            } else {
                                mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                                mDayRightImg.setEnabled(false);

                            }
                            date = time;
                            mAnalysisDateTv.setText(time);
                            updateListChartData(time);

                        }

                    }
                }
                , CalendarPopView.DataType.ANALYSIS);
    }

    /**
     * Both breath chart buttons open the breath list. An unknown id falls back to 0, which equals
     * TYPE_HEART.
     */
    @OnClick({R.id.histroy_list_sleep, R.id.histroy_list_spo2h, R.id.histroy_list_ratev, R.id.histroy_list_lowsp, R.id.histroy_list_beath, R.id.histroy_list_heart, R.id.histroy_list_beath_up})
    public void showList(View view) {
        int type;
        switch (view.getId()) {
            case R.id.histroy_list_beath:
            case R.id.histroy_list_beath_up:
                type = TYPE_BREATH;
                break;
            case R.id.histroy_list_heart:
                type = TYPE_HEART;
                break;
            case R.id.histroy_list_ratev:
                type = TYPE_RATEV;
                break;
            case R.id.histroy_list_sleep:
                type = TYPE_SLEEP;
                break;

            case R.id.histroy_list_lowsp:
                type = TYPE_LOWSPO2H;
                break;
            case R.id.histroy_list_spo2h:
                type = TYPE_SPO2H;
                break;
            default:
                type = 0;
                break;
        }

        Intent intent = new Intent(this, AnalysisListActivity.class);
        intent.putExtra("day", date);
        intent.putExtra("valueType", type);
        startActivity(intent);
    }

    /**
     * Synchronized on the activity. Callers here run on the main thread. With no rows, the charts
     * clear at once, the gauges reset after 200 ms, and level -1 dims every OSAHS label.
     */
    private synchronized void updateListChartData(String date) {
        List<SpohOriginalDailyBean> listDb = SqlHelperUtil.getInstance(mContext).getSpohOriginalDailyListData(date);
        // The helper is replaced before the empty check, so it always holds the most recently
        // requested day.
        spo2hOriginUtil = new Spo2hOriginUtil(listDb);
        if (listDb == null || listDb.isEmpty()) {
            Logger.t(TAG).i("无数据");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateListNullView();
                }
            }, 200);
            updateChartNullView();
            setOsahsLevel(-1);
        } else {
            Logger.t(TAG).i("有数据");
            updateChartView();
            updateOsahs();
            updateListView();
        }
    }

    /**
     * Builds ten-minute series for each chart and min/max rows for the oxygen view. The two breath
     * charts and their markers share one series, and each marker gets the same list as its chart.
     */
    private void updateChartView() {
        Logger.t(TAG).i("updateChartView");
        List<Map<String, Float>> valuesSleep = spo2hOriginUtil.getTenMinuteData(TYPE_SLEEP);
        spo2hOriginUtil.getTenMinuteData(TYPE_BEATH_BREAK);
        List<Map<String, Float>> valuesRate = spo2hOriginUtil.getTenMinuteData(TYPE_RATEV);
        List<Map<String, Float>> valuesHeart = spo2hOriginUtil.getTenMinuteData(TYPE_HEART);
        List<Map<String, Float>> valuesBreath = spo2hOriginUtil.getTenMinuteData(TYPE_BREATH);
        List<Map<String, Float>> lowsp2h = spo2hOriginUtil.getTenMinuteData(TYPE_LOWSPO2H);

        List<Map<String, Float>> spo2hlist = spo2hOriginUtil.getMaxMinlist(TYPE_SPO2H);

        updateSpo2h(spo2hlist);
        heartUtil.updateChartView(valuesHeart);
        sleepUtil.updateChartView(valuesSleep);
        rateVUtil.updateChartView(valuesRate);
        beathUtil.updateChartView(valuesBreath);
        beathUtilUp.updateChartView(valuesBreath);
        lowspo2hUtil.updateChartView(lowsp2h);
        mMarkviewHeart.setData(valuesHeart);
        mMarkviewSleep.setData(valuesSleep);
        mMarkviewRateV.setData(valuesRate);
        mMarkviewBeath.setData(valuesBreath);
        mMarkviewBeathUp.setData(valuesBreath);
        mMarkviewLowspo2h.setData(lowsp2h);
    }

    /**
     * 更新血氧
     *
     * @param list
     */
    private void updateSpo2h(List<Map<String, Float>> list) {
        // An empty list leaves the oxygen view as it was. Otherwise exactly 42 entries are read,
        // so the list needs at least that many, each with "min", "max" and "breahbreak" keys.
        if (list.isEmpty()) return;
        int arryLength = 42;
        // rows: min, max, breath break count
        int[][] mPoint = new int[3][arryLength];

        // The grid is drawn starting from 00:00.
        TimeBean bean = new TimeBean();
        bean.setHour(0);
        bean.setMinute(0);
        float sumCount = 0f;
        for (int i = 0; i < arryLength; i++) {
            Map<String, Float> temp = list.get(i);
            float value1 = temp.get("min");
            float value2 = temp.get("max");
            float breathbreak = temp.get("breahbreak");
            // Casting truncates toward zero, e.g. 96.8 becomes 96.
            mPoint[0][i] = (int) value1;
            mPoint[1][i] = (int) value2;
            mPoint[2][i] = (int) breathbreak;

            // Only min and max are summed. A day whose every min and max is 0 counts as empty even
            // if breath-break counts are not zero.
            sumCount = sumCount + value1 + value2;
        }
        if (sumCount != 0) {
            mSpo2hLineHistoryView.updateVlaue(bean, mPoint);
        } else {
            // A null grid makes the history view draw its no-data state, the same call
            // updateChartNullView makes.
            mSpo2hLineHistoryView.updateVlaue(bean, null);
        }
    }

    /**
     * Clears the oxygen view with a null grid and gives every chart an empty list, so no previous
     * day's lines stay on screen.
     */
    private void updateChartNullView() {
        Logger.t(TAG).i("updateChartNullView");
        TimeBean bean = new TimeBean();
        bean.setHour(0);
        bean.setMinute(0);
        mSpo2hLineHistoryView.updateVlaue(bean, null);

        heartUtil.updateChartView(Collections.<Map<String, Float>>emptyList());
        sleepUtil.updateChartView(Collections.<Map<String, Float>>emptyList());
        rateVUtil.updateChartView(Collections.<Map<String, Float>>emptyList());
        beathUtil.updateChartView(Collections.<Map<String, Float>>emptyList());
        beathUtilUp.updateChartView(Collections.<Map<String, Float>>emptyList());
        lowspo2hUtil.updateChartView(Collections.<Map<String, Float>>emptyList());
    }

    /**
     * Reloads the current date each time the activity returns to the foreground, so changes made
     * on the list or remind screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        changeCo();

        updateListChartData(date);
    }

    /**
     * Uses the same zero flag as setRemindView to pick the status-bar color, reading it through
     * the skin library so a skin change is applied.
     */
    private void changeCo() {
        if (SpUtil.getBoolean(mContext, "fuction_spo2h_breathbreak_zero", false)) {
            BaseUtil.setWindowStatusColor(AnalysisHistoryActivity.this, SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath));
        } else {
            BaseUtil.setWindowStatusColor(AnalysisHistoryActivity.this, SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows "--" in every state field and redraws each gauge at value 0 with its top label turned
     * off.
     */
    private void updateListNullView() {
        Logger.t(TAG).i("updateListNullView");
        mStateSpo2hTv.setText("--");
        mStateBreathBreakTv.setText("--");
        mStateBreathlvTv.setText("--");

        mStateLowspTv.setText("--");
        mStateHeartTv.setText("--");
        mStateSleepTv.setText("--");

        RoundObject roundObject = new RoundObject(0, 0, MAX_BREATHBREAK, mSingsBreathBreak, mRoundbgColor, mStartColorBreath, mEndColorBreath, mTopTextColorBreath);
        mRoundRectViewBreath.setDrawTop(false);
        mRoundRectViewBreath.setRoundObject(roundObject);
        RoundObject roundObjectSpo2h = new RoundObject(0, 0, MAX_SPO2HS, mSingsSpo2h, mRoundbgColor, mStartColorSpo2h, mEndColorSpo2h, mTopTextColorSpo2h);
        roundObjectSpo2h.setSpecailStr("%");
        mRoundRectViewSpo2h.setDrawTop(false);
        mRoundRectViewSpo2h.setRoundObject(roundObjectSpo2h);
        RoundObject roundObjectBreathStar = new RoundObject(0, 0, MAX_BREATHLVS, mSingsBreathlv, mRoundbgColor, mStartColorBreathlv, mEndColorBreathlv, mTopTextColorBreathlv);
        mRoundRectViewBreathlv.setDrawTop(false);
        mRoundRectViewBreathlv.setRoundObject(roundObjectBreathStar);
        RoundObject roundObjectLowsp = new RoundObject(0, 0, MAX_LOWSPS, mSingsLowsp, mRoundbgColor, mStartColorLowsp, mEndColorLowsp, mTopTextColorLowsp);
        mRoundRectViewLowsp.setDrawTop(false);
        mRoundRectViewLowsp.setRoundObject(roundObjectLowsp);
        RoundObject roundObjectHeart = new RoundObject(0, 0, MAX_HEARTS, mSingsHeart, mRoundbgColor, mStartColorHeart, mEndColorHeart, mTopTextColorHeart);
        mRoundRectViewHeart.setDrawTop(false);
        mRoundRectViewHeart.setRoundObject(roundObjectHeart);
        RoundObject roundObjectSleep = new RoundObject(0, 0, MAX_SLEEPS, mSingsSleep, mRoundbgColor, mStartColorSleep, mEndColorSleep, mTopTextColorSleep);
        mRoundRectViewSleep.setDrawTop(false);
        mRoundRectViewSleep.setRoundObject(roundObjectSleep);
    }

    /**
     * getOnedayDataArr returns max, min and average at indexes 0, 1 and 2, and only the average at
     * index 2 is used. The breath-break and sleep states use their own string methods, while the
     * other four go through state codes and getStateStr.
     */
    private void updateListView() {
        Logger.t(TAG).i("updateListView");
        int[] valuesHeart = spo2hOriginUtil.getOnedayDataArr(TYPE_HEART);
        int[] valuesSleep = spo2hOriginUtil.getOnedayDataArr(TYPE_SLEEP);
        int[] valuesRate = spo2hOriginUtil.getOnedayDataArr(TYPE_RATEV);
        int[] valuesBreath = spo2hOriginUtil.getOnedayDataArr(TYPE_BREATH);
        int[] valuesLowsp = spo2hOriginUtil.getOnedayDataArr(TYPE_LOWSPO2H);
        int[] valuesSpo2h = spo2hOriginUtil.getOnedayDataArr(TYPE_SPO2H);//SPO2H select max min ave
        Logger.t(TAG).i("HEART(0 MAX;1 MIN;2 AVE):" + Arrays.toString(valuesHeart));
        Logger.t(TAG).i("Sleep(0 MAX;1 MIN;2 AVE):" + Arrays.toString(valuesSleep));
        Logger.t(TAG).i("Ratev(0 MAX;1 MIN;2 AVE):" + Arrays.toString(valuesRate));
        Logger.t(TAG).i("Breat(0 MAX;1 MIN;2 AVE):" + Arrays.toString(valuesBreath));
        Logger.t(TAG).i("Lowsp(0 MAX;1 MIN;2 AVE):" + Arrays.toString(valuesLowsp));
        Logger.t(TAG).i("spo2h(0 MAX;1 MIN;2 AVE):" + Arrays.toString(valuesSpo2h));

        // The breath-break gauge shows the number of ten-minute buckets with any breath break, not
        // an average like the others.
        mBreathBreakValue = getBreathBreakCount();
        mSpo2hValue = valuesSpo2h[2];
        mBreathlvValue = valuesBreath[2];
        mLowspValue = valuesLowsp[2];
        mHeartValue = valuesHeart[2];
        mSleepValue = valuesSleep[2];
        Logger.t(TAG).i("get ave");
        mStateBreathBreakTv.setText(getBreathBreakState(mBreathBreakValue));
        mStateSpo2hTv.setText(getStateStr(getSpo2hState(mSpo2hValue)));
        mStateBreathlvTv.setText(getStateStr(getBreathlvState(mBreathlvValue)));
        mStateLowspTv.setText(getStateStr(getLowSpo2h(mLowspValue)));
        mStateHeartTv.setText(getStateStr(getHeartState(mHeartValue)));
        mStateSleepTv.setText(getSleepState(mSleepValue));
        // The gauges are redrawn 200 ms later on the main thread. updateRoundObject reads the
        // m*Value fields, which are set above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRoundObject();
            }
        }, 200);

    }

    /**
     * Each gauge gets the value from updateListView on a 0-to-max scale with its thresholds.
     * Example: oxygen 96 on the 0-99 scale, with 94 as the threshold. setDrawTop(true) turns the
     * top label back on after updateListNullView.
     */
    private void updateRoundObject() {
        Logger.t(TAG).i("mBreathBreakValue：" + mBreathBreakValue);
        RoundObject roundObject = new RoundObject(mBreathBreakValue, 0, MAX_BREATHBREAK, mSingsBreathBreak, mRoundbgColor, mStartColorBreath, mEndColorBreath, mTopTextColorBreath);
        mRoundRectViewBreath.setDrawTop(true);
        mRoundRectViewBreath.setRoundObject(roundObject);
        RoundObject roundObjectSpo2h = new RoundObject(mSpo2hValue, 0, MAX_SPO2HS, mSingsSpo2h, mRoundbgColor, mStartColorSpo2h, mEndColorSpo2h, mTopTextColorSpo2h);

        roundObjectSpo2h.setSpecailStr("%");
        mRoundRectViewSpo2h.setDrawTop(true);
        mRoundRectViewSpo2h.setRoundObject(roundObjectSpo2h);
        RoundObject roundObjectBreathStar = new RoundObject(mBreathlvValue, 0, MAX_BREATHLVS, mSingsBreathlv, mRoundbgColor, mStartColorBreathlv, mEndColorBreathlv, mTopTextColorBreathlv);

        mRoundRectViewBreathlv.setDrawTop(true);
        mRoundRectViewBreathlv.setRoundObject(roundObjectBreathStar);
        RoundObject roundObjectLowsp = new RoundObject(mLowspValue, 0, MAX_LOWSPS, mSingsLowsp, mRoundbgColor, mStartColorLowsp, mEndColorLowsp, mTopTextColorLowsp);

        mRoundRectViewLowsp.setDrawTop(true);
        mRoundRectViewLowsp.setRoundObject(roundObjectLowsp);
        RoundObject roundObjectHeart = new RoundObject(mHeartValue, 0, MAX_HEARTS, mSingsHeart, mRoundbgColor, mStartColorHeart, mEndColorHeart, mTopTextColorHeart);

        mRoundRectViewHeart.setDrawTop(true);
        mRoundRectViewHeart.setRoundObject(roundObjectHeart);
        RoundObject roundObjectSleep = new RoundObject(mSleepValue, 0, MAX_SLEEPS, mSingsSleep, mRoundbgColor, mStartColorSleep, mEndColorSleep, mTopTextColorSleep);

        mRoundRectViewSleep.setDrawTop(true);
        mRoundRectViewSleep.setRoundObject(roundObjectSleep);
    }

    /**
     * Seven or fewer counts as normal, and 8 or more as high.
     */
    private String getBreathBreakState(int breathBrealCount) {
        if (breathBrealCount <= 7) {
            return stateNormal;
        } else {
            return stateHigh;
        }

    }

    /**
     * A sleep value of 20 or less is normal, and 21 or more is high.
     */
    private String getSleepState(int sleepScore) {
        if (sleepScore <= 20) {
            return stateNormal;
        } else {
            return stateHigh;
        }

    }

    /**
     * Counts ten-minute entries with a non-zero value. Example: values 0, 2, 0, 1 give 2, not 3. A
     * null or empty series gives 0.
     */
    private int getBreathBreakCount() {
        List<Map<String, Float>> tenDatas = spo2hOriginUtil.getTenMinuteData(TYPE_BEATH_BREAK);
        if (tenDatas != null && !tenDatas.isEmpty()) {
            List<Map<String, Float>> temp = getTempList(tenDatas, tenDatas.size());
            return temp.size();
        }
        return 0;
    }

    /**
     * Copies only the entries whose "value" is non-zero into new maps holding "value" and "time".
     * size must not exceed the list length, and both keys must be present in every entry.
     */
    private List<Map<String, Float>> getTempList(List<Map<String, Float>> list, int size) {
        List<Map<String, Float>> tempsList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            float value = list.get(i).get("value");
            float time = list.get(i).get("time");
            if (value != 0) {
                Map<String, Float> map = new ArrayMap<>();
                map.put("value", value);
                map.put("time", time);
                tempsList.add(map);
            }
        }
        return tempsList;
    }

    /**
     * Any code other than low or high, including normal, shows the normal text.
     */
    private String getStateStr(int state) {
        switch (state) {
            case normal:
                return stateNormal;
            case low:
                return stateLow;
            case high:
                return stateHigh;
            default:
                return stateNormal;
        }
    }

    /**
     * Compares only against 95, so 94 is low while 100 is still normal.
     */
    private int getSpo2hState(int spo2hValue) {
        //95-99
        if (spo2hValue < SPO2H_VALUE_LEFT) {
            return low;
        } else {
            return normal;
        }


    }

    /**
     * Only a rate below 18 is low, so 30 still shows normal.
     */
    private int getBreathlvState(int breathlv) {
        if (breathlv < BREATHLV_VALUE_LEFT) {
            return low;
        } else {
            return normal;
        }
    }

    /**
     * More than 20 is high, so exactly 20 is normal.
     */
    private int getLowSpo2h(int lowSpo2h) {
        if (lowSpo2h > LOW_SPO2H_VALUE_STAND) {
            return high;
        } else {
            return normal;
        }
    }

    /**
     * Only values above 40 are high, so 10 shows normal.
     */
    private int getHeartState(int heart) {
        if (heart > HEART_VALUE_RIGHT) {
            return high;
        } else {
            return normal;
        }
    }

    /**
     * Rate variation above 70 is high, otherwise normal.
     */
    private int getRateV(int rateVa) {
        if (rateVa > LOW_RATEV_VALUE_STAND) {
            return high;
        } else {
            return normal;
        }
    }

    private void registerBroadcaseter() {
        // Registers with the local broadcast manager, so only broadcasts sent inside the app
        // through LocalBroadcastManager arrive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mLowRemainBroadcast, getFilter());
    }

    /**
     * Must list every action the receiver handles. An action left out here never reaches
     * onReceive.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_device_data_start");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");

        filter.addAction("spo2h_breath_break_remind_oprate");
        filter.addAction("person_watch_setting_oprate");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mLowRemainBroadcast);

    }

    /**
     * Breath remind reads its state through Spo2hBreathBreakRemainHandler, and low-oxygen remind
     * sends the READ_B8 command bytes. The replies come back to the receiver as
     * "spo2h_breath_break_remind_oprate" and "person_watch_setting_oprate". Other types send
     * nothing.
     */
    private void sendWatchReadToggle() {
        if (remindType == remindBreathType) {
            Logger.t(TAG).i("发送86");
            new Spo2hBreathBreakRemainHandler(mContext).readSBBR();

        } else if (remindType == remindLowSpo2hType) {
            Logger.t(TAG).i("发送B8");
            sendContentToWatch(BleProfile.READ_B8);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcaseter in initData, so the receiver does not outlive the
        // activity.
        unregisterBroadcaseter();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The scroll view's events re-enable the charts on lift. Events from every other
        // registered view, which here are the six charts, are handled as chart drags.
        switch (view.getId()) {
            case R.id.ananly_scroll_view://滚动aview
                touchAction(motionEvent);
                break;
            default://chart 的触摸时间

                chartViewOnTouchAction(motionEvent);
                break;
        }
        // Not consuming the event lets the chart or scroll view run its own handling as well.
        return false;
    }


    /**
     * Time of the last accepted share tap, used by onClick to ignore repeat taps.
     */
    private long mPressedTime = 0;

    /**
     * Keeps the scroll view from intercepting for every action, so the chart gets its drags. Once
     * a vertical move passes SCROOL_Y, it hands the gesture to the scroll view and disables all
     * charts. touchAction enables them again when the scroll view sees ACTION_UP.
     */
    private void chartViewOnTouchAction(MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                scrollview.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_DOWN:

                scrollview.requestDisallowInterceptTouchEvent(true);
                mLastDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollview.requestDisallowInterceptTouchEvent(true);
                float upY = motionEvent.getY();
                if (Math.abs(upY - mLastDownY) > SCROOL_Y) {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                    setChartViewEnable(false);

                }

                break;
            default:
                scrollview.requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    /**
     * Only the scroll view's ACTION_UP matters. It undoes the chart disabling done in
     * chartViewOnTouchAction.
     */
    private void touchAction(MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                //在这里出现停止拖动
                setChartViewEnable(true);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same enabled state to the oxygen history view and all six line charts, so no
     * chart reacts during a page scroll.
     */
    private void setChartViewEnable(boolean enable) {
        mSpo2hLineHistoryView.setEnabled(enable);
        mChartViewHeart.setEnabled(enable);
        mChartViewSleep.setEnabled(enable);
        mChartViewRateVariation.setEnabled(enable);
        mChartViewBreath.setEnabled(enable);
        mChartViewBreathUp.setEnabled(enable);
        mChartViewLowspo2h.setEnabled(enable);
    }

    /**
     * The hypoxia value from the current helper is clamped to 0-3 before it picks the highlighted
     * label.
     */
    public void updateOsahs() {
        int level = getOsashsTv(spo2hOriginUtil.getIsHypoxia());
        setOsahsLevel(level);
    }

    /**
     * Highlights only the label whose index equals level and dims the rest. A level of -1, or
     * anything above 3, dims all four.
     */
    private void setOsahsLevel(int level) {
        //0轻中重
        List<TextView> tvList = new ArrayList<>();
        tvList.add(mTvMormal);
        tvList.add(mTvLight);
        tvList.add(mTvModer);
        tvList.add(mTvServer);
        for (int i = 0; i < tvList.size(); i++) {
            if (i == level) {
                tvList.get(i).setTextColor(mColorThere);
            } else {
                tvList.get(i).setTextColor(mColorFour);
            }
        }
    }

    private void setSpanListTv() {
        // Most titles get a small grey suffix through setSpan. The OSAHS title is plain text.
        mOSAHSTitile.setText("OSAHS(" + mStrResult + ")");
        setSpan(mBreakTitile, mStrBreathBreak, mStrCount);
        setSpan(mOxygenTitile, mStrOxygen, mStrAve);
        setSpan(mBreathTitile, mStrBreath, mStrAve);
        setSpan(mSpo2hTitile, mStrSpo2h, mStrAve);
        setSpan(mHeartTitile, mStrHeart, mStrAve);
        setSpan(mHeartTitile, mStrHeart, mStrAve);
        setSpan(mSleepTitile, mStrSleep, mStrAve);

    }

    /**
     * Appends the hint in parentheses after a space, then colors it grey and shrinks it to 60%.
     * Example: the heart title plus " (average)", where only the second part is smaller.
     */
    private void setSpan(TextView tv, String str1, String str2) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(str1);
        int start = ss.length();
        str2 = " (" + str2 + ")";
        ss.append(str2);
        ss.setSpan(new ForegroundColorSpan(colorHint), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.6f), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    @OnClick(R.id.base_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        // Taps less than 2000 ms after the last accepted one are ignored. Only an accepted tap
        // updates mPressedTime.
        long time = System.currentTimeMillis();
        if (time - mPressedTime > 2000) {
            showShareView();
            mPressedTime = time;
        }
    }

    /**
     * Builds the share image on a new thread by joining the header bitmap with the full scroll
     * view content, then passes it to ShareUtil. Any exception only prints a stack trace.
     */
    private void showShareView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap finalBitmap = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(AnalysisHistoryActivity.this.headLayout),
                            BaseUtil.getNetScrollViewBitMap(AnalysisHistoryActivity.this.scrollview));
                    ShareUtil shareUtil = new ShareUtil(AnalysisHistoryActivity.this);
                    shareUtil.shareAction(finalBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Clamps the hypoxia value to a level from 0 to 3. Example: 5 gives 3, 2 gives 2, and 0 or any
     * negative value gives 0.
     */
    public int getOsashsTv(int flag) {
        if (flag >= 3) {
            return 3;
        } else if (flag >= 2) {
            return 2;
        } else if (flag >= 1) {
            return 1;
        } else {
            return 0;
        }
    }
}
