package solid.ren.skinlibrary.attr;

import android.view.View;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) BackgroundAttr: a view's background
 * from a colour or drawable resource.
 */
public class BackgroundAttr extends SkinAttr {
    @Override
    public void apply(View view, int resId) {
        if ("color".equals(view.getResources().getResourceTypeName(resId))) {
            view.setBackgroundColor(SkinResourcesUtils.getColor(resId));
        } else {
            view.setBackground(SkinResourcesUtils.getDrawable(resId));
        }
    }
}
