/*
 * Connects a LanguageActivity to its layout. It binds the language ListView, routes clicks on the
 * header's left image to onBack and loads the header title string. unbind clears the list field
 * and the click listener, and may be called only once.
 */
package com.evmero.hband.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.hband.R;
import com.evmero.hband.activity.BaseActivity_ViewBinding;

public class LanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LanguageActivity target;

    private View view7f0902e1;

    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Throws an exception if the list view is missing or is not a ListView.
        target.languageListView = Utils.findRequiredViewAsType(source, R.id.language_style_list, "field 'languageListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.head_img_left, "method 'onBack'");
        view7f0902e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrHeadTitle = res.getString(R.string.ai_change_language);

    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageListView = null;
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;

        super.unbind();
    }
}
