/*
 * Connects ScreenStyleActivity to its layout. The constructor finds the style list view in the
 * given view tree, then fills the header title and three label strings from resources. unbind
 * clears only the list view and throws if called twice.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of ScreenStyleActivity; unbind clears the views.
 */
public class ScreenStyleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScreenStyleActivity target;

  public ScreenStyleActivity_ViewBinding(ScreenStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScreenStyleActivity_ViewBinding(ScreenStyleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if screen_style_list is missing or is not a ListView, so the layout must provide it.
    target.styleListView = Utils.findRequiredViewAsType(source, R.id.screen_style_list, "field 'styleListView'", ListView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_hr_dial_settings);
    target.styleStr = res.getString(R.string.ai_ui_watch);
    target.styleStrDiy = res.getString(R.string.ai_ui_diy);
    target.styleStrMore = res.getString(R.string.ai_ui_more);
  }

  @Override
  public void unbind() {
    ScreenStyleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The four strings stay set; only the view reference is dropped before the base binding
    // unbinds.
    target.styleListView = null;

    super.unbind();
  }
}
