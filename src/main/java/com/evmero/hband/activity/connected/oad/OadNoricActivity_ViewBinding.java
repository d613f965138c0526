/*
 * Wires an OadNoricActivity to its layout. It looks up six display views and two clickable views
 * inside a source view, sends clicks on the update button to downloadAndupdate and clicks on the
 * back layout to back, and copies nineteen string resources into the activity's fields. The
 * constructor must run on the UI thread before the activity reads any of those fields. unbind
 * reverses the view wiring and may run only once; after it, the activity's view fields are null.
 */
package com.evmero.hband.activity.connected.oad;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class OadNoricActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind. A null value marks the binding as already released, so a second unbind
   * throws instead of clearing twice.
   */
  private OadNoricActivity target;

  /**
   * Kept only so unbind can remove the click listener from the update button.
   */
  private View view7f08022e;

  /**
   * Kept only so unbind can remove the click listener from the back layout.
   */
  private View view7f0801aa;

  @UiThread
  public OadNoricActivity_ViewBinding(OadNoricActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OadNoricActivity_ViewBinding(final OadNoricActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has a different type. A layout change therefore fails here rather than as a later
    // null access.
    target.oadVersionLocalTv = Utils.findRequiredViewAsType(source, R.id.oad_localversion, "field 'oadVersionLocalTv'", TextView.class);
    target.oadVersionNetTv = Utils.findRequiredViewAsType(source, R.id.oad_netversion, "field 'oadVersionNetTv'", TextView.class);
    target.oadDescripe = Utils.findRequiredViewAsType(source, R.id.oad_descripe, "field 'oadDescripe'", TextView.class);
    target.mTextUploading = Utils.findRequiredViewAsType(source, R.id.oad_Uploading, "field 'mTextUploading'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.oad_upload_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTextPercentage = Utils.findRequiredViewAsType(source, R.id.oad_upload_progress_gv, "field 'mTextPercentage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.oad_update, "field 'mUploadButton' and method 'downloadAndupdate'");
    target.mUploadButton = Utils.castView(view, R.id.oad_update, "field 'mUploadButton'", Button.class);
    view7f08022e = view;
    // The debouncing listener drops repeat taps that arrive before clicks are enabled again, so a
    // double tap does not call downloadAndupdate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadAndupdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.head_img_backlayout, "field 'mBack'", RelativeLayout.class);
    view7f0801aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });

    // Strings are read once from the source view's context at bind time, so they follow that
    // context's configuration then and are not refreshed later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_oad);
    target.mStrupdateInfo = res.getString(R.string.oad_down_progress);
    target.mOadNewVersion = res.getString(R.string.oad_new_version);
    target.mDescripe = res.getString(R.string.oad_tip_descripe);
    target.isNews = res.getString(R.string.aboutus_isnew);
    target.mSettingFail = res.getString(R.string.command_network_err);
    target.mStrIsNews = res.getString(R.string.oad_isnew);
    // isNotConnected and mDisconnectStr both receive the same resource text.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsDowning = res.getString(R.string.oad_isdowning);
    target.mDownSuccess = res.getString(R.string.oad_download_success);
    target.mStrDownloadFail = res.getString(R.string.oad_download_fail);
    target.startOAD = res.getString(R.string.oad_button);
    target.mDisconnectStr = res.getString(R.string.command_ble_disconnect_toast);
    target.proress = res.getString(R.string.oad_progress);
    target.mStringContent = res.getString(R.string.oad_dfu_update_fail);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStrdfuing = res.getString(R.string.dfuing);
    target.mUnFindServiceStr = res.getString(R.string.ble_connect_cannot_find_server);
  }

  @Override
  public void unbind() {
    OadNoricActivity target = this.target;
    // The target is captured in a local first, so its fields can still be cleared after
    // this.target is nulled to block a second release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oadVersionLocalTv = null;
    target.oadVersionNetTv = null;
    target.oadDescripe = null;
    target.mTextUploading = null;
    target.mProgressBar = null;
    target.mTextPercentage = null;
    target.mUploadButton = null;
    target.mBack = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which they
    // captured through the final target parameter.
    view7f08022e.setOnClickListener(null);
    view7f08022e = null;
    view7f0801aa.setOnClickListener(null);
    view7f0801aa = null;

    // The base bindings are released last, after this subclass's own fields and listeners.
    super.unbind();
  }
}
