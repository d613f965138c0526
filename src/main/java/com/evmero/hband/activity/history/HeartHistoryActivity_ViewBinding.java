/*
 * Connects HeartHistoryActivity to its layout. The constructor looks up each annotated view by id,
 * stores it in the activity's fields, and attaches click listeners that forward to onClickRight,
 * onClickLeft, onClickClendar and onClick. It also loads the header title string. unbind reverses
 * this: it clears the fields, detaches the four listeners and then lets the base binding clear its
 * own, and it may be called only once per binding.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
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
import com.evmero.hband.view.BlockPercentView;
import com.evmero.hband.view.HeartRateView;

public class HeartHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HeartHistoryActivity target;

    /**
     * The four clickable views are kept here only so unbind can remove their listeners.
     */
    private View view2131297016;
    private View view2131297015;
    private View view2131297014;
    private View view2131296994;

    public HeartHistoryActivity_ViewBinding(HeartHistoryActivity target) {
        // Uses the activity window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HeartHistoryActivity_ViewBinding(final HeartHistoryActivity target, View source) {
        // The base binding runs first, binding the views declared in BaseActivity before this
        // class binds the ones declared in HeartHistoryActivity.
        super(target, source);

        this.target = target;

        View view;
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_heart_date, "field 'mDateTv'", TextView.class);
        target.heartRateView = Utils.findRequiredViewAsType(source, R.id.history_heart_rateview, "field 'heartRateView'", HeartRateView.class);
        // The forward arrow is both a field and a click target, so it is looked up once and then
        // cast and stored separately.
        view = Utils.findRequiredView(source, R.id.heart_top_right, "field 'mDayRightImg' and method 'onClickRight'");
        target.mDayRightImg = Utils.castView(view, R.id.heart_top_right, "field 'mDayRightImg'", ImageView.class);
        view2131297016 = view;
        // A debounced listener that calls the activity's forward-day handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.mHeartRateList = Utils.findRequiredViewAsType(source, R.id.history_heart_list, "field 'mHeartRateList'", RecyclerView.class);
        target.mBlockPercent = Utils.findRequiredViewAsType(source, R.id.history_heart_blockpercent, "field 'mBlockPercent'", BlockPercentView.class);
        target.mBlockView = Utils.findRequiredViewAsType(source, R.id.history_heart_blockView, "field 'mBlockView'", LinearLayout.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.history_heart_layout, "field 'rootview'", RelativeLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_heart, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.heart_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.heart_top_left, "method 'onClickLeft'");
        view2131297015 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.heart_top_clendar, "method 'onClickClendar'");
        view2131297014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        view2131296994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        Context context = source.getContext();
        // Resolved from the source view's resources; it fills the @BindString title that initData
        // passes to initHeadView.
        target.mStrHeadTitle = context.getResources().getString(R.string.head_title_history_heart);
    }

    @Override
    public void unbind() {
        HeartHistoryActivity target = this.target;
        // target is set to null right after this check, so a second call to unbind fails here
        // instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateTv = null;
        target.heartRateView = null;
        target.mDayRightImg = null;
        target.mHeartRateList = null;
        target.mBlockPercent = null;
        target.mBlockView = null;
        target.rootview = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        view2131297016.setOnClickListener(null);
        view2131297016 = null;
        view2131297015.setOnClickListener(null);
        view2131297015 = null;
        view2131297014.setOnClickListener(null);
        view2131297014 = null;
        view2131296994.setOnClickListener(null);
        view2131296994 = null;

        // Called last, so the base class clears its own bindings after this subclass's fields and
        // listeners are gone.
        super.unbind();
    }
}
