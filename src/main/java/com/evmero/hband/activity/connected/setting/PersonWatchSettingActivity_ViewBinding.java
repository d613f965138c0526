/*
 * Binds the watch settings list screen. The constructor finds the required RecyclerView in the
 * layout and stores it on the activity. It then copies thirty-three resource strings into the
 * activity's fields. No click listeners are attached here. unbind clears only the list field and
 * the target reference before delegating to the superclass, so the string fields stay set after
 * unbind.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class PersonWatchSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private PersonWatchSettingActivity target;

  @UiThread
  public PersonWatchSettingActivity_ViewBinding(PersonWatchSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first or
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonWatchSettingActivity_ViewBinding(PersonWatchSettingActivity target, View source) {
    // The superclass binds its members before this class binds the list.
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted text only labels
    // the field in that error.
    target.mPwsettingRecylerView = Utils.findRequiredViewAsType(source, R.id.personwatchsetting_list, "field 'mPwsettingRecylerView'", RecyclerView.class);

    // Every string below is resolved once here from the layout's context and is never refreshed by
    // this binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_personwatchsetting);
    target.checkWear = res.getString(R.string.bleconnected_item_checkwear);
    target.nightTurnWirst = res.getString(R.string.bleconnected_item_nightTurnWirst);
    target.findPhone = res.getString(R.string.bleconnected_item_findphone);
    target.hour24 = res.getString(R.string.pwsetting_hour24);
    target.fiveHeart = res.getString(R.string.pwsetting_heart);
    target.fiveBp = res.getString(R.string.pwsetting_bp);
    target.sportOverRemain = res.getString(R.string.pwsetting_overremain);
    target.voicebpheart = res.getString(R.string.pwsetting_voicebpheart);
    target.findphoneui = res.getString(R.string.pwsetting_findphoneui);
    target.stopwatch = res.getString(R.string.pwsetting_stopwatch);
    target.spo2hMonitor = res.getString(R.string.pwsetting_spo2h_monitor);
    target.autoHRV = res.getString(R.string.hrv_night_detect);
    target.autoIncalling = res.getString(R.string.ai_switch_call_auto_answer);
    target.disconnectRemind = res.getString(R.string.ai_disconnect_remind);
    target.ppg = res.getString(R.string.ai_science_sleep);
    target.musicControl = res.getString(R.string.ai_music_control);
    target.longclick = res.getString(R.string.ai_longpress_unlock);
    target.msgScreenLightStr = res.getString(R.string.ai_message_screen_bright);
    target.mTempAutoTest = res.getString(R.string.ai_temperature_auto_test);
    // This uses the same string resource as the night-turn binding's isNotConnected, so both
    // screens show identical text.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStringContent = res.getString(R.string.pwsetting_remain);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.longClickContent = res.getString(R.string.ai_longpress_uplock_open_tip);
    target.mStrContent = res.getString(R.string.ai_message_screen_bright_close_tip);
    target.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
    target.mDialogContent = res.getString(R.string.ai_switch_call_auto_answer_tip);
    target.mDialogoK = res.getString(R.string.fgm_home_binder_dialog_ok);
    target.mDialogNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mDialogPPGTip = res.getString(R.string.ai_science_sleep_close_tip);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public void unbind() {
    PersonWatchSettingActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list is the only view field bound, so it is the only one released.
    target.mPwsettingRecylerView = null;

    // The superclass is unbound last, mirroring the order used in the constructor.
    super.unbind();
  }
}
