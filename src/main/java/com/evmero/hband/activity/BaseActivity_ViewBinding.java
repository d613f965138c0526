/*
 * Connects BaseActivity's header fields and its back button to views found under a root view, and
 * undoes this in unbind(). The one-argument constructor searches the whole window's decor view,
 * and the target is kept so unbind can clear its fields.
 */
package com.evmero.hband.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View headBackLayout;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, so a layout missing a
    // header view fails at bind time.
    target.baseHeadTv = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'baseHeadTv'", TextView.class);
    target.baseImgLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'baseImgLeft'", ImageView.class);
    target.baseImgRight = Utils.findRequiredViewAsType(source, R.id.head_img_right, "field 'baseImgRight'", ImageView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
    headBackLayout = view;
    // The debouncing listener ignores a further tap until the main thread has moved on, so a quick
    // double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseHeadTv = null;
    target.baseImgLeft = null;
    target.baseImgRight = null;
    target.mHeadLayout = null;

    // A second unbind throws above; removing the listener here drops the click handler's reference
    // to the activity.
    headBackLayout.setOnClickListener(null);
    headBackLayout = null;
  }
}
