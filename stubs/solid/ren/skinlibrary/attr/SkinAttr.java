package solid.ren.skinlibrary.attr;

import android.view.View;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinAttr: one view attribute that
 * follows the skin.
 */
public abstract class SkinAttr {
    /** Sets the attribute of view from resource resId, taken from the loaded skin if it has one. */
    public abstract void apply(View view, int resId);
}
