/*
 * Connects RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle to four row views: an image, a text
 * field, a ToggleButton and an arrow image. It uses the same item_connnect ids as the toggle
 * holder binding of RecleViewBaseAdapter, so both holders can inflate the same row layout. The
 * constructor fills each field from source, and unbind sets them all back to null.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class RecleViewBaseAdapterPWSetting$ItemViewHolder_Toggle_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle target;

  public RecleViewBaseAdapterPWSetting$ItemViewHolder_Toggle_ViewBinding(
      RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle target, View source) {
    this.target = target;

    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent = Utils.findRequiredViewAsType(source, R.id.item_connnect_content, "field 'mConnectContent'", TextView.class);
    target.mConnectToggle = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle, "field 'mConnectToggle'", ToggleButton.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.item_connnect_toggle_arrow, "field 'mArrowImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterPWSetting.ItemViewHolder_Toggle target = this.target;
    // Clearing target first means a second unbind call throws instead of touching a holder that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent = null;
    target.mConnectToggle = null;
    target.mArrowImg = null;
  }
}
