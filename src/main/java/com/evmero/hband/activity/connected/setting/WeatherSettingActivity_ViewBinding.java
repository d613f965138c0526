/*
 * Binds WeatherSettingActivity's unit label, toggle, click handlers and strings from a root view,
 * and releases them in unbind. The unit label is both a field and the trigger for
 * selectWeatherType. weather_read calls WeatherRead, and both weather_seting_status and
 * weather_but call WeatherSettingStatus. Every view that receives a listener is kept in a field so
 * that unbind can detach it.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class WeatherSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WeatherSettingActivity target;

  private View weatherTypeView;
  private View weatherReadView;
  private View weatherStatusView;
  private View weatherButView;

  public WeatherSettingActivity_ViewBinding(WeatherSettingActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherSettingActivity_ViewBinding(final WeatherSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description text appears in the error that Butterknife raises if the view is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.weather_item_content1, "field 'mWeatherTypeTv' and method 'selectWeatherType'");
    target.mWeatherTypeTv = Utils.castView(view, R.id.weather_item_content1, "field 'mWeatherTypeTv'", TextView.class);
    weatherTypeView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap opens only one
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWeatherType();
      }
    });
    // The toggle is bound only as a field; its click listener is set by the activity in initData.
    target.mWeatherToggle = Utils.findRequiredViewAsType(source, R.id.weather_toggle, "field 'mWeatherToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.weather_read, "method 'WeatherRead'");
    weatherReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WeatherRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.weather_seting_status, "method 'WeatherSettingStatus'");
    weatherStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WeatherSettingStatus();
      }
    });
    // This second button is wired to the same method as weather_seting_status.
    view = Utils.findRequiredView(source, R.id.weather_but, "method 'WeatherSettingStatus'");
    weatherButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WeatherSettingStatus();
      }
    });

    // The strings are resolved from the bound view's context, so they follow that context's
    // locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.weather_setting);
    target.mStrWeatherF = res.getString(R.string.weather_f);
    target.mStrWeatherC = res.getString(R.string.weather_c);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public void unbind() {
    WeatherSettingActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherTypeTv = null;
    target.mWeatherToggle = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    weatherTypeView.setOnClickListener(null);
    weatherTypeView = null;
    weatherReadView.setOnClickListener(null);
    weatherReadView = null;
    weatherStatusView.setOnClickListener(null);
    weatherStatusView = null;
    weatherButView.setOnClickListener(null);
    weatherButView = null;

    // The parent bindings are released only after this class's own bindings.
    super.unbind();
  }
}
