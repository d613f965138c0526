/*
 * Binds the goal screen's tip text, goal wheel and OK button to RegisterPerGoalActivity, and fills
 * its three strings from resources once at bind time. The OK click reaches onClickNext through a
 * debouncing listener. unbind later clears the bound views and detaches that listener, and it may
 * run only once per binding.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

public class RegisterPerGoalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterPerGoalActivity target;

  private View okView;

  public RegisterPerGoalActivity_ViewBinding(RegisterPerGoalActivity target) {
    // The decor view of the activity's window is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerGoalActivity_ViewBinding(final RegisterPerGoalActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGoalTip = Utils.findRequiredViewAsType(source, R.id.setgoal_tip, "field 'mGoalTip'", TextView.class);
    target.mGoalPick = Utils.findRequiredViewAsType(source, R.id.setgoal_pick, "field 'mGoalPick'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.setgoal_ok, "method 'onClickNext'");
    // The button is kept so unbind can detach its listener; the anonymous listener holds the
    // activity, so the button would otherwise keep a reference to it.
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_sportgoal);
    target.mStrGoalTip = res.getString(R.string.register_goalsetting_tip);
    target.mSettingFail = res.getString(R.string.command_network_err);
  }

  @Override
  public void unbind() {
    RegisterPerGoalActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoalTip = null;
    target.mGoalPick = null;

    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
