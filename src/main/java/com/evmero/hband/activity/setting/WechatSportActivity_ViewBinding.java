/*
 * Binds WechatSportActivity to its layout. The binder text view becomes both mBinderTv and the
 * debounced trigger for onBinder, and the progress bar is assigned. Six strings for the title, the
 * button labels and the error toasts are copied from resources. unbind runs once, clearing the
 * fields and the click listener before the base bindings are released.
 */
package com.evmero.hband.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class WechatSportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private WechatSportActivity target;

    private View viewWechatsportBinder;

    public WechatSportActivity_ViewBinding(WechatSportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WechatSportActivity_ViewBinding(final WechatSportActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A single lookup serves both the field and the handler, and the description names both in
        // the error thrown if the id is missing.
        view = Utils.findRequiredView(source, R.id.wechatsport_binder, "field 'mBinderTv' and method 'onBinder'");
        // castView checks that the found view is a TextView and throws with the field name if it
        // is not, instead of failing later with a ClassCastException.
        target.mBinderTv = Utils.castView(view, R.id.wechatsport_binder, "field 'mBinderTv'", TextView.class);
        // Kept separately so unbind can still remove the listener after mBinderTv has been nulled.
        viewWechatsportBinder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBinder();
            }
        });
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.wechatsport_progress, "field 'mProgressbar'", ProgressBar.class);

        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_wechatsport_title);
        target.mBindDevice = res.getString(R.string.wechatsport_bind);
        target.mUnBindDevice = res.getString(R.string.wechatsport_unbind);
        target.mNetworkOvertimeErr = res.getString(R.string.command_network_err_conectoutime);
        target.mNetworkErr = res.getString(R.string.command_network_err);
        target.mBinderFail = res.getString(R.string.main_binder_fail);
    }

    @Override
    public void unbind() {
        WechatSportActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBinderTv = null;
        target.mProgressbar = null;

        viewWechatsportBinder.setOnClickListener(null);
        viewWechatsportBinder = null;

        super.unbind();
    }
}
