/*
 * Connects TemptureSettingActivity to its layout. The constructor finds the ruler view and loads
 * the command_ble_disconnect_toast string into isNotConnected. unbind nulls the ruler view and
 * then lets the base binding clear its own fields.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.RulerView;

/**
 * Binds the views, clicks and resources of TemptureSettingActivity; unbind clears the views.
 */
public class TemptureSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TemptureSettingActivity target;

  public TemptureSettingActivity_ViewBinding(TemptureSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TemptureSettingActivity_ViewBinding(TemptureSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if temp_rulerview is absent or is not a RulerView.
    target.mTemptureView = Utils.findRequiredViewAsType(source, R.id.temp_rulerview, "field 'mTemptureView'", RulerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
  }

  @Override
  public void unbind() {
    TemptureSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mTemptureView = null;

    super.unbind();
  }
}
