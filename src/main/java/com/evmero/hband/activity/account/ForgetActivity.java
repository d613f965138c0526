/*
 * Lets a user reset a forgotten password for a phone or email account. Tapping the code button
 * checks the account format, asks the server whether the account exists, then sends a code by SMS
 * through SMSSDK or by email through the server, locking the button and account field while a
 * two-minute TaskTimer counts down. For email, the generated code, address and send time are kept
 * in SpUtil and compared locally on reset. For phone, the reset submits the code to SMSSDK, and
 * the handler registered in initData issues the reset request once SMSSDK confirms it. A
 * successful reset stores the account and new password in the local LoginBean row and closes the
 * screen.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.activeandroid.query.Select;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.MailBoxAssociateTokenizer;
import com.evmero.hband.util.RegexUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.MailBoxAssociateView;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class ForgetActivity extends SkinBaseActivity {
	private static final String TAG_UMENT = "找回密码界面";
	private final String TAG = ForgetActivity.class.getSimpleName();
	@BindView(R.id.forget_et_username)
	MailBoxAssociateView forgetEtUsername;
	@BindView(R.id.forget_tv_securitycode)
	TextView forgetTvSecuritycode;
	@BindView(R.id.forget_et_seucritycode)
	EditText forgetEtSeucritycode;
	@BindView(R.id.forget_et_pwd)
	EditText forgetEtPwd;

	@BindString(R.string.login_err_account_notnull)
	String mStrAccountNotNull;
	@BindString(R.string.login_err_account_invailt)
	String mStrAccountInvailt;
	@BindString(R.string.login_err_pwd_notnull)
	String mStringPwdNotNull;
	@BindString(R.string.forget_verifcode_notnull)
	String mStringCodeNotNull;
	@BindString(R.string.login_err_pwd_invailt)
	String mStringPwdInVailt;
	@BindString(R.string.forget_verifcode_invalit)
	String mStringCodeInvailt;
	@BindString(R.string.command_network_err)
	String mStrNetworkErr;
	@BindString(R.string.login_err_user_unexit)
	String mStrUserUnExit;
	@BindString(R.string.forget_security_code)
	String mStrSecutrity;
	@BindString(R.string.http_app_type)
	String mStrHttpAppType;
	@BindString(R.string.forget_send_verifcode_success)
	String mStrSendVerifCodeSuccess;
	@BindString(R.string.forget_send_verifcode_fail)
	String mStrSendVerifCodefail;
	@BindString(R.string.forget_verifcode_expired)
	String mStrVerifcodeExpired;
	@BindString(R.string.command_time_second)
	String mStrTimeSecond;
	@BindString(R.string.app_name)
	String appName;
	@BindString(R.string.forget_verif_verifcode_fail)
	String mStrVeriFail;
	@BindString(R.string.forget_reset_success)
	String mStrResetSuccess;
	@BindString(R.string.forget_reset_fail)
	String mStrResetfail;

	/**
	 * Compared in isVerifyCodeExpired against BaseUtil.getDiffereTime of now and the saved send
	 * time, in whatever unit that method returns; only the email path uses it.
	 */
	private static int CODE_VALIT_TIME = 30;  //验证码有效时间
	/**
	 * Evaluates to 120000 ms; while TaskTimer runs, the code button stays disabled.
	 */
	private static int TWO_MINUTES = 1 * 60 * 1000 * 2;//2分钟，倒计时总时长
	/**
	 * With 1000 ms steps, onTick refreshes the remaining seconds once per second.
	 */
	private static int INTERVAL = 1 * 1000;       //1秒，计时器的步进值
	/**
	 * Kept in a field so that onDestroy unregisters the same instance that registerSMS registered.
	 */
	private EventHandler mEventHandler;
	@BindView(R.id.forget_et_username_clear)
	ImageView mImageViewForgetClear;
	@BindView(R.id.forget_et_pwd_clear)
	ImageView mImageViewForgetPwdClear;
	/**
	 * Used for toasts inside anonymous callbacks, where this would refer to the callback object.
	 */
	private Context mContext = this;
	/**
	 * Passed as the country argument to every SMSSDK call and never changed in this class.
	 */
	private String mCountry = "86";//手机号码的国家
	private TaskTimer mTaskTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget);
		getSupportActionBar().hide();
		// Binding must come before the setup calls below, because they all use the injected views.
		ButterKnife.bind(this);
		setEditTextProperty();
		setFocusListener();
		setPwdFocusListener();
		initData();
	}

	private void setFocusListener() {
		forgetEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mImageViewForgetClear.setVisibility(View.VISIBLE);
				} else {
					mImageViewForgetClear.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setPwdFocusListener() {
		forgetEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mImageViewForgetPwdClear.setVisibility(View.VISIBLE);
				} else {
					mImageViewForgetPwdClear.setVisibility(View.GONE);
				}
			}
		});
	}

	private void setEditTextProperty() {
		String[] emailRegex = BaseUtil.getEmailRegex();
		ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, emailRegex);
		forgetEtUsername.setAdapter(arrayAdapter);
		// Attaches the email suggestions from BaseUtil.getEmailRegex to the account field; the
		// tokenizer governs which part of the typed text is matched against them.
		forgetEtUsername.setTokenizer(new MailBoxAssociateTokenizer());
	}

	void initData() {
		// Created once, before any click can reach startSendCodeView, which only restarts it.
		mTaskTimer = new TaskTimer(TWO_MINUTES, INTERVAL);
		Intent in = getIntent();
		// Prefills the account passed by the caller; a StringIndexOutOfBoundsException from the
		// view's setText is logged and the field is left as is.
		String account = in.getStringExtra("account");
		try {
			forgetEtUsername.setText(account);
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		registerSMS();
	}

	private void registerSMS() {
// 创建EventHandler对象
		mEventHandler =

				new EventHandler() {
					@Override
					public void afterEvent(int event, int result, Object data) {
						// Only RESULT_COMPLETE and RESULT_ERROR are handled; other result codes
						// are ignored.
						if (result == SMSSDK.RESULT_COMPLETE) {
							Logger.t(TAG).i("FPAc-回调完成");
							if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
								//提交验证码成功
								Logger.t(TAG).i("FPAc-提交验证码成功");
								// This completes the phone reset: onclickReset only submitted the
								// code, and only SMSSDK's confirmation leads to the reset request,
								// which rereads the account and password from the fields.
								registerByPhone();
							} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
								//获取验证码成功
								Logger.t(TAG).i("FPAc-获取验证码成功");

							} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {//返回支持发送验证码的国家列表
								Logger.t(TAG).i("FPAc-返回支持发送验证码的国家列表" + data.toString());
							}
						} else if (result == SMSSDK.RESULT_ERROR) {
							try {
								// The error data is treated as a Throwable whose message is a JSON
								// object with detail and status; if the cast or parse fails, the
								// catch shows no toast, but the event-specific handling below
								// still runs.
								Throwable throwable = (Throwable) data;
								throwable.printStackTrace();
								JSONObject object = new JSONObject(throwable.getMessage());
								final String des = object.optString("detail");//错误描述
								final int status = object.optInt("status");//错误代码
								Logger.t(TAG).i("SMSSDK RESULT_ERROR,des=" + des + "status=" + status);
								// Toasts are posted through runOnUiThread so they appear on the UI
								// thread, whichever thread delivers this callback.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (status == 468) {//验证码校验失败
											Toast.makeText(mContext, mStrVeriFail, Toast.LENGTH_SHORT).show();
											return;
										} else {
											Toast.makeText(mContext, des + ",status=" + status, Toast.LENGTH_SHORT).show();
										}

									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
								Logger.t(TAG).i("FPAc-提交验证码失败");
							} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

								// A failed send re-enables the account field so the number can be
								// corrected; the code button stays disabled until TaskTimer
								// finishes.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										forgetEtUsername.setEnabled(true);

									}
								});
								Logger.t(TAG).i("FPAc-获取验证码失败");
							}
						}
					}
				};

		SMSSDK.registerEventHandler(mEventHandler); //注册短信回调
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick from touching views after destruction, and unregistering stops
		// SMSSDK from delivering events to this handler.
		mTaskTimer.cancel();
		SMSSDK.unregisterEventHandler(mEventHandler);
	}

	@OnClick({R.id.forget_tv_securitycode, R.id.forget_but_reset, R.id.forget_et_username_clear,
			R.id.forget_tv_backtologin, R.id.forget_et_pwd_clear})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.forget_tv_securitycode:
				onclickSecurity();

				break;
			case R.id.forget_but_reset:
				onclickReset();
				break;
			case R.id.forget_et_username_clear:
				forgetEtUsername.setText("");
				break;
			case R.id.forget_tv_backtologin:
				finish();
				break;
			case R.id.forget_et_pwd_clear:
				forgetEtPwd.setText("");
				break;
		}
	}

	private void onclickSecurity() {
		String account = forgetEtUsername.getText().toString().trim();
		// Format problems are reported by toasts inside the check; the existence check then sends
		// the code asynchronously, and only if the server answers true.
		if (isUserNameVailt(account)) {
			isUsernameExit(account);
		}
	}

	private void onclickReset() {
		String userName = forgetEtUsername.getText().toString().trim();
		String newPwd = forgetEtPwd.getText().toString().trim();
		String code = forgetEtSeucritycode.getText().toString().trim();
		if (isUserNameAndCodeAndPWdVailt(userName, code, newPwd)) {
			Logger.t(TAG).i("isUserNameAndCodeAndPWdVailt OK");
			// Email accounts are verified locally against the stored code. Any other account has
			// already passed isUserNameVailt as a mobile number, so its code goes to SMSSDK and
			// the reset continues in afterEvent.
			if (RegexUtil.isEmail(userName)) {//是邮箱账号
				Logger.t(TAG).i("registerByEmail");
				registerByEmail(code, userName, newPwd);
			} else {//手机账号
				Logger.t(TAG).i("registerByPhone");
				SMSSDK.submitVerificationCode(mCountry, userName, code);
			}

		}
	}

	private void registerByEmail(String code, String userName, String newPwd) {
		boolean b1 = isCodeUnExpiredAndRigth(code, userName);
		if (b1) {
			httpResetPwd(userName, newPwd);
		}

	}

	private void registerByPhone() {
		String userName = forgetEtUsername.getText().toString().trim();
		String newPwd = forgetEtPwd.getText().toString().trim();
		httpResetPwd(userName, newPwd);
	}

	/**
	 * 查询账号是否存在
	 *
	 * @param account
	 * @return
	 */
	private boolean isUsernameExit(final String account) {
		// The body is compared case-insensitively with "true": "True" sends the code, while
		// "false" or any other text shows the account-not-found toast.
		Subscriber subscriber = new Subscriber<Response<String>>() {

			@Override
			public void onCompleted() {
				unsubscribe();
			}

			@Override
			public void onError(Throwable e) {
				Logger.t(TAG).d("isPersonExit=" + e.getLocalizedMessage());
				Toast.makeText(mContext, mStrNetworkErr, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(Response<String> s) {
				Logger.t(TAG).d("isPersonExit=" + s.body().toString());
				if (TextUtils.equals("true", s.body().toString().toLowerCase())) {//账号存在
					sendSecurityCode(account);
				} else {
					Toast.makeText(mContext, mStrUserUnExit, Toast.LENGTH_SHORT).show();
				}

			}
		};

		HttpUtil
				.getInstance(
						BaseUtil.getAppVersion(mContext))
				.isPersonExit(account, subscriber);
		// The answer arrives later through the subscriber, so this return value does not reflect
		// the check, and onclickSecurity ignores it.
		return false;
	}

	/**
	 * 查询账号存在的情况下，发送验证码
	 * 如果是手机号码，使用SMSSDK，
	 * 如果是邮箱，通过服务器发送
	 *
	 * @param account
	 */
	private void sendSecurityCode(String account) {
		// The countdown starts and the inputs lock before sending, so the failure paths in the
		// email subscriber and the SMS error handler must undo them.
		startSendCodeView();
		if (RegexUtil.isMobile(account)) {//手机账号
			Logger.t(TAG).i("修改手机密码");
			// Reports privacy-policy consent to MobSDK before the SMS code is requested.
			MobSDK.submitPolicyGrantResult(true, null);
			SMSSDK.getVerificationCode(mCountry, account);
		} else if (RegexUtil.isEmail(account)) {//邮箱账号
			Logger.t(TAG).i("修改邮箱密码");
			SendVerifCodeEmail(account);
		}
	}

	private void startSendCodeView() {
		mTaskTimer.start(); //发送验证码之后，开启定时器，在定时区间内不能重复发送
		forgetTvSecuritycode.setEnabled(false);
		forgetEtUsername.setEnabled(false);
	}

	/**
	 * 在验证码校验过程中，可能存在的情况为：
	 * 1、验证码已过期，请重新发送
	 * 2、邮箱与发送验证码的邮箱不一致
	 * 3、验证码错误
	 *
	 * @param codeInput
	 * @param email
	 */
	private boolean isCodeUnExpiredAndRigth(String codeInput, String email) {
		//1、验证码已过期
		boolean isExpired = isVerifyCodeExpired();
		// Checks run in the order expiry, code, email; the first failure shows its own toast and
		// stops, so a wrong code is reported before a changed address.
		if (isExpired) {
			return false;
		}

		//2、验证码错误
		String codeCurr = SpUtil.getString(this, "register_code", "0");
		Logger.t(TAG).i("code=" + codeInput + ",codeSp=" + codeCurr);
		if (!codeInput.equals(codeCurr)) {
			Toast.makeText(mContext, mStrVeriFail, Toast.LENGTH_SHORT).show();
			return false;
		}
		//3、邮箱错误
		String emailCurr = SpUtil.getString(this, "register_email", "0");
		Logger.t(TAG).i("email=" + email + ",emailSP=" + emailCurr);
		// The account must equal the address the code was mailed to, so a code sent to one address
		// cannot reset another.
		if (!email.equals(emailCurr)) {
			Toast.makeText(mContext, mStrAccountInvailt, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 验证码是否过期
	 *
	 * @return
	 */
	private boolean isVerifyCodeExpired() {
		String savedTime = SpUtil.getString(this, "register_time", "0");//发送验证码的时间
		// With no saved time, this shows a toast and reports not expired, so
		// isCodeUnExpiredAndRigth goes on to compare against the stored code.
		if (savedTime.equals("0")) {//没有发送过，怎么校验？
			Toast.makeText(mContext, mStrVeriFail, Toast.LENGTH_SHORT).show();
			return false;
		}

		String currTime = BaseUtil.getCurrtime();
		int differeTime = BaseUtil.getDiffereTime(currTime, savedTime);//相差时间
		// For example, if getDiffereTime returns 31, that exceeds 30 and the code counts as
		// expired; a result of 30 still passes.
		if (differeTime > CODE_VALIT_TIME) {//验证码已过期
			Toast.makeText(mContext, mStrVerifcodeExpired, Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}

	private boolean isUserNameAndCodeAndPWdVailt(String AppAccount, String Vercode, String AppPassword) {
		// Stops at the first failing check, in the order account, code, password, so only one
		// toast shows.
		if (!isUserNameVailt(AppAccount)) {
			return false;
		}
		Logger.t(TAG).i("isUserNameVailt OK");
		if (!isVerifCodeVailt(Vercode)) {
			return false;
		}
		Logger.t(TAG).i("isVerifCodeVailt OK");
		if (!isPwdValit(AppPassword)) {
			return false;
		} else {
			Logger.t(TAG).i("isPwdValit OK");
			return true;
		}

	}

	/**
	 * 验证账号是否合法
	 *
	 * @param account
	 * @return
	 */
	private boolean isUserNameVailt(String account) {
		if (TextUtils.isEmpty(account)) {
			Toast.makeText(mContext, mStrAccountNotNull, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			// Accounts must be a mobile number or an email address, as RegexUtil defines them.
			if (RegexUtil.isMobile(account) || RegexUtil.isEmail(account)) {
				return true;
			} else {
				Toast.makeText(mContext, mStrAccountInvailt, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}

	private boolean isVerifCodeVailt(String verifCode) {
		if (TextUtils.isEmpty(verifCode)) {
			Toast.makeText(mContext, mStringCodeNotNull, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	private boolean isPwdValit(String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(mContext, mStringPwdNotNull, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (RegexUtil.isPwdVailt(pwd)) {
				return true;
			} else {
				Toast.makeText(mContext, mStringPwdInVailt, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}

	/**
	 * 发送验证码给邮箱
	 *
	 * @param mail
	 */
	private void SendVerifCodeEmail(final String mail) {
		// The four-character code is made on the device and saved with the address and send time
		// before the request; the server is only asked to mail it.
		String vericode = BaseUtil.getRandomCode(4);
		SaveTheInfo(mail, vericode);
		String language = Locale.getDefault().getLanguage();
		Map<String, String> mapParam = new ArrayMap<>();
		mapParam.put("useremail", mail);
		mapParam.put("vericode", vericode);
		mapParam.put("language", language);
		mapParam.put("type", mStrHttpAppType);
		mapParam.put("subject", appName);
		mapParam.put("displayName", appName + " Verfication Code");
		Subscriber subscriber = new Subscriber<Response<String>>() {

			@Override
			public void onNext(Response<String> s) {
				Logger.t(TAG).i(s.code() + "");
				Logger.t(TAG).i(s.message());
				// A body of true confirms the send; false or any other body cancels the countdown,
				// restores the button text and re-enables both inputs so the user can retry.
				if (TextUtils.equals("true", s.body().toString().toLowerCase())) {
					Toast.makeText(mContext, mStrSendVerifCodeSuccess, Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals("false", s.body().toString().toLowerCase())) {
					Toast.makeText(mContext, mStrSendVerifCodefail, Toast.LENGTH_SHORT).show();
					mTaskTimer.cancel();
					forgetTvSecuritycode.setText(mStrSecutrity);
					forgetTvSecuritycode.setEnabled(true);
					forgetEtUsername.setEnabled(true);
				} else {
					mTaskTimer.cancel();
					forgetTvSecuritycode.setText(mStrSecutrity);
					forgetTvSecuritycode.setEnabled(true);
					forgetEtUsername.setEnabled(true);
				}
			}

			@Override
			public void onCompleted() {
				unsubscribe();
			}

			@Override
			public void onError(Throwable e) {
				// A network failure resets the same state as a false body, after a network-error
				// toast.
				Toast.makeText(mContext, mStrNetworkErr, Toast.LENGTH_SHORT).show();
				mTaskTimer.cancel();
				forgetTvSecuritycode.setText(mStrSecutrity);
				forgetTvSecuritycode.setEnabled(true);
				forgetEtUsername.setEnabled(true);
			}
		};
		CHttpUtilCommon.getInstance(
				BaseUtil.getAppVersion(mContext))
				.sendEmailCode(mapParam, subscriber);

	}

	/**
	 * 保存数据——sharpreference
	 *
	 * @param mail
	 * @param vericode
	 */
	private void SaveTheInfo(String mail, String vericode) {
		// These three keys are read back by isCodeUnExpiredAndRigth and isVerifyCodeExpired; each
		// send overwrites them, so only the latest code and address are accepted.
		SpUtil.saveString(mContext, "register_email", mail);
		SpUtil.saveString(mContext, "register_code", vericode);
		SpUtil.saveString(mContext, "register_time", BaseUtil.getCurrtime());
	}

	private void httpResetPwd(final String username, final String newPwd) {
		Map<String, String> mapParam = new ArrayMap<>();
		mapParam.put("username", username);
		mapParam.put("NewPassword", newPwd);
		Logger.t(TAG).i("username=" + username);
		Logger.t(TAG).i("NewPassword=***");
		Subscriber subscriber = new Subscriber<Response<String>>() {

			@Override
			public void onNext(Response<String> s) {
				Logger.t(TAG).i("修改成功=" + s.code());
				Logger.t(TAG).i("修改成功MSG=" + s.message());
				// Only a successful HTTP status counts here; the body is not inspected.
				if (s.isSuccessful()) {//修改成功，保存数据

					// Reuses the single stored LoginBean row, or creates one, so one local login
					// record holds the new account and password.
					LoginBean bean = new Select().from(LoginBean.class).executeSingle();
					if (bean == null) {
						bean = new LoginBean();
					}
					bean.setOnlyOne(true);
					bean.setAccount(username);
					bean.setPwd(newPwd);
					bean.save();
					finish();
					Toast.makeText(mContext, mStrResetSuccess, Toast.LENGTH_SHORT).show();
				} else {
					// Re-enables the account field, which has been locked since the code was sent.
					forgetEtUsername.setEnabled(true);
					Toast.makeText(mContext, mStrResetfail, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCompleted() {
				unsubscribe();


			}

			@Override
			public void onError(Throwable e) {
				Logger.t(TAG).i("修改失败=" + e.getMessage());
				forgetEtUsername.setEnabled(true);
				Toast.makeText(mContext, mStrResetfail, Toast.LENGTH_SHORT).show();
			}
		};
		CHttpUtilCommon.getInstance(
				BaseUtil.getAppVersion(mContext))
				.forgetPwd(mapParam, subscriber);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@OnClick(R.id.ll_forget)
	public void onDissmiss(View v)
	{
		// Tapping the background layout hides the soft keyboard using the tapped view's window
		// token.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * 计时器
	 */
	class TaskTimer extends CountDownTimer {
		/**
		 * @param millisInFuture    总时间
		 * @param countDownInterval 步长
		 */
		public TaskTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {
			// Only the code button is restored when the countdown ends; the account field keeps
			// whatever enabled state it had.
			forgetTvSecuritycode.setText(mStrSecutrity);
			forgetTvSecuritycode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast binds before the division; with 119000 ms left, it shows 119 followed by
			// mStrTimeSecond.
			forgetTvSecuritycode.setText((int) millisUntilFinished / 1000 + mStrTimeSecond);
		}
	}
}
