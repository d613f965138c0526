package solid.ren.skinlibrary;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.BackgroundAttr;
import solid.ren.skinlibrary.attr.ImageViewSrcAttr;
import solid.ren.skinlibrary.attr.SkinAttr;
import solid.ren.skinlibrary.attr.TextColorAttr;

/**
 * Stand-in for the skin library's (solid.ren.skinlibrary) SkinConfig: the attributes that
 * dynamicAddView can skin, by name. background, textColor and src are known from the start, as in
 * the library.
 */
public class SkinConfig {
    private static final Map<String, SkinAttr> SUPPORT_ATTRS = new HashMap<>();

    static {
        SUPPORT_ATTRS.put("background", new BackgroundAttr());
        SUPPORT_ATTRS.put("textColor", new TextColorAttr());
        SUPPORT_ATTRS.put("src", new ImageViewSrcAttr());
    }

    public static void addSupportAttr(String attrName, SkinAttr attr) {
        SUPPORT_ATTRS.put(attrName, attr);
    }

    public static SkinAttr getSupportAttr(String attrName) {
        return SUPPORT_ATTRS.get(attrName);
    }

    /**
     * The library then skins every inflated view. This stand-in has no inflater factory: views
     * follow the skin only through dynamicAddView, so there is nothing to switch on.
     */
    public static void enableGlobalSkinApply() {
    }
}
