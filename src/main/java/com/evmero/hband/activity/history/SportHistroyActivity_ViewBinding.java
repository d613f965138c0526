/*
 * Binds the sport history screen's views, click handlers, colors and strings onto a
 * SportHistroyActivity, and undoes that binding in unbind. The constructor looks up each required
 * view under a root view and stores it in the activity's fields. Clickable views are kept in this
 * object's fields so that unbind can detach their listeners later. Colors and strings are resolved
 * once from the root's context. unbind must run at most once, after construction: it clears the
 * activity's view fields, removes every listener, then lets the base binding unbind.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.SportBarView;

public class SportHistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SportHistroyActivity target;

  /**
   * One field per view that received a click listener, so unbind can detach exactly the listeners
   * the constructor attached.
   */
  private View sportTopRightView;
  private View sportTopLeftView;
  private View sportTopClendarView;
  private View stepTitleLayoutView;
  private View distancesTitleLayoutView;
  private View burnedsTitleLayoutView;
  private View headImgRightView;

  /**
   * Uses the activity window's decor view as the lookup root, so each id below must be somewhere
   * in the activity's window hierarchy.
   */
  public SportHistroyActivity_ViewBinding(SportHistroyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The base binding runs first, then this class fills the activity's fields. Each findRequired
   * call throws if its id is absent, and the typed calls also throw if the view has another class;
   * the quoted description names the field or method in that error. A layout that drops one of
   * these ids therefore fails when the screen opens, not later.
   */
  public SportHistroyActivity_ViewBinding(final SportHistroyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_sport_date, "field 'mDateTv'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.history_sport_state, "field 'mState'", TextView.class);
    target.sportCustomView = Utils.findRequiredViewAsType(source, R.id.history_sport_sportview, "field 'sportCustomView'", SportBarView.class);
    View view;
    // This id feeds both a field and a click handler, so the view is found once untyped, cast for
    // the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.sport_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.sport_top_right, "field 'mDayRightImg'", ImageView.class);
    sportTopRightView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has finished handling the previous one, so a quick double tap does not call onClickRight
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mStepTv = Utils.findRequiredViewAsType(source, R.id.history_sport_steps, "field 'mStepTv'", TextView.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.history_sport_distances, "field 'mDistanceTv'", TextView.class);
    target.mBurnTv = Utils.findRequiredViewAsType(source, R.id.history_sport_burneds, "field 'mBurnTv'", TextView.class);
    target.mSportList = Utils.findRequiredViewAsType(source, R.id.history_sport_list, "field 'mSportList'", RecyclerView.class);
    target.mStepTitleTv = Utils.findRequiredViewAsType(source, R.id.history_sport_steps_title, "field 'mStepTitleTv'", TextView.class);
    target.mDistanceTitleTv = Utils.findRequiredViewAsType(source, R.id.history_sport_distances_title, "field 'mDistanceTitleTv'", TextView.class);
    target.mBurnTitleTv = Utils.findRequiredViewAsType(source, R.id.history_sport_burneds_title, "field 'mBurnTitleTv'", TextView.class);
    target.sporthistoryview = Utils.findRequiredViewAsType(source, R.id.history_sport_layout, "field 'sporthistoryview'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_sport, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sport_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.sport_top_left, "method 'onClickLeft'");
    sportTopLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_top_clendar, "method 'onClickClendar'");
    sportTopClendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClendar();
      }
    });
    // The three title layouts all call changeListView with the clicked view, so the activity has
    // to tell them apart by that view's id.
    view = Utils.findRequiredView(source, R.id.history_sport_steps_titlelayout, "method 'changeListView'");
    stepTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeListView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_sport_distances_titlelayout, "method 'changeListView'");
    distancesTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeListView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_sport_burneds_titlelayout, "method 'changeListView'");
    burnedsTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeListView(p0);
      }
    });
    // Unlike the title layouts, this handler passes no view to the activity.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headImgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Resources come from the root view's context after every view is found.
    // ContextCompat.getColor returns a packed ARGB int, which the activity stores as is.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.stepSelectColor = ContextCompat.getColor(context, R.color.history_sport_burns_select);
    target.distanceSelectColor = ContextCompat.getColor(context, R.color.history_sport_select_distance);
    target.kcalSelectColor = ContextCompat.getColor(context, R.color.history_sport_select_kcal);
    target.UnSelectColor = ContextCompat.getColor(context, R.color.history_sport_burns_unselect);
    target.mStrHeadTitle = res.getString(R.string.head_title_history_sport);
    target.mStrKcal = res.getString(R.string.ai_kcal);
    target.mStrKms = res.getString(R.string.ai_kms);
    target.mStrMiles = res.getString(R.string.ai_mile);
    target.mStrSteps = res.getString(R.string.history_sport_steps);
    target.mStrdistance = res.getString(R.string.history_sport_distances);
    target.mStrBurns = res.getString(R.string.history_sport_burns);
    target.mStringAimSport = res.getString(R.string.history_sport_state);
    target.mStringAimSportFinish = res.getString(R.string.history_sport_state_comlepte);
    target.unitStep = res.getString(R.string.fgm_home_step_unit);
    // kcalStr gets the same resource as mStrKcal.
    target.kcalStr = res.getString(R.string.ai_kcal);
  }

  /**
   * Reads target into a local and nulls the field first, so a second call throws instead of
   * touching fields that are already cleared. Only view references are nulled; the color and
   * string fields stay set on the activity.
   */
  @Override
  public void unbind() {
    SportHistroyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mState = null;
    target.sportCustomView = null;
    target.mDayRightImg = null;
    target.mStepTv = null;
    target.mDistanceTv = null;
    target.mBurnTv = null;
    target.mSportList = null;
    target.mStepTitleTv = null;
    target.mDistanceTitleTv = null;
    target.mBurnTitleTv = null;
    target.sporthistoryview = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Listeners are removed before each reference is dropped; the anonymous listeners hold the
    // activity, so this releases it from the views.
    sportTopRightView.setOnClickListener(null);
    sportTopRightView = null;
    sportTopLeftView.setOnClickListener(null);
    sportTopLeftView = null;
    sportTopClendarView.setOnClickListener(null);
    sportTopClendarView = null;
    stepTitleLayoutView.setOnClickListener(null);
    stepTitleLayoutView = null;
    distancesTitleLayoutView.setOnClickListener(null);
    distancesTitleLayoutView = null;
    burnedsTitleLayoutView.setOnClickListener(null);
    burnedsTitleLayoutView = null;
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    // The base binding unbinds last, after this class's own references are gone.
    super.unbind();
  }
}
