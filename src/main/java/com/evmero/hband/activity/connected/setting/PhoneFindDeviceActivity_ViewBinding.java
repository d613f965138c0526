/*
 * Fills PhoneFindDeviceActivity's annotated view fields and strings from a root view and sends
 * start-button clicks to phone_find_device_start. unbind reverses the view part and can run only
 * once.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class PhoneFindDeviceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PhoneFindDeviceActivity target;

  /**
   * The button is kept so unbind can remove its click listener.
   */
  private View view7f0905db;

  public PhoneFindDeviceActivity_ViewBinding(PhoneFindDeviceActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneFindDeviceActivity_ViewBinding(final PhoneFindDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // view has another type.
    target.mFindPhoneImg = Utils.findRequiredViewAsType(source, R.id.find_phone_img, "field 'mFindPhoneImg'", ImageView.class);
    target.mFindPhoneSignImg = Utils.findRequiredViewAsType(source, R.id.find_phone_img_sign, "field 'mFindPhoneSignImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.phone_find_device_start, "field 'mButtonTv' and method 'phone_find_device_start'");
    target.mButtonTv = Utils.castView(view, R.id.phone_find_device_start, "field 'mButtonTv'", Button.class);
    view7f0905db = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not toggle the state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone_find_device_start();
      }
    });
    target.mRssiTv = Utils.findRequiredViewAsType(source, R.id.read_rssi, "field 'mRssiTv'", TextView.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.phone_find_device_tv, "field 'mStateTv'", TextView.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.find_phone_gif, "field 'mGifView'", GifImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once from the source view's resources; mStrUnfindDeviceContent and
    // strContent both get ai_besure_device_near.
    target.mStrFindFinish = res.getString(R.string.ai_find_finish);
    target.mStrUnfindDeviceTitle = res.getString(R.string.ai_unfind_device);
    target.mStrKnow = res.getString(R.string.ai_know);
    target.mStryes = res.getString(R.string.bpsetting_dymanic_retry);
    target.mStrno = res.getString(R.string.command_pop_cancel);
    target.strFinded = res.getString(R.string.ai_have_find);
    target.mStrHeadTitle = res.getString(R.string.ai_find_device);
    target.strStart = res.getString(R.string.ai_start_find);
    target.strFindingFail = res.getString(R.string.ai_find_fail);
    target.strTitle = res.getString(R.string.ai_ui_loading_fail_bleclose);
    target.strDistanceLong = res.getString(R.string.ai_distance_tolong);
    target.strDistanceNear = res.getString(R.string.ai_distance_near);
    target.strSign = res.getString(R.string.ai_sign);
    target.mStrUnfindDeviceContent = res.getString(R.string.ai_besure_device_near);
    target.strContent = res.getString(R.string.ai_besure_device_near);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
  }

  @Override
  public void unbind() {
    PhoneFindDeviceActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the string fields keep their values.
    target.mFindPhoneImg = null;
    target.mFindPhoneSignImg = null;
    target.mButtonTv = null;
    target.mRssiTv = null;
    target.mStateTv = null;
    target.mGifView = null;

    // Removing the listener drops the button's reference back to the activity.
    view7f0905db.setOnClickListener(null);
    view7f0905db = null;

    super.unbind();
  }
}
