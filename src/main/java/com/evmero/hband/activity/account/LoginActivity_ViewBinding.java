/*
 * Connects LoginActivity to its layout: eleven views are stored into activity fields, eight views
 * get a debouncing click listener that forwards into the activity, and twenty-three strings are
 * loaded from resources. Six of the listeners share OnClick, while the privacy tick calls
 * onPrivacyClick and the outer layout calls onDissmiss. The binder keeps its own reference to each
 * clicked view so that unbind can remove the listeners; it must run after the layout is in place,
 * since any id not found throws.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.MailBoxAssociateView;

/**
 * Binds the views, clicks and resources of LoginActivity; unbind clears the views.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which makes a repeated unbind throw.
   */
  private LoginActivity target;

  /**
   * These eight fields exist only for unbind; several are the same views the activity also stores.
   */
  private View loginTvForgetpwdView;

  private View loginTvSignupView;

  private View loginButLoginView;

  private View loginEtPwdClearView;

  private View loginEtUsernameClearView;

  private View loginPrivacyImgView;

  private View loginTvSignupOtherwayView;

  private View loginLayoutView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Fields without a listener are just looked up and typed; a wrong id or class throws
    // IllegalStateException carrying this description.
    target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.login_applogo, "field 'mImageLogo'", ImageView.class);
    target.loginEtUsername = Utils.findRequiredViewAsType(source, R.id.login_et_username, "field 'loginEtUsername'", MailBoxAssociateView.class);
    target.loginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", EditText.class);
    // Looked up untyped first because the same view is both cast into a field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.login_tv_forgetpwd, "field 'loginTvForgetpwd' and method 'OnClick'");
    target.loginTvForgetpwd = Utils.castView(view, R.id.login_tv_forgetpwd, "field 'loginTvForgetpwd'", TextView.class);
    loginTvForgetpwdView = view;
    // The debouncing listener ignores a click that lands before it re-enables itself, so a double
    // tap on any of these views is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnClick gets the clicked view and has to tell the six views apart by it.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv_signup, "field 'loginTvSignup' and method 'OnClick'");
    target.loginTvSignup = Utils.castView(view, R.id.login_tv_signup, "field 'loginTvSignup'", TextView.class);
    loginTvSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_but_login, "field 'loginButLogin' and method 'OnClick'");
    target.loginButLogin = Utils.castView(view, R.id.login_but_login, "field 'loginButLogin'", Button.class);
    loginButLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_et_pwd_clear, "field 'mImageViewPwdClear' and method 'OnClick'");
    target.mImageViewPwdClear = Utils.castView(view, R.id.login_et_pwd_clear, "field 'mImageViewPwdClear'", ImageView.class);
    loginEtPwdClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_et_username_clear, "field 'mImageUserClear' and method 'OnClick'");
    target.mImageUserClear = Utils.castView(view, R.id.login_et_username_clear, "field 'mImageUserClear'", ImageView.class);
    loginEtUsernameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_privacy_img, "field 'mImagePrivacyCheck' and method 'onPrivacyClick'");
    target.mImagePrivacyCheck = Utils.castView(view, R.id.login_privacy_img, "field 'mImagePrivacyCheck'", ImageView.class);
    loginPrivacyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onPrivacyClick takes no argument, so the clicked view is not passed on.
        target.onPrivacyClick();
      }
    });
    // The privacy row and its text are stored but get no listener here.
    target.mPrivacyRelativelayout = Utils.findRequiredViewAsType(source, R.id.login_privacy_layout, "field 'mPrivacyRelativelayout'", RelativeLayout.class);
    target.mLoginPrivacyTv = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'mLoginPrivacyTv'", TextView.class);
    // The other-way sign-up text has no field, only a listener.
    view = Utils.findRequiredView(source, R.id.login_tv_signup_otherway, "method 'OnClick'");
    loginTvSignupOtherwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A click on the outer layout calls onDissmiss instead of OnClick.
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onDissmiss'");
    loginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDissmiss(p0);
      }
    });

    // Strings are resolved once, here, from the source view's context, so they follow the
    // configuration in force at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrSignupOr = res.getString(R.string.login_sign_up_or);
    target.mStrSignup = res.getString(R.string.login_sign_up);
    target.mStrLogin = res.getString(R.string.login_log_in);
    target.mStrLoginSucess = res.getString(R.string.login_success);
    target.mStrLoginFail = res.getString(R.string.login_fail_wrong_pwd);
    target.mStrUserExit = res.getString(R.string.login_err_user_exit);
    target.mStrUserUnExit = res.getString(R.string.login_err_user_unexit);
    target.mNetworkErr = res.getString(R.string.command_network_err);
    // Same resource as mNetworkErr; the activity holds the network error text in two fields.
    target.networkErr = res.getString(R.string.command_network_err);
    target.mStrAccountNotNull = res.getString(R.string.login_err_account_notnull);
    target.mStrAccountInvailt = res.getString(R.string.login_err_account_invailt);
    target.mStringPwdNotNull = res.getString(R.string.login_err_pwd_notnull);
    target.mStringPwdInVailt = res.getString(R.string.login_err_pwd_invailt);
    target.mStrHttpAppType = res.getString(R.string.http_app_type);
    target.mStrPrivacy = res.getString(R.string.ai_privacy);
    target.mStrAgree = res.getString(R.string.ai_agress);
    target.mStrReadPrivacy = res.getString(R.string.ai_read_privacy);
    target.mStrErrConnectTimeout = res.getString(R.string.command_network_err_conectoutime);
    target.mDialogContent = res.getString(R.string.ai_privacy_prompt_content);
    // Same resource as mStrAgree, read again for the dialog's confirm text.
    target.mDialogoK = res.getString(R.string.ai_agress);
    target.mDialogNo = res.getString(R.string.ai_disagress);
    target.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
    target.backgroundLocationStr = res.getString(R.string.background_location);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are nulled; the string fields keep their values.
    target.mImageLogo = null;
    target.loginEtUsername = null;
    target.loginEtPwd = null;
    target.loginTvForgetpwd = null;
    target.loginTvSignup = null;
    target.loginButLogin = null;
    target.mImageViewPwdClear = null;
    target.mImageUserClear = null;
    target.mImagePrivacyCheck = null;
    target.mPrivacyRelativelayout = null;
    target.mLoginPrivacyTv = null;

    // Listeners are detached before the references are dropped, so no later click reaches the
    // activity.
    loginTvForgetpwdView.setOnClickListener(null);
    loginTvForgetpwdView = null;
    loginTvSignupView.setOnClickListener(null);
    loginTvSignupView = null;
    loginButLoginView.setOnClickListener(null);
    loginButLoginView = null;
    loginEtPwdClearView.setOnClickListener(null);
    loginEtPwdClearView = null;
    loginEtUsernameClearView.setOnClickListener(null);
    loginEtUsernameClearView = null;
    loginPrivacyImgView.setOnClickListener(null);
    loginPrivacyImgView = null;
    loginTvSignupOtherwayView.setOnClickListener(null);
    loginTvSignupOtherwayView = null;
    loginLayoutView.setOnClickListener(null);
    loginLayoutView = null;
  }
}
