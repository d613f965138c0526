/*
 * Wires RegisterPerDataActivity to its layout. The constructor looks up the picker and label views
 * by id into the activity's fields, routes the next button to the activity's OnClick through a
 * debouncing listener, and resolves the title string. unbind reverses this and may run only once
 * per binding.
 */
package com.evmero.hband.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;
import com.evmero.hband.view.wheelview.LoopView;

public class RegisterPerDataActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterPerDataActivity target;

    private View view2131755486;

    public RegisterPerDataActivity_ViewBinding(RegisterPerDataActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be in
        // place.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterPerDataActivity_ViewBinding(final RegisterPerDataActivity target, View source) {
        // The superclass binds its own views before this class fills the activity's fields.
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type. The quoted text
        // names the field in that error.
        target.mWeight = Utils.findRequiredViewAsType(source, R.id.register_weight, "field 'mWeight'", LoopView.class);
        target.mWeightInch = Utils.findRequiredViewAsType(source, R.id.register_weight_inch, "field 'mWeightInch'", LoopView.class);
        target.mHeight = Utils.findRequiredViewAsType(source, R.id.register_height, "field 'mHeight'", LoopView.class);
        target.mHeightInch = Utils.findRequiredViewAsType(source, R.id.register_height_inch, "field 'mHeightInch'", LoopView.class);
        target.mForMatTv = Utils.findRequiredViewAsType(source, R.id.register_weight_format, "field 'mForMatTv'", TextView.class);
        target.mForMatTvHeight = Utils.findRequiredViewAsType(source, R.id.register_height_format, "field 'mForMatTvHeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.registerdata_img_next, "method 'OnClick'");
        // Kept so unbind can detach the click listener.
        view2131755486 = view;
        // The debouncing listener drops further clicks until it resets, so a quick double tap
        // forwards to OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        Context context = source.getContext();
        // Resolved once at bind time from the source view's context.
        target.mStrHeadTitle = context.getResources().getString(R.string.head_title_personaldata);
    }

    @Override
    public void unbind() {
        RegisterPerDataActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeight = null;
        target.mWeightInch = null;
        target.mHeight = null;
        target.mHeightInch = null;
        target.mForMatTv = null;
        target.mForMatTvHeight = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        view2131755486.setOnClickListener(null);
        view2131755486 = null;

        super.unbind();
    }
}
