/*
 * Wires ForgetActivity to its layout: each required view is looked up under the source root and
 * stored in the activity's field, clickable views get a debouncing listener that calls back into
 * the activity, and eighteen strings are read from resources into activity fields. The binder
 * keeps its own references to the six clicked views so that unbind can detach their listeners
 * later. Construct it after the activity's content view is set, since a lookup that finds nothing
 * throws; call unbind at most once.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.MailBoxAssociateView;

/**
 * Binds the views, clicks and resources of ForgetActivity; unbind clears the views.
 */
public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private ForgetActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity holds the same view in its own
   * field.
   */
  private View forgetTvSecuritycodeView;

  private View forgetEtUsernameClearView;

  private View forgetEtPwdClearView;

  private View forgetButResetView;

  private View forgetTvBacktologinView;

  /**
   * The outer layout's click goes to onDissmiss rather than OnClick.
   */
  private View llForgetView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming this field, so
    // layout and field must agree.
    target.forgetEtUsername = Utils.findRequiredViewAsType(source, R.id.forget_et_username, "field 'forgetEtUsername'", MailBoxAssociateView.class);
    // Found first as a plain View so the same object can be both cast into the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.forget_tv_securitycode, "field 'forgetTvSecuritycode' and method 'OnClick'");
    target.forgetTvSecuritycode = Utils.castView(view, R.id.forget_tv_securitycode, "field 'forgetTvSecuritycode'", TextView.class);
    forgetTvSecuritycodeView = view;
    // DebouncingOnClickListener drops a click that arrives before its queued re-enable runs, so a
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Five views share OnClick; the clicked view passed here is the only thing telling them
        // apart.
        target.OnClick(p0);
      }
    });
    target.forgetEtSeucritycode = Utils.findRequiredViewAsType(source, R.id.forget_et_seucritycode, "field 'forgetEtSeucritycode'", EditText.class);
    target.forgetEtPwd = Utils.findRequiredViewAsType(source, R.id.forget_et_pwd, "field 'forgetEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_et_username_clear, "field 'mImageViewForgetClear' and method 'OnClick'");
    target.mImageViewForgetClear = Utils.castView(view, R.id.forget_et_username_clear, "field 'mImageViewForgetClear'", ImageView.class);
    forgetEtUsernameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_et_pwd_clear, "field 'mImageViewForgetPwdClear' and method 'OnClick'");
    target.mImageViewForgetPwdClear = Utils.castView(view, R.id.forget_et_pwd_clear, "field 'mImageViewForgetPwdClear'", ImageView.class);
    forgetEtPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The reset button and the back-to-login text get a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.forget_but_reset, "method 'OnClick'");
    forgetButResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv_backtologin, "method 'OnClick'");
    forgetTvBacktologinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_forget, "method 'onDissmiss'");
    llForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDissmiss(p0);
      }
    });

    // Strings are read once, at bind time, in the configuration of the source view's context; they
    // are plain fields afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrAccountNotNull = res.getString(R.string.login_err_account_notnull);
    target.mStrAccountInvailt = res.getString(R.string.login_err_account_invailt);
    target.mStringPwdNotNull = res.getString(R.string.login_err_pwd_notnull);
    target.mStringCodeNotNull = res.getString(R.string.forget_verifcode_notnull);
    target.mStringPwdInVailt = res.getString(R.string.login_err_pwd_invailt);
    target.mStringCodeInvailt = res.getString(R.string.forget_verifcode_invalit);
    target.mStrNetworkErr = res.getString(R.string.command_network_err);
    target.mStrUserUnExit = res.getString(R.string.login_err_user_unexit);
    target.mStrSecutrity = res.getString(R.string.forget_security_code);
    target.mStrHttpAppType = res.getString(R.string.http_app_type);
    target.mStrSendVerifCodeSuccess = res.getString(R.string.forget_send_verifcode_success);
    target.mStrSendVerifCodefail = res.getString(R.string.forget_send_verifcode_fail);
    target.mStrVerifcodeExpired = res.getString(R.string.forget_verifcode_expired);
    target.mStrTimeSecond = res.getString(R.string.command_time_second);
    target.appName = res.getString(R.string.app_name);
    target.mStrVeriFail = res.getString(R.string.forget_verif_verifcode_fail);
    target.mStrResetSuccess = res.getString(R.string.forget_reset_success);
    target.mStrResetfail = res.getString(R.string.forget_reset_fail);
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the string fields set in the constructor keep their values on the
    // activity.
    target.forgetEtUsername = null;
    target.forgetTvSecuritycode = null;
    target.forgetEtSeucritycode = null;
    target.forgetEtPwd = null;
    target.mImageViewForgetClear = null;
    target.mImageViewForgetPwdClear = null;

    // Removing the listener stops a late click from calling into the activity after unbind.
    forgetTvSecuritycodeView.setOnClickListener(null);
    forgetTvSecuritycodeView = null;
    forgetEtUsernameClearView.setOnClickListener(null);
    forgetEtUsernameClearView = null;
    forgetEtPwdClearView.setOnClickListener(null);
    forgetEtPwdClearView = null;
    forgetButResetView.setOnClickListener(null);
    forgetButResetView = null;
    forgetTvBacktologinView.setOnClickListener(null);
    forgetTvBacktologinView = null;
    llForgetView.setOnClickListener(null);
    llForgetView = null;
  }
}
