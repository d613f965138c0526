/*
 * Connects a BPSettingActivity to its layout. It fills the content text and both pressure wheels,
 * keeps the save button, sends clicks on both the save button and the model row to onClickEvent,
 * and loads eight strings into the activity. Binding must finish before initData reads these
 * fields. unbind clears the fields and listeners and may run only once.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

public class BPSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private BPSettingActivity target;

  private View view7f0800c0;

  private View view7f0800c2;

  @UiThread
  public BPSettingActivity_ViewBinding(BPSettingActivity target) {
    // Searches the window's decor view, so every id below must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BPSettingActivity_ViewBinding(final BPSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mModelcontent = Utils.findRequiredViewAsType(source, R.id.bpsetting_model_content, "field 'mModelcontent'", TextView.class);
    target.mPickHight = Utils.findRequiredViewAsType(source, R.id.bpsetting_pick_high, "field 'mPickHight'", LoopView.class);
    target.mPickLow = Utils.findRequiredViewAsType(source, R.id.bpsetting_pick_low, "field 'mPickLow'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.bpsetting_but_save, "field 'mButtonSave' and method 'onClickEvent'");
    target.mButtonSave = Utils.castView(view, R.id.bpsetting_but_save, "field 'mButtonSave'", Button.class);
    view7f0800c0 = view;
    // Both listeners pass the clicked view on, and onClickEvent switches on its id to tell saving
    // from mode selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The model row gets a listener but no field; it is kept here only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.bpsetting_model, "method 'onClickEvent'");
    view7f0800c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bpsetting);
    target.mContent = res.getString(R.string.bp_setting_content);
    target.mModelNormal = res.getString(R.string.bp_setting_content_normal);
    target.mModelPrivate = res.getString(R.string.bp_setting_content_private);
    target.mWaringTip = res.getString(R.string.bp_setting_warning_tip);
    target.mSaveText = res.getString(R.string.bp_setting_but);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrModleSelect = res.getString(R.string.bp_setting_poptitle);
  }

  @Override
  public void unbind() {
    BPSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModelcontent = null;
    target.mPickHight = null;
    target.mPickLow = null;
    target.mButtonSave = null;

    // Removing the listeners drops their captured references to the activity.
    view7f0800c0.setOnClickListener(null);
    view7f0800c0 = null;
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;

    super.unbind();
  }
}
