/*
 * Wires the countdown settings screen's views, click handlers and text resources into a
 * CountdownActivity, and undoes that wiring on unbind. The constructor runs after the base
 * binding, fills the activity's view fields, and hooks two debounced click listeners that call
 * back into the activity. It also copies a dozen localized strings into fields. unbind clears the
 * view fields and listeners in reverse, and may run only once per binding.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class CountdownActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CountdownActivity target;

  private View view7f090120;

  private View view7f090121;

  public CountdownActivity_ViewBinding(CountdownActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public CountdownActivity_ViewBinding(final CountdownActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCurrentCountTimeTv = Utils.findRequiredViewAsType(source, R.id.countdown_count_time, "field 'mCurrentCountTimeTv'", TextView.class);
    target.mCurrentToggle = Utils.findRequiredViewAsType(source, R.id.countdown_setting_toggle, "field 'mCurrentToggle'", ToggleButton.class);
    // A single lookup serves both the field and the click handler, and the description names both
    // so a missing view gives one clear error.
    view = Utils.findRequiredView(source, R.id.countdown_setting_default, "field 'mDefaultCountTimeTv' and method 'onSettingDefault'");
    target.mDefaultCountTimeTv = Utils.castView(view, R.id.countdown_setting_default, "field 'mDefaultCountTimeTv'", TextView.class);
    view7f090120 = view;
    // The listener captures the final target, so the view holds a reference to the activity until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.countdown_setting_start, "field 'mCountStartBut' and method 'onOprate'");
    target.mCountStartBut = Utils.castView(view, R.id.countdown_setting_start, "field 'mCountStartBut'", Button.class);
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike onSettingDefault, onOprate receives the clicked view itself.
        target.onOprate(v);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.countdown_count_time_lineview, "field 'lineView'");
    target.toggleRelative = Utils.findRequiredViewAsType(source, R.id.countdown_count_time_toggleview, "field 'toggleRelative'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once here, so they are not refreshed if the configuration changes while
    // this binding lives.
    target.mStrHeadTitle = res.getString(R.string.count_down);
    target.mCountdownStrHour = res.getString(R.string.count_down_hour);
    target.mCountdownStrMinute = res.getString(R.string.count_down_minute);
    target.mCountdownStrSecond = res.getString(R.string.count_down_seconds);
    target.mCountdowning = res.getString(R.string.count_downing);
    target.plsSettingTime = res.getString(R.string.count_down_settingtime);
    target.settingSuccess = res.getString(R.string.command_setting_success);
    target.settingFail = res.getString(R.string.command_setting_fail);
    target.mStringContent = res.getString(R.string.count_down_close_remind);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  @Override
  public void unbind() {
    CountdownActivity target = this.target;
    // A second unbind fails fast rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentCountTimeTv = null;
    target.mCurrentToggle = null;
    target.mDefaultCountTimeTv = null;
    target.mCountStartBut = null;
    target.lineView = null;
    target.toggleRelative = null;

    // Removing the listeners drops the views' references to the activity captured by the click
    // handlers.
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;

    super.unbind();
  }
}
