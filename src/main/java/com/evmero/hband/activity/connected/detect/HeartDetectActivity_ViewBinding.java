/*
 * Connects HeartDetectActivity to its layout. The constructor looks up each required view in
 * source (by default the window's decor view) and casts it to the activity field's type. It then
 * adds debounced click listeners to the start button and the header's right image, and fills the
 * activity's string fields from resources. unbind must be called exactly once: it clears the view
 * fields and both listeners, then runs the base binding's cleanup.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.HeartDetectView;

public class HeartDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind call is
   * detected.
   */
  private HeartDetectActivity target;

  /**
   * Kept only so unbind can remove the listener from the start button.
   */
  private View view7f09014a;

  /**
   * Kept only so unbind can remove the listener from the share image.
   */
  private View view7f0902e2;

  @UiThread
  public HeartDetectActivity_ViewBinding(HeartDetectActivity target) {
    // Searches the whole window, so the header's head_img_right is found as well as the content
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartDetectActivity_ViewBinding(final HeartDetectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or the wrong view type throws IllegalStateException here, naming the field, so
    // layout changes surface at bind time.
    target.mRotateCircle = Utils.findRequiredViewAsType(source, R.id.rate_detect_imgcircle, "field 'mRotateCircle'", ImageView.class);
    // The start button both fills mStart and receives the onClickStart listener; debouncing keeps
    // a burst of taps from toggling the measurement twice.
    view = Utils.findRequiredView(source, R.id.detect_start, "field 'mStart' and method 'onClickStart'");
    target.mStart = Utils.castView(view, R.id.detect_start, "field 'mStart'", ImageView.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.rate_detect_values, "field 'mCenterText'", TextView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.rate_detect_states, "field 'mStateText'", TextView.class);
    target.heartDetectView = Utils.findRequiredViewAsType(source, R.id.rate_detect_view, "field 'heartDetectView'", HeartDetectView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_heart_layout, "field 'rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Strings are read once at bind time, so these fields do not follow later configuration
    // changes.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_heart_detect);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrClickToStart = res.getString(R.string.heartdetect_clicktostart);
    target.mDetectEnd = res.getString(R.string.heartdetect_detected);
    target.mDetectWearErr = res.getString(R.string.heartdetect_wearerr);
    target.mDetectBLEDisconnect = res.getString(R.string.command_ble_device_disconnect);
    target.mWatchisBusy = res.getString(R.string.watch_is_busy);
    target.mStrDetecting = res.getString(R.string.heartdetect_detecting);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
  }

  @Override
  public void unbind() {
    HeartDetectActivity target = this.target;
    // Calling unbind a second time fails, because target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRotateCircle = null;
    target.mStart = null;
    target.mCenterText = null;
    target.mStateText = null;
    target.heartDetectView = null;
    target.rootview = null;

    // Detaching the listeners stops the views from keeping references to the activity after
    // unbind.
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;

    super.unbind();
  }
}
