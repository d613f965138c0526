/*
 * Connects LowPowerIntroduceActivity's three TextViews, its header click handler and four strings
 * to the inflated layout, and undoes the view bindings on unbind. The constructor looks the views
 * up in the given root and reads the strings from that root's resources. unbind can run only once
 * per instance.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class LowPowerIntroduceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LowPowerIntroduceActivity target;

  private View viewLowPowerHead;

  public LowPowerIntroduceActivity_ViewBinding(LowPowerIntroduceActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public LowPowerIntroduceActivity_ViewBinding(final LowPowerIntroduceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the error.
    target.mLowpower1 = Utils.findRequiredViewAsType(source, R.id.low_power_1, "field 'mLowpower1'", TextView.class);
    target.mLowpower2 = Utils.findRequiredViewAsType(source, R.id.low_power_2, "field 'mLowpower2'", TextView.class);
    target.mLowpower3 = Utils.findRequiredViewAsType(source, R.id.low_power_3, "field 'mLowpower3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.low_power_head, "method 'stateToSetting'");
    viewLowPowerHead = view;
    // Every tap on the header reaches stateToSetting, which counts it; the debouncing listener
    // filters rapid repeats, so very fast taps may count fewer times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.stateToSetting();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once when binding happens and stay set after unbind, since unbind clears
    // only views and listeners.
    target.mTitle = res.getString(R.string.ai_low_power_mode);
    target.mStr1 = res.getString(R.string.ai_low_power_mode_effect_1);
    target.mStr2 = res.getString(R.string.ai_low_power_mode_effect_2);
    target.mStr3 = res.getString(R.string.ai_low_power_mode_effect_3);
  }

  @Override
  public void unbind() {
    LowPowerIntroduceActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLowpower1 = null;
    target.mLowpower2 = null;
    target.mLowpower3 = null;

    // Removing the listener stops the header view from holding the anonymous class that references
    // the activity.
    viewLowPowerHead.setOnClickListener(null);
    viewLowPowerHead = null;

    super.unbind();
  }
}
