/*
 * Binds the watch-face editing screen: it looks up about fifty views by id into fields of an
 * EditWatchUiActivity, attaches seven debounced click listeners that call the activity's handlers,
 * and preloads two colors and many localized strings. The base binding runs first, then this class
 * fills its own fields. The seven view fields exist only so unbind can detach those listeners
 * again. unbind nulls the view fields, clears the listeners, and then lets the base class finish,
 * in that order.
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

public class EditWatchUiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; null marks this binding as already cleared.
   */
  private EditWatchUiActivity target;

  /**
   * Each of these seven fields keeps a clicked view only so unbind can remove its listener; their
   * values are set in the constructor and never read elsewhere.
   */
  private View view7f0902e4;

  private View view7f090711;

  private View view7f0903b8;

  private View view7f0903b7;

  private View view7f090861;

  private View view7f090863;

  private View view7f09085f;

  public EditWatchUiActivity_ViewBinding(EditWatchUiActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before this
    // constructor or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditWatchUiActivity_ViewBinding(final EditWatchUiActivity target, View source) {
    // The base class binds first, so its own fields are ready before any of this class's views or
    // handlers are set.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or the view has the wrong type, so layout and field types must stay in step.
    target.mImgSelectRect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelectRect'", ImageView.class);
    target.mRelayout = Utils.findRequiredViewAsType(source, R.id.lay_device, "field 'mRelayout'", RelativeLayout.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horscrollview, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.multi_scene_gridview, "field 'mGridView'", GridView.class);
    // The header's right text view is both stored as mRightTv and wired to
    // saveWatchImgAndPosition, from one lookup.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'mRightTv' and method 'saveWatchImgAndPosition'");
    target.mRightTv = Utils.castView(view, R.id.head_img_right_tv, "field 'mRightTv'", TextView.class);
    view7f0902e4 = view;
    // Debounced listeners drop rapid repeat taps, so a double tap triggers saveWatchImgAndPosition
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveWatchImgAndPosition();
      }
    });
    target.mRelayoutRect = Utils.findRequiredViewAsType(source, R.id.ui_watch_rect, "field 'mRelayoutRect'", RelativeLayout.class);
    target.mRelayoutRound = Utils.findRequiredViewAsType(source, R.id.ui_watch_round, "field 'mRelayoutRound'", RelativeLayout.class);
    target.mImgSelectRound = Utils.findRequiredViewAsType(source, R.id.img_select_round, "field 'mImgSelectRound'", ImageView.class);
    target.mScaleBitmap = Utils.findRequiredViewAsType(source, R.id.scale_bmp, "field 'mScaleBitmap'", ImageView.class);
    target.mTvTimePosition = Utils.findRequiredViewAsType(source, R.id.time_position_tv, "field 'mTvTimePosition'", TextView.class);
    target.mTimePositionArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timePosition, "field 'mTimePositionArrow'", ImageView.class);
    target.mTimePositionLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timeposition, "field 'mTimePositionLayout'", LinearLayout.class);
    // The three LoopView fields pair with the time position, time up and time down text, arrow and
    // layout fields bound around them.
    target.mLooperviewTimePosition = Utils.findRequiredViewAsType(source, R.id.looperview_timeposition, "field 'mLooperviewTimePosition'", LoopView.class);
    target.mTvTimeUp = Utils.findRequiredViewAsType(source, R.id.time_up_tv, "field 'mTvTimeUp'", TextView.class);
    target.mLooperviewTimeUp = Utils.findRequiredViewAsType(source, R.id.looperview_timeup, "field 'mLooperviewTimeUp'", LoopView.class);
    target.mTimeUpLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timeup, "field 'mTimeUpLayout'", LinearLayout.class);
    target.mTimeUpArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timeup, "field 'mTimeUpArrow'", ImageView.class);
    target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.time_down_tv, "field 'mTvTimeDown'", TextView.class);
    target.mLooperviewTimeDown = Utils.findRequiredViewAsType(source, R.id.looperview_timedown, "field 'mLooperviewTimeDown'", LoopView.class);
    target.mTimeDownLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timedown, "field 'mTimeDownLayout'", LinearLayout.class);
    target.mTimeDownArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timedown, "field 'mTimeDownArrow'", ImageView.class);
    // Seven position layouts follow: left top, top, right top, center, left bottom, bottom and
    // right bottom, each with three image views, giving 21 images in all.
    target.mTimePositionlayoutLeftTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_left_top, "field 'mTimePositionlayoutLeftTop'", LinearLayout.class);
    target.mImgLeftTop1 = Utils.findRequiredViewAsType(source, R.id.position_left_top_1, "field 'mImgLeftTop1'", ImageView.class);
    target.mImgLeftTop2 = Utils.findRequiredViewAsType(source, R.id.position_left_top_2, "field 'mImgLeftTop2'", ImageView.class);
    target.mImgLeftTop3 = Utils.findRequiredViewAsType(source, R.id.position_left_top_3, "field 'mImgLeftTop3'", ImageView.class);
    target.mTimePositionlayoutTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_top, "field 'mTimePositionlayoutTop'", LinearLayout.class);
    target.mImgTop1 = Utils.findRequiredViewAsType(source, R.id.position_top_1, "field 'mImgTop1'", ImageView.class);
    target.mImgTop2 = Utils.findRequiredViewAsType(source, R.id.position_top_2, "field 'mImgTop2'", ImageView.class);
    target.mImgTop3 = Utils.findRequiredViewAsType(source, R.id.position_top_3, "field 'mImgTop3'", ImageView.class);
    target.mTimePositionlayoutRightTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_right_top, "field 'mTimePositionlayoutRightTop'", LinearLayout.class);
    target.mImgRightTop1 = Utils.findRequiredViewAsType(source, R.id.position_right_top_1, "field 'mImgRightTop1'", ImageView.class);
    target.mImgRightTop2 = Utils.findRequiredViewAsType(source, R.id.position_right_top_2, "field 'mImgRightTop2'", ImageView.class);
    target.mImgRightTop3 = Utils.findRequiredViewAsType(source, R.id.position_right_top_3, "field 'mImgRightTop3'", ImageView.class);
    target.mTimePositionlayoutCenter = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_center, "field 'mTimePositionlayoutCenter'", LinearLayout.class);
    target.mImgCenter1 = Utils.findRequiredViewAsType(source, R.id.position_center_1, "field 'mImgCenter1'", ImageView.class);
    target.mImgCenter2 = Utils.findRequiredViewAsType(source, R.id.position_center_2, "field 'mImgCenter2'", ImageView.class);
    target.mImgCenter3 = Utils.findRequiredViewAsType(source, R.id.position_center_3, "field 'mImgCenter3'", ImageView.class);
    target.mTimePositionlayoutLeftBottom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_left_bottom, "field 'mTimePositionlayoutLeftBottom'", LinearLayout.class);
    target.mImgLeftButtom1 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_1, "field 'mImgLeftButtom1'", ImageView.class);
    target.mImgLeftButtom2 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_2, "field 'mImgLeftButtom2'", ImageView.class);
    target.mImgLeftButtom3 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_3, "field 'mImgLeftButtom3'", ImageView.class);
    target.mTimePositionlayoutButtom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_buttom, "field 'mTimePositionlayoutButtom'", LinearLayout.class);
    target.mImgButtom1 = Utils.findRequiredViewAsType(source, R.id.position_buttom_1, "field 'mImgButtom1'", ImageView.class);
    target.mImgButtom2 = Utils.findRequiredViewAsType(source, R.id.position_buttom_2, "field 'mImgButtom2'", ImageView.class);
    target.mImgButtom3 = Utils.findRequiredViewAsType(source, R.id.position_buttom_3, "field 'mImgButtom3'", ImageView.class);
    target.mTimePositionlayoutRightBottom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_right_buttom, "field 'mTimePositionlayoutRightBottom'", LinearLayout.class);
    target.mImgRightButtom1 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_1, "field 'mImgRightButtom1'", ImageView.class);
    target.mImgRightButtom2 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_2, "field 'mImgRightButtom2'", ImageView.class);
    target.mImgRightButtom3 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_3, "field 'mImgRightButtom3'", ImageView.class);
    // From here, ids are bound only for their click handlers; no activity field receives these
    // views, so the stored view fields below are their sole references.
    view = Utils.findRequiredView(source, R.id.save_ui_config, "method 'saveConfig'");
    view7f090711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveConfig();
      }
    });
    // The two image-select buttons call setDefaultImg and select_relative, both with no arguments.
    view = Utils.findRequiredView(source, R.id.img_select_default, "method 'setDefaultImg'");
    view7f0903b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDefaultImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_but, "method 'select_relative'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.select_relative();
      }
    });
    // The time position, time up and time down rows each call a handler without the clicked view;
    // the handler decides what to toggle.
    view = Utils.findRequiredView(source, R.id.time_position, "method 'timePosition'");
    view7f090861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timePosition();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_up, "method 'timeUp'");
    view7f090863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.time_down, "method 'timeDown'");
    view7f09085f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timeDown();
      }
    });

    // Resources come from the bound view's context, so the binding reads them in that context's
    // locale and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colors the same way across platform versions, and the resulting
    // ints are stored once for the activity to reuse.
    target.textSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_select);
    target.textUnSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_unselect);
    target.mStrHeadTitle = res.getString(R.string.ai_ui_diy);
    target.mStrSave = res.getString(R.string.command_save);
    target.mStrSaveSuccess = res.getString(R.string.ai_save_success);
    // The low-battery reminder comes in two parts stored separately in isLowBattery1 and
    // isLowBattery2.
    target.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    target.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
    target.mStrFillTooLarge = res.getString(R.string.ai_ui_file_tolarge);
    target.mStrNotDefaultUI = res.getString(R.string.ai_ui_unkow);
    target.mStrCancel = res.getString(R.string.command_pop_cancel);
    target.mStrOk = res.getString(R.string.command_pop_ok);
    target.mStringTitle = res.getString(R.string.ai_ui_update);
    target.mStrBleBattery = res.getString(R.string.ai_ui_blebatter);
    target.mStrStyle = res.getString(R.string.ai_ui_date_style);
    target.mStrStep = res.getString(R.string.ai_ui_step);
    target.mStrSleep = res.getString(R.string.head_title_history_sleep);
    target.mStrKcal = res.getString(R.string.history_sport_burns);
    target.mStrHeart = res.getString(R.string.head_title_history_heart);
    target.mStrDistance = res.getString(R.string.history_sport_distances);
    target.mStrClose = res.getString(R.string.ai_screenlight_close);
    // The upload-failure text reuses the general setting-failure string rather than having its own
    // resource.
    target.mStrUploadFail = res.getString(R.string.command_setting_fail);
    target.isUploadingUI = res.getString(R.string.ai_ui_isloading);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrUp = res.getString(R.string.ai_ui_up);
    target.mStrCenter = res.getString(R.string.ai_ui_middle);
    target.mStrDown = res.getString(R.string.ai_ui_down);
    // The four corner labels pair with the position layouts bound above: left top, left bottom,
    // right top and right bottom.
    target.mStrLeftTop = res.getString(R.string.ai_ui_left_top);
    target.mStrLeftDown = res.getString(R.string.ai_ui_left_bottom);
    target.mStrRightTop = res.getString(R.string.ai_ui_right_top);
    target.mStrRightDown = res.getString(R.string.ai_ui_right_bottom);
  }

  @Override
  public void unbind() {
    // Fails on a second call, since this.target is nulled just below and the view fields are
    // already gone.
    EditWatchUiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be released even if the activity object lives on; the
    // string and color fields are left as they are.
    target.mImgSelectRect = null;
    target.mRelayout = null;
    target.mHorizontalScrollView = null;
    target.mGridView = null;
    target.mRightTv = null;
    target.mRelayoutRect = null;
    target.mRelayoutRound = null;
    target.mImgSelectRound = null;
    target.mScaleBitmap = null;
    target.mTvTimePosition = null;
    target.mTimePositionArrow = null;
    target.mTimePositionLayout = null;
    target.mLooperviewTimePosition = null;
    target.mTvTimeUp = null;
    target.mLooperviewTimeUp = null;
    target.mTimeUpLayout = null;
    target.mTimeUpArrow = null;
    target.mTvTimeDown = null;
    target.mLooperviewTimeDown = null;
    target.mTimeDownLayout = null;
    target.mTimeDownArrow = null;
    target.mTimePositionlayoutLeftTop = null;
    target.mImgLeftTop1 = null;
    target.mImgLeftTop2 = null;
    target.mImgLeftTop3 = null;
    target.mTimePositionlayoutTop = null;
    target.mImgTop1 = null;
    target.mImgTop2 = null;
    target.mImgTop3 = null;
    target.mTimePositionlayoutRightTop = null;
    target.mImgRightTop1 = null;
    target.mImgRightTop2 = null;
    target.mImgRightTop3 = null;
    target.mTimePositionlayoutCenter = null;
    target.mImgCenter1 = null;
    target.mImgCenter2 = null;
    target.mImgCenter3 = null;
    target.mTimePositionlayoutLeftBottom = null;
    target.mImgLeftButtom1 = null;
    target.mImgLeftButtom2 = null;
    target.mImgLeftButtom3 = null;
    target.mTimePositionlayoutButtom = null;
    target.mImgButtom1 = null;
    target.mImgButtom2 = null;
    target.mImgButtom3 = null;
    target.mTimePositionlayoutRightBottom = null;
    target.mImgRightButtom1 = null;
    target.mImgRightButtom2 = null;
    target.mImgRightButtom3 = null;

    // Each listener holds the activity through its captured target, so removing it before nulling
    // the field breaks the link from the view back to the activity.
    view7f0902e4.setOnClickListener(null);
    view7f0902e4 = null;
    view7f090711.setOnClickListener(null);
    view7f090711 = null;
    view7f0903b8.setOnClickListener(null);
    view7f0903b8 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090863.setOnClickListener(null);
    view7f090863 = null;
    view7f09085f.setOnClickListener(null);
    view7f09085f = null;

    // The base class unbinds last, reversing the order the constructor used.
    super.unbind();
  }
}
