/*
 * Connects TemptureDetectActivity's annotated fields and click methods to its layout and
 * resources. The constructor looks up each required view inside a source view and assigns it to
 * the activity. It attaches click listeners that call detectStates, onClickDetect and onClick, and
 * loads every bound string from resources. unbind reverses the view and listener work and may be
 * called only once.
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

public class TemptureDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TemptureDetectActivity target;

  private View statesView;

  private View startView;

  private View headRightView;

  public TemptureDetectActivity_ViewBinding(TemptureDetectActivity target) {
    // With no source given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TemptureDetectActivity_ViewBinding(final TemptureDetectActivity target, View source) {
    // The base binding runs first, for the fields declared on BaseActivity.
    super(target, source);

    this.target = target;

    View view;
    // A missing view makes this throw; the description names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.tempture_detect_states, "field 'mTemptureDetectTv' and method 'detectStates'");
    target.mTemptureDetectTv = Utils.castView(view, R.id.tempture_detect_states, "field 'mTemptureDetectTv'", TextView.class);
    statesView = view;
    // The debouncing listener drops clicks that arrive before a previous debounced click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detectStates();
      }
    });
    // findRequiredViewAsType both finds the view and checks it against the given class, failing if
    // the layout's view has another type.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_tempture_layout, "field 'rootview'", LinearLayout.class);
    target.llBodyTemp = Utils.findRequiredViewAsType(source, R.id.ll_body_temperature, "field 'llBodyTemp'", LinearLayout.class);
    target.llSkinTemp = Utils.findRequiredViewAsType(source, R.id.ll_skin_temperature, "field 'llSkinTemp'", LinearLayout.class);
    target.tvBodyTemp = Utils.findRequiredViewAsType(source, R.id.tvTemperature, "field 'tvBodyTemp'", TextView.class);
    target.tvSkinTemp = Utils.findRequiredViewAsType(source, R.id.tvSkinTemperature, "field 'tvSkinTemp'", TextView.class);
    target.tvBodyTempUnit = Utils.findRequiredViewAsType(source, R.id.tvTemperatureUnit, "field 'tvBodyTempUnit'", TextView.class);
    target.tvSkinTempUnit = Utils.findRequiredViewAsType(source, R.id.tvSkinTemperatureUnit, "field 'tvSkinTempUnit'", TextView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.tempture_detect_circleview, "field 'mCircleView'", HomeCircleView.class);
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.middle_progress_tv, "field 'mProgressTv'", TextView.class);
    target.mDetectBg = Utils.findRequiredViewAsType(source, R.id.tempture_detect_undetectview, "field 'mDetectBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.detect_start, "field 'mDetectBut' and method 'onClickDetect'");
    target.mDetectBut = Utils.castView(view, R.id.detect_start, "field 'mDetectBut'", ImageView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetect();
      }
    });
    target.vBack = Utils.findRequiredView(source, R.id.head_img_backlayout, "field 'vBack'");
    // This header view is bound only for its click, so no field receives it.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Strings are resolved once, at bind time, from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_temperature_handler_test);
    target.mStrDes2 = res.getString(R.string.ai_temperature_des_2);
    target.mStrKnow = res.getString(R.string.ai_know);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrUnsupport = res.getString(R.string.unsupport_function);
    target.isLowBattery = res.getString(R.string.ai_ui_low_battery_remind_1);
    target.mDeviceError = res.getString(R.string.ai_device_error_alert);
    target.mStrUnitC = res.getString(R.string.tempture_unit_c);
    target.mStrUnitF = res.getString(R.string.tempture_unit_f);
    target.mStrDes3DataForRecommand = res.getString(R.string.ai_temperature_des_3);
    target.mStrDes1WearCorrect = res.getString(R.string.ai_temperature_des_1);
  }

  @Override
  public void unbind() {
    TemptureDetectActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTemptureDetectTv = null;
    target.rootview = null;
    target.llBodyTemp = null;
    target.llSkinTemp = null;
    target.tvBodyTemp = null;
    target.tvSkinTemp = null;
    target.tvBodyTempUnit = null;
    target.tvSkinTempUnit = null;
    target.mCircleView = null;
    target.mProgressTv = null;
    target.mDetectBg = null;
    target.mDetectBut = null;
    target.vBack = null;

    // Listeners are detached so the views no longer call back into the activity.
    statesView.setOnClickListener(null);
    statesView = null;
    startView.setOnClickListener(null);
    startView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // The base binding is cleared last, after this class's own fields; the string fields are left
    // set.
    super.unbind();
  }
}
