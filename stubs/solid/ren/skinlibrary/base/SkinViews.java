package solid.ren.skinlibrary.base;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.attr.SkinAttr;

/**
 * Part of the skin library (solid.ren.skinlibrary) stand-in: the views a screen registered with
 * dynamicAddView, each attribute with its resource. A view registered again keeps one entry per
 * attribute; views that are gone drop out.
 */
final class SkinViews {
    private final Map<View, Map<SkinAttr, Integer>> views = new WeakHashMap<>();

    void add(View view, String attrName, int resId) {
        SkinAttr attr = SkinConfig.getSupportAttr(attrName);
        if (attr == null) {
            return;
        }
        Map<SkinAttr, Integer> attrs = views.get(view);
        if (attrs == null) {
            attrs = new HashMap<>();
            views.put(view, attrs);
        }
        attrs.put(attr, resId);
        attr.apply(view, resId);
    }

    void applyAll() {
        for (Map.Entry<View, Map<SkinAttr, Integer>> entry : new HashMap<>(views).entrySet()) {
            for (Map.Entry<SkinAttr, Integer> attr : entry.getValue().entrySet()) {
                attr.getKey().apply(entry.getKey(), attr.getValue());
            }
        }
    }
}
