/*
 * Runs the sign-in screen: account login, account sign-up and guest entry, all gated on the user
 * ticking the privacy checkbox. onCreate binds the views and fills the account and password fields
 * from the first LoginBean row. The main button passes through clickLogin, and the guest link
 * through OnClick; both then go to a consent dialog from creatPricacy, which calls httpLogin,
 * httpSignUp or httpLoginTourister depending on the credentials and MODE_VIEW. A successful login
 * stores a LoginBean with the encoded token, then getPersonInfo stores the profile and opens
 * either the profile set-up screen or ScanPermissionActivity. isReadPrivacy, MODE_VIEW and several
 * SpUtil flags are shared between these paths.
 */
package com.evmero.hband.activity.account;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.evmero.hband.R;
import com.evmero.hband.activity.desingguide.ScanPermissionActivity;
import com.evmero.hband.httputil.CHttpUtilCommon;
import com.evmero.hband.httputil.HttpUtil;
import com.evmero.hband.httputil.bean.TLoginBean;
import com.evmero.hband.httputil.bean.TUserBean;
import com.evmero.hband.modle.LoginBean;
import com.evmero.hband.modle.UserBean;
import com.evmero.hband.sql.SqlHelperUtil;
import com.evmero.hband.util.Base64CoderUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.BleInfoUtil;
import com.evmero.hband.util.LanguageUtils;
import com.evmero.hband.util.MailBoxAssociateTokenizer;
import com.evmero.hband.util.PhoneUtil;
import com.evmero.hband.util.RegexUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.view.MailBoxAssociateView;
import com.evmero.hband.view.ProgressDialog;

