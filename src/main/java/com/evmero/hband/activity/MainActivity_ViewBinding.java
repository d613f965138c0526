/*
 * Fills MainActivity's text fields from the string resources of a context. No views or listeners
 * are bound, so unbind has nothing to release. The activity constructor uses the activity itself
 * as the context, the deprecated View constructor uses the view's context, and both end in the
 * Context constructor.
 */
package com.evmero.hband.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.evmero.hband.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target);
  }

  @Deprecated
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this(target, source.getContext());
  }

  public MainActivity_ViewBinding(MainActivity target, Context context) {
    // Strings are resolved once, in the resources' current configuration, so a later locale change
    // does not reach these fields until they are bound again.
    Resources res = context.getResources();
    target.mStrTabHome = res.getString(R.string.main_tab_home);
    target.mStrTabfitness = res.getString(R.string.main_tab_fitness);
    target.mStrTabSetting = res.getString(R.string.ai_tabbar_mine);
    target.mStrBluetooth = res.getString(R.string.ssdk_bluetooth);
    target.mStrBluetoothScanPermissionTips = res.getString(R.string.bluetooth_scan_permission);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    // mStringNo and mDialogNo come from the same resource, as do mStrTokenUnuser and
    // mStrTokenUnuse, so each pair holds equal text.
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mStringContent = res.getString(R.string.main_oad_dialog_content);
    target.mWomanContent = res.getString(R.string.main_dialog_remandwoman);
    target.mWomanOpenNotify = res.getString(R.string.women_first_connect);
    target.mStrHttpAppType = res.getString(R.string.http_app_type);
    target.mStrTitle = res.getString(R.string.launch_appupdate_title);
    target.mStrContent = res.getString(R.string.launch_appupdate_content);
    target.mStryes = res.getString(R.string.launch_appupdate_yes);
    target.mStrno = res.getString(R.string.launch_appupdate_no);
    target.mSettingStr = res.getString(R.string.autoreboot_setting);
    target.mStrPermissionLocation = res.getString(R.string.permission_locaiton);
    target.mConnectSucces = res.getString(R.string.connected_success);
    target.mPwdWrong = res.getString(R.string.login_fail_wrong_pwd);
    target.mStrPermissionCamera = res.getString(R.string.permission_camera);
    target.mStrPermissionContentCamera = res.getString(R.string.setui_permission_camera_main);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mKnowStr = res.getString(R.string.pop_know);
    target.mStrPermissionPhone = res.getString(R.string.msg_setting_phonecall);
    target.mStrTokenUnuser = res.getString(R.string.main_token_unuse);
    target.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
    target.mDialogContent = res.getString(R.string.fgm_home_binder_dialog_content);
    target.mDialogoK = res.getString(R.string.fgm_home_binder_dialog_ok);
    target.mDialogNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mStrBinderSuccess = res.getString(R.string.main_binder_success);
    target.mStrBinderFail = res.getString(R.string.main_binder_fail);
    target.mStrTokenUnuse = res.getString(R.string.main_token_unuse);
    target.exitApp = res.getString(R.string.exit_app);
    target.mStrPwdIllegal = res.getString(R.string.ble_connect_pwd_illegal);
  }

  /**
   * Empty because only strings were assigned; the fields keep their values after unbind.
   */
  @Override
  public void unbind() {
  }
}
