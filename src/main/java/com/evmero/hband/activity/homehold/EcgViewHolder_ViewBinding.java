/*
 * Looks up twelve required views of an EcgViewHolder by id under the given root and stores each in
 * the holder's field of the same name; this file reads no resources and sets no listeners. unbind
 * sets the same twelve fields back to null, and it can run only once per binding.
 */
package com.evmero.hband.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of EcgViewHolder; unbind clears the views.
 */
public class EcgViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from the constructor until unbind; a null value means the bindings are
   * already cleared.
   */
  private EcgViewHolder target;

  public EcgViewHolder_ViewBinding(EcgViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the root or the view is not of the given
    // class; the quoted field text names the field in that error.
    target.mECGLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_ecg, "field 'mECGLayout'", LinearLayout.class);
    target.mECGDataLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_ecg, "field 'mECGDataLayout'", LinearLayout.class);
    target.mEcgHrvTv = Utils.findRequiredViewAsType(source, R.id.ecg_hrv_tv, "field 'mEcgHrvTv'", TextView.class);
    target.mEcgHeartTv = Utils.findRequiredViewAsType(source, R.id.ecg_heart_tv, "field 'mEcgHeartTv'", TextView.class);
    target.mEcgQtTv = Utils.findRequiredViewAsType(source, R.id.ecg_qt_tv, "field 'mEcgQtTv'", TextView.class);
    target.mEcgLasterTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterecg_time, "field 'mEcgLasterTimeTv'", TextView.class);
    target.mEcgTextTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterecg_value, "field 'mEcgTextTimeTv'", TextView.class);
    target.mEcgHrvUpdownTv = Utils.findRequiredViewAsType(source, R.id.ecg_hrv_updown, "field 'mEcgHrvUpdownTv'", TextView.class);
    target.mEcgHeartUpdownTv = Utils.findRequiredViewAsType(source, R.id.ecg_heart_updown, "field 'mEcgHeartUpdownTv'", TextView.class);
    target.mEcgQtUpdownTv = Utils.findRequiredViewAsType(source, R.id.ecg_qt_updown, "field 'mEcgQtUpdownTv'", TextView.class);
    target.mEcgNodata = Utils.findRequiredViewAsType(source, R.id.ecg_nodata, "field 'mEcgNodata'", TextView.class);
    target.mImgECG = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_ecg, "field 'mImgECG'", ImageView.class);
  }

  @Override
  public void unbind() {
    EcgViewHolder target = this.target;
    // Calling unbind again after the first call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twelve fields that the constructor set, in the same order.
    target.mECGLayout = null;
    target.mECGDataLayout = null;
    target.mEcgHrvTv = null;
    target.mEcgHeartTv = null;
    target.mEcgQtTv = null;
    target.mEcgLasterTimeTv = null;
    target.mEcgTextTimeTv = null;
    target.mEcgHrvUpdownTv = null;
    target.mEcgHeartUpdownTv = null;
    target.mEcgQtUpdownTv = null;
    target.mEcgNodata = null;
    target.mImgECG = null;
  }
}
