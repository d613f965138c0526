/*
 * Finds the three views of a toggle row (icon, label and toggle button) inside the row view and
 * stores them on the holder. Unbind clears all three, so the holder keeps no view after its row is
 * released.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_Toggle; unbind clears the views.
 */
public class RecleViewBaseAdapterSetting$ItemViewHolder_Toggle_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_Toggle target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_Toggle_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_Toggle target, View source) {
    this.target = target;

    // Each lookup throws as soon as its id is missing from the row or has the wrong widget type.
    // The ids are spelled with three n's, and the row layout must use that same spelling.
    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent = Utils.findRequiredViewAsType(source, R.id.item_connnect_content, "field 'mConnectContent'", TextView.class);
    target.mConnectToggle = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle, "field 'mConnectToggle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_Toggle target = this.target;
    // Unbind may run once only: the first call nulls target and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent = null;
    target.mConnectToggle = null;
  }
}
