/*
 * Wires the three help items of HelpCenterActivity to its single onClick handler, each through a
 * debounced listener, and loads the header title string into the activity. The clicked view is
 * passed through so that the handler can tell the items apart by id. unbind detaches all three
 * listeners and may run only once.
 */
package com.evmero.hband.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class HelpCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HelpCenterActivity target;

    private View helpBlescanView;
    private View helpWhitelistView;
    private View helpMessagesetingView;

    /**
     * Searches the whole window, so the activity's content must already be set.
     */
    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws at bind time if the id is absent from the layout.
        helpBlescanView = Utils.findRequiredView(source, R.id.help_blescan, "method 'onClick'");
        helpBlescanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, which is what the activity's switch on getId
                // relies on.
                target.onClick(p0);
            }
        });

        helpWhitelistView = Utils.findRequiredView(source, R.id.help_whitelist, "method 'onClick'");
        helpWhitelistView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        helpMessagesetingView = Utils.findRequiredView(source, R.id.help_messageseting, "method 'onClick'");
        helpMessagesetingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The title comes from the resources of the source view's context and is not bound to any
        // view, so unbind leaves it in place.
        target.mStrHeadTitle = source.getContext().getResources().getString(R.string.head_title_auto_helper);

    }

    @Override
    public void unbind() {
        HelpCenterActivity activity = this.target;
        // target serves as the bound marker; null means unbind has already run.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        helpBlescanView.setOnClickListener(null);
        helpBlescanView = null;

        helpWhitelistView.setOnClickListener(null);
        helpWhitelistView = null;

        helpMessagesetingView.setOnClickListener(null);
        helpMessagesetingView = null;

        // Base-class bindings are released last, mirroring the constructor.
        super.unbind();
    }
}
