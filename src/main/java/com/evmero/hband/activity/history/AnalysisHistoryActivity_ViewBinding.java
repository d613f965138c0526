/*
 * Connects an analysis-history screen's fields and click handlers to its inflated layout, using
 * ButterKnife's helpers. The constructor looks up each required view by resource id and stores it
 * in a field of the target activity. Twenty-one views also get a debouncing click listener that
 * calls a method on the same activity. The constructor then reads colors and strings from the view
 * tree's resources into further activity fields. unbind() reverses the view part: it nulls the
 * activity's view fields, removes every listener it set, and hands over to the base binding last.
 * It may be called only once per binding.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.RoundRectView;
import com.evmero.hband.view.Spo2hLineHistoryView;

/**
 * Extends the base activity binding, so the base class's own fields are bound and cleared by the
 * super calls at the start of the constructor and the end of unbind().
 */
public class AnalysisHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is non-null from construction until the first unbind(), and
   * unbind() uses a null value here to detect a second call.
   */
  private AnalysisHistoryActivity target;

  /**
   * Each View field below holds one view that got a click listener. They are kept only so unbind()
   * can detach those listeners, and twenty-one are declared, matching the twenty-one listeners set
   * in the constructor.
   */
  private View dayRightView;

  private View remindLayoutView;

  private View calendarView;

  private View mainLeftView;

  private View mainRightView;

  private View glossaryBreathBreakView;

  private View glossaryLowOxygenView;

  private View glossaryHeartView;

  private View glossaryBreathView;

  private View glossarySleepView;

  private View glossarySleepBreathBreakView;

  private View glossaryOsahsView;

  private View glossaryOxygenView;

  private View listTopLeftView;

  private View histroySpo2hView;

  private View histroyHeartView;

  private View histroySleepView;

  private View histroyRateVView;

  private View histroyBeathView;

  private View histroyBeathUpView;

  private View histroyLowSpView;

  private View headImgRightView;

  /**
   * Convenience constructor for binding straight from the activity: the window's decor view is the
   * root of the whole window, so every id below is searched for in everything the activity has
   * shown. The activity's content must already be set, or the required lookups cannot find their
   * views.
   */
  public AnalysisHistoryActivity_ViewBinding(AnalysisHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main binding path. It runs in a fixed order: the base binding first, then plain view fields
   * and clickable views, then resource colors, then strings. Any id missing from source, or a view
   * of the wrong class, makes the matching ButterKnife lookup throw, so the constructor fails
   * instead of leaving a field null.
   */
  public AnalysisHistoryActivity_ViewBinding(final AnalysisHistoryActivity target, View source) {
    // Runs first so the fields the base class owns are set before this class adds its own.
    // unbind() mirrors this by calling super.unbind() last.
    super(target, source);

    // Stored so unbind() can reach the same activity and reject a repeated unbind.
    this.target = target;

    // Scratch reference reused for each clickable view: it is found once, then used both for the
    // optional field cast and for attaching the listener.
    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class in one step. The
    // quoted field description is used only in the exception message when the view is missing or
    // has another type.
    target.mHeadLyaoutView = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLyaoutView'", RelativeLayout.class);
    target.mRepoTopView = Utils.findRequiredViewAsType(source, R.id.repo_top_analy, "field 'mRepoTopView'", RelativeLayout.class);
    target.mRepoTopChartView = Utils.findRequiredViewAsType(source, R.id.repo_first_chart, "field 'mRepoTopChartView'", LinearLayout.class);
    target.mLayoutMainChartImg = Utils.findRequiredViewAsType(source, R.id.analysis_layout_main_chart, "field 'mLayoutMainChartImg'", ImageView.class);
    target.mLayoutMainListImg = Utils.findRequiredViewAsType(source, R.id.analysis_layout_main_list, "field 'mLayoutMainListImg'", ImageView.class);
    target.mLinearyoutViewSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_spo2h, "field 'mLinearyoutViewSpo2h'", LinearLayout.class);
    target.mLinearyoutViewBreathlvup = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_breathlv_up, "field 'mLinearyoutViewBreathlvup'", LinearLayout.class);
    target.mLinearyoutViewHeart = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_heart, "field 'mLinearyoutViewHeart'", LinearLayout.class);
    target.mLinearyoutViewSleep = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_sleep, "field 'mLinearyoutViewSleep'", LinearLayout.class);
    target.mLinearyoutViewRatev = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_ratev, "field 'mLinearyoutViewRatev'", LinearLayout.class);
    target.mLinearyoutViewBreathlv = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_breathlv, "field 'mLinearyoutViewBreathlv'", LinearLayout.class);
    target.mLinearyoutViewLowsp = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_lowsp, "field 'mLinearyoutViewLowsp'", LinearLayout.class);
    target.mLayBreathbreak = Utils.findRequiredViewAsType(source, R.id.analysis_linear_breathbreak, "field 'mLayBreathbreak'", LinearLayout.class);
    target.mLaySpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_spo2h, "field 'mLaySpo2h'", LinearLayout.class);
    target.mLayBreathlv = Utils.findRequiredViewAsType(source, R.id.analysis_linear_breathlv, "field 'mLayBreathlv'", LinearLayout.class);
    target.mLayLowspo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_lowspo2h, "field 'mLayLowspo2h'", LinearLayout.class);
    target.mLayHeart = Utils.findRequiredViewAsType(source, R.id.analysis_linear_heart, "field 'mLayHeart'", LinearLayout.class);
    target.mLaySleep = Utils.findRequiredViewAsType(source, R.id.analysis_linear_sleep, "field 'mLaySleep'", LinearLayout.class);
    // The scroll container is stored as a NestedScrollView, so the layout's view with this id must
    // be that class or a subclass.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ananly_scroll_view, "field 'scrollview'", NestedScrollView.class);
    // This view is both a field and a click target, so it is found once as a plain View, then cast
    // with castView for the field, and the same instance gets the listener. The description names
    // both the field and the method, for the error message.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.analysis_list_top_right, "field 'mDayRightImg'", ImageView.class);
    // Kept here rather than read back from target.mDayRightImg, because unbind() nulls the
    // activity field before it detaches listeners.
    dayRightView = view;
    // ButterKnife's DebouncingOnClickListener turns off a shared enabled flag on a click and turns
    // it back on by posting to the main thread. A second tap that arrives before then, on this or
    // any other such listener, does not call doClick. So a double tap calls onClickRight only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is ignored, because onClickRight takes no argument.
        target.onClickRight();
      }
    });
    // Same two-step pattern as the right arrow: the reminder layout is both the field
    // mAnalyRemindLayout and the trigger for toAnalyRemainBreathbreak.
    view = Utils.findRequiredView(source, R.id.remind_layout, "field 'mAnalyRemindLayout' and method 'toAnalyRemainBreathbreak'");
    target.mAnalyRemindLayout = Utils.castView(view, R.id.remind_layout, "field 'mAnalyRemindLayout'", RelativeLayout.class);
    remindLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAnalyRemainBreathbreak();
      }
    });
    target.mAnalysisDateTv = Utils.findRequiredViewAsType(source, R.id.analysis_list_top_date, "field 'mAnalysisDateTv'", TextView.class);
    // Spo2hLineHistoryView is a custom view class of this app. The layout must declare that exact
    // class or a subclass for the cast to succeed.
    target.mSpo2hLineHistoryView = Utils.findRequiredViewAsType(source, R.id.analysis_line_history_spo2h, "field 'mSpo2hLineHistoryView'", Spo2hLineHistoryView.class);
    // The six LineChart fields from here on are charts from the MPAndroidChart library. Each id
    // must point to a LineChart in the layout, not just any view.
    target.mChartViewHeart = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_heart, "field 'mChartViewHeart'", LineChart.class);
    target.mChartViewSleep = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_sleep, "field 'mChartViewSleep'", LineChart.class);
    target.mChartViewRateVariation = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_rate_variation, "field 'mChartViewRateVariation'", LineChart.class);
    target.mChartViewBreath = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_breath, "field 'mChartViewBreath'", LineChart.class);
    target.mChartViewBreathUp = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_breath_up, "field 'mChartViewBreathUp'", LineChart.class);
    target.mChartViewLowspo2h = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_lowspo2h, "field 'mChartViewLowspo2h'", LineChart.class);
    target.spo2hTitile = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_title_spo2h, "field 'spo2hTitile'", TextView.class);
    target.tipSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_tip_spo2h, "field 'tipSpo2h'", TextView.class);
    target.tipHeart = Utils.findRequiredViewAsType(source, R.id.analysis_tip_heart, "field 'tipHeart'", TextView.class);
    target.tipSleep = Utils.findRequiredViewAsType(source, R.id.analysis_tip_sleep, "field 'tipSleep'", TextView.class);
    target.tipRatev = Utils.findRequiredViewAsType(source, R.id.analysis_tip_ratev, "field 'tipRatev'", TextView.class);
    target.tipBeathUp = Utils.findRequiredViewAsType(source, R.id.analysis_tip_beath_up, "field 'tipBeathUp'", TextView.class);
    target.tipBeath = Utils.findRequiredViewAsType(source, R.id.analysis_tip_beath, "field 'tipBeath'", TextView.class);
    target.tipLowsp = Utils.findRequiredViewAsType(source, R.id.analysis_tip_lowsp, "field 'tipLowsp'", TextView.class);
    target.tipDetailMore = Utils.findRequiredViewAsType(source, R.id.analysis_layout_repo_detail_more, "field 'tipDetailMore'", TextView.class);
    target.mTextListTv = Utils.findRequiredViewAsType(source, R.id.analysis_layout_repo_detail_list, "field 'mTextListTv'", TextView.class);
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.analysis_layout_list, "field 'listLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.analysis_other_chart, "field 'chartLayout'", LinearLayout.class);
    target.mRemindStatus = Utils.findRequiredViewAsType(source, R.id.remind_status_tv, "field 'mRemindStatus'", TextView.class);
    target.mRemindArrowTv = Utils.findRequiredViewAsType(source, R.id.remind_arrow_tv, "field 'mRemindArrowTv'", TextView.class);
    target.mRemindTitleTv = Utils.findRequiredViewAsType(source, R.id.remind_title_tv, "field 'mRemindTitleTv'", TextView.class);
    // RoundRectView and state-label pairs follow, one pair for each measured item (breath break,
    // SpO2, breath level, low SpO2, heart, sleep). Each pair is looked up by its own id with no
    // shared state.
    target.mRoundRectViewBreath = Utils.findRequiredViewAsType(source, R.id.roundviewbreathbreak, "field 'mRoundRectViewBreath'", RoundRectView.class);
    target.mStateSpo2hTv = Utils.findRequiredViewAsType(source, R.id.state_tv_spo2h, "field 'mStateSpo2hTv'", TextView.class);
    target.mRoundRectViewSpo2h = Utils.findRequiredViewAsType(source, R.id.roundrectviewspo2h, "field 'mRoundRectViewSpo2h'", RoundRectView.class);
    target.mStateBreathBreakTv = Utils.findRequiredViewAsType(source, R.id.state_tv_breathbreak, "field 'mStateBreathBreakTv'", TextView.class);
    target.mStateBreathlvTv = Utils.findRequiredViewAsType(source, R.id.state_tv_breathlv, "field 'mStateBreathlvTv'", TextView.class);
    target.mRoundRectViewBreathlv = Utils.findRequiredViewAsType(source, R.id.roundrectviewbreathlv, "field 'mRoundRectViewBreathlv'", RoundRectView.class);
    target.mStateLowspTv = Utils.findRequiredViewAsType(source, R.id.state_tv_lowsp, "field 'mStateLowspTv'", TextView.class);
    target.mRoundRectViewLowsp = Utils.findRequiredViewAsType(source, R.id.roundrectviewlowsp, "field 'mRoundRectViewLowsp'", RoundRectView.class);
    target.mStateHeartTv = Utils.findRequiredViewAsType(source, R.id.state_tv_heart, "field 'mStateHeartTv'", TextView.class);
    target.mRoundRectViewHeart = Utils.findRequiredViewAsType(source, R.id.roundrectviewheart, "field 'mRoundRectViewHeart'", RoundRectView.class);
    target.mStateSleepTv = Utils.findRequiredViewAsType(source, R.id.state_tv_sleep, "field 'mStateSleepTv'", TextView.class);
    target.mRoundRectViewSleep = Utils.findRequiredViewAsType(source, R.id.roundrectviewsleep, "field 'mRoundRectViewSleep'", RoundRectView.class);
    // The calendar icon is bound like the right arrow: as the field mCalendarView and as the
    // trigger for onClickClendar. Its View is kept in calendarView for unbind().
    view = Utils.findRequiredView(source, R.id.analysis_list_top_clendar, "field 'mCalendarView' and method 'onClickClendar'");
    target.mCalendarView = Utils.castView(view, R.id.analysis_list_top_clendar, "field 'mCalendarView'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClendar();
      }
    });
    target.mBreathbreakTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_tip, "field 'mBreathbreakTip'", TextView.class);
    target.mSpo2hTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_spo2h, "field 'mSpo2hTip'", TextView.class);
    target.mBreathTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_breath, "field 'mBreathTip'", TextView.class);
    target.mLowSpo2hTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_lowspo2h, "field 'mLowSpo2hTip'", TextView.class);
    target.mHeartTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_heart, "field 'mHeartTip'", TextView.class);
    target.mSleepTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_sleep, "field 'mSleepTip'", TextView.class);
    // Four level labels bound by ids starting with osaha_level. The activity receives them only as
    // plain TextViews.
    target.mTvMormal = Utils.findRequiredViewAsType(source, R.id.osaha_level_normal, "field 'mTvMormal'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.osaha_level_light, "field 'mTvLight'", TextView.class);
    target.mTvModer = Utils.findRequiredViewAsType(source, R.id.osaha_level_moder, "field 'mTvModer'", TextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.osaha_level_server, "field 'mTvServer'", TextView.class);
    target.mOxygenTitile = Utils.findRequiredViewAsType(source, R.id.glossary_oxygen_title, "field 'mOxygenTitile'", TextView.class);
    target.mBreakTitile = Utils.findRequiredViewAsType(source, R.id.glossary_breathbreak_title, "field 'mBreakTitile'", TextView.class);
    target.mBreathTitile = Utils.findRequiredViewAsType(source, R.id.glossary_breath_title, "field 'mBreathTitile'", TextView.class);
    target.mSpo2hTitile = Utils.findRequiredViewAsType(source, R.id.glossary_lowoxygen_title, "field 'mSpo2hTitile'", TextView.class);
    target.mHeartTitile = Utils.findRequiredViewAsType(source, R.id.glossary_heart_title, "field 'mHeartTitile'", TextView.class);
    target.mSleepTitile = Utils.findRequiredViewAsType(source, R.id.glossary_sleep_title, "field 'mSleepTitile'", TextView.class);
    target.mOSAHSTitile = Utils.findRequiredViewAsType(source, R.id.analysis_title_osahs, "field 'mOSAHSTitile'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ananly, "field 'headLayout'", LinearLayout.class);
    // This view has no field in the activity, only a handler, so the description names just the
    // method 'list'. The local field mainLeftView is the only reference this binding keeps, for
    // removing the listener later.
    view = Utils.findRequiredView(source, R.id.analysis_layout_main_left, "method 'list'");
    mainLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.list();
      }
    });
    // Like the left panel: handler only, no activity field. It forwards to onClickMore.
    view = Utils.findRequiredView(source, R.id.analysis_layout_main_right, "method 'onClickMore'");
    mainRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore();
      }
    });
    // Eight glossary ids from here to glossary_oxygen all forward to the same showGlossary. Since
    // they share one handler, the clicked view p0 is passed on, and it is the only thing
    // showGlossary receives that differs between them.
    view = Utils.findRequiredView(source, R.id.glossary_breathbreak, "method 'showGlossary'");
    glossaryBreathBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, not an id, so showGlossary can read whatever it needs
        // from the view.
        target.showGlossary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glossary_lowoxygen, "method 'showGlossary'");
    glossaryLowOxygenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glossary_heart, "method 'showGlossary'");
    glossaryHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glossary_breath, "method 'showGlossary'");
    glossaryBreathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glossary_sleep, "method 'showGlossary'");
    glossarySleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glossary_sleepbreathbreak, "method 'showGlossary'");
    glossarySleepBreathBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.glossary_osahs, "method 'showGlossary'");
    glossaryOsahsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    // Last of the eight glossary triggers. Each of the eight keeps its own View field, because
    // unbind() detaches each listener one by one.
    view = Utils.findRequiredView(source, R.id.glossary_oxygen, "method 'showGlossary'");
    glossaryOxygenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGlossary(p0);
      }
    });
    // The left arrow of the list header has only a handler, onClickLeft. The right arrow was bound
    // earlier as both field and handler.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_left, "method 'onClickLeft'");
    listTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    // Seven history ids from here to histroy_list_lowsp share showList and pass the clicked view,
    // like the glossary group. Adding another history entry needs a View field, a block like this,
    // and a matching detach in unbind().
    view = Utils.findRequiredView(source, R.id.histroy_list_spo2h, "method 'showList'");
    histroySpo2hView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histroy_list_heart, "method 'showList'");
    histroyHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histroy_list_sleep, "method 'showList'");
    histroySleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histroy_list_ratev, "method 'showList'");
    histroyRateVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histroy_list_beath, "method 'showList'");
    histroyBeathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histroy_list_beath_up, "method 'showList'");
    histroyBeathUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.histroy_list_lowsp, "method 'showList'");
    histroyLowSpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showList(p0);
      }
    });
    // Last clickable view. It calls the no-argument onClick and ignores p0.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Resources come from the source view's context, not from the activity directly, so values
    // resolve in that view's context. The values are read once at bind time; later resource
    // changes do not update these fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved color int rather than a resource id, so each color
    // field already holds a color value. mBgColorHeart gets the white color resource.
    target.mBgColorHeart = ContextCompat.getColor(context, R.color.white);
    target.headbackcolor = ContextCompat.getColor(context, R.color.ananly_backgroud_spo2h);
    target.mRoundbgColor = ContextCompat.getColor(context, R.color.roundbg);
    // The next five groups each read a start color, an end color and a top text color for one
    // item: breath, SpO2, breath level, low SpO2, heart and sleep. The resource names follow the
    // same start, end, text_color pattern.
    target.mStartColorBreath = ContextCompat.getColor(context, R.color.breath_start);
    target.mEndColorBreath = ContextCompat.getColor(context, R.color.breath_end);
    target.mTopTextColorBreath = ContextCompat.getColor(context, R.color.breath_text_color);
    target.mStartColorSpo2h = ContextCompat.getColor(context, R.color.spo2h_start);
    target.mEndColorSpo2h = ContextCompat.getColor(context, R.color.spo2h_end);
    target.mTopTextColorSpo2h = ContextCompat.getColor(context, R.color.spo2h_text_color);
    target.mStartColorBreathlv = ContextCompat.getColor(context, R.color.breathlv_start);
    target.mEndColorBreathlv = ContextCompat.getColor(context, R.color.breathlv_end);
    target.mTopTextColorBreathlv = ContextCompat.getColor(context, R.color.breathlv_text_color);
    target.mStartColorLowsp = ContextCompat.getColor(context, R.color.lowsp_start);
    target.mEndColorLowsp = ContextCompat.getColor(context, R.color.lowsp_end);
    target.mTopTextColorLowsp = ContextCompat.getColor(context, R.color.lowsp_text_color);
    target.mStartColorHeart = ContextCompat.getColor(context, R.color.heart_start);
    target.mEndColorHeart = ContextCompat.getColor(context, R.color.heart_end);
    target.mTopTextColorHeart = ContextCompat.getColor(context, R.color.heart_text_color);
    target.mStartColorSleep = ContextCompat.getColor(context, R.color.sleep_start);
    target.mEndColorSleep = ContextCompat.getColor(context, R.color.sleep_end);
    target.mTopTextColorSleep = ContextCompat.getColor(context, R.color.sleep_text_color);
    // mColorThere, mColorFour and colorHint are read from the text_three, item_line and text_five
    // color resources.
    target.mColorThere = ContextCompat.getColor(context, R.color.text_three);
    target.mColorFour = ContextCompat.getColor(context, R.color.item_line);
    target.colorHint = ContextCompat.getColor(context, R.color.text_five);
    // Strings are read with Resources.getString. mStrHeadTitle and spo2hStr both come from
    // alalysis_tilte_item_spo2h, so changing that one resource changes both fields.
    target.mStrHeadTitle = res.getString(R.string.alalysis_tilte_item_spo2h);
    // unDisconnect and isNotConnected both read command_ble_disconnect_toast, so they always hold
    // the same text.
    target.unDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.unSupport = res.getString(R.string.unsupport_function);
    target.mStrLowRemind = res.getString(R.string.analy_low_remain);
    target.mStrSSBRTitle = res.getString(R.string.ai_ssbr_title);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.spo2hStr = res.getString(R.string.alalysis_tilte_item_spo2h);
    // breathBreakStr and mStrBreathBreak both read title_item_breathbreak.
    target.breathBreakStr = res.getString(R.string.title_item_breathbreak);
    // stateNormal and Normal both read alalysis_state_normal. stateCalm and mStrCalm both read
    // alalysis_state_calm.
    target.stateNormal = res.getString(R.string.alalysis_state_normal);
    target.stateLittle = res.getString(R.string.alalysis_state_little);
    target.stateError = res.getString(R.string.alalysis_state_error);
    target.stateCalm = res.getString(R.string.alalysis_state_calm);
    target.stateMulSport = res.getString(R.string.alalysis_state_mulsport);
    target.stateMulMulSport = res.getString(R.string.alalysis_state_mulmulsport);
    target.stateLow = res.getString(R.string.alalysis_state_low);
    target.stateHigh = res.getString(R.string.alalysis_state_high);
    target.mStrRefer = res.getString(R.string.alalysis_tilte_item_refervalue);
    target.mStrCalm = res.getString(R.string.alalysis_state_calm);
    target.timeMin = res.getString(R.string.analysis_time_min);
    target.stringNoData = res.getString(R.string.command_nodata);
    target.mStrmore = res.getString(R.string.bleconnected_title_more);
    target.mStrPickup = res.getString(R.string.bleconnected_title_pickup);
    target.times = res.getString(R.string.analysis_list_time);
    // Severe, middle and litter are read from the alalysis_state_osa heavy, middle and little
    // resources. Together with Normal they give four labels, the same count as the four
    // osaha_level text views bound above.
    target.Severe = res.getString(R.string.alalysis_state_osa_heavy);
    target.middle = res.getString(R.string.alalysis_state_osa_middle);
    target.litter = res.getString(R.string.alalysis_state_osa_little);
    target.Normal = res.getString(R.string.alalysis_state_normal);
    // mOpen and mClose are read from the ai_screenlight open and close strings.
    target.mOpen = res.getString(R.string.ai_screenlight_open);
    target.mClose = res.getString(R.string.ai_screenlight_close);
    // The next group of titles (oxygen, breath break, breath, low SpO2, heart, sleep) matches the
    // six glossary title views bound above. mStrSleep, though, reads analysis_sleep_sportvalue
    // rather than a title resource.
    target.mStrOxygen = res.getString(R.string.alalysis_spo2h_level);
    target.mStrBreathBreak = res.getString(R.string.title_item_breathbreak);
    target.mStrBreath = res.getString(R.string.alalysis_tilte_item_breath);
    target.mStrSpo2h = res.getString(R.string.alalysis_tilte_item_lowspo2h);
    target.mStrHeart = res.getString(R.string.alalysis_tilte_item_heart);
    target.mStrSleep = res.getString(R.string.analysis_sleep_sportvalue);
    target.mStrAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.mStrCount = res.getString(R.string.alalysis_tilte_item_count);
    target.mStrResult = res.getString(R.string.analysis_result);
  }

  /**
   * Releases what the constructor set, in three steps: guard and clear target, null the activity's
   * view fields, then detach and drop each listener view. The base binding is released last. The
   * resource colors and strings set on the activity are not reset here, so they keep their values
   * after unbind.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because the field is nulled on the next lines and the local is
    // still needed to clear the activity's fields.
    AnalysisHistoryActivity target = this.target;
    // A second unbind() finds target already null and throws IllegalStateException, so double
    // release fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other clearing, so a repeated call is caught by the guard even if a later
    // step throws.
    this.target = null;

    // After these assignments, the activity's view fields are null. Any of its code that reads
    // them after unbind, such as a late callback, would see null.
    target.mHeadLyaoutView = null;
    target.mRepoTopView = null;
    target.mRepoTopChartView = null;
    target.mLayoutMainChartImg = null;
    target.mLayoutMainListImg = null;
    target.mLinearyoutViewSpo2h = null;
    target.mLinearyoutViewBreathlvup = null;
    target.mLinearyoutViewHeart = null;
    target.mLinearyoutViewSleep = null;
    target.mLinearyoutViewRatev = null;
    target.mLinearyoutViewBreathlv = null;
    target.mLinearyoutViewLowsp = null;
    target.mLayBreathbreak = null;
    target.mLaySpo2h = null;
    target.mLayBreathlv = null;
    target.mLayLowspo2h = null;
    target.mLayHeart = null;
    target.mLaySleep = null;
    target.scrollview = null;
    target.mDayRightImg = null;
    target.mAnalyRemindLayout = null;
    target.mAnalysisDateTv = null;
    target.mSpo2hLineHistoryView = null;
    target.mChartViewHeart = null;
    target.mChartViewSleep = null;
    target.mChartViewRateVariation = null;
    target.mChartViewBreath = null;
    target.mChartViewBreathUp = null;
    target.mChartViewLowspo2h = null;
    target.spo2hTitile = null;
    target.tipSpo2h = null;
    target.tipHeart = null;
    target.tipSleep = null;
    target.tipRatev = null;
    target.tipBeathUp = null;
    target.tipBeath = null;
    target.tipLowsp = null;
    target.tipDetailMore = null;
    target.mTextListTv = null;
    target.listLayout = null;
    target.chartLayout = null;
    target.mRemindStatus = null;
    target.mRemindArrowTv = null;
    target.mRemindTitleTv = null;
    target.mRoundRectViewBreath = null;
    target.mStateSpo2hTv = null;
    target.mRoundRectViewSpo2h = null;
    target.mStateBreathBreakTv = null;
    target.mStateBreathlvTv = null;
    target.mRoundRectViewBreathlv = null;
    target.mStateLowspTv = null;
    target.mRoundRectViewLowsp = null;
    target.mStateHeartTv = null;
    target.mRoundRectViewHeart = null;
    target.mStateSleepTv = null;
    target.mRoundRectViewSleep = null;
    target.mCalendarView = null;
    target.mBreathbreakTip = null;
    target.mSpo2hTip = null;
    target.mBreathTip = null;
    target.mLowSpo2hTip = null;
    target.mHeartTip = null;
    target.mSleepTip = null;
    target.mTvMormal = null;
    target.mTvLight = null;
    target.mTvModer = null;
    target.mTvServer = null;
    target.mOxygenTitile = null;
    target.mBreakTitile = null;
    target.mBreathTitile = null;
    target.mSpo2hTitile = null;
    target.mHeartTitile = null;
    target.mSleepTitile = null;
    target.mOSAHSTitile = null;
    target.headLayout = null;

    // Each anonymous listener captured target, so removing it stops these views from holding the
    // activity. It also stops clicks from calling into an unbound activity. The View fields are
    // nulled after detaching, and their order here matches the order they were bound.
    dayRightView.setOnClickListener(null);
    dayRightView = null;
    remindLayoutView.setOnClickListener(null);
    remindLayoutView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    mainLeftView.setOnClickListener(null);
    mainLeftView = null;
    mainRightView.setOnClickListener(null);
    mainRightView = null;
    glossaryBreathBreakView.setOnClickListener(null);
    glossaryBreathBreakView = null;
    glossaryLowOxygenView.setOnClickListener(null);
    glossaryLowOxygenView = null;
    glossaryHeartView.setOnClickListener(null);
    glossaryHeartView = null;
    glossaryBreathView.setOnClickListener(null);
    glossaryBreathView = null;
    glossarySleepView.setOnClickListener(null);
    glossarySleepView = null;
    glossarySleepBreathBreakView.setOnClickListener(null);
    glossarySleepBreathBreakView = null;
    glossaryOsahsView.setOnClickListener(null);
    glossaryOsahsView = null;
    glossaryOxygenView.setOnClickListener(null);
    glossaryOxygenView = null;
    listTopLeftView.setOnClickListener(null);
    listTopLeftView = null;
    histroySpo2hView.setOnClickListener(null);
    histroySpo2hView = null;
    histroyHeartView.setOnClickListener(null);
    histroyHeartView = null;
    histroySleepView.setOnClickListener(null);
    histroySleepView = null;
    histroyRateVView.setOnClickListener(null);
    histroyRateVView = null;
    histroyBeathView.setOnClickListener(null);
    histroyBeathView = null;
    histroyBeathUpView.setOnClickListener(null);
    histroyBeathUpView = null;
    histroyLowSpView.setOnClickListener(null);
    histroyLowSpView = null;
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    // Called last, the reverse of the constructor, where super ran first. It clears whatever the
    // base binding set up.
    super.unbind();
  }
}
