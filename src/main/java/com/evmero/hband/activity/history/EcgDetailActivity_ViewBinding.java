/*
 * Connects EcgDetailActivity's view fields, click handlers and string fields to its layout. Each
 * required view is found in the source view, which is the decor view by default, cast to its field
 * type and assigned. Eight views get debouncing click listeners, and the report image and report
 * text both call onRepo. Nine strings are loaded from resources. unbind clears the fields, removes
 * the listeners and then calls super, and a second call throws.
 */
package com.evmero.hband.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.EcgHeartDetailView;

public class EcgDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity between construction and unbind; unbind sets it to null to mark the
     * bindings as cleared.
     */
    private EcgDetailActivity target;

    /**
     * All eight listener views are kept so unbind can call setOnClickListener(null) on each.
     */
    private View viewScreenSmall;
    private View viewPlay;
    private View viewSpeedLeft;
    private View viewSpeedRight;
    private View viewRepoLeftImg;
    private View viewRepoLeftTv;
    private View viewStop;
    private View viewBack;

    public EcgDetailActivity_ViewBinding(EcgDetailActivity target) {
        // Uses the window decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public EcgDetailActivity_ViewBinding(final EcgDetailActivity target, View source) {
        // The base class binds its inherited fields before these are set.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a RelativeLayout,
        // naming the field in the message.
        target.mBottomRepo = Utils.findRequiredViewAsType(source, R.id.view_bottom_repo, "field 'mBottomRepo'", RelativeLayout.class);
        target.mMenu = Utils.findRequiredViewAsType(source, R.id.menus, "field 'mMenu'", RelativeLayout.class);
        target.mEcgText = Utils.findRequiredViewAsType(source, R.id.no_ecg_text, "field 'mEcgText'", TextView.class);

        View view;
        // This view is both a field and a click target, so the description names both, and the
        // cast is checked separately.
        view = Utils.findRequiredView(source, R.id.ecg_detail_screen_small, "field 'screenImg' and method 'onLand'");
        target.screenImg = Utils.castView(view, R.id.ecg_detail_screen_small, "field 'screenImg'", ImageView.class);
        viewScreenSmall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLand();
            }
        });
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.history_ecg_head, "field 'headLayout'", RelativeLayout.class);
        // The custom EcgHeartDetailView type is checked too, so a layout with a different view
        // class at this id fails here.
        target.ecgHeartDetailView = Utils.findRequiredViewAsType(source, R.id.ecg_list_ecgresult, "field 'ecgHeartDetailView'", EcgHeartDetailView.class);
        view = Utils.findRequiredView(source, R.id.ecg_detail_play, "field 'playView' and method 'onPlay'");
        target.playView = Utils.castView(view, R.id.ecg_detail_play, "field 'playView'", ImageView.class);
        viewPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlay();
            }
        });
        // Two separate ProgressBar fields are bound: mProgressBar to ecg_detail_progress and
        // progressBar to progress.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ecg_detail_progress, "field 'mProgressBar'", ProgressBar.class);
        target.speedTv = Utils.findRequiredViewAsType(source, R.id.ecg_detail_speed_tv, "field 'speedTv'", TextView.class);
        target.desTv = Utils.findRequiredViewAsType(source, R.id.detail_result_des, "field 'desTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);

        // The speed-left and speed-right controls have no field, only click handlers.
        view = Utils.findRequiredView(source, R.id.ecg_detail_speed_left, "method 'leftLevel'");
        viewSpeedLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.leftLevel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_detail_speed_right, "method 'leftRight'");
        viewSpeedRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.leftRight();
            }
        });
        // The report image and the report text both call onRepo, so tapping either one gives the
        // same action.
        view = Utils.findRequiredView(source, R.id.repo_left_img, "method 'onRepo'");
        viewRepoLeftImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRepo();
            }
        });
        view = Utils.findRequiredView(source, R.id.repo_left_tv, "method 'onRepo'");
        viewRepoLeftTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRepo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_detail_stop, "method 'onStop'");
        viewStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This calls the overload that takes a View and passes the clicked view. It is a
                // different method from the no-argument Activity lifecycle method onStop().
                target.onStop(view);
            }
        });
        // The header back area calls back() on the activity.
        view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        // The string fields come from the source view's context resources, so they follow its
        // current configuration.
        Resources res = source.getContext().getResources();
        target.headEcg = res.getString(R.string.ai_ecg_detail_title);
        target.mStrTime = res.getString(R.string.ai_ecg_bpm);
        target.mStrMsec = res.getString(R.string.ai_msec);
        target.mNoData = res.getString(R.string.command_nodata);
        target.mStrStopReplay = res.getString(R.string.ai_please_stop_replay);
        target.normalStr = res.getString(R.string.ai_ecg_test_normal_new_tip);
        target.unNormalStr = res.getString(R.string.ai_ecg_test_noresult_tip);
        target.heartRateLow = res.getString(R.string.ai_heart_rate_low);
        target.heartRateHight = res.getString(R.string.ai_heart_rate_hight);
    }

    @Override
    public void unbind() {
        EcgDetailActivity target = this.target;
        // Calling unbind twice fails here instead of dereferencing null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomRepo = null;
        target.mMenu = null;
        target.mEcgText = null;
        target.screenImg = null;
        target.headLayout = null;
        target.ecgHeartDetailView = null;
        target.playView = null;
        target.mProgressBar = null;
        target.speedTv = null;
        target.desTv = null;
        target.progressBar = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity.
        viewScreenSmall.setOnClickListener(null);
        viewScreenSmall = null;
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewSpeedLeft.setOnClickListener(null);
        viewSpeedLeft = null;
        viewSpeedRight.setOnClickListener(null);
        viewSpeedRight = null;
        viewRepoLeftImg.setOnClickListener(null);
        viewRepoLeftImg = null;
        viewRepoLeftTv.setOnClickListener(null);
        viewRepoLeftTv = null;
        viewStop.setOnClickListener(null);
        viewStop = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        super.unbind();
    }
}