import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class LoginActivity extends SkinBaseActivity {

    private static final String TAG_UMENT = "注册登录界面";
    /**
     * Progress spinner shown during login; showProgressDialog and dismissProgressDialog keep at
     * most one instance and reset this to null on dismiss.
     */
    ProgressDialog dialog;
    private static final int MODE_LOGIN = 0;
    private static final int MODE_SIGNUP = 1;
    private static final String TAG = LoginActivity.class.getSimpleName();
    private final Context mContext = this;
    @BindView(R.id.login_applogo)
    ImageView mImageLogo;
    @BindView(R.id.login_et_username)
    MailBoxAssociateView loginEtUsername;
    @BindView(R.id.login_et_pwd)
    EditText loginEtPwd;
    @BindView(R.id.login_tv_forgetpwd)
    TextView loginTvForgetpwd;
    @BindView(R.id.login_tv_signup)
    TextView loginTvSignup;
    @BindView(R.id.login_but_login)
    Button loginButLogin;
    @BindView(R.id.login_et_pwd_clear)
    ImageView mImageViewPwdClear;
    @BindView(R.id.login_et_username_clear)
    ImageView mImageUserClear;
    @BindView(R.id.login_privacy_img)
    ImageView mImagePrivacyCheck;
    @BindString(R.string.login_sign_up_or)
    String mStrSignupOr;
    @BindString(R.string.login_sign_up)
    String mStrSignup;
    @BindString(R.string.login_log_in)
    String mStrLogin;
    @BindString(R.string.login_success)
    String mStrLoginSucess;
    @BindString(R.string.login_fail_wrong_pwd)
    String mStrLoginFail;
    @BindString(R.string.login_err_user_exit)
    String mStrUserExit;
    @BindString(R.string.login_err_user_unexit)
    String mStrUserUnExit;
    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.command_network_err)
    String networkErr;
    @BindString(R.string.login_err_account_notnull)
    String mStrAccountNotNull;
    @BindString(R.string.login_err_account_invailt)
    String mStrAccountInvailt;
    @BindString(R.string.login_err_pwd_notnull)
    String mStringPwdNotNull;
    @BindString(R.string.login_err_pwd_invailt)
    String mStringPwdInVailt;
    @BindString(R.string.http_app_type)
    String mStrHttpAppType;
    @BindString(R.string.ai_privacy)
    String mStrPrivacy;
    @BindString(R.string.ai_agress)
    String mStrAgree;
    @BindView(R.id.login_privacy_layout)
    RelativeLayout mPrivacyRelativelayout;
    @BindString(R.string.ai_read_privacy)
    String mStrReadPrivacy;
    @BindString(R.string.command_network_err_conectoutime)
    String mStrErrConnectTimeout;
    @BindView(R.id.login_privacy)
    TextView mLoginPrivacyTv;

    /**
     * 登陆模式
     */
    private int MODE_VIEW = MODE_LOGIN;
    /**
     * Whether the privacy checkbox is ticked; both the login button and the guest link refuse to
     * go on while this is false, and it is persisted under "is_read_privacy".
     */
    boolean isReadPrivacy = false;

    @BindString(R.string.ai_privacy_prompt_content)
    String mDialogContent;
    @BindString(R.string.ai_agress)
    String mDialogoK;
    @BindString(R.string.ai_disagress)
    String mDialogNo;
    @BindString(R.string.fgm_home_binder_dialog_title)
    String mDialogTitle;
    @BindString(R.string.background_location)
    String backgroundLocationStr;
    /**
     * Consent dialog rebuilt by every creatPricacy call, so its button handler always sees the
     * credentials of the latest click.
     */
    AlertDialog mPrivacyDisalog;

    /**
     * Authorization header value built in httpLogin as "token " plus the Base64 of the access
     * token, then passed to getPersonInfo and stored in LoginBean.
     */
    private String auth;

    /**
     * Splits the account text so the dropdown in loginEtUsername can suggest email suffixes from
     * the adapter set in setEditProperty.
     */
    MailBoxAssociateTokenizer tokenizer = new MailBoxAssociateTokenizer();
    /**
     * Account name written to SpUtil and the guest UserBean when entering without credentials.
     */
    String touristerAccount = "tourister";
    /**
     * Intent extra key that tells PrivacyActivity which document to show, either PRIVACY or
     * SERVICE_AGREEMENT.
     */
    public static final String KEY_PRIVACY_TYPE = "_KEY_PRIVACY_TYPE";
    /**
     * Per-session agreement flags set from PrivacyActivity results: FW by request 81 (service
     * agreement), YS by request 82 or 16 (privacy policy).
     */
    private boolean isAgreeFW = false;
    private boolean isAgreeYS = false;
    /**
     * Values for KEY_PRIVACY_TYPE sent to PrivacyActivity.
     */
    public static final int PRIVACY = 1;
    public static final int SERVICE_AGREEMENT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any step that touches the bound views or strings;
        // testDb runs before setLoginEdit so the tables exist when the saved account is read, and
        // isUserCostomHost runs before any request so the base URL is already switched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        testDb();
        setEditProperty();
        isUserCostomHost();
        setIcon();
        setEmailEditChange();
        setUseEditChange();
        setLoginEdit();
        readPrivacy();
        // Syncs the checkbox image with the persisted flag that readPrivacy just loaded.
        mImagePrivacyCheck.setSelected(isReadPrivacy);
    }

    /**
     * 读取是否阅读过隐私协议
     */
    private void readPrivacy() {
        // Default one-link label; in zh-CN locales initPrivacyContent replaces it with a two-link
        // text.
        mLoginPrivacyTv.setText(mStrAgree + "《" + mStrPrivacy + "》");
        isReadPrivacy = SpUtil.getBoolean(mContext, "is_read_privacy", false);
        if (LanguageUtils.isZhCN()) {
            initPrivacyContent(mLoginPrivacyTv);
        }
    }

    /**
     * Builds one sentence in which the service-agreement title and the privacy-policy title are
     * separate clickable, colored spans, each opening PrivacyActivity with its own request code so
     * onActivityResult can tell which one the user accepted.
     */
    private void initPrivacyContent(TextView view) {
        // A transparent highlight stops the TextView from painting a pressed-state background over
        // a span when it is tapped.
        view.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String privacy = "已阅读并同意《服务协议》和《" + getString(R.string.app_name) + " 个人信息保护及隐私政策》";
        String privacy_name = "《" + getString(R.string.app_name) + " 个人信息保护及隐私政策》";
        ssb.append(privacy);
        /**
         * 单击
         */
        ClickableSpan click_service = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra(KEY_PRIVACY_TYPE, SERVICE_AGREEMENT);
                // Request code 81 marks the service agreement; onActivityResult sets isAgreeFW
                // when it comes back with RESULT_AGREE.
                startActivityForResult(intent, 81);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };

        ClickableSpan click_privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, PrivacyActivity.class);
                intent.putExtra(KEY_PRIVACY_TYPE, PRIVACY);
                // Request code 82 marks the privacy policy; onActivityResult sets isAgreeYS on
                // RESULT_AGREE.
                startActivityForResult(intent, 82);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线
            }
        };
        // The service span covers exactly the six characters of the bracketed title; the privacy
        // span uses the length of privacy_name, because the app name inside it varies.
        int serviceIndex = privacy.indexOf("《服务协议》");
        int privacyIndex = privacy.indexOf(privacy_name);
        ssb.setSpan(click_service, serviceIndex, serviceIndex + 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(click_privacy, privacyIndex, privacyIndex + privacy_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(ssb);

        // Both titles get the same color, but they need separate span objects because one span
        // object is attached to only one range.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#990000FF"));
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.parseColor("#990000FF"));
        ssb.setSpan(redSpan, serviceIndex, serviceIndex + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(redSpan1, privacyIndex, privacyIndex + privacy_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        // Setting the text again after the color spans are added makes the view take the builder
        // with all four spans.
        view.setText(ssb);
    }

    @OnClick(R.id.login_privacy_img)
    public void onPrivacyClick() {
        // Each tap flips the flag and saves it at once, so the choice is kept for the next launch.
        isReadPrivacy = !isReadPrivacy;
        mImagePrivacyCheck.setSelected(isReadPrivacy);
        SpUtil.saveBoolean(mContext, "is_read_privacy", isReadPrivacy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an agreeing result updates the flags. In zh-CN both documents must be accepted,
        // e.g. accepting only the policy (82) leaves isReadPrivacy false until 81 is also
        // accepted. Other locales need only the privacy policy, which matches the single link they
        // show.
        if (resultCode == PrivacyActivity.RESULT_AGREE) {
            if (requestCode == 81) {
                isAgreeFW = true;
            } else if (requestCode == 82) {
                isAgreeYS = true;
            } else if (requestCode == 16) {
                isAgreeYS = true;
            }

            if (LanguageUtils.isZhCN()) {
                if (isAgreeFW && isAgreeYS) {
                    isReadPrivacy = true;
                } else {
                    isReadPrivacy = false;
                }
            } else {
                isReadPrivacy = isAgreeYS;
            }

            mImagePrivacyCheck.setSelected(isReadPrivacy);

        } else if (requestCode == 21) {//关闭页面
            boolean is_click_agree = SpUtil.getBoolean(mContext, "is_click_privacy_update_agree", false);
            if (!is_click_agree) finish();
        }

    }

    public void testDb() {
        // Creating a UserBean is used as a probe: if it throws, ActiveAndroid is initialized so
        // later model reads and saves have their tables.
        try {
            //测试是否有表
            UserBean user = new UserBean();//获取sql语句出现错误，则捕捉到，重新初始化表
        } catch (Exception e) {//在此处初始化创建表
            initDB();
        }
    }

    private void setEmailEditChange() {
        //pwd
        loginEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获取焦点的时候
                    mImageViewPwdClear.setVisibility(View.VISIBLE);
                } else {
                    //失去焦点的时候
                    mImageViewPwdClear.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setUseEditChange() {
        // Same focus rule as the password field: the username clear icon is visible only while the
        // username field has focus.
        loginEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    //获取焦点的时候
                    mImageUserClear.setVisibility(View.VISIBLE);
                } else {
                    //失去焦点的时候
                    mImageUserClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the non-cancelable consent dialog; only its two buttons close it. The agree button
     * reports the grant to MobSDK, then chooses the path: both arguments empty means guest entry,
     * otherwise MODE_VIEW picks login or sign-up with the given credentials.
     */
    private void creatPricacy(final String userName, final String pwd) {
        mPrivacyDisalog = null;
        mPrivacyDisalog = new AlertDialog.Builder(this)
                .setTitle(mDialogTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mDialogContent + backgroundLocationStr)
                .setPositiveButton(mDialogoK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MobSDK.submitPolicyGrantResult(true, null);
                        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(userName)) {//直接进入，当前页面，不需要登录
                            httpLoginTourister();
                        } else {
                            if (MODE_VIEW == MODE_LOGIN) {
                                httpLogin(userName, pwd);
                            } else if (MODE_VIEW == MODE_SIGNUP) {
                                httpSignUp(userName, pwd);
                            }
                        }

                    }
                })
                .setNegativeButton(mDialogNo, new DialogInterface.OnClickListener() {
                    // Disagreeing only closes the dialog; no request is sent and the credentials
                    // stay in the fields.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        /* User clicked Cancel */
                    }
                })
                .create();
    }

    private void setIcon() {
        // Label for the starting login mode; setModelView rewrites it when the mode is toggled.
        loginTvSignup.setText(mStrSignupOr + " " + mStrSignup);
        mImageLogo.setImageResource(R.drawable.app_logo);
        // Registers the logo with the skin library so a skin change can swap its "src" drawable.
        dynamicAddView(mImageLogo, "src", R.drawable.app_logo);
    }

    /**
     * When a custom host is configured, points CHttpUtilCommon at the stored host, falling back to
     * HttpUtil.BASE_URL if none was saved. The host change has to happen before any request in
     * this screen uses that client.
     */
    private void isUserCostomHost() {
        boolean customHost = BleInfoUtil.isCustomHost(mContext);
        if (customHost) {
            Logger.t(TAG).e("使用客户服务器");
            String host = SpUtil.getString(mContext, "custom_service_host", HttpUtil.BASE_URL);
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).changeApiBaseUrl(host);
        }
    }

    private void setLoginEdit() {
        // Pre-fills both fields from the first stored LoginBean, which httpLogin saves after every
        // successful login; a query failure triggers ActiveAndroid initialization instead.
        try {
            LoginBean currentAccount = new Select()
                    .from(LoginBean.class).
                            executeSingle();
            if (currentAccount != null) {
                String account = currentAccount.getAccount();
                loginEtUsername.setText(account);
                String pwd = currentAccount.getPwd();
                loginEtPwd.setText(pwd);
            }
        } catch (Exception e) {
            initDB();
        }
    }

    /**
     * Failures are only printed, so callers continue even if initialization throws.
     */
    private void initDB() {
        try {
            ActiveAndroid.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEditProperty() {

        // Dropdown entries come from BaseUtil.getEmailRegex; together with the tokenizer they
        // offer completions for the account field.
        String[] emailRegex = BaseUtil.getEmailRegex();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, emailRegex);
        loginEtUsername.setAdapter(adapter);
        loginEtUsername.setTokenizer(tokenizer);
    }

    /**
     * Used to draw attention to the privacy row when the user tries to continue without ticking
     * it.
     */
    private void shakeCheckBox(View view) {
        propertyValuesHolderDown(view);
    }

    /**
     * Pulses the view: alpha and both scales drop from 1 to 0.9, then climb back to 1 in 0.01
     * steps over 13 keyframes. Each run lasts 100 ms and setRepeatCount(3) adds three repeats, so
     * four pulses take about 400 ms.
     */
    public void propertyValuesHolderDown(View view) {
        PropertyValuesHolder alphaDown = PropertyValuesHolder.ofFloat("alpha", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f);
        PropertyValuesHolder scaleXDown = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f);
        PropertyValuesHolder scaleYDown = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 0.9f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, alphaDown, scaleXDown, scaleYDown);
        anim.setDuration(100);
        anim.setRepeatCount(3);
        anim.start();
    }

    @OnClick({R.id.login_but_login, R.id.login_tv_signup, R.id.login_tv_forgetpwd,
            R.id.login_et_pwd_clear, R.id.login_et_username_clear, R.id.login_tv_signup_otherway})
    public void OnClick(final View view) {
        // The one ButterKnife handler for the buttons and links; it sends each view id to its
        // action.
        switch (view.getId()) {
            case R.id.login_but_login:
                //登陆操作
                clickLogin();
                break;
            case R.id.login_tv_signup:
                //注册操作
                clickSignUp();
                break;
            case R.id.login_tv_forgetpwd:
                //忘记密码操作
                Intent intent = new Intent(this, ForgetActivity.class);
                // Passes the current account text so the reset screen can start with it.
                intent.putExtra("account", loginEtUsername.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_et_pwd_clear:
                loginEtPwd.setText("");
                break;
            case R.id.login_et_username_clear:
                loginEtUsername.setText("");
                break;
            case R.id.login_tv_signup_otherway:
                // Guest entry still needs the privacy checkbox. Empty credentials make
                // creatPricacy take the guest path when the user agrees.
                boolean result = isReadPrivacy;
                if (result) {
                    creatPricacy("", "");
                    mPrivacyDisalog.show();
                } else {
                    Toast.makeText(this, mStrReadPrivacy, Toast.LENGTH_SHORT).show();
                    shakeCheckBox(mPrivacyRelativelayout);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the session as a logged-in guest, then chooses the next screen. With no stored user,
     * an empty birth date or a skin color of 0, default guest data is saved and the profile set-up
     * screen opens while this activity stays on the stack. Otherwise the account is updated and
     * the app goes on to ScanPermissionActivity and finishes.
     */
    private void httpLoginTourister() {
        SpUtil.saveBoolean(mContext, "is_logginout", false);
        SpUtil.saveString(mContext, "info_account_name", touristerAccount);
        SpUtil.saveBoolean(mContext, "account_is_tourist", true);

        UserBean se = SqlHelperUtil.getUserbean(mContext);

        if (se == null|| TextUtils.isEmpty(se.getBirthDate())||se.getSkinColor()==0) {
            // Tells the profile set-up screen that this session came from guest entry;
            // getPersonInfo sets it to false for account logins.
            SpUtil.saveBoolean(mContext, "register_by_tourist", true);
            try {
                // An exception while saving the defaults is printed and ignored, so the profile
                // screen still opens.
                defaultTourister();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(mContext, KeepBackGroundActivity.class));
        } else {
            SqlHelperUtil.updateAccount(mContext);
            Intent intent = new Intent(mContext,
                    ScanPermissionActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 默认的游客信息
     */
    private void defaultTourister() {
        // Builds a fresh guest UserBean. If a stored user with a birth date exists, its body data
        // and UUID are copied. Otherwise fixed defaults are used and the birth date is left unset,
        // which keeps the profile-incomplete check true. A stored user whose only gap is skin
        // color 0 therefore has its values carried over.
        UserBean userBean = SqlHelperUtil.getUserbean(mContext);
        UserBean bean = new UserBean();
        bean.setOnlyOne(false);
        bean.setAccount(touristerAccount);
        bean.setNickname("Android");
        if (userBean == null || TextUtils.isEmpty(userBean.getBirthDate())) {
            bean.setUUID("");
            bean.setSex("F");
            bean.setWeight("60.0");
            bean.setStature("175");
            bean.setTargetStep("8000");
            bean.setTargetSleepTime("8.0");
        } else {
            bean.setUUID(userBean.getUUID());
            bean.setSex(userBean.getSex());
            bean.setWeight(userBean.getWeight());
            bean.setStature(userBean.getStature());
            bean.setTargetStep(userBean.getTargetStep());
            bean.setTargetSleepTime(userBean.getTargetSleepTime());
            bean.setBirthDate(userBean.getBirthDate());
        }

        // Saves the bean through its own save call and through SqlHelperUtil, and clears
        // never_login_in.
        bean.save();
        SpUtil.saveBoolean(mContext, "never_login_in", false);
        SqlHelperUtil.saveUserBean(mContext, bean);
    }

    /**
     * 显示圆形进度框
     */
    private void showProgressDialog() {
        // Closes any spinner still showing before making a new one, so repeated onStart calls
        // don't stack dialogs.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new ProgressDialog(this);
        dialog.show();
    }

    private void dismissProgressDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Sends the login request with credentials, device and system info, plus the client server
     * number when a custom host is set. The subscriber shows the spinner on start, turns errors
     * and non-2xx codes into toasts, and on success saves the account and token, then chains to
     * getPersonInfo with the built auth header.
     */
    private void httpLogin(final String username, final String pwd) {
        Map<String, String> map = new ArrayMap<>();
        map.put("username", username);
        map.put("password", pwd);
        map.put("ImeiCode", "no permission");
        map.put("SysType", mStrHttpAppType);
        map.put("phoneband", PhoneUtil.getBand());
        map.put("SysVersion", PhoneUtil.getSysversion());
        if (BleInfoUtil.isCustomHost(mContext)) {
            String number = SpUtil.getString(mContext, "custom_device_number", "");
            map.put("ClientServerNumber", number);
        }

        // Spinner calls go through runOnUiThread because these callbacks may not arrive on the
        // main thread.
        Subscriber<Response<TLoginBean>> loginSubscriber = new Subscriber<Response<TLoginBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                runOnUiThread(() -> showProgressDialog());
            }

            @Override
            public void onCompleted() {
                unsubscribe();
                Logger.t(TAG).d("login-->onCompleted");
                runOnUiThread(() -> dismissProgressDialog());
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(() -> dismissProgressDialog());
                Logger.t(TAG).e("login err->" + e.getMessage());
                StackTraceElement[] stackTrace = e.getStackTrace();
                // Each stack frame is logged as line number and method name.
                for (StackTraceElement stackTraceElement : stackTrace) {
                    Logger.t(TAG).e("login stackTraceElement->" + stackTraceElement.getLineNumber() + ":" + stackTraceElement.getMethodName());
                }
                final String message = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the error text to a message: empty or the request-error text give
                        // the plain network error, the user-not-found text gives mStrUserUnExit,
                        // and any other text is appended after the network error, e.g. "<network
                        // error>,timeout".
                        if (TextUtils.isEmpty(message)) {
                            Toast.makeText(LoginActivity.this, mNetworkErr, Toast.LENGTH_LONG)
                                    .show();
                        } else if (TextUtils.equals(message, "用户不存在")) {
                            Toast.makeText(LoginActivity.this, mStrUserUnExit, Toast.LENGTH_LONG)
                                    .show();
                        } else if (TextUtils.equals(message, "网络请求错误")) {
                            Toast.makeText(LoginActivity.this, mNetworkErr, Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            Toast.makeText(LoginActivity.this, mNetworkErr+","+message, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                });

            }

            @Override
            public void onNext(Response<TLoginBean> tokenInfo) {

                Logger.t(TAG).e("login-->onNext,tokenInfo=" + tokenInfo.code());
                if (tokenInfo.isSuccessful()) {
                    TLoginBean loginInfo = tokenInfo.body();

                    Logger.t(TAG).d("login-->onNext,tokenInfo=" + tokenInfo.body().toString());

                    Logger.t(TAG).d("login-->onNext,tokenInfo=" + loginInfo.toString());
                    // Example: an access token "abc" is stored and sent as "token " followed by
                    // Base64("abc").
                    auth = "token " + Base64CoderUtil.encode(loginInfo.getAccessToken());


                    LoginBean currentAccountInfo = new LoginBean();
                    // The account, password and tokens saved here are the row setLoginEdit reads
                    // to pre-fill the fields on the next start.
                    currentAccountInfo.setOnlyOne(true);
                    currentAccountInfo.setAccessToken(auth);
                    currentAccountInfo.setAccount(username);
                    currentAccountInfo.setUserId(loginInfo.getUserId());
                    currentAccountInfo.setExpiresIn(loginInfo.getExpiresIn());
                    currentAccountInfo.setRefreshToken(loginInfo.getRefreshToken());
                    currentAccountInfo.setPwd(pwd);
                    currentAccountInfo.save();

                    Toast.makeText(LoginActivity.this, mStrLoginSucess, Toast.LENGTH_LONG)
                            .show();
                    // Marks the session as a real account before fetching the profile, so later
                    // screens don't treat it as a guest.
                    saveHttpAccountInfo(username);
                    getPersonInfo(username, auth);
                } else if (tokenInfo.code() == 401) {//密码错误
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, mStrLoginFail, Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, mStrLoginFail + ",err code=" + tokenInfo.code(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }


                // Runs for every response, so the spinner closes even when onCompleted doesn't
                // follow.
                runOnUiThread(() -> dismissProgressDialog());
            }
        };
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).login(username, map, loginSubscriber);
    }

    /**
     * Fetches the profile with the auth header, saves it through savePersonInfo and routes on
     * completeness. An empty birth date, a stature read below 1 by BaseUtil.getFloatValue, or a
     * skin color of 0 sends the user to the profile set-up screen. Otherwise the account is
     * updated, ScanPermissionActivity opens, is_logginout is cleared and this screen finishes.
     */
    private void getPersonInfo(final String username, final String token) {
        Subscriber<Response<TUserBean>> getUserInfoSubscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
                Logger.t(TAG).d("getPersonInfo-->onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("getPersonInfo-->" + e.getStackTrace()[i].toString());
                }
                runOnUiThread(() -> Toast.makeText(LoginActivity.this, mNetworkErr, Toast.LENGTH_LONG).show());

            }

            @Override
            public void onNext(Response<TUserBean> userInfo) {

                Logger.t(TAG).e("Response<UserBean>=" + userInfo.code());

                if (userInfo.isSuccessful()) {
                    TUserBean user = userInfo.body();
                    Logger.t(TAG).d("getPersonInfo-->onNext," + user.toString());
                    savePersonInfo(user, username);

                    float height = BaseUtil.getFloatValue(user.getStature());
                    // Example: a stature of "0" gives 0f, which is below 1f, so even with a birth
                    // date the user is sent to finish the profile.
                    if (TextUtils.isEmpty(user.getBirthDate()) || height < 1f || user.getSkinColorInt()==0) {
                        Logger.t(TAG).i("获取个人信息成功,BirthDay is null,跳注册信息");
                        Logger.t(TAG).i("user.getBirthDate()=" + user.getBirthDate());
                        Logger.t(TAG).i("user.status()=" + user.getStature());
                        Logger.t(TAG).i("user.getSkinColorInt()=" + user.getSkinColorInt());
                        // Account logins clear this flag, so the set-up screen doesn't treat the
                        // session as a guest.
                        SpUtil.saveBoolean(mContext, "register_by_tourist", false);
                        Intent intent = new Intent(mContext, KeepBackGroundActivity.class);
                        startActivity(intent);
                    } else {
                        SqlHelperUtil.updateAccount(mContext);
                        Intent intent = new Intent(mContext,
                                ScanPermissionActivity.class);
                        startActivity(intent);
                        SpUtil.saveBoolean(mContext, "is_logginout", false);
                        finish();
                    }
                } else {
                    Logger.t(TAG).e("获取个人信息=" + userInfo.code());
                    Toast.makeText(LoginActivity.this, mNetworkErr, Toast.LENGTH_LONG).show();
                }
            }
        };

        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext)).getPersonInfo(getUserInfoSubscriber, token);
    }

    /**
     * Copies the server profile into a new UserBean and sets the account. A birth date longer than
     * ten characters is cut to its first ten, e.g. a 19-character date-time keeps only the date
     * part. The bean is then saved both directly and through SqlHelperUtil.
     */
    private void savePersonInfo(TUserBean user, String account) {
        UserBean bean = new UserBean();

        Logger.t(TAG).d("getDeVersion=" + user.getDeVersion());

        bean.setUserBean(user);

        if (!(user.getBirthDate() == null) && !TextUtils.isEmpty(user.getBirthDate())) {
            String birthday = user.getBirthDate();
            if (birthday.length() > 10) {
                birthday = birthday.substring(0, 10);
            }
            Logger.t(TAG).d("birthday=" + birthday);
            bean.setBirthDate(birthday);
        }

        bean.setAccount(account);

        bean.save();
        SpUtil.saveBoolean(mContext, "never_login_in", false);
        SqlHelperUtil.saveUserBean(mContext, bean);

        Logger.t(TAG).d("savePersonInfo," + bean.toString());
    }

    private void saveHttpAccountInfo(String account) {

        // These two keys are the same ones httpLoginTourister writes, here set for a real account.
        SpUtil.saveString(mContext, "info_account_name", account);
        SpUtil.saveBoolean(mContext, "account_is_tourist", false);

    }

    /**
     * 注册
     */

    private void httpSignUp(String username, String pwd) {

        // Sign-up sends only the credentials, plus the client server number on a custom host. The
        // input is checked again here before the request, and an invalid pair returns after the
        // toast with nothing sent.
        Map<String, String> map = new ArrayMap<>();
        map.put("username", username);
        map.put("password", pwd);
        if (BleInfoUtil.isCustomHost(mContext)) {
            String number = SpUtil.getString(mContext, "custom_device_number", "");
            map.put("ClientServerNumber", number);

        }

        Logger.t(TAG).i("isVailtUserNameAndPWD username:" + username);
        boolean vailtUserName = isUserNameAndPWdVailt(username, pwd);
        Logger.t(TAG).i("isVailtUserNameAndPWD :" + vailtUserName);
        if (!vailtUserName) return;

        Subscriber<Response<String>> signUpSubscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("注册失败=" + e.getMessage());
                final String message = e.getMessage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the empty, user-exists and request-error messages produce a toast;
                        // any other error text is only logged.
                        if (TextUtils.isEmpty(message)) {
                            Toast.makeText(LoginActivity.this, mNetworkErr, Toast.LENGTH_LONG)
                                    .show();
                        } else if (message.equals("用户已经存在")) {
                            Toast.makeText(LoginActivity.this, mStrUserExit, Toast.LENGTH_LONG)
                                    .show();
                        } else if (message.equals("网络请求错误")) {
                            Toast.makeText(LoginActivity.this, mNetworkErr, Toast.LENGTH_LONG)
                                    .show();
                        }

                    }
                });

            }

            @Override
            public void onNext(Response<String> loginfoResponse) {
                Logger.t(TAG).i("注册成功=" + loginfoResponse.code());
                Logger.t(TAG).i("注册成功=" + loginfoResponse.message());
                // Only status 204 counts as a completed registration, and it goes straight into
                // httpLogin with the same credentials; any other code is only logged.
                if (loginfoResponse.code() == 204) {
                    httpLogin(username, pwd);
                }
            }
        };

        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).register(username, map, signUpSubscriber);
    }

    /**
     * 登陆
     */
    private void clickLogin() {

        // Checks run in order (network, then input format, then privacy consent), and the first
        // failure shows its toast and stops. The consent dialog appears only after all of them
        // pass.
        if (!BaseUtil.isNetworkConnected(getApplicationContext())) {
            Toast.makeText(this, networkErr, Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = loginEtUsername.getText().toString().trim();
        String pwd = loginEtPwd.getText().toString();

        boolean isUserNameVailt = isUserNameAndPWdVailt(userName, pwd);
        if (!isUserNameVailt) return;
        if (!isReadPrivacy) {
            shakeCheckBox(mPrivacyRelativelayout);
            Toast.makeText(this, mStrReadPrivacy, Toast.LENGTH_SHORT).show();
            return;
        }
        creatPricacy(userName, pwd);
        mPrivacyDisalog.show();
    }

    /**
     * Toggles between login and sign-up; the mode decides which request the consent dialog's agree
     * button sends.
     */
    private void clickSignUp() {
        if (MODE_VIEW == MODE_LOGIN) {
            MODE_VIEW = MODE_SIGNUP;
        } else if (MODE_VIEW == MODE_SIGNUP) {
            MODE_VIEW = MODE_LOGIN;
        }
        setModelView(MODE_VIEW);
    }

    /**
     * In sign-up mode the main button reads as sign up, the link offers login instead, and
     * forgot-password is hidden.
     */
    private void setModelView(int modelView) {
        if (modelView == MODE_LOGIN) {
            loginButLogin.setText(mStrLogin);
            loginTvSignup.setText(mStrSignupOr + " " + mStrSignup);
            loginTvForgetpwd.setVisibility(View.VISIBLE);
        } else if (modelView == MODE_SIGNUP) {
            loginButLogin.setText(mStrSignup);
            loginTvSignup.setText(mStrSignupOr + " " + mStrLogin);
            loginTvForgetpwd.setVisibility(View.GONE);
        }
    }


    /**
     * 是否符合用户名密码要求
     *
     * @param username 账号
     * @param pwd      密码
     * @return 是否符合
     */
    private boolean isUserNameAndPWdVailt(String username, String pwd) {
        // Checks run in order and stop at the first failure: non-empty account, account matching a
        // mobile number or an email, non-empty password, then the password pattern from RegexUtil.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(mContext, mStrAccountNotNull, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!(RegexUtil.isMobile(username) || RegexUtil.isEmail(username))) {
            Toast.makeText(mContext, mStrAccountInvailt, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(mContext, mStringPwdNotNull, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!RegexUtil.isPwdVailt(pwd)) {
            Toast.makeText(mContext, mStringPwdInVailt, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * In zh-CN locales, if the privacy-update agreement was never saved, the update screen opens
     * with request 21 on each resume; onActivityResult finishes this activity if that screen
     * returns without agreement and the flag is still unset.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LanguageUtils.isZhCN()) {
            boolean is_click_agree = SpUtil.getBoolean(mContext, "is_click_privacy_update_agree", false);
            if (!is_click_agree)
                startActivityForResult(new Intent(this, PrivacyUpdateActivity.class), 21);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tapping the background layout hides the soft keyboard using the tapped view's window token.
     */
    @OnClick(R.id.login_layout)
    public void onDissmiss(View view) {
        //自动隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the privacy document with request code 16, which onActivityResult treats like 82 and
     * uses to set isAgreeYS.
     */
    public void onPrivacy(View view) {
        startActivityForResult(new Intent(this, PrivacyActivity.class), 16);
    }
}
