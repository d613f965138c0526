/*
 * Connects ScanPermissionActivity's annotated members to its views and resources. It finds the
 * permission_scan view, casts it into mButton and sends its clicks to confirm through a debouncing
 * listener. It then copies each bound string from resources into its field. unbind undoes the view
 * wiring and may run only once per binding.
 */
package com.evmero.hband.activity.desingguide;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ScanPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanPermissionActivity target;

  private View permissionScanView;

  @UiThread
  public ScanPermissionActivity_ViewBinding(ScanPermissionActivity target) {
    // Uses the window's decor view as the root in which bound views are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanPermissionActivity_ViewBinding(final ScanPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks permission_scan;
    // castView does the same if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.permission_scan, "field 'mButton' and method 'confirm'");
    target.mButton = Utils.castView(view, R.id.permission_scan, "field 'mButton'", Button.class);
    permissionScanView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });

    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
    target.mStrPermissionLocation = res.getString(R.string.permission_locaiton);
    target.mStrPermissionContent = res.getString(R.string.permission_locaiton_content);
    target.mSettingStr = res.getString(R.string.autoreboot_setting);
    target.exitApp = res.getString(R.string.exit_app);
    target.mStrOpenGps = res.getString(R.string.open_gps);
    target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
    target.mStrOpen = res.getString(R.string.notify_comfirm);
    target.mStrCancel = res.getString(R.string.cancel);
    target.mStrBluetoothScanPermissionTips = res.getString(R.string.bluetooth_scan_permission);
    target.mStrBluetooth = res.getString(R.string.ssdk_bluetooth);
  }

  @Override
  public void unbind() {
    ScanPermissionActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;

    // The click listener is cleared so the button no longer refers back to the activity.
    permissionScanView.setOnClickListener(null);
    permissionScanView = null;

    super.unbind();
  }
}
