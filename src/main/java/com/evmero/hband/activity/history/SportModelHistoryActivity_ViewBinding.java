/*
 * Binds the history activity's charts, text views, colors and strings into its fields, and wires
 * three metric buttons to one click handler. The constructor looks up each view by id under the
 * source view and fails at once if a view is missing or has the wrong type. Colors and strings are
 * read once, when the binding is built. unbind may run only once: it clears the target reference,
 * nulls every view field, detaches the button listeners and then lets the base binding clear its
 * own fields.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class SportModelHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private SportModelHistoryActivity target;

  /**
   * Button views are kept apart from the target's fields so that unbind can still remove their
   * click listeners after the target's fields are nulled.
   */
  private View viewButStep;

  private View viewButDis;

  private View viewButKcal;

  /**
   * Uses the window's decor view as the search root, so ids are matched across the whole activity
   * window.
   */
  public SportModelHistoryActivity_ViewBinding(SportModelHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportModelHistoryActivity_ViewBinding(final SportModelHistoryActivity target,
      View source) {
    // The base binding runs first, so the fields it owns are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // not the expected type. A layout mismatch therefore fails at bind time rather than at first
    // use.
    target.chartViewStep = Utils.findRequiredViewAsType(source, R.id.sport_model_history_step, "field 'chartViewStep'", LineChart.class);
    target.chartViewRate = Utils.findRequiredViewAsType(source, R.id.sport_model_history_rate, "field 'chartViewRate'", LineChart.class);
    target.chartViewSport = Utils.findRequiredViewAsType(source, R.id.sport_model_history_sport, "field 'chartViewSport'", LineChart.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.sport_model_kcal, "field 'tvKcal'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.sport_model_date, "field 'tvDate'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_sporttime, "field 'tvSportTime'", TextView.class);
    target.tvPeisu = Utils.findRequiredViewAsType(source, R.id.sport_model_peisu, "field 'tvPeisu'", TextView.class);
    target.tvOxgenSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_oxgensporttime, "field 'tvOxgenSportTime'", TextView.class);
    target.tvAverate = Utils.findRequiredViewAsType(source, R.id.sport_model_averate, "field 'tvAverate'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.sport_model_step, "field 'tvStep'", TextView.class);
    target.tvDistanced = Utils.findRequiredViewAsType(source, R.id.sport_model_distance, "field 'tvDistanced'", TextView.class);
    target.tvPauseTime = Utils.findRequiredViewAsType(source, R.id.sport_model_pausetime, "field 'tvPauseTime'", TextView.class);
    target.tvPauseCount = Utils.findRequiredViewAsType(source, R.id.sport_model_pasuecount, "field 'tvPauseCount'", TextView.class);
    // The view is fetched untyped first because it serves two roles: it is cast into tvButStep and
    // it receives the click listener.
    view = Utils.findRequiredView(source, R.id.sport_model_but_step, "field 'tvButStep' and method 'onSelectStep'");
    target.tvButStep = Utils.castView(view, R.id.sport_model_but_step, "field 'tvButStep'", TextView.class);
    viewButStep = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // pending, then passes the clicked view to onSelectStep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectStep(clicked);
      }
    });
    // The distance button also calls onSelectStep. The handler receives the clicked view, which is
    // what tells the three buttons apart.
    view = Utils.findRequiredView(source, R.id.sport_model_but_dis, "field 'tvButDis' and method 'onSelectStep'");
    target.tvButDis = Utils.castView(view, R.id.sport_model_but_dis, "field 'tvButDis'", TextView.class);
    viewButDis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectStep(clicked);
      }
    });
    // Same wiring for the kcal button, the third of the three views that share onSelectStep.
    view = Utils.findRequiredView(source, R.id.sport_model_but_kcal, "field 'tvButKcal' and method 'onSelectStep'");
    target.tvButKcal = Utils.castView(view, R.id.sport_model_but_kcal, "field 'tvButKcal'", TextView.class);
    viewButKcal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectStep(clicked);
      }
    });
    target.tvStepUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_stepunit, "field 'tvStepUnit'", TextView.class);
    target.tvSportTitle = Utils.findRequiredViewAsType(source, R.id.sport_model_step_title, "field 'tvSportTitle'", TextView.class);
    target.tvSportUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_sportunit, "field 'tvSportUnit'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_sportmodel_history, "field 'mScrollView'", ScrollView.class);

    // Colors go through ContextCompat so the call is the same on old and new API levels, while
    // strings come straight from Resources. Both are read once, so a later configuration change
    // needs a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bpHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_four);
    target.colorRed = ContextCompat.getColor(context, R.color.sport_model_chartview_tv);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    // colorWhite and white both hold the same white color resource.
    target.white = ContextCompat.getColor(context, R.color.white);
    target.sportbut = ContextCompat.getColor(context, R.color.fgm_viewpager_head);
    target.mUnitMinute = res.getString(R.string.minute);
    target.mUnitStep = res.getString(R.string.fgm_home_step_unit);
    target.mUnitkcal = res.getString(R.string.gps_kcal_s);
    target.mUnitkm = res.getString(R.string.fgm_fitness_km);
    target.mStrHeadTitle = res.getString(R.string.sport_model_data_detail);
    target.mStrSportTime = res.getString(R.string.sport_model_item_sportime);
    target.mStrPeisu = res.getString(R.string.gps_peisu);
    target.mStrOxgenSporttime = res.getString(R.string.sport_model_item_oxgensporttime);
    target.mStrAverate = res.getString(R.string.sport_model_item_averate);
    target.mStrStep = res.getString(R.string.register_goalsetting_step);
    target.mStrDistance = res.getString(R.string.history_sport_distances);
    target.mStrBurns = res.getString(R.string.history_sport_burns);
    target.mStrPauseTime = res.getString(R.string.sport_model_item_pausetime);
    target.mStrPauseCount = res.getString(R.string.sport_model_item_pausecount);
    target.mStrKcal = res.getString(R.string.ai_kcal);
  }

  @Override
  public void unbind() {
    // Taking and clearing this.target before touching any field means a repeated unbind throws
    // instead of running twice.
    SportModelHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the view tree.
    target.chartViewStep = null;
    target.chartViewRate = null;
    target.chartViewSport = null;
    target.tvKcal = null;
    target.tvDate = null;
    target.tvSportTime = null;
    target.tvPeisu = null;
    target.tvOxgenSportTime = null;
    target.tvAverate = null;
    target.tvStep = null;
    target.tvDistanced = null;
    target.tvPauseTime = null;
    target.tvPauseCount = null;
    target.tvButStep = null;
    target.tvButDis = null;
    target.tvButKcal = null;
    target.tvStepUnit = null;
    target.tvSportTitle = null;
    target.tvSportUnit = null;
    target.mScrollView = null;

    // Listeners are removed through the kept view references because each anonymous listener
    // captures the target. Clearing them lets the activity be released even if the views live on.
    viewButStep.setOnClickListener(null);
    viewButStep = null;
    viewButDis.setOnClickListener(null);
    viewButDis = null;
    viewButKcal.setOnClickListener(null);
    viewButKcal = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
