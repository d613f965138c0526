/*
 * Binds SettingPerWomenActivity's status text, next button and four status boxes, and reads its
 * six strings from resources once at bind time. The next button's click reaches onNextClick
 * through a debouncing listener. unbind clears the bound fields and detaches that listener, then
 * lets the base binding release its own views. Each binding may be unbound only once.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class SettingPerWomenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingPerWomenActivity target;

  private View nextView;

  public SettingPerWomenActivity_ViewBinding(SettingPerWomenActivity target) {
    // The decor view of the activity's window is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SettingPerWomenActivity_ViewBinding(final SettingPerWomenActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mWomanStatusTv = Utils.findRequiredViewAsType(source, R.id.registerinfo_women_status, "field 'mWomanStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registerinfo_women_skipimg, "method 'onNextClick'");
    // Kept so unbind can detach the listener, which holds the activity.
    nextView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap does
    // not start two next screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    // Each required lookup throws if its view is missing, so the null filtering drops nothing here
    // and the list holds all four boxes in annotation order.
    target.mCheckBoxList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_menses, "field 'mCheckBoxList'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_pregnantready, "field 'mCheckBoxList'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_pregnanting, "field 'mCheckBoxList'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.registerinfo_women_mamami, "field 'mCheckBoxList'", CheckBox.class));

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
    SettingPerWomenActivity target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWomanStatusTv = null;
    target.mCheckBoxList = null;

    nextView.setOnClickListener(null);
    nextView = null;

    super.unbind();
  }
}
