/*
 * Binds SPDetectActivity in the ButterKnife style. The constructor looks up each view by id under
 * source, casts it into the matching target field, attaches click listeners that call
 * onClickDetect and onClick, and fills the string fields from resources. super(target, source)
 * runs first. unbind reverses the binding by clearing the fields and listeners, and throws if it
 * is called twice.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.HomeCircleView;

import pl.droidsonroids.gif.GifImageView;

public class SPDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null until unbind; the null left afterwards is what makes a second unbind fail.
   */
  private SPDetectActivity target;

  /**
   * Kept only so unbind can remove the listener attached to this view; the same holds for
   * headRightView.
   */
  private View detectButView;

  private View headRightView;

  public SPDetectActivity_ViewBinding(SPDetectActivity target) {
    // The window's decor view is the default source, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SPDetectActivity_ViewBinding(final SPDetectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'mStateTv'", TextView.class);
    target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.sp_middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
    target.mBpState = Utils.findRequiredViewAsType(source, R.id.spdetect_states, "field 'mBpState'", TextView.class);
    target.mSpCircleView = Utils.findRequiredViewAsType(source, R.id.spdetect_circleview, "field 'mSpCircleView'", HomeCircleView.class);
    // Found first and cast afterwards because this one view serves both a field and a click
    // method, which the description names together.
    view = Utils.findRequiredView(source, R.id.sp_detect_but, "field 'mSpDectectBut' and method 'onClickDetect'");
    target.mSpDectectBut = Utils.castView(view, R.id.sp_detect_but, "field 'mSpDectectBut'", ImageView.class);
    detectButView = view;
    // The debouncing listener ignores further clicks until the current one has been handled. For
    // the share icon this comes on top of the two-second check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetect();
      }
    });
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.spdetect_gifview, "field 'mGifImageView'", GifImageView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_sp_layout, "field 'rootview'", LinearLayout.class);
    // No field is bound to head_img_right; the view is looked up only to wire its click.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Strings are resolved once, at bind time, from the resources of the source view's context.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_sp_detect);
    target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
    target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
    target.mStrNone = res.getString(R.string.history_sleep_state_null);
    target.mSpo2hStr = res.getString(R.string.alalysis_spo2h_level);
    target.mSpo2hProcessStr = res.getString(R.string.spo2h_detect_process);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrRemind = res.getString(R.string.command_remaind);
    target.mStrOK = res.getString(R.string.command_pop_ok);
    target.mStrSaveTitle = res.getString(R.string.dpdetect_dialog_save_title);
    target.mStrSaveContent = res.getString(R.string.sp_state_showdialog);
    target.mStrSaveOk = res.getString(R.string.dpdetect_dialog_save_ok);
    target.mStrSaveNo = res.getString(R.string.dpdetect_dialog_save_no);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrUnsupport = res.getString(R.string.unsupport_function);
    target.mWearError = res.getString(R.string.heartdetect_wearerr);
    target.mSpo2hDetcting = res.getString(R.string.spo2h_detect_ing);
    target.mSpo2hDetcted = res.getString(R.string.spo2h_detect_ed);
    target.mStrFinishDetect = res.getString(R.string.heartdetect_detected);
    target.mStrSpErr = res.getString(R.string.sp_state_err);
    target.mStrSpLow = res.getString(R.string.sp_state_low);
    target.mStrSptooLow = res.getString(R.string.sp_state_toolow);
    target.mStrSpNormal = res.getString(R.string.sp_state_normal);
    target.mStrinvalit = res.getString(R.string.dpdetect_bpinvalit);
    target.mStrFinishDetectWearTip = res.getString(R.string.ai_wear_tip);
    target.mStrFinishDetectKeepQuit = res.getString(R.string.ai_keep_queiet_tip);
  }

  @Override
  public void unbind() {
    SPDetectActivity target = this.target;
    // Guards against a second unbind, since target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateTv = null;
    target.mMiddleProgressTv = null;
    target.mBpState = null;
    target.mSpCircleView = null;
    target.mSpDectectBut = null;
    target.mGifImageView = null;
    target.rootview = null;

    // Listeners are removed so the views stop holding the activity once unbinding is done.
    detectButView.setOnClickListener(null);
    detectButView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}
