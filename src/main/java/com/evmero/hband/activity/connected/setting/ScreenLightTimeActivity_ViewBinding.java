/*
 * Binds ScreenLightTimeActivity's fields and click handlers to its layout. It looks up the
 * duration TextView, routes clicks on the row and the button through debouncing listeners to
 * OnClickEvent, and fills four string fields from resources. unbind releases all of these and may
 * run only once.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class ScreenLightTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private ScreenLightTimeActivity target;

    private View viewItem1, viewBut;

    public ScreenLightTimeActivity_ViewBinding(ScreenLightTimeActivity activity) {
        // Binds against the window's decor view, so the layout must already be set as the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    public ScreenLightTimeActivity_ViewBinding(final ScreenLightTimeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups throw at bind time if the layout lacks these ids, naming the field or
        // method in the message.
        target.mTimeValuetv = Utils.findRequiredViewAsType(source, R.id.screenlighttime_item_content1, "field 'mTimeValuetv'", TextView.class);
        viewItem1 = Utils.findRequiredView(source, R.id.screenlighttime_item1, "method 'OnClickEvent'");
        viewItem1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickEvent(p0);
            }
        });
        viewBut = Utils.findRequiredView(source, R.id.screenlighttime_but, "method 'OnClickEvent'");
        viewBut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickEvent(p0);
            }
        });

        // String fields are resolved once here and are not refreshed afterwards.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrHeadTitle = res.getString(R.string.ai_screenlight_time);
        target.seconds = res.getString(R.string.count_down_seconds);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mRecommandStr = res.getString(R.string.remaind);
    }

    @Override
    public void unbind() {
        ScreenLightTimeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeValuetv = null;

        // Listeners are removed so the views no longer reference the activity through their click
        // callbacks.
        viewItem1.setOnClickListener(null);
        viewItem1 = null;
        viewBut.setOnClickListener(null);
        viewBut = null;

        super.unbind();
    }
}
