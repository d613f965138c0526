/*
 * Binds a calendar holder's two arrow images, month label and day grid from a root view the caller
 * supplies, and clears them on unbind. Unlike the activity bindings, it implements Unbinder
 * directly and has no base binding to release.
 */
package com.evmero.hband.activity.account;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Binds the views, clicks and resources of CalendarViewHolder; unbind clears the views.
 */
public class WomenDetailActivity$CalendarViewHolder_ViewBinding implements Unbinder {
  private WomenDetailActivity.CalendarViewHolder target;

  /**
   * Every lookup is required, so a layout missing any of the four ids fails here at bind time
   * rather than later when a field is used.
   */
  public WomenDetailActivity$CalendarViewHolder_ViewBinding(WomenDetailActivity.CalendarViewHolder target, View source) {
    this.target = target;

    target.mCalendarLetf = Utils.findRequiredViewAsType(source, R.id.women_deatil_calendarView_arrowleft, "field 'mCalendarLetf'", ImageView.class);
    target.mCalendarRight = Utils.findRequiredViewAsType(source, R.id.women_deatil_calendarView_arrowright, "field 'mCalendarRight'", ImageView.class);
    target.mCalendarYearAndMonth = Utils.findRequiredViewAsType(source, R.id.women_deatil_calendarView_day, "field 'mCalendarYearAndMonth'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.women_deatil_calendarView, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    WomenDetailActivity.CalendarViewHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarLetf = null;
    target.mCalendarRight = null;
    target.mCalendarYearAndMonth = null;
    target.mGridView = null;
  }
}
