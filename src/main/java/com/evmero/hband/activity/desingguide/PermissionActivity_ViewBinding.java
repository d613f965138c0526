/*
 * Binds PermissionActivity through Butterknife's Unbinder directly, with no parent binding. The
 * constructor stores nine row layouts as fields. It stores ten text views and wires each one to a
 * click method, and it gives three more views a click handler with no field. It then loads two
 * colors, two drawables and six strings into the activity. Each of the thirteen clickable views is
 * also kept in a view7f... field so that unbind can detach its listener. unbind nulls the nineteen
 * view fields and then the listeners, has no parent to call, and throws if it is called twice.
 */
package com.evmero.hband.activity.desingguide;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is the signal used to reject a repeat call.
   */
  private PermissionActivity target;

  /**
   * The thirteen view7f... fields follow, one for each click handler, in the order the constructor
   * binds them; unbind releases them in that same order.
   */
  private View view7f0905ab;

  private View view7f0905af;

  private View view7f0905ad;

  private View view7f0905b3;

  private View view7f0905ae;

  private View view7f0905b1;

  private View view7f0905b0;

  private View view7f0905b2;

  private View view7f0905ac;

  private View view7f0905c8;

  private View view7f0905a9;

  private View view7f0905aa;

  private View view7f0905b4;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Looks up views from the window's decor view, so ids may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(final PermissionActivity target, View source) {
    // Nothing is bound by a parent class here, so every view the activity uses must be found in
    // this constructor.
    this.target = target;

    View view;
    // The nine row layouts get no listener, so they need no view7f... field; unbind only nulls
    // them in the activity.
    target.mRlayoutBattery = Utils.findRequiredViewAsType(source, R.id.relativelayout_battery, "field 'mRlayoutBattery'", RelativeLayout.class);
    target.mRlayoutStorage = Utils.findRequiredViewAsType(source, R.id.relativelayout_storage, "field 'mRlayoutStorage'", RelativeLayout.class);
    target.mRlayoutLocation = Utils.findRequiredViewAsType(source, R.id.relativelayout_location, "field 'mRlayoutLocation'", RelativeLayout.class);
    target.mRlayoutReadcontact = Utils.findRequiredViewAsType(source, R.id.relativelayout_read_contact, "field 'mRlayoutReadcontact'", RelativeLayout.class);
    target.mRlayoutPhone = Utils.findRequiredViewAsType(source, R.id.relativelayout_phone, "field 'mRlayoutPhone'", RelativeLayout.class);
    target.mRlayoutSms = Utils.findRequiredViewAsType(source, R.id.relativelayout_sms, "field 'mRlayoutSms'", RelativeLayout.class);
    target.mRlayoutCamera = Utils.findRequiredViewAsType(source, R.id.relativelayout_camera, "field 'mRlayoutCamera'", RelativeLayout.class);
    target.mRlayoutBatteryIngore = Utils.findRequiredViewAsType(source, R.id.relativelayout_battery_ingore, "field 'mRlayoutBatteryIngore'", RelativeLayout.class);
    target.mRlayoutFloatWidow = Utils.findRequiredViewAsType(source, R.id.relativelayout_floatwindow, "field 'mRlayoutFloatWidow'", RelativeLayout.class);
    // For views that are both a field and a handler, findRequiredView first checks that the id
    // exists, and castView then checks that it is a TextView. A wrong type fails here at bind time
    // rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.permission_but_battery_ingore, "field 'mNotifyBatteryIngoreTv' and method 'batteryIngore'");
    target.mNotifyBatteryIngoreTv = Utils.castView(view, R.id.permission_but_battery_ingore, "field 'mNotifyBatteryIngoreTv'", TextView.class);
    view7f0905ab = view;
    // Butterknife's debouncing gate is shared by all of its debouncing listeners. Once one of them
    // fires, every tap that comes before the queued re-enable step is dropped, including a tap on
    // a different button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batteryIngore();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_notify, "field 'mNotifyButTv' and method 'notifyBut'");
    target.mNotifyButTv = Utils.castView(view, R.id.permission_but_notify, "field 'mNotifyButTv'", TextView.class);
    view7f0905af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_floatwindow, "field 'mNotifyFloatWindowTv' and method 'floatWindowBut'");
    target.mNotifyFloatWindowTv = Utils.castView(view, R.id.permission_but_floatwindow, "field 'mNotifyFloatWindowTv'", TextView.class);
    view7f0905ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.floatWindowBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_stroage, "field 'mNotifyStroageTv' and method 'storage'");
    target.mNotifyStroageTv = Utils.castView(view, R.id.permission_but_stroage, "field 'mNotifyStroageTv'", TextView.class);
    view7f0905b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.storage();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_location, "field 'mNotifyLocationTv' and method 'location'");
    target.mNotifyLocationTv = Utils.castView(view, R.id.permission_but_location, "field 'mNotifyLocationTv'", TextView.class);
    view7f0905ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_read_contact, "field 'mNotifyReadContactTv' and method 'readContact'");
    target.mNotifyReadContactTv = Utils.castView(view, R.id.permission_but_read_contact, "field 'mNotifyReadContactTv'", TextView.class);
    view7f0905b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_phone, "field 'mNotifyPhoneTv' and method 'phone'");
    target.mNotifyPhoneTv = Utils.castView(view, R.id.permission_but_phone, "field 'mNotifyPhoneTv'", TextView.class);
    view7f0905b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_sms, "field 'mNotifySMSTv' and method 'readSms'");
    target.mNotifySMSTv = Utils.castView(view, R.id.permission_but_sms, "field 'mNotifySMSTv'", TextView.class);
    view7f0905b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_camera, "field 'mNotifyCameraTv' and method 'camera'");
    target.mNotifyCameraTv = Utils.castView(view, R.id.permission_but_camera, "field 'mNotifyCameraTv'", TextView.class);
    view7f0905ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera();
      }
    });
    // The quick-start view is bound as a TextView like the others, so the activity can hold it and
    // call text-view methods on it.
    view = Utils.findRequiredView(source, R.id.permission_quick_start, "field 'mQuickStartBut' and method 'quickStart'");
    target.mQuickStartBut = Utils.castView(view, R.id.permission_quick_start, "field 'mQuickStartBut'", TextView.class);
    view7f0905c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quickStart();
      }
    });
    // These last three views have click methods but no activity field. The activity reaches them
    // only through these handlers, and only the view7f... fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.permission_but_backrun, "method 'backRunBut'");
    view7f0905a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backRunBut();
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_but_battery, "method 'batteryBut'");
    view7f0905aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batteryBut();
      }
    });
    // The confirm handler is the method spelled comfirm, and the listener calls it by that name.
    view = Utils.findRequiredView(source, R.id.permission_comfirm, "method 'comfirm'");
    view7f0905b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirm();
      }
    });

    // Colors, drawables and strings all come from the source view's context, once, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colors and drawables against the context, using its theme where
    // the platform supports that.
    target.mNeedOpenColor = ContextCompat.getColor(context, R.color.white);
    target.mOpenedColor = ContextCompat.getColor(context, R.color.enable_color);
    // The two drawables are loaded from separate resources and held by the activity for as long as
    // it is bound.
    target.mOpenedDrawable = ContextCompat.getDrawable(context, R.drawable.guide_block_but_bg_enable);
    target.mNeedOpenDrawable = ContextCompat.getDrawable(context, R.drawable.guide_block_but_bg_unable);
    // These strings are fixed at bind time and do not change afterwards unless the activity is
    // bound again.
    target.mStrStroage = res.getString(R.string.permission_stroage);
    target.mStrLocaiton = res.getString(R.string.permission_locaiton);
    // The read-contact, phone and SMS texts come from the same resources that
    // NotifySettingActivity_ViewBinding loads. Editing one of those resources changes both
    // screens.
    target.mStrReadContact = res.getString(R.string.permission_read_contact);
    target.mStrPhone = res.getString(R.string.permission_phone);
    target.mStrSms = res.getString(R.string.permission_sms);
    target.mStrCamera = res.getString(R.string.permission_camera);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, while this binding still holds the clickable
    // views needed for listener removal.
    target.mRlayoutBattery = null;
    target.mRlayoutStorage = null;
    target.mRlayoutLocation = null;
    target.mRlayoutReadcontact = null;
    target.mRlayoutPhone = null;
    target.mRlayoutSms = null;
    target.mRlayoutCamera = null;
    target.mRlayoutBatteryIngore = null;
    target.mRlayoutFloatWidow = null;
    target.mNotifyBatteryIngoreTv = null;
    target.mNotifyButTv = null;
    target.mNotifyFloatWindowTv = null;
    target.mNotifyStroageTv = null;
    target.mNotifyLocationTv = null;
    target.mNotifyReadContactTv = null;
    target.mNotifyPhoneTv = null;
    target.mNotifySMSTv = null;
    target.mNotifyCameraTv = null;
    target.mQuickStartBut = null;

    // Each listener is removed before its view reference is dropped, in the order the constructor
    // bound them.
    view7f0905ab.setOnClickListener(null);
    view7f0905ab = null;
    view7f0905af.setOnClickListener(null);
    view7f0905af = null;
    view7f0905ad.setOnClickListener(null);
    view7f0905ad = null;
    view7f0905b3.setOnClickListener(null);
    view7f0905b3 = null;
    view7f0905ae.setOnClickListener(null);
    view7f0905ae = null;
    view7f0905b1.setOnClickListener(null);
    view7f0905b1 = null;
    view7f0905b0.setOnClickListener(null);
    view7f0905b0 = null;
    view7f0905b2.setOnClickListener(null);
    view7f0905b2 = null;
    view7f0905ac.setOnClickListener(null);
    view7f0905ac = null;
    view7f0905c8.setOnClickListener(null);
    view7f0905c8 = null;
    view7f0905a9.setOnClickListener(null);
    view7f0905a9 = null;
    view7f0905aa.setOnClickListener(null);
    view7f0905aa = null;
    // This is the last listener. With no parent binding there is no super.unbind call, so clearing
    // it ends the unbind.
    view7f0905b4.setOnClickListener(null);
    view7f0905b4 = null;
  }
}
