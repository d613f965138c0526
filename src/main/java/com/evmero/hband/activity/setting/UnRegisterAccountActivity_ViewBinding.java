/*
 * Binds UnRegisterAccountActivity to its layout. It assigns the header text view, routes debounced
 * clicks on the unregister button to unReigsterAccount, and loads the six strings the activity
 * uses for its title and confirm dialog. unbind clears these once and then releases the base
 * bindings; a second call throws.
 */
package com.evmero.hband.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class UnRegisterAccountActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UnRegisterAccountActivity target;

    private View viewUnregisterBut;

    public UnRegisterAccountActivity_ViewBinding(UnRegisterAccountActivity target) {
        // The decor view is used as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public UnRegisterAccountActivity_ViewBinding(final UnRegisterAccountActivity target, View source) {
        super(target, source);

        this.target = target;

        target.baseHelperTv = Utils.findRequiredViewAsType(source, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
        // The button has no field in the activity, so its reference is kept here only so unbind
        // can remove the listener.
        viewUnregisterBut = Utils.findRequiredView(source, R.id.unregister_but, "method 'unReigsterAccount'");
        viewUnregisterBut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unReigsterAccount();
            }
        });

        // The strings come from the source view's context, so they follow that context's locale
        // and configuration.
        Resources res = source.getContext().getResources();
        target.mUnReigsterAccount = res.getString(R.string.ai_unregister_account);
        target.mStrUnregister = res.getString(R.string.ai_unregister);
        target.mStrDialogTitle = res.getString(R.string.ai_unregister_account_dialog_title);
        target.mStrDialogContent = res.getString(R.string.ai_unregister_account_dialog_content);
        target.mStrDialogOk = res.getString(R.string.ai_unregister_now);
        target.mStrDialogCancel = res.getString(R.string.command_pop_cancel);
    }

    @Override
    public void unbind() {
        UnRegisterAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseHelperTv = null;

        // Removing the listener lets the button drop its reference to the activity through the
        // anonymous handler.
        viewUnregisterBut.setOnClickListener(null);
        viewUnregisterBut = null;

        super.unbind();
    }
}
