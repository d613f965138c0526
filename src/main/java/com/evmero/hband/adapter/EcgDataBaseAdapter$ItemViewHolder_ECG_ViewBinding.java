/*
 * Looks up the ten views of an ECG list row in its item view and assigns each to a field of the
 * row holder. unbind nulls the same ten fields, and it can run only once per binding.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_ECG; unbind clears the views.
 */
public class EcgDataBaseAdapter$ItemViewHolder_ECG_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null target therefore means the binding is
   * already cleared.
   */
  private EcgDataBaseAdapter.ItemViewHolder_ECG target;

  public EcgDataBaseAdapter$ItemViewHolder_ECG_ViewBinding(EcgDataBaseAdapter.ItemViewHolder_ECG target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of another type throws IllegalStateException
    // naming the field.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.ecg_list_time, "field 'timeTv'", TextView.class);
    target.ecgListType = Utils.findRequiredViewAsType(source, R.id.ecg_list_type, "field 'ecgListType'", TextView.class);
    target.ecgListImg = Utils.findRequiredViewAsType(source, R.id.ecg_list_img, "field 'ecgListImg'", ImageView.class);
    target.ecgDisease = Utils.findRequiredViewAsType(source, R.id.ecg_disease, "field 'ecgDisease'", ImageView.class);
    target.hrvTv = Utils.findRequiredViewAsType(source, R.id.hrv_tv, "field 'hrvTv'", TextView.class);
    target.hrvUpTv = Utils.findRequiredViewAsType(source, R.id.hrv_updown, "field 'hrvUpTv'", TextView.class);
    target.qtTv = Utils.findRequiredViewAsType(source, R.id.qt_tv, "field 'qtTv'", TextView.class);
    target.qtUpTv = Utils.findRequiredViewAsType(source, R.id.qt_updown, "field 'qtUpTv'", TextView.class);
    target.heartTv = Utils.findRequiredViewAsType(source, R.id.heart_tv, "field 'heartTv'", TextView.class);
    target.heartUpTv = Utils.findRequiredViewAsType(source, R.id.heart_updown, "field 'heartUpTv'", TextView.class);
  }

  @Override
  public void unbind() {
    EcgDataBaseAdapter.ItemViewHolder_ECG target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the check above.
    this.target = null;

    target.timeTv = null;
    target.ecgListType = null;
    target.ecgListImg = null;
    target.ecgDisease = null;
    target.hrvTv = null;
    target.hrvUpTv = null;
    target.qtTv = null;
    target.qtUpTv = null;
    target.heartTv = null;
    target.heartUpTv = null;
  }
}
