/*
 * Binds RecordTravelActivity's views from its layout. The constructor looks up each required id in
 * the given root view and assigns the typed view to the matching activity field; unbind nulls
 * those same fields and the held target. No click listeners or resource strings are bound here, so
 * unbind has nothing to detach.
 */
package com.evmero.hband.activity.gps;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class RecordTravelActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private RecordTravelActivity target;

  /**
   * Searches the activity's whole window by using its decor view as the root.
   */
  public RecordTravelActivity_ViewBinding(RecordTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at bind time if the id is missing from the layout or the view has a
   * different type.
   */
  public RecordTravelActivity_ViewBinding(RecordTravelActivity target, View source) {
    this.target = target;

    target.mShare = Utils.findRequiredViewAsType(source, R.id.tv_fenxiang, "field 'mShare'", TextView.class);
    target.mStartMoveBtn = Utils.findRequiredViewAsType(source, R.id.rl_start_moving, "field 'mStartMoveBtn'", TextView.class);
    target.mGPSSignalDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_signal_desc, "field 'mGPSSignalDesc'", TextView.class);
    target.mGpsRuoDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_ruo_desc, "field 'mGpsRuoDesc'", TextView.class);
    target.mGpsBackgroup = Utils.findRequiredViewAsType(source, R.id.ll_gps_desc, "field 'mGpsBackgroup'", LinearLayout.class);
    target.mShowRuningInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_runing_info, "field 'mShowRuningInfo'", LinearLayout.class);
    target.mPullUpBtn = Utils.findRequiredViewAsType(source, R.id.tv_pull_up_btn, "field 'mPullUpBtn'", TextView.class);
    target.mContaner = Utils.findRequiredViewAsType(source, R.id.fl_contaner, "field 'mContaner'", FrameLayout.class);
    target.mTVUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTVUseTime'", TextView.class);
    target.mTVDiantance = Utils.findRequiredViewAsType(source, R.id.tv_gongli, "field 'mTVDiantance'", TextView.class);
    target.mTVPeiSu = Utils.findRequiredViewAsType(source, R.id.tv_peisu, "field 'mTVPeiSu'", TextView.class);
    target.mTVcal = Utils.findRequiredViewAsType(source, R.id.tv_use_cal, "field 'mTVcal'", TextView.class);
    target.mBtnOverSport = Utils.findRequiredViewAsType(source, R.id.btn_over_sport, "field 'mBtnOverSport'", Button.class);
    target.mBtnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle_thing, "field 'mBtnCancle'", Button.class);
    target.mRlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mRlButtons'", LinearLayout.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", Button.class);
    target.mBtnJiXu = Utils.findRequiredViewAsType(source, R.id.btn_jixu, "field 'mBtnJiXu'", Button.class);
    // The description field is bound as an EditText, so the layout must provide an editable view
    // for this id.
    target.mETGpsDesc = Utils.findRequiredViewAsType(source, R.id.et_descriptiom, "field 'mETGpsDesc'", EditText.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.tv_shi_su, "field 'mSpeed'", TextView.class);
    // In this layout title_back is an ImageView, unlike the RelativeLayout bound for the same id
    // in Main2dActivity_ViewBinding.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordTravelActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShare = null;
    target.mStartMoveBtn = null;
    target.mGPSSignalDesc = null;
    target.mGpsRuoDesc = null;
    target.mGpsBackgroup = null;
    target.mShowRuningInfo = null;
    target.mPullUpBtn = null;
    target.mContaner = null;
    target.mTVUseTime = null;
    target.mTVDiantance = null;
    target.mTVPeiSu = null;
    target.mTVcal = null;
    target.mBtnOverSport = null;
    target.mBtnCancle = null;
    target.mRlButtons = null;
    target.mBtnDone = null;
    target.mBtnJiXu = null;
    target.mETGpsDesc = null;
    target.mSpeed = null;
    target.mBack = null;
  }
}
