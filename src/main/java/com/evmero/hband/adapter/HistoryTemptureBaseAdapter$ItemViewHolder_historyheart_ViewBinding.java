/*
 * Looks up three required views in the row by id and assigns them straight into the holder's
 * fields, then keeps the holder so unbind can null those fields. Unbind may run only once: a
 * second call finds the target already cleared and throws.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_historyheart; unbind clears the views.
 */
public class HistoryTemptureBaseAdapter$ItemViewHolder_historyheart_ViewBinding implements Unbinder {
  private HistoryTemptureBaseAdapter.ItemViewHolder_historyheart target;

  public HistoryTemptureBaseAdapter$ItemViewHolder_historyheart_ViewBinding(HistoryTemptureBaseAdapter.ItemViewHolder_historyheart target, View source) {
    this.target = target;

    // Butterknife's required lookup fails with an exception naming the field when the id is absent
    // or the view is not of the given type.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.history_time_tempture, "field 'mTime'", TextView.class);
    target.mValue = Utils.findRequiredViewAsType(source, R.id.history_value_tempture, "field 'mValue'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.history_img_tempture, "field 'mImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoryTemptureBaseAdapter.ItemViewHolder_historyheart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mValue = null;
    target.mImg = null;
  }
}
