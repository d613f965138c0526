/*
 * Connects FtgDetectActivity to its layout. The constructor looks up each required view in source,
 * which is the window's decor view unless one is passed in, and stores it in the activity's fields
 * with the expected type. It then sets debounced click listeners on the detect button and the
 * header's right image, and copies a fixed set of string resources into the activity. unbind may
 * run only once: it nulls the view fields and detaches both listeners, then leaves the rest of the
 * cleanup to the base binding; the string fields are left untouched.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.HomeCircleView;

import pl.droidsonroids.gif.GifImageView;

public class FtgDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private FtgDetectActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the detect button.
   */
  private View view7f0902a3;

  /**
   * Kept only so unbind can remove the click listener set on the header's right image.
   */
  private View view7f0902e2;

  @UiThread
  public FtgDetectActivity_ViewBinding(FtgDetectActivity target) {
    // Uses the whole window as the search root, so ids outside the activity's content view, such
    // as head_img_right, still resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FtgDetectActivity_ViewBinding(final FtgDetectActivity target, View source) {
    // The base binding runs first, so the fields it sets exist before this class adds the
    // detection screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // missing or has another type, so a layout mismatch fails at bind time rather than later as a
    // null.
    target.mMiddleProgressTv = Utils.findRequiredViewAsType(source, R.id.ftg_middle_progress_tv, "field 'mMiddleProgressTv'", TextView.class);
    target.mFtgState = Utils.findRequiredViewAsType(source, R.id.ftgdetect_states, "field 'mFtgState'", TextView.class);
    target.mFtgStateTip = Utils.findRequiredViewAsType(source, R.id.ftgdetect_states_tip, "field 'mFtgStateTip'", TextView.class);
    target.mFtgCircleView = Utils.findRequiredViewAsType(source, R.id.ftgdetect_circleview, "field 'mFtgCircleView'", HomeCircleView.class);
    // Fetched untyped first because the same view both fills mSpDectectBut and carries the
    // onClickDetect listener.
    view = Utils.findRequiredView(source, R.id.ftg_detect_but, "field 'mSpDectectBut' and method 'onClickDetect'");
    target.mSpDectectBut = Utils.castView(view, R.id.ftg_detect_but, "field 'mSpDectectBut'", ImageView.class);
    view7f0902a3 = view;
    // Debounced so that a burst of taps does not fire onClickDetect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDetect();
      }
    });
    target.mSPExpandlist = Utils.findRequiredViewAsType(source, R.id.ftg_detect_expandlist, "field 'mSPExpandlist'", ExpandableListView.class);
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.ftgdetect_gifview, "field 'mGifImageView'", GifImageView.class);
    target.mImgState = Utils.findRequiredViewAsType(source, R.id.ftgdetect_img_state, "field 'mImgState'", ImageView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ftg_layout, "field 'rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Strings are resolved once at bind time from the bound view's resources, so later
    // configuration changes do not update these fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_ftg_detect);
    target.mStrClickToStart = res.getString(R.string.dpdetect_clicktostart);
    target.mStrTestInvalit = res.getString(R.string.dpdetect_test_invalit);
    target.mStrInit = res.getString(R.string.ftg_state_init);
    target.mNeedConnectBLE = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrSaveTitle = res.getString(R.string.dpdetect_dialog_save_title);
    target.mStrSaveContent = res.getString(R.string.ftg_state_showdialog);
    target.mStrSaveOk = res.getString(R.string.dpdetect_dialog_save_ok);
    target.mStrSaveNo = res.getString(R.string.dpdetect_dialog_save_no);
    target.mDeviceBusy = res.getString(R.string.watch_is_busy);
    target.mStrFtg1 = res.getString(R.string.ftg_level_1);
    target.mStrFtg2 = res.getString(R.string.ftg_level_2);
    target.mStrFtg3 = res.getString(R.string.ftg_level_3);
    target.mStrFtg4 = res.getString(R.string.ftg_level_4);
    target.mStrinvalit = res.getString(R.string.dpdetect_bpinvalit);
    target.mStrTipFtg1 = res.getString(R.string.ftg_level_tip_1);
    target.mStrTipFtg2 = res.getString(R.string.ftg_level_tip_2);
    target.mStrTipFtg3 = res.getString(R.string.ftg_level_tip_3);
    target.mStrTipFtg4 = res.getString(R.string.ftg_level_tip_4);
    target.mLongClickDelete = res.getString(R.string.sp_longclick_delete);
  }

  @Override
  public void unbind() {
    FtgDetectActivity target = this.target;
    // Calling unbind twice fails here, because target also serves as the flag for whether the
    // activity is bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMiddleProgressTv = null;
    target.mFtgState = null;
    target.mFtgStateTip = null;
    target.mFtgCircleView = null;
    target.mSpDectectBut = null;
    target.mSPExpandlist = null;
    target.mGifImageView = null;
    target.mImgState = null;
    target.rootview = null;

    // Removing the listeners stops the views from keeping references back to the activity after
    // unbind.
    view7f0902a3.setOnClickListener(null);
    view7f0902a3 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;

    // The base cleanup runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
