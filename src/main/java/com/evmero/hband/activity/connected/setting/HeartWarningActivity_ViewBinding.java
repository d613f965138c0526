/*
 * Connects a HeartWarningActivity to its layout. It looks up a button and two value TextViews,
 * routes clicks on the button and on two item rows to the activity's OnClickEvent, and loads six
 * resource strings into its fields. The constructor must run before the activity uses those
 * fields. unbind reverses the wiring and can be called only once.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class HeartWarningActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields; unbind sets it to null, which is how a
     * second unbind call is detected.
     */
    private HeartWarningActivity target;

    /**
     * Views that have click listeners, kept so unbind can detach them.
     */
    private View view7f0902ff;
    private View view7f090300;
    private View view7f0902fd;

    public HeartWarningActivity_ViewBinding(HeartWarningActivity target) {
        // Without an explicit source view, the window's decor view is searched, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HeartWarningActivity_ViewBinding(final HeartWarningActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is absent, so
        // mBut is never silently left null.
        view = Utils.findRequiredView(source, R.id.heartwarning_but, "field 'mBut' and method 'OnClickEvent'");
        target.mBut = Utils.castView(view, R.id.heartwarning_but, "field 'mBut'", Button.class);
        view7f0902fd = view;
        // The button and both item rows share OnClickEvent, so that method must tell them apart by
        // the view passed in. The debouncing listener ignores a click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickEvent(p0);
            }
        });
        target.mHighValuetv = Utils.findRequiredViewAsType(source, R.id.heartwarning_item_content1, "field 'mHighValuetv'", TextView.class);
        target.mLowValuetv = Utils.findRequiredViewAsType(source, R.id.heartwarning_item_content2, "field 'mLowValuetv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.heartwarning_item1, "method 'OnClickEvent'");
        view7f0902ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heartwarning_item2, "method 'OnClickEvent'");
        view7f090300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickEvent(p0);
            }
        });

        // Strings are read once here from the source view's context, so they reflect the locale in
        // effect at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_heartWaring);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
        target.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
        target.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
        target.mStrErr1 = res.getString(R.string.setting_invild);
    }

    @Override
    public void unbind() {
        HeartWarningActivity target = this.target;
        // A second unbind finds target already null and fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBut = null;
        target.mHighValuetv = null;
        target.mLowValuetv = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
        view7f0902ff.setOnClickListener(null);
        view7f0902ff = null;
        view7f090300.setOnClickListener(null);
        view7f090300 = null;

        super.unbind();
    }
}
