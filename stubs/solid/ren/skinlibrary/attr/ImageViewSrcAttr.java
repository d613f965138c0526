package solid.ren.skinlibrary.attr;

import android.view.View;
import android.widget.ImageView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) ImageViewSrcAttr: an ImageView's image.
 */
public class ImageViewSrcAttr extends SkinAttr {
    @Override
    public void apply(View view, int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(SkinResourcesUtils.getDrawable(resId));
        }
    }
}
