/*
 * Wires HistoryActivity's view fields, tab click handlers and string fields to a view hierarchy,
 * and clears them again on unbind. The constructor looks each view up by id and casts it to the
 * field's type. It gives the three range tabs debouncing listeners that forward to onTypeClick,
 * and reads the two strings from the source view's resources. unbind may run once; a second call
 * throws.
 */
package com.evmero.hband.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.HistoryBarView;
import com.evmero.hband.view.HistoryBpView;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
	/**
	 * Kept so unbind can clear the fields and can tell when it has already run.
	 */
	private HistoryActivity target;

	/**
	 * The three tab views are retained so unbind can detach their click listeners.
	 */
	private View view2131297156;
	private View view2131297155;
	private View view2131297157;

	public HistoryActivity_ViewBinding(HistoryActivity target) {
		// Binds against the activity window's decor view as the root.
		this(target, target.getWindow().getDecorView());
	}

	public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// Required lookups fail the bind when a view is absent or has the wrong type.
		target.mHistorySport = Utils.findRequiredViewAsType(source, R.id.history_sportview, "field 'mHistorySport'", HistoryBarView.class);
		target.mHistorySleep = Utils.findRequiredViewAsType(source, R.id.history_sleepview, "field 'mHistorySleep'", HistoryBarView.class);
		target.mHistoryHeart = Utils.findRequiredViewAsType(source, R.id.history_heartview, "field 'mHistoryHeart'", HistoryBarView.class);
		target.mHistoryBp = Utils.findRequiredViewAsType(source, R.id.history_bpview, "field 'mHistoryBp'", HistoryBpView.class);
		// One lookup serves both the mTypeWeek field and the onTypeClick handler; the debouncing
		// listener drops rapid repeat taps.
		view = Utils.findRequiredView(source, R.id.history_type_week, "field 'mTypeWeek' and method 'onTypeClick'");
		target.mTypeWeek = Utils.castView(view, R.id.history_type_week, "field 'mTypeWeek'", TextView.class);
		view2131297156 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onTypeClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.history_type_month, "field 'mTypeMonth' and method 'onTypeClick'");
		target.mTypeMonth = Utils.castView(view, R.id.history_type_month, "field 'mTypeMonth'", TextView.class);
		view2131297155 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onTypeClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.history_type_year, "field 'mTypeYear' and method 'onTypeClick'");
		target.mTypeYear = Utils.castView(view, R.id.history_type_year, "field 'mTypeYear'", TextView.class);
		view2131297157 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onTypeClick(clicked);
			}
		});
		target.mHistoryTable = Utils.findRequiredViewAsType(source, R.id.history_tab, "field 'mHistoryTable'", LinearLayout.class);
		target.mProgress = Utils.findRequiredViewAsType(source, R.id.history_progress, "field 'mProgress'", ProgressBar.class);

		// Strings come from the source view's context resources, matching the @BindString ids on
		// the activity.
		Resources res = source.getContext().getResources();
		target.mStrHeadTitle = res.getString(R.string.head_title_history);
		target.mNetworkErr = res.getString(R.string.command_network_err);
	}

	@Override
	public void unbind() {
		HistoryActivity target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHistorySport = null;
		target.mHistorySleep = null;
		target.mHistoryHeart = null;
		target.mHistoryBp = null;
		target.mTypeWeek = null;
		target.mTypeMonth = null;
		target.mTypeYear = null;
		target.mHistoryTable = null;
		target.mProgress = null;

		// Detaching the listeners drops their references to the activity.
		view2131297156.setOnClickListener(null);
		view2131297156 = null;
		view2131297155.setOnClickListener(null);
		view2131297155 = null;
		view2131297157.setOnClickListener(null);
		view2131297157 = null;

		// Base-class bindings are cleared after this class's own.
		super.unbind();
	}
}
