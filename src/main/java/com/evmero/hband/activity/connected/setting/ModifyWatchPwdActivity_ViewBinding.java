/*
 * Wires ModifyWatchPwdActivity's annotated members. The constructor looks up the three password
 * fields and the submit button in the given view tree, routes button clicks to the activity's
 * onClick, and fills the string fields from the view's resources. unbind reverses the view part
 * and may run only once per binding.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ModifyWatchPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ModifyWatchPwdActivity target;

  private View viewModifyWatchPwdBut;

  public ModifyWatchPwdActivity_ViewBinding(ModifyWatchPwdActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyWatchPwdActivity_ViewBinding(final ModifyWatchPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at once if the id is missing or the view is not an EditText; the
    // quoted text names the field in that error.
    target.mOriginPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwdwatch_origin, "field 'mOriginPwd'", EditText.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwdwatch_new, "field 'mNewPwd'", EditText.class);
    target.mAgainPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwdwatch_again, "field 'mAgainPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.modify_watchpwd_but, "method 'onClick'");
    viewModifyWatchPwdBut = view;
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_resetpwd);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrLengthisfour = res.getString(R.string.modify_watchpwd_err_length);
    target.mStroldPwdWrong = res.getString(R.string.modify_watchpwd_err_oldpwd);
    target.mStrNotSame = res.getString(R.string.modify_watchpwd_err_notsame);
    target.mStrmodifySuccess = res.getString(R.string.modify_watchpwd_success);
    target.mStrmodifyfail = res.getString(R.string.modify_watchpwd_fail);
  }

  @Override
  public void unbind() {
    ModifyWatchPwdActivity target = this.target;
    // Clearing target first makes any later call fail here instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginPwd = null;
    target.mNewPwd = null;
    target.mAgainPwd = null;

    // The listener is removed so the button no longer refers to the activity; the resolved string
    // fields are left as they are.
    viewModifyWatchPwdBut.setOnClickListener(null);
    viewModifyWatchPwdBut = null;

    super.unbind();
  }
}
