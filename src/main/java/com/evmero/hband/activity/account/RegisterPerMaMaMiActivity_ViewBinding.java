/*
 * Connects a RegisterPerMaMaMiActivity to its layout. The constructor finds the five value
 * TextViews and stores them on the activity. It gives each of the five row views and the skip view
 * its own debounced listener, which calls the matching activity method, and fills the activity's
 * six string fields from resources. unbind may run only once: it detaches the activity, clears the
 * five TextView fields and all six listeners, then calls the base unbind.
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

public class RegisterPerMaMaMiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this.
   */
  private RegisterPerMaMaMiActivity target;

  /**
   * The row and skip views are kept only so unbind can remove their listeners; the activity gets
   * no reference to them.
   */
  private View view2131297470;

  private View view2131297469;

  private View view2131297478;

  private View view2131297476;

  private View view2131297477;

  private View view2131297974;

  public RegisterPerMaMaMiActivity_ViewBinding(RegisterPerMaMaMiActivity target) {
    // The search root is the window's decor view, so each id must be somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerMaMaMiActivity_ViewBinding(final RegisterPerMaMaMiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view, or one that is not a TextView, makes the lookup throw here with the field
    // named in the message. Layout changes therefore show up as soon as the screen binds.
    target.mBabyBirthdayTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_bady_birthday, "field 'mBabyBirthdayTv'", TextView.class);
    target.mBabyGendarTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_bady_gendar, "field 'mBabyGendarTv'", TextView.class);
    target.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    target.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    target.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    // Each listener ignores the clicked view and calls a no-argument method, so every row needs
    // its own listener.
    view = Utils.findRequiredView(source, R.id.mamami_bady_gendar, "method 'changeGendar'");
    view2131297470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.mamami_bady_birthday, "method 'changeBirthday'");
    view2131297469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.mamami_menses_length, "method 'changeMenseLength'");
    view2131297478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.mamami_menses_interval, "method 'changeMenseInterval'");
    view2131297476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.mamami_menses_laster, "method 'changeMenseLaster'");
    view2131297477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseLaster();
      }
    });
    // The skip view leads to the activity's checks, save and navigation in onSkipClick.
    view = Utils.findRequiredView(source, R.id.registerinfo_skip_women_mamami, "method 'onSkipClick'");
    view2131297974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });

    // The strings are read through the source view's context; the activity's @BindString fields
    // hold these values once the constructor returns.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_mamami);
    target.mStrsexF = res.getString(R.string.profile_sex_f);
    target.mStrsexM = res.getString(R.string.profile_sex_m);
    target.mStrpopsex = res.getString(R.string.profile_pop_sex);
    target.mFurture = res.getString(R.string.womendetail_furture);
    target.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
  }

  @Override
  public void unbind() {
    RegisterPerMaMaMiActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the string fields keep their values.
    target.mBabyBirthdayTv = null;
    target.mBabyGendarTv = null;
    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;

    // Each listener is removed before its view reference is dropped, since the view could not be
    // reached afterwards.
    view2131297470.setOnClickListener(null);
    view2131297470 = null;
    view2131297469.setOnClickListener(null);
    view2131297469 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;
    view2131297476.setOnClickListener(null);
    view2131297476 = null;
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
    view2131297974.setOnClickListener(null);
    view2131297974 = null;

    // Base cleanup runs last.
    super.unbind();
  }
}
