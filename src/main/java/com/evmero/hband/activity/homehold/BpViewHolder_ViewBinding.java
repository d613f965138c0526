/*
 * Looks up five required views of a BpViewHolder by id under the given root and stores them in its
 * fields, then reads one string from the root's resources. unbind clears the view fields once.
 */
package com.evmero.hband.activity.homehold;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.BPView;

/**
 * Binds the views, clicks and resources of BpViewHolder; unbind clears the views.
 */
public class BpViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; null marks the bindings as cleared.
   */
  private BpViewHolder target;

  public BpViewHolder_ViewBinding(BpViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field text names the field in that error.
    target.mBpLinerview = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_bp, "field 'mBpLinerview'", LinearLayout.class);
    target.bpView = Utils.findRequiredViewAsType(source, R.id.fragment_home_bpview, "field 'bpView'", BPView.class);
    target.mLaterBpTimeTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbp_time, "field 'mLaterBpTimeTv'", TextView.class);
    target.mLaterBpTv = Utils.findRequiredViewAsType(source, R.id.fragment_home_lasterbp, "field 'mLaterBpTv'", TextView.class);
    target.mBPLasterLay = Utils.findRequiredViewAsType(source, R.id.fragment_home_lastlay_bp, "field 'mBPLasterLay'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the source view's context.
    target.mStrLaster = res.getString(R.string.fgm_home_block_bpm_laster);
  }

  @Override
  public void unbind() {
    BpViewHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; mStrLaster keeps its string.
    target.mBpLinerview = null;
    target.bpView = null;
    target.mLaterBpTimeTv = null;
    target.mLaterBpTv = null;
    target.mBPLasterLay = null;
  }
}
