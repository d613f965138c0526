/*
 * Connects RegisterPerWomenActivity's fields and skip handler to its layout under source. It binds
 * the tip and status text views, the skip image with a debounced listener that calls onSkipClick,
 * and the four checkboxes as one list in fixed order. It then copies six strings from resources.
 * Checkbox listeners are not set here; the activity adds them itself. unbind clears the bound
 * fields and the skip listener once and throws if called again.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class RegisterPerWomenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterPerWomenActivity target;

  private View skipImgClickView;

  public RegisterPerWomenActivity_ViewBinding(RegisterPerWomenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPerWomenActivity_ViewBinding(final RegisterPerWomenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast and throws with the field name if
    // either fails.
    target.mRegisterWomanTip = Utils.findRequiredViewAsType(source, R.id.registerinfo_women_tip, "field 'mRegisterWomanTip'", TextView.class);
    target.mRegisterWomanStatusTv = Utils.findRequiredViewAsType(source, R.id.registerinfo_women_status, "field 'mRegisterWomanStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registerinfo_women_skipimg, "field 'mRegisterSkipImg' and method 'onSkipClick'");
    target.mRegisterSkipImg = Utils.castView(view, R.id.registerinfo_women_skipimg, "field 'mRegisterSkipImg'", ImageView.class);
    skipImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
    // Each lookup is required and throws when missing, so the list holds all four boxes. Their
    // order here (menses, pregnant-ready, pregnant, mamami) is the order the activity loops over.
    target.mCheckBoxList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_menses, "field 'mCheckBoxList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_pregnantready, "field 'mCheckBoxList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_pregnanting, "field 'mCheckBoxList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_mamami, "field 'mCheckBoxList'", CheckBox.class));

    // Strings are read from the source view's context resources and assigned straight to the
    // activity's fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_women);
    target.mStatusSkip = res.getString(R.string.women_status_skip);
    target.mStatusMenes = res.getString(R.string.women_status_menes);
    target.mStatusPreing = res.getString(R.string.women_status_preing);
    target.mStatusPreready = res.getString(R.string.women_status_preready);
    target.mStatusMamami = res.getString(R.string.women_status_mamami);
  }

  @Override
  public void unbind() {
    RegisterPerWomenActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRegisterWomanTip = null;
    target.mRegisterWomanStatusTv = null;
    target.mRegisterSkipImg = null;
    // Only the skip listener was set by this class, so it is the only one removed here.
    target.mCheckBoxList = null;

    skipImgClickView.setOnClickListener(null);
    skipImgClickView = null;

    super.unbind();
  }
}
