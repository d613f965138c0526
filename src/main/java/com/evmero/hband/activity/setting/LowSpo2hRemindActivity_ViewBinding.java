package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of LowSpo2hRemindActivity; unbind clears the views.
 */
public class LowSpo2hRemindActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LowSpo2hRemindActivity target;

  public LowSpo2hRemindActivity_ViewBinding(LowSpo2hRemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LowSpo2hRemindActivity_ViewBinding(LowSpo2hRemindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.lowremind_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.lowremind_content, "field 'mContentTv'", TextView.class);
    target.mRemindToggle = Utils.findRequiredViewAsType(source, R.id.lowsp_remind_toggle, "field 'mRemindToggle'", ToggleButton.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.analy_low_remain);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public void unbind() {
    LowSpo2hRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mRemindToggle = null;

    super.unbind();
  }
}
