/*
 * Attaches ManagerViewHolder's picture and label fields to the views found under one source view,
 * and later lets go of them so the holder stops referring to those views.
 */
package com.evmero.hband.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ManagerViewHolder; unbind clears the views.
 */
public class ManagerViewHolder_ViewBinding implements Unbinder {
  private ManagerViewHolder target;

  public ManagerViewHolder_ViewBinding(ManagerViewHolder target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.item_manager_img, "field 'mImg'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.item_manager_tv, "field 'mTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagerViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTv = null;
  }
}
