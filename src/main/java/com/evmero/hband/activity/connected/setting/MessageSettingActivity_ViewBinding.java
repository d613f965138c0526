/*
 * Binds the message-notification settings screen's views, colors and strings to fields and
 * handlers on a MessageSettingActivity, using Butter Knife's runtime helpers. The constructor
 * looks up every view by resource id under one root view and writes each one straight into a field
 * on the activity. It attaches click listeners to five of those views, and each listener calls a
 * method on the activity. It then copies two colors and many strings from resources into activity
 * fields. unbind() undoes this by nulling the activity's view fields, detaching the five listeners
 * and dropping the stored references, and it may be called only once per binding.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Extends the base activity binding so that the base class can bind and release its own views. The
 * constructor and unbind() each chain to the matching base-class step.
 */
public class MessageSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind() runs. A null value afterwards marks the binding as
   * already cleared, and unbind() checks for that.
   */
  private MessageSettingActivity target;

  /**
   * Holds the raw clickable view so unbind() can remove its listener. The field on the activity
   * has been nulled by then, so this is the only reference left. The other four View fields below
   * serve the same purpose for their own listeners.
   */
  private View messageInfoView;

  private View otherLayView;

  private View helperTvView;

  /**
   * The two bulk-action views below have no matching field on the activity. These references are
   * the only way unbind() can reach them again.
   */
  private View allCloseView;

  private View allOpenView;

  /**
   * Uses the window's decor view as the search root, which covers the whole activity layout. It
   * must run after the content view is set, or every required lookup below fails.
   */
  public MessageSettingActivity_ViewBinding(MessageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the lookups can be scoped to any inflated hierarchy that holds
   * these ids. target is final because the anonymous click listeners capture it.
   */
  public MessageSettingActivity_ViewBinding(final MessageSettingActivity target, View source) {
    // Binds the base-class fields first. Lookups in this subclass are independent of those, so the
    // order only matters for which failure surfaces first.
    super(target, source);

    // Stores the activity so unbind() can later clear its fields and detect a second unbind.
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, or a listener
    // alone. Each one is copied to its own member field before the local is reassigned.
    View view;
    // findRequiredView throws IllegalStateException if the id is absent from the root. The quoted
    // text names both the field and the handler, so the error shows what the lookup was for.
    view = Utils.findRequiredView(source, R.id.messagesetting_info, "field 'mMessttingInfoRe' and method 'onClick'");
    // castView checks the type and throws with the field name if the view found is not a
    // RelativeLayout. A layout change to another view class breaks binding here rather than later.
    target.mMessttingInfoRe = Utils.castView(view, R.id.messagesetting_info, "field 'mMessttingInfoRe'", RelativeLayout.class);
    messageInfoView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier click from
    // a listener of this kind is still being handled within the same frame. This stops a double
    // tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not forwarded because the activity's onClick() takes no parameters.
        // Only this one view routes to it.
        target.onClick();
      }
    });
    // From here on, most lookups only fill fields and attach no listener. The activity is left to
    // read and wire the toggles, labels, rows and icons itself.
    target.mMessttingInfoTv = Utils.findRequiredViewAsType(source, R.id.messagesetting_infotv, "field 'mMessttingInfoTv'", TextView.class);
    // Each per-app ToggleButton is looked up by its own id. findRequiredViewAsType combines the
    // lookup and the type check, so a missing id or a wrong view class throws at bind time.
    target.mTogglePhonecall = Utils.findRequiredViewAsType(source, R.id.msg_setting_phonecalltoggle, "field 'mTogglePhonecall'", ToggleButton.class);
    target.mTogglePhonenote = Utils.findRequiredViewAsType(source, R.id.msg_setting_phonenotetoggle, "field 'mTogglePhonenote'", ToggleButton.class);
    target.mToggleWechat = Utils.findRequiredViewAsType(source, R.id.msg_setting_wechattoggle, "field 'mToggleWechat'", ToggleButton.class);
    target.mToggleQQ = Utils.findRequiredViewAsType(source, R.id.msg_setting_qqtoggle, "field 'mToggleQQ'", ToggleButton.class);
    target.mToggleSina = Utils.findRequiredViewAsType(source, R.id.msg_setting_sinatoggle, "field 'mToggleSina'", ToggleButton.class);
    target.mToggleFacebook = Utils.findRequiredViewAsType(source, R.id.msg_setting_facebook, "field 'mToggleFacebook'", ToggleButton.class);
    target.mToggleTwitter = Utils.findRequiredViewAsType(source, R.id.msg_setting_twitter, "field 'mToggleTwitter'", ToggleButton.class);
    target.mToggleFlickr = Utils.findRequiredViewAsType(source, R.id.msg_setting_flickr, "field 'mToggleFlickr'", ToggleButton.class);
    target.mToggleLinkIn = Utils.findRequiredViewAsType(source, R.id.msg_setting_linkedin, "field 'mToggleLinkIn'", ToggleButton.class);
    target.mToggleWhatsApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_whatsapp, "field 'mToggleWhatsApp'", ToggleButton.class);
    target.mToggleLines = Utils.findRequiredViewAsType(source, R.id.msg_setting_lines, "field 'mToggleLines'", ToggleButton.class);
    target.mToggleInstagram = Utils.findRequiredViewAsType(source, R.id.msg_setting_instagram, "field 'mToggleInstagram'", ToggleButton.class);
    target.mToggleSnapChat = Utils.findRequiredViewAsType(source, R.id.msg_setting_snapchat, "field 'mToggleSnapChat'", ToggleButton.class);
    target.mToggleSkype = Utils.findRequiredViewAsType(source, R.id.msg_setting_skype, "field 'mToggleSkype'", ToggleButton.class);
    target.mToggleGmail = Utils.findRequiredViewAsType(source, R.id.msg_setting_gmail, "field 'mToggleGmail'", ToggleButton.class);
    target.mToggleCompanyQQ = Utils.findRequiredViewAsType(source, R.id.msg_setting_companyqq, "field 'mToggleCompanyQQ'", ToggleButton.class);
    target.mToggleCompanyWeChat = Utils.findRequiredViewAsType(source, R.id.msg_setting_companywechat, "field 'mToggleCompanyWeChat'", ToggleButton.class);
    target.mToggleOther = Utils.findRequiredViewAsType(source, R.id.msg_setting_other, "field 'mToggleOther'", ToggleButton.class);
    target.mToggleTiktok = Utils.findRequiredViewAsType(source, R.id.tbTiktok, "field 'mToggleTiktok'", ToggleButton.class);
    target.mToggleTelegram = Utils.findRequiredViewAsType(source, R.id.tbTelegram, "field 'mToggleTelegram'", ToggleButton.class);
    target.mToggleKakaoTalk = Utils.findRequiredViewAsType(source, R.id.tbKakaoTalk, "field 'mToggleKakaoTalk'", ToggleButton.class);
    target.mToggleConnected = Utils.findRequiredViewAsType(source, R.id.tbConnected, "field 'mToggleConnected'", ToggleButton.class);
    target.mToggleMessenger = Utils.findRequiredViewAsType(source, R.id.tbMessenger, "field 'mToggleMessenger'", ToggleButton.class);
    // The phone-call row's label comes from its own id. The message row's label uses
    // item_connnect_content1, and the numbered content and img ids that follow pair each row's
    // label with its icon.
    target.tvPhoneCall = Utils.findRequiredViewAsType(source, R.id.tvPhoneCall, "field 'tvPhoneCall'", TextView.class);
    target.tvPhoneMsg = Utils.findRequiredViewAsType(source, R.id.item_connnect_content1, "field 'tvPhoneMsg'", TextView.class);
    // Each app row follows the same pattern: a RelativeLayout container, a divider line, a label
    // TextView and an icon ImageView. The phone row has no label in this group because its label
    // was bound just above.
    target.mLayPhone = Utils.findRequiredViewAsType(source, R.id.msg_setting_phone_lay, "field 'mLayPhone'", RelativeLayout.class);
    // Divider lines are bound as plain View with no cast, so any view class in the layout is
    // accepted for these ids.
    target.mLinePhone = Utils.findRequiredView(source, R.id.msg_setting_phone_line, "field 'mLinePhone'");
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.msg_setting_phone, "field 'imgPhone'", ImageView.class);
    target.mLayMsg = Utils.findRequiredViewAsType(source, R.id.msg_setting_msg_lay, "field 'mLayMsg'", RelativeLayout.class);
    target.mLineMsg = Utils.findRequiredView(source, R.id.msg_setting_msg_line, "field 'mLineMsg'");
    target.imgMsg = Utils.findRequiredViewAsType(source, R.id.item_connnect_img1, "field 'imgMsg'", ImageView.class);
    target.mLayWechat = Utils.findRequiredViewAsType(source, R.id.msg_setting_wechat_lay, "field 'mLayWechat'", RelativeLayout.class);
    target.mLineWechat = Utils.findRequiredView(source, R.id.msg_setting_wechat_line, "field 'mLineWechat'");
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.item_connnect_content2, "field 'tvWechat'", TextView.class);
    target.imgWechat = Utils.findRequiredViewAsType(source, R.id.item_connnect_img2, "field 'imgWechat'", ImageView.class);
    target.mLayQQ = Utils.findRequiredViewAsType(source, R.id.msg_setting_qq_lay, "field 'mLayQQ'", RelativeLayout.class);
    target.mLineQQ = Utils.findRequiredView(source, R.id.msg_setting_qq_line, "field 'mLineQQ'");
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_content3, "field 'tvQQ'", TextView.class);
    target.imgQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_img3, "field 'imgQQ'", ImageView.class);
    target.mLaySina = Utils.findRequiredViewAsType(source, R.id.msg_setting_sina_lay, "field 'mLaySina'", RelativeLayout.class);
    target.mLineSina = Utils.findRequiredView(source, R.id.msg_setting_sina_line, "field 'mLineSina'");
    target.tvSina = Utils.findRequiredViewAsType(source, R.id.item_connnect_content4, "field 'tvSina'", TextView.class);
    target.imgSina = Utils.findRequiredViewAsType(source, R.id.item_connnect_img4, "field 'imgSina'", ImageView.class);
    target.mLayFacebook = Utils.findRequiredViewAsType(source, R.id.msg_setting_facebook_lay, "field 'mLayFacebook'", RelativeLayout.class);
    target.mLineFacebook = Utils.findRequiredView(source, R.id.msg_setting_facebook_line, "field 'mLineFacebook'");
    target.tvFacebook = Utils.findRequiredViewAsType(source, R.id.item_connnect_content5, "field 'tvFacebook'", TextView.class);
    target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.item_connnect_img5, "field 'imgFacebook'", ImageView.class);
    target.mLayTwitter = Utils.findRequiredViewAsType(source, R.id.msg_setting_twitter_lay, "field 'mLayTwitter'", RelativeLayout.class);
    target.mLineTwitter = Utils.findRequiredView(source, R.id.msg_setting_twitter_line, "field 'mLineTwitter'");
    target.tvTwitter = Utils.findRequiredViewAsType(source, R.id.item_connnect_content6, "field 'tvTwitter'", TextView.class);
    target.imgTwitter = Utils.findRequiredViewAsType(source, R.id.item_connnect_img6, "field 'imgTwitter'", ImageView.class);
    target.mLayFlicker = Utils.findRequiredViewAsType(source, R.id.msg_setting_flickr_lay, "field 'mLayFlicker'", RelativeLayout.class);
    target.mLineFlicker = Utils.findRequiredView(source, R.id.msg_setting_flickr_line, "field 'mLineFlicker'");
    target.tvFlicker = Utils.findRequiredViewAsType(source, R.id.item_connnect_content7, "field 'tvFlicker'", TextView.class);
    target.imgFlickr = Utils.findRequiredViewAsType(source, R.id.item_connnect_img7, "field 'imgFlickr'", ImageView.class);
    target.mLayLinkIn = Utils.findRequiredViewAsType(source, R.id.msg_setting_linkedin_lay, "field 'mLayLinkIn'", RelativeLayout.class);
    target.mLineLinkIn = Utils.findRequiredView(source, R.id.msg_setting_linkedin_line, "field 'mLineLinkIn'");
    target.tvLinkIn = Utils.findRequiredViewAsType(source, R.id.item_connnect_content8, "field 'tvLinkIn'", TextView.class);
    target.imgLinkedIn = Utils.findRequiredViewAsType(source, R.id.item_connnect_img8, "field 'imgLinkedIn'", ImageView.class);
    target.mLayWhatsApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_whatsapp_lay, "field 'mLayWhatsApp'", RelativeLayout.class);
    target.mLineWhatsApp = Utils.findRequiredView(source, R.id.msg_setting_whatsapp_line, "field 'mLineWhatsApp'");
    target.tvWhatsApp = Utils.findRequiredViewAsType(source, R.id.item_connnect_content9, "field 'tvWhatsApp'", TextView.class);
    target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.item_connnect_img9, "field 'imgWhatsApp'", ImageView.class);
    target.mLayLinesApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_lines_lay, "field 'mLayLinesApp'", RelativeLayout.class);
    target.mLineLinesApp = Utils.findRequiredView(source, R.id.msg_setting_line_line, "field 'mLineLinesApp'");
    target.tvLines = Utils.findRequiredViewAsType(source, R.id.item_connnect_content10, "field 'tvLines'", TextView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.item_connnect_img10, "field 'imgLine'", ImageView.class);
    target.mLayInstagramApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_instagram_lay, "field 'mLayInstagramApp'", RelativeLayout.class);
    target.mLineInstagramApp = Utils.findRequiredView(source, R.id.msg_setting_instagram_line, "field 'mLineInstagramApp'");
    target.tvInstagram = Utils.findRequiredViewAsType(source, R.id.item_connnect_content11, "field 'tvInstagram'", TextView.class);
    target.imgInstagram = Utils.findRequiredViewAsType(source, R.id.item_connnect_img11, "field 'imgInstagram'", ImageView.class);
    target.mLaySnapchatApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_snapchat_lay, "field 'mLaySnapchatApp'", RelativeLayout.class);
    target.mLineSnapchatApp = Utils.findRequiredView(source, R.id.msg_setting_snapchat_line, "field 'mLineSnapchatApp'");
    target.tvSnapchat = Utils.findRequiredViewAsType(source, R.id.item_connnect_content12, "field 'tvSnapchat'", TextView.class);
    target.imgSnapchat = Utils.findRequiredViewAsType(source, R.id.item_connnect_img12, "field 'imgSnapchat'", ImageView.class);
    target.mLaySkypeApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_skype_lay, "field 'mLaySkypeApp'", RelativeLayout.class);
    target.mLineSkypeApp = Utils.findRequiredView(source, R.id.msg_setting_skype_line, "field 'mLineSkypeApp'");
    target.tvSkype = Utils.findRequiredViewAsType(source, R.id.item_connnect_content13, "field 'tvSkype'", TextView.class);
    target.imgSkype = Utils.findRequiredViewAsType(source, R.id.item_connnect_img13, "field 'imgSkype'", ImageView.class);
    target.mLayGmailApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_gmail_lay, "field 'mLayGmailApp'", RelativeLayout.class);
    target.mLineGmailApp = Utils.findRequiredView(source, R.id.msg_setting_gmail_line, "field 'mLineGmailApp'");
    target.tvGmail = Utils.findRequiredViewAsType(source, R.id.item_connnect_content14, "field 'tvGmail'", TextView.class);
    target.imgGmail = Utils.findRequiredViewAsType(source, R.id.item_connnect_img14, "field 'imgGmail'", ImageView.class);
    target.mLayCompanyQQApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_companyqq_lay, "field 'mLayCompanyQQApp'", RelativeLayout.class);
    target.mLineCompanyQQApp = Utils.findRequiredView(source, R.id.msg_setting_companyqq_line, "field 'mLineCompanyQQApp'");
    // The numbered ids continue with 17 and 18 for these two rows. Ids are matched exactly, so
    // renumbering in the layout must be mirrored here.
    target.tvCompanyQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_content17, "field 'tvCompanyQQ'", TextView.class);
    target.imgCompanyQQ = Utils.findRequiredViewAsType(source, R.id.item_connnect_img17, "field 'imgCompanyQQ'", ImageView.class);
    target.mLayCompanyWeChatApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_companywechat_lay, "field 'mLayCompanyWeChatApp'", RelativeLayout.class);
    target.mLineCompanyWeChatApp = Utils.findRequiredView(source, R.id.msg_setting_companywechat_line, "field 'mLineCompanyWeChatApp'");
    target.tvCompanyWeChat = Utils.findRequiredViewAsType(source, R.id.item_connnect_content18, "field 'tvCompanyWeChat'", TextView.class);
    target.imgCompanyWeChat = Utils.findRequiredViewAsType(source, R.id.item_connnect_img18, "field 'imgCompanyWeChat'", ImageView.class);
    // From this row on, the label and icon use descriptive ids instead of the numbered
    // item_connnect ids. The icon fields here are named with an iv prefix rather than img.
    target.mLayTiktokApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_tiktok_lay, "field 'mLayTiktokApp'", RelativeLayout.class);
    target.mLineTiktokApp = Utils.findRequiredView(source, R.id.msg_setting_tiktok_line, "field 'mLineTiktokApp'");
    target.tvTiktok = Utils.findRequiredViewAsType(source, R.id.tvTiktok, "field 'tvTiktok'", TextView.class);
    target.ivTiktok = Utils.findRequiredViewAsType(source, R.id.ivTiktok, "field 'ivTiktok'", ImageView.class);
    target.mLayTelegramApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_telegram_lay, "field 'mLayTelegramApp'", RelativeLayout.class);
    target.mLineTelegramApp = Utils.findRequiredView(source, R.id.msg_setting_telegram_line, "field 'mLineTelegramApp'");
    target.tvTelegram = Utils.findRequiredViewAsType(source, R.id.tvTelegram, "field 'tvTelegram'", TextView.class);
    target.ivTelegram = Utils.findRequiredViewAsType(source, R.id.ivTelegram, "field 'ivTelegram'", ImageView.class);
    target.mLayConnectedApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_connected_lay, "field 'mLayConnectedApp'", RelativeLayout.class);
    target.mLineConnectedApp = Utils.findRequiredView(source, R.id.msg_setting_connected_line, "field 'mLineConnectedApp'");
    target.tvConnected = Utils.findRequiredViewAsType(source, R.id.tvConnected, "field 'tvConnected'", TextView.class);
    target.ivConnected = Utils.findRequiredViewAsType(source, R.id.ivConnected, "field 'ivConnected'", ImageView.class);
    target.mLayKakaoTalkApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_kakao_talk_lay, "field 'mLayKakaoTalkApp'", RelativeLayout.class);
    target.mLineKakaoTalkApp = Utils.findRequiredView(source, R.id.msg_setting_kakao_talk_line, "field 'mLineKakaoTalkApp'");
    target.tvKakaoTalk = Utils.findRequiredViewAsType(source, R.id.tvKakaoTalk, "field 'tvKakaoTalk'", TextView.class);
    target.ivKakaoTalk = Utils.findRequiredViewAsType(source, R.id.ivKakaoTalk, "field 'ivKakaoTalk'", ImageView.class);
    target.mLayMessengerApp = Utils.findRequiredViewAsType(source, R.id.msg_setting_messenger_lay, "field 'mLayMessengerApp'", RelativeLayout.class);
    target.mLineMessengerApp = Utils.findRequiredView(source, R.id.msg_setting_Messenger_line, "field 'mLineMessengerApp'");
    target.tvMessenger = Utils.findRequiredViewAsType(source, R.id.tvMessenger, "field 'tvMessenger'", TextView.class);
    target.ivMessenger = Utils.findRequiredViewAsType(source, R.id.ivMessenger, "field 'ivMessenger'", ImageView.class);
    // The Other row's container is the only row layout that also takes clicks. Tapping it calls
    // onOther(), while its toggle at msg_setting_other is bound only as a field.
    view = Utils.findRequiredView(source, R.id.msg_setting_other_lay, "field 'mLayOtherApp' and method 'onOther'");
    target.mLayOtherApp = Utils.castView(view, R.id.msg_setting_other_lay, "field 'mLayOtherApp'", RelativeLayout.class);
    otherLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOther();
      }
    });
    target.mLineOtherApp = Utils.findRequiredView(source, R.id.msg_setting_other_line, "field 'mLineOtherApp'");
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.item_connnect_content19, "field 'tvOther'", TextView.class);
    target.imgOther = Utils.findRequiredViewAsType(source, R.id.item_connnect_img19, "field 'imgOther'", ImageView.class);
    // The header's right-hand text view is bound here to baseHelperTv, and a click on it calls
    // onSettingMsg(). The id lives in the shared header layout, so this screen's layout must
    // include that header.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'onSettingMsg'");
    target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    helperTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingMsg();
      }
    });
    // The DingDing row and its toggle are bound after the header view. Every lookup searches the
    // same root independently, so their position in this sequence does not matter.
    target.mLayDingDing = Utils.findRequiredViewAsType(source, R.id.msg_setting_dingding_lay, "field 'mLayDingDing'", RelativeLayout.class);
    target.mLineDingDing = Utils.findRequiredView(source, R.id.msg_setting_dingding_line, "field 'mLineDingDing'");
    target.tvDingDing = Utils.findRequiredViewAsType(source, R.id.item_connnect_content20, "field 'tvDingDing'", TextView.class);
    target.imgDingDing = Utils.findRequiredViewAsType(source, R.id.item_connnect_img20, "field 'imgDingDing'", ImageView.class);
    target.mToggleDingDing = Utils.findRequiredViewAsType(source, R.id.msg_setting_dingding, "field 'mToggleDingDing'", ToggleButton.class);
    // The description names only a method, because no activity field receives this view. The view
    // is kept solely so unbind() can detach its listener.
    view = Utils.findRequiredView(source, R.id.msg_setting_allclose, "method 'allClose'");
    allCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike onClick(), allClose and allOpen receive the clicked view itself.
        target.allClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_setting_allopen, "method 'allOpen'");
    allOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allOpen(v);
      }
    });

    // Resources are resolved through the root view's context at bind time. The activity therefore
    // reads these colors and strings as plain fields, with no lookup when it uses them.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves colors consistently across API levels. supportColor and
    // unSupportColor come from two different color resources, giving the activity a pair of colors
    // to apply to rows.
    target.supportColor = ContextCompat.getColor(context, R.color.item_setting_content);
    target.unSupportColor = ContextCompat.getColor(context, R.color.text_second);
    // Every string below is read once into a String field on the activity. Adding a new string
    // means adding both the resource and a matching field, or this line fails to compile.
    target.mStrHeadTitle = res.getString(R.string.head_title_msgetting);
    target.helperStr = res.getString(R.string.ai_help);
    // This String field is filled from command_ble_disconnect_toast. As with the other strings,
    // the field name and the resource name need not match.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mPermissionRequestStr = res.getString(R.string.permission_notify_request);
    target.mStrPhone = res.getString(R.string.permission_phone);
    target.mStrSms = res.getString(R.string.permission_sms);
    target.mStrContact = res.getString(R.string.permission_read_contact);
    target.mStrCallLog = res.getString(R.string.call_log);
    target.mKnowStr = res.getString(R.string.ai_agress);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.openSuccess = res.getString(R.string.setting_longseat_open_success);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStrSMS = res.getString(R.string.please_sms);
    target.mStrMessageSettingDesContact = res.getString(R.string.setui_permission_des_contact);
    target.mStrMessageSettingDesSMS = res.getString(R.string.setui_permission_des_sms);
    target.mStrMessageSettingDesCall = res.getString(R.string.setui_permission_des_call);
    target.mStrMessageSettingOne = res.getString(R.string.please_messaget_setting_one);
    target.mStrMessageMore = res.getString(R.string.setui_permission_des_more);
  }

  /**
   * Releases every view reference this binding placed on the activity and detaches its click
   * listeners. A second call throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    MessageSettingActivity target = this.target;
    // A null target means unbind() already ran, so the call fails fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before any other work, so this binding stops holding the
    // activity even though the nulling below goes through the local copy.
    this.target = null;

    // Each view field bound in the constructor is set back to null, so the activity holds no views
    // after unbind. Resource-derived fields such as colors and strings are left as they are.
    target.mMessttingInfoRe = null;
    target.mMessttingInfoTv = null;
    target.mTogglePhonecall = null;
    target.mTogglePhonenote = null;
    target.mToggleWechat = null;
    target.mToggleQQ = null;
    target.mToggleSina = null;
    target.mToggleFacebook = null;
    target.mToggleTwitter = null;
    target.mToggleFlickr = null;
    target.mToggleLinkIn = null;
    target.mToggleWhatsApp = null;
    target.mToggleLines = null;
    target.mToggleInstagram = null;
    target.mToggleSnapChat = null;
    target.mToggleSkype = null;
    target.mToggleGmail = null;
    target.mToggleCompanyQQ = null;
    target.mToggleCompanyWeChat = null;
    target.mToggleOther = null;
    target.mToggleTiktok = null;
    target.mToggleTelegram = null;
    target.mToggleKakaoTalk = null;
    target.mToggleConnected = null;
    target.mToggleMessenger = null;
    target.tvPhoneCall = null;
    target.tvPhoneMsg = null;
    target.mLayPhone = null;
    target.mLinePhone = null;
    target.imgPhone = null;
    target.mLayMsg = null;
    target.mLineMsg = null;
    target.imgMsg = null;
    target.mLayWechat = null;
    target.mLineWechat = null;
    target.tvWechat = null;
    target.imgWechat = null;
    target.mLayQQ = null;
    target.mLineQQ = null;
    target.tvQQ = null;
    target.imgQQ = null;
    target.mLaySina = null;
    target.mLineSina = null;
    target.tvSina = null;
    target.imgSina = null;
    target.mLayFacebook = null;
    target.mLineFacebook = null;
    target.tvFacebook = null;
    target.imgFacebook = null;
    target.mLayTwitter = null;
    target.mLineTwitter = null;
    target.tvTwitter = null;
    target.imgTwitter = null;
    target.mLayFlicker = null;
    target.mLineFlicker = null;
    target.tvFlicker = null;
    target.imgFlickr = null;
    target.mLayLinkIn = null;
    target.mLineLinkIn = null;
    target.tvLinkIn = null;
    target.imgLinkedIn = null;
    target.mLayWhatsApp = null;
    target.mLineWhatsApp = null;
    target.tvWhatsApp = null;
    target.imgWhatsApp = null;
    target.mLayLinesApp = null;
    target.mLineLinesApp = null;
    target.tvLines = null;
    target.imgLine = null;
    target.mLayInstagramApp = null;
    target.mLineInstagramApp = null;
    target.tvInstagram = null;
    target.imgInstagram = null;
    target.mLaySnapchatApp = null;
    target.mLineSnapchatApp = null;
    target.tvSnapchat = null;
    target.imgSnapchat = null;
    target.mLaySkypeApp = null;
    target.mLineSkypeApp = null;
    target.tvSkype = null;
    target.imgSkype = null;
    target.mLayGmailApp = null;
    target.mLineGmailApp = null;
    target.tvGmail = null;
    target.imgGmail = null;
    target.mLayCompanyQQApp = null;
    target.mLineCompanyQQApp = null;
    target.tvCompanyQQ = null;
    target.imgCompanyQQ = null;
    target.mLayCompanyWeChatApp = null;
    target.mLineCompanyWeChatApp = null;
    target.tvCompanyWeChat = null;
    target.imgCompanyWeChat = null;
    target.mLayTiktokApp = null;
    target.mLineTiktokApp = null;
    target.tvTiktok = null;
    target.ivTiktok = null;
    target.mLayTelegramApp = null;
    target.mLineTelegramApp = null;
    target.tvTelegram = null;
    target.ivTelegram = null;
    target.mLayConnectedApp = null;
    target.mLineConnectedApp = null;
    target.tvConnected = null;
    target.ivConnected = null;
    target.mLayKakaoTalkApp = null;
    target.mLineKakaoTalkApp = null;
    target.tvKakaoTalk = null;
    target.ivKakaoTalk = null;
    target.mLayMessengerApp = null;
    target.mLineMessengerApp = null;
    target.tvMessenger = null;
    target.ivMessenger = null;
    target.mLayOtherApp = null;
    target.mLineOtherApp = null;
    target.tvOther = null;
    target.imgOther = null;
    target.baseHelperTv = null;
    target.mLayDingDing = null;
    target.mLineDingDing = null;
    target.tvDingDing = null;
    target.imgDingDing = null;
    target.mToggleDingDing = null;

    // The anonymous listeners capture the activity. Removing them breaks the link from the views
    // back to the activity, and nulling the stored view afterwards drops this binding's last
    // reference. Doing these in the other order would leave no reference through which to remove
    // the listener.
    messageInfoView.setOnClickListener(null);
    messageInfoView = null;
    otherLayView.setOnClickListener(null);
    otherLayView = null;
    helperTvView.setOnClickListener(null);
    helperTvView = null;
    allCloseView.setOnClickListener(null);
    allCloseView = null;
    allOpenView.setOnClickListener(null);
    allOpenView = null;

    // Runs last, so the base class releases the fields it bound at construction only after this
    // subclass has released its own.
    super.unbind();
  }
}
