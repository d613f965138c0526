/*
 * Connects an EcgDetailG01Activity to its views, click handlers and label strings, then undoes
 * that in unbind. The one-argument constructor uses the activity's window decor view as the
 * source. The two-argument constructor lets the base binding run first. It then looks up each
 * required view by id and stores it in the target's field, and attaches a debouncing click
 * listener that forwards to a target method. Each view that gets a listener is also kept here so
 * unbind can detach it. unbind works once, then calls the base unbind last.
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
import com.evmero.hband.view.EcgHeartDetailViewG01;

public class EcgDetailG01Activity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how unbind detects that it
     * already ran.
     */
    private EcgDetailG01Activity target;

    /**
     * Each of these View fields keeps a view that received a click listener, so unbind can reset
     * that listener; views bound only to fields are not kept here.
     */
    private View view7f0901a6;

    private View view7f09019a;

    private View view7f0901a7;

    private View view7f0901a8;

    private View view7f0906eb;

    private View view7f0906ec;

    private View view7f0901aa;

    private View view7f0902e0;

    public EcgDetailG01Activity_ViewBinding(EcgDetailG01Activity target) {
        // The decor view is the root of the whole window, so every id below must be reachable
        // under it once the activity's content is set; a missing required view makes the lookup
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    public EcgDetailG01Activity_ViewBinding(final EcgDetailG01Activity target, View source) {
        // The base class binds its own fields before this class binds the fields declared on this
        // activity.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text is used in that error message.
        target.mBottomRepo = Utils.findRequiredViewAsType(source, R.id.view_bottom_repo, "field 'mBottomRepo'", RelativeLayout.class);
        target.mMenu = Utils.findRequiredViewAsType(source, R.id.menus, "field 'mMenu'", RelativeLayout.class);
        target.mEcgText = Utils.findRequiredViewAsType(source, R.id.no_ecg_text, "field 'mEcgText'", TextView.class);
        // This view backs both a field and a click method, so it is found once, cast separately
        // for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.ecg_detail_screen_small, "field 'screenImg' and method 'onLand'");
        target.screenImg = Utils.castView(view, R.id.ecg_detail_screen_small, "field 'screenImg'", ImageView.class);
        view7f0901a6 = view;
        // The debouncing listener ignores further clicks on such listeners until the main thread
        // has handled the current one, so a fast double tap calls onLand once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLand();
            }
        });
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.history_ecg_head, "field 'headLayout'", RelativeLayout.class);
        target.ecgHeartDetailView = Utils.findRequiredViewAsType(source, R.id.ecg_list_ecgresult_g01, "field 'ecgHeartDetailView'", EcgHeartDetailViewG01.class);
        view = Utils.findRequiredView(source, R.id.ecg_detail_play, "field 'playView' and method 'onPlay'");
        target.playView = Utils.castView(view, R.id.ecg_detail_play, "field 'playView'", ImageView.class);
        view7f09019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlay();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ecg_detail_progress, "field 'mProgressBar'", ProgressBar.class);
        target.speedTv = Utils.findRequiredViewAsType(source, R.id.ecg_detail_speed_tv, "field 'speedTv'", TextView.class);
        target.desTv = Utils.findRequiredViewAsType(source, R.id.detail_result_des, "field 'desTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        // This view is bound only for its click method, so no field of the target receives it.
        view = Utils.findRequiredView(source, R.id.ecg_detail_speed_left, "method 'leftLevel'");
        view7f0901a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftLevel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_detail_speed_right, "method 'leftRight'");
        view7f0901a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.repo_left_img, "method 'onRepo'");
        view7f0906eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepo();
            }
        });
        // Both the report image and the report text call onRepo, so tapping either behaves the
        // same.
        view = Utils.findRequiredView(source, R.id.repo_left_tv, "method 'onRepo'");
        view7f0906ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRepo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_detail_stop, "method 'onStop'");
        view7f0901aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, onStop receives the clicked view.
                target.onStop(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
        view7f0902e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        // Strings come from the resources of the source view's context and are read once here, so
        // they reflect the configuration at bind time.
        Resources res = source.getContext().getResources();
        target.headEcg = res.getString(R.string.ai_ecg_detail_title);
        target.mStrTime = res.getString(R.string.ai_ecg_bpm);
        target.mStrMsec = res.getString(R.string.ai_msec);
        target.noEcgSignal = res.getString(R.string.ai_no_ecg_singal_data_tip);
        target.mNoData = res.getString(R.string.command_nodata);
        target.mStrStopReplay = res.getString(R.string.ai_please_stop_replay);
        target.normalStr = res.getString(R.string.ai_ecg_test_normal_new_tip);
        target.unNormalStr = res.getString(R.string.ai_ecg_test_noresult_tip);
        target.heartRateLow = res.getString(R.string.ai_heart_rate_low);
        target.heartRateHight = res.getString(R.string.ai_heart_rate_hight);
    }

    @Override
    public void unbind() {
        EcgDetailG01Activity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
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

        // Removing each listener breaks the link from the view to the anonymous listener that
        // captures the target.
        view7f0901a6.setOnClickListener(null);
        view7f0901a6 = null;
        view7f09019a.setOnClickListener(null);
        view7f09019a = null;
        view7f0901a7.setOnClickListener(null);
        view7f0901a7 = null;
        view7f0901a8.setOnClickListener(null);
        view7f0901a8 = null;
        view7f0906eb.setOnClickListener(null);
        view7f0906eb = null;
        view7f0906ec.setOnClickListener(null);
        view7f0906ec = null;
        view7f0901aa.setOnClickListener(null);
        view7f0901aa = null;
        view7f0902e0.setOnClickListener(null);
        view7f0902e0 = null;

        // The base unbind runs last, after this class has released everything it set.
        super.unbind();
    }
}
