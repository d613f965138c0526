/*
 * Connects a DrinkCalendarActivity to its grid, month label, right arrow and record text views,
 * and to its string resources. The constructor lets the base binding run first. It then finds each
 * view by id and routes the left arrow, the right arrow and the header's right image to left,
 * right and updateCalendarToday through debouncing click listeners. unbind nulls the view fields,
 * removes the three listeners and then releases the base bindings.
 */
package com.evmero.hband.activity.connected;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class DrinkCalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DrinkCalendarActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View rightArrowView;
  private View leftArrowView;
  private View todayView;

  public DrinkCalendarActivity_ViewBinding(DrinkCalendarActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public DrinkCalendarActivity_ViewBinding(final DrinkCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_drink_top_calendarView, "field 'mGridView'", GridView.class);
    target.mDrinkMonth = Utils.findRequiredViewAsType(source, R.id.activity_drink_top_month, "field 'mDrinkMonth'", TextView.class);
    // One lookup serves both the mDayRightImg field and the right click handler; the description
    // names both for the error message.
    View view = Utils.findRequiredView(source, R.id.activity_drink_top_arrowright, "field 'mDayRightImg' and method 'right'");
    target.mDayRightImg = Utils.castView(view, R.id.activity_drink_top_arrowright, "field 'mDayRightImg'", ImageView.class);
    rightArrowView = view;
    // Uses ButterKnife's debouncing listener to filter rapid repeated taps, so a quick double tap
    // does not step two months.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.right();
      }
    });
    target.mDrinkData = Utils.findRequiredViewAsType(source, R.id.activity_drink_data, "field 'mDrinkData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_drink_top_arrowleft, "method 'left'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.left();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'updateCalendarToday'");
    todayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateCalendarToday();
      }
    });
    // These values replace the activity's own field defaults, including its fallback header title.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_drink);
    target.mWeekSunday = res.getString(R.string.calendar_week_sunday);
    target.mWeekMonday = res.getString(R.string.calendar_week_monday);
    target.mWeekTuesday = res.getString(R.string.calendar_week_tuesday);
    target.mWeekWendesday = res.getString(R.string.calendar_week_wendesday);
    target.mWeekThursday = res.getString(R.string.calendar_week_thursday);
    target.mWeekFriday = res.getString(R.string.calendar_week_friday);
    target.mWeekSaturday = res.getString(R.string.calendar_week_saturday);
  }

  @Override
  public void unbind() {
    DrinkCalendarActivity target = this.target;
    // A second unbind throws here instead of running on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mDrinkMonth = null;
    target.mDayRightImg = null;
    target.mDrinkData = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous click handlers.
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    todayView.setOnClickListener(null);
    todayView = null;

    super.unbind();
  }
}
