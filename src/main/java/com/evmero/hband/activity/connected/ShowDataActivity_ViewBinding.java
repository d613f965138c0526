/*
 * Looks up the show_itemsRecyclerView list for ShowDataActivity and stores it in the RecyclerList
 * field. unbind nulls that field once, rejecting a second call, and then lets the base binding
 * unbind.
 */
package com.evmero.hband.activity.connected;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of ShowDataActivity; unbind clears the views.
 */
public class ShowDataActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShowDataActivity target;

  public ShowDataActivity_ViewBinding(ShowDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowDataActivity_ViewBinding(ShowDataActivity target, View source) {
    super(target, source);

    this.target = target;

    // Binding stops with IllegalStateException if the id is absent or the view is not a
    // RecyclerView; the quoted field name goes into that message.
    target.RecyclerList = Utils.findRequiredViewAsType(source, R.id.show_itemsRecyclerView, "field 'RecyclerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShowDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.RecyclerList = null;

    super.unbind();
  }
}
