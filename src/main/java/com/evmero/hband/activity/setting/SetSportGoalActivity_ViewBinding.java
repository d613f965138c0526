/*
 * Connects SetSportGoalActivity to its layout: it looks up the tip text and the wheel, wires the
 * confirm button to uploadGoal through a debouncing listener, and loads the four string fields
 * from resources. unbind clears these references and the listener. It may run once per binding; a
 * second call throws.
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

public class SetSportGoalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetSportGoalActivity target;

  private View okView;

  public SetSportGoalActivity_ViewBinding(SetSportGoalActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetSportGoalActivity_ViewBinding(final SetSportGoalActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mGoalTip = Utils.findRequiredViewAsType(source, R.id.setgoal_tip, "field 'mGoalTip'", TextView.class);
    target.mGoalPick = Utils.findRequiredViewAsType(source, R.id.setgoal_pick, "field 'mGoalPick'", LoopView.class);
    View view;
    // A required lookup, so a layout without setgoal_ok fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.setgoal_ok, "method 'uploadGoal'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadGoal();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_sportgoal);
    target.mStrGoalTip = res.getString(R.string.setgoal_tip_sport);
    target.mSportUpdateSuccess = res.getString(R.string.setgoal_updatesport_success);
    target.mSettingFail = res.getString(R.string.command_network_err);
  }

  @Override
  public void unbind() {
    SetSportGoalActivity target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoalTip = null;
    target.mGoalPick = null;

    // okView is kept only so its listener can be removed here.
    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
