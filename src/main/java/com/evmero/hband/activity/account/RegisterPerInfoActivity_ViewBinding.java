/*
 * Connects a RegisterPerInfoActivity to its layout. The constructor finds, inside a source view,
 * the male and female images, the three LoopView birth-date wheels and the next button, and stores
 * them on the activity. Clicks on the two images and the next button all go to the activity's
 * single onClick(View), and the title string is loaded from resources. unbind may run only once:
 * it detaches the activity, clears the view fields and click listeners, then lets the base binding
 * clean up.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

public class RegisterPerInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set from construction until unbind; a null value marks the binding as released.
   */
  private RegisterPerInfoActivity target;

  /**
   * Kept so unbind can remove the listener installed on the male image; the next two fields do the
   * same for the female image and the next button.
   */
  private View view2131297967;

  private View view2131297966;

  private View view2131297968;

  public RegisterPerInfoActivity_ViewBinding(RegisterPerInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerInfoActivity_ViewBinding(final RegisterPerInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws at bind time when the id is absent, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.registerinfo_img_male, "field 'maleImg' and method 'onClick'");
    target.maleImg = Utils.castView(view, R.id.registerinfo_img_male, "field 'maleImg'", ImageView.class);
    view2131297967 = view;
    // All three listeners call the same target.onClick, which must tell the clicks apart by the
    // view passed in. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerinfo_img_female, "field 'femaleImg' and method 'onClick'");
    target.femaleImg = Utils.castView(view, R.id.registerinfo_img_female, "field 'femaleImg'", ImageView.class);
    view2131297966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three wheels are only stored on the activity; no listener is attached to them here.
    target.mBornYear = Utils.findRequiredViewAsType(source, R.id.register_born_year, "field 'mBornYear'", LoopView.class);
    target.mBornMonth = Utils.findRequiredViewAsType(source, R.id.register_born_month, "field 'mBornMonth'", LoopView.class);
    target.mBornDay = Utils.findRequiredViewAsType(source, R.id.register_born_day, "field 'mBornDay'", LoopView.class);
    // The next button gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.registerinfo_img_next, "method 'onClick'");
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_personalsetting);
  }

  @Override
  public void unbind() {
    RegisterPerInfoActivity target = this.target;
    // A second unbind throws instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleImg = null;
    target.femaleImg = null;
    target.mBornYear = null;
    target.mBornMonth = null;
    target.mBornDay = null;

    view2131297967.setOnClickListener(null);
    view2131297967 = null;
    view2131297966.setOnClickListener(null);
    view2131297966 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;

    // The base class is released last, after this class's own references are gone.
    super.unbind();
  }
}
