/*
 * Finds the settings row's button inside the row view and stores it on the holder, and unbind
 * clears it again so the holder no longer points at that view.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_Button; unbind clears the views.
 */
public class RecleViewBaseAdapterSetting$ItemViewHolder_Button_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_Button target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_Button_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_Button target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the row has no setting_list_but view or
    // when that view is not a Button; the quoted field name appears in that error.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.setting_list_but, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_Button target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
