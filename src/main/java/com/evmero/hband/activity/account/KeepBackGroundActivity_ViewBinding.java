/*
 * Binds KeepBackGroundActivity on top of the parent binding: the next button's click calls
 * onClickNext through a debouncing listener, and the head title string is read into the activity
 * field. The parent constructor runs first and the parent unbind last.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class KeepBackGroundActivity_ViewBinding extends BaseActivity_ViewBinding {
  private KeepBackGroundActivity target;

  private View nextView;

  public KeepBackGroundActivity_ViewBinding(KeepBackGroundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KeepBackGroundActivity_ViewBinding(final KeepBackGroundActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only a listener is needed here, so the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.keepbackground_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_keep_background);
  }

  @Override
  public void unbind() {
    KeepBackGroundActivity target = this.target;
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
