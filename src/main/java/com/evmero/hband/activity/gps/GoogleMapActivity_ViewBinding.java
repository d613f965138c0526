/*
 * Binds GoogleMapActivity's title bar, GPS signal, running-stats and button views. It attaches
 * five debounced click listeners that call startSport, stopSport, stopContinueAnd, callbackEvent
 * and onClick, and it loads six dialog and notice strings. The one-argument constructor binds
 * against the activity window's decor view and delegates to the two-argument one. unbind nulls the
 * view fields and removes the five listeners but leaves the strings set; calling it a second time
 * throws.
 */
package com.evmero.hband.activity.gps;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;

/**
 * Keeps each clicked view in its own field so unbind can remove its listener again.
 */
public class GoogleMapActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings were already released.
     */
    private GoogleMapActivity target;

    /**
     * The btn_done button, whose click calls stopSport.
     */
    private View view2131296341;

    /**
     * The btn_continue button, whose click calls stopContinueAnd.
     */
    private View view2131296343;

    /**
     * The share image at head_gps_img_right, whose click calls onClick.
     */
    private View view2131296392;

    /**
     * The title_back layout, whose click calls callbackEvent.
     */
    private View view2131296430;

    /**
     * The rl_start_moving text view, whose click calls startSport.
     */
    private View view2131296635;

    /**
     * Works only after the activity's layout is set, since the decor view must already contain
     * every id that the required lookups below search for.
     */
    public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id, or a view of the wrong class, makes the required lookups throw with the named
     * field in the message. The target parameter is final because the anonymous listeners call
     * methods on it.
     */
    public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
        this.target = target;

        View view;
        target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.rl_gps_title, "field 'mHomeLayout'", RelativeLayout.class);
        // One lookup feeds both the field cast and the listener, so the start view is found only
        // once.
        view = Utils.findRequiredView(source, R.id.rl_start_moving, "field 'mStartMoveBtn' and method 'startSport'");
        target.mStartMoveBtn = Utils.castView(view, R.id.rl_start_moving, "field 'mStartMoveBtn'", TextView.class);
        view2131296635 = view;
        // Debounced listeners ignore a quick second tap. For example, a double tap on the done
        // button calls stopSport only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSport();
            }
        });
        target.mGPSSignalDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_signal_desc, "field 'mGPSSignalDesc'", TextView.class);
        target.mGpsRuoDesc = Utils.findRequiredViewAsType(source, R.id.tv_gps_ruo_desc, "field 'mGpsRuoDesc'", TextView.class);
        target.mGpsBackgroup = Utils.findRequiredViewAsType(source, R.id.ll_gps_desc, "field 'mGpsBackgroup'", LinearLayout.class);
        target.mShowRuningInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_runing_info, "field 'mShowRuningInfo'", LinearLayout.class);
        target.mPullUpBtn = Utils.findRequiredViewAsType(source, R.id.tv_pull_up_btn, "field 'mPullUpBtn'", TextView.class);
        target.mContaner = Utils.findRequiredViewAsType(source, R.id.fl_contaner, "field 'mContaner'", FrameLayout.class);
        target.mTVUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTVUseTime'", TextView.class);
        target.mTVDiantance = Utils.findRequiredViewAsType(source, R.id.tv_gongli, "field 'mTVDiantance'", TextView.class);
        target.mTVPeiSu = Utils.findRequiredViewAsType(source, R.id.tv_peisu, "field 'mTVPeiSu'", TextView.class);
        target.mTVcal = Utils.findRequiredViewAsType(source, R.id.tv_use_cal, "field 'mTVcal'", TextView.class);
        target.mRlButtons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'mRlButtons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'stopSport'");
        target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
        view2131296341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopSport();
            }
        });
        // The continue button is looked up, cast and stored in the same three steps as the start
        // and done views.
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'stopContinueAnd'");
        target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
        view2131296343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopContinueAnd();
            }
        });
        target.mSpeed = Utils.findRequiredViewAsType(source, R.id.tv_shi_su, "field 'mSpeed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mBack' and method 'callbackEvent'");
        target.mBack = Utils.castView(view, R.id.title_back, "field 'mBack'", RelativeLayout.class);
        view2131296430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callbackEvent();
            }
        });
        target.mTVDiantanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_gongli_unit, "field 'mTVDiantanceUnit'", TextView.class);
        // The share icon's handler takes no view argument, so the listener drops p0 and calls
        // onClick directly.
        view = Utils.findRequiredView(source, R.id.head_gps_img_right, "field 'mImageViewShare' and method 'onClick'");
        target.mImageViewShare = Utils.castView(view, R.id.head_gps_img_right, "field 'mImageViewShare'", ImageView.class);
        view2131296392 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout_google, "field 'mHeartLayout'", RelativeLayout.class);
        target.mHeartTv = Utils.findRequiredViewAsType(source, R.id.heart_tv_google, "field 'mHeartTv'", TextView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.rl_recordtravel, "field 'rootview'", RelativeLayout.class);

        // Strings are read once here from the source view's context and stay fixed for as long as
        // the activity holds them.
        Context context = source.getContext();
        target.mStringContent = context.getResources().getString(R.string.ask_save_sport);
        target.mStringTitle = context.getResources().getString(R.string.main_oad_dialog_title);
        target.mStringOk = context.getResources().getString(R.string.main_oad_dialog_ok);
        target.mStringNo = context.getResources().getString(R.string.fgm_home_binder_dialog_no);
        target.mGoogleSeviceUnuse = context.getResources().getString(R.string.google_service_unuse);
        target.mOk = context.getResources().getString(R.string.command_pop_ok);
    }

    /**
     * Clears target before the view fields, so a second unbind fails fast with
     * IllegalStateException instead of clearing twice.
     */
    @Override
    public void unbind() {
        GoogleMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHomeLayout = null;
        target.mStartMoveBtn = null;
        target.mGPSSignalDesc = null;
        target.mGpsRuoDesc = null;
        target.mGpsBackgroup = null;
        target.mShowRuningInfo = null;
        target.mPullUpBtn = null;
        target.mContaner = null;
        target.mTVUseTime = null;
        target.mTVDiantance = null;
        target.mTVPeiSu = null;
        target.mTVcal = null;
        target.mRlButtons = null;
        target.mBtnDone = null;
        target.mBtnContinue = null;
        target.mSpeed = null;
        target.mBack = null;
        target.mTVDiantanceUnit = null;
        target.mImageViewShare = null;
        target.mHeartLayout = null;
        target.mHeartTv = null;
        target.rootview = null;

        // Listeners are removed in the order they were attached. Each removal also drops the
        // anonymous listener's reference to the activity.
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
        view2131296343.setOnClickListener(null);
        view2131296343 = null;
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
        view2131296392.setOnClickListener(null);
        view2131296392 = null;
    }
}
