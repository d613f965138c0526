/*
 * Binds Main2dActivity's views and strings from its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields, wires the share image to the activity's
 * onClick through a debouncing listener, and loads four dialog strings from resources. unbind
 * reverses the view part: it clears the view fields, detaches the click listener and drops the
 * target. It may run only once per binding.
 */
package com.evmero.hband.activity.gps;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class Main2dActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it is set to null in unbind to mark the
   * binding as cleared.
   */
  private Main2dActivity target;

  /**
   * Keeps the share view so unbind can remove its click listener without looking the view up
   * again.
   */
  private View view7f0902df;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
   */
  public Main2dActivity_ViewBinding(Main2dActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call fails if the id is absent or the view has another type; the
   * quoted field description is used in that error message.
   */
  public Main2dActivity_ViewBinding(final Main2dActivity target, View source) {
    this.target = target;

    View view;
    target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.rl_gps_title, "field 'mHomeLayout'", RelativeLayout.class);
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
    target.mRlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mRlButtons'", LinearLayout.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", Button.class);
    target.mBtnJiXu = Utils.findRequiredViewAsType(source, R.id.btn_jixu, "field 'mBtnJiXu'", Button.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.tv_shi_su, "field 'mSpeed'", TextView.class);
    // Here title_back is bound as a RelativeLayout, so Main2dActivity's layout must use that type
    // for this id.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mBack'", RelativeLayout.class);
    target.mTVDiantanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_gongli_unit, "field 'mTVDiantanceUnit'", TextView.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", RelativeLayout.class);
    target.mHeartTv = Utils.findRequiredViewAsType(source, R.id.heart_tv, "field 'mHeartTv'", TextView.class);
    // The raw view is fetched first so the same instance can both receive the listener and be cast
    // into the typed field.
    view = Utils.findRequiredView(source, R.id.head_gps_img_right, "field 'mImageViewShare' and method 'onClick'");
    target.mImageViewShare = Utils.castView(view, R.id.head_gps_img_right, "field 'mImageViewShare'", ImageView.class);
    view7f0902df = view;
    // The debouncing listener suppresses taps that arrive in quick succession, so a fast double
    // tap triggers the share action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no view argument; only the share image is routed to it.
        target.onClick();
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rl_recordtravel, "field 'rootview'", RelativeLayout.class);
    // The strings are resolved once, from the source view's context, and stored as plain values on
    // the activity.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStringContent = res.getString(R.string.ask_save_sport);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  @Override
  public void unbind() {
    Main2dActivity target = this.target;
    // A second unbind on the same binding throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeLayout = null;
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
    target.mRlButtons = null;
    target.mBtnDone = null;
    target.mBtnJiXu = null;
    target.mSpeed = null;
    target.mBack = null;
    target.mTVDiantanceUnit = null;
    target.mHeartLayout = null;
    target.mHeartTv = null;
    target.mImageViewShare = null;
    target.rootview = null;

    // The anonymous listener captures the activity, so detaching it stops the view from keeping
    // the activity reachable.
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
  }
}
