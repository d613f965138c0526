/*
 * Finds a battery row's icon, label and battery image inside the row view and stores them on the
 * holder. Unbind clears all three, so the holder keeps no view after its row is released.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_battery; unbind clears the views.
 */
public class RecleViewBaseAdapterSetting$ItemViewHolder_battery_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_battery target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_battery_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_battery target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the row lacks one of these ids or the view
    // has the wrong type, for example a TextView where an ImageView is expected.
    target.mSettingImg0 = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mSettingImg0'", ImageView.class);
    target.mSettingContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mSettingContent0'", TextView.class);
    target.mSettingBattery = Utils.findRequiredViewAsType(source, R.id.setting_list_img_battery, "field 'mSettingBattery'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_battery target = this.target;
    // Unbind may run once only: the first call nulls target and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg0 = null;
    target.mSettingContent0 = null;
    target.mSettingBattery = null;
  }
}
