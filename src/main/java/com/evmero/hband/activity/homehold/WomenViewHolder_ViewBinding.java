/*
 * Binds WomenViewHolder to its layout. Nine required views are looked up by id and cast, and the
 * visibility toggle also gets a debouncing click listener that calls showDay; unbind undoes both.
 */
package com.evmero.hband.activity.homehold;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

public class WomenViewHolder_ViewBinding implements Unbinder {
  private WomenViewHolder target;

  /**
   * Kept separately because unbind must remove the listener after the target's own field has been
   * nulled.
   */
  private View mWomanVisableView;

  public WomenViewHolder_ViewBinding(final WomenViewHolder target, View source) {
    this.target = target;

    View view;
    target.mWomanLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_lay_woman, "field 'mWomanLayout'", LinearLayout.class);
    target.mWomanDayLinearLayout = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_bg, "field 'mWomanDayLinearLayout'", LinearLayout.class);
    target.mWomanDayText = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_day, "field 'mWomanDayText'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.fgm_detail_daystautus_visable, "field 'mWomanVisable' and method 'showDay'");
    target.mWomanVisable = Utils.castView(view, R.id.fgm_detail_daystautus_visable, "field 'mWomanVisable'", LinearLayout.class);
    mWomanVisableView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so rapid taps collapse into one call to showDay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDay();
      }
    });
    target.mWomanViableImg = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_img, "field 'mWomanViableImg'", ImageView.class);
    target.mWomanDaynumber = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_number, "field 'mWomanDaynumber'", TextView.class);
    target.mWomanDaystatus = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_status, "field 'mWomanDaystatus'", TextView.class);
    target.mWomanNodata = Utils.findRequiredViewAsType(source, R.id.fgm_detail_nodata, "field 'mWomanNodata'", TextView.class);
    target.mDetailDayRealayout = Utils.findRequiredViewAsType(source, R.id.fgm_detail_daystautus_next, "field 'mDetailDayRealayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WomenViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWomanLayout = null;
    target.mWomanDayLinearLayout = null;
    target.mWomanDayText = null;
    target.mWomanVisable = null;
    target.mWomanViableImg = null;
    target.mWomanDaynumber = null;
    target.mWomanDaystatus = null;
    target.mWomanNodata = null;
    target.mDetailDayRealayout = null;

    // Removing the listener drops the anonymous class's hold on target, which it captured as a
    // final parameter.
    mWomanVisableView.setOnClickListener(null);
    mWomanVisableView = null;
  }
}
