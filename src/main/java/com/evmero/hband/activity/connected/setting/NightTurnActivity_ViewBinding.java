/*
 * Connects the night-turn settings activity to its inflated layout. The constructor finds seven
 * required widgets and stores them in the activity's fields, then attaches click listeners to four
 * more views. It also copies seven resource strings into the activity. unbind undoes the view and
 * listener part, so the activity's widget fields hold live views only between construction and
 * unbind.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class NightTurnActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, and a null value there marks the binding as already released.
   */
  private NightTurnActivity target;

  /**
   * This and the three view fields below are kept only so unbind can detach their listeners.
   */
  private View sensitivityButView;

  private View item1View;

  private View item2View;

  private View butView;

  @UiThread
  public NightTurnActivity_ViewBinding(NightTurnActivity target) {
    // Lookups search the window's decor view, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NightTurnActivity_ViewBinding(final NightTurnActivity target, View source) {
    // The superclass binds its own members first, before the fields of this class.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text only names the member in that error.
    target.mStartTimetv = Utils.findRequiredViewAsType(source, R.id.nightturn_item_content1, "field 'mStartTimetv'", TextView.class);
    target.mEndTimetv = Utils.findRequiredViewAsType(source, R.id.nightturn_item_content2, "field 'mEndTimetv'", TextView.class);
    target.imgleft = Utils.findRequiredViewAsType(source, R.id.nightturn_sensitivity_img_left, "field 'imgleft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.nightturn_sensitivity_img_right, "field 'imgRight'", ImageView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.nightturn_item_sensitivity_tv, "field 'mLevelTv'", TextView.class);
    target.mLevelSeekbar = Utils.findRequiredViewAsType(source, R.id.nightturn_item_sensitivity_seekbar, "field 'mLevelSeekbar'", SeekBar.class);
    target.mSensitivityView = Utils.findRequiredViewAsType(source, R.id.nightturn_item_sensitivity, "field 'mSensitivityView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nightturn_item_sensitivity_but, "method 'onClick'");
    sensitivityButView = view;
    // A debouncing listener stops a rapid second tap from reaching the handler while the first is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nightturn_item1, "method 'OnClickEvent'");
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The three item views share OnClickEvent and pass in the tapped view, so the handler can
        // tell them apart by id; the sensitivity button calls the no-argument onClick instead.
        target.OnClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nightturn_item2, "method 'OnClickEvent'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickEvent(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nightturn_but, "method 'OnClickEvent'");
    butView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClickEvent(clickedView);
      }
    });

    // The strings are read once from the layout's context at bind time, and unbind does not clear
    // them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.night_turn);
    target.sensitiviy = res.getString(R.string.sensitivity);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
    target.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
    target.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
    target.mStrErr1 = res.getString(R.string.setting_invild);
  }

  @Override
  public void unbind() {
    NightTurnActivity target = this.target;
    // A second call to unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTimetv = null;
    target.mEndTimetv = null;
    target.imgleft = null;
    target.imgRight = null;
    target.mLevelTv = null;
    target.mLevelSeekbar = null;
    target.mSensitivityView = null;

    // Removing each listener drops the reference it holds to the activity through the anonymous
    // class.
    sensitivityButView.setOnClickListener(null);
    sensitivityButView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    butView.setOnClickListener(null);
    butView = null;

    // The superclass unbinds last, the reverse of construction order.
    super.unbind();
  }
}
