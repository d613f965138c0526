/*
 * Looks up the row's image and content text by id, assigns them into the holder's two fields, and
 * keeps the holder until unbind. Unbind nulls both fields and the stored holder, so it can run
 * only once; a second call throws IllegalStateException.
 */
package com.evmero.hband.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of ItemViewHolder_1content; unbind clears the views.
 */
public class RecleViewBaseAdapterSetting$ItemViewHolder_1content_ViewBinding implements Unbinder {
  private RecleViewBaseAdapterSetting.ItemViewHolder_1content target;

  public RecleViewBaseAdapterSetting$ItemViewHolder_1content_ViewBinding(RecleViewBaseAdapterSetting.ItemViewHolder_1content target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.mSettingImg = Utils.findRequiredViewAsType(source, R.id.setting_list_img, "field 'mSettingImg'", ImageView.class);
    target.mSettingContent = Utils.findRequiredViewAsType(source, R.id.setting_list_content, "field 'mSettingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RecleViewBaseAdapterSetting.ItemViewHolder_1content target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingImg = null;
    target.mSettingContent = null;
  }
}
