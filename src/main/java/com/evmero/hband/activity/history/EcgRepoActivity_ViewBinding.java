/*
 * Connects EcgRepoActivity to its views, click handlers and label strings. It finds six required
 * views and stores them in the activity's fields. It routes the back and share views to finishView
 * and shareView through debouncing listeners, and loads eight label strings from resources. unbind
 * clears the fields and listeners once; a second call throws.
 */
package com.evmero.hband.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.view.EcgRepoView;

/**
 * This class implements Unbinder directly, with no parent binding, so unbind has no base call to
 * make.
 */
public class EcgRepoActivity_ViewBinding implements Unbinder {
    private EcgRepoActivity target;

    /**
     * These two fields keep the clickable views so unbind can remove their listeners.
     */
    private View view7f090189;

    private View view7f0901d2;

    public EcgRepoActivity_ViewBinding(EcgRepoActivity target) {
        // The decor view is the window root, so the layout must be set before binding or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public EcgRepoActivity_ViewBinding(final EcgRepoActivity target, View source) {
        this.target = target;

        View view;
        target.repoView = Utils.findRequiredViewAsType(source, R.id.repoview, "field 'repoView'", EcgRepoView.class);
        target.resultTv1 = Utils.findRequiredViewAsType(source, R.id.repo_result_1, "field 'resultTv1'", TextView.class);
        target.resultTv2 = Utils.findRequiredViewAsType(source, R.id.repo_result_2, "field 'resultTv2'", TextView.class);
        target.resultTv3 = Utils.findRequiredViewAsType(source, R.id.repo_result_3, "field 'resultTv3'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.repo_date, "field 'dateTv'", TextView.class);
        target.nickTv = Utils.findRequiredViewAsType(source, R.id.repo_nick, "field 'nickTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ecg_back, "method 'finishView'");
        view7f090189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishView();
            }
        });
        view = Utils.findRequiredView(source, R.id.ecg_share, "method 'shareView'");
        view7f0901d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareView();
            }
        });

        // Labels are read once at bind time from the source view's context and are not refreshed
        // later.
        Resources res = source.getContext().getResources();
        target.mTestTime = res.getString(R.string.ai_test_time);
        target.mNickName = res.getString(R.string.profile_nickname);
        target.mQt = res.getString(R.string.ai_qt_interval_title);
        target.mHeart = res.getString(R.string.head_title_history_heart);
        target.mEcgSpeed = res.getString(R.string.ai_ecg_speed);
        target.mEcgGain = res.getString(R.string.ai_ecg_gain);
        target.mEcgFrequency = res.getString(R.string.ai_ecg_frequency);
        target.mEcgLead = res.getString(R.string.ai_lead);
    }

    @Override
    public void unbind() {
        EcgRepoActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.repoView = null;
        target.resultTv1 = null;
        target.resultTv2 = null;
        target.resultTv3 = null;
        target.dateTv = null;
        target.nickTv = null;

        // Clearing each listener breaks the link from the view to the listener that captures the
        // activity.
        view7f090189.setOnClickListener(null);
        view7f090189 = null;
        view7f0901d2.setOnClickListener(null);
        view7f0901d2 = null;
    }
}
