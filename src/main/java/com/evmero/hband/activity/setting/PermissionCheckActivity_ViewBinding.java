package com.evmero.hband.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of PermissionCheckActivity; unbind clears the views.
 */
public class PermissionCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PermissionCheckActivity target;

  public PermissionCheckActivity_ViewBinding(PermissionCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionCheckActivity_ViewBinding(PermissionCheckActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.permission_recylist, "field 'mRecyclerView'", RecyclerView.class);
    target.mAppProviderServiceTv = Utils.findRequiredViewAsType(source, R.id.app_provider_servcie, "field 'mAppProviderServiceTv'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.permission_control);
    target.mStrControlService = res.getString(R.string.permission_control_service);
    target.mStrAuto = res.getString(R.string.permission_control_auto);
    target.mStrAutoDes = res.getString(R.string.permission_control_auto_des);
    target.mStrNotify = res.getString(R.string.permission_control_notify);
    target.mStrNotifyDes = res.getString(R.string.permission_control_notify_des);
    target.mStrBattery = res.getString(R.string.permission_control_battery);
    target.mStrBatteryDes = res.getString(R.string.permission_control_battery_des);
    target.mStrBackrun = res.getString(R.string.permission_control_backrun);
    target.mStrBackrunDes = res.getString(R.string.permission_control_backrun_des);
    target.mStrBluetooth = res.getString(R.string.permission_control_bluetooth);
    target.mStrBluetoothDes = res.getString(R.string.permission_control_bluetooth_des);
    target.mStrLocation = res.getString(R.string.permission_control_location);
    target.mStrLocationDes = res.getString(R.string.permission_control_location_des);
    target.mStrPhone = res.getString(R.string.permission_control_phone);
    target.mStrPhoneDes = res.getString(R.string.permission_control_phone_des);
    target.mStrCall = res.getString(R.string.permission_control_call);
    target.mStrCallDes = res.getString(R.string.permission_control_call_des);
    target.mStrSms = res.getString(R.string.permission_control_sms);
    target.mStrSmsDes = res.getString(R.string.permission_control_sms_des);
    target.mStrContact = res.getString(R.string.permission_control_contact);
    target.mStrContactDes = res.getString(R.string.permission_control_contact_des);
    target.mStrStroage = res.getString(R.string.permission_control_stroage);
    target.mStrStroageDes = res.getString(R.string.permission_control_stroage_des);
    target.mStrCamer = res.getString(R.string.permission_control_camer);
    target.mStrCamerDes = res.getString(R.string.permission_control_camer_des);
  }

  @Override
  public void unbind() {
    PermissionCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAppProviderServiceTv = null;

    super.unbind();
  }
}
