package solid.ren.skinlibrary;

import android.view.View;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) IDynamicNewView: registers a view
 * attribute that follows the skin.
 */
public interface IDynamicNewView {
    void dynamicAddView(View view, String attrName, int attrValueResId);
}
