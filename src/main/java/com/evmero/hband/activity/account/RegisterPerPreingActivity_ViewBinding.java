/*
 * Connects RegisterPerPreingActivity to its layout. The constructor finds two date labels, the
 * hidden panel and its arrow icon, and assigns them to the activity. It attaches debouncing click
 * listeners that forward the two date rows, the panel toggle and the skip row to their activity
 * methods, and it loads the header title string. unbind clears every field and listener once, then
 * defers to the base class.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class RegisterPerPreingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterPerPreingActivity target;

  /**
   * Each clickable row is held so unbind can remove its listener later.
   */
  private View view2131297801;

  private View view2131297804;

  private View view2131297969;

  private View view2131297973;

  public RegisterPerPreingActivity_ViewBinding(RegisterPerPreingActivity target) {
    // With no explicit root, ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerPreingActivity_ViewBinding(final RegisterPerPreingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at bind time with its description if the id is missing or has another view
    // type, rather than leaving a null field.
    target.mPreExpectionDayTv = Utils.findRequiredViewAsType(source, R.id.preing_content_expectedday, "field 'mPreExpectionDayTv'", TextView.class);
    target.mPrePreLasterTv = Utils.findRequiredViewAsType(source, R.id.preing_content_prediction, "field 'mPrePreLasterTv'", TextView.class);
    target.mInterllingView = Utils.findRequiredViewAsType(source, R.id.registerinfo_preing_intelling_view, "field 'mInterllingView'", LinearLayout.class);
    target.mIntellimgImgRight = Utils.findRequiredViewAsType(source, R.id.registerinfo_profile_item_arrow_intelling, "field 'mIntellimgImgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.preing_expectedday, "method 'changeExpectday'");
    view2131297801 = view;
    // Taps arriving too soon after a previous one are ignored, so one burst of taps opens a single
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeExpectday();
      }
    });
    view = Utils.findRequiredView(source, R.id.preing_prediction, "method 'changePrediction'");
    view2131297804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePrediction();
      }
    });
    // The panel toggle is debounced too, so a quick double tap flips the panel once rather than
    // showing and hiding it.
    view = Utils.findRequiredView(source, R.id.registerinfo_preing_intelling, "method 'showIntellingView'");
    view2131297969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showIntellingView();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerinfo_skip_preing, "method 'onSkipClick'");
    view2131297973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The title comes from the source view's resources and is shown by initHeadView.
    target.mStrHeadTitle = res.getString(R.string.head_title_preing);
  }

  @Override
  public void unbind() {
    RegisterPerPreingActivity target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreExpectionDayTv = null;
    target.mPrePreLasterTv = null;
    target.mInterllingView = null;
    target.mIntellimgImgRight = null;

    // Detaching listeners stops the row views from keeping a reference to the activity.
    view2131297801.setOnClickListener(null);
    view2131297801 = null;
    view2131297804.setOnClickListener(null);
    view2131297804 = null;
    view2131297969.setOnClickListener(null);
    view2131297969 = null;
    view2131297973.setOnClickListener(null);
    view2131297973 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
