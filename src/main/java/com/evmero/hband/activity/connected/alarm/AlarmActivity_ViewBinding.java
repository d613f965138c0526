/*
 * Wires AlarmActivity to its layout. Three text fields and three toggle buttons are looked up and
 * stored on the activity. Four views get debounced click listeners, and each listener calls
 * OnClickEvent with the clicked view. Five strings are copied from resources. unbind nulls the six
 * activity fields, detaches and forgets the four listened-to views, and leaves the strings in
 * place; it can run once per binding.
 */
package com.evmero.hband.activity.connected.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of AlarmActivity; unbind clears the views.
 */
public class AlarmActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AlarmActivity target;

  /**
   * The clicked views are kept here, not on the activity, and only unbind reads them again, to
   * remove their listeners.
   */
  private View alarmItem1View;

  private View alarmItem2View;

  private View alarmItem3View;

  /**
   * Holds alarm_item_layout, which shares OnClickEvent with the three alarm items.
   */
  private View view7f090032;

  public AlarmActivity_ViewBinding(AlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and call OnClickEvent.
   */
  public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if its id is missing or the view has the wrong
    // type, so type mismatches surface at bind time rather than at first use.
    target.alarmContent1 = Utils.findRequiredViewAsType(source, R.id.alarm_item_content1, "field 'alarmContent1'", TextView.class);
    target.alarmContent2 = Utils.findRequiredViewAsType(source, R.id.alarm_item_content2, "field 'alarmContent2'", TextView.class);
    target.alarmContent3 = Utils.findRequiredViewAsType(source, R.id.alarm_item_content3, "field 'alarmContent3'", TextView.class);
    target.alarmToggle1 = Utils.findRequiredViewAsType(source, R.id.alarm_item_toggle1, "field 'alarmToggle1'", ToggleButton.class);
    target.alarmToggle2 = Utils.findRequiredViewAsType(source, R.id.alarm_item_toggle2, "field 'alarmToggle2'", ToggleButton.class);
    target.alarmToggle3 = Utils.findRequiredViewAsType(source, R.id.alarm_item_toggle3, "field 'alarmToggle3'", ToggleButton.class);
    // All four click views pass themselves as p0, so OnClickEvent has to tell alarm_item1 from
    // alarm_item_layout by the view it receives.
    view = Utils.findRequiredView(source, R.id.alarm_item1, "method 'OnClickEvent'");
    alarmItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_item2, "method 'OnClickEvent'");
    alarmItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_item3, "method 'OnClickEvent'");
    alarmItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_item_layout, "method 'OnClickEvent'");
    view7f090032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });

    // The strings are resolved once through the source view's context at bind time; a later
    // configuration change does not update them unless the activity is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrAlarm1 = res.getString(R.string.alarm_setting_alarm1);
    target.mStrAlarm2 = res.getString(R.string.alarm_setting_alarm2);
    target.mStrAlarm3 = res.getString(R.string.alarm_setting_alarm3);
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.alarmContent1 = null;
    target.alarmContent2 = null;
    target.alarmContent3 = null;
    target.alarmToggle1 = null;
    target.alarmToggle2 = null;
    target.alarmToggle3 = null;

    // Removing each listener drops the anonymous object that captured target, so these views stop
    // referencing the activity.
    alarmItem1View.setOnClickListener(null);
    alarmItem1View = null;
    alarmItem2View.setOnClickListener(null);
    alarmItem2View = null;
    alarmItem3View.setOnClickListener(null);
    alarmItem3View = null;
    view7f090032.setOnClickListener(null);
    view7f090032 = null;

    // The base binding unbinds last.
    super.unbind();
  }
}
