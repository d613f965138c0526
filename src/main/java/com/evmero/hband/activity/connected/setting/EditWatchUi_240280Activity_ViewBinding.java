/*
 * Binds an EditWatchUi_240280Activity's views, click handlers, colors and strings onto its fields,
 * and releases those bindings again. The two-argument constructor searches the given root for each
 * view and stores it in a target field. It then attaches debounced click listeners that forward to
 * target methods, and last copies two colors and a set of strings from resources into target
 * fields. unbind undoes the view part in a fixed order: it detaches the target, nulls each view
 * field, removes each listener, then hands over to the base binding. A binding can be unbound only
 * once, because a second call throws.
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

public class EditWatchUi_240280Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and set to null by unbind; null here marks the binding as already
     * released, which is what makes a second unbind call throw.
     */
    private EditWatchUi_240280Activity target;

    /**
     * Each of these holds a view that was given a click listener, so unbind can remove that
     * listener from the same instance after the target's view fields are nulled.
     */
    private View view7f080178;
    private View view7f080181;
    private View view7f080183;
    private View view7f080365;
    private View view7f0802ff;
    private View view7f0802fd;
    private View view7f0802fe;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the required lookups below find nothing and throw.
     */
    public EditWatchUi_240280Activity_ViewBinding(EditWatchUi_240280Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditWatchUi_240280Activity_ViewBinding(final EditWatchUi_240280Activity target, View source) {
        // The base binding receives the same target and root before this class binds its own
        // views.
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is absent under source, and the typed form also fails if the view is not of the given
        // class. A layout change that drops or retypes one of these views therefore fails here at
        // bind time, not later as a null.
        target.mImgSelectRect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelectRect'", ImageView.class);
        target.mRelayout = Utils.findRequiredViewAsType(source, R.id.lay_device, "field 'mRelayout'",RelativeLayout.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horscrollview, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.multi_scene_gridview, "field 'mGridView'", GridView.class);
        // The header's right-hand text view is both a field and a click target, so it is looked up
        // once without a type, cast for the field, and kept untyped for the listener; the quoted
        // text names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'mRightTv' and method 'saveWatchImgAndPosition'");
        target.mRightTv = Utils.castView(view, R.id.head_img_right_tv, "field 'mRightTv'", TextView.class);
        view7f080365 = view;
        // DebouncingOnClickListener ignores further clicks on views using it until the main thread
        // has handled the first, so a fast double tap calls saveWatchImgAndPosition once. The
        // anonymous listener captures target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveWatchImgAndPosition();
            }
        });
        // The same four kinds of view, a label, an arrow image, a LinearLayout and a LoopView
        // picker, are bound for each of the position, up and down time settings.
        target.mScaleBitmap = Utils.findRequiredViewAsType(source, R.id.scale_bmp, "field 'mScaleBitmap'", ImageView.class);
        target.mTvTimePosition = Utils.findRequiredViewAsType(source, R.id.time_position_tv, "field 'mTvTimePosition'", TextView.class);
        target.mTimePositionArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timePosition, "field 'mTimePositionArrow'", ImageView.class);
        target.mTimePositionLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timeposition, "field 'mTimePositionLayout'", LinearLayout.class);
        target.mLooperviewTimePosition = Utils.findRequiredViewAsType(source, R.id.looperview_timeposition, "field 'mLooperviewTimePosition'", LoopView.class);
        target.mTvTimeUp = Utils.findRequiredViewAsType(source, R.id.time_up_tv, "field 'mTvTimeUp'", TextView.class);
        target.mLooperviewTimeUp = Utils.findRequiredViewAsType(source, R.id.looperview_timeup, "field 'mLooperviewTimeUp'", LoopView.class);
        target.mTimeUpLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timeup, "field 'mTimeUpLayout'", LinearLayout.class);
        target.mTimeUpArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timeup, "field 'mTimeUpArrow'", ImageView.class);
        target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.time_down_tv, "field 'mTvTimeDown'", TextView.class);
        target.mLooperviewTimeDown = Utils.findRequiredViewAsType(source, R.id.looperview_timedown, "field 'mLooperviewTimeDown'", LoopView.class);
        target.mTimeDownLayout = Utils.findRequiredViewAsType(source, R.id.lay_looperview_timedown, "field 'mTimeDownLayout'", LinearLayout.class);
        target.mTimeDownArrow = Utils.findRequiredViewAsType(source, R.id.arrow_timedown, "field 'mTimeDownArrow'", ImageView.class);
        // Four corner layouts follow, each with three image views numbered 1 to 3, bound in
        // left-top, right-top, left-bottom, right-bottom order; unbind nulls them in the same
        // order.
        target.mTimePositionlayoutLeftTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_left_top, "field 'mTimePositionlayoutLeftTop'", LinearLayout.class);
        target.mImgLeftTop1 = Utils.findRequiredViewAsType(source, R.id.position_left_top_1, "field 'mImgLeftTop1'", ImageView.class);
        target.mImgLeftTop2 = Utils.findRequiredViewAsType(source, R.id.position_left_top_2, "field 'mImgLeftTop2'", ImageView.class);
        target.mImgLeftTop3 = Utils.findRequiredViewAsType(source, R.id.position_left_top_3, "field 'mImgLeftTop3'", ImageView.class);
        target.mTimePositionlayoutRightTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_right_top, "field 'mTimePositionlayoutRightTop'", LinearLayout.class);
        target.mImgRightTop1 = Utils.findRequiredViewAsType(source, R.id.position_right_top_1, "field 'mImgRightTop1'", ImageView.class);
        target.mImgRightTop2 = Utils.findRequiredViewAsType(source, R.id.position_right_top_2, "field 'mImgRightTop2'", ImageView.class);
        target.mImgRightTop3 = Utils.findRequiredViewAsType(source, R.id.position_right_top_3, "field 'mImgRightTop3'", ImageView.class);
        target.mTimePositionlayoutLeftBottom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_left_bottom, "field 'mTimePositionlayoutLeftBottom'", LinearLayout.class);
        target.mImgLeftButtom1 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_1, "field 'mImgLeftButtom1'", ImageView.class);
        target.mImgLeftButtom2 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_2, "field 'mImgLeftButtom2'", ImageView.class);
        target.mImgLeftButtom3 = Utils.findRequiredViewAsType(source, R.id.position_left_buttom_3, "field 'mImgLeftButtom3'", ImageView.class);
        target.mTimePositionlayoutRightBottom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_right_buttom, "field 'mTimePositionlayoutRightBottom'", LinearLayout.class);
        target.mImgRightButtom1 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_1, "field 'mImgRightButtom1'", ImageView.class);
        target.mImgRightButtom2 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_2, "field 'mImgRightButtom2'", ImageView.class);
        target.mImgRightButtom3 = Utils.findRequiredViewAsType(source, R.id.position_right_buttom_3, "field 'mImgRightButtom3'", ImageView.class);
        // The remaining six views are bound only for their click handlers and are not stored on
        // the target, so the matching field here is the only reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.save_ui_config, "method 'saveConfig'");
        view7f0802fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveConfig();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_select_default, "method 'setDefaultImg'");
        view7f080183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDefaultImg();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_select_but, "method 'select_relative'");
        view7f080181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_relative();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_position, "method 'timePosition'");
        view7f0802ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timePosition();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_up, "method 'timeUp'");
        view7f080178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_down, "method 'timeDown'");
        view7f0802fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeDown();
            }
        });

        // Colors and strings are read once, from the root view's context, so they reflect the
        // locale and theme in force at bind time and are not refreshed if those change while the
        // binding lives.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor resolves the color on every API level, using the context's theme
        // where the platform supports it.
        target.textSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_select);
        target.textUnSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_unselect);
        target.mStrHeadTitle = res.getString(R.string.ai_ui_diy);
        target.mStrSave = res.getString(R.string.command_save);
        target.mStrSaveSuccess = res.getString(R.string.ai_save_success);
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
        target.mStrUploadFail = res.getString(R.string.command_setting_fail);
        target.isUploadingUI = res.getString(R.string.ai_ui_isloading);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mStrPermissionCamera = res.getString(R.string.permission_camera);
        target.mStrPermissionContentCamera = res.getString(R.string.setui_permission_camera);
        target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
        target.mStrPermissionContentStorage = res.getString(R.string.setui_permission_stroage);
        target.mRecommandStr = res.getString(R.string.pop_recommand);
        target.mKnowStr = res.getString(R.string.pop_know);
        target.mStrUp = res.getString(R.string.ai_ui_up);
        target.mStrCenter = res.getString(R.string.ai_ui_middle);
        target.mStrDown = res.getString(R.string.ai_ui_down);
        target.mStrLeftTop = res.getString(R.string.ai_ui_left_top);
        target.mStrLeftDown = res.getString(R.string.ai_ui_left_bottom);
        target.mStrRightTop = res.getString(R.string.ai_ui_right_top);
        target.mStrRightDown = res.getString(R.string.ai_ui_right_bottom);
    }

    /**
     * Order matters: the target reference is cleared first so a repeated call fails fast, view
     * fields are nulled so the activity holds no stale views, and listeners are removed so the
     * views no longer reference the anonymous listeners that capture the target.
     */
    @Override
    public void unbind() {

        EditWatchUi_240280Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Only view references are cleared; the color ints and strings set in the constructor
            // stay on the target, since they hold no view.
            target.mImgSelectRect = null;
            target.mRelayout = null;
            target.mHorizontalScrollView = null;
            target.mGridView = null;
            target.mRightTv = null;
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
            target.mTimePositionlayoutRightTop = null;
            target.mImgRightTop1 = null;
            target.mImgRightTop2 = null;
            target.mImgRightTop3 = null;
            target.mTimePositionlayoutLeftBottom = null;
            target.mImgLeftButtom1 = null;
            target.mImgLeftButtom2 = null;
            target.mImgLeftButtom3 = null;
            target.mTimePositionlayoutRightBottom = null;
            target.mImgRightButtom1 = null;
            target.mImgRightButtom2 = null;
            target.mImgRightButtom3 = null;

            // These fields are used without a null check. The constructor always sets all of them,
            // because each required lookup either succeeds or throws before the binding exists.
            view7f080365.setOnClickListener(null);
            view7f080365 = null;
            view7f0802fd.setOnClickListener(null);
            view7f0802fd = null;
            view7f080183.setOnClickListener(null);
            view7f080183 = null;
            view7f080181.setOnClickListener(null);
            view7f080181 = null;
            view7f0802ff.setOnClickListener(null);
            view7f0802ff = null;
            view7f080178.setOnClickListener(null);
            view7f080178 = null;
            view7f0802fe.setOnClickListener(null);
            view7f0802fe = null;

            // The base binding is released last, after this class has dropped everything it added.
            super.unbind();
        }
    }
}
