/*
 * Binds SettingFragment's header, avatar, nickname and settings-list views from a root view, wires
 * two click targets to the fragment's onClickEvent, and fills its string fields from resources in
 * the source view's context. The constructor does all of this in one pass. unbind undoes only the
 * view and listener parts, so the string fields keep their values. unbind must run at most once,
 * because the first call clears target and a second call throws.
 */
package com.evmero.hband.activity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.HeadIconCircleImg;

/**
 * Keeps the bound fragment plus the two views that got click listeners, so unbind can detach those
 * listeners later.
 */
public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; unbind reads it to tell whether the bindings are still live.
     */
    private SettingFragment target;

    /**
     * The avatar view found under fragment_setting_headicon, kept only so unbind can remove its
     * listener.
     */
    private View view2131296577;

    /**
     * The nickname row found under fragment_setting_layout_nickname, kept for the same reason.
     */
    private View view2131296578;

    /**
     * If source lacks an id, or holds a view of the wrong class, each findRequired or cast call
     * throws with the description string naming the field or method. A layout change therefore
     * fails here rather than later as a null field.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        target.mHeadImgLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'mHeadImgLeft'", ImageView.class);
        target.mHeadImgRight = Utils.findRequiredViewAsType(source, R.id.head_img_right, "field 'mHeadImgRight'", ImageView.class);
        target.mHeadTv = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'mHeadTv'", TextView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
        // One lookup serves both the mHeadIcon field and its click handler, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.fragment_setting_headicon, "field 'mHeadIcon' and method 'onClickEvent'");
        target.mHeadIcon = Utils.castView(view, R.id.fragment_setting_headicon, "field 'mHeadIcon'", HeadIconCircleImg.class);
        view2131296577 = view;
        // The debouncing listener ignores repeated taps that come in quick succession. Both click
        // targets call the same onClickEvent, which receives the tapped view so it can tell them
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.fragment_setting_nickname, "field 'mNickNameView'", TextView.class);
        target.mSettingRecycleView = Utils.findRequiredViewAsType(source, R.id.fragment_setting_list, "field 'mSettingRecycleView'", RecyclerView.class);
        // This row has a handler but no field, so only the listener's view reference is kept.
        view = Utils.findRequiredView(source, R.id.fragment_setting_layout_nickname, "method 'onClickEvent'");
        view2131296578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });

        // Strings are resolved once, at bind time, from the source view's context, so they reflect
        // the configuration active at that moment.
        Context context = source.getContext();
        target.mStrSettingTitle = context.getResources().getString(R.string.ai_tabbar_mine);
        target.mStrHelper = context.getResources().getString(R.string.ai_help);
        target.mStrUnconnect = context.getResources().getString(R.string.fgm_setting_unconnect);
        target.mStrsexF = context.getResources().getString(R.string.profile_sex_f);
        target.mStrsexM = context.getResources().getString(R.string.profile_sex_m);
        target.mStrMyDevice = context.getResources().getString(R.string.fgm_setting_item_mydevice);
        target.mStrSetgoal = context.getResources().getString(R.string.fgm_setting_item_setgoal);
        target.mStrMore = context.getResources().getString(R.string.fgm_setting_item_more);
        target.mStrExit = context.getResources().getString(R.string.fgm_setting_item_exit);
        target.mStrActivity = context.getResources().getString(R.string.fgm_setting_content_activity);
        target.mStrSleep = context.getResources().getString(R.string.fgm_setting_content_sleep);
        target.mStrAbout = context.getResources().getString(R.string.fgm_setting_content_aboutus);
        target.mStrFeedback = context.getResources().getString(R.string.setting_fragment_feedback);
        target.mStrThreeapp = context.getResources().getString(R.string.setting_fragment_title_threeapp);
        target.mStrWechatSport = context.getResources().getString(R.string.setting_fragment_wechatsport);
        target.mileKm = context.getResources().getString(R.string.pwsetting_milekm);
        target.mStrHelpDoc = context.getResources().getString(R.string.head_title_auto_helper);
        target.mStrPermissionStr = context.getResources().getString(R.string.permission_control);
        target.themes = context.getResources().getString(R.string.head_title_change_theme);
        target.defalutTheme = context.getResources().getString(R.string.change_theme_default);
        target.theme_color_green = context.getResources().getString(R.string.screen_style_1);

        target.mStrEmail = context.getResources().getString(R.string.setting_fragment_feedback);
        target.mStrLanguage = context.getResources().getString(R.string.ai_change_language);
        target.unStrRegisterAccount = context.getResources().getString(R.string.ai_unregister_account);
        target.mGZmStr = context.getResources().getString(R.string.ai_m);
        target.mGZkmStr = context.getResources().getString(R.string.ai_km);
        target.mGZkgStr = context.getResources().getString(R.string.ai_kg);
        target.mLbsStr = context.getResources().getString(R.string.ai_lbs);
        target.mInchFeetStr = context.getResources().getString(R.string.ai_feet);
        target.mInchMileStr = context.getResources().getString(R.string.ai_mile);
        target.mStrUnitC = context.getResources().getString(R.string.tempture_unit_c);
        target.mStrUnitF = context.getResources().getString(R.string.tempture_unit_f);
        target.mSettingSuccess = context.getResources().getString(R.string.command_setting_success);
    }

    /**
     * Clears target first, so a repeat call hits the IllegalStateException. It then nulls every
     * view field so the fragment stops referencing them; the string fields stay set.
     */
    @Override
    public void unbind() {
        SettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadImgLeft = null;
        target.mHeadImgRight = null;
        target.mHeadTv = null;
        target.headLayout = null;
        target.mHeadIcon = null;
        target.mNickNameView = null;
        target.mSettingRecycleView = null;

        // Removing the listeners also drops the anonymous classes' hold on the fragment, which
        // they reach through the final target parameter.
        view2131296577.setOnClickListener(null);
        view2131296577 = null;
        view2131296578.setOnClickListener(null);
        view2131296578 = null;
    }
}
