/*
 * Connects LowPowerSettingActivity to its layout. The constructor looks up each bound view by id
 * and stores it in the activity's fields, attaches debounced click listeners that forward to
 * readLowPower, settingLowPower and settingLowPowerClose, and resolves the two colours. unbind
 * reverses this by clearing the fields and listeners, and throws if called a second time.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.wheelview.LoopView;

public class LowPowerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set between construction and unbind; unbind sets it to null, which is how a repeat call is
   * detected.
   */
  private LowPowerSettingActivity target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View view7f090684;

  private View view7f090746;

  private View view7f090745;

  public LowPowerSettingActivity_ViewBinding(LowPowerSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public LowPowerSettingActivity_ViewBinding(final LowPowerSettingActivity target, View source) {
    this.target = target;

    View view;
    // The string argument names the field or method being bound, for the error raised when a
    // required view with that id is not found.
    target.mLooperNotify = Utils.findRequiredViewAsType(source, R.id.lowpower_notify, "field 'mLooperNotify'", LoopView.class);
    target.mLooperTrunwrister = Utils.findRequiredViewAsType(source, R.id.lowpower_trunwrister, "field 'mLooperTrunwrister'", LoopView.class);
    target.mLooperNormallight = Utils.findRequiredViewAsType(source, R.id.lowpower_normallight, "field 'mLooperNormallight'", LoopView.class);
    target.mLooperScreenlevel = Utils.findRequiredViewAsType(source, R.id.lowpower_screenlevel, "field 'mLooperScreenlevel'", LoopView.class);
    target.mLooperShockdelay = Utils.findRequiredViewAsType(source, R.id.lowpower_shockdelay, "field 'mLooperShockdelay'", LoopView.class);
    target.mLooperShocklevel = Utils.findRequiredViewAsType(source, R.id.lowpower_shocklevel, "field 'mLooperShocklevel'", LoopView.class);
    target.mLooperShocktime = Utils.findRequiredViewAsType(source, R.id.lowpower_shocktime, "field 'mLooperShocktime'", LoopView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.tvReading = Utils.findRequiredViewAsType(source, R.id.tv_reading, "field 'tvReading'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'tvHead'", TextView.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.read_lowpower, "method 'readLowPower'");
    view7f090684 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the click to the
    // activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.readLowPower(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_lowpower_open, "method 'settingLowPower'");
    view7f090746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingLowPower(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_lowpower_close, "method 'settingLowPowerClose'");
    view7f090745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settingLowPowerClose(v);
      }
    });

    // Colours are resolved through ContextCompat with the root view's context, filling textOne and
    // textSecond before setDataAndTextColor uses them.
    Context context = source.getContext();
    target.textOne = ContextCompat.getColor(context, R.color.text_one);
    target.textSecond = ContextCompat.getColor(context, R.color.text_second);
  }

  @Override
  public void unbind() {
    LowPowerSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind fails the null check above instead of touching cleared
    // fields.
    this.target = null;

    target.mLooperNotify = null;
    target.mLooperTrunwrister = null;
    target.mLooperNormallight = null;
    target.mLooperScreenlevel = null;
    target.mLooperShockdelay = null;
    target.mLooperShocklevel = null;
    target.mLooperShocktime = null;
    target.tvSetting = null;
    target.tvReading = null;
    target.tvHead = null;
    target.tvSupport = null;

    // Removing the listeners stops the views from keeping references back into the activity.
    view7f090684.setOnClickListener(null);
    view7f090684 = null;
    view7f090746.setOnClickListener(null);
    view7f090746 = null;
    view7f090745.setOnClickListener(null);
    view7f090745 = null;
  }
}
