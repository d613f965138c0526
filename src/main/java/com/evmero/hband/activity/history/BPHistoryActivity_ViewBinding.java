/*
 * Connects BPHistoryActivity to its layout. It looks up each required view by id and casts it into
 * the activity's field, attaches click listeners that forward to onClickRight, onClickLeft,
 * onClickClendar and onClick, and loads the two bound strings from resources. The one-argument
 * constructor binds against the window's decor view. unbind undoes all of this and then delegates
 * to the base binding; calling it a second time throws IllegalStateException.
 */
package com.evmero.hband.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.BPMoveView;

public class BPHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields; null marks the bindings as cleared.
     */
    private BPHistoryActivity target;

    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    private View view7f0900cc;
    private View view7f0900cb;
    private View view7f0900ca;
    private View view7f0902e2;

    public BPHistoryActivity_ViewBinding(BPHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BPHistoryActivity_ViewBinding(final BPHistoryActivity target, View source) {
        // The base binding handles the parent activity's fields before this class binds its own.
        super(target, source);

        this.target = target;

        View view;
        // A missing view or wrong type fails here, and the quoted description names the field in
        // the error.
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_bp_date, "field 'mDateTv'", TextView.class);
        target.mBpView = Utils.findRequiredViewAsType(source, R.id.history_bpview, "field 'mBpView'", BPMoveView.class);
        // A single lookup serves both the mDayRightImg field and the onClickRight handler, so the
        // same view is cast and also given a listener.
        view = Utils.findRequiredView(source, R.id.bp_top_right, "field 'mDayRightImg' and method 'onClickRight'");
        target.mDayRightImg = Utils.castView(view, R.id.bp_top_right, "field 'mDayRightImg'", ImageView.class);
        view7f0900cc = view;
        // The debouncing listener filters rapid repeat clicks before calling the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.mBPList = Utils.findRequiredViewAsType(source, R.id.history_bp_list, "field 'mBPList'", RecyclerView.class);
        target.mTimeLowest = Utils.findRequiredViewAsType(source, R.id.test_lowest_time, "field 'mTimeLowest'", TextView.class);
        target.mTimeHight = Utils.findRequiredViewAsType(source, R.id.test_highest_time, "field 'mTimeHight'", TextView.class);
        target.mValueHight = Utils.findRequiredViewAsType(source, R.id.test_highest_value, "field 'mValueHight'", TextView.class);
        target.mValueLow = Utils.findRequiredViewAsType(source, R.id.test_lowest_value, "field 'mValueLow'", TextView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.history_layout_bp, "field 'rootview'", RelativeLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_bp, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.bp_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.bp_top_left, "method 'onClickLeft'");
        view7f0900cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.bp_top_clendar, "method 'onClickClendar'");
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        view7f0902e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        // Strings come from the source view's context, matching the activity's @BindString fields.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_history_bp);
        target.mStrNull = res.getString(R.string.history_bp_null);
    }

    @Override
    public void unbind() {
        BPHistoryActivity target = this.target;
        // Guards against a second unbind, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateTv = null;
        target.mBpView = null;
        target.mDayRightImg = null;
        target.mBPList = null;
        target.mTimeLowest = null;
        target.mTimeHight = null;
        target.mValueHight = null;
        target.mValueLow = null;
        target.rootview = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Listeners are detached so the views no longer hold handlers that point back into the
        // activity.
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;
        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f0902e2.setOnClickListener(null);
        view7f0902e2 = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
