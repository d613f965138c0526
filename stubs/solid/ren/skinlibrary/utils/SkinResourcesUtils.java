package solid.ren.skinlibrary.utils;

import android.graphics.drawable.Drawable;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinResourcesUtils: a resource of the
 * loaded skin, or the app's own when no skin is loaded or the skin lacks it.
 */
public class SkinResourcesUtils {
    public static int getColor(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return SkinManager.getInstance().getDrawable(resId);
    }
}
