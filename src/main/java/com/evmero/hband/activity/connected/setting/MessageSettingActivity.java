/*
 * Shows and edits which apps' notifications are forwarded to the connected band. It reads per-app
 * "supported" and "open" flags from SpUtil preferences, then shows a toggle row only for supported
 * apps. A tap on a toggle builds a 20-byte command from the current toggle states and sends it to
 * the Bluetooth service through a local broadcast. "device_msg_oprate" replies carry a command
 * array back; the receiver applies it to the fields, toggles and stored flags. Apps are split into
 * two groups sent in separate commands, and the second is tagged with 16 in byte 19. The call and
 * SMS toggles also run runtime-permission requests, and a banner lists denied permissions.
 */
package com.evmero.hband.activity.connected.setting;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.hband.HBandApplication;
import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity;
import com.evmero.hband.activity.PackageListActivity;
import com.evmero.hband.activity.setting.MessageSettingHelpActivity;
import com.evmero.hband.ble.readmanager.DeviceFunctionHandler;
import com.evmero.hband.permission.OnAllPermissionsGranted;
import com.evmero.hband.permission.PermissionRequestUtil;
import com.evmero.hband.util.BaseUtil;
import com.evmero.hband.util.ConvertHelper;
import com.evmero.hband.util.ImageUtils;
import com.evmero.hband.util.SettingUtil;
import com.evmero.hband.util.SpUtil;
import com.evmero.hband.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Every toggle is wired to this activity as its OnClickListener, so one onClick handles them all
 * and tells them apart by view id or by view identity.
 */
