/*
 * Connects ScreenLightActivity to its layout. The constructor finds the toggle, the settings
 * layout, the seek bar and the two side images in the given view tree, stores them in the
 * activity's fields, and loads the header title. The base binding runs first in the constructor
 * and last in unbind, so its views are bound before these and released after them.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of ScreenLightActivity; unbind clears the views.
 */
public class ScreenLightActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScreenLightActivity target;

  public ScreenLightActivity_ViewBinding(ScreenLightActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenLightActivity_ViewBinding(ScreenLightActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mToggleScreenLight = Utils.findRequiredViewAsType(source, R.id.screenlight_toggle, "field 'mToggleScreenLight'", ToggleButton.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.screenlight_layout, "field 'mSettingLayout'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.screenlight_seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.screenlight_img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.screenlight_img_right, "field 'mImgRight'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.bleconnect_screenlight);
  }

  @Override
  public void unbind() {
    ScreenLightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw. Only the views are reset; mStrHeadTitle
    // keeps its string.
    this.target = null;

    target.mToggleScreenLight = null;
    target.mSettingLayout = null;
    target.mSeekBar = null;
    target.mImgLeft = null;
    target.mImgRight = null;

    super.unbind();
  }
}
