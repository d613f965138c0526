/*
 * Looks up the drink_list RecyclerView for DrinkHistoryActivity, stores it in mDrinkRecycleView,
 * and copies the head_title_drink string into mStrHeadTitle. unbind nulls the list field, leaves
 * the string, and then defers to the base binding; it can run once per binding.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of DrinkHistoryActivity; unbind clears the views.
 */
public class DrinkHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DrinkHistoryActivity target;

  public DrinkHistoryActivity_ViewBinding(DrinkHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrinkHistoryActivity_ViewBinding(DrinkHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException, naming field 'mDrinkRecycleView', if drink_list is absent or
    // is not a RecyclerView, so a layout mismatch fails at bind time rather than at first use.
    target.mDrinkRecycleView = Utils.findRequiredViewAsType(source, R.id.drink_list, "field 'mDrinkRecycleView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_drink);
  }

  @Override
  public void unbind() {
    DrinkHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds the list view.
    target.mDrinkRecycleView = null;

    super.unbind();
  }
}
