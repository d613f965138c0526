/*
 * Binds MultiAlarmSettingActivity to its layout. The constructor finds the 24-hour and 12-hour
 * time wheels, the seven weekday views, the scene grid and related layouts, and stores them in
 * activity fields. It also installs debounced click listeners that forward to the activity's
 * handlers, then reads two colors and a set of strings into activity fields. Every view given a
 * listener is also kept in a private field here, so unbind can detach each listener. super runs
 * first in the constructor and last in unbind, and unbind may run only once.
 */
package com.evmero.hband.activity.connected.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

public class MultiAlarmSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; null means the binding has already been released.
   */
  private MultiAlarmSettingActivity target;

  /**
   * This field and the view fields up to saveView exist only so unbind can remove the listeners
   * installed on them.
   */
  private View clearAlarmView;

  private View weekOneView;

  private View weekTwoView;

  private View weekThreeView;

  private View weekFourView;

  private View weekFiveView;

  private View weekSixView;

  private View weekSevenView;

  private View arrowLayoutView;

  private View unrepeatDateLayoutView;

  private View saveView;

  public MultiAlarmSettingActivity_ViewBinding(MultiAlarmSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public MultiAlarmSettingActivity_ViewBinding(final MultiAlarmSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once with
    // findRequiredView, cast for the field, then kept for unbind.
    View view;
    target.mLayout24 = Utils.findRequiredViewAsType(source, R.id.multi_alarm_24, "field 'mLayout24'", LinearLayout.class);
    target.mMultiAlarmHour24 = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_hour24, "field 'mMultiAlarmHour24'", LoopView.class);
    target.mMultiAlarmMinute24 = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_minute24, "field 'mMultiAlarmMinute24'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.multi_clearalarm, "field 'mMultiClearAlarm' and method 'onClearAlarm'");
    target.mMultiClearAlarm = Utils.castView(view, R.id.multi_clearalarm, "field 'mMultiClearAlarm'", Button.class);
    clearAlarmView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // onClearAlarm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearAlarm();
      }
    });
    // Besides its hour and minute wheels, the 12-hour group has a third LoopView,
    // mMultiAlarmTimeFormat, which the 24-hour group lacks.
    target.mLayout12 = Utils.findRequiredViewAsType(source, R.id.multi_alarm_12, "field 'mLayout12'", LinearLayout.class);
    target.mMultiAlarmHour = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_hour, "field 'mMultiAlarmHour'", LoopView.class);
    target.mMultiAlarmMinute = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_minute, "field 'mMultiAlarmMinute'", LoopView.class);
    target.mMultiAlarmTimeFormat = Utils.findRequiredViewAsType(source, R.id.multialarm_loopview_timeformat, "field 'mMultiAlarmTimeFormat'", LoopView.class);
    target.mTextUnRepeatDate = Utils.findRequiredViewAsType(source, R.id.multialarm_unrepeatdate, "field 'mTextUnRepeatDate'", TextView.class);
    target.mTextUnRepeatDateArrow = Utils.findRequiredViewAsType(source, R.id.multialarm_unrepeatdate_arrow, "field 'mTextUnRepeatDateArrow'", TextView.class);
    // All seven weekday views route to the same onWeekListClick and pass the clicked view, which
    // is the only way the handler can tell the days apart.
    view = Utils.findRequiredView(source, R.id.week_one, "field 'mTextWeekOne' and method 'onWeekListClick'");
    target.mTextWeekOne = Utils.castView(view, R.id.week_one, "field 'mTextWeekOne'", TextView.class);
    weekOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_two, "field 'mTextWeekTwo' and method 'onWeekListClick'");
    target.mTextWeekTwo = Utils.castView(view, R.id.week_two, "field 'mTextWeekTwo'", TextView.class);
    weekTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_three, "field 'mTextWeekThree' and method 'onWeekListClick'");
    target.mTextWeekThree = Utils.castView(view, R.id.week_three, "field 'mTextWeekThree'", TextView.class);
    weekThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_four, "field 'mTextWeekFour' and method 'onWeekListClick'");
    target.mTextWeekFour = Utils.castView(view, R.id.week_four, "field 'mTextWeekFour'", TextView.class);
    weekFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_five, "field 'mTextWeekFive' and method 'onWeekListClick'");
    target.mTextWeekFive = Utils.castView(view, R.id.week_five, "field 'mTextWeekFive'", TextView.class);
    weekFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_six, "field 'mTextWeekSix' and method 'onWeekListClick'");
    target.mTextWeekSix = Utils.castView(view, R.id.week_six, "field 'mTextWeekSix'", TextView.class);
    weekSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.week_seven, "field 'mTextWeekSeven' and method 'onWeekListClick'");
    target.mTextWeekSeven = Utils.castView(view, R.id.week_seven, "field 'mTextWeekSeven'", TextView.class);
    weekSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekListClick(p0);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.multi_scene_gridview, "field 'mGridView'", GridView.class);
    target.mSelectSceneImage = Utils.findRequiredViewAsType(source, R.id.multi_alarm_selectscene, "field 'mSelectSceneImage'", ImageView.class);
    target.mArrowImage = Utils.findRequiredViewAsType(source, R.id.multi_alarm_arrow, "field 'mArrowImage'", ImageView.class);
    target.gridViewLayout = Utils.findRequiredViewAsType(source, R.id.linearlay_gridview, "field 'gridViewLayout'", LinearLayout.class);
    target.mTypeSelectLayout = Utils.findRequiredViewAsType(source, R.id.multi_type_select_layout, "field 'mTypeSelectLayout'", LinearLayout.class);
    // This view and the next two are bound only for their click handlers. No activity field
    // receives them, so this binding holds the only reference it needs for unbind.
    view = Utils.findRequiredView(source, R.id.multi_alarm_relayarrow, "method 'arrowChange'");
    arrowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.multialarm_unrepeatdate_layout, "method 'onUnrepeartClick'");
    unrepeatDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnrepeartClick();
      }
    });
    // head_img_right triggers onSaveAlarm; debouncing keeps a fast double tap from calling it
    // twice.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onSaveAlarm'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAlarm();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color through the context on every API level.
    target.selectColor = ContextCompat.getColor(context, R.color.white);
    target.defaultColor = ContextCompat.getColor(context, R.color.text_one);
    target.mStrHeadTitle = res.getString(R.string.head_title_alarm);
    target.mTimeError = res.getString(R.string.multialarm_time_error);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mDataError = res.getString(R.string.multialarm_data_error);
    target.mMultiEveryDay = res.getString(R.string.multialarm_everyday);
    target.mMultiString1 = res.getString(R.string.multialarm_1);
    target.mMultiString2 = res.getString(R.string.multialarm_2);
    target.mMultiString3 = res.getString(R.string.multialarm_3);
    target.mMultiString4 = res.getString(R.string.multialarm_4);
    target.mMultiString5 = res.getString(R.string.multialarm_5);
    target.mMultiString6 = res.getString(R.string.multialarm_6);
    target.mMultiString7 = res.getString(R.string.multialarm_7);
  }

  @Override
  public void unbind() {
    MultiAlarmSettingActivity target = this.target;
    // A second call stops here, before the listener removals below could dereference view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the color ints and strings set in the constructor keep their
    // values.
    target.mLayout24 = null;
    target.mMultiAlarmHour24 = null;
    target.mMultiAlarmMinute24 = null;
    target.mMultiClearAlarm = null;
    target.mLayout12 = null;
    target.mMultiAlarmHour = null;
    target.mMultiAlarmMinute = null;
    target.mMultiAlarmTimeFormat = null;
    target.mTextUnRepeatDate = null;
    target.mTextUnRepeatDateArrow = null;
    target.mTextWeekOne = null;
    target.mTextWeekTwo = null;
    target.mTextWeekThree = null;
    target.mTextWeekFour = null;
    target.mTextWeekFive = null;
    target.mTextWeekSix = null;
    target.mTextWeekSeven = null;
    target.mGridView = null;
    target.mSelectSceneImage = null;
    target.mArrowImage = null;
    target.gridViewLayout = null;
    target.mTypeSelectLayout = null;

    // Detaching each listener drops the anonymous class that holds the activity, so the views no
    // longer reference it. Each view reference is then cleared.
    clearAlarmView.setOnClickListener(null);
    clearAlarmView = null;
    weekOneView.setOnClickListener(null);
    weekOneView = null;
    weekTwoView.setOnClickListener(null);
    weekTwoView = null;
    weekThreeView.setOnClickListener(null);
    weekThreeView = null;
    weekFourView.setOnClickListener(null);
    weekFourView = null;
    weekFiveView.setOnClickListener(null);
    weekFiveView = null;
    weekSixView.setOnClickListener(null);
    weekSixView = null;
    weekSevenView.setOnClickListener(null);
    weekSevenView = null;
    arrowLayoutView.setOnClickListener(null);
    arrowLayoutView = null;
    unrepeatDateLayoutView.setOnClickListener(null);
    unrepeatDateLayoutView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // The superclass releases its own bindings last, after this class's fields and listeners are
    // gone.
    super.unbind();
  }
}
