/*
 * Stores the sleep card's views in SleepViewHolder's fields, each found by id under one source
 * view, and unbind releases every one of them.
 */
package com.evmero.hband.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.PrecisionSleepView;
import com.evmero.hband.view.SleepCustomView;

/**
 * Binds the views, clicks and resources of SleepViewHolder; unbind clears the views.
 */
public class SleepViewHolder_ViewBinding implements Unbinder {
  private SleepViewHolder target;

  public SleepViewHolder_ViewBinding(SleepViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, and the
    // quoted text names the field in that error. A layout change that drops or retypes a view
    // therefore fails here, at bind time, rather than later.
    target.mImgSleep = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_sleep, "field 'mImgSleep'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_sleep, "field 'mLayout'", LinearLayout.class);
    target.homeSleepView = Utils.findRequiredViewAsType(source, R.id.fragment_home_sleepview, "field 'homeSleepView'", SleepCustomView.class);
    target.homePreSleepView = Utils.findRequiredViewAsType(source, R.id.fragment_home_precisionview, "field 'homePreSleepView'", PrecisionSleepView.class);
    target.sleepTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_sleeptime, "field 'sleepTimeTv'", TextView.class);
    target.sleepTimeTv1 = Utils.findRequiredViewAsType(source, R.id.fragment_home_sleep_tv1, "field 'sleepTimeTv1'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mImgSleep = null;
    target.mLayout = null;
    target.homeSleepView = null;
    target.homePreSleepView = null;
    target.sleepTimeTv = null;
    target.sleepTimeTv1 = null;
  }
}
