/*
 * Binds an EditWatchUiRoundActivity to its layout with ButterKnife. The constructor looks up each
 * required view by resource id, casts it and stores it in the activity's fields. It attaches
 * debounced click listeners that forward to activity methods, and it loads colors and localized
 * strings into further activity fields. unbind undoes the view work in the reverse direction: it
 * clears the view fields, detaches and drops the seven listened views, then lets the superclass
 * unbind. The superclass binds first and unbinds last. A binding can be cleared only once.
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
 * Each binding instance serves exactly one activity instance, from construction until unbind.
 */
public class EditWatchUiRoundActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, which sets it to null and uses that null as its
     * "already cleared" marker.
     */
    private EditWatchUiRoundActivity target;

    /**
     * These seven fields keep the views that carry click listeners so unbind can detach them. Each
     * stays non-null between the constructor and unbind.
     */
    private View view7f0902e4;
    private View view7f090711;
    private View view7f0903b8;
    private View view7f0903b7;
    private View view7f090861;
    private View view7f090863;
    private View view7f09085f;

    /**
     * Uses the window's decor view as the lookup root, so the whole window is searched. This
     * constructor must run after the activity's content view is set, otherwise the required
     * lookups fail.
     */
    public EditWatchUiRoundActivity_ViewBinding(EditWatchUiRoundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditWatchUiRoundActivity_ViewBinding(final EditWatchUiRoundActivity target, View source) {
        // The superclass binds first, so the base activity's fields are set before any of the
        // fields bound below.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. The quoted description only feeds that error message.
        target.mRelayout = Utils.findRequiredViewAsType(source, R.id.lay_device, "field 'mRelayout'", RelativeLayout.class);
        target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horscrollview, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.multi_scene_gridview, "field 'mGridView'", GridView.class);
        // One lookup serves both the field and the click handler, so the view is found once, kept
        // for unbind, then cast for the field.
        view7f0902e4 = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'mRightTv' and method 'saveWatchImgAndPosition'");
        target.mRightTv = Utils.castView(view7f0902e4, R.id.head_img_right_tv, "field 'mRightTv'", TextView.class);

        // The debouncing listener drops clicks that arrive in quick succession. A double tap
        // therefore calls saveWatchImgAndPosition once, not twice.
        view7f0902e4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveWatchImgAndPosition();
            }
        });

        // The remaining lookups follow the same throw-if-missing rule, so every one of these ids
        // must exist in the activity's layout.
        target.mRelayoutRound = Utils.findRequiredViewAsType(source, R.id.ui_watch, "field 'mRelayoutRound'", RelativeLayout.class);
        target.mImgSelectRound = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelectRound'", ImageView.class);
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
        target.mTimePositionlayoutTop = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_top, "field 'mTimePositionlayoutTop'", LinearLayout.class);
        target.mImgTop1 = Utils.findRequiredViewAsType(source, R.id.position_top_1, "field 'mImgTop1'", ImageView.class);
        target.mImgTop2 = Utils.findRequiredViewAsType(source, R.id.position_top_2, "field 'mImgTop2'", ImageView.class);
        target.mImgTop3 = Utils.findRequiredViewAsType(source, R.id.position_top_3, "field 'mImgTop3'", ImageView.class);
        target.mTimePositionlayoutCenter = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_center, "field 'mTimePositionlayoutCenter'", LinearLayout.class);
        target.mImgCenter1 = Utils.findRequiredViewAsType(source, R.id.position_center_1, "field 'mImgCenter1'", ImageView.class);
        target.mImgCenter2 = Utils.findRequiredViewAsType(source, R.id.position_center_2, "field 'mImgCenter2'", ImageView.class);
        target.mImgCenter3 = Utils.findRequiredViewAsType(source, R.id.position_center_3, "field 'mImgCenter3'", ImageView.class);
        target.mTimePositionlayoutButtom = Utils.findRequiredViewAsType(source, R.id.lay_time_position_center_buttom, "field 'mTimePositionlayoutButtom'", LinearLayout.class);
        target.mImgButtom1 = Utils.findRequiredViewAsType(source, R.id.position_buttom_1, "field 'mImgButtom1'", ImageView.class);
        target.mImgButtom2 = Utils.findRequiredViewAsType(source, R.id.position_buttom_2, "field 'mImgButtom2'", ImageView.class);
        target.mImgButtom3 = Utils.findRequiredViewAsType(source, R.id.position_buttom_3, "field 'mImgButtom3'", ImageView.class);

        // This view is bound only for its click method and has no activity field. The binding
        // keeps it solely so unbind can remove the listener.
        view7f090711 = Utils.findRequiredView(source, R.id.save_ui_config, "method 'saveConfig'");
        view7f090711.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveConfig();
            }
        });

        // Same pattern as save_ui_config: a method-only binding whose view is held for later
        // listener removal.
        view7f0903b8 = Utils.findRequiredView(source, R.id.img_select_default, "method 'setDefaultImg'");
        view7f0903b8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDefaultImg();
            }
        });

        // The handler name select_relative is used as it stands; the click forwards to it with the
        // view argument ignored.
        view7f0903b7 = Utils.findRequiredView(source, R.id.img_select_but, "method 'select_relative'");
        view7f0903b7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select_relative();
            }
        });

        // This and the next two bindings each route one time-related row to its own activity
        // method, all debounced.
        view7f090861 = Utils.findRequiredView(source, R.id.time_position, "method 'timePosition'");
        view7f090861.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timePosition();
            }
        });

        view7f090863 = Utils.findRequiredView(source, R.id.time_up, "method 'timeUp'");
        view7f090863.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeUp();
            }
        });

        view7f09085f = Utils.findRequiredView(source, R.id.time_down, "method 'timeDown'");
        view7f09085f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.timeDown();
            }
        });

        // The context comes from the source view, so colors and strings resolve against that
        // view's configuration and locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor resolves the color the same way on old and new API levels. The
        // result is a packed ARGB int, not a resource id.
        target.textSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_select);
        target.textUnSelectColor = ContextCompat.getColor(context, R.color.ui_color_text_unselect);
        // Strings are read once at bind time. A locale change after binding is not reflected in
        // these fields unless the activity binds again.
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

    @Override
    public void unbind() {
        // A local copy is taken so the fields below can still be cleared after the instance field
        // is nulled.
        EditWatchUiRoundActivity target = this.target;
        // A second unbind call finds null here and throws, which keeps the teardown from running
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the view fields are cleared, so the binding itself no longer refers to the
        // activity.
        this.target = null;

        // Only view fields are cleared. The colors and strings set in the constructor stay on the
        // activity.
        target.mRelayout = null;
        target.mHorizontalScrollView = null;
        target.mGridView = null;
        target.mRightTv = null;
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
        target.mTimePositionlayoutTop = null;
        target.mImgTop1 = null;
        target.mImgTop2 = null;
        target.mImgTop3 = null;
        target.mTimePositionlayoutCenter = null;
        target.mImgCenter1 = null;
        target.mImgCenter2 = null;
        target.mImgCenter3 = null;
        target.mTimePositionlayoutButtom = null;
        target.mImgButtom1 = null;
        target.mImgButtom2 = null;
        target.mImgButtom3 = null;

        // Each listener is removed before its field is nulled, because afterwards the view could
        // no longer be reached. The anonymous listeners capture target, so removing them stops the
        // views from referring to the activity.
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

        // The superclass unbinds last, the reverse of the constructor, where it bound first.
        super.unbind();
    }
}
