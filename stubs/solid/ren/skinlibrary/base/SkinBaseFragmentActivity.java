/*
 * Re-skins only views added through dynamicAddView while attached; unlike the library, no inflater
 * factory skins inflated views.
 */
package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import solid.ren.skinlibrary.IDynamicNewView;
import solid.ren.skinlibrary.ISkinUpdate;
import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinBaseFragmentActivity: a FragmentActivity
 * whose registered views follow the skin while it lives.
 */
public class SkinBaseFragmentActivity extends FragmentActivity implements ISkinUpdate, IDynamicNewView {
    private final SkinViews skinViews = new SkinViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        super.onDestroy();
    }

    @Override
    public void onThemeUpdate() {
        skinViews.applyAll();
    }

    @Override
    public void dynamicAddView(View view, String attrName, int attrValueResId) {
        skinViews.add(view, attrName, attrValueResId);
    }
}
