/*
 * Connects BreakBreathRemindActivity to its layout. The constructor finds the bound views by id
 * and casts them to their field types. It attaches debounced click listeners that call
 * onClickToggle, onPopView and settingSbbr, and it loads the three bound strings from resources.
 * Each clicked view is also kept in a field so that unbind can remove its listener. unbind then
 * clears the target's view fields and hands over to the base binding.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class BreakBreathRemindActivity_ViewBinding extends BaseActivity_ViewBinding {

    private BreakBreathRemindActivity target;
    private View view2131296850;
    private View view2131296416;
    private View view2131296418;
    private View view2131296289;


    /**
     * Binds against the window's decor view, so the layout must already be in the window;
     * otherwise the required-view lookups fail.
     */
    public BreakBreathRemindActivity_ViewBinding(BreakBreathRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BreakBreathRemindActivity_ViewBinding(final BreakBreathRemindActivity target, View source) {
        // The base binding runs first, so the base activity's bindings are in place before this
        // class adds its own.
        super(target, source);
        this.target = target;
        target.mTimeValueTv = Utils.findRequiredViewAsType(source, R.id.ssbr_time_value, "field 'mTimeValueTv'", TextView.class);
        target.mMinSpo2hValueTV = Utils.findRequiredViewAsType(source, R.id.ssbr_minspo2h_value, "field 'mMinSpo2hValueTV'", TextView.class);
        // The toggle is both a field and a click target. It is looked up once as a plain View,
        // cast for the field, and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.ssbr_remind_toggle, "field 'mRemindToggle' and method 'onClickToggle'");
        target.mRemindToggle = Utils.castView(view, R.id.ssbr_remind_toggle, "field 'mRemindToggle'", ToggleButton.class);
        view2131296850 = view;
        // A DebouncingOnClickListener ignores clicks that arrive too soon after one it has
        // accepted.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToggle();
            }
        });
        target.mLineLayout = Utils.findRequiredViewAsType(source, R.id.ssbr_setting_layout, "field 'mLineLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ssbr_minspo2h_layout, "method 'onPopView'");
        view2131296416 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both picker rows share onPopView, which tells them apart by the id of the
                // clicked view.
                target.onPopView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssbr_time_layout, "method 'onPopView'");
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPopView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssbr_but_save, "method 'settingSbbr'");
        view2131296289 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingSbbr();
            }
        });

        // The bound strings come from the resources of the source view's context.
        Resources resources = source.getContext().getResources();

        target.mStrHeadTitle = resources.getString(R.string.ai_ssbr_title);
        target.settingSuccess = resources.getString(R.string.setting_nightturn_open_success);
        target.settingFail = resources.getString(R.string.setting_nightturn_open_fail);

    }

    @Override
    public void unbind() {
        BreakBreathRemindActivity target = this.target;
        // target is set to null on the first unbind, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTimeValueTv = null;
        target.mMinSpo2hValueTV = null;
        target.mRemindToggle = null;
        target.mLineLayout = null;
        // Each listener is removed so the view no longer holds a reference back to the activity.
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
        view2131296416.setOnClickListener(null);
        view2131296416 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131296289.setOnClickListener(null);
        view2131296289 = null;
        super.unbind();
    }
}
