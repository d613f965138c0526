/*
 * Looks up an image and two text views by id in the row, writes them into the holder's fields, and
 * keeps the holder for unbind. Unbind clears all three fields and the stored holder, so it works
 * only once; the next call throws IllegalStateException.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_2content; unbind clears the views.
 */
public class RecleViewBaseAdapterSetting$ItemViewHolder_2content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_2content target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_2content_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_2content target, View source) {
    this.target = target;

    // Field names and view ids differ here: mConnectImg comes from setting_list_img0, and the
    // texts from setting_list_content_0 and setting_list_content_1, which the inflated layout must
    // contain.
    target.mConnectImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img0, "field 'mConnectImg'", ImageView.class);
    target.mConnectContent0 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_0, "field 'mConnectContent0'", TextView.class);
    target.mConnectContent1 = Utils.findRequiredViewAsType(source, R.id.setting_list_content_1, "field 'mConnectContent1'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_2content target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConnectImg = null;
    target.mConnectContent0 = null;
    target.mConnectContent1 = null;
  }
}
