/*
 * Binds NotifySettingActivity's views and resources, after the base binding has run. The
 * constructor finds a grid, the "other" row, its selection image, a content text, the header's
 * right-hand text and a confirm button, and stores each in the activity. Four of these views get
 * click handlers: toPackageSelectList, updateSelectOther, skip and comfirm. Twelve strings are
 * read into the activity's fields. unbind clears those fields, detaches the four listeners through
 * the views kept in this object, and then lets the base binding release its part. A second unbind
 * call throws.
 */
package com.evmero.hband.activity.desingguide;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class NotifySettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind, so a null value means the bindings are already gone.
   */
  private NotifySettingActivity target;

  /**
   * The four view7f... fields each keep one clickable view, only so that unbind can remove its
   * listener. They match the four handlers set in the constructor.
   */
  private View view7f09051f;

  private View view7f090582;

  private View view7f0902e4;

  private View view7f090583;

  public NotifySettingActivity_ViewBinding(NotifySettingActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public NotifySettingActivity_ViewBinding(final NotifySettingActivity target, View source) {
    // The parent binding is built first, and this constructor only adds to it.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the quoted field text
    // in the message.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.notity_set_gridview, "field 'mGridView'", GridView.class);
    // A single lookup serves both the field and the click method, so the same view is cast to
    // RelativeLayout and then given the listener.
    view = Utils.findRequiredView(source, R.id.msg_setting_other_lay, "field 'mLayoutOther' and method 'toPackageSelectList'");
    target.mLayoutOther = Utils.castView(view, R.id.msg_setting_other_lay, "field 'mLayoutOther'", RelativeLayout.class);
    view7f09051f = view;
    // Butterknife's debouncing listener ignores a click that comes before the re-enable step
    // queued by the previous click has run, so a double tap reaches toPackageSelectList only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPackageSelectList();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_app_other_select, "field 'mImageViewOther' and method 'updateSelectOther'");
    target.mImageViewOther = Utils.castView(view, R.id.notify_app_other_select, "field 'mImageViewOther'", ImageView.class);
    view7f090582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateSelectOther();
      }
    });
    target.mNotifyContentTv = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'mNotifyContentTv'", TextView.class);
    // head_img_right_tv is the same id that GuideScanListActivity_ViewBinding binds to a skip
    // handler. Here it calls this activity's skip instead.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'skip'");
    target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    view7f0902e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // The confirm button's handler is the method spelled comfirm, and the listener calls it by
    // that exact name.
    view = Utils.findRequiredView(source, R.id.notify_confirm, "field 'mButton' and method 'comfirm'");
    target.mButton = Utils.castView(view, R.id.notify_confirm, "field 'mButton'", Button.class);
    view7f090583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comfirm();
      }
    });

    // Resources come from the source view's context and are copied once, so the activity reads
    // plain strings afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_msgetting);
    target.mStrNotifyTip = res.getString(R.string.ai_operation_noti_settings_tip);
    target.skipStr = res.getString(R.string.women_status_skip);
    target.mStrMydevice = res.getString(R.string.head_title_mydevice);
    // head_title_msgetting is read again here, so mStrMsgSetting holds the same text as
    // mStrHeadTitle.
    target.mStrMsgSetting = res.getString(R.string.head_title_msgetting);
    target.mPermissionRequestStr = res.getString(R.string.permission_notify_request);
    target.mStrPhone = res.getString(R.string.permission_phone);
    target.mStrSms = res.getString(R.string.permission_sms);
    target.mStrContact = res.getString(R.string.permission_read_contact);
    target.mStrCallLog = res.getString(R.string.call_log);
    target.mSettingStr = res.getString(R.string.autoreboot_setting);
    target.mKnowStr = res.getString(R.string.ai_agress);
  }

  @Override
  public void unbind() {
    NotifySettingActivity target = this.target;
    // A second unbind call stops here, before it could touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled while this binding still holds its own view references, which the
    // listener removal below needs.
    target.mGridView = null;
    target.mLayoutOther = null;
    target.mImageViewOther = null;
    target.mNotifyContentTv = null;
    target.baseHelperTv = null;
    target.mButton = null;

    // Each listener is removed before its view reference is dropped. The order matches the order
    // in which the constructor bound them.
    view7f09051f.setOnClickListener(null);
    view7f09051f = null;
    view7f090582.setOnClickListener(null);
    view7f090582 = null;
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;
    view7f090583.setOnClickListener(null);
    view7f090583 = null;

    // The base class clears its own bindings only after this subclass has finished.
    super.unbind();
  }
}
