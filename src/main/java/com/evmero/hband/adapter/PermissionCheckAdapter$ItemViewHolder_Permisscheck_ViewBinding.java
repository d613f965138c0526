/*
 * Finds four required views by id in the given row, two ImageViews and two TextViews, writes them
 * into the holder's fields, and keeps the holder until unbind. Unbind nulls all four fields and
 * drops the holder, so a second unbind throws IllegalStateException instead of clearing again.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_Permisscheck; unbind clears the views.
 */
public class PermissionCheckAdapter$ItemViewHolder_Permisscheck_ViewBinding implements Unbinder {
  private PermissionCheckAdapter.ItemViewHolder_Permisscheck target;

  public PermissionCheckAdapter$ItemViewHolder_Permisscheck_ViewBinding(PermissionCheckAdapter.ItemViewHolder_Permisscheck target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'img'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mContentTv'", TextView.class);
    target.mContentTitleTv = Utils.findRequiredViewAsType(source, R.id.item_content_title, "field 'mContentTitleTv'", TextView.class);
    // The checkbox is looked up as an ImageView, so the layout's item_checkbox view must be of
    // that type or the lookup fails.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    PermissionCheckAdapter.ItemViewHolder_Permisscheck target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.mContentTv = null;
    target.mContentTitleTv = null;
    target.checkbox = null;
  }
}
