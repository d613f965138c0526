/*
 * Connects the temperature history screen's fields to views found under a layout root, attaches
 * debounced click handlers that call back into the activity, and copies one color and three
 * strings from resources into it. The constructor does every lookup eagerly, so a missing id fails
 * at bind time rather than at first use. Each view that received a listener is kept in a private
 * field so unbind can detach it. Unbind then nulls the activity's view fields and hands over to
 * the base binding. Binding must happen before the activity touches these fields, and unbind may
 * run only once per instance.
 */
package com.evmero.hband.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.NonScrollExpandableListView;
import com.evmero.hband.view.TemptureView;

public class TemptureHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private TemptureHistoryActivity target;

    /**
     * Views that hold click listeners, kept only so unbind can remove those listeners; the
     * activity gets no reference to them through these fields.
     */
    private View topRightView;
    private View btnBodyTempView;
    private View btnSkinTempView;
    private View topLeftView;
    private View topClendarView;
    private View headImgRightView;

    public TemptureHistoryActivity_ViewBinding(TemptureHistoryActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public TemptureHistoryActivity_ViewBinding(final TemptureHistoryActivity target, View source) {
        // The base binding runs first, so fields declared by the parent activity class are
        // populated before this class's own.
        super(target, source);

        this.target = target;

        // Scratch reference reused for each view that needs both a typed field and a listener, or
        // only a listener.
        View view;
        // Each required lookup throws if the id is absent or the view is not of the given class;
        // the quoted text is only used in that error message.
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.tempture_set, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_tempture_date, "field 'mDateTv'", TextView.class);
        target.mAutoTemputeToggle = Utils.findRequiredViewAsType(source, R.id.item_toggle_auto_tempture, "field 'mAutoTemputeToggle'", ToggleButton.class);
        target.mTemptureMaxValueTv = Utils.findRequiredViewAsType(source, R.id.tempture_max_value, "field 'mTemptureMaxValueTv'", TextView.class);
        target.mTemptureMinValueTv = Utils.findRequiredViewAsType(source, R.id.tempture_min_value, "field 'mTemptureMinValueTv'", TextView.class);
        target.mTemptureAveValueTv = Utils.findRequiredViewAsType(source, R.id.tempture_ave_value, "field 'mTemptureAveValueTv'", TextView.class);
        target.mTemptureMaxTimeTv = Utils.findRequiredViewAsType(source, R.id.tempture_max_time, "field 'mTemptureMaxTimeTv'", TextView.class);
        target.mTemptureMinTimeTv = Utils.findRequiredViewAsType(source, R.id.tempture_min_time, "field 'mTemptureMinTimeTv'", TextView.class);
        target.mTemptureAveTimeTv = Utils.findRequiredViewAsType(source, R.id.tempture_ave_time, "field 'mTemptureAveTimeTv'", TextView.class);
        target.mTemptureView = Utils.findRequiredViewAsType(source, R.id.history_temptureview, "field 'mTemptureView'", TemptureView.class);
        // Looked up untyped first so the same instance can be cast into mDayRightImg and also
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.tempture_top_right, "field 'mDayRightImg' and method 'onClickRight'");
        target.mDayRightImg = Utils.castView(view, R.id.tempture_top_right, "field 'mDayRightImg'", ImageView.class);
        topRightView = view;
        // DebouncingOnClickListener drops a rapid second click that arrives while the first is
        // still being handled, so a double tap does not call onClickRight twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
        target.mTemptureUnitStr = Utils.findRequiredViewAsType(source, R.id.history_tempture_unit, "field 'mTemptureUnitStr'", TextView.class);
        target.mExpandableListLine = Utils.findRequiredViewAsType(source, R.id.history_tempture_expandable_list_line, "field 'mExpandableListLine'", LinearLayout.class);
        target.mTemptureListExpand = Utils.findRequiredViewAsType(source, R.id.history_tempture_expandable_list, "field 'mTemptureListExpand'", NonScrollExpandableListView.class);
        // The body and skin temperature buttons share one handler; passing the clicked view lets
        // onTP4ButtonsClick tell them apart.
        view = Utils.findRequiredView(source, R.id.btnBodyTemp, "field 'btnBodyTemp' and method 'onTP4ButtonsClick'");
        target.btnBodyTemp = Utils.castView(view, R.id.btnBodyTemp, "field 'btnBodyTemp'", TextView.class);
        btnBodyTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTP4ButtonsClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSkinTemp, "field 'btnSkinTemp' and method 'onTP4ButtonsClick'");
        target.btnSkinTemp = Utils.castView(view, R.id.btnSkinTemp, "field 'btnSkinTemp'", TextView.class);
        btnSkinTempView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTP4ButtonsClick(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.viewTp4 = Utils.findRequiredView(source, R.id.clTP4, "field 'viewTp4'");
        target.tvTempProfile = Utils.findRequiredViewAsType(source, R.id.tvTempProfile, "field 'tvTempProfile'", TextView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.history_layout_tempture, "field 'rootview'", RelativeLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_tempture, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.tempture_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
        // The left arrow, the calendar and the head image only get a listener; no activity field
        // holds them.
        view = Utils.findRequiredView(source, R.id.tempture_top_left, "method 'onClickLeft'");
        topLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.tempture_top_clendar, "method 'onClickClendar'");
        topClendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        headImgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        // Resource values are resolved from the source view's context after all views are bound;
        // ContextCompat.getColor resolves the color the same way on every API level.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_tempture);
        target.mStrHeadTitle = res.getString(R.string.ai_temperature);
        target.mStrUnitC = res.getString(R.string.tempture_unit_c);
        target.mStrUnitF = res.getString(R.string.tempture_unit_f);
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared so the rest of the method can still reach
        // the activity.
        TemptureHistoryActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are reset; the color and string fields set in the constructor keep
        // their values.
        target.mRelativeLayout = null;
        target.mDateTv = null;
        target.mAutoTemputeToggle = null;
        target.mTemptureMaxValueTv = null;
        target.mTemptureMinValueTv = null;
        target.mTemptureAveValueTv = null;
        target.mTemptureMaxTimeTv = null;
        target.mTemptureMinTimeTv = null;
        target.mTemptureAveTimeTv = null;
        target.mTemptureView = null;
        target.mDayRightImg = null;
        target.mTemptureUnitStr = null;
        target.mExpandableListLine = null;
        target.mTemptureListExpand = null;
        target.btnBodyTemp = null;
        target.btnSkinTemp = null;
        target.viewTp4 = null;
        target.tvTempProfile = null;
        target.rootview = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Detaching the listeners means views no longer reference the anonymous handlers, which
        // capture the activity.
        topRightView.setOnClickListener(null);
        topRightView = null;
        btnBodyTempView.setOnClickListener(null);
        btnBodyTempView = null;
        btnSkinTempView.setOnClickListener(null);
        btnSkinTempView = null;
        topLeftView.setOnClickListener(null);
        topLeftView = null;
        topClendarView.setOnClickListener(null);
        topClendarView = null;
        headImgRightView.setOnClickListener(null);
        headImgRightView = null;

        // Parent bindings are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
