/*
 * Connects DEMOActivity to its layout without looking up any view. The constructors hand the root
 * view to the base binding and copy the head_title_aboutus string into mStrHeadTitle. unbind only
 * drops the activity reference and then lets the base class unbind.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of DEMOActivity; unbind clears the views.
 */
public class DEMOActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DEMOActivity target;

  public DEMOActivity_ViewBinding(DEMOActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DEMOActivity_ViewBinding(DEMOActivity target, View source) {
    super(target, source);

    this.target = target;


    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_aboutus);
  }

  @Override
  public void unbind() {
    DEMOActivity target = this.target;
    // A second unbind call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    super.unbind();
  }
}
