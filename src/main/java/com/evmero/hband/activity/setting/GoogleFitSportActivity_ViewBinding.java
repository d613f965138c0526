/*
 * Connects GoogleFitSportActivity to its layout. It looks up the two state layouts and stores them
 * in the activity's fields, then attaches a debounced click listener to each of seven buttons,
 * each forwarding to one activity method. Views are searched under the given source view; the
 * one-argument constructor uses the window's decor view. Base-class bindings are set up first and
 * released last. unbind reverses every step and may be called only once.
 */
package com.evmero.hband.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class GoogleFitSportActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private GoogleFitSportActivity target;

    /**
     * Each button view is kept so that unbind can detach its listener.
     */
    private View syncOpenView;
    private View syncCloseView;
    private View googlefitUpdateStepView;
    private View readTodayStepView;
    private View googlefitUpdateStepYsView;
    private View googlefitUpdateHeartView;
    private View googlefitUpdateHeartYsView;

    public GoogleFitSportActivity_ViewBinding(GoogleFitSportActivity target) {
        // Uses the whole window as the search root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public GoogleFitSportActivity_ViewBinding(final GoogleFitSportActivity target, View source) {
        // The base class binds its own views before this class fills its fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // instead of leaving the field null.
        target.mLayoutBinder = Utils.findRequiredViewAsType(source, R.id.view_binder, "field 'mLayoutBinder'", LinearLayout.class);
        target.mLayoutUnBinder = Utils.findRequiredViewAsType(source, R.id.view_unbinder, "field 'mLayoutUnBinder'", LinearLayout.class);


        syncOpenView = Utils.findRequiredView(source, R.id.sync_open, "method 'openSyncGoogleFit'");
        // A DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap calls openSyncGoogleFit once.
        syncOpenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSyncGoogleFit();
            }
        });
        syncCloseView = Utils.findRequiredView(source, R.id.sync_close, "method 'closeSyncGoogleFit'");
        syncCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSyncGoogleFit();
            }
        });

        // The remaining five buttons each map to one test method of the activity.
        googlefitUpdateStepView = Utils.findRequiredView(source, R.id.googlefit_update_step, "method 'updateTodayStep'");
        googlefitUpdateStepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTodayStep();
            }
        });
        readTodayStepView = Utils.findRequiredView(source, R.id.read_today_step, "method 'readTodayStep'");
        readTodayStepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.readTodayStep();
            }
        });
        googlefitUpdateStepYsView = Utils.findRequiredView(source, R.id.googlefit_update_step_ys, "method 'updateYeStep'");
        googlefitUpdateStepYsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateYeStep();
            }
        });
        googlefitUpdateHeartView = Utils.findRequiredView(source, R.id.googlefit_update_heart, "method 'updateTodayHeart'");
        googlefitUpdateHeartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTodayHeart();
            }
        });
        googlefitUpdateHeartYsView = Utils.findRequiredView(source, R.id.googlefit_update_heart_ys, "method 'updateYesHeart'");
        googlefitUpdateHeartYsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateYesHeart();
            }
        });
    }

    @Override
    public void unbind() {
        GoogleFitSportActivity activity = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields and listeners drops the references between the views and the
        // activity.
        activity.mLayoutBinder = null;
        activity.mLayoutUnBinder = null;

        syncOpenView.setOnClickListener(null);
        syncOpenView = null;

        syncCloseView.setOnClickListener(null);
        syncCloseView = null;

        googlefitUpdateStepView.setOnClickListener(null);
        googlefitUpdateStepView = null;

        readTodayStepView.setOnClickListener(null);
        readTodayStepView = null;

        googlefitUpdateStepYsView.setOnClickListener(null);
        googlefitUpdateStepYsView = null;

        googlefitUpdateHeartView.setOnClickListener(null);
        googlefitUpdateHeartView = null;

        googlefitUpdateHeartYsView.setOnClickListener(null);
        googlefitUpdateHeartYsView = null;


        // The base class is released after this class, the reverse of construction order.
        super.unbind();
    }
}
