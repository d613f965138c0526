/*
 * Finds the settings title row's text view inside the row view and stores it on the holder, and
 * unbind clears it again so the holder no longer points at that view.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_Title; unbind clears the views.
 */
public class RecleViewBaseAdapterSetting$ItemViewHolder_Title_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_Title target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_Title_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_Title target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when setting_list_title is missing from the row
    // or is not a TextView; the quoted field name appears in that error.
    target.mSettingListTitle = Utils.findRequiredViewAsType(source, R.id.setting_list_title, "field 'mSettingListTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_Title target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingListTitle = null;
  }
}
