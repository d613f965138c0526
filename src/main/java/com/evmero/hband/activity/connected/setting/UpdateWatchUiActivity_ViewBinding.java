/*
 * Wires UpdateWatchUiActivity to its layout the ButterKnife way. The constructor looks up five
 * views and fills fifteen string fields from resources. It hooks two clicks: the load button also
 * becomes a field and calls onLoadBut, while the back view gets no field and calls finishActivity.
 * unbind nulls the view fields and detaches both listeners.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class UpdateWatchUiActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateWatchUiActivity target;

  private View loadButView;
  private View loadBackView;

  public UpdateWatchUiActivity_ViewBinding(UpdateWatchUiActivity target) {
    // With only an activity given, its window's decor view is the root that every id is looked up
    // in.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateWatchUiActivity_ViewBinding(final UpdateWatchUiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mLoadStateTv = Utils.findRequiredViewAsType(source, R.id.update_ui_load_state, "field 'mLoadStateTv'", TextView.class);
    target.mAnimationImg = Utils.findRequiredViewAsType(source, R.id.update_ui_animationimg, "field 'mAnimationImg'", ImageView.class);
    // One lookup serves both the mLoadBut field and the onLoadBut handler.
    view = Utils.findRequiredView(source, R.id.update_ui_load_but, "field 'mLoadBut' and method 'onLoadBut'");
    target.mLoadBut = Utils.castView(view, R.id.update_ui_load_but, "field 'mLoadBut'", Button.class);
    // Kept so unbind can detach the listener after target is cleared.
    loadButView = view;
    // ButterKnife's debouncing listener drops clicks that come in too quickly after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0 ) {
        target.onLoadBut();
      }
    });
    target.mRelativeLoadPic = Utils.findRequiredViewAsType(source, R.id.update_ui_loadpic, "field 'mRelativeLoadPic'", ConstraintLayout.class);
    target.mPreImgGridView = Utils.findRequiredViewAsType(source, R.id.update_ui_gridview, "field 'mPreImgGridView'", GridView.class);
    // The back view is needed only for its click, so no field is assigned, but its reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.update_ui_loadback, "method 'finishActivity'");
    loadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View p0 ) {
        target.finishActivity();
      }
    });
    // All fifteen strings are resolved once, through the root view's context, when the binding is
    // made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrWatchUILoading = res.getString(R.string.ai_ui_loading);
    target.mStrWatchUILoadFail = res.getString(R.string.ai_ui_loadfail);
    target.mStrSurplusTime = res.getString(R.string.ai_ui_time_surplus);
    target.mStrStartUpload = res.getString(R.string.oad_button);
    target.mStrNotFinishUpload = res.getString(R.string.ai_ui_not_finish);
    target.mStrUploadSuccess = res.getString(R.string.command_setting_success);
    target.mStrUploadFail = res.getString(R.string.command_setting_fail);
    target.mStrFillTooLarge = res.getString(R.string.ai_ui_file_tolarge);
    target.mStrMinute = res.getString(R.string.count_down_minute);
    target.mStrSecond = res.getString(R.string.count_down_seconds);
    target.mStrHttpAppType = res.getString(R.string.http_app_type);
    target.mStrNetWork = res.getString(R.string.command_network_err);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    target.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
  }

  @Override
  public void unbind() {
    UpdateWatchUiActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five view fields are cleared; the string fields keep their values.
    target.mLoadStateTv = null;
    target.mAnimationImg = null;
    target.mLoadBut = null;
    target.mRelativeLoadPic = null;
    target.mPreImgGridView = null;

    // Both listeners are detached so the views no longer call back into the activity.
    loadButView.setOnClickListener(null);
    loadButView = null;
    loadBackView.setOnClickListener(null);
    loadBackView = null;

    super.unbind();
  }
}
