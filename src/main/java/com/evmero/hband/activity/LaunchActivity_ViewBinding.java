/*
 * Binds LaunchActivity's background container to the launch_bg view and clears it on unbind. The
 * one-argument constructor searches the window's decor view, and a second unbind throws.
 */
package com.evmero.hband.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    // Throws here if launch_bg is missing or is not a RelativeLayout.
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.launch_bg, "field 'mRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelative = null;
  }
}
