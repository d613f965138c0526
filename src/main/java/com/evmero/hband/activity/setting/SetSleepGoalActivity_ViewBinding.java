/*
 * Wires SetSleepGoalActivity's tip and picker views, its OK button and its three strings, after
 * the base binding has handled the shared views. unbind undoes the view and click wiring in
 * reverse and then lets the base class clear its part.
 */
package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

public class SetSleepGoalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetSleepGoalActivity target;

  private View okView;

  public SetSleepGoalActivity_ViewBinding(SetSleepGoalActivity target) {
    // Binding against the window's decor view searches the whole activity layout for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SetSleepGoalActivity_ViewBinding(final SetSleepGoalActivity target, View source) {
    super(target, source);
    this.target = target;

    // If the id is missing or the view has another type, the lookup throws IllegalStateException
    // naming the field.
    target.mGoalTip = Utils.findRequiredViewAsType(source, R.id.setgoal_tip, "field 'mGoalTip'", TextView.class);
    target.mGoalPick = Utils.findRequiredViewAsType(source, R.id.setgoal_pick, "field 'mGoalPick'", LoopView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.setgoal_ok, "method 'saveGoal'");
    okView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls saveGoal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGoal();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once at bind time from the resources of the source view's context.
    target.mStrHeadTitle = res.getString(R.string.head_title_sleepgoal);
    target.mStrGoalTip = res.getString(R.string.setgoal_tip_sleep);
    target.mSaveSuccess = res.getString(R.string.ai_save_success);
  }

  @Override
  public void unbind() {
    SetSleepGoalActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoalTip = null;
    target.mGoalPick = null;

    // Removing the listener drops the anonymous class that holds the activity.
    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
