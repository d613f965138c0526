/*
 * Connects a PTTDetectActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it on the activity. It attaches click listeners
 * that forward to the activity's handler methods, and copies one color and many string resources
 * into activity fields. The four clickable views are also kept in fields of this object so that
 * unbind can detach their listeners. unbind clears the activity's view fields and those listeners,
 * then delegates to the base binding; calling it a second time throws IllegalStateException.
 */
package com.evmero.hband.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.EcgHeartRealthView;
import com.evmero.hband.view.ScrollEndView;

public class PTTDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PTTDetectActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three view
   * fields below.
   */
  private View mRecordView;

  private View mStartRecordView;

  private View mBackView;

  private View mRightView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public PTTDetectActivity_ViewBinding(PTTDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PTTDetectActivity_ViewBinding(final PTTDetectActivity target, View source) {
    // The base binding fills the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // If the id is not found under source, findRequiredViewAsType throws an IllegalStateException
    // whose message uses the quoted description to name the field.
    target.mTimeCounterTv = Utils.findRequiredViewAsType(source, R.id.ptt_time_counter, "field 'mTimeCounterTv'", TextView.class);
    target.mRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.ptt_recording_time, "field 'mRecordTimeTv'", TextView.class);
    target.mPttResultHeartTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_heart, "field 'mPttResultHeartTv'", TextView.class);
    target.mPttResultQtTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_qt, "field 'mPttResultQtTv'", TextView.class);
    target.mPttResultHrvTv = Utils.findRequiredViewAsType(source, R.id.ptt_result_hrv, "field 'mPttResultHrvTv'", TextView.class);
    target.mDetectLeft = Utils.findRequiredViewAsType(source, R.id.ptt_detect_left, "field 'mDetectLeft'", ImageView.class);
    target.mDetectRight = Utils.findRequiredViewAsType(source, R.id.ptt_detect_right, "field 'mDetectRight'", ImageView.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", RelativeLayout.class);
    target.mStateImg = Utils.findRequiredViewAsType(source, R.id.ptt_state_img, "field 'mStateImg'", ImageView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.ptt_state_tv, "field 'mStateTv'", TextView.class);
    // One lookup serves both a field and a click handler, so the view is found once as a plain
    // View and then cast for the field.
    view = Utils.findRequiredView(source, R.id.ptt_detect_record, "field 'mImgRecord' and method 'toResultActivity'");
    target.mImgRecord = Utils.castView(view, R.id.ptt_detect_record, "field 'mImgRecord'", ImageView.class);
    mRecordView = view;
    // The debouncing listener suppresses a rapid repeat click, so one double tap does not call
    // toResultActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toResultActivity();
      }
    });
    target.mEcgRealView = Utils.findRequiredViewAsType(source, R.id.ptt_real_view, "field 'mEcgRealView'", EcgHeartRealthView.class);
    target.mRelayout = Utils.findRequiredViewAsType(source, R.id.but_start_record, "field 'mRelayout'", RelativeLayout.class);
    target.mSrollEndView = Utils.findRequiredViewAsType(source, R.id.but_end_record, "field 'mSrollEndView'", ScrollEndView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.detect_ecg_layout, "field 'rootview'", LinearLayout.class);
    // This view only receives a click handler and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.ptt_detect_but, "method 'startRecord'");
    mStartRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'left'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    mRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Resources come from source's context, so strings follow that context's configuration, such
    // as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor also works on API levels where Context.getColor does not exist.
    target.ecgHeadBackColor = ContextCompat.getColor(context, R.color.ecg_color_them_head);
    target.mStrHeadTitle = res.getString(R.string.ai_ecg_test);
    target.mStrRecordTime = res.getString(R.string.ai_record_time);
    target.mStoptimeStr = res.getString(R.string.ai_end_time);
    target.mStartTimeStr = res.getString(R.string.ai_start_time);
    target.mStrNoDataRecord = res.getString(R.string.ai_ecg_no_record_tip);
    target.mStrStopRecord = res.getString(R.string.ai_end_record);
    target.mStrContinueRecord = res.getString(R.string.ai_continue_record);
    target.mStrDataRecord = res.getString(R.string.ai_ecg_product_record_tip);
    target.mDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrEcgNoinPtt = res.getString(R.string.ai_ecg_not_access_ptt_tip);
    target.mStrRemind = res.getString(R.string.command_remaind);
    target.mStrStart = res.getString(R.string.ai_start_record);
    target.mStrTip = res.getString(R.string.ai_ecg_start_record_tip);
    target.mStrPopCancel = res.getString(R.string.command_pop_cancel);
    target.mStringTest = res.getString(R.string.ai_testing);
    target.mStringTestFail = res.getString(R.string.ai_test_failure);
    target.mStringTestOverFail = res.getString(R.string.ai_ecg_test_over);
    target.mStrDetest = res.getString(R.string.heartdetect_detected);
    target.mStringSaveData = res.getString(R.string.ai_save_data);
    target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrNeedSave = res.getString(R.string.ai_ecg_eixt_ptt_tip);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrLeadFail = res.getString(R.string.ai_lead_failed);
    target.mLeadFail = res.getString(R.string.ai_lead_failed);
    target.mSaveTip = res.getString(R.string.ai_ecg_test_noresult_save_tip);
    target.mStrNoData0 = res.getString(R.string.nodata);
    target.mStrNoData1 = res.getString(R.string.nodata);
    target.mStrNoData2 = res.getString(R.string.nodata);
    target.mStrNoData3 = res.getString(R.string.nodata);
    target.mStrNoData4 = res.getString(R.string.nodata);
    target.mStrAbnormal = res.getString(R.string.ai_heart_abnormal);
    target.mSLeadFail = res.getString(R.string.ai_ecg_lead_fail);
    target.mStrBleDisconnect = res.getString(R.string.ai_ble_disconnected);
    target.mStrExitPtt = res.getString(R.string.ai_ecg_ptt_exit_ptt);
  }

  @Override
  public void unbind() {
    PTTDetectActivity target = this.target;
    // Guards against a double unbind, which would otherwise reach the listener fields below after
    // they are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeCounterTv = null;
    target.mRecordTimeTv = null;
    target.mPttResultHeartTv = null;
    target.mPttResultQtTv = null;
    target.mPttResultHrvTv = null;
    target.mDetectLeft = null;
    target.mDetectRight = null;
    target.mStateLayout = null;
    target.mStateImg = null;
    target.mStateTv = null;
    target.mImgRecord = null;
    target.mEcgRealView = null;
    target.mRelayout = null;
    target.mSrollEndView = null;
    target.rootview = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable.
    mRecordView.setOnClickListener(null);
    mRecordView = null;
    mStartRecordView.setOnClickListener(null);
    mStartRecordView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mRightView.setOnClickListener(null);
    mRightView = null;

    // The base class clears its own bindings last, after this subclass has released its fields.
    super.unbind();
  }
}