public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = MessageSettingActivity.class.getSimpleName();

    private static final String TAG_UMENT = "信息提醒开关设置界面";
    /**
     * Row containers for each app; setShowView sets a row to GONE when the device does not report
     * support for that app, so the list only shows usable entries.
     */
    @BindView(R.id.msg_setting_phone_lay)
    RelativeLayout mLayPhone;
    @BindView(R.id.msg_setting_msg_lay)
    RelativeLayout mLayMsg;
    @BindView(R.id.msg_setting_wechat_lay)
    RelativeLayout mLayWechat;
    @BindView(R.id.msg_setting_qq_lay)
    RelativeLayout mLayQQ;
    @BindView(R.id.msg_setting_sina_lay)
    RelativeLayout mLaySina;
    @BindView(R.id.msg_setting_facebook_lay)
    RelativeLayout mLayFacebook;
    @BindView(R.id.msg_setting_twitter_lay)
    RelativeLayout mLayTwitter;
    @BindView(R.id.msg_setting_flickr_lay)
    RelativeLayout mLayFlicker;
    @BindView(R.id.msg_setting_linkedin_lay)
    RelativeLayout mLayLinkIn;
    @BindView(R.id.msg_setting_whatsapp_lay)
    RelativeLayout mLayWhatsApp;
    @BindView(R.id.msg_setting_lines_lay)
    RelativeLayout mLayLinesApp;
    @BindView(R.id.msg_setting_instagram_lay)
    RelativeLayout mLayInstagramApp;
    @BindView(R.id.msg_setting_snapchat_lay)
    RelativeLayout mLaySnapchatApp;
    @BindView(R.id.msg_setting_skype_lay)
    RelativeLayout mLaySkypeApp;
    @BindView(R.id.msg_setting_gmail_lay)
    RelativeLayout mLayGmailApp;
    @BindView(R.id.msg_setting_dingding_lay)
    RelativeLayout mLayDingDing;
    @BindView(R.id.msg_setting_companywechat_lay)
    RelativeLayout mLayCompanyWeChatApp;
    @BindView(R.id.msg_setting_companyqq_lay)
    RelativeLayout mLayCompanyQQApp;
    @BindView(R.id.msg_setting_tiktok_lay)
    RelativeLayout mLayTiktokApp;
    @BindView(R.id.msg_setting_telegram_lay)
    RelativeLayout mLayTelegramApp;
    @BindView(R.id.msg_setting_connected_lay)
    RelativeLayout mLayConnectedApp;
    @BindView(R.id.msg_setting_other_lay)
    RelativeLayout mLayOtherApp;
    @BindView(R.id.msg_setting_kakao_talk_lay)
    RelativeLayout mLayKakaoTalkApp;
    @BindView(R.id.msg_setting_messenger_lay)
    RelativeLayout mLayMessengerApp;

    /**
     * Divider views under each row, hidden and shown together with their row by setShowView.
     */
    @BindView(R.id.msg_setting_phone_line)
    View mLinePhone;
    @BindView(R.id.msg_setting_msg_line)
    View mLineMsg;
    @BindView(R.id.msg_setting_wechat_line)
    View mLineWechat;
    @BindView(R.id.msg_setting_qq_line)
    View mLineQQ;
    @BindView(R.id.msg_setting_sina_line)
    View mLineSina;
    @BindView(R.id.msg_setting_facebook_line)
    View mLineFacebook;
    @BindView(R.id.msg_setting_twitter_line)
    View mLineTwitter;
    @BindView(R.id.msg_setting_flickr_line)
    View mLineFlicker;
    @BindView(R.id.msg_setting_linkedin_line)
    View mLineLinkIn;
    @BindView(R.id.msg_setting_whatsapp_line)
    View mLineWhatsApp;
    @BindView(R.id.msg_setting_line_line)
    View mLineLinesApp;
    @BindView(R.id.msg_setting_instagram_line)
    View mLineInstagramApp;
    @BindView(R.id.msg_setting_snapchat_line)
    View mLineSnapchatApp;
    @BindView(R.id.msg_setting_skype_line)
    View mLineSkypeApp;
    @BindView(R.id.msg_setting_gmail_line)
    View mLineGmailApp;
    @BindView(R.id.msg_setting_dingding_line)
    View mLineDingDing;
    @BindView(R.id.msg_setting_companywechat_line)
    View mLineCompanyWeChatApp;
    @BindView(R.id.msg_setting_companyqq_line)
    View mLineCompanyQQApp;
    @BindView(R.id.msg_setting_tiktok_line)
    View mLineTiktokApp;
    @BindView(R.id.msg_setting_telegram_line)
    View mLineTelegramApp;
    @BindView(R.id.msg_setting_connected_line)
    View mLineConnectedApp;
    @BindView(R.id.msg_setting_other_line)
    View mLineOtherApp;
    @BindView(R.id.msg_setting_kakao_talk_line)
    View mLineKakaoTalkApp;
    @BindView(R.id.msg_setting_Messenger_line)
    View mLineMessengerApp;

    /**
     * Per-app switches. The command builders read isChecked() from these views, not from the
     * isOpen fields, so a toggle's visible state is what gets sent to the device.
     */
    @BindView(R.id.msg_setting_qqtoggle)
    ToggleButton mToggleQQ;
    @BindView(R.id.msg_setting_sinatoggle)
    ToggleButton mToggleSina;
    @BindView(R.id.msg_setting_facebook)
    ToggleButton mToggleFacebook;
    @BindView(R.id.msg_setting_twitter)
    ToggleButton mToggleTwitter;
    @BindView(R.id.msg_setting_flickr)
    ToggleButton mToggleFlickr;
    @BindView(R.id.msg_setting_linkedin)
    ToggleButton mToggleLinkIn;
    @BindView(R.id.msg_setting_whatsapp)
    ToggleButton mToggleWhatsApp;
    @BindView(R.id.msg_setting_lines)
    ToggleButton mToggleLines;
    @BindView(R.id.msg_setting_instagram)
    ToggleButton mToggleInstagram;
    @BindView(R.id.msg_setting_snapchat)
    ToggleButton mToggleSnapChat;
    @BindView(R.id.msg_setting_skype)
    ToggleButton mToggleSkype;
    @BindView(R.id.msg_setting_gmail)
    ToggleButton mToggleGmail;
    @BindView(R.id.msg_setting_dingding)
    ToggleButton mToggleDingDing;
    @BindView(R.id.msg_setting_companywechat)
    ToggleButton mToggleCompanyWeChat;
    @BindView(R.id.msg_setting_companyqq)
    ToggleButton mToggleCompanyQQ;
    @BindView(R.id.msg_setting_other)
    ToggleButton mToggleOther;
    @BindView(R.id.msg_setting_phonenotetoggle)
    ToggleButton mTogglePhonenote;
    @BindView(R.id.msg_setting_wechattoggle)
    ToggleButton mToggleWechat;
    @BindView(R.id.msg_setting_phonecalltoggle)
    ToggleButton mTogglePhonecall;
    @BindView(R.id.tbTiktok)
    ToggleButton mToggleTiktok;
    @BindView(R.id.tbTelegram)
    ToggleButton mToggleTelegram;
    @BindView(R.id.tbConnected)
    ToggleButton mToggleConnected;
    @BindView(R.id.tbKakaoTalk)
    ToggleButton mToggleKakaoTalk;
    @BindView(R.id.tbMessenger)
    ToggleButton mToggleMessenger;

    /**
     * App name labels; setShowView colors them with supportColor or unSupportColor depending on
     * support.
     */
    @BindView(R.id.item_connnect_content1)
    TextView tvPhoneMsg;
    @BindView(R.id.item_connnect_content2)
    TextView tvWechat;
    @BindView(R.id.item_connnect_content3)
    TextView tvQQ;
    @BindView(R.id.item_connnect_content4)
    TextView tvSina;
    @BindView(R.id.item_connnect_content5)
    TextView tvFacebook;
    @BindView(R.id.item_connnect_content6)
    TextView tvTwitter;
    @BindView(R.id.item_connnect_content7)
    TextView tvFlicker;
    @BindView(R.id.item_connnect_content8)
    TextView tvLinkIn;


    @BindView(R.id.item_connnect_content9)
    TextView tvWhatsApp;
    @BindView(R.id.item_connnect_content10)
    TextView tvLines;
    @BindView(R.id.item_connnect_content11)
    TextView tvInstagram;
    @BindView(R.id.item_connnect_content12)
    TextView tvSnapchat;
    @BindView(R.id.item_connnect_content13)
    TextView tvSkype;
    @BindView(R.id.item_connnect_content14)
    TextView tvGmail;
    @BindView(R.id.item_connnect_content17)
    TextView tvCompanyQQ;
    @BindView(R.id.item_connnect_content18)
    TextView tvCompanyWeChat;
    @BindView(R.id.item_connnect_content20)
    TextView tvDingDing;
    @BindView(R.id.item_connnect_content19)
    TextView tvOther;
    @BindView(R.id.tvPhoneCall)
    TextView tvPhoneCall;
    @BindView(R.id.tvTiktok)
    TextView tvTiktok;
    @BindView(R.id.tvTelegram)
    TextView tvTelegram;
    @BindView(R.id.tvConnected)
    TextView tvConnected;
    @BindView(R.id.tvKakaoTalk)
    TextView tvKakaoTalk;
    @BindView(R.id.tvMessenger)
    TextView tvMessenger;
    @BindView(R.id.ivTiktok)
    ImageView ivTiktok;
    @BindView(R.id.ivTelegram)
    ImageView ivTelegram;
    @BindView(R.id.ivConnected)
    ImageView ivConnected;
    @BindView(R.id.ivKakaoTalk)
    ImageView ivKakaoTalk;
    @BindView(R.id.ivMessenger)
    ImageView ivMessenger;

    /**
     * App icons; setShowView either tints them with the skin background color or hands them to
     * dynamicAddView.
     */
    @BindView(R.id.msg_setting_phone)
    ImageView imgPhone;
    @BindView(R.id.item_connnect_img1)
    ImageView imgMsg;
    @BindView(R.id.item_connnect_img2)
    ImageView imgWechat;
    @BindView(R.id.item_connnect_img3)
    ImageView imgQQ;
    @BindView(R.id.item_connnect_img4)
    ImageView imgSina;
    @BindView(R.id.item_connnect_img5)
    ImageView imgFacebook;
    @BindView(R.id.item_connnect_img6)
    ImageView imgTwitter;
    @BindView(R.id.item_connnect_img7)
    ImageView imgFlickr;
    @BindView(R.id.item_connnect_img8)
    ImageView imgLinkedIn;
    @BindView(R.id.item_connnect_img9)
    ImageView imgWhatsApp;

    @BindView(R.id.item_connnect_img10)
    ImageView imgLine;
    @BindView(R.id.item_connnect_img11)
    ImageView imgInstagram;
    @BindView(R.id.item_connnect_img12)
    ImageView imgSnapchat;
    @BindView(R.id.item_connnect_img13)
    ImageView imgSkype;
    @BindView(R.id.item_connnect_img14)
    ImageView imgGmail;

    @BindView(R.id.item_connnect_img17)
    ImageView imgCompanyQQ;
    @BindView(R.id.item_connnect_img18)
    ImageView imgCompanyWeChat;
    @BindView(R.id.item_connnect_img20)
    ImageView imgDingDing;
    @BindView(R.id.item_connnect_img19)
    ImageView imgOther;

    /**
     * Banner shown by updateAllPermissionState when a needed permission is denied; tapping its
     * text opens the system settings screen through SettingUtil.
     */
    @BindView(R.id.messagesetting_info)
    RelativeLayout mMessttingInfoRe;
    @BindView(R.id.messagesetting_infotv)
    TextView mMessttingInfoTv;

    /**
     * Current on/off state per app, loaded from preferences in getCurrentStatus and rewritten from
     * device replies in updateView_1 and updateView_2.
     */
    boolean isOpenCall;
    boolean isOpenSMS;
    boolean isOpenWechat;
    boolean isOpenQQ;
    boolean isOpenSina;
    boolean isOpenFacebook;
    boolean isOpenTwitter;
    boolean isOpenFlickr;
    boolean isOpenLinkedIn;
    boolean isOpenWhatsapp;
    boolean isOpenLine;
    boolean isOpenInstagram;
    boolean isOpenSnapchat;
    boolean isOpenSkype;
    boolean isOpenGmail;
    boolean isOpenAliwawa;
    boolean isOpenCompanyQQ;
    boolean isOpenCompanyWeChat;
    boolean isOpenDingDing;
    boolean isOpenOther;
    boolean isOpenTiktok;
    boolean isOpenTelegram;
    boolean isOpenKakaoTalk;
    boolean isOpenConnected;
    boolean isOpenMessenger;

    /**
     * Whether the device supports each app, loaded from preferences with a default of false, so a
     * row stays hidden until its flag has been stored as true.
     */
    boolean isSupportCall;
    boolean isSupportSMS;
    boolean isSupportWechat;
    boolean isSupportQQ;
    boolean isSupportSina;
    boolean isSupportFacebook;
    boolean isSupportTwiiter;
    boolean isSupportFlickr;
    boolean isSupportLinkedIn;
    boolean isSupportWhatsapp;
    boolean isSupportLine;
    boolean isSupportInstagram;
    boolean isSupportSnapchat;
    boolean isSupportSkype;
    boolean isSupportGmail;
    boolean isSupportAliwawa;
    boolean isSupportCompanyQQ;
    boolean isSupportCompanyWeChat;
    boolean isSupportDingDing;
    boolean isSupportOther;
    boolean isSupportTiktok;
    boolean isSupportTelegram;
    boolean isSupportKakaoTalk;
    boolean isSupportConnected;
    boolean isSupportMessenger;

    /**
     * Set in initVew and passed as the host activity to PermissionRequestUtil and for
     * runOnUiThread in the permission callbacks.
     */
    Activity mActivity;
    private Context mContext = this;

    /**
     * Texts used to build the permission request messages and the denied-permission banner.
     */
    @BindString(R.string.please_messaget_setting_one)
    String mStrMessageSettingOne;
    @BindString(R.string.please_sms)
    String mStrSMS;
    @BindString(R.string.permission_read_contact)
    String mStrContact;
    @BindString(R.string.setui_permission_des_more)
    String mStrMessageMore;
    @BindString(R.string.setui_permission_des_call)
    String mStrMessageSettingDesCall;
    @BindString(R.string.setui_permission_des_contact)
    String mStrMessageSettingDesContact;
    @BindString(R.string.setui_permission_des_sms)
    String mStrMessageSettingDesSMS;

    /**
     * Label colors for supported and unsupported apps, applied in setShowView.
     */
    @BindColor(R.color.text_second)
    int unSupportColor;
    @BindColor(R.color.item_setting_content)
    int supportColor;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.setting_longseat_open_success)
    String openSuccess;
    @BindString(R.string.ai_help)
    String helperStr;
    @BindString(R.string.head_title_msgetting)
    String mStrHeadTitle;
    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;
    @BindString(R.string.ai_agress)
    String mKnowStr;

    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;

    @BindString(R.string.permission_phone)
    String mStrPhone;
    @BindString(R.string.permission_sms)
    String mStrSms;
    @BindString(R.string.permission_notify_request)
    String mPermissionRequestStr;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.call_log)
    String mStrCallLog;

    /**
     * Main-thread handler; onDestroy removes any pending notifyTest callbacks from it.
     */
    Handler handler = new Handler();
    /**
     * Reads the stored "test_notify_flag" boolean and shows one of two short toasts depending on
     * its value.
     */
    Runnable notifyTest = new Runnable() {
        @Override
        public void run() {
            boolean notifyflag = SpUtil.getBoolean(mContext, "test_notify_flag", false);
            if (notifyflag) {
                Toast.makeText(mContext, "notify有效", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "notify失效", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Inflates the screen layout with no parent; mActivity is set here so later permission calls
     * have an activity to attach to.
     */
    @Override
    public View initVew() {
        mActivity = this;
        return LayoutInflater.from(mContext).inflate(R.layout.activity_msgsetting, null);
    }

    /**
     * The order matters. The receiver is registered before any command is sent. getCurrentStatus
     * must run before setDefaultView, because setShowView reads the support and open fields. The
     * phone and SMS row visibility rules run last, so they override whatever setShowView chose.
     */
    @Override
    public void initData() {
        initHead();
        registerBroadcaster();
        getCurrentStatus();
        setDefaultView();
        // Even a supported call row is hidden when the application-level phone-call permission
        // switch is off.
        if (!HBandApplication.isEnablePhoneCallsPermission()) {
            mLayPhone.setVisibility(View.GONE);
        }
        // The SMS row is forced hidden and only shown again when SMS handling is enabled in either
        // form and the device supports SMS. For example, isSupportSMS true with both application
        // flags false leaves it hidden.
        mLayMsg.setVisibility(View.GONE);
        if (HBandApplication.isEnableSMSPermission() || HBandApplication.isEnableSMSWithNotification()) {
            if (isSupportSMS) {
                mLayMsg.setVisibility(View.VISIBLE);
            }
        }
        // Logs the device's supported and unsupported app lists held by DeviceFunctionHandler;
        // nothing here changes the screen from them.
        for (String app : DeviceFunctionHandler.supportApp) {
            Logger.t(TAG).e("MMMMMMSG----> 支持 = " + app);
        }

        for (String app : DeviceFunctionHandler.unSupportApp) {
            Logger.t(TAG).e("MMMMMMSG----> 不支持 = " + app);
        }
    }

    /**
     * The helper text in the header opens the message-setting help screen.
     */
    @OnClick(R.id.head_img_right_tv)
    public void onSettingMsg() {
        startToNOTIFYActivity();
    }

    /**
     * Tapping the "other apps" row, rather than its toggle, opens the package picker where
     * third-party apps are chosen.
     */
    @OnClick(R.id.msg_setting_other_lay)
    public void onOther() {
        startActivity(new Intent(this, PackageListActivity.class));
    }

    private void startToNOTIFYActivity() {
        startActivity(new Intent(this, MessageSettingHelpActivity.class));
    }

    /**
     * Sets the header title, hides the right image and shows the helper text in its place.
     */
    private void initHead() {
        initHeadView(mStrHeadTitle);
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        baseHelperTv.setVisibility(View.VISIBLE);
        baseHelperTv.setText(helperStr);
    }

    /**
     * Applies the loaded state to every row and wires the click listeners. It must run after
     * getCurrentStatus, because the fields it reads are still false until then.
     */
    private void setDefaultView() {
        // The skin library's background color is used to tint the phone and SMS icons.
        int color = SkinResourcesUtils.getColor(R.color.app_background);

        ImageUtils.setTintColor(mContext, imgPhone, R.drawable.msg_setting_phone, color);
        ImageUtils.setTintColor(mContext, imgMsg, R.drawable.msg_setting_msg, color);
        // These are set again inside setShowView, which also unchecks them when the device lacks
        // support.
        mTogglePhonecall.setChecked(isOpenCall);
        mTogglePhonenote.setChecked(isOpenSMS);

        // Each call passes one app's support and open flags together with its views and icon. An
        // unsupported app ends up unchecked, unclickable and hidden.
        setShowView(isSupportCall, isOpenCall, mTogglePhonecall, mLayPhone, mLinePhone, R.drawable.msg_setting_phone, tvPhoneCall, imgPhone);
        setShowView(isSupportSMS, isOpenSMS, mTogglePhonenote, mLayMsg, mLineMsg, R.drawable.msg_setting_msg, tvPhoneMsg, imgMsg);

        Logger.t(TAG).e("setShowView -- isSupportCall = " + isSupportCall + " , isOpenCall = " + isOpenCall);
        Logger.t(TAG).e("setShowView -- isSupportSMS = " + isSupportSMS + " , isOpenSMS = " + isOpenSMS);

        setShowView(isSupportOther, isOpenOther, mToggleOther, mLayOtherApp, mLineOtherApp, R.drawable.msg_setting_other, tvOther, imgOther);

        setShowView(isSupportWechat, isOpenWechat, mToggleWechat, mLayWechat, mLineWechat, R.drawable.msg_setting_wechat, tvWechat, imgWechat);
        setShowView(isSupportQQ, isOpenQQ, mToggleQQ, mLayQQ, mLineQQ, R.drawable.msg_setting_qq, tvQQ, imgQQ);
        setShowView(isSupportSina, isOpenSina, mToggleSina, mLaySina, mLineSina, R.drawable.msg_setting_sina, tvSina, imgSina);
        setShowView(isSupportFacebook, isOpenFacebook, mToggleFacebook, mLayFacebook, mLineFacebook, R.drawable.msg_setting_facebook, tvFacebook, imgFacebook);
        setShowView(isSupportTwiiter, isOpenTwitter, mToggleTwitter, mLayTwitter, mLineTwitter, R.drawable.msg_setting_twitter, tvTwitter, imgTwitter);
        setShowView(isSupportFlickr, isOpenFlickr, mToggleFlickr, mLayFlicker, mLineFlicker, R.drawable.msg_setting_flickr, tvFlicker, imgFlickr);
        setShowView(isSupportLinkedIn, isOpenLinkedIn, mToggleLinkIn, mLayLinkIn, mLineLinkIn, R.drawable.msg_setting_link, tvLinkIn, imgLinkedIn);
        setShowView(isSupportWhatsapp, isOpenWhatsapp, mToggleWhatsApp, mLayWhatsApp, mLineWhatsApp, R.drawable.msg_setting_whatapp, tvWhatsApp, imgWhatsApp);

        setShowView(isSupportLine, isOpenLine, mToggleLines, mLayLinesApp, mLineLinesApp, R.drawable.msg_setting_line, tvLines, imgLine);

        setShowView(isSupportInstagram, isOpenInstagram, mToggleInstagram, mLayInstagramApp, mLineInstagramApp, R.drawable.msg_setting_instagram, tvInstagram, imgInstagram);
        setShowView(isSupportSnapchat, isOpenSnapchat, mToggleSnapChat, mLaySnapchatApp, mLineSnapchatApp, R.drawable.msg_setting_snapchat, tvSnapchat, imgSnapchat);
        setShowView(isSupportSkype, isOpenSkype, mToggleSkype, mLaySkypeApp, mLineSkypeApp, R.drawable.msg_setting_skype, tvSkype, imgSkype);
        setShowView(isSupportGmail, isOpenGmail, mToggleGmail, mLayGmailApp, mLineGmailApp, R.drawable.msg_setting_gmail, tvGmail, imgGmail);
        setShowView(isSupportCompanyQQ, isOpenCompanyQQ, mToggleCompanyQQ, mLayCompanyQQApp, mLineCompanyQQApp, R.drawable.msg_setting_qq, tvCompanyQQ, imgCompanyQQ);
        setShowView(isSupportCompanyWeChat, isOpenCompanyWeChat, mToggleCompanyWeChat, mLayCompanyWeChatApp, mLineCompanyWeChatApp, R.drawable.msg_setting_wxwechat, tvCompanyWeChat, imgCompanyWeChat);
        setShowView(isSupportDingDing, isOpenDingDing, mToggleDingDing, mLayDingDing, mLineDingDing, R.drawable.msg_setting_dingding, tvDingDing, imgDingDing);

        setShowView(isSupportTiktok, isOpenTiktok, mToggleTiktok, mLayTiktokApp, mLineTiktokApp, R.drawable.msg_setting_tiktok, tvTiktok, ivTiktok);
        setShowView(isSupportTelegram, isOpenTelegram, mToggleTelegram, mLayTelegramApp, mLineTelegramApp, R.drawable.msg_setting_telegram, tvTelegram, ivTelegram);
        setShowView(isSupportConnected, isOpenConnected, mToggleConnected, mLayConnectedApp, mLineConnectedApp, R.drawable.msg_setting_connected, tvConnected, ivConnected);
        setShowView(isSupportKakaoTalk, isOpenKakaoTalk, mToggleKakaoTalk, mLayKakaoTalkApp, mLineKakaoTalkApp, R.drawable.msg_setting_kakaotalk, tvKakaoTalk, ivKakaoTalk);
        setShowView(isSupportMessenger, isOpenMessenger, mToggleMessenger, mLayMessengerApp, mLineMessengerApp, R.drawable.msg_setting_messenger, tvMessenger, ivMessenger);

        // Listeners are attached only after the initial setChecked calls, so the initial state
        // does not count as a click and no command is sent while the screen is being set up.
        mTogglePhonecall.setOnClickListener(this);
        mTogglePhonenote.setOnClickListener(this);
        mToggleOther.setOnClickListener(this);
        mToggleWechat.setOnClickListener(this);
        mToggleQQ.setOnClickListener(this);
        mToggleSina.setOnClickListener(this);
        mToggleFacebook.setOnClickListener(this);
        mToggleTwitter.setOnClickListener(this);
        mToggleFlickr.setOnClickListener(this);
        mToggleLinkIn.setOnClickListener(this);
        mToggleWhatsApp.setOnClickListener(this);
        mToggleLines.setOnClickListener(this);
        mToggleInstagram.setOnClickListener(this);
        mToggleSnapChat.setOnClickListener(this);
        mToggleSkype.setOnClickListener(this);
        mToggleGmail.setOnClickListener(this);
        mToggleCompanyQQ.setOnClickListener(this);
        mToggleCompanyWeChat.setOnClickListener(this);
        mToggleDingDing.setOnClickListener(this);

        mToggleTiktok.setOnClickListener(this);
        mToggleTelegram.setOnClickListener(this);
        mToggleConnected.setOnClickListener(this);
        mToggleKakaoTalk.setOnClickListener(this);
        mToggleMessenger.setOnClickListener(this);
    }

    /**
     * @return true 表示可用
     * @return false 表示不可用
     */
    public boolean setShowView(boolean isSupport, boolean isOpen, ToggleButton tb, RelativeLayout layRoot, View line, int resId, TextView tvName, ImageView img) {
        // The toggle is first set to the stored state, then forced off in the unsupported branch.
        // So an unsupported app can never appear checked, even if its stored open flag is true.
        tb.setChecked(isOpen);
        img.setImageResource(resId);
        // When BaseUtil reports a changed background, the icon is tinted directly. Otherwise its
        // "src" is registered through dynamicAddView, so the skin mechanism supplies the drawable.
        if (BaseUtil.isChangeBg(mContext)) {
            int color = SkinResourcesUtils.getColor(R.color.app_background);
            ImageUtils.setTintColor(mContext, img, resId, color);
        } else {
            dynamicAddView(img, "src", resId);
        }

        // Support decides label color, clickability and visibility together; the row and its
        // divider always share the same visibility.
        if (isSupport) {
            tvName.setTextColor(supportColor);
            tb.setClickable(true);
            layRoot.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(unSupportColor);
            tb.setClickable(false);
            tb.setChecked(false);
            layRoot.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Uses the non-short-circuit &, so both flags are evaluated. The result is true only when
        // the app is supported and open; for example, supported=true and open=false gives false.
        return isSupport & isOpen;
    }

    /**
     * Variant that keeps the row visible and swaps the icon between an open and a closed resource
     * by support instead of hiding the row. An unsupported app is also forced unchecked and made
     * unclickable here.
     */
    public void setSupportView(boolean isSupport, ImageView iv, int openRes, int closeRes, TextView tvName, ToggleButton tb, boolean isOpen) {
        tb.setChecked(isOpen);
        if (isSupport) {
            iv.setImageResource(openRes);
            tvName.setTextColor(supportColor);
            tb.setClickable(true);
        } else {
            iv.setImageResource(closeRes);
            tvName.setTextColor(unSupportColor);
            tb.setClickable(false);
            tb.setChecked(false);
        }
    }

    /**
     * Connection state comes only from the stored "ble_is_connect_device_success" flag, which
     * defaults to false when it has never been written.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }


    @Override
    public void onClick(View view) {
        // Any toggle tap while disconnected shows a toast and closes the screen before any command
        // is built, so nothing is sent.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        boolean isChecked = false;
        int id = view.getId();
        switch (id) {
            // Turning calls on starts the permission flow, whose callbacks send the command once
            // the user has answered. Turning calls off sends the group-1 command at once. The
            // return keeps the generic group handling below from sending a second command.
            case R.id.msg_setting_phonecalltoggle:
                isChecked = mTogglePhonecall.isChecked();
                isOpenCall = isChecked;
                if (isOpenCall) {
                    onlyRequestCall();
                } else {
                    settingMessage();
                }
                return;
            // With SMS permission mode enabled, switching SMS on first asks for READ_SMS. In
            // notification-based SMS mode the command is sent directly, and so is switching SMS
            // off.
            case R.id.msg_setting_phonenotetoggle:
                isChecked = mTogglePhonenote.isChecked();
                isOpenSMS = isChecked;
                if (isOpenSMS) {
                    if (HBandApplication.isEnableSMSPermission()) {
                        onlyRequestSMS();
                    } else {
                        settingMessage();
                    }
                } else {
                    settingMessage();
                }
                return;
        }

        // Each group-1 command carries the state of every group-1 toggle, not just the tapped one.
        // For "other", after sending, an on state triggers a check for whether any third-party app
        // has been chosen yet.
        if (isPackage1Click(view)) {//第一组app
            settingMessage(getMsgSettingCmd());
            if (id == R.id.msg_setting_other) {
                isChecked = mToggleOther.isChecked();
                if (isChecked) {
                    checkOtherAppStatus();
                }
            }
        } else if (isPackage2Click(view)) {//第二组app
            // Group-2 apps (TikTok, Telegram, Connected, KakaoTalk, Messenger) go in a separate
            // command built by getMsgSettingCmd_1.
            settingMessage(getMsgSettingCmd_1());
        }
    }

    /**
     * Packages with their own dedicated toggle, plus this app's own package, are left out of the
     * "other apps" count.
     */
    private List<String> defaultAppList = new ArrayList<>();
    int checkedCount = 0;

    /**
     * Rebuilds the skip list on every call, then counts on a pool thread the installed non-system
     * apps that appear in the stored "notify_other_app" list. When none is found it opens the
     * package picker so the user can pick one.
     */
    private void checkOtherAppStatus() {
        defaultAppList.clear();
        defaultAppList.add("com.android.phone");// 电话
        defaultAppList.add("com.android.mms");// 消息
        defaultAppList.add("com.android.contacts");// 联系人
        defaultAppList.add("com.android.incallui");// 来电界面
        defaultAppList.add("com.android.server.telecom");// 通话

        defaultAppList.add("com.tencent.mobileqq");// qq
        defaultAppList.add("com.tencent.mobileqqi");// qq international
        defaultAppList.add("com.tencent.qqlite");// qq lite
        defaultAppList.add("com.tencent.mm");// 微信
        defaultAppList.add("com.facebook.katana");// facebook
        defaultAppList.add("com.twitter.android");// twitter
        defaultAppList.add("com.linkedin.android");// linkedin
        defaultAppList.add("com.whatsapp");// whatsapp
        defaultAppList.add("jp.naver.line.android");// line
        defaultAppList.add("com.instagram.android");// instagram
        defaultAppList.add("com.snapchat.android");// snapchat
        defaultAppList.add("com.skype.raider");// skype
        defaultAppList.add("com.skype.polaris");// skype
        defaultAppList.add("com.skype.rover");// skype
        defaultAppList.add("com.microsoft.office.lync");// skype for business
        defaultAppList.add("com.google.android.gm");// gmail

        defaultAppList.add("com.alibaba.android.rimet");// dingding
        defaultAppList.add("com.tencent.wework");// wework
        defaultAppList.add("com.ss.android.ugc.aweme");// Tiktok
        defaultAppList.add("org.telegram.messenger");// telegram
        defaultAppList.add("com.connected2.ozzy.c2m");// Connected2Me
        defaultAppList.add("com.kakao.talk");// KakaoTalk
        defaultAppList.add("com.facebook.orca");// messenger
        // This app's own package is skipped as well, so it is never counted as a chosen
        // third-party app.
        defaultAppList.add(mContext.getPackageName());

        checkedCount = 0;
        // The pool thread iterates this copy, because defaultAppList is cleared and refilled by
        // the next call to this method.
        final List<String> skipList = new ArrayList<>(defaultAppList);
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                // The full installed-application list is scanned, and each entry is checked
                // against both the skip list and the system flag.
                List<ApplicationInfo> appInfoList = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                // split drops trailing empty strings. For example "a.b,c.d," becomes
                // ["a.b","c.d"], and an empty stored value becomes a single empty entry that
                // matches no package.
                List<String> packageList = Arrays.asList(SpUtil.getString(mContext, "notify_other_app", "").split(","));
                for (ApplicationInfo pi : appInfoList) {
                    String packageName = pi.packageName;
                    if (skipList.contains(packageName)) continue;
                    getPackageManager().getApplicationLabel(pi).toString();
                    // System apps are ignored, so only user-installed apps selected in the picker
                    // count toward the total.
                    if ((pi.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // The stored string holds comma-terminated names; only an exact entry
                        // counts, so a name that is part of a longer stored name does not.
                        if (packageList.contains(packageName)) {
                            count = count + 1;
                        }
                    }
                }
                // 没有选中任何第三方应用时打开应用列表
                if (count == 0) {
                    startActivity(new Intent(MessageSettingActivity.this, PackageListActivity.class));
                }
            }
        });
    }

    /**
     * A disconnected device only shows a toast here and does not close the screen. The banner and
     * the permission check are refreshed on every resume, for example after returning from system
     * settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
        }
        updateAllPermissionState();
        checkAllPermission();
    }

    /**
     * Without notification-listener access, a dialog is shown on every resume and nothing else
     * happens. Once access exists, the automatic permission request runs only the first time,
     * guarded by isCheckPermission.
     */
    private void checkAllPermission() {
        if (!isNotificationServiceEnabled()) {
            showOpenDialog();
        } else if (!isCheckPermission) {
            isCheckPermission = true;
            // With both calls and SMS open and the combined mode enabled, one combined request is
            // made. isNeedCheckSMSOrCall then makes the receiver skip the toast for the first
            // device confirmation.
            if (isOpenSMS && isOpenCall && HBandApplication.isBothEnableSMSAndPhoneCallPermission()) {
                requestSMSAndPhone();
                isNeedCheckSMSOrCall = true;
            } else if (isOpenSMS && HBandApplication.isEnableSMSPermission()) {
                onlyRequestSMS();
                isNeedCheckSMSOrCall = true;
            } else if (isOpenCall) {
                onlyRequestCall();
                isNeedCheckSMSOrCall = true;
            } else {
                isNeedCheckSMSOrCall = false;
            }
        }
    }

    /**
     * Requests phone-state, outgoing-call, call-log and SMS permissions in one dialog. The two
     * %-arguments fill mPermissionRequestStr with a short list and a longer list of permission
     * names.
     */
    private void requestSMSAndPhone() {
        Locale locale = Locale.CHINA;
        String mPermissionRequestStr1 = mPermissionRequestStr;
        String permissionNames1 = mStrPhone + "," + mStrSms;
        String permissionNames2 = mStrPhone + "," + mStrSms + "," + mStrCallLog;
        String message = String.format(locale, mPermissionRequestStr1, permissionNames1, permissionNames2);

        new PermissionRequestUtil().requestMultPermission(mActivity,
                new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_SMS},
                R.drawable.permission_icon_call, mStrPhone, message, mRecommandStr, mKnowStr, RC_PERMISSION_ALL,
                new OnAllPermissionsGranted() {
                    // On full grant, the SMS listener is registered, and then the contacts request
                    // is chained on the UI thread. That request sends the command once it is
                    // answered.
                    @Override
                    public void areAllPermissionsGranted() {
                        getSmsPermission();
                        Logger.t(TAG).i("onlyRequestCall areAllPermissionsGranted");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onlyRequestReadContact(mStrPhone + "," + mStrSms);
                            }
                        });
                    }

                    // Each permission is checked separately. Missing READ_SMS turns SMS off, and
                    // missing phone-state or call-log turns calls off. The command is sent
                    // afterwards so the device matches the corrected toggles.
                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                        getSmsPermission();

                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS)
                                != PackageManager.PERMISSION_GRANTED) {
                            closeSms();
                        }
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            closePhone();
                        }

                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG)
                                != PackageManager.PERMISSION_GRANTED) {
                            closePhone();
                        }

                        settingMessage();
                    }

                    // Permanent denial gets the same per-permission correction as the ignore path
                    // before the command is sent.
                    @Override
                    public void onEverDenied() {
                        getSmsPermission();

                        Logger.t(TAG).i("onlyRequestCall onEverDenied");
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS)
                                != PackageManager.PERMISSION_GRANTED) {
                            closeSms();
                        }
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            closePhone();
                        }

                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG)
                                != PackageManager.PERMISSION_GRANTED) {
                            closePhone();
                        }
                        settingMessage();
                    }
                });
    }

    /**
     * Set by checkAllPermission when it starts a request, and read by the receiver to stay silent
     * for the first confirmation.
     */
    boolean isNeedCheckSMSOrCall = false;

    /**
     * Requests the three call-related permissions. On grant it chains the contacts request; on any
     * other outcome it may turn calls off and then sends the command.
     */
    private void onlyRequestCall() {
        Logger.t(TAG).i("onlyRequestCall");
        Locale locale = Locale.CHINA;
        String mPermissionRequestStr1 = mPermissionRequestStr;
        String permissionNames1 = mStrPhone;
        // The longer name list joins phone and call log with the "、" separator used elsewhere on
        // this screen.
        String permissionNames2 = mStrPhone + "、" + mStrCallLog;
        String message = String.format(locale, mPermissionRequestStr1, permissionNames1, permissionNames2);

        new PermissionRequestUtil().requestMultPermission(mActivity,
                new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG},
                R.drawable.permission_icon_call, mStrPhone, message, mRecommandStr, mKnowStr, RC_READ_PHONE,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("onlyRequestCall areAllPermissionsGranted");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onlyRequestReadContact(mStrPhone);
                            }
                        });
                    }

                    // Ignoring turns calls off even if some of the three permissions were already
                    // granted.
                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                        closePhone();
                        settingMessage();
                    }

                    // Calls are turned off only when at least one of the three permissions is
                    // missing. For example, flag1=true, flag2=true, flag3=false gives !(false), so
                    // calls are closed.
                    @Override
                    public void onEverDenied() {
                        boolean flag1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.PROCESS_OUTGOING_CALLS)
                                == PackageManager.PERMISSION_GRANTED;
                        boolean flag2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED;
                        boolean flag3 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG)
                                == PackageManager.PERMISSION_GRANTED;

                        Logger.t(TAG).i("onlyRequestCall onEverDenied");

                        Logger.t(TAG).i("onlyRequestCall flag1=" + flag1);
                        Logger.t(TAG).i("onlyRequestCall flag2=" + flag2);
                        Logger.t(TAG).i("onlyRequestCall flag3=" + flag3);
                        if (!(flag1 && flag2 && flag3)) {
                            closePhone();
                        }
                        settingMessage();
                    }
                });
    }

    /**
     * Single READ_SMS request; both format arguments are the SMS name because only one permission
     * is involved.
     */
    private void onlyRequestSMS() {
        Logger.t(TAG).i("onlyRequestSMS");
        Locale locale = Locale.CHINA;
        String mPermissionRequestStr1 = mPermissionRequestStr;
        String permissionName1 = mStrSms;
        String permissionName2 = mStrSms;
        String message = String.format(locale, mPermissionRequestStr1, permissionName1, permissionName2);

        new PermissionRequestUtil().requestSinglePermission(mActivity,
                Manifest.permission.READ_SMS, R.drawable.permission_icon_message, mStrSms, message, mRecommandStr, mKnowStr,
                RC_READ_SMS, new OnAllPermissionsGranted() {
                    // On grant, the SMS listener is registered first, then contacts are requested
                    // with SMS named as the already-granted permission.
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("RC_READ_SMS areAllPermissionsGranted");
                        getSmsPermission();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onlyRequestReadContact(mStrSms);
                            }
                        });
                    }

                    // Both non-grant paths turn SMS off and send the command, so the device stops
                    // SMS alerts.
                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                        closeSms();
                        settingMessage();
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("RC_READ_SMS onEverDenied");
                        closeSms();
                        settingMessage();
                    }
                });
    }

    /**
     * Both the field and the toggle are reset. The command builders read the toggle, so resetting
     * only the field would still send "on".
     */
    private void closePhone() {
        isOpenCall = false;
        mTogglePhonecall.setChecked(false);
    }

    /**
     * Same pairing as closePhone, for SMS: isOpenSMS and the toggle must change together.
     */
    private void closeSms() {
        isOpenSMS = false;
        mTogglePhonenote.setChecked(false);
    }

    /**
     * Shorthand used by the permission flows; it only ever sends the group-1 command, which holds
     * the call and SMS bytes.
     */
    private void settingMessage() {
        settingMessage(getMsgSettingCmd());
    }

    /**
     * Request codes handed to PermissionRequestUtil and matched in onRequestPermissionsResult.
     * RC_PERMISSION_ALL has no case there, so its outcome comes only from the callbacks in
     * requestSMSAndPhone.
     */
    public static final int RC_PERMISSION_ALL = 1;
    public static final int RC_READ_CONATACT = 2;
    public static final int RC_READ_SMS = 3;
    public static final int RC_READ_PHONE = 4;

    /**
     * Contacts are asked for last, after phone or SMS has been granted. Every outcome sends the
     * command, and a contacts denial changes no toggle; it only shows up later in the banner.
     */
    private void onlyRequestReadContact(String permissionNames1) {
        Logger.t(TAG).i("onlyRequestReadContact");

        Locale locale = Locale.CHINA;
        String mPermissionRequestStr1 = mPermissionRequestStr;
        String permissionNames2 = mStrContact;
        String message = String.format(locale, mPermissionRequestStr1, permissionNames1, permissionNames2);

        new PermissionRequestUtil().requestSinglePermission(mActivity,
                Manifest.permission.READ_CONTACTS, R.drawable.permission_icon_contacts, mStrContact, message,
                mRecommandStr, mKnowStr, RC_READ_CONATACT, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("READ_CONATACT areAllPermissionsGranted");
                        settingMessage();
                    }

                    @Override
                    public void onIngore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                        settingMessage();
                    }

                    @Override
                    public void onEverDenied() {
                        settingMessage();
                        Logger.t(TAG).i("READ_CONATACT onEverDenied");
                    }
                });
    }

    /**
     * Calls default to open when nothing is stored, while SMS and every app default to closed and
     * unsupported.
     */
    private void getCurrentStatus() {
        isOpenCall = SpUtil.getBoolean(mContext, "msg_is_open_phonecall", true);
        isOpenSMS = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);

        isSupportCall = SpUtil.getBoolean(mContext, "msg_is_support_phonecall", false);
        isSupportSMS = SpUtil.getBoolean(mContext, "msg_is_support_phonenote", false);
        isSupportOther = SpUtil.getBoolean(mContext, "msg_is_support_other", false);
        isSupportWechat = SpUtil.getBoolean(mContext, "msg_is_support_wechat", false);
        isSupportQQ = SpUtil.getBoolean(mContext, "msg_is_support_qq", false);
        isSupportSina = SpUtil.getBoolean(mContext, "msg_is_support_sina", false);
        isSupportFacebook = SpUtil.getBoolean(mContext, "msg_is_support_facebook", false);
        isSupportTwiiter = SpUtil.getBoolean(mContext, "msg_is_support_twitter", false);
        isSupportFlickr = SpUtil.getBoolean(mContext, "msg_is_support_flickr", false);
        isSupportLinkedIn = SpUtil.getBoolean(mContext, "msg_is_support_linkedin", false);
        isSupportWhatsapp = SpUtil.getBoolean(mContext, "msg_is_support_whatsapp", false);
        isSupportLine = SpUtil.getBoolean(mContext, "msg_is_support_line", false);
        isSupportInstagram = SpUtil.getBoolean(mContext, "msg_is_support_instagram", false);
        isSupportSnapchat = SpUtil.getBoolean(mContext, "msg_is_support_snapchat", false);
        isSupportSkype = SpUtil.getBoolean(mContext, "msg_is_support_skype", false);
        isSupportGmail = SpUtil.getBoolean(mContext, "msg_is_support_gmail", false);
        isSupportAliwawa = SpUtil.getBoolean(mContext, "msg_is_support_aliwawa", false);

        isSupportCompanyQQ = SpUtil.getBoolean(mContext, "msg_is_support_company_qq", false);
        isSupportCompanyWeChat = SpUtil.getBoolean(mContext, "msg_is_support_wxwork", false);
        isSupportDingDing = SpUtil.getBoolean(mContext, "msg_is_support_dingding", false);

        isSupportTiktok = SpUtil.getBoolean(mContext, "msg_is_support_tiktok", false);
        isSupportTelegram = SpUtil.getBoolean(mContext, "msg_is_support_telegram", false);
        isSupportKakaoTalk = SpUtil.getBoolean(mContext, "msg_is_support_KakaoTalk", false);
        isSupportConnected = SpUtil.getBoolean(mContext, "msg_is_support_connected", false);
        isSupportMessenger = SpUtil.getBoolean(mContext, "msg_is_support_messenger", false);

        isOpenOther = SpUtil.getBoolean(mContext, "msg_is_open_other", false);
        isOpenWechat = SpUtil.getBoolean(mContext, "msg_is_open_wechat", false);
        isOpenQQ = SpUtil.getBoolean(mContext, "msg_is_open_qq", false);
        isOpenSina = SpUtil.getBoolean(mContext, "msg_is_open_sina", false);
        isOpenFacebook = SpUtil.getBoolean(mContext, "msg_is_open_facebook", false);
        isOpenTwitter = SpUtil.getBoolean(mContext, "msg_is_open_twitter", false);
        isOpenFlickr = SpUtil.getBoolean(mContext, "msg_is_open_flickr", false);
        isOpenLinkedIn = SpUtil.getBoolean(mContext, "msg_is_open_linkedin", false);
        isOpenWhatsapp = SpUtil.getBoolean(mContext, "msg_is_open_whatsapp", false);
        isOpenLine = SpUtil.getBoolean(mContext, "msg_is_open_line", false);
        isOpenInstagram = SpUtil.getBoolean(mContext, "msg_is_open_instagram", false);
        isOpenSnapchat = SpUtil.getBoolean(mContext, "msg_is_open_snapchat", false);
        isOpenSkype = SpUtil.getBoolean(mContext, "msg_is_open_skype", false);
        isOpenGmail = SpUtil.getBoolean(mContext, "msg_is_open_gmail", false);
        isOpenAliwawa = SpUtil.getBoolean(mContext, "msg_is_open_aliwawa", false);
        isOpenCompanyQQ = SpUtil.getBoolean(mContext, "msg_is_open_company_qq", false);
        isOpenDingDing = SpUtil.getBoolean(mContext, "msg_is_open_dingding", false);
        isOpenCompanyWeChat = SpUtil.getBoolean(mContext, "msg_is_open_wxwork", false);
        isOpenTiktok = SpUtil.getBoolean(mContext, "msg_is_open_tiktok", false);
        isOpenTelegram = SpUtil.getBoolean(mContext, "msg_is_open_telegram", false);
        isOpenKakaoTalk = SpUtil.getBoolean(mContext, "msg_is_open_KakaoTalk", false);
        isOpenConnected = SpUtil.getBoolean(mContext, "msg_is_open_connected", false);
        isOpenMessenger = SpUtil.getBoolean(mContext, "msg_is_open_messenger", false);
    }

    // 每个字节: 1 开, 2 关, 0 不支持
    private byte[] getMsgSettingCmd() {
        // Layout: bytes 0–1 are a fixed header, byte 2 is calls, byte 3 is SMS, and bytes 4–19 are
        // one app each in a fixed order. For example, WeChat supported and checked puts 1 in byte
        // 4, and QQ unsupported puts 0 in byte 5.
        byte[] msg = new byte[20];
        // Every command built in this class starts with these same two header bytes.
        msg[0] = -83;
        msg[1] = 1;
        // Calls and SMS go through getPhoneMsgCmd, which ignores support, so these two bytes are
        // always 1 or 2 and never 0.
        msg[2] = getPhoneMsgCmd(mTogglePhonecall.isChecked());
        msg[3] = getPhoneMsgCmd(mTogglePhonenote.isChecked());
        byte wechat = getSupportCmd(isSupportWechat, mToggleWechat.isChecked());
        msg[4] = wechat;
        byte qq = getSupportCmd(isSupportQQ, mToggleQQ.isChecked());
        msg[5] = qq;
        byte sina = getSupportCmd(isSupportSina, mToggleSina.isChecked());
        msg[6] = sina;
        byte facebook = getSupportCmd(isSupportFacebook, mToggleFacebook.isChecked());
        msg[7] = facebook;
        byte twitter = getSupportCmd(isSupportTwiiter, mToggleTwitter.isChecked());
        msg[8] = twitter;
        byte flickr = getSupportCmd(isSupportFlickr, mToggleFlickr.isChecked());
        msg[9] = flickr;
        byte linkedIn = getSupportCmd(isSupportLinkedIn, mToggleLinkIn.isChecked());
        msg[10] = linkedIn;
        byte whatsapp = getSupportCmd(isSupportWhatsapp, mToggleWhatsApp.isChecked());
        msg[11] = whatsapp;
        byte line = getSupportCmd(isSupportLine, mToggleLines.isChecked());
        msg[12] = line;
        byte instagram = getSupportCmd(isSupportInstagram, mToggleInstagram.isChecked());
        msg[13] = instagram;
        byte snapchat = getSupportCmd(isSupportSnapchat, mToggleSnapChat.isChecked());
        msg[14] = snapchat;
        byte skype = getSupportCmd(isSupportSkype, mToggleSkype.isChecked());
        msg[15] = skype;
        byte gmail = getSupportCmd(isSupportGmail, mToggleGmail.isChecked());
        msg[16] = gmail;
        byte dingding = getSupportCmd(isSupportDingDing, mToggleDingDing.isChecked());
        msg[17] = dingding;
        byte companywechat = getSupportCmd(isSupportCompanyWeChat, mToggleCompanyWeChat.isChecked());
        msg[18] = companywechat;
        // The "other" byte is 0, 1 or 2, so its high four bits are 0. The receiver relies on this
        // to recognize a group-1 reply.
        byte other = getSupportCmd(isSupportOther, mToggleOther.isChecked());
        msg[19] = other;
        return msg;
    }

    /**
     * Matches by view identity against the group-1 toggles. onClick has already returned for the
     * call and SMS toggles, so only the app toggles reach this check.
     */
    public boolean isPackage1Click(View view) {
        return view == mTogglePhonecall || view == mTogglePhonenote || view == mToggleWechat
                || view == mToggleQQ || view == mToggleSina || view == mToggleFacebook
                || view == mToggleTwitter || view == mToggleFlickr || view == mToggleLinkIn
                || view == mToggleWhatsApp || view == mToggleLines || view == mToggleInstagram
                || view == mToggleSnapChat || view == mToggleSkype || view == mToggleGmail
                || view == mToggleDingDing || view == mToggleCompanyWeChat
                || view == mToggleOther;
    }

    /**
     * Membership test for the five apps sent in the second command.
     */
    public boolean isPackage2Click(View view) {
        return view == mToggleTiktok || view == mToggleTelegram || view == mToggleKakaoTalk || view == mToggleConnected
                || view == mToggleMessenger;
    }

    /**
     * Group-2 layout: byte 2 TikTok, 3 Telegram, 4 Connected, 5 KakaoTalk, 7 Messenger. All other
     * bytes after the header stay 0, and byte 19 carries the group marker.
     */
    private byte[] getMsgSettingCmd_1() {
        byte[] msg = new byte[20];
        msg[0] = -83;
        msg[1] = 1;
        byte tiktok = getSupportCmd(isSupportTiktok, mToggleTiktok.isChecked());
        msg[2] = tiktok;
        byte telegram = getSupportCmd(isSupportTelegram, mToggleTelegram.isChecked());
        msg[3] = telegram;
        byte conncted = getSupportCmd(isSupportConnected, mToggleConnected.isChecked());
        msg[4] = conncted;
        byte kakaotalk = getSupportCmd(isSupportKakaoTalk, mToggleKakaoTalk.isChecked());
        msg[5] = kakaotalk;
        byte messenger = getSupportCmd(isSupportMessenger, mToggleMessenger.isChecked());
        msg[7] = messenger;
        // 第二组app的标识
        msg[19] = 16;
        return msg;
    }

    /**
     * Turn-everything-off command for group 1. Calls and SMS are always set to 2, and each app
     * gets 2 if supported or 0 otherwise, regardless of the current toggle states.
     */
    private byte[] getAllCloseCmd_1() {
        byte[] msg = new byte[20];
        msg[0] = -83;
        msg[1] = 1;

        msg[2] = 2;
        msg[3] = 2;
        msg[4] = isSupportWechat ? (byte) 2 : (byte) 0;
        msg[5] = isSupportQQ ? (byte) 2 : (byte) 0;
        msg[6] = isSupportSina ? (byte) 2 : (byte) 0;
        msg[7] = isSupportFacebook ? (byte) 2 : (byte) 0;
        msg[8] = isSupportTwiiter ? (byte) 2 : (byte) 0;
        msg[9] = isSupportFlickr ? (byte) 2 : (byte) 0;
        msg[10] = isSupportLinkedIn ? (byte) 2 : (byte) 0;
        msg[11] = isSupportWhatsapp ? (byte) 2 : (byte) 0;
        msg[12] = isSupportLine ? (byte) 2 : (byte) 0;
        msg[13] = isSupportInstagram ? (byte) 2 : (byte) 0;
        msg[14] = isSupportSnapchat ? (byte) 2 : (byte) 0;
        msg[15] = isSupportSkype ? (byte) 2 : (byte) 0;
        msg[16] = isSupportGmail ? (byte) 2 : (byte) 0;
        msg[17] = isSupportDingDing ? (byte) 2 : (byte) 0;
        msg[18] = isSupportCompanyWeChat ? (byte) 2 : (byte) 0;
        msg[19] = isSupportOther ? (byte) 2 : (byte) 0;
        return msg;
    }

    /**
     * Group-2 off command with the same byte positions as getMsgSettingCmd_1. The inverted
     * Messenger ternary still gives 2 when supported and 0 when not.
     */
    private byte[] getAllCloseCmd_2() {
        byte[] msg = new byte[20];
        msg[0] = -83;
        msg[1] = 1;

        msg[2] = isSupportTiktok ? (byte) 2 : (byte) 0;
        msg[3] = isSupportTelegram ? (byte) 2 : (byte) 0;
        msg[4] = isSupportConnected ? (byte) 2 : (byte) 0;
        msg[5] = isSupportKakaoTalk ? (byte) 2 : (byte) 0;

        msg[7] = !isSupportMessenger ? (byte) 0 : (byte) 2;
        msg[19] = 16;
        return msg;
    }

    /**
     * Turn-everything-on counterpart of getAllCloseCmd_1: calls and SMS are always set to 1, and
     * supported apps get 1.
     */
    private byte[] getAllOpenCmd_1() {
        byte[] msg = new byte[20];
        msg[0] = -83;
        msg[1] = 1;

        msg[2] = 1;
        msg[3] = 1;
        msg[4] = isSupportWechat ? (byte) 1 : (byte) 0;
        msg[5] = isSupportQQ ? (byte) 1 : (byte) 0;
        msg[6] = isSupportSina ? (byte) 1 : (byte) 0;
        msg[7] = isSupportFacebook ? (byte) 1 : (byte) 0;
        msg[8] = isSupportTwiiter ? (byte) 1 : (byte) 0;
        msg[9] = isSupportFlickr ? (byte) 1 : (byte) 0;
        msg[10] = isSupportLinkedIn ? (byte) 1 : (byte) 0;
        msg[11] = isSupportWhatsapp ? (byte) 1 : (byte) 0;
        msg[12] = isSupportLine ? (byte) 1 : (byte) 0;
        msg[13] = isSupportInstagram ? (byte) 1 : (byte) 0;
        msg[14] = isSupportSnapchat ? (byte) 1 : (byte) 0;
        msg[15] = isSupportSkype ? (byte) 1 : (byte) 0;
        msg[16] = isSupportGmail ? (byte) 1 : (byte) 0;
        msg[17] = isSupportDingDing ? (byte) 1 : (byte) 0;
        msg[18] = isSupportCompanyWeChat ? (byte) 1 : (byte) 0;
        msg[19] = isSupportOther ? (byte) 1 : (byte) 0;
        return msg;
    }

    /**
     * Group-2 on command, keeping byte 19 at 16 so the reply is routed to updateView_2.
     */
    private byte[] getAllOpenCmd_2() {
        byte[] msg = new byte[20];
        msg[0] = -83;
        msg[1] = 1;

        msg[2] = isSupportTiktok ? (byte) 1 : (byte) 0;
        msg[3] = isSupportTelegram ? (byte) 1 : (byte) 0;
        msg[4] = isSupportConnected ? (byte) 1 : (byte) 0;
        msg[5] = isSupportKakaoTalk ? (byte) 1 : (byte) 0;

        msg[7] = isSupportMessenger ? (byte) 1 : (byte) 0;
        msg[19] = 16;
        return msg;
    }

    /**
     * 通过本地广播把指令发给蓝牙服务
     *
     * @param cmds
     */
    public void settingMessage(byte[] cmds) {
        // Sending does not wait for any result. The receiver below handles "device_msg_oprate"
        // broadcasts carrying a "ble_cmd" array and updates the screen from them.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmds);
        intent.putExtra("ble_optinon", "设置信息提醒");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        // Logs the command in readable form through ConvertHelper, for matching sent bytes against
        // replies.
        Logger.t(TAG).e(ConvertHelper.byte2HexToIntForShow(cmds));
    }


    /**
     * Registered in initData and removed in onDestroy, so replies and disconnect notices only
     * reach the screen while it exists.
     */
    private void registerBroadcaster() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(mMsgSettingBroadcaster, getFilter());
    }

    /**
     * Listens for device replies and for the disconnect notice.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("device_msg_oprate");
        filter.addAction("bbc_disconnected_device_success");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMsgSettingBroadcaster);
    }


    /**
     * Counts every reply received for the lifetime of this screen; only the value 1 matters, in
     * the receiver.
     */
    private int setSuccessCount = 0;
    /**
     * Confirms a reply with a toast, updates the matching group of toggles and refreshes the
     * permission banner. A disconnect notice closes the screen.
     */
    private final BroadcastReceiver mMsgSettingBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("device_msg_oprate")) {
                byte[] cmds = intent.getByteArrayExtra("ble_cmd");
                setSuccessCount++;
                int flagNotFirst = 0;
                // Only the very first reply is silenced, and only when checkAllPermission started
                // a request. For example, the reply to the automatic post-permission command shows
                // no toast, while later replies do.
                if (isNeedCheckSMSOrCall && setSuccessCount == 1) {
                    flagNotFirst = 1;
                }
                if (flagNotFirst != 0) {

                } else {
                    Toast.makeText(mContext, openSuccess, Toast.LENGTH_LONG).show();
                }
                // Byte 19 is tested by its high four bits: group-1 values 0–2 shift to 0, and the
                // group-2 marker 16 shifts to 1. The length guard keeps shorter arrays from being
                // indexed.
                if (cmds.length >= 20 && (cmds[19] >> 4) == 0) {
                    updateView_1(cmds);
                    updateAllPermissionState();
                }
                if (cmds.length >= 20 && (cmds[19] >> 4) == 1) {
                    updateView_2(cmds);
                    updateAllPermissionState();
                }
            } else if (action.equals("bbc_disconnected_device_success")) {
                // On disconnect the screen closes, since toggles without a device cannot send
                // anything.
                Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Applies a group-1 reply. For each byte, 1 sets on and 2 sets off, while 0 or any other value
     * leaves that app untouched. Calls and SMS update only the field and the toggle, while the app
     * entries also store the flag.
     */
    private void updateView_1(byte[] cmds) {
        if (cmds[2] == 1) {
            isOpenCall = true;
            mTogglePhonecall.setChecked(true);
        } else if (cmds[2] == 2) {
            isOpenCall = false;
            mTogglePhonecall.setChecked(false);
        }

        if (cmds[3] == 1) {
            isOpenSMS = true;
            mTogglePhonenote.setChecked(true);
        } else if (cmds[3] == 2) {
            isOpenSMS = false;
            mTogglePhonenote.setChecked(false);
        }
        if (cmds[4] == 1) {
            isOpenWechat = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_wechat", true);
            mToggleWechat.setChecked(true);
        } else if (cmds[4] == 2) {
            isOpenWechat = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_wechat", false);
            mToggleWechat.setChecked(false);
        }

        // Byte 5 drives both the QQ and company-QQ toggles and both stored keys, so the two always
        // end up with the same state after a reply.
        if (cmds[5] == 1) {
            isOpenCompanyQQ = true;
            mToggleCompanyQQ.setChecked(true);
            mToggleQQ.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_company_qq", true);
            SpUtil.saveBoolean(mContext, "msg_is_open_qq", true);
        } else if (cmds[5] == 2) {
            isOpenCompanyQQ = false;
            mToggleCompanyQQ.setChecked(false);
            mToggleQQ.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_qq", false);
            SpUtil.saveBoolean(mContext, "msg_is_open_company_qq", false);
        }

        if (cmds[6] == 1) {
            isOpenSina = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_sina", true);
            mToggleSina.setChecked(true);
        } else if (cmds[6] == 2) {
            isOpenSina = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_sina", false);
            mToggleSina.setChecked(false);
        }

        if (cmds[7] == 1) {
            isOpenFacebook = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_facebook", true);
            mToggleFacebook.setChecked(true);
        } else if (cmds[7] == 2) {
            isOpenFacebook = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_facebook", false);
            mToggleFacebook.setChecked(false);
        }

        if (cmds[8] == 1) {
            isOpenTwitter = true;
            mToggleTwitter.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_twitter", true);
        } else if (cmds[8] == 2) {
            isOpenTwitter = false;
            mToggleTwitter.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_twitter", false);
        }

        if (cmds[9] == 1) {
            isOpenFlickr = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_flickr", true);
            mToggleFlickr.setChecked(true);
        } else if (cmds[9] == 2) {
            isOpenFlickr = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_flickr", false);
            mToggleFlickr.setChecked(false);
        }

        if (cmds[10] == 1) {
            isOpenLinkedIn = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_linkedin", true);
            mToggleLinkIn.setChecked(true);
        } else if (cmds[10] == 2) {
            isOpenLinkedIn = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_linkedin", false);
            mToggleLinkIn.setChecked(false);
        }

        if (cmds[11] == 1) {
            isOpenWhatsapp = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_whatsapp", true);
            mToggleWhatsApp.setChecked(true);
        } else if (cmds[11] == 2) {
            isOpenWhatsapp = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_whatsapp", false);
            mToggleWhatsApp.setChecked(false);
        }

        if (cmds[12] == 1) {
            isOpenLine = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_line", true);
            mToggleLines.setChecked(true);
        } else if (cmds[12] == 2) {
            isOpenLine = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_line", false);
            mToggleLines.setChecked(false);
        }

        if (cmds[13] == 1) {
            isOpenInstagram = true;
            mToggleInstagram.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_instagram", true);
        } else if (cmds[13] == 2) {
            isOpenInstagram = false;
            mToggleInstagram.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_instagram", false);
        }

        if (cmds[14] == 1) {
            isOpenSnapchat = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_snapchat", true);
            mToggleSnapChat.setChecked(true);
        } else if (cmds[14] == 2) {
            isOpenSnapchat = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_snapchat", false);
            mToggleSnapChat.setChecked(false);
        }

        if (cmds[15] == 1) {
            isOpenSkype = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_skype", true);
            mToggleSkype.setChecked(true);
        } else if (cmds[15] == 2) {
            isOpenSkype = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_skype", false);
            mToggleSkype.setChecked(false);
        }

        if (cmds[16] == 1) {
            isOpenGmail = true;
            mToggleGmail.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_gmail", true);
        } else if (cmds[16] == 2) {
            isOpenGmail = false;
            mToggleGmail.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_gmail", false);
        }

        if (cmds[17] == 1) {
            isOpenDingDing = true;
            mToggleDingDing.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_dingding", true);
        } else if (cmds[17] == 2) {
            isOpenDingDing = false;
            mToggleDingDing.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_dingding", false);
        }

        if (cmds[18] == 1) {
            isOpenCompanyWeChat = true;
            mToggleCompanyWeChat.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_wxwork", true);
        } else if (cmds[18] == 2) {
            isOpenCompanyWeChat = false;
            mToggleCompanyWeChat.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_wxwork", false);
        }

        // In a group-1 reply byte 19 is the "other" state, so the same 1/2 rule applies here.
        if (cmds[19] == 1) {
            isOpenOther = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_other", true);
            mToggleOther.setChecked(true);
        } else if (cmds[19] == 2) {
            isOpenOther = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_other", false);
            mToggleOther.setChecked(false);
        }
    }

    /**
     * Applies a group-2 reply using the same byte positions as getMsgSettingCmd_1, including
     * Messenger at byte 7, and stores each flag as it goes.
     */
    private void updateView_2(byte[] cmds) {
        if (cmds[2] == 1) {
            isOpenTiktok = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_tiktok", true);
            mToggleTiktok.setChecked(true);
        } else if (cmds[2] == 2) {
            isOpenTiktok = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_tiktok", false);
            mToggleTiktok.setChecked(false);
        }

        if (cmds[3] == 1) {
            isOpenTelegram = true;
            mToggleTelegram.setChecked(true);
            SpUtil.saveBoolean(mContext, "msg_is_open_telegram", true);
        } else if (cmds[3] == 2) {
            isOpenTelegram = false;
            mToggleTelegram.setChecked(false);
            SpUtil.saveBoolean(mContext, "msg_is_open_telegram", false);
        }

        if (cmds[4] == 1) {
            isOpenConnected = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_connected", true);
            mToggleConnected.setChecked(true);
        } else if (cmds[4] == 2) {
            isOpenConnected = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_connected", false);
            mToggleConnected.setChecked(false);
        }

        if (cmds[5] == 1) {
            isOpenKakaoTalk = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_KakaoTalk", true);
            mToggleKakaoTalk.setChecked(true);
        } else if (cmds[5] == 2) {
            isOpenKakaoTalk = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_KakaoTalk", false);
            mToggleKakaoTalk.setChecked(false);
        }

        if (cmds[7] == 1) {
            isOpenMessenger = true;
            SpUtil.saveBoolean(mContext, "msg_is_open_messenger", true);
            mToggleMessenger.setChecked(true);
        } else if (cmds[7] == 2) {
            isOpenMessenger = false;
            SpUtil.saveBoolean(mContext, "msg_is_open_messenger", false);
            mToggleMessenger.setChecked(false);
        }
    }

    /**
     * Unregisters the receiver so no reply reaches a destroyed screen, and drops any pending test
     * toast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcaseter();
        handler.removeCallbacks(notifyTest);
    }

    /**
     * Sends group 1 at once and group 2 600 ms later on the main looper, instead of back to back.
     * Group 2 is skipped entirely when the device supports none of its apps.
     */
    @OnClick(R.id.alldis)
    public void allClose(View view) {
        settingMessage(getAllCloseCmd_1());

        if (isSupportPackage2()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    settingMessage(getAllCloseCmd_2());
                }
            }, 600L);
        }
    }

    /**
     * True when the device supports at least one of the five group-2 apps, which decides whether a
     * second bulk command is sent.
     */
    private boolean isSupportPackage2() {
        return isSupportTiktok || isSupportTelegram || isSupportConnected
                || isSupportKakaoTalk || isSupportMessenger;
    }

    /**
     * Same two-step, 600 ms-apart sending as allClose, using the all-open commands.
     */
    @OnClick(R.id.allen)
    public void allOpen(View view) {
        settingMessage(getAllOpenCmd_1());
        if (isSupportPackage2()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    settingMessage(getAllOpenCmd_2());
                }
            }, 600L);
        }
    }


    /**
     * The secure setting holds flattened component names separated by colons, for example
     * "pkg.a/.Svc:pkg.b/.Listener". A match needs only this app's package, not a specific
     * component. An empty or missing value gives false.
     */
    private boolean isNotificationServiceEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                // unflattenFromString returns null for an entry it cannot parse, so such entries
                // are skipped.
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
     * The dialog cannot be cancelled, so its only way out is OK, which opens the
     * notification-listener settings. checkAllPermission shows it again on the next resume if
     * access is still missing.
     */
    private void showOpenDialog() {
        mContext.getResources().getString(R.string.app_name);
        String info = mContext.getResources().getString(R.string.notify_set_tip);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(info)
                .setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setNotifyAccess();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens the system notification-listener settings page by its action string.
     */
    private void setNotifyAccess() {
        Intent intent = new Intent(
                "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intent);
    }

    AlertDialog alertDialog;

    /**
     * Covers results that reach the activity directly. SMS and phone denials turn the matching
     * toggle off, and every handled code then sends the group-1 command.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RC_READ_CONATACT:
                settingMessage();
                break;
            case RC_READ_SMS:
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS)
                        != PackageManager.PERMISSION_GRANTED) {
                    closeSms();
                }
                settingMessage();
                break;
            case RC_READ_PHONE:
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    closePhone();
                }

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG)
                        != PackageManager.PERMISSION_GRANTED) {
                    closePhone();
                }

                settingMessage();
                break;
        }
    }

    /**
     * Becomes true after the first full permission check, so returning to this screen does not ask
     * for permissions again.
     */
    boolean isCheckPermission = false;

    /**
     * The banner text opens the system settings screen so denied permissions can be granted by
     * hand.
     */
    @OnClick(R.id.messagesetting_infotv)
    public void onClick() {
        new SettingUtil(this).toSettingUI();
    }

    /**
     * Denial flags recomputed by updateAllPermissionState on resume and after each device reply.
     */
    boolean isRejectContact = false;
    boolean isRejectOutGoingCall = false;
    boolean isRejectPhone = false;
    boolean isRejectSMS2 = false;
    boolean isRejectCallLog = false;

    /**
     * Builds the list of denied permissions that the open toggles actually need and shows the
     * banner. For example, calls on with phone-state and call log denied gives two names joined by
     * "、", so the multi-permission text is used.
     */
    private void updateAllPermissionState() {
        Logger.t(TAG).i("updateAllPermissionState");
        Logger.t(TAG).i("isOpenCall:" + isOpenCall);
        Logger.t(TAG).i("isOpenSMS:" + isOpenSMS);
        isRejectOutGoingCall = ContextCompat.checkSelfPermission(mContext, Manifest.permission.PROCESS_OUTGOING_CALLS)
                != PackageManager.PERMISSION_GRANTED;
        isRejectPhone = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED;
        isRejectContact = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED;
        isRejectSMS2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED;

        isRejectCallLog = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALL_LOG)
                != PackageManager.PERMISSION_GRANTED;

        // Contacts are listed only while calls or SMS are open and at least one of their
        // permission modes is enabled.
        boolean flagFirstPermission = isOpenCall || isOpenSMS;
        int rejectCount = 0;
        StringBuffer rejectList = new StringBuffer();
        if ((flagFirstPermission)
                && (HBandApplication.isEnablePhoneCallsPermission() || HBandApplication.isEnableSMSPermission())) {
            if (isRejectContact) {
                rejectList.append(mStrContact + "、");
                rejectCount++;
            }
        }
        if (isOpenCall) {
            if (HBandApplication.isEnablePhoneCallsPermission()) {
                if (isRejectPhone) {
                    rejectList.append(mStrPhone + "、");
                    rejectCount++;
                }
                if (isRejectCallLog) {
                    rejectList.append(mStrCallLog + "、");
                    rejectCount++;
                }
            }
        }
        if (isOpenSMS) {
            if (HBandApplication.isEnableSMSPermission()) {
                if (isRejectSMS2) {
                    rejectList.append(mStrSMS + "、");
                    rejectCount++;
                }
            }
        }


        if (rejectList.length() != 0) {
            mMessttingInfoRe.setVisibility(View.VISIBLE);
            // Removes the trailing "、" that every append leaves, so "A、B、" becomes "A、B".
            String info = rejectList.substring(0, rejectList.length() - 1);

            String info1 = "";
            // A single denial picks a specific text: contacts (formatted with the name), SMS, or
            // otherwise the call text. A lone phone-state or call-log denial ends in the last
            // branch.
            if (rejectCount == 1) {
                if (isRejectContact
                        && (HBandApplication.isEnablePhoneCallsPermission()
                        || HBandApplication.isEnableSMSPermission())) {
                    String format = String.format(Locale.CHINA, mStrMessageSettingDesContact, info);
                    info1 = format;
                } else if (isRejectSMS2 && HBandApplication.isEnableSMSPermission()) {
                    info1 = mStrMessageSettingDesSMS;
                } else {
                    info1 = mStrMessageSettingDesCall;
                }

            } else {
                Locale locale = Locale.CHINA;
                String mStrMessageMore1 = mStrMessageMore;
                String permissionList = info;
                String format = String.format(locale, mStrMessageMore1, permissionList);
                info1 = format;
            }
            mMessttingInfoTv.setText(info1);

        } else {
            // With nothing denied, the banner hides and alertDialog is dismissed if it is showing.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            mMessttingInfoRe.setVisibility(View.GONE);
        }
    }

    /**
     * The "sms_register" broadcast is sent only when READ_SMS is currently granted; otherwise
     * nothing happens.
     */
    private void getSmsPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS)
                == PackageManager.PERMISSION_GRANTED) {//有权限
            Intent intent = new Intent("sms_register");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    }

    /**
     * Calls and SMS have no "unsupported" code: true gives 1 and false gives 2.
     */
    public byte getPhoneMsgCmd(boolean isOpen) {
        return isOpen ? (byte) 1 : (byte) 2;
    }

    /**
     * Unsupported apps always send 0 whatever the toggle shows. For example, support=true with
     * checked=false gives 2, and support=false gives 0.
     */
    public byte getSupportCmd(boolean isSupport, boolean isOpen) {
        if (isSupport) {
            return isOpen ? (byte) 1 : (byte) 2;
        } else {
            return 0;
        }
    }

}
