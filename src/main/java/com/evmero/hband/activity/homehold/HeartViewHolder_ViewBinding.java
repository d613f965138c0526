/*
 * Looks up seven required views of a HeartViewHolder by id under the given root, then reads one
 * string through the root's context. unbind clears the seven view fields and can run only once per
 * binding.
 */
package com.evmero.hband.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.HeartRateView;

/**
 * Binds the views, clicks and resources of HeartViewHolder; unbind clears the views.
 */
public class HeartViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private HeartViewHolder target;

  public HeartViewHolder_ViewBinding(HeartViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class; the quoted field
    // text names the field in that error.
    target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.fgm_headimg_heart, "field 'mImgHeart'", ImageView.class);
    target.mHeartLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_heart, "field 'mHeartLasterLay'", LinearLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_heart, "field 'mLayout'", LinearLayout.class);
    target.mLaterheartTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterheart, "field 'mLaterheartTv'", TextView.class);
    target.mLasterHeartTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterheart_time, "field 'mLasterHeartTimeTv'", TextView.class);
    target.mLasterHeartTimeTv0 = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterheart_heart, "field 'mLasterHeartTimeTv0'", TextView.class);
    target.heartRateView = Utils.findRequiredViewAsType(source, R.id.fragment_home_heartview, "field 'heartRateView'", HeartRateView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The same string resource as in the BP card binding.
    target.mStrLaster = res.getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public void unbind() {
    HeartViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; mStrLaster keeps its string.
    target.mImgHeart = null;
    target.mHeartLasterLay = null;
    target.mLayout = null;
    target.mLaterheartTv = null;
    target.mLasterHeartTimeTv = null;
    target.mLasterHeartTimeTv0 = null;
    target.heartRateView = null;
  }
}
