/*
 * Binds RegisterFormatActivity on top of the parent binding: both radio buttons are stored into
 * the activity and routed to onSelectFormat, the next button to onClickNext, all through
 * debouncing listeners, and the head title string is read into the activity. The parent
 * constructor runs first; unbind drops this class's views and listeners, then calls the parent
 * unbind.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class RegisterFormatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterFormatActivity target;

  private View metricView;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View inchView;

  private View nextView;

  public RegisterFormatActivity_ViewBinding(RegisterFormatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterFormatActivity_ViewBinding(final RegisterFormatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A radio button is found untyped, cast into the field and given a listener; a missing id or
    // another widget class throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.registerformat_metric, "field 'mMetricRb' and method 'onSelectFormat'");
    target.mMetricRb = Utils.castView(view, R.id.registerformat_metric, "field 'mMetricRb'", RadioButton.class);
    metricView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, which tells them apart by the passed view's id.
        target.onSelectFormat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerformat_inch, "field 'mInchRb' and method 'onSelectFormat'");
    target.mInchRb = Utils.castView(view, R.id.registerformat_inch, "field 'mInchRb'", RadioButton.class);
    inchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFormat(p0);
      }
    });
    // The next button has no field, only a listener.
    view = Utils.findRequiredView(source, R.id.registerformat_img_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once from the source view's context, at bind time.
    target.mStrHeadTitle = res.getString(R.string.pwsetting_milekm);
  }

  @Override
  public void unbind() {
    RegisterFormatActivity target = this.target;
    // A second unbind throws here before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMetricRb = null;
    target.mInchRb = null;

    metricView.setOnClickListener(null);
    metricView = null;
    inchView.setOnClickListener(null);
    inchView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
