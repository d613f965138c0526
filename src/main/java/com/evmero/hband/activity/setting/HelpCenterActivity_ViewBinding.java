package com.evmero.hband.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

/**
 * Wires the three help items to the same onClick(View). The clicked view is passed through so the
 * activity can branch on its id.
 */
public class HelpCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HelpCenterActivity target;

    private View viewSource;
    private View viewSource1;
    private View viewSource2;

    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        // Binds against the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        viewSource = Utils.findRequiredView(source, R.id.help_blescan, "method 'onClick'");
        // Debounced so that a double tap starts only one help screen.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewSource1 = Utils.findRequiredView(source, R.id.help_whitelist, "method 'onClick'");
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewSource2 = Utils.findRequiredView(source, R.id.help_messageseting, "method 'onClick'");
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The title is read from resources while binding, and initHeadView reads it in initData.
        // Binding therefore has to happen first.
        target.mStrHeadTitle = source.getContext().getResources().getString(R.string.head_title_auto_helper);

    }

    @Override
    public void unbind() {
        HelpCenterActivity activity = this.target;
        // A second unbind ends here because target is cleared on the first.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        viewSource.setOnClickListener(null);
        viewSource = null;

        viewSource1.setOnClickListener(null);
        viewSource1 = null;

        viewSource2.setOnClickListener(null);
        viewSource2 = null;

        super.unbind();
    }
}
