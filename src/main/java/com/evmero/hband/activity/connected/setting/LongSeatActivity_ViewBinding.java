/*
 * Connects LongSeatActivity to its layout through ButterKnife. The constructor finds the three
 * value TextViews and routes the four clickable views to OnClickEvent through
 * DebouncingOnClickListener. It also fills the activity's @BindString fields from resources.
 * unbind releases the view references and listeners, and a second call throws
 * IllegalStateException.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class LongSeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LongSeatActivity target;

  private View longseatItem1View;
  private View longseatItem2View;
  private View longseatItem3View;
  private View longseatButView;

  /**
   * Without an explicit root, the window's decor view is searched, so this must run after the
   * content view is set.
   */
  public LongSeatActivity_ViewBinding(LongSeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongSeatActivity_ViewBinding(final LongSeatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The quoted descriptions appear only in the exception raised when a required view is missing
    // or has the wrong type.
    target.mStartTimetv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content1, "field 'mStartTimetv'", TextView.class);
    target.mEndTimetv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content2, "field 'mEndTimetv'", TextView.class);
    target.mHowlongtv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content3, "field 'mHowlongtv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.longseat_item1, "method 'OnClickEvent'");
    longseatItem1View = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one has
    // been processed; it forwards the clicked view so OnClickEvent can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.longseat_item2, "method 'OnClickEvent'");
    longseatItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.longseat_item3, "method 'OnClickEvent'");
    longseatItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.longseat_but, "method 'OnClickEvent'");
    longseatButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEvent(p0);
      }
    });

    // Strings come from the resources of the source view's context, in the same order as the
    // activity's @BindString fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_longseat);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
    target.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
    target.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
    target.mStrErr1 = res.getString(R.string.setting_longseat_timesetting_err1);
    target.mStrErr2 = res.getString(R.string.setting_longseat_timesetting_err2);
  }

  @Override
  public void unbind() {
    LongSeatActivity target = this.target;
    // A null target marks bindings as already cleared, so unbinding twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTimetv = null;
    target.mEndTimetv = null;
    target.mHowlongtv = null;

    // Listeners are cleared so the views no longer reference the activity after unbinding.
    longseatItem1View.setOnClickListener(null);
    longseatItem1View = null;
    longseatItem2View.setOnClickListener(null);
    longseatItem2View = null;
    longseatItem3View.setOnClickListener(null);
    longseatItem3View = null;
    longseatButView.setOnClickListener(null);
    longseatButView = null;

    super.unbind();
  }
}
