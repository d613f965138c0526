package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of MessageSettingHelpActivity; unbind clears the views.
 */
public class MessageSettingHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MessageSettingHelpActivity target;

  public MessageSettingHelpActivity_ViewBinding(MessageSettingHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageSettingHelpActivity_ViewBinding(MessageSettingHelpActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMq11 = Utils.findRequiredViewAsType(source, R.id.message_q1_1, "field 'mMq11'", TextView.class);
    target.mMq12 = Utils.findRequiredViewAsType(source, R.id.message_q1_2, "field 'mMq12'", TextView.class);
    target.mMq13 = Utils.findRequiredViewAsType(source, R.id.message_q1_3, "field 'mMq13'", TextView.class);
    target.mMq22 = Utils.findRequiredViewAsType(source, R.id.message_q2_2, "field 'mMq22'", TextView.class);
    target.mMq31 = Utils.findRequiredViewAsType(source, R.id.message_q3_1, "field 'mMq31'", TextView.class);
    target.mMq32 = Utils.findRequiredViewAsType(source, R.id.message_q3_2, "field 'mMq32'", TextView.class);
    target.mMq33 = Utils.findRequiredViewAsType(source, R.id.message_q3_3, "field 'mMq33'", TextView.class);
    target.mMq41 = Utils.findRequiredViewAsType(source, R.id.message_q4_1, "field 'mMq41'", TextView.class);
    target.mMq42 = Utils.findRequiredViewAsType(source, R.id.message_q4_2, "field 'mMq42'", TextView.class);
    target.mPermissionContactSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_1, "field 'mPermissionContactSMS'", TextView.class);
    target.mPermissionSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_2, "field 'mPermissionSMS'", TextView.class);
    target.mPermissionContactPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_1, "field 'mPermissionContactPhone'", TextView.class);
    target.mPermissionPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_2, "field 'mPermissionPhone'", TextView.class);
    target.mPermissionCallLog = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_3, "field 'mPermissionCallLog'", TextView.class);
    target.mPermissionNotifition = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_0_2, "field 'mPermissionNotifition'", TextView.class);
    target.mNotifitionTitleXX = Utils.findRequiredViewAsType(source, R.id.notification_xx_title, "field 'mNotifitionTitleXX'", TextView.class);
    target.mNotifitionXX = Utils.findRequiredViewAsType(source, R.id.notification_xx, "field 'mNotifitionXX'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_messagesetting_helper);
    target.colorBackground = ContextCompat.getColor(context, R.color.app_background);
    target.colorApp = ContextCompat.getColor(context, R.color.app_color_helper_one);
    target.mAppName = res.getString(R.string.app_name);
  }

  @Override
  public void unbind() {
    MessageSettingHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMq11 = null;
    target.mMq12 = null;
    target.mMq13 = null;
    target.mMq22 = null;
    target.mMq31 = null;
    target.mMq32 = null;
    target.mMq33 = null;
    target.mMq41 = null;
    target.mMq42 = null;
    target.mPermissionContactSMS = null;
    target.mPermissionSMS = null;
    target.mPermissionContactPhone = null;
    target.mPermissionPhone = null;
    target.mPermissionCallLog = null;
    target.mPermissionNotifition = null;
    target.mNotifitionTitleXX = null;
    target.mNotifitionXX = null;

    super.unbind();
  }
}
