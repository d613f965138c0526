/*
 * Connects AnalysisRepoActivity to its layout. The constructor finds each required view by id,
 * casts it into the matching activity field, and hooks the three clickable views to onClickRight,
 * onClickLeft and clendar through debouncing listeners. It also copies colour and string resources
 * into the annotated fields. unbind reverses this, clearing the view fields and listeners before
 * delegating to the base binding, and can run only once per instance.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class AnalysisRepoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private AnalysisRepoActivity target;

  /**
   * Clickable views are held so unbind can detach their listeners.
   */
  private View view7f09004a;

  private View view7f090049;

  private View view7f090038;

  public AnalysisRepoActivity_ViewBinding(AnalysisRepoActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be found under the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public AnalysisRepoActivity_ViewBinding(final AnalysisRepoActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string appears in that
    // error.
    view = Utils.findRequiredView(source, R.id.analysis_date_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.analysis_date_right, "field 'mDayRightImg'", ImageView.class);
    view7f09004a = view;
    // A debouncing listener filters out repeated clicks that arrive together, so one tap runs
    // onClickRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_date_left, "field 'mDayLeftImg' and method 'onClickLeft'");
    target.mDayLeftImg = Utils.castView(view, R.id.analysis_date_left, "field 'mDayLeftImg'", ImageView.class);
    view7f090049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.analysis_date, "field 'mDateTv'", TextView.class);
    target.mBreathBreakTime = Utils.findRequiredViewAsType(source, R.id.breathbreak_time, "field 'mBreathBreakTime'", TextView.class);
    target.mBreathBreakTimeCount = Utils.findRequiredViewAsType(source, R.id.breathbreak_time_count, "field 'mBreathBreakTimeCount'", TextView.class);
    target.mAveSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_ave_spo2h, "field 'mAveSpo2h'", TextView.class);
    target.mAveBeath = Utils.findRequiredViewAsType(source, R.id.analysis_ave_beath, "field 'mAveBeath'", TextView.class);
    target.mAveLpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_ave_lowspo2h, "field 'mAveLpo2h'", TextView.class);
    target.mAveHeart = Utils.findRequiredViewAsType(source, R.id.analysis_ave_heart, "field 'mAveHeart'", TextView.class);
    target.mAvelpSleep = Utils.findRequiredViewAsType(source, R.id.analysis_ave_sleep, "field 'mAvelpSleep'", TextView.class);
    target.mAvelpRatev = Utils.findRequiredViewAsType(source, R.id.analysis_ave_ratev, "field 'mAvelpRatev'", TextView.class);
    target.mItemBeath = Utils.findRequiredViewAsType(source, R.id.analysis_repo_item_beath, "field 'mItemBeath'", TextView.class);
    target.mItemSleep = Utils.findRequiredViewAsType(source, R.id.analysis_repo_item_sleep, "field 'mItemSleep'", TextView.class);
    target.mHighSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_high_spo2h, "field 'mHighSpo2h'", TextView.class);
    target.mHighBeath = Utils.findRequiredViewAsType(source, R.id.analysis_high_beath, "field 'mHighBeath'", TextView.class);
    target.mHighLpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_high_lowspo2h, "field 'mHighLpo2h'", TextView.class);
    target.mHighHeart = Utils.findRequiredViewAsType(source, R.id.analysis_high_heart, "field 'mHighHeart'", TextView.class);
    target.mHighlpSleep = Utils.findRequiredViewAsType(source, R.id.analysis_high_sleep, "field 'mHighlpSleep'", TextView.class);
    target.mHighRatev = Utils.findRequiredViewAsType(source, R.id.analysis_high_ratev, "field 'mHighRatev'", TextView.class);
    // The calendar trigger is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.analy_top_clendar, "method 'clendar'");
    view7f090038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clendar();
      }
    });

    // Colour and string values are read through the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorRed = ContextCompat.getColor(context, R.color.analysis_breath_arrowColor);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.mStrHeadTitle = res.getString(R.string.analysis_repo_title);
    target.timeMin = res.getString(R.string.analysis_time_min);
    target.stateCalm = res.getString(R.string.alalysis_state_calm);
    target.stateMulSport = res.getString(R.string.alalysis_state_mulsport);
    target.stateMulMulSport = res.getString(R.string.alalysis_state_mulmulsport);
  }

  @Override
  public void unbind() {
    AnalysisRepoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDayRightImg = null;
    target.mDayLeftImg = null;
    target.mDateTv = null;
    target.mBreathBreakTime = null;
    target.mBreathBreakTimeCount = null;
    target.mAveSpo2h = null;
    target.mAveBeath = null;
    target.mAveLpo2h = null;
    target.mAveHeart = null;
    target.mAvelpSleep = null;
    target.mAvelpRatev = null;
    target.mItemBeath = null;
    target.mItemSleep = null;
    target.mHighSpo2h = null;
    target.mHighBeath = null;
    target.mHighLpo2h = null;
    target.mHighHeart = null;
    target.mHighlpSleep = null;
    target.mHighRatev = null;

    // Removing the listeners stops the views from keeping the activity reachable through them
    // after unbind.
    view7f09004a.setOnClickListener(null);
    view7f09004a = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f090038.setOnClickListener(null);
    view7f090038 = null;

    // The base class's fields are cleared last.
    super.unbind();
  }
}
