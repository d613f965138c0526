/*
 * Shows a first-run grid of notification types, lets the user tick which ones to forward, walks
 * through the permissions those choices need, then encodes the choices as byte packets and opens
 * the main screen. initData reads saved support and on/off flags from preferences into NotifyBean
 * items, keeps only the supported ones in mImgList and binds them to the grid, where taps flip
 * each item's in-memory check state. The confirm and skip buttons both run checkAllPermission,
 * which first demands notification-listener access, then requests phone, SMS and contacts
 * permissions in a chain of callbacks. The contacts step and the no-request branch end in
 * toMainActivity, which builds one or two 20-byte packets from mImgList and the "other" flag and
 * sends them as local broadcasts.
 */
package com.evmero.hband.activity.desingguide;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.MainActivity;
import com.evmero.hband.activity.PackageListActivity;
import com.evmero.hband.activity.binderbluetooth3.BindBluetooth3;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import static com.evmero.hband.activity.desingguide.ENotifyType.*;

/**
 * State lives in fields shared by the click handlers and the permission callbacks, so mImgList
 * must be filled by initData before any handler, packet builder or lookup reads it.
 */
public class NotifySettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String TAG = NotifySettingActivity.class.getSimpleName();

    @BindString(R.string.permission_phone)
    String mStrPhone;
    @BindString(R.string.permission_sms)
    String mStrSms;

    @BindString(R.string.permission_read_contact)
    String mStrContact;

    @BindString(R.string.ai_agress)
    String mKnowStr;

    /**
     * Every permission prompt in this class formats this string with exactly two arguments; the
     * permission dialog built in initDialogPermissionRequest starts out with two empty strings.
     */
    @BindString(R.string.permission_notify_request)
    String mPermissionRequestStr;

    @BindString(R.string.head_title_mydevice)
    String mStrMydevice;

    @BindString(R.string.autoreboot_setting)
    String mSettingStr;

    /**
     * Text for the header's right-hand view, which initData turns into the skip button.
     */
    @BindString(R.string.women_status_skip)
    String skipStr;

    @BindString(R.string.head_title_msgetting)
    String mStrMsgSetting;

    @BindString(R.string.ai_operation_noti_settings_tip)
    String mStrNotifyTip;

    @BindString(R.string.call_log)
    String mStrCallLog;

    /**
     * Bound to the same string resource as mStrMsgSetting; initData uses it as the header title.
     */
    @BindString(R.string.head_title_msgetting)
    String mStrHeadTitle;

    @BindView(R.id.notify_confirm)
    Button mButton;

    @BindView(R.id.msg_setting_other_lay)
    RelativeLayout mLayoutOther;

    @BindView(R.id.notify_app_other_select)
    ImageView mImageViewOther;

    @BindView(R.id.notify_content)
    TextView mNotifyContentTv;

    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    @BindView(R.id.notity_set_gridview)
    GridView mGridView;

    /**
     * Set to the application context in initVew; preference reads, permission checks and local
     * broadcasts use it, while the dialogs are built on the activity itself.
     */
    Context mContext;
    /**
     * Set in initData and handed to PermissionRequestUtil and SettingUtil, which need an activity
     * rather than the application context.
     */
    Activity mActivity;

    /**
     * Every bean built by getAllCurrentNotity, including unsupported ones; only initGridView reads
     * it, to filter into mImgList.
     */
    List<NotifyBean> mAllCurrentNotityList;
    NotifyGridAdatper notifyGridAdatper;

    /**
     * Message view of the permission dialog, kept in a field so its text can be replaced after
     * construction.
     */
    TextView contentTv;

    /**
     * True when at least one of the five types carried by the second packet is supported; written
     * by getAllCurrentNotity and read by sendCmd to decide whether that packet is sent.
     */
    private boolean isSupportPackage2 = false;

    /**
     * Loaded from preferences in initOtherView; when false the "other" row is hidden and
     * getCmdForOther reports the unsupported value.
     */
    boolean isSupportOther;
    /**
     * Starts from the saved preference and is flipped only in memory by updateSelectOther; nothing
     * here saves it back, and getCmdForOther reads it when the packet is built.
     */
    boolean isOpenOther;

    /**
     * Non-cancelable prompt shown whenever notification-listener access is missing; its only
     * button opens the listener settings.
     */
    private Dialog mDialogNotifySet;
    private Dialog mDialogFloatWindow;

    /**
     * Request codes passed to PermissionRequestUtil and matched in onRequestPermissionsResult;
     * each selects which step of the permission chain follows.
     */
    public static final int RC_PERMISSION_ALL = 0x01;
    public static final int RC_READ_CONATACT = 0x02;
    public static final int RC_READ_SMS = 0x03;
    public static final int RC_READ_PHONE = 0x04;

    private Dialog mDialogPermissionRequest;

    /**
     * Only the supported beans, in the order getAllCurrentNotity built them; the grid adapter
     * shows this same list, so a grid position indexes it directly, and getCmdForNotify and
     * isSupportAndCheck look types up in it.
     */
    List<NotifyBean> mImgList = new ArrayList<>();

    @Override
    public View initVew() {
        mContext = this.getApplicationContext();
        return LayoutInflater.from(mContext).inflate(R.layout.activity_notify, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        baseImgLeft.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(skipStr);

        mActivity = this;
        int mHeadColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(mHeadColor);

        dynamicAddView(mButton,"background",R.drawable.login_buttons);

        initNotifyDialog();
        initFloatWindowDialog();
        initDialogPermissionRequest();
        // Fills the tip text with the device-page title and the message-settings title as its two
        // arguments.
        mNotifyContentTv.setText(String.format(mStrNotifyTip, mStrMydevice, mStrMsgSetting));

        initOtherView();
        //all notify
        mAllCurrentNotityList = getAllCurrentNotity();
        initGridView();
    }

    /**
     * Shows the "other apps" row only when the saved support flag is set, and picks the selected
     * or default icon from the saved on/off flag.
     */
    private void initOtherView() {
        isSupportOther = SpUtil.getBoolean(mContext, "msg_is_support_other", false);
        isOpenOther = SpUtil.getBoolean(mContext, "msg_is_open_other", false);
        if (isSupportOther) {
            mLayoutOther.setVisibility(View.VISIBLE);
            if (isOpenOther) {
                mImageViewOther.setImageResource(R.drawable.operation_select_selected);
            } else {
                mImageViewOther.setImageResource(R.drawable.operation_select_default);
            }
        } else {
            mLayoutOther.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.msg_setting_other_lay)
    public void toPackageSelectList(){
        startActivity(new Intent(mActivity, PackageListActivity.class));
    }

    @OnClick(R.id.notify_app_other_select_lay)
    public void updateSelectOther() {
        if (isOpenOther) {
            isOpenOther = false;
            mImageViewOther.setImageResource(R.drawable.operation_select_default);
        } else {
            isOpenOther = true;
            mImageViewOther.setImageResource(R.drawable.operation_select_selected);
        }
    }

    private void initFloatWindowDialog() {
        mDialogFloatWindow = new Dialog(this, R.style.loading_dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_settingnotify, null);
        mDialogFloatWindow.setContentView(mView);
        mDialogFloatWindow.setCancelable(false);
        mDialogFloatWindow.setCanceledOnTouchOutside(false);

        TextView mContent = mView.findViewById(R.id.dialog_content);
        mContent.setText(getResources().getString(R.string.permission_floatwindow_set_title));
        TextView mContentOne = mView.findViewById(R.id.dialog_content_1);
        mContentOne.setText(getResources().getString(R.string.permission_floatwindow_set_content));
        TextView mOkButton = mView.findViewById(R.id.dialog_notify_ok);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFloatWindow();
                mDialogFloatWindow.dismiss();
            }
        });
    }

    private void initNotifyDialog() {
        // The dialog cannot be cancelled by back or an outside tap, so the OK button is the only
        // way out, and it always leads to the listener settings screen.
        mDialogNotifySet = new Dialog(this, R.style.loading_dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_settingnotify, null);
        mDialogNotifySet.setContentView(mView);
        mDialogNotifySet.setCancelable(false);
        mDialogNotifySet.setCanceledOnTouchOutside(false);
        TextView mOkButton = mView.findViewById(R.id.dialog_notify_ok);
        mOkButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
               setNotifyAccess();
               mDialogNotifySet.dismiss();
            }
        });
    }

    private void initDialogPermissionRequest() {
        // OK sends the user to the app settings page through SettingUtil before dismissing; cancel
        // just dismisses.
        mDialogPermissionRequest = new Dialog(this, R.style.loading_dialog);
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_pop_cancelok, null);
        mDialogPermissionRequest.setContentView(mView);
        mDialogPermissionRequest.setCancelable(false);
        mDialogPermissionRequest.setCanceledOnTouchOutside(false);

        TextView okButton = mView.findViewById(R.id.dialog_ok);
        TextView cancelButton = mView.findViewById(R.id.dialog_cancel);
        contentTv = mView.findViewById(R.id.dialog_content);
        contentTv.setText(String.format(mPermissionRequestStr, "", ""));

        okButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingUtil mSettingUtil = new SettingUtil(mActivity);
                mSettingUtil.toSettingUI();
                mDialogPermissionRequest.dismiss();
            }
        });

        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogPermissionRequest.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The secure setting holds colon-separated flattened component names, such as
     * "pkg.one/.Listener:pkg.two/.Listener"; each entry is parsed and access counts as granted
     * when any entry's package equals this app's package. A null or empty setting and entries that
     * fail to parse give false.
     */
    private boolean isNotificationServiceEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Opens the system notification-listener settings; onResume does no re-check here, so
     * checkAllPermission runs again only when the user presses confirm or skip again.
     */
    private void setNotifyAccess() {
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }


    /**
     * Builds one NotifyBean per notification type with its support flag, saved on/off flag, label
     * and two icons, and sets isSupportPackage2 as a side effect.
     */
    private List<NotifyBean> getAllCurrentNotity() {
        List<NotifyBean> mimageList = new ArrayList<>();

        // The call item is added only when the application reports phone-call support, and it is
        // then marked supported unconditionally.
        if (HBandApplication.isEnablePhoneCallsPermission()) {//如果电话权限打开了
            boolean isOpenPhoneCall = SpUtil.getBoolean(mContext, "msg_is_open_phonecall", false);
            NotifyBean mNotifyBeanCall = new NotifyBean(CALL, true, isOpenPhoneCall, getString(R.string.msg_setting_phonecall), R.drawable.operation_call, R.drawable.operation_call_select);
            mimageList.add(mNotifyBeanCall);
        }
        // The SMS item follows the same rule, added when either of the two application SMS checks
        // passes.
        if (HBandApplication.isEnableSMSPermission() || HBandApplication.isEnableSMSWithNotification()) {//如果短信权限打开了
            boolean isOpenPhoneNote = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);
            //是否显示发短信
            NotifyBean mNotifyBeanSMS = new NotifyBean(SMS, true, isOpenPhoneNote, getString(R.string.msg_setting_phonenote), R.drawable.operation_sms, R.drawable.operation_sms_select);
            mimageList.add(mNotifyBeanSMS);
        }

        //微信
        boolean isSupportWechat = SpUtil.getBoolean(mContext, "msg_is_support_wechat", false);
        boolean isOpenWechat = SpUtil.getBoolean(mContext, "msg_is_open_wechat", false);
        NotifyBean mNotifyBeanWechat = new NotifyBean(WECHAT, isSupportWechat, isOpenWechat, getString(R.string.msg_setting_wechat), R.drawable.operation_wechat, R.drawable.operation_wechat_select);
        mimageList.add(mNotifyBeanWechat);

        //qq
        boolean isSupportQq = SpUtil.getBoolean(mContext, "msg_is_support_qq", false);
        boolean isOpenQq = SpUtil.getBoolean(mContext, "msg_is_open_qq", false);
        NotifyBean mNotifyBeanQq = new NotifyBean(QQ, isSupportQq, isOpenQq, getString(R.string.msg_setting_qq), R.drawable.operation_qq, R.drawable.operation_qq_select);
        mimageList.add(mNotifyBeanQq);

        //weibo
        boolean isSupportWb = SpUtil.getBoolean(mContext, "msg_is_support_sina", false);
        boolean isOpenWb = SpUtil.getBoolean(mContext, "msg_is_open_sina", false);
        NotifyBean mNotifyBeanWb = new NotifyBean(SINA, isSupportWb, isOpenWb, getString(R.string.msg_setting_sina), R.drawable.operation_sina, R.drawable.operation_sina_select);
        mimageList.add(mNotifyBeanWb);

        // fb
        boolean isSupportFacebook = SpUtil.getBoolean(mContext, "msg_is_support_facebook", false);
        boolean isOpenFacebook = SpUtil.getBoolean(mContext, "msg_is_open_facebook", false);
        NotifyBean mNotifyBeanfb = new NotifyBean(FACEBOOK, isSupportFacebook, isOpenFacebook, getString(R.string.msg_setting_facebook), R.drawable.operation_facebook, R.drawable.operation_facebook_select);
        mimageList.add(mNotifyBeanfb);

        // twitter
        boolean isSupportTwitter = SpUtil.getBoolean(mContext, "msg_is_support_twitter", false);
        boolean isOpenTwitter = SpUtil.getBoolean(mContext, "msg_is_open_twitter", false);
        NotifyBean mNotifyBeanTwitter = new NotifyBean(TWITTER, isSupportTwitter, isOpenTwitter, getString(R.string.msg_setting_twitter), R.drawable.operation_twitter, R.drawable.operation_twitter_select);
        mimageList.add(mNotifyBeanTwitter);

        // flickr
        boolean isSupportFlickr = SpUtil.getBoolean(mContext, "msg_is_support_flickr", false);
        boolean isOpenFlickr = SpUtil.getBoolean(mContext, "msg_is_open_flickr", false);
        NotifyBean mNotifyBeanFlickr = new NotifyBean(FLICKR, isSupportFlickr, isOpenFlickr, getString(R.string.msg_setting_flickr), R.drawable.operation_flickr, R.drawable.operation_flickr_select);
        mimageList.add(mNotifyBeanFlickr);

        //linedin
        boolean isSupportLinkedin = SpUtil.getBoolean(mContext, "msg_is_support_linkedin", false);
        boolean isOpenLinkedin = SpUtil.getBoolean(mContext, "msg_is_open_linkedin", false);
        NotifyBean mNotifyBeanLinkedin = new NotifyBean(LINKEDIN, isSupportLinkedin, isOpenLinkedin, getString(R.string.msg_setting_linkin), R.drawable.operation_linkedin, R.drawable.operation_linkedin_select);
        mimageList.add(mNotifyBeanLinkedin);

        //whatsapp
        boolean isSupportWhatsapp = SpUtil.getBoolean(mContext, "msg_is_support_whatsapp", false);
        boolean isOpenWhatsapp = SpUtil.getBoolean(mContext, "msg_is_open_whatsapp", false);
        NotifyBean mNotifyBeanWhatsapp = new NotifyBean(WHATSAPP, isSupportWhatsapp, isOpenWhatsapp, getString(R.string.msg_setting_whatapp), R.drawable.operation_whatsapp, R.drawable.operation_whatsapp_select);
        mimageList.add(mNotifyBeanWhatsapp);

        //line
        boolean isSupportLine = SpUtil.getBoolean(mContext, "msg_is_support_line", false);
        boolean isOpenLine = SpUtil.getBoolean(mContext, "msg_is_open_line", false);
        NotifyBean mNotifyBeanLine = new NotifyBean(LINE, isSupportLine, isOpenLine, getString(R.string.msg_setting_line), R.drawable.operation_line, R.drawable.operation_line_select);
        mimageList.add(mNotifyBeanLine);


        // instagram
        boolean isSupportInstagram = SpUtil.getBoolean(mContext, "msg_is_support_instagram", false);
        boolean isOpenInstagram = SpUtil.getBoolean(mContext, "msg_is_open_instagram", false);
        NotifyBean mNotifyBeanInstagram = new NotifyBean(INSTAGRAM, isSupportInstagram, isOpenInstagram, getString(R.string.msg_setting_instagram), R.drawable.operation_instagram, R.drawable.operation_instagram_select);
        mimageList.add(mNotifyBeanInstagram);

        // snapchat
        boolean isSupportSnap = SpUtil.getBoolean(mContext, "msg_is_support_snapchat", false);
        boolean isOpenSnap = SpUtil.getBoolean(mContext, "msg_is_open_snapchat", false);
        NotifyBean mNotifyBeanSnap = new NotifyBean(SNAPCHAT, isSupportSnap, isOpenSnap, getString(R.string.msg_setting_snapchat), R.drawable.operation_snapchat, R.drawable.operation_snapchat_select);
        mimageList.add(mNotifyBeanSnap);

        // skype
        boolean isSupportSkype = SpUtil.getBoolean(mContext, "msg_is_support_skype", false);
        boolean isOpenSkype = SpUtil.getBoolean(mContext, "msg_is_open_skype", false);
        NotifyBean mNotifyBeanSkype = new NotifyBean(SKYPE, isSupportSkype, isOpenSkype, getString(R.string.msg_setting_skype), R.drawable.operation_skype, R.drawable.operation_skype_select);
        mimageList.add(mNotifyBeanSkype);

        // gmail
        boolean isSupportGmail = SpUtil.getBoolean(mContext, "msg_is_support_gmail", false);
        boolean isOpenGmail = SpUtil.getBoolean(mContext, "msg_is_open_gmail", false);
        NotifyBean mNotifyBeanGmail = new NotifyBean(GMAIL, isSupportGmail, isOpenGmail, getString(R.string.msg_setting_gmail), R.drawable.operation_gmail, R.drawable.operation_gmail_select);
        mimageList.add(mNotifyBeanGmail);

        // Dingtalk
        boolean isSupportDingtalk = SpUtil.getBoolean(mContext, "msg_is_support_dingding", false);
        boolean isOpenDingtalk = SpUtil.getBoolean(mContext, "msg_is_open_dingding", false);
        NotifyBean mNotifyBeanDingtalk = new NotifyBean(DINGTALK, isSupportDingtalk, isOpenDingtalk, getString(R.string.msg_setting_dingtalk), R.drawable.operation_dingtalk, R.drawable.operation_dingtalk_select);
        mimageList.add(mNotifyBeanDingtalk);

        // Wxwork
        boolean isSupportWxwork = SpUtil.getBoolean(mContext, "msg_is_support_wxwork", false);
        boolean isOpenWxwork = SpUtil.getBoolean(mContext, "msg_is_open_wxwork", false);
        NotifyBean mNotifyBeanWxwork = new NotifyBean(WECHATWORK, isSupportWxwork, isOpenWxwork, getString(R.string.msg_setting_wechatwork), R.drawable.operation_wechatwork, R.drawable.operation_wechatwork_select);
        mimageList.add(mNotifyBeanWxwork);

        // Tiktok
        boolean isSupportTiktok = SpUtil.getBoolean(mContext, "msg_is_support_tiktok", false);
        boolean isOpenTiktok= SpUtil.getBoolean(mContext, "msg_is_open_tiktok", false);
        // The labels of the last five types are literal text instead of string resources.
        NotifyBean mNotifyBeanTiktok = new NotifyBean(TIKTOK, isSupportTiktok, isOpenTiktok, "Tiktok", R.drawable.operation_tiktok, R.drawable.operation_tiktok_select);
        mimageList.add(mNotifyBeanTiktok);

        // telegram
        boolean isSupportTelegram = SpUtil.getBoolean(mContext, "msg_is_support_telegram", false);
        boolean isOpenTelegram = SpUtil.getBoolean(mContext, "msg_is_open_telegram", false);
        NotifyBean mNotifyBeanTelegram = new NotifyBean(TELEGRAM, isSupportTelegram, isOpenTelegram, "Telegram", R.drawable.operation_telegram, R.drawable.operation_telegram_select);
        mimageList.add(mNotifyBeanTelegram);

        // connected
        boolean isSupportConnected = SpUtil.getBoolean(mContext, "msg_is_support_connected", false);
        boolean isOpenConnected = SpUtil.getBoolean(mContext, "msg_is_open_connected", false);
        NotifyBean mNotifyBeanConnected = new NotifyBean(CONNECTED2, isSupportConnected, isOpenConnected, "Connected2", R.drawable.operation_connected2, R.drawable.operation_connected2_select);
        mimageList.add(mNotifyBeanConnected);

        // kakaotalk
        boolean isSupportKakaoTalk = SpUtil.getBoolean(mContext, "msg_is_support_KakaoTalk", false);
        boolean isOpenKakaoTalk = SpUtil.getBoolean(mContext, "msg_is_open_KakaoTalk", false);
        NotifyBean mNotifyBeanKakaoTalk = new NotifyBean(KAKAO_TALK, isSupportKakaoTalk, isOpenKakaoTalk, "KakaoTalk", R.drawable.operation_kakaotalk, R.drawable.operation_kakaotalk_select);
        mimageList.add(mNotifyBeanKakaoTalk);

        // messenger
        boolean isSupportMessenger = SpUtil.getBoolean(mContext, "msg_is_support_messenger", false);
        boolean isOpenMessenger = SpUtil.getBoolean(mContext, "msg_is_open_messenger", false);
        NotifyBean mNotifyBeanMessenger = new NotifyBean(MESSENGER, isSupportMessenger, isOpenMessenger, "Messenger", R.drawable.operation_messenger, R.drawable.operation_messenger_select);
        mimageList.add(mNotifyBeanMessenger);

        // These are exactly the five types that getCmdFormList_2 encodes, so the second packet is
        // sent only when one of them is supported.
        if(isSupportConnected||isSupportTelegram||isSupportMessenger||isSupportKakaoTalk||isSupportTiktok){
            isSupportPackage2 = true;
        }else{
            isSupportPackage2 = false;
        }

        return mimageList;
    }

    /**
     * mImgList starts empty from its initializer and is filled only here, once from initData; the
     * adapter then holds that same list instance.
     */
    private void initGridView() {
        for (NotifyBean mNotifyBean : mAllCurrentNotityList) {
            if (mNotifyBean.isSupport()) {
                mImgList.add(mNotifyBean);
            }
        }
        notifyGridAdatper = new NotifyGridAdatper(this, mImgList);
        mGridView.setAdapter(notifyGridAdatper);
        mGridView.setOnItemClickListener(this);
        notifyGridAdatper.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NotifyBean notifyBean = mImgList.get(position);
        notifyBean.setCheck(notifyBean.isCheck() ? false : true);
        notifyGridAdatper.notifyDataSetChanged();
    }

    @OnClick(R.id.notify_confirm)
    public void comfirm() {
       checkAllPermission();
    }

    @OnClick(R.id.head_img_right_tv)
    public void skip() {
        checkAllPermission();
    }

    /**
     * Listener access comes first and stops the flow until it is granted. Then, for example, with
     * both call and SMS ticked and both application checks passing, all four phone and SMS
     * permissions are requested together; with only SMS ticked and the SMS check passing, only
     * READ_SMS is requested; with neither applicable the main screen opens at once.
     */
    private void checkAllPermission() {
        if (!isNotificationServiceEnabled()) {//如果消息通知权限没有开，首先开消息通知权限
            if (!mDialogNotifySet.isShowing()) {
                mDialogNotifySet.show();
            }
            return;
        }

        //如果通知权限开了，判断电话、短信、联系人权限
        if(HBandApplication.isBothEnableSMSAndPhoneCallPermission() && isSupportAndCheck(SMS) && isSupportAndCheck(CALL)){
            //电话和短信一起申请
            requestSMSAndPhone();
        }else if (isSupportAndCheck(SMS) && HBandApplication.isEnableSMSPermission()){
           onlyRequestSMS();
        }else if (isSupportAndCheck(CALL) && HBandApplication.isEnablePhoneCallsPermission()){
            onlyRequestCall();
        }else {
            //如果电话和短信都没有打开，或者权限已经打开了，则直接跳过，进入相应界面
            toMainActivity();
        }
    }

    /**
     * Asks for the three phone permissions and READ_SMS in one prompt. On full grant, the SMS
     * registration broadcast is sent and the contacts step follows; ignoring only refreshes that
     * registration and stays here; a permanent denial refreshes it and opens the app settings page
     * instead.
     */
    private void requestSMSAndPhone() {
        String[] permissionNames = new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS};

        // With labels Phone, SMS and Call log the two arguments become "Phone,SMS" and
        // "Phone,SMS,Call log".
        String leftContent = String.format(mPermissionRequestStr,mStrPhone+","+mStrSms, mStrPhone+","+mStrSms+","+mStrCallLog);
        new PermissionRequestUtil().requestMultPermission(mActivity, permissionNames, R.drawable.permission_icon_call,
                mStrPhone, leftContent, "", mSettingStr, RC_PERMISSION_ALL, new OnAllPermissionsGranted() {
            @Override
            public void areAllPermissionsGranted() {
                //先注册短信广播
                getSmsPermission();
                Logger.t(TAG).i("onlyRequestCall areAllPermissionsGranted");
                //联系人单独申请权限
                onlyRequestReadContact(mStrPhone+ "," + mStrSms);
            }

            @Override
            public void onIngore() {
                Logger.t(TAG).i("再次申请，点忽略");
                getSmsPermission();

            }

            @Override
            public void onEverDenied() {
                //先注册短信广播
                getSmsPermission();
                Logger.t(TAG).i("onlyRequestCall onEverDenied");
                SettingUtil mSettingUtil = new SettingUtil(mActivity);
                mSettingUtil.toSettingUI();
            }
        });
    }

    private void onlyRequestCall() {
        // Same shape as the combined request but only for the three phone permissions; a grant
        // chains to the contacts step, ignore stays on this screen, permanent denial opens app
        // settings.
        Logger.t(TAG).i("onlyRequestCall");

        String[] permissionNames = new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG};

        String permissionStr = mStrPhone;

        // The second argument joins the phone and call-log labels with the "、" separator.
        String mRequest = String.format(mPermissionRequestStr, permissionStr, mStrPhone + "、" + mStrCallLog);
        new PermissionRequestUtil().requestMultPermission(mActivity, permissionNames, R.drawable.permission_icon_call,
                mStrPhone, mRequest, "", mSettingStr, RC_READ_PHONE, new OnAllPermissionsGranted() {
            @Override
            public void areAllPermissionsGranted() {
                Logger.t(TAG).i("onlyRequestCall areAllPermissionsGranted");
                onlyRequestReadContact(mStrPhone);
            }

            @Override
            public void onIngore() {
                Logger.t(TAG).i("再次申请，点忽略");
            }

            @Override
            public void onEverDenied() {
                Logger.t(TAG).i("onlyRequestCall onEverDenied");
                SettingUtil mSettingUtil = new SettingUtil(mActivity);
                mSettingUtil.toSettingUI();
            }
        });
    }

    private void onlyRequestSMS() {
        // Requests READ_SMS alone; a grant sends the SMS registration broadcast before moving on
        // to the contacts step.
        Logger.t(TAG).i("onlyRequestSMS");

        String permissionStr = mStrSms;

        String mRequest = String.format(mPermissionRequestStr, permissionStr, permissionStr);
        new PermissionRequestUtil().requestSinglePermission(mActivity, Manifest.permission.READ_SMS, R.drawable.permission_icon_message,
                mStrSms, mRequest, "", mSettingStr, RC_READ_SMS, new OnAllPermissionsGranted() {
            @Override
            public void areAllPermissionsGranted() {
                Logger.t(TAG).i("RC_READ_SMS areAllPermissionsGranted");
                getSmsPermission();
                onlyRequestReadContact(mStrSms);
            }

            @Override
            public void onIngore() {
                Logger.t(TAG).i("再次申请，点忽略");
            }

            @Override
            public void onEverDenied() {
                Logger.t(TAG).i("RC_READ_SMS onEverDenied");
                SettingUtil mSettingUtil = new SettingUtil(mActivity);
                mSettingUtil.toSettingUI();
            }
        });
    }

    /**
     * The argument is the label of whatever was just granted and goes into the prompt as its first
     * format argument. Contacts access is optional: grant, ignore and permanent denial all call
     * toMainActivity, and the final button uses mKnowStr instead of the settings label.
     */
    private void onlyRequestReadContact(String permissionNames){
        Logger.t(TAG).i("onlyRequestReadContact");

        String mRequest = String.format(mPermissionRequestStr, permissionNames, mStrContact);
        new PermissionRequestUtil().requestSinglePermission(mActivity, Manifest.permission.READ_CONTACTS, R.drawable.permission_icon_contacts,
                mStrContact, mRequest, "", mKnowStr, RC_READ_CONATACT, new OnAllPermissionsGranted() {
            @Override
            public void areAllPermissionsGranted() {
                Logger.t(TAG).i("READ_CONATACT areAllPermissionsGranted");

                toMainActivity();
            }

            @Override
            public void onIngore() {
                Logger.t(TAG).i("再次申请，点忽略");

                toMainActivity();
            }

            @Override
            public void onEverDenied() {
                Logger.t(TAG).i("READ_CONATACT onEverDenied");

                toMainActivity();
            }
        });
    }

    public void sendCmd() {
        // The first packet always goes out immediately.
        byte[] cmdFormList = getCmdFormList();
        Log.i(TAG, "cmdFormList:" + ConvertHelper.byte2HexForShow(cmdFormList));
        setContent(cmdFormList);

        if (isSupportPackage2) {
            // The second packet is built and sent 500 ms later on the application-wide handler, so
            // it still runs after toMainActivity has started the main screen; it reads mImgList at
            // that later moment.
            HBandApplication.instance.uiHandler.postDelayed(()->{
                byte[] cmdFormList2 = getCmdFormList_2();
                setContent(cmdFormList2);
            },500);

        }
    }

    /**
     * Sends the settings before leaving, then starts MainActivity with NEW_TASK and CLEAR_TASK so
     * this screen is not left in the back stack; the "form" extra tells the target where it was
     * opened from.
     */
    public void toMainActivity() {
        sendCmd();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("form", "notify");
        startActivity(intent);
        // Both flags are written on every call, so the first-use setup is marked done even when
        // only the skip path was taken.
        SpUtil.saveBoolean(mContext, "is_firstime_use", false);
        SpUtil.saveBoolean(mContext, "have_init_set_notify", true);
    }

    /**
     * Wraps a packet in a local broadcast with action "bbc_batter_server", carrying the bytes
     * under "ble_cmd" and a description under "ble_optinon"; it only reaches receivers registered
     * in this process.
     */
    public void setContent(byte[] senddata) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", senddata);
        intent.putExtra("ble_optinon", "设置推送通知");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private boolean isShowRequestPhonePermissionHaveTrue(){
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            return true;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CALL_LOG)) {
            return true;
        }
        return false;
    }

    private boolean checkPermissionContact() {//检查联系人权限
        if (!isSupportAndCheck(SMS) && !isSupportAndCheck(CALL)) {//如果都没有打开
            return true;
        }
        boolean contact_permission = checkPermission(Manifest.permission.READ_CONTACTS);
        if (contact_permission) {
            return true;
        }
        return false;
    }

    private boolean checkPermissionPhone() {//检查电话权限
        if (!isSupportAndCheck(CALL)) {
            return true;
        } else {//如果打开了Phone，检验权限
            Log.i(TAG, "打开了phone且权限验证不通过");
            boolean outgoing_permission = checkPermission(Manifest.permission.PROCESS_OUTGOING_CALLS);
            boolean phone_permission = checkPermission(Manifest.permission.READ_PHONE_STATE);
            boolean log_permission = checkPermission(Manifest.permission.READ_CALL_LOG);
            if (!outgoing_permission || !phone_permission || !log_permission) {
                return false;
            }
        }
        return true;
    }

    private boolean checkFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(mActivity.getApplicationContext());
        }
        return true;
    }

    private void setFloatWindow() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + mActivity.getPackageName()));
        mActivity.startActivityForResult(intent, BindBluetooth3.RC_OVERLAY_PERMISSION);
    }


    private boolean checkPermission(String permission) {
        int mPermission = ContextCompat.checkSelfPermission(mContext, permission);
        if (mPermission == PackageManager.PERMISSION_DENIED) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the tick state of the first bean of that type in mImgList; a type absent from the
     * list, which covers every type filtered out as unsupported, gives false.
     */
    private boolean isSupportAndCheck(ENotifyType eNotifyType) {
        for (NotifyBean mNotifyBean : mImgList) {
            if (mNotifyBean.geteNotifyType() == eNotifyType) {
                return mNotifyBean.isSupport() && mNotifyBean.isCheck();
            }
        }
        return false;
    }


    private boolean getIsDownAndroid23() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }
    
    /**
     * Fixed two-byte prefix, then one status byte per type in a fixed order from CALL at index 2
     * to WECHATWORK at index 18, and the "other" status at index 19. For example, call supported
     * and ticked, SMS absent, and the next type supported but unticked give 0x01, 0x00, 0x02 at
     * indexes 2 to 4.
     */
    private byte[] getCmdFormList() {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xAD;
        cmd[1] = (byte) 0x01;
        cmd[2] = getCmdForNotify(ENotifyType.CALL);
        cmd[3] = getCmdForNotify(ENotifyType.SMS);
        cmd[4] = getCmdForNotify(ENotifyType.WECHAT);
        cmd[5] = getCmdForNotify(ENotifyType.QQ);
        cmd[6] = getCmdForNotify(ENotifyType.SINA);
        cmd[7] = getCmdForNotify(ENotifyType.FACEBOOK);
        cmd[8] = getCmdForNotify(ENotifyType.TWITTER);
        cmd[9] = getCmdForNotify(ENotifyType.FLICKR);
        cmd[10] = getCmdForNotify(ENotifyType.LINKEDIN);
        cmd[11] = getCmdForNotify(ENotifyType.WHATSAPP);
        cmd[12] = getCmdForNotify(ENotifyType.LINE);
        cmd[13] = getCmdForNotify(ENotifyType.INSTAGRAM);
        cmd[14] = getCmdForNotify(ENotifyType.SNAPCHAT);
        cmd[15] = getCmdForNotify(ENotifyType.SKYPE);
        cmd[16] = getCmdForNotify(ENotifyType.GMAIL);
        cmd[17] = getCmdForNotify(ENotifyType.DINGTALK);
        cmd[18] = getCmdForNotify(ENotifyType.WECHATWORK);
        cmd[19] = getCmdForOther();
        return cmd;
    }

    /**
     * Same prefix as the first packet; only indexes 2 to 5, 7 and 19 are set, and the remaining
     * bytes keep Java's array default of zero, which equals the unsupported value.
     */
    private byte[] getCmdFormList_2() {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xAD;
        cmd[1] = (byte) 0x01;
        cmd[2] = getCmdForNotify(ENotifyType.TIKTOK);
        cmd[3] = getCmdForNotify(ENotifyType.TELEGRAM);
        cmd[4] = getCmdForNotify(ENotifyType.CONNECTED2);
        cmd[5] = getCmdForNotify(ENotifyType.KAKAO_TALK);
        cmd[7] = getCmdForNotify(ENotifyType.MESSENGER);
        cmd[19] = (byte) 0x10;
        return cmd;
    }


    /**
     * Status encoding shared by every per-type byte and the "other" byte.
     */
    byte unsupport = 0x00;
    byte supportandopen = 0x01;
    byte supportbutclose = 0x02;

    /**
     * Unsupported wins over the on/off flag: with isSupportOther false the byte is 0x00 whatever
     * isOpenOther holds.
     */
    private byte getCmdForOther() {
        if (!isSupportOther) {
            return unsupport;
        }
      
        if (isOpenOther) {
            return supportandopen;
        }else{
            return supportbutclose;
        }

    }

    /**
     * Searches mImgList for the first bean of the requested type and stops there; not found gives
     * 0x00, found and ticked gives 0x01, found but unticked gives 0x02. Because unsupported beans
     * were filtered out, a type whose support flag was false reports 0x00 through the not-found
     * path.
     */
    public byte getCmdForNotify(ENotifyType item) {
        byte mB = unsupport;
        for (NotifyBean mNotifyBean : mImgList) {
            if (mNotifyBean.geteNotifyType() == item) {
                if (!mNotifyBean.isSupport()) {
                    mB = unsupport;
                } else {
                    if (mNotifyBean.isCheck()) {
                        mB = supportandopen;
                    } else {
                        mB = supportbutclose;
                    }
                }
                break;
            }
        }
        return mB;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Re-shows the listener dialog if access is still off, then asks for contacts only
            // when all three phone permissions and READ_SMS are granted; any denial ends this
            // branch without a further prompt.
            case RC_PERMISSION_ALL:
                //通知监听权限回来后处理
                //回来后弹一次消息通知权限
                if (!isNotificationServiceEnabled()) {//权限回来后，通知监听权限没打开，则显示提示框
                    if (!mDialogNotifySet.isShowing()) {
                        mDialogNotifySet.show();
                    }
                }

                int hasReadNumberCallsPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.PROCESS_OUTGOING_CALLS);
                int hasReadPhoneState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
                int hasReadCallLog = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG);

                int hasReadSMSPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);

                if (hasReadNumberCallsPermission == PackageManager.PERMISSION_GRANTED &&
                        hasReadPhoneState == PackageManager.PERMISSION_GRANTED &&
                        hasReadCallLog == PackageManager.PERMISSION_GRANTED &&
                                hasReadSMSPermission == PackageManager.PERMISSION_GRANTED) {
                    //再申请一次联系人权限
                    onlyRequestReadContact(mStrSms+"、"+mStrPhone);
                }


                break;
            // The contacts result moves on to the main screen whatever was chosen.
            case RC_READ_CONATACT:
                Logger.t(TAG).i("RC_READ_CONATACT");
                toMainActivity();
               break;
            case RC_READ_SMS:
                // The length check guards against an empty result array before index 0 is read; a
                // denial ends the chain here.
                if (grantResults != null && grantResults.length >= 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //先注册短信广播
                    getSmsPermission();
                    onlyRequestReadContact(mStrSms);
                }
                break;
            // Each of the three phone permissions is checked in turn and any denial returns early,
            // so the contacts request follows only when all three are granted.
            case RC_READ_PHONE:
                int hasReadNumberCallsPermission1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.PROCESS_OUTGOING_CALLS);
                int hasReadPhoneState1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
                int hasReadCallLog1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG);
                if (hasReadNumberCallsPermission1 == PackageManager.PERMISSION_GRANTED) {
                    //电话权限一个个给过了
                } else {
                    //电话权限过了一个或者两个或0个都不行
                    return ;
                }
                if(hasReadPhoneState1 == PackageManager.PERMISSION_GRANTED){

                }else{
                    return ;
                }
                if(hasReadCallLog1 == PackageManager.PERMISSION_GRANTED){

                }else{
                    return ;
                }

                //电话权限都给过了
                //再申请一次联系人权限
                onlyRequestReadContact(mStrPhone);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the "sms_register" local broadcast only when READ_SMS is actually granted, so every
     * caller can invoke it regardless of the prompt outcome.
     */
    private void getSmsPermission(){
        int hasReadSMSPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);
        if(hasReadSMSPermission == PackageManager.PERMISSION_GRANTED){
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("sms_register"));
        }
    }

}
