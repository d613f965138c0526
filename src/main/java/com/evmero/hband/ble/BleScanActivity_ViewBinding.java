/*
 * Binds the scan screen's device list, scan-permission layout, help text and pull-to-refresh
 * layout onto the activity after the base screen's views. It also attaches two debounced click
 * handlers and copies the screen's strings from resources into fields. Unbind nulls the views,
 * removes both listeners and then lets the base class clear its own bindings.
 */
package com.evmero.hband.ble;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the views, clicks and resources of BleScanActivity; unbind clears the views.
 */
public class BleScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BleScanActivity target;

  /**
   * Kept only so that unbind can remove the click listener that was set on it.
   */
  private View headImgRightTvView;

  private View contentCommandBtnView;

  public BleScanActivity_ViewBinding(BleScanActivity target) {
    // Uses the window's decor view, so this constructor only finds views after the activity has
    // set its content.
    this(target, target.getWindow().getDecorView());
  }

  public BleScanActivity_ViewBinding(final BleScanActivity target, View source) {
    // The base activity binding runs first, so its head views are bound before this screen's.
    super(target, source);

    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.bleconnect_itemsRecyclerView, "field 'mRecycleView'", RecyclerView.class);
    target.mPromissLayout = Utils.findRequiredViewAsType(source, R.id.bleconnect_scan, "field 'mPromissLayout'", RelativeLayout.class);
    // One view serves both as the baseHelperTv field and as the help button, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'toBleScanHelp'");
    target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    headImgRightTvView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that come before the main thread
    // has moved on, so a double tap opens help only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBleScanHelp();
      }
    });
    target.mSwipefreshlayout = Utils.findRequiredViewAsType(source, R.id.bleconnect_swipeRefreshLayout, "field 'mSwipefreshlayout'", SwipeRefreshLayout.class);
    // The command button has no field, only a click, so this stored reference is the only way
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.content_command_btn, "method 'click'");
    contentCommandBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });

    // Strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_bleconnect);
    target.mStrLastConnect = res.getString(R.string.ble_connect_last_disconnect);
    target.mStrFindBle = res.getString(R.string.samsung_cannot_findble);
    target.helperStr = res.getString(R.string.ai_help);
    target.mBinderDevice = res.getString(R.string.bleconnected_item_pairaccount);
    target.mStrOK = res.getString(R.string.fgm_home_binder_dialog_ok);
    target.mStrNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mStrRemind = res.getString(R.string.command_remaind);
    target.mStrBluetooth = res.getString(R.string.ssdk_bluetooth);
    target.mStrOpenGps = res.getString(R.string.open_gps);
    target.mStrOpenLocatinPermission = res.getString(R.string.open_location);
    target.mStrBluetoothScanPermissionTips = res.getString(R.string.bluetooth_scan_permission);
    target.mCannotFindServer = res.getString(R.string.blescan_help_4_title);
  }

  @Override
  public void unbind() {
    BleScanActivity target = this.target;
    // Unbind runs once only; after target is nulled, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mPromissLayout = null;
    target.baseHelperTv = null;
    target.mSwipefreshlayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes that capture target.
    headImgRightTvView.setOnClickListener(null);
    headImgRightTvView = null;
    contentCommandBtnView.setOnClickListener(null);
    contentCommandBtnView = null;

    // The base binding is cleared last, after this screen's own fields.
    super.unbind();
  }
}
