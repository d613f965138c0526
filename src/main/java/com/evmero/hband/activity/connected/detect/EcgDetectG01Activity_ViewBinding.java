/*
 * Binds an EcgDetectG01Activity to its layout, using EcgHeartRealthViewG01 for the live trace
 * view. Construction resolves each required view by id into the activity's fields. It registers
 * debounced click handlers that call the activity's methods and loads localized strings into its
 * string fields. unbind nulls the view fields, removes each handler and then calls the base
 * unbind. A second unbind throws, because the first one clears the target.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.EcgHeartRealthViewG01;

public class EcgDetectG01Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only from construction until unbind; unbind tests it for null to refuse a repeated
   * call.
   */
  private EcgDetectG01Activity target;

  /**
   * Views given click handlers are remembered so unbind can detach them; view2131296891 is not
   * stored on the activity at all, so only this field reaches it.
   */
  private View view2131297155;

  private View view2131297156;

  private View view2131297151;

  private View view2131297152;

  private View view2131297154;

  private View view2131296891;

  /**
   * Searches from the decor view, so the whole window is the lookup scope; setContentView must
   * already have run or every required lookup fails.
   */
  public EcgDetectG01Activity_ViewBinding(EcgDetectG01Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is not in the hierarchy, and each cast throws if the
   * found view is not of the expected class. The quoted text is the description reported in that
   * error.
   */
  public EcgDetectG01Activity_ViewBinding(final EcgDetectG01Activity target, View source) {
    // The base binding is given the same target and source first so it can bind its own members
    // before the fields below are set.
    super(target, source);

    this.target = target;

    // Shared scratch variable for views that need both a field assignment and a click handler.
    View view;
    target.detectBut = Utils.findRequiredViewAsType(source, R.id.ecg_detect_but, "field 'detectBut'", ImageView.class);
    target.mEcgLayout = Utils.findRequiredViewAsType(source, R.id.ecg_result, "field 'mEcgLayout'", LinearLayout.class);
    target.mEcgResultHeartTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_heart, "field 'mEcgResultHeartTv'", TextView.class);
    target.mEcgResultQtTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_qt, "field 'mEcgResultQtTv'", TextView.class);
    target.mEcgResultHrvTv = Utils.findRequiredViewAsType(source, R.id.ecg_result_hrv, "field 'mEcgResultHrvTv'", TextView.class);
    target.mEcgFakeView = Utils.findRequiredViewAsType(source, R.id.ecg_fake_view, "field 'mEcgFakeView'", ImageView.class);
    // The cast is to EcgHeartRealthViewG01; if the layout places another widget class at
    // ecg_real_view, binding fails here rather than at first use.
    target.mEcgRealView = Utils.findRequiredViewAsType(source, R.id.ecg_real_view, "field 'mEcgRealView'", EcgHeartRealthViewG01.class);
    target.mEcgDisconnetTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_disconnect, "field 'mEcgDisconnetTv'", TextView.class);
    target.mEcgDetectLay = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting, "field 'mEcgDetectLay'", RelativeLayout.class);
    target.mEcgDetectingTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting_tv, "field 'mEcgDetectingTv'", TextView.class);
    target.mEcgDetectingProgress = Utils.findRequiredViewAsType(source, R.id.ecg_state_detecting_progress, "field 'mEcgDetectingProgress'", ProgressBar.class);
    target.mEcgEndLay = Utils.findRequiredViewAsType(source, R.id.ecg_state_end, "field 'mEcgEndLay'", LinearLayout.class);
    target.mEcgStateEndTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_tv, "field 'mEcgStateEndTv'", TextView.class);
    // The untyped lookup is kept in view so the same object can be cast for the field, given a
    // handler and stored for detachment.
    view = Utils.findRequiredView(source, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft' and method 'leftLevel'");
    target.mEcgStateEndReviewLeft = Utils.castView(view, R.id.ecg_state_end_review_left, "field 'mEcgStateEndReviewLeft'", ImageView.class);
    view2131297155 = view;
    // Debouncing suppresses taps that come in before the listener re-enables itself, so a quick
    // repeat tap does not call leftLevel a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftLevel();
      }
    });
    target.mEcgStateEndReviewTv = Utils.findRequiredViewAsType(source, R.id.ecg_state_end_review_tv, "field 'mEcgStateEndReviewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight' and method 'leftRight'");
    target.mEcgStateEndReviewRight = Utils.castView(view, R.id.ecg_state_end_review_right, "field 'mEcgStateEndReviewRight'", ImageView.class);
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftRight();
      }
    });
    // The view is found by the id ecg_state_save_end_delete; the field name mEcgStateEndDelete
    // plays no part in the lookup.
    view = Utils.findRequiredView(source, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete' and method 'saveAndDelete'");
    target.mEcgStateEndDelete = Utils.castView(view, R.id.ecg_state_save_end_delete, "field 'mEcgStateEndDelete'", Button.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAndDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay' and method 'playing'");
    target.mEcgStateEndPlay = Utils.castView(view, R.id.ecg_state_end_play, "field 'mEcgStateEndPlay'", ImageView.class);
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playing();
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo' and method 'seeRepo'");
    target.mEcgStateEndSeeRepo = Utils.castView(view, R.id.ecg_state_end_seerepo, "field 'mEcgStateEndSeeRepo'", Button.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeRepo();
      }
    });
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
    // This id gets a handler but no activity field, and the handler calls the no-argument onClick,
    // so the tapped view is not forwarded.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // String resources are resolved once through the source view's context; they are not re-read
    // after a configuration change unless a new binding is created.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
    // mDisconnect, isNotConnected and mStrDisconnect load one resource, as do mIsReading and
    // mStrDeviceisReading, mStrLeadFail and mLeadFail, and mStrUnSave and mUnSave, so each group
    // holds identical text.
    target.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.mStringTest = res.getString(R.string.ai_testing);
    target.mStringTestFail = res.getString(R.string.ai_test_failure);
    target.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
    target.mStrDetest = res.getString(R.string.heartdetect_detected);
    target.mStringSaveData = res.getString(R.string.ai_save_data);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrContent = res.getString(R.string.ai_save_or_not);
    target.mStrDelete = res.getString(R.string.ai_delete_data);
    target.mStrOK = res.getString(R.string.command_pop_ok);
    target.mStrCancle = res.getString(R.string.command_pop_cancel);
    target.mStrLeadFail = res.getString(R.string.ai_lead_failed);
    target.mLeadFail = res.getString(R.string.ai_lead_failed);
    target.mSaveTip = res.getString(R.string.ai_ecg_test_noresult_save_tip);
    target.mStrReadTest = res.getString(R.string.ai_ready_test_tip);
    target.mStrDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrDeviceBusy = res.getString(R.string.ai_device_busy);
    target.mStrUnSave = res.getString(R.string.ai_test_complete_not_save);
    target.mSave = res.getString(R.string.ai_test_complete_save);
    target.mUnSave = res.getString(R.string.ai_test_complete_not_save);
  }

  @Override
  public void unbind() {
    EcgDetectG01Activity target = this.target;
    // Rejects a second unbind: target was set to null by the first call, so this throws before any
    // nulled view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before clearing fields; the local variable still
    // reaches the activity for the assignments that follow.
    this.target = null;

    // String fields assigned in the constructor are not cleared; only the view references are.
    target.detectBut = null;
    target.mEcgLayout = null;
    target.mEcgResultHeartTv = null;
    target.mEcgResultQtTv = null;
    target.mEcgResultHrvTv = null;
    target.mEcgFakeView = null;
    target.mEcgRealView = null;
    target.mEcgDisconnetTv = null;
    target.mEcgDetectLay = null;
    target.mEcgDetectingTv = null;
    target.mEcgDetectingProgress = null;
    target.mEcgEndLay = null;
    target.mEcgStateEndTv = null;
    target.mEcgStateEndReviewLeft = null;
    target.mEcgStateEndReviewTv = null;
    target.mEcgStateEndReviewRight = null;
    target.mEcgStateEndDelete = null;
    target.mEcgStateEndPlay = null;
    target.mEcgStateEndSeeRepo = null;
    target.rootview = null;

    // Handlers hold the activity through the anonymous classes, so removing them releases it from
    // these views. None of these fields can be null here, since the constructor either set all of
    // them or threw.
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;

    // The base binding is cleared only after this class has released everything it set.
    super.unbind();
  }
}
