/*
 * Connects EditWatchUi_240240Activity to its layout. The constructor looks up each required view
 * and writes it into the activity's fields, attaches click listeners that call the activity's
 * handler methods, and copies strings and colors from resources into fields. unbind reverses this:
 * it nulls the view fields, removes the listeners and then calls the base binding's unbind. The
 * base constructor runs first and the base unbind runs last, so the base binding's work wraps this
 * class's work. A binding can be unbound only once.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

/**
 * Binds the views, clicks and resources of EditWatchUi_240240Activity; unbind clears the views.
 */
public class EditWatchUi_240240Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled at the start of unbind; a null value here is how a repeated
   * unbind is detected.
   */
  private EditWatchUi_240240Activity target;

  /**
   * These seven fields keep the clicked views only so that unbind can remove their listeners. Of
   * these views, only head_img_right_tv also gets a field in the activity.
   */
  private View headImgRightTvView;

  private View resetImgView;

  private View resetTvView;

  private View selectRelativeView;

  private View timePositionRelView;

  private View timeUpRelView;

  private View timeDownRelView;

  public EditWatchUi_240240Activity_ViewBinding(EditWatchUi_240240Activity target) {
    // Binds against the window's decor view, so this must run after the activity's content view is
    // set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditWatchUi_240240Activity_ViewBinding(final EditWatchUi_240240Activity target, View source) {
    // Runs first, so the base binding's views are set before this class's views.
    super(target, source);

    this.target = target;

    // Reused for each clicked view; it holds the plain View from findRequiredView before that view
    // is cast or kept.
    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException naming the quoted field
    // when the id is missing from the layout or the view is not of the given class.
    target.mRelayoutRect = Utils.findRequiredViewAsType(source, R.id.ui_watch_rect, "field 'mRelayoutRect'", RelativeLayout.class);
    target.mImgSelectRect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelectRect'", ImageView.class);
    target.mScaleBitmap = Utils.findRequiredViewAsType(source, R.id.scale_bmp, "field 'mScaleBitmap'", ImageView.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horscrollview, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.multi_scene_gridview, "field 'mGridView'", GridView.class);
    // The description names both the field and the method, so an error for a missing
    // head_img_right_tv reports both uses.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'mRightTv' and method 'saveConfig'");
    // castView checks the same view against TextView; the click listener then goes on that very
    // view.
    target.mRightTv = Utils.castView(view, R.id.head_img_right_tv, "field 'mRightTv'", TextView.class);
    headImgRightTvView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs the re-enable posted by the first click. A fast double tap therefore calls
    // saveConfig once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveConfig();
      }
    });
    // The three text views, three arrows, three layouts and three LoopViews that follow come in
    // matching triples: time position, time up and time down.
    target.mTvTimePosition = Utils.findRequiredViewAsType(source, R.id.time_position_tv, "field 'mTvTimePosition'", TextView.class);
    target.mTvTimeUp = Utils.findRequiredViewAsType(source, R.id.time_up_tv, "field 'mTvTimeUp'", TextView.class);
    target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.time_down_tv, "field 'mTvTimeDown'", TextView.class);
    target.mTimePositionArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timePosition, "field 'mTimePositionArrow'", ImageView.class);
    target.mTimeUpArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timeup, "field 'mTimeUpArrow'", ImageView.class);
    target.mTimeDownArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timedown, "field 'mTimeDownArrow'", ImageView.class);
    target.mTimePositionLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timeposition, "field 'mTimePositionLayout'", LinearLayout.class);
    target.mTimeUpLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timeup, "field 'mTimeUpLayout'", LinearLayout.class);
    target.mTimeDownLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timedown, "field 'mTimeDownLayout'", LinearLayout.class);
    target.mLooperviewTimePosition = Utils.findRequiredViewAsType(source, R.id.looperview_timeposition, "field 'mLooperviewTimePosition'", LoopView.class);
    target.mLooperviewTimeUp = Utils.findRequiredViewAsType(source, R.id.looperview_timeup, "field 'mLooperviewTimeUp'", LoopView.class);
    target.mLooperviewTimeDown = Utils.findRequiredViewAsType(source, R.id.looperview_timedown, "field 'mLooperviewTimeDown'", LoopView.class);
    // These twenty-one image views come in seven groups of three, one group per position as named
    // in the ids. Every one is required, so a layout lacking any of them fails at bind time.
    target.mImgButtom1 = Utils.findRequiredViewAsType(source, R.id.position_buttom_1, "field 'mImgButtom1'", ImageView.class);
    target.mImgButtom2 = Utils.findRequiredViewAsType(source, R.id.position_buttom_2, "field 'mImgButtom2'", ImageView.class);
    target.mImgButtom3 = Utils.findRequiredViewAsType(source, R.id.position_buttom_3, "field 'mImgButtom3'", ImageView.class);
    target.mImgRightButtom1 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_1, "field 'mImgRightButtom1'", ImageView.class);
    target.mImgRightButtom2 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_2, "field 'mImgRightButtom2'", ImageView.class);
    target.mImgRightButtom3 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_3, "field 'mImgRightButtom3'", ImageView.class);
    target.mImgRightTop1 = Utils.findRequiredViewAsType(source, R.id.position_right_top_1, "field 'mImgRightTop1'", ImageView.class);
    target.mImgRightTop2 = Utils.findRequiredViewAsType(source, R.id.position_right_top_2, "field 'mImgRightTop2'", ImageView.class);
    target.mImgRightTop3 = Utils.findRequiredViewAsType(source, R.id.position_right_top_3, "field 'mImgRightTop3'", ImageView.class);
    target.mImgLeftButtom1 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_1, "field 'mImgLeftButtom1'", ImageView.class);
    target.mImgLeftButtom2 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_2, "field 'mImgLeftButtom2'", ImageView.class);
    target.mImgLeftButtom3 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_3, "field 'mImgLeftButtom3'", ImageView.class);
    target.mImgLeftTop1 = Utils.findRequiredViewAsType(source, R.id.position_left_top_1, "field 'mImgLeftTop1'", ImageView.class);
    target.mImgLeftTop2 = Utils.findRequiredViewAsType(source, R.id.position_left_top_2, "field 'mImgLeftTop2'", ImageView.class);
    target.mImgLeftTop3 = Utils.findRequiredViewAsType(source, R.id.position_left_top_3, "field 'mImgLeftTop3'", ImageView.class);
    target.mImgTop1 = Utils.findRequiredViewAsType(source, R.id.position_top_1, "field 'mImgTop1'", ImageView.class);
    target.mImgTop2 = Utils.findRequiredViewAsType(source, R.id.position_top_2, "field 'mImgTop2'", ImageView.class);
    target.mImgTop3 = Utils.findRequiredViewAsType(source, R.id.position_top_3, "field 'mImgTop3'", ImageView.class);
    target.mImgCenter1 = Utils.findRequiredViewAsType(source, R.id.position_center_1, "field 'mImgCenter1'", ImageView.class);
    target.mImgCenter2 = Utils.findRequiredViewAsType(source, R.id.position_center_2, "field 'mImgCenter2'", ImageView.class);
    target.mImgCenter3 = Utils.findRequiredViewAsType(source, R.id.position_center_3, "field 'mImgCenter3'", ImageView.class);
    // One layout for each of the seven time positions; this order is what unbind mirrors when it
    // nulls the fields.
    target.mTimePositionlayoutTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_top, "field 'mTimePositionlayoutTop'", LinearLayout.class);
    target.mTimePositionlayoutCenter = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_center, "field 'mTimePositionlayoutCenter'", LinearLayout.class);
    target.mTimePositionlayoutButtom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_buttom, "field 'mTimePositionlayoutButtom'", LinearLayout.class);
    target.mTimePositionlayoutLeftBottom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_left_bottom, "field 'mTimePositionlayoutLeftBottom'", LinearLayout.class);
    target.mTimePositionlayoutLeftTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_left_top, "field 'mTimePositionlayoutLeftTop'", LinearLayout.class);
    target.mTimePositionlayoutRightBottom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_right_buttom, "field 'mTimePositionlayoutRightBottom'", LinearLayout.class);
    target.mTimePositionlayoutRightTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_right_top, "field 'mTimePositionlayoutRightTop'", LinearLayout.class);
    // reset_img gets no field in the activity, only a click handler, but the lookup still fails if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.reset_img, "method 'setDefaultImg'");
    resetImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDefaultImg();
      }
    });
    // Despite its id, reset_tv is wired to saveWatchImgAndPosition, not to a reset method; moving
    // either end means changing this pairing.
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'saveWatchImgAndPosition'");
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveWatchImgAndPosition();
      }
    });
    // select_relative and the three time rows below are wired the same way: each view is kept for
    // unbind and given a debounced listener that calls the named activity method.
    view = Utils.findRequiredView(source, R.id.select_relative, "method 'select_relative'");
    selectRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select_relative();
      }
    });
    // timePosition, timeUp and timeDown line up with the time_position, time_up and time_down text
    // views bound above.
    view = Utils.findRequiredView(source, R.id.time_position_rel, "method 'timePosition'");
    timePositionRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timePosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_up_rel, "method 'timeUp'");
    timeUpRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_down_rel, "method 'timeDown'");
    timeDownRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeDown();
      }
    });

    // Resources come from the source view's context, so the strings follow its locale at bind
    // time. They are read once and not refreshed while the activity lives.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStringTitle = res.getString(R.string.ai_ui_update);
    target.mStrNotDefaultUI = res.getString(R.string.ai_ui_unkow);
    target.mStrCancel = res.getString(R.string.command_pop_cancel);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStrSave = res.getString(R.string.command_save);
    target.mStrUploadFail = res.getString(R.string.command_setting_fail);
    target.mStrFillTooLarge = res.getString(R.string.ai_ui_file_tolarge);
    target.mStrSaveSuccess = res.getString(R.string.ai_save_success);
    target.mStrHeadTitle = res.getString(R.string.ai_ui_diy);
    target.mStrPermissionCamera = res.getString(R.string.permission_camera);
    target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    target.mStrPermissionContentCamera = res.getString(R.string.setui_permission_camera);
    target.mStrPermissionContentStorage = res.getString(R.string.setui_permission_stroage);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mKnowStr = res.getString(R.string.pop_know);
    target.mStrLeftTop = res.getString(R.string.ai_ui_left_top);
    target.mStrRightTop = res.getString(R.string.ai_ui_right_top);
    target.mStrLeftDown = res.getString(R.string.ai_ui_left_bottom);
    target.mStrRightDown = res.getString(R.string.ai_ui_right_bottom);
    target.mStrUp = res.getString(R.string.ai_ui_up);
    target.mStrCenter = res.getString(R.string.ai_ui_middle);
    target.mStrDown = res.getString(R.string.ai_ui_down);
    target.mStrStyle = res.getString(R.string.ai_ui_date_style);
    target.mStrStep = res.getString(R.string.ai_ui_step);
    // Some labels reuse other screens' resources, such as the sleep and heart history titles and
    // the sport burns and distance labels, so editing those strings changes this screen too.
    target.mStrSleep = res.getString(R.string.head_title_history_sleep);
    target.mStrHeart = res.getString(R.string.head_title_history_heart);
    target.mStrKcal = res.getString(R.string.history_sport_burns);
    target.mStrDistance = res.getString(R.string.history_sport_distances);
    target.mStrBleBattery = res.getString(R.string.ai_ui_blebatter);
    target.mStrClose = res.getString(R.string.ai_screenlight_close);
    // Each color is resolved for the context's theme and stored as an ARGB int.
    target.textSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_select);
    target.textUnSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_unselect);
    // Despite their names, isUploadingUI and the three fields after it hold message strings, not
    // flags.
    target.isUploadingUI = res.getString(R.string.ai_ui_isloading);
    target.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    target.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the view fields are nulled.
    EditWatchUi_240240Activity target = this.target;
    // A second unbind throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure later in unbind still leaves the binding marked as unbound.
    this.target = null;

    // Nulling drops the activity's references to the old view tree; any activity code that runs
    // after unbind sees null in these fields.
    target.mRelayoutRect = null;
    target.mImgSelectRect = null;
    target.mScaleBitmap = null;
    target.mHorizontalScrollView = null;
    target.mGridView = null;
    target.mRightTv = null;
    target.mTvTimePosition = null;
    target.mTvTimeUp = null;
    target.mTvTimeDown = null;
    target.mTimePositionArrow = null;
    target.mTimeUpArrow = null;
    target.mTimeDownArrow = null;
    target.mTimePositionLayout = null;
    target.mTimeUpLayout = null;
    target.mTimeDownLayout = null;
    target.mLooperviewTimePosition = null;
    target.mLooperviewTimeUp = null;
    target.mLooperviewTimeDown = null;
    target.mImgButtom1 = null;
    target.mImgButtom2 = null;
    target.mImgButtom3 = null;
    target.mImgRightButtom1 = null;
    target.mImgRightButtom2 = null;
    target.mImgRightButtom3 = null;
    target.mImgRightTop1 = null;
    target.mImgRightTop2 = null;
    target.mImgRightTop3 = null;
    target.mImgLeftButtom1 = null;
    target.mImgLeftButtom2 = null;
    target.mImgLeftButtom3 = null;
    target.mImgLeftTop1 = null;
    target.mImgLeftTop2 = null;
    target.mImgLeftTop3 = null;
    target.mImgTop1 = null;
    target.mImgTop2 = null;
    target.mImgTop3 = null;
    target.mImgCenter1 = null;
    target.mImgCenter2 = null;
    target.mImgCenter3 = null;
    target.mTimePositionlayoutTop = null;
    target.mTimePositionlayoutCenter = null;
    target.mTimePositionlayoutButtom = null;
    target.mTimePositionlayoutLeftBottom = null;
    target.mTimePositionlayoutLeftTop = null;
    target.mTimePositionlayoutRightBottom = null;
    target.mTimePositionlayoutRightTop = null;

    // Each listener holds the activity as its target, so removing it from its view stops a view
    // that outlives the binding from calling into the activity.
    headImgRightTvView.setOnClickListener(null);
    headImgRightTvView = null;
    resetImgView.setOnClickListener(null);
    resetImgView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    selectRelativeView.setOnClickListener(null);
    selectRelativeView = null;
    timePositionRelView.setOnClickListener(null);
    timePositionRelView = null;
    timeUpRelView.setOnClickListener(null);
    timeUpRelView = null;
    timeDownRelView.setOnClickListener(null);
    timeDownRelView = null;

    // The base binding is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
