package solid.ren.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) TextColorAttr: a TextView's text colour
 * (a colour or a colour selector).
 */
public class TextColorAttr extends SkinAttr {
    @Override
    public void apply(View view, int resId) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(SkinManager.getInstance().getColorStateList(resId));
        }
    }
}
