/*
 * Connects a BleConnectSuccess screen to its layout and string resources, on top of the base
 * activity binding. The constructor first lets the superclass bind its own views. It then looks up
 * three required views by id, casting each to its field type, and copies each listed string
 * resource into a field of the activity. unbind clears the stored target first, so a second call
 * fails. It then nulls only the three view fields before handing over to the superclass; the
 * string fields keep their values.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class BleConnectSuccess_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled in unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private BleConnectSuccess target;

  /**
   * Uses the activity window's decor view as the search root, so it only finds the views once the
   * activity's content has been set.
   */
  public BleConnectSuccess_ViewBinding(BleConnectSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  public BleConnectSuccess_ViewBinding(BleConnectSuccess target, View source) {
    // Runs first, so the base binding's views are in place before this class fills its own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is not found or the view has another type; the quoted field
    // name is only used in that error message.
    target.mBCSDeviceNameTv = Utils.findRequiredViewAsType(source, R.id.bleconnect_success_devicename, "field 'mBCSDeviceNameTv'", TextView.class);
    target.mBCSBatteryImg = Utils.findRequiredViewAsType(source, R.id.bleconnect_success_battery, "field 'mBCSBatteryImg'", ImageView.class);
    target.mBCSRecycleView = Utils.findRequiredViewAsType(source, R.id.bleconnect_success_list, "field 'mBCSRecycleView'", RecyclerView.class);
    // Strings are read through the source view's context, so they follow that context's current
    // locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These assignments replace whatever the activity's fields held before; none of them are
    // undone by unbind.
    target.mStrHeadTitle = res.getString(R.string.head_title_mydevice);
    target.longseat = res.getString(R.string.bleconnected_item_longseat);
    target.heartWarning = res.getString(R.string.head_title_heartWaring);
    target.nightTurnWirst = res.getString(R.string.night_turn);
    target.alarm = res.getString(R.string.bleconnected_item_alarm);
    target.pairaccount = res.getString(R.string.bleconnected_item_pairaccount);
    target.personWatchSeting = res.getString(R.string.head_title_personwatchsetting);
    target.resetpwd = res.getString(R.string.bleconnected_item_resetpwd);
    target.screenStyle = res.getString(R.string.ai_hr_dial_settings);
    target.firmware = res.getString(R.string.bleconnected_item_firmware);
    target.bpModel = res.getString(R.string.bleconnected_item_bpModel);
    target.bpModelPrivate = res.getString(R.string.bp_model_private);
    target.screenLightTime = res.getString(R.string.ai_screenlight_time);
    target.messageSetting = res.getString(R.string.bleconnected_item_messageSetting);
    target.drink = res.getString(R.string.bleconnected_item_drink);
    target.mDisconnect = res.getString(R.string.bleconnected_item_button);
    target.mModelNormal = res.getString(R.string.bp_setting_content_normal);
    target.mModelPrivate = res.getString(R.string.bp_setting_content_private);
    target.mStrCamera = res.getString(R.string.title_camera);
    target.mScreenLight = res.getString(R.string.bleconnect_screenlight);
    target.mCountdown = res.getString(R.string.count_down);
    target.clearData = res.getString(R.string.clear_data_tip);
    target.weather = res.getString(R.string.weather_setting);
    target.phoneFindDevice = res.getString(R.string.ai_find_device);
    target.reset = res.getString(R.string.ai_reset);
    target.mStrNotifi = res.getString(R.string.bleconnected_title_notifi);
    target.mStrMore = res.getString(R.string.bleconnected_title_more);
    target.mLowpower = res.getString(R.string.ai_low_power_mode);
    target.contact = res.getString(R.string.please_contact);
    target.seconds = res.getString(R.string.count_down_seconds);
    target.mStrNodata = res.getString(R.string.drink_no_data);
    target.mStrisNews = res.getString(R.string.aboutus_isnew);
    target.mStrPermissionCamera = res.getString(R.string.permission_camera);
    target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    target.mStrPermissionContent = res.getString(R.string.bleconnect_to_camera_str);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mKnowStr = res.getString(R.string.pop_know);
    target.mStrContent = res.getString(R.string.clear_data_content);
    target.mStrZero = res.getString(R.string.modifypwd_initpwd);
    target.mStrRemaind = res.getString(R.string.command_remaind);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrCancel = res.getString(R.string.command_pop_cancel);
    target.mResetTipStr = res.getString(R.string.ai_reset_tip);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrDeviceisReading = res.getString(R.string.command_ble_device_isreading);
    target.mStrBinderSuccess = res.getString(R.string.main_binder_success);
    target.mStrBinderFail = res.getString(R.string.main_binder_fail);
    target.mStrUnBinderSuccess = res.getString(R.string.main_unbinder_success);
    target.mStrUnBinderFail = res.getString(R.string.main_unbinder_fail);
    target.mStrTokenUnuse = res.getString(R.string.main_token_unuse);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  /**
   * Must be called at most once per binding; the three view fields are cleared so the activity no
   * longer points at its views.
   */
  @Override
  public void unbind() {
    BleConnectSuccess target = this.target;
    // A second call stops here with an exception instead of touching an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are dropped here; this binding registers no click listeners, so there
    // is nothing to detach.
    target.mBCSDeviceNameTv = null;
    target.mBCSBatteryImg = null;
    target.mBCSRecycleView = null;

    // The base class's bindings are released last, after this class's own fields.
    super.unbind();
  }
}
