/*
 * Connects BreathDetectActivity to its layout: it looks up each annotated view by id, casts it
 * into the activity's fields, attaches click listeners that forward to onClickDetect and onClick,
 * and fills the string fields from resources. The clickable views are kept so unbind can detach
 * their listeners, null every view field and drop the target. A second unbind throws.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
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

public class BreathDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BreathDetectActivity target;

  private View breathDetectButView;

  private View headRightView;

  public BreathDetectActivity_ViewBinding(BreathDetectActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BreathDetectActivity_ViewBinding(final BreathDetectActivity target, View source) {
    // Lets BaseActivity_ViewBinding bind the inherited header views first.
    super(target, source);

    this.target = target;

    target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.breath_middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
    target.mBpState = Utils.findRequiredViewAsType(source, R.id.breathdetect_states, "field 'mBpState'", TextView.class);
    target.mBreathCircleView = Utils.findRequiredViewAsType(source, R.id.breathdetect_circleview, "field 'mBreathCircleView'", HomeCircleView.class);
    View view;
    // The same view serves as both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.breath_detect_but, "field 'mBreathDectectBut' and method 'onClickDetect'");
    target.mBreathDectectBut = Utils.castView(view, R.id.breath_detect_but, "field 'mBreathDectectBut'", ImageView.class);
    breathDetectButView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClickDetect, which would
    // otherwise toggle start and stop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDetect();
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_breath_layout, "field 'rootview'", LinearLayout.class);
    // Only a listener is attached here; no field holds this view, so it is kept locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved once at bind time from the source view's context.
    target.mStrHeadTitle = res.getString(R.string.alalysis_tilte_item_breath);
    target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
    target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
    target.mStrWear = res.getString(R.string.heartdetect_wearerr);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrUnsupport = res.getString(R.string.unsupport_function);
    target.mStrCountMinute = res.getString(R.string.countMinute);
  }

  @Override
  public void unbind() {
    BreathDetectActivity target = this.target;
    // Clearing the target first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiddleProgressTv = null;
    target.mBpState = null;
    target.mBreathCircleView = null;
    target.mBreathDectectBut = null;
    target.rootview = null;

    // Listeners are detached so the views no longer call back into the finished activity.
    breathDetectButView.setOnClickListener(null);
    breathDetectButView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    super.unbind();
  }
}
