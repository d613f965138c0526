/*
 * Binds a BPDetectActivity's views, click handlers, a color and display strings from a root view,
 * and undoes the view and listener bindings on unbind. The constructor looks up each required view
 * by id, casts it into a field of the target, attaches debounced click listeners that forward to
 * target methods, and finally copies resource values into the target. The four view fields keep
 * the clicked views so unbind can detach their listeners. unbind works only once per binding and
 * hands off to the base class last.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.HomeCircleView;

public class BPDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private BPDetectActivity target;

  /**
   * Each of these four fields keeps a view that got a click listener here, so unbind can remove
   * it.
   */
  private View view7f0900cf;

  private View view7f0900d0;

  private View view7f09014a;

  private View view7f0902e2;

  /**
   * Searches the whole window from its decor view, so the activity's layout must already be set or
   * the required lookups below fail.
   */
  public BPDetectActivity_ViewBinding(BPDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BPDetectActivity_ViewBinding(final BPDetectActivity target, View source) {
    // The base class binds its own fields before this class binds the detect screen's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bpdetect_model_normal, "field 'mModleNormal' and method 'onClickEvent'");
    target.mModleNormal = Utils.castView(view, R.id.bpdetect_model_normal, "field 'mModleNormal'", TextView.class);
    view7f0900cf = view;
    // The debouncing listener ignores further clicks until the earlier one has been handled, so
    // quick double taps fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both mode buttons reach the same handler with the clicked view, so the handler has to
        // tell them apart by that view.
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bpdetect_model_private, "field 'mModlePrivate' and method 'onClickEvent'");
    target.mModlePrivate = Utils.castView(view, R.id.bpdetect_model_private, "field 'mModlePrivate'", TextView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detect_start, "field 'mDetectButImage' and method 'onClickDetect'");
    target.mDetectButImage = Utils.castView(view, R.id.detect_start, "field 'mDetectButImage'", ImageView.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The start button's handler takes no view argument.
        target.onClickDetect();
      }
    });
    // These views get no listener, so no extra reference is kept for unbind.
    target.mUnDetectView = Utils.findRequiredViewAsType(source, R.id.bpdetect_undetectview, "field 'mUnDetectView'", ImageView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.bpdetect_circleview, "field 'mCircleView'", HomeCircleView.class);
    target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
    target.mBpChart = Utils.findRequiredViewAsType(source, R.id.bp_adc_chart, "field 'mBpChart'", LineChart.class);
    target.mBpState = Utils.findRequiredViewAsType(source, R.id.bpdetect_states, "field 'mBpState'", TextView.class);
    target.notify = Utils.findRequiredViewAsType(source, R.id.detect_notify, "field 'notify'", ToggleButton.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_bp_layout, "field 'rootview'", LinearLayout.class);
    // This view is bound only for its click; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });

    // Values are copied once at bind time, so a later configuration change does not update them
    // unless the activity binds again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.mStrHeadTitle = res.getString(R.string.head_title_bp_detect);
    target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
    target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
    target.mStrSettingTitle = res.getString(R.string.dpdetect_dialog_setting_title);
    target.mStrSettingContent = res.getString(R.string.dpdetect_dialog_setting_content);
    target.mStrSettingOk = res.getString(R.string.dpdetect_dialog_setting_ok);
    target.mStrSettingNo = res.getString(R.string.dpdetect_dialog_setting_no);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrSaveTitle = res.getString(R.string.dpdetect_dialog_save_title);
    target.mStrSaveContent = res.getString(R.string.dpdetect_dialog_save_content);
    target.mStrSaveOk = res.getString(R.string.dpdetect_dialog_save_ok);
    target.mStrSaveNo = res.getString(R.string.dpdetect_dialog_save_no);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrbplow = res.getString(R.string.dpdetect_bplow);
    target.mStrbphigh = res.getString(R.string.dpdetect_bphigh);
    target.mStrbpnormal = res.getString(R.string.dpdetect_bpnormal);
    target.mStrinvalit = res.getString(R.string.dpdetect_bpinvalit);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled first while the target's fields are still cleared.
    BPDetectActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the color and strings stay on the target.
    target.mModleNormal = null;
    target.mModlePrivate = null;
    target.mDetectButImage = null;
    target.mUnDetectView = null;
    target.mCircleView = null;
    target.mMiddleProgressTv = null;
    target.mBpChart = null;
    target.mBpState = null;
    target.notify = null;
    target.rootview = null;

    // Removing the listeners drops the views' references to the target, which each anonymous
    // listener holds.
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;

    // The base class clears its bindings after this class's own.
    super.unbind();
  }
}
