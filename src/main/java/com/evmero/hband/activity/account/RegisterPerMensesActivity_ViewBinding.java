/*
 * Connects RegisterPerMensesActivity to its layout. The constructor looks up the three labels and
 * four clickable rows in the source view and assigns the labels to the activity's fields. It wires
 * each row to one activity method through a debouncing click listener and loads the header title
 * string. unbind undoes all of this exactly once.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class RegisterPerMensesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterPerMensesActivity target;

  /**
   * Each clickable row is kept so unbind can detach its listener.
   */
  private View view2131297491;

  private View view2131297489;

  private View view2131297490;

  private View view2131297975;

  public RegisterPerMensesActivity_ViewBinding(RegisterPerMensesActivity target) {
    // Without an explicit root, the window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerMensesActivity_ViewBinding(final RegisterPerMensesActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with the given description, so a layout
    // mismatch surfaces at bind time rather than as a later null.
    target.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.menses_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    target.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.menses_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    target.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.menses_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menses_length, "method 'changeMenseLength'");
    view2131297491 = view;
    // The debouncing listener drops taps that follow another too closely, so a double tap does not
    // open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.menses_interval, "method 'changeMenseInterval'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.menses_laster, "method 'changeMenseLaster'");
    view2131297490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseLaster();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerinfo_skip_women_menses, "method 'onSkipClick'");
    view2131297975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The title is read from the source view's resources and later shown by initHeadView.
    target.mStrHeadTitle = res.getString(R.string.head_title_menes);
  }

  @Override
  public void unbind() {
    RegisterPerMensesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;

    // Listeners are removed so the row views no longer reach the activity after unbinding.
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131297975.setOnClickListener(null);
    view2131297975 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
