/*
 * Connects RecleViewBaseAdapter.ItemViewHolder_2content to three views in its row: one image and
 * two text fields, looked up by their setting_list ids. The constructor finds each view in source
 * and casts it to the field's type, failing at once if a view is missing. unbind sets each field
 * back to null.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class RecleViewBaseAdapter$ItemViewHolder_2content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapter.ItemViewHolder_2content target;

  public RecleViewBaseAdapter$ItemViewHolder_2content_ViewBinding(
      RecleViewBaseAdapter.ItemViewHolder_2content target, View source) {
    this.target = target;

    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
    target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapter.ItemViewHolder_2content target = this.target;
    // this.target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent0 = null;
    target.mConnectContent1 = null;
  }
}
