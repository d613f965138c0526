package com.evmero.hband.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Binds the two panels and seven click targets of GoogleFitSportActivity. Every id is required, so
 * a layout that lacks any of them fails when binding.
 */
public class GoogleFitSportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GoogleFitSportActivity target;

    private View viewSource;
    private View viewSource1;
    private View viewSource2;
    private View viewSource3;
    private View viewSource4;
    private View viewSource5;
    private View viewSource6;

    public GoogleFitSportActivity_ViewBinding(GoogleFitSportActivity target) {
        // Binds against the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GoogleFitSportActivity_ViewBinding(final GoogleFitSportActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLayoutBinder = Utils.findRequiredViewAsType(source, R.id.view_binder, "field 'mLayoutBinder'", LinearLayout.class);
        target.mLayoutUnBinder = Utils.findRequiredViewAsType(source, R.id.view_unbinder, "field 'mLayoutUnBinder'", LinearLayout.class);


        viewSource = Utils.findRequiredView(source, R.id.sync_open, "method 'openSyncGoogleFit'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap opens sign-in only once.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSyncGoogleFit();
            }
        });
        viewSource1 = Utils.findRequiredView(source, R.id.sync_close, "method 'closeSyncGoogleFit'");
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSyncGoogleFit();
            }
        });

        viewSource2 = Utils.findRequiredView(source, R.id.googlefit_update_step, "method 'updateTodayStep'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTodayStep();
            }
        });
        viewSource3 = Utils.findRequiredView(source, R.id.read_today_step, "method 'readTodayStep'");
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.readTodayStep();
            }
        });
        viewSource4 = Utils.findRequiredView(source, R.id.googlefit_update_step_ys, "method 'updateYeStep'");
        viewSource4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateYeStep();
            }
        });
        viewSource5 = Utils.findRequiredView(source, R.id.googlefit_update_heart, "method 'updateTodayHeart'");
        viewSource5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTodayHeart();
            }
        });
        viewSource6 = Utils.findRequiredView(source, R.id.googlefit_update_heart_ys, "method 'updateYesHeart'");
        viewSource6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateYesHeart();
            }
        });
    }

    @Override
    public void unbind() {
        GoogleFitSportActivity activity = this.target;
        if (activity == null) {
            // unbind may run only once. target is cleared first, so a second call ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and listeners drops every reference to the activity, so the views do
        // not keep it alive.
        activity.mLayoutBinder = null;
        activity.mLayoutUnBinder = null;

        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;

        viewSource2.setOnClickListener(null);
        viewSource2 = null;

        viewSource3.setOnClickListener(null);
        viewSource3 = null;

        viewSource4.setOnClickListener(null);
        viewSource4 = null;

        viewSource5.setOnClickListener(null);
        viewSource5 = null;

        viewSource6.setOnClickListener(null);
        viewSource6 = null;


        // The base class is released last, after this class's own bindings.
        super.unbind();
    }
}
