/*
 * Binds CameraActivity's views, click handling and strings, and later clears them. The constructor
 * finds the surface view and three image views by id and stores them in the activity's fields. It
 * routes clicks on four views, including the switch button, which has no field, to onCamerOnclick
 * through DebouncingOnClickListener, then fills the four string fields from resources. unbind
 * nulls the view fields and detaches the listeners; a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.evmero.hband.activity.connected.camera;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class CameraActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private CameraActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View viewCameraBtnImg;

  private View viewCameraBtnFlash;

  private View viewCameraBtnShutter;

  private View viewCameraBtnChange;

  public CameraActivity_ViewBinding(CameraActivity target) {
    // Binds against the activity window's decor view, which contains the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'surfaceView'", CameraSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.camera_btn_img, "field 'mImageView' and method 'onCamerOnclick'");
    target.mImageView = Utils.castView(view, R.id.camera_btn_img, "field 'mImageView'", ImageView.class);
    viewCameraBtnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn_flash, "field 'mImageFlash' and method 'onCamerOnclick'");
    target.mImageFlash = Utils.castView(view, R.id.camera_btn_flash, "field 'mImageFlash'", ImageView.class);
    viewCameraBtnFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamerOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_btn_shutter, "field 'mShutterBtn' and method 'onCamerOnclick'");
    target.mShutterBtn = Utils.castView(view, R.id.camera_btn_shutter, "field 'mShutterBtn'", ImageView.class);
    viewCameraBtnShutter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamerOnclick(p0);
      }
    });
    // The switch button only gets a click listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.camera_btn_change, "method 'onCamerOnclick'");
    viewCameraBtnChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamerOnclick(p0);
      }
    });

    // Fills the @BindString fields from the resources of the source view's context.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.title_camera);
    target.mStrNopermission = res.getString(R.string.camera_no_permission);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.openFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.mImageView = null;
    target.mImageFlash = null;
    target.mShutterBtn = null;

    // Removing the listeners drops the views' references to the activity held through their click
    // callbacks.
    viewCameraBtnImg.setOnClickListener(null);
    viewCameraBtnImg = null;
    viewCameraBtnFlash.setOnClickListener(null);
    viewCameraBtnFlash = null;
    viewCameraBtnShutter.setOnClickListener(null);
    viewCameraBtnShutter = null;
    viewCameraBtnChange.setOnClickListener(null);
    viewCameraBtnChange = null;

    super.unbind();
  }
}
