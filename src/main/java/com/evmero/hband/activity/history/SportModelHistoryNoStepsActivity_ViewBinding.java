/*
 * Binds the no-steps history activity's views, colors and strings into its fields, and clears the
 * view fields again in unbind. It binds fewer views than the step-based screen and sets no click
 * listeners, so unbind has only view fields to clear. Every view is required: a missing id or a
 * wrong type throws at bind time, naming the field. Colors and strings are resolved once, when the
 * binding is built.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class SportModelHistoryNoStepsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Bound activity. It is null after unbind, which makes a second unbind throw.
   */
  private SportModelHistoryNoStepsActivity target;

  /**
   * Searches from the activity's decor view, so any view in the window can match an id.
   */
  public SportModelHistoryNoStepsActivity_ViewBinding(SportModelHistoryNoStepsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportModelHistoryNoStepsActivity_ViewBinding(SportModelHistoryNoStepsActivity target,
      View source) {
    // The base binding runs first, so its fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    // chartViewStep is bound to the step chart id, although the activity plots kcal in it.
    target.chartViewStep = Utils.findRequiredViewAsType(source, R.id.sport_model_history_step, "field 'chartViewStep'", LineChart.class);
    target.chartViewRate = Utils.findRequiredViewAsType(source, R.id.sport_model_history_rate, "field 'chartViewRate'", LineChart.class);
    target.chartViewSport = Utils.findRequiredViewAsType(source, R.id.sport_model_history_sport, "field 'chartViewSport'", LineChart.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.sport_model_kcal, "field 'tvKcal'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.sport_model_date, "field 'tvDate'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_sporttime, "field 'tvSportTime'", TextView.class);
    target.tvOxgenSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_oxgensporttime, "field 'tvOxgenSportTime'", TextView.class);
    target.tvAverate = Utils.findRequiredViewAsType(source, R.id.sport_model_averate, "field 'tvAverate'", TextView.class);
    target.tvPauseTime = Utils.findRequiredViewAsType(source, R.id.sport_model_pausetime, "field 'tvPauseTime'", TextView.class);
    target.tvPauseCount = Utils.findRequiredViewAsType(source, R.id.sport_model_pasuecount, "field 'tvPauseCount'", TextView.class);
    // The activity fills these two unit fields only after its data has loaded.
    target.tvStepUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_stepunit, "field 'tvStepUnit'", TextView.class);
    target.tvSportUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_sportunit, "field 'tvSportUnit'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_sportmodel_history, "field 'mScrollView'", ScrollView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Color lookups go through ContextCompat so they behave the same across API levels. colorWhite
    // and white come from the same resource.
    target.bpHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_four);
    target.colorRed = ContextCompat.getColor(context, R.color.sport_model_chartview_tv);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.white = ContextCompat.getColor(context, R.color.white);
    target.sportbut = ContextCompat.getColor(context, R.color.fgm_viewpager_head);
    // Strings are read from Resources once, so a later locale change needs a new binding.
    target.mUnitMinute = res.getString(R.string.minute);
    target.mUnitStep = res.getString(R.string.fgm_home_step_unit);
    target.mUnitkcal = res.getString(R.string.gps_kcal_s);
    target.mUnitkm = res.getString(R.string.fgm_fitness_km);
    target.mStrHeadTitle = res.getString(R.string.sport_model_data_detail);
    target.mStrSportTime = res.getString(R.string.sport_model_item_sportime);
    target.mStrPeisu = res.getString(R.string.gps_peisu);
    target.mStrOxgenSporttime = res.getString(R.string.sport_model_item_oxgensporttime);
    target.mStrAverate = res.getString(R.string.sport_model_item_averate);
    target.mStrPauseTime = res.getString(R.string.sport_model_item_pausetime);
    target.mStrPauseCount = res.getString(R.string.sport_model_item_pausecount);
    target.mStrKcal = res.getString(R.string.ai_kcal);
  }

  @Override
  public void unbind() {
    SportModelHistoryNoStepsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any field work makes a repeated unbind fail fast with
    // IllegalStateException.
    this.target = null;

    // Nulling the fields drops the activity's references to the inflated views.
    target.chartViewStep = null;
    target.chartViewRate = null;
    target.chartViewSport = null;
    target.tvKcal = null;
    target.tvDate = null;
    target.tvSportTime = null;
    target.tvOxgenSportTime = null;
    target.tvAverate = null;
    target.tvPauseTime = null;
    target.tvPauseCount = null;
    target.tvStepUnit = null;
    target.tvSportUnit = null;
    target.mScrollView = null;

    // Base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
