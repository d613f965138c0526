/*
 * Connects SettingPerMensesActivity's annotated fields and click handlers to its layout and string
 * resources, and undoes that wiring in unbind. The constructor looks up each required view by id
 * and assigns it to the target's field. It also attaches click listeners that call
 * changeMenseLaster, changeMenseLength, changeMenseInterval and onSaveClick, and loads the two
 * strings. The clicked views are kept in the view7f… fields so unbind can detach their listeners.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class SettingPerMensesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingPerMensesActivity target;

  private View view7f090775;

  private View view7f090776;

  private View view7f090774;

  private View view7f0904cc;

  @UiThread
  public SettingPerMensesActivity_ViewBinding(SettingPerMensesActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPerMensesActivity_ViewBinding(final SettingPerMensesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.setting_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    target.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.setting_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    target.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.setting_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    target.mMensesShowTv = Utils.findRequiredViewAsType(source, R.id.menses_button_show, "field 'mMensesShowTv'", TextView.class);
    target.mPredictionToggle = Utils.findRequiredViewAsType(source, R.id.setting_menses_toggle_layout, "field 'mPredictionToggle'", RelativeLayout.class);
    // This row is both a bound field and a click target, so a single lookup serves both and
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.setting_menses_laster, "field 'mMenesLasterMenesDay' and method 'changeMenseLaster'");
    target.mMenesLasterMenesDay = Utils.castView(view, R.id.setting_menses_laster, "field 'mMenesLasterMenesDay'", RelativeLayout.class);
    view7f090775 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap opens only one picker or runs only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseLaster();
      }
    });
    target.mMenseToggle = Utils.findRequiredViewAsType(source, R.id.setting_menses_toggle, "field 'mMenseToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.setting_menses_length, "method 'changeMenseLength'");
    view7f090776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_menses_interval, "method 'changeMenseInterval'");
    view7f090774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMenseInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.menses_button_save, "method 'onSaveClick'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved once at bind time, so later configuration changes do not update them
    // unless binding happens again.
    target.mStrHeadTitle = res.getString(R.string.head_title_menes);
    target.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
  }

  @Override
  public void unbind() {
    SettingPerMensesActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;
    target.mMensesShowTv = null;
    target.mPredictionToggle = null;
    target.mMenesLasterMenesDay = null;
    target.mMenseToggle = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    view7f090775.setOnClickListener(null);
    view7f090775 = null;
    view7f090776.setOnClickListener(null);
    view7f090776 = null;
    view7f090774.setOnClickListener(null);
    view7f090774 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;

    super.unbind();
  }
}
