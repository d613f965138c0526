/*
 * Binds the views, click handlers and text resources of WomenDetailActivity's layout into that
 * activity's fields. The constructor finds each required view under a root view, checks its type,
 * writes it into the matching target field, and wires four views to target methods through
 * debouncing click listeners. It then reads every needed string from the root's resources into
 * target fields, so the activity can use them without further lookups. The binding must be built
 * before the activity touches these fields, and unbind may run only once: it clears the fields,
 * removes the listeners and then lets the base class clear its own bindings.
 */
package com.evmero.hband.activity.account;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Extends the base activity binding so the shared header or base views are bound by the parent,
 * and this class adds only the women-detail screen's own views, listeners and strings.
 */
public class WomenDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses a null value here to detect a
   * second call.
   */
  private WomenDetailActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners later, since
   * the listeners hold a reference to the target activity.
   */
  private View mLayoutMenseClick;
  private View headImgEditImgClick;
  private View mLayoutContraceptionClick;
  /**
   * Holds the back-to-today view, which has a click handler but no field in the target, so this is
   * the only reference to it.
   */
  private View mLayoutNoneClick;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity window
   * rather than a sub-layout.
   */
  public WomenDetailActivity_ViewBinding(WomenDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WomenDetailActivity_ViewBinding(final WomenDetailActivity target, View source) {
    // Parent binding runs first, so its fields are already set before this class binds its own
    // views.
    super(target, source);

    this.target = target;
    // Throws if the id is missing from the layout or the view is not a ViewPager; the quoted text
    // names the field in that error message.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.womendetail_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mLayoutStart = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_mensestart, "field 'mLayoutStart'", LinearLayout.class);
    target.mLayoutEnd = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_mensesend, "field 'mLayoutEnd'", LinearLayout.class);
    target.mLayoutNotify = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_notify, "field 'mLayoutNotify'", LinearLayout.class);
    // Reused for each view that needs both a field and a listener, so the same found view can be
    // cast and given a handler.
    View view;
    // Found and cast in two steps because the uncast view is also stored and given a listener; the
    // description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.womendetail_layout_laster_mense, "field 'mLayoutMense' and method 'showMensseLasterChange'");
    target.mLayoutMense = Utils.castView(view, R.id.womendetail_layout_laster_mense, "field 'mLayoutMense'", LinearLayout.class);
    mLayoutMenseClick = view;
    // The debouncing listener drops rapid repeated taps, so a double tap calls the target method
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMensseLasterChange();
      }
    });
    target.mLayoutHaveSex = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_havesex, "field 'mLayoutHaveSex'", LinearLayout.class);
    target.mLayoutFlowPain = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_mense_flowAndpain, "field 'mLayoutFlowPain'", LinearLayout.class);
    target.mLayoutPreCheckup = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_prenatalcheckup, "field 'mLayoutPreCheckup'", LinearLayout.class);
    target.mLayoutNote = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_note, "field 'mLayoutNote'", LinearLayout.class);
    target.mToggleHaveSex = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_havesex, "field 'mToggleHaveSex'", ToggleButton.class);
    target.mToggleHaveEnd = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_end, "field 'mToggleHaveEnd'", ToggleButton.class);
    target.mToggleNotify = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_notify, "field 'mToggleNotify'", ToggleButton.class);
    target.mToggleHaveStart = Utils.findRequiredViewAsType(source, R.id.womendetail_toggle_start, "field 'mToggleHaveStart'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.womendetail_layout_contraception, "field 'mLayoutContraception' and method 'onContraception'");
    target.mLayoutContraception = Utils.castView(view, R.id.womendetail_layout_contraception, "field 'mLayoutContraception'", LinearLayout.class);
    mLayoutContraceptionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContraception();
      }
    });
    // Plain field bindings follow; each one fails at bind time rather than later if its view is
    // absent, so layout and activity must stay in step.
    target.mContraceptionWayTv = Utils.findRequiredViewAsType(source, R.id.womendetail_contraception_tv, "field 'mContraceptionWayTv'", TextView.class);
    target.mLayoutNone = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_none, "field 'mLayoutNone'", LinearLayout.class);
    target.mLayoutNoneTv = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_none_status, "field 'mLayoutNoneTv'", TextView.class);
    target.mWomenDetailDayTv = Utils.findRequiredViewAsType(source, R.id.womendetail_day, "field 'mWomenDetailDayTv'", TextView.class);
    target.mWomenDetailStatusDayTv = Utils.findRequiredViewAsType(source, R.id.womendetail_status, "field 'mWomenDetailStatusDayTv'", TextView.class);
    target.mRatingBarFlow = Utils.findRequiredViewAsType(source, R.id.womendetail_ratingbar_flow, "field 'mRatingBarFlow'", RatingBar.class);
    target.mRatingBarPaint = Utils.findRequiredViewAsType(source, R.id.womendetail_ratingbar_pain, "field 'mRatingBarPaint'", RatingBar.class);
    target.mLayoutTip = Utils.findRequiredViewAsType(source, R.id.womendetail_layout_tip, "field 'mLayoutTip'", LinearLayout.class);
    target.detailBaseHead = Utils.findRequiredViewAsType(source, R.id.women_detail_head, "field 'detailBaseHead'", RelativeLayout.class);
    target.womenBaseHeadTv = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_tv_center, "field 'womenBaseHeadTv'", TextView.class);
    target.womenBaseImgLeft = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_img_left, "field 'womenBaseImgLeft'", ImageView.class);
    target.womenBaseImgRight = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_img_right, "field 'womenBaseImgRight'", ImageView.class);
    target.womenHeadLayout = Utils.findRequiredViewAsType(source, R.id.women_deatil_head_layout, "field 'womenHeadLayout'", RelativeLayout.class);
    // The edit image in the header opens the detail settings through settingWomenDetail, and is
    // also exposed as a field so the activity can change it.
    view = Utils.findRequiredView(source, R.id.women_deatil_head_img_edit, "field 'headImgEditImg' and method 'settingWomenDetail'");
    target.headImgEditImg = Utils.castView(view, R.id.women_deatil_head_img_edit, "field 'headImgEditImg'", ImageView.class);
    headImgEditImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingWomenDetail();
      }
    });
    target.womenSettinglasterTv = Utils.findRequiredViewAsType(source, R.id.women_detail_setting_laster_mense, "field 'womenSettinglasterTv'", TextView.class);
    // Only a method is bound here; the view is not assigned to any target field, so the activity
    // cannot reach it directly.
    view = Utils.findRequiredView(source, R.id.womendetail_layout_none_backtotoday, "method 'updateCalendarToday'");
    mLayoutNoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateCalendarToday();
      }
    });

    // Strings are read once at bind time from the root view's context, so they match the
    // configuration active when binding happened; a later language change is not picked up until
    // the binding is created again.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_women_detail);
    target.mDay = res.getString(R.string.womendetail_stauts_day);
    target.mChildBirthday = res.getString(R.string.womendetail_stauts_childbirth);
    target.mPreingStatus = res.getString(R.string.womendetail_preing_stauts);
    target.mStatusMense = res.getString(R.string.womendetail_preing_stauts_mense);
    target.mStatusNextMense = res.getString(R.string.womendetail_preing_stauts_nextmense);
    target.mStatusNextMenseStr = res.getString(R.string.womendetail_preing_stauts_nextmensestr);
    target.mStatusOvalue = res.getString(R.string.womendetail_preing_stauts_ovalue);
    target.mPrereadyTip = res.getString(R.string.womendetail_stauts_preready_tip);
    target.mStrExceptionMenseDay = res.getString(R.string.womendetail_exception);
    target.mSericutyDay = res.getString(R.string.womendetail_sericuty);
    target.mbabyBirthday = res.getString(R.string.womendetail_babybirthday);

    // Full weekday names use the multialarm keys, where 1 to 6 map Monday to Saturday and 7 maps
    // Sunday, matching each target field by name.
    target.mWeekSundayAll = res.getString(R.string.multialarm_7);
    target.mWeekMondayAll = res.getString(R.string.multialarm_1);
    target.mWeekTuesdayAll = res.getString(R.string.multialarm_2);
    target.mWeekWendesdayAll = res.getString(R.string.multialarm_3);
    target.mWeekThursdayAll = res.getString(R.string.multialarm_4);
    target.mWeekFridayAll = res.getString(R.string.multialarm_5);
    target.mWeekSaturdayAll = res.getString(R.string.multialarm_6);

    // Short weekday names come from the calendar keys; the assignments are out of weekday order
    // but each key goes to its matching field.
    target.mWeekSunday = res.getString(R.string.calendar_week_sunday);
    target.mWeekMonday = res.getString(R.string.calendar_week_monday);
    target.mWeekThursday = res.getString(R.string.calendar_week_thursday);
    target.mWeekWendesday = res.getString(R.string.calendar_week_wendesday);
    target.mWeekTuesday = res.getString(R.string.calendar_week_tuesday);
    target.mWeekFriday = res.getString(R.string.calendar_week_friday);
    target.mWeekSaturday = res.getString(R.string.calendar_week_saturday);
    target.mMenseStatusSecurity = res.getString(R.string.womendetail_stauts_security);
    target.mMenseStatusMenstrual = res.getString(R.string.womendetail_stauts_menstrual);
    target.mMenseStatusOvulation = res.getString(R.string.womendetail_stauts_ovulation);
    target.mMenseStatusOvulationDDay = res.getString(R.string.womendetail_stauts_ovulation_day);

    // Contraception method labels, presumably shown in the contraception text view according to
    // the chosen method.
    target.mStrContraceWayNone = res.getString(R.string.womendetail_detail_none);
    target.mStrContraceWayComdom = res.getString(R.string.womendetail_detail_comdom);
    target.mStrContraceWayMedic = res.getString(R.string.womendetail_detail_medicine);
    target.mStrContraceWayNature = res.getString(R.string.womendetail_detail_nature);
    // Five pain level labels and five flow level labels follow, one per step, numbered 1 to 5.
    target.mLevelPiant1 = res.getString(R.string.womendtail_level_paint_1);
    target.mLevelPiant2 = res.getString(R.string.womendtail_level_paint_2);
    target.mLevelPiant3 = res.getString(R.string.womendtail_level_paint_3);
    target.mLevelPiant4 = res.getString(R.string.womendtail_level_paint_4);
    target.mLevelPiant5 = res.getString(R.string.womendtail_level_paint_5);
    target.mLevelFlow1 = res.getString(R.string.womendtail_level_flow_1);
    target.mLevelFlow2 = res.getString(R.string.womendtail_level_flow_2);
    target.mLevelFlow3 = res.getString(R.string.womendtail_level_flow_3);
    target.mLevelFlow4 = res.getString(R.string.womendtail_level_flow_4);
    target.mLevelFlow5 = res.getString(R.string.womendtail_level_flow_5);
    target.mCannotSex = res.getString(R.string.womendetail_cannotsex);
    target.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
    target.mStrsexF = res.getString(R.string.profile_sex_f);
    target.mStrsexM = res.getString(R.string.profile_sex_m);
    target.mStrPasstime = res.getString(R.string.womendetail_pasttimes);
    target.mStrFurturetime = res.getString(R.string.womendetail_furture);
    // Dialog strings: title, content, confirm button and the title used for the last-menses
    // dialog.
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStrContent = res.getString(R.string.womendetail_dialog_content);
    target.mStringOk = res.getString(R.string.command_pop_ok);
    target.mDialogTitle = res.getString(R.string.women_menses_laster);
  }

  @Override
  public void unbind() {
    WomenDetailActivity target = this.target;
    // A second call finds the target already null and fails here instead of silently re-clearing
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, this binding is already
    // marked as released.
    this.target = null;

    // Only view fields are reset; the string fields set in the constructor stay on the target.
    target.mViewpager = null;
    target.mLayoutStart = null;
    target.mLayoutEnd = null;
    target.mLayoutNotify = null;
    target.mLayoutMense = null;
    target.mLayoutHaveSex = null;
    target.mLayoutFlowPain = null;
    target.mLayoutPreCheckup = null;
    target.mLayoutNote = null;
    target.mToggleHaveSex = null;
    target.mToggleHaveEnd = null;
    target.mToggleNotify = null;
    target.mToggleHaveStart = null;
    target.mLayoutContraception = null;
    target.mContraceptionWayTv = null;
    target.mLayoutNone = null;
    target.mLayoutNoneTv = null;
    target.mWomenDetailDayTv = null;
    target.mWomenDetailStatusDayTv = null;
    target.mRatingBarFlow = null;
    target.mRatingBarPaint = null;
    target.mLayoutTip = null;
    target.detailBaseHead = null;
    target.womenBaseHeadTv = null;
    target.womenBaseImgLeft = null;
    target.womenBaseImgRight = null;
    target.womenHeadLayout = null;
    target.headImgEditImg = null;
    target.womenSettinglasterTv = null;

    // Each kept view loses its listener, breaking the chain view to anonymous listener to activity
    // that would otherwise outlive the activity.
    mLayoutMenseClick.setOnClickListener(null);
    mLayoutMenseClick = null;
    mLayoutContraceptionClick.setOnClickListener(null);
    mLayoutContraceptionClick = null;
    headImgEditImgClick.setOnClickListener(null);
    headImgEditImgClick = null;
    mLayoutNoneClick.setOnClickListener(null);
    mLayoutNoneClick = null;

    // Parent cleanup runs last, after this class has released its own views and listeners.
    super.unbind();
  }
}
